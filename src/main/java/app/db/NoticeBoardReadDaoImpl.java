package app.db;

import android.database.Cursor;

import c.w.b_2;
import c.w.h_2;
import c.w.j_2;
import c.y.a.f.f_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unchecked")
public final class NoticeBoardReadDaoImpl implements ReadDao {
    public final h_2 __db;

    public final b_2<NoticeBoardRead> __updateAdapterOfNoticeBoardRead;

    public NoticeBoardReadDaoImpl(h_2 __db) {
        this.__db = __db;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.__updateAdapterOfNoticeBoardRead = new b_2<NoticeBoardRead>(__db) {
            @Override
            public String b() {
                // The id is bound twice: once as the new value and once to find the row in WHERE.
                return "UPDATE OR ABORT `NoticeBoardRead` SET `noticeBoard_id` = ?,`isRead` = ? WHERE `noticeBoard_id` = ?";
            }

            @Override
            public void d(f_2 stmt, NoticeBoardRead value) {
                // Binding positions follow the placeholders in order: 1 is the new id, 2 is the
                // read flag as 1 or 0, and 3 is the id matched in WHERE.
                stmt.b.bindLong(1, value.noticeBoardId);
                final int _tmp;
                _tmp = value.isRead ? 1 : 0;
                stmt.b.bindLong(2, _tmp);
                stmt.b.bindLong(3, value.noticeBoardId);
            }
        };
    }

    public List<NoticeBoardRead> getAll() {
        final String _sql = "SELECT * FROM NoticeBoardRead";
        final j_2 _statement = j_2.k(_sql, 0);
        __db.b();
        final Cursor _cursor = c.w.n.b_2.b(__db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter.
            final int _cursorIndexOfNoticeBoardId = b.a.b.a.a_2.D(_cursor, "noticeBoard_id");
            final int _cursorIndexOfIsRead = b.a.b.a.a_2.D(_cursor, "isRead");
            // Sized to the row count. An empty table gives an empty list, never null.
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
                // isRead is stored as an integer, and any non-zero value reads as true.
                _tmpIsRead = _tmp != 0;
                _item.isRead = _tmpIsRead;
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs whether reading succeeds or throws, so the cursor is always closed.
            _cursor.close();
            _statement.p();
        }
    }
}
