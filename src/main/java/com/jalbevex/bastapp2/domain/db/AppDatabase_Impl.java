package com.jalbevex.bastapp2.domain.db;

import android.content.Context;
import android.database.Cursor;

import e.s.f_2;
import e.s.h_2;
import e.s.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  public volatile SoundDao _soundDao;

  @Override
  public e.u.a.c_2 createOpenHelper(e.s.a config) {
    // Schema version 2; the same identity hash is written into room_master_table and passed below.
    final i_2 _openCallback = new i_2(config, new i_2.a(2) {
      @Override
      public void createAllTables(e.u.a.b _db) {
        ((e.u.a.g.a) _db).e.execSQL("CREATE TABLE IF NOT EXISTS `Sound` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `file` TEXT NOT NULL, `faved` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        final e.u.a.g.a _database = (e.u.a.g.a) _db;
        _database.e.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the identity hash that is checked on open; it must match the hash passed
        // to the callback.
        _database.e.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '310cce3c9bfbb11dcc1e79fbad310c95')");
      }

      @Override
      public void dropAllTables(e.u.a.b _db) {
        ((e.u.a.g.a) _db).e.execSQL("DROP TABLE IF EXISTS `Sound`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h_2.a) mCallbacks.get(_i)).b();
          }
        }
      }

      @Override
      public void onCreate(e.u.a.b _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h_2.a) mCallbacks.get(_i)).a();
          }
        }
      }

      @Override
      public void onOpen(e.u.a.b _db) {
        // Stores the open handle before the invalidation tracker and the callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            ((h_2.a) mCallbacks.get(_i)).c();
          }
        }
      }

      @Override
      public void onPreMigrate(e.u.a.b _db) {
        // Drop leftover FTS content sync triggers before migrating
        final List<String> _triggers = new ArrayList<String>();
        final e.u.a.g.a _database = (e.u.a.g.a) _db;
        final Cursor _cursor = _database.a("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
          // Trigger names are collected before any are dropped, so the cursor is never read while
          // the schema changes.
          while (_cursor.moveToNext()) {
            _triggers.add(_cursor.getString(0));
          }
        } finally {
          _cursor.close();
        }
        for (String _trigger : _triggers) {
          // Only triggers with this prefix are dropped; any other trigger survives migration.
          if (_trigger.startsWith("room_fts_content_sync_")) {
            _database.e.execSQL("DROP TRIGGER IF EXISTS " + _trigger);
          }
        }
      }

      @Override
      public void onPostMigrate(e.u.a.b _db) {
      }

      @Override
      public i_2.b onValidateSchema(e.u.a.b _db) {
        final HashMap<String, e.s.o.c_2.a> _columnsSound = new HashMap<String, e.s.o.c_2.a>(4);
        // The fourth argument is the primary key position, 1 for id and 0 for columns outside the
        // key.
        _columnsSound.put("id", new e.s.o.c_2.a("id", "TEXT", true, 1, null, 1));
        _columnsSound.put("title", new e.s.o.c_2.a("title", "TEXT", true, 0, null, 1));
        _columnsSound.put("file", new e.s.o.c_2.a("file", "TEXT", true, 0, null, 1));
        _columnsSound.put("faved", new e.s.o.c_2.a("faved", "INTEGER", true, 0, null, 1));
        final HashSet<e.s.o.c_2.b> _foreignKeysSound = new HashSet<e.s.o.c_2.b>(0);
        final HashSet<e.s.o.c_2.d_2> _indicesSound = new HashSet<e.s.o.c_2.d_2>(0);
        final e.s.o.c_2 _infoSound = new e.s.o.c_2("Sound", _columnsSound, _foreignKeysSound, _indicesSound);

        // Read the table as it exists in the database
        final String _tableInfoQuery = "PRAGMA table_info(`" + "Sound" + "`)";
        final e.u.a.g.a _database = (e.u.a.g.a) _db;
        final Cursor _columnsCursor = _database.a(_tableInfoQuery);
        final Map<String, e.s.o.c_2.a> _existingColumns = new HashMap<String, e.s.o.c_2.a>();
        try {
          // A table that does not exist yields no columns, so the map stays empty and validation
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
              final boolean _notNull = _columnsCursor.getInt(_notNullIndex) != 0;
              final int _primaryKeyPosition = _columnsCursor.getInt(_pkIndex);
              final String _defaultValue = _columnsCursor.getString(_defaultValueIndex);
              _existingColumns.put(_name, new e.s.o.c_2.a(_name, _type, _notNull, _primaryKeyPosition, _defaultValue, 2));
            }
          }
        } finally {
          _columnsCursor.close();
        }

        final Set<e.s.o.c_2.b> _existingForeignKeys = new HashSet<e.s.o.c_2.b>();
        final Cursor _foreignKeysCursor = _database.a(new StringBuilder().append("PRAGMA foreign_key_list(`").append("Sound")
            .append("`)").toString());
        try {
          final int _idIndex = _foreignKeysCursor.getColumnIndex("id");
          final int _seqIndex = _foreignKeysCursor.getColumnIndex("seq");
          final int _tableIndex = _foreignKeysCursor.getColumnIndex("table");
          final int _onDeleteIndex = _foreignKeysCursor.getColumnIndex("on_delete");
          final int _onUpdateIndex = _foreignKeysCursor.getColumnIndex("on_update");
          final List<e.s.o.c_2.c_3> _orderedKeys = e.s.o.c_2.a(_foreignKeysCursor);
          final int _count = _foreignKeysCursor.getCount();
          for (int _i = 0; _i < _count; _i++) {
            _foreignKeysCursor.moveToPosition(_i);
            // Only the seq 0 row of each key builds an entry; its columns come from every ordered
            // row with the same id.
            if (_foreignKeysCursor.getInt(_seqIndex) == 0) {
              final int _id = _foreignKeysCursor.getInt(_idIndex);
              final List<String> _fromColumns = new ArrayList<String>();
              final List<String> _toColumns = new ArrayList<String>();
              for (e.s.o.c_2.c_3 _key : _orderedKeys) {
                if (_key.e == _id) {
                  _fromColumns.add(_key.g);
                  _toColumns.add(_key.h);
                }
              }
              _existingForeignKeys.add(new e.s.o.c_2.b(_foreignKeysCursor.getString(_tableIndex),
                  _foreignKeysCursor.getString(_onDeleteIndex), _foreignKeysCursor.getString(_onUpdateIndex),
                  _fromColumns, _toColumns));
            }
          }
        } finally {
          _foreignKeysCursor.close();
        }

        final Cursor _indicesCursor = _database.a(new StringBuilder().append("PRAGMA index_list(`").append("Sound")
            .append("`)").toString());
        HashSet<e.s.o.c_2.d_2> _existingIndices;
        try {
          final int _nameIndex = _indicesCursor.getColumnIndex("name");
          final int _originIndex = _indicesCursor.getColumnIndex("origin");
          final int _uniqueIndex = _indicesCursor.getColumnIndex("unique");
          if (_nameIndex != -1 && _originIndex != -1 && _uniqueIndex != -1) {
            _existingIndices = new HashSet<e.s.o.c_2.d_2>();
            while (_indicesCursor.moveToNext()) {
              // Only indices with origin "c" are compared; automatic ones from keys or constraints
              // are skipped.
              if (!"c".equals(_indicesCursor.getString(_originIndex))) {
                continue;
              }
              final e.s.o.c_2.d_2 _index = e.s.o.c_2.a(_database, _indicesCursor.getString(_nameIndex),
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

        final e.s.o.c_2 _existingSound = new e.s.o.c_2("Sound", _existingColumns, _existingForeignKeys, _existingIndices);
        // Any difference in columns, keys or indices fails validation, and the message shows both
        // sides.
        if (! _infoSound.equals(_existingSound)) {
          return new i_2.b(false, "Sound(com.jalbevex.bastapp2.domain.model.Sound).\n"
                  + " Expected:\n" + _infoSound + "\n"
                  + " Found:\n" + _existingSound);
        }
        return new i_2.b(true, null);
      }
    }, "310cce3c9bfbb11dcc1e79fbad310c95", "626908c74df8891870729c29d4298ab8");
    final Context _context = config.b;
    final String _name = config.c;
    // Opening cannot proceed without a context.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final e.u.a.c_2.b _sqliteConfig = new e.u.a.c_2.b(_context, _name, _openCallback);
    final e.u.a.c_2 _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public f_2 createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new f_2(this, _shadowTablesMap, _viewTables, "Sound");
  }

  @Override
  public void clearAllTables() {
    // Must not be called on the main thread.
    super.assertNotMainThread();
    final e.u.a.b _db = super.getOpenHelper().a();
    try {
      super.beginTransaction();
      ((e.u.a.g.a) _db).e.execSQL("DELETE FROM `Sound`");
      super.setTransactionSuccessful();
    } finally {
      // The transaction always ends, even when the delete fails, before the checkpoint and vacuum
      // run.
      super.endTransaction();
      final e.u.a.g.a _database = (e.u.a.g.a) _db;
      _database.a("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM runs only when the call on the handle returns false.
      if (!_database.b()) {
        _database.e.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SoundDao soundDao() {
    // Lazily created once per database, with the same double check under the instance lock.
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
}
