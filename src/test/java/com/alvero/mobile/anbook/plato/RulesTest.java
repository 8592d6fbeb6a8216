/*
 * Robolectric tests of the rules the screens rest on: BookLoad's cover thumbs and cover-page
 * lookup, BookInfo's edition data, MyListAdapter's layout, enablement and padding per tag, the
 * recents lookup and shelf order, and MyApp.getChaptersFromFile with its cached chapters. The
 * tests drive the Robolectric application as MyApp directly. Static state such as MyApp.densityDpi
 * outlives a test, so the one test that changes it restores it in a finally block.
 */
package com.alvero.mobile.anbook.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rules the jobs rest on: covers (job 5), BookInfo and MyListAdapter (job 11), the recents
 * and the chapter cache.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Writes the thumb for bookId under the storage dir and returns the file. The file is named
     * "test" plus the id plus MyApp.cover_file, and it exists even for a coverless book.
     */
    private static File thumb(String bookId) {
        File file = new File(MyApp.getStorageDir(), "covers/plato/test" + bookId + MyApp.cover_file);
        BookLoad.createCoverThumb(bookId, file.getPath());
        return file;
    }

    /**
     * BitmapFactory gives null rather than throwing for bytes it cannot decode, such as an empty
     * thumb, and the stream is closed either way.
     */
    private static Bitmap decode(File file) throws Exception {
        FileInputStream is = new FileInputStream(file);
        try {
            return BitmapFactory.decodeStream(is);
        } finally {
            is.close();
        }
    }

    /**
     * Native mode decodes real bitmaps, which the size and pixel checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverThumbIsScaledAndCroppedToTheDensitySize() throws Exception {
        // book1 names an image, book2 a page whose first img is the image
        Bitmap low = decode(thumb("1"));
        // At the default density the thumb is 52 by 64, and (26, 32) is its centre, so this checks
        // that the crop kept the middle of the image.
        assertEquals(52, low.getWidth());
        assertEquals(64, low.getHeight());
        assertEquals(0xffb03030, low.getPixel(26, 32));
        assertEquals(0xff3060b0, decode(thumb("2")).getPixel(0, 0));

        int dpi = MyApp.densityDpi;
        // At 240 dpi the thumb grows by 1.5: 52 x 1.5 = 78 wide and 64 x 1.5 = 96 high.
        MyApp.densityDpi = 240;
        try {
            Bitmap high = decode(thumb("3"));
            assertEquals(78, high.getWidth());
            assertEquals(96, high.getHeight());
        } finally {
            MyApp.densityDpi = dpi;
        }
    }

    @Test
    public void bookWithoutCoverGetsAnEmptyThumbAndTheDefaultIcon() {
        // A coverless book still gets a thumb file, but one of zero length.
        File none = thumb("9");
        assertTrue(none.exists());
        assertEquals(0, none.length());

        MyListAdapter.ItemVO vo = new MyListAdapter.ItemVO();
        vo.tag = MyListAdapter.ITEM_BOOK_LOCAL;
        // The data "test9" matches the id of the empty thumb written above, and with that thumb
        // the row falls back to item_book_local.
        vo.data = "test9";
        vo.title_disp = "No cover";
        vo.text = "Plato";
        ListView list = new ListView(app);
        View row = new MyListAdapter(app, new ArrayList<MyListAdapter.ItemVO>(Arrays.asList(vo)))
                .getView(0, null, list);
        ImageView icon = (ImageView) row.findViewById(R.id.icon);
        assertEquals(R.drawable.item_book_local, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void coverPageResolvesToItsFirstImage() throws Exception {
        // An html cover page gives the path of the image it shows, while a path that already names
        // an image comes back unchanged.
        assertEquals("book2/cover.png", BookLoad.getCoverImageFile("book2/cover.html"));
        assertEquals("book1/cover.png", BookLoad.getCoverImageFile("book1/cover.png"));
        // the tag is matched in any case, the image path keeps the page's own
        assertEquals("book8/Images/Cover.PNG", BookLoad.getCoverImageFile("book8/cover.html"));
    }

    @Test
    public void bookInfoCountsDescribesAndFlagsTheEdition() {
        // There are five books, yet getBooknames()[5] reads null instead of throwing, so the array
        // has a spare slot after the last name.
        assertEquals(5, BookInfo.getBookCount());
        assertNull(BookInfo.getBooknames()[5]);
        assertEquals("The Complete Plato", BookInfo.getAppname());
        String description = BookInfo.getDescription();
        // The description pairs each book name with the author, all joined by "__", and ends with
        // a trailer after the last pair.
        assertTrue(description.startsWith("Part 1 - Early Dialogues__Plato__Part 2 - Middle Dialogues__"));
        assertTrue(description.endsWith("Part 5 - The Laws__Plato__Example Studiosupport@books.example"));
        assertTrue(BookInfo.isFree());
    }

    @Test
    public void adapterPicksTheLayoutByTagAndDisablesGroupHeaders() {
        ArrayList<MyListAdapter.ItemVO> items = new ArrayList<MyListAdapter.ItemVO>();
        // isEnabled is true only for tags above 1, so the header tags 0 and 1 are disabled. Tags
        // 10 to 13 land at indices 5 to 8, and tag 7 at index 9.
        int[] tags = {0, 1, 2, 3, 4, 10, 11, 12, 13, 7};
        for (int tag : tags) {
            MyListAdapter.ItemVO vo = new MyListAdapter.ItemVO();
            vo.tag = tag;
            vo.title_disp = "row" + tag;
            vo.text = "<b>brief</b>";
            items.add(vo);
        }
        // Index 6 has tag 11, whose data names a package. This app's own package is installed, so
        // its row gets that app's icon at 32 dp wide.
        items.get(6).data = app.getPackageName();
        MyListAdapter adapter = new MyListAdapter(app, items);
        adapter.setPaddingTop(7);
        ListView list = new ListView(app);

        View[] views = new View[tags.length];
        for (int i = 0; i < tags.length; i++) {
            views[i] = adapter.getView(i, null, list);
            assertEquals(tags[i] > 1, adapter.isEnabled(i));
        }
        assertEquals(0xff303030, ((ColorDrawable) views[0].getBackground()).getColor());
        assertEquals(0xffddddbb, ((ColorDrawable) views[1].getBackground()).getColor());
        assertEquals("brief", ((TextView) views[2].findViewById(R.id.itemText)).getText().toString());
        assertEquals(R.drawable.chapter_normal, shadowOf(views[3].getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.chapter_selected, shadowOf(views[4].getBackground()).getCreatedFromResId());
        // These are the icons expected for tags 10 to 13. The 0 for tag 11 skips the check, since
        // an app icon has no resource id.
        int[] icons = {R.drawable.item_book_store, 0, R.drawable.cat_close, R.drawable.cat_open};
        for (int i = 5; i <= 8; i++) {
            assertEquals("row" + tags[i], ((TextView) views[i].findViewById(R.id.itemTitle)).getText().toString());
            if (icons[i - 5] != 0) {
                ImageView icon = (ImageView) views[i].findViewById(R.id.icon);
                assertEquals(icons[i - 5], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(MyApp.getPixelsFromDPs(32), views[6].findViewById(R.id.icon).getLayoutParams().width);
        // an app that is not installed, bound into that recycled row, gets the layout's default back
        items.get(6).data = "com.example.not.installed";
        // Rebinding index 6 into its own old view reuses that view, as assertSame shows, and
        // clears the icon and width the earlier bind set.
        ImageView appIcon = (ImageView) adapter.getView(6, views[6], list).findViewById(R.id.icon);
        assertSame(views[6].findViewById(R.id.icon), appIcon);
        assertNull(appIcon.getDrawable());
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, appIcon.getLayoutParams().width);
        assertTrue(views[9] instanceof TextView);
        assertEquals("row7", ((TextView) views[9]).getText().toString());
    }

    @Test
    public void onlyTheFirstRowGetsTheTopPadding() {
        ArrayList<MyListAdapter.ItemVO> items = new ArrayList<MyListAdapter.ItemVO>();
        for (int i = 0; i < 2; i++) {
            MyListAdapter.ItemVO vo = new MyListAdapter.ItemVO();
            vo.tag = MyListAdapter.ITEM_CAT_OPEN;
            vo.title_disp = "cat" + i;
            items.add(vo);
        }
        MyListAdapter adapter = new MyListAdapter(app, items);
        adapter.setPaddingTop(7);
        ListView list = new ListView(app);

        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        // The first row's title gets the 7 as pixels, unchanged, and the second row's title gets
        // no top padding.
        assertEquals(7, first.findViewById(R.id.itemTitle).getPaddingTop());
        assertEquals(0, second.findViewById(R.id.itemTitle).getPaddingTop());
        // a recycled view of the same layout is reused, the padded first row never is
        assertSame(second, adapter.getView(1, second, list));
        assertFalse(first == adapter.getView(1, first, list));
    }

    @Test
    public void findRecentMatchesStoredAndDecodedEntries() {
        ArrayList<String> recents = new ArrayList<String>(Arrays.asList(
                "book1/c1.html__Part 1 - Early Dialogues", "book4%2Fc2.html__Part+4+-+The+Republic"));
        assertEquals("book1/c1.html__Part 1 - Early Dialogues",
                AppUtils.findRecent("__Part 1 - Early Dialogues", recents));
        // findRecent matches on the "__" plus book name part and returns the entry decoded,
        // however it was stored.
        assertEquals("book4/c2.html__Part 4 - The Republic",
                AppUtils.findRecent("__Part 4 - The Republic", recents));
        assertNull(AppUtils.findRecent("__Part 5 - The Laws", recents));
    }

    @Test
    public void shelfPutsTheNewestRecentFirstAndFallsBackToTheIndex() {
        app.recents.add("book4%2Fc2.html__Part+4+-+The+Republic");
        app.recents.add("lost__Part 2 - Middle Dialogues");
        BookmarkActivity shelf = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        MyListAdapter adapter = (MyListAdapter) ((ListView) shelf.findViewById(R.id.listview1)).getAdapter();

        // Part 4's recent puts it on the top row, with its decoded chapter path as data.
        MyListAdapter.ItemVO top = (MyListAdapter.ItemVO) adapter.getItem(0);
        assertEquals("Part 4 - The Republic", top.title_disp);
        assertEquals("book4/c2.html", top.data);
        // The Part 2 entry's path "lost" is not used: Part 2 sits at position 2 with its book id
        // "2" as data.
        MyListAdapter.ItemVO second = (MyListAdapter.ItemVO) adapter.getItem(2);
        assertEquals("Part 2 - Middle Dialogues", second.title_disp);
        assertEquals("2", second.data);
    }

    @Test
    public void chaptersFromFileGiveThePositionAndKeepTheCachedBook() {
        // Book 3's c2 is at position 2, and the call also caches the book's 4 chapters as maps
        // with title and type keys.
        assertEquals(2, app.getChaptersFromFile("3", "book3/c2.html"));
        assertEquals(4, app.chapters.size());
        assertEquals("Notes", app.chapters.get(3).get("title"));
        assertEquals("txt", app.chapters.get(3).get("type"));
        assertEquals(-1, app.getChaptersFromFile("3", null));
        assertEquals(-1, app.getChaptersFromFile("3", "book3/none.html"));

        // With book 3 still cached, the next call for book 3 parses this replaced book_xml instead
        // of reloading, so x is at position 0 of one chapter.
        app.book_xml = "<book><chapter id=\"x\" title=\"X\" type=\"sec\"/></book>";
        assertEquals(0, app.getChaptersFromFile("3", "x"));
        assertEquals(1, app.chapters.size());
        // Another book, 1, reloads its 3 chapters, which lack x, so the call gives -1.
        assertEquals(-1, app.getChaptersFromFile("1", "x"));
        assertEquals(3, app.chapters.size());

        assertEquals(-1, app.getChaptersFromFile("9", "book9/c1.html"));
        assertTrue(app.chapters.isEmpty());
    }

}
