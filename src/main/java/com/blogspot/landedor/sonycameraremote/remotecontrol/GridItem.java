package com.blogspot.landedor.sonycameraremote.remotecontrol;

/**
 * One entry of a grid or list: the name shown, an optional icon, and the screen a tap opens.
 */
public class GridItem {
    private final String name;
    private final int icon;
    private final Class<?> targetClass;

    /**
     * icon is a drawable resource id, handed to setImageResource.
     */
    public GridItem(String name, int icon, Class<?> targetClass) {
        this.name = name;
        this.icon = icon;
        this.targetClass = targetClass;
    }

    /**
     * Items built without an icon carry 0.
     */
    public GridItem(String name, Class<?> targetClass) {
        this(name, 0, targetClass);
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    /**
     * ArrayAdapter's filter matches on this text.
     */
    @Override
    public String toString() {
        return name;
    }
}
