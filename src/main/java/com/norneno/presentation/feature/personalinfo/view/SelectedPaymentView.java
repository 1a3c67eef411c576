/*
 * A spinner listing payment options by name and reporting the Payment behind a selection to an
 * optional listener. The list given to setPayments is kept and indexed by spinner position on each
 * selection.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.delivery.Payment;

import java.util.ArrayList;
import java.util.List;

public class SelectedPaymentView extends Spinner {

    private Optional<Listener> listenerOptional = Optional.empty();

    public SelectedPaymentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPayments(List<Payment> payments) {
        List<String> names = new ArrayList<>();
        for (Payment payment : payments) {
            names.add(payment.getName());
        }
        // Names are added in list order, so spinner position n corresponds to payments.get(n).
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.list_item_payment, names));
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // The listener is read at selection time, so one set after setPayments still
                // receives later selections.
                listenerOptional.ifPresent(listener -> listener.onSelected(payments.get(position)));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onSelected(Payment payment);
    }
}
