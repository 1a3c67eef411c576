/*
 * Shows one food's name and its ingredient list, passed in the starting intent as a serializable
 * extra, in a single plain text view.
 */
package com.norneno.presentation.feature.ingredient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.TextView;

import com.norneno.data.dto.Food;

public class IngredientsActivity extends AppCompatActivity {

    private static final String EXTRA_FOOD = "food";

    /**
     * This is the way to supply the extra that onCreate reads back and casts to Food.
     */
    public static void startActivity(Fragment fragment, Food food) {
        fragment.startActivity(new Intent(fragment.getActivity(), IngredientsActivity.class).putExtra(EXTRA_FOOD, food));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Food food = (Food) getIntent().getSerializableExtra(EXTRA_FOOD);
        TextView ingredients = new TextView(this);
        // A fixed id lets the view be found by android.R.id.text1.
        ingredients.setId(android.R.id.text1);
        // For example, Pizza with cheese and tomato shows "Pizza: cheese, tomato".
        ingredients.setText(food.getName() + ": " + TextUtils.join(", ", food.getIngredients()));
        setContentView(ingredients);
    }
}
