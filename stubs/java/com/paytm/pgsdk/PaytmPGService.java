/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that this build does not
 * reach. Not the SDK's code: only what the app calls. No payment is ever completed here: a started
 * transaction answers unpaid, STATUS TXN_FAILURE with the order's id and amount, as the gateway
 * answers a payment that the user did not complete.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

public class PaytmPGService {

    public static final String STATUS_NOT_PAID = "TXN_FAILURE";
    public static final String RESPCODE_NOT_COMPLETED = "141";

    public PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** Takes the order; the client certificate (null when none) is not used here. */
    public synchronized void initialize(PaytmOrder order, Object clientCertificate) {
        this.order = order;
    }

    /**
     * Unlike the Paytm SDK, which opens its payment page, this stub answers at once and
     * synchronously with an unpaid response, ignoring both flags.
     */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, PaytmPaymentTransactionCallback callback) {
        Bundle response = new Bundle();
        response.putString("STATUS", STATUS_NOT_PAID);
        response.putString("ORDERID", order.requestParamMap.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.requestParamMap.get("TXN_AMOUNT"));
        response.putString("RESPCODE", RESPCODE_NOT_COMPLETED);
        response.putString("RESPMSG", "Payment not completed");
        callback.onTransactionResponse(response);
    }
}
