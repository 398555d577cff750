package com.ixdalio.meteo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixdalio.finlandmeteo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "finlandAapi16Google";
  public static final int VERSION_CODE = 800;
  public static final String VERSION_NAME = "3.7.10.16";
  public static final String FLAVOR_country = "finland";
  public static final String FLAVOR_aapi = "aapi16";
  public static final int STORE = 0;
  public static final String FLAVOR_store = "google";
}
