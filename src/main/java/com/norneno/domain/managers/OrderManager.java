/*
 * Builds the JSON order text that NorneNoController's order calls send. It combines the basket,
 * the user's input fields, the chosen payment, and an optional pickup address and pre-order time.
 */
package com.norneno.domain.managers;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.PickupAddress;
import com.norneno.data.dto.delivery.Payment;
import com.norneno.domain.Basket;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PersonalTextFieldView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

public class OrderManager extends BaseManager {

    private final Basket basket;

    public OrderManager(Basket basket) {
        this.basket = basket;
    }

    public String getOrder(Context context, Map<TextDataModelName, PersonalTextFieldView> values,
                           PickupAddress pickupAddress, Payment payment, Calendar preOrder) {
        JsonArray cart = new JsonArray();
        // Adds one entry per cart item, with its food id, parameter id and the parameter's current
        // count.
        for (CartItem item : basket.getItems()) {
            JsonObject food = new JsonObject();
            food.addProperty("food_id", item.getFood().getId());
            food.addProperty("parameter_id", item.getParameter().getId());
            food.addProperty("count", item.getParameter().getCount());
            cart.add(food);
        }
        JsonObject fields = new JsonObject();
        for (Map.Entry<TextDataModelName, PersonalTextFieldView> entry : values.entrySet()) {
            // Keys are the enum constant names in lower case using Locale.US, so the device
            // language does not change them; for example, ABC_DEF becomes abc_def.
            fields.addProperty(entry.getKey().name().toLowerCase(Locale.US), entry.getValue().getText());
        }
        JsonObject order = new JsonObject();
        order.add("cart", cart);
        order.add("fields", fields);
        // payment is read with no null check, so it must be given.
        order.addProperty("payment_id", payment.getId());
        // A null pickupAddress or preOrder leaves its key out of the JSON entirely.
        if (pickupAddress != null) {
            order.addProperty("pickup_address_id", pickupAddress.getId());
        }
        if (preOrder != null) {
            // Formatted in the device's default time zone, for example 2 PM gives the day's date
            // followed by 14:00.
            order.addProperty("pre_order", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(preOrder.getTime()));
        }
        return order.toString();
    }
}
