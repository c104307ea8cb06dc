package com.rent.zona.baselib.ThreedPool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs short background jobs of screens (cache reads and writes) on a small shared pool, off the
 * main thread.
 */
public class ThreadManager {
    private static volatile ThreadManager sInstance;

    private final ExecutorService mUiTaskExecutor;

    private ThreadManager() {
        // Two threads, so at most two jobs run at once and the rest wait in the pool's unbounded
        // queue.
        mUiTaskExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
            private final AtomicInteger mCount = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                // Threads are named zona-ui-task-1, zona-ui-task-2 and so on.
                Thread thread = new Thread(r, "zona-ui-task-" + mCount.incrementAndGet());
                // Daemon threads don't keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static ThreadManager getInstance() {
        // The field is volatile, so a thread that skips the lock still sees a fully built manager.
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Queues a job on the pool.
     */
    public void addUiTask(Runnable task) {
        mUiTaskExecutor.execute(task);
    }

    /**
     * Queues a job on the pool on behalf of owner (the screen that asked). The job is not tied to
     * the owner's life: it runs even if the owner is gone, so it must post its result through a
     * handler the owner clears.
     */
    public void executeUiTask(Runnable task, Object owner) {
        mUiTaskExecutor.execute(task);
    }
}
