/*
 * Acts as the compute function for the LiveData that CardRepository creates: each run executes the
 * SELECT on the cards table and returns a new List of VoucherCard built row by row. The
 * invalidation tracker calls it again after the cards table changes, so one instance and one query
 * object serve many runs. Columns are resolved by name first, nullable integers are guarded, flag
 * integers become booleans, and the cursor is closed after each run.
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

public class LoadCardListLive implements Callable {
    public final RoomSQLiteQuery query;
    public final CardDaoImpl dao;
    public LoadCardListLive(CardDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }
    @Override
    public Object call() {
        // Each invalidation reruns this against the same query object. The false flag means no
        // cursor copy, and null means the read has no cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.__db, query, false, null);
        try {
            // Indexes are looked up by name on every run. If any of these twenty columns is
            // absent, the run fails with an exception before rows are read, instead of filling the
            // wrong fields.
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
            // Sized from getCount; when the table is empty the LiveData receives an empty list
            // rather than null.
            final List<VoucherCard> _result = new ArrayList<VoucherCard>(_cursor.getCount());
            // Rows are added in the order the cursor returns them. The SELECT has no ORDER BY, so
            // that order is up to SQLite.
            while (_cursor.moveToNext()) {
                final VoucherCard _item;
                _item = new VoucherCard();
                final String _tmpCardId;
                // Text values go straight to the setters without a NULL check.
                _tmpCardId = _cursor.getString(_cursorIndexOfCardId);
                _item.setCardId(_tmpCardId);
                final String _tmpEndUserId;
                _tmpEndUserId = _cursor.getString(_cursorIndexOfEndUserId);
                _item.setEndUserId(_tmpEndUserId);
                final String _tmpUserEmail;
                _tmpUserEmail = _cursor.getString(_cursorIndexOfUserEmail);
                _item.setUserEmail(_tmpUserEmail);
                final Integer _tmpCardNo;
                // isNull comes first because card_no may hold NULL; getInt alone could not tell a
                // missing number from 0.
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
                // There is no NULL guard for these int fields; the insertion adapter binds a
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
                // Zero maps to false and any nonzero value to true, so the 1 and 0 written by the
                // insertion adapter round-trip exactly. The other three flags repeat this.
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
                // Guarded like card_no, so a NULL valuta_divider reaches the card as null.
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
            // Closed in finally so no run leaves a cursor open, whether it returns the list or
            // throws.
            _cursor.close();
        }
    }
    @Override
    public void finalize() {
        // CardRepository passes this query to the LiveData for all future runs, so it cannot be
        // released after one call. It goes back to the pool only when this object is finalized.
        query.release();
    }
}
