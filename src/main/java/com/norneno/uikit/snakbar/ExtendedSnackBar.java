/*
 * Creates a Snackbar for a view with the given text and duration and hands it out through
 * getSnackBar.
 */
package com.norneno.uikit.snakbar;

import android.support.design.widget.Snackbar;
import android.view.View;

public class ExtendedSnackBar {

    private final Snackbar snackbar;

    public ExtendedSnackBar(View view, String text, int duration) {
        snackbar = Snackbar.make(view, text, duration);
    }

    public Snackbar getSnackBar() {
        return snackbar;
    }
}
