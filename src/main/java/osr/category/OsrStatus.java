/*
 * Gson target for one entry of the setup's status list: its id and display name.
 */
package osr.category;

import com.google.gson.annotations.SerializedName;

/**
 * A booking status of the OSR setup ("osr_statuses"), offered in the admin's status spinner.
 */
public class OsrStatus {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
