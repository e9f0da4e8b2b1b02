/*
 * Runs tasks on the main thread or on one lazily started background HandlerThread, through static
 * Handlers created on first use. Main-thread posts all go through mainHandler and worker posts
 * through workerHandler. runOnUiThread runs the task inline when already on the main thread unless
 * forced, and postToWorker likewise runs it inline on the worker thread. The remove methods act
 * only once the matching handler exists.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.Nullable;

public class ThreadHelper {
    /**
     * 在主线程运行相应的Runnable
     * @param runnable 代运行的任务
     * @param forcePost 当前线程==主线程时，是否仍强制post到主线程执行
     */
    public static void runOnUiThread(@Nullable Runnable runnable, boolean forcePost) {
        if (runnable == null) {
            return;
        }
        // Double-checked under the class lock so concurrent first calls end up sharing one
        // handler.
        if (mainHandler == null) {
            synchronized (ThreadHelper.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        // Runs inline only when the caller is on the main looper and forcePost is false; e.g.
        // postToMain called from the main thread still queues the task behind pending messages.
        if (Looper.myLooper() == Looper.getMainLooper() && !forcePost) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static Handler workerHandler = null;
    public static HandlerThread workerThread = null;
    public static Handler mainHandler = null;

    public static void initWorker() {
        if (workerHandler == null) {
            synchronized (ThreadHelper.class) {
                if (workerHandler == null) {
                    // The thread is started before getLooper, which waits until a started thread
                    // has created its looper.
                    workerThread = new HandlerThread(StringLookup.getString(""));
                    workerThread.start();
                    workerHandler = new Handler(workerThread.getLooper());
                }
            }
        }
    }

    /**
     * Static synchronized locks the class, the same lock runOnUiThread takes, so the two creation
     * paths cannot both build a handler.
     */
    public static synchronized void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 在主线程执行指定任务
     *
     * @param runnable 待执行的任务
     */
    public static void postToMain(@Nullable Runnable runnable) {
        runOnUiThread(runnable, true);
    }

    /**
     * 在Worker线程执行指定任务
     *
     * @param runnable 待执行的任务
     */
    public static void postToWorker(@Nullable Runnable runnable) {
        if (runnable == null) {
            return;
        }
        initWorker();
        // A task posted from the worker thread itself runs immediately instead of queuing behind
        // pending work.
        if (Looper.myLooper() == workerHandler.getLooper()) {
            runnable.run();
        } else {
            workerHandler.post(runnable);
        }
    }

    /**
     * 延迟一定的多秒后，在主线程执行指定任务
     *
     * @param runnable    待执行的任务
     * @param delayMillis 多少毫秒后开始执行
     */
    public static void postToMainDelayed(@Nullable Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initMainHandler();
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 延迟一定的多秒后，在Worker线程执行指定任务
     *
     * @param runnable    待执行的任务
     * @param delayMillis 多少毫秒后开始执行
     */
    public static void postWorkerDelayed(@Nullable Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        initWorker();
        workerHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * 清理 Worker 线程对应的任务
     *
     * @param runnable 需要被清理的任务
     */
    public static void removeWorkerCallbacks(@Nullable Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // workerHandler is created only in initWorker, so before that nothing can be queued and a
        // null handler is skipped.
        if (workerHandler != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 清理 主线程 对应的任务
     *
     * @param runnable 需要被清理的任务
     */
    public static void removeMainCallbacks(@Nullable Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
    }

    /**
     * 在主线程运行：当前是主线程时立即执行，否则post到主线程
     */
    public static void runOnUiThread(@Nullable Runnable runnable) {
        runOnUiThread(runnable, false);
    }

    public static void postTaskToMainThreadHandlerDelayed(@Nullable Runnable runnable, long delayMillis) {
        postToMainDelayed(runnable, delayMillis);
    }

    /**
     * 延迟一定的毫秒后，在主线程执行指定任务
     */
    public static void runDelayed(@Nullable Runnable runnable, long delayMillis) {
        postToMainDelayed(runnable, delayMillis);
    }
}
