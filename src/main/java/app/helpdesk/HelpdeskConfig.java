/*
 * Holds helpdesk configuration that Gson fills from the JSON keys named in each SerializedName
 * annotation. The category and issue-type lists are typed as Object, so Gson keeps their elements
 * in its generic parsed form (maps, lists, strings or numbers), while statuses are mapped to
 * HelpdeskStatus objects.
 */
package app.helpdesk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HelpdeskConfig implements Parcelable {

    @SerializedName("helpdesk_categories")
    public ArrayList<Object> helpdeskCategories = null;
    @SerializedName("issue_types")
    public ArrayList<Object> issueTypes = null;
    @SerializedName("statuses")
    public ArrayList<HelpdeskStatus> statuses = null;

    public static final Creator<HelpdeskConfig> CREATOR = new Creator<HelpdeskConfig>() {
        @Override
        public HelpdeskConfig createFromParcel(Parcel in) {
            return new HelpdeskConfig();
        }

        @Override
        public HelpdeskConfig[] newArray(int size) {
            return new HelpdeskConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
