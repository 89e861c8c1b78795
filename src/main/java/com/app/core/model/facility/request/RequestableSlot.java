/*
 * Gson model of one requestable slot, with its id, display name and price.
 */
package com.app.core.model.facility.request;

import com.google.gson.annotations.SerializedName;

/**
 * One slot of a facility that is booked on request, from the "requestable_slots" of
 * requestable_slots.json, with its price (0 when the slot has none).
 */
public class RequestableSlot {
    @SerializedName("id")
    public int id;
    /**
     * The name is the text SlotAdapter shows for the slot.
     */
    @SerializedName("name")
    public String name;
    @SerializedName("price")
    public float price;
}
