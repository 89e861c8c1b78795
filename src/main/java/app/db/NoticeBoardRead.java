/*
 * Holds a notice board id and a flag that records whether that notice has been read.
 */
package app.db;

public class NoticeBoardRead {

    public int noticeBoardId;

    public boolean isRead;

}
