/*
 * Reports adding and removing a food item in the basket through Analytics.logEvent, each under a
 * fixed event name with a null value.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.Analytics;

public class FoodItemEvents {

    public static void addFoodItemInBasket(Context c) { Analytics.logEvent(c, "add_food_item_in_basket", null); }

    public static void removeFoodItemInBasket(Context c) { Analytics.logEvent(c, "remove_food_item_in_basket", null); }
}
