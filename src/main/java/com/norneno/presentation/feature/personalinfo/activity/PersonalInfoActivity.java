/*
 * Hosts a PersonalInfoFragment for a given pickup mode. When the fragment reports completion, it
 * reopens MainActivity on the order history section and finishes itself.
 */
package com.norneno.presentation.feature.personalinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.norneno.data.dto.leftmenu.TYPE_ITEM;
import com.norneno.presentation.feature.main.activity.MainActivity;
import com.norneno.presentation.feature.personalinfo.fragment.PersonalInfoFragment;

public class PersonalInfoActivity extends AppCompatActivity {

    private static final String EXTRA_PICKUP_MODE = "EXTRA_PICKUP_MODE";

    public static void startActivity(Context context, boolean pickupModeActive) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        intent.putExtra(EXTRA_PICKUP_MODE, pickupModeActive);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is looked up by tag first, so one restored after recreation is reused
        // instead of added a second time.
        PersonalInfoFragment fragment = (PersonalInfoFragment) fragmentManager.findFragmentByTag(PersonalInfoFragment.TAG);
        if (fragment == null) {
            // Pickup mode defaults to false when the extra is missing.
            fragment = PersonalInfoFragment.getInstance(getIntent().getBooleanExtra(EXTRA_PICKUP_MODE, false));
            fragmentManager.beginTransaction().add(android.R.id.content, fragment, PersonalInfoFragment.TAG).commit();
        }
        // The listener is set on both paths, so a restored fragment also gets a listener that
        // points to this activity instance.
        fragment.setListener(() -> {
            MainActivity.startActivity(this, TYPE_ITEM.ORDER_HISTORY);
            finish();
        });
    }
}
