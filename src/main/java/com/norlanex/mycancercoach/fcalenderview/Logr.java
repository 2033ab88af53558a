package com.norlanex.mycancercoach.fcalenderview;

/**
 * Logging helper; debug output is disabled.
 *
 */
final class Logr {

    /**
     * Debug message, ignored.
     *
     * @param logMsg
     *            - message to log.
     */
    public static void d(final String logMsg) {
    }

    /**
     * Debug message with formatting arguments, ignored.
     *
     * @param logMsg
     *            - message to log with support for formatters.
     * @param args
     *            - arguments to format the string.
     */
    public static void d(final String logMsg, final Object... args) {
    }
}
