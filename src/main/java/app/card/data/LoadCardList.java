/*
 * Runs the query it was given against the card database and turns each row into a VoucherCard,
 * returning the cards as a List in cursor order. Column positions are resolved once by name before
 * the loop. Each row is then read field by field, with nullable numbers checked for NULL and
 * integer flags turned into booleans. The cursor is closed on every way out. The query is released
 * only when the object is garbage collected, so call can run repeatedly on the same query.
 */
package app.card.data;

import android.database.Cursor;

import app.voucher.model.VoucherCard;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class LoadCardList implements Callable {
    public final RoomSQLiteQuery query;
    public final CardDaoImpl dao;
    public LoadCardList(CardDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    @Override
    public Object call() {
        // The false argument asks for no copied cursor and null means no cancellation signal, so
        // rows are read straight from this cursor while it stays open.
        Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Looking indexes up by column name keeps the mapping correct whatever order the query
            // returns its columns in. If any of these twenty columns is missing, this throws
            // before a single row is read.
            int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
            int _cursorIndexOfEndUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_user_id");
            int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
            int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
            int _cursorIndexOfCardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date");
            int _cursorIndexOfActiveFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "card_activefromdate");
            int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            int _cursorIndexOfPointsBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "points_balance");
            int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            int _cursorIndexOfDateExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "date_expired");
            int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
            int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift");
            int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            int _cursorIndexOfValuta = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta");
            int _cursorIndexOfValutaDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta_divider");
            int _cursorIndexOfValutaFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta_format");
            int _cursorIndexOfGoogleMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "google_maps");
            // Presized to the row count. With no rows the loop never runs and an empty list, not
            // null, is returned.
            final List<VoucherCard> _result = new ArrayList<VoucherCard>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VoucherCard _item;
                _item = new VoucherCard();
                final String _tmpCardId;
                // Text fields take whatever getString returns, with no separate NULL test, unlike
                // the two numeric columns that may hold NULL.
                _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
                _item.setCardId(_tmpCardId);
                final String _tmpEndUserId;
                _tmpEndUserId = _cursor.getString(_cursorIndexOfEndUserId);
                _item.setEndUserId(_tmpEndUserId);
                final String _tmpUserEmail;
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                _item.setUserEmail(_tmpUserEmail);
                final Integer _tmpCardNo;
                // card_no is nullable, so isNull is checked first. getInt alone cannot tell a
                // stored NULL from a stored 0, and the card would get 0 instead of null.
                if (_cursor.isNull(_cursorIndexOfCardNo)) {
                    _tmpCardNo = null;
                } else {
                    _tmpCardNo = _cursor.getInt(_cursorIndexOfCardNo);
                }
                _item.setCardNo(_tmpCardNo);
                final String _tmpCardDate;
                _tmpCardDate = _cursor.getString(_cursorIndexOfCardDate);
                _item.setCardDate(_tmpCardDate);
                final String _tmpActiveFromDate;
                _tmpActiveFromDate = _cursor.getString(_cursorIndexOfActiveFromDate);
                _item.setActiveFromDate(_tmpActiveFromDate);
                final int _tmpUserId;
                // user_id, points and points_balance are read as plain ints with no NULL test,
                // matching the insertion adapter, which binds a number for them on each insert.
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                _item.setUserId(_tmpUserId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                _item.setUserName(_tmpUserName);
                final int _tmpPoints;
                _tmpPoints = _cursor.getInt(_cursorIndexOfPoints);
                _item.setPoints(_tmpPoints);
                final int _tmpPointsBalance;
                _tmpPointsBalance = _cursor.getInt(_cursorIndexOfPointsBalance);
                _item.setPointsBalance(_tmpPointsBalance);
                final String _tmpLogo;
                _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
                _item.setLogo(_tmpLogo);
                final boolean _tmpActive;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfActive);
                // Flags are stored as integers; anything other than 0 counts as true, so 1 and
                // also 5 give true and only 0 gives false.
                _tmpActive = _tmp != 0;
                _item.setActive(_tmpActive);
                final String _tmpDateExpired;
                _tmpDateExpired = _cursor.getString(_cursorIndexOfDateExpired);
                _item.setDateExpired(_tmpDateExpired);
                final boolean _tmpExpired;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfExpired);
                _tmpExpired = _tmp_1 != 0;
                _item.setExpired(_tmpExpired);
                final boolean _tmpGift;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfGift);
                _tmpGift = _tmp_2 != 0;
                _item.setGift(_tmpGift);
                final boolean _tmpDeleted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfDeleted);
                _tmpDeleted = _tmp_3 != 0;
                _item.setDeleted(_tmpDeleted);
                final String _tmpValuta;
                _tmpValuta = _cursor.getString(_cursorIndexOfValuta);
                _item.setValuta(_tmpValuta);
                final Integer _tmpValutaDivider;
                // Same NULL handling as card_no, so a valuta_divider that was never set stays null
                // rather than becoming 0.
                if (_cursor.isNull(_cursorIndexOfValutaDivider)) {
                    _tmpValutaDivider = null;
                } else {
                    _tmpValutaDivider = _cursor.getInt(_cursorIndexOfValutaDivider);
                }
                _item.setValutaDivider(_tmpValutaDivider);
                final String _tmpValutaFormat;
                _tmpValutaFormat = _cursor.getString(_cursorIndexOfValutaFormat);
                _item.setValutaFormat(_tmpValutaFormat);
                final String _tmpGoogleMaps;
                _tmpGoogleMaps = _cursor.getString(_cursorIndexOfGoogleMaps);
                _item.setGoogleMaps(_tmpGoogleMaps);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing here also runs when a column lookup or conversion throws, so no path leaves
            // the cursor open.
            _cursor.close();
        }
    }
    @Override
    public void finalize() {
        // The query goes back to the pool only when this object is collected. Releasing it earlier
        // would let another caller reuse it while call might still run.
        query.release();
    }
}
