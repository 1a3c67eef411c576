/*
 * Reads and writes a few integer ids and the stored app version code in the private "norneno"
 * SharedPreferences file. clearLocationAndSettings also empties the settings table through
 * DataBaseHelper. Each call looks the file up again through prefs, so nothing is cached here.
 */
package com.norneno.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.norneno.data.db.DataBaseHelper;

public class SharedPrefUtil {

    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_BRANCH_ID = "KEY_BRANCH_ID";
    public static final String KEY_DISTRICT_ID = "KEY_DISTRICT_ID";
    public static final String KEY_VERSION_CODE = "KEY_VERSION_CODE";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("norneno", Context.MODE_PRIVATE);
    }

    public static int getUserId(Context context) {
        // Each getter returns 0 for a key that was never stored. NorneNoRequest sends these ids
        // unchanged as query parameters.
        return prefs(context).getInt(KEY_USER_ID, 0);
    }

    public static int getBranchId(Context context) {
        return prefs(context).getInt(KEY_BRANCH_ID, 0);
    }

    public static int getDistrictId(Context context) {
        return prefs(context).getInt(KEY_DISTRICT_ID, 0);
    }

    public static int getVersionCode(Context context) {
        return prefs(context).getInt(KEY_VERSION_CODE, 0);
    }

    public static void setVersionCode(Context context, int versionCode) {
        prefs(context).edit().putInt(KEY_VERSION_CODE, versionCode).apply();
    }

    public static void clearLocationAndSettings(Context context) {
        // apply() saves to disk in the background, but reads through prefs see the removal at
        // once; the settings table is cleared in the same call.
        prefs(context).edit().remove(KEY_BRANCH_ID).remove(KEY_DISTRICT_ID).apply();
        DataBaseHelper.getInstance(context).getSettingsDao().clear();
    }
}
