/*
 * Reports the empty-basket move to the menu as one fixed event name with a null value.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.Analytics;

public class EmptyScreenEvents {

    public static void goToMenuFromBasket(Context c) { Analytics.logEvent(c, "go_to_menu_from_basket", null); }
}
