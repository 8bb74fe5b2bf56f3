/*
 * Stand-in for the Firebase Realtime Database client (not served by the registries reached here):
 * only the members the app calls. The database is the JSON file firebase-database.json in stubs/.
 */
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
