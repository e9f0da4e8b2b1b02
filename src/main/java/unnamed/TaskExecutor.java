/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread. The
 * executor is shared through a holder-class singleton.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    /**
     * A single worker thread, so tasks never run concurrently and a long task delays every task
     * queued after it.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void executeTask(Runnable runnable) {
        getInstance().execute(runnable);
    }

    /**
     * The JVM initialises this class on the first call to getInstance, which creates the instance
     * lazily and only once without explicit locking.
     */
    public static class InstanceHolder {
        public static final TaskExecutor instance = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return instance;
        }
    }
}
