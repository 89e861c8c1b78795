/*
 * Gson target for one block record. status is typed Object, so whatever JSON value arrives is kept
 * in Gson's generic form (string, Double, Boolean, map or list) without conversion.
 */
package app.society.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SocietyBlock {
    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("status")
    public Object status;
    @SerializedName("active")
    public int active;
    @SerializedName("created_by")
    public int createdBy;
}
