/*
 * Plain Gson target pairing a flat number with a block number, both kept as strings.
 */
package app.staff;

import com.google.gson.annotations.SerializedName;

public class FlatAddress {
    @SerializedName("flat_no")
    public String flatNo;
    @SerializedName("block_no")
    public String blockNo ;
}
