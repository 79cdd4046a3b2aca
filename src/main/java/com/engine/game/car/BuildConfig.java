package com.engine.game.car;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.tingyutech.moving.car";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "byd";

  public static final int VERSION_CODE = 35017;

  public static final String VERSION_NAME = "3.5.0.17";

  public static final String CHANNEL_NAME = "示例渠道";

  public static final String BUILD_TIME = "2026.02.09 10:31";
}
