/*
 * Implements the phrase_dictionary queries against a RoomDatabase. Read methods bind their
 * arguments into a RoomSQLiteQuery, run it, and copy each cursor row into a PhraseDictionary
 * through its setters. The two favourite toggles reuse a shared prepared UPDATE statement and run
 * it inside a transaction. getLikedPhrases instead returns LiveData whose computation reruns its
 * query whenever the invalidation tracker reports a change to phrase_dictionary, so the favourite
 * updates here refresh its observers.
 */
package com.vallelio.english1.model.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.vallelio.english1.model.entity.PhraseDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PhraseDictionaryDao_Impl implements PhraseDictionaryDao {
	private final RoomDatabase __db;

	// Prepared once per instance; each acquire must be paired with a release so the compiled
	// statement can be reused.
	private final SharedSQLiteStatement __preparedStmtOfAddPhraseToFavourite;

	private final SharedSQLiteStatement __preparedStmtOfRemovePhraseFromFavourite;

	public PhraseDictionaryDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		// The subclass supplies only the SQL text; phrase_id is its single "?", bound at index 1.
		this.__preparedStmtOfAddPhraseToFavourite = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE phrase_dictionary SET isLike = 1 WHERE phrase_id = ?";
				return _query;
			}
		};
		this.__preparedStmtOfRemovePhraseFromFavourite = new SharedSQLiteStatement(__db) {
			@Override
			public String createQuery() {
				final String _query = "UPDATE phrase_dictionary SET isLike = 0 WHERE phrase_id = ?";
				return _query;
			}
		};
	}

	@Override
	public void addPhraseToFavourite(int id) {
		final SupportSQLiteStatement _stmt = __preparedStmtOfAddPhraseToFavourite.acquire();
		// The update is committed only after setTransactionSuccessful; if executeUpdateDelete
		// throws, endTransaction rolls it back.
		__db.beginTransaction();
		try {
			int _argIndex = 1;
			_stmt.bindLong(_argIndex, id);
			// Sets isLike on every row with that phrase_id, i.e. all language rows of the phrase;
			// an unknown id changes no rows and does not fail.
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			// Release happens in finally after the transaction ends, so the statement is returned
			// even when the update fails.
			__preparedStmtOfAddPhraseToFavourite.release(_stmt);
		}
	}

	@Override
	public void removePhraseFromFavourite(int id) {
		// Same steps as addPhraseToFavourite, with isLike set to 0.
		final SupportSQLiteStatement _stmt = __preparedStmtOfRemovePhraseFromFavourite.acquire();
		__db.beginTransaction();
		try {
			int _argIndex = 1;
			_stmt.bindLong(_argIndex, id);
			_stmt.executeUpdateDelete();
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
			__preparedStmtOfRemovePhraseFromFavourite.release(_stmt);
		}
	}

	@Override
	public List<PhraseDictionary> getPhraseDictionaries(List<Integer> phrasesId,
	                                                    String originLang, String destinationLang) {
		final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
		_stringBuilder.append("SELECT * FROM phrase_dictionary WHERE phrase_id in (");
		final int _inputSize = phrasesId.size();
		// Id placeholders come first, then the two language slots; with 3 ids the SQL reads
		// "phrase_id in (?,?,?) AND (lang = ? OR lang = ?)" and takes 5 arguments.
		StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
		_stringBuilder.append(") AND (lang = ");
		_stringBuilder.append("?");
		_stringBuilder.append(" OR lang = ");
		_stringBuilder.append("?");
		_stringBuilder.append(")");
		final String _sql = _stringBuilder.toString();
		final int _argCount = 2 + _inputSize;
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
		int _argIndex = 1;
		for (Integer _item : phrasesId) {
			if (_item == null) {
				_statement.bindNull(_argIndex);
			} else {
				_statement.bindLong(_argIndex, _item);
			}
			_argIndex++;
		}
		// The index is recomputed from the list size rather than taken from the loop counter; for
		// 3 ids, origin goes to 4 and destination to 5.
		_argIndex = 1 + _inputSize;
		// A null language binds as NULL, and "lang = NULL" is never true, so that side of the OR
		// matches no rows.
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 2 + _inputSize;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
			final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
			final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
			final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phrase_id");
			final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
			// Pre-sized to the row count; rows arrive in whatever order SQLite returns, since this
			// query has no ORDER BY.
			final List<PhraseDictionary> _result =
					new ArrayList<PhraseDictionary>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final PhraseDictionary _item_1;
				_item_1 = new PhraseDictionary();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item_1.setId(_tmpId);
				final String _tmpMeaning;
				_tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
				_item_1.setMeaning(_tmpMeaning);
				final String _tmpLang;
				_tmpLang = _cursor.getString(_cursorIndexOfLang);
				_item_1.setLang(_tmpLang);
				final String _tmpSound;
				_tmpSound = _cursor.getString(_cursorIndexOfSound);
				_item_1.setSound(_tmpSound);
				final int _tmpPhrase_id;
				_tmpPhrase_id = _cursor.getInt(_cursorIndexOfPhraseId);
				_item_1.setPhrase_id(_tmpPhrase_id);
				final int _tmpIsLike;
				// isLike stays the stored int: 1 after addPhraseToFavourite, 0 after
				// removePhraseFromFavourite.
				_tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
				_item_1.setIsLike(_tmpIsLike);
				_result.add(_item_1);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<PhraseDictionary> getPhraseDictionary(int phraseId, String originLang,
	                                                  String destinationLang) {
		final String _sql =
				"SELECT * FROM phrase_dictionary WHERE phrase_id = ? AND (lang = ? OR lang " + "= ?)";
		// Fixed SQL with three slots: phrase id at 1, origin language at 2, destination at 3.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
		int _argIndex = 1;
		_statement.bindLong(_argIndex, phraseId);
		_argIndex = 2;
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 3;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
			final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
			final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
			final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phrase_id");
			final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
			final List<PhraseDictionary> _result =
					new ArrayList<PhraseDictionary>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final PhraseDictionary _item;
				_item = new PhraseDictionary();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final String _tmpMeaning;
				_tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
				_item.setMeaning(_tmpMeaning);
				final String _tmpLang;
				_tmpLang = _cursor.getString(_cursorIndexOfLang);
				_item.setLang(_tmpLang);
				final String _tmpSound;
				_tmpSound = _cursor.getString(_cursorIndexOfSound);
				_item.setSound(_tmpSound);
				final int _tmpPhrase_id;
				_tmpPhrase_id = _cursor.getInt(_cursorIndexOfPhraseId);
				_item.setPhrase_id(_tmpPhrase_id);
				final int _tmpIsLike;
				_tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
				_item.setIsLike(_tmpIsLike);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public LiveData<List<PhraseDictionary>> getLikedPhrases(String originLang,
	                                                        String destinationLang) {
		final String _sql =
				"SELECT * FROM phrase_dictionary WHERE (lang = ? OR lang = ?)AND isLike " +
						"= 1";
		// Bound once here and kept by the LiveData below, so every recomputation queries with
		// these same language values.
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
		int _argIndex = 1;
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 2;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		// ComputableLiveData runs compute on the database query executor when the LiveData becomes
		// active, and again after each invalidate.
		return new ComputableLiveData<List<PhraseDictionary>>(__db.getQueryExecutor()) {
			private InvalidationTracker.Observer _observer;

			@Override
			protected List<PhraseDictionary> compute() {
				// The observer is created on the first compute only. It watches phrase_dictionary,
				// and its invalidate schedules another compute. It is added as a weak observer, so
				// the tracker does not keep this LiveData alive.
				if (_observer == null) {
					_observer = new InvalidationTracker.Observer("phrase_dictionary") {
						@Override
						public void onInvalidated(@NonNull Set<String> tables) {
							invalidate();
						}
					};
					__db.getInvalidationTracker().addWeakObserver(_observer);
				}
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
					final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
					final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
					final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
					final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phrase_id");
					final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
					final List<PhraseDictionary> _result =
							new ArrayList<PhraseDictionary>(_cursor.getCount());
					while (_cursor.moveToNext()) {
						final PhraseDictionary _item;
						_item = new PhraseDictionary();
						final int _tmpId;
						_tmpId = _cursor.getInt(_cursorIndexOfId);
						_item.setId(_tmpId);
						final String _tmpMeaning;
						_tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
						_item.setMeaning(_tmpMeaning);
						final String _tmpLang;
						_tmpLang = _cursor.getString(_cursorIndexOfLang);
						_item.setLang(_tmpLang);
						final String _tmpSound;
						_tmpSound = _cursor.getString(_cursorIndexOfSound);
						_item.setSound(_tmpSound);
						final int _tmpPhrase_id;
						_tmpPhrase_id = _cursor.getInt(_cursorIndexOfPhraseId);
						_item.setPhrase_id(_tmpPhrase_id);
						final int _tmpIsLike;
						_tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
						_item.setIsLike(_tmpIsLike);
						_result.add(_item);
					}
					return _result;
				} finally {
					// Only the cursor is closed here; the statement must survive because later
					// recomputations run it again.
					_cursor.close();
				}
			}

			@Override
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}

	@Override
	public Integer getLikedPhraseCount() {
		// Counts liked rows across all languages. Because the favourite toggles mark every
		// language row of a phrase, one phrase with rows in three languages adds 3.
		final String _sql = "SELECT COUNT(id) FROM phrase_dictionary WHERE isLike = 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final Integer _result;
			// An aggregate without GROUP BY yields exactly one row, so with nothing liked the
			// result is 0, not null.
			if (_cursor.moveToFirst()) {
				final Integer _tmp;
				if (_cursor.isNull(0)) {
					_tmp = null;
				} else {
					_tmp = _cursor.getInt(0);
				}
				_result = _tmp;
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	@Override
	public List<PhraseDictionary> getPhraseSearchResult(String text,
	                                                    String originLang, String destinationLang,
	                                                    int limit) {
		// Nine placeholders, bound below in textual order: languages at 1-2, text at 3, languages
		// again at 4-7, text at 8, limit at 9.
		final String _sql =
				"SELECT * FROM phrase_dictionary WHERE (lang = ? OR lang = ?)AND " +
						"meaning LIKE '%' || ? || '%' UNION SELECT * FROM phrase_dictionary where " +
						"(lang = ? OR lang = ?) AND phrase_id in (SELECT " +
						"phrase_id FROM phrase_dictionary WHERE (lang = ? OR lang = " +
						"?) AND meaning LIKE '%' || ? || '%' ) order by " +
						"phrase_id limit ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 9);
		int _argIndex = 1;
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 2;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		_argIndex = 3;
		// The SQL wraps text in '%' on both sides, so "cat" matches any meaning containing it, and
		// % or _ inside text act as wildcards; null text makes LIKE yield NULL and match nothing.
		if (text == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, text);
		}
		_argIndex = 4;
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 5;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		_argIndex = 6;
		if (originLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, originLang);
		}
		_argIndex = 7;
		if (destinationLang == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, destinationLang);
		}
		_argIndex = 8;
		if (text == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindString(_argIndex, text);
		}
		_argIndex = 9;
		// The limit applies after the UNION and the ordering by phrase_id, so a limit of 10 can
		// split one phrase's language rows.
		_statement.bindLong(_argIndex, limit);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
			final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
			final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
			final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
			final int _cursorIndexOfPhraseId = _cursor.getColumnIndexOrThrow("phrase_id");
			final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
			final List<PhraseDictionary> _result =
					new ArrayList<PhraseDictionary>(_cursor.getCount());
			while (_cursor.moveToNext()) {
				final PhraseDictionary _item;
				_item = new PhraseDictionary();
				final int _tmpId;
				_tmpId = _cursor.getInt(_cursorIndexOfId);
				_item.setId(_tmpId);
				final String _tmpMeaning;
				_tmpMeaning = _cursor.getString(_cursorIndexOfMeaning);
				_item.setMeaning(_tmpMeaning);
				final String _tmpLang;
				_tmpLang = _cursor.getString(_cursorIndexOfLang);
				_item.setLang(_tmpLang);
				final String _tmpSound;
				_tmpSound = _cursor.getString(_cursorIndexOfSound);
				_item.setSound(_tmpSound);
				final int _tmpPhrase_id;
				_tmpPhrase_id = _cursor.getInt(_cursorIndexOfPhraseId);
				_item.setPhrase_id(_tmpPhrase_id);
				final int _tmpIsLike;
				_tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
				_item.setIsLike(_tmpIsLike);
				_result.add(_item);
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}
}
