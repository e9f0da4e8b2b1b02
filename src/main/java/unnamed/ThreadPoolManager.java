/*
 * Shares one cached thread pool through a holder-class singleton; the static executeTask and the
 * instance execute both submit work to it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 缓存线程池
 *
 */
public class ThreadPoolManager {

    public final ExecutorService executor;

    public ThreadPoolManager() {
        // A cached pool starts threads on demand and reuses idle ones, with no upper limit on
        // their number.
        executor = Executors.newCachedThreadPool();
    }

    /**
     * 获取单例
     *
     */
    public static ThreadPoolManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 执行任务
     *
     */
    public static void executeTask(Runnable task) {
        ThreadPoolManager.getInstance().execute(task);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    public ExecutorService getBackgroundExecutor() {
        return executor;
    }


    /**
     * 静态内部类实现单例
     *
     */
    public static class SingletonHolder {
        public static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

        public static ThreadPoolManager getInstance() {
            return INSTANCE;
        }
    }
}
