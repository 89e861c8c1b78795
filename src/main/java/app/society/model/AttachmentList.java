/*
 * Keeps attachments in a list and finds one by numeric id.
 */
package app.society.model;

import java.util.ArrayList;

public class AttachmentList {
    public AttachmentList() {
        items = new ArrayList<Attachment>();
    }

    /**
     * Scans the list in order and returns the first attachment whose string id parses to
     * questionId, or null if none matches. Integer.parseInt throws NumberFormatException on a null
     * or non-numeric id that is reached before a match.
     */
    public Attachment findById(int questionId) {
        Attachment attachment = null;
        for (int i = 0; i < count(); i++) {
            if (Integer.parseInt(items.get(i).id) == questionId) {
                attachment = items.get(i);
                break;
            }
        }

        return attachment;
    }

    public int count() {
        return items.size();
    }


    public ArrayList<Attachment> items;


}
