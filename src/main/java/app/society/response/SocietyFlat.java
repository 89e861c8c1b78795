/*
 * Gson target for one flat record, with the flat and block numbers kept as strings. isEnable and
 * approveBy are typed Object, so any JSON value for them is kept in Gson's generic form. approve
 * must be a JSON boolean.
 */
package app.society.response;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SocietyFlat {
    @SerializedName("id")
    public int id;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("is_enable")
    public Object isEnable;
    @SerializedName("approve")
    public boolean approve;
    @SerializedName("approve_by")
    public Object approveBy;
}
