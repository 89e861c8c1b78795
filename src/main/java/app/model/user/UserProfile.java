/*
 * Holds a user's profile as Gson parses it from JSON: identity and contact fields, tokens, society
 * and flat selections, and lists of residences, family, general details, servants, addresses and
 * orders. It is passed between components as a Parcelable. The Parcel constructor reads in exactly
 * the order writeToParcel writes: scalars first, then avatar, residences, three society and flat
 * objects, the nullable email preference, and four more typed lists. Nullable Integers carry a
 * marker byte and booleans a 0/1 byte. The orders list is never parceled, so it is null after a
 * round trip.
 */
package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UserProfile implements Parcelable {

    @SerializedName("residences")
    public ArrayList<Residence> residences = null;
    @SerializedName("family")
    public ArrayList<Family> family = null;
    @SerializedName("general_details")
    public ArrayList<GeneralDetail> generalDetails = null;
    @SerializedName("servants")
    public ArrayList<Servant> servants = null;
    @SerializedName("addresses")
    public ArrayList<AddressRecord> addresses = null;
    @SerializedName("orders")
    public ArrayList<Object> orders = null;
    @SerializedName("id")
    public int id;
    @SerializedName("email")
    public String email;
    @SerializedName("firstname")
    public String firstname;
    @SerializedName("lastname")
    public String lastname;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("spree_api_key")
    public String spreeApiKey;
    @SerializedName("number_verified")
    public int numberVerified;
    @SerializedName("latitude")
    public float latitude;
    @SerializedName("longitude")
    public float longitude;
    @SerializedName("zomatotoken")
    public String zomatoToken;
    @SerializedName("olatoken")
    public String olaToken;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("country_code_name")
    public String countryCodeName;
    @SerializedName("code")
    public int code;
    /**
     * A primitive boolean reads as false when the key is absent; in the parcel it is stored as a
     * 0/1 byte.
     */
    @SerializedName("is_approve")
    public boolean isApprove;
    @SerializedName("is_primary")
    public int isPrimary;
    @SerializedName("project_type")
    public String projectType;
    @SerializedName("ownership")
    public String ownership;
    @SerializedName("display_view")
    public String displayView;
    @SerializedName("club_membership")
    public boolean clubMembership;
    @SerializedName("selected_user_society")
    public int selectedUserSociety;
    /**
     * Boxed so that a JSON null or a missing key stays distinct from 0; the parcel keeps that
     * distinction with a marker byte.
     */
    @SerializedName("user_staff_id")
    public Integer userStaffId;
    @SerializedName("user_agent_status")
    public int userAgentStatus;
    @SerializedName("society_splash_screen")
    public String societySplashScreen;
    @SerializedName("active_gateway")
    public String activeGateway;
    @SerializedName("avatar")
    public Avatar avatar;
    @SerializedName("society")
    public SocietyDetail society;
    @SerializedName("super_society")
    public DescribedItem superSociety;
    @SerializedName("user_flat")
    public UserFlat userFlat;
    /**
     * Nullable like userStaffId and parceled the same way, with a marker byte before the int.
     */
    @SerializedName("email_preference")
    public Integer emailPreference;

    /**
     * The order here must match writeToParcel item by item. For example, residences is read right
     * after avatar and before society, just as it is written.
     */
    public UserProfile(Parcel in) {
        id = in.readInt();
        email = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        mobile = in.readString();
        spreeApiKey = in.readString();
        numberVerified = in.readInt();
        latitude = in.readFloat();
        longitude = in.readFloat();
        zomatoToken = in.readString();
        olaToken = in.readString();
        countryCode = in.readString();
        countryCodeName = in.readString();
        code = in.readInt();
        // Booleans come from one byte: any non-zero value reads as true, and writeToParcel writes
        // only 1 or 0.
        isApprove = in.readByte() != 0;
        isPrimary = in.readInt();
        projectType = in.readString();
        ownership = in.readString();
        displayView = in.readString();
        clubMembership = in.readByte() != 0;
        selectedUserSociety = in.readInt();
        // Marker byte 0 means null and no int follows, and 1 means the id follows. For example,
        // userStaffId 42 writes byte 1 then int 42 and reads back as 42.
        if (in.readByte() == 0) {
            userStaffId = null;
        } else {
            userStaffId = in.readInt();
        }
        userAgentStatus = in.readInt();
        societySplashScreen = in.readString();
        activeGateway = in.readString();
        avatar = in.readParcelable(Avatar.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so each list's
        // null state survives the round trip.
        residences = in.createTypedArrayList(Residence.CREATOR);
        society = in.readParcelable(SocietyDetail.class.getClassLoader());
        superSociety = in.readParcelable(DescribedItem.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
        if (in.readByte() == 0) {
            emailPreference = null;
        } else {
            emailPreference = in.readInt();
        }
        family = in.createTypedArrayList(Family.CREATOR);
        generalDetails = in.createTypedArrayList(GeneralDetail.CREATOR);
        servants = in.createTypedArrayList(Servant.CREATOR);
        addresses = in.createTypedArrayList(AddressRecord.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(email);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(mobile);
        dest.writeString(spreeApiKey);
        dest.writeInt(numberVerified);
        dest.writeFloat(latitude);
        dest.writeFloat(longitude);
        dest.writeString(zomatoToken);
        dest.writeString(olaToken);
        dest.writeString(countryCode);
        dest.writeString(countryCodeName);
        dest.writeInt(code);
        dest.writeByte((byte) (isApprove ? 1 : 0));
        dest.writeInt(isPrimary);
        dest.writeString(projectType);
        dest.writeString(ownership);
        dest.writeString(displayView);
        dest.writeByte((byte) (clubMembership ? 1 : 0));
        dest.writeInt(selectedUserSociety);
        // Writes the marker byte that the constructor checks before deciding whether to read an
        // int.
        if (userStaffId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(userStaffId);
        }
        dest.writeInt(userAgentStatus);
        dest.writeString(societySplashScreen);
        dest.writeString(activeGateway);
        dest.writeParcelable(avatar, flags);
        // writeTypedList writes each element's fields without a class name, so the reader must use
        // the matching CREATOR, here Residence.CREATOR.
        dest.writeTypedList(residences);
        dest.writeParcelable(society, flags);
        dest.writeParcelable(superSociety, flags);
        dest.writeParcelable(userFlat, flags);
        if (emailPreference == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(emailPreference);
        }
        dest.writeTypedList(family);
        dest.writeTypedList(generalDetails);
        dest.writeTypedList(servants);
        dest.writeTypedList(addresses);
    }

    /**
     * Android finds this CREATOR by reflection when it rebuilds a UserProfile from a Parcel, e.g.
     * one stored in a Bundle or an Intent extra.
     */
    public static final Creator<UserProfile> CREATOR = new Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel in) {
            return new UserProfile(in);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };

    /**
     * Returns the raw is_approve flag, which is also false when the key was absent from the JSON.
     */
    public boolean isApprove() {
        return isApprove;
    }

    public boolean isClubMembership() {
        return clubMembership;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryCodeName() {
        return countryCodeName;
    }

    public String getDisplayView() {
        return displayView;
    }

    public String getEmail() {
        return email;
    }

    public Integer getEmailPreference() {
        return emailPreference;
    }

    public String getFirstname() {
        return firstname;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the is_primary int unchanged rather than converting it to a boolean.
     */
    public int getPrimary() {
        return isPrimary;
    }

    public String getLastname() {
        return lastname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOwnership() {
        return ownership;
    }

    public String getProjectType() {
        return projectType;
    }

    /**
     * Returns the list itself, not a copy, and it may be null when the JSON had no residences key.
     */
    public ArrayList<Residence> getResidences() {
        return residences;
    }

    public int getSelectedUserSociety() {
        return selectedUserSociety;
    }

    public SocietyDetail getSociety() {
        return society;
    }

    public UserFlat getUserFlat() {
        return userFlat;
    }

    public String getSocietySplashScreen() {
        return societySplashScreen;
    }

    /**
     * Null when no staff id was given in the JSON or in the parcel.
     */
    public Integer getUserStaffId() {
        return userStaffId;
    }



    // Profile details that the home screen keeps in the preferences; read from JSON only.
    @SerializedName("birth_date")
    public String birthDate;
    @SerializedName("gender")
    public String gender;
    @SerializedName("designation")
    public String designation;
    @SerializedName("user_role")
    public String userRole;
    @SerializedName("referral_code")
    public String referralCode;
    @SerializedName("alternate_mobile")
    public String alternateMobile;
    @SerializedName("alternate_email")
    public String alternateEmail;
    @SerializedName("customer_id")
    public String customerId;

    /**
     * This getter and the seven after it return the JSON strings as they are, and all of them are
     * null on a copy rebuilt from a Parcel.
     */
    public String getBirthDate() {
        return birthDate;
    }

    public String getGender() {
        return gender;
    }

    public String getDesignation() {
        return designation;
    }

    public String getUserRole() {
        return userRole;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getAlternateMobile() {
        return alternateMobile;
    }

    public String getAlternateEmail() {
        return alternateEmail;
    }

    public String getCustomerId() {
        return customerId;
    }
}
