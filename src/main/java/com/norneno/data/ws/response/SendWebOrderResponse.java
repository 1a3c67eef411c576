package com.norneno.data.ws.response;

/**
 * Web order response that carries the transaction id the server returns.
 */
public class SendWebOrderResponse extends BaseResponse {

    private int transactionId;

    public int getTransactionId() {
        return transactionId;
    }
}
