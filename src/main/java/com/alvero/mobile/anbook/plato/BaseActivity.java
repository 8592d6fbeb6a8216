/*
 * Base class of the app's screens: it holds the Resources and a progress dialog slot that
 * subclasses and SaveNotesTask use, and adds the notebook entry to every options menu except the
 * notebook screen's own. It also builds the sign-in dialog. Sign-in posts the user and password
 * through SaveNotesTask.post on a worker thread. A non-empty reply is stored in MyApp.u_id, which
 * SaveNotesTask later sends with the notes. Subclasses must call super.onCreate before using _res,
 * and they set _act so the menu knows which screen it is on.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;

public class BaseActivity extends Activity {

    /**
     * Names the screen: "room", "book", "chapter" or "notebook".
     */
    protected String _act = null;
    /**
     * Set in onCreate and null until then.
     */
    protected Resources _res = null;
    /**
     * Shown and dismissed by SaveNotesTask; it stays null until the first save, so readers check
     * it for null first.
     */
    protected ProgressDialog _progressDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _res = getResources();
    }

    /**
     * Dialog id 1 signs the user in; the reply of the server is the user id.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != 1) {
            // Other ids go to the platform, which returns null for ids it does not know.
            return super.onCreateDialog(id);
        }

        final BaseActivity activity = this;
        // The platform keeps the dialog it creates for an id, so this view, and the text typed
        // into it, are reused when the dialog is shown again.
        final View dlgView = LayoutInflater.from(this).inflate(R.layout.login, null);
        return new AlertDialog.Builder(this)
                .setTitle(R.string.menu_login)
                .setView(dlgView)
                .setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        // The user name is trimmed but the password is not, so spaces around the
                        // password are sent as typed.
                        String user = ((EditText) dlgView.findViewById(R.id.txtUser)).getText().toString().trim();
                        String password = ((EditText) dlgView.findViewById(R.id.txtPassword)).getText().toString();
                        // An empty field shows an error and returns before any network call; the
                        // button has already closed the sign-in dialog, so the user must open it
                        // again.
                        if (user.length() == 0 || password.length() == 0) {
                            AppUtils.showErrorDialog(activity, _res.getString(R.string.error_emptylogin));
                            return;
                        }

                        // The network call must stay off the main thread: doInBackground runs on a
                        // worker, and onPostExecute runs back on the main thread, where setting
                        // MyApp fields and showing toasts is allowed.
                        new AsyncTask<String, Void, String>() {
                            @Override
                            protected String doInBackground(String... params) {
                                try {
                                    return SaveNotesTask.post("/member/login.jsp",
                                            "user", params[0], "password", params[1]);
                                } catch (IOException ex) {
                                    AppUtils.logError("login:" + ex.toString(), ex);
                                    // Null tells onPostExecute that the call failed, and it is
                                    // treated the same as an empty reply.
                                    return null;
                                }
                            }

                            @Override
                            protected void onPostExecute(String result) {
                                // Any non-empty reply is taken as the user id; a reply of "1" sets
                                // u_id to "1".
                                if (result != null && result.length() > 0) {
                                    ((MyApp) getApplicationContext()).u_id = result;
                                    Toast.makeText(activity, _res.getString(R.string.info_signedin),
                                            Toast.LENGTH_SHORT).show();
                                } else {
                                    AppUtils.showErrorDialog(activity, _res.getString(R.string.error_login));
                                }
                            }
                        }.execute(user, password);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // _act stays null on screens that never set it, and those screens still get the entry.
        if (!"notebook".equals(_act)) {
            // The string resource id doubles as the menu item id, which onOptionsItemSelected
            // compares against.
            menu.add(0, R.string.menu_notebook, 0, R.string.menu_notebook);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.string.menu_notebook) {
            startActivity(new Intent(this, NotebookActivity.class));
            return true;
        }
        // Items not handled here go to the platform, so system items keep working.
        return super.onOptionsItemSelected(item);
    }

}
