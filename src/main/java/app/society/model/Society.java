/*
 * Gson target for one society record. It holds the ids, the name, an int active value and the
 * created and updated timestamps as raw strings.
 */
package app.society.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class Society {
    @SerializedName("id")
    public int id;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("name")
    public String name;
    @SerializedName("active")
    public int active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;

}
