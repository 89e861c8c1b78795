/*
 * Creates and opens the app's single local SQLite database through Room without a generated class.
 * getInstance configures it once, and Room then asks createOpenHelper for a helper whose delegate
 * creates the three tables and the master table the first time the file is created. onOpen keeps
 * the open handle and starts the invalidation tracker, which watches the same three table names
 * that createInvalidationTracker lists. Each DAO getter builds its implementation once, on first
 * use, and hands it this database, so every caller shares one DAO per table.
 */
package com.lorvarel.godrej_properties.CommonFiles.LocalData;

import android.content.Context;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.db.NoticeBoardReadDaoImpl;
import app.db.ReadDao;
import app.notification.dao.LockedStaffDao;
import app.notification.dao.LockedStaffDaoImpl;
import app.notification.dao.NotificationDaoImpl;

/**
 * The app's local Room database, one per process: which notices have been read (NoticeBoardRead),
 * the push notifications kept until their screen is opened (NotificationDatabase) and the locked
 * staff (LorvarelStaff). Written by hand in place of Room's generated class, with the DAO
 * implementations of app.db and app.notification.dao. The screens query it on the main thread.
 */
public class LorvarelDatabase extends RoomDatabase {

    /**
     * File name inside the app's database directory; a different name opens a new, empty database
     * and leaves the old file unused.
     */
    public static final String DATABASE_NAME = "lorvarel_database";
    /**
     * Given to the open helper's delegate. The migration container is empty, so raising this drops
     * and recreates all three tables, losing read marks, stored notifications and locked staff.
     */
    public static final int VERSION = 1;
    /**
     * Stands for the schema below in Room's master table; a stored database with another hash is
     * rebuilt.
     */
    public static final String IDENTITY_HASH = "5c4e2f7b1d9a4e36a1b0c7d2e8f3a915";

    /**
     * Assigned only inside the synchronized getInstance, so read it through that method rather
     * than directly.
     */
    public static LorvarelDatabase instance;

    /**
     * Volatile so that the double-checked getters below never hand another thread a reference to a
     * half-built DAO.
     */
    public volatile NoticeBoardReadDaoImpl noticeBoardReadDao;
    public volatile NotificationDaoImpl notificationDao;
    public volatile LockedStaffDaoImpl lockedStaffDao;

    /**
     * Synchronized so two threads making the first call cannot build two databases. The
     * application context is kept rather than the caller's, so no activity is held for the life of
     * the process.
     */
    public static synchronized LorvarelDatabase getInstance(Context context) {
        if (instance == null) {
            LorvarelDatabase database = new LorvarelDatabase();
            // allowMainThreadQueries: the screens read and write it on the main thread.
            // requireMigration false: a database of another version is dropped and created again.
            database.init(new DatabaseConfiguration(context.getApplicationContext(), DATABASE_NAME,
                    new FrameworkSQLiteOpenHelperFactory(), new RoomDatabase.MigrationContainer(), null,
                    true, RoomDatabase.JournalMode.TRUNCATE, ArchTaskExecutor.getIOThreadExecutor(),
                    ArchTaskExecutor.getIOThreadExecutor(), false, false, false, null, null, null));
            // Assigned only after init returns, so if init throws, instance stays null and the
            // next call tries again.
            instance = database;
        }
        return instance;
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The identity hash is passed as both the current and the legacy hash, so either form
        // stored in the master table is accepted.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // One row per notice, keyed by the notice id; saving the same id again targets the
                // existing row instead of adding another.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NoticeBoardRead` (`noticeBoard_id` INTEGER NOT NULL, `isRead` INTEGER NOT NULL, PRIMARY KEY(`noticeBoard_id`))");
                // AUTOINCREMENT keeps not_id from reusing the ids of deleted rows. Every other
                // column is nullable TEXT, even ids and the timestamp.
                db.execSQL("CREATE TABLE IF NOT EXISTS `NotificationDatabase` (`not_id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `message` TEXT, `image` TEXT, `timestamp` TEXT, `user_id` TEXT, `ntype` TEXT, `notice_id` TEXT, `event_id` TEXT, `gatekeeper_id` TEXT, `sender_id` TEXT, `force_close` TEXT, `complaint_id` TEXT, `osr_appointment_id` TEXT, `facility_booking_id` TEXT, `invoice_id` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `LorvarelStaff` (`staff_id` INTEGER NOT NULL, PRIMARY KEY(`staff_id`))");
                // The master table stores the identity hash, which Room compares with
                // IDENTITY_HASH on later opens.
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // The order does not matter because no table references another.
                db.execSQL("DROP TABLE IF EXISTS `NoticeBoardRead`");
                db.execSQL("DROP TABLE IF EXISTS `NotificationDatabase`");
                db.execSQL("DROP TABLE IF EXISTS `LorvarelStaff`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks comes from the configuration, which getInstance builds with null
                // callbacks, so these loops run only if a configuration supplies callbacks.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Must be set before the tracker starts, because RoomDatabase runs its queries and
                // transactions on mDatabase.
                mDatabase = db;
                // Sets up the tracker on this connection so that later writes to the three tables
                // reach observers.
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback c : mCallbacks) {
                        c.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Reports every schema as valid without reading the tables' columns.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The framework factory builds the helper. The database file is opened only on the first
        // getWritableDatabase or getReadableDatabase call, not here.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // These names must match the CREATE TABLE statements exactly; an observer of a misspelled
        // table would never be told of changes.
        return new InvalidationTracker(this, "NoticeBoardRead", "NotificationDatabase", "LorvarelStaff");
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // One transaction, so a failing DELETE rolls back all three and no table is left half
            // cleared.
            beginTransaction();
            db.execSQL("DELETE FROM `NoticeBoardRead`");
            db.execSQL("DELETE FROM `NotificationDatabase`");
            db.execSQL("DELETE FROM `LorvarelStaff`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            // Runs in finally, after the transaction has ended, so it happens even when a DELETE
            // failed.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open on this connection.
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public ReadDao noticeBoardReadDao() {
        // The first check skips the lock once the DAO exists. The second check, inside the lock,
        // stops two threads that both saw null from building two DAOs.
        if (noticeBoardReadDao == null) {
            synchronized (this) {
                if (noticeBoardReadDao == null) {
                    noticeBoardReadDao = new NoticeBoardReadDaoImpl(this);
                }
            }
        }
        // Handed out as the ReadDao interface, while notificationDao returns the concrete class.
        return noticeBoardReadDao;
    }

    public NotificationDaoImpl notificationDao() {
        if (notificationDao == null) {
            synchronized (this) {
                if (notificationDao == null) {
                    notificationDao = new NotificationDaoImpl(this);
                }
            }
        }
        return notificationDao;
    }

    public LockedStaffDao lockedStaffDao() {
        if (lockedStaffDao == null) {
            synchronized (this) {
                if (lockedStaffDao == null) {
                    lockedStaffDao = new LockedStaffDaoImpl(this);
                }
            }
        }
        return lockedStaffDao;
    }
}
