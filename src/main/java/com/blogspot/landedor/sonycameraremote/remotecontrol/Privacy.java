package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.blogspot.landedor.sonycameraremote.R;

/**
 * Shows the privacy policy, the same text as the home menu's Privacy dialog.
 */
public class Privacy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This shares the privacy_policy layout with Howtouse, and only the title and the textmsg
        // text are set here.
        setContentView(R.layout.privacy_policy);
        setTitle(R.string.privacy_policy);
        ((TextView) findViewById(R.id.textmsg)).setText(R.string.privacy_text);
    }
}
