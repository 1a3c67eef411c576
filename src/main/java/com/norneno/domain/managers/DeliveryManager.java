/*
 * Tells whether a time falls outside the opening hours stored in the regional settings. Both the
 * time and the hours are turned into minutes since midnight.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.settings.SettingsItems;

import java.util.Calendar;

public class DeliveryManager extends BaseManager {

    public boolean checkInNotWork(Context context) {
        return checkInNotWork(context, Calendar.getInstance());
    }

    public boolean checkInNotWork(Context context, Calendar time) {
        SettingsItems items = DataBaseHelper.getInstance(context).getSettingsDao().getRegionalSettings().getItems();
        int minutes = time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
        // Opening is inclusive and closing exclusive. With 10:00 to 22:00, both 09:59 and 22:00
        // count as outside, while 10:00 is inside. If closing is earlier than opening, every time
        // counts as outside.
        return minutes < toMinutes(items.getTimeOpen()) || minutes >= toMinutes(items.getTimeClose());
    }

    private static int toMinutes(String time) {
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
