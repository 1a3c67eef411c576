/*
 * Keeps the regional settings as one Gson-serialized JSON row in the settings table.
 * saveRegionalSettings overwrites row id 1, getRegionalSettings reads it back, and clear deletes
 * it.
 */
package com.norneno.data.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.norneno.data.dto.settings.RegionalSettings;

public class SettingsDao {

    private static final String TABLE = "settings";

    private final DataBaseHelper helper;

    SettingsDao(DataBaseHelper helper) {
        this.helper = helper;
    }

    public RegionalSettings getRegionalSettings() {
        Cursor cursor = helper.getReadableDatabase()
                .query(TABLE, new String[]{"json"}, null, null, null, null, null);
        // Only the first row is read, and an empty table, for example after clear, yields null.
        RegionalSettings settings = cursor.moveToFirst() ? new Gson().fromJson(cursor.getString(0), RegionalSettings.class) : null;
        cursor.close();
        return settings;
    }

    public void saveRegionalSettings(RegionalSettings regionalSettings) {
        ContentValues values = new ContentValues();
        // With a fixed id of 1, replace overwrites the earlier row instead of adding a second one.
        values.put("id", 1);
        values.put("json", new Gson().toJson(regionalSettings));
        helper.getWritableDatabase().replace(TABLE, null, values);
    }

    public void clear() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }
}
