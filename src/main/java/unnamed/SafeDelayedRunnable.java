/*
 * Wraps a task so that any Throwable it raises is swallowed, and printed unless it is a
 * NoClassDefFoundError; after a normal run the task is dropped, so later runs do nothing.
 */
package unnamed;

public class SafeDelayedRunnable implements Runnable {

    public Runnable mTask;
    public long mDelay;

    public SafeDelayedRunnable(Runnable task, long delay) {
        mTask = task;
        mDelay = delay;
    }

    @Override
    public void run() {
        try {
            if (mTask != null) {
                mTask.run();
                mTask = null;
            }
        } catch (Throwable e) {
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
