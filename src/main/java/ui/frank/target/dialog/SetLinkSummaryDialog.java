/*
 * Builds a modal OK/Cancel dialog that asks for a link summary file, loads it as a BuildSummary
 * and passes it to the RunSummarySelectable as the waveform customize source. Both constructors
 * set the run summary before init, because createActionContent needs its run summary file to
 * choose the chooser's starting directory. onOK checks that the typed path ends in "link_summary"
 * and exists. It then loads and applies the summary and closes the dialog; on a failed check it
 * shows an error and leaves the dialog open.
 */
package ui.frank.target.dialog;

import com.xilinx.frank.frameworks.BuildSummary;
import com.xilinx.frank.frameworks.BuildSummaryMgr;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frank.report.helper.FrankReport;
import ui.frank.target.RunSummarySelectable;
import ui.frank.util.FrankUtils;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;

/**
 *
 * Set Link Summary Dialog.
 *
 */
public class SetLinkSummaryDialog extends BaseMsgDialog {

	private static final int NUM_TEXT_FIELD_COLUMNS = 40;

	public static final String TITLE = "Set Link Summary";

	private FrankReport m_report;
	private HFileChooserPanel m_linkSummaryChooserPanel;
	protected RunSummarySelectable m_runSummarySelectable;

	public SetLinkSummaryDialog(FrankReport report) {
		super(FrankUtils.getTopLevelFrame(), TITLE, true, BaseDialog.OptionType.OK_CANCEL_OPTION);
		// Requires the report's target to be a RunSummarySelectable, or the cast throws.
		m_runSummarySelectable = (RunSummarySelectable) report.getFrankTarget();
		m_report = report;
		init();
	}

	public SetLinkSummaryDialog(RunSummarySelectable runSummarySelectable) {
		super(FrankUtils.getTopLevelFrame(), TITLE, true, BaseDialog.OptionType.OK_CANCEL_OPTION);
		m_runSummarySelectable = runSummarySelectable;
		init();
	}

	@Override
	protected String getInfoText() {
		return "Specify the link summary file to enable customization of the timeline trace report";
	}

	@Override
	protected Component createActionContent() {
		int gridy = 0;
		GridPanel gp = getGridPanel();
		Collection<HFileFilter> fileFilters = new ArrayList<>(1);
		fileFilters.add(new HFileFilter("link_summary", "Link Summary"));

		// The file chooser opens in the run summary file's parent directory.
		String defaultPath = HFileUtils.getCanonicalPath(m_runSummarySelectable.getRunSummaryFile().getParentFile());
		String tip = "Specify Link Summary";
		m_linkSummaryChooserPanel = new HFileChooserPanel(gp, "Specify Link Summary", defaultPath,
				"Link Summary", false, fileFilters, (HResource) null);
		m_linkSummaryChooserPanel.setColumns(NUM_TEXT_FIELD_COLUMNS);
		m_linkSummaryChooserPanel.setToolTipText("Specify the link summary file path");
		requestFocusOn(m_linkSummaryChooserPanel.getTextField());
		gp.createLabel(0, gridy, "Link summary file:", m_linkSummaryChooserPanel.getTextField(), null);
		gp.addComponent(1, gridy++, m_linkSummaryChooserPanel, true);

		gp.addGap(0, gridy);
		return gp;
	}

	private File getLinkSummaryFile() {
		// The name must be non-empty and end in "link_summary"; "out/a.link_summary" is accepted,
		// while "out/a.json" gives null.
		String fileName = m_linkSummaryChooserPanel.getFileNameText();
		if (Strings.isValid(fileName) && fileName.endsWith("link_summary")) {
			return new File(fileName);
		}
		return null;
	}

	private void processLinkSummaryFile() {
		File summaryFile = getLinkSummaryFile();
		if (summaryFile == null) {
			return;
		}
		// The path is reread from the text field and parsed into a BuildSummary through
		// BuildSummaryMgr, whose result goes straight to updateWaveformCustomizeFile.
		BuildSummary linkSum = BuildSummaryMgr.getBuildSummary(summaryFile.toPath(), true);
		m_runSummarySelectable.updateWaveformCustomizeFile(linkSum);
	}

	@Override
	public void onOK() {
		File summaryFile = getLinkSummaryFile();
		// An empty field and a wrong suffix both lead to the same "must be specified" error.
		if (summaryFile == null) {
			String message = "The link summary must be specified.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (!summaryFile.exists()) {
			String message = "The specified link summary '"
					+ HFileUtils.getCanonicalPath(summaryFile)
					+ "' does not exist.";
			HOptionPane.showMessageDialog(this, message, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The summary is loaded and applied before super.onOK, so the dialog closes only after the
		// run summary has been updated.
		processLinkSummaryFile();
		super.onOK();
	}
}
