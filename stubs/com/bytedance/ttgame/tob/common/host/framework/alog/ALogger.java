package com.bytedance.ttgame.tob.common.host.framework.alog;

/** Stand-in for the host's logger: prints each line with its level and tag. */
public final class ALogger {
    private ALogger() {
    }

    public static void d(String tag, String msg) {
        print("D", tag, msg, null);
    }

    public static void i(String tag, String msg) {
        print("I", tag, msg, null);
    }

    public static void w(String tag, String msg) {
        print("W", tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable t) {
        print("W", tag, msg, t);
    }

    public static void e(String tag, String msg) {
        print("E", tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        print("E", tag, msg, t);
    }

    private static void print(String level, String tag, String msg, Throwable t) {
        System.out.println(level + "/" + tag + ": " + msg + (t == null ? "" : " " + t));
    }
}
