/*
 * Stand-in for Orhanobut Logger 1.x (com.orhanobut:logger), which no registry here serves:
 * the log levels that Logger.init().logLevel(...) takes.
 */
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}
