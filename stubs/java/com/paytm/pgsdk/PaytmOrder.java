/*
 * Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service that this build does not
 * reach. Not the SDK's code: only what the app calls. The order's parameters, as the app builds them.
 */
package com.paytm.pgsdk;

import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    public final Map<String, String> requestParamMap;

    public PaytmOrder(HashMap<String, String> requestParamMap) {
        this.requestParamMap = requestParamMap;
    }
}
