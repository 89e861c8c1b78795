/*
 * Gson-only holder of a refund amount and a return percentage of any JSON type.
 */
package osr.ticket;

import com.google.gson.annotations.SerializedName;

public class Refund {

    @SerializedName("amount")
    public int amount;

    @SerializedName("return_percentage")
    public Object returnPercentage;

}
