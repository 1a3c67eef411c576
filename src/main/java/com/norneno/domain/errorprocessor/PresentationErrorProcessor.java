/*
 * Turns a thrown error into a message dialog on the held activity, after logging it. processError
 * logs the cause if there is one, otherwise the throwable itself, then picks a branch by exception
 * type. Each branch shows a MessageDialog whose listener decides what happens next: finishing the
 * activity, clearing the shared basket, reopening MainActivity at the menu, opening the store page
 * for this app, or nothing. The activity is held only through a WeakReference, and every helper
 * calls get() again at the moment it runs. A throwable matching none of the listed types is logged
 * but shows no dialog.
 */
package com.norneno.domain.errorprocessor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.norneno.R;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.domain.Globals;
import com.norneno.domain.exception.CartNotArrayException;
import com.norneno.domain.exception.ChainNotWorkException;
import com.norneno.domain.exception.ClientExistException;
import com.norneno.domain.exception.ClientNoFoundException;
import com.norneno.domain.exception.ConnectionException;
import com.norneno.domain.exception.DebugErrorException;
import com.norneno.domain.exception.DeprecatedApiException;
import com.norneno.domain.exception.DeviceBlockedException;
import com.norneno.domain.exception.FindItemException;
import com.norneno.domain.exception.FindLocationException;
import com.norneno.domain.exception.InfoDeliveryException;
import com.norneno.domain.exception.UnknownException;
import com.norneno.domain.exception.WorkTimeException;
import com.norneno.domain.managers.CrashlyticsManager;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.feature.main.activity.MainActivity;

import java.lang.ref.WeakReference;

public class PresentationErrorProcessor implements IErrorProcessor {

    /**
     * Held weakly so this processor does not keep the activity from being collected.
     */
    private WeakReference<Activity> activityWeakReference;

    /**
     * Shared listener for errors the screen cannot recover from; it finishes whatever activity the
     * reference holds when the dialog fires, not the context the dialog passes in.
     */
    private MessageDialog.Listener finishListener = context -> activityWeakReference.get().finish();

    public PresentationErrorProcessor(Activity activity) {
        this.activityWeakReference = new WeakReference<>(activity);
    }

    @Override
    public void processError(Throwable throwable) {
        // A wrapped error is logged by its cause so the log shows the underlying failure, while
        // the dialog choice below still uses the outer throwable's type.
        if (throwable.getCause() != null) {
            CrashlyticsManager.logThrowable(throwable.getCause());
        } else {
            CrashlyticsManager.logThrowable(throwable);
        }
        // The chain is tested top to bottom and stops at the first match, so if one listed type
        // extends another, the subtype must come first to get its own message.
        if (throwable instanceof DeviceBlockedException) {
            processUserBlocked();
        } else if (throwable instanceof ChainNotWorkException) {
            showMessageDialog(R.string.error_firm_off, finishListener);
        } else if (throwable instanceof DebugErrorException) {
            processDebugErrorException((DebugErrorException) throwable);
        } else if (throwable instanceof DeprecatedApiException) {
            processNotSupportApi();
        } else if (throwable instanceof FindItemException) {
            // Clears the application-wide basket kept in Globals once the dialog listener fires.
            showMessageDialog(R.string.error_find_item, context -> ((Globals)activityWeakReference.get().getApplication()).getBasket().clear());
        } else if (throwable instanceof FindLocationException) {
            // Sends the user to MainActivity on the menu item, using the context the dialog hands
            // to its listener.
            showMessageDialog(R.string.error_find_district_branch, context -> {
                MainActivity.startActivity(context, TYPE_ITEM.MENU);
            });
        } else if (throwable instanceof ClientNoFoundException) {
            showMessageDialog(R.string.error_find_client, finishListener);
        } else if (throwable instanceof InfoDeliveryException) {
            processInfoDelivery();
        } else if (throwable instanceof CartNotArrayException) {
            showMessageDialog(R.string.error_cart_not_array, context -> ((Globals)activityWeakReference.get().getApplication()).getBasket().clear());
        } else if (throwable instanceof ClientExistException) {
            // Empty listener: the dialog only informs and leaves the screen as it is.
            showMessageDialog(R.string.error_client_exist, context -> {});
        } else if (throwable instanceof WorkTimeException) {
            showMessageDialog(R.string.error_work_time, finishListener);
        } else if (throwable instanceof ConnectionException) {
            showMessageDialog(R.string.error_connection, context -> {});
        } else if (throwable instanceof UnknownException) {
            showMessageDialog(R.string.error_unknown, finishListener);
        }
    }

    private void processUserBlocked() {
        Context context = activityWeakReference.get();
        // The string resource is a format pattern whose placeholder is filled with the stored user
        // id.
        String message = String.format(
                context.getString(R.string.error_user_blocked),
                SharedPrefUtil.getUserId(context));
        showMessageDialog(message, finishListener);
    }

    private void processDebugErrorException(DebugErrorException throwable) {
        String message = String.format(
                activityWeakReference.get().getString(R.string.error_debug),
                throwable.getMessage());
        showMessageDialog(message, finishListener);
    }

    private void processNotSupportApi() {
        // After the dialog, opens the store page for this app's package; nothing happens if the
        // package name is empty.
        showMessageDialog(R.string.error_not_support_api, context -> {
            String packName = activityWeakReference.get().getPackageName();
            if (!TextUtils.isEmpty(packName)) {
                openGooglePlay(packName);
            }
        });
    }

    private void processInfoDelivery() {
        Context context = activityWeakReference.get();
        // Branch id and district id are passed in that order, so the resource's placeholders must
        // expect them in the same order.
        String message = String.format(
                context.getString(R.string.error_info_delivery),
                SharedPrefUtil.getBranchId(context),
                SharedPrefUtil.getDistrictId(context));
        showMessageDialog(message, cont -> {
            MainActivity.startActivity(cont, TYPE_ITEM.MENU);
        });
    }


    private void openGooglePlay(@NonNull String packName) {
        try {
            String url = "https://play.google.com/store/apps/details?id=" + packName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            activityWeakReference.get().startActivity(intent);
        } catch (Exception e) {
            CrashlyticsManager.logThrowable(e);
            Toast.makeText(activityWeakReference.get(), R.string.error_not_found_application, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The two overloads differ only in where the text comes from, a resource id here and a
     * formatted string below; both set the listener before show().
     */
    private void showMessageDialog(int stringResId, MessageDialog.Listener listener) {
        MessageDialog messageDialog = new MessageDialog(activityWeakReference.get(), stringResId);
        messageDialog.setListener(listener);
        messageDialog.show();
    }

    private void showMessageDialog(String message, MessageDialog.Listener listener) {
        MessageDialog messageDialog = new MessageDialog(activityWeakReference.get(), message);
        messageDialog.setListener(listener);
        messageDialog.show();
    }
}
