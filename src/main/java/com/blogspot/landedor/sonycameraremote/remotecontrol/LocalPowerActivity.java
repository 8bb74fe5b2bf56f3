/*
 * Shows the locally stored codes for one brand and device as pages in a ViewPager, handing off to
 * FragmentMyActivity, which loads from Firebase, when the local table has nothing or reading it
 * fails. onCreate restores model and device, then loadFragmentData queries the remote table and
 * keeps only the rows whose button_fragment matches a label chosen by device type. The kept rows
 * fill three parallel lists that feed DeviceFragmentPagerAdapter. The database opened in
 * loadFragmentData is closed back in onCreate, and each stop clears the local power table.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

import java.util.ArrayList;

public class LocalPowerActivity extends AppCompatActivity {
    /**
     * Parallel lists: for each kept row, its fragment, frequency and main_frame land at the same
     * index.
     */
    ArrayList<String> fragments = new ArrayList<>();
    ArrayList<String> frequencies = new ArrayList<>();
    ArrayList<String> mainFrames = new ArrayList<>();
    /**
     * Used as LIKE patterns for brand and device; both stay empty when the activity starts without
     * extras.
     */
    String model = "";
    String device = "";
    ViewPager viewPager;
    TabLayout tabLayout;
    public DatabaseHelper dbHelper;
    SQLiteDatabase db;
    DeviceFragmentPagerAdapter adapter;
    int pagerPosition;
    /**
     * A field rather than a local so the catch in onCreate can close it when loading fails
     * part-way.
     */
    Cursor cursor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                model = "";
                device = "";
            } else {
                model = extras.getString("STRING_I_NEED");
                device = extras.getString("STRING_I_NEED_FOR_DEVICES");
            }
        } else {
            model = (String) savedInstanceState.getSerializable("STRING_I_NEED");
            device = (String) savedInstanceState.getSerializable("STRING_I_NEED_FOR_DEVICES");
        }

        // Any exception while reading, for example a null device reaching the switch or a null
        // button_fragment in a row, sends the same model and device to FragmentMyActivity and
        // closes this screen.
        try {
            loadFragmentData();
        } catch (Exception e) {
            Intent intent = new Intent(this, FragmentMyActivity.class);
            intent.putExtra("STRING_I_NEED", model);
            intent.putExtra("STRING_I_NEED_FOR_DEVICES", device);
            startActivity(intent);
            if (cursor != null) {
                cursor.close();
            }
            finish();
        }
        // Runs on both paths; db was opened at the start of loadFragmentData.
        db.close();

    }

    public void showNextPage(boolean smoothScroll) {
        // Advances one page; ViewPager clamps the index, so on the last page this stays put.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, smoothScroll);
    }

    public void clearActivityState() {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("Activity", MODE_PRIVATE).edit();
        // Null removes the empty-string key that holds the saved tab position.
        prefsEditor.putString("", null);
        prefsEditor.apply();
    }

    private void loadFragmentData() {
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        String[] projection = {
                "_id",
                "fragment",
                "button_fragment",
                "device",
                "brand",
                "frequency",
                "main_frame"
        };

        // LIKE with no wildcard in the arguments matches while ignoring ASCII case, so model "abc"
        // also finds brand "ABC"; a % or _ inside model or device acts as a wildcard.
        String selection = "brand Like ?  AND device Like ?";
        String[] selectionArgs = {model, device};

        cursor = db.query(
                "remote",
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
        );

        // Having no rows starts the online screen and closes this one, but the empty pager is
        // still set up further down.
        if (cursor.getCount() == 0) {
            Intent intent = new Intent(this, FragmentMyActivity.class);
            intent.putExtra("STRING_I_NEED", model);
            intent.putExtra("STRING_I_NEED_FOR_DEVICES", device);
            startActivity(intent);
            cursor.close();
            finish();
        }

        if (cursor.getCount() > 0) {
            // Row 0 is tested by hand in each branch before its moveToNext loop covers the rest,
            // so every row is checked once.
            cursor.moveToFirst();
            // device decides which button label marks a page: Camera keeps Shutter rows,
            // Set-top-box Channel_Up, SoundBar Volume_Up, and any other value the power rows.
            // These labels match exactly, so device "camera" finds rows through LIKE but falls to
            // the default branch.
            switch (device) {
                case "Camera":
                    if (cursor.getString(cursor.getColumnIndex(
                            "button_fragment")).equals("Shutter")) {
                        fragments.add(cursor.getString(cursor.getColumnIndex(
                                "fragment")));
                        frequencies.add(cursor.getString(cursor.getColumnIndex(
                                "frequency")));
                        mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                "main_frame")));
                    }
                    // Rows whose label differs are skipped, so the lists can end up empty even
                    // though the query returned rows, giving a pager with no pages.
                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(
                                "button_fragment")).equals("Shutter")) {

                            fragments.add(cursor.getString(cursor.getColumnIndex(
                                    "fragment")));
                            frequencies.add(cursor.getString(cursor.getColumnIndex(
                                    "frequency")));
                            mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                    "main_frame")));
                        }
                    }
                    cursor.close();
                    break;

                case "Set-top-box":
                    if (cursor.getString(cursor.getColumnIndex(
                            "button_fragment")).equals("Channel_Up")) {
                        fragments.add(cursor.getString(cursor.getColumnIndex(
                                "fragment")));
                        frequencies.add(cursor.getString(cursor.getColumnIndex(
                                "frequency")));
                        mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                "main_frame")));
                    }
                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(
                                "button_fragment")).equals("Channel_Up")) {

                            fragments.add(cursor.getString(cursor.getColumnIndex(
                                    "fragment")));
                            frequencies.add(cursor.getString(cursor.getColumnIndex(
                                    "frequency")));
                            mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                    "main_frame")));
                        }
                    }
                    cursor.close();
                    break;

                case "SoundBar":
                    if (cursor.getString(cursor.getColumnIndex(
                            "button_fragment")).equals("Volume_Up")) {
                        fragments.add(cursor.getString(cursor.getColumnIndex(
                                "fragment")));
                        frequencies.add(cursor.getString(cursor.getColumnIndex(
                                "frequency")));
                        mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                "main_frame")));
                    }
                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(
                                "button_fragment")).equals("Volume_Up")) {

                            fragments.add(cursor.getString(cursor.getColumnIndex(
                                    "fragment")));
                            frequencies.add(cursor.getString(cursor.getColumnIndex(
                                    "frequency")));
                            mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                    "main_frame")));
                        }
                    }
                    cursor.close();
                    break;

                default:
                    // Power, PowerOn and PowerOff rows all become pages, so a device with separate
                    // on and off codes gets one page for each.
                    if (cursor.getString(cursor.getColumnIndex(
                            "button_fragment")).equals("Power") ||
                            cursor.getString(cursor.getColumnIndex(
                                    "button_fragment")).equals("PowerOn") ||
                            cursor.getString(cursor.getColumnIndex(
                                    "button_fragment")).equals("PowerOff")) {
                        fragments.add(cursor.getString(cursor.getColumnIndex(
                                "fragment")));
                        frequencies.add(cursor.getString(cursor.getColumnIndex(
                                "frequency")));
                        mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                "main_frame")));
                    }
                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(
                                "button_fragment")).equals("Power") ||
                                cursor.getString(cursor.getColumnIndex(
                                        "button_fragment")).equals("PowerOn") ||
                                cursor.getString(cursor.getColumnIndex(
                                        "button_fragment")).equals("PowerOff")) {

                            fragments.add(cursor.getString(cursor.getColumnIndex(
                                    "fragment")));
                            frequencies.add(cursor.getString(cursor.getColumnIndex(
                                    "frequency")));
                            mainFrames.add(cursor.getString(cursor.getColumnIndex(
                                    "main_frame")));
                        }
                    }
                    cursor.close();
                    break;

            }
        }

        viewPager = findViewById(R.id.vpPager);
        tabLayout = findViewById(R.id.pager_header);
        pagerPosition = viewPager.getCurrentItem();
        // The adapter gets the list objects themselves, plus model and device, once every matching
        // row has been added.
        adapter = new DeviceFragmentPagerAdapter(getSupportFragmentManager(), fragments, frequencies, mainFrames, model, device);
        // Keeps up to 10 pages on each side of the current one in memory.
        viewPager.setOffscreenPageLimit(10);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves model and device so a recreated activity queries the same rows.
        outState.putSerializable("STRING_I_NEED", model);
        outState.putSerializable("STRING_I_NEED_FOR_DEVICES", device);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        // Each stop deletes every row of the local power table; loadFragmentData reads the remote
        // table, not power, so this screen's pages are not affected.
        db.execSQL("delete from power");
        db.close();
    }

    @Override
    public void onBackPressed() {
        // After the default Back handling, saved tab state is cleared and MainActivity is opened.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        clearActivityState();
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
