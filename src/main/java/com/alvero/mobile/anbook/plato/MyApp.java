/*
 * Application object that holds the state the screens share for the life of the process: the open
 * book's chapter list and position, the recent places, the signed-in user id and the upgrade flag.
 * It also holds static display and server settings. onCreate reads web_host from the config text,
 * records the density that getPixelsFromDPs uses, creates the cover folder and restores recents
 * from preferences, so these are set only after it has run. getChaptersFromFile keeps the last
 * book's XML text in book_xml and book_id and parses it again on every call. Preferences go to one
 * private file.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Xml;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class MyApp extends Application {

    /**
     * Evaluated once when the class loads; it is not final, so it can be changed later and readers
     * see the new value.
     */
    public static boolean IS_ENGLISH = "EN".equals(BookInfo.getLocale());
    /**
     * Keeps the default until onCreate reads the real metrics.
     */
    public static int densityDpi = DisplayMetrics.DENSITY_DEFAULT;
    public static int title_height = 0;
    public static String web_host = null;
    public static final String cover_file = ".png";
    /**
     * dp-to-pixel scale, 1 until onCreate, so any conversion before that treats dp as pixels.
     */
    private static float density = 1f;

    /**
     * The chapters of book_id, in reading order; each holds "title", "id" and "type".
     */
    public ArrayList<HashMap<String, String>> chapters = new ArrayList<HashMap<String, String>>();
    /**
     * -1 means no chapter is known; ChapterActivity sets it for every page it opens.
     */
    public int chapterIndex = -1;
    public String book_id = null;
    public String book_xml = null;
    public boolean tmp_book_popup = false;
    /**
     * "<chapter id>__<book name>", the book read last first.
     */
    public ArrayList<String> recents = new ArrayList<String>();
    public String u_id = null;
    boolean upgrade_offered = false;

    /**
     * The app's folder on external storage.
     */
    public static String getStorageDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/anbook";
    }

    public static int getPixelsFromDPs(int dps) {
        // Rounds to the nearest pixel: at density 1.5, 29 dp gives 29 * 1.5 + 0.5 = 44.0, so 44
        // px; at density 1.0 it gives 29.
        return (int) (dps * density + 0.5f);
    }

    public void cleanChapterData() {
        chapters.clear();
        book_id = null;
        // book_xml is cleared along with book_id, so the next getChaptersFromFile reads book.xml
        // again.
        book_xml = null;
    }

    /**
     * Fills chapters from book<bookId>/book.xml, read again unless book_id and book_xml already
     * hold that book, and returns the position of chapterId, or -1.
     */
    public int getChaptersFromFile(String bookId, String chapterId) {
        // Cleared first so the list never keeps the previous book's chapters; a parse error part
        // way through leaves the chapters read before it.
        chapters.clear();
        try {
            // Reads again when nothing is cached or the cache holds another book; with book "3"
            // cached, a call for "3" skips the read and only parses.
            if (book_xml == null || !bookId.equals(book_id)) {
                // bookId "3" reads the resource "book3/book.xml".
                book_xml = AppUtils.readTextFile("book" + bookId + "/book.xml");
                book_id = bookId;
            }

            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(book_xml));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only chapter start tags become entries; a missing attribute is stored as null.
                if (event == XmlPullParser.START_TAG && "chapter".equals(parser.getName())) {
                    HashMap<String, String> item = new HashMap<String, String>();
                    item.put("title", parser.getAttributeValue(null, "title"));
                    item.put("id", parser.getAttributeValue(null, "id"));
                    item.put("type", parser.getAttributeValue(null, "type"));
                    chapters.add(item);
                }
            }
        } catch (Exception ex) {
            AppUtils.logError("getChaptersFromFile:" + ex.toString(), ex);
            // The cache is dropped on failure so that a bad or half-read text is not reused next
            // time.
            book_id = null;
            book_xml = null;
        }

        int count = chapters.size();
        // A null chapterId skips the search and yields -1.
        for (int i = 0; chapterId != null && i < count; i++) {
            if (chapterId.equals(chapters.get(i).get("id"))) {
                return i;
            }
        }
        return -1;
    }

    public String getPreference(String key) {
        // A missing key gives null, which callers treat as unset.
        return getSharedPreferences("anbook", Context.MODE_PRIVATE).getString(key, null);
    }

    public void setPreference(String key, String value) {
        // commit writes synchronously on the calling thread, and its result is ignored.
        getSharedPreferences("anbook", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BookInfo.getBookCount();
        // web_host stays null when there is no config text or it has no web_host line.
        if (BookInfo.getConfig() != null) {
            web_host = AppUtils.getParamValue(BookInfo.getConfig(), "web_host");
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        densityDpi = metrics.densityDpi;
        density = metrics.density;

        // MyListAdapter writes the cover thumbnails here
        String pkgName = getPackageName();
        // The last segment of the package name names the folder, so a package ending in ".plato"
        // gives covers/plato; mkdirs also creates missing parents, and its result is ignored.
        new File(getStorageDir() + "/covers/" + pkgName.substring(pkgName.lastIndexOf('.') + 1)).mkdirs();

        String saved = getPreference("recents");
        // A missing or empty preference leaves recents empty; otherwise there is one entry a line,
        // in the saved order.
        if (saved != null && saved.length() > 0) {
            recents.addAll(Arrays.asList(saved.split("\n")));
        }
    }

    /**
     * Puts the ad banner under the shelf list and loads it.
     */
    public AdView showAdMob(Activity activity) {
        // The activity's layout must hold a LinearLayout with id adLayout.
        AdView adView = new AdView(activity, AdSize.BANNER);
        ((LinearLayout) activity.findViewById(R.id.adLayout)).addView(adView);
        adView.loadAd(new AdRequest());
        return adView;
    }

}
