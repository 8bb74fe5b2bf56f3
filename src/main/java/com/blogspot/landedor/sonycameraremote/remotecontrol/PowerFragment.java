/*
 * Carries its code only in the argument Bundle: newInstance packs the values, and onCreateView and
 * its click listeners read them back, so a page the framework recreates keeps its code. transmit
 * does the IR work, while the Working and Not Working listeners reach DatabaseHelper and the host
 * activity.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.R;
import com.blogspot.landedor.sonycameraremote.database.DatabaseHelper;

/**
 * The page that tries one IR code: Power sends it, Working saves the remote, Not Working moves the
 * host's pager on to the next code. A saved remote's page shows Power only.
 */
public class PowerFragment extends Fragment {
    private static final String FRAGMENT = "fragment";
    private static final String FREQUENCY = "frequency";
    private static final String MAIN_FRAME = "main_frame";
    private static final String DEVICE = "device";
    private static final String SAVED = "saved";

    /**
     * The framework re-creates fragments through the no-argument constructor and restores their
     * arguments, so the values go in the Bundle rather than in fields.
     */
    public static PowerFragment newInstance(String fragment, String frequency, String mainFrame,
                                            String device, boolean saved) {
        Bundle args = new Bundle();
        args.putString(FRAGMENT, fragment);
        args.putString(FREQUENCY, frequency);
        args.putString(MAIN_FRAME, mainFrame);
        args.putString(DEVICE, device);
        args.putBoolean(SAVED, saved);
        PowerFragment powerFragment = new PowerFragment();
        powerFragment.setArguments(args);
        return powerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle args = getArguments();
        View view = inflater.inflate(R.layout.power_fragment, container, false);
        ((TextView) view.findViewById(R.id.fragment_name)).setText(args.getString(FRAGMENT));

        view.findViewById(R.id.power).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                transmit(args.getString(FREQUENCY), args.getString(MAIN_FRAME));
            }
        });

        View working = view.findViewById(R.id.working);
        View notWorking = view.findViewById(R.id.not_working);
        // Saved pages hide both buttons and return before any listener is attached to them.
        if (args.getBoolean(SAVED)) {
            working.setVisibility(View.GONE);
            notWorking.setVisibility(View.GONE);
            return view;
        }
        working.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds another row, even for a remote that is already saved, then opens
                // FragmentLoadTempleteActivity.
                new DatabaseHelper(getActivity()).saveRemote(args.getString(FRAGMENT), args.getString(DEVICE));
                startActivity(new Intent(getActivity(), FragmentLoadTempleteActivity.class));
            }
        });
        notWorking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // FragmentMyActivity is sent to page 1 whatever its current page is, and
                // LocalPowerActivity is asked for its next page; any other host ignores the tap.
                if (getActivity() instanceof FragmentMyActivity) {
                    ((FragmentMyActivity) getActivity()).setCurrentItem(1, true);
                } else if (getActivity() instanceof LocalPowerActivity) {
                    ((LocalPowerActivity) getActivity()).showNextPage(true);
                }
            }
        });
        return view;
    }

    /**
     * Vibrates first when the Vibration setting is on, then sends the code: each carrier-cycle
     * count becomes microseconds at the given frequency. Nothing is sent without an IR service.
     */
    private void transmit(String frequency, String mainFrame) {
        Context context = getActivity();
        // Uses preference "Vibration", key "checkbox", default false; the 100 ms pulse comes
        // before the IR check, so it happens even without an emitter.
        if (context.getSharedPreferences("Vibration", Context.MODE_PRIVATE).getBoolean("checkbox", false)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
        }
        ConsumerIrManager irManager = (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
        if (irManager == null) {
            return;
        }
        // Throws NumberFormatException when the trimmed frequency is not a whole number.
        int hertz = Integer.parseInt(frequency.trim());
        // Trimming first and then splitting on runs of whitespace leaves no empty entries for
        // doubled or edge spaces.
        String[] counts = mainFrame.trim().split("\\s+");
        int[] pattern = new int[counts.length];
        for (int i = 0; i < counts.length; i++) {
            // Multiplying as a long before dividing keeps the product from overflowing int, and
            // the division truncates. At 40000 Hz a count of 24 gives 24 * 1000000 / 40000 = 600
            // microseconds, and 96 gives 2400.
            pattern[i] = (int) (Long.parseLong(counts[i]) * 1000000L / hertz);
        }
        irManager.transmit(hertz, pattern);
    }
}
