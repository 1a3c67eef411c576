/*
 * Builds an alert that cannot be cancelled, with one OK button. An optional Listener runs with the
 * dialog's context when OK is pressed.
 */
package com.norneno.presentation.base.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class MessageDialog {

    private Optional<Listener> listenerOptional = Optional.empty();
    private AlertDialog.Builder builder;

    public MessageDialog(Context context, int messageResId) {
        this(context, context.getString(messageResId));
    }

    public MessageDialog(Context context, String message) {
        // The button reads listenerOptional only when it is pressed, so setListener still works
        // after construction or after show.
        builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.message_dialog_ok, (dialog, which) -> listenerOptional.ifPresent(listener -> listener.onClick(context)));
    }

    public void setListener(Listener listener) {
        // Passing null removes a listener set earlier.
        this.listenerOptional = Optional.ofNullable(listener);
    }

    public void show() {
        // Each call creates and shows a new dialog from the same builder.
        builder.show();
    }

    public interface Listener {
        void onClick(Context context);
    }
}
