package com.norneno;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.presentation.feature.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BasketTest extends AppTest {

    private MainActivity activity;
    private RecyclerView list;

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> DataBaseHelper.getInstance(app).getSettingsDao().getRegionalSettings() != null);
        list = activity.findViewById(R.id.basket_recyclerView);
    }

    private View row(int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void showsRowsAndSum() {
        fillBasket();
        open();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Soup", ((TextView) row(1, R.id.basket_item_name)).getText().toString());
        assertEquals("Sum: 600", ((TextView) row(2, R.id.basket_sum)).getText().toString());
        assertFalse(shown(R.id.empty_view_basket));
        assertTrue(shown(R.id.basket_go_to_personal_info));
    }

    @Test
    public void emptyBasketShowsEmptyViewAndGoesToMenu() {
        open();
        assertTrue(shown(R.id.empty_view_basket));
        assertFalse(shown(R.id.basket_go_to_personal_info));
        assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.action_basket_clear).isVisible());
        activity.findViewById(R.id.basket_go_to_menu).performClick();
        assertEquals(activity.getString(R.string.title_menu), activity.getTitle().toString());
    }

    @Test
    public void plusAndMinusChangeTheCount() {
        fillBasket();
        open();
        row(0, R.id.basket_item_plus).performClick();
        assertEquals("2", ((TextView) row(0, R.id.basket_item_count)).getText().toString());
        row(0, R.id.basket_item_minus).performClick();
        row(0, R.id.basket_item_minus).performClick();
        assertEquals(1, app.getBasket().getItems().size());
        assertEquals("Soup", ((TextView) row(0, R.id.basket_item_name)).getText().toString());
    }

    @Test
    public void ingredientsOpenTheirScreen() {
        fillBasket();
        open();
        row(0, R.id.basket_item_ingredients).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        IngredientsActivity ingredients = Robolectric.buildActivity(IngredientsActivity.class, intent).setup().get();
        assertEquals("cheese, tomato", ((TextView) ingredients.findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void clearAsksFirst() {
        fillBasket();
        open();
        shadowOf(activity).clickMenuItem(R.id.action_basket_clear);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(app.getBasket().isEmpty());
        shadowOf(activity).clickMenuItem(R.id.action_basket_clear);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(app.getBasket().isEmpty());
        assertTrue(shown(R.id.empty_view_basket));
    }

    @Test
    public void checkoutChecksTheMinimumOfTheMode() {
        fillBasket();
        app.getBasket().getItems().remove(1);
        open();
        activity.findViewById(R.id.basket_go_to_personal_info).performClick();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        row(1, R.id.basket_pickup_switch).performClick();
        activity.findViewById(R.id.basket_go_to_personal_info).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getComponent().getClassName().endsWith("PersonalInfoActivity"));
        row(1, R.id.basket_pickup_switch).performClick();
        activity.findViewById(R.id.basket_go_to_personal_info).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.title_menu), activity.getTitle().toString());
    }
}
