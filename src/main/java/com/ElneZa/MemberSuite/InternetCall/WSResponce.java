/*
 * Queue-and-run HTTP client: callers add WSRequest objects, then Start shows an optional progress
 * dialog and sends them in order on one new thread. Each reply, or "" on failure, is stored in the
 * request's RunnableResponse, which is then posted to the main thread, and a final post closes the
 * dialog.
 */
package com.ElneZa.MemberSuite.InternetCall;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ElneZa.MemberSuite.utility.AndroidLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * Sends its requests one after another on a worker thread and hands each reply to the request's
 * RunnableResponse on the main thread.
 */
public class WSResponce {

    public static final int METHOD_POST = 1;

    private final String TAG = WSResponce.class.getSimpleName();
    private final Context context;
    private final ArrayList<WSRequest> requests = new ArrayList<>();
    private boolean showProgress = true;
    private ProgressDialog progressDialog;

    public WSResponce(Context context) {
        this.context = context;
    }

    public void AddRequest(WSRequest request) {
        requests.add(request);
    }

    /**
     * Takes effect only if called before Start.
     */
    public void showProgressDialog(boolean show) {
        showProgress = show;
    }

    public void Start() {
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, "", "", true);
        }
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (final WSRequest request : requests) {
                    // Response is set before the post, so each runnable sees its own reply;
                    // requests go one at a time, so a slow one delays all that follow.
                    request.Responce.Response = send(request);
                    mainHandler.post(request.Responce);
                }
                // Main-thread posts run in order, so the dialog closes only after every response
                // runnable has run.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
            }
        }).start();
    }

    private String send(WSRequest request) {
        try {
            String body;
            String contentType;
            // In JSON mode only the "request body" parameter is sent; any other parameters are
            // ignored.
            if (request.UploadJson) {
                body = request.Parameters.get("request body");
                contentType = "application/json";
            } else {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> parameter : request.Parameters.entrySet()) {
                    // Joins encoded pairs with '&'. For example, name "a b" and value "x&y" give
                    // "a+b=x%26y". A null key or value makes encode throw, and the request then
                    // returns "".
                    form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(parameter.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
                }
                body = form.toString();
                contentType = "application/x-www-form-urlencoded";
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(request.Url).openConnection();
            // Any other Method leaves the connection as a GET with no body.
            if (request.Method == METHOD_POST) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            // Statuses of 400 and above read the error stream, so the server's error text still
            // reaches Response.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The null check covers an error reply with no body, which gives "".
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            AndroidLog.e(TAG, "Request failed: " + e);
            return "";
        }
    }
}
