/*
 * Edits one plain-text note on external storage: notebook.txt when MyApp.IS_ENGLISH is set, and
 * notes.txt otherwise. A text watcher sets dirty, which onCreate clears after loading the file.
 * The save button and the back-key prompt write the trimmed text only while dirty is set, and in
 * the non-English build they also start SaveNotesTask for a logged-in user. That build adds a
 * local-notes dialog (id 11), built in onCreateDialog and refilled in onPrepareDialog with its own
 * localDirty flag, plus an online-notes button.
 */
package com.alvero.mobile.anbook.plato;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

public class NotebookActivity extends BaseActivity {
	/**
	 * dirty tracks unsaved editor changes. localDirty tracks edits in the local-notes dialog and
	 * is reset each time that dialog is prepared.
	 */
	private TextView stampView = null;
	private EditText editor = null;
	private boolean dirty = false;
	private boolean localDirty = false;

	/**
	 * Shows the stored note_stamp preference followed by a label, or the empty-note message when
	 * the preference is null or empty.
	 */
	private void updateStampInfo() {
		String stamp = ((MyApp) getApplicationContext())
				.getPreference("note_stamp");
		if (stamp != null && stamp.length() > 0) {
			stampView.setText(stamp + " "
					+ _res.getString(R.string.info_notestamp));
		} else {
			stampView.setText(_res.getString(R.string.info_emptynote));
		}
	}

	/**
	 * Process if back key pressed.
	 */
	@Override
	public void onBackPressed() {
		// With unsaved changes, back never closes the activity directly. Save writes the file but
		// stays on screen, so the next back press closes it; Abort finishes without writing.
		if (dirty) {
			final NotebookActivity activity = this;
			AlertDialog dlg = new AlertDialog.Builder(this)
					.setTitle(_res.getString(R.string.info_title))
					.setMessage(_res.getString(R.string.info_saveornot))
					.setPositiveButton(_res.getString(R.string.menu_save),
							new DialogInterface.OnClickListener() {
								public final void onClick(
										DialogInterface dialog, int id) {
									// Check if SDCard is available
									String state = Environment
											.getExternalStorageState();
									// Nothing is written while storage is unmounted, and dirty
									// stays set, so the prompt appears again.
									if (!state.equals(Environment.MEDIA_MOUNTED)) {
										AppUtils.showErrorDialog(activity,
												_res.getString(R.string.error_nosdcard));
									} else {
										// The text is trimmed first, so leading and trailing blank
										// lines are not saved.
										String txtval = editor.getText()
												.toString().trim();
										if (MyApp.IS_ENGLISH) {
											String note_dir = MyApp.getStorageDir();
											File dstFile = new File(note_dir
													+ "/notebook.txt");
											AppUtils.writeFile(txtval, dstFile);
											dirty = false;
											Toast.makeText(
													activity,
													_res.getString(R.string.info_saved),
													Toast.LENGTH_SHORT).show();
										} else {
											String note_dir = MyApp.getStorageDir();
											File dstFile = new File(note_dir
													+ "/notes.txt");
											AppUtils.writeFile(txtval, dstFile);
											dirty = false;
											Toast.makeText(
													activity,
													_res.getString(R.string.info_saved),
													Toast.LENGTH_SHORT).show();

											// Save to server if user logged in
											String u_id = ((MyApp) getApplicationContext()).u_id;
											// The local file is written even when empty, but the
											// upload runs only with a user id and non-empty text.
											if (u_id != null && txtval.length() > 0) {
												new SaveNotesTask(activity)
														.execute(txtval);
											}
										}										
									}
								}
							})
					.setNegativeButton(_res.getString(R.string.btn_abort),
							new DialogInterface.OnClickListener() {
								public final void onClick(DialogInterface dialog,
										int id) {
									activity.finish();
								}
							}).create();
			dlg.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.notebook);
		_act = "notebook";

		// Bind title view
		MainActivity.addTitleView(this, true);
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.menu_notebook);

		// Bind time stamp view
		stampView = (TextView) findViewById(R.id.txtInfo);
		// The English build has no stamp line and no history or online buttons.
		if (MyApp.IS_ENGLISH) {
			stampView.setVisibility(View.GONE);
		} else {
			updateStampInfo();
		}

		// Bind edit view
		final NotebookActivity activity = this;
		editor = (EditText) findViewById(R.id.txtEdit);
		// Any change marks the note dirty, including the setText that loads the file below, which
		// is why dirty is cleared after loading.
		editor.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				activity.dirty = true;
			}
		});
		final String state = Environment.getExternalStorageState();
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			AppUtils.showErrorDialog(this,
					_res.getString(R.string.error_nosdcard));
		} else {
			// Read available local notebook
			final String filename = (MyApp.IS_ENGLISH) ? MyApp.getStorageDir()
					+ "/notebook.txt" : MyApp.getStorageDir() + "/notes.txt";
			File srcFile = new File(filename);
			if (srcFile.exists()) {
				String txtval = AppUtils.readFile(srcFile);
				if (txtval.length() > 0) {
					// Carriage returns are dropped, so files with CRLF line endings load as plain
					// line breaks.
					txtval = txtval.replace("\r", "");
					editor.setText(txtval);
				}
			}
		}
		dirty = false;

		// Bind buttons
		Button btn = (Button) findViewById(R.id.btnSave);
		btn.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Without changes the button only shows the saved toast and writes nothing.
				if (activity.dirty) {
					// Check if sdcard is available
					String state = Environment.getExternalStorageState();
					if (!state.equals(Environment.MEDIA_MOUNTED)) {
						AppUtils.showErrorDialog(activity,
								_res.getString(R.string.error_nosdcard));
					} else {
						String txtval = editor.getText().toString().trim();
						if (MyApp.IS_ENGLISH) {
							String note_dir = MyApp.getStorageDir();
							File dstFile = new File(note_dir + "/notebook.txt");
							AppUtils.writeFile(txtval, dstFile);
							dirty = false;
							Toast.makeText(activity,
									_res.getString(R.string.info_saved),
									Toast.LENGTH_SHORT).show();
						} else {
							String note_dir = MyApp.getStorageDir();
							File dstFile = new File(note_dir + "/notes.txt");
							AppUtils.writeFile(txtval, dstFile);
							dirty = false;
							Toast.makeText(activity,
									_res.getString(R.string.info_saved),
									Toast.LENGTH_SHORT).show();

							// Save to server if user logged in
							String u_id = ((MyApp) getApplicationContext()).u_id;
							if (u_id != null && txtval.length() > 0) {
								new SaveNotesTask(activity).execute(txtval);
							}
						}						
					}
				} else {
					Toast.makeText(activity,
							_res.getString(R.string.info_saved),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		btn = (Button) findViewById(R.id.btnHistory);
		if (MyApp.IS_ENGLISH) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					// Local notes dialog
					activity.showDialog(11);
				}
			});
		}

		// Show user's online notes if logged in
		btn = (Button) findViewById(R.id.btnOnline);
		if (MyApp.IS_ENGLISH) {
			btn.setVisibility(View.GONE);
		} else {
			btn.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					String u_id = ((MyApp) getApplicationContext()).u_id;
					// Without a user id it requests dialog 1, which this class leaves to the base
					// activity's onCreateDialog.
					if (u_id == null) {
						activity.showDialog(1);
					} else {
						// Builds the member notebook page address on MyApp.web_host over plain
						// HTTP and opens it with the app's browser helper.
						StringBuilder url = new StringBuilder();
						url.append("http://");
						url.append(MyApp.web_host);
						url.append("/member/my_notebook.jsp");
						AppUtils.launchMyBrowser(url.toString(), activity);
					}
				}
			});
		}
	}

	/**
	 * Render dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dlg = null;
		try {
			switch (id) {
			// This dialog always edits notebook.txt, so in the non-English build it shows a
			// different file from the main editor's notes.txt.
			case 11: {
				final NotebookActivity activity = this;
				// Set content view layout
				View dlgView = LayoutInflater.from(this)
						.inflate(R.layout.textarea, null);
				AlertDialog.Builder builder = new AlertDialog.Builder(this)
						.setTitle(_res.getString(R.string.btn_localnote))
						.setView(dlgView)
						.setPositiveButton(_res.getString(R.string.btn_OK),
								new DialogInterface.OnClickListener() {
									public final void onClick(
											DialogInterface dialog, int id) {
										// Save user edit data
										if (activity.localDirty) {
											String state = Environment
													.getExternalStorageState();
											if (!state
													.equals(Environment.MEDIA_MOUNTED)) {
												AppUtils.showErrorDialog(
														activity,
														_res.getString(R.string.error_nosdcard));
											} else {
												EditText txt = (EditText)((Dialog) dialog).findViewById(R.id.txtEdit);
												String txtval = txt.getText().toString().trim();												
												String note_dir = MyApp.getStorageDir();												
												File dstFile = new File(note_dir + "/notebook.txt");
												AppUtils.writeFile(txtval, dstFile);
												Toast.makeText(activity,
														_res.getString(R.string.info_saved),
														Toast.LENGTH_SHORT).show();
											}
										}
									}
								});
				dlg = builder.create();
				// Builds the dialog's views now, so that onPrepareDialog finds txtEdit on a host
				// that does not create the dialog before preparing it
				dlg.create();

				final EditText text = (EditText) dlgView
						.findViewById(R.id.txtEdit);
				text.addTextChangedListener(new TextWatcher() {
					@Override
					public void afterTextChanged(Editable s) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						activity.localDirty = true;
					}
				});
				
				// Toggle a trailing line break on click
				text.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						String currentText = text.getText().toString();
						// For example, "abc\n" becomes "abc" and "abc" becomes "abc\n". The
						// setText fires the watcher, so a click alone counts as an edit.
						if (currentText.endsWith("\n")) {
							text.setText(currentText.subSequence(0, currentText.length() - 1));
						} else {
							text.setText(currentText + "\n");
						}
					}
				});
				// Resizes the dialog when the soft keyboard opens so the text area stays visible.
				dlg.getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
				break;
			}
			default:
				dlg = super.onCreateDialog(id);
				break;
			}
		} catch (Exception e) {
			// Any failure while building is logged and null is returned instead of a dialog.
			AppUtils.logError(e.toString(), e);
			dlg = null;
		}

		return dlg;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Close progress dialog if shown
		if (_progressDialog != null && _progressDialog.isShowing()) {
			_progressDialog.dismiss();
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 11: {
			// Get local notes from file
			String state = Environment.getExternalStorageState();
			if (!state.equals(Environment.MEDIA_MOUNTED)) {
				AppUtils.showErrorDialog(this,
						_res.getString(R.string.error_nosdcard));
			} else {
				String note_dir = MyApp.getStorageDir();
				String filename = note_dir + "/notebook.txt";
				File srcFile = new File(filename);
				// If notebook.txt is missing, the field keeps whatever the reused dialog showed
				// last time.
				if (srcFile.exists()) {
					String txtval = AppUtils.readFile(srcFile);
					txtval = txtval.replace("\r", "");
					EditText txt = (EditText) dialog.findViewById(R.id.txtEdit);
					txt.setText(txtval);
				}
			}
			// Cleared after setText, which fires the watcher and would otherwise mark the freshly
			// loaded text as edited.
			localDirty = false;
		}
			break;
		default:
			super.onPrepareDialog(id, dialog);
			break;
		}
	}

	/**
	 * Notify user notes saved, and update info
	 */
	public void showSavedInfo() {
		// The editor is cleared before dirty is reset, because setText fires the watcher and would
		// set dirty again.
		updateStampInfo();
		editor.setText("");
		dirty = false;
		Toast.makeText(this, _res.getString(R.string.info_notesaved),
				Toast.LENGTH_SHORT).show();
	}
}
