/*
 * Stores, reads and deletes RtcState rows in a Room-managed SQLite table, with one column per
 * field of the object. Each write method runs its statement inside a transaction on the shared
 * database handle, so a failing insert or delete leaves the table unchanged. Each read method
 * takes a pooled query object, runs it through a cursor, copies every row into a fresh RtcState
 * through its setters, and returns the query and cursor in a finally block. The insert statement's
 * 31 placeholders must stay in the same order as the columns read back by getAll and
 * queryIndividualData.
 */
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
 * Implements RtcStateDao on one RoomDatabase. It builds its prepared-statement helpers once in the
 * constructor and reuses them on every call, while the read queries are built fresh from pooled
 * RoomSQLiteQuery objects each time.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RtcStateDao_Impl implements RtcStateDao {
  // Database handle shared by every method here; it supplies transactions, the thread-context
  // check and cursor queries.
  private final RoomDatabase __db;

  // Turns one or more RtcState objects into rows by binding all 31 fields into the INSERT
  // statement defined below.
  private final EntityInsertionAdapter<RtcState> __insertionAdapterOfRtcState;

  // Deletes a row by primary key only; no other field of the passed object affects which row is
  // removed.
  private final EntityDeletionOrUpdateAdapter<RtcState> __deletionAdapterOfRtcState;

  // Pooled, reusable statement that empties the whole table; deleteAll must release what it
  // acquires so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only builds the three statement helpers; no SQL runs until a DAO method is called.
  public RtcStateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRtcState = new EntityInsertionAdapter<RtcState>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL, and SQLite assigns a fresh rowid when NULL goes
        // into an INTEGER PRIMARY KEY column, so an RtcState whose id is 0 gets a new key.
        // Example: id 0 becomes a new key, while id 7 is kept as 7. OR ABORT makes a duplicate id
        // fail the statement with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `RtcState` (`id`,`avg_QP`,`download_rate_kpbs`,`FPS`,`IFD_ms`,`packet_loss_ratio`,`resolution`,`RTT_ms`,`stutter_rate_ratio`,`dateTime`,`upload_rate_kpbs`,`client`,`game_id`,`session_id`,`server_id`,`ua`,`user_id`,`yyyymm`,`KEY`,`googMaxDecodeMs`,`googJitterBufferMs`,`googNacksSent`,`googRenderDelayMs`,`googTargetDelayMs`,`googDecodeMs`,`averageCacheTime`,`frameVariance`,`customerId`,`userPaaSId`,`cpu_percent`,`temperature`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RtcState value) {
        // Placeholder numbers follow the column list above one for one (1 is id, 31 is
        // temperature); moving a column in the query without renumbering here would write values
        // into the wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable fields go through this branch: a null getter result binds SQL NULL, and any
        // other value binds its number, so a missing metric is stored as NULL and not as 0.
        if (value.getAvgQP() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAvgQP());
        }
        if (value.getDownloadRateKpbs() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getDownloadRateKpbs());
        }
        if (value.getFPS() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getFPS());
        }
        if (value.getIFDMS() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getIFDMS());
        }
        // The ratio fields and the goog decode timings are bound as doubles, while the other
        // numeric metrics are bound as integers through bindLong.
        if (value.getPacketLossRatio() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindDouble(6, value.getPacketLossRatio());
        }
        if (value.getResolution() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getResolution());
        }
        if (value.getRTTMS() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getRTTMS());
        }
        if (value.getStutterRateRatio() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindDouble(9, value.getStutterRateRatio());
        }
        if (value.getDateTime() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDateTime());
        }
        if (value.getUploadRateKpbs() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getUploadRateKpbs());
        }
        if (value.getClient() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClient());
        }
        if (value.getGameId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getGameId());
        }
        if (value.getSessionId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSessionId());
        }
        // server_id has no null branch, so the getter's value is always bound, unlike the nullable
        // metric columns around it.
        stmt.bindLong(15, value.getServerId());
        if (value.getUa() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getUa());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getUserId());
        }
        if (value.getYyyymm() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getYyyymm());
        }
        if (value.getKEY() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getKEY());
        }
        if (value.getGoogMaxDecodeMs() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindDouble(20, value.getGoogMaxDecodeMs());
        }
        if (value.getGoogJitterBufferMs() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getGoogJitterBufferMs());
        }
        if (value.getGoogNacksSent() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindLong(22, value.getGoogNacksSent());
        }
        if (value.getGoogRenderDelayMs() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindLong(23, value.getGoogRenderDelayMs());
        }
        if (value.getGoogTargetDelayMs() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getGoogTargetDelayMs());
        }
        if (value.getGoogDecodeMs() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindDouble(25, value.getGoogDecodeMs());
        }
        if (value.getAverageCacheTime() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindLong(26, value.getAverageCacheTime());
        }
        if (value.getFrameVariance() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindLong(27, value.getFrameVariance());
        }
        // customerId, like server_id, is bound straight without a null check.
        stmt.bindLong(28, value.getCustomerId());
        if (value.getUserPaaSId() == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.getUserPaaSId());
        }
        // cpu_percent and temperature close the list as placeholders 30 and 31, both bound as
        // integers with no null branch.
        stmt.bindLong(30, value.getCpu_percent());
        stmt.bindLong(31, value.getTemperature());
      }
    };
    this.__deletionAdapterOfRtcState = new EntityDeletionOrUpdateAdapter<RtcState>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so deleting an object whose id is in no row removes nothing and
        // raises no error.
        return "DELETE FROM `RtcState` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RtcState value) {
        // Only the key is bound; the other fields of the passed object are ignored here.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so rtcState here and RtcState in the INSERT
        // name the same table.
        final String _query = "DELETE FROM rtcState";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final RtcState... rtcState) {
    // Room's guard checks the calling context before the blocking database work starts.
    __db.assertNotSuspendingTransaction();
    // The transaction covers the whole array, so if one row fails with OR ABORT, the rows already
    // inserted in this call are rolled back too. Example: inserting three objects where the second
    // reuses an existing id keeps none of them.
    __db.beginTransaction();
    try {
      // Inserts the varargs in array order; an empty call inserts nothing and commits an empty
      // transaction.
      __insertionAdapterOfRtcState.insert(rtcState);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on exception; without setTransactionSuccessful having run, ending the
      // transaction rolls it back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final RtcState user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the object's id and runs the DELETE; its affected-row count is discarded, so
      // callers cannot tell whether a row was removed.
      __deletionAdapterOfRtcState.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The pooled statement is taken before the transaction opens and given back only in the
    // finally block below, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the returned count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is free for the next deleteAll call.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<RtcState> getAll() {
    // Selects every column with no WHERE or ORDER BY, so the list order is whatever order SQLite
    // returns the rows in.
    final String _sql = "SELECT * FROM rtcState";
    // Takes a pooled query object with zero bind arguments; it must go back through release in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query with no cancellation signal; the cursor must be closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column position is looked up once by name before the loop, and getColumnIndexOrThrow
      // throws if a column is missing, so a schema without one of these 31 columns fails here
      // before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAvgQP = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_QP");
      final int _cursorIndexOfDownloadRateKpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "download_rate_kpbs");
      final int _cursorIndexOfFPS = CursorUtil.getColumnIndexOrThrow(_cursor, "FPS");
      final int _cursorIndexOfIFDMS = CursorUtil.getColumnIndexOrThrow(_cursor, "IFD_ms");
      final int _cursorIndexOfPacketLossRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_loss_ratio");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfRTTMS = CursorUtil.getColumnIndexOrThrow(_cursor, "RTT_ms");
      final int _cursorIndexOfStutterRateRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "stutter_rate_ratio");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfUploadRateKpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_rate_kpbs");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfUa = CursorUtil.getColumnIndexOrThrow(_cursor, "ua");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfYyyymm = CursorUtil.getColumnIndexOrThrow(_cursor, "yyyymm");
      final int _cursorIndexOfKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfGoogMaxDecodeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googMaxDecodeMs");
      final int _cursorIndexOfGoogJitterBufferMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googJitterBufferMs");
      final int _cursorIndexOfGoogNacksSent = CursorUtil.getColumnIndexOrThrow(_cursor, "googNacksSent");
      final int _cursorIndexOfGoogRenderDelayMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googRenderDelayMs");
      final int _cursorIndexOfGoogTargetDelayMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googTargetDelayMs");
      final int _cursorIndexOfGoogDecodeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googDecodeMs");
      final int _cursorIndexOfAverageCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCacheTime");
      final int _cursorIndexOfFrameVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "frameVariance");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfUserPaaSId = CursorUtil.getColumnIndexOrThrow(_cursor, "userPaaSId");
      final int _cursorIndexOfCpuPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu_percent");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      // Sized to the row count up front; an empty table gives an empty list, not null.
      final List<RtcState> _result = new ArrayList<RtcState>(_cursor.getCount());
      // Each row becomes a separate RtcState filled column by column through setters, in the same
      // field order as the insert binding.
      while(_cursor.moveToNext()) {
        final RtcState _item;
        _item = new RtcState();
        final long _tmpId;
        // id is read with getLong and no null check, matching the primitive type used when binding
        // it.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final Integer _tmpAvgQP;
        // Nullable integer columns are checked with isNull first so that a stored NULL comes back
        // as a null Integer; calling getInt alone could not express that.
        if (_cursor.isNull(_cursorIndexOfAvgQP)) {
          _tmpAvgQP = null;
        } else {
          _tmpAvgQP = _cursor.getInt(_cursorIndexOfAvgQP);
        }
        _item.setAvgQP(_tmpAvgQP);
        final Integer _tmpDownloadRateKpbs;
        if (_cursor.isNull(_cursorIndexOfDownloadRateKpbs)) {
          _tmpDownloadRateKpbs = null;
        } else {
          _tmpDownloadRateKpbs = _cursor.getInt(_cursorIndexOfDownloadRateKpbs);
        }
        _item.setDownloadRateKpbs(_tmpDownloadRateKpbs);
        final Integer _tmpFPS;
        if (_cursor.isNull(_cursorIndexOfFPS)) {
          _tmpFPS = null;
        } else {
          _tmpFPS = _cursor.getInt(_cursorIndexOfFPS);
        }
        _item.setFPS(_tmpFPS);
        final Integer _tmpIFDMS;
        if (_cursor.isNull(_cursorIndexOfIFDMS)) {
          _tmpIFDMS = null;
        } else {
          _tmpIFDMS = _cursor.getInt(_cursorIndexOfIFDMS);
        }
        _item.setIFDMS(_tmpIFDMS);
        // Ratio and goog decode columns are read as Double, mirroring the bindDouble calls used on
        // insert.
        final Double _tmpPacketLossRatio;
        if (_cursor.isNull(_cursorIndexOfPacketLossRatio)) {
          _tmpPacketLossRatio = null;
        } else {
          _tmpPacketLossRatio = _cursor.getDouble(_cursorIndexOfPacketLossRatio);
        }
        _item.setPacketLossRatio(_tmpPacketLossRatio);
        final String _tmpResolution;
        if (_cursor.isNull(_cursorIndexOfResolution)) {
          _tmpResolution = null;
        } else {
          _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        }
        _item.setResolution(_tmpResolution);
        final Integer _tmpRTTMS;
        if (_cursor.isNull(_cursorIndexOfRTTMS)) {
          _tmpRTTMS = null;
        } else {
          _tmpRTTMS = _cursor.getInt(_cursorIndexOfRTTMS);
        }
        _item.setRTTMS(_tmpRTTMS);
        final Double _tmpStutterRateRatio;
        if (_cursor.isNull(_cursorIndexOfStutterRateRatio)) {
          _tmpStutterRateRatio = null;
        } else {
          _tmpStutterRateRatio = _cursor.getDouble(_cursorIndexOfStutterRateRatio);
        }
        _item.setStutterRateRatio(_tmpStutterRateRatio);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        _item.setDateTime(_tmpDateTime);
        final Integer _tmpUploadRateKpbs;
        if (_cursor.isNull(_cursorIndexOfUploadRateKpbs)) {
          _tmpUploadRateKpbs = null;
        } else {
          _tmpUploadRateKpbs = _cursor.getInt(_cursorIndexOfUploadRateKpbs);
        }
        _item.setUploadRateKpbs(_tmpUploadRateKpbs);
        final String _tmpClient;
        if (_cursor.isNull(_cursorIndexOfClient)) {
          _tmpClient = null;
        } else {
          _tmpClient = _cursor.getString(_cursorIndexOfClient);
        }
        _item.setClient(_tmpClient);
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        _item.setGameId(_tmpGameId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.setSessionId(_tmpSessionId);
        // server_id, customerId, cpu_percent and temperature are read with getInt and no isNull
        // check, since their setters take a primitive int.
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final String _tmpUa;
        if (_cursor.isNull(_cursorIndexOfUa)) {
          _tmpUa = null;
        } else {
          _tmpUa = _cursor.getString(_cursorIndexOfUa);
        }
        _item.setUa(_tmpUa);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final String _tmpYyyymm;
        if (_cursor.isNull(_cursorIndexOfYyyymm)) {
          _tmpYyyymm = null;
        } else {
          _tmpYyyymm = _cursor.getString(_cursorIndexOfYyyymm);
        }
        _item.setYyyymm(_tmpYyyymm);
        final String _tmpKEY;
        if (_cursor.isNull(_cursorIndexOfKEY)) {
          _tmpKEY = null;
        } else {
          _tmpKEY = _cursor.getString(_cursorIndexOfKEY);
        }
        _item.setKEY(_tmpKEY);
        final Double _tmpGoogMaxDecodeMs;
        if (_cursor.isNull(_cursorIndexOfGoogMaxDecodeMs)) {
          _tmpGoogMaxDecodeMs = null;
        } else {
          _tmpGoogMaxDecodeMs = _cursor.getDouble(_cursorIndexOfGoogMaxDecodeMs);
        }
        _item.setGoogMaxDecodeMs(_tmpGoogMaxDecodeMs);
        final Integer _tmpGoogJitterBufferMs;
        if (_cursor.isNull(_cursorIndexOfGoogJitterBufferMs)) {
          _tmpGoogJitterBufferMs = null;
        } else {
          _tmpGoogJitterBufferMs = _cursor.getInt(_cursorIndexOfGoogJitterBufferMs);
        }
        _item.setGoogJitterBufferMs(_tmpGoogJitterBufferMs);
        final Integer _tmpGoogNacksSent;
        if (_cursor.isNull(_cursorIndexOfGoogNacksSent)) {
          _tmpGoogNacksSent = null;
        } else {
          _tmpGoogNacksSent = _cursor.getInt(_cursorIndexOfGoogNacksSent);
        }
        _item.setGoogNacksSent(_tmpGoogNacksSent);
        final Integer _tmpGoogRenderDelayMs;
        if (_cursor.isNull(_cursorIndexOfGoogRenderDelayMs)) {
          _tmpGoogRenderDelayMs = null;
        } else {
          _tmpGoogRenderDelayMs = _cursor.getInt(_cursorIndexOfGoogRenderDelayMs);
        }
        _item.setGoogRenderDelayMs(_tmpGoogRenderDelayMs);
        final Integer _tmpGoogTargetDelayMs;
        if (_cursor.isNull(_cursorIndexOfGoogTargetDelayMs)) {
          _tmpGoogTargetDelayMs = null;
        } else {
          _tmpGoogTargetDelayMs = _cursor.getInt(_cursorIndexOfGoogTargetDelayMs);
        }
        _item.setGoogTargetDelayMs(_tmpGoogTargetDelayMs);
        final Double _tmpGoogDecodeMs;
        if (_cursor.isNull(_cursorIndexOfGoogDecodeMs)) {
          _tmpGoogDecodeMs = null;
        } else {
          _tmpGoogDecodeMs = _cursor.getDouble(_cursorIndexOfGoogDecodeMs);
        }
        _item.setGoogDecodeMs(_tmpGoogDecodeMs);
        final Integer _tmpAverageCacheTime;
        if (_cursor.isNull(_cursorIndexOfAverageCacheTime)) {
          _tmpAverageCacheTime = null;
        } else {
          _tmpAverageCacheTime = _cursor.getInt(_cursorIndexOfAverageCacheTime);
        }
        _item.setAverageCacheTime(_tmpAverageCacheTime);
        final Integer _tmpFrameVariance;
        if (_cursor.isNull(_cursorIndexOfFrameVariance)) {
          _tmpFrameVariance = null;
        } else {
          _tmpFrameVariance = _cursor.getInt(_cursorIndexOfFrameVariance);
        }
        _item.setFrameVariance(_tmpFrameVariance);
        final int _tmpCustomerId;
        _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
        _item.setCustomerId(_tmpCustomerId);
        final String _tmpUserPaaSId;
        if (_cursor.isNull(_cursorIndexOfUserPaaSId)) {
          _tmpUserPaaSId = null;
        } else {
          _tmpUserPaaSId = _cursor.getString(_cursorIndexOfUserPaaSId);
        }
        _item.setUserPaaSId(_tmpUserPaaSId);
        final int _tmpCpu_percent;
        _tmpCpu_percent = _cursor.getInt(_cursorIndexOfCpuPercent);
        _item.setCpu_percent(_tmpCpu_percent);
        final int _tmpTemperature;
        _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
        _item.setTemperature(_tmpTemperature);
        _result.add(_item);
      }
      // Holds one RtcState per row in cursor order.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if a column lookup or a
      // setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getRowCount() {
    // COUNT(*) returns a single row whose first column holds the number of rows in the table.
    final String _sql = "SELECT COUNT(*) FROM rtcState";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // Reads column 0 of that row; when the cursor has no row the method returns 0.
      if(_cursor.moveToFirst()) {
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

  @Override
  public RtcState queryIndividualData(final String KEY) {
    // IN with a single placeholder behaves like equality on `KEY`, so only rows whose KEY equals
    // the argument match.
    final String _sql = "SELECT * FROM rtcState WHERE `KEY` IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null KEY binds SQL NULL, and NULL never compares equal in an IN list, so a null argument
    // finds no row and the method returns null.
    if (KEY == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, KEY);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAvgQP = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_QP");
      final int _cursorIndexOfDownloadRateKpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "download_rate_kpbs");
      final int _cursorIndexOfFPS = CursorUtil.getColumnIndexOrThrow(_cursor, "FPS");
      final int _cursorIndexOfIFDMS = CursorUtil.getColumnIndexOrThrow(_cursor, "IFD_ms");
      final int _cursorIndexOfPacketLossRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_loss_ratio");
      final int _cursorIndexOfResolution = CursorUtil.getColumnIndexOrThrow(_cursor, "resolution");
      final int _cursorIndexOfRTTMS = CursorUtil.getColumnIndexOrThrow(_cursor, "RTT_ms");
      final int _cursorIndexOfStutterRateRatio = CursorUtil.getColumnIndexOrThrow(_cursor, "stutter_rate_ratio");
      final int _cursorIndexOfDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "dateTime");
      final int _cursorIndexOfUploadRateKpbs = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_rate_kpbs");
      final int _cursorIndexOfClient = CursorUtil.getColumnIndexOrThrow(_cursor, "client");
      final int _cursorIndexOfGameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_id");
      final int _cursorIndexOfUa = CursorUtil.getColumnIndexOrThrow(_cursor, "ua");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfYyyymm = CursorUtil.getColumnIndexOrThrow(_cursor, "yyyymm");
      final int _cursorIndexOfKEY = CursorUtil.getColumnIndexOrThrow(_cursor, "KEY");
      final int _cursorIndexOfGoogMaxDecodeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googMaxDecodeMs");
      final int _cursorIndexOfGoogJitterBufferMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googJitterBufferMs");
      final int _cursorIndexOfGoogNacksSent = CursorUtil.getColumnIndexOrThrow(_cursor, "googNacksSent");
      final int _cursorIndexOfGoogRenderDelayMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googRenderDelayMs");
      final int _cursorIndexOfGoogTargetDelayMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googTargetDelayMs");
      final int _cursorIndexOfGoogDecodeMs = CursorUtil.getColumnIndexOrThrow(_cursor, "googDecodeMs");
      final int _cursorIndexOfAverageCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, "averageCacheTime");
      final int _cursorIndexOfFrameVariance = CursorUtil.getColumnIndexOrThrow(_cursor, "frameVariance");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "customerId");
      final int _cursorIndexOfUserPaaSId = CursorUtil.getColumnIndexOrThrow(_cursor, "userPaaSId");
      final int _cursorIndexOfCpuPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "cpu_percent");
      final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
      final RtcState _result;
      // Only the first matching row is mapped; if several rows share the KEY, the others are
      // ignored, and with no ORDER BY the row chosen is whichever SQLite returns first.
      if(_cursor.moveToFirst()) {
        _result = new RtcState();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _result.setId(_tmpId);
        final Integer _tmpAvgQP;
        if (_cursor.isNull(_cursorIndexOfAvgQP)) {
          _tmpAvgQP = null;
        } else {
          _tmpAvgQP = _cursor.getInt(_cursorIndexOfAvgQP);
        }
        _result.setAvgQP(_tmpAvgQP);
        final Integer _tmpDownloadRateKpbs;
        if (_cursor.isNull(_cursorIndexOfDownloadRateKpbs)) {
          _tmpDownloadRateKpbs = null;
        } else {
          _tmpDownloadRateKpbs = _cursor.getInt(_cursorIndexOfDownloadRateKpbs);
        }
        _result.setDownloadRateKpbs(_tmpDownloadRateKpbs);
        final Integer _tmpFPS;
        if (_cursor.isNull(_cursorIndexOfFPS)) {
          _tmpFPS = null;
        } else {
          _tmpFPS = _cursor.getInt(_cursorIndexOfFPS);
        }
        _result.setFPS(_tmpFPS);
        final Integer _tmpIFDMS;
        if (_cursor.isNull(_cursorIndexOfIFDMS)) {
          _tmpIFDMS = null;
        } else {
          _tmpIFDMS = _cursor.getInt(_cursorIndexOfIFDMS);
        }
        _result.setIFDMS(_tmpIFDMS);
        final Double _tmpPacketLossRatio;
        if (_cursor.isNull(_cursorIndexOfPacketLossRatio)) {
          _tmpPacketLossRatio = null;
        } else {
          _tmpPacketLossRatio = _cursor.getDouble(_cursorIndexOfPacketLossRatio);
        }
        _result.setPacketLossRatio(_tmpPacketLossRatio);
        final String _tmpResolution;
        if (_cursor.isNull(_cursorIndexOfResolution)) {
          _tmpResolution = null;
        } else {
          _tmpResolution = _cursor.getString(_cursorIndexOfResolution);
        }
        _result.setResolution(_tmpResolution);
        final Integer _tmpRTTMS;
        if (_cursor.isNull(_cursorIndexOfRTTMS)) {
          _tmpRTTMS = null;
        } else {
          _tmpRTTMS = _cursor.getInt(_cursorIndexOfRTTMS);
        }
        _result.setRTTMS(_tmpRTTMS);
        final Double _tmpStutterRateRatio;
        if (_cursor.isNull(_cursorIndexOfStutterRateRatio)) {
          _tmpStutterRateRatio = null;
        } else {
          _tmpStutterRateRatio = _cursor.getDouble(_cursorIndexOfStutterRateRatio);
        }
        _result.setStutterRateRatio(_tmpStutterRateRatio);
        final String _tmpDateTime;
        if (_cursor.isNull(_cursorIndexOfDateTime)) {
          _tmpDateTime = null;
        } else {
          _tmpDateTime = _cursor.getString(_cursorIndexOfDateTime);
        }
        _result.setDateTime(_tmpDateTime);
        final Integer _tmpUploadRateKpbs;
        if (_cursor.isNull(_cursorIndexOfUploadRateKpbs)) {
          _tmpUploadRateKpbs = null;
        } else {
          _tmpUploadRateKpbs = _cursor.getInt(_cursorIndexOfUploadRateKpbs);
        }
        _result.setUploadRateKpbs(_tmpUploadRateKpbs);
        final String _tmpClient;
        if (_cursor.isNull(_cursorIndexOfClient)) {
          _tmpClient = null;
        } else {
          _tmpClient = _cursor.getString(_cursorIndexOfClient);
        }
        _result.setClient(_tmpClient);
        final String _tmpGameId;
        if (_cursor.isNull(_cursorIndexOfGameId)) {
          _tmpGameId = null;
        } else {
          _tmpGameId = _cursor.getString(_cursorIndexOfGameId);
        }
        _result.setGameId(_tmpGameId);
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _result.setSessionId(_tmpSessionId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final String _tmpUa;
        if (_cursor.isNull(_cursorIndexOfUa)) {
          _tmpUa = null;
        } else {
          _tmpUa = _cursor.getString(_cursorIndexOfUa);
        }
        _result.setUa(_tmpUa);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
        final String _tmpYyyymm;
        if (_cursor.isNull(_cursorIndexOfYyyymm)) {
          _tmpYyyymm = null;
        } else {
          _tmpYyyymm = _cursor.getString(_cursorIndexOfYyyymm);
        }
        _result.setYyyymm(_tmpYyyymm);
        final String _tmpKEY;
        if (_cursor.isNull(_cursorIndexOfKEY)) {
          _tmpKEY = null;
        } else {
          _tmpKEY = _cursor.getString(_cursorIndexOfKEY);
        }
        _result.setKEY(_tmpKEY);
        final Double _tmpGoogMaxDecodeMs;
        if (_cursor.isNull(_cursorIndexOfGoogMaxDecodeMs)) {
          _tmpGoogMaxDecodeMs = null;
        } else {
          _tmpGoogMaxDecodeMs = _cursor.getDouble(_cursorIndexOfGoogMaxDecodeMs);
        }
        _result.setGoogMaxDecodeMs(_tmpGoogMaxDecodeMs);
        final Integer _tmpGoogJitterBufferMs;
        if (_cursor.isNull(_cursorIndexOfGoogJitterBufferMs)) {
          _tmpGoogJitterBufferMs = null;
        } else {
          _tmpGoogJitterBufferMs = _cursor.getInt(_cursorIndexOfGoogJitterBufferMs);
        }
        _result.setGoogJitterBufferMs(_tmpGoogJitterBufferMs);
        final Integer _tmpGoogNacksSent;
        if (_cursor.isNull(_cursorIndexOfGoogNacksSent)) {
          _tmpGoogNacksSent = null;
        } else {
          _tmpGoogNacksSent = _cursor.getInt(_cursorIndexOfGoogNacksSent);
        }
        _result.setGoogNacksSent(_tmpGoogNacksSent);
        final Integer _tmpGoogRenderDelayMs;
        if (_cursor.isNull(_cursorIndexOfGoogRenderDelayMs)) {
          _tmpGoogRenderDelayMs = null;
        } else {
          _tmpGoogRenderDelayMs = _cursor.getInt(_cursorIndexOfGoogRenderDelayMs);
        }
        _result.setGoogRenderDelayMs(_tmpGoogRenderDelayMs);
        final Integer _tmpGoogTargetDelayMs;
        if (_cursor.isNull(_cursorIndexOfGoogTargetDelayMs)) {
          _tmpGoogTargetDelayMs = null;
        } else {
          _tmpGoogTargetDelayMs = _cursor.getInt(_cursorIndexOfGoogTargetDelayMs);
        }
        _result.setGoogTargetDelayMs(_tmpGoogTargetDelayMs);
        final Double _tmpGoogDecodeMs;
        if (_cursor.isNull(_cursorIndexOfGoogDecodeMs)) {
          _tmpGoogDecodeMs = null;
        } else {
          _tmpGoogDecodeMs = _cursor.getDouble(_cursorIndexOfGoogDecodeMs);
        }
        _result.setGoogDecodeMs(_tmpGoogDecodeMs);
        final Integer _tmpAverageCacheTime;
        if (_cursor.isNull(_cursorIndexOfAverageCacheTime)) {
          _tmpAverageCacheTime = null;
        } else {
          _tmpAverageCacheTime = _cursor.getInt(_cursorIndexOfAverageCacheTime);
        }
        _result.setAverageCacheTime(_tmpAverageCacheTime);
        final Integer _tmpFrameVariance;
        if (_cursor.isNull(_cursorIndexOfFrameVariance)) {
          _tmpFrameVariance = null;
        } else {
          _tmpFrameVariance = _cursor.getInt(_cursorIndexOfFrameVariance);
        }
        _result.setFrameVariance(_tmpFrameVariance);
        final int _tmpCustomerId;
        _tmpCustomerId = _cursor.getInt(_cursorIndexOfCustomerId);
        _result.setCustomerId(_tmpCustomerId);
        final String _tmpUserPaaSId;
        if (_cursor.isNull(_cursorIndexOfUserPaaSId)) {
          _tmpUserPaaSId = null;
        } else {
          _tmpUserPaaSId = _cursor.getString(_cursorIndexOfUserPaaSId);
        }
        _result.setUserPaaSId(_tmpUserPaaSId);
        final int _tmpCpu_percent;
        _tmpCpu_percent = _cursor.getInt(_cursorIndexOfCpuPercent);
        _result.setCpu_percent(_tmpCpu_percent);
        final int _tmpTemperature;
        _tmpTemperature = _cursor.getInt(_cursorIndexOfTemperature);
        _result.setTemperature(_tmpTemperature);
      } else {
        // No matching row gives null instead of an empty object, so callers must check for null
        // before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because every field maps straight to an SQLite integer, real or text
  // column, so this DAO needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
