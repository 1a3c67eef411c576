/*
 * Pairs a Food with its chosen FoodParameter. Basket.getSum and OrderManager read the parameter's
 * price and its changeable count.
 */
package com.norneno.data.dto;

import java.io.Serializable;

public class CartItem implements Serializable {

    private final Food food;
    private final FoodParameter parameter;

    public CartItem(Food food, FoodParameter parameter) {
        this.food = food;
        this.parameter = parameter;
    }

    public Food getFood() {
        return food;
    }

    public FoodParameter getParameter() {
        return parameter;
    }
}
