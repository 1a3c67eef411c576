/*
 * Shows the shared basket as item rows followed by one footer row with the total. Clicks on a
 * row's plus, minus and ingredients buttons, and changes to the footer's pickup switch, are
 * forwarded to an optional listener. Positions 0 to size-1 map to basket items, and position size
 * is the footer. An empty basket shows no rows at all, footer included. Holders read the listener
 * only when clicked, so a listener set after rows are built still receives events.
 */
package com.norneno.presentation.feature.basket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.norneno.R;
import com.norneno.data.dto.CartItem;
import com.norneno.data.dto.FoodParameter;
import com.norneno.domain.Basket;

public class BasketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Item rows use type 0, so any type other than this one means an item row.
     */
    private static final int TYPE_FOOTER = 1;

    private final Context context;
    private final Basket basket;
    private Optional<Listener> listenerOptional = Optional.empty();

    public BasketAdapter(Context context, Basket basket) {
        this.context = context;
        this.basket = basket;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the footer; for example, two items give a count of 3. An
        // empty basket returns 0, so the footer disappears too.
        return basket.isEmpty() ? 0 : basket.getItems().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is the position just past the last item, for example position 2 for two
        // items.
        return position == basket.getItems().size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return viewType == TYPE_FOOTER
                ? new FooterHolder(inflater.inflate(R.layout.list_item_basket_footer, parent, false))
                : new ItemHolder(inflater.inflate(R.layout.list_item_basket, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer only shows the basket sum, filled into a format string.
        if (holder instanceof FooterHolder) {
            ((FooterHolder) holder).sum.setText(context.getString(R.string.basket_sum, basket.getSum()));
            return;
        }
        ItemHolder h = (ItemHolder) holder;
        // The holder keeps the bound item, so its button lambdas act on whatever row it currently
        // shows after recycling.
        h.item = basket.getItems().get(position);
        FoodParameter p = h.item.getParameter();
        h.name.setText(h.item.getFood().getName());
        h.parameter.setText(p.getName());
        h.count.setText(String.valueOf(p.getCount()));
        // The line total is price times count; for example, 150 with count 2 shows 300.
        h.price.setText(String.valueOf(p.getPrice() * p.getCount()));
    }

    public void setListener(Listener listener) {
        // Passing null removes the listener, and clicks then do nothing.
        listenerOptional = Optional.ofNullable(listener);
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        final TextView name, parameter, count, price;
        CartItem item;

        ItemHolder(View view) {
            super(view);
            name = view.findViewById(R.id.basket_item_name);
            parameter = view.findViewById(R.id.basket_item_parameter);
            count = view.findViewById(R.id.basket_item_count);
            price = view.findViewById(R.id.basket_item_price);
            // The item is read when the button is clicked, not when the lambda is created, so the
            // item from the latest bind is passed.
            view.findViewById(R.id.basket_item_plus).setOnClickListener(v -> listenerOptional.ifPresent(l -> l.onPlusClick(item)));
            view.findViewById(R.id.basket_item_minus).setOnClickListener(v -> listenerOptional.ifPresent(l -> l.onMinusClick(item)));
            view.findViewById(R.id.basket_item_ingredients).setOnClickListener(v -> listenerOptional.ifPresent(l -> l.onClickShowingIngredients(item)));
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        final TextView sum;

        FooterHolder(View view) {
            super(view);
            sum = view.findViewById(R.id.basket_sum);
            ((SwitchCompat) view.findViewById(R.id.basket_pickup_switch)).setOnCheckedChangeListener(
                    (v, checked) -> listenerOptional.ifPresent(l -> l.onChangePickupMode(checked)));
        }
    }

    public interface Listener {

        void onPlusClick(CartItem cartItem);

        void onMinusClick(CartItem cartItem);

        void onClickShowingIngredients(CartItem cartItem);

        void onChangePickupMode(boolean isPickupModeActive);
    }
}
