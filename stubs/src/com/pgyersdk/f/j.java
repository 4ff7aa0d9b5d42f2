// Stand-in for the Pgyer SDK (not served by any registry; obfuscated name kept for the held
// feedback/a/i.java): reads a response body as UTF-8 text.
package com.pgyersdk.f;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class j {
    public static String a(HttpURLConnection connection) throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        if (in == null) {
            return null;
        }
        return new String(d.read(in), "UTF-8");
    }
}
