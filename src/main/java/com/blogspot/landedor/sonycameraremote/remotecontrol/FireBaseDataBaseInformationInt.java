package com.blogspot.landedor.sonycameraremote.remotecontrol;

/**
 * One IR code as the realtime database holds it, with the frequency stored as a number.
 */
public class FireBaseDataBaseInformationInt {
    public String fragment;
    public int frequency;
    public String main_frame;

    /**
     * Use this class where the record stores frequency as a number, and the text class where it
     * stores text.
     */
    public FireBaseDataBaseInformationInt() {
    }

    public String getFragment() {
        return fragment;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getMain_frame() {
        return main_frame;
    }
}
