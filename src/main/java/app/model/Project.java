/*
 * Carries a project record between Gson-parsed JSON and Android parcels. Gson fills the public
 * fields by the key in each @SerializedName, while the Parcel constructor and writeToParcel turn a
 * subset of them into a positional byte stream and back. Nullable Integer fields travel behind a
 * one-byte presence flag, and strings and the documents list use the platform's own null handling.
 * Each ProjectDocument in the list is flattened by its own writeToParcel and rebuilt through
 * ProjectDocument.CREATOR. The constructor must read in exactly the order writeToParcel writes.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Project implements Parcelable{

    @SerializedName("id")
    public Integer id;
    @SerializedName("builder_id")
    public Integer builderId;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    @SerializedName("about")
    public String about;
    @SerializedName("video_link")
    public String videoLink;
    @SerializedName("active")
    public Integer active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("project_image_main")
    public String projectImageMain;
    @SerializedName("project_logo_main")
    public String projectLogoMain;
    @SerializedName("is_liked")
    public Integer isLiked;
    @SerializedName("total_likes")
    public Integer totalLikes;
    @SerializedName("documents")
    public ArrayList<ProjectDocument> documents = null;
    @SerializedName("soc_blocks")
    public ArrayList<Object> socBlocks = null;
    @SerializedName("flat_types")
    public ArrayList<Object> flatTypes = null;
    @SerializedName("inv_payment_plans")
    public ArrayList<Object> invPaymentPlans = null;
    @SerializedName("block_period")
    public Object blockPeriod;

    public static final Creator<Project> CREATOR = new Creator<Project>() {
        @Override
        public Project createFromParcel(Parcel in) {
            return new Project(in);
        }

        @Override
        public Project[] newArray(int size) {
            return new Project[size];
        }
    };

    public Project(Parcel in) {
        // Presence flag: 0 means the writer saw null and wrote no int, and any other byte means an
        // int follows; for id = 7 the stream holds 1 then 7, and for a null id it holds only 0.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            builderId = null;
        } else {
            builderId = in.readInt();
        }
        name = in.readString();
        address = in.readString();
        about = in.readString();
        videoLink = in.readString();
        if (in.readByte() == 0) {
            active = null;
        } else {
            active = in.readInt();
        }
        createdAt = in.readString();
        updatedAt = in.readString();
        projectImageMain = in.readString();
        projectLogoMain = in.readString();
        if (in.readByte() == 0) {
            isLiked = null;
        } else {
            isLiked = in.readInt();
        }
        if (in.readByte() == 0) {
            totalLikes = null;
        } else {
            totalLikes = in.readInt();
        }
        // Must stay the last read to match writeTypedList at the end of writeToParcel; a null list
        // is written as a -1 count and comes back as null rather than as an empty list.
        this.documents = in.createTypedArrayList(ProjectDocument.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (builderId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(builderId);
        }
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(about);
        dest.writeString(videoLink);
        if (active == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(active);
        }
        dest.writeString(this.createdAt);
        dest.writeString(updatedAt);
        dest.writeString(projectImageMain);
        dest.writeString(projectLogoMain);
        if (isLiked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(isLiked);
        }
        if (totalLikes == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(totalLikes);
        }
        dest.writeTypedList(this.documents);
    }
}
