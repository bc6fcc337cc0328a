/*
 * Runs the two phrases queries against a RoomDatabase and maps their results. One returns a list
 * of ids read from column 0; the other returns at most one Phrases row, built through its setters.
 * Cursors and statements are released in finally blocks.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.vallelio.english1.model.entity.Phrases;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhrasesDao_Impl implements PhrasesDao {
	private final RoomDatabase __db;

	public PhrasesDao_Impl(RoomDatabase __db) {
		this.__db = __db;
	}

	@Override
	public List<Integer> getPhrasesId(int categoryId) {
		final String _sql = "SELECT id FROM phrases WHERE category_id = ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, categoryId);
		final Cursor _cursor = __db.query(_statement);
		try {
			final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final Integer _item;
				// NULL ids are kept as null entries in the list rather than being read with
				// getInt.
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
	public Phrases getPhrase() {
		// ORDER BY RANDOM() with LIMIT 1 can pick a different qualifying row on each call; BETWEEN
		// is inclusive, so phrases of exactly 20 or 35 characters qualify.
		final String _sql =
				"SELECT * FROM phrases WHERE LENGTH(phrase) BETWEEN 20 AND 35 ORDER BY " +
						"RANDOM() LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfPhrase = _cursor.getColumnIndexOrThrow("phrase");
			final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("category_id");
			final Phrases _result;
			// When no phrase has a qualifying length, the cursor is empty and the method returns
			// null, which callers must handle.
			if (_cursor.moveToFirst()) {
				_result = new Phrases();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_result.setId(_tmpId);
				final String _tmpPhrase;
				_tmpPhrase = _cursor.getString(_cursorIndexOfPhrase);
				_result.setPhrase(_tmpPhrase);
				final int _tmpCategory_id;
				_tmpCategory_id = _cursor.getInt(_cursorIndexOfCategoryId);
				_result.setCategory_id(_tmpCategory_id);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
