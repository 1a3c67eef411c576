/*
 * RoboSpice request that calls one server path over HttpURLConnection and parses the JSON reply
 * with Gson into the given response type. A non-null body makes it a UTF-8 JSON POST; otherwise it
 * is a GET. After parsing, checkError turns a nonzero server code into an exception, which
 * RoboSpice passes to the listener's failure path.
 */
package com.norneno.domain.background;

import android.content.Context;

import com.google.gson.Gson;
import com.norneno.data.SharedPrefUtil;
import com.norneno.data.ws.response.BaseResponse;
import com.octo.android.robospice.request.SpiceRequest;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class NorneNoRequest<T extends BaseResponse> extends SpiceRequest<T> {

    private Context context;
    private String path;
    private String body;

    /**
     * No retry policy: RoboSpice's default one would send an order again after an error.
     */
    public NorneNoRequest(Context context, Class<T> clazz, String path, String body) {
        super(clazz);
        setRetryPolicy(null);
        this.context = context;
        this.path = path;
        this.body = body;
    }

    @Override
    public T loadDataFromNetwork() throws Exception {
        // Every call adds the three ids from SharedPrefUtil, using 0 when one is unset. For
        // example, path "/order/" becomes base + "/order/?user_id=5&branch_id=0&district_id=0".
        HttpURLConnection connection = (HttpURLConnection) new URL(new NorneNoEndpoint(context).getUrl() + path
                + "?user_id=" + SharedPrefUtil.getUserId(context)
                + "&branch_id=" + SharedPrefUtil.getBranchId(context)
                + "&district_id=" + SharedPrefUtil.getDistrictId(context)).openConnection();
        if (body != null) {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
        }
        // HttpURLConnection's getInputStream throws IOException for HTTP error statuses, so only
        // successful replies reach Gson.
        try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            T response = new Gson().fromJson(reader, getResultType());
            response.checkError();
            return response;
        }
    }
}
