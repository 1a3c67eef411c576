/*
 * Pickup point: OrderManager sends its id as pickup_address_id, and the address text is for
 * display.
 */
package com.norneno.data.dto;

public class PickupAddress {

    private int id;
    private String address;

    public int getId() {
        return id;
    }

    public String getShowingPickupAddress() {
        return address;
    }
}
