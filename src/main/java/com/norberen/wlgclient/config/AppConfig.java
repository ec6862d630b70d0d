/*
 * Holds app-wide constants: two log levels and the fixed addresses of help and info web pages,
 * each made by joining one shared host with a path.
 */
package com.norberen.wlgclient.config;

import com.orhanobut.logger.LogLevel;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * AppConfig.java
 * The configration class of the app.
 * Use the levels to control what logs should be output.
 */
public class AppConfig {

    /**
     * Read by the logger setup; NONE turns off that library's output.
     */
    public static final LogLevel logLevel = LogLevel.NONE;
    /**
     * ApiClient gives this level to its HTTP logging interceptor; BODY logs the headers and bodies
     * of requests and responses.
     */
    public static final HttpLoggingInterceptor.Level httpLogLevel = HttpLoggingInterceptor.Level.BODY;

    public static class ApiUrls {
        public static final String aboutUrl = "http://app.shop.example/".concat("app/help/about.html");
        public static final String contactUrl = "http://app.shop.example/".concat("app/help/contact.html");
        public static final String agreementUrl = "http://app.shop.example/".concat("app/help/agreement.html");
        public static final String guideUrl = "http://app.shop.example/".concat("app/help/guide");
        public static final String investUrl = "http://app.shop.example/".concat("app/zhaoshang.html");
    }
}
