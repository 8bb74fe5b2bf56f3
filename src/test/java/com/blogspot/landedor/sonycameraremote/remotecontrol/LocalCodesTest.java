/*
 * Checks the local code browser. For each device type, the Sony main button's stored frames become
 * one pager tab each, and a brand with no local codes moves on to the online screen. Trying a code
 * sends it, Not Working moves to the next tab, and Working saves it as a new remote. The stored
 * helper reads the expected frames straight from the app database, so the checks follow its
 * contents.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.landedor.sonycameraremote.IrEmitter;
import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LocalCodesTest extends AppTestCase {

    /** Each device type keeps its main button's codes only, one tab each. */
    @Test
    public void onlyTheMainButtonOfEachDeviceTypeGetsATab() {
        String[][] mainButtons = {{"Camera", "Shutter"}, {"TV", "Power"}, {"Set-top-box", "Channel_Up"},
                {"SoundBar", "Volume_Up"}};
        for (String[] main : mainButtons) {
            LocalPowerActivity codes = start(LocalPowerActivity.class, "Sony", main[0]);
            // The device name is the failure message. The lists are compared in order, so the
            // activity must keep the query's row order.
            assertEquals(main[0], stored(main[0], main[1]), codes.mainFrames);
            assertEquals(codes.mainFrames.size(), pager(codes).getAdapter().getCount());
        }
        // Pins Camera at two stored frames, so the next line shows that a recreated activity still
        // has two tabs and does not add them again.
        assertEquals(2, stored("Camera", "Shutter").size());
        assertEquals(2, pager(recreated(LocalPowerActivity.class, "Sony", "Camera")).getAdapter().getCount());

        // Kodak has no local codes, so the same brand and device are handed on to the online
        // screen.
        assertOpened(start(LocalPowerActivity.class, "Kodak", "Camera"), FragmentMyActivity.class, "Kodak", "Camera");
    }

    /** Power sends the code in microseconds, Not Working shows the next tab, Working saves it. */
    @Test
    public void tryingACode() {
        IrEmitter.register();
        LocalPowerActivity codes = start(LocalPowerActivity.class, "Sony", "Camera");

        page(codes, 0).findViewById(R.id.power).performClick();
        // The first element is the carrier frequency and the rest is the timing pattern; only its
        // first four values are checked.
        int[] sent = IrEmitter.SENT.get(0);
        assertEquals(40000, sent[0]);
        assertArrayEquals(new int[] {2400, 600, 1200, 600}, Arrays.copyOfRange(sent, 1, 5));

        page(codes, 0).findViewById(R.id.not_working).performClick();
        assertEquals(1, pager(codes).getCurrentItem());

        page(codes, 1).findViewById(R.id.working).performClick();
        opened(codes, FragmentLoadTempleteActivity.class);
        FragmentLoadTempleteActivity saved = start(FragmentLoadTempleteActivity.class, null, null);
        assertEquals("Remote 2", pager(saved).getAdapter().getPageTitle(0));
        assertEquals("Camera", saved.devices.get(0));
    }

    /**
     * Returns the Sony main_frame values for one device and button in cursor order, or an empty
     * list when none match. Device and button are bound as query arguments.
     */
    private static List<String> stored(String device, String button) {
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT main_frame FROM remote WHERE brand = 'Sony' AND device = ?"
                + " AND button_fragment = ?", new String[] {device, button});
        List<String> frames = new ArrayList<>();
        while (cursor.moveToNext()) {
            frames.add(cursor.getString(0));
        }
        cursor.close();
        return frames;
    }
}
