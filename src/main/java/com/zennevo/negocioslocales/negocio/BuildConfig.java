package com.zennevo.negocioslocales.negocio;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zennevo.negocioslocales.negocio";
    public static final String BUILD_TYPE = "release";
    public static final String API_BASE_URL = "https://api.example/negocios_locales";
    public static final int VERSION_CODE = 49;
    public static final String VERSION_NAME = "3.3.6";
}
