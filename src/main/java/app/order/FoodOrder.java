/*
 * Holds one food order as Gson maps it from the JSON keys in each @SerializedName: price totals,
 * payment gateway fields, rating, refund and a list of OrderItem lines. The order travels between
 * Android components as a Parcelable. writeToParcel writes every field in a fixed sequence, and
 * the Parcel constructor reads them back in that same sequence. The items list is handed to
 * OrderItem's own parcel code, and CREATOR is how Android reaches the constructor.
 */
package app.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FoodOrder implements Parcelable {

    /**
     * Numeric fields are primitives, so they can never be null. They go into the parcel without
     * the marker byte that nullable values would need.
     */
    @SerializedName("id")
    public int id;
    @SerializedName("restaurant_id")
    public int restaurantId;
    @SerializedName("user_society_id")
    public int userSocietyId;
    @SerializedName("payment_mode")
    public String paymentMode;
    @SerializedName("sub_total")
    public float subTotal;
    @SerializedName("gst")
    public float gst;
    @SerializedName("total_amount")
    public float totalAmount;
    @SerializedName("requests")
    public String requests;
    @SerializedName("paid_amount")
    public float paidAmount;
    @SerializedName("discount")
    public float discount;
    @SerializedName("payment_status")
    public String paymentStatus;
    @SerializedName("status_id")
    public int statusId;
    @SerializedName("pg_state")
    public String pgState;
    @SerializedName("pg_response_code")
    public String pgResponseCode;
    @SerializedName("pg_response_msg")
    public String pgResponseMsg;
    @SerializedName("pg_order_id")
    public String pgOrderId;
    @SerializedName("delivery_boy")
    public String deliveryBoy;
    @SerializedName("rating")
    public int rating;
    @SerializedName("rating_text")
    public String ratingText;
    @SerializedName("refund_amount")
    public float refundAmount;
    @SerializedName("refund_text")
    public String refundText;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("pg_transaction_id")
    public String pgTransactionId;
    @SerializedName("delivery_charge")
    public int deliveryCharge;
    @SerializedName("conv_charge")
    public float convCharge;
    /**
     * These are the lines of the order. Each element is written by OrderItem.writeToParcel and
     * rebuilt through OrderItem.CREATOR.
     */
    @SerializedName("items")
    public ArrayList<OrderItem> items;
    @SerializedName("restaurant_name")
    public String restaurantName;
    @SerializedName("order_status")
    public String orderStatus;

    /**
     * Android uses this static field to rebuild FoodOrder objects from a parcel and to allocate
     * typed arrays of them.
     */
    public final static Creator<FoodOrder> CREATOR = new Creator<FoodOrder>() {
        @SuppressWarnings({
                "unchecked"
        })
        public FoodOrder createFromParcel(Parcel in) {
        return new FoodOrder(in);
    }

        public FoodOrder[] newArray(int size) {
        return (new FoodOrder[size]);
    }

    }
            ;

    /**
     * Reads in the same order that writeToParcel writes. Each readInt, readFloat and readString
     * must line up with the matching write, since swapping two of them would misread every field
     * after that point.
     */
    public FoodOrder(android.os.Parcel in) {
        this.id = in.readInt();
        this.restaurantId = in.readInt();
        this.userSocietyId = in.readInt();
        this.paymentMode = in.readString();
        this.subTotal = in.readFloat();
        this.gst = in.readFloat();
        this.totalAmount = in.readFloat();
        this.requests = in.readString();
        this.paidAmount = in.readFloat();
        this.discount = in.readFloat();
        this.paymentStatus = in.readString();
        this.statusId = in.readInt();
        this.pgState = in.readString();
        this.pgResponseCode = in.readString();
        this.pgResponseMsg = in.readString();
        this.pgOrderId = in.readString();
        this.deliveryBoy = in.readString();
        this.rating = in.readInt();
        this.ratingText = in.readString();
        this.refundAmount = in.readFloat();
        this.refundText = in.readString();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.pgTransactionId = in.readString();
        this.deliveryCharge = in.readInt();
        this.convCharge = in.readFloat();
        // createTypedArrayList reads the element count that writeTypedList wrote, then builds each
        // element with OrderItem.CREATOR. A null list, written as a count of -1, comes back as
        // null.
        this.items = in.createTypedArrayList(OrderItem.CREATOR);
        this.restaurantName = in.readString();
        this.orderStatus = in.readString();
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the layout the constructor expects. A field added to the class
     * must be written here and read there at the same position.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(restaurantId);
        dest.writeInt(userSocietyId);
        dest.writeString(paymentMode);
        dest.writeFloat(subTotal);
        dest.writeFloat(gst);
        dest.writeFloat(totalAmount);
        dest.writeString(requests);
        dest.writeFloat(paidAmount);
        dest.writeFloat(discount);
        dest.writeString(paymentStatus);
        dest.writeInt(statusId);
        dest.writeString(pgState);
        dest.writeString(pgResponseCode);
        dest.writeString(pgResponseMsg);
        dest.writeString(pgOrderId);
        dest.writeString(deliveryBoy);
        dest.writeInt(rating);
        dest.writeString(ratingText);
        dest.writeFloat(refundAmount);
        dest.writeString(refundText);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(pgTransactionId);
        dest.writeInt(deliveryCharge);
        dest.writeFloat(convCharge);
        // Writes the count, then each OrderItem in turn, so every value after this line lands
        // after the whole item list in the parcel.
        dest.writeTypedList(items);
        dest.writeString(restaurantName);
        dest.writeString(orderStatus);
    }

}
