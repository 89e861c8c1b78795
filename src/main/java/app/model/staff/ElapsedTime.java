/*
 * Holds a span split into months, days, hours and minutes, which Gson maps from JSON keys.
 */
package app.model.staff;

import com.google.gson.annotations.SerializedName;

public class ElapsedTime {

    @SerializedName("mm")
    public Integer minutes;
    @SerializedName("hh")
    public Integer hours;
    @SerializedName("dd")
    public Integer days;
    @SerializedName("mt")
    public Integer months;

}
