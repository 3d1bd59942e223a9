/*
 * Reads each row the supplied query returns from the card database and builds a List of
 * VoucherCard objects, one per row, in the order the cursor yields them. Before iterating it
 * resolves all twenty column positions by name. It then copies each column into the matching
 * setter, guarding the two nullable integer columns and converting the four flag columns from
 * integers. The cursor is closed on every exit. The query object is kept until this instance is
 * finalized, so repeated calls reuse the same compiled query.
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

public class LoadCardListCopy implements Callable {
    public final RoomSQLiteQuery query;
    public final CardDaoImpl dao;
    public LoadCardListCopy(CardDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    @Override
    public Object call() {
        // DBUtil.query is passed false and null, so the cursor is not copied and the read cannot
        // be cancelled; everything below uses this one cursor.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Positions come from names, not from their place in the SELECT, so the query may list
            // columns in any order. A renamed or missing column throws IllegalArgumentException
            // here and no list is produced.
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "card_id");
            final int _cursorIndexOfEndUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "end_user_id");
            final int _cursorIndexOfUserEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "user_email");
            final int _cursorIndexOfCardNo = CursorUtil.getColumnIndexOrThrow(_cursor, "card_no");
            final int _cursorIndexOfCardDate = CursorUtil.getColumnIndexOrThrow(_cursor, "card_date");
            final int _cursorIndexOfActiveFromDate = CursorUtil.getColumnIndexOrThrow(_cursor, "card_activefromdate");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "points");
            final int _cursorIndexOfPointsBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "points_balance");
            final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "is_active");
            final int _cursorIndexOfDateExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "date_expired");
            final int _cursorIndexOfExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
            final int _cursorIndexOfGift = CursorUtil.getColumnIndexOrThrow(_cursor, "is_gift");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deleted");
            final int _cursorIndexOfValuta = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta");
            final int _cursorIndexOfValutaDivider = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta_divider");
            final int _cursorIndexOfValutaFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "valuta_format");
            final int _cursorIndexOfGoogleMaps = CursorUtil.getColumnIndexOrThrow(_cursor, "google_maps");
            // Capacity is set from getCount so the list does not grow during the loop; an empty
            // result gives an empty list.
            final List<VoucherCard> _result = new ArrayList<VoucherCard>(_cursor.getCount());
            // moveToNext starts before the first row and returns false after the last, so each row
            // is visited once and a cursor with no rows skips the loop.
            while (_cursor.moveToNext()) {
                final VoucherCard _item;
                _item = new VoucherCard();
                final String _tmpCardId;
                // String columns are passed through unchanged with no NULL test; only card_no and
                // valuta_divider get one.
                _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
                _item.setCardId(_tmpCardId);
                final String _tmpEndUserId;
                _tmpEndUserId = _cursor.getString(_cursorIndexOfEndUserId);
                _item.setEndUserId(_tmpEndUserId);
                final String _tmpUserEmail;
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                _item.setUserEmail(_tmpUserEmail);
                final Integer _tmpCardNo;
                // Checked before reading because the card number may be absent. A NULL column sets
                // null on the card while a stored 0 sets 0, a difference getInt by itself would
                // lose.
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
                // These plain int columns have no NULL branch; the insertion adapter binds a
                // number for user_id, points and points_balance on each insert.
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
                // The stored integer becomes a boolean by testing against zero: 0 reads as false,
                // and 1 or any other nonzero value reads as true. The three flags that follow use
                // the same test.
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
                // valuta_divider gets the same guard as card_no, so an unset value stays null
                // instead of turning into 0 on the card.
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
            // This is in finally so that a throw from a column lookup or a getter still closes the
            // cursor.
            _cursor.close();
        }
    }
    @Override
    public void finalize() {
        // Release returns the query to the shared pool. Doing it at finalization keeps the query
        // valid for every call made while this object is reachable.
        query.release();
    }
}
