/*
 * Reads the rows of phrase_categories_dictionary for a set of category ids in one language, sorted
 * by priority, and turns each row into a PhraseCategoriesDictionary. The query's SQL is built at
 * call time because the IN list needs one placeholder per id. The method then binds the ids, then
 * the language, and runs the statement on the database stored by the constructor. Each cursor row
 * is copied into a new object through its setters.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.vallelio.english1.model.entity.PhraseCategoriesDictionary;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhraseCategoriesDictionaryDao_Impl implements PhraseCategoriesDictionaryDao {
  // Database passed in by the constructor; every query runs against it.
  private final RoomDatabase __db;

  public PhraseCategoriesDictionaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<PhraseCategoriesDictionary> getPhraseCDList(List<Integer> categoriesId, String originLang) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM phrase_categories_dictionary WHERE category_id in (");
    final int _inputSize = categoriesId.size();
    // Appends one "?" per list element, comma-separated, so for ids [3, 7] the SQL reads
    // "category_id in (?,?) AND lang = ?".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY priority");
    final String _sql = _stringBuilder.toString();
    // Arguments are numbered from 1: the ids take 1..n and the language takes n+1, which is 3 for
    // two ids.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : categoriesId) {
      // A null list element is bound as SQL NULL, and NULL never matches with IN, so that entry
      // selects nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    if (originLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originLang);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a column missing from the
      // result throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      final List<PhraseCategoriesDictionary> _result = new ArrayList<PhraseCategoriesDictionary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhraseCategoriesDictionary _item_1;
        _item_1 = new PhraseCategoriesDictionary();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpCategory_id;
        _tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _item_1.setCategory_id(_tmpCategory_id);
        final String _tmpLang;
        _tmpLang = _cursor.getString(_cursorIndexOfLang);
        _item_1.setLang(_tmpLang);
        final String _tmpMeaning;
        _tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
        _item_1.setMeaning(_tmpMeaning);
        final int _tmpPriority;
        _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
        _item_1.setPriority(_tmpPriority);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the query object is handed back
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}
