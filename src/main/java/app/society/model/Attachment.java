/*
 * Describes an attachment as an id, title, subtitle, category, date and Uri, and parcels it as six
 * strings with the Uri in text form. It has no JSON keys, so instances come from the field
 * constructor or from a parcel. AttachmentList later parses the string id as an int.
 */
package app.society.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public
class Attachment implements Parcelable {
    public Attachment(String id, String title, String subtitle, String category, String date, Uri uri) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.category = category;
        this.date = date;
        this.uri = uri;
    }


    /**
     * Gives two-line display text: the title, a newline, then the subtitle. A null part prints as
     * "null".
     */
    @Override
    public String toString() {
        return title + "\n" + subtitle;
    }

    public Attachment(Parcel in) {
        id = in.readString();
        title = in.readString();
        subtitle = in.readString();
        category = in.readString();
        date = in.readString();
        // Parses the text written by String.valueOf(uri). A null uri is written as the text "null"
        // and comes back as a Uri parsed from that text, not as null.
        uri = Uri.parse(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(category);
        dest.writeString(date);
        dest.writeString(String.valueOf(uri));
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };

    public String id;
    public String title;
    public String subtitle;
    public String category;
    public String date;
    public Uri uri;

}
