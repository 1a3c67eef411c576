/*
 * Regional settings parsed by Gson and stored as JSON by SettingsDao: input field descriptions,
 * payment options, and the sums and times. A list missing from the JSON stays null.
 */
package com.norneno.data.dto.settings;

import com.norneno.data.dto.TextData;
import com.norneno.data.dto.delivery.Payment;

import java.util.List;

public class RegionalSettings {

    private List<TextData> fields;
    private List<Payment> payments;
    private SettingsItems items;

    public List<TextData> getFields() {
        return fields;
    }

    public List<Payment> getPayments() {
        return payments;
    }

    public SettingsItems getItems() {
        return items;
    }
}
