/*
 * Static helpers that report ordering steps to Analytics.logEvent under fixed event names: payment
 * buttons, order result, resend, pickup or delivery choice. They hold no state.
 */
package com.norneno.analytics.eventprovider;

import android.content.Context;

import com.norneno.analytics.Analytics;

public class OrderEvents {

    public static void clickOrderingOnline(Context c) { Analytics.logEvent(c, "click_ordering_online", null); }

    public static void clickOrderingCash(Context c) { Analytics.logEvent(c, "click_ordering_cash", null); }

    public static void finishOrderFailure(Context c) { Analytics.logEvent(c, "finish_order_failure", null); }

    public static void finishOrderSuccess(Context c) { Analytics.logEvent(c, "finish_order_success", null); }

    public static void clickResend(Context c) { Analytics.logEvent(c, "click_resend", null); }

    public static void selectPickup(Context c) { Analytics.logEvent(c, "select_pickup", null); }

    public static void selectDelivery(Context c) { Analytics.logEvent(c, "select_delivery", null); }

    /**
     * Only this method and changePickupAddress pass a caller value. The others pass null, which
     * Analytics joins into its log line as the text "null".
     */
    public static void chosenPayment(Context c, String value) { Analytics.logEvent(c, "chosen_payment", value); }

    public static void changePickupAddress(Context c, String value) { Analytics.logEvent(c, "change_pickup_address", value); }
}
