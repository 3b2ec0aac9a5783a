/*
 * Watches the file of one SummaryFile. Deleting the file removes the SummaryFile from the
 * SummaryFileDatabase, and a change passes it to updateSummaryFileAsynchronously.
 */
package ui.frank.db.filewatcher;

import java.io.File;

import ui.frank.db.SummaryFileDatabase;
import ui.frank.target.SummaryFile;

public class SummaryFileWatcher extends FileWatcher {

    private final SummaryFileDatabase summaryFileDatabase;

    private final SummaryFile summaryFile;

    public SummaryFileWatcher(SummaryFileDatabase summaryFileDatabase, SummaryFile summaryFile) {
        // The watched file is the one the SummaryFile returns at construction; a later change to
        // that SummaryFile does not move the watch.
        super(summaryFile.getFile());
        this.summaryFileDatabase = summaryFileDatabase;
        this.summaryFile = summaryFile;
    }

    @Override
    protected void onDelete(File file) {
        this.summaryFileDatabase.removeSummaryFile(this.summaryFile);
    }

    @Override
    protected void onModified(File file) {
        this.summaryFileDatabase.updateSummaryFileAsynchronously(this.summaryFile);
    }

}
