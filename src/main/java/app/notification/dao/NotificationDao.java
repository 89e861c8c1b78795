package app.notification.dao;

/**
 * The notification rows' writes that callers make through this type; the queries live on
 * NotificationDaoImpl itself.
 */
public interface NotificationDao {

    void insertTask(CachedComplaint notification);
}
