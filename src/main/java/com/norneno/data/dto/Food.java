/*
 * Food record with an id, a name and an ingredient list. The list is stored and returned as the
 * same reference it was given. OrderManager sends the id as food_id.
 */
package com.norneno.data.dto;

import java.io.Serializable;
import java.util.List;

public class Food implements Serializable {

    private final int id;
    private final String name;
    private final List<String> ingredients;

    public Food(int id, String name, List<String> ingredients) {
        this.id = id;
        this.name = name;
        this.ingredients = ingredients;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getIngredients() {
        return ingredients;
    }
}
