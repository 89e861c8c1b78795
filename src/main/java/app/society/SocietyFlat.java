/*
 * Plain Gson model of one flat in a society and its approval state. The boxed and Object fields
 * stay null when their JSON keys are missing.
 */
package app.society;

import com.google.gson.annotations.SerializedName;

public class SocietyFlat {


    @SerializedName("id")
    public Integer flatId;
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("society_id")
    public Integer societyId;
    @SerializedName("block_no")
    public String blockNo;
    @SerializedName("is_enable")
    public Object enabled;
    @SerializedName("approve")
    public Boolean approved;
    @SerializedName("approve_by")
    public Object approveBy;

}
