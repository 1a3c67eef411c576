/*
 * Builds the checkout form for a basket and turns the filled form into an order for a listener.
 * Calling populate fills the field group from the stored regional settings: subclass text fields,
 * a payment selector, an optional pre-order picker and a "change" field that is shown only for
 * cash. Each edit is written to the stored user at once. Pressing send validates the fields, saves
 * the user and checks opening hours or the pre-order time. The subclass then formats the order
 * string, which goes to the web or plain listener callback depending on the chosen payment.
 * Sending reads the field lists and payment set by populate.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.OrderEvents;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.db.dto.User;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.TextData;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.data.dto.settings.RegionalSettings;
import com.norneno.domain.Basket;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.domain.managers.OrderManager;
import com.norneno.domain.managers.TextDataManager;
import com.norneno.presentation.feature.personalinfo.model.TextDataModel;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelMapper;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsPersonalInfoView extends LinearLayout {

    /**
     * Kept as an Optional so that sending with no listener set does nothing; setListener(null)
     * clears it.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    private TextDataManager textDataManager = new TextDataManager();
    private DeliveryManager deliveryManager = new DeliveryManager();
    private User user;
    private Payment currentPaymentMethod;

    private PreOrderView preOrderView;
    private View cashTextDataView;
    protected LinearLayout fieldsGroup;
    protected OrderManager orderManager;
    /**
     * currFields and currValues are filled together by createTextFieldItem, one model and one view
     * per field keyed by name. A repeated name keeps both models in the list but replaces the
     * earlier view in the map.
     */
    private List<TextDataModel> currFields;
    private Map<TextDataModelName, PersonalTextFieldView> currValues;

    public AbsPersonalInfoView(Context context) {
        super(context);
        init();
    }

    public AbsPersonalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbsPersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(21)
    public AbsPersonalInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor. Because it runs inside the superclass constructor, an override
     * runs before the subclass's own field initializers.
     */
    @CallSuper
    protected void init() {
        inflate(getContext(), R.layout.personal_info_view, this);
        // Can be null when no user is stored; populate skips prefilling in that case.
        user = DataBaseHelper.getInstance(getContext()).getUserDao().getUser(getContext());
        fieldsGroup = findViewById(R.id.all_fields_group);

        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.send_order).setOnClickListener(this::onSendOrderClick);
    }

    void onSendOrderClick(View v) {
        if (textDataManager.checkInputDataFields(currFields, currValues)) {
            saveAllUserData();
            sendOrder();

        } else {
            ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(fieldsGroup,
                    getContext().getString(R.string.error_wrong_info),
                    Snackbar.LENGTH_SHORT);
            SnackBarManagers.show(extendedSnackBar.getSnackBar());
        }
    }

    private void sendOrder() {
        // The picker's date is sent only when the picker exists and is enabled; otherwise the
        // request gets null.
        if (listenerOptional != null && checkCorrectTime()) {
            sendOrderRequest(preOrderView != null && preOrderView.isEnabled() ? preOrderView.getCurrentDateTime() : null);
        }
    }

    /**
     * Returns true when the shop is open. When closed, it shows a message and returns false if
     * pre-orders are off or the picker is disabled; otherwise the picker's own time check decides.
     */
    private boolean checkCorrectTime() {
        boolean isCorrect = false;
        if (!deliveryManager.checkInNotWork(getContext())) {
            isCorrect = true;

        } else {
            RegionalSettings regionalSettings = DataBaseHelper.getInstance(getContext()).getSettingsDao().getRegionalSettings();
            if (!regionalSettings.getItems().isPreOrder()) {
                showMessage(R.string.general_close);

            } else if (!preOrderView.isEnabled()) {
                showMessage(R.string.error_wrong_pre_order);

            } else {
                isCorrect = preOrderView.checkCorrectTimePreOrder();
            }
        }
        return isCorrect;
    }

    private void showMessage(int messageId) {
        ExtendedSnackBar extendedSnackBar = new ExtendedSnackBar(this,
                getResources().getString(messageId),
                Snackbar.LENGTH_SHORT);
        SnackBarManagers.show(extendedSnackBar.getSnackBar());
    }

    private void sendOrderRequest(Calendar preOrderCalendar) {
        String order = getStringOrder(preOrderCalendar, currValues, currentPaymentMethod);
        // currentPaymentMethod is set by initPaymentsField, either the first payment or the one
        // picked in the selector.
        if (currentPaymentMethod.isWeb()) {
            listenerOptional.ifPresent(listener -> notifySendWebOrder(order, listener));

        } else {
            listenerOptional.ifPresent(listener -> notifySendOrderRequest(order, listener));
        }
    }

    /**
     * Web payments also pass the payment's return target to the listener.
     */
    void notifySendWebOrder(String order, Listener listener) {
        listener.onSendWebOrder(order, currentPaymentMethod.getUrlBack());
    }

    static void notifySendOrderRequest(String order, Listener listener) {
        listener.onSendOrderRequest(order);
    }

    private void saveAllUserData() {
        // The manager returns the user to store, which replaces the held one before it is
        // persisted.
        user = textDataManager.saveDataInUser(this.user, currValues, currFields);
        DataBaseHelper.getInstance(getContext()).getUserDao().addUser(getContext(), user);
    }

    public void populate(Basket basket, List<PickupAddress> addresses) {
        currFields = new ArrayList<>();
        currValues = new HashMap<>();
        // A fresh OrderManager per basket, available to subclasses for building the order.
        orderManager = new OrderManager(basket);
        RegionalSettings regionalSettings =
                DataBaseHelper.getInstance(getContext()).getSettingsDao().getRegionalSettings();

        // Without regional settings, the stored location and settings are cleared and no fields
        // are built, so the lists stay empty.
        if (regionalSettings == null) {
            SharedPrefUtil.clearLocationAndSettings(getContext());

        } else {
            // Resetting first lets populate run again without duplicating views or keeping the old
            // payment choice.
            fieldsGroup.removeAllViews();
            preOrderView = null;
            currentPaymentMethod = null;
            currFields.clear();
            currValues.clear();

            // The order matters: the change field reads currentPaymentMethod, so it must follow
            // initPaymentsField, and prefilling needs every field view to exist.
            addingFields(regionalSettings.getFields());
            initPaymentsField(regionalSettings);
            initPreOrderField(regionalSettings);
            initChangeField();
            if (user != null) {
                textDataManager.setDataInEditText(currValues, currFields, user);
            }

            updatePickupView(regionalSettings, addresses);
        }
    }

    /**
     * Inflated without attaching so the caller adds it to the group; the model and view are
     * registered for validation and prefill.
     */
    protected View createTextFieldItem(TextData textData, LinearLayout all, boolean isRequestFocus) {
        PersonalTextFieldView personalTextFieldView = (PersonalTextFieldView) LayoutInflater.from(getContext())
                .inflate(R.layout.list_item_pers, all, false);
        TextDataModel model = TextDataModelMapper.map(getContext(), textData);
        personalTextFieldView.populate(model, isRequestFocus, (TextDataModelName name, String value) -> {
            onTextFieldChanged(name, value);
        });
        currFields.add(model);
        currValues.put(model.getName(), personalTextFieldView);
        return personalTextFieldView;
    }

    /**
     * Every edit is persisted immediately, so this relies on a stored user being present.
     */
    void onTextFieldChanged(TextDataModelName name, String value) {
        user.setData(name, value);
        DataBaseHelper.getInstance(getContext()).getUserDao().addUser(getContext(), user);
    }

    private void initPaymentsField(RegionalSettings regionalSettings) {
        List<Payment> payments = regionalSettings.getPayments();
        // After populate's reset the payment is always null, so the first payment becomes the
        // default. For example, with [cash, card] cash is preselected and the change field is
        // shown. This needs at least one payment.
        if (payments.size() == 1 || currentPaymentMethod == null) {
            currentPaymentMethod = payments.get(0);
        }
        // The selector appears only for two or more payments. Picking one updates the payment,
        // logs the choice and toggles the change field, which initChangeField creates right after
        // this in populate.
        if (payments.size() > 1) {
            SelectedPaymentView selectedPaymentView = (SelectedPaymentView) LayoutInflater.from(getContext())
                    .inflate(R.layout.spinner_payment_method_view, fieldsGroup, false);
            selectedPaymentView.setPayments(payments);
            selectedPaymentView.setListener((Payment payment) -> {
                currentPaymentMethod = payment;
                OrderEvents.chosenPayment(getContext(), payment.getName());
                cashTextDataView.setVisibility(payment.isCash() ? VISIBLE : GONE);
            });
            fieldsGroup.addView(selectedPaymentView);
        }
    }

    private void initPreOrderField(RegionalSettings regionalSettings) {
        if (regionalSettings.getItems().isPreOrder()) {
            preOrderView = (PreOrderView) LayoutInflater.from(getContext())
                    .inflate(R.layout.pickers_pre_order_view, fieldsGroup, false);
            fieldsGroup.addView(preOrderView);
        }
    }

    /**
     * The optional "change" field never takes focus, and its visibility follows whether the
     * current payment is cash.
     */
    private void initChangeField() {
        TextData changeTextData = new TextData();
        changeTextData.setRequired(false);
        changeTextData.setName("change");
        cashTextDataView =
                createTextFieldItem(changeTextData, fieldsGroup, false);
        fieldsGroup.addView(cashTextDataView);
        cashTextDataView.setVisibility(currentPaymentMethod.isCash() ? VISIBLE : GONE);
    }

    public void setListener(Listener listener) {
        listenerOptional = Optional.ofNullable(listener);
    }

    /**
     * Subclasses build the order text from the field views, pre-order time (possibly null) and
     * payment.
     */
    protected abstract String getStringOrder(Calendar preOrderCalendar, Map<TextDataModelName, PersonalTextFieldView> currValues, Payment currentPaymentMethod);

    /**
     * Called last in populate, after the fields and prefill are done.
     */
    protected abstract void updatePickupView(RegionalSettings regionalSettings, List<PickupAddress> addresses);

    protected abstract void addingFields(List<TextData> fields);

    /**
     * Receives the finished order; the web variant also receives the payment's return target.
     */
    public interface Listener {
        void onSendOrderRequest(String order);

        void onSendWebOrder(String order, Payment.UrlBack urlBack);
    }
}
