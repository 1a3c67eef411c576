/*
 * Shows the basket held by the Globals application object as a list, where the user can change
 * item counts, open an item's ingredients, clear the basket, or go on to personal info or back to
 * the menu. Each change made through the adapter or the clear dialog goes through onChangeBasket,
 * which redraws the list and shows or hides the footer button and the clear menu item. onResume
 * does the same refresh through updateData. Pickup mode reported by the adapter is passed to the
 * minimum-sum check, to its dialog and to the host, which receives navigation through an optional
 * Listener.
 */
package com.norneno.presentation.feature.basket.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.analytics.eventprovider.BasketEvents;
import com.norneno.analytics.eventprovider.EmptyScreenEvents;
import com.norneno.analytics.eventprovider.FoodItemEvents;
import com.norneno.data.dto.CartItem;
import com.norneno.domain.Basket;
import com.norneno.domain.Globals;
import com.norneno.domain.managers.SumManager;
import com.norneno.presentation.base.fragment.BaseMainFragment;
import com.norneno.presentation.feature.basket.adapter.BasketAdapter;
import com.norneno.presentation.feature.basket.dialog.ConfirmClearBasket;
import com.norneno.presentation.feature.basket.dialog.MinSumDialog;
import com.norneno.presentation.feature.ingredient.activity.IngredientsActivity;
import com.norneno.uikit.recyclerlist.NorneNoRecyclerView;

public class BasketFragment extends BaseMainFragment {

    /**
     * Starts empty, so navigation clicks only log their events until setListener supplies a host
     * listener.
     */
    private Optional<Listener> listenerOptional = Optional.empty();

    private Basket basket;
    private BasketAdapter basketAdapter;
    private SumManager sumManager = new SumManager();

    /**
     * Stays null until onCreateOptionsMenu runs, which is why updateFooter checks it before use.
     */
    private MenuItem basketClear;
    private View goToPersonalButton;

    // TODO: Сделать сохранение данного параметра
    private boolean isPickupModeActive = false;

    public static  BasketFragment getInstance(){
        return new BasketFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_basket, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The basket object comes from the application, so changes made here reach any other code
        // that reads it from Globals.
        basket = ((Globals) getActivity().getApplication()).getBasket();

        NorneNoRecyclerView basketRecyclerView = view.findViewById(R.id.basket_recyclerView);
        basketRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        basketRecyclerView.setEmptyView(view.findViewById(R.id.empty_view_basket));

        goToPersonalButton = view.findViewById(R.id.basket_go_to_personal_info);
        goToPersonalButton.setOnClickListener(v -> {

            // The current pickup mode goes into the check. Navigation happens only when
            // checkMinSum returns true; otherwise the minimum-sum dialog opens instead.
            if (sumManager.checkMinSum(getActivity(), basket,isPickupModeActive)) {
                listenerOptional.ifPresent(listener -> listener.onGoToPersonalInfo(isPickupModeActive));
            } else {
                showMinSumDialog();
            }
        });

        view.findViewById(R.id.basket_go_to_menu).setOnClickListener(v -> {
            EmptyScreenEvents.goToMenuFromBasket(getActivity());
            listenerOptional.ifPresent(Listener::onGoToMenu);
        });

        basketAdapter = new BasketAdapter(getActivity(), basket);
        basketAdapter.setListener(new BasketAdapter.Listener() {
            @Override
            public void onPlusClick(CartItem cartItem) {
                FoodItemEvents.addFoodItemInBasket(getActivity());
                // The count is changed in place on the item's parameter, and onChangeBasket then
                // redraws the list and footer.
                cartItem.getParameter().incCount();
                onChangeBasket();
            }

            @Override
            public void onMinusClick(CartItem cartItem) {
                FoodItemEvents.removeFoodItemInBasket(getActivity());
                cartItem.getParameter().decCount();
                // An item leaves the basket once its count drops to zero; for example, pressing
                // minus at count 1 gives 0 and removes it. If it was the last item, the footer
                // button and clear item are hidden.
                if (cartItem.getParameter().getCount() == 0) {
                    basket.removeItem(cartItem);
                }
                onChangeBasket();
            }

            @Override
            public void onClickShowingIngredients(CartItem cartItem) {
                showIngredients(cartItem);
            }

            @Override
            public void onChangePickupMode(boolean isNewPickupModeState) {
                // Only the field changes here, with no refresh. A new fragment instance starts
                // again at false.
                isPickupModeActive = isNewPickupModeState;
            }
        });

        basketRecyclerView.setAdapter(basketAdapter);

    }

    private void showMinSumDialog(){
        BasketEvents.showMinSumDialog(getActivity());
        // The dialog gets the same basket and pickup mode that the failed check used.
        MinSumDialog dialog = new MinSumDialog(getActivity(), basket,isPickupModeActive);
        dialog.setListener(new MinSumDialog.Listener() {
            @Override
            public void onGoMenu() {
                BasketEvents.goToMenuFromMinSumDialog(getActivity());
                listenerOptional.ifPresent(Listener::onGoToMenu);
            }
            @Override
            public void onCloseDialog() {
                BasketEvents.closeMinSumDialog(getActivity());
            }
        });
        dialog.show();
    }

    private void showIngredients(CartItem cartItem) {
        IngredientsActivity.startActivity(this, cartItem.getFood());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateData();
    }

    private void updateFooter() {
        // GONE rather than INVISIBLE, so the hidden button takes no layout space.
        goToPersonalButton.setVisibility(!basket.isEmpty() ? View.VISIBLE : View.GONE);
        if (basketClear != null) {
            basketClear.setVisible(!basket.isEmpty());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from an earlier inflation from piling up when the menu is
        // rebuilt.
        menu.clear();
        inflater.inflate(R.menu.basket, menu);
        basketClear = menu.findItem(R.id.action_basket_clear);
        // Visibility is set here as well because updateFooter may have run while basketClear was
        // still null.
        basketClear.setVisible(!basket.isEmpty());

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // This only opens the confirmation dialog; the basket is emptied only on the positive
            // button.
            case R.id.action_basket_clear:
                showDialogClearBasket();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void showDialogClearBasket() {
        BasketEvents.showingClearBasketDialog(getActivity());
        ConfirmClearBasket dialog = new ConfirmClearBasket(getActivity());
        dialog.setListener(new ConfirmClearBasket.Listener() {
            @Override
            public void onPositiveButtonClick() {
                // The basket is emptied before the refresh, so the refresh sees an empty basket
                // and hides the footer button and the clear item.
                basket.clear();
                onChangeBasket();
                BasketEvents.clearBasketPositive(getActivity());
            }

            @Override
            public void onNegativeButtonClick() {
                BasketEvents.clearBasketNegative(getActivity());
            }
        });
        dialog.show();
    }

    @Override
    public int getTitleResId() {
        return R.string.title_basket;
    }

    @Override
    public void updateData() {
        onChangeBasket();
    }

    private void onChangeBasket() {
        // The adapter is null until onViewCreated, so a refresh requested before then, through
        // updateData, does nothing.
        if (basketAdapter != null) {
            basketAdapter.notifyDataSetChanged();
            updateFooter();
        }
    }

    public void setListener(Listener listener) {
        // Passing null turns the listener back into an empty Optional, so navigation stops
        // reaching any host.
        this.listenerOptional = Optional.ofNullable(listener);
    }

    public interface Listener {

        void onGoToPersonalInfo(boolean isPickupModeActive);

        void onGoToMenu();

    }
}
