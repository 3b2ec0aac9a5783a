package ui.utils.file.watch;

import java.io.IOException;

/**
 * Watches directories for changes of the files that match glob patterns.
 */
public interface IDirectoryWatchService extends IWatchService {

    /** The listener of the service's changes. */
    interface OnFileChangeListener extends ui.utils.file.watch.OnFileChangeListener {
    }

    /** Tells the listener of changes in the directory of the files matching the patterns ("*.v"; all if none). */
    void register(OnFileChangeListener listener, String dir, String... globPatterns) throws IOException;
}
