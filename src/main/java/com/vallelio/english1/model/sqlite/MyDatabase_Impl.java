/*
 * Builds the SQLite schema and DAO access layer for the app's phrase and essential data, as the
 * concrete subclass of MyDatabase that Room's runtime instantiates. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and checks the eight tables, then hands the callback
 * to the configured SQLite open-helper factory. createInvalidationTracker lists the same eight
 * tables so observers can be told when they change. clearAllTables empties them all in one
 * transaction. The eight DAO getters each build their implementation lazily on first use and then
 * reuse that single instance, so every DAO shares this database object.
 */
package com.vallelio.english1.model.sqlite;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.vallelio.english1.model.dao.EssentialCategoriesDao;
import com.vallelio.english1.model.dao.EssentialCategoriesDao_Impl;
import com.vallelio.english1.model.dao.EssentialCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.EssentialCategoriesDictionaryDao_Impl;
import com.vallelio.english1.model.dao.EssentialDictionaryDao;
import com.vallelio.english1.model.dao.EssentialDictionaryDao_Impl;
import com.vallelio.english1.model.dao.EssentialsDao;
import com.vallelio.english1.model.dao.EssentialsDao_Impl;
import com.vallelio.english1.model.dao.PhraseCategoriesDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDao_Impl;
import com.vallelio.english1.model.dao.PhraseCategoriesDictionaryDao;
import com.vallelio.english1.model.dao.PhraseCategoriesDictionaryDao_Impl;
import com.vallelio.english1.model.dao.PhraseDictionaryDao;
import com.vallelio.english1.model.dao.PhraseDictionaryDao_Impl;
import com.vallelio.english1.model.dao.PhrasesDao;
import com.vallelio.english1.model.dao.PhrasesDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Every table name here appears in four places that must stay in step: createAllTables,
 * dropAllTables, validateMigration and createInvalidationTracker, and also in clearAllTables;
 * adding a table to only some of them leaves the schema, the checks and the change tracking out of
 * agreement.
 */
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile lets a thread on the
   * unsynchronized fast path see the instance another thread wrote inside the synchronized block.
   */
  private volatile EssentialCategoriesDao _essentialCategoriesDao;

  private volatile EssentialDictionaryDao _essentialDictionaryDao;

  private volatile EssentialsDao _essentialsDao;

  private volatile PhraseCategoriesDao _phraseCategoriesDao;

  private volatile PhraseDictionaryDao _phraseDictionaryDao;

  private volatile PhrasesDao _phrasesDao;

  private volatile EssentialCategoriesDictionaryDao _essentialCategoriesDictionaryDao;

  private volatile PhraseCategoriesDictionaryDao _phraseCategoriesDictionaryDao;

  /**
   * Returns the helper the superclass opens the database through; the schema work happens later,
   * inside the delegate callbacks, when the file is first opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version this code expects; opening a file with a different stored
    // version makes RoomOpenHelper run the configured migrations and then validateMigration below.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each CREATE uses IF NOT EXISTS, so running this against a file that already holds some
        // of the tables leaves those tables untouched. Every table keys on an explicit INTEGER id
        // with no autoincrement, so callers supply the ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrases` (`id` INTEGER NOT NULL, `phrase` TEXT, `category_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase_dictionary` (`id` INTEGER NOT NULL, `meaning` TEXT, `lang` TEXT, `sound` TEXT, `phrase_id` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase_categories` (`id` INTEGER NOT NULL, `name` TEXT, `image` TEXT, `essential_cat_ids` TEXT, `color` TEXT, `fade_image` TEXT, `priority` INTEGER NOT NULL, `status_color` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `essentials` (`id` INTEGER NOT NULL, `essential` TEXT, `category_id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `essential_dictionary` (`id` INTEGER NOT NULL, `meaning` TEXT, `lang` TEXT, `sound` TEXT, `essential_id` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `essential_categories` (`id` INTEGER NOT NULL, `name` TEXT, `fade_image` TEXT, `single_image` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `essential_categories_dictionary` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `lang` TEXT, `meaning` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `phrase_categories_dictionary` (`id` INTEGER NOT NULL, `category_id` INTEGER NOT NULL, `lang` TEXT, `meaning` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds a single row, id 42, whose identity_hash must equal the first
        // string passed to RoomOpenHelper below; RoomOpenHelper compares the stored value on open
        // and fails if the schema in the file does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"82fd97e19a431488fa1bfaa46fcd5133\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `phrases`");
        _db.execSQL("DROP TABLE IF EXISTS `phrase_dictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `phrase_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `essentials`");
        _db.execSQL("DROP TABLE IF EXISTS `essential_dictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `essential_categories`");
        _db.execSQL("DROP TABLE IF EXISTS `essential_categories_dictionary`");
        _db.execSQL("DROP TABLE IF EXISTS `phrase_categories_dictionary`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised, because the
        // tracker installs its triggers and bookkeeping on this same connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        // Callbacks see onOpen only after the tracker is ready, so a query a callback issues is
        // already tracked.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map's capacity argument matches the number of columns that follow, 3 for phrases.
        final HashMap<String, TableInfo.Column> _columnsPhrases = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, declared type, not-null flag and primary-key position: id
        // is the first and only key column, so it gets 1, and every other column gets 0.
        _columnsPhrases.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        // TEXT columns carry false for not-null because the CREATE statement above declares them
        // without NOT NULL; a migration that added NOT NULL to phrase would fail this check.
        _columnsPhrases.put("phrase", new TableInfo.Column("phrase", "TEXT", false, 0));
        _columnsPhrases.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        // No foreign keys or indices are declared, so the expected sets are empty and a migration
        // that adds an index to phrases would also make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhrases = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhrases = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhrases = new TableInfo("phrases", _columnsPhrases, _foreignKeysPhrases, _indicesPhrases);
        // TableInfo.read inspects the live table; for a missing table it yields an empty
        // description, which never equals the expected one and so also triggers the exception.
        final TableInfo _existingPhrases = TableInfo.read(_db, "phrases");
        if (! _infoPhrases.equals(_existingPhrases)) {
          throw new IllegalStateException("Migration didn't properly handle phrases(com.vallelio.english1.model.entity.Phrases).\n"
                  + " Expected:\n" + _infoPhrases + "\n"
                  + " Found:\n" + _existingPhrases);
        }
        // Six columns; phrase_id and isLike are NOT NULL integers, while meaning, lang and sound
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsPhraseDictionary = new HashMap<String, TableInfo.Column>(6);
        _columnsPhraseDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhraseDictionary.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0));
        _columnsPhraseDictionary.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsPhraseDictionary.put("sound", new TableInfo.Column("sound", "TEXT", false, 0));
        _columnsPhraseDictionary.put("phrase_id", new TableInfo.Column("phrase_id", "INTEGER", true, 0));
        _columnsPhraseDictionary.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseDictionary = new TableInfo("phrase_dictionary", _columnsPhraseDictionary, _foreignKeysPhraseDictionary, _indicesPhraseDictionary);
        final TableInfo _existingPhraseDictionary = TableInfo.read(_db, "phrase_dictionary");
        if (! _infoPhraseDictionary.equals(_existingPhraseDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle phrase_dictionary(com.vallelio.english1.model.entity.PhraseDictionary).\n"
                  + " Expected:\n" + _infoPhraseDictionary + "\n"
                  + " Found:\n" + _existingPhraseDictionary);
        }
        // Eight columns, of which only id and priority are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsPhraseCategories = new HashMap<String, TableInfo.Column>(8);
        _columnsPhraseCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhraseCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsPhraseCategories.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsPhraseCategories.put("essential_cat_ids", new TableInfo.Column("essential_cat_ids", "TEXT", false, 0));
        _columnsPhraseCategories.put("color", new TableInfo.Column("color", "TEXT", false, 0));
        _columnsPhraseCategories.put("fade_image", new TableInfo.Column("fade_image", "TEXT", false, 0));
        _columnsPhraseCategories.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsPhraseCategories.put("status_color", new TableInfo.Column("status_color", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseCategories = new TableInfo("phrase_categories", _columnsPhraseCategories, _foreignKeysPhraseCategories, _indicesPhraseCategories);
        final TableInfo _existingPhraseCategories = TableInfo.read(_db, "phrase_categories");
        if (! _infoPhraseCategories.equals(_existingPhraseCategories)) {
          throw new IllegalStateException("Migration didn't properly handle phrase_categories(com.vallelio.english1.model.entity.PhraseCategories).\n"
                  + " Expected:\n" + _infoPhraseCategories + "\n"
                  + " Found:\n" + _existingPhraseCategories);
        }
        // Same shape as phrases: id, nullable essential text, and a NOT NULL category_id.
        final HashMap<String, TableInfo.Column> _columnsEssentials = new HashMap<String, TableInfo.Column>(3);
        _columnsEssentials.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEssentials.put("essential", new TableInfo.Column("essential", "TEXT", false, 0));
        _columnsEssentials.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEssentials = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEssentials = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEssentials = new TableInfo("essentials", _columnsEssentials, _foreignKeysEssentials, _indicesEssentials);
        final TableInfo _existingEssentials = TableInfo.read(_db, "essentials");
        if (! _infoEssentials.equals(_existingEssentials)) {
          throw new IllegalStateException("Migration didn't properly handle essentials(com.vallelio.english1.model.entity.Essentials).\n"
                  + " Expected:\n" + _infoEssentials + "\n"
                  + " Found:\n" + _existingEssentials);
        }
        // Mirrors phrase_dictionary, with essential_id in place of phrase_id.
        final HashMap<String, TableInfo.Column> _columnsEssentialDictionary = new HashMap<String, TableInfo.Column>(6);
        _columnsEssentialDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEssentialDictionary.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0));
        _columnsEssentialDictionary.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsEssentialDictionary.put("sound", new TableInfo.Column("sound", "TEXT", false, 0));
        _columnsEssentialDictionary.put("essential_id", new TableInfo.Column("essential_id", "INTEGER", true, 0));
        _columnsEssentialDictionary.put("isLike", new TableInfo.Column("isLike", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEssentialDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEssentialDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEssentialDictionary = new TableInfo("essential_dictionary", _columnsEssentialDictionary, _foreignKeysEssentialDictionary, _indicesEssentialDictionary);
        final TableInfo _existingEssentialDictionary = TableInfo.read(_db, "essential_dictionary");
        if (! _infoEssentialDictionary.equals(_existingEssentialDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle essential_dictionary(com.vallelio.english1.model.entity.EssentialDictionary).\n"
                  + " Expected:\n" + _infoEssentialDictionary + "\n"
                  + " Found:\n" + _existingEssentialDictionary);
        }
        // Five columns: id, name, fade_image, single_image and a NOT NULL priority.
        final HashMap<String, TableInfo.Column> _columnsEssentialCategories = new HashMap<String, TableInfo.Column>(5);
        _columnsEssentialCategories.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEssentialCategories.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEssentialCategories.put("fade_image", new TableInfo.Column("fade_image", "TEXT", false, 0));
        _columnsEssentialCategories.put("single_image", new TableInfo.Column("single_image", "TEXT", false, 0));
        _columnsEssentialCategories.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEssentialCategories = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEssentialCategories = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEssentialCategories = new TableInfo("essential_categories", _columnsEssentialCategories, _foreignKeysEssentialCategories, _indicesEssentialCategories);
        final TableInfo _existingEssentialCategories = TableInfo.read(_db, "essential_categories");
        if (! _infoEssentialCategories.equals(_existingEssentialCategories)) {
          throw new IllegalStateException("Migration didn't properly handle essential_categories(com.vallelio.english1.model.entity.EssentialCategories).\n"
                  + " Expected:\n" + _infoEssentialCategories + "\n"
                  + " Found:\n" + _existingEssentialCategories);
        }
        // This table and phrase_categories_dictionary below have identical column sets; they
        // differ only in table name.
        final HashMap<String, TableInfo.Column> _columnsEssentialCategoriesDictionary = new HashMap<String, TableInfo.Column>(5);
        _columnsEssentialCategoriesDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsEssentialCategoriesDictionary.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsEssentialCategoriesDictionary.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsEssentialCategoriesDictionary.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0));
        _columnsEssentialCategoriesDictionary.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEssentialCategoriesDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEssentialCategoriesDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEssentialCategoriesDictionary = new TableInfo("essential_categories_dictionary", _columnsEssentialCategoriesDictionary, _foreignKeysEssentialCategoriesDictionary, _indicesEssentialCategoriesDictionary);
        final TableInfo _existingEssentialCategoriesDictionary = TableInfo.read(_db, "essential_categories_dictionary");
        if (! _infoEssentialCategoriesDictionary.equals(_existingEssentialCategoriesDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle essential_categories_dictionary(com.vallelio.english1.model.entity.EssentialCategoriesDictionary).\n"
                  + " Expected:\n" + _infoEssentialCategoriesDictionary + "\n"
                  + " Found:\n" + _existingEssentialCategoriesDictionary);
        }
        // The last check; returning normally from validateMigration lets the open proceed.
        final HashMap<String, TableInfo.Column> _columnsPhraseCategoriesDictionary = new HashMap<String, TableInfo.Column>(5);
        _columnsPhraseCategoriesDictionary.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPhraseCategoriesDictionary.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0));
        _columnsPhraseCategoriesDictionary.put("lang", new TableInfo.Column("lang", "TEXT", false, 0));
        _columnsPhraseCategoriesDictionary.put("meaning", new TableInfo.Column("meaning", "TEXT", false, 0));
        _columnsPhraseCategoriesDictionary.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhraseCategoriesDictionary = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhraseCategoriesDictionary = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhraseCategoriesDictionary = new TableInfo("phrase_categories_dictionary", _columnsPhraseCategoriesDictionary, _foreignKeysPhraseCategoriesDictionary, _indicesPhraseCategoriesDictionary);
        final TableInfo _existingPhraseCategoriesDictionary = TableInfo.read(_db, "phrase_categories_dictionary");
        if (! _infoPhraseCategoriesDictionary.equals(_existingPhraseCategoriesDictionary)) {
          throw new IllegalStateException("Migration didn't properly handle phrase_categories_dictionary(com.vallelio.english1.model.entity.PhraseCategoriesDictionary).\n"
                  + " Expected:\n" + _infoPhraseCategoriesDictionary + "\n"
                  + " Found:\n" + _existingPhraseCategoriesDictionary);
        }
      }
    }, "82fd97e19a431488fa1bfaa46fcd5133", "aaba30396f527e1feaa4bae702c82675");
    // The callback is attached to a configuration that reuses the database name and context from
    // Room's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory decides which SQLite implementation backs the helper; this class only supplies
    // the configuration and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "phrases","phrase_dictionary","phrase_categories","essentials","essential_dictionary","essential_categories","essential_categories_dictionary","phrase_categories_dictionary");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM block on
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eight deletes share one transaction, so either every table is emptied or, if any
      // statement throws, none are. No foreign keys are declared, so the order of the deletes does
      // not matter.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `phrases`");
      _db.execSQL("DELETE FROM `phrase_dictionary`");
      _db.execSQL("DELETE FROM `phrase_categories`");
      _db.execSQL("DELETE FROM `essentials`");
      _db.execSQL("DELETE FROM `essential_dictionary`");
      _db.execSQL("DELETE FROM `essential_categories`");
      _db.execSQL("DELETE FROM `essential_categories_dictionary`");
      _db.execSQL("DELETE FROM `phrase_categories_dictionary`");
      // Without this call endTransaction rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // The finally block runs even when a delete threw, so the transaction is always closed
      // before the file work below.
      super.endTransaction();
      // A full checkpoint copies the write-ahead log back into the main database file; the
      // returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection; in that case the file keeps its freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Lazily builds the DAO on the first call and returns the same instance afterwards.
   */
  @Override
  public EssentialCategoriesDao essentialCategoriesDao() {
    if (_essentialCategoriesDao != null) {
      return _essentialCategoriesDao;
    } else {
      // The second null check inside the lock matters: two threads can both see null above, and
      // only the first to enter creates the instance; the second returns it.
      synchronized(this) {
        if(_essentialCategoriesDao == null) {
          _essentialCategoriesDao = new EssentialCategoriesDao_Impl(this);
        }
        return _essentialCategoriesDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as essentialCategoriesDao; each DAO implementation receives
   * this database, so all DAOs run on the same connection pool and invalidation tracker.
   */
  @Override
  public EssentialDictionaryDao essentialDictionaryDao() {
    if (_essentialDictionaryDao != null) {
      return _essentialDictionaryDao;
    } else {
      synchronized(this) {
        if(_essentialDictionaryDao == null) {
          _essentialDictionaryDao = new EssentialDictionaryDao_Impl(this);
        }
        return _essentialDictionaryDao;
      }
    }
  }

  /**
   * Same pattern; the field is read again inside the lock before the instance is created.
   */
  @Override
  public EssentialsDao essentialsDao() {
    if (_essentialsDao != null) {
      return _essentialsDao;
    } else {
      synchronized(this) {
        if(_essentialsDao == null) {
          _essentialsDao = new EssentialsDao_Impl(this);
        }
        return _essentialsDao;
      }
    }
  }

  /**
   * Same pattern for phrase categories; the lock is on this database object, so all eight getters
   * wait on one monitor during their first calls.
   */
  @Override
  public PhraseCategoriesDao phraseCategoriesDao() {
    if (_phraseCategoriesDao != null) {
      return _phraseCategoriesDao;
    } else {
      synchronized(this) {
        if(_phraseCategoriesDao == null) {
          _phraseCategoriesDao = new PhraseCategoriesDao_Impl(this);
        }
        return _phraseCategoriesDao;
      }
    }
  }

  /**
   * Same lazy pattern.
   */
  @Override
  public PhraseDictionaryDao phraseDictionaryDao() {
    if (_phraseDictionaryDao != null) {
      return _phraseDictionaryDao;
    } else {
      synchronized(this) {
        if(_phraseDictionaryDao == null) {
          _phraseDictionaryDao = new PhraseDictionaryDao_Impl(this);
        }
        return _phraseDictionaryDao;
      }
    }
  }

  /**
   * Same lazy pattern.
   */
  @Override
  public PhrasesDao phrasesDao() {
    if (_phrasesDao != null) {
      return _phrasesDao;
    } else {
      synchronized(this) {
        if(_phrasesDao == null) {
          _phrasesDao = new PhrasesDao_Impl(this);
        }
        return _phrasesDao;
      }
    }
  }

  /**
   * Same lazy pattern.
   */
  @Override
  public EssentialCategoriesDictionaryDao essentialCategoriesDictionaryDao() {
    if (_essentialCategoriesDictionaryDao != null) {
      return _essentialCategoriesDictionaryDao;
    } else {
      synchronized(this) {
        if(_essentialCategoriesDictionaryDao == null) {
          _essentialCategoriesDictionaryDao = new EssentialCategoriesDictionaryDao_Impl(this);
        }
        return _essentialCategoriesDictionaryDao;
      }
    }
  }

  /**
   * Same lazy pattern, and the last of the eight getters.
   */
  @Override
  public PhraseCategoriesDictionaryDao phraseCategoriesDictionaryDao() {
    if (_phraseCategoriesDictionaryDao != null) {
      return _phraseCategoriesDictionaryDao;
    } else {
      synchronized(this) {
        if(_phraseCategoriesDictionaryDao == null) {
          _phraseCategoriesDictionaryDao = new PhraseCategoriesDictionaryDao_Impl(this);
        }
        return _phraseCategoriesDictionaryDao;
      }
    }
  }
}
