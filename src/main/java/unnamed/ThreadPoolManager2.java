/*
 * Hands out one shared manager. The manager lazily builds one ThreadPoolHolder sized from the CPU
 * core count, and the holder lazily builds its ThreadPoolExecutor on the first execute. Each level
 * creates its object under its own lock (the class, the lock array, and the holder's monitor), so
 * concurrent first calls create only one of each.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.obraren.sceneadsdk.base.utils.device.Machine;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管管理类，根据设备的cpu个数配置collePool最大值
 */
public class ThreadPoolManager2 {
    /**
     * Zero-length array used only as the monitor for creating the holder.
     */
    public final Byte[] lock = new Byte[0];
    public volatile ThreadPoolHolder threadPool;
    public static volatile ThreadPoolManager2 instance;

    public static ThreadPoolManager2 getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager2.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager2();
                }
            }
        }
        return instance;
    }

    public static ThreadFactory getThreadFactory() {
        return threadFactory;
    }

    public static final ThreadFactory threadFactory = new ThreadFactory() {
        //线程编号计数
        public final AtomicInteger threadNumber = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable runnable) {
            // Every thread gets the same prefix plus a counter that starts at 1 and is shared by
            // all threads from this factory.
            return new Thread(runnable, StringCodec.decode("") + threadNumber.getAndIncrement());
        }
    };

    public ThreadPoolHolder getThreadPool() {
        // The fast path reads the volatile field without locking; the second null check under the
        // lock stops two racing callers from each building a holder.
        if (threadPool != null) {
            return threadPool;
        }
        synchronized (lock) {
            if (threadPool == null) {
                int cpuCount = Machine.getNumberOfCPUCores();
                // For example, 4 cores give 5 core threads, at most 9 threads, and idle threads
                // beyond the core stop after 30 s.
                threadPool = new ThreadPoolHolder(
                        cpuCount + 1,
                        cpuCount * 2 + 1,
                        /*线程存活时间30秒,一段时间执行没有执行任务则停止线程*/
                        30000L
                );
            }
        }

        return threadPool;
    }

    public static class ThreadPoolHolder {
        public volatile ThreadPoolExecutor executor;
        public int corePoolSize;
        public int maxPoolSize;
        public long keepAliveMillis;

        public ThreadPoolHolder(
                int corePoolSize,
                int maxPoolSize,
                long keepAliveMillis
        ) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            this.keepAliveMillis = keepAliveMillis;
        }

        public synchronized void remove(Runnable runnable) {
            // Null tasks, a pool not yet created, or one shut down or terminated are ignored;
            // otherwise the task is removed only if it is still queued.
            if (null != runnable && null != executor && !executor.isShutdown() && !executor.isTerminated()) {
                executor.remove(runnable);
            }
        }

        public synchronized void execute(Runnable runnable) {
            if (executor == null) {
                // With the bounded queue of 128, threads beyond the core count start only once the
                // queue is full. When the queue is full and the pool is at its maximum,
                // DiscardOldestPolicy silently drops the oldest queued task to make room.
                executor = new ThreadPoolExecutor(
                        corePoolSize,
                        maxPoolSize,
                        keepAliveMillis,
                        TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<>(128),
                        getThreadFactory(),
                        new ThreadPoolExecutor.DiscardOldestPolicy()
                );
            }
            executor.execute(runnable);
        }
    }
}
