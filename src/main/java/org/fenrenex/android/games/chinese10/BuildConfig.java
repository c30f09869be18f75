package org.fenrenex.android.games.chinese10;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.fenrenex.android.games.chinese10.prod";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 307077952;
  public static final String VERSION_NAME = "1.12.1";
  public static final int PLATFORM = 0;
  public static final int DIST = 1;
}
