/*
 * Adds to BaseFragment a title resource and a data refresh that every subclass must supply.
 */
package com.norneno.presentation.base.fragment;

public abstract class BaseMainFragment extends BaseFragment {

    public abstract int getTitleResId();

    public abstract void updateData();
}
