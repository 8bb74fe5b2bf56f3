package com.blogspot.landedor.sonycameraremote.remotecontrol;

/**
 * One IR code as the realtime database holds it, with the frequency stored as text.
 */
public class FireBaseDataBaseInformation {
    public String fragment;
    public String frequency;
    public String main_frame;

    /**
     * The realtime database's mapper needs this no-argument constructor and the public fields to
     * fill instances.
     */
    public FireBaseDataBaseInformation() {
    }

    public String getFragment() {
        return fragment;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getMain_frame() {
        return main_frame;
    }
}
