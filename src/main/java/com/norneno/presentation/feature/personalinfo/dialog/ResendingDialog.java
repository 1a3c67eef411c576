/*
 * An alert offering to resend. Its positive button calls the listener's onResend if one is set,
 * and its negative button only closes the dialog.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.annimon.stream.Optional;
import com.norneno.R;

public class ResendingDialog extends AlertDialog {

    private Optional<Listener> listenerOptional = Optional.empty();

    public ResendingDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.personal_info_resend_message));
        setButton(BUTTON_POSITIVE, context.getString(R.string.personal_info_resend),
                (dialog, which) -> listenerOptional.ifPresent(Listener::onResend));
        // The cast selects the OnClickListener overload of setButton; null means the button simply
        // dismisses.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.personal_info_cancel), (OnClickListener) null);
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onResend();
    }
}
