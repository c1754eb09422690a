/*
 * Log sink set on ZenroDorClient, which calls only the two-argument form.
 */
package com.zenrodor.core;

public interface ZenroDorLogger {
    void log(String tag, String message, Throwable throwable);

    void log(String tag, String message);
}
