/*
 * Shows one book's chapter list. It reads the book's name and id from the launching intent, shows
 * the author, builds list rows from the chapter maps held by the application object, and opens the
 * tapped chapter in ChapterActivity. Whether this screen runs as a popup is kept in the shared
 * MyApp flag tmp_book_popup, which onActivityResult reads to close the screen when the chapter
 * screen returns. onResume marks the row at MyApp.chapterIndex as current and scrolls to it, so
 * the list follows the chapter last read.
 */
package com.alvero.mobile.anbook.plato;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class BookActivity extends BaseActivity {

    private ListView chapterList = null;
    private String bookId = null;
    private String bookName = null;
    /**
     * True when the intent's isDialog extra is set; it decides both the popup flag and how a
     * chapter is started.
     */
    private boolean dialogMode = false;

    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {

        // Request code 1 is the one used when a chapter is started for a result in normal mode.
        switch (reqCode) {

            case 1: {
                MyApp app = (MyApp) getApplicationContext();
                // If the shared popup flag is still set when the chapter screen returns, this
                // screen closes as well; otherwise the user comes back to the list.
                if (app.tmp_book_popup) {
                    //the book was opened as a popup, close it as well
                    finish();
                }
                break;
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.book);
        _act = "book";

        MainActivity.addTitleView(this, true);

        Intent intent = getIntent();
        this.bookName = intent.getStringExtra("bookName");
        this.bookId = intent.getStringExtra("bookID");
        this.dialogMode = intent.getBooleanExtra("isDialog", false);

        MyApp app = (MyApp) getApplicationContext();
        // Normal mode resets the book data held in MyApp; popup mode keeps that data and only
        // raises the popup flag.
        if (!dialogMode) {
            app.tmp_book_popup = false;
            app.book_id = null;
            app.book_xml = null;
        } else {
            app.tmp_book_popup = true;
        }

        //title
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(R.string.menu_catalog);

        //bookname
        textView = (TextView) findViewById(R.id.lblTitle);
        textView.setText(this.bookName);

        textView = (TextView) findViewById(R.id.lblAuthor);
        String author = null;
        // bookId is a 1-based decimal string, so id "2" reads authors[1]; a non-numeric id makes
        // parseInt throw.
        int bIndex = Integer.parseInt(this.bookId);
        if (bIndex < BookInfo.getAuthors().length) {
            String[] authors = BookInfo.getAuthors();
            author = authors[bIndex - 1];
        }

        // A missing or empty author falls back to the localized unknown text.
        if (author == null || author.length() == 0) {
            author = _res.getString(R.string.info_unknown);
        }
        textView.setText(author);

        this.chapterList = (ListView) findViewById(R.id.listChapter);
        this.chapterList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        //setOnItemClickListener
        final BookActivity activity = this;
        this.chapterList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                MyListAdapter adapter = (MyListAdapter) adapterView.getAdapter();

                MyListAdapter.ItemVO item = (MyListAdapter.ItemVO) adapter.getItem(index);
                Intent intent = new Intent(activity, ChapterActivity.class);
                // With CLEAR_TOP, a ChapterActivity already in the task is brought forward and the
                // activities above it are closed, instead of stacking another copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("id", item.data);
                intent.putExtra("title", item.title_disp);
                intent.putExtra("bookID", activity.bookId);
                intent.putExtra("bookName", activity.bookName);
                intent.putExtra("index", index);
                // In popup mode the chapter data is cleared and the popup flag dropped before the
                // chapter opens without a result, so onActivityResult never sees that chapter;
                // normal mode waits on request code 1.
                if (activity.dialogMode) {
                    MyApp app = (MyApp) activity.getApplicationContext();
                    app.cleanChapterData();
                    app.tmp_book_popup = false;
                    activity.startActivity(intent);
                } else {
                    activity.startActivityForResult(intent, 1);
                }
            }

        });

        // The loop below reads app.chapters straight after this call, one map per chapter with
        // title, id and type keys.
        app.getChaptersFromFile(this.bookId, null);

        ArrayList<MyListAdapter.ItemVO> data = new ArrayList<MyListAdapter.ItemVO>();

        int count = app.chapters.size();
        if (count > 0) {

            HashMap<String, String> item = null;
            MyListAdapter.ItemVO vo = null;
            for (int i = 0; i < count; i++) {
                item = app.chapters.get(i);

                vo = new MyListAdapter.ItemVO();
                vo.title_real = item.get("title");
                vo.title_disp = vo.title_real;
                // The chapter id rides on the row and becomes the id extra on click.
                vo.data = item.get("id");
                //normal chapter label
                vo.tag = MyListAdapter.ITEM_CHAPTER_NORMAL;
                vo.text = item.get("type");
                data.add(vo);
            }
        }

        MyListAdapter adapter = new MyListAdapter(this, data);
        this.chapterList.setAdapter(adapter);

        //set background
        Bitmap originalImage = BitmapFactory.decodeResource(_res, R.drawable.bg_white);

        BitmapDrawable drawable = new BitmapDrawable(_res, originalImage);
        // The white tile repeats in both directions to fill the list and its parent, which share
        // this one drawable.
        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

        ((View) this.chapterList.getParent()).setBackgroundDrawable(drawable);
        this.chapterList.setBackgroundDrawable(drawable);

        // A transparent cache hint keeps scrolling from painting a solid color over the tiled
        // background.
        this.chapterList.setCacheColorHint(Color.TRANSPARENT);

    }

    @Override
    protected void onResume() {
        super.onResume();

        MyApp app = (MyApp) getApplicationContext();
        // A negative chapterIndex means there is no current chapter, as set before a book is
        // opened from the bookmark list, so the rows keep their labels.
        if (app.chapterIndex >= 0) {
            MyListAdapter adapter = (MyListAdapter) chapterList.getAdapter();
            if (adapter != null) {
                int selIndex = app.chapterIndex;
                int count = adapter.getCount();
                MyListAdapter.ItemVO item = null;
                // Every row is retagged, so a row marked current on an earlier resume goes back to
                // the normal label.
                for (int i = 0; i < count; i++) {
                    item = (MyListAdapter.ItemVO) adapter.getItem(i);
                    //mark the current chapter, the others get the normal label
                    if (i == selIndex) {
                        item.tag = MyListAdapter.ITEM_CHAPTER_SELECTED;
                    } else {
                        item.tag = MyListAdapter.ITEM_CHAPTER_NORMAL;
                    }
                }

                adapter.notifyDataSetChanged();

                // Scrolls the list so the current chapter's row is in view.
                chapterList.setSelection(app.chapterIndex);
            }
        }
    }

}
