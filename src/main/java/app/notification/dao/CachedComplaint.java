/*
 * A plain mutable holder with no logic. Every field except id is a String, including the ids and
 * forceClose, so any conversion to numbers or flags is left to the code that reads a row.
 */
package app.notification.dao;

/**
 * One row of the NotificationDatabase table: a push notification kept on the device until the
 * screen it points at has been opened. id is the row's generated key (0 before it is stored); the
 * other fields are the notification's texts and the ids of what it points at.
 */
public class CachedComplaint {

    public int id;
    public String title;
    public String message;
    public String image;
    public String timestamp;
    public String userId;
    public String ntype;
    public String noticeId;
    public String eventId;
    public String gatekeeperId;
    public String senderId;
    public String forceClose;
    public String complaintId;
    public String osrAppointmentId;
    public String facilityBookingId;
    public String invoiceId;
}
