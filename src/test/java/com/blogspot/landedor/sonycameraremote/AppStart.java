/*
 * Starts the app as the launcher would, with the IR emitter helper registered, then starts the
 * first screen that the launcher activity opened. For each of the two screens, show builds the
 * activity, prints every text that collectTexts finds in its view tree, draws the window into a
 * bitmap and saves it as target/home.png or target/opened.png. tearDown removes the emitter
 * registration after the test.
 */
package com.blogspot.landedor.sonycameraremote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as a phone with an IR emitter would: the manifest's launcher activity, then the
 * screen it opens. Prints the texts of each and saves each as a PNG under target/.
 * Run with {@code mvn test -Dtest=AppStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h760dp")
public class AppStart {

    /**
     * Runs after the test even if it failed, so the static registration does not leak into later
     * tests.
     */
    @After
    public void tearDown() throws ReflectiveOperationException {
        IrEmitter.unregister();
    }

    @Test
    public void start() throws Exception {
        // Registered before the first activity is built, so the launcher screen already sees a
        // device with an emitter.
        IrEmitter.register();
        Context context = RuntimeEnvironment.getApplication();
        // A MAIN/LAUNCHER intent limited to the app's own package resolves to the manifest's
        // launcher activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
        Activity home = show(Class.forName(launcher.activityInfo.name), launch, "home");
        // The first intent the home screen started during setup; the test expects the home screen
        // to open one at start.
        Intent opened = shadowOf(home).getNextStartedActivity();
        show(Class.forName(opened.getComponent().getClassName()), opened, "opened");
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Class<?> screen, Intent intent, String name) throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the decor view
        // is laid out with a real size before it is drawn.
        Activity activity = Robolectric.buildActivity((Class<Activity>) screen, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("== " + screen.getSimpleName() + " (" + name + ")");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // The bitmap matches the decor view, whose size follows the 400x760dp qualifiers. PNG is
        // lossless, so the quality value 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written relative to the working directory, into target/, which must already exist.
        File png = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  saved " + png.getAbsolutePath());
        return activity;
    }

    /** Texts of the view tree; a list or grid gives every row of its adapter. */
    private static void collectTexts(View view, List<String> texts) {
        // Adapter views are checked before ViewGroup because a ListView's children are only the
        // rows on screen. Calling getView with a null convertView builds every row, so rows off
        // screen are printed too.
        if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                collectTexts(list.getAdapter().getView(i, null, list), texts);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
