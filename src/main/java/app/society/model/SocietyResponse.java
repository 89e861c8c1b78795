/*
 * Gson target for a reply with an int status and a list of Society records under "data". The list
 * stays null when the key is absent.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class SocietyResponse {
    @SerializedName("status")
    public int status;
    @SerializedName("data")
    public ArrayList<Society> data = null;
}
