/*
 * Runs queued Runnables one at a time on a single worker loop submitted to a shared ThreadPools
 * executor, with delayed tasks held in a second queue keyed by elapsed realtime. post and
 * postDelayed may be called before or after start. start moves the pipeline from IDLE to WAIT and
 * the loop switches to RUNNING. quit ends the loop, after which status returns to IDLE but stopped
 * keeps start from being called again.
 */
package com.velbeno.livestream.longconnection;

import android.os.SystemClock;

import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.ThreadPools;

/**
 * 阻塞的消息队列（Runnable），任务会阻塞式的执行，因此尽量不要有耗时的操作
 * 支持延迟执行
 */
public class RunnablePipeline {
    public enum Status {
        IDLE, WAIT, RUNNING
    }

    public static ExecutorService executor = ThreadPools.getExecutor();

    public final Queue<Runnable> taskQueue = new LinkedBlockingQueue<>();
    public final Queue<TimedRunnable> delayedQueue = new LinkedBlockingQueue<>();
    public volatile Status status = Status.IDLE;
    public volatile boolean stopped;

    public Runnable workerLoop = new Runnable() {
        @Override
        public void run() {
            if (status == Status.WAIT) {
                status = Status.RUNNING;
            }
            // Due delayed tasks are checked only after each immediate task or 10 ms idle sleep, so
            // one may run late by that much. For example, postDelayed(r, 500) at elapsed time 1000
            // gives runAtMillis 1500, and r runs on the first scan at or after 1500.
            while (status == Status.RUNNING && !stopped) {
                Runnable runnable = taskQueue.poll();
                if (runnable == null) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    runnable.run();
                }

                // Delayed tasks run while holding the lock, so enqueueDelayed and cancel on other
                // threads wait until they finish; the LinkedBlockingQueue iterator tolerates
                // additions made during the scan.
                synchronized (delayedQueue) {
                    Iterator<TimedRunnable> iterator = delayedQueue.iterator();
                    while (iterator.hasNext()) {
                        TimedRunnable next = iterator.next();
                        if (SystemClock.elapsedRealtime() >= next.runAtMillis) {
                            iterator.remove();
                            next.run();
                        }
                    }
                }
            }
            status = Status.IDLE;
        }
    };

    public Status getStatus() {
        return status;
    }

    /**
     * 投放一个任务到队列中
     */
    public void post(Runnable runnable) {
        taskQueue.add(runnable);
    }

    /**
     * 延迟执行一个任务
     */
    public void postDelayed(Runnable runnable, long time) {
        long runAtMillis = SystemClock.elapsedRealtime() + time;
        enqueueDelayed(runnable, runAtMillis);
    }

    /**
     * 结束执行
     */
    public void quit() {
        stopped = true;
    }

    /**
     * 开始执行任务，不可复用
     */
    public Future start() {
        if (stopped || status != Status.IDLE) {
            throw new IllegalStateException("Should not start a RunnablePipeline twice");
        }
        status = Status.WAIT;
        return executor.submit(workerLoop);
    }

    public void cancel(Runnable runnable) {
        //尝试移除普通任务
        taskQueue.remove(runnable);
        //尝试移除延时任务
        synchronized (delayedQueue) {
            Iterator<TimedRunnable> iterator = delayedQueue.iterator();
            while (iterator.hasNext()) {
                TimedRunnable next = iterator.next();
                // Matches by identity and stops at the first hit, so one cancel removes only one
                // delayed copy of a task posted several times.
                if (runnable == next.task) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    public void enqueueDelayed(Runnable runnable, long runAtMillis) {
        synchronized (delayedQueue) {
            delayedQueue.add(new TimedRunnable(runnable, runAtMillis));
        }
    }

    public static class TimedRunnable implements Runnable {
        public long runAtMillis;
        public Runnable task;

        public TimedRunnable(Runnable runnable, long runAtMillis) {
            this.runAtMillis = runAtMillis;
            this.task = runnable;
        }

        @Override
        public void run() {
            task.run();
        }
    }
}
