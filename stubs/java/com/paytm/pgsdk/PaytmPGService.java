/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that this build does not
 * reach. Not the SDK's code: only what the app calls. No payment is ever made: a started
 * transaction is answered at once as not paid (STATUS TXN_FAILURE with the order's ORDER_ID and
 * TXNAMOUNT), the answer the app's callers read from the gateway.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    public static final String STATUS_NOT_PAID = "TXN_FAILURE";

    public PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    public void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle answer = new Bundle();
        answer.putString("STATUS", STATUS_NOT_PAID);
        answer.putString("RESPMSG", "Payment not completed");
        if (order != null) {
            answer.putString("ORDERID", order.params.get("ORDER_ID"));
            answer.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        }
        callback.onTransactionResponse(answer);
    }
}
