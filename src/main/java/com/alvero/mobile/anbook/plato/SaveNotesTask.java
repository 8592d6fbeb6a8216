/*
 * Uploads the notebook text in the background and holds the form-post helper that sign-in also
 * uses. The user id is copied from MyApp when the task is built, so a sign-in after that is not
 * seen. onPreExecute shows a progress dialog in the activity's _progressDialog slot, and
 * doInBackground posts on a worker thread. onPostExecute dismisses the dialog, then either stores
 * the reply as note_stamp and shows it, or shows an error. The notes are passed as the first
 * execute argument.
 */
package com.alvero.mobile.anbook.plato;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the notes of the signed-in user to the server; the reply is the stamp of the save.
 */
public class SaveNotesTask extends AsyncTask<String, Void, String> {

    private final NotebookActivity activity;
    private final String u_id;

    public SaveNotesTask(NotebookActivity activity) {
        this.activity = activity;
        this.u_id = ((MyApp) activity.getApplicationContext()).u_id;
    }

    /**
     * Posts the name-value pairs as a form to http://<web_host><path> and returns the trimmed
     * reply; any status but 200 is an error.
     */
    static String post(String path, String... params) throws IOException {
        StringBuilder body = new StringBuilder();
        // Pairs are read two at a time and an odd trailing name is dropped; names are sent as
        // given and only values are encoded, so ("user","a b","password","x&y") gives
        // "user=a+b&password=x%26y".
        for (int i = 0; i + 1 < params.length; i += 2) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }

        // web_host holds the host and an optional port, and path must start with '/'.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + MyApp.web_host + path).openConnection();
        try {
            // Ten-second timeouts make an unreachable server fail the task instead of leaving the
            // progress dialog up.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // With output enabled, HttpURLConnection sends the request as a POST.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            try {
                os.write(body.toString().getBytes("UTF-8"));
            } finally {
                os.close();
            }
            // Asking for the status sends the request once the body stream is closed; any status
            // but 200 becomes an IOException.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(path + ": HTTP " + conn.getResponseCode());
            }
            // Trimmed so that a trailing newline from the server does not end up in u_id or
            // note_stamp.
            return AppUtils.readAll(conn.getInputStream()).trim();
        } finally {
            // disconnect runs on every path, including the error-status throw.
            conn.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {
        // An indeterminate dialog; keeping it in the activity field lets onPostExecute and the
        // tests reach it.
        activity._progressDialog = ProgressDialog.show(activity, null,
                activity._res.getString(R.string.info_saving), true);
    }

    @Override
    protected String doInBackground(String... notes) {
        try {
            return post("/member/save_notes.jsp", "u_id", u_id, "notes", notes[0]);
        } catch (IOException ex) {
            AppUtils.logError("SaveNotesTask:" + ex.toString(), ex);
            // Null makes onPostExecute show the save error.
            return null;
        }
    }

    @Override
    protected void onPostExecute(String stamp) {
        // Dismissed before any outcome is shown so the error dialog is not left behind it; the
        // null check covers a dialog that was never shown.
        if (activity._progressDialog != null && activity._progressDialog.isShowing()) {
            activity._progressDialog.dismiss();
        }

        // Only a non-empty reply counts as saved; the stamp is stored under note_stamp before
        // showSavedInfo runs.
        if (stamp != null && stamp.length() > 0) {
            ((MyApp) activity.getApplicationContext()).setPreference("note_stamp", stamp);
            activity.showSavedInfo();
        } else {
            AppUtils.showErrorDialog(activity, activity._res.getString(R.string.error_savenotes));
        }
    }

}
