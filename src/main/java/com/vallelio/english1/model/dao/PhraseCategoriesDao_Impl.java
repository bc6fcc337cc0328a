/*
 * Reads the phrase_categories table through a RoomDatabase. getPhraseCategories returns every
 * category ordered by priority, and getSinglePhraseCategories returns the one with a given id, or
 * null. Both bind their arguments into a pooled RoomSQLiteQuery and look up the eight column
 * indexes by name. Each row is copied into a new PhraseCategories through its setters, then the
 * cursor is closed and the statement released in a finally block.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.vallelio.english1.model.entity.PhraseCategories;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PhraseCategoriesDao_Impl implements PhraseCategoriesDao {
    /**
     * Database that every query here runs on.
     */
    private final RoomDatabase __db;

    public PhraseCategoriesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    @Override
    public List<PhraseCategories> getPhraseCategories() {
        // With no arguments, the statement is acquired with 0 bindings. Rows with equal priority
        // come back in an order the query does not fix.
        final String _sql = "SELECT * FROM phrase_categories ORDER BY priority";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Indexes are resolved once per query. A missing column throws
            // IllegalArgumentException before any row is read, and the finally block still cleans
            // up.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfEssentialCatIds = _cursor.getColumnIndexOrThrow("essential_cat_ids");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfFadeImage = _cursor.getColumnIndexOrThrow("fade_image");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfStatusColor = _cursor.getColumnIndexOrThrow("status_color");
            final List<PhraseCategories> _result = new ArrayList<PhraseCategories>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final PhraseCategories _item;
                _item = new PhraseCategories();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final String _tmpEssential_cat_ids;
                // essential_cat_ids, color, fade_image and status_color are copied as raw strings,
                // with no parsing here.
                _tmpEssential_cat_ids = _cursor.getString(_cursorIndexOfEssentialCatIds);
                _item.setEssential_cat_ids(_tmpEssential_cat_ids);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _item.setColor(_tmpColor);
                final String _tmpFade_image;
                _tmpFade_image = _cursor.getString(_cursorIndexOfFadeImage);
                _item.setFade_image(_tmpFade_image);
                final int _tmpPriority;
                // priority is read as an int, the same column the ORDER BY sorts on.
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _item.setPriority(_tmpPriority);
                final String _tmpStatus_color;
                _tmpStatus_color = _cursor.getString(_cursorIndexOfStatusColor);
                _item.setStatus_color(_tmpStatus_color);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released, so the pooled query is free
            // again for later calls.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public PhraseCategories getSinglePhraseCategories(int id) {
        final String _sql = "SELECT * FROM phrase_categories WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound at index 1 as a long.
        _statement.bindLong(_argIndex, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfEssentialCatIds = _cursor.getColumnIndexOrThrow("essential_cat_ids");
            final int _cursorIndexOfColor = _cursor.getColumnIndexOrThrow("color");
            final int _cursorIndexOfFadeImage = _cursor.getColumnIndexOrThrow("fade_image");
            final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
            final int _cursorIndexOfStatusColor = _cursor.getColumnIndexOrThrow("status_color");
            final PhraseCategories _result;
            // Only the first row is read. moveToFirst returns false for an unknown id.
            if(_cursor.moveToFirst()) {
                _result = new PhraseCategories();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpImage;
                _tmpImage = _cursor.getString(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final String _tmpEssential_cat_ids;
                _tmpEssential_cat_ids = _cursor.getString(_cursorIndexOfEssentialCatIds);
                _result.setEssential_cat_ids(_tmpEssential_cat_ids);
                final String _tmpColor;
                _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result.setColor(_tmpColor);
                final String _tmpFade_image;
                _tmpFade_image = _cursor.getString(_cursorIndexOfFadeImage);
                _result.setFade_image(_tmpFade_image);
                final int _tmpPriority;
                _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                _result.setPriority(_tmpPriority);
                final String _tmpStatus_color;
                _tmpStatus_color = _cursor.getString(_cursorIndexOfStatusColor);
                _result.setStatus_color(_tmpStatus_color);
            } else {
                // A missing id gives null rather than an exception, so callers must check the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
