package app.notification.dao;

/**
 * Declares no members; LockedStaffDaoImpl adds only a delete-all statement.
 */
public interface LockedStaffDao {
}
