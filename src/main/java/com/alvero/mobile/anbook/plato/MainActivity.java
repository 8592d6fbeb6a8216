/*
 * Static helpers called from the screens. One puts in the shared custom title layout, and the
 * other shows the offer of the full edition. The offer's limit depends on MyApp.upgrade_offered, a
 * field that is never saved, so a new process can show the offer again.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Window;

/**
 * Helpers shared by the screens. The launcher is BookmarkActivity.
 */
public final class MainActivity {

    /**
     * Sets R.layout.title as the custom title; the caller has requested FEATURE_CUSTOM_TITLE and
     * fills R.id.title.
     */
    public static void addTitleView(Activity activity, boolean customTitle) {
        // With false nothing is set, and the window keeps the title it already has.
        if (customTitle) {
            activity.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
        }
    }

    /**
     * Offers the full edition once per run of the free edition.
     */
    public static void doUpgrade(final Activity activity) {
        MyApp app = (MyApp) activity.getApplicationContext();
        if (!BookInfo.isFree() || app.upgrade_offered) {
            return;
        }
        // Set before the dialog shows, so dismissing or cancelling it still uses up the offer.
        app.upgrade_offered = true;

        new AlertDialog.Builder(activity)
                .setTitle(R.string.info_title)
                .setMessage(R.string.info_upgrade)
                .setPositiveButton(R.string.btn_OK, new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int id) {
                        // launchMyBrowser only logs when no app on the device can open the market:
                        // URI.
                        AppUtils.launchMyBrowser("market://details?id=" + BookInfo.getFreeId(), activity);
                    }
                })
                .setNegativeButton(R.string.btn_cancel, null)
                .show();
    }

}
