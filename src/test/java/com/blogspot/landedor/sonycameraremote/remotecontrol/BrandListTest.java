/*
 * Tests the brand list screens: filtering, then tapping a filtered row, opens the brand that was
 * shown, and back goes home. Every list sends its own category. Each combination of the IrC flag
 * and the stored ad mode that should open the target does so. storeAdMode writes the two
 * preferences the screens read in onCreate, so it must run before a screen is built.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.ListView;

import com.blogspot.landedor.sonycameraremote.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BrandListTest extends AppTestCase {

    @Test
    public void filteredTapOpensTheShownBrandAndBackGoesHome() throws Exception {
        // Flag off with mode 3 makes the tap start the target directly, with no loader involved.
        storeAdMode(false, 3);
        RemoteCameraList list = start(RemoteCameraList.class, null, null);
        final ListView rows = (ListView) list.findViewById(R.id.list_product);

        ((EditText) list.findViewById(R.id.etSearch)).setText("p");
        // Typing "p" leaves two rows. The filter publishes its result later, so the test waits for
        // the count.
        waitUntil(() -> rows.getAdapter().getCount() == 2);
        assertEquals("Pentax", rows.getAdapter().getItem(1).toString());
        // Tapping filtered row 1 passes position 1, which the click handler must map back to the
        // brand's real index by name.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertOpened(list, LocalPowerActivity.class, "Pentax", "Camera");

        // The back handler starts MainActivity after finishing, and opened checks that it was the
        // next launch.
        list.onBackPressed();
        opened(list, MainActivity.class);
    }

    /** Every list, in the mode the home screen stores, opens its brand with its own category. */
    @Test
    public void everyListSendsItsCategory() {
        // Pairs of a list screen and the category string it is expected to send.
        Object[][] lists = {{RemoteTvList.class, "TV"}, {RemoteACList.class, "AC"},
                {RemoteProjectorsList.class, "Projectors"}, {RemoteSetTopBoxList.class, "Set-top-box"},
                {RemoteDVDPlayersList.class, "DVDPlayers"}, {RemoteBluRayPlayersList.class, "BluRayPlayers"},
                {RemoteAVReceiversList.class, "AVReceivers"}, {RemoteSoundBarList.class, "SoundBar"},
                {RemoteHomeTheaterList.class, "HomeTheater"}, {RemoteCameraList.class, "Camera"},
                {RemoteHDMISwitchList.class, "HDMISwitch"},
                {RemoteStreamingMediaPlayersList.class, "StreamingMediaPlayers"}};
        AdsManager.getInstance(RuntimeEnvironment.getApplication()).init();
        for (Object[] entry : lists) {
            tapFirstBrand((Class<? extends Activity>) entry[0], (String) entry[1]);
        }
    }

    /** With the IrC flag off and on, each mode whose branch opens the target reaches it alike. */
    @Test
    public void everyAdModeBranchReachesTheTarget() {
        // Pairs of {IrC flag, ad mode}. Flag on with mode 3 opens nothing and is left out. The {1,
        // 1} and {1, 2} pairs rely on the loaders starting the target.
        int[][] branches = {{0, 1}, {0, 2}, {0, 3}, {1, 1}, {1, 2}};
        for (int[] branch : branches) {
            storeAdMode(branch[0] == 1, branch[1]);
            tapFirstBrand(RemoteHDMISwitchList.class, "HDMISwitch");
        }
        // Modes 1 to 4 on the device type screen: row 7 must open with category "Set-top-box" in
        // each mode, including mode 4, which no brand list handles.
        for (int mode = 1; mode <= 4; mode++) {
            storeAdMode(false, mode);
            ModelsDevice types = start(ModelsDevice.class, null, null);
            ListView rows = (ListView) types.findViewById(R.id.gridview);
            rows.performItemClick(null, 7, 7);
            assertOpened(types, LocalPowerActivity.class, "Sony", "Set-top-box");
        }
    }

    /**
     * commit writes synchronously, so the next activity built reads these values. Mode 0 is
     * MODE_PRIVATE, and the file and key names match the lists.
     */
    static void storeAdMode(boolean irC, int mode) {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("IrC", 0).edit().putBoolean("nmmber", irC).commit();
        context.getSharedPreferences("Ads", 0).edit().putInt("nmmber", mode).commit();
    }

    private static void tapFirstBrand(Class<? extends Activity> screen, String device) {
        // Built without an intent, so no extras are present.
        Activity list = Robolectric.buildActivity(screen).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.list_product);
        // Passes a real row view, since the click handler reads the brand from the row's text. The
        // expected brand is adapter item 0's string.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertOpened(list, LocalPowerActivity.class, rows.getAdapter().getItem(0).toString(), device);
    }
}
