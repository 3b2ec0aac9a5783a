package ui.frank.cmd.open;

import java.io.File;

import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.type.FrankReportType;
import ui.frank.report.helper.util.FrankReportUtils;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.views.BaseTab;

/**
 * This class can be used to open a generic HFrank resource. Extend and create a handler for any new resource that is being added to
 * Frank. This can be used to handle the presentation of the file chooser dialog
 */

public class FrankOpenReportHandler extends FrankOpenFileHandler {

	/***********************************
	 * Constructor
	 *
	 * @param baseTab : basetab to which this handler is associated to
	 * @param reportType : The report type for this handler
	 */
	public FrankOpenReportHandler(BaseTab baseTab, FrankReportType reportType) {
		super(baseTab, reportType);
	}

	
	/**
	 * Override this to calculate the file dialog title text correctly for this report type.
	 * @return
	 */
	@Override
	protected String getTitle() {
		String title = super.getTitle();
		// getReportType must be non-null here, which holds because this class is only built from a
		// report type.
		boolean isStandAloneFile = getReportType().getReport().isStandAlone();
		// Prefixes "Open" unless the title already contains it in any case, so "Open Log" stays as
		// is and "Log" becomes "Open Log".
		if (Strings.isValid(title) && !title.toLowerCase().contains("open")) {
			title = "Open " + title;
		}

		if (Strings.isValid(title)) {
			// Stand-alone types end in "File" and others in "Report", each added only if missing;
			// "Open Log" becomes "Open Log Report".
			if (!isStandAloneFile) {
				if (!title.toLowerCase().contains("report")) {
					title = title + " Report";
				}
			} else {
				if (!title.toLowerCase().contains("file")) {
					title = title + " File";
				}
			}
		}

		return title;
	}

	/**
	 * Open each of the user's selected file(s) directly as a report of this handler's type.
	 * @param files
	 */
	@Override
	public void openSelectedFiles(String[] files) {
		if (!HCollectionUtils.isValid(files)) {
			return;
		}

		// Each file is checked and opened separately, so one invalid file shows its error without
		// stopping the rest.
		for (String file : files) {
			// Explicitly check the type of file that this command would expect to open. If the file doesn't seem
			// to meet the requirements, pop a dialog box up that states this fact.
			FrankReport report = FrankReportUtils.createFromType(getReportType(), new File(file));
			// A null report from createFromType is skipped with no message.
			if (report != null) {
				if (!report.canOpen()) {
					//
					// Let's show a dialog stating that the user's file doesn't appear to be the correct type...
					//
					String msg = "'" + HFileUtils.getCanonicalPath(file) + "' is not a valid '"
							+ report.getPrettyName(true, true) + "' file";
					
					//
					// Special case for CSV files selected for a waveform report
					//
					if (report.isWaveform() && HFileView.isCSVFile(new File(file))) {
						msg = "'" + HFileUtils.getCanonicalPath(file) + "' is a CSV file, which can not be opened directly."
								+ " If the WDB file exists, select this file instead. Otherwise use File > Open Summary and browse for the Run Summary associated with this timeline.";
						
					}
					FrankUtils.showErrorMessage(msg, "Open " + report.getPrettyName(true, true) + " File");
				} else {
					// Only files that pass canOpen reach this call.
					FrankReportUtils.open(report, true);
				}
			}
		}
	}

	/*
	 * This returns the name of this handler. Ideally, and usually this will be the underlying command or the name of the action which is
	 * running under this handler.
	 */
	@Override
	public String getHandlerName() {
		return "FrankOpenReportFileHandler";
	}

}
