/*
 * SQLite helper for the single "norneno.db" database at schema version 1, with a name/value user
 * table and a settings table of JSON rows. getInstance keeps one helper per application context,
 * and the DAO getters hand out fresh DAOs bound to it.
 */
package com.norneno.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static DataBaseHelper instance;

    private final Context context;

    /**
     * Remade when the application changes: each Robolectric test has a fresh one.
     */
    public static synchronized DataBaseHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compares by reference, so only a different Application object replaces the helper.
        if (instance == null || instance.context != app) {
            instance = new DataBaseHelper(app);
        }
        return instance;
    }

    private DataBaseHelper(Context context) {
        super(context, "norneno.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user(name TEXT PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE settings(id INTEGER PRIMARY KEY, json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public UserDao getUserDao() {
        // Each call returns a new DAO that shares this helper and its database connection.
        return new UserDao(this);
    }

    public SettingsDao getSettingsDao() {
        return new SettingsDao(this);
    }
}
