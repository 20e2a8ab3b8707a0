/*
 * Keeps one process-wide thread pool behind a lazily created singleton holder; execute hands
 * runnables to it.
 */
package app.flutter.bridge;

import android.annotation.SuppressLint;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolHelper {
    public ThreadPoolExecutor executor;

    /**
     * The field is always null at this point, so each instance builds its own executor;
     * getInstance always returns the holder's single instance.
     */
    public ThreadPoolHelper() {

        if (executor == null) {
            executor = createExecutor();
        }
    }

    public void execute(Runnable runnable) {

        // Null runnables are ignored instead of being passed to the executor.
        if (runnable != null) {
            executor.execute(runnable);
        }

    }

    public static ThreadPoolHelper getInstance() {

        return ThreadPoolHelper.SingletonHolder.get();
    }

    /**
     * Core size is cores minus one, clamped to 2..4, and max size is at least 3: 8 cores give 4
     * and 4, while 2 cores give 2 and 3. Because the deque has no capacity limit, extra tasks wait
     * for the core threads, and AbortPolicy rejects tasks only when the queue refuses them, such
     * as after shutdown. Idle threads above the core count end after 5 minutes.
     */
    public final ThreadPoolExecutor createExecutor() {
        int cpuCores = Runtime.getRuntime().availableProcessors();
        // 核心线程数
        int corePoolSize = Math.max(2, Math.min(cpuCores - 1, 4));
        // 最大线程数，至少为3
        int maxPoolSize = 3 > corePoolSize ? 3 : corePoolSize;
        //   过剩的空闲线程存活时间
        long keepAliveTime = 5;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                keepAliveTime,
                TimeUnit.MINUTES,
                new LinkedBlockingDeque<>(),
                Executors.defaultThreadFactory(),
                new ThreadPoolExecutor.AbortPolicy());
        return executor;
    }

    /**
     * The JVM initialises this nested class on the first use of get(), so the instance is created
     * lazily and only once.
     */
    public static class SingletonHolder {
        @SuppressLint("StaticFieldLeak")
        public static final ThreadPoolHelper instance = new ThreadPoolHelper();

        public static ThreadPoolHelper get() {
            return SingletonHolder.instance;
        }
    }
}
