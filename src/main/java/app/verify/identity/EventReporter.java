/*
 * Logging hooks for identity events; both methods discard their message, so calls have no effect.
 */
package app.verify.identity;

public class EventReporter {

    public static void logInfo(String msg) {
        // No-op
    }

    public static void logError(String msg) {
        // No-op
    }
}
