/*
 * Gson-mapped holder for month, day, hour and minute, each left null when its JSON key is absent.
 */
package app.data.review;

import com.google.gson.annotations.SerializedName;

public class ScheduleTime {
    @SerializedName("mt")
    public Integer month;
    @SerializedName("dd")
    public Integer day;
    @SerializedName("hh")
    public Integer hour;
    @SerializedName("mm")
    public Integer minute;
}
