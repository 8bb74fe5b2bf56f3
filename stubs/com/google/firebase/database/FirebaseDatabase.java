/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries reached here):
 * only the members the app calls. The database is the JSON file firebase-database.json in stubs/.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The URL's path, after its host, names the node. */
    public DatabaseReference getReferenceFromUrl(String url) {
        // Ignores the host; Firebase rejects other databases' URLs.
        String rest = url.substring(url.indexOf("://") + 3);
        int slash = rest.indexOf('/');
        return new DatabaseReference(slash < 0 ? "" : rest.substring(slash + 1));
    }
}
