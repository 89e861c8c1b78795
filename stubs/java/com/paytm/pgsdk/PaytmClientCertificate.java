/*
 * Stand-in for the Paytm payment SDK's client certificate (see PaytmPGService); the app passes none.
 */
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}
