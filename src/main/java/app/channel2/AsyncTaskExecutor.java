/*
 * Runs background Runnables on one shared, bounded thread pool. The nested holder builds the
 * instance when it is first read, and both getInstance methods return that same object. execute
 * forwards non-null tasks to the pool and silently drops null ones.
 */
package app.channel2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 异步线程池
 */
public final class AsyncTaskExecutor {

    public final ThreadPoolExecutor executor;

    public AsyncTaskExecutor() {
        final Handler handler = new Handler(Looper.getMainLooper());

        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger threadCounter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable runnable) {
                return new Thread(runnable, "AsyncTask #" + this.threadCounter.getAndIncrement());
            }
        };

        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Keeps two to four core threads. With 8 processors, min(7, 4) gives 4; with 2 processors,
        // min(1, 4) gives 1, which is raised to 2.
        int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
        int maximumPoolSize = cpuCount * 2 + 1;
        int keepAliveTime = 30;//30秒

        // Threads beyond the core count start only once these 128 slots are full. After that, the
        // default policy rejects new tasks with RejectedExecutionException.
        LinkedBlockingQueue<Runnable> threadPoolWorkQueue = new LinkedBlockingQueue<>(128);
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveTime, TimeUnit.SECONDS, threadPoolWorkQueue, threadFactory);
        // Even core threads exit after 30 idle seconds.
        executor.allowCoreThreadTimeOut(true);
    }

    public static class InstanceHolder {
        public final static AsyncTaskExecutor sharedInstance = new AsyncTaskExecutor();

        public static AsyncTaskExecutor getInstance() {
            return sharedInstance;
        }
    }

    public static AsyncTaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
