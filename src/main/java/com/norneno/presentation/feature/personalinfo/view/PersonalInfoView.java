/*
 * A form of personal details for delivery orders: every configured field is shown and the order
 * string is built with a null pickup address. It supplies only the three steps the base class
 * leaves open; validation and sending stay in the base class.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PersonalInfoView extends AbsPersonalInfoView {

    public PersonalInfoView(Context context) {
        super(context);
    }

    public PersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Does nothing, so for this form populate() ends once the user's values are filled in.
     */
    @Override
    protected void updatePickupView(RegionalSettings regionalSettings, List<PickupAddress> addresses) {
        //для самовывоза
    }

    @Override
    protected String getStringOrder(Calendar preOrderCalendar, Map<TextDataModelName, PersonalTextFieldView> currValues, Payment currentPaymentMethod) {
        // null stands for no pickup address, as this form has no chooser.
        return orderManager.getOrder(getContext(), currValues, null, currentPaymentMethod, preOrderCalendar);
    }

    @Override
    protected void addingFields(List<TextData> fields) {
        for (int i = 0; i < fields.size(); i++) {
            TextData textData = fields.get(i);
            // Focus goes to index 0, which is also the first child, because populate() empties
            // fieldsGroup before this runs.
            fieldsGroup.addView(createTextFieldItem(textData, fieldsGroup, i == 0));
        }
    }
}
