/*
 * Stand-in for Orhanobut Logger 1.x (com.orhanobut:logger), which no registry here serves:
 * init() gives the settings whose logLevel(...) the app sets; the level is kept for the logger.
 */
package com.orhanobut.logger;

public final class Logger {

    private static final Settings settings = new Settings();

    private Logger() {
    }

    public static Settings init() {
        return settings;
    }

    public static final class Settings {
        private LogLevel logLevel = LogLevel.FULL;

        public Settings logLevel(LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public LogLevel getLogLevel() {
            return logLevel;
        }
    }
}
