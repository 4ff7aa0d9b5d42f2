// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): builds an HTTP request, with a multipart form body of text fields, an
// attachment and images.
package com.pgyersdk.f;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class d {
    private static final String BOUNDARY = "pgyersdk-form-boundary";
    private final String url;
    private String method = "GET";
    private byte[] body;

    public d(String url) {
        this.url = url;
    }

    /** The request method, e.g. "POST". */
    public d a(String method) {
        this.method = method;
        return this;
    }

    /** A multipart body of the fields (null values left out), the attachment (if any) and the images. */
    public d a(Map<String, String> fields, Context context, File attachment, List<Uri> images) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                part(out, "name=\"" + field.getKey() + "\"", null, field.getValue().getBytes("UTF-8"));
            }
        }
        if (attachment != null) {
            part(out, "name=\"attachment\"; filename=\"" + attachment.getName() + "\"",
                    "application/octet-stream", read(new FileInputStream(attachment)));
        }
        for (int i = 0; i < images.size(); i++) {
            part(out, "name=\"image" + i + "\"; filename=\"image" + i + ".jpg\"", "image/jpeg",
                    read(context.getContentResolver().openInputStream(images.get(i))));
        }
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        body = out.toByteArray();
        return this;
    }

    /** Opens the connection and, for a request with a body, writes it. */
    public HttpURLConnection a() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            connection.setFixedLengthStreamingMode(body.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        }
        return connection;
    }

    private static void part(ByteArrayOutputStream out, String disposition, String type, byte[] data) throws IOException {
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; " + disposition + "\r\n"
                + (type == null ? "" : "Content-Type: " + type + "\r\n") + "\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(data);
        out.write("\r\n".getBytes("UTF-8"));
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
