/*
 * Holds the open reports, watches each report's first file for changes, and announces additions,
 * removals and file changes to listeners through an event manager. Adding a report schedules a
 * watcher polled every three seconds and fires event 517. Removal fires 518 before and, only if
 * the report was present, after detaching its watcher and cleaning up. A modified file fires 519,
 * and a deleted file leads into removeReport.
 */
package ui.frank.db;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.utils.file.HFileUtils;
import ui.utils.file.watch.HFileChangedWatcher;

public class ReportDatabase {

	/**
	 * Polling period in milliseconds: 3 * 1000 = 3 seconds.
	 */
	private static final long CHECK_REPORT_FILE_FOR_CHANGE_PERIOD = 3 * 1000;

	private final List<FrankReport> reports = Collections.synchronizedList(new ArrayList<>());
	private final List<HFileChangedWatcher> fileWatchers = new ArrayList<>();
	private final HEventMgr eventMgr = new HEventMgr();

	public void addReport(FrankReport report) {
                // Duplicates by equals are ignored, so no second watcher or add event is created.
                if (reports.contains(report))
                    return;

		reports.add(report);

		createAndAddFileWatcher(report);

		fireEvent(new HEvent(517, this, report));
	}

	public void removeAllReports() {
		// Copies the list first because removeReport removes from the shared list that would
		// otherwise be iterated.
		removeReports(new ArrayList<>(getReports()));
	}

	public void removeReports(List<FrankReport> reports) {
		reports.stream().forEach(report -> {
			removeReport(report); 
		});
	}

	/**
	 * Returns the synchronized field itself, so callers see and can change the live list.
	 */
	public List<FrankReport> getReports() {
		return reports;
	}

	public void removeReport(FrankReport report) {
		HEvent event = new HEvent(518, this, report);
		// The same event object is fired twice, first marked before and then, only on successful
		// removal, marked after.
		event.setBefore();
		fireEvent(event);

                if (reports.remove(report)) {			
			removeFileWatcher(report);
			report.cleanup();
			event.setAfter();
			fireEvent(event);
		}
	}

	private void removeFileWatcher(FrankReport report) {
		// Drops every watcher whose file equals the report's file.
		fileWatchers.removeIf((fw) -> {
			return fw.getFile().equals(report.getFile());
		});
	}

	public boolean hasReports() {
		return !reports.isEmpty();
	}

	public void addEventListener(HEventListener listener) {
		eventMgr.addListener(listener);
	}

	public void removeEventListener(HEventListener listener) {
		eventMgr.removeListener(listener);
	}

	public void fireEvent(HEvent event) {
		eventMgr.fireEvent(event);
	}

	private void createAndAddFileWatcher(FrankReport report) {
		// Unreadable files get no watcher, so such reports receive no change or delete
		// notifications.
		if (!HFileUtils.isReadable(report.getFirstFile())) {
			return;
		}

		HFileChangedWatcher fileWatcher = new HFileChangedWatcher(report.getFirstFile()) {
			@Override
			protected void onModified(File file) {
				report.setNeedsRefresh(true);

				// A new report is built from the changed file and carried in the 519 event instead
				// of the added one; it may be null.
				FrankReport r = FrankReportUtils.createFromFile(file);
				if (r != null) {
					r.setNeedsRefresh(true);					
				}

				ReportDatabase.this.fireEvent(new HEvent(519, this, r));
			}

			@Override
			protected void onDeleted(File file) {
				report.setNeedsClose(true);

				FrankReport r = FrankReportUtils.createFromFile(file);
				if (r != null) {
					r.setNeedsClose(true);
				}

				// Removal uses the newly built report, so it succeeds only if that report equals
				// one in the list.
				ReportDatabase.this.removeReport(r);
			}
		};

		HFileUtils.scheduleFileChangedWatcher(fileWatcher, CHECK_REPORT_FILE_FOR_CHANGE_PERIOD);

		fileWatchers.add(fileWatcher);
	}

}
