/*
 * Shows a searchable list of Blu-ray player brands and, on a tap, opens LocalPowerActivity for the
 * chosen brand, either directly or through an ad loader. onCreate reads a boolean flag from the
 * "IrC" preferences and then calls setupAds, which reads the ad mode from the "Ads" preferences
 * and creates a banner or full-screen loader. After that onCreate builds the brand list and hands
 * it to setupList. The tap handler uses the flag and the ad mode together to choose between
 * adBanner.launch, adFull.launch, adFull.launchForAd or a plain Intent, so both values and the
 * loaders must be set before any tap. onDestroy releases the full-screen loader, and Back returns
 * to MainActivity.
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

public class RemoteBluRayPlayersList extends AppCompatActivity {

    /**
     * Starts false and becomes true on the first tap, before any launch call reads it, so the
     * loaders always receive true from this screen.
     */
    Boolean itemClicked = false;
    /**
     * Full, unfiltered brand list in insertion order. The tap handler indexes it directly, so it
     * must stay the same list the adapter was built from.
     */
    ArrayList<GridItem> products;
    GridAdapter adapter;
    AdBannerLoader adBanner;
    AdFullLoader adFull;
    /**
     * Read in onCreate before setupAds runs. When true, a tap with mode 1 or 2 goes through a
     * loader's launch; when false, the ad mode alone picks the route.
     */
    Boolean boolCheck;
    int storedType;
    /**
     * Ad mode copied from storedType: 0 creates no loader, 1 creates a banner loader only when
     * boolCheck is true, and 2 creates a full-screen loader. Both the tap handler and onDestroy
     * switch on it.
     */
    int adType;
    public static int counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide list_product, etSearch and getView, because setupList and
        // setupAds look these up by id.
        setContentView(R.layout.remote_list_view);

        // A missing "nmmber" flag reads as false, so the no-ad-gate branch is used by default.
        SharedPreferences settings = getSharedPreferences("IrC", MODE_PRIVATE);
        boolCheck = settings.getBoolean("nmmber", false);

        // Must run before the list is built only in the sense that it sets adType and the
        // loaders that the click handler later dereferences.
        setupAds();

        // All 77 brands map to LocalPowerActivity and differ only in their name. The name reaches
        // that activity as the STRING_I_NEED extra, taken from the tapped row's text.
        products = new ArrayList<GridItem>();
        products.add(new GridItem("Philips", LocalPowerActivity.class));
        products.add(new GridItem("Panasonic", LocalPowerActivity.class));
        products.add(new GridItem("Samsung", LocalPowerActivity.class));
        products.add(new GridItem("Sony", LocalPowerActivity.class));
        products.add(new GridItem("Sharp", LocalPowerActivity.class));
        products.add(new GridItem("LG", LocalPowerActivity.class));
        products.add(new GridItem("Toshiba", LocalPowerActivity.class));
        products.add(new GridItem("Vizio", LocalPowerActivity.class));
        products.add(new GridItem("Magnavox", LocalPowerActivity.class));
        products.add(new GridItem("Insignia", LocalPowerActivity.class));
        products.add(new GridItem("Sanyo", LocalPowerActivity.class));
        products.add(new GridItem("RCA", LocalPowerActivity.class));
        products.add(new GridItem("Mitsubishi", LocalPowerActivity.class));
        products.add(new GridItem("Haier", LocalPowerActivity.class));
        products.add(new GridItem("TCL", LocalPowerActivity.class));
        products.add(new GridItem("3D lab", LocalPowerActivity.class));
        products.add(new GridItem("Acoustic Research", LocalPowerActivity.class));
        products.add(new GridItem("Admiral", LocalPowerActivity.class));
        products.add(new GridItem("Aiwa", LocalPowerActivity.class));
        products.add(new GridItem("Allegro", LocalPowerActivity.class));
        products.add(new GridItem("AMTC", LocalPowerActivity.class));
        products.add(new GridItem("Apex", LocalPowerActivity.class));
        products.add(new GridItem("Audiosonic", LocalPowerActivity.class));
        products.add(new GridItem("AWA", LocalPowerActivity.class));
        products.add(new GridItem("BenQ", LocalPowerActivity.class));
        products.add(new GridItem("Broksonic", LocalPowerActivity.class));
        products.add(new GridItem("Cambridge Audio", LocalPowerActivity.class));
        products.add(new GridItem("Citizen", LocalPowerActivity.class));
        products.add(new GridItem("Coby", LocalPowerActivity.class));
        products.add(new GridItem("Curtis Mathes", LocalPowerActivity.class));
        products.add(new GridItem("Denon", LocalPowerActivity.class));
        products.add(new GridItem("Digix Media", LocalPowerActivity.class));
        products.add(new GridItem("Dune", LocalPowerActivity.class));
        products.add(new GridItem("DX", LocalPowerActivity.class));
        products.add(new GridItem("Element", LocalPowerActivity.class));
        products.add(new GridItem("Funai", LocalPowerActivity.class));
        products.add(new GridItem("Gateway", LocalPowerActivity.class));
        products.add(new GridItem("Harman Kardon", LocalPowerActivity.class));
        products.add(new GridItem("Hewlett Packard", LocalPowerActivity.class));
        products.add(new GridItem("Hitachi", LocalPowerActivity.class));
        products.add(new GridItem("ILO", LocalPowerActivity.class));
        products.add(new GridItem("Integra", LocalPowerActivity.class));
        products.add(new GridItem("Jensen", LocalPowerActivity.class));
        products.add(new GridItem("JVC", LocalPowerActivity.class));
        products.add(new GridItem("Kogan", LocalPowerActivity.class));
        products.add(new GridItem("Lexicon", LocalPowerActivity.class));
        products.add(new GridItem("Logik", LocalPowerActivity.class));
        products.add(new GridItem("Marantz", LocalPowerActivity.class));
        products.add(new GridItem("Medion", LocalPowerActivity.class));
        products.add(new GridItem("Memorex", LocalPowerActivity.class));
        products.add(new GridItem("NAD", LocalPowerActivity.class));
        products.add(new GridItem("Nakamichi", LocalPowerActivity.class));
        products.add(new GridItem("Onkyo", LocalPowerActivity.class));
        products.add(new GridItem("Onyo", LocalPowerActivity.class));
        products.add(new GridItem("Oppo", LocalPowerActivity.class));
        products.add(new GridItem("Orei", LocalPowerActivity.class));
        products.add(new GridItem("Pilco", LocalPowerActivity.class));
        products.add(new GridItem("Pioneer", LocalPowerActivity.class));
        products.add(new GridItem("Playstation", LocalPowerActivity.class));
        products.add(new GridItem("Playstation 3", LocalPowerActivity.class));
        products.add(new GridItem("Polaroid", LocalPowerActivity.class));
        products.add(new GridItem("ProScan", LocalPowerActivity.class));
        products.add(new GridItem("PS3 Logitech Adapter", LocalPowerActivity.class));
        products.add(new GridItem("Sansui", LocalPowerActivity.class));
        products.add(new GridItem("Seiki", LocalPowerActivity.class));
        products.add(new GridItem("Sherwood", LocalPowerActivity.class));
        products.add(new GridItem("Soniq", LocalPowerActivity.class));
        products.add(new GridItem("Sylvania", LocalPowerActivity.class));
        products.add(new GridItem("Syntax", LocalPowerActivity.class));
        products.add(new GridItem("Technics", LocalPowerActivity.class));
        products.add(new GridItem("Thomson", LocalPowerActivity.class));
        products.add(new GridItem("Veon", LocalPowerActivity.class));
        products.add(new GridItem("ViewLab", LocalPowerActivity.class));
        products.add(new GridItem("VIOS", LocalPowerActivity.class));
        products.add(new GridItem("XBox", LocalPowerActivity.class));
        products.add(new GridItem("Xbox One", LocalPowerActivity.class));
        products.add(new GridItem("Yamaha", LocalPowerActivity.class));

        // Runs after products is filled, because the adapter is built over this list.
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
                // Every keystroke re-filters with the whole current text. After that, ListView
                // positions count filtered rows, not entries of products.
                adapter.getFilter().filter(s.toString());
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClicked = true;
                TextView nameView = view.findViewById(R.id.txt_pdt_name);
                // The brand name comes from the row's visible text rather than from products, so
                // it is right even when the filtered position points at another entry.
                String brandName = nameView.getText().toString();
                Intent intent=null;
                Class<?> targetClass = null;

                // With no filter active, the row at this position is the same entry in products,
                // so its class is taken directly.
                if(nameView.getText().toString().equals(products.get(position).getName())) {
                    targetClass = products.get(position).getTargetClass();

                }else {
                    // the list is filtered; look further down the full list for the shown name
                    while(!nameView.getText().toString().equals(products.get(position).getName())){
                        // Example: a row showing the entry stored at index 5 but tapped at
                        // filtered position 1 makes the loop read indexes 2, 3, 4 and 5, and stop
                        // there with that entry's class. The forward-only search relies on
                        // filtered rows keeping the order of products.
                        position++;
                        targetClass = products.get(position).getTargetClass();

                    }
                }
                // With the flag set, the tap goes through the ad loader built in setupAds; a
                // adType outside 1 and 2 does nothing on tap.
                if (boolCheck) {
                    switch (adType) {
                        case 1:
                            // Instead of starting the activity here, this hands the target, the
                            // brand name and the device label "BluRayPlayers" to the banner
                            // loader.
                            adBanner.launch(targetClass, itemClicked, brandName, "BluRayPlayers");
                            break;
                        case 2:
                            adFull.launch(targetClass, itemClicked, brandName, "BluRayPlayers");
                            break;
                    }

                } else {
                    switch (adType) {
                        case 1:
                            // Without the flag, modes 1 and 3 start the target directly. This
                            // matches setupAds, which creates no loader for mode 1 when the flag
                            // is off.
                            intent = new Intent(RemoteBluRayPlayersList.this, targetClass);
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "BluRayPlayers");
                            startActivity(intent);
                            break;
                        case 2:
                            // Mode 2 without the flag calls launchForAd rather than launch on the
                            // full-screen loader that setupAds created.
                            adFull.launchForAd(targetClass, itemClicked, brandName, "BluRayPlayers");
                            break;
                        case 3:
                            intent = new Intent(RemoteBluRayPlayersList.this, targetClass);
                            intent.putExtra("STRING_I_NEED", brandName);
                            intent.putExtra("STRING_I_NEED_FOR_DEVICES", "BluRayPlayers");
                            startActivity(intent);
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and a new MainActivity is then started, so
        // Back from this list leads there.
        super.onBackPressed();
        Intent i = new Intent(RemoteBluRayPlayersList.this, MainActivity.class);
        startActivity(i);
    }
    @Override
    protected void onDestroy() {
        // adFull is created only when setupAds saw mode 2, so the two checks agree. The loader is
        // released before the superclass teardown runs.
        if(adFull != null && adType == 2) {
            adFull.release();
        }
        super.onDestroy();
    }
    /**
     * Reads the stored ad type and creates the matching loader; adType keeps this value for
     * the click handler and onDestroy.
     */
    public void setupAds() {

        // The same view is attached to whichever loader is created below.
        View adView = findViewById(R.id.getView);
        SharedPreferences settings = getSharedPreferences("Ads", MODE_PRIVATE);
        // A missing key yields 0. Any non-zero value is read again with default 1, which returns
        // the same stored value because the key exists, so adType ends up equal to the stored int,
        // or 0.
        storedType = settings.getInt("nmmber", 0);
        if (storedType != 0) {
            storedType = settings.getInt("nmmber", 1);
        }
        adType = storedType;

        // With the flag set, mode 1 builds a banner loader and mode 2 a full-screen one. Each
        // loader is attached to adView before load is called.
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
            // Without the flag, only mode 2 creates a loader and mode 1 leaves both loaders null.
            // That is why the tap handler starts mode 1 directly instead of calling adBanner.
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
