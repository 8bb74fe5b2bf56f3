/*
 * Shows a searchable list of camera brands and opens LocalPowerActivity for the tapped brand with
 * the device label "Camera". The flow matches the other device lists: onCreate reads a flag from
 * the "IrC" preferences, setupAds reads the ad mode from "Ads" and creates the matching loader,
 * and setupList wires the filter and the tap handler. A tap then goes either through a loader or
 * straight to the activity, depending on the flag and the mode.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.R;

import java.util.ArrayList;

public class RemoteCameraList extends AppCompatActivity {

    /**
     * Set to true at the start of every tap, so every launch call from this screen passes true.
     */
    Boolean itemClicked = false;
    ArrayList<GridItem> products;
    GridAdapter adapter;
    /**
     * When true, modes 1 and 2 route through the loaders' launch; when false, only mode 2 uses a
     * loader.
     */
    Boolean boolCheck;
    AdBannerLoader adBanner;
    AdFullLoader adFull;
    /**
     * Holds the stored ad mode from setupAds. The tap handler and onDestroy both branch on it.
     */
    int adType;
    int storedType;
    public static int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remote_list_view);

        SharedPreferences settings = getSharedPreferences("IrC", MODE_PRIVATE);
        boolCheck = settings.getBoolean("nmmber", false);

        // Sets adType and the loaders that the click handler later uses, so it must complete
        // before any tap.
        setupAds();

        products = new ArrayList<GridItem>();

        // Twelve brands, all routed to the same activity. The name travels as the STRING_I_NEED
        // extra.
        products.add(new GridItem("Aigo", LocalPowerActivity.class));
        products.add(new GridItem("BenQ", LocalPowerActivity.class));
        products.add(new GridItem("Canon", LocalPowerActivity.class));
        products.add(new GridItem("Haier", LocalPowerActivity.class));
        products.add(new GridItem("Kodak", LocalPowerActivity.class));
        products.add(new GridItem("Minolta", LocalPowerActivity.class));
        products.add(new GridItem("Nikon", LocalPowerActivity.class));
        products.add(new GridItem("Olympus", LocalPowerActivity.class));
        products.add(new GridItem("Panasonic", LocalPowerActivity.class));
        products.add(new GridItem("Pentax", LocalPowerActivity.class));
        products.add(new GridItem("Samsung", LocalPowerActivity.class));
        products.add(new GridItem("Sony", LocalPowerActivity.class));

        // Needs products filled first, because the adapter wraps this list.
        setupList();
    }

    private void setupList() {
        adapter = new GridAdapter(this, products, R.layout.remote_list_item);
        ListView listView = findViewById(R.id.list_product);
        final EditText myFilter = findViewById(R.id.etSearch);
        listView.setAdapter(adapter);

        myFilter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
                // Filtering changes which entries the ListView positions refer to; the tap handler
                // compensates for this.
                adapter.getFilter().filter(s.toString());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                TextView nameView = view.findViewById(R.id.txt_pdt_name);
                // Read from the row view so the shown name is used, whatever the position means
                // after filtering.
                String brandName = nameView.getText().toString();
                Intent intent=null;
                Class<?> targetClass = null;

                if(nameView.getText().toString().equals(products.get(position).getName())) {
                    targetClass = products.get(position).getTargetClass();

                }else {
                    // the list is filtered; look further down the full list for the shown name
                    while(!nameView.getText().toString().equals(products.get(position).getName())){
                        // Scans forward through products until the name matches the shown text,
                        // taking the class of the matching entry.
                        position++;
                        targetClass = products.get(position).getTargetClass();

                    }
                }
                if (boolCheck) {
                    switch (adType) {
                        case 1:
                            // Banner mode exists only with the flag set, because setupAds builds
                            // adBanner in that branch alone.
                            adBanner.launch(targetClass, itemClicked, brandName, "Camera");
                            break;
                        case 2:
                            adFull.launch(targetClass, itemClicked, brandName, "Camera");
                            break;
                    }

                } else {
                    switch (adType) {
                        case 1:
                            intent = new Intent(RemoteCameraList.this, targetClass);
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "Camera");
                            startActivity(intent);
                            break;
                        case 2:
                            // Full-screen loader created in setupAds for mode 2, whichever way the
                            // flag is set.
                            adFull.launchForAd(targetClass, itemClicked, brandName, "Camera");
                            break;
                        case 3:
                            intent = new Intent(RemoteCameraList.this, targetClass);
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "Camera");
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the activity finishes, MainActivity is started explicitly.
        super.onBackPressed();
        Intent i = new Intent(RemoteCameraList.this, MainActivity.class);
        startActivity(i);
    }
    @Override
    protected void onDestroy() {
        // The null check and the mode check agree, because adFull is built only for mode 2.
        if(adFull != null && adType == 2) {
            adFull.release();
        }
        super.onDestroy();
    }
    /**
     * Reads the stored ad mode into adType and creates at most one loader, attaching it to the
     * getView view before loading.
     */
    public void setupAds() {

        View adView = findViewById(R.id.getView);
        SharedPreferences settings = getSharedPreferences("Ads", MODE_PRIVATE);
        // A missing key gives 0; a present non-zero key is re-read and yields the same value.
        storedType = settings.getInt("nmmber", 0);
        if (storedType != 0) {
            storedType = settings.getInt("nmmber", 1);
        }
        adType = storedType;

        if (boolCheck) {
            switch (adType) {
                case 0:
                    break;
                case 1:
                    adBanner = new AdBannerLoader(this);
                    adBanner.attach(adView);
                    adBanner.load();
                    break;
                case 2:
                    adFull = new AdFullLoader(this);
                    adFull.attach(adView);
                    adFull.load();
                    break;
            }
        }else {
            // With the flag off, mode 1 creates nothing, and the tap handler then starts the
            // activity itself.
            switch (adType) {
                case 0:
                    break;
                case 1:
                    break;
                case 2:
                    adFull = new AdFullLoader(this);
                    adFull.attach(adView);
                    adFull.load();
                    break;
            }
        }
    }
}
