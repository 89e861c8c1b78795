/*
 * Describes a company profile with contact details, category labels and a list of gallery images,
 * mapped from JSON by Gson and carried as a Parcel. Unlike the review classes, the ids and the
 * active flag are primitives, so they are written with no presence byte and cannot be null. A
 * missing JSON key leaves them at 0 or false. The constructor and writeToParcel share one fixed
 * field order that follows the declaration order and ends with the gallery list, written through
 * GalleryImage's own parcel format.
 */
package app.data.society;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CompanyProfile implements Parcelable {

    @SerializedName("id")
    public int profileId;
    @SerializedName("society_id")
    public int societyId;
    @SerializedName("company_name")
    public String companyName;
    @SerializedName("contact_name")
    public String contactName;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("landline_1")
    public String landline1;
    @SerializedName("landline_2")
    public String landline2;
    @SerializedName("extension")
    public String extension;
    @SerializedName("primary_email")
    public String primaryEmail;
    @SerializedName("secondary_email")
    public String secondaryEmail;
    @SerializedName("website")
    public String website;
    @SerializedName("category_id")
    public int categoryId;
    @SerializedName("sub_category_id")
    public int subCategoryId;
    @SerializedName("key_offering")
    public String keyOffering;
    @SerializedName("description")
    public String description;
    @SerializedName("profile")
    public String profile;
    @SerializedName("active")
    public boolean active;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("updated_at")
    public String updatedAt;
    @SerializedName("address")
    public String address;
    @SerializedName("created_by")
    public int createdBy;
    @SerializedName("category")
    public String category;
    @SerializedName("sub_category")
    public String subCategory;
    @SerializedName("image")
    public String image;
    /**
     * Starts as null and stays null unless Gson finds the key; writeTypedList records null as a
     * length of -1 and createTypedArrayList returns null for it, so null survives a round trip.
     */
    @SerializedName("gallery_images")
    public ArrayList<GalleryImage> galleryImages = null;

    /**
     * Reads fields strictly in the order writeToParcel writes them, so a new field must be added
     * at the same position in both.
     */
    public CompanyProfile(Parcel in) {
        profileId = in.readInt();
        societyId = in.readInt();
        companyName = in.readString();
        contactName = in.readString();
        mobile = in.readString();
        landline1 = in.readString();
        landline2 = in.readString();
        extension = in.readString();
        primaryEmail = in.readString();
        secondaryEmail = in.readString();
        website = in.readString();
        categoryId = in.readInt();
        subCategoryId = in.readInt();
        keyOffering = in.readString();
        description = in.readString();
        profile = in.readString();
        // Stored as one byte, 1 for true and 0 for false, and any nonzero byte reads back as true.
        active = in.readByte() != 0;
        createdAt = in.readString();
        updatedAt = in.readString();
        address = in.readString();
        createdBy = in.readInt();
        category = in.readString();
        subCategory = in.readString();
        image = in.readString();
        // Each element is rebuilt by GalleryImage.CREATOR, so changes to GalleryImage's parcel
        // layout affect this list.
        galleryImages = in.createTypedArrayList(GalleryImage.CREATOR);
    }

    public static final Creator<CompanyProfile> CREATOR = new Creator<CompanyProfile>() {
        @Override
        public CompanyProfile createFromParcel(Parcel in) {
            return new CompanyProfile(in);
        }

        @Override
        public CompanyProfile[] newArray(int size) {
            return new CompanyProfile[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(profileId);
        parcel.writeInt(societyId);
        parcel.writeString(companyName);
        parcel.writeString(contactName);
        parcel.writeString(mobile);
        parcel.writeString(landline1);
        parcel.writeString(landline2);
        parcel.writeString(extension);
        parcel.writeString(primaryEmail);
        parcel.writeString(secondaryEmail);
        parcel.writeString(website);
        parcel.writeInt(categoryId);
        parcel.writeInt(subCategoryId);
        parcel.writeString(keyOffering);
        parcel.writeString(description);
        parcel.writeString(profile);
        parcel.writeByte((byte) (active ? 1 : 0));
        parcel.writeString(createdAt);
        parcel.writeString(updatedAt);
        parcel.writeString(address);
        parcel.writeInt(createdBy);
        parcel.writeString(category);
        parcel.writeString(subCategory);
        parcel.writeString(image);
        // Writes the element count, then each image through its own writeToParcel, with no class
        // name, since the reader is given the CREATOR directly.
        parcel.writeTypedList(galleryImages);
    }
}
