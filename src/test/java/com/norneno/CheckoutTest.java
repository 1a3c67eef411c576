/*
 * Drives the order form of PersonalInfoActivity under Robolectric against the stub server
 * inherited from AppTest. Each test goes through open, fills the first rows by position with send,
 * and reads the outcome from one of three places: a snackbar, a dialog read through message and
 * press, or the JSON body the stub recorded, read through sentOrder. Row counts and positions
 * change with the branch settings, so setLocation calls come before open.
 */
package com.norneno;

import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.google.gson.JsonObject;
import com.norneno.data.db.*;
import com.norneno.data.db.dto.User;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;
import com.norneno.presentation.feature.personalinfo.dialog.OrderWebViewDialog;
import com.norneno.presentation.feature.personalinfo.model.TextDataModelName;
import com.norneno.presentation.feature.personalinfo.view.PreOrderView;
import com.norneno.stub.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.*;
import java.util.Scanner;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {

    private ActivityController<PersonalInfoActivity> controller;
    private PersonalInfoActivity activity;

    /**
     * Settings are loaded before the activity exists because the asserted row counts depend on
     * them. The activity is then built from the intent that startActivity recorded on a real
     * MainActivity, so the pickup flag arrives as the app passes it.
     */
    private void open(boolean pickup) {
        loadSettings();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        PersonalInfoActivity.startActivity(main, pickup);
        // setup runs create through resume, so the rows are in place on return. The controller is
        // kept for the save-and-restore in the rotation test.
        controller = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    private ViewGroup fields() {
        return activity.findViewById(R.id.all_fields_group);
    }

    /**
     * A row without a pers_item_text view gives null here.
     */
    private EditText field(int index) {
        return fields().getChildAt(index).findViewById(R.id.pers_item_text);
    }

    /**
     * Fills rows 0 to requiredFields - 1 with "v0", "v1" and so on, so a value seen on the server
     * tells which row it came from: send(2) puts "v1" in row 1, which the pickup test finds as the
     * phone. Rows past the count keep their text, which is how a required row is left blank.
     */
    private void send(int requiredFields) {
        for (int i = 0; i < requiredFields; i++) {
            field(i).setText("v" + i);
        }
        activity.findViewById(R.id.send_order).performClick();
    }

    private void sendAndCheckSnackbar(int requiredFields, int messageId) {
        send(requiredFields);
        // The snackbar text view exists only once a snackbar is shown, so this also waits for the
        // click to be handled.
        waitFor(() -> activity.findViewById(R.id.snackbar_text) != null);
        assertEquals(activity.getString(messageId), ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString());
        // This only proves that no order had reached the stub by the time the snackbar appeared.
        assertTrue(server.getOrders().isEmpty());
    }

    /** A view of the pickup form, which is built once the addresses have come. */
    private View loaded(int id) {
        waitFor(() -> activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE);
        return activity.findViewById(id);
    }

    private JsonObject sentOrder() {
        // Waits for exactly one recorded order; a second one would keep the condition false, so
        // tests using this send one order per stub instance.
        waitFor(() -> server.getOrders().size() == 1);
        return server.getOrders().get(0);
    }

    @Test
    public void deliveryFormFollowsTheSettingsAndStoresEdits() {
        // The name is stored in the user table before the activity exists, so row 0 must come up
        // prefilled from the database.
        UserDao users = DataBaseHelper.getInstance(app).getUserDao();
        User user = users.getUser(app);
        user.setData(TextDataModelName.NAME, "Ann");
        users.addUser(app, user);
        open(false);
        // Nine rows with these settings: the pre-order row sits at index 7, and row 8 is hidden by
        // picking entry 1 of the spinner at row 6, the same entry payOnline picks to pay on the
        // web.
        assertEquals(9, fields().getChildCount());
        assertEquals("Ann", field(0).getText().toString());
        assertTrue(fields().getChildAt(7) instanceof PreOrderView);
        View change = fields().getChildAt(8);
        assertEquals(View.VISIBLE, change.getVisibility());
        ((Spinner) fields().getChildAt(6)).setSelection(1);
        waitFor(() -> change.getVisibility() == View.GONE);
        // No send follows, so the edit alone must reach the user table.
        field(1).setText("555");
        assertEquals("555", users.getUser(app).getData(TextDataModelName.PHONE));
    }

    @Test
    public void closedShopWithoutPreOrderSendsNothing() {
        // In the stub's data branch 2 is always closed and has no pre-order, so only three rows
        // appear and sending must stop at the closed-shop snackbar.
        setLocation(2, 20, 7);
        open(false);
        assertEquals(3, fields().getChildCount());
        sendAndCheckSnackbar(2, R.string.general_close);
    }

    @Test
    public void emptyRequiredFieldStopsTheOrder() {
        // Three filled rows out of the four a valid order needs leave a required row empty.
        open(false);
        sendAndCheckSnackbar(3, R.string.error_wrong_info);
    }

    @Test
    public void pickupOrderGoesWithTheChosenAddress() {
        // A non-empty cart is needed; the stub answers an empty one with error true and stores
        // nothing.
        fillBasket();
        open(true);
        Spinner addresses = (Spinner) loaded(R.id.pickup_address_choose);
        // Six rows once the addresses have loaded; entry 1 of the address list must be sent as
        // pickup_address_id 2.
        assertEquals(6, fields().getChildCount());
        addresses.setSelection(1);
        send(2);
        JsonObject order = sentOrder();
        assertEquals(2, order.get("pickup_address_id").getAsInt());
        assertEquals("v1", order.getAsJsonObject("fields").get("phone").getAsString());
        assertEquals(activity.getString(R.string.personal_info_order_sent), message());
        // Confirming must empty the basket, open MainActivity on its order-history screen and
        // finish this activity.
        press(BUTTON_POSITIVE);
        assertTrue(app.getBasket().isEmpty());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(main.getString(R.string.title_order_history), main.getTitle().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickupWithOneAddressShowsItAsText() {
        // Branch 2 has a single pickup address, so a text view shows it instead of a spinner.
        setLocation(2, 20, 7);
        open(true);
        assertEquals("Lake rd. 7", ((TextView) loaded(R.id.pickup_address_text)).getText().toString());
    }

    @Test
    public void pickupWithoutAddressesCloses() {
        // Branch 3 has no pickup addresses, so a dialog appears and confirming it finishes the
        // activity.
        setLocation(3, 30, 7);
        open(true);
        assertEquals(activity.getString(R.string.personal_info_not_address), message());
        press(BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorFlagShowsOrderNotSent() {
        // No fillBasket here, so the cart is sent empty; the stub answers that with error true,
        // which must show as the not-sent dialog.
        open(false);
        send(4);
        assertEquals(activity.getString(R.string.personal_info_order_not_sent), message());
    }

    /** Plays the browser: fetches the payment page, follows its link and hands the redirect to the dialog. */
    private void payOnline(String link, int messageId) throws Exception {
        fillBasket();
        open(false);
        ((Spinner) fields().getChildAt(6)).setSelection(1);
        send(4);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(OrderWebViewDialog.TAG) != null);
        DialogFragment payment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(OrderWebViewDialog.TAG);
        WebView webView = payment.getDialog().findViewById(R.id.order_web_view);
        // The \A delimiter matches only at the start of input, so next returns the whole page.
        String page = new Scanner(new URL(shadowOf(webView).getLastLoadedUrl()).openStream()).useDelimiter("\\A").next();
        // The regex keeps only the href that starts with link and resolves it against the loaded
        // page URL; if nothing matches, replaceAll returns the page unchanged.
        HttpURLConnection connection = (HttpURLConnection) new URL(new URL(shadowOf(webView).getLastLoadedUrl()),
                page.replaceAll("(?s).*href=\"(" + link + "[^\"]*)\".*", "$1")).openConnection();
        // Redirects are not followed, so the Location header, which is the stub's return URL for
        // this transaction, can be handed to the WebViewClient as a browser would meet it.
        connection.setInstanceFollowRedirects(false);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, connection.getHeaderField("Location"));
        assertEquals(activity.getString(messageId), message());
    }

    @Test
    public void webPaymentEndsByItsReturnUrls() throws Exception {
        // Both runs share one stub, so the second order gets transaction id 2 and its links look
        // up the second stored return URLs.
        payOnline("/payments/pay", R.string.personal_info_order_sent);
        payOnline("/payments/cancel", R.string.personal_info_order_not_sent);
    }

    @Test
    public void resendsAfterANetworkFailure() throws Exception {
        fillBasket();
        open(false);
        // Stopping the stub makes the send fail on the network, which must bring up the resend
        // dialog.
        server.stop();
        send(4);
        assertEquals(activity.getString(R.string.personal_info_resend_message), message());
        // A new stub on port 8089 replaces the stopped one. Its order list starts empty, so
        // sentOrder sees only the resent order.
        server = StubServer.start(8089);
        press(BUTTON_POSITIVE);
        sentOrder();
    }

    @Test
    public void rotationKeepsTheBasketAndBackCloses() {
        fillBasket();
        open(false);
        Bundle state = new Bundle();
        // The state goes through a real Parcel, so only what survives parceling is restored.
        controller.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The activity is rebuilt from the same intent with the restored Bundle and the app basket
        // is then cleared, so the two cart entries sent can only come from the saved state.
        activity = Robolectric.buildActivity(PersonalInfoActivity.class, activity.getIntent()).setup(parcel.readBundle()).get();
        app.getBasket().clear();
        send(4);
        assertEquals(2, sentOrder().getAsJsonArray("cart").size());
        // The toolbar's button is found by type, not by id; clicking it must finish the activity.
        ViewGroup toolbar = activity.findViewById(R.id.personal_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
