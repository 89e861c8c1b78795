/*
 * Gson fills these two fields from the JSON keys remarks and gatekeeper_remarks.
 */
package app.model.remarks;

import com.google.gson.annotations.SerializedName;

public class RemarksRecord
{
    @SerializedName("remarks")
    public String remarks;

    @SerializedName("gatekeeper_remarks")
    public String gatekeeperRemarks;
}
