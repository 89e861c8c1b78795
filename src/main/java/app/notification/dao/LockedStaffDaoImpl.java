package app.notification.dao;

import c.w.h_2;
import c.w.l_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class LockedStaffDaoImpl implements LockedStaffDao {


    public final h_2 database;

    public final l_2 deleteAllStatement;

    public LockedStaffDaoImpl(h_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);

        // The statement text is a fixed delete-all with no parameters, so nothing is bound before
        // it runs.
        this.deleteAllStatement = new l_2(database) {
            @Override
            public String b() {
                final String query = "DELETE FROM LorvarelStaff";
                return query;
            }
        };
    }
}
