/*
 * Watches one file of a FrankReport. On deletion it marks the report to be closed, detaches this
 * file's watcher from the report and fires event 533 through the SummaryFileDatabase. On a change
 * it marks the report for refresh, queues it for auto reload and fires event 532.
 */
package ui.frank.db.filewatcher;

import java.io.File;

import ui.frank.db.SummaryFileDatabase;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frmwork.event.HEvent;

public class ReportFileWatcher extends FileWatcher {

    private final SummaryFileDatabase summaryFileDatabase;

    private final FrankReport frankReport;

    public ReportFileWatcher(SummaryFileDatabase summaryFileDatabase, FrankReport frankReport, File file) {
        super(file);
        this.summaryFileDatabase = summaryFileDatabase;
        this.frankReport = frankReport;
    }

    @Override
    protected void onDelete(File file) {
        // The flags are set before the event fires, so listeners already see the updated report
        // state.
        this.frankReport.setNeedsClose(true);
        this.frankReport.removeFileWatcher(file);
        this.summaryFileDatabase.fireEvent(new HEvent(533, this, this.frankReport));
    }

    @Override
    protected void onModified(File file) {
        this.frankReport.setNeedsRefresh(true);
        FrankReportUtils.queueForAutoReload(this.frankReport);
        this.summaryFileDatabase.fireEvent(new HEvent(532, this, this.frankReport));
    }

}
