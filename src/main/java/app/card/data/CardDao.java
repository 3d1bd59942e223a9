/*
 * Empty type; CardRepository casts instances of it to CardDaoImpl.
 */
package app.card.data;

public interface CardDao {
}
