/*
 * Ties a user to a society and a flat, as Gson reads it from JSON, and is the nested object Notice
 * parcels as its user society. writeToParcel writes the scalar fields, then user, society and
 * userFlat, each of which writes its own fields in turn, so one UserSociety parcel holds the whole
 * tree. The constructor reads back in that same order.
 */
package app.model.resident;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserSociety implements Parcelable {

    @SerializedName(value = "id")
    public int id;
    /**
     * societyId is a String here while Notice holds id_society as an int, so comparing the two
     * needs a conversion.
     */
    @SerializedName(value = "id_society")
    public String societyId;
    @SerializedName(value = "approve")
    public boolean approved;
    @SerializedName(value = "created_at")
    public String createdAt;
    @SerializedName(value = "updated_at")
    public String updatedAt;
    @SerializedName(value = "is_primary")
    public int isPrimary;
    @SerializedName(value = "display_view")
    public String displayView;
    @SerializedName(value = "status")
    public String status;
    @SerializedName(value = "user")
    public User user;
    @SerializedName(value = "society")
    public Society society;
    @SerializedName(value = "user_flat")
    public UserFlat userFlat;

    public UserSociety(Parcel in) {
        id = in.readInt();
        societyId = in.readString();
        // approved travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        approved = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        isPrimary = in.readInt();
        displayView = in.readString();
        status = in.readString();
        user = in.readParcelable(User.class.getClassLoader());
        society = in.readParcelable(Society.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
    }

    public static final Creator<UserSociety> CREATOR = new Creator<UserSociety>() {
        @Override
        public UserSociety createFromParcel(Parcel in) {
            return new UserSociety(in);
        }

        @Override
        public UserSociety[] newArray(int size) {
            return new UserSociety[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(societyId);
        dest.writeByte((byte) (approved ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(isPrimary);
        dest.writeString(displayView);
        dest.writeString(status);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(userFlat, flags);
    }
}
