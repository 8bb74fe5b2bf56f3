/*
 * Downloads the Power entries for one device and model from Firebase and shows them as tabs in a
 * ViewPager. onCreate restores model and device, then checkFirebaseDatabase either shows a
 * no-connection dialog or reads the node once. The callback fills three parallel lists and only
 * then creates the pager adapter, so the pager fields stay null until data arrives. When the node
 * has no entries SendDeviceModelName is started; on stop every row of the local power table is
 * deleted, and Back clears the saved tab state and returns to MainActivity.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Keep;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

@Keep
public class FragmentMyActivity extends AppCompatActivity {

    /**
     * Parallel lists filled in the Firebase callback; index i of each describes one page.
     */
    ArrayList<String> fragments = new ArrayList<>();
    ArrayList<String> frequencies = new ArrayList<>();
    ArrayList<String> mainFrames = new ArrayList<>();

    /**
     * Assigned only in onDataChange, so setCurrentItem must not run before the data has loaded.
     */
    ViewPager vpPager;
    DeviceFragmentPagerAdapter adapterViewPager;
    TabLayout tabLayout;
    int pagerPosition;
    String model;
    String device;
    DatabaseReference myRef;
    public DatabaseHelper mDbHelper;
    SQLiteDatabase db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.power_activity_fragment);
        FirebaseApp.initializeApp(this);


        // Reads the model and device from the intent extras, or from the state that
        // onSaveInstanceState kept when the activity is recreated.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {
                model = null;
            } else {
                model = extras.getString("STRING_I_NEED");
                device = extras.getString("STRING_I_NEED_FOR_DEVICES");
            }
        } else {
            model = (String) savedInstanceState.getSerializable("STRING_I_NEED");
            device = (String) savedInstanceState.getSerializable("STRING_I_NEED_FOR_DEVICES");
        }
        checkFirebaseDatabase();

    }
    public void setCurrentItem (int item, boolean smoothScroll) {
        // Moves by an offset rather than to an absolute index: with the pager on page 2,
        // setCurrentItem(1, true) scrolls to page 3.
        vpPager.setCurrentItem(vpPager.getCurrentItem() + item, smoothScroll);
    }

    public void clearActivityState(){
        SharedPreferences.Editor prefsEditor = getSharedPreferences("Activity", MODE_PRIVATE).edit();
        // Storing null removes the empty-string key, dropping the saved tab position.
        prefsEditor.putString("",null);
        prefsEditor.apply();
    }
    private void checkFirebaseDatabase(){
        // Without an active network the read is never attempted and only the dialog is shown.
        if (!isNetworkAvailable()) {
            noConnectionDialog();
        } else {
            // The node path is built from device then model; for example device "Camera" and model
            // "X" read the configured database URL followed by /Camera/X/Power.
            final String url = getString(R.string.firebase_database_url)+"/"+device+"/"+model+"/Power";
            myRef = FirebaseDatabase.getInstance().getReferenceFromUrl(url);
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading Data...");
            progressDialog.show();
            // A single-value listener reads the node once and is then detached, so later changes
            // in Firebase do not refresh the pages.
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                          // Each child is first mapped with a string frequency; if that mapping
                          // throws, it is mapped again with the Int variant and its frequency
                          // turned into text, so both shapes end up as strings in the lists.
                          try {
                              FireBaseDataBaseInformation fireData = postSnapshot.getValue(FireBaseDataBaseInformation.class);
                              assert fireData != null;
                              fragments.add(fireData.getFragment());
                              frequencies.add(fireData.getFrequency());
                              mainFrames.add(fireData.getMain_frame());
                          }catch (Exception e){
                              FireBaseDataBaseInformationInt fireDataInt = postSnapshot.getValue(FireBaseDataBaseInformationInt.class);
                              assert fireDataInt != null;
                              fragments.add(fireDataInt.getFragment());
                              frequencies.add(String.valueOf(fireDataInt.getFrequency()));
                              mainFrames.add(fireDataInt.getMain_frame());
                          }

                    }
                    // An empty result opens SendDeviceModelName, yet the pager below is still
                    // built with no pages.
                    if(fragments.size() ==0 && frequencies.size() == 0 && mainFrames.size() == 0) {
                        Intent intent = new Intent(FragmentMyActivity.this, SendDeviceModelName.class);
                        startActivity(intent);
                        Log.v("not found>>>>>>>>>","Data not found");
                    }

                    progressDialog.hide();
                    progressDialog.dismiss();

                    vpPager = findViewById(R.id.vpPager);
                    tabLayout = findViewById(R.id.pager_header);
                    pagerPosition = vpPager.getCurrentItem();
                    // The adapter receives the list objects themselves, plus model and device,
                    // after all children have been added.
                    adapterViewPager = new DeviceFragmentPagerAdapter(getSupportFragmentManager(), fragments, frequencies, mainFrames, model, device);
                    vpPager.setAdapter(adapterViewPager);
                    tabLayout.setupWithViewPager(vpPager);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Failed to read value
                    progressDialog.dismiss();
                    Log.v("TAG>>>>>>>>>>", "Failed to read value.", databaseError.toException());
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("STRING_I_NEED", model);
        outState.putSerializable("STRING_I_NEED_FOR_DEVICES", device);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Each stop empties the local power table, so its rows last only while this screen is
        // visible.
        mDbHelper = new DatabaseHelper(this);
        db = mDbHelper.getWritableDatabase();
        db.execSQL("delete from power");
        db.close();
    }

    @Override
    public void onBackPressed() {
        // After the default Back handling, the saved tab is cleared and MainActivity is opened.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        clearActivityState();
        startActivity(intent);
    }
    @Override
    public void onPause() {
        super.onPause();

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    public void noConnectionDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Network error");
        // The dialog cannot be dismissed with Back or an outside tap, so the user must choose Wifi
        // Settings or Cancel.
        builder.setCancelable(false);
        builder.setMessage("There seems to be a connection problem. Please check your network connection and try again");
        builder.setPositiveButton("Wifi Settings", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(FragmentMyActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        builder.show();
    }
}
