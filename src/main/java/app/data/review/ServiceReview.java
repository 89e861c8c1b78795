/*
 * Holds one review record, filled by Gson from the annotated JSON keys and sent between Android
 * components as a Parcel. Its parcel layout matches ResidentReview's without the trailing flat
 * name: id, ratings, reviews, creator, resource id, resource type, reviewer name. Each nullable
 * Integer is framed by a presence byte, 0 for null or 1 for present, before the int.
 */
package app.data.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServiceReview implements Parcelable {

    @SerializedName("id")
    public Integer reviewId;
    @SerializedName("resource_type")
    public String resourceType;
    @SerializedName("resource_id")
    public Integer resourceId;
    @SerializedName("ratings")
    public Integer ratings;
    @SerializedName("reviews")
    public String reviews;
    @SerializedName("created_by")
    public Integer createdBy;
    @SerializedName("reviewer_full_name")
    public String reviewerFullName;

    /**
     * Must consume values in exactly the order writeToParcel produced them; a missed presence byte
     * would misalign every read after it.
     */
    public ServiceReview(Parcel in) {
        // Byte 0 means the writer had null and wrote no int, so nothing more is read for this
        // field.
        if (in.readByte() == 0) {
            reviewId = null;
        } else {
            reviewId = in.readInt();
        }
        if (in.readByte() == 0) {
            ratings = null;
        } else {
            ratings = in.readInt();
        }
        reviews = in.readString();
        if (in.readByte() == 0) {
            createdBy = null;
        } else {
            createdBy = in.readInt();
        }
        if (in.readByte() == 0) {
            resourceId = null;
        } else {
            resourceId = in.readInt();
        }
        resourceType = in.readString();
        // Last value read, so ServiceReview parcels are not interchangeable with ResidentReview
        // ones, which carry one more string at this point.
        reviewerFullName = in.readString();
    }

    public static final Creator<ServiceReview> CREATOR = new Creator<ServiceReview>() {
        @Override
        public ServiceReview createFromParcel(Parcel in) {
            return new ServiceReview(in);
        }

        @Override
        public ServiceReview[] newArray(int size) {
            return new ServiceReview[size];
        }
    };

    /**
     * Writes the same sequence the constructor reads; the flags argument is not used here.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (reviewId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(reviewId);
        }
        if (ratings == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(ratings);
        }
        parcel.writeString(reviews);
        if (createdBy == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(createdBy);
        }
        if (resourceId == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(resourceId);
        }
        parcel.writeString(resourceType);
        parcel.writeString(reviewerFullName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
