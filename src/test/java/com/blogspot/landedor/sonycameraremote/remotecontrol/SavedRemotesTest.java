/*
 * Drives the saved remotes screen. With nothing saved it goes to the main screen; otherwise its
 * tabs list remotes newest first. The Vibration menu item sets a preference that makes Power
 * vibrate, and back needs two presses before it returns to the main screen.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.support.design.widget.TabLayout;
import android.view.View;

import com.blogspot.landedor.sonycameraremote.IrEmitter;
import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SavedRemotesTest extends AppTestCase {

    @Test
    public void savedRemotesNewestFirstWithVibrationAndBackTwice() {
        Context context = RuntimeEnvironment.getApplication();
        // Runs before this test saves any remote, so it covers the empty case.
        opened(start(FragmentLoadTempleteActivity.class, null, null), MainActivity.class);
        new DatabaseHelper(context).saveRemote("Remote 1", "Camera");
        new DatabaseHelper(context).saveRemote("Remote 7", "TV");
        IrEmitter.register();
        FragmentLoadTempleteActivity saved = start(FragmentLoadTempleteActivity.class, null, null);

        TabLayout tabs = (TabLayout) saved.findViewById(R.id.pager_header);
        assertEquals("Remote 7", tabs.getTabAt(0).getText());
        assertEquals("Remote 1", tabs.getTabAt(1).getText());
        // Saved remotes hide the Working button that is used while trying codes.
        assertEquals(View.GONE, page(saved, 0).findViewById(R.id.working).getVisibility());
        tabs.getTabAt(1).select();
        // Selecting a tab stores its index as text in the Activity preferences.
        assertEquals("1", context.getSharedPreferences("Activity", 0).getString("", null));

        shadowOf(saved).clickMenuItem(R.id.Vibration);
        assertTrue(context.getSharedPreferences("Vibration", 0).getBoolean("checkbox", false));
        page(saved, 1).findViewById(R.id.power).performClick();
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Tab 1 holds the older Camera remote, so its code is the one sent.
        assertEquals(34000, IrEmitter.SENT.get(0)[0]);

        shadowOf(saved).clickMenuItem(R.id.Add_new_remote);
        opened(saved, MainActivity.class);
        saved.onBackPressed();
        // The first back press neither finishes the activity nor starts anything; the second opens
        // the main screen.
        assertFalse(saved.isFinishing());
        assertNull(shadowOf(saved).getNextStartedActivity());
        saved.onBackPressed();
        opened(saved, MainActivity.class);
    }
}
