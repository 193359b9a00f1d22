/*
 * Wraps a name string; the constructor is private, so instances come only from the static of
 * factory.
 */
package io.openinstall.util;

public class LogTag {
    private String name;

    private LogTag(String name) {
        this.name = name;
    }

    public static LogTag of(String name) {
        return new LogTag(name);
    }
}
