/*
 * Front for server calls. attach starts a RoboSpice SpiceManager bound to NorneNoSpiceService and
 * keeps the context. Each public call builds a NorneNoRequest for one path through execute, and
 * detach asks the manager to stop. attach must run before any request or detach, because both
 * spiceManager and context are set only there. The order calls POST a JSON body, while pickup
 * addresses and settings are fetched with GET.
 */
package com.norneno.domain.controller;

import android.content.Context;

import com.norneno.data.db.DataBaseHelper;
import com.norneno.data.ws.response.BaseResponse;
import com.norneno.data.ws.response.PickupAddressesResponse;
import com.norneno.data.ws.response.SendOrderResponse;
import com.norneno.data.ws.response.SendWebOrderResponse;
import com.norneno.data.ws.response.SettingsResponse;
import com.norneno.domain.background.NorneNoRequest;
import com.norneno.domain.background.NorneNoSpiceService;
import com.norneno.domain.managers.CrashlyticsManager;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class NorneNoController {

    private SpiceManager spiceManager;
    private Context context;

    public void attach(Context context) {
        this.context = context;
        // A stopped manager is replaced with a new one, not restarted. A running one is kept, and
        // only the context changes.
        if (spiceManager == null || !spiceManager.isStarted()) {
            spiceManager = new SpiceManager(NorneNoSpiceService.class);
            spiceManager.start(context);
        }
    }

    public void detach() {
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }
    }

    public void sendOrder(String order, RequestListener<SendOrderResponse> listener) {
        execute(SendOrderResponse.class, "/order/", order, listener);
    }

    public void sendWebOrder(String order, RequestListener<SendWebOrderResponse> listener) {
        execute(SendWebOrderResponse.class, "/web_order/", order, listener);
    }

    public void getPickupAddresses(RequestListener<PickupAddressesResponse> listener) {
        execute(PickupAddressesResponse.class, "/pickup_addresses/", null, listener);
    }

    public void resetSettings() {
        // Failures are only logged. On success the settings overwrite the stored row, using the
        // context from the latest attach.
        execute(SettingsResponse.class, "/settings/", null, new RequestListener<SettingsResponse>() {
            @Override
            public void onRequestFailure(SpiceException spiceException) {
                CrashlyticsManager.logThrowable(spiceException);
            }

            @Override
            public void onRequestSuccess(SettingsResponse response) {
                DataBaseHelper.getInstance(context).getSettingsDao().saveRegionalSettings(response.getSettings());
            }
        });
    }

    private <T extends BaseResponse> void execute(Class<T> clazz, String path, String body, RequestListener<T> listener) {
        // The listener gets the parsed response, or a SpiceException whose cause is what
        // loadDataFromNetwork threw.
        spiceManager.execute(new NorneNoRequest<>(context, clazz, path, body), listener);
    }
}
