/*
 * A single point through which snackbars are shown; it only calls show.
 */
package com.norneno.presentation.utils;

import android.support.design.widget.Snackbar;

public class SnackBarManagers {

    public static void show(Snackbar snackbar) {
        snackbar.show();
    }
}
