/*
 * Ties a controller to the fragment's visible lifetime: it is attached to the host activity in
 * onStart and detached in onStop, before the superclass stops.
 */
package com.norneno.presentation.base.fragment;

import android.support.v4.app.Fragment;

import com.norneno.domain.controller.NorneNoController;

public class BaseFragment extends Fragment {

    protected NorneNoController norneNoController = new NorneNoController();

    @Override
    public void onStart() {
        super.onStart();
        norneNoController.attach(getActivity());
    }

    @Override
    public void onStop() {
        norneNoController.detach();
        super.onStop();
    }
}
