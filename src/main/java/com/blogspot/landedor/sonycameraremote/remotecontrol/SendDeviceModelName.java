/*
 * Lets the user type a device model name and send it by email, through an app chooser, to the
 * address in R.string.email.
 */
package com.blogspot.landedor.sonycameraremote.remotecontrol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.blogspot.landedor.sonycameraremote.R;

/**
 * Shown when no code is found for a device: the user types the model name and mails it to us.
 */
public class SendDeviceModelName extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_device_model_name);
        final EditText modelName = findViewById(R.id.model_name);

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a name of only spaces counts as empty. An empty name shows
                // model_required as the field's error and sends nothing.
                String model = modelName.getText().toString().trim();
                if (model.isEmpty()) {
                    modelName.setError(getString(R.string.model_required));
                    return;
                }
                // ACTION_SENDTO with a mailto: URI means only mail apps match. The subject comes
                // from email_title and the body is the model name.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", getString(R.string.email), null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_title));
                emailIntent.putExtra(Intent.EXTRA_TEXT, model);
                // The chooser, titled "Send email...", lets the user pick the mail app on every
                // send.
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
            }
        });
    }
}
