/*
 * Launches the app as the launcher would under Robolectric, with MemberServer serving on a local
 * port. It prints the shelf's title in brackets, then each row's title and indented text. It
 * asserts nothing, so it fails only if startup or reading the rows throws.
 */
package com.alvero.mobile.anbook.plato;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MemberServer;

/**
 * Starts the app as its user would, under Robolectric, with the member server stand-in running,
 * and prints what the shelf shows: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, and getPort reads back the one chosen.
        MemberServer server = new MemberServer(0);
        server.start();
        try {
            MyApp.web_host = "127.0.0.1:" + server.getPort();
            Application app = RuntimeEnvironment.getApplication();
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The activity class comes from the launch intent, so whichever activity the manifest
            // launches is the one started.
            Activity shelf = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();

            System.out.println("[" + ((TextView) shelf.findViewById(R.id.title)).getText() + "]");
            ListView list = (ListView) shelf.findViewById(R.id.listview1);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                View row = adapter.getView(i, null, list);
                System.out.println(((TextView) row.findViewById(R.id.itemTitle)).getText());
                System.out.println("    " + ((TextView) row.findViewById(R.id.itemText)).getText());
            }
        } finally {
            // The server is stopped in finally so its listener ends even when startup throws.
            server.stop();
        }
    }

}
