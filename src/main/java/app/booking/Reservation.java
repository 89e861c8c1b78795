/*
 * Holds one reservation record whose fields Gson fills from the JSON keys named in each
 * @SerializedName, and lets that record move between Android components as a Parcelable. A Parcel
 * carries bare values with no field names. writeToParcel and the Parcel constructor therefore have
 * to visit the fourteen fields in exactly the same order. CREATOR is what Android calls to run
 * that constructor when it rebuilds the object.
 */
package app.booking;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class Reservation implements android.os.Parcelable{

    /**
     * The numeric fields are boxed Long so they can be null. Each one is sent with a marker byte
     * in front instead of as a bare long.
     */
    @SerializedName("active")
    public Long active;
    @SerializedName("cuisines")
    public String cuisines;
    @SerializedName("cur_status")
    public String curStatus;
    @SerializedName("flat")
    public String flat;
    @SerializedName("id")
    public Long id;
    @SerializedName("on_date")
    public String onDate;
    @SerializedName("on_time")
    public String onTime;
    @SerializedName("people")
    public Long people;
    @SerializedName("requests")
    public String requests;
    @SerializedName("restaurant_id")
    public Long restaurantId;
    @SerializedName("restaurant_name")
    public String restaurantName;
    @SerializedName("status")
    public Long status;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_society_id")
    public Long userSocietyId;

    /**
     * Android looks up this static field to rebuild Reservation objects: createFromParcel runs the
     * Parcel constructor, and newArray supplies typed arrays of the requested size.
     */
    public final static Creator<Reservation> CREATOR = new Creator<Reservation>() {


        @SuppressWarnings({
                "unchecked"
        })
        public Reservation createFromParcel(Parcel in) {
            return new Reservation(in);
        }

        public Reservation[] newArray(int size) {
            return (new Reservation[size]);
        }

    }
            ;

    /**
     * Reads values back in the order writeToParcel wrote them. Reading one value too many or too
     * few shifts every later read onto the wrong field.
     */
    public Reservation(android.os.Parcel in) {
        // A marker of 0 means the Long was null and no long follows. Any other value means a long
        // comes next. For example, people = 4 is written as byte 1 then long 4 and reads back as
        // 4, while people = null is written as byte 0 alone and reads back as null.
        if (in.readByte() == 0) {
            this.active = null;
        } else {
            this.active = in.readLong();
        }
        // Strings need no marker, because readString gives back null for a null that writeString
        // wrote.
        this.cuisines = in.readString();
        this.curStatus = in.readString();
        this.flat = in.readString();
        if (in.readByte() == 0) {
            this.id = null;
        } else {
            this.id = in.readLong();
        }
        this.onDate = in.readString();
        this.onTime = in.readString();
        if (in.readByte() == 0) {
            this.people = null;
        } else {
            this.people = in.readLong();
        }
        this.requests = in.readString();
        if (in.readByte() == 0) {
            this.restaurantId = null;
        } else {
            this.restaurantId = in.readLong();
        }
        this.restaurantName = in.readString();
        if (in.readByte() == 0) {
            this.status = null;
        } else {
            this.status = in.readLong();
        }
        this.userName = in.readString();
        if (in.readByte() == 0) {
            this.userSocietyId = null;
        } else {
            this.userSocietyId = in.readLong();
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Mirrors the constructor field by field, including the marker byte before each Long. The
     * flags argument is not used.
     */
    public void writeToParcel(android.os.Parcel dest, int flags) {
        if (active == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((active));
        }
        dest.writeString(cuisines);
        dest.writeString(curStatus);
        dest.writeString(flat);
        if (id == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((id));
        }
        dest.writeString(onDate);
        dest.writeString(onTime);
        if (people == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((people));
        }
        dest.writeString(requests);
        if (restaurantId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((restaurantId));
        }
        dest.writeString(restaurantName);
        if (status == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((status));
        }
        dest.writeString(userName);
        if (userSocietyId == null) {
            dest.writeByte(((byte) 0));
        } else {
            dest.writeByte(((byte) 1));
            dest.writeLong((userSocietyId));
        }
    }

}
