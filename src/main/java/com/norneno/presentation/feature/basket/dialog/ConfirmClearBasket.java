/*
 * Wraps a two-button alert asking whether to clear the basket and relays the clear and cancel
 * buttons to an optional listener. The listener may be set or replaced after construction, because
 * the button callbacks read it only when pressed.
 */
package com.norneno.presentation.feature.basket.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class ConfirmClearBasket {

    private final AlertDialog.Builder builder;
    private Optional<Listener> listenerOptional = Optional.empty();

    public ConfirmClearBasket(Context context) {
        builder = new AlertDialog.Builder(context)
                .setMessage(R.string.basket_clear_question)
                .setPositiveButton(R.string.basket_clear, (d, w) -> listenerOptional.ifPresent(Listener::onPositiveButtonClick))
                .setNegativeButton(android.R.string.cancel, (d, w) -> listenerOptional.ifPresent(Listener::onNegativeButtonClick));
    }

    public void setListener(Listener listener) {
        // Passing null removes the listener, so the buttons only close the dialog.
        listenerOptional = Optional.ofNullable(listener);
    }

    public void show() {
        builder.show();
    }

    public interface Listener {

        void onPositiveButtonClick();

        void onNegativeButtonClick();
    }
}
