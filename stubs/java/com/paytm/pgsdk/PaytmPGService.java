/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that no registry serves.
 * Not the SDK's code: only what the app calls. No payment is ever made: a started transaction is
 * answered at once as not paid (STATUS TXN_FAILURE) with the order's id and amount.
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

    /** Keeps the order; the certificate is not used. */
    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    /** Answers the transaction as not paid. */
    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams,
                                        PaytmPaymentTransactionCallback callback) {
        Bundle answer = new Bundle();
        answer.putString("STATUS", STATUS_NOT_PAID);
        answer.putString("RESPMSG", "Payment not completed");
        if (order != null) {
            answer.putString("ORDERID", order.params.get("ORDER_ID"));
            answer.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
            answer.putString("MID", order.params.get("MID"));
        }
        callback.onTransactionResponse(answer);
    }
}
