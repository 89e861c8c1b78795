/*
 * Gson model of a prepaid meter. Every reading and balance is a String, so the values reach the
 * screen exactly as the server wrote them. Recharges come as a list of Payment.
 */
package com.app.core.model.meter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.payment.Payment;

/**
 * A flat's prepaid electricity meter, the "flat_meter" of the meter reply: its balances, the main
 * supply's and the DG (generator) supply's opening and closing readings, and the recharges paid.
 * Balances and readings come as text and are shown as they come.
 */
public class FlatMeter {

    @SerializedName("meter_id")
    public int meterId;
    @SerializedName("meter_unit")
    public String meterUnit;
    @SerializedName("total_balance")
    public String totalBalance;
    @SerializedName("main_balance")
    public String mainBalance;
    @SerializedName("dg_balance")
    public String dgBalance;
    @SerializedName("main_opening")
    public String mainOpening;
    @SerializedName("dg_opening")
    public String dgOpening;
    @SerializedName("main_closing")
    public String mainClosing;
    @SerializedName("dg_closing")
    public String dgClosing;
    /**
     * This is null, not empty, when the reply has no payments key, because Gson leaves missing
     * fields at their defaults.
     */
    @SerializedName("payments")
    public List<Payment> payments;
}
