package app.notification.dao;

/**
 * The locked staff table's queries: clearing it at sign-out.
 */
public interface LockedStaffDao {
    void deleteAll();
}
