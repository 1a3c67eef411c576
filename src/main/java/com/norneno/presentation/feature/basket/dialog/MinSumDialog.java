/*
 * Builds an alert telling the user the basket sum is below the minimum for the chosen mode,
 * offering a way back to the menu or a close button. The message picks the pickup or delivery
 * string and fills it with that mode's minimum from SumManager and the current basket sum. Both
 * values are read once, at construction, so a dialog built earlier does not follow later basket
 * changes. Button callbacks read the listener only when pressed.
 */
package com.norneno.presentation.feature.basket.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.SumManager;

public class MinSumDialog {

    private final AlertDialog.Builder builder;
    private Optional<Listener> listenerOptional = Optional.empty();

    public MinSumDialog(Context context, Basket basket, boolean pickup) {
        builder = new AlertDialog.Builder(context)
                .setMessage(context.getString(pickup ? R.string.basket_min_sum_pickup : R.string.basket_min_sum_delivery,
                        SumManager.getMinSum(context, pickup), basket.getSum()))
                .setPositiveButton(R.string.basket_go_to_menu, (d, w) -> listenerOptional.ifPresent(Listener::onGoMenu))
                .setNegativeButton(R.string.basket_close, (d, w) -> listenerOptional.ifPresent(Listener::onCloseDialog));
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public void show() {
        builder.show();
    }

    public interface Listener {

        void onGoMenu();

        void onCloseDialog();
    }
}
