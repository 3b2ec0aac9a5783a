/*
 * Builds a modal OK/Cancel dialog that asks for an AI Engine compile summary file and applies it
 * to a RunSummarySelectable. Both constructors set the run summary, and the report when given,
 * before init, because createActionContent reads the run summary file to choose the chooser's
 * starting directory. onOK accepts only a path that ends in "aiecompile_summary" and exists on
 * disk. It then hands the file, with the report or null, to updateAieCompileWorkDir and closes the
 * dialog.
 */
package ui.frank.target.dialog;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

/**
 *
 * The "Set AI Engine Compile Summary" dialog.
 *
 */
public class SetAieCompileSummaryDialog extends BaseMsgDialog {

	private static final int NUM_TEXT_FIELD_COLUMNS = 40;

	public static final String TITLE = "Set AI Engine Compile Summary";

	private FrankReport m_report;
	private HFileChooserPanel m_compileSummaryChooserPanel;
	protected RunSummarySelectable m_runSummarySelectable;

	public SetAieCompileSummaryDialog(FrankReport report) {
		super(FrankUtils.getTopLevelFrame(), TITLE, true, BaseDialog.OptionType.OK_CANCEL_OPTION);
		// The report's target is cast, so this constructor requires a report whose target is a
		// RunSummarySelectable.
		m_runSummarySelectable = (RunSummarySelectable) report.getFrankTarget();
		m_report = report;
		init();
	}

	public SetAieCompileSummaryDialog(RunSummarySelectable runSummarySelectable) {
		super(FrankUtils.getTopLevelFrame(), TITLE, true, BaseDialog.OptionType.OK_CANCEL_OPTION);
		// m_report stays null on this path and is passed as null to updateAieCompileWorkDir.
		m_runSummarySelectable = runSummarySelectable;
		init();
	}

	@Override
	protected String getInfoText() {
		return "Specify the AI Engine compile summary file to enable trace and profiling";
	}

	@Override
	protected Component createActionContent() {
		int gridy = 0;
		GridPanel gp = getGridPanel();
		Collection<HFileFilter> fileFilters = new ArrayList<>(1);
		fileFilters.add(new HFileFilter("aiecompile_summary", "AI Engine Compile Summary"));

		// The chooser starts in the directory holding the run summary file.
		String defaultPath = HFileUtils.getCanonicalPath(m_runSummarySelectable.getRunSummaryFile().getParentFile());
		m_compileSummaryChooserPanel = new HFileChooserPanel(gp, "Specify AI Engine Compile Summary", defaultPath,
				"AI Engine Compile Summary", false, fileFilters,
				FrankResource.SetAieCompileSummaryDialog_SPECIFY_AI_ENGINE_COMPILE_SUMMARY);
		m_compileSummaryChooserPanel.setColumns(NUM_TEXT_FIELD_COLUMNS);
		m_compileSummaryChooserPanel.setToolTipText("Specify the AI Engine compile summary file path");
		requestFocusOn(m_compileSummaryChooserPanel.getTextField());
		gp.createLabel(0, gridy, "AI Engine compile summary file:", m_compileSummaryChooserPanel.getTextField(), null);
		gp.addComponent(1, gridy++, m_compileSummaryChooserPanel, true);

		gp.addGap(0, gridy);
		return gp;
	}

	private File getCompileSummaryFile() {
		// Returns a File only for non-empty text ending in "aiecompile_summary"; for example
		// "run/x.txt" gives null, so onOK reports the summary as not specified even though text
		// was entered.
		String fileName = m_compileSummaryChooserPanel.getFileNameText();
		if (Strings.isValid(fileName) && fileName.endsWith("aiecompile_summary")) {
			return new File(fileName);
		}
		return null;
	}

	private void processCompileSummaryFile() {
		// The path is read again from the text field; onOK has just validated the same text.
		File compileSummaryFile = getCompileSummaryFile();
		if (compileSummaryFile == null) {
			return;
		}
		m_runSummarySelectable.updateAieCompileWorkDir(compileSummaryFile, m_report);
	}

	@Override
	public void onOK() {
		File compileSummaryFile = getCompileSummaryFile();
		// Null covers both an empty field and a wrong suffix.
		if (compileSummaryFile == null) {
			String message = "The AI engine compile summary must be specified.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (!compileSummaryFile.exists()) {
			String message = "The specified AI engine compile summary '"
					+ HFileUtils.getCanonicalPath(compileSummaryFile)
					+ "' does not exist.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The run summary is updated before the dialog closes; on any failed check above, the
		// dialog stays open.
		processCompileSummaryFile();
		super.onOK();
	}
}
