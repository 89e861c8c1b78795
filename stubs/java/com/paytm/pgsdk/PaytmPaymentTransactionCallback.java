/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that this build does not
 * reach. Not the SDK's code: only what the app calls. How a transaction ends, told to the app.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    /** The gateway's answer: STATUS, ORDERID, TXNAMOUNT, RESPCODE, RESPMSG and the like. */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();
}
