/*
 * Base class for the activity tests. build starts a screen with the extras the brand lists send,
 * start and recreated return it set up or after a recreate, and opened and assertOpened check the
 * next intent it started. waitUntil drives the main looper for work that finishes later, and pager
 * and page reach the view pager and its fragments.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.blogspot.landedor.sonycameraremote.IrEmitter;
import com.blogspot.landedor.sonycameraremote.R;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: starts screens as the app does and reads what they open.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Runs after every test. Removing a key that was never added leaves the map unchanged.
     */
    @After
    public void removeIrEmitter() throws ReflectiveOperationException {
        IrEmitter.unregister();
    }

    /**
     * Returns the activity after create, start, resume and visible.
     */
    static <T extends Activity> T start(Class<T> screen, String brand, String device) {
        return build(screen, brand, device).get();
    }

    /** The screen after a rotation: destroyed and created again from its saved state. */
    static <T extends Activity> T recreated(Class<T> screen, String brand, String device) {
        return build(screen, brand, device).recreate().get();
    }

    /**
     * Both extras are set only when brand is non-null. A null device is then stored as a null
     * string extra.
     */
    private static <T extends Activity> ActivityController<T> build(Class<T> screen, String brand, String device) {
        Intent intent = new Intent();
        if (brand != null) {
            intent.putExtra("STRING_I_NEED", brand).putExtra("STRING_I_NEED_FOR_DEVICES", device);
        }
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the main looper until the condition holds (filters and the database answer later). */
    static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds of a 10 ms sleep plus an idle of the main looper, about two seconds. If
        // the condition never holds, it returns quietly and the next assertion fails instead.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Intent opened(Activity activity, Class<?> expected) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls check
        // consecutive launches.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the target class, then the brand and category extras under the keys the lists use.
     */
    static void assertOpened(Activity activity, Class<?> expected, String brand, String device) {
        Intent intent = opened(activity, expected);
        assertEquals(brand, intent.getStringExtra("STRING_I_NEED"));
        assertEquals(device, intent.getStringExtra("STRING_I_NEED_FOR_DEVICES"));
    }

    static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.vpPager);
    }

    /** The view of the pager's page at position. */
    static View page(AppCompatActivity activity, int position) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // fragments. A page that was never created gives a null fragment here.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(
                "android:switcher:" + R.id.vpPager + ":" + position);
        return fragment.getView();
    }
}
