/*
 * Uploads a feedback submission in the background and reports the outcome to a Handler. The caller
 * constructs it with the text, mail, extra parameters, an attachment file and image file paths,
 * may call a(boolean), then executes it. onPreExecute shows a progress dialog on the UI thread,
 * doInBackground posts the data to url and collects the status and response body in a map, and
 * onPostExecute dismisses the dialog, finishes a FeedbackActivity host, and sends message 20001
 * when the response JSON has code 0, or 20002 otherwise.
 */
package com.pgyersdk.feedback.a;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.pgyersdk.f.j;
import com.pgyersdk.f.k;
import com.pgyersdk.feedback.FeedbackActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import unnamed.ErrorLogger;

public class i extends AsyncTask<Void, Void, HashMap<String, String>> {
    private Context context;
    private String url;
    private String mail;
    private ProgressDialog progressDialog;
    private String content;
    private List<String> filePaths;
    private File attachment;
    private Handler callbackHandler;
    private String moreParams;
    /**
     * Read once in onPreExecute, so a(boolean) only has an effect when called before execute.
     */
    private boolean showProgress = true;

    public i(Context context, String mail, String url, String content, List<String> filePaths, File attachment, Handler callbackHandler, String moreParams) {
        this.context = context;
        this.url = url;
        this.content = content;
        this.filePaths = filePaths;
        this.attachment = attachment;
        this.callbackHandler = callbackHandler;
        this.mail = mail;
        this.moreParams = moreParams;

        // The com.pgyersdk.c.a.a call is made only when a context is given.
        if (context != null) {
            com.pgyersdk.c.a.a(context);
        }
    }

    public void a(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        String message = com.pgyersdk.c.b.a(1061);
        // The dialog is indeterminate and cannot be cancelled by the user, and no second one is
        // shown while one is already showing.
        if ((progressDialog == null || !progressDialog.isShowing()) && showProgress) {
            progressDialog = ProgressDialog.show(context, "", message, true, false);
        }
    }

    @Override
    protected HashMap<String, String> doInBackground(Void... params) {
        return this.uploadFeedback();
    }

    @Override
    protected void onPostExecute(HashMap<String, String> map) {
        if (progressDialog != null) {
            // A failing dismiss is only logged, so the result message is still sent.
            try {
                progressDialog.dismiss();
                progressDialog = null;
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        }
        if (context instanceof FeedbackActivity) {
            ((Activity) context).finish();
        }
        try {
            // The map has no "response" entry when the upload threw before reading it. Only a body
            // that parses as JSON with a code of 0 produces 20001; every other path, including
            // exceptions caught below, sends 20002.
            String dataString = map.get("response");
            Message msg = new Message();
            if (!k.a(dataString)) {
                JSONObject dataObject = new JSONObject(dataString);
                if (dataObject.getInt("code") == 0) {
                    msg.what = 20001;
                } else {
                    msg.what = 20002;
                }
            } else {
                msg.what = 20002;
            }
            callbackHandler.sendMessage(msg);
        } catch (Exception e) {
            Message msg = new Message();
            msg.what = 20002;
            callbackHandler.sendMessage(msg);
        }
    }

    /**
     * Runs on the worker thread. Any exception, a null filePaths list included, is logged and
     * leaves the map empty or holding only "status"; the connection is disconnected in every case.
     */
    private HashMap<String, String> uploadFeedback() {
        HttpURLConnection conn = null;
        HashMap<String, String> map = new HashMap<>();
        try {
            Map<String, String> params = com.pgyersdk.a.a.a();
            params.put("content", this.content);
            params.put("mail", this.mail);
            params.put("moreParams", this.moreParams);
            List<Uri> imageUriList = new ArrayList<>();
            // Each path becomes a file URI; the files are not checked for existence here.
            for (String path : filePaths) {
                imageUriList.add(Uri.fromFile(new File(path)));
            }
            conn = new com.pgyersdk.f.d(url).a("POST").a(params, this.context, this.attachment, imageUriList).a();
            conn.connect();
            int statusCode = conn.getResponseCode();
            map.put("status", String.valueOf(statusCode));
            String dataString = j.a(conn);
            map.put("response", dataString);
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return map;
    }
}
