/*
 * Models a restaurant's full details as Gson decodes them from JSON: weekly schedule, contacts,
 * ordering and booking rules, and nested lists of cover, main and menu images and of
 * sub-categories, each sub-category in turn holding its menu items. The class is Parcelable, so
 * the whole tree can move between Android components. writeToParcel writes the scalar fields
 * first, then each list through writeTypedList, which calls every element's own writeToParcel. The
 * Parcel constructor reverses this using each element type's CREATOR, so the read and write
 * sequences must change together.
 */
package app.model.restaurant.details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Restaurant implements Parcelable
{
    @SerializedName("id")
    public int restaurantId;

    @SerializedName("company_id")
    public int companyId;

    @SerializedName("name")
    public String name;

    /**
     * The day flags arrive as ints rather than booleans; this class stores them unchanged and
     * draws no meaning from their values.
     */
    @SerializedName("mon")
    public int openOnMonday;

    @SerializedName("tue")
    public int openOnTuesday;

    @SerializedName("wed")
    public int openOnWednesday;

    @SerializedName("thu")
    public int openOnThursday;

    @SerializedName("fri")
    public int openOnFriday;

    @SerializedName("sat")
    public int openOnSaturday;

    @SerializedName("sun")
    public int openOnSunday;

    /**
     * Every time of day is split into separate hour and minute ints; nothing here combines or
     * range-checks them, so any values in the JSON pass straight through.
     */
    @SerializedName("start_hour")
    public int startHour;

    @SerializedName("start_minute")
    public int startMinute;

    @SerializedName("end_hour")
    public int endHour;

    @SerializedName("end_minute")
    public int endMinute;

    @SerializedName("break_start_hour")
    public int breakStartHour;

    @SerializedName("break_start_minute")
    public int breakStartMinute;

    @SerializedName("break_end_hour")
    public int breakEndHour;

    @SerializedName("break_end_minute")
    public int breakEndMinute;

    @SerializedName("contact1")
    public String primaryContact;

    @SerializedName("contact2")
    public String secondaryContact;

    @SerializedName("contact3")
    public String tertiaryContact;

    @SerializedName("address")
    public String address;

    @SerializedName("cuisines")
    public String cuisines;

    @SerializedName("cost_for_two")
    public int costForTwo;

    @SerializedName("terms")
    public String terms;

    @SerializedName("disclaimer")
    public String disclaimer;

    @SerializedName("booking_allowed")
    public int bookingAllowed;

    @SerializedName("booking_closed")
    public String bookingClosed;

    /**
     * Typed Object, so Gson stores whatever JSON shape arrives: a number becomes a Double, a
     * string a String, and an object a map.
     */
    @SerializedName("cancel_before")
    public Object cancelBefore;

    @SerializedName("status")
    public int status;

    @SerializedName("city_id")
    public int cityId;

    @SerializedName("created_at")
    public String createdAt;

    @SerializedName("updated_at")
    public String updatedAt;

    @SerializedName("rating")
    public Object rating;

    @SerializedName("delivery_time")
    public int deliveryTime;

    @SerializedName("last_order_minute")
    public int lastOrderMinute;

    @SerializedName("last_order_hour")
    public int lastOrderHour;

    @SerializedName("can_order")
    public int canOrder;

    /**
     * The only float field; it is parceled with writeFloat and readFloat, a pairing that has to be
     * kept if its type changes.
     */
    @SerializedName("gst")
    public float gst;

    @SerializedName("min_amount")
    public int minAmount;

    @SerializedName("delivery_charge")
    public int deliveryCharge;

    /**
     * Gson finds no no-argument constructor here, so it creates instances without running
     * initializers; a list whose key is missing from the JSON stays null. writeTypedList records a
     * null list with a marker, and createTypedArrayList turns that marker back into null, so
     * callers must check for null as well as for empty.
     */
    @SerializedName("cover_images")
    public ArrayList<CoverImage> coverImages = null;

    @SerializedName("main_images")
    public ArrayList<MainImage> mainImages = null;

    @SerializedName("menu_images")
    public ArrayList<MenuImage> menuImages = null;

    @SerializedName("sub_categories")
    public ArrayList<RestaurantSubCategory> subCategories = null;

    @SerializedName("timings")
    public String timings;

    @SerializedName("alcohol")
    public String alcohol;

    @SerializedName("wheelchair")
    public String wheelchair;

    /**
     * One of the three booleans, each parceled as a single byte.
     */
    @SerializedName("pure_veg")
    public boolean pureVeg;

    @SerializedName("cod")
    public String cod;

    @SerializedName("min_people")
    public int minPeople;

    @SerializedName("max_people")
    public int maxPeople;

    @SerializedName("order_not_allowed")
    public String orderNotAllowed;

    @SerializedName("booking_not_allowed")
    public String bookingNotAllowed;

    @SerializedName("can_order_today")
    public boolean canOrderToday;

    @SerializedName("can_book_today")
    public boolean canBookToday;

    /**
     * Rebuilds a Restaurant from a Parcel, reading fields in exactly the order writeToParcel
     * writes them. If startHour and startMinute were swapped on only one side, a time of 11:30
     * would come back as 30:11 with no error raised.
     */
    public Restaurant(Parcel in) {
        restaurantId = in.readInt();
        companyId = in.readInt();
        name = in.readString();
        openOnMonday = in.readInt();
        openOnTuesday = in.readInt();
        openOnWednesday = in.readInt();
        openOnThursday = in.readInt();
        openOnFriday = in.readInt();
        openOnSaturday = in.readInt();
        openOnSunday = in.readInt();
        startHour = in.readInt();
        startMinute = in.readInt();
        endHour = in.readInt();
        endMinute = in.readInt();
        breakStartHour = in.readInt();
        breakStartMinute = in.readInt();
        breakEndHour = in.readInt();
        breakEndMinute = in.readInt();
        primaryContact = in.readString();
        secondaryContact = in.readString();
        tertiaryContact = in.readString();
        address = in.readString();
        cuisines = in.readString();
        costForTwo = in.readInt();
        terms = in.readString();
        disclaimer = in.readString();
        bookingAllowed = in.readInt();
        bookingClosed = in.readString();
        status = in.readInt();
        cityId = in.readInt();
        createdAt = in.readString();
        updatedAt = in.readString();
        deliveryTime = in.readInt();
        lastOrderMinute = in.readInt();
        lastOrderHour = in.readInt();
        canOrder = in.readInt();
        gst = in.readFloat();
        minAmount = in.readInt();
        deliveryCharge = in.readInt();
        // Each list is read with its element type's CREATOR, in the same cover, main, menu,
        // sub-category order that writeToParcel uses. Reading the sub-categories recurses into
        // each one's menu items.
        coverImages = in.createTypedArrayList(CoverImage.CREATOR);
        mainImages = in.createTypedArrayList(MainImage.CREATOR);
        menuImages = in.createTypedArrayList(MenuImage.CREATOR);
        subCategories = in.createTypedArrayList(RestaurantSubCategory.CREATOR);
        timings = in.readString();
        alcohol = in.readString();
        wheelchair = in.readString();
        // Any nonzero byte decodes as true; writeToParcel only ever emits 0 or 1.
        pureVeg = in.readByte() != 0;
        cod = in.readString();
        minPeople = in.readInt();
        maxPeople = in.readInt();
        orderNotAllowed = in.readString();
        bookingNotAllowed = in.readString();
        canOrderToday = in.readByte() != 0;
        canBookToday = in.readByte() != 0;
    }

    /**
     * Android's Parcel machinery finds this field by the name CREATOR when unparceling a
     * Restaurant; newArray lets typed arrays of Restaurant be read.
     */
    public static final Creator<Restaurant> CREATOR = new Creator<Restaurant>() {
        @Override
        public Restaurant createFromParcel(Parcel in) {
            return new Restaurant(in);
        }

        @Override
        public Restaurant[] newArray(int size) {
            return new Restaurant[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored here and is not passed on. Nested elements are written through
     * writeTypedList, and each of them ends up in the same Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(restaurantId);
        dest.writeInt(companyId);
        dest.writeString(name);
        dest.writeInt(openOnMonday);
        dest.writeInt(openOnTuesday);
        dest.writeInt(openOnWednesday);
        dest.writeInt(openOnThursday);
        dest.writeInt(openOnFriday);
        dest.writeInt(openOnSaturday);
        dest.writeInt(openOnSunday);
        dest.writeInt(startHour);
        dest.writeInt(startMinute);
        dest.writeInt(endHour);
        dest.writeInt(endMinute);
        dest.writeInt(breakStartHour);
        dest.writeInt(breakStartMinute);
        dest.writeInt(breakEndHour);
        dest.writeInt(breakEndMinute);
        dest.writeString(primaryContact);
        dest.writeString(secondaryContact);
        dest.writeString(tertiaryContact);
        dest.writeString(address);
        dest.writeString(cuisines);
        dest.writeInt(costForTwo);
        dest.writeString(terms);
        dest.writeString(disclaimer);
        dest.writeInt(bookingAllowed);
        dest.writeString(bookingClosed);
        dest.writeInt(status);
        dest.writeInt(cityId);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeInt(deliveryTime);
        dest.writeInt(lastOrderMinute);
        dest.writeInt(lastOrderHour);
        dest.writeInt(canOrder);
        dest.writeFloat(gst);
        dest.writeInt(minAmount);
        dest.writeInt(deliveryCharge);
        // The list order here sets the order the constructor must read them in.
        dest.writeTypedList(coverImages);
        dest.writeTypedList(mainImages);
        dest.writeTypedList(menuImages);
        dest.writeTypedList(subCategories);
        dest.writeString(timings);
        dest.writeString(alcohol);
        dest.writeString(wheelchair);
        // true is written as 1 and false as 0; the constructor maps any nonzero byte back to true.
        dest.writeByte((byte) (pureVeg ? 1 : 0));
        dest.writeString(cod);
        dest.writeInt(minPeople);
        dest.writeInt(maxPeople);
        dest.writeString(orderNotAllowed);
        dest.writeString(bookingNotAllowed);
        dest.writeByte((byte) (canOrderToday ? 1 : 0));
        dest.writeByte((byte) (canBookToday ? 1 : 0));
    }
}
