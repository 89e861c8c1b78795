/*
 * Holds an order summary decoded by Gson, with many JSON values kept as untyped Object fields, and
 * can be passed between Android components as a Parcelable. Only eight fields travel through the
 * parcel: id, restaurantId, userSocietyId, totalAmount, requests, createdAt, updatedAt and
 * restaurantName. writeToParcel writes them and the Parcel constructor reads them back in the same
 * order. Every other reference field, items included, is null after the object is rebuilt from a
 * parcel.
 */
package app.orderdetails;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDetails implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("restaurant_id")
    public int restaurantId;
    @SerializedName("user_society_id")
    public int userSocietyId;
    /**
     * Object fields hold whatever Gson builds for the JSON value, so callers must check the
     * runtime type before using one. For example, a JSON number arrives as a Double and a JSON
     * null as null.
     */
    @SerializedName("payment_mode")
    public Object paymentMode;
    @SerializedName("sub_total")
    public Object subTotal;
    @SerializedName("gst")
    public Object gst;
    @SerializedName("total_amount")
    public double totalAmount;
    @SerializedName("requests")
    public String requests;
    @SerializedName("paid_amount")
    public Object paidAmount;
    @SerializedName("discount")
    public Object discount;
    @SerializedName("payment_status")
    public Object paymentStatus;
    @SerializedName("status_id")
    public Object statusId;
    @SerializedName("pg_state")
    public Object pgState;
    @SerializedName("pg_response_code")
    public Object pgResponseCode;
    @SerializedName("pg_response_msg")
    public Object pgResponseMsg;
    @SerializedName("pg_order_id")
    public Object pgOrderId;
    @SerializedName("delivery_boy")
    public Object deliveryBoy;
    @SerializedName("rating")
    public Object rating;
    @SerializedName("rating_text")
    public Object ratingText;
    @SerializedName("refund_amount")
    public Object refundAmount;
    @SerializedName("refund_text")
    public Object refundText;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("pg_transaction_id")
    public Object pgTransactionId;
    @SerializedName("restaurant_name")
    public String restaurantName;
    @SerializedName("order_status")
    public Object orderStatus;
    /**
     * Typed as a list of Object, so Gson fills it with generic map objects for JSON objects rather
     * than OrderItem instances.
     */
    @SerializedName("items")
    public ArrayList<Object> items = null;

 /**
  * Android uses this static field to rebuild OrderDetails objects and to allocate typed arrays of
  * them.
  */
 public final static Creator<OrderDetails> CREATOR = new Creator<OrderDetails>() {

@SuppressWarnings({
"unchecked"
})
public OrderDetails createFromParcel(Parcel in) {
return new OrderDetails(in);
}

public OrderDetails[] newArray(int size) {
return (new OrderDetails[size]);
}

}
    ;

/**
 * Reads only the eight parcelled fields, in the order writeToParcel writes them. Fields not read
 * here keep their Java defaults.
 */
public OrderDetails(android.os.Parcel in) {
        this.id = in.readInt();
        this.restaurantId = in.readInt();
        this.userSocietyId = in.readInt();
        // totalAmount is the only double here, so readDouble must match writeDouble. Reading it as
        // a float would shift every later value.
        this.totalAmount = in.readDouble();
        this.requests = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.restaurantName = in.readString();
        }

public int describeContents() {
        return 0;
        }

/**
 * The sequence of writes is the layout the constructor expects. A field added to the parcel must
 * be added at the same position in both methods.
 */
public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(restaurantId);
        dest.writeInt(userSocietyId);
        dest.writeDouble(totalAmount);
        dest.writeString(requests);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(restaurantName);
        }

        }
