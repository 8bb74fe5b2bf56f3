/*
 * Creates and seeds the local SQLite database and records the remotes the user keeps. On first
 * open, onCreate builds three tables and copies each CODES row into remote, adding BRAND and the
 * frequency "40000". saveRemote appends one row to fragment_menu_name per call. Raising
 * DATABASE_VERSION makes onUpgrade drop every table, saved remotes included, and rebuild the seed.
 */
package com.blogspot.landedor.sonycameraremote.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The phone's own database: the IR codes of the brand (remote), the saved remotes
 * (fragment_menu_name) and the power table. A code is a list of carrier-cycle counts separated by
 * spaces, sent at the row's frequency in Hz.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "remote.db";
    /**
     * Raising this number runs onUpgrade on devices that already have the database file.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String BRAND = "Sony";

    /** Sony SIRC frames at 40 kHz: fragment, button_fragment, device, main_frame. */
    private static final String[][] CODES = {
            {"Remote 1", "Shutter", "Camera", "96 24 48 24 24 24 48 24 48 24 24 24 48 24 24 24 24 24 48 24 24 24 48 24 48 24 48 24 24 24 24 24 24 24 48 24 48 24 48 24 48 456"},
            {"Remote 1", "Video", "Camera", "96 24 24 24 24 24 24 24 48 24 24 24 24 24 48 24 24 24 48 24 24 24 48 24 48 24 48 24 24 24 24 24 24 24 48 24 48 24 48 24 48 504"},
            {"Remote 2", "Shutter", "Camera", "96 24 48 24 48 24 48 24 24 24 48 24 48 24 24 24 24 24 48 24 24 24 48 24 48 24 48 24 24 24 24 24 24 24 48 24 48 24 48 24 48 432"},
            {"Remote 1", "Power", "TV", "96 24 48 24 24 24 48 24 24 24 48 24 24 24 24 24 48 24 24 24 24 24 24 24 24 1032"},
            {"Remote 1", "Volume_Up", "TV", "96 24 24 24 48 24 24 24 24 24 48 24 24 24 24 24 48 24 24 24 24 24 24 24 24 1056"},
            {"Remote 1", "Channel_Up", "Set-top-box", "96 24 24 24 24 24 24 24 24 24 48 24 24 24 24 24 48 24 24 24 24 24 24 24 24 1080"},
            {"Remote 1", "Power", "SoundBar", "96 24 48 24 24 24 48 24 24 24 48 24 24 24 24 24 24 24 24 24 24 24 24 24 48 1032"},
            {"Remote 1", "Volume_Up", "SoundBar", "96 24 24 24 48 24 24 24 24 24 48 24 24 24 24 24 24 24 24 24 24 24 24 24 48 1056"},
    };

    /**
     * No database is opened here; the first getWritableDatabase or getReadableDatabase call opens
     * the file and runs onCreate if the file does not exist yet.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // frequency and main_frame are TEXT columns, so a reader must parse them, as
        // PowerFragment.transmit does with Integer.parseInt.
        db.execSQL("CREATE TABLE remote (_id INTEGER PRIMARY KEY AUTOINCREMENT, fragment TEXT, "
                + "button_fragment TEXT, device TEXT, brand TEXT, frequency TEXT, main_frame TEXT)");
        db.execSQL("CREATE TABLE fragment_menu_name (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "remote_fragment TEXT, device TEXT)");
        db.execSQL("CREATE TABLE power (_id INTEGER PRIMARY KEY AUTOINCREMENT, fragment TEXT, "
                + "frequency TEXT, main_frame TEXT)");
        // Each CODES row must hold four entries in the order fragment, button_fragment, device,
        // main_frame, with the frame at index 3.
        for (String[] code : CODES) {
            ContentValues values = new ContentValues();
            values.put("fragment", code[0]);
            values.put("button_fragment", code[1]);
            values.put("device", code[2]);
            values.put("brand", BRAND);
            values.put("frequency", "40000");
            values.put("main_frame", code[3]);
            db.insert("remote", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The tables are dropped before onCreate because its CREATE TABLE statements have no IF
        // NOT EXISTS and would fail on tables that already exist.
        db.execSQL("DROP TABLE IF EXISTS remote");
        db.execSQL("DROP TABLE IF EXISTS fragment_menu_name");
        db.execSQL("DROP TABLE IF EXISTS power");
        onCreate(db);
    }

    /**
     * Saves a remote that the user marked as working.
     */
    public void saveRemote(String remoteFragment, String device) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("remote_fragment", remoteFragment);
        values.put("device", device);
        // No uniqueness is enforced, so saving the same remote twice gives two rows.
        db.insert("fragment_menu_name", null, values);
        // The connection is closed after each save, and the next call opens it again.
        db.close();
    }
}
