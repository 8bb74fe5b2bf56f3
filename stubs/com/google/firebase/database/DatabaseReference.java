/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries reached here):
 * only the members the app calls. The database is the JSON file firebase-database.json in stubs/.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseReference {
    static final String DATA_FILE = "/firebase-database.json";
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /** Reads the node once and answers on the main thread; a missing node has no children. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    // Reads the bundled JSON each time, where Firebase reads the server or its
                    // cache.
                    node = read();
                } catch (IOException | JSONException e) {
                    listener.onCancelled(new DatabaseError(e.getMessage()));
                    return;
                }
                String[] keys = path.split("/");
                for (String key : keys) {
                    if (!key.isEmpty()) {
                        node = node instanceof JSONObject ? ((JSONObject) node).opt(key) : null;
                    }
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
    }

    private static Object read() throws IOException, JSONException {
        InputStream in = DatabaseReference.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IOException(DATA_FILE + " is missing");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            in.close();
        }
    }
}
