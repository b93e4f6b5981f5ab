package com.example.lib_net;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String WS_HOST1 = "ws://203.0.113.10:8010";
  public static final String WS_HOST2 = "ws://203.0.113.10:8854";
  public static final String API_HOST1 = "http://203.0.113.10:8010/deal/v1/";
  public static final String API_HOST2 = "http://203.0.113.10:7707/deal/v1/";
  public static final String CHART_HOST1 = "http://203.0.113.10:8010/deal/v1/";
  public static final String CHART_HOST2 = "http://203.0.113.10:7717/deal/v1/";
  public static final String LIBRARY_PACKAGE_NAME = "com.example.lib_net";
  public static final String BUILD_TYPE = "release";
}
