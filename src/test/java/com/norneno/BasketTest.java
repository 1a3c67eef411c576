/*
 * Exercises the basket screen of MainActivity. It covers rows and sum, the empty state, the count
 * buttons, the ingredients screen, confirm-before-clear and the minimum-sum check for delivery
 * versus pickup. Tests that need items fill the basket before opening the screen. open waits for
 * stored settings because MainActivity requests them on start.
 */
package com.norneno;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BasketTest extends AppTest {

    private MainActivity activity;

    private void open() {
        activity = main();
        waitFor(this::settingsStored);
    }

    private View row(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.basket_recyclerView);
        // Measuring and laying out makes the list create its holders; without it,
        // findViewHolderForAdapterPosition finds none.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int position, int id) {
        return ((TextView) row(position, id)).getText().toString();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsRowsAndSum() {
        fillBasket();
        open();
        assertEquals("Soup", text(1, R.id.basket_item_name));
        // With two items the footer sits at position 2, and 300 + 2 x 150 gives 600.
        assertEquals("Sum: 600", text(2, R.id.basket_sum));
        assertFalse(shown(R.id.empty_view_basket));
        assertTrue(shown(R.id.basket_go_to_personal_info));
    }

    @Test
    public void emptyBasketShowsEmptyViewAndGoesToMenu() {
        open();
        assertTrue(shown(R.id.empty_view_basket));
        assertFalse(shown(R.id.basket_go_to_personal_info));
        // The clear menu item is expected to be hidden while the basket is empty.
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_basket_clear).isVisible());
        click(R.id.basket_go_to_menu);
        assertEquals(activity.getString(R.string.title_menu), activity.getTitle().toString());
    }

    @Test
    public void plusAndMinusChangeTheCount() {
        fillBasket();
        open();
        // Plus raises the pizza count from 1 to 2. Two minus clicks then take it to 0, after which
        // the test expects the soup at row 0.
        row(0, R.id.basket_item_plus).performClick();
        assertEquals("2", text(0, R.id.basket_item_count));
        row(0, R.id.basket_item_minus).performClick();
        row(0, R.id.basket_item_minus).performClick();
        assertEquals("Soup", text(0, R.id.basket_item_name));
    }

    @Test
    public void ingredientsOpenTheirScreen() {
        fillBasket();
        open();
        row(0, R.id.basket_item_ingredients).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        IngredientsActivity ingredients = Robolectric.buildActivity(IngredientsActivity.class, intent).setup().get();
        assertEquals("Pizza: cheese, tomato", ((TextView) ingredients.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void clearAsksFirst() {
        fillBasket();
        open();
        shadowOf(activity).clickMenuItem(R.id.action_basket_clear);
        press(BUTTON_NEGATIVE);
        assertFalse(app.getBasket().isEmpty());
        shadowOf(activity).clickMenuItem(R.id.action_basket_clear);
        press(BUTTON_POSITIVE);
        assertTrue(shown(R.id.empty_view_basket));
    }

    @Test
    public void checkoutChecksTheMinimumOfTheMode() {
        fillBasket();
        // Removing the soup leaves one item and a sum of 300.
        app.getBasket().getItems().remove(1);
        open();
        // In the starting mode the test expects the min-sum dialog, and its close button starts no
        // activity.
        click(R.id.basket_go_to_personal_info);
        press(BUTTON_NEGATIVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With one item the footer is row 1; switching to pickup lets the same sum go on to
        // personal info.
        row(1, R.id.basket_pickup_switch).performClick();
        click(R.id.basket_go_to_personal_info);
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PersonalInfoActivity"));
        // Back in the first mode, the dialog's menu button is expected to switch the title to the
        // menu.
        row(1, R.id.basket_pickup_switch).performClick();
        click(R.id.basket_go_to_personal_info);
        press(BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.title_menu), activity.getTitle().toString());
    }
}
