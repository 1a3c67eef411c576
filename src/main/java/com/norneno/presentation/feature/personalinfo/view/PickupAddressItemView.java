/*
 * Shows the pickup address for an order and holds the one currently chosen. With exactly one
 * address it shows that address as text; with any other count it shows a spinner, records the
 * address at each selected position and logs the change. Child views are found in onFinishInflate,
 * so populate() works only after inflation has finished and not in the layout editor.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;
import com.norneno.presentation.feature.personalinfo.adapter.PickupAddressesAdapter;

import java.util.List;

public class PickupAddressItemView extends LinearLayout {

    private TextView pickupAddressText;
    private Spinner spinnerAddresses;
    private PickupAddressesAdapter adapter;
    /**
     * Set directly for a single address or by the spinner callback; read by the pickup form when
     * it builds the order.
     */
    private PickupAddress currentPickupAddress;

    public PickupAddressItemView(Context context) {
        super(context);
    }

    public PickupAddressItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PickupAddressItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PickupAddressItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // In the layout editor the title is not set and the child fields stay null.
        if (!isInEditMode()) {
            ((TextView) findViewById(R.id.pickup_address_title)).setText(R.string.personal_info_address_pickup);
            pickupAddressText = findViewById(R.id.pickup_address_text);
            spinnerAddresses = findViewById(R.id.pickup_address_choose);
        }
    }

    public void populate(List<PickupAddress> pickupAddresses) {
        // The adapter is built on every call but used only by the spinner branch.
        adapter = new PickupAddressesAdapter(getContext(), pickupAddresses);

        // e.g. one address shows text only; two or more, or an empty list, go to the spinner.
        if (pickupAddresses.size() == 1) {
            onlyAddress(pickupAddresses.get(0));

        } else {
            notOnlyAddress(pickupAddresses);
        }
    }

    private void onlyAddress(PickupAddress address) {
        // Only the text view is made visible; the spinner's visibility is not changed here.
        pickupAddressText.setVisibility(VISIBLE);
        currentPickupAddress = address;
        pickupAddressText.setText(address.getShowingPickupAddress());
    }

    private void notOnlyAddress(List<PickupAddress> pickupAddresses) {
        spinnerAddresses.setVisibility(VISIBLE);
        spinnerAddresses.setAdapter(adapter);
        spinnerAddresses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // position indexes the same list the adapter was built from, so the selected row
                // maps straight to its address.
                currentPickupAddress = pickupAddresses.get(position);
                // Analytics receive the position as a string, not the address itself.
                OrderEvents.changePickupAddress(getContext(), String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public PickupAddress getCurrentPickupAddress() {
        return currentPickupAddress;
    }
}
