/*
 * Pages over three parallel lists: position i uses the i-th fragment name, frequency and frame.
 * The page count comes from fragments alone, so frequencies and mainFrames must be at least as
 * long, or getItem throws. Every page shares the one device.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page per IR code of a device, each titled with the code's fragment name; the page offers
 * Power, Working and Not Working.
 */
public class DeviceFragmentPagerAdapter extends FragmentPagerAdapter {
    final ArrayList<String> fragments;
    final ArrayList<String> frequencies;
    final ArrayList<String> mainFrames;
    final String model;
    /**
     * Null when FragmentListPagerAdapter builds this, because that subclass takes one device per
     * page instead.
     */
    final String device;

    public DeviceFragmentPagerAdapter(FragmentManager fm, ArrayList<String> fragments,
                                      ArrayList<String> frequencies, ArrayList<String> mainFrames,
                                      String model, String device) {
        super(fm);
        this.fragments = fragments;
        this.frequencies = frequencies;
        this.mainFrames = mainFrames;
        this.model = model;
        this.device = device;
    }

    @Override
    public Fragment getItem(int position) {
        // saved is false, so each page shows Working and Not Working.
        return PowerFragment.newInstance(fragments.get(position), frequencies.get(position),
                mainFrames.get(position), device, false);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position);
    }
}
