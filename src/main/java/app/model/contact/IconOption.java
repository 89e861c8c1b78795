/*
 * Gson-bound record for one selectable icon; each field takes the JSON key named in its
 * annotation.
 */
package app.model.contact;

import com.google.gson.annotations.SerializedName;

public class IconOption {

    @SerializedName("id")
    public int iconId;
    @SerializedName("icon_name")
    public String iconName;
    @SerializedName("active")
    public String active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("doc_type")
    public String docType;
    /**
     * selected is a boolean while active is kept as a String; with no selected key in the JSON,
     * selected stays false.
     */
    @SerializedName("selected")
    public boolean selected;

}
