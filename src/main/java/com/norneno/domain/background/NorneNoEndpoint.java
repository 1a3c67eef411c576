package com.norneno.domain.background;

import android.content.Context;

import com.norneno.R;

/**
 * Gives the server base URL from the server_url string resource. NorneNoRequest appends the path
 * and the query to it.
 */
public class NorneNoEndpoint {

    private Context context;

    public NorneNoEndpoint(Context context) {
        this.context = context;
    }

    public String getUrl() {
        return context.getString(R.string.server_url);
    }
}
