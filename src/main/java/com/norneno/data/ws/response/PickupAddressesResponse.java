package com.norneno.data.ws.response;

import com.norneno.data.dto.PickupAddress;

import java.util.List;

/**
 * Response listing the pickup addresses. The list stays null if the JSON lacks it.
 */
public class PickupAddressesResponse extends BaseResponse {

    private List<PickupAddress> pickupAddresses;

    public List<PickupAddress> getPickupAddresses() {
        return pickupAddresses;
    }
}
