/*
 * Stand-in for the Paytm payment SDK's order (com.paytm.pgsdk), which no registry serves: the
 * order's parameters as the app gives them.
 */
package com.paytm.pgsdk;

import java.util.Map;

public class PaytmOrder {

    public final Map<String, String> params;

    public PaytmOrder(Map<String, String> params) {
        this.params = params;
    }
}
