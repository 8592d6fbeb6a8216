/*
 * Robolectric tests that start BookmarkActivity with the app's launch intent and check what the
 * shelf shows and does: its five book rows, the intent a tap starts, the order after a chapter is
 * read, the banner's life and the upgrade dialog. Rows are built fresh from the list's adapter
 * rather than taken from the laid-out list. Taps go through performItemClick so the activity's own
 * click handling runs, and the started activity is then read back from the activity's shadow.
 */
package com.alvero.mobile.anbook.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1, 2, 9 and 10: the shelf, opening a book from it, the ad banner and the upgrade offer.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * The class is fixed to BookmarkActivity; the launch intent from the manifest only gives it
     * the same intent a launcher start would.
     */
    private ActivityController<BookmarkActivity> launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(BookmarkActivity.class, intent).setup();
    }

    private static View row(BookmarkActivity shelf, int position) {
        ListView list = (ListView) shelf.findViewById(R.id.listview1);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * The position doubles as the item id, and the result is null when the tap started nothing.
     */
    private static Intent tap(BookmarkActivity shelf, int position) {
        ListView list = (ListView) shelf.findViewById(R.id.listview1);
        list.performItemClick(row(shelf, position), position, position);
        return shadowOf(shelf).getNextStartedActivity();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void shelfListsTheFiveBooksWithAuthorAndCover() {
        BookmarkActivity shelf = launch().get();

        assertEquals("The Complete Plato", text(shelf.getWindow().getDecorView(), R.id.title));
        ListView list = (ListView) shelf.findViewById(R.id.listview1);
        assertEquals(5, list.getAdapter().getCount());
        String[] names = {"Part 1 - Early Dialogues", "Part 2 - Middle Dialogues",
                "Part 3 - Late Dialogues", "Part 4 - The Republic", "Part 5 - The Laws"};
        for (int i = 0; i < 5; i++) {
            View row = row(shelf, i);
            assertEquals(names[i], text(row, R.id.itemTitle));
            assertEquals("Plato", text(row, R.id.itemText));
            // Each cover is a decoded 52 by 64 bitmap, the thumb size RulesTest expects at the
            // default density.
            Bitmap cover = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.icon)).getDrawable()).getBitmap();
            assertEquals(52, cover.getWidth());
            assertEquals(64, cover.getHeight());
        }
    }

    @Test
    public void bookNeverReadOpensItsChapterList() {
        Intent intent = tap(launch().get(), 1);

        assertEquals(BookActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("bookID"));
        assertEquals("Part 2 - Middle Dialogues", intent.getStringExtra("bookName"));
        // Opening a book that has no recent leaves app.chapterIndex at -1.
        assertEquals(-1, app.chapterIndex);
    }

    @Test
    public void bookReadLastIsOnTopAndOpensAtThatChapter() {
        Intent read = new Intent(app, ChapterActivity.class)
                .putExtra("id", "book3/c1.html").putExtra("title", "Chapter 1")
                .putExtra("bookID", "3").putExtra("bookName", "Part 3 - Late Dialogues");
        // Setting up ChapterActivity for a chapter is what records book 3 as read.
        Robolectric.buildActivity(ChapterActivity.class, read).setup();

        // kept across restarts
        app.recents.clear();
        // onCreate must bring the recent back from stored state, since the in-memory list was just
        // emptied.
        app.onCreate();

        BookmarkActivity shelf = launch().get();
        assertEquals("Part 3 - Late Dialogues", text(row(shelf, 0), R.id.itemTitle));
        assertEquals("Part 1 - Early Dialogues", text(row(shelf, 1), R.id.itemTitle));

        // The recent row opens ChapterActivity directly at the stored chapter rather than at the
        // chapter list.
        Intent intent = tap(shelf, 0);
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("book3/c1.html", intent.getStringExtra("id"));
        assertEquals("3", intent.getStringExtra("bookID"));
    }

    @Test
    public void freeEditionShowsTheBannerAndLeavingDestroysIt() {
        ActivityController<BookmarkActivity> controller = launch();
        ViewGroup adLayout = (ViewGroup) controller.get().findViewById(R.id.adLayout);

        assertEquals(1, adLayout.getChildCount());
        AdView adView = (AdView) adLayout.getChildAt(0);
        // The "Ad" text and the emptying on destroy both come from the stub AdView. Its loadAd
        // adds that text, and its destroy() empties the view and detaches it from its parent.
        assertEquals("Ad", ((TextView) adView.getChildAt(0)).getText().toString());

        controller.pause().stop().destroy();
        assertEquals(0, adLayout.getChildCount());
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void upgradeIsOfferedOnceWhenTheShelfRestarts() {
        ActivityController<BookmarkActivity> controller = launch();

        // Idling the main looper runs whatever the restart queued before the dialog is looked up.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        assertEquals(app.getString(R.string.info_upgrade), shadowOf(offer).getMessage().toString());

        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + BookInfo.getFreeId(), market.getDataString());

        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After a second restart the latest dialog is still the first one, so the offer is made
        // only once.
        assertSame(offer, ShadowAlertDialog.getLatestAlertDialog());
    }

}
