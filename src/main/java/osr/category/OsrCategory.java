/*
 * Gson target for one entry of the setup's category list: its id and display name.
 */
package osr.category;

import com.google.gson.annotations.SerializedName;

/**
 * A service category of the OSR setup ("osr_categories"), offered in the booking screen's spinner.
 */
public class OsrCategory {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
