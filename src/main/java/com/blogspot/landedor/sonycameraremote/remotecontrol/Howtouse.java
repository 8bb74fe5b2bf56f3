package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.R;

/**
 * Shows how to try the codes, the same text as the home menu's How to use dialog.
 */
public class Howtouse extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reuses the privacy policy layout. how_to_use_text takes the brand name as its
        // format argument.
        setContentView(R.layout.privacy_policy);
        setTitle(R.string.how_to_use);
        ((TextView) findViewById(R.id.textmsg)).setText(
                getString(R.string.how_to_use_text, getString(R.string.brand)));
    }
}
