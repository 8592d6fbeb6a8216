/*
 * Shows the list of books and opens one when it is tapped. updateBookList builds rows from
 * BookInfo's localized names and authors. Each row carries either a resume path from MyApp.recents
 * or the 1-based book number, and the book of the first recent entry moves to the top.
 * performItemClick reads that row data: a path containing "book" opens ChapterActivity directly,
 * and anything else opens the book's chapter list. The list is rebuilt on every resume.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import java.util.ArrayList;

public class BookmarkActivity extends BaseActivity {

    private ListView bookList = null;
    private TextView titleView = null;
    private AdView adView = null;

    public static void performItemClick(MyListAdapter.ItemVO item, Activity activity) {
        MyApp app = (MyApp) activity.getApplicationContext();

        // Row data is either a path such as book3/ch05.html or a book number such as "3".
        int bookIndex = item.data.indexOf("book");
        if (bookIndex >= 0) {

            //the book id follows "book" up to the next '/'
            int dividerIndex = bookIndex + 4;
            String newBookId = item.data.substring(dividerIndex);

            dividerIndex = newBookId.indexOf('/');
            newBookId = newBookId.substring(0, dividerIndex);

            //if book, go to chapter
            Intent intent = new Intent(activity, ChapterActivity.class);
            intent.putExtra("id", item.data);
            intent.putExtra("title", item.title_disp);
            intent.putExtra("bookID", newBookId);
            intent.putExtra("bookName", item.title_disp);

            activity.startActivity(intent);

        } else {
            //empty the index
            app.chapterIndex = -1;

            //sure go to book list
            Intent intent = new Intent(activity, BookActivity.class);
            // With chapterIndex at -1, BookActivity.onResume marks no chapter row as current.
            intent.putExtra("bookName", item.title_disp);
            intent.putExtra("bookID", item.data);

            activity.startActivity(intent);
        }

    }

    public static MyListAdapter updateBookList(Activity activity) {

        ArrayList<MyListAdapter.ItemVO> data = new ArrayList<MyListAdapter.ItemVO>();

        //add new items
        String[] books = BookInfo.getBooknames();
        String[] authors = BookInfo.getAuthors();

        MyApp app = (MyApp) activity.getApplicationContext();
        String emptyAuthor = activity.getResources().getString(R.string.info_unknown);

        MyListAdapter.ItemVO vo;
        String bookPath, key = null;
        String recentDec = null;
        // Names left null by getBookCount are skipped. Rows are tagged as local books and thumb
        // padding is applied.
        int bookCount = books.length;
        int sepIndex = -1;
        for (int i = 0; i < bookCount; i++) {

            //empty name
            if (books[i] == null) {
                continue;
            }

            vo = new MyListAdapter.ItemVO();
            vo.title_real = books[i];
            vo.title_disp = vo.title_real;
            vo.text = authors[i] != null && authors[i].length() != 0 ? authors[i] : emptyAuthor;
            //book entry label
            vo.tag = MyListAdapter.ITEM_BOOK_LOCAL;

            //find the book path
            key = "__" + books[i];
            // A recent entry ends with "__" plus the book name, and the text before that key is
            // the saved path, so book2/ch3.html__Part 2 - Middle Dialogues gives book2/ch3.html.
            recentDec = AppUtils.findRecent(key, app.recents);
            if (recentDec != null) {
                sepIndex = recentDec.indexOf(key);
                bookPath = recentDec.substring(0, sepIndex);
                // A saved path without "book" is not a chapter path, so the row falls back to the
                // 1-based book number; index 1 gives "2".
                if (bookPath.indexOf("book") >= 0) {
                    vo.data = bookPath;
                } else {
                    vo.data = String.valueOf(i + 1);
                }

                //placed on the first line
                bookPath = app.recents.get(0);
                // Only the book of the first recent entry moves to the top. That entry is checked
                // as stored and then again after decodeString.
                if (bookPath.endsWith(key)) {
                    data.add(0, vo);
                } else {
                    //compare with the decoded form as well
                    bookPath = AppUtils.decodeString(bookPath);
                    if (bookPath.endsWith(key)) {
                        data.add(0, vo);
                    } else {
                        data.add(vo);
                    }
                }
            } else {
                vo.data = String.valueOf(i + 1);
                data.add(vo);
            }
        }

        //setAdapter
        MyListAdapter adapter = new MyListAdapter(activity, data);

        adapter.setPaddingTop(MyApp.getPixelsFromDPs(1));
        adapter.setThumbPadding();

        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.bookmark);
        _act = "room";

        MainActivity.addTitleView(this, true);

        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(BookInfo.getAppname());

        MyListAdapter adapter = updateBookList(this);

        bookList = (ListView) findViewById(R.id.listview1);
        bookList.setAdapter(adapter);
        bookList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        bookList.setDividerHeight(1);

        final Activity activity = this;
        bookList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> adapterView, View layoutView, int idx, long id) {

                MyListAdapter adapter = (MyListAdapter) adapterView.getAdapter();
                performItemClick((MyListAdapter.ItemVO) adapter.getItem(idx), activity);

            }
        });

        // Ads appear only when BookInfo.isFree() is true, and the returned view is kept so that
        // onDestroy can release it.
        if (BookInfo.isFree()) {
            MyApp app = (MyApp) getApplicationContext();
            adView = app.showAdMob(this);
        }

    }

    @Override
    public void onDestroy() {

        if (adView != null) {
            // Child views are removed and the ad view is destroyed before the activity itself is
            // torn down.
            adView.removeAllViews();
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MainActivity.doUpgrade(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A fresh adapter on each resume picks up changes made to MyApp.recents while this screen
        // was away.
        MyListAdapter adapter = updateBookList(this);
        bookList.setAdapter(adapter);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // A zero height means the title has not been measured yet. The top of the visible display
        // frame is read once the window has focus and layout is done, then kept in the static
        // MyApp.title_height.
        if (MyApp.title_height == 0) {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            MyApp.title_height = rect.top;
        }
    }

}
