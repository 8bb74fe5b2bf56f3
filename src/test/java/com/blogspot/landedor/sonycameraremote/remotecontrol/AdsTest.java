package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.widget.ListView;

import com.blogspot.landedor.sonycameraremote.R;

import org.junit.Test;

public class AdsTest extends AppTestCase {

    /** The home screen stores the ad mode that the device types read: only then does a tap work. */
    @Test
    public void deviceTypeTapWorksAfterTheHomeScreenRan() {
        // Started only so that it stores the ad mode, which the device type screen reads when it
        // is built.
        start(MainActivity.class, null, null);
        ModelsDevice types = start(ModelsDevice.class, null, null);
        ((ListView) types.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        assertOpened(types, LocalPowerActivity.class, "Sony", "Camera");
    }
}
