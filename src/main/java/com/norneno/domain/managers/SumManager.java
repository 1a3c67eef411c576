/*
 * Checks the basket sum against the minimum for pickup or for delivery, read from the stored
 * regional settings.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.settings.SettingsItems;
import com.norneno.domain.Basket;

public class SumManager extends BaseManager {

    public boolean checkMinSum(Context context, Basket basket, boolean pickup) {
        // Equal counts as enough: a sum of 500 against a minimum of 500 passes.
        return basket.getSum() >= getMinSum(context, pickup);
    }

    public static int getMinSum(Context context, boolean pickup) {
        // Depends on settings having been saved, since getRegionalSettings returns null for an
        // empty table.
        SettingsItems items = DataBaseHelper.getInstance(context).getSettingsDao().getRegionalSettings().getItems();
        return pickup ? items.getMinSumPickup() : items.getMinSumDelivery();
    }
}
