/*
 * Reads and writes the essential_dictionary table through a RoomDatabase. Two shared UPDATE
 * statements set or clear the isLike flag for an essential_id. Each query method binds its
 * arguments into a RoomSQLiteQuery, runs it, and copies each cursor row's six columns into a new
 * EssentialDictionary. All list queries filter with (lang = ? OR lang = ?), so rows in either of
 * the two given languages are returned. One-shot methods close the cursor and release the
 * statement in finally blocks, while getLikedEssentials returns LiveData that reruns its query
 * whenever the table is invalidated.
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

import com.vallelio.english1.model.entity.EssentialDictionary;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class EssentialDictionaryDao_Impl implements EssentialDictionaryDao {
    /**
     * Database that every statement and query here runs on; it also supplies the transaction
     * calls, the query executor and the invalidation tracker used below.
     */
    private final RoomDatabase __db;

    /**
     * Each shared statement holds one compiled UPDATE. acquire hands out the cached statement and
     * release gives it back for the next call, so every acquire below is paired with a release in
     * a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfAddEssentialToFavourite;

    /**
     * Counterpart of the statement above, writing isLike = 0 instead of 1.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveEssentialFromFavourite;

    /**
     * Only builds the statement wrappers; the SQL from createQuery is compiled when a statement is
     * first acquired.
     */
    public EssentialDictionaryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfAddEssentialToFavourite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The single ? is the essential_id bound at index 1. Every row with that
                // essential_id, in any language, gets isLike = 1.
                return "UPDATE essential_dictionary SET isLike = 1 WHERE essential_id = ?";
            }
        };
        this.__preparedStmtOfRemoveEssentialFromFavourite = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Same shape as the add statement, so all language rows of the essential_id are
                // cleared together.
                return "UPDATE essential_dictionary SET isLike = 0 WHERE essential_id = ?";
            }
        };
    }

    @Override
    public void addEssentialToFavourite(int id) {
        // The statement is acquired before the transaction starts and released only after
        // endTransaction, so it stays reserved for this call until the update has been committed
        // or rolled back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfAddEssentialToFavourite.acquire();
        __db.beginTransaction();
        try {
            // SQLite parameters are 1-based, and bindLong widens the int id.
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            // The affected-row count is ignored; an id with no rows updates nothing and raises no
            // error.
            _stmt.executeUpdateDelete();
            // Without this mark, endTransaction would roll the update back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfAddEssentialToFavourite.release(_stmt);
        }
    }

    @Override
    public void removeEssentialFromFavourite(int id) {
        // Same acquire, transaction, bind and release sequence as addEssentialToFavourite, only
        // running the isLike = 0 statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveEssentialFromFavourite.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            _stmt.bindLong(_argIndex, id);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveEssentialFromFavourite.release(_stmt);
        }
    }

    @Override
    public List<EssentialDictionary> getEssentialDictionaries(List<Integer> essentialsId,
            String originLang, String destinationLang) {
        // The IN list length is known only at call time, so the SQL is built per call. For
        // essentialsId [4, 9] it reads "... in (?,?) AND (lang = ? OR lang = ?)" and needs 4
        // arguments.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM essential_dictionary WHERE essential_id in (");
        // essentialsId must not be null, since size() is called on it. An empty list yields "in
        // ()", which SQLite accepts and which matches no rows.
        final int _inputSize = essentialsId.size();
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
        // Ids take indexes 1 to n in list order. A null element is bound as SQL NULL, which no IN
        // comparison matches.
        for (Integer _item : essentialsId) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex ++;
        }
        // The language codes follow the ids at n+1 and n+2; in the example, originLang goes to
        // index 3 and destinationLang to index 4. A null code binds NULL, and lang = NULL is never
        // true, so only the other language can match.
        _argIndex = 1 + _inputSize;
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
        // The query runs on the calling thread, and the whole result is read into memory before
        // returning.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once, before the loop. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, and the finally block still
            // runs.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
            final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfEssentialId = _cursor.getColumnIndexOrThrow("essential_id");
            final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
            // getCount sizes the list up front, one slot per row.
            final List<EssentialDictionary> _result = new ArrayList<EssentialDictionary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EssentialDictionary _item_1;
                _item_1 = new EssentialDictionary();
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
                final int _tmpEssential_id;
                _tmpEssential_id = _cursor.getInt(_cursorIndexOfEssentialId);
                _item_1.setEssential_id(_tmpEssential_id);
                final int _tmpIsLike;
                _tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
                _item_1.setIsLike(_tmpIsLike);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed before the statement is released back to Room's pool; neither
            // may be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<EssentialDictionary>> getLikedEssentials(String originLang,
            String destinationLang) {
        // Both language codes are bound once, here. Every later recompute reuses this same
        // RoomSQLiteQuery, so it is not released after the first run.
        final String _sql = "SELECT * FROM essential_dictionary WHERE (lang = ? OR lang = ?)AND isLike = 1";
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
        // ComputableLiveData runs compute on the database's query executor when the LiveData
        // becomes active and again after each invalidate, then posts each result to observers.
        return new ComputableLiveData<List<EssentialDictionary>>(__db.getQueryExecutor()) {
            private InvalidationTracker.Observer _observer;

            @Override
            protected List<EssentialDictionary> compute() {
                // The observer is registered on the first compute only; the null check prevents a
                // new registration on every recompute.
                if (_observer == null) {
                    // Any write to essential_dictionary, such as the isLike updates above, fires
                    // onInvalidated, and invalidate schedules a fresh compute.
                    _observer = new InvalidationTracker.Observer("essential_dictionary") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // A weak registration means the tracker does not keep this observer alive on
                    // its own.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Unlike the one-shot queries, only the cursor is closed here, because the
                // statement must outlive this run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
                    final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
                    final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
                    final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
                    final int _cursorIndexOfEssentialId = _cursor.getColumnIndexOrThrow("essential_id");
                    final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
                    final List<EssentialDictionary> _result = new ArrayList<EssentialDictionary>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final EssentialDictionary _item;
                        _item = new EssentialDictionary();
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
                        final int _tmpEssential_id;
                        _tmpEssential_id = _cursor.getInt(_cursorIndexOfEssentialId);
                        _item.setEssential_id(_tmpEssential_id);
                        final int _tmpIsLike;
                        _tmpIsLike = _cursor.getInt(_cursorIndexOfIsLike);
                        _item.setIsLike(_tmpIsLike);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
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
    public Integer getLikedEssentialCount() {
        // No language filter applies here, and each liked row counts separately. An essential
        // liked through addEssentialToFavourite therefore adds one to the count for each of its
        // language rows.
        final String _sql = "SELECT COUNT(id) FROM essential_dictionary WHERE isLike = 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final Integer _result;
            // COUNT yields one row, so this path normally returns a number, 0 when nothing is
            // liked. The null branches cover a missing row or a NULL value.
            if(_cursor.moveToFirst()) {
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
    public List<EssentialDictionary> getEssentialSearchResult(String text, String originLang,
            String destinationLang, int limit) {
        // The first SELECT finds rows in either language whose meaning contains the text. The
        // second adds every row in those languages whose essential_id belongs to a matching row,
        // so a hit in one language also returns the other-language rows with the same
        // essential_id. UNION drops duplicate rows and ORDER BY keeps rows of one essential_id
        // together. LIMIT counts rows, not essential ids. Example: text "cat" with en and es
        // returns the en row whose meaning contains "cat" plus the es row sharing its
        // essential_id.
        final String _sql = "SELECT * FROM essential_dictionary WHERE (lang = ? OR lang = ?)AND meaning LIKE '%' || ? || '%' UNION SELECT * FROM essential_dictionary where (lang = ? OR lang = ?) AND essential_id in (SELECT essential_id FROM essential_dictionary WHERE (lang = ? OR lang = ?) AND meaning LIKE '%' || ? || '%')  order by essential_id limit ?";
        // There are nine placeholders in order: originLang at 1, 4 and 6, destinationLang at 2, 5
        // and 7, text at 3 and 8, and limit at 9. A repeated value must be bound at every position
        // it appears.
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
        // A null text makes '%' || NULL || '%' NULL, so LIKE matches nothing and the result is
        // empty. The characters % and _ inside text act as LIKE wildcards.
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
        // In SQLite a negative limit means no limit, and 0 returns no rows.
        _statement.bindLong(_argIndex, limit);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfMeaning = _cursor.getColumnIndexOrThrow("meaning");
            final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
            final int _cursorIndexOfSound = _cursor.getColumnIndexOrThrow("sound");
            final int _cursorIndexOfEssentialId = _cursor.getColumnIndexOrThrow("essential_id");
            final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
            final List<EssentialDictionary> _result = new ArrayList<EssentialDictionary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EssentialDictionary _item;
                _item = new EssentialDictionary();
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
                final int _tmpEssential_id;
                _tmpEssential_id = _cursor.getInt(_cursorIndexOfEssentialId);
                _item.setEssential_id(_tmpEssential_id);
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
    public List<EssentialDictionary> getSingleEssentialDictionary(Integer essentialId,
            String originLang, String destinationLang) {
        // Returns every row with this essential_id in either language as a list, one entry per
        // matching row.
        final String _sql = "SELECT * FROM essential_dictionary WHERE essential_id = ? AND (lang = ? OR lang = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        // A null essentialId binds NULL, and essential_id = NULL matches nothing, so the list
        // comes back empty.
        if (essentialId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, essentialId);
        }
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
            final int _cursorIndexOfEssentialId = _cursor.getColumnIndexOrThrow("essential_id");
            final int _cursorIndexOfIsLike = _cursor.getColumnIndexOrThrow("isLike");
            final List<EssentialDictionary> _result = new ArrayList<EssentialDictionary>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EssentialDictionary _item;
                _item = new EssentialDictionary();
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
                final int _tmpEssential_id;
                _tmpEssential_id = _cursor.getInt(_cursorIndexOfEssentialId);
                _item.setEssential_id(_tmpEssential_id);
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
