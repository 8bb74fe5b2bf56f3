/*
 * Lists brand-prefixed device categories plus saved-remote and privacy entries, and launches the
 * chosen screen with the brand and the label's last word. How it launches depends on an int read
 * from the "Ads" preferences: mode 1 goes through the banner loader, modes 2 and 4 through the
 * full-screen loader, and mode 3 starts the activity directly. initHandler runs in onCreate before
 * the click listener exists, because it creates the loader that the click path uses.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.blogspot.landedor.sonycameraremote.R;

import java.util.ArrayList;

public class ModelsDevice extends AppCompatActivity {
    ArrayList<GridItem> menuItems = new ArrayList<>();
    Boolean savedFlag;
    Boolean selected = false;
    /**
     * Created only when mode is 1.
     */
    AdBannerLoader adBanner;
    /**
     * Created only when mode is 2 or 4.
     */
    AdFullLoader adFull;
    int savedMode;
    /**
     * The initial 1 is replaced in initHandler by the stored value, or by 0 when nothing is
     * stored.
     */
    int mode = 1;
    int fallbackMode = 2;
    /**
     * Once set by the first back press, it is never cleared.
     */
    private boolean exitPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dvd_remote);
        SharedPreferences shared = getSharedPreferences("IrC", MODE_PRIVATE);
        savedFlag = shared.getBoolean("nmmber", false);

        //Create your ADS HANDLER
        initHandler();

        menuItems.add(new GridItem(getString(R.string.brand) + " Camera", R.drawable.ic_photo_camera_black_24dp, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " TV", R.drawable.ic_tv, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " Projectors", R.drawable.projector, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " SoundBar", R.drawable.soundbar, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " DVDPlayers", R.drawable.ic_dvd, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " BluRayPlayers", R.drawable.blueray, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " HomeTheater", R.drawable.hometheater, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " Set-top-box", R.drawable.settopbox, LocalPowerActivity.class));
        menuItems.add(new GridItem(getString(R.string.brand) + " AVReceivers", R.drawable.avreciver, LocalPowerActivity.class));
        menuItems.add(new GridItem("Saved Remote", R.drawable.save, FragmentLoadTempleteActivity.class));
        menuItems.add(new GridItem("Privacy Policy", R.drawable.ic_data_usage_black_24dp, Privacy.class));

        GridAdapter gridAdapter = new GridAdapter(this, menuItems, R.layout.grade_dvd);
        ListView listView = findViewById(R.id.gridview);
        listView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selected = true;
                Class intentClass = menuItems.get(i).getTargetClass();
                String label = menuItems.get(i).getName();
                // The device is the label's last space-separated word: brand + " Camera" gives
                // "Camera" and "Saved Remote" gives "Remote". The model is always the brand
                // string, whatever entry is tapped.
                String[] labelWords = label.split(" ");
                String stringModel = getString(R.string.brand);
                String stringDevice = labelWords[(labelWords.length - 1)];

                switch (mode) {
                    case 1:
                        adBanner.launch(intentClass, selected, stringModel, stringDevice);
                        break;

                    case 2:
                        adFull.launch(intentClass, selected, stringModel, stringDevice);
                        break;

                    case 3:
                        // Mode 3 skips ads and passes the same two values as extras under these
                        // keys.
                        Intent intent = new Intent(ModelsDevice.this, intentClass);
                        intent.putExtra("STRING_I_NEED", stringModel);
                        intent.putExtra("STRING_I_NEED_FOR_DEVICES", stringDevice);
                        startActivity(intent);
                        break;

                    case 4:
                        adFull.launch(intentClass, selected, stringModel, stringDevice);
                        break;
                }
            }
        });
    }

    public void initHandler() {
        SharedPreferences sharedpreferences = getSharedPreferences("Ads", MODE_PRIVATE);
        // A stored value is kept as is, and with nothing stored the result is 0.
        savedMode = sharedpreferences.getInt("nmmber", 0);
        if (savedMode != 0) {
            savedMode = sharedpreferences.getInt("nmmber", 1);
        }
        mode = savedMode;

        switch (mode) {
            case 1:
                adBanner = new AdBannerLoader(this);
                adBanner.load();
                break;
            case 2:
                adFull = new AdFullLoader(this);
                adFull.load();
                break;
            case 3:
                //Do Nothing
                break;
            case 4:
                adFull = new AdFullLoader(this);
                adFull.load();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Every press sends the task to the background. The first press only arms exitPending, and
        // any later press also finishes the activity.
        moveTaskToBack(true);
        if (exitPending) {
            finish();
        } else {
            exitPending = true;
        }
    }
}
