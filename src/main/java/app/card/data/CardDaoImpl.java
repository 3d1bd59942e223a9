package app.card.data;

import app.voucher.model.VoucherCard;

import f.v.b;
import f.v.c_2;
import f.v.h_2;
import f.v.m_2;
import f.x.a.f.f_2;

/**
 * Holds the statements shared by the task classes, which read __db and these fields directly.
 */
@SuppressWarnings("unchecked")
public final class CardDaoImpl implements CardDao {
    public final h_2 __db;
    public final c_2<VoucherCard> __insertionAdapterOfVoucherCard;
    public final b<VoucherCard> __deletionAdapterOfVoucherCard;
    public final m_2 updateStatement;
    public CardDaoImpl(h_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfVoucherCard = new c_2<VoucherCard>(__db) {
            @Override
            public String c() {
                // OR REPLACE makes a row that hits a uniqueness constraint replace the stored row
                // instead of failing. The twenty columns and twenty placeholders line up with bind
                // indexes 1 to 20 below, so change them together.
                return "INSERT OR REPLACE INTO `cards` (`card_id`,`end_user_id`,`user_email`,`card_no`,`card_date`,`card_activefromdate`,`user_id`,`user_name`,`points`,`points_balance`,`logo`,`is_active`,`date_expired`,`is_expired`,`is_gift`,`is_deleted`,`valuta`,`valuta_divider`,`valuta_format`,`google_maps`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void e(f_2 stmt, VoucherCard value) {
                // Placeholders are 1-based. bindString rejects null, so each nullable field binds
                // NULL explicitly.
                if (value.getCardId() == null) {
                    stmt.f.bindNull(1);
                } else {
                    stmt.f.bindString(1, value.getCardId());
                }
                if (value.getEndUserId() == null) {
                    stmt.f.bindNull(2);
                } else {
                    stmt.f.bindString(2, value.getEndUserId());
                }
                if (value.getUserEmail() == null) {
                    stmt.f.bindNull(3);
                } else {
                    stmt.f.bindString(3, value.getUserEmail());
                }
                // A null card number binds NULL, which the readers turn back into null through
                // isNull.
                if (value.getCardNo() == null) {
                    stmt.f.bindNull(4);
                } else {
                    stmt.f.bindLong(4, value.getCardNo());
                }
                if (value.getCardDate() == null) {
                    stmt.f.bindNull(5);
                } else {
                    stmt.f.bindString(5, value.getCardDate());
                }
                if (value.getActiveFromDate() == null) {
                    stmt.f.bindNull(6);
                } else {
                    stmt.f.bindString(6, value.getActiveFromDate());
                }
                // userId, points and pointsBalance bind without a null check.
                stmt.f.bindLong(7, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.f.bindNull(8);
                } else {
                    stmt.f.bindString(8, value.getUserName());
                }
                stmt.f.bindLong(9, value.getPoints());
                stmt.f.bindLong(10, value.getPointsBalance());
                if (value.getLogo() == null) {
                    stmt.f.bindNull(11);
                } else {
                    stmt.f.bindString(11, value.getLogo());
                }
                final int _tmp;
                // Booleans are written as 1 or 0, and the readers treat any nonzero value as true.
                _tmp = value.isActive() ? 1 : 0;
                stmt.f.bindLong(12, _tmp);
                if (value.getDateExpired() == null) {
                    stmt.f.bindNull(13);
                } else {
                    stmt.f.bindString(13, value.getDateExpired());
                }
                final int _tmp_1;
                _tmp_1 = value.isExpired() ? 1 : 0;
                stmt.f.bindLong(14, _tmp_1);
                final int _tmp_2;
                _tmp_2 = value.isGift() ? 1 : 0;
                stmt.f.bindLong(15, _tmp_2);
                final int _tmp_3;
                _tmp_3 = value.isDeleted() ? 1 : 0;
                stmt.f.bindLong(16, _tmp_3);
                if (value.getValuta() == null) {
                    stmt.f.bindNull(17);
                } else {
                    stmt.f.bindString(17, value.getValuta());
                }
                if (value.getValutaDivider() == null) {
                    stmt.f.bindNull(18);
                } else {
                    stmt.f.bindLong(18, value.getValutaDivider());
                }
                if (value.getValutaFormat() == null) {
                    stmt.f.bindNull(19);
                } else {
                    stmt.f.bindString(19, value.getValutaFormat());
                }
                if (value.getGoogleMaps() == null) {
                    stmt.f.bindNull(20);
                } else {
                    stmt.f.bindString(20, value.getGoogleMaps());
                }
            }
        };
        this.__deletionAdapterOfVoucherCard = new b<VoucherCard>(__db) {
            @Override
            public String c() {
                // Only card_id is bound, so every other field of the passed card is ignored.
                return "DELETE FROM `cards` WHERE `card_id` = ?";
            }
        };
        this.updateStatement = new m_2(__db) {
            @Override
            public String c() {
                // Parameter 1 is the new balance and parameter 2 is the card id. UpdatePointsTask
                // binds them in this order.
                final String _query = "UPDATE cards SET points_balance = ? WHERE card_id = ?";
                return _query;
            }
        };
    }
}
