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
 * What Room's processor writes for SpeedTurnDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedTurnDao_Impl implements SpeedTurnDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpeedTurn> __insertionAdapterOfSpeedTurn;

  private final EntityDeletionOrUpdateAdapter<SpeedTurn> __deletionAdapterOfSpeedTurn;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpeedTurnDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpeedTurn = new EntityInsertionAdapter<SpeedTurn>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `SpeedTurn` (`id`,`keyId`,`url`,`agentUrl`,`username`,`password`,`datacenterId`,`provider`,`datacenterDisplayName`,`speedTestCost`,`latency`,`loss`,`connectionCost`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedTurn value) {
        stmt.bindLong(1, value.getId());
        if (value.getKeyId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getKeyId());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
        if (value.getAgentUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAgentUrl());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUsername());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPassword());
        }
        if (value.getDatacenterId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDatacenterId());
        }
        if (value.getProvider() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getProvider());
        }
        if (value.getDatacenterDisplayName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDatacenterDisplayName());
        }
        stmt.bindLong(10, value.getSpeedTestCost());
        stmt.bindLong(11, value.getLatency());
        stmt.bindLong(12, value.getLoss());
        stmt.bindLong(13, value.getConnectionCost());
      }
    };
    this.__deletionAdapterOfSpeedTurn = new EntityDeletionOrUpdateAdapter<SpeedTurn>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SpeedTurn` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpeedTurn value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM SpeedTurn";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final SpeedTurn speedTurn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSpeedTurn.insert(speedTurn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SpeedTurn speedTurn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSpeedTurn.handle(speedTurn);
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
  public List<SpeedTurn> getAll() {
    final String _sql = "SELECT * FROM SpeedTurn";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfKeyId = CursorUtil.getColumnIndexOrThrow(_cursor, "keyId");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfAgentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "agentUrl");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfDatacenterId = CursorUtil.getColumnIndexOrThrow(_cursor, "datacenterId");
      final int _cursorIndexOfProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "provider");
      final int _cursorIndexOfDatacenterDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "datacenterDisplayName");
      final int _cursorIndexOfSpeedTestCost = CursorUtil.getColumnIndexOrThrow(_cursor, "speedTestCost");
      final int _cursorIndexOfLatency = CursorUtil.getColumnIndexOrThrow(_cursor, "latency");
      final int _cursorIndexOfLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "loss");
      final int _cursorIndexOfConnectionCost = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionCost");
      final List<SpeedTurn> _result = new ArrayList<SpeedTurn>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SpeedTurn _item = new SpeedTurn();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpKeyId;
        if (_cursor.isNull(_cursorIndexOfKeyId)) {
          _tmpKeyId = null;
        } else {
          _tmpKeyId = _cursor.getInt(_cursorIndexOfKeyId);
        }
        _item.setKeyId(_tmpKeyId);
        final String _tmpUrl;
        if (_cursor.isNull(_cursorIndexOfUrl)) {
          _tmpUrl = null;
        } else {
          _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        }
        _item.setUrl(_tmpUrl);
        final String _tmpAgentUrl;
        if (_cursor.isNull(_cursorIndexOfAgentUrl)) {
          _tmpAgentUrl = null;
        } else {
          _tmpAgentUrl = _cursor.getString(_cursorIndexOfAgentUrl);
        }
        _item.setAgentUrl(_tmpAgentUrl);
        final String _tmpUsername;
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _tmpUsername = null;
        } else {
          _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
        }
        _item.setUsername(_tmpUsername);
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        _item.setPassword(_tmpPassword);
        final String _tmpDatacenterId;
        if (_cursor.isNull(_cursorIndexOfDatacenterId)) {
          _tmpDatacenterId = null;
        } else {
          _tmpDatacenterId = _cursor.getString(_cursorIndexOfDatacenterId);
        }
        _item.setDatacenterId(_tmpDatacenterId);
        final String _tmpProvider;
        if (_cursor.isNull(_cursorIndexOfProvider)) {
          _tmpProvider = null;
        } else {
          _tmpProvider = _cursor.getString(_cursorIndexOfProvider);
        }
        _item.setProvider(_tmpProvider);
        final String _tmpDatacenterDisplayName;
        if (_cursor.isNull(_cursorIndexOfDatacenterDisplayName)) {
          _tmpDatacenterDisplayName = null;
        } else {
          _tmpDatacenterDisplayName = _cursor.getString(_cursorIndexOfDatacenterDisplayName);
        }
        _item.setDatacenterDisplayName(_tmpDatacenterDisplayName);
        final long _tmpSpeedTestCost;
        _tmpSpeedTestCost = _cursor.getLong(_cursorIndexOfSpeedTestCost);
        _item.setSpeedTestCost(_tmpSpeedTestCost);
        final int _tmpLatency;
        _tmpLatency = _cursor.getInt(_cursorIndexOfLatency);
        _item.setLatency(_tmpLatency);
        final int _tmpLoss;
        _tmpLoss = _cursor.getInt(_cursorIndexOfLoss);
        _item.setLoss(_tmpLoss);
        final int _tmpConnectionCost;
        _tmpConnectionCost = _cursor.getInt(_cursorIndexOfConnectionCost);
        _item.setConnectionCost(_tmpConnectionCost);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    final String _sql = "SELECT COUNT(*) FROM SpeedTurn";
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
