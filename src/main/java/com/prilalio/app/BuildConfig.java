package com.prilalio.app;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String  APPLICATION_ID = "com.prilalio.app";
    public static final String  BUILD_TYPE     = "release";
    public static final String  FLAVOR         = "de";
    public static final int     VERSION_CODE   = 21;
    public static final String  VERSION_NAME   = "1.0";
    public static final String  DEFAULT_LANG   = "de";
}
