/*
 * Keeps app-wide lists of user profiles, residence records and selected cart menu items on one
 * shared instance, which getInstance creates on the first call and returns on every later call.
 */
package app.data;

import app.model.restaurant.details.CartMenuItem;
import residence.society.ResidenceRecord;
import app.model.user.UserProfile;

import java.util.ArrayList;

public class DataStore {
    public static DataStore Instance;
    public ArrayList<UserProfile> profiles = new ArrayList<UserProfile>();
    public ArrayList<ResidenceRecord> members;
    public ArrayList<CartMenuItem> selectedItems;

    public DataStore() {
        new ArrayList<>();
        members = new ArrayList<ResidenceRecord>();
        new ArrayList<>();
        new ArrayList<>();
        selectedItems = new ArrayList<CartMenuItem>();
    }
    public static DataStore getInstance() {
        if(Instance == null) {
            Instance = new DataStore();
        }
        return Instance;
    }

    /**
     * Clears the list in place, so any caller already holding profiles sees it empty.
     */
    public void clearProfiles() {
        this.profiles.clear();
    }

    public ArrayList<ResidenceRecord> getMembers() {
        return members;
    }
}
