/*
 * Static helpers shared by the screens: UTF-8 file and resource reading and writing, URL decoding,
 * lookup in "key=value" text, error logging under one tag, and two small UI actions, an error
 * dialog and a view intent. writeFile and readFile catch IOException and log it, so their callers
 * get nothing written or an empty string instead of an exception. readAll and readTextFile throw
 * instead. readAll always closes the stream it is given, so the stream belongs to it from that
 * call on.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.List;

public final class AppUtils {

    /**
     * Every logError call logs under this one tag, so all of the app's errors can be filtered
     * together.
     */
    private static final String TAG = "anbook";

    /**
     * Writes the text to the file as UTF-8; an error is logged.
     */
    public static void writeFile(String text, File f) {
        try {
            // The stream is opened outside the inner try, so a failed open goes straight to the
            // catch with nothing to close; once it is open, the finally closes it even when write
            // fails.
            FileOutputStream os = new FileOutputStream(f);
            try {
                os.write(text.getBytes("UTF-8"));
                os.flush();
            } finally {
                os.close();
            }
        } catch (IOException ex) {
            logError("write " + f + ":" + ex.toString(), ex);
        }
    }

    /**
     * Reads the file as UTF-8; an error is logged and gives an empty string.
     */
    public static String readFile(File f) {
        try {
            // readAll closes the stream in every case; a missing file makes FileInputStream throw
            // FileNotFoundException, an IOException, so it too yields the empty string.
            return readAll(new FileInputStream(f));
        } catch (IOException ex) {
            logError("read " + f + ":" + ex.toString(), ex);
            return "";
        }
    }

    /**
     * Decodes %XX escapes and turns '+' into a space, so "a%20b+c" gives "a b c"; a malformed
     * escape makes URLDecoder throw IllegalArgumentException, and the input then comes back
     * unchanged.
     */
    public static String decodeString(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception ex) {
            return s;
        }
    }

    /**
     * The first entry that ends with key, as stored or as decoded, in its decoded form.
     */
    public static String findRecent(String key, List<String> recents) {
        for (String recent : recents) {
            String decoded = decodeString(recent);
            // Both forms are tested so an entry matches whether it was stored escaped or plain:
            // with key "__Part 3" the entry "book3/c1.html__Part%203" fails the first test and
            // matches only after decoding.
            if (recent.endsWith(key) || decoded.endsWith(key)) {
                return decoded;
            }
        }
        return null;
    }

    /**
     * The value of the first "key=value" line, or null.
     */
    public static String getParamValue(String text, String key) {
        // Only a line that starts with key directly followed by '=' matches, so "web_host = x" is
        // missed and key "web" does not match "web_host=x"; trim removes a trailing \r, so
        // "web_host=h:80\r" gives "h:80".
        String mark = key + "=";
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.startsWith(mark)) {
                return line.substring(mark.length()).trim();
            }
        }
        return null;
    }

    public static void launchMyBrowser(String url, Activity activity) {
        try {
            // Any failure to start, such as no app on the device handling the URI, is logged and
            // otherwise ignored.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception ex) {
            logError("launchMyBrowser:" + ex.toString(), ex);
        }
    }

    public static void logError(String msg, Throwable ex) {
        Log.e(TAG, msg, ex);
    }

    static String readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Reads until read returns -1 and decodes all the bytes at once, so a multibyte UTF-8
            // character split across two 4096-byte chunks still decodes correctly.
            while ((count = is.read(buffer)) > 0) {
                bo.write(buffer, 0, count);
            }
            return bo.toString("UTF-8");
        } finally {
            // The stream is closed even on failure, so the caller must not use it again.
            is.close();
        }
    }

    /**
     * Reads a resource named relative to this package, as UTF-8.
     */
    public static String readTextFile(String name) throws IOException {
        // getResourceAsStream returns null rather than throwing when nothing has that name, hence
        // the explicit FileNotFoundException.
        InputStream is = AppUtils.class.getResourceAsStream(name);
        if (is == null) {
            throw new FileNotFoundException(name);
        }
        return readAll(is);
    }

    public static void showErrorDialog(Activity activity, String msg) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.error_title)
                .setMessage(msg)
                .setPositiveButton(R.string.btn_OK, null)
                .show();
    }

    /**
     * The string's ISO-8859-1 bytes read in the given charset.
     */
    public static String toLocaleStr(String s, String charset) {
        try {
            // ISO-8859-1 maps chars 0 to 255 one to one onto bytes, so raw bytes held as Latin-1
            // chars come back intact and are decoded again in charset; chars above 255 become '?'.
            // An unknown charset name returns the input.
            return new String(s.getBytes("ISO-8859-1"), charset);
        } catch (Exception ex) {
            return s;
        }
    }

}
