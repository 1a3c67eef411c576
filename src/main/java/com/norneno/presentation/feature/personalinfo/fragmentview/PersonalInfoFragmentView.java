/*
 * Root layout of the checkout screen: it holds a progress overlay and a content container, and
 * swaps in either the pickup form or the delivery form. The hosting fragment calls
 * setPickupModeActive to build a form. That form's send callbacks and the toolbar's navigation
 * click are forwarded to the one Listener given to setListener. The child views are bound in
 * onFinishInflate, so this view must be inflated from a layout containing personal_toolbar,
 * progress_view and personal_content before any other method is used.
 */
package com.norneno.presentation.feature.personalinfo.fragmentview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.domain.Basket;
import com.norneno.presentation.feature.personalinfo.view.AbsPersonalInfoView;
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoPickupView;
import com.norneno.presentation.feature.personalinfo.view.PersonalInfoView;

import java.util.List;

public class PersonalInfoFragmentView extends RelativeLayout {
    
    /**
     * Package-private and empty by default; with no listener, toolbar clicks and send requests are
     * dropped.
     */
    Optional<Listener> listenerOptional = Optional.empty();
    private View progressView;
    private LinearLayout content;

    public PersonalInfoFragmentView(Context context) {
        super(context);
    }

    public PersonalInfoFragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PersonalInfoFragmentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PersonalInfoFragmentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Toolbar toolbar = findViewById(R.id.personal_toolbar);
        // The lambda reads listenerOptional at click time, so a listener set after inflation is
        // still reached.
        toolbar.setNavigationOnClickListener((v) -> listenerOptional.ifPresent(Listener::onBackClick));

        progressView = findViewById(R.id.progress_view);
        content = findViewById(R.id.personal_content);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    public void setListener(Listener listener) {
        this.listenerOptional = Optional.ofNullable(listener);
    }

    /**
     * Each call creates a new form, logs selectPickup or selectDelivery, and replaces the
     * container's children, so repeated calls swap forms instead of stacking them. In delivery
     * mode, pickupAddresses may be null and is passed unchanged to populate.
     */
    public void setPickupModeActive(boolean pickupModeActive, Basket basket, List<PickupAddress> pickupAddresses) {
        AbsPersonalInfoView personalInfoView;
        if (pickupModeActive) {
            personalInfoView = new PersonalInfoPickupView(getContext());
            OrderEvents.selectPickup(getContext());
        } else {
            personalInfoView = new PersonalInfoView(getContext());
            OrderEvents.selectDelivery(getContext());
        }
        // Bridges the form's own Listener to this view's Listener; onSendWebOrder becomes
        // onSendWebOrderRequest.
        personalInfoView.setListener(new AbsPersonalInfoView.Listener() {
            @Override
            public void onSendOrderRequest(String order) {
                listenerOptional.ifPresent(listener -> listener.onSendOrderRequest(order));
            }

            @Override
            public void onSendWebOrder(String order, Payment.UrlBack urlBack) {
                listenerOptional.ifPresent(listener -> listener.onSendWebOrderRequest(order, urlBack));
            }
        });
        content.removeAllViews();
        content.addView(personalInfoView);
        // The form is populated only after it has been added to the container.
        personalInfoView.populate(basket, pickupAddresses);
    }

    public interface Listener {
        void onBackClick();

        void onSendOrderRequest(String order);

        void onSendWebOrderRequest(String order, Payment.UrlBack urlBack);
    }
}
