/*
 * Holds one RoomDatabase and three prepared statements over the cards table: an INSERT OR REPLACE
 * adapter that binds twenty VoucherCard fields, a DELETE keyed by card_id, and an UPDATE of
 * points_balance keyed by card_id. The statements are built once in the constructor and exposed as
 * public fields. The task classes read those fields, acquire a statement and run it inside a
 * transaction on __db. The loaders query __db directly.
 */
package app.card.data;

import app.voucher.model.VoucherCard;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

@SuppressWarnings("unchecked")
public final class CardDaoImpl implements CardDao {
    /**
     * Every task and loader that receives this object uses this instance, including for
     * beginTransaction, setTransactionSuccessful and endTransaction.
     */
    public final RoomDatabase __db;
    /**
     * Writes a whole card row. With OR REPLACE, a row that breaks a key or unique constraint is
     * replaced by the new one, so reinserting a conflicting row overwrites it instead of throwing.
     */
    public final EntityInsertionAdapter<VoucherCard> __insertionAdapterOfVoucherCard;
    /**
     * Its type extends SharedSQLiteStatement, which lets DeleteCardTask acquire and release the
     * compiled DELETE directly instead of going through an entity handle method.
     */
    public final EntityDeletionOrUpdateAdapter<VoucherCard> __deletionAdapterOfVoucherCard;
    /**
     * One compiled UPDATE reused across calls. UpdatePointsTask must release each statement it
     * acquires so a later acquire can reuse it.
     */
    public final SharedSQLiteStatement updateStatement;
    public CardDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVoucherCard = new EntityInsertionAdapter<VoucherCard>(__db) {
            @Override
            public String createQuery() {
                // Placeholder positions follow this column list, so bind must use index 1 for
                // card_id through index 20 for the last column. Adding a column means changing the
                // list, the placeholder count and every bind index together.
                return "INSERT OR REPLACE INTO `cards` (`card_id`,`end_user_id`,`user_email`,`card_no`,`card_date`,`card_activefromdate`,`user_id`,`user_name`,`points`,`points_balance`,`logo`,`is_active`,`date_expired`,`is_expired`,`is_gift`,`is_deleted`,`valuta`,`valuta_divider`,`valuta_format`,`google_maps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VoucherCard value) {
                // Each nullable reference is checked first and bound as SQL NULL when absent, so a
                // card with no id stores NULL in card_id rather than failing the bind.
                if (value.getCardId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getCardId());
                }
                if (value.getEndUserId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEndUserId());
                }
                if (value.getUserEmail() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getUserEmail());
                }
                // The card number is a boxed number. The null check keeps unboxing from throwing,
                // and a present value is widened to long, so 42 binds as 42L.
                if (value.getCardNo() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.getCardNo());
                }
                if (value.getCardDate() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getCardDate());
                }
                if (value.getActiveFromDate() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getActiveFromDate());
                }
                // User id, points and points balance are bound directly with no NULL branch, so
                // these three columns receive a number on every insert that succeeds.
                stmt.bindLong(7, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getUserName());
                }
                stmt.bindLong(9, value.getPoints());
                stmt.bindLong(10, value.getPointsBalance());
                if (value.getLogo() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getLogo());
                }
                // Booleans are written as 1 for true and 0 for false; the list loaders turn any
                // nonzero integer back into true.
                final int _tmp;
                _tmp = value.isActive() ? 1 : 0;
                stmt.bindLong(12, _tmp);
                if (value.getDateExpired() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getDateExpired());
                }
                final int _tmp_1;
                _tmp_1 = value.isExpired() ? 1 : 0;
                stmt.bindLong(14, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isGift() ? 1 : 0;
                stmt.bindLong(15, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isDeleted() ? 1 : 0;
                stmt.bindLong(16, _tmp_3);
                if (value.getValuta() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getValuta());
                }
                // Handled like card_no: null becomes SQL NULL, otherwise the value is bound as a
                // long, and the loaders read it back with an isNull check.
                if (value.getValutaDivider() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.getValutaDivider());
                }
                if (value.getValutaFormat() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getValutaFormat());
                }
                if (value.getGoogleMaps() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getGoogleMaps());
                }
            }
        };
        this.__deletionAdapterOfVoucherCard = new EntityDeletionOrUpdateAdapter<VoucherCard>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched on card_id alone. DeleteCardTask returns the number removed,
                // which is 0 when no row has the bound id.
                return "DELETE FROM `cards` WHERE `card_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, VoucherCard value) {
                // Not used: DeleteCardTask binds the card id to this statement itself.
            }
        };
        this.updateStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 takes the new balance and placeholder 2 the card id.
                // UpdatePointsTask binds them in that order; swapping them would compare card_id
                // to the balance.
                final String _query = "UPDATE cards SET points_balance = ? WHERE card_id = ?";
                return _query;
            }
        };
    }
}
