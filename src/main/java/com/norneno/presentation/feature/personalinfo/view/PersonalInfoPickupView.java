/*
 * A form of personal details for pickup orders: it leaves out address fields, shows the pickup
 * address chooser and puts the chosen pickup address into the order string. The chooser is found
 * in init() after the base layout is inflated, is filled by updatePickupView() at the end of
 * populate(), and is read when the order is built.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.norneno.R;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonalInfoPickupView extends AbsPersonalInfoView {

    private static final String EXCLUDE_GROUP_NAME = "address";

    /**
     * Found in the layout inflated by the base init(); the address it holds goes into every order
     * this form builds.
     */
    protected PickupAddressItemView pickupAddressView;

    public PersonalInfoPickupView(Context context) {
        super(context);
    }

    public PersonalInfoPickupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoPickupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PersonalInfoPickupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init() {
        // super.init() must run first, because it inflates the layout that holds the pickup
        // address view.
        super.init();

        pickupAddressView = findViewById(R.id.personal_pickup_address);
    }

    @Override
    protected String getStringOrder(Calendar preOrderCalendar, Map<TextDataModelName, PersonalTextFieldView> currValues, Payment currentPaymentMethod) {
        // Unlike the delivery form, this passes the address currently held by the chooser.
        return orderManager.getOrder(getContext(), currValues, pickupAddressView.getCurrentPickupAddress(), currentPaymentMethod, preOrderCalendar);
    }

    @Override
    protected void updatePickupView(RegionalSettings regionalSettings, List<PickupAddress> addresses) {
        // Made visible on each populate(), before its address list is set.
        pickupAddressView.setVisibility(VISIBLE);
        pickupAddressView.populate(addresses);
    }

    @Override
    protected void addingFields(List<TextData> fields) {
        for (int i = 0; i < fields.size(); i++) {
            TextData textData = fields.get(i);
            // Fields of the "address" group are skipped, whatever their case. Focus goes to the
            // first field shown.
            if (!textData.getGroup().equalsIgnoreCase(EXCLUDE_GROUP_NAME)) {
                // Focus depends on the child count, not on i: with fields [address, name], name at
                // i = 1 is still the first child and gets focus, since populate() empties
                // fieldsGroup first.
                fieldsGroup.addView(createTextFieldItem(textData, fieldsGroup, fieldsGroup.getChildCount() == 0));
            }
        }
    }
}
