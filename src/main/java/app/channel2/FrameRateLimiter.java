/*
 * Paces a loop: limitFrameRate sleeps until the static interval has passed since the time recorded
 * on the previous call. setFrameRate zeroes that time, so the next call never waits.
 */
package app.channel2;

import android.os.SystemClock;

public final class FrameRateLimiter {

  public static long frameIntervalMs = 1000 / 30;

  public static void setFrameRate(int frames /* per second */) {
    // A rate of 30 gives 33 ms by integer division; zero or less disables waiting.
    frameIntervalMs = frames > 0 ? 1000 / frames : 0;
    lastFrameTimeMs = 0;
  }

  public static void limitFrameRate() {
    long intervalMs = SystemClock.elapsedRealtime() - lastFrameTimeMs;
    long sleepMs = frameIntervalMs - intervalMs;
    if (sleepMs > 0) {
      SystemClock.sleep(sleepMs);
    }
    lastFrameTimeMs = SystemClock.elapsedRealtime();
  }

  public static long lastFrameTimeMs = 0;

}
