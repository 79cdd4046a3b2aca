package com.veltetro.movingrtc.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What Room's processor writes for SpeedStateDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedStateDao_Impl implements SpeedStateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeedState> __insertionAdapterOfSpeedState;

  private final EntityDeletionOrUpdateAdapter<SpeedState> __deletionAdapterOfSpeedState;

  private final EntityDeletionOrUpdateAdapter<SpeedState> __updateAdapterOfSpeedState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpeedStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedState = new EntityInsertionAdapter<SpeedState>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SpeedState` (`id`,`dataCreationTime`,`expirationTime`,`speedState`,`expectCount`,`actualCount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedState value) {
        stmt.bindLong(1, value.getId());
        if (value.getDataCreationTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDataCreationTime());
        }
        stmt.bindLong(3, value.getExpirationTime());
        stmt.bindLong(4, value.getSpeedState());
        stmt.bindLong(5, value.getExpectCount());
        stmt.bindLong(6, value.getActualCount());
      }
    };
    this.__deletionAdapterOfSpeedState = new EntityDeletionOrUpdateAdapter<SpeedState>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SpeedState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedState value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfSpeedState = new EntityDeletionOrUpdateAdapter<SpeedState>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SpeedState` SET `id` = ?,`dataCreationTime` = ?,`expirationTime` = ?,`speedState` = ?,`expectCount` = ?,`actualCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedState value) {
        stmt.bindLong(1, value.getId());
        if (value.getDataCreationTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDataCreationTime());
        }
        stmt.bindLong(3, value.getExpirationTime());
        stmt.bindLong(4, value.getSpeedState());
        stmt.bindLong(5, value.getExpectCount());
        stmt.bindLong(6, value.getActualCount());
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM speedState";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SpeedState speedState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpeedState.insert(speedState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SpeedState speedState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSpeedState.handle(speedState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final SpeedState speedState) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfSpeedState.handle(speedState);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public SpeedState getAll() {
    final String _sql = "SELECT * FROM speedState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDataCreationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dataCreationTime");
      final int _cursorIndexOfExpirationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationTime");
      final int _cursorIndexOfSpeedState = CursorUtil.getColumnIndexOrThrow(_cursor, "speedState");
      final int _cursorIndexOfExpectCount = CursorUtil.getColumnIndexOrThrow(_cursor, "expectCount");
      final int _cursorIndexOfActualCount = CursorUtil.getColumnIndexOrThrow(_cursor, "actualCount");
      final SpeedState _result;
      if (_cursor.moveToFirst()) {
        final SpeedState _item = new SpeedState();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Long _tmpDataCreationTime;
        if (_cursor.isNull(_cursorIndexOfDataCreationTime)) {
          _tmpDataCreationTime = null;
        } else {
          _tmpDataCreationTime = _cursor.getLong(_cursorIndexOfDataCreationTime);
        }
        _item.setDataCreationTime(_tmpDataCreationTime);
        final long _tmpExpirationTime;
        _tmpExpirationTime = _cursor.getLong(_cursorIndexOfExpirationTime);
        _item.setExpirationTime(_tmpExpirationTime);
        final int _tmpSpeedState;
        _tmpSpeedState = _cursor.getInt(_cursorIndexOfSpeedState);
        _item.setSpeedState(_tmpSpeedState);
        final int _tmpExpectCount;
        _tmpExpectCount = _cursor.getInt(_cursorIndexOfExpectCount);
        _item.setExpectCount(_tmpExpectCount);
        final int _tmpActualCount;
        _tmpActualCount = _cursor.getInt(_cursorIndexOfActualCount);
        _item.setActualCount(_tmpActualCount);
        _result = _item;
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
  public int getRowCount() {
    final String _sql = "SELECT COUNT(*) FROM speedState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
