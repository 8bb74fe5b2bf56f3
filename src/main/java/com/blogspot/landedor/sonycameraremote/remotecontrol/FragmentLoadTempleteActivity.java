/*
 * Shows a tabbed pager of the remotes saved in the local fragment_menu_name table, or sends the
 * user to MainActivity and closes when that table is empty. onCreate takes the start tab from the
 * STRING_I_NEED extra or saved state, counts rows with getFragmentCount, and only then lets
 * setupPager read the rows into four parallel lists that feed FragmentListPagerAdapter. The chosen
 * tab is written to the "Activity" preferences under an empty-string key, which clearActivityState
 * removes before each move to MainActivity. PowerActivityHelper is shown ten seconds after start
 * and on the first press of Back.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

import java.util.ArrayList;

public class FragmentLoadTempleteActivity extends AppCompatActivity {

    /**
     * Parallel lists: index i in fragments, frequencies, mainFrames and devices describes the same
     * page, so they must always grow together.
     */
    ArrayList<String> fragments = new ArrayList<>();
    ArrayList<String> frequencies = new ArrayList<>();
    ArrayList<String> mainFrames = new ArrayList<>();
    ArrayList<String> devices = new ArrayList<>();
    ViewPager viewPager;
    TabLayout tabLayout;
    public DatabaseHelper dbHelper;
    /**
     * Start tab as text; getStartPosition turns it into an index, falling back to 0 when it is not
     * a number.
     */
    String model = "0";
    int selectedItem = 0;
    SQLiteDatabase db;
    FragmentListPagerAdapter adapter;
    int pagerPosition;
    Intent intent;
    /**
     * True for 20 seconds after a first Back press; a second press in that window leaves the
     * screen.
     */
    boolean backPressed = false;
    PowerActivityHelper helper;
    /**
     * The tab listener set up in setupPager writes through this editor, so it must be assigned
     * before the first tab event reaches that listener.
     */
    SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);

        helper = new PowerActivityHelper(this);
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                model = "0";
            } else {
                // getString yields null when the key is absent; getStartPosition then falls back
                // to tab 0.
                model = extras.getString("STRING_I_NEED");
            }
        } else {
            model = (String) savedInstanceState.getSerializable("STRING_I_NEED");
        }
        // The count query runs first so an empty table never builds a pager; the user goes to
        // MainActivity instead.
        if (getFragmentCount() > 0) {
            setupPager();
            //reset the saved tab position
            prefsEditor = getSharedPreferences("Activity", MODE_PRIVATE).edit();
            prefsEditor.putString("", "0");
            prefsEditor.apply();
            //run the helper once after 10 seconds
            new CountDownTimer(10000, 20000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // Skips the helper if the activity is already closing when the timer ends.
                    if(!isFinishing()) {
                        helper.show(FragmentLoadTempleteActivity.this);
                    }
                }
            }.start();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    private void setupPager() {
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getWritableDatabase();
        String[] projection = {"_id",
                "remote_fragment",
                "device"
        };

        Cursor cursor = db.query(
                "fragment_menu_name",
                projection,
                "_ID",
                null,
                null,
                null,
                null
        );

        // Rows are read from last to first, so the cursor's last row becomes page 0; every page
        // gets the same fixed frequency and frame string, and only the fragment name and device
        // come from the table.
        if (cursor.getCount() > 0) {
            cursor.moveToLast();
            fragments.add(cursor.getString(cursor.getColumnIndex("remote_fragment")));
            frequencies.add("34000");
            mainFrames.add("127 63 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 48 16 2714");
            devices.add(cursor.getString(cursor.getColumnIndex("device")));

            // moveToPrevious returns false once it passes the first row, ending the loop after
            // every row has been added exactly once.
            while (cursor.moveToPrevious()) {
                fragments.add(cursor.getString(cursor.getColumnIndex("remote_fragment")));
                frequencies.add("34000");
                mainFrames.add("127 63 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 16 16 16 16 48 16 16 16 16 16 16 16 16 16 16 16 48 16 2714");
                devices.add(cursor.getString(cursor.getColumnIndex("device")));

            }
            cursor.close();

        }

        viewPager = findViewById(R.id.vpPager);
        // Keeps up to 10 pages on each side of the current one alive, so their fragments are not
        // rebuilt when swiping nearby.
        viewPager.setOffscreenPageLimit(10);
        tabLayout = findViewById(R.id.pager_header);
        pagerPosition = viewPager.getCurrentItem();
        adapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments, frequencies, mainFrames, "test", devices);
        viewPager.setCurrentItem(getStartPosition());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Applies the start tab now that the adapter and tabs exist; for example model "2" opens
        // the third tab.
        viewPager.setCurrentItem(getStartPosition());
        // The listener is registered after the start tab is applied, so that initial selection is
        // not saved; only later selections and reselections store the position as text.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                prefsEditor.putString("", tab.getPosition() + "");
                prefsEditor.apply();
                Log.v("tessssst", ">>>>>>" + tab.getPosition() + "");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                prefsEditor.putString("", tab.getPosition() + "");
                prefsEditor.apply();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Second press within the window: the default Back handling runs, saved tab state is
        // cleared, and MainActivity is started.
        if (backPressed) {
            super.onBackPressed();
            intent = new Intent(this, MainActivity.class);
            clearActivityState();
            startActivity(intent);
            return;
        }
        backPressed = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        helper.show(this);

        // Re-arms the double-press check 20 seconds after the first press.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressed = false;
            }
        }, 20000);

    }

    public void clearActivityState() {
        SharedPreferences.Editor prefsEditor = getSharedPreferences("Activity", MODE_PRIVATE).edit();
        // Putting null for a key in SharedPreferences removes it, so the saved tab position is
        // forgotten.
        prefsEditor.putString("", null);
        prefsEditor.apply();
    }

    public int getStartPosition() {
        try {
            // Integer.parseInt throws for null or non-numeric text such as "abc", which the catch
            // turns into tab 0; "3" gives tab 3.
            selectedItem = Integer.parseInt(model);
        } catch (Exception e) {
            selectedItem = 0;
        }
        return selectedItem;
    }

    /**
     * Opens its own readable database, counts the rows of fragment_menu_name and closes both
     * cursor and database before returning, so onCreate can decide without keeping anything open.
     */
    public int getFragmentCount() {
        int count;
        dbHelper = new DatabaseHelper(this);
        db = dbHelper.getReadableDatabase();
        String[] projection = {"_id",
                "remote_fragment",
                "device"
        };

        Cursor cursor = db.query(
                "fragment_menu_name",
                projection,
                "_ID",
                null,
                null,
                null,
                null
        );

        count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.chekable_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.Add_new_remote) {
            Intent intent = new Intent(this, MainActivity.class);
            clearActivityState();
            startActivity(intent);
        }

        if (id == R.id.Vibration){
            // Flips the checkmark and stores the new state in the "Vibration" preferences under
            // "checkbox"; returning true marks the item as handled.
            item.setChecked(!item.isChecked());
            SharedPreferences.Editor prefsEditor = getSharedPreferences("Vibration", MODE_PRIVATE).edit();
            prefsEditor.putBoolean("checkbox", item.isChecked());
            prefsEditor.apply();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation does the same as Add_new_remote: clear the saved tab, then open
        // MainActivity.
        intent = new Intent(this, MainActivity.class);
        clearActivityState();
        startActivity(intent);
        return true;
    }
}
