/*
 * Robolectric tests for book 3: its chapter list, opening a chapter from the list and from the
 * catalog popup, the notebook entry on each screen's menu, and a chapter whose page is missing.
 * Each test builds activities with setup() and takes the intents they start from the shadow, so
 * one screen's output is fed by hand as the next screen's input. All tests read the shared MyApp
 * instance and check its chapterIndex, recents and tmp_book_popup after each step.
 */
package com.alvero.mobile.anbook.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * Jobs 3, 4 and 6's menu entry: the chapter list, reading a chapter, the catalog popup.
 */
@RunWith(RobolectricTestRunner.class)
public class BookTest {

    /**
     * Passed as bookName and expected as the suffix of each recents entry.
     */
    private static final String BOOK3 = "Part 3 - Late Dialogues";

    /**
     * The same application object the activities use, so its fields show what they wrote.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Starts BookActivity for book 3 and runs it through create, start and resume; dialog adds the
     * isDialog flag that ChapterActivity's catalog menu sends.
     */
    private ActivityController<BookActivity> openBook(boolean dialog) {
        Intent intent = new Intent(app, BookActivity.class)
                .putExtra("bookID", "3").putExtra("bookName", BOOK3);
        if (dialog) {
            intent.putExtra("isDialog", true);
        }
        return Robolectric.buildActivity(BookActivity.class, intent).setup();
    }

    private static Intent pick(Activity book, int position) {
        ListView list = (ListView) book.findViewById(R.id.listChapter);
        // getView builds a row for the click, and performItemClick calls the list's item listener
        // with position as both position and id; the intent that the listener started is then
        // taken from the shadow, or null if none was started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(book).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view because the title view sits in the custom title bar,
        // outside the content view.
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    @Test
    public void chapterListShowsTheBookAndItsChaptersStyledByType() {
        BookActivity book = openBook(false).get();

        assertEquals("Catalog", text(book, R.id.title));
        assertEquals(BOOK3, text(book, R.id.lblTitle));
        assertEquals("Plato", text(book, R.id.lblAuthor));
        ListView list = (ListView) book.findViewById(R.id.listChapter);
        ListAdapter adapter = list.getAdapter();
        // Book 3 has four rows: a section, two chapters and a notes entry.
        assertEquals(4, adapter.getCount());

        TextView sec = (TextView) adapter.getView(0, null, list);
        TextView par = (TextView) adapter.getView(1, null, list);
        TextView other = (TextView) adapter.getView(3, null, list);
        assertEquals("Section 1", sec.getText().toString());
        assertEquals("Chapter 1", par.getText().toString());
        assertEquals("Chapter 2", ((TextView) adapter.getView(2, null, list)).getText().toString());
        assertEquals("Notes", other.getText().toString());
        // Sections are bold in one colour, chapters use another colour and a 29 dp indent, and
        // other types are plain black; the indent is converted with the same density, so the check
        // does not depend on the screen.
        assertEquals(0xff448888, sec.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT_BOLD, sec.getTypeface());
        assertEquals(0xff666666, par.getCurrentTextColor());
        assertEquals(MyApp.getPixelsFromDPs(29), par.getPaddingLeft());
        assertEquals(0xff000000, other.getCurrentTextColor());
        assertEquals(Typeface.DEFAULT, other.getTypeface());
    }

    @Test
    public void chapterPickedFromTheListShowsItsPageAndIsMarkedOnReturn() {
        ActivityController<BookActivity> controller = openBook(false);
        Intent intent = pick(controller.get(), 2);
        assertEquals(ChapterActivity.class.getName(), intent.getComponent().getClassName());

        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, intent).setup().get();
        assertEquals("Chapter 2", text(chapter, R.id.title));
        assertTrue(text(chapter, R.id.txtChapter).contains("Placeholder page c2 of part 3."));
        // Position 2 arrives through the index extra.
        assertEquals(2, app.chapterIndex);
        // recents starts empty in each test, so the list holds only the new entry.
        assertEquals(Arrays.asList("book3/c2.html__" + BOOK3), app.recents);

        // After a pause and resume, the chapter just opened is expected to carry tag 4 and every
        // other row tag 3.
        controller.pause().resume();
        ListAdapter adapter = ((ListView) controller.get().findViewById(R.id.listChapter)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            assertEquals(i == 2 ? 4 : 3, ((MyListAdapter.ItemVO) adapter.getItem(i)).tag);
        }
    }

    @Test
    public void catalogPopupSwitchesToAnotherChapter() {
        Intent first = new Intent(app, ChapterActivity.class).putExtra("id", "book3/c1.html")
                .putExtra("title", BOOK3).putExtra("bookID", "3").putExtra("bookName", BOOK3);
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, first).setup().get();
        // Opened as from the shelf, with no index extra, so position 1 comes from looking the id
        // up in book.xml.
        assertEquals(1, app.chapterIndex);

        shadowOf(chapter).clickMenuItem(R.string.menu_catalog);
        Intent catalog = shadowOf(chapter).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), catalog.getComponent().getClassName());
        assertTrue(catalog.getBooleanExtra("isDialog", false));
        assertEquals("3", catalog.getStringExtra("bookID"));

        BookActivity popup = Robolectric.buildActivity(BookActivity.class, catalog).setup().get();
        // The popup sets tmp_book_popup while it is open and clears it when a chapter is picked.
        assertTrue(app.tmp_book_popup);
        Intent second = pick(popup, 3);
        assertFalse(app.tmp_book_popup);
        assertEquals(3, second.getIntExtra("index", -1));

        ChapterActivity switched = Robolectric.buildActivity(ChapterActivity.class, second).setup().get();
        assertTrue(text(switched, R.id.txtChapter).contains("Placeholder page n1 of part 3."));
        assertEquals(3, app.chapterIndex);
        // Switching chapters within a book replaces its entry rather than adding a second one.
        assertEquals(Arrays.asList("book3/n1.html__" + BOOK3), app.recents);
    }

    @Test
    public void notebookIsInTheMenuOfEveryScreenButTheNotebook() {
        Intent chapter = new Intent(app, ChapterActivity.class).putExtra("id", "book3/c1.html")
                .putExtra("title", BOOK3).putExtra("bookID", "3").putExtra("bookName", BOOK3);
        // Each of these screens must offer the notebook entry and start NotebookActivity from it.
        Activity[] screens = {
                Robolectric.buildActivity(BookmarkActivity.class).setup().get(),
                openBook(false).get(),
                Robolectric.buildActivity(ChapterActivity.class, chapter).setup().get()};
        for (Activity screen : screens) {
            shadowOf(screen).clickMenuItem(R.string.menu_notebook);
            assertEquals(NotebookActivity.class.getName(),
                    shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }

        Activity notebook = Robolectric.buildActivity(NotebookActivity.class).setup().get();
        // The menu is filled by hand because the test only needs the items that
        // onCreateOptionsMenu adds.
        RoboMenu menu = new RoboMenu(notebook);
        notebook.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.string.menu_notebook));
    }

    @Test
    public void chapterWhosePageIsMissingShowsTheErrorDialog() {
        Intent intent = new Intent(app, ChapterActivity.class).putExtra("id", "book3/missing.html")
                .putExtra("title", "Missing").putExtra("bookID", "3").putExtra("bookName", BOOK3);
        // setup() still completes, because onCreate catches the missing page and returns early.
        Robolectric.buildActivity(ChapterActivity.class, intent).setup();

        assertEquals(app.getString(R.string.error_nochapter),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The early return leaves recents untouched.
        assertTrue(app.recents.isEmpty());
    }

}
