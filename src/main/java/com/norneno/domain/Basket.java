/*
 * Serializable list of cart items, held as one instance by Globals. getItems returns the live
 * list, so callers add items through it.
 */
package com.norneno.domain;

import com.annimon.stream.Stream;
import com.norneno.data.dto.CartItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Basket implements Serializable {

    private final List<CartItem> items = new ArrayList<>();

    public List<CartItem> getItems() {
        return items;
    }

    public void removeItem(CartItem item) {
        // CartItem does not override equals, so this removes only that same object.
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public int getSum() {
        // Adds price times count for each item. For example, 150 with count 2 plus 90 with count 1
        // gives 390. An empty basket gives 0.
        return Stream.of(items).mapToInt(i -> i.getParameter().getPrice() * i.getParameter().getCount()).sum();
    }
}
