/*
 * Gson target for a reply carrying a code and the society_flats array as SocietyFlat objects. The
 * list is null when the key is absent.
 */
package app.society.response;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class SocietyFlatResponse {
    @SerializedName("society_flats")
    public ArrayList<SocietyFlat> societyFlats = null;

    @SerializedName("code")
    public int code;
}
