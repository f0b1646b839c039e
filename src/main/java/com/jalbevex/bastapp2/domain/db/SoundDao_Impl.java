/*
 * Stores and reads Sound rows in the `Sound` table through Room. The constructor builds one
 * reusable insert adapter and one delete adapter. insertSound and deleteSound each run their
 * adapter inside their own transaction, and getAll queries every row and rebuilds Sound objects
 * from the cursor. The boolean faved travels as an integer column, written as 1 or 0 and read back
 * as true for any nonzero value.
 */
package com.jalbevex.bastapp2.domain.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalbevex.bastapp2.domain.model.Sound;

import java.util.ArrayList;
import java.util.List;

public final class SoundDao_Impl implements SoundDao {
  public final RoomDatabase __db;
  
  public final EntityInsertionAdapter<Sound> __insertionAdapterOfSound;
  
  public final EntityDeletionOrUpdateAdapter<Sound> __deletionAdapterOfSound;
  
  public SoundDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSound = new EntityInsertionAdapter<Sound>(__db) {
      public String createQuery() {
        // OR ABORT makes a row that breaks a table constraint fail the statement; insertSound then
        // never reaches setTransactionSuccessful, so the transaction rolls back.
        return "INSERT OR ABORT INTO `Sound` (`id`,`title`,`file`,`faved`) VALUES (?,?,?,?)";
      }
      
      public void bind(SupportSQLiteStatement stmt, Sound value) {
        // Placeholders are 1-based and follow the column order of the query above; a null string
        // is bound as SQL NULL because bindString is not given null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        } 
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        } 
        if (value.getFile() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFile());
        } 
        int _tmp = value.getFaved() ? 1 : 0;
        stmt.bindLong(4, _tmp);
      }
    };
    this.__deletionAdapterOfSound = new EntityDeletionOrUpdateAdapter<Sound>(__db) {
      public String createQuery() {
        return "DELETE FROM `Sound` WHERE `id` = ?";
      }
      
      public void bind(SupportSQLiteStatement stmt, Sound value) {
        // A null id binds NULL, and `id` = NULL is never true in SQL, so such a sound deletes no
        // row.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        } 
      }
    };
  }
  
  public void insertSound(final Sound sound) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      this.__insertionAdapterOfSound.insert(sound);
      // Only reached if the insert did not throw; endTransaction in the finally block commits when
      // this flag is set and rolls back otherwise.
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  public void deleteSound(final Sound sound) {
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try {
      // handle returns the number of rows removed, which is dropped here, so deleting a sound
      // whose id is not stored passes silently.
      this.__deletionAdapterOfSound.handle(sound);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    } 
  }
  
  public List<Sound> getAll() {
    String _sql = "SELECT * FROM sound";
    // Acquires a pooled query holder with zero bind arguments; the finally block releases it after
    // the cursor is closed.
    RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor _cursor = this.__db.query(_statement, null);
    try {
      int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "file");
      int _cursorIndexOfFaved = CursorUtil.getColumnIndexOrThrow(_cursor, "faved");
      // Presized to the row count; an empty table yields an empty list, not null.
      List<Sound> _result = new ArrayList<Sound>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        Sound _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpFile;
        _tmpFile = _cursor.getString(_cursorIndexOfFile);
        // faved is not a constructor argument, so it is applied by setter after the object is
        // built.
        _item = new Sound(_tmpId, _tmpTitle, _tmpFile);
        final boolean _tmpFaved;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFaved);
        _tmpFaved = _tmp != 0;
        _item.setFaved(_tmpFaved);
        _result.add(_item);
      } 
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    } 
  }
}
