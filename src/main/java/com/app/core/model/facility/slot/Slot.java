/*
 * Gson model of one bookable slot: its id and the name that SlotAdapter shows in the slot list.
 */
package com.app.core.model.facility.slot;

import com.google.gson.annotations.SerializedName;

/**
 * One bookable slot of a facility on a day, from the "slots" of get_facility_schedules.json.
 */
public class Slot {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
}
