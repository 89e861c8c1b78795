package app.core;

// The payment gateway we are going to use.
public enum PaymentGateway {
    /**
     * Lowercase constants, so name() yields exactly these strings.
     */
    paytm, ccavenue
}
