package app.model.user;

import android.os.Parcel;
import android.os.Parcelable;

import d.h.d.b0.b_2;

import java.util.ArrayList;

/**
 * Parcel order is fixed by the constructor and writeToParcel. Any field added to one must go at
 * the same position in the other.
 */
public class UserProfile implements Parcelable {

    @b_2("residences")
    public ArrayList<Residence> residences = null;
    @b_2("family")
    public ArrayList<Family> family = null;
    @b_2("general_details")
    public ArrayList<GeneralDetail> generalDetails = null;
    @b_2("servants")
    public ArrayList<Servant> servants = null;
    @b_2("addresses")
    public ArrayList<AddressRecord> addresses = null;
    /**
     * orders is neither written nor read, so an unparcelled copy always has it null.
     */
    @b_2("orders")
    public ArrayList<Object> orders = null;
    @b_2("id")
    public int id;
    @b_2("email")
    public String email;
    @b_2("firstname")
    public String firstname;
    @b_2("lastname")
    public String lastname;
    @b_2("mobile")
    public String mobile;
    @b_2("spree_api_key")
    public String spreeApiKey;
    @b_2("number_verified")
    public int numberVerified;
    @b_2("latitude")
    public float latitude;
    @b_2("longitude")
    public float longitude;
    @b_2("zomatotoken")
    public String zomatoToken;
    @b_2("olatoken")
    public String olaToken;
    @b_2("country_code")
    public String countryCode;
    @b_2("country_code_name")
    public String countryCodeName;
    @b_2("code")
    public int code;
    @b_2("is_approve")
    public boolean isApprove;
    @b_2("is_primary")
    public int isPrimary;
    @b_2("project_type")
    public String projectType;
    @b_2("ownership")
    public String ownership;
    @b_2("display_view")
    public String displayView;
    @b_2("club_membership")
    public boolean clubMembership;
    @b_2("selected_user_society")
    public int selectedUserSociety;
    @b_2("user_staff_id")
    public Integer userStaffId;
    @b_2("user_agent_status")
    public int userAgentStatus;
    @b_2("society_splash_screen")
    public String societySplashScreen;
    @b_2("active_gateway")
    public String activeGateway;
    @b_2("avatar")
    public Avatar avatar;
    @b_2("society")
    public SocietyDetail society;
    @b_2("super_society")
    public DescribedItem superSociety;
    @b_2("user_flat")
    public UserFlat userFlat;
    @b_2("email_preference")
    public Integer emailPreference;

    /**
     * Reads in the same order writeToParcel writes: scalars and strings, then userStaffId, nested
     * objects, emailPreference, then the remaining lists.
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
        // Booleans are stored as one byte, and any nonzero value reads back as true.
        isApprove = in.readByte() != 0;
        isPrimary = in.readInt();
        projectType = in.readString();
        ownership = in.readString();
        displayView = in.readString();
        clubMembership = in.readByte() != 0;
        selectedUserSociety = in.readInt();
        // A presence byte of 0 means userStaffId was null, and no int follows.
        if (in.readByte() == 0) {
            userStaffId = null;
        } else {
            userStaffId = in.readInt();
        }
        userAgentStatus = in.readInt();
        societySplashScreen = in.readString();
        activeGateway = in.readString();
        // Each nested object is read with its own class's loader. A null written by
        // writeParcelable reads back as null.
        avatar = in.readParcelable(Avatar.class.getClassLoader());
        // residences sits between avatar and society in the parcel, not with the other lists.
        residences = in.createTypedArrayList(Residence.CREATOR);
        society = in.readParcelable(SocietyDetail.class.getClassLoader());
        superSociety = in.readParcelable(DescribedItem.class.getClassLoader());
        userFlat = in.readParcelable(UserFlat.class.getClassLoader());
        // emailPreference uses the same presence-byte scheme as userStaffId.
        if (in.readByte() == 0) {
            emailPreference = null;
        } else {
            emailPreference = in.readInt();
        }
        // A list written as null comes back null, and an empty list comes back empty.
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
        // Must stay in step, field for field, with the Parcel constructor.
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
        // Writes 0 alone for null, or 1 followed by the value.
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
     * Returns the int stored from "is_primary", not a boolean.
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

    public Integer getUserStaffId() {
        return userStaffId;
    }


}
