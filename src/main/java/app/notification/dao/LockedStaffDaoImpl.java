/*
 * Clears the LorvarelStaff table with one DELETE statement that is built once in the constructor.
 * deleteAll borrows that statement for each call and runs it inside its own transaction.
 */
package app.notification.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockedStaffDaoImpl implements LockedStaffDao {


    public final RoomDatabase database;

    public final SharedSQLiteStatement deleteAllStatement;

    public LockedStaffDaoImpl(RoomDatabase database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "DELETE FROM LorvarelStaff";
                return query;
            }
        };
    }

    /**
     * Removes every row in one statement.
     */
    @Override
    public void deleteAll() {
        // Unless the database allows main-thread queries, this throws on the main thread, so
        // callers must run deleteAll on a background thread.
        this.database.assertNotMainThread();
        // The statement is borrowed here and handed back in the finally block, so a failing delete
        // still returns it for the next call.
        SupportSQLiteStatement stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(stmt);
        }
    }
}
