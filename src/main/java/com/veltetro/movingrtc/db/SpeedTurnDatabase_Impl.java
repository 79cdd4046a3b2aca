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
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What Room's processor writes for SpeedTurnDatabase (schema version 1, the tables SpeedTurn and SpeedState);
 * Room.databaseBuilder finds it by this name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpeedTurnDatabase_Impl extends SpeedTurnDatabase {
  private static final String IDENTITY_HASH = "8d2b4f6a0c1e3a5b7d9f1b3d5f7a9c0e";

  private volatile SpeedTurnDao _speedTurnDao;

  private volatile SpeedStateDao _speedStateDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedTurn` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `keyId` INTEGER, `url` TEXT, `agentUrl` TEXT, `username` TEXT, `password` TEXT, `datacenterId` TEXT, `provider` TEXT, `datacenterDisplayName` TEXT, `speedTestCost` INTEGER NOT NULL, `latency` INTEGER NOT NULL, `loss` INTEGER NOT NULL, `connectionCost` INTEGER NOT NULL)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpeedTurn_id` ON `SpeedTurn` (`id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SpeedState` (`id` INTEGER NOT NULL, `dataCreationTime` INTEGER, `expirationTime` INTEGER NOT NULL, `speedState` INTEGER NOT NULL, `expectCount` INTEGER NOT NULL, `actualCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `SpeedTurn`");
        db.execSQL("DROP TABLE IF EXISTS `SpeedState`");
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
        final HashMap<String, TableInfo.Column> _columnsSpeedTurn = new HashMap<String, TableInfo.Column>(13);
        _columnsSpeedTurn.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("keyId", new TableInfo.Column("keyId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("agentUrl", new TableInfo.Column("agentUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("datacenterId", new TableInfo.Column("datacenterId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("datacenterDisplayName", new TableInfo.Column("datacenterDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("speedTestCost", new TableInfo.Column("speedTestCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("latency", new TableInfo.Column("latency", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("loss", new TableInfo.Column("loss", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedTurn.put("connectionCost", new TableInfo.Column("connectionCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.Index> _indicesSpeedTurn = new HashSet<TableInfo.Index>(1);
        _indicesSpeedTurn.add(new TableInfo.Index("index_SpeedTurn_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoSpeedTurn = new TableInfo("SpeedTurn", _columnsSpeedTurn, new HashSet<TableInfo.ForeignKey>(0), _indicesSpeedTurn);
        final TableInfo _existingSpeedTurn = TableInfo.read(db, "SpeedTurn");
        if (!_infoSpeedTurn.equals(_existingSpeedTurn)) {
          return new RoomOpenHelper.ValidationResult(false, "SpeedTurn(com.veltetro.movingrtc.db.SpeedTurn).\n Expected:\n" + _infoSpeedTurn + "\n Found:\n" + _existingSpeedTurn);
        }
        final HashMap<String, TableInfo.Column> _columnsSpeedState = new HashMap<String, TableInfo.Column>(6);
        _columnsSpeedState.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedState.put("dataCreationTime", new TableInfo.Column("dataCreationTime", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedState.put("expirationTime", new TableInfo.Column("expirationTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedState.put("speedState", new TableInfo.Column("speedState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedState.put("expectCount", new TableInfo.Column("expectCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpeedState.put("actualCount", new TableInfo.Column("actualCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoSpeedState = new TableInfo("SpeedState", _columnsSpeedState, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingSpeedState = TableInfo.read(db, "SpeedState");
        if (!_infoSpeedState.equals(_existingSpeedState)) {
          return new RoomOpenHelper.ValidationResult(false, "SpeedState(com.veltetro.movingrtc.db.SpeedState).\n Expected:\n" + _infoSpeedState + "\n Found:\n" + _existingSpeedState);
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
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "SpeedTurn","SpeedState");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `SpeedTurn`");
      _db.execSQL("DELETE FROM `SpeedState`");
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
    _typeConvertersMap.put(SpeedTurnDao.class, SpeedTurnDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpeedStateDao.class, SpeedStateDao_Impl.getRequiredConverters());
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
  public SpeedTurnDao speedTurnDao() {
    if (_speedTurnDao != null) {
      return _speedTurnDao;
    }
    synchronized (this) {
      if (_speedTurnDao == null) {
        _speedTurnDao = new SpeedTurnDao_Impl(this);
      }
      return _speedTurnDao;
    }
  }

  @Override
  public SpeedStateDao speedStateDao() {
    if (_speedStateDao != null) {
      return _speedStateDao;
    }
    synchronized (this) {
      if (_speedStateDao == null) {
        _speedStateDao = new SpeedStateDao_Impl(this);
      }
      return _speedStateDao;
    }
  }
}
