/*
 * Lets the user pick a pre-order date and time, with both pickers disabled until the view's switch
 * is checked. getCurrentDateTime combines the pickers into a Calendar at minute precision.
 * checkCorrectTimePreOrder accepts that time only if it lies in the future and DeliveryManager
 * does not report it as a non-working time; otherwise it shows a snackbar and returns false.
 */
package com.norneno.presentation.feature.personalinfo.view;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.norneno.R;
import com.norneno.domain.managers.DeliveryManager;
import com.norneno.presentation.utils.SnackBarManagers;
import com.norneno.uikit.snakbar.ExtendedSnackBar;

import java.util.Calendar;

public class PreOrderView extends LinearLayout {

    private DatePicker datePicker;
    private TimePicker timePicker;

    public PreOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        datePicker = findViewById(R.id.pre_order_date);
        timePicker = findViewById(R.id.pre_order_time);
        timePicker.setIs24HourView(true);
        ((SwitchCompat) findViewById(R.id.pre_order_switch)).setOnCheckedChangeListener((v, checked) -> setEnabled(checked));
        // The pickers start disabled until the switch is checked.
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Guards calls made before onFinishInflate has found the pickers.
        if (datePicker != null) {
            datePicker.setEnabled(enabled);
            timePicker.setEnabled(enabled);
        }
    }

    public Calendar getCurrentDateTime() {
        Calendar calendar = Calendar.getInstance();
        // Months are zero-based in both DatePicker and Calendar, so the value passes straight
        // through. Seconds are set to 0, but milliseconds keep their value from getInstance.
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
        return calendar;
    }

    public boolean checkCorrectTimePreOrder() {
        Calendar time = getCurrentDateTime();
        // For example, a time one minute in the past fails the first test and shows the snackbar
        // even if it falls in working hours.
        if (time.after(Calendar.getInstance()) && !new DeliveryManager().checkInNotWork(getContext(), time)) {
            return true;
        }
        SnackBarManagers.show(new ExtendedSnackBar(this, getContext().getString(R.string.personal_info_wrong_pre_order_time),
                Snackbar.LENGTH_SHORT).getSnackBar());
        return false;
    }
}
