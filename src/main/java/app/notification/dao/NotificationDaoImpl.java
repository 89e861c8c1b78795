/*
 * Stores and reads rows of the NotificationDatabase table. insertTask writes a CachedComplaint
 * through an insertion adapter that binds its sixteen fields, and deleteAll and deleteById borrow
 * cached DELETE statements. Each write runs in its own transaction, which commits only after
 * setTransactionSuccessful. Reads acquire a pooled query, run it through DBUtil and copy each
 * cursor row into a new CachedComplaint by column name. They then close the cursor and release the
 * query in a finally block. Every read and delete asserts that it is off the main thread.
 */
package app.notification.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NotificationDaoImpl implements NotificationDao {


    /**
     * Every method here starts its transaction on this database or runs its query through it, and
     * the three statements below are tied to it.
     */
    public final RoomDatabase database;

    /**
     * Writes one CachedComplaint per insert call, using the INSERT OR REPLACE query below and
     * binding the object's fields into its sixteen placeholders.
     */
    public final EntityInsertionAdapter<CachedComplaint> insertionAdapter;

    /**
     * Built once and shared between calls: acquire and release hand out the same compiled DELETE,
     * so it is not prepared again on each call.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Shared in the same way as deleteAllStatement; its one placeholder is rebound on every
     * deleteById call.
     */
    public final SharedSQLiteStatement deleteStatement;


    public NotificationDaoImpl(RoomDatabase database) {
        this.database = database;

        this.insertionAdapter = new EntityInsertionAdapter<CachedComplaint>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                    CachedComplaint entity) {
                // Placeholder numbers follow the column list in createQuery, with 1 for not_id and
                // 2 for title through 16 for invoice_id. Adding or reordering a column means
                // changing both together.
                statement.bindLong(1, entity.id);
                // Each String field goes to bindNull when it is null, so the column stores SQL
                // NULL. The same pattern repeats for every field up to placeholder 16.
                if (entity.title == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.title);
                }
                if (entity.message == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.message);
                }
                if (entity.image == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.image);
                }
                if (entity.timestamp == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.timestamp);
                }
                if (entity.userId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.userId);
                }
                if (entity.ntype == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.ntype);
                }
                if (entity.noticeId == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.noticeId);
                }
                if (entity.eventId == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.eventId);
                }
                if (entity.gatekeeperId == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.gatekeeperId);
                }
                if (entity.senderId == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.senderId);
                }
                if (entity.forceClose == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.forceClose);
                }
                if (entity.complaintId == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.complaintId);
                }
                if (entity.osrAppointmentId == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.osrAppointmentId);
                }
                if (entity.facilityBookingId == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.facilityBookingId);
                }
                if (entity.invoiceId == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, entity.invoiceId);
                }
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so a fresh CachedComplaint with id 0 is
                // written with NULL in not_id rather than 0. OR REPLACE makes a row that clashes
                // on a unique key replace the old row instead of failing. For example, writing id
                // 7 again when not_id 7 exists and not_id is unique overwrites that row.
                final String query = "INSERT OR REPLACE INTO `NotificationDatabase` (`not_id`,`title`,`message`,`image`,`timestamp`,`user_id`,`ntype`,`notice_id`,`event_id`,`gatekeeper_id`,`sender_id`,`force_close`,`complaint_id`,`osr_appointment_id`,`facility_booking_id`,`invoice_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                return query;
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM NotificationDatabase";
                return query;
            }
        };

        this.deleteStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Bound to the id in deleteById. An id that matches no row deletes nothing and
                // raises no error.
                final String query = "DELETE FROM NotificationDatabase WHERE not_id = ?";
                return query;
            }
        };
    }

    /**
     * Stores one notification (a new row while its id is 0).
     */
    public void insertTask(CachedComplaint notification) {
        // Checks only that no suspending transaction is open on this thread; unlike the other
        // methods here, insertTask makes no assertNotMainThread call.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped, and endTransaction in the
            // finally block rolls the write back.
            this.insertionAdapter.insert(notification);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Removes every row in one statement.
     */
    public void deleteAll() {
        this.database.assertNotMainThread();
        // Borrowed before the transaction begins and returned in the finally block after it ends,
        // so an exception still hands the statement back.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // The count of removed rows that executeUpdateDelete returns is dropped, and an
            // already empty table is not an error.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }

    public void deleteById(int notId) {
        this.database.assertNotMainThread();
        SupportSQLiteStatement stmt = this.deleteStatement.acquire();
        // The int id is widened to long for the single placeholder and bound on the borrowed
        // statement before the transaction starts.
        stmt.bindLong(1, notId);
        this.database.beginTransaction();
        try {
            // Commits only when this completes. Otherwise endTransaction rolls the delete back.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // hand the shared statement back if it is the one cached
            this.deleteStatement.release(stmt);
        }
    }

    public CachedComplaint getByComplaintId(String complaintId) {
        // LIKE instead of = lets a % or _ in the argument act as a wildcard, and ASCII letters
        // match regardless of case. So "C1%" matches any complaint_id starting with C1 or c1.
        // LIMIT 1 keeps one match, and with no ORDER BY, which row that is when several match is
        // not fixed.
        final String sql = "SELECT * From NotificationDatabase WHERE complaint_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        // A null argument is bound as NULL. Since complaint_id LIKE NULL is never true, the method
        // then returns null.
        if (complaintId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, complaintId);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            // Columns are found by name, so their position in the table does not matter. A missing
            // column throws before any row is read.
            final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
            final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
            final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
            final CachedComplaint _result;
            // moveToFirst is false when nothing matched, which is how the method returns null
            // rather than an empty object.
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                // not_id is read with getInt, and each text column comes back as null where the
                // row holds NULL.
                _result.id = cursor.getInt(_cursorIndexOfNotId);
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
            // Both are released in the finally block, so a throw from a column lookup still closes
            // the cursor and returns the query to Room's pool.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Same lookup as getByComplaintId but on osr_appointment_id. It uses LIKE matching, returns
     * only the first matching row, and returns null for a null argument or no match.
     */
    public CachedComplaint getByOsrAppointmentId(String appointmentId) {
        final String sql = "SELECT * From NotificationDatabase WHERE osr_appointment_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (appointmentId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, appointmentId);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
            final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
            final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
            final CachedComplaint _result;
            // An empty result leaves this false, and the method returns null.
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.id = cursor.getInt(_cursorIndexOfNotId);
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
            statement.release();
        }
    }

    /**
     * Same lookup on event_id. A % or _ in eventId matches broadly, e.g. "%" returns some row
     * whenever any row has a non-NULL event_id.
     */
    public CachedComplaint getByEventId(String eventId) {
        final String sql = "SELECT * From NotificationDatabase WHERE event_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (eventId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, eventId);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
            final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
            final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
            final CachedComplaint _result;
            // Only the first row of the cursor is read, because LIMIT 1 leaves at most one.
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.id = cursor.getInt(_cursorIndexOfNotId);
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
            statement.release();
        }
    }

    /**
     * Same lookup on facility_booking_id. A null bookingId or no match gives null.
     */
    public CachedComplaint getByFacilityBookingId(String bookingId) {
        final String sql = "SELECT * From NotificationDatabase WHERE facility_booking_id LIKE ? LIMIT 1";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        if (bookingId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, bookingId);
        }
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
            final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
            final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
            final CachedComplaint _result;
            // Fills a fresh object from the single row, or leaves the result null when nothing
            // matched.
            if (cursor.moveToFirst()) {
                _result = new CachedComplaint();
                _result.id = cursor.getInt(_cursorIndexOfNotId);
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
            // Closed before release, in the same order as the other lookups, whether the method
            // returns or throws.
            cursor.close();
            statement.release();
        }
    }

    /**
     * Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns.
     */
    public List<CachedComplaint> getAll() {
        final String sql = "SELECT * FROM NotificationDatabase";
        // Zero bind arguments, since this query has no placeholders.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotMainThread();
        final Cursor cursor = DBUtil.query(this.database, statement, false, null);
        try {
            final int _cursorIndexOfNotId = CursorUtil.getColumnIndexOrThrow(cursor, "not_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(cursor, "image");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            final int _cursorIndexOfNtype = CursorUtil.getColumnIndexOrThrow(cursor, "ntype");
            final int _cursorIndexOfNoticeId = CursorUtil.getColumnIndexOrThrow(cursor, "notice_id");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            final int _cursorIndexOfGatekeeperId = CursorUtil.getColumnIndexOrThrow(cursor, "gatekeeper_id");
            final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            final int _cursorIndexOfForceClose = CursorUtil.getColumnIndexOrThrow(cursor, "force_close");
            final int _cursorIndexOfComplaintId = CursorUtil.getColumnIndexOrThrow(cursor, "complaint_id");
            final int _cursorIndexOfOsrAppointmentId = CursorUtil.getColumnIndexOrThrow(cursor, "osr_appointment_id");
            final int _cursorIndexOfFacilityBookingId = CursorUtil.getColumnIndexOrThrow(cursor, "facility_booking_id");
            final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(cursor, "invoice_id");
            // The list is presized from the row count, and an empty table yields an empty list,
            // never null.
            final List<CachedComplaint> _result = new ArrayList<CachedComplaint>(cursor.getCount());
            // The cursor starts before the first row, so moveToNext reads row one first and
            // returns false after the last. For example, three rows give three passes.
            while (cursor.moveToNext()) {
                final CachedComplaint _item;
                _item = new CachedComplaint();
                _item.id = cursor.getInt(_cursorIndexOfNotId);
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
                // Every row becomes a separate new object, so later changes to one item do not
                // touch the others.
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even if a column lookup or row read throws, so the cursor and the pooled query
            // are always freed.
            cursor.close();
            statement.release();
        }
    }
}
