/*
 * Maps one helpdesk status from JSON by its annotated keys; active is an Object, so Gson keeps
 * whatever JSON type arrives.
 */
package app.helpdesk;

import com.google.gson.annotations.SerializedName;

public class HelpdeskStatus {

    @SerializedName("id")
    public int id;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("name")
    public String name;
    @SerializedName("color_code")
    public String colorCode;
    @SerializedName("active")
    public Object active;

}
