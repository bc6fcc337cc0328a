/*
 * Runs the two essentials queries over a RoomDatabase. Each binds categoryId at index 1, runs the
 * query, and reads column 0 of the cursor. It then closes the cursor and releases the statement in
 * a finally block.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EssentialsDao_Impl implements EssentialsDao {
    private final RoomDatabase __db;

    public EssentialsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<Integer> getEssentialsId(int categoryId) {
        final String _sql = "SELECT id FROM essentials WHERE category_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Ids come back in the order SQLite returns them. An unknown category yields an empty
            // list, and a NULL id is kept as a null element.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Integer getSingleEssentialId(int categoryId) {
        // ORDER BY RANDOM() LIMIT 1 picks one row at random, so repeated calls may return
        // different ids.
        final String _sql = "SELECT id FROM essentials WHERE category_id = ? order by RANDOM() limit 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, categoryId);
        final Cursor _cursor = __db.query(_statement);
        try {
            final Integer _result;
            if(_cursor.moveToFirst()) {
                final Integer _tmp;
                if (_cursor.isNull(0)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(0);
                }
                _result = _tmp;
            } else {
                // A category with no rows gives null, so callers must handle a null Integer.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
