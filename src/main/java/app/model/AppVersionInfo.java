/*
 * Holds app version and maintenance settings that Gson parses from JSON through the SerializedName
 * keys, and carries them between Android components as a Parcelable. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them: two nullable Integers, four nullable
 * Booleans, then twelve Strings. The title and message fields appear in neither parcel method, so
 * a copy rebuilt from a Parcel has both set to null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppVersionInfo implements Parcelable {

    @SerializedName("id")
    public Integer id;
    @SerializedName("app_id")
    public Integer appId;
    @SerializedName("android_maintenance")
    public Boolean androidMaintenance;

    @SerializedName("not_associated_file_url")
    public String notAssociatedFileUrl;

    public String getAndroidCurrentVersion() {
        return androidCurrentVersion;
    }

    public Boolean getAndroidMaintenance() {
        return androidMaintenance;
    }

    public String getApprovalPendingFileUrl() {
        return approvalPendingFileUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getNotAssociatedFileUrl() {
        return notAssociatedFileUrl;
    }

    /**
     * Each nullable Integer is preceded by a marker byte: 0 means null and no int follows, any
     * other value means an int follows.
     */
    public AppVersionInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readInt();
        }
        if (in.readByte() == 0) {
            appId = null;
        } else {
            appId = in.readInt();
        }
        byte tmpAndroidMaintenance = in.readByte();
        // Booleans use a three-state byte: 0 reads as null, 1 as true, and any other value as
        // false. writeToParcel writes 2 for false, so byte 2 gives false and byte 0 gives null.
        androidMaintenance = tmpAndroidMaintenance == 0 ? null : tmpAndroidMaintenance == 1;
        byte tmpIosMaintenance = in.readByte();
        iosMaintenance = tmpIosMaintenance == 0 ? null : tmpIosMaintenance == 1;
        byte tmpAndroidForceUpdate = in.readByte();
        androidForceUpdate = tmpAndroidForceUpdate == 0 ? null : tmpAndroidForceUpdate == 1;
        byte tmpIosForceUpdate = in.readByte();
        iosForceUpdate = tmpIosForceUpdate == 0 ? null : tmpIosForceUpdate == 1;
        // Strings come back exactly as written, including null, because Parcel.writeString records
        // a null marker.
        androidCurrentVersion = in.readString();
        iosCurrentVersion = in.readString();
        createdBy = in.readString();
        statusImageFileName = in.readString();
        statusImageContentType = in.readString();
        approvalPendingFileName = in.readString();
        approvalPendingContentType = in.readString();
        notAssociatedFileName = in.readString();
        notAssociatedContentType = in.readString();
        fileUrl = in.readString();
        approvalPendingFileUrl = in.readString();
        notAssociatedFileUrl = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by reflection to rebuild instances from a
     * Parcel, so its name and modifiers must stay as they are.
     */
    public static final Creator<AppVersionInfo> CREATOR = new Creator<AppVersionInfo>() {
        @Override
        public AppVersionInfo createFromParcel(Parcel in) {
            return new AppVersionInfo(in);
        }

        @Override
        public AppVersionInfo[] newArray(int size) {
            return new AppVersionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors.
        return 0;
    }

    @SerializedName("android_force_update")
    public Boolean androidForceUpdate;
    @SerializedName("ios_force_update")
    public Boolean iosForceUpdate;
    @SerializedName("android_current_version")
    public String androidCurrentVersion;
    @SerializedName("ios_current_version")
    public String iosCurrentVersion;
    @SerializedName("created_by")
    public String createdBy;
    @SerializedName("status_image_file_name")
    public String statusImageFileName;
    @SerializedName("status_image_content_type")
    public String statusImageContentType;
    @SerializedName("approval_pending_file_name")
    public String approvalPendingFileName;
    @SerializedName("approval_pending_content_type")
    public String approvalPendingContentType;
    @SerializedName("not_associated_file_name")
    public String notAssociatedFileName;
    @SerializedName("not_associated_content_type")
    public String notAssociatedContentType;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("approval_pending_file_url")
    public String approvalPendingFileUrl;
    @SerializedName("ios_maintenance")
    public Boolean iosMaintenance;

    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte is written before the int so the reader knows whether to read one; the
        // write order here is the contract the Parcel constructor follows.
        if (id == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(id);
        }
        if (appId == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeInt(appId);
        }
        // Encodes each Boolean as 0 for null, 1 for true and 2 for false. For example,
        // Boolean.FALSE writes 2 and reads back as false.
        dest.writeByte((byte) (androidMaintenance == null ? 0 : androidMaintenance ? 1 : 2));
        dest.writeByte((byte) (iosMaintenance == null ? 0 : iosMaintenance ? 1 : 2));
        dest.writeByte((byte) (androidForceUpdate == null ? 0 : androidForceUpdate ? 1 : 2));
        dest.writeByte((byte) (iosForceUpdate == null ? 0 : iosForceUpdate ? 1 : 2));
        dest.writeString(androidCurrentVersion);
        dest.writeString(iosCurrentVersion);
        dest.writeString(createdBy);
        dest.writeString(statusImageFileName);
        dest.writeString(statusImageContentType);
        dest.writeString(approvalPendingFileName);
        dest.writeString(approvalPendingContentType);
        dest.writeString(notAssociatedFileName);
        dest.writeString(notAssociatedContentType);
        // These three URL strings are the last items written, and the constructor reads them last
        // in the same order.
        dest.writeString(fileUrl);
        dest.writeString(approvalPendingFileUrl);
        dest.writeString(notAssociatedFileUrl);
    }

    // The status text shown while the app is under maintenance; read from JSON only.
    @SerializedName("message")
    public String message;
    @SerializedName("title")
    public String title;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }
}
