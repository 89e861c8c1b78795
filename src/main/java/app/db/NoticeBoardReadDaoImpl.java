/*
 * Gives Room access to the NoticeBoardRead table. It holds an insertion adapter that inserts or
 * replaces a row keyed by notice board id, and an update adapter that rewrites the row with a
 * matching id. getAll reads every row back into objects. The isRead flag is stored as an integer,
 * 1 for true and 0 for false, and any non-zero value reads back as true.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class NoticeBoardReadDaoImpl implements ReadDao {
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<NoticeBoardRead> insertionAdapter;

    public final EntityDeletionOrUpdateAdapter<NoticeBoardRead> __updateAdapterOfNoticeBoardRead;

    public NoticeBoardReadDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<NoticeBoardRead>(__db) {
            @Override
            public String createQuery() {
                // A notice read again replaces its row, so each notice board id is stored once.
                return "INSERT OR REPLACE INTO `NoticeBoardRead` (`noticeBoard_id`,`isRead`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoticeBoardRead value) {
                // SQLite has no boolean type, so isRead is bound as 1 or 0.
                stmt.bindLong(1, value.noticeBoardId);
                stmt.bindLong(2, value.isRead ? 1 : 0);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfNoticeBoardRead = new EntityDeletionOrUpdateAdapter<NoticeBoardRead>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT rolls back this statement on a constraint conflict; an id with no row
                // updates zero rows.
                return "UPDATE OR ABORT `NoticeBoardRead` SET `noticeBoard_id` = ?,`isRead` = ? WHERE `noticeBoard_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NoticeBoardRead value) {
                stmt.bindLong(1, value.noticeBoardId);
                final int _tmp;
                _tmp = value.isRead ? 1 : 0;
                stmt.bindLong(2, _tmp);
                // The WHERE placeholder gets the same id as the SET placeholder, so the id stays
                // the same and only isRead changes.
                stmt.bindLong(3, value.noticeBoardId);
            }
        };
    }

    public List<NoticeBoardRead> getAll() {
        final String _sql = "SELECT * FROM NoticeBoardRead";
        // Takes a pooled query with no bind arguments; the finally block below releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws on the main thread unless the database allows main-thread queries, so getAll must
        // be called from a background thread.
        __db.assertNotMainThread();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // A missing column throws here instead of reading from a wrong index.
            final int _cursorIndexOfNoticeBoardId = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeBoard_id");
            final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
            // An empty table gives an empty list, never null.
            final List<NoticeBoardRead> _result = new ArrayList<NoticeBoardRead>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final NoticeBoardRead _item;
                _item = new NoticeBoardRead();
                final int _tmpNoticeBoardId;
                _tmpNoticeBoardId = _cursor.getInt(_cursorIndexOfNoticeBoardId);
                _item.noticeBoardId = _tmpNoticeBoardId;
                final boolean _tmpIsRead;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsRead);
                _tmpIsRead = _tmp != 0;
                _item.isRead = _tmpIsRead;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
