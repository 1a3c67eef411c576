/*
 * Static helpers that report basket dialog actions, such as the minimum-sum dialog and the
 * clear-basket dialog, to Analytics.logEvent. Each sends a fixed event name and a null value, and
 * none keeps state, so callers may use them in any order.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.Analytics;

public class BasketEvents {

    public static void showMinSumDialog(Context c) { Analytics.logEvent(c, "show_min_sum_dialog", null); }

    public static void goToMenuFromMinSumDialog(Context c) { Analytics.logEvent(c, "go_to_menu_from_min_sum_dialog", null); }

    public static void closeMinSumDialog(Context c) { Analytics.logEvent(c, "close_min_sum_dialog", null); }

    public static void showingClearBasketDialog(Context c) { Analytics.logEvent(c, "showing_clear_basket_dialog", null); }

    public static void clearBasketPositive(Context c) { Analytics.logEvent(c, "clear_basket_positive", null); }

    public static void clearBasketNegative(Context c) { Analytics.logEvent(c, "clear_basket_negative", null); }
}
