/*
 * Checks the online fallback for a brand the phone lacks. Codes come from a database read that
 * answers on a later main-looper pass, so each test polls until the pager exists. The tests also
 * cover an unknown brand leading to the model report screen, the offline dialog returning to the
 * main screen, and the report screen requiring a typed model before it mails it.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.blogspot.landedor.sonycameraremote.IrEmitter;
import com.blogspot.landedor.sonycameraremote.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class OnlineCodesTest extends AppTestCase {

    /** A brand the phone lacks falls back to the online codes, text and numeric frequencies alike. */
    @Test
    public void onlineCodesOfBothFrequencyKindsGetTabsAndSend() throws Exception {
        IrEmitter.register();
        Intent online = opened(start(LocalPowerActivity.class, "Samsung", "TV"), FragmentMyActivity.class);
        // The opened intent is only recorded, so the test builds the activity from it to run the
        // online lookup.
        final FragmentMyActivity codes = Robolectric.buildActivity(FragmentMyActivity.class, online).setup().get();
        waitUntil(() -> codes.vpPager != null);

        assertEquals(2, pager(codes).getAdapter().getCount());
        // Both entries come back as text, so numeric frequencies end up in the same string form as
        // text ones.
        assertEquals(Arrays.asList("38000", "38000"), codes.frequencies);
        page(codes, 1).findViewById(R.id.power).performClick();
        // Sending tab 1's code puts its frequency first and the first pattern value second.
        assertEquals(38000, IrEmitter.SENT.get(0)[0]);
        assertEquals(4500, IrEmitter.SENT.get(0)[1]);

        final FragmentMyActivity rotated = recreated(FragmentMyActivity.class, "Samsung", "TV");
        waitUntil(() -> rotated.vpPager != null);
        assertEquals(2, pager(rotated).getAdapter().getCount());
    }

    @Test
    public void unknownBrandAsksForTheModelAndOfflineShowsTheDialog() throws Exception {
        final FragmentMyActivity unknown = start(FragmentMyActivity.class, "Nobody", "TV");
        waitUntil(() -> unknown.vpPager != null);
        // A brand with no node yields no children, which sends the user to the model report
        // screen.
        opened(unknown, SendDeviceModelName.class);

        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes the activity treat the phone as offline.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        FragmentMyActivity offline = start(FragmentMyActivity.class, "Samsung", "TV");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Network error", shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before the started
        // activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        opened(offline, MainActivity.class);
    }

    @Test
    public void sendDeviceModelNameMailsTheTypedModel() {
        SendDeviceModelName report = start(SendDeviceModelName.class, null, null);
        EditText model = (EditText) report.findViewById(R.id.model_name);
        report.findViewById(R.id.send).performClick();
        assertNotNull(model.getError());
        // An empty model only sets a field error and starts nothing.
        assertNull(shadowOf(report).getNextStartedActivity());

        model.setText("KDL-40W600B");
        report.findViewById(R.id.send).performClick();
        // The started activity wraps the mail intent as EXTRA_INTENT, as a chooser does. The
        // address comes from the email string resource.
        Intent mail = shadowOf(report).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(report.getString(R.string.email), mail.getData().getSchemeSpecificPart());
        assertEquals("KDL-40W600B", mail.getStringExtra(Intent.EXTRA_TEXT));
    }
}
