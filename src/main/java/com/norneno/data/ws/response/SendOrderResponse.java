package com.norneno.data.ws.response;

/**
 * Order response that adds a boolean error flag beside the base code.
 */
public class SendOrderResponse extends BaseResponse {

    private boolean error;

    public boolean isError() {
        return error;
    }
}
