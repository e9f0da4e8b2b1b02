/*
 * Wraps an Android Handler so that posted Runnables and the Handler.Callback are reached from the
 * message queue only through weak references. Each posted task becomes a TaskNode linked right
 * after the head node taskList. The node holds the task strongly, while its TaskRunnable, the only
 * object the handler queues, holds weak references to the task and the node. Tasks therefore stay
 * alive while the wrapper is reachable, and a TaskRunnable unlinks its node before running the
 * task. removeCallbacks finds a node by identity to recover the TaskRunnable the handler actually
 * holds, while messages pass straight through to CallbackHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class WeakHandlerWrapper {
    /**
     * run unlinks the node before calling the task, so the list drops its strong reference even if
     * the task throws. If the task has already been collected, nothing runs.
     */
    public static class TaskRunnable implements Runnable {
        public final WeakReference<Runnable> taskRef;
        public final WeakReference<TaskNode> nodeRef;

        public TaskRunnable(WeakReference<Runnable> taskRef, WeakReference<TaskNode> nodeRef) {
            this.taskRef = taskRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable task = this.taskRef.get();
            TaskNode node = this.nodeRef.get();
            if (node != null) {
                node.unlink();
            }
            if (task != null) {
                task.run();
            }
        }
    }

    // Doubly linked list node that keeps a strong reference to a posted task while the handler only holds weak ones.
    public static class TaskNode {
        /**
         * This strong reference is what keeps a posted Runnable alive while only weak references
         * sit in the queue.
         */
        @NonNull
        public final Runnable task;
        @NonNull
        public final TaskRunnable runnable;
        @Nullable
        public TaskNode prev;
        @Nullable
        public TaskNode next;

        /**
         * The wrapper and every node share this one lock, so insert, unlink and removeTask on any
         * node run one at a time. Because it is reentrant, removeTask can call unlink while
         * already holding it.
         */
        @NonNull
        public Lock lock;

        public TaskNode(@NonNull Lock lock, @NonNull Runnable task) {
            this.task = task;
            this.lock = lock;
            this.runnable = new TaskRunnable(new WeakReference<Runnable>(task), new WeakReference<TaskNode>(this));
        }

        @NonNull
        public TaskRunnable unlink() {
            lock.lock();
            try {
                if (prev != null) {
                    prev.next = next;
                }
                if (next != null) {
                    next.prev = prev;
                }
                this.prev = this.next = null;
            } finally {
                lock.unlock();
            }
            return runnable;
        }

        /**
         * Links the node directly after this one, so the newest task sits at the front: with head
         * → A, inserting B gives head → B → A.
         */
        public void insert(@NonNull TaskNode node) {
            lock.lock();
            try {
                if (next != null) {
                    next.prev = node;
                }
                node.next = next;
                this.next = node;
                node.prev = this;
            } finally {
                lock.unlock();
            }
        }

        @Nullable
        public TaskRunnable removeTask(Runnable task) {
            lock.lock();
            try {
                TaskNode node = this.next;
                while (node != null) {
                    if (node.task == task) {
                        TaskRunnable r = node.unlink();
                        return r;
                    }
                    node = node.next;
                }
            } finally {
                lock.unlock();
            }
            return null;
        }
    }

    /**
     * Forwards each message to the weakly held callback, and drops it when no reference was given
     * or the callback has been collected.
     */
    public static class CallbackHandler extends Handler {
        public final WeakReference<Callback> callbackRef;

        public CallbackHandler() {
            super();
            this.callbackRef = null;
        }

        public CallbackHandler(WeakReference<Callback> ref) {
            super();
            this.callbackRef = ref;
        }

        public CallbackHandler(Looper looper) {
            super(looper);
            this.callbackRef = null;
        }

        public CallbackHandler(Looper looper, WeakReference<Callback> ref) {
            super(looper);
            this.callbackRef = ref;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (callbackRef == null) {
                return;
            }
            Callback callback = this.callbackRef.get();
            if (callback == null) {
                return;
            }
            callback.handleMessage(msg);
        }
    }

    public final CallbackHandler handler;
    @VisibleForTesting
    public final TaskNode taskList;
    /**
     * This strong reference keeps the callback alive for as long as the wrapper is, since the
     * handler holds it only weakly.
     */
    public final Handler.Callback callback;
    /**
     * Field initializers run before the constructor bodies, so this lock already exists when the
     * head node is created.
     */
    public Lock lock = new ReentrantLock();

    public WeakHandlerWrapper() {
        // The head node carries no task and only anchors the list.
        this.taskList = new TaskNode(lock, null);
        this.callback = null;
        this.handler = new CallbackHandler();
    }

    public WeakHandlerWrapper(@Nullable Handler.Callback callback) {
        this.taskList = new TaskNode(lock, null);
        this.callback = callback;
        this.handler = new CallbackHandler(new WeakReference<Handler.Callback>(callback));
    }

    public WeakHandlerWrapper(@NonNull Looper looper) {
        this.taskList = new TaskNode(lock, null);
        this.callback = null;
        this.handler = new CallbackHandler(looper);
    }

    public WeakHandlerWrapper(@NonNull Looper looper, @NonNull Handler.Callback callback) {
        this.taskList = new TaskNode(lock, null);
        this.callback = callback;
        this.handler = new CallbackHandler(looper, new WeakReference<Handler.Callback>(callback));
    }

    /**
     * A null task is rejected before any node is created, and the node is linked before the
     * handler sees its runnable.
     */
    private TaskRunnable wrapRunnable(@NonNull Runnable task) {
        if (task == null) {
            throw new NullPointerException(StringLookup.getString(""));
        }
        TaskNode node = new TaskNode(lock, task);
        taskList.insert(node);
        TaskRunnable runnable = node.runnable;
        return runnable;
    }

    public final boolean post(@NonNull Runnable r) {
        return handler.post(wrapRunnable(r));
    }

    public final boolean postAtTime(@NonNull Runnable r, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), uptimeMillis);
    }

    public final boolean postAtFrontOfQueue(Runnable r) {
        return handler.postAtFrontOfQueue(wrapRunnable(r));
    }

    public final boolean postAtTime(Runnable r, Object token, long uptimeMillis) {
        return handler.postAtTime(wrapRunnable(r), token, uptimeMillis);
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(wrapRunnable(r), delayMillis);
    }

    /**
     * Messages are not wrapped and never enter taskList.
     */
    public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
        return handler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
        return handler.sendEmptyMessageAtTime(what, uptimeMillis);
    }

    /**
     * Looks the task up in the list first; when r was never posted through this wrapper or has
     * already run, nothing is removed from the handler.
     */
    public final void removeCallbacks(Runnable r) {
        TaskRunnable runnable = taskList.removeTask(r);
        if (runnable != null) {
            this.handler.removeCallbacks(runnable);
        }
    }

    public final void removeCallbacks(Runnable r, Object token) {
        TaskRunnable runnable = taskList.removeTask(r);
        if (runnable != null) {
            this.handler.removeCallbacks(runnable, token);
        }
    }

    public final boolean sendMessage(Message msg) {
        return handler.sendMessage(msg);
    }

    public final boolean sendMessageDelayed(Message msg, long delayMillis) {
        return handler.sendMessageDelayed(msg, delayMillis);
    }

    public final boolean sendMessageAtFrontOfQueue(Message msg) {
        return handler.sendMessageAtFrontOfQueue(msg);
    }

    public final void removeMessages(int what) {
        this.handler.removeMessages(what);
    }

    public final void removeMessages(int what, Object object) {
        this.handler.removeMessages(what, object);
    }

    /**
     * Passed straight to Handler, where a null token removes all pending callbacks and messages.
     */
    public final void removeCallbacksAndMessages(Object token) {
        this.handler.removeCallbacksAndMessages(token);
    }

    public final boolean hasMessages(int what) {
        return this.handler.hasMessages(what);
    }

    public final boolean hasMessages(int what, Object object) {
        return this.handler.hasMessages(what, object);
    }

    public final Looper getLooper() {
        return this.handler.getLooper();
    }

    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        return this.handler.sendMessageAtTime(msg, uptimeMillis);
    }
}
