/*
 * Shows a full-screen web view for an order payment page and watches its navigation for the
 * success or fail return addresses in urlBack. A navigation whose address begins with either one
 * is stopped, reported to the listener and closes the dialog. Any other address loads normally in
 * the view. url, urlBack and listener are plain fields set by newInstance, not fragment arguments.
 */
package com.norneno.presentation.feature.personalinfo.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norneno.R;
import com.norneno.data.dto.delivery.Payment;

public class OrderWebViewDialog extends DialogFragment {

    public static final String TAG = OrderWebViewDialog.class.getCanonicalName();

    private String url;
    private Payment.UrlBack urlBack;
    private Listener listener;

    public static OrderWebViewDialog newInstance(String url, Payment.UrlBack urlBack, Listener listener) {
        OrderWebViewDialog dialog = new OrderWebViewDialog();
        dialog.url = url;
        dialog.urlBack = urlBack;
        dialog.listener = listener;
        return dialog;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.setId(R.id.order_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
                // A prefix match is used, so a return address with extra query parameters still
                // counts. Success is tested before fail.
                if (newUrl.startsWith(urlBack.getSuccess())) {
                    listener.onAuthorizationCompleted();
                } else if (newUrl.startsWith(urlBack.getFail())) {
                    listener.onAuthorizationFailed();
                } else {
                    // Returning false lets the web view load the address itself.
                    return false;
                }
                dismiss();
                return true;
            }
        });
        webView.loadUrl(url);
        return webView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set in onStart, once the dialog window exists, to make the dialog fill the
        // screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface Listener {
        void onAuthorizationFailed();

        void onAuthorizationCompleted();
    }
}
