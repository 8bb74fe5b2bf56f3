/*
 * Reuses the parent's lists and titles, but takes the device per position and marks each page as
 * saved.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * One page per saved remote, each with its own device; a saved remote's page offers Power only.
 */
public class FragmentListPagerAdapter extends DeviceFragmentPagerAdapter {
    private final ArrayList<String> devices;

    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<String> fragments,
                                    ArrayList<String> frequencies, ArrayList<String> mainFrames,
                                    String model, ArrayList<String> devices) {
        // The single device is null here, because getItem reads devices instead.
        super(fm, fragments, frequencies, mainFrames, model, null);
        this.devices = devices;
    }

    @Override
    public Fragment getItem(int position) {
        // devices must be at least as long as fragments, and saved true hides Working and Not
        // Working.
        return PowerFragment.newInstance(fragments.get(position), frequencies.get(position),
                mainFrames.get(position), devices.get(position), true);
    }
}
