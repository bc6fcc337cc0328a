/*
 * Builds the category-dictionary SQL at call time, because the number of category ids decides how
 * many placeholders the IN list needs. Category ids are bound first and the language last, then
 * each row is mapped into an EssentialCategoriesDictionary, with the cursor and statement freed in
 * a finally block.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import com.vallelio.english1.model.entity.EssentialCategoriesDictionary;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class EssentialCategoriesDictionaryDao_Impl implements EssentialCategoriesDictionaryDao {
  /**
   * Database all queries go to; set once in the constructor.
   */
  private final RoomDatabase __db;

  public EssentialCategoriesDictionaryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<EssentialCategoriesDictionary> getEssentialCDList(final List<Integer> categoriesId, final String originLang) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM essential_categories_dictionary WHERE category_id in (");
    // A null list throws NullPointerException here, before any statement is acquired.
    final int _inputSize = categoriesId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // With ids [2, 5] the text becomes "... category_id in (?,?) AND lang = ? ORDER BY priority".
    _stringBuilder.append(") AND lang = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ORDER BY priority");
    final String _sql = _stringBuilder.toString();
    // One slot per id plus one for the language, so two ids give three bind slots.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : categoriesId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // the language placeholder follows all category ids
    _argIndex = 1 + _inputSize;
    // A null language binds NULL, and lang = NULL is never true in SQL, so the query then returns
    // no rows.
    if (originLang == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, originLang);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
      final int _cursorIndexOfPriority = _cursor.getColumnIndexOrThrow("priority");
      // Rows come back sorted by priority; no match gives an empty list, not null.
      final List<EssentialCategoriesDictionary> _result = new ArrayList<EssentialCategoriesDictionary>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EssentialCategoriesDictionary _item_1;
        _item_1 = new EssentialCategoriesDictionary();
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
      _cursor.close();
      _statement.release();
    }
  }
}
