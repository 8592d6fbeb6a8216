/*
 * Robolectric tests for the notebook screen in both editions, for sign-in and for the online save,
 * run against a local MemberServer. setUp marks external storage as mounted, makes AsyncTask run
 * inline on the calling thread and points MyApp.web_host at the server. Background posts therefore
 * finish within a click, and the main looper only needs idling for the UI work they post. tearDown
 * stops the server and restores the English edition, because IS_ENGLISH is static and several
 * tests switch it off. Note files live in MyApp.getStorageDir().
 */
package com.alvero.mobile.anbook.plato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import server.MemberServer;

/**
 * Jobs 6, 7 and 8: the notebook in the English and the other editions, sign-in, online notes.
 */
@RunWith(RobolectricTestRunner.class)
public class NotebookTest {

    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    private MemberServer server;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // doInBackground runs synchronously, so each post has finished before the test checks its
        // results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = new MemberServer(0);
        server.start();
        // The server's port is read back with getPort, and that address becomes the host the app
        // posts to.
        MyApp.web_host = "127.0.0.1:" + server.getPort();
    }

    @After
    public void tearDown() {
        server.stop();
        // Reset here so a test that switched to another edition does not affect the next.
        MyApp.IS_ENGLISH = true;
    }

    private static File file(String name) {
        // Resolves names in the same storage folder the notebook reads and writes.
        return new File(MyApp.getStorageDir(), name);
    }

    /** Opens the notebook from the shelf's menu. */
    private NotebookActivity open() {
        // Going through the shelf's menu also checks that the entry starts NotebookActivity.
        BookmarkActivity shelf = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        shadowOf(shelf).clickMenuItem(R.string.menu_notebook);
        Intent intent = shadowOf(shelf).getNextStartedActivity();
        return Robolectric.buildActivity(NotebookActivity.class, intent).setup().get();
    }

    private static void click(NotebookActivity notebook, int id) {
        notebook.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts and dialog
        // changes, before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String editor(NotebookActivity notebook) {
        return ((EditText) notebook.findViewById(R.id.txtEdit)).getText().toString();
    }

    private static String lastError() {
        // Message of the newest alert dialog; it fails when no dialog was shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void englishNotebookLoadsAndSavesNotebookTxt() {
        // Written with CRLF: the editor is expected to show plain newlines, while saving unchanged
        // text leaves the file as it was.
        AppUtils.writeFile("old\r\nnote", file("notebook.txt"));
        NotebookActivity notebook = open();

        assertEquals("old\nnote", editor(notebook));
        // The English edition hides the stamp line and the online button.
        assertEquals(View.GONE, notebook.findViewById(R.id.txtInfo).getVisibility());
        assertEquals(View.GONE, notebook.findViewById(R.id.btnOnline).getVisibility());

        click(notebook, R.id.btnSave);
        assertEquals("Saved.", ShadowToast.getTextOfLatestToast());
        assertEquals("old\r\nnote", AppUtils.readFile(file("notebook.txt")));

        ((EditText) notebook.findViewById(R.id.txtEdit)).setText("  new note \n");
        // Saved text is trimmed, and the English edition never writes notes.txt.
        click(notebook, R.id.btnSave);
        assertEquals("new note", AppUtils.readFile(file("notebook.txt")));
        assertFalse(file("notes.txt").exists());
    }

    @Test
    public void backWithEditsAsksToSaveOrAbort() {
        NotebookActivity notebook = open();
        ((EditText) notebook.findViewById(R.id.txtEdit)).setText("kept");
        // Back with unsaved text asks first; OK saves and keeps the screen open.
        notebook.onBackPressed();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.info_saveornot), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("kept", AppUtils.readFile(file("notebook.txt")));
        // isFinishing staying false shows the screen was not closed.
        assertFalse(notebook.isFinishing());

        ((EditText) notebook.findViewById(R.id.txtEdit)).setText("dropped");
        notebook.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button finishes the screen without saving, so the file still holds the
        // earlier save.
        assertTrue(notebook.isFinishing());
        assertEquals("kept", AppUtils.readFile(file("notebook.txt")));
    }

    @Test
    public void noStorageShowsTheErrorDialog() {
        // With storage removed, opening the notebook must show the no-sdcard error.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        open();
        assertEquals(app.getString(R.string.error_nosdcard), lastError());
    }

    @Test
    public void otherEditionsShowNotesTxtAndTheStampLine() {
        // Other editions edit notes.txt and show a stamp line, which holds the empty-note text
        // until a stamp is stored.
        MyApp.IS_ENGLISH = false;
        AppUtils.writeFile("mine", file("notes.txt"));
        NotebookActivity notebook = open();
        assertEquals("mine", editor(notebook));
        assertEquals(app.getString(R.string.info_emptynote),
                ((TextView) notebook.findViewById(R.id.txtInfo)).getText().toString());

        // Once note_stamp is stored, reopening shows the stamp followed by the fixed suffix.
        app.setPreference("note_stamp", "2026-01-02 03:04:05");
        notebook = open();
        assertEquals("2026-01-02 03:04:05 last saved online",
                ((TextView) notebook.findViewById(R.id.txtInfo)).getText().toString());
    }

    @Test
    public void localNotesDialogTogglesTheLineBreakAndSavesNotebookTxt() {
        MyApp.IS_ENGLISH = false;
        AppUtils.writeFile("local", file("notebook.txt"));
        NotebookActivity notebook = open();
        click(notebook, R.id.btnHistory);
        // Dialog id 11 is the local-notes dialog; clicking its text adds or removes a trailing
        // newline.
        assertEquals(11, (int) shadowOf(notebook).getLastShownDialogId());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText text = (EditText) dialog.findViewById(R.id.txtEdit);
        assertEquals("local", text.getText().toString());
        text.performClick();
        assertEquals("local\n", text.getText().toString());
        text.performClick();
        assertEquals("local", text.getText().toString());

        text.setText("edited");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // OK on that dialog writes its text to notebook.txt, the local file, not to notes.txt.
        assertEquals("edited", AppUtils.readFile(file("notebook.txt")));
    }

    @Test
    public void onlineWhenSignedOutSignsInAgainstTheServer() {
        MyApp.IS_ENGLISH = false;
        NotebookActivity notebook = open();
        click(notebook, R.id.btnOnline);
        // Signed out, the online button opens the sign-in dialog, id 1.
        assertEquals(1, (int) shadowOf(notebook).getLastShownDialogId());
        AlertDialog login = (AlertDialog) ShadowDialog.getLatestDialog();

        // With both fields empty, the error shows and no request is made, so u_id stays null.
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.error_emptylogin), lastError());
        assertNull(app.u_id);

        ((EditText) login.findViewById(R.id.txtUser)).setText("reader");
        ((EditText) login.findViewById(R.id.txtPassword)).setText("secret");
        login.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // u_id takes the server's reply, which is expected to be "1" here.
        assertEquals("1", app.u_id);
    }

    @Test
    public void onlineWhenSignedInOpensTheNotebookPage() {
        MyApp.IS_ENGLISH = false;
        // Signed in: u_id is set directly, skipping the dialog.
        app.u_id = "1";
        NotebookActivity notebook = open();
        click(notebook, R.id.btnOnline);

        Intent intent = shadowOf(notebook).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The page URL is built from the same web_host.
        assertEquals("http://" + MyApp.web_host + "/member/my_notebook.jsp", intent.getDataString());
    }

    @Test
    public void saveWhenSignedInSendsTheNotesAndShowsTheStamp() throws Exception {
        MyApp.IS_ENGLISH = false;
        app.u_id = "1";
        NotebookActivity notebook = open();
        ((EditText) notebook.findViewById(R.id.txtEdit)).setText("sent online");
        // Because AsyncTask runs inline, the save and the upload both finish within the click.
        click(notebook, R.id.btnSave);

        // The online save also keeps a local copy in notes.txt.
        assertEquals("sent online", AppUtils.readFile(file("notes.txt")));
        String stamp = app.getPreference("note_stamp");
        // The stamp from the server is expected as date and time to the second, such as yyyy-MM-dd
        // HH:mm:ss.
        assertTrue(stamp, stamp.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(stamp + " last saved online",
                ((TextView) notebook.findViewById(R.id.txtInfo)).getText().toString());
        // After a successful online save the editor is cleared.
        assertEquals("", editor(notebook));
        assertEquals(app.getString(R.string.info_notesaved), ShadowToast.getTextOfLatestToast());
        // _progressDialog was set by onPreExecute and dismissed by onPostExecute.
        assertFalse(notebook._progressDialog.isShowing());

        // Fetches the notebook page straight from the server to confirm the text arrived.
        InputStream page = new URL("http://" + MyApp.web_host + "/member/my_notebook.jsp").openStream();
        assertTrue(AppUtils.readAll(page).contains("sent online"));
    }

    @Test
    public void saveWithTheServerDownShowsTheErrorDialog() {
        MyApp.IS_ENGLISH = false;
        app.u_id = "1";
        // With the server stopped, the post fails to connect and SaveNotesTask returns null.
        server.stop();
        NotebookActivity notebook = open();
        ((EditText) notebook.findViewById(R.id.txtEdit)).setText("not sent");
        click(notebook, R.id.btnSave);

        assertEquals(app.getString(R.string.error_savenotes), lastError());
        // The progress dialog is dismissed on failure too.
        assertFalse(notebook._progressDialog.isShowing());
        // No stamp is stored when the save fails.
        assertNull(app.getPreference("note_stamp"));
    }

}
