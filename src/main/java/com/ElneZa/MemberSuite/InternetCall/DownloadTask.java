/*
 * AsyncTask that streams one URL into targetFile and reports through a DownloadTaskListner. It
 * calls performOncreate before the work, then onCompleted or onError, or oncancel if the task was
 * cancelled, and onDismiss last in every case. The listener must be set with SetListner before
 * execute, because each callback uses it without a null check.
 */
package com.ElneZa.MemberSuite.InternetCall;

import android.content.Context;
import android.os.AsyncTask;

import com.ElneZa.MemberSuite.utility.AndroidLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the URL given to execute into the target file and reports to its listener. A file whose
 * download fails is deleted.
 */
public class DownloadTask extends AsyncTask<String, Integer, File> {

    private final String TAG = DownloadTask.class.getSimpleName();
    private final Context context;
    private final File targetFile;
    private final long fileSize;
    private final int downloadType;
    private DownloadTaskListner listner;

    public DownloadTask(Context context, File targetFile, long fileSize, int downloadType) {
        this.context = context;
        this.targetFile = targetFile;
        this.fileSize = fileSize;
        this.downloadType = downloadType;
    }

    public void SetListner(DownloadTaskListner listner) {
        this.listner = listner;
    }

    @Override
    protected void onPreExecute() {
        listner.performOncreate();
    }

    @Override
    protected File doInBackground(String... urls) {
        try {
            // Only spaces are escaped, as %20; every other character in urls[0] is used as given.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0].replace(" ", "%20")).openConnection();
            // Any status other than 200, such as 206 or 404, yields null and so leads to onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AndroidLog.e(TAG, "Download failed with " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(targetFile);
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks and stops early once cancel is requested; a cancelled run then
            // reaches onCancelled, not onPostExecute.
            for (int n; (n = in.read(buffer)) > 0 && !isCancelled(); ) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            connection.disconnect();
            return targetFile;
        } catch (Exception e) {
            AndroidLog.e(TAG, "Download failed: " + e);
            // A failure partway through the copy deletes the partial file before null is returned.
            targetFile.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            listner.onCompleted(file);
        } else {
            listner.onError();
        }
        listner.onDismiss();
    }

    @Override
    protected void onCancelled(File file) {
        // Runs on the main thread in place of onPostExecute after a cancel, and the returned file
        // is not used.
        listner.oncancel();
        listner.onDismiss();
    }

    public interface DownloadTaskListner {
        void onCompleted(File file);

        void oncancel();

        void performOncreate();

        void onError();

        void onDismiss();
    }
}
