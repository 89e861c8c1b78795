/*
 * Carries one review record that Gson fills from the annotated JSON keys and that Android can pass
 * between components as a Parcel. The Parcel constructor and writeToParcel form one hand-written
 * format. They must read and write the same fields in the same sequence, which is not the
 * declaration order: id, ratings, reviews, creator, resource id, then the three strings. Each
 * nullable Integer is written as a presence byte, 0 for null or 1 for present, followed by the int
 * only when present.
 */
package app.data.review;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ResidentReview implements Parcelable {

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
    @SerializedName("flat_name")
    public String flatName;

    /**
     * Reads with no tags or lengths, so a new field must be inserted at the same point here and in
     * writeToParcel; any mismatch shifts every later value.
     */
    public ResidentReview(Parcel in) {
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
        reviewerFullName = in.readString();
        flatName = in.readString();
    }

    public static final Creator<ResidentReview> CREATOR = new Creator<ResidentReview>() {
        @Override
        public ResidentReview createFromParcel(Parcel in) {
            return new ResidentReview(in);
        }

        @Override
        public ResidentReview[] newArray(int size) {
            return new ResidentReview[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Example: reviewId 7 becomes byte 1 then int 7, while null becomes byte 0 alone, and the
        // reader skips readInt when it sees 0.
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
        parcel.writeString(flatName);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
