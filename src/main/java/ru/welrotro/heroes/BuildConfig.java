package ru.welrotro.heroes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.welrotro.heroes";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "4.17";
  public static final int VERSION_CODE = 1465;
}
