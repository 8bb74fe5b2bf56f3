/*
 * Tests the home screen. Its grid counts saved remotes and opens one screen per entry. At start it
 * opens the device types only when no remote is saved. Its menu shares, mails through a chooser
 * once a mail app exists, and shows the same texts as the info screens. Back needs two presses to
 * finish.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.IrEmitter;
import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestCase {

    /**
     * Index i is the screen that grid entry i must open, so this order must follow the grid's
     * order of 15 entries.
     */
    private static final Class<?>[] TARGETS = {FragmentLoadTempleteActivity.class, RemoteTvList.class,
            RemoteACList.class, RemoteProjectorsList.class, RemoteSetTopBoxList.class,
            RemoteDVDPlayersList.class, RemoteBluRayPlayersList.class, RemoteAVReceiversList.class,
            RemoteSoundBarList.class, RemoteHomeTheaterList.class, RemoteCameraList.class,
            RemoteHDMISwitchList.class, RemoteStreamingMediaPlayersList.class, Privacy.class, Howtouse.class};

    @Test
    public void gridCountsSavedRemotesAndEachEntryOpensItsScreen() {
        // Saving one remote before the home screen starts makes the first entry read "(1) Saved
        // Remotes".
        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveRemote("Remote 1", "TV");
        MainActivity home = start(MainActivity.class, null, null);
        GridView grid = (GridView) home.findViewById(R.id.gridview);

        assertEquals(15, grid.getAdapter().getCount());
        assertEquals("(1) Saved Remotes", grid.getAdapter().getItem(0).toString());
        for (int i = 0; i < TARGETS.length; i++) {
            grid.performItemClick(null, i, i);
            opened(home, TARGETS[i]);
        }
    }

    @Test
    public void startOpensDeviceTypesOnlyWithoutSavedRemotes() {
        // With the emitter present and nothing saved, the home screen opens the device types
        // itself. After one remote is saved, a fresh home screen opens nothing.
        IrEmitter.register();
        opened(start(MainActivity.class, null, null), ModelsDevice.class);

        new DatabaseHelper(RuntimeEnvironment.getApplication()).saveRemote("Remote 1", "TV");
        assertNull(shadowOf(start(MainActivity.class, null, null)).getNextStartedActivity());
    }

    @Test
    public void menuSharesMailsAndShowsTheTextsOfTheInfoScreens() {
        MainActivity home = start(MainActivity.class, null, null);

        shadowOf(home).clickMenuItem(R.id.share_us);
        // Share starts a chooser whose wrapped intent carries play_store_url as its text.
        Intent share = chosen(home);
        assertEquals(home.getString(R.string.play_store_url), share.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(home).clickMenuItem(R.id.cotect_us);
        // With no app resolving mailto, nothing starts and a toast explains why.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("You do not have any Email Configured", ShadowToast.getTextOfLatestToast());
        // A fake mail app is registered for the exact SENDTO intent the menu builds, so the second
        // tap finds a handler.
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", home.getString(R.string.email), null)), mailApp);
        shadowOf(home).clickMenuItem(R.id.cotect_us);
        Intent mail = chosen(home);
        assertEquals(home.getString(R.string.email), mail.getData().getSchemeSpecificPart());
        // One tap must start only the chooser, with no second launch queued behind it.
        assertNull("one compose screen a tap", shadowOf(home).getNextStartedActivity());

        shadowOf(home).clickMenuItem(R.id.Rate_us);
        Dialog howTo = ShadowDialog.getLatestDialog();
        // The first text in the dialog, found depth first, is compared with the Howtouse screen's
        // textmsg.
        String howToText = firstText(howTo.getWindow().getDecorView()).toString();
        assertTrue(howToText.contains("towards Sony Device"));
        assertEquals(howToText, text(start(Howtouse.class, null, null)));

        shadowOf(home).clickMenuItem(R.id.Privacy);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        // The privacy alert's message must equal the Privacy screen's textmsg.
        assertEquals(shadowOf(privacy).getMessage().toString(), text(start(Privacy.class, null, null)));
    }

    @Test
    public void backWarnsOnceThenFinishes() {
        MainActivity home = start(MainActivity.class, null, null);
        // The first back only warns with a toast; the second finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static Intent chosen(MainActivity home) {
        // Checks that a chooser was started and returns the intent it wraps.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String text(android.app.Activity screen) {
        return ((TextView) screen.findViewById(R.id.textmsg)).getText().toString();
    }

    /**
     * Depth first; returns the first TextView's text even when it is empty, or null when the tree
     * has no TextView.
     */
    private static CharSequence firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CharSequence found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
