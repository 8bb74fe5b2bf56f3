package com.blogspot.landedor.sonycameraremote;

import android.content.Context;
import android.hardware.IConsumerIrService;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helper: the IR emitter stand-in. Robolectric has no consumer IR service, so one is
 * registered that has an emitter and records each transmit as {frequency, pattern...}.
 */
public final class IrEmitter {
    /**
     * Each entry is the frequency followed by the pattern. For example, frequency 38000 with
     * pattern {9000, 4500} is stored as {38000, 9000, 4500}.
     */
    public static final List<int[]> SENT = new ArrayList<>();

    private IrEmitter() {
    }

    public static void register() {
        // Cleared so that each test sees only its own transmits.
        SENT.clear();
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class,
                new IConsumerIrService.Default() {
                    @Override
                    public boolean hasIrEmitter() {
                        return true;
                    }

                    @Override
                    public void transmit(String packageName, int frequency, int[] pattern) {
                        int[] sent = new int[pattern.length + 1];
                        sent[0] = frequency;
                        System.arraycopy(pattern, 0, sent, 1, pattern.length);
                        SENT.add(sent);
                    }
                });
    }

    /** The registration is static and outlives Robolectric's reset, so each user removes it. */
    @SuppressWarnings("unchecked")
    public static void unregister() throws ReflectiveOperationException {
        // A private Robolectric field looked up by name. If it is renamed, this throws
        // NoSuchFieldException.
        Field services = ShadowServiceManager.class.getDeclaredField("binderServices");
        // The field is private and static, so it is made accessible and then read with a null
        // instance.
        services.setAccessible(true);
        ((Map<String, ?>) services.get(null)).remove(Context.CONSUMER_IR_SERVICE);
    }
}
