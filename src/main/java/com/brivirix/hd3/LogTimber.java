/*
 * Routes every log call through one java.util.logging Logger named "hd3", with Tree objects that
 * prefix each message with their tag. The static helpers delegate to the shared Forest tree, and
 * the tag methods build new trees. Each call checks isLoggable before formatting, so a suppressed
 * level never runs String.format.
 */
package com.brivirix.hd3;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Timber-like logger of the app, logging through java.util.logging so that it also runs on a plain JVM.
 * Java calls {@code LogTimber.tag(TAG)}, Kotlin {@code LogTimber.Forest.tag(TAG)}.
 */
public final class LogTimber {
    private static final Logger LOGGER = Logger.getLogger("hd3");

    public static final Tree Forest = new Tree("hd3");

    private LogTimber() {
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    /**
     * Appends the account in brackets: tag "Sync" with account 7 gives "Sync[7]".
     */
    public static Tree tag(String tag, long accountId) {
        return new Tree(tag + "[" + accountId + "]");
    }

    public static void v(String message, Object... args) {
        Forest.v(message, args);
    }

    public static void w(String message, Object... args) {
        Forest.w(message, args);
    }

    /**
     * Shortens long values and records the original length: "abcdefgh" with length 3 gives
     * "abc...(8)". Null, or a value no longer than length, is returned unchanged.
     */
    public static String safetyString(String value, int length) {
        if (value == null || value.length() <= length) {
            return value;
        }
        return value.substring(0, length) + "...(" + value.length() + ")";
    }

    public static class Tree {
        private final String mTag;

        Tree(String tag) {
            mTag = tag;
        }

        /**
         * The new tree takes only the given tag; this tree's tag is not carried over.
         */
        public Tree tag(String tag) {
            return new Tree(tag);
        }

        /**
         * v and d both log at FINE, so java.util.logging cannot tell them apart.
         */
        public void v(String message, Object... args) {
            log(Level.FINE, null, message, args);
        }

        public void d(String message, Object... args) {
            log(Level.FINE, null, message, args);
        }

        public void d(Throwable t, String message, Object... args) {
            log(Level.FINE, t, message, args);
        }

        public void i(String message, Object... args) {
            log(Level.INFO, null, message, args);
        }

        public void w(String message, Object... args) {
            log(Level.WARNING, null, message, args);
        }

        public void e(String message, Object... args) {
            log(Level.SEVERE, null, message, args);
        }

        /**
         * wtf logs at SEVERE, the same level as e.
         */
        public void wtf(String message, Object... args) {
            log(Level.SEVERE, null, message, args);
        }

        public void wtf(Throwable t, String message, Object... args) {
            log(Level.SEVERE, t, message, args);
        }

        /**
         * The message is null here, so the logged text becomes "<tag>: null" with the throwable
         * attached.
         */
        public void wtf(Throwable t) {
            log(Level.SEVERE, t, null);
        }

        private void log(Level level, Throwable t, String message, Object... args) {
            if (!LOGGER.isLoggable(level)) {
                return;
            }
            String text = message;
            // Formatting runs only when arguments are given, so a message with a literal '%' and
            // no arguments is logged as it is; a format that throws also falls back to the raw
            // message.
            if (message != null && args != null && args.length > 0) {
                try {
                    text = String.format(message, args);
                } catch (RuntimeException e) {
                    text = message;
                }
            }
            LOGGER.log(level, mTag + ": " + text, t);
        }
    }
}
