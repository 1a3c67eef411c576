/*
 * Hosts the main screen and fills its main container with the section named by a TYPE_ITEM extra.
 * The static starter builds the intent; onCreate and onNewIntent both route it through
 * showSection, and a missing extra falls back to the basket. The basket section installs
 * BasketFragment with a listener that opens personal info or switches to the menu; any other
 * section only sets a title and removes the current fragment. The controller stays attached from
 * onStart to onStop, and settings are reset on start when no regional settings are stored.
 */
package com.norneno.presentation.feature.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.norneno.R;
import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.domain.controller.NorneNoController;
import com.norneno.presentation.feature.basket.fragment.BasketFragment;
import com.norneno.presentation.feature.personalinfo.activity.PersonalInfoActivity;

public class MainActivity extends AppCompatActivity {

    private static final String EXTRA_TYPE_ITEM = "EXTRA_TYPE_ITEM";

    private NorneNoController norneNoController = new NorneNoController();

    public static void startActivity(Context context, TYPE_ITEM typeItem) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(EXTRA_TYPE_ITEM, typeItem);
        // With CLEAR_TOP plus SINGLE_TOP, a running instance is brought to the top and gets the
        // new extra through onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-activity context has no task to launch into, so NEW_TASK is added only in that
        // case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));
        showSection(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps later getIntent calls in step with the section last
        // shown.
        setIntent(intent);
        showSection(intent);
    }

    private void showSection(Intent intent) {
        TYPE_ITEM typeItem = (TYPE_ITEM) intent.getSerializableExtra(EXTRA_TYPE_ITEM);
        showSection(typeItem == null ? TYPE_ITEM.BASKET : typeItem);
    }

    private void showSection(TYPE_ITEM typeItem) {
        if (typeItem == TYPE_ITEM.BASKET) {
            BasketFragment fragment = BasketFragment.getInstance();
            fragment.setListener(new BasketFragment.Listener() {
                @Override
                public void onGoToPersonalInfo(boolean isPickupModeActive) {
                    PersonalInfoActivity.startActivity(MainActivity.this, isPickupModeActive);
                }

                @Override
                public void onGoToMenu() {
                    showSection(TYPE_ITEM.MENU);
                }
            });
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
            setTitle(fragment.getTitleResId());
        } else {
            // Every non-basket value other than MENU gets the order history title, and the
            // container is left empty.
            setTitle(typeItem == TYPE_ITEM.MENU ? R.string.title_menu : R.string.title_order_history);
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (current != null) {
                getSupportFragmentManager().beginTransaction().remove(current).commit();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        norneNoController.attach(this);
        // The check runs on each start, so a reset repeats until regional settings exist.
        if (DataBaseHelper.getInstance(this).getSettingsDao().getRegionalSettings() == null) {
            norneNoController.resetSettings();
        }
    }

    @Override
    protected void onStop() {
        // Detaching before super.onStop mirrors the attach done after super.onStart.
        norneNoController.detach();
        super.onStop();
    }
}
