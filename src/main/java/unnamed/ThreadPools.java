/*
 * Builds thread pools whose threads are named after a prefix and forced to non-daemon, normal
 * priority. One cached pool is shared lazily. Fresh cached or fixed pools can also be made, and
 * every pool lets idle threads exit after KEEP_ALIVE_SECONDS.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final int KEEP_ALIVE_SECONDS = 15;

    public static volatile ThreadPoolExecutor sharedExecutor;

    /** The shared cached pool for short background tasks. */
    public static ThreadPoolExecutor getExecutor() {
        // Double-checked locking. The field is volatile, so a thread outside the lock never sees a
        // half-built pool, and the lock ensures only one pool is created.
        if (sharedExecutor == null) {
            synchronized (ThreadPools.class) {
                if (sharedExecutor == null) {
                    sharedExecutor = newCachedPool("shared");
                }
            }
        }
        return sharedExecutor;
    }

    /**
     * Core size 0 with an unbounded maximum and a SynchronousQueue. Each task goes straight to an
     * idle thread or starts a new one, so threads are never capped, and idle ones die after 15
     * seconds.
     */
    public static ThreadPoolExecutor newCachedPool(String prefix) {
        return new ThreadPoolExecutor(
                0,
                Integer.MAX_VALUE,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                new NamedThreadFactory(prefix)
        );
    }

    /**
     * Uses an unbounded LinkedBlockingQueue, so excess tasks wait rather than being rejected.
     */
    public static ThreadPoolExecutor newFixedPool(int maxPoolSize, String prefix) {
        return newFixedPool(maxPoolSize, new LinkedBlockingQueue<>(), prefix);
    }

    public static ThreadPoolExecutor newFixedPool(int maxPoolSize, LinkedBlockingQueue<Runnable> workQueue, String prefix) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
                maxPoolSize,
                maxPoolSize,
                KEEP_ALIVE_SECONDS,
                TimeUnit.SECONDS,
                workQueue,
                new NamedThreadFactory(prefix)
        );
        // Lets even the core threads exit after 15 idle seconds, so an unused fixed pool shrinks
        // to zero threads.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public static final AtomicInteger poolCount = new AtomicInteger(1);
        public final AtomicInteger threadCount = new AtomicInteger(1);
        public final ThreadGroup group;
        public final String prefix;

        public NamedThreadFactory(String name) {
            // The name prefix comes from ThreadNaming, and threads join the group of whichever
            // thread constructs the factory.
            prefix = ThreadNaming.poolName(name);
            group = Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names are the prefix plus a per-factory counter starting at 1. A stack size of 0
            // leaves the size to the runtime.
            Thread thread = new Thread(group, runnable, prefix + threadCount.getAndIncrement(), 0);

            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }
            if (thread.getPriority() != Thread.NORM_PRIORITY) {
                thread.setPriority(Thread.NORM_PRIORITY);
            }

            return thread;
        }
    }
}
