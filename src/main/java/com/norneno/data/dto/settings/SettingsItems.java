/*
 * Regional limits: the pre-order flag, the minimum basket sums for delivery and pickup that
 * SumManager checks, and the opening and closing times as hours:minutes text that DeliveryManager
 * parses.
 */
package com.norneno.data.dto.settings;

public class SettingsItems {

    private boolean preOrder;
    private int minSumDelivery;
    private int minSumPickup;
    private String timeOpen;
    private String timeClose;

    public boolean isPreOrder() {
        return preOrder;
    }

    public int getMinSumDelivery() {
        return minSumDelivery;
    }

    public int getMinSumPickup() {
        return minSumPickup;
    }

    public String getTimeOpen() {
        return timeOpen;
    }

    public String getTimeClose() {
        return timeClose;
    }
}
