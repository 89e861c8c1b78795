/*
 * Holds one host's ids, approval text, contact strings and status, and moves them between Android
 * components as a Parcelable. writeToParcel interleaves three nullable Integer ids with six
 * strings in declaration order. Each id is a presence byte plus an optional int, and each string
 * is written directly. The Parcel constructor reads the same sequence back. VisitorPass rebuilds
 * its host list element by element through CREATOR.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One host of a visitor, carried as a typed list element inside VisitorPass's parcel. approve is a
 * String here, while VisitorPass holds an int under the same JSON key.
 */
public class VisitorHost implements Parcelable {

    @SerializedName("id")
    public Integer hostId;
    @SerializedName("user_society_id")
    public Integer userSocietyId;
    @SerializedName("approve")
    public String approve;
    @SerializedName("user_id")
    public Integer userId;
    @SerializedName("name")
    public String name;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("remarks")
    public String remarks;
    @SerializedName("gatekeeper_remarks")
    public String gatekeeperRemarks;
    @SerializedName("status")
    public String status;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A hostId of 12 is written as 1 and then 12. A null one is written only as 0.
        if (this.hostId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.hostId);
        }
        if (this.userSocietyId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.userSocietyId);
        }
        // approve sits between the second and third presence flags, so the reader must take a
        // string at this point, not a byte.
        dest.writeString(this.approve);
        if (this.userId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(this.userId);
        }
        // The five trailing strings need no flag, because writeString encodes null on its own.
        dest.writeString(this.name);
        dest.writeString(this.mobile);
        dest.writeString(this.remarks);
        dest.writeString(this.gatekeeperRemarks);
        dest.writeString(this.status);
    }

    /**
     * Mirrors writeToParcel one for one. A flag left unread here would misalign name, mobile and
     * every later string.
     */
    public VisitorHost(Parcel in) {
        if (in.readByte() == 0) {
            this.hostId = null;
        } else {
            this.hostId = in.readInt();
        }
        if (in.readByte() == 0) {
            this.userSocietyId = null;
        } else {
            this.userSocietyId = in.readInt();
        }
        this.approve = in.readString();
        if (in.readByte() == 0) {
            this.userId = null;
        } else {
            this.userId = in.readInt();
        }
        this.name = in.readString();
        this.mobile = in.readString();
        this.remarks = in.readString();
        this.gatekeeperRemarks = in.readString();
        this.status = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because nothing here holds a file descriptor.
        return 0;
    }

    /**
     * Must stay public, static and named CREATOR, because VisitorPass's typed list read uses it to
     * build each host.
     */
    public static final Creator<VisitorHost> CREATOR = new Creator<VisitorHost>() {
        @Override
        public VisitorHost createFromParcel(Parcel in) {
            return new VisitorHost(in);
        }

        @Override
        public VisitorHost[] newArray(int size) {
            return new VisitorHost[size];
        }
    };
}
