package com.veltetro.movingrtc.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's processor writes for RtcStateDatabase (schema version 4, the one table RtcState);
 * Room.databaseBuilder finds it by this name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RtcStateDatabase_Impl extends RtcStateDatabase {
  private static final String IDENTITY_HASH = "3c5e7a9b1d2f4e6a8b0c2d4e6f8a0b1c";

  private volatile RtcStateDao _rtcStateDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `RtcState` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `avg_QP` INTEGER, `download_rate_kpbs` INTEGER, `FPS` INTEGER, `IFD_ms` INTEGER, `packet_loss_ratio` REAL, `resolution` TEXT, `RTT_ms` INTEGER, `stutter_rate_ratio` REAL, `dateTime` TEXT, `upload_rate_kpbs` INTEGER, `client` TEXT, `game_id` TEXT, `session_id` TEXT, `server_id` INTEGER NOT NULL, `ua` TEXT, `user_id` TEXT, `yyyymm` TEXT, `KEY` TEXT NOT NULL, `googMaxDecodeMs` REAL, `googJitterBufferMs` INTEGER, `googNacksSent` INTEGER, `googRenderDelayMs` INTEGER, `googTargetDelayMs` INTEGER, `googDecodeMs` REAL, `averageCacheTime` INTEGER, `frameVariance` INTEGER, `customerId` INTEGER NOT NULL, `userPaaSId` TEXT NOT NULL, `cpu_percent` INTEGER NOT NULL, `temperature` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `RtcState`");
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsRtcState = new HashMap<String, TableInfo.Column>(31);
        _columnsRtcState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("avg_QP", new TableInfo.Column("avg_QP", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("download_rate_kpbs", new TableInfo.Column("download_rate_kpbs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("FPS", new TableInfo.Column("FPS", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("IFD_ms", new TableInfo.Column("IFD_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("packet_loss_ratio", new TableInfo.Column("packet_loss_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("resolution", new TableInfo.Column("resolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("RTT_ms", new TableInfo.Column("RTT_ms", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("stutter_rate_ratio", new TableInfo.Column("stutter_rate_ratio", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("dateTime", new TableInfo.Column("dateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("upload_rate_kpbs", new TableInfo.Column("upload_rate_kpbs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("client", new TableInfo.Column("client", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("game_id", new TableInfo.Column("game_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("server_id", new TableInfo.Column("server_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("ua", new TableInfo.Column("ua", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("yyyymm", new TableInfo.Column("yyyymm", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("KEY", new TableInfo.Column("KEY", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googMaxDecodeMs", new TableInfo.Column("googMaxDecodeMs", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googJitterBufferMs", new TableInfo.Column("googJitterBufferMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googNacksSent", new TableInfo.Column("googNacksSent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googRenderDelayMs", new TableInfo.Column("googRenderDelayMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googTargetDelayMs", new TableInfo.Column("googTargetDelayMs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("googDecodeMs", new TableInfo.Column("googDecodeMs", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("averageCacheTime", new TableInfo.Column("averageCacheTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("frameVariance", new TableInfo.Column("frameVariance", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("customerId", new TableInfo.Column("customerId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("userPaaSId", new TableInfo.Column("userPaaSId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("cpu_percent", new TableInfo.Column("cpu_percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRtcState.put("temperature", new TableInfo.Column("temperature", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRtcState = new TableInfo("RtcState", _columnsRtcState, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRtcState = TableInfo.read(db, "RtcState");
        if (!_infoRtcState.equals(_existingRtcState)) {
          return new RoomOpenHelper.ValidationResult(false, "RtcState(com.veltetro.movingrtc.db.RtcState).\n Expected:\n" + _infoRtcState + "\n Found:\n" + _existingRtcState);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    return config.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "RtcState");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `RtcState`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RtcStateDao.class, RtcStateDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public RtcStateDao rtcStateDao() {
    if (_rtcStateDao != null) {
      return _rtcStateDao;
    }
    synchronized (this) {
      if (_rtcStateDao == null) {
        _rtcStateDao = new RtcStateDao_Impl(this);
      }
      return _rtcStateDao;
    }
  }
}
