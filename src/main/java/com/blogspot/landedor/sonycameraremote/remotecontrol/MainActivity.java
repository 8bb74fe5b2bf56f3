/*
 * Shows the main menu: a grid of device categories and info pages, whose first label shows how
 * many rows the fragment_menu_name table holds, and starts the chosen screen while finishing
 * itself. On each start it counts those rows again and checks the phone's infrared emitter. It
 * sends the user to ModelsDevice when the phone has no emitter, when the check throws, or when an
 * emitter exists but the table is empty. The options menu opens a share chooser, an email chooser,
 * a usage dialog or a privacy dialog. Back must be pressed twice within two seconds to leave.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Reassigned by queryRemoteTable, checkIrEmitter and countFragments. Each one opens a readable
     * database and closes it before it returns normally.
     */
    DatabaseHelper dbHelper;
    SQLiteDatabase database;
    Intent launchIntent;
    /**
     * Ordered menu entries. The grid click position i is used directly as an index into this list.
     */
    ArrayList<GridItem> menuItems = new ArrayList<>();
    /**
     * Shared by checkIrEmitter and countFragments, and closed right after its row count is read.
     */
    Cursor cursor;
    /**
     * Set by the first back press and cleared by a delayed task two seconds later.
     */
    private boolean exitPending = false;
    /**
     * Row count of fragment_menu_name from the latest countFragments or checkIrEmitter call. A
     * value of 0 with an emitter present triggers the ModelsDevice redirect.
     */
    int remoteCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The ads SDK is initialized with the app id from resources before the shared AdsManager
        // is set up, and init runs before loadAd.
        MobileAds.initialize(this, getString(R.string.appId));
        AdsManager adsManager = AdsManager.getInstance(this);
        adsManager.init();
        adsManager.loadAd();

        // Runs before the grid is built. It opens and closes the remote table and logs a stored
        // preference, but adds nothing to menuItems.
        queryRemoteTable();
        final GridAdapter gridAdapter = new GridAdapter(this, menuItems, R.layout.grade);
        GridView gridview = findViewById(R.id.gridview);

        // countFragments queries the database on the main thread. With 3 rows in
        // fragment_menu_name the label reads "(3) Saved Remotes". The label is built only here, so
        // a later onStart count does not change it.
        menuItems.add(new GridItem("(" + countFragments() + ") Saved Remotes", R.drawable.save, FragmentLoadTempleteActivity.class));
        menuItems.add(new GridItem("TV", R.drawable.ic_tv, RemoteTvList.class));
        menuItems.add(new GridItem("AC", R.drawable.ic_ac, RemoteACList.class));
        menuItems.add(new GridItem("Projector", R.drawable.projector, RemoteProjectorsList.class));
        menuItems.add(new GridItem("Set-Top Box", R.drawable.settopbox, RemoteSetTopBoxList.class));
        menuItems.add(new GridItem("DVD Player", R.drawable.ic_dvd, RemoteDVDPlayersList.class));
        menuItems.add(new GridItem("Blu-Ray Player", R.drawable.blueray, RemoteBluRayPlayersList.class));
        menuItems.add(new GridItem("AV Receiver", R.drawable.avreciver, RemoteAVReceiversList.class));
        menuItems.add(new GridItem("Sound Bar", R.drawable.soundbar, RemoteSoundBarList.class));
        menuItems.add(new GridItem("Home Theater", R.drawable.hometheater, RemoteHomeTheaterList.class));
        menuItems.add(new GridItem("Camera", R.drawable.ic_photo_camera_black_24dp, RemoteCameraList.class));
        menuItems.add(new GridItem("HDMI Switch", R.mipmap.hdmi, RemoteHDMISwitchList.class));
        menuItems.add(new GridItem("Streaming", R.drawable.ic_live, RemoteStreamingMediaPlayersList.class));
        menuItems.add(new GridItem("Privacy Policy", R.drawable.ic_data_usage_black_24dp, Privacy.class));
        menuItems.add(new GridItem("How to Use", R.drawable.ic_directions_black_24dp, Howtouse.class));

        // Every entry is added before the adapter is attached and notified.
        gridview.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes menuItems, so tapping the third cell (i = 2) starts RemoteACList.
                launchIntent = new Intent(MainActivity.this, menuItems.get(i).getTargetClass());
                startActivity(launchIntent);
                // Finishing removes this menu from the back stack right after the target starts.
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks below are separate ifs, not else-ifs. At most one can match a given id, and
        // every path still reaches the super call.
        int id = item.getItemId();

        if (id == R.id.share_us) {
            // Plain-text share of the store title and link through a system chooser.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.play_store_title));
            sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.play_store_url));
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }

        if (id == R.id.cotect_us) {
            // ACTION_SENDTO with a mailto Uri offers only apps that handle mailto. The address and
            // subject come from string resources, and the body starts empty.
            final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", getString(R.string.email), null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title));
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");
            // The chooser is started once when an app can handle mailto; otherwise only the toast
            // shows.
            if (emailIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            } else {
                Toast.makeText(MainActivity.this, "You do not have any Email Configured", Toast.LENGTH_SHORT).show();
            }
        }

        if (id == R.id.Rate_us) {
            // Whatever the menu id suggests, this branch shows a plain Dialog of usage steps. It
            // is built in code as a single padded TextView inside a vertical LinearLayout, and the
            // brand resource is inserted three times.
            Dialog dialog = new Dialog(this);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            TextView textMsg = new TextView(this);
            textMsg.setText(
                    "How to Use:" + "\n" +
                            "----------------------" + "\n" + "\n" +
                    "Point your phone towards " + getString(R.string.brand) + " Device." + "\n"  + "\n" +
                    "Press Power button and wait for Device to turn ON or OFF." + " \n" + "\n" +
                    "If your Device is turned ON by " + getString(R.string.brand) + " Remote, Select “Working” and enjoy."  + "\n" + "\n" +
                    "If your Device is Not Turned ON by " + getString(R.string.brand) + " Remote, Select “Not Working” and Try next Remote." + "\n" + "\n" +
                    "Try same process until your Device gets ON." + "\n" + "\n" +
                    "For any enquiry feel free to Contact Us.");
            // setPadding takes pixels, so the 114 px margin looks smaller on denser screens.
            textMsg.setPadding(114, 114, 114, 114);
            linearLayout.addView(textMsg);
            dialog.setContentView(linearLayout);
            dialog.show();
        }

        if (id == R.id.Privacy) {
            // Inflated with a null parent, so the root's layout params are ignored. Its text view
            // is only cleared and padded, while the policy text goes into the dialog message shown
            // above the view.
            View view = LayoutInflater.from(this).inflate(R.layout.privacy_policy, null);
            final TextView textMsg = view.findViewById(R.id.textmsg);
            textMsg.setText("");
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // The two trailing newlines add blank space under the title.
            dialogBuilder.setTitle("Privacy Policy" + "\n" + "\n");
            dialogBuilder.setMessage("We Northwind Labs (“Northwind Labs TV”, “We”, “Us”, “Our”) take care of the privacy of our " +
                    "users (“You”, “Yours”) very seriously. " + "\n" + "\n" +
                    "We have described everything briefly in the content below so we request you to go through the " +
                    "whole content in order to understand everything. After reading the whole content which is " +
                    "connected to this account which will include the android applications, you acknowledge that you " +
                    "accept all the practices and policies included in the document.\n" +
                    "All trademarks, trade names, and logos of third parties " +
                    "featured on the Applications or the Site belong to their respective owners." + "\n" + "\n" +
                    "Therefore, you consent that we will collect and use your information as follows:" + "\n" + "\n" +
                    "CONSENT AND MODIFICATION:" + "\n" + "\n" +
                    "By using our products and services you agree to the terms of privacy policy and to the " +
                    "collection and usage of your personal information. If you don’t agree to these terms, please " +
                    "don’t use our products and services. We reserve the right to change or modify our privacy" +
                    " policy any time so please visit our privacy policy to see the most recent version of it." + "\n" + "\n" +
                    "WHAT KIND OF INFORMATION WE COLLECT" + "\n" + "\n" +
                    "We collect the following information from users:" + "\n" + "\n" +
                    "1)\tMobile Model No: " + "\n" + "\n" +
                    "We may collect your mobile model number in order to know if your mobile model supports the " +
                    "application we have developed. This is also helpful to solve any issue you face during the " +
                    "usage of our applications." + "\n" + "\n" +
                    "2)\tTV Model No: " + "\n" + "\n" +
                    "We may collect your TV models number to help us find the support of your TV model so that " +
                    "it can be compatible with our android applications." + "\n" + "\n" +
                    "3)\tContact Information: " + "\n" + "\n" +
                    "If you choose to participate in certain features such as contacting us for help through the " +
                    "Service, you may provide us, and we may collect, your contact information, including your " +
                    "email address, (\"Contact Information\")." + "\n" + "\n" +
                    "4)\tDevice Information: " + "\n" + "\n" +
                    "If you access the Service from a mobile phone, tablet, or other electronic device, we may " +
                    "collect and store information such as device type, operating system version and type, unique " +
                    "identifiers (such as Android Advertising ID, VIN, MAC address, and IDFA), location " +
                    "information, content consumed (validated by audio content recognition), carrier, and other " +
                    "related information (through methods such as mobile “SDKs”) for that device (the " +
                    "“Device Data”)." + "\n" + "\n" +
                    "We may collect and share precise location information, through methods such as mobile " +
                    "“SDKs”. This location information may be used by itself, aggregated, or combined with mobile " +
                    "identifiers (such as IDFAs and Android IDs), and shared with third parties, for purposes related " +
                    "to advertising, attribution (e.g., measuring ad performance) analytics and research. You can " +
                    "remove your consent to having your location data collected by changing the settings on your " +
                    "device. You can opt-out from any interest-based advertising through your device settings. When " +
                    "you have opted out using this setting on a device, advertisers will not use in-app information " +
                    "collected from that device to infer your interests or serve ads to that device that are targeted " +
                    "based on your inferred interests." + "\n" + "\n" +
                    "5)\tContent Interests: " + "\n" + "\n" +
                    "When you use the Service, we keep track of what content you engage with (“Content Data”)." + "\n" + "\n" +
                    "THIRD PART LIBRARIES" + "\n" + "\n" +
                    "Our applications may use third party libraries and softwares. These third party libraries help " +
                    "us to implement things more smoothly and help us design efficient applications." + "\n" + "\n" +
                    "USERS WITH WHOM YOU SHARE YOUR INFORMATION" + "\n" + "\n" +
                    "We are not responsible if you share your information with other users, because we cannot " +
                    "control this. So be careful while discussing things about our products on blogs and forums." + "\n" + "\n" +
                    "SECURITY" + "\n" + "\n" +
                    "We are totally concerned about keeping your personal information confidential. But be careful " +
                    "because the security measures we apply does not guarantee 100% of unauthorized access to your " +
                    "personal data." + "\n" + "\n" +
                    "SENSITIVE INFORMATION" + "\n" + "\n" +
                    "We ask that you not send us, and you not disclose, any sensitive Personal Information (e.g., " +
                    "information related to racial or ethnic origin, political opinions, religion or other beliefs, " +
                    "health, sexual orientation, criminal background or membership in past organizations, including " +
                    "trade union memberships) on or through an Application, the Services or the Site or otherwise " +
                    "to us." + "\n" + "\n" +
                    "CALIFORNIA PRIVACY RIGHTS" + "\n" + "\n" +
                    "We do not disclose your Personal Information to third parties for the third parties’ direct " +
                    "marketing purposes, unless you first affirmatively agree to that disclosure." + "\n" + "\n" +
                    "California Civil Code Section 1798.83 permits user who are California residents to request " +
                    "certain information regarding disclosure of Personal Information to third parties for their " +
                    "direct marketing purposes. If you would like more information with respect to your privacy " +
                    "rights under California law, you may contact us at the contact point below. Please reference " +
                    "your request as “California Privacy Policy Disclosure Information.”" + "\n" + "\n" +
                    "CONTACTING US / REPORTING VIOLATIONS" + "\n" + "\n" +
                    "If you have any questions or comments about this Policy or our privacy practices, or to report " +
                    "any violations of the Policy or abuse of an Application, please contact us at contact@northwindlabs.example." + "\n" + "\n");
            // The padding applies to the emptied text view in the custom view, not to the message
            // text.
            textMsg.setPadding(114, 114, 114, 114);
            dialogBuilder.setView(view);
            dialogBuilder.create().show();
        }
        // Calling super for every item lets the framework handle ids that no branch above matches.
        // Its result is returned as is.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads a value from the "Activity" preferences only to log it. It then opens the database,
     * queries three columns of the remote table and closes both without reading a row, so nothing
     * is stored or returned.
     */
    public void queryRemoteTable() {
        SharedPreferences sharedpreferences = getSharedPreferences("Activity", MODE_PRIVATE);
        Log.v("MainActivity","This is the Activity " + sharedpreferences.getString("",null));
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getReadableDatabase();
        String columns[] = {"_id", "frequency", "main_frame"};
        Cursor cursor = database.query("remote", columns, "_ID", null, null, null, null);
        database.close();
        cursor.close();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, including returns from other activities, so the redirect can fire
        // more than once per session.
        checkIrEmitter();
    }

    /**
     * Counts saved rows first because the redirect depends on them. ModelsDevice starts in three
     * cases: an emitter with 0 rows, no emitter, or hasIrEmitter throwing. With an emitter and,
     * say, 2 rows nothing happens, and MainActivity stays underneath whenever a redirect occurs.
     */
    public void checkIrEmitter() {
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getReadableDatabase();
        String columnsFragmentsDevice[] = {"_id", "remote_fragment", "device"};
        cursor = database.query("fragment_menu_name", columnsFragmentsDevice, "_ID", null, null, null, null);
        // getCount is read before the cursor closes, because a closed cursor can no longer report
        // it.
        remoteCount = cursor.getCount();
        database.close();
        cursor.close();

        // A null service skips every branch below, so no redirect happens in that case.
        ConsumerIrManager irManager = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        if (irManager != null) {
            try {
                if (irManager.hasIrEmitter()) {
                        if(remoteCount == 0) {
                            startActivity(new Intent(this, ModelsDevice.class));
                        }
                } else {
                    startActivity(new Intent(this, ModelsDevice.class));
                }
            } catch (Exception ignored) {
                startActivity(new Intent(this, ModelsDevice.class));
            }
        }
    }

    /**
     * Same query as checkIrEmitter, and it also updates remoteCount. The count is returned as a
     * decimal string, so 0 rows gives "0".
     */
    public String countFragments() {
        dbHelper = new DatabaseHelper(this);
        database = dbHelper.getReadableDatabase();
        String columnsFragmentsDevice[] = {"_id", "remote_fragment", "device"};
        cursor = database.query("fragment_menu_name", columnsFragmentsDevice, "_ID", null, null, null, null);
        remoteCount = cursor.getCount();
        database.close();
        cursor.close();
        return remoteCount + "";
    }

    /**
     * The first press only arms exitPending for two seconds. A second press within them sends the
     * task to the background and finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (exitPending) {
            // moveTaskToBack(true) sends the whole task to the background even when this activity
            // is not its root, and finish then removes this activity.
            moveTaskToBack(true);
            finish();
        } else {
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
            exitPending = true;
            // The Handler binds to the main thread's looper, so the reset runs on the UI thread
            // without locking. The 2000 ms delay is the double-press window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 2000);
        }
    }
}
