package com.norneno.domain.background;

import android.app.Activity;

import com.norneno.domain.errorprocessor.PresentationErrorProcessor;
import com.norneno.domain.exception.UnknownException;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public abstract class ErrorLoadListener<T> implements RequestListener<T> {

    private Activity activity;

    public ErrorLoadListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onSuccess(T result);

    @Override
    public void onRequestSuccess(T result) {
        onSuccess(result);
    }

    /**
     * RoboSpice wraps what a request throws: a domain exception is unwrapped, anything else (no
     * connection) stays a SpiceException, which callers answer with a resend offer.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        Throwable cause = spiceException.getCause();
        onFailure(cause != null && cause.getClass().getPackage() == UnknownException.class.getPackage()
                ? (Exception) cause : spiceException);
    }

    public void onFailure(Exception exception) {
        new PresentationErrorProcessor(activity).processError(exception);
    }
}
