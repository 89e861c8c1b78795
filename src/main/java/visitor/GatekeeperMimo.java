/*
 * Holds one gatekeeper entry record, filled from JSON by Gson through the SerializedName keys, and
 * copies it across Android Parcels. writeToParcel and the Parcel constructor must handle the same
 * fields in the same order. CREATOR hands rebuilding from a Parcel to that constructor.
 */
package visitor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.visitor.VisitorDocument;

public class GatekeeperMimo implements Parcelable {
    @SerializedName("id")
    public int mimoId;
    @SerializedName("gatekeeper_id")
    public int gatekeeperId;
    @SerializedName("mimo_type")
    public String mimoType;
    @SerializedName("item_number")
    public int itemNumber;
    @SerializedName("details")
    public String details;
    @SerializedName("need_approval")
    public int needApproval;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    /**
     * approval, approvedBy and active are typed Object and are not written to the Parcel, so a
     * copy rebuilt from a Parcel has all three null.
     */
    @SerializedName("approve")
    public Object approval;
    @SerializedName("approved_by")
    public Object approvedBy;
    @SerializedName("active")
    public Object active;
    @SerializedName("documents")
    public ArrayList<VisitorDocument> documents = new ArrayList<VisitorDocument>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mimoId);
        dest.writeInt(this.gatekeeperId);
        dest.writeString(this.mimoType);
        dest.writeInt(this.itemNumber);
        dest.writeString(this.details);
        dest.writeInt(this.needApproval);
        dest.writeString(this.createdAt);
        dest.writeString(this.updatedAt);
        // Writes the document list through each VisitorDocument's own writeToParcel. The
        // constructor reads it back with VisitorDocument.CREATOR at the same position, so both
        // sides must change together.
        dest.writeTypedList(this.documents);
    }

    public GatekeeperMimo(Parcel in) {
        this.mimoId = in.readInt();
        this.gatekeeperId = in.readInt();
        this.mimoType = in.readString();
        this.itemNumber = in.readInt();
        this.details = in.readString();
        this.needApproval = in.readInt();
        this.createdAt = in.readString();
        this.updatedAt = in.readString();
        this.documents = in.createTypedArrayList(VisitorDocument.CREATOR);
    }

    /**
     * Android uses this to rebuild instances, and arrays of them, when a GatekeeperMimo is read
     * from a Parcel, for example inside VisitorPass.
     */
    public static final Creator<GatekeeperMimo> CREATOR = new Creator<GatekeeperMimo>() {
        @Override
        public GatekeeperMimo createFromParcel(Parcel source) {
            return new GatekeeperMimo(source);
        }

        @Override
        public GatekeeperMimo[] newArray(int size) {
            return new GatekeeperMimo[size];
        }
    };
}
