/*
 * Shows a list of pickup addresses, as in a spinner, by putting each item's display text into a
 * single TextView inflated from the payment list-item layout. The same work is done for the
 * collapsed view and for the drop-down rows. A row view that the list passes back is reused, so
 * new views are inflated only when none is given.
 */
package com.norneno.presentation.feature.personalinfo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norneno.R;
import com.norneno.data.dto.PickupAddress;

import java.util.List;

public class PickupAddressesAdapter extends ArrayAdapter<PickupAddress> {

    public PickupAddressesAdapter(Context context, List<PickupAddress> pickupAddresses) {
        super(context, R.layout.list_item_payment, pickupAddresses);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parentView) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_payment, parentView, false);
        }

        // The cast requires the root of list_item_payment to be a TextView, since the row is used
        // directly as the label; a layout with any other root would throw ClassCastException here.
        TextView pickupAddressNameView = (TextView) convertView;
        PickupAddress value = getItem(position);
        pickupAddressNameView.setText(value.getShowingPickupAddress());

        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parentView) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.list_item_payment, parentView, false);
            // Only new drop-down rows get a transparent background. Recycled drop-down rows were
            // first inflated by this branch, so they already have it.
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        TextView pickupAddressNameView = (TextView) convertView;
        PickupAddress value = getItem(position);
        pickupAddressNameView.setText(value.getShowingPickupAddress());

        return convertView;
    }
}
