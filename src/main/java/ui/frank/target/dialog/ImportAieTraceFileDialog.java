/*
 * Builds a dialog that attaches an offloaded AI Engine trace file, an optional event config file
 * and, when the run summary lacks a valid compile work directory, an AI Engine compile summary to
 * a RunSummarySelectable. createActionContent lays out one chooser row per input and adds the
 * compile-summary row only in that missing-work-directory case. onOK runs the three verify methods
 * in order; each stores its chosen File in a field and shows its own message on failure. Only when
 * all three pass does it call super.onOK and then updateRunSummary, which pushes the stored files
 * into the run summary.
 */
package ui.frank.target.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import javax.swing.JOptionPane;

import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.target.RunSummarySelectable;
import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

public class ImportAieTraceFileDialog extends BaseMsgDialog {

	private HFileChooserPanel m_chooserPanel;

	private HFileChooserPanel m_eventConfigPanel;

	private HFileChooserPanel m_summaryChooserPanel;

	public static String TITLE = "Import AI Engine Trace Data";

	/**
	 * Set by verifyAieTraceFile; after a successful onOK it names an existing file whose first
	 * line starts with "0x".
	 */
	private File m_aieTraceFile;

	// may be null
	private File m_aieCompileSummaryFile;

	// may be null
	private File m_aieEventConfigFile;

	/**
	 * Supplies the work-directory check that decides both the info text and whether the
	 * compile-summary row exists, and receives the imported files.
	 */
	private RunSummarySelectable m_runSummary;

	public ImportAieTraceFileDialog(Component parent, RunSummarySelectable runSummary) {
		super(parent, TITLE);
		// createActionContent and getInfoText both read m_runSummary, so it is assigned before the
		// panels are created.
		m_runSummary = runSummary;
		createPanels();
		// Fixes the width at 600 scaled units and keeps whatever height the base dialog prefers.
		getContentPane().setPreferredSize(new Dimension(SwingUtils.scaleSize(600.0F), super.getPreferredSize().height));
	}

	protected String getInfoText() {
		// The second sentence is appended only when the run summary has no valid compile work
		// directory, matching the extra chooser row.
		return "Update summary with an offloaded AI Engine trace data file. This enables the Trace report." +
		         (hasAieCompileWorkDir() ? "" : " To open this report, you must specify the AIE compile summary." );
	}

	protected Component createActionContent() {

		GridPanel gp = getGridPanel();

		String[] ext = { "txt" };
		int gridy = 0;

		HResourceUtils.ms_tipUseCaption = "AI Engine Trace File:";
		m_chooserPanel = new HFileChooserPanel(this, "Choose AI Engine trace file", "AI Engine trace File", false, (HResource) null, ext);
		gp.createLabel(0, gridy, "AI Engine trace file: ", m_chooserPanel, null);
		gp.addComponent(1, gridy++, m_chooserPanel, true);

		String[] configExt = { "json" };
		m_eventConfigPanel = new HFileChooserPanel(this, "Choose AI Engine event config file", "AI Engine event config file", false, (HResource) null,
		         configExt);

		gp.createLabel(0, gridy, "AI Engine event config file: ", m_eventConfigPanel, null);
		gp.addComponent(1, gridy++, m_eventConfigPanel, true);

		// Without a valid work directory a third row is added; otherwise m_summaryChooserPanel
		// stays null, and verifyAieCompileSummary returns before touching it.
		if (!m_runSummary.hasValidAieCompileWorkDir()) {
			String[] summaryExt = { "aiecompile_summary" };
			m_summaryChooserPanel = new HFileChooserPanel(this, "Choose file", "AI Engine Compile Summary", false,
			         (HResource) null, summaryExt);

			gp.createLabel(0, gridy, "AI Engine compile summary: ", m_summaryChooserPanel, null);
			gp.addComponent(1, gridy, m_summaryChooserPanel, true);
		}

		return gp;
	}

	private boolean hasAieCompileWorkDir() {
		return m_runSummary.hasValidAieCompileWorkDir();
	}

	private boolean verifyAieTraceFile() {
		// A null name ends validation here with no message from this method.
		String aieTraceFileName = m_chooserPanel.getFileName(true);
		if (aieTraceFileName == null) {
			return false;
		}

		m_aieTraceFile = new File(aieTraceFileName);
		if (!m_aieTraceFile.exists()) {
			String message =
				     "The specified AI Engine trace file '" + HFileUtils.getCanonicalPath(m_aieTraceFile) + "' does not exist.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		boolean valid = false;
		try {
			// a valid trace file starts with a hex value
			String line = Files.lines(m_aieTraceFile.toPath()).findFirst().orElse(null);

			valid = line != null && line.startsWith("0x");
		} catch (IOException | UncheckedIOException exc) {
			// unreadable file is reported as not valid
		}

		if (!valid) {
			String message =
				     "The specified AI Engine trace file '" + HFileUtils.getCanonicalPath(m_aieTraceFile) + "' is not valid.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	private boolean verifyEventConfigFile() {
		String aieEventConfigFileName = m_eventConfigPanel.getFileName(false);
		// The event config is optional: an empty entry passes, and m_aieEventConfigFile is not set
		// here.
		if (!Strings.isValid(aieEventConfigFileName)) {
			// don't need to validate empty value
			return true;
		}

		m_aieEventConfigFile = new File(aieEventConfigFileName);

		if (!m_aieEventConfigFile.exists()) {
			String message =
				     "The specified AI Engine event config file '" + HFileUtils.getCanonicalPath(m_aieEventConfigFile)
				              + "' does not exist.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		return true;
	}

	private boolean verifyAieCompileSummary() {
		// When the run summary already has a valid work directory, no summary is asked for and
		// m_aieCompileSummaryFile stays null.
		if (hasAieCompileWorkDir()) {
			return true;
		}

		String aieCompileSummary = m_summaryChooserPanel.getFileName(true);
		if (aieCompileSummary == null) {
			String message = "The AI engine compile summary must be specified.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}

		m_aieCompileSummaryFile = new File(aieCompileSummary);

		if (!m_aieCompileSummaryFile.exists()) {
			String message =
				     "The specified AI engine compile summary '" + HFileUtils.getCanonicalPath(m_aieCompileSummaryFile)
				              + "' does not exist.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	public void onOK() {
		// Short-circuit order matters: a bad trace file stops validation before the other two
		// files are checked, so the user sees one message at a time.
		if (verifyAieTraceFile() && verifyEventConfigFile() && verifyAieCompileSummary()) {
			// The base dialog is closed first, then the stored files are applied to the run
			// summary.
			super.onOK();
			updateRunSummary();
		}
	}

	private void updateRunSummary() {

		if (Strings.isValid(m_aieEventConfigFile)) {
			m_runSummary.addAieEventConfigFile(m_aieEventConfigFile.toPath());
		}

		m_runSummary.updateAieTraceFiles(m_aieTraceFile);

		// Non-null only when the user had to choose a compile summary, so an existing valid work
		// directory is not replaced.
		if (m_aieCompileSummaryFile != null) {
			m_runSummary.updateAieCompileWorkDir(m_aieCompileSummaryFile, null);
		}

	}

}
