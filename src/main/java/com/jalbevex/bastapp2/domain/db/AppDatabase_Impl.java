package com.jalbevex.bastapp2.domain.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Volatile for the double-checked creation in soundDao.
  public volatile SoundDao _soundDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 2 is the schema version; the first hash passed after the delegate must equal the one
    // stored in createAllTables for an existing file to be accepted without migration.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the text primary key; faved is stored as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sound` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT NOT NULL, `faved` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The single master row records the identity hash that RoomOpenHelper reads back on later
        // opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '310cce3c9bfbb11dcc1e79fbad310c95')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Sound`");
        // mCallbacks is null when the configuration supplied no callbacks, so every loop over it
        // is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the invalidation tracker is set up on it and before
        // callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drop leftover FTS content sync triggers before migrating
        final List<String> _triggers = new ArrayList<String>();
        // Names are collected and the cursor closed before any trigger is dropped, so
        // sqlite_master is not changed while being read.
        final Cursor _cursor = _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with Room's FTS sync prefix are dropped; any other trigger stays.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _db.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape: four NOT NULL columns with id at primary key position 1 and the rest at
        // 0, no defaults, no foreign keys and no indices.
        final HashMap<String, TableInfo.Column> _columnsSound = new HashMap<String, TableInfo.Column>(4);
        _columnsSound.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSound.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsSound.put("file", new TableInfo.Column("file", "TEXT", true, 0, null, 1));
        _columnsSound.put("faved", new TableInfo.Column("faved", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSound = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSound = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSound = new TableInfo("Sound", _columnsSound, _foreignKeysSound, _indicesSound);

        // Read the table as it exists in the database
        final String _tableInfoQuery = "PRAGMA table_info(`" + "Sound" + "`)";
        final Cursor _columnsCursor = _db.query(_tableInfoQuery);
        final Map<String, TableInfo.Column> _existingColumns = new HashMap<String, TableInfo.Column>();
        try {
          // A missing table yields no columns, leaving the map empty so the comparison below
          // fails.
          if (_columnsCursor.getColumnCount() > 0) {
            final int _nameIndex = _columnsCursor.getColumnIndex("name");
            final int _typeIndex = _columnsCursor.getColumnIndex("type");
            final int _notNullIndex = _columnsCursor.getColumnIndex("notnull");
            final int _pkIndex = _columnsCursor.getColumnIndex("pk");
            final int _defaultValueIndex = _columnsCursor.getColumnIndex("dflt_value");
            while (_columnsCursor.moveToNext()) {
              final String _name = _columnsCursor.getString(_nameIndex);
              final String _type = _columnsCursor.getString(_typeIndex);
              // notnull is reported as 1 or 0.
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new TableInfo.Column(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final Set<TableInfo.ForeignKey> _existingForeignKeys = new HashSet<TableInfo.ForeignKey>();
        final Cursor _foreignKeysCursor = _db.query(new StringBuilder().append("PRAGMA foreign_key_list(`").append("Sound")
            .append("`)").toString());
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          // Reads every mapping first, which moves the cursor; the loop below therefore positions
          // it explicitly on each row.
          final List<ForeignKeyWithSequence> _orderedKeys = readForeignKeyFieldMappings(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeysCursor.moveToPosition(_i);
            // Only the row with seq 0 starts a key; for id 0 with rows seq 0 (a to x) and seq 1 (b
            // to y), one ForeignKey from [a, b] to [x, y] is built.
            if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final List<String> _fromColumns = new ArrayList<String>();
              final List<String> _toColumns = new ArrayList<String>();
              for (ForeignKeyWithSequence _key : _orderedKeys) {
                if (_key.id == _id) {
                  _fromColumns.add(_key.from);
                  _toColumns.add(_key.to);
                }
              }
              _existingForeignKeys.add(new TableInfo.ForeignKey(_foreignKeysCursor.getString(_tableIndex),
                  _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                  _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        final Cursor _indicesCursor = _db.query(new StringBuilder().append("PRAGMA index_list(`").append("Sound")
            .append("`)").toString());
        HashSet<TableInfo.Index> _existingIndices;
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<TableInfo.Index>();
            while (_indicesCursor.moveToNext()) {
              // Only indices made by CREATE INDEX (origin "c") count; those SQLite makes for
              // UNIQUE or PRIMARY KEY constraints are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final TableInfo.Index _index = readIndex(_db, _indicesCursor.getString(_nameIndex),
                  _indicesCursor.getInt(_uniqueIndex) == 1);
              if (_index == null) {
                // An unreadable index makes the index set unknown
                _existingIndices = null;
                break;
              }
              _existingIndices.add(_index);
            }
          } else {
            _existingIndices = null;
          }
        } finally {
          _indicesCursor.close();
        }

        final TableInfo _existingSound = new TableInfo("Sound", _existingColumns, _existingForeignKeys, _existingIndices);
        // A mismatch returns a failure carrying the expected and found descriptions, which
        // RoomOpenHelper treats as an invalid schema.
        if (! _infoSound.equals(_existingSound)) {
          return new RoomOpenHelper.ValidationResult(false, "Sound(com.jalbevex.bastapp2.domain.model.Sound).\n"
                  + " Expected:\n" + _infoSound + "\n"
                  + " Found:\n" + _existingSound);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "310cce3c9bfbb11dcc1e79fbad310c95", "626908c74df8891870729c29d4298ab8");
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The helper opens the file named in the configuration and routes lifecycle events to the
    // delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables and no views, so the tracker watches only Sound.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Sound");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Sound`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs after the transaction ends, moving logged pages into the main file;
      // VACUUM is skipped while an enclosing transaction is still open because SQLite refuses it
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SoundDao soundDao() {
    // Fast path without locking once created; creation itself is synchronized on this database.
    if (_soundDao != null) {
      return _soundDao;
    } else {
      synchronized(this) {
        if(_soundDao == null) {
          _soundDao = new SoundDao_Impl(this);
        }
        return _soundDao;
      }
    }
  }

  // One row of PRAGMA foreign_key_list: a column pair of key id, at position sequence within it.
  private static final class ForeignKeyWithSequence implements Comparable<ForeignKeyWithSequence> {
    final int id;
    final int sequence;
    final String from;
    final String to;

    ForeignKeyWithSequence(int id, int sequence, String from, String to) {
      this.id = id;
      this.sequence = sequence;
      this.from = from;
      this.to = to;
    }

    /**
     * Orders by key id, then by position: (0, 1) comes before (1, 0), and (1, 0) before (1, 2).
     */
    @Override
    public int compareTo(ForeignKeyWithSequence other) {
      final int _byId = Integer.compare(id, other.id);
      return _byId != 0 ? _byId : Integer.compare(sequence, other.sequence);
    }
  }

  // Reads every row of a PRAGMA foreign_key_list cursor, ordered by key id and then by seq.
  private static List<ForeignKeyWithSequence> readForeignKeyFieldMappings(Cursor cursor) {
    final int _idIndex = cursor.getColumnIndex("id");
    final int _seqIndex = cursor.getColumnIndex("seq");
    final int _fromIndex = cursor.getColumnIndex("from");
    final int _toIndex = cursor.getColumnIndex("to");
    // Walks rows by position, leaving the cursor on the last row for the caller to reposition.
    final int _count = cursor.getCount();
    final List<ForeignKeyWithSequence> _result = new ArrayList<ForeignKeyWithSequence>(_count);
    for (int _i = 0; _i < _count; _i++) {
      cursor.moveToPosition(_i);
      _result.add(new ForeignKeyWithSequence(cursor.getInt(_idIndex), cursor.getInt(_seqIndex),
          cursor.getString(_fromIndex), cursor.getString(_toIndex)));
    }
    // Sorting makes the from and to lists of each key follow the key's column order.
    Collections.sort(_result);
    return _result;
  }

  // Reads the key columns of one index in their order; null when the pragma lacks the columns.
  private static TableInfo.Index readIndex(SupportSQLiteDatabase database, String name, boolean unique) {
    // index_xinfo also lists the rowid and auxiliary entries, which the negative-cid check below
    // drops.
    final Cursor _cursor = database.query("PRAGMA index_xinfo(`" + name + "`)");
    try {
      final int _seqnoIndex = _cursor.getColumnIndex("seqno");
      final int _cidIndex = _cursor.getColumnIndex("cid");
      final int _nameIndex = _cursor.getColumnIndex("name");
      if (_seqnoIndex == -1 || _cidIndex == -1 || _nameIndex == -1) {
        return null;
      }
      // A TreeMap keyed by seqno yields columns in index order whatever the row order: rows (1, b)
      // then (0, a) give [a, b].
      final TreeMap<Integer, String> _columnsBySeqno = new TreeMap<Integer, String>();
      while (_cursor.moveToNext()) {
        // A negative cid is the rowid or an expression, not a column of the table.
        if (_cursor.getInt(_cidIndex) < 0) {
          continue;
        }
        _columnsBySeqno.put(_cursor.getInt(_seqnoIndex), _cursor.getString(_nameIndex));
      }
      return new TableInfo.Index(name, unique, new ArrayList<String>(_columnsBySeqno.values()));
    } finally {
      _cursor.close();
    }
  }
}
