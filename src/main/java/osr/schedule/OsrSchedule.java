/*
 * Gson target for one service slot; the start and end times are kept as the strings the JSON
 * gives.
 */
package osr.schedule;

import com.google.gson.annotations.SerializedName;

/**
 * One slot of a service day ("osr_schedules" of get_schedules.json), from start_time to end_time.
 */
public class OsrSchedule {

    @SerializedName("id")
    public int id;

    @SerializedName("start_time")
    public String startTime;

    @SerializedName("end_time")
    public String endTime;
}
