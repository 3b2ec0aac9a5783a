/*
 * Runs every FileWatcher on one shared scheduler thread, starting at once and repeating every 200
 * ms. schedule stores the returned future in the watcher so FileWatcher.cancel can stop it, and
 * the remove-on-cancel policy drops cancelled tasks from the queue. Because there is one thread, a
 * callback that blocks delays every other watcher.
 */
package ui.frank.db.filewatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileWatcherThreadPool {

    private final ScheduledThreadPoolExecutor threadPool;

    public FileWatcherThreadPool() {
        this.threadPool = (ScheduledThreadPoolExecutor)Executors.newScheduledThreadPool(1,
                new FileWatcherThreadPool.ThreadFactory());
        this.threadPool.setRemoveOnCancelPolicy(true);
    }

    public void schedule(FileWatcher fileWatcher) {
        ScheduledFuture<?> scheduledFuture = this.threadPool.
                scheduleAtFixedRate(fileWatcher, 0, 200, TimeUnit.MILLISECONDS);
        fileWatcher.setScheduledFuture(scheduledFuture);
    }

    private static class ThreadFactory implements java.util.concurrent.ThreadFactory {

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r);
        }

    }

    private static class Thread extends java.lang.Thread {

        Thread(Runnable target) {
            super(target);
            // The name carries the thread id, for example "FileWatcherThreadPool 23".
            this.setName(String.format("FileWatcherThreadPool %d", getId()));
        }

    }

}
