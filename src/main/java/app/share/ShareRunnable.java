/*
 * Runnable in the share package whose run method does nothing.
 */
package app.share;

public class ShareRunnable implements Runnable {
    @Override
    public void run() {
    }
}
