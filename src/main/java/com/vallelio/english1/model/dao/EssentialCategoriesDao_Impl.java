/*
 * Runs the two category queries against the Room database passed to the constructor and turns each
 * result row into an EssentialCategories object. Each method acquires a pooled RoomSQLiteQuery,
 * binds any arguments, and opens a cursor. It then looks up column indexes by name once and copies
 * every row, field by field, into a list presized from the row count. The cursor is closed and the
 * statement released in a finally block, so both happen even when a column lookup or row mapping
 * throws.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.vallelio.english1.model.entity.EssentialCategories;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EssentialCategoriesDao_Impl implements EssentialCategoriesDao {
  /**
   * Database every query runs against; set once in the constructor and shared by both methods.
   */
  private final RoomDatabase __db;

  public EssentialCategoriesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<EssentialCategories> getEssentialCategories() {
    final String _sql = "SELECT * FROM essential_categories ORDER BY priority";
    // This statement has no parameters, so it is acquired with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once before the row loop, and getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is absent from the result.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFadeImage = _cursor.getColumnIndexOrThrow("fade_image");
      final int _cursorIndexOfSingleImage = _cursor.getColumnIndexOrThrow("single_image");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      // Rows arrive in ascending priority order and the list keeps that order; an empty table
      // yields an empty list, not null.
      final List<EssentialCategories> _result = new ArrayList<EssentialCategories>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EssentialCategories _item;
        _item = new EssentialCategories();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpFade_image;
        _tmpFade_image = _cursor.getString(_cursorIndexOfFadeImage);
        _item.setFade_image(_tmpFade_image);
        final String _tmpSingle_image;
        _tmpSingle_image = _cursor.getString(_cursorIndexOfSingleImage);
        _item.setSingle_image(_tmpSingle_image);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item.setPriority(_tmpPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement here frees both even when mapping fails
      // partway through.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<EssentialCategories> getEssentialCategories(final Integer[] categoriesId) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM essential_categories WHERE id in (");
    // A null array throws NullPointerException here, before any statement is taken from the pool.
    final int _inputSize = categoriesId.length;
    // One placeholder is appended per id, so three ids give "... WHERE id in (?,?,?)" and an empty
    // array gives "in ()".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Bind slots equal the id count because this query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // SQLite bind indexes start at 1; a null element is bound as SQL NULL, which never matches
    // under IN, so it selects no row.
    int _argIndex = 1;
    for (Integer _item : categoriesId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfFadeImage = _cursor.getColumnIndexOrThrow("fade_image");
      final int _cursorIndexOfSingleImage = _cursor.getColumnIndexOrThrow("single_image");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final List<EssentialCategories> _result = new ArrayList<EssentialCategories>(_cursor.getCount());
      // No ORDER BY is applied here, so row order is whatever SQLite returns, not the order of the
      // ids passed in.
      while(_cursor.moveToNext()) {
        final EssentialCategories _item_1;
        _item_1 = new EssentialCategories();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item_1.setName(_tmpName);
        final String _tmpFade_image;
        _tmpFade_image = _cursor.getString(_cursorIndexOfFadeImage);
        _item_1.setFade_image(_tmpFade_image);
        final String _tmpSingle_image;
        _tmpSingle_image = _cursor.getString(_cursorIndexOfSingleImage);
        _item_1.setSingle_image(_tmpSingle_image);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item_1.setPriority(_tmpPriority);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
