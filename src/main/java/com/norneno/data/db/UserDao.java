/*
 * Stores a User in the user table as one row per TextDataModelName, with the enum constant's name
 * as the primary key. addUser writes each non-null field, and getUser rebuilds a User from every
 * stored row.
 */
package com.norneno.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.norneno.data.db.dto.User;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

public class UserDao {

    private static final String TABLE = "user";

    private final DataBaseHelper helper;

    UserDao(DataBaseHelper helper) {
        this.helper = helper;
    }

    public User getUser(Context context) {
        User user = new User();
        Cursor cursor = helper.getReadableDatabase()
                .query(TABLE, new String[]{"name", "value"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            // valueOf throws IllegalArgumentException if a stored name matches no current enum
            // constant.
            user.setData(TextDataModelName.valueOf(cursor.getString(0)), cursor.getString(1));
        }
        cursor.close();
        return user;
    }

    public void addUser(Context context, User user) {
        SQLiteDatabase db = helper.getWritableDatabase();
        for (TextDataModelName name : TextDataModelName.values()) {
            String value = user.getData(name);
            // Null fields are skipped, not deleted, so a value saved earlier stays in the table.
            // replace overwrites the row that has the same name.
            if (value != null) {
                ContentValues values = new ContentValues();
                values.put("name", name.name());
                values.put("value", value);
                db.replace(TABLE, null, values);
            }
        }
    }
}
