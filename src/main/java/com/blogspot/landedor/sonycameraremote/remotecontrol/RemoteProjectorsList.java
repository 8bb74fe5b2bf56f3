/*
 * Shows a fixed list of projector brands, narrows it as the user types, and on a tap opens the
 * brand's screen directly or through a banner or full-screen ad loader. onCreate reads a flag from
 * the "IrC" preferences. setupAds then reads an ad type from the "Ads" preferences and creates the
 * matching loader, and setupList wires the filter and the tap handler. The tap handler resolves
 * the tapped row against products and dispatches on that flag and type.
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

/**
 * Lists projector brands with a search box; tapping a brand opens its target screen,
 * possibly through an ad loader depending on two stored settings.
 */
public class RemoteProjectorsList extends AppCompatActivity {

    /**
     * Set to true on each tap and passed along to the loaders; nothing here resets it.
     */
    Boolean itemClicked = false;
    ArrayList<GridItem> products;
    GridAdapter adapter;
    /**
     * Holds the "nmmber" flag from the "IrC" preferences, false when absent; it picks which
     * dispatch table setupAds and the tap handler follow.
     */
    Boolean boolCheck;
    AdBannerLoader adBanner;
    AdFullLoader adFull;
    /**
     * A value of 0 means no loader is created and taps are ignored. Values 1 and 2 select banner
     * or full-screen handling, and 3 counts only when the flag is unset.
     */
    int adType;
    int storedType;
    public static int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first because setupAds looks up the ad container in this layout.
        setContentView(R.layout.remote_list_view);

        SharedPreferences settings = getSharedPreferences("IrC", MODE_PRIVATE);
        // Read before setupAds, which depends on it.
        boolCheck = settings.getBoolean("nmmber", false);

        setupAds();

        products = new ArrayList<GridItem>();

        products.add(new GridItem("Acer", LocalPowerActivity.class));
        products.add(new GridItem("BenQ", LocalPowerActivity.class));
        products.add(new GridItem("Epson", LocalPowerActivity.class));
        products.add(new GridItem("InFocus", LocalPowerActivity.class));
        products.add(new GridItem("NEC", LocalPowerActivity.class));
        products.add(new GridItem("Optoma", LocalPowerActivity.class));
        products.add(new GridItem("Sony", LocalPowerActivity.class));
        products.add(new GridItem("ViewSonic", LocalPowerActivity.class));

        // Runs after products is filled because the adapter is built over that list.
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
                // Filters with the whole current text after every change.
                adapter.getFilter().filter(s.toString());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position refers to the visible rows, which after filtering can differ from indexes
            // in products, so the row's text is matched instead.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                TextView nameView = view.findViewById(R.id.txt_pdt_name);
                String brandName = nameView.getText().toString();
                Intent intent=null;
                Class<?> targetClass = null;

                if(nameView.getText().toString().equals(products.get(position).getName())) {
                    targetClass = products.get(position).getTargetClass();

                }else {
                    // Moves forward until a name matches, relying on the entry lying at or after
                    // position. For example, with only the third brand visible, the loop checks
                    // index 0, then 1 and 2, and stops.
                    while(!nameView.getText().toString().equals(products.get(position).getName())){
                        position++;
                        targetClass = products.get(position).getTargetClass();

                    }
                }
                // Each case uses only the loader setupAds made for this flag and type; other types
                // do nothing.
                if (boolCheck) {
                    switch (adType) {
                        case 1:
                            adBanner.launch(targetClass, itemClicked, brandName, "Projectors");
                            break;
                        case 2:
                            adFull.launch(targetClass, itemClicked, brandName, "Projectors");
                            break;
                    }

                } else {
                    // Types 1 and 3 open the target directly, type 2 routes through adFull, and
                    // type 0 ignores the tap.
                    switch (adType) {
                        case 1:
                            intent = new Intent(RemoteProjectorsList.this, targetClass);
                            // The brand name and the category label are passed to the target
                            // screen as extras.
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "Projectors");
                            startActivity(intent);
                            break;
                        case 2:
                            adFull.launchForAd(targetClass, itemClicked, brandName, "Projectors");
                            break;
                        case 3:
                            intent = new Intent(RemoteProjectorsList.this, targetClass);
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "Projectors");
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Once the default back handling has run, MainActivity is started explicitly.
        super.onBackPressed();
        Intent i = new Intent(RemoteProjectorsList.this, MainActivity.class);
        startActivity(i);
    }
    @Override
    protected void onDestroy() {
        // Uses the same condition under which setupAds creates adFull.
        if(adFull != null && adType == 2) {
            adFull.release();
        }
        super.onDestroy();
    }
    public void setupAds() {

        View adView = findViewById(R.id.getView);
        SharedPreferences settings = getSharedPreferences("Ads", MODE_PRIVATE);
        // A missing key gives 0, so no loader is created.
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
            // Without the flag only type 2 needs a loader, since the tap handler opens type 1 and
            // type 3 targets directly.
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
