/*
 * Models one bookable facility setup as returned in JSON, with Gson filling the fields from the
 * @SerializedName keys, including the nested duration, charge, cover image and document objects.
 * The class is also a Parcelable, and its Parcel constructor must read fields in exactly the
 * sequence writeToParcel emits them. Nested Parcelables are written with writeParcelable and read
 * back with readParcelable using each type's class loader. The document list goes through
 * writeTypedList and createTypedArrayList with FacilityDocument.CREATOR. FacilityGroup relies on
 * CREATOR to rebuild lists of these.
 */
package app.model.facility;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.model.facility.detail.FacilityDocument;
import app.model.restaurant.details.CoverImage;

public class Facility implements Parcelable{
    @SerializedName("id")
    public int id;
    @SerializedName("fac_type")
    public String facType;
    @SerializedName("fac_name")
    public String facilityName;
    @SerializedName("book_by")
    public String bookBy;
    @SerializedName("member_charges")
    public int memberCharges;

    @SerializedName("book_before")
    public int bookBefore;
    @SerializedName("disclaimer")
    public String disclaimer;
    @SerializedName("cancellation_policy")
    public String cancellationPolicy;
    @SerializedName("create_by")
    public int createBy;
    @SerializedName("min_guarantee")
    public String minGuarantee;
    @SerializedName("min_guarantee_price")
    public float minGuaranteePrice;
    @SerializedName("member_price")
    public float memberPrice;
    @SerializedName("guest_price")
    public float guestPrice;
    @SerializedName("guest_charges")
    public float guestCharges;
    @SerializedName("min_people")
    public int minPeople;
    @SerializedName("max_people")
    public int maxPeople;
    @SerializedName("postpaid")
    public int postpaid;
    @SerializedName("prepaid")
    public int prepaid;
    @SerializedName("pay_on_facility")
    public int payOnFacility;
    @SerializedName("complementary")
    public int complementary;
    @SerializedName("terms")
    public String terms;
    @SerializedName("description")
    public String description;
    @SerializedName("deposit")
    public float deposit;
    @SerializedName("advance_min")
    public float advanceMin;
    /**
     * The three cutoff hour and minute pairs each sit next to a return percentage, and they are
     * parcelled as plain ints in first, second, third order.
     */
    @SerializedName("cutoff_hr")
    public int cutoffHr;
    @SerializedName("cutoff_min")
    public int cutoffMin;
    @SerializedName("return_percentage")
    public int returnPercentage;
    @SerializedName("cutoff_second_hr")
    public int cutoffSecondHr;
    @SerializedName("cutoff_second_min")
    public int cutoffSecondMin;
    @SerializedName("return_percentage_second")
    public int returnPercentageSecond;
    @SerializedName("cutoff_third_hr")
    public int cutoffThirdHr;
    @SerializedName("cutoff_third_min")
    public int cutoffThirdMin;
    @SerializedName("gst")
    public float gst;
    @SerializedName("return_percentage_third")
    public int returnPercentageThird;
    @SerializedName("associated_type")
    public String associatedType;
    /**
     * These are nested d/h/m objects, and each can be null when absent from the JSON.
     * writeParcelable and readParcelable carry that null through a parcel.
     */
    @SerializedName("bb_dhm")
    public BookBeforeDuration bookBeforeDuration;
    @SerializedName("ab_dhm")
    public AdvanceDuration advanceDuration;
    @SerializedName("cb_dhm")
    public CancelBeforeDuration cancelBeforeDuration;
    @SerializedName("timings")
    public String timings;
    @SerializedName("facility_charge")
    public FacilityCharge facilityCharge;
    @SerializedName("cover_image")
    public CoverImage coverImage;
    /**
     * Stays null unless Gson finds a documents array. writeTypedList writes a null list as a
     * length of -1, and createTypedArrayList returns null for it, not an empty list.
     */
    @SerializedName("documents")
    public ArrayList<FacilityDocument> documents = null;
    /**
     * Declared as Object, so Gson stores any JSON value here in its generic map, list, string,
     * number or boolean form.
     */
    @SerializedName("cancel_before")
    public Object cancelBefore;
    @SerializedName("soc_staffs")
    public Object socStaffs;

    /**
     * Primitive fields use readInt, readFloat and readString directly, so the only null handling
     * is inside readString and readParcelable. The read sequence is the write sequence, field for
     * field.
     */
    public Facility(Parcel in) {
        id = in.readInt();
        facType = in.readString();
        facilityName = in.readString();
        bookBy = in.readString();
        memberCharges = in.readInt();
        bookBefore = in.readInt();
        disclaimer = in.readString();
        cancellationPolicy = in.readString();
        createBy = in.readInt();
        minGuarantee = in.readString();
        minGuaranteePrice = in.readFloat();
        memberPrice = in.readFloat();
        guestPrice = in.readFloat();
        guestCharges = in.readFloat();
        minPeople = in.readInt();
        maxPeople = in.readInt();
        postpaid = in.readInt();
        prepaid = in.readInt();
        payOnFacility = in.readInt();
        complementary = in.readInt();
        terms = in.readString();
        description = in.readString();
        deposit = in.readFloat();
        advanceMin = in.readFloat();
        cutoffHr = in.readInt();
        cutoffMin = in.readInt();
        returnPercentage = in.readInt();
        cutoffSecondHr = in.readInt();
        cutoffSecondMin = in.readInt();
        returnPercentageSecond = in.readInt();
        cutoffThirdHr = in.readInt();
        cutoffThirdMin = in.readInt();
        gst = in.readFloat();
        returnPercentageThird = in.readInt();
        associatedType = in.readString();
        // Each nested object is read with its own class's loader, so the framework can resolve the
        // class name that writeParcelable stored.
        bookBeforeDuration = in.readParcelable(BookBeforeDuration.class.getClassLoader());
        advanceDuration = in.readParcelable(AdvanceDuration.class.getClassLoader());
        cancelBeforeDuration = in.readParcelable(CancelBeforeDuration.class.getClassLoader());
        timings = in.readString();
        facilityCharge = in.readParcelable(FacilityCharge.class.getClassLoader());
        // documents comes before coverImage here, as it does in writeToParcel. The declaration
        // order of the fields does not matter; only this pairing does.
        documents = in.createTypedArrayList(FacilityDocument.CREATOR);
        coverImage = in.readParcelable(CoverImage.class.getClassLoader());
    }

    public static final Creator<Facility> CREATOR = new Creator<Facility>() {
        @Override
        public Facility createFromParcel(Parcel in) {
            return new Facility(in);
        }

        @Override
        public Facility[] newArray(int size) {
            return new Facility[size];
        }
    };

    /**
     * The flags argument i is passed on to each nested writeParcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(facType);
        parcel.writeString(facilityName);
        parcel.writeString(bookBy);
        parcel.writeInt(memberCharges);
        parcel.writeInt(bookBefore);
        parcel.writeString(disclaimer);
        parcel.writeString(cancellationPolicy);
        parcel.writeInt(createBy);
        parcel.writeString(minGuarantee);
        parcel.writeFloat(minGuaranteePrice);
        parcel.writeFloat(memberPrice);
        parcel.writeFloat(guestPrice);
        parcel.writeFloat(guestCharges);
        parcel.writeInt(minPeople);
        parcel.writeInt(maxPeople);
        parcel.writeInt(postpaid);
        parcel.writeInt(prepaid);
        parcel.writeInt(payOnFacility);
        parcel.writeInt(complementary);
        parcel.writeString(terms);
        parcel.writeString(description);
        parcel.writeFloat(deposit);
        parcel.writeFloat(advanceMin);
        parcel.writeInt(cutoffHr);
        parcel.writeInt(cutoffMin);
        parcel.writeInt(returnPercentage);
        parcel.writeInt(cutoffSecondHr);
        parcel.writeInt(cutoffSecondMin);
        parcel.writeInt(returnPercentageSecond);
        parcel.writeInt(cutoffThirdHr);
        parcel.writeInt(cutoffThirdMin);
        // gst sits between the third cutoff minute and the third return percentage in both
        // methods. Inserting a field means editing the same slot in the constructor.
        parcel.writeFloat(gst);
        parcel.writeInt(returnPercentageThird);
        parcel.writeString(associatedType);
        parcel.writeParcelable(bookBeforeDuration, i);
        parcel.writeParcelable(advanceDuration, i);
        parcel.writeParcelable(cancelBeforeDuration, i);
        parcel.writeString(timings);
        parcel.writeParcelable(facilityCharge, i);
       // Writes the element count and then each FacilityDocument through its own writeToParcel.
       // Null elements are marked, so the reader restores them as null.
       parcel.writeTypedList(documents);
        parcel.writeParcelable(coverImage, i);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
