/*
 * Drives the order-checkout screen: it gets the basket from the Globals application (or from saved
 * state after recreation), hands it to the PersonalInfoFragmentView, and turns that view's
 * callbacks into requests through norneNoController. A cash order goes straight to sendOrder,
 * while an online order first gets a transaction id from sendWebOrder and then opens a payment web
 * dialog. Each attempt shows the view's progress indicator, logs OrderEvents, and ends in a resend
 * prompt, a failure message or a success message. Confirming success clears the basket and
 * notifies the optional Listener to open the order history. In pickup mode, the pickup addresses
 * are loaded on every onStart before the form is built.
 */
package com.norneno.presentation.feature.personalinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.data.ws.response.PickupAddressesResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.data.ws.response.SendWebOrderResponse;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.background.ErrorLoadListener;
import com.norneno.domain.background.NorneNoEndpoint;
import com.norneno.presentation.base.dialog.MessageDialog;
import com.norneno.presentation.base.fragment.BaseFragment;
import com.norneno.presentation.feature.personalinfo.dialog.OrderWebViewDialog;
import com.norneno.presentation.feature.personalinfo.dialog.ResendingDialog;
import com.norneno.presentation.feature.personalinfo.fragmentview.PersonalInfoFragmentView;
import com.octo.android.robospice.persistence.exception.SpiceException;

import java.util.List;

public class PersonalInfoFragment extends BaseFragment {

    private static final String KEY_BASKET = "KEY_BASKET";
    private static final String EXTRA_PICKUP_MODE = "EXTRA_PICKUP_MODE";

    public static final String TAG = PersonalInfoFragment.class.getCanonicalName();

    /**
     * Stores the pickup flag in the arguments bundle, so onViewCreated can read it back and it
     * survives fragment recreation.
     */
    public static PersonalInfoFragment getInstance(boolean pickupModeActive) {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_PICKUP_MODE, pickupModeActive);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set in onViewCreated, which the fragment lifecycle runs before onStart and before any send
     * callback can use it.
     */
    private Basket basket;
    private PersonalInfoFragmentView personalInfoFragmentView;
    /**
     * Empty until setListener is called; a confirmed success then only clears the basket.
     */
    private Optional<Listener> listenerOptional = Optional.empty();
    private boolean isPickupModeActive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pers_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh start takes the basket from the Globals application. After recreation, the copy
        // written in onSaveInstanceState is read back instead.
        if (savedInstanceState == null) {
            basket = ((Globals) getActivity().getApplication()).getBasket();
        } else {
            basket = (Basket) savedInstanceState.getSerializable(KEY_BASKET);
        }

        // Without arguments, for example when the fragment is built with its constructor rather
        // than getInstance, pickup mode stays false.
        if (getArguments() != null) {
            isPickupModeActive = getArguments().getBoolean(EXTRA_PICKUP_MODE);
        }

        // The root of fragment_pers_info is cast here, so that layout's root must be a
        // PersonalInfoFragmentView or this throws ClassCastException.
        personalInfoFragmentView = (PersonalInfoFragmentView) view;
        personalInfoFragmentView.setListener(new PersonalInfoFragmentView.Listener() {

            @Override
            public void onBackClick() {
                getActivity().finish();
            }

            @Override
            public void onSendOrderRequest(String order) {
                sendOrderRequest(order);
            }

            @Override
            public void onSendWebOrderRequest(String order, Payment.UrlBack urlBack) {
                sendOrderWebRequest(order, urlBack);
            }
        });
    }

    /**
     * Online-payment path: the order string is posted, the returned transaction id builds the
     * payment page URL, and that page's callbacks decide between success and failure.
     */
    private void sendOrderWebRequest(String order, Payment.UrlBack urlBack) {
        personalInfoFragmentView.showProgress();

        OrderEvents.clickOrderingOnline(getActivity());

        norneNoController.sendWebOrder(order, new ErrorLoadListener<SendWebOrderResponse>(getActivity()) {
            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                OrderEvents.finishOrderFailure(getActivity());
                personalInfoFragmentView.hideProgress();
                // A SpiceException offers a retry with the same order and return URL; any other
                // exception only reports failure.
                if (exception instanceof SpiceException) {
                    showResendWebDialog(order, urlBack);
                } else {
                    showSentFailDialog();
                }
            }

            @Override
            public void onSuccess(SendWebOrderResponse answer) {
                // Opens the payment dialog before hiding progress; the final outcome is reported
                // later through the dialog's Listener, not here.
                showWebDialog(answer.getTransactionId(), urlBack);
                personalInfoFragmentView.hideProgress();
            }
        });
    }

    private void showResendWebDialog(String order, Payment.UrlBack urlBack) {
        ResendingDialog dialog = new ResendingDialog(getActivity());
        // The retry re-enters sendOrderWebRequest, so it shows progress again and logs
        // clickOrderingOnline in addition to clickResend.
        dialog.setListener(() -> {
            OrderEvents.clickResend(getActivity());
            sendOrderWebRequest(order, urlBack);
        });
        dialog.show();
    }

    private void showWebDialog(int transactionId, Payment.UrlBack urlBack) {
        NorneNoEndpoint norneNoEndpoint = new NorneNoEndpoint(getActivity());
        // For transaction id 42, this gives the endpoint's base URL followed by
        // "/payments/?transaction_id=42".
        String url = norneNoEndpoint.getUrl() + "/payments/?transaction_id=" + transactionId;
        OrderWebViewDialog dialog = OrderWebViewDialog.newInstance(url, urlBack, new OrderWebViewDialog.Listener() {
            @Override
            public void onAuthorizationFailed() {
                OrderEvents.finishOrderFailure(getActivity());
                showSentFailDialog();
            }

            @Override
            public void onAuthorizationCompleted() {
                OrderEvents.finishOrderSuccess(getActivity());
                showSentSuccessDialog();
            }
        });
        // On this path, the success or failure event is logged only from these dialog callbacks.
        dialog.showDialog(getFragmentManager());
    }

    /**
     * Cash path: a response that arrives successfully can still carry an error flag, which is
     * handled like a failure.
     */
    private void sendOrderRequest(String order) {
        personalInfoFragmentView.showProgress();

        OrderEvents.clickOrderingCash(getActivity());

        norneNoController.sendOrder(order, new ErrorLoadListener<SendOrderResponse>(getActivity()) {

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                OrderEvents.finishOrderFailure(getActivity());
                personalInfoFragmentView.hideProgress();
                if (exception instanceof SpiceException) {
                    showResendDialog(order);
                } else {
                    showSentFailDialog();
                }
            }

            @Override
            public void onSuccess(SendOrderResponse sendOrderResponse) {
                personalInfoFragmentView.hideProgress();
                if (sendOrderResponse.isError()) {
                    OrderEvents.finishOrderFailure(getActivity());
                    showSentFailDialog();
                } else {
                    OrderEvents.finishOrderSuccess(getActivity());
                    showSentSuccessDialog();
                }
            }
        });
    }

    private void showResendDialog(String order) {
        ResendingDialog dialog = new ResendingDialog(getActivity());
        dialog.setListener(() -> {
            OrderEvents.clickResend(getActivity());
            sendOrderRequest(order);
        });
        dialog.show();
    }

    private void showSentFailDialog() {
        MessageDialog dialog = new MessageDialog(getActivity(), R.string.personal_info_order_not_sent);
        dialog.show();
    }

    private void showSentSuccessDialog() {
        MessageDialog dialog = new MessageDialog(getActivity(), R.string.personal_info_order_sent);
        // Clears the basket and asks for the order history only when this dialog's listener fires,
        // not when the order succeeds.
        dialog.setListener(context -> {
            basket.clear();
            listenerOptional.ifPresent(Listener::onGoToOrderHistory);
        });
        dialog.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onViewCreated restore the basket after recreation, which requires Basket to be
        // Serializable.
        outState.putSerializable(KEY_BASKET, basket);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so each return to the screen reloads the addresses and rebuilds the
        // form through setPickupModeActive, replacing the previous form views.
        if (isPickupModeActive) {
            loadPickupAddresses();
        } else {
            // Delivery mode needs no addresses, so null is passed as the list.
            personalInfoFragmentView.setPickupModeActive(false, basket, null);
        }
    }

    private void loadPickupAddresses() {
        personalInfoFragmentView.showProgress();
        norneNoController.getPickupAddresses(new ErrorLoadListener<PickupAddressesResponse>(getActivity()) {

            @Override
            public void onFailure(Exception exception) {
                super.onFailure(exception);
                // In pickup mode a failed load leaves the form unbuilt; only the progress
                // indicator is hidden.
                personalInfoFragmentView.hideProgress();
            }

            @Override
            public void onSuccess(PickupAddressesResponse answer) {
                personalInfoFragmentView.hideProgress();
                List<PickupAddress> pickupAddresses = answer.getPickupAddresses();
                // With no pickup address the order can't be placed, so the message's listener
                // closes the activity.
                if (pickupAddresses.isEmpty()) {
                    showMessage(R.string.personal_info_not_address, context -> getActivity().finish());
                } else {
                    personalInfoFragmentView.setPickupModeActive(true, basket, pickupAddresses);
                }
            }
        });
    }

    private void showMessage(int textResId, MessageDialog.Listener listener) {
        MessageDialog dialog = new MessageDialog(getActivity(), textResId);
        dialog.setListener(listener);
        dialog.show();
    }

    public void setListener(Listener listener) {
        // Passing null removes the listener.
        this.listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {
        void onGoToOrderHistory();
    }
}
