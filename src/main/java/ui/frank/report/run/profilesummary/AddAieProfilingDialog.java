/*
 * Lets the user pick another run summary file, checks it, and attaches its AI Engine profiling
 * report file to the current report's run summary target. `onOK` calls `checkFiles` first.
 * `checkFiles` sets `m_runSummaryFile`, which both `getAieProfileReport` and
 * `processAddAieProfiling` read, so this order is required. When a check fails, the dialog shows a
 * message and stays open. When the data is added, a reload of the report is queued, and when it is
 * already present an info message is shown.
 */
package ui.frank.report.run.profilesummary;

import com.xilinx.frank.frameworks.Report;
import com.xilinx.frank.frameworks.RunSummary;

import java.awt.Component;
import java.io.File;
import java.nio.file.Path;
import java.util.Collections;

import javax.swing.SwingUtilities;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.file.HFileFilter;

public class AddAieProfilingDialog extends BaseMsgDialog {

	private static final String TITLE  = "Add AI Engine Profiling Data";
	private static final String RUN_SUMMARY_FILE   = "Run summary file";
	private static final String AIE_PROFILING_FILE = "AI Engine profiling file";

	protected static final String[] EXTENSIONS = { "run_summary" };

	protected HFileChooserPanel m_summaryFileChooserPanel;

	protected ProfileSummaryReport m_report;
	protected RunSummarySelectable m_runSummarySelectable;
	protected File m_runSummaryFile;

	public AddAieProfilingDialog(Component parent, ProfileSummaryReport report) {
		super(parent,TITLE,BaseDialog.OptionType.OK_CANCEL_OPTION);
		m_report = report;
		// This cast requires the report's target to be a `RunSummarySelectable`; any other target
		// throws a `ClassCastException` here.
		m_runSummarySelectable = (RunSummarySelectable)m_report.getFrankTarget();
		init();
	}

	@Override
	protected String getInfoText() {
		return "Add AI Engine profiling data from the specified run summary file.";
	}

	protected String getExtension() {
		// Only the first entry is used, so a name such as "foo" gets the suffix ".run_summary".
		return "." + EXTENSIONS[0];
	}

	@Override
	protected Component createActionContent() {
		int gridy = 0;
		GridPanel gp = getGridPanel();

		HFileFilter fileFilter = new HFileFilter(EXTENSIONS, RUN_SUMMARY_FILE);
		m_summaryFileChooserPanel = new HFileChooserPanel(gp, "Select " + RUN_SUMMARY_FILE, "", "Run Summary File",
				false, Collections.singletonList(fileFilter), (HResource) null);
		m_summaryFileChooserPanel.setExtensions(EXTENSIONS);
		m_summaryFileChooserPanel.setColumns(40);
		m_summaryFileChooserPanel.setToolTipText("Specify the run summary file path");

		gp.createLabel(0, gridy, RUN_SUMMARY_FILE + ":", m_summaryFileChooserPanel.getTextField(), null);
		gp.addComponent(1, gridy, m_summaryFileChooserPanel, true);

		return gp;
	}

	/**
	 * Must run after `checkFiles` has succeeded, because `getAieProfileReport` parses
	 * `m_runSummaryFile` again. A false return from `addAieProfilingData` is reported as duplicate
	 * data.
	 */
	protected void processAddAieProfiling() {
		Report aieProfileReport = getAieProfileReport();
		if (m_runSummarySelectable.addAieProfilingData(aieProfileReport.getReportFile())) {
			// Deferred with `invokeLater`, so the reload runs on the event thread after the
			// current event handling completes.
			SwingUtilities.invokeLater(() -> m_report.forceReload());
		} else {
			FrankUtils.showInfoMessage("Specified profiling data is already present.", TITLE);
		}
	}

	protected boolean checkFiles() {

		String errorMsg = "";
		String ext = getExtension();

		// Run Summary File
		String fileName = m_summaryFileChooserPanel.getFileNameText();
		if (fileName.isEmpty()) {
			errorMsg = "Please specify " + RUN_SUMMARY_FILE.toLowerCase();
		} else {
			if (!fileName.endsWith(ext)) {
				// The extension is written back into the text field before `getFile` is called on
				// the next line, so the chosen file includes the suffix.
				m_summaryFileChooserPanel.getTextField().setText(fileName+ext);
			}
			m_runSummaryFile = m_summaryFileChooserPanel.getFile();
			// Choosing the run summary that the report was loaded from is refused.
			if (m_runSummaryFile.equals(m_runSummarySelectable.getRunSummaryFile())) {
				errorMsg = "Can not add AI Engine profile data from the current run summary.";
			} else if (!m_runSummaryFile.exists()) {
				errorMsg = RUN_SUMMARY_FILE + " '" + m_runSummaryFile.getPath() + "'\ndoes not exist";
			} else if (!m_runSummaryFile.canRead()) {
				errorMsg = RUN_SUMMARY_FILE + " '" + m_runSummaryFile.getPath() + "'\ncan not be read";
			} else if (m_runSummaryFile.length() == 0) {
				errorMsg = RUN_SUMMARY_FILE + " '" + m_runSummaryFile.getPath() + "'\nis empty";
			} else {
				// validate run summary
				new RunSummary(m_runSummaryFile.toPath());
				Report aieProfileReport = getAieProfileReport();
				if (aieProfileReport == null) {
					// A null report means the summary lists no report of type `AIE_PROFILE`.
					errorMsg = RUN_SUMMARY_FILE + " '" + m_runSummaryFile.getPath() + "'\ndoes not contain AI Engine profiling data";
				} else {
					Path aieProfilingPath = aieProfileReport.getReportFile();
					File aieProfilingFile = aieProfilingPath.toFile();
					if (!aieProfilingFile.exists()) {
						errorMsg = AIE_PROFILING_FILE + " '" + aieProfilingPath + "'\ndoes not exist";
					} else if (!aieProfilingFile.canRead()) {
						errorMsg = AIE_PROFILING_FILE + " '" + aieProfilingPath + "'\ncan not be read";
					} else if (aieProfilingFile.length() == 0) {
						errorMsg = AIE_PROFILING_FILE + " '" + aieProfilingPath + "'\nis empty";
					}
				}
			}
		}

		// The checks form one else-if chain, so only the first failure is reported. Returning
		// false keeps the dialog open with focus on the path field.
		if (!errorMsg.isEmpty()) {
			FrankUtils.showInfoMessage(errorMsg, TITLE);
			m_summaryFileChooserPanel.getTextField().requestFocus();
			return false;
		}

		return true;
	}

	private Report getAieProfileReport() {
		RunSummary runSummary = new RunSummary(m_runSummaryFile.toPath());
		// `findAny` returns one arbitrary match if several `AIE_PROFILE` reports exist, and null
		// if there are none.
		return runSummary.getReports().stream().filter(r -> r.getReportType() == Report.ReportType.AIE_PROFILE).findAny().orElse(null);
	}

	@Override
	public void onOK() {
		// On a failed check this returns without calling `super.onOK()`, so the dialog does not
		// close.
		if (!checkFiles()) {
			return;
		}
		processAddAieProfiling();
		super.onOK();
	}

}
