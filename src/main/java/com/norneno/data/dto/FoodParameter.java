package com.norneno.data.dto;

import java.io.Serializable;

/**
 * A food variant with an id, a name and a unit price, plus a count that incCount and decCount
 * change by one. Basket.getSum multiplies the price by this count.
 */
public class FoodParameter implements Serializable {

    private final int id;
    private final String name;
    private final int price;
    private int count;

    public FoodParameter(int id, String name, int price, int count) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getCount() {
        return count;
    }

    public void incCount() {
        count++;
    }

    public void decCount() {
        // No bound is checked here, and a count of 0 makes the item add nothing to Basket.getSum.
        count--;
    }
}
