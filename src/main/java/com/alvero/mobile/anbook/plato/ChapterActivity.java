/*
 * Reads the intent sent by the chapter list or the shelf, finds the chapter's position in
 * MyApp.chapters and renders the page as HTML. It then updates MyApp.recents and writes it to
 * preferences. The recent list changes only after the page loads, so a missing page shows an error
 * and leaves the book's place as it was. The catalog menu reopens BookActivity as a popup for the
 * same book.
 */
package com.alvero.mobile.anbook.plato;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;

import java.util.Collections;
import java.util.Iterator;

/**
 * Shows one chapter page and records it as the place reached in its book.
 */
public class ChapterActivity extends BaseActivity {

    private String bookId = null;
    private String bookName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which throws otherwise;
        // addTitleView then sets the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.chapter);
        _act = "chapter";

        MainActivity.addTitleView(this, true);

        Intent intent = getIntent();
        // id is both the resource path of the page, such as "book3/c2.html", and the chapter id
        // matched against book.xml.
        String id = intent.getStringExtra("id");
        this.bookId = intent.getStringExtra("bookID");
        this.bookName = intent.getStringExtra("bookName");

        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));

        MyApp app = (MyApp) getApplicationContext();
        // BookActivity passes the list position; from the shelf it is looked up in book.xml
        if (intent.hasExtra("index")) {
            app.chapterIndex = intent.getIntExtra("index", -1);
        } else {
            // Gives -1 when the id is not listed or book.xml cannot be read.
            app.chapterIndex = app.getChaptersFromFile(this.bookId, id);
        }

        try {
            // readTextFile throws for a missing page; the catch returns before the recents update,
            // so an unreadable chapter never becomes the book's place.
            String page = AppUtils.readTextFile(id);
            ((TextView) findViewById(R.id.txtChapter)).setText(Html.fromHtml(page));
        } catch (Exception ex) {
            AppUtils.logError("ChapterActivity:" + ex.toString(), ex);
            AppUtils.showErrorDialog(this, _res.getString(R.string.error_nochapter));
            return;
        }

        // the book's place: newest first, one entry a book
        String key = "__" + this.bookName;
        Iterator<String> it = app.recents.iterator();
        while (it.hasNext()) {
            // Each entry is tested on its own so the iterator can remove every entry of this book,
            // whether it was stored escaped or plain.
            if (AppUtils.findRecent(key, Collections.singletonList(it.next())) != null) {
                it.remove();
            }
        }
        app.recents.add(0, id + key);
        // Joined with "\n" so that MyApp.onCreate can split it back in the same order after a
        // restart.
        app.setPreference("recents", TextUtils.join("\n", app.recents));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added before super, so with equal order values the catalog entry comes ahead of the
        // notebook entry.
        menu.add(0, R.string.menu_catalog, 0, R.string.menu_catalog);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.menu_catalog) {
            Intent intent = new Intent(this, BookActivity.class);
            // isDialog opens BookActivity as the catalog popup; the book id and name travel with
            // it, so the chapter it starts belongs to the same book.
            intent.putExtra("isDialog", true);
            intent.putExtra("bookID", this.bookId);
            intent.putExtra("bookName", this.bookName);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
