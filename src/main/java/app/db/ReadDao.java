/*
 * An interface that declares no methods; NoticeBoardReadDaoImpl implements it.
 */
package app.db;

public interface ReadDao {

}
