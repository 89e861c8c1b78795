package app.notification.dao;

import android.database.Cursor;

import b.a.b.a.a_2;
import c.w.h_2;
import c.w.j_2;
import c.w.l_2;
import c.w.n.b_2;
import c.y.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes rows of the NotificationDatabase table as CachedComplaint objects. Each read
 * selects all sixteen columns and copies each one into the field of the same meaning.
 */
public final class NotificationDaoImpl implements NotificationDao {


    public final h_2 database;

    /**
     * Writes with INSERT OR REPLACE, so saving an entity never fails on a key conflict; the
     * conflicting row is replaced instead.
     */
    public final c.w.c_2<CachedComplaint> insertionAdapter;

    public final l_2 deleteAllStatement;

    public final l_2 deleteStatement;


    public NotificationDaoImpl(h_2 database) {
        this.database = database;

        // Bind positions 1 to 16 follow the column list in the insert text below. Adding, removing
        // or reordering a column means changing both together, or values land silently in the
        // wrong columns.
        this.insertionAdapter = new c.w.c_2<CachedComplaint>(database) {
            @Override
            public void d(f_2 statement,
                    CachedComplaint entity) {
                // notId is bound as a long into a slot the SQL wraps in nullif(?, 0), so a notId
                // of 0 is written as NULL and any other value is written as given.
                statement.b.bindLong(1, entity.notId);
                // Each string field binds NULL when unset rather than an empty string, so a later
                // read gives null back for it.
                if (entity.title == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, entity.title);
                }
                if (entity.message == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, entity.message);
                }
                if (entity.image == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, entity.image);
                }
                if (entity.timestamp == null) {
                    statement.b.bindNull(5);
                } else {
                    statement.b.bindString(5, entity.timestamp);
                }
                if (entity.userId == null) {
                    statement.b.bindNull(6);
                } else {
                    statement.b.bindString(6, entity.userId);
                }
                if (entity.ntype == null) {
                    statement.b.bindNull(7);
                } else {
                    statement.b.bindString(7, entity.ntype);
                }
                if (entity.noticeId == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, entity.noticeId);
                }
                if (entity.eventId == null) {
                    statement.b.bindNull(9);
                } else {
                    statement.b.bindString(9, entity.eventId);
                }
                if (entity.gatekeeperId == null) {
                    statement.b.bindNull(10);
                } else {
                    statement.b.bindString(10, entity.gatekeeperId);
                }
                if (entity.senderId == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, entity.senderId);
                }
                if (entity.forceClose == null) {
                    statement.b.bindNull(12);
                } else {
                    statement.b.bindString(12, entity.forceClose);
                }
                if (entity.complaintId == null) {
                    statement.b.bindNull(13);
                } else {
                    statement.b.bindString(13, entity.complaintId);
                }
                if (entity.osrAppointmentId == null) {
                    statement.b.bindNull(14);
                } else {
                    statement.b.bindString(14, entity.osrAppointmentId);
                }
                if (entity.facilityBookingId == null) {
                    statement.b.bindNull(15);
                } else {
                    statement.b.bindString(15, entity.facilityBookingId);
                }
                if (entity.invoiceId == null) {
                    statement.b.bindNull(16);
                } else {
                    statement.b.bindString(16, entity.invoiceId);
                }
            }

            @Override
            public String b() {
                // Example: notId 0 stores NULL in not_id, while notId 7 stores 7 and, through OR
                // REPLACE, overwrites an existing row with not_id 7 when that column is a unique
                // key, rather than failing.
                final String query = "INSERT OR REPLACE INTO `NotificationDatabase` (`not_id`,`title`,`message`,`image`,`timestamp`,`user_id`,`ntype`,`notice_id`,`event_id`,`gatekeeper_id`,`sender_id`,`force_close`,`complaint_id`,`osr_appointment_id`,`facility_booking_id`,`invoice_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                return query;
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        // Removes every row in one statement that takes no parameters.
        this.deleteAllStatement = new l_2(database) {
            @Override
            public String b() {
                final String query = "DELETE FROM NotificationDatabase";
                return query;
            }
        };

        // Takes a single parameter, the not_id of the row to remove.
        this.deleteStatement = new l_2(database) {
            @Override
            public String b() {
                final String query = "DELETE FROM NotificationDatabase WHERE not_id = ?";
                return query;
            }
        };
    }

    /**
     * Deletes the row whose not_id equals notId. An id with no row deletes nothing and does not
     * fail.
     */
    public void deleteById(int notId) {
        this.database.b();
        f_2 stmt = this.deleteStatement.a();
        stmt.b.bindLong(1, notId);
        this.database.c();
        // The finally block runs whether or not the delete throws, so the steps after it are
        // reached on both paths.
        try {
            stmt.a();
            this.database.l();
        } finally {
            this.database.g();
            // hand the shared statement back if it is the one cached
            l_2 sharedStatement = deleteStatement;
            if (stmt == sharedStatement.c_4) {
                sharedStatement.a.set(false);
            }
        }
    }

    /**
     * Returns the first row whose complaint_id matches, or null when none does. The match uses
     * LIKE, so % and _ in the argument act as wildcards and ASCII letters compare
     * case-insensitively. More than one row can then match, and LIMIT 1 keeps one of them with no
     * defined order.
     */
    public CachedComplaint getByComplaintId(String complaintId) {
        final String sql = "SELECT * From NotificationDatabase WHERE complaint_id LIKE ? LIMIT 1";
        final j_2 statement = j_2.k(sql, 1);
        // A null id binds SQL NULL, and LIKE NULL is never true, so the method returns null for
        // it.
        if (complaintId == null) {
            statement.m(1);
        } else {
            statement.n(1, complaintId);
        }
        this.database.b();
        final Cursor cursor = b_2.b(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = a_2.D(cursor, "not_id");
            final int _cursorIndexOfTitle = a_2.D(cursor, "title");
            final int _cursorIndexOfMessage = a_2.D(cursor, "message");
            final int _cursorIndexOfImage = a_2.D(cursor, "image");
            final int _cursorIndexOfTimestamp = a_2.D(cursor, "timestamp");
            final int _cursorIndexOfUserId = a_2.D(cursor, "user_id");
            final int _cursorIndexOfNtype = a_2.D(cursor, "ntype");
            final int _cursorIndexOfNoticeId = a_2.D(cursor, "notice_id");
            final int _cursorIndexOfEventId = a_2.D(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = a_2.D(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = a_2.D(cursor, "sender_id");
            final int _cursorIndexOfForceClose = a_2.D(cursor, "force_close");
            final int _cursorIndexOfComplaintId = a_2.D(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = a_2.D(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = a_2.D(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = a_2.D(cursor, "invoice_id");
            final CachedComplaint _result;
            // moveToFirst is false on an empty result, and that is the only path that returns
            // null.
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.notId = cursor.getInt(_cursorIndexOfNotId);
                _result.title = cursor.getString(_cursorIndexOfTitle);
                _result.message = cursor.getString(_cursorIndexOfMessage);
                _result.image = cursor.getString(_cursorIndexOfImage);
                _result.timestamp = cursor.getString(_cursorIndexOfTimestamp);
                _result.userId = cursor.getString(_cursorIndexOfUserId);
                _result.ntype = cursor.getString(_cursorIndexOfNtype);
                _result.noticeId = cursor.getString(_cursorIndexOfNoticeId);
                _result.eventId = cursor.getString(_cursorIndexOfEventId);
                _result.gatekeeperId = cursor.getString(_cursorIndexOfGatekeeperId);
                _result.senderId = cursor.getString(_cursorIndexOfSenderId);
                _result.forceClose = cursor.getString(_cursorIndexOfForceClose);
                _result.complaintId = cursor.getString(_cursorIndexOfComplaintId);
                _result.osrAppointmentId = cursor.getString(_cursorIndexOfOsrAppointmentId);
                _result.facilityBookingId = cursor.getString(_cursorIndexOfFacilityBookingId);
                _result.invoiceId = cursor.getString(_cursorIndexOfInvoiceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on every exit, including an exception while reading a column, so the cursor is
            // always closed before the method leaves.
            cursor.close();
            statement.p();
        }
    }

    /**
     * Same contract as getByComplaintId, matched on osr_appointment_id. It uses LIKE matching and
     * returns null for a null id or no match. If several rows match, it returns one with no
     * defined order.
     */
    public CachedComplaint getByOsrAppointmentId(String appointmentId) {
        final String sql = "SELECT * From NotificationDatabase WHERE osr_appointment_id LIKE ? LIMIT 1";
        final j_2 statement = j_2.k(sql, 1);
        if (appointmentId == null) {
            statement.m(1);
        } else {
            statement.n(1, appointmentId);
        }
        this.database.b();
        final Cursor cursor = b_2.b(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = a_2.D(cursor, "not_id");
            final int _cursorIndexOfTitle = a_2.D(cursor, "title");
            final int _cursorIndexOfMessage = a_2.D(cursor, "message");
            final int _cursorIndexOfImage = a_2.D(cursor, "image");
            final int _cursorIndexOfTimestamp = a_2.D(cursor, "timestamp");
            final int _cursorIndexOfUserId = a_2.D(cursor, "user_id");
            final int _cursorIndexOfNtype = a_2.D(cursor, "ntype");
            final int _cursorIndexOfNoticeId = a_2.D(cursor, "notice_id");
            final int _cursorIndexOfEventId = a_2.D(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = a_2.D(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = a_2.D(cursor, "sender_id");
            final int _cursorIndexOfForceClose = a_2.D(cursor, "force_close");
            final int _cursorIndexOfComplaintId = a_2.D(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = a_2.D(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = a_2.D(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = a_2.D(cursor, "invoice_id");
            final CachedComplaint _result;
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.notId = cursor.getInt(_cursorIndexOfNotId);
                _result.title = cursor.getString(_cursorIndexOfTitle);
                _result.message = cursor.getString(_cursorIndexOfMessage);
                _result.image = cursor.getString(_cursorIndexOfImage);
                _result.timestamp = cursor.getString(_cursorIndexOfTimestamp);
                _result.userId = cursor.getString(_cursorIndexOfUserId);
                _result.ntype = cursor.getString(_cursorIndexOfNtype);
                _result.noticeId = cursor.getString(_cursorIndexOfNoticeId);
                _result.eventId = cursor.getString(_cursorIndexOfEventId);
                _result.gatekeeperId = cursor.getString(_cursorIndexOfGatekeeperId);
                _result.senderId = cursor.getString(_cursorIndexOfSenderId);
                _result.forceClose = cursor.getString(_cursorIndexOfForceClose);
                _result.complaintId = cursor.getString(_cursorIndexOfComplaintId);
                _result.osrAppointmentId = cursor.getString(_cursorIndexOfOsrAppointmentId);
                _result.facilityBookingId = cursor.getString(_cursorIndexOfFacilityBookingId);
                _result.invoiceId = cursor.getString(_cursorIndexOfInvoiceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.p();
        }
    }

    /**
     * Same contract as getByComplaintId, matched on event_id. It uses LIKE matching and returns
     * null for a null id or no match. If several rows match, it returns one with no defined order.
     */
    public CachedComplaint getByEventId(String eventId) {
        final String sql = "SELECT * From NotificationDatabase WHERE event_id LIKE ? LIMIT 1";
        final j_2 statement = j_2.k(sql, 1);
        if (eventId == null) {
            statement.m(1);
        } else {
            statement.n(1, eventId);
        }
        this.database.b();
        final Cursor cursor = b_2.b(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = a_2.D(cursor, "not_id");
            final int _cursorIndexOfTitle = a_2.D(cursor, "title");
            final int _cursorIndexOfMessage = a_2.D(cursor, "message");
            final int _cursorIndexOfImage = a_2.D(cursor, "image");
            final int _cursorIndexOfTimestamp = a_2.D(cursor, "timestamp");
            final int _cursorIndexOfUserId = a_2.D(cursor, "user_id");
            final int _cursorIndexOfNtype = a_2.D(cursor, "ntype");
            final int _cursorIndexOfNoticeId = a_2.D(cursor, "notice_id");
            final int _cursorIndexOfEventId = a_2.D(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = a_2.D(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = a_2.D(cursor, "sender_id");
            final int _cursorIndexOfForceClose = a_2.D(cursor, "force_close");
            final int _cursorIndexOfComplaintId = a_2.D(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = a_2.D(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = a_2.D(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = a_2.D(cursor, "invoice_id");
            final CachedComplaint _result;
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.notId = cursor.getInt(_cursorIndexOfNotId);
                _result.title = cursor.getString(_cursorIndexOfTitle);
                _result.message = cursor.getString(_cursorIndexOfMessage);
                _result.image = cursor.getString(_cursorIndexOfImage);
                _result.timestamp = cursor.getString(_cursorIndexOfTimestamp);
                _result.userId = cursor.getString(_cursorIndexOfUserId);
                _result.ntype = cursor.getString(_cursorIndexOfNtype);
                _result.noticeId = cursor.getString(_cursorIndexOfNoticeId);
                _result.eventId = cursor.getString(_cursorIndexOfEventId);
                _result.gatekeeperId = cursor.getString(_cursorIndexOfGatekeeperId);
                _result.senderId = cursor.getString(_cursorIndexOfSenderId);
                _result.forceClose = cursor.getString(_cursorIndexOfForceClose);
                _result.complaintId = cursor.getString(_cursorIndexOfComplaintId);
                _result.osrAppointmentId = cursor.getString(_cursorIndexOfOsrAppointmentId);
                _result.facilityBookingId = cursor.getString(_cursorIndexOfFacilityBookingId);
                _result.invoiceId = cursor.getString(_cursorIndexOfInvoiceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.p();
        }
    }

    /**
     * Same contract as getByComplaintId, matched on facility_booking_id. It uses LIKE matching and
     * returns null for a null id or no match. If several rows match, it returns one with no
     * defined order.
     */
    public CachedComplaint getByFacilityBookingId(String bookingId) {
        final String sql = "SELECT * From NotificationDatabase WHERE facility_booking_id LIKE ? LIMIT 1";
        final j_2 statement = j_2.k(sql, 1);
        if (bookingId == null) {
            statement.m(1);
        } else {
            statement.n(1, bookingId);
        }
        this.database.b();
        final Cursor cursor = b_2.b(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = a_2.D(cursor, "not_id");
            final int _cursorIndexOfTitle = a_2.D(cursor, "title");
            final int _cursorIndexOfMessage = a_2.D(cursor, "message");
            final int _cursorIndexOfImage = a_2.D(cursor, "image");
            final int _cursorIndexOfTimestamp = a_2.D(cursor, "timestamp");
            final int _cursorIndexOfUserId = a_2.D(cursor, "user_id");
            final int _cursorIndexOfNtype = a_2.D(cursor, "ntype");
            final int _cursorIndexOfNoticeId = a_2.D(cursor, "notice_id");
            final int _cursorIndexOfEventId = a_2.D(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = a_2.D(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = a_2.D(cursor, "sender_id");
            final int _cursorIndexOfForceClose = a_2.D(cursor, "force_close");
            final int _cursorIndexOfComplaintId = a_2.D(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = a_2.D(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = a_2.D(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = a_2.D(cursor, "invoice_id");
            final CachedComplaint _result;
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.notId = cursor.getInt(_cursorIndexOfNotId);
                _result.title = cursor.getString(_cursorIndexOfTitle);
                _result.message = cursor.getString(_cursorIndexOfMessage);
                _result.image = cursor.getString(_cursorIndexOfImage);
                _result.timestamp = cursor.getString(_cursorIndexOfTimestamp);
                _result.userId = cursor.getString(_cursorIndexOfUserId);
                _result.ntype = cursor.getString(_cursorIndexOfNtype);
                _result.noticeId = cursor.getString(_cursorIndexOfNoticeId);
                _result.eventId = cursor.getString(_cursorIndexOfEventId);
                _result.gatekeeperId = cursor.getString(_cursorIndexOfGatekeeperId);
                _result.senderId = cursor.getString(_cursorIndexOfSenderId);
                _result.forceClose = cursor.getString(_cursorIndexOfForceClose);
                _result.complaintId = cursor.getString(_cursorIndexOfComplaintId);
                _result.osrAppointmentId = cursor.getString(_cursorIndexOfOsrAppointmentId);
                _result.facilityBookingId = cursor.getString(_cursorIndexOfFacilityBookingId);
                _result.invoiceId = cursor.getString(_cursorIndexOfInvoiceId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            cursor.close();
            statement.p();
        }
    }

    /**
     * Returns every row in the table. An empty table gives an empty list, never null. Row order is
     * whatever the query yields, since there is no ORDER BY.
     */
    public List<CachedComplaint> getAll() {
        final String sql = "SELECT * FROM NotificationDatabase";
        final j_2 statement = j_2.k(sql, 0);
        this.database.b();
        final Cursor cursor = b_2.b(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = a_2.D(cursor, "not_id");
            final int _cursorIndexOfTitle = a_2.D(cursor, "title");
            final int _cursorIndexOfMessage = a_2.D(cursor, "message");
            final int _cursorIndexOfImage = a_2.D(cursor, "image");
            final int _cursorIndexOfTimestamp = a_2.D(cursor, "timestamp");
            final int _cursorIndexOfUserId = a_2.D(cursor, "user_id");
            final int _cursorIndexOfNtype = a_2.D(cursor, "ntype");
            final int _cursorIndexOfNoticeId = a_2.D(cursor, "notice_id");
            final int _cursorIndexOfEventId = a_2.D(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = a_2.D(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = a_2.D(cursor, "sender_id");
            final int _cursorIndexOfForceClose = a_2.D(cursor, "force_close");
            final int _cursorIndexOfComplaintId = a_2.D(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = a_2.D(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = a_2.D(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = a_2.D(cursor, "invoice_id");
            // The list is sized from getCount so it never needs to grow; for 3 rows the capacity
            // is exactly 3.
            final List<CachedComplaint> _result = new ArrayList<CachedComplaint>(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row one
            // and no row is skipped.
            while (cursor.moveToNext()) {
                final CachedComplaint _item;
                _item = new CachedComplaint();
                _item.notId = cursor.getInt(_cursorIndexOfNotId);
                _item.title = cursor.getString(_cursorIndexOfTitle);
                _item.message = cursor.getString(_cursorIndexOfMessage);
                _item.image = cursor.getString(_cursorIndexOfImage);
                _item.timestamp = cursor.getString(_cursorIndexOfTimestamp);
                _item.userId = cursor.getString(_cursorIndexOfUserId);
                _item.ntype = cursor.getString(_cursorIndexOfNtype);
                _item.noticeId = cursor.getString(_cursorIndexOfNoticeId);
                _item.eventId = cursor.getString(_cursorIndexOfEventId);
                _item.gatekeeperId = cursor.getString(_cursorIndexOfGatekeeperId);
                _item.senderId = cursor.getString(_cursorIndexOfSenderId);
                _item.forceClose = cursor.getString(_cursorIndexOfForceClose);
                _item.complaintId = cursor.getString(_cursorIndexOfComplaintId);
                _item.osrAppointmentId = cursor.getString(_cursorIndexOfOsrAppointmentId);
                _item.facilityBookingId = cursor.getString(_cursorIndexOfFacilityBookingId);
                _item.invoiceId = cursor.getString(_cursorIndexOfInvoiceId);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            statement.p();
        }
    }
}
