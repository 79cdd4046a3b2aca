package com.cynorel.fusionsdk.db;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * What Room's processor writes for PushStateDao (gameState is stored by name through GameStatusConverter).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PushStateDao_Impl implements PushStateDao {
  private final RoomDatabase __db;

  private final GameStatusConverter __gameStatusConverter = new GameStatusConverter();

  private final EntityInsertionAdapter<PushState> __insertionAdapterOfPushState;

  private final EntityDeletionOrUpdateAdapter<PushState> __deletionAdapterOfPushState;

  private final EntityDeletionOrUpdateAdapter<PushState> __updateAdapterOfPushState;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBySessionId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPushStates;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGameState;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGameEndData;

  public PushStateDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPushState = new EntityInsertionAdapter<PushState>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PushState` (`sessionId`,`game_name`,`game_id`,`game_end_message`,`game_end_code`,`game_provider`,`gameState`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PushState entity) {
        bindAll(statement, entity);
      }
    };
    this.__deletionAdapterOfPushState = new EntityDeletionOrUpdateAdapter<PushState>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `PushState` WHERE `sessionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PushState entity) {
        statement.bindString(1, entity.getSessionId());
      }
    };
    this.__updateAdapterOfPushState = new EntityDeletionOrUpdateAdapter<PushState>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `PushState` SET `sessionId` = ?,`game_name` = ?,`game_id` = ?,`game_end_message` = ?,`game_end_code` = ?,`game_provider` = ?,`gameState` = ? WHERE `sessionId` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PushState entity) {
        bindAll(statement, entity);
        statement.bindString(8, entity.getSessionId());
      }
    };
    this.__preparedStmtOfDeleteBySessionId = statement(__db, "DELETE FROM PushState WHERE sessionId = ?");
    this.__preparedStmtOfDeleteAllPushStates = statement(__db, "DELETE FROM PushState");
    this.__preparedStmtOfUpdateGameState = statement(__db, "UPDATE PushState SET gameState = ? WHERE sessionId = ?");
    this.__preparedStmtOfUpdateGameEndData = statement(__db, "UPDATE PushState SET game_end_code = ?, game_end_message = ?, gameState = ? WHERE sessionId = ?");
  }

  private static SharedSQLiteStatement statement(RoomDatabase db, final String sql) {
    return new SharedSQLiteStatement(db) {
      @Override
      @NonNull
      public String createQuery() {
        return sql;
      }
    };
  }

  private void bindAll(SupportSQLiteStatement statement, PushState entity) {
    statement.bindString(1, entity.getSessionId());
    bindNullable(statement, 2, entity.getGameName());
    bindNullable(statement, 3, entity.getGameId());
    bindNullable(statement, 4, entity.getGameEndMessage());
    bindNullable(statement, 5, entity.getGameEndCode());
    bindNullable(statement, 6, entity.getGameProvider());
    statement.bindString(7, __gameStatusConverter.fromGameStatus(entity.getGameState()));
  }

  private static void bindNullable(SupportSQLiteStatement statement, int index, String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /** Runs one write in a transaction, as the generated suspend methods do. */
  private <T> Object write(final Callable<T> body, final Continuation<? super T> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<T>() {
      @Override
      public T call() throws Exception {
        __db.beginTransaction();
        try {
          final T result = body.call();
          __db.setTransactionSuccessful();
          return result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /** Runs a shared statement bound by the caller; returns the number of rows it changed. */
  private Object executeShared(final SharedSQLiteStatement shared, final String[] args,
      final Continuation<? super Integer> $completion) {
    return write(() -> {
      final SupportSQLiteStatement _stmt = shared.acquire();
      try {
        for (int i = 0; i < args.length; i++) {
          bindNullable(_stmt, i + 1, args[i]);
        }
        return _stmt.executeUpdateDelete();
      } finally {
        shared.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object insertPushState(final PushState pushState, final Continuation<? super Long> $completion) {
    return write(() -> __insertionAdapterOfPushState.insertAndReturnId(pushState), $completion);
  }

  @Override
  public Object insertPushStateSuspend(final PushState pushState, final Continuation<? super Long> $completion) {
    return RoomDatabaseKt.withTransaction(__db,
        (Function1<Continuation<? super Long>, Object>) (__cont) -> PushStateDao.super.insertPushStateSuspend(pushState, __cont),
        $completion);
  }

  @Override
  public Object insertPushStates(final List<PushState> pushStates, final Continuation<? super List<Long>> $completion) {
    return write(() -> __insertionAdapterOfPushState.insertAndReturnIdsList(pushStates), $completion);
  }

  @Override
  public Object updatePushState(final PushState pushState, final Continuation<? super Integer> $completion) {
    return write(() -> __updateAdapterOfPushState.handle(pushState), $completion);
  }

  @Override
  public Object deletePushState(final PushState pushState, final Continuation<? super Integer> $completion) {
    return write(() -> __deletionAdapterOfPushState.handle(pushState), $completion);
  }

  @Override
  public Object deleteBySessionId(final String sessionId, final Continuation<? super Integer> $completion) {
    return executeShared(__preparedStmtOfDeleteBySessionId, new String[]{sessionId}, $completion);
  }

  @Override
  public Object deleteBySessionIds(final List<String> sessionIds, final Continuation<? super Integer> $completion) {
    return write(() -> {
      final StringBuilder _sql = StringUtil.newStringBuilder();
      _sql.append("DELETE FROM PushState WHERE sessionId IN (");
      StringUtil.appendPlaceholders(_sql, sessionIds.size());
      _sql.append(")");
      final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
      int _argIndex = 1;
      for (String _item : sessionIds) {
        bindNullable(_stmt, _argIndex++, _item);
      }
      return _stmt.executeUpdateDelete();
    }, $completion);
  }

  @Override
  public Object deleteAllPushStates(final Continuation<? super Unit> $completion) {
    return write(() -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPushStates.acquire();
      try {
        _stmt.executeUpdateDelete();
        return Unit.INSTANCE;
      } finally {
        __preparedStmtOfDeleteAllPushStates.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object updateGameState(final String sessionId, final GameStatus gameState,
      final Continuation<? super Integer> $completion) {
    return executeShared(__preparedStmtOfUpdateGameState,
        new String[]{__gameStatusConverter.fromGameStatus(gameState), sessionId}, $completion);
  }

  @Override
  public Object updateGameEndData(final String sessionId, final String gameEndCode, final String gameEndMessage,
      final GameStatus gameState, final Continuation<? super Integer> $completion) {
    return executeShared(__preparedStmtOfUpdateGameEndData,
        new String[]{gameEndCode, gameEndMessage, __gameStatusConverter.fromGameStatus(gameState), sessionId}, $completion);
  }

  /** Reads every row of a query over PushState; the arguments are bound as text. */
  private List<PushState> query(final String sql, final String... args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, args.length);
    for (int i = 0; i < args.length; i++) {
      _statement.bindString(i + 1, args[i]);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _sessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
      final int _gameName = CursorUtil.getColumnIndexOrThrow(_cursor, "game_name");
      final int _gameId = CursorUtil.getColumnIndexOrThrow(_cursor, "game_id");
      final int _endMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "game_end_message");
      final int _endCode = CursorUtil.getColumnIndexOrThrow(_cursor, "game_end_code");
      final int _provider = CursorUtil.getColumnIndexOrThrow(_cursor, "game_provider");
      final int _gameState = CursorUtil.getColumnIndexOrThrow(_cursor, "gameState");
      final List<PushState> _result = new ArrayList<PushState>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PushState _item = new PushState();
        _item.setSessionId(_cursor.getString(_sessionId));
        _item.setGameName(_cursor.isNull(_gameName) ? null : _cursor.getString(_gameName));
        _item.setGameId(_cursor.isNull(_gameId) ? null : _cursor.getString(_gameId));
        _item.setGameEndMessage(_cursor.isNull(_endMessage) ? null : _cursor.getString(_endMessage));
        _item.setGameEndCode(_cursor.isNull(_endCode) ? null : _cursor.getString(_endCode));
        _item.setGameProvider(_cursor.isNull(_provider) ? null : _cursor.getString(_provider));
        _item.setGameState(__gameStatusConverter.toGameStatus(_cursor.getString(_gameState)));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private <T> Flow<T> observe(final Callable<T> body) {
    return CoroutinesRoom.createFlow(__db, false, new String[]{"PushState"}, body);
  }

  @Override
  public Flow<List<PushState>> getAllPushStatesFlow(final GameStatus reportingStatus) {
    return observe(() -> getAllPushStatesList(reportingStatus));
  }

  @Override
  public List<PushState> getAllPushStatesList(final GameStatus reportingStatus) {
    return query("SELECT * FROM PushState WHERE gameState != ?", __gameStatusConverter.fromGameStatus(reportingStatus));
  }

  @Override
  public List<PushState> getAllPushStatesList() {
    return query("SELECT * FROM PushState");
  }

  @Override
  public Flow<List<PushState>> getAllPushStates() {
    return observe(() -> getAllPushStatesList());
  }

  @Override
  public Flow<Integer> countPushStates() {
    return observe(() -> {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM PushState", 0);
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
