package app.notification.dao;

/**
 * Declares no members; all queries live on NotificationDaoImpl itself.
 */
public interface NotificationDao {
}
