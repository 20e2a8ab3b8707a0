/*
 * Keeps a process-wide count of resumed activities, which ChannelPlugin reads to report foreground
 * state. The count only moves once an instance is registered for activity lifecycle callbacks.
 */
package app.channel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.atomic.AtomicInteger

class ForegroundTracker : Application.ActivityLifecycleCallbacks {

    companion object {
        // Number of currently resumed activities; above zero means the app is in the foreground.
        private val foregroundCount = AtomicInteger(0)

        fun isForeground(): Boolean {
            return foregroundCount.get() > 0
        }
    }

    init {

        // The counter is shared, so building a new tracker sets it back to zero.
        foregroundCount.set(0)
    }

    override fun onActivityPaused(activity: Activity) {
        foregroundCount.decrementAndGet()
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityResumed(activity: Activity) {
        // Paired with the decrement on pause, so one resumed activity counts 1.
        foregroundCount.incrementAndGet()
    }

}
