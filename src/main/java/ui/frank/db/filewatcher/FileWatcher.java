/*
 * Polls one file for changes: each run compares the file's modification time with the last value
 * seen and calls onModified on a change, or calls onDelete while the file is absent.
 * FileWatcherThreadPool.schedule runs it repeatedly and stores the ScheduledFuture that cancel
 * stops, so cancel needs schedule to have happened first.
 */
package ui.frank.db.filewatcher;

import java.io.File;
import java.util.concurrent.ScheduledFuture;

public abstract class FileWatcher implements Runnable {

    private final File file;

    private ScheduledFuture<?> scheduledFuture;

    private long lastModified;

    public FileWatcher(File file) {
        this.file = file;
        // The baseline is taken here, so a file left unchanged since construction never triggers
        // onModified.
        this.lastModified = file.lastModified();
    }

    @Override
    public void run() {
        if(!file.exists()) {
            onDelete(file);
        } else {
            long lastModified = file.lastModified();
            if(this.lastModified != lastModified) {
                this.lastModified = lastModified;
                onModified(file);
            }
        }
    }

    protected abstract void onDelete(File file);

    protected abstract void onModified(File file);

    public File getFile() {
        return this.file;
    }

    void setScheduledFuture(ScheduledFuture<?> scheduledFuture) {
        this.scheduledFuture = scheduledFuture;
    }

    public void cancel() {
        this.scheduledFuture.cancel(false);
    }

}
