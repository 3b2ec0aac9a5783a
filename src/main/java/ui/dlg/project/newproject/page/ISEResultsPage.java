package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.resource.PAResourceItoN;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * Wizard page for a placement results project: the placement results file and, optionally, the
 * timing results to import as the implementation run. Next checks the files and goes to the
 * summary.
 */
public class ISEResultsPage extends NPWBasePage {
	public static final String TITLE = "Import Placement and Timing Results";

	public static final String DESCRIPTION = "Specify the placement results file, and optionally the timing results, to import.";

	private HFileChooserPanel m_placementChooser;
	private HCheckBox m_timingCB;
	private HFileChooserPanel m_timingChooser;

	public ISEResultsPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		GridPanel gp = new GridPanel(false, HWizardDialog.CONTENT_INSETS);
		m_placementChooser = new HFileChooserPanel(this, "Select Placement Results File", "Placement Results Files", false,
				PAResourceItoN.ISEResultsPage_SELECT_PLACEMENT_RESULTS_FILE, HFileView.getPlacementExtensions());
		m_timingCB = new HCheckBox("Import timing results", false, PAResourceItoN.ISEResultsPage_IMPORT_TIMING);
		m_timingChooser = new HFileChooserPanel(this, "Select Timing Results File", "Timing Results Files", false,
				PAResourceItoN.ISEResultsPage_SELECT_TWX_OR_TWR_OUTPUT_FROM_TRCE, HFileView.getTimingExtensions());
		// The timing chooser starts disabled to match the unchecked box, and the listener keeps
		// the two in step.
		m_timingChooser.setEnabled(false);
		m_timingCB.addActionListener(e -> m_timingChooser.setEnabled(m_timingCB.isSelected()));

		// Rows: 0 is placement, 1 is the check box, 2 is timing. A label and its chooser share a
		// row, so gridy only advances after the chooser.
		int gridy = 0;
		gp.createLabel(0, gridy, "Placement results:", false);
		gp.addComponent(1, gridy++, m_placementChooser, true);
		gp.addComponent(0, gridy++, m_timingCB, true);
		gp.createLabel(0, gridy, "Timing results:", false);
		gp.addComponent(1, gridy, m_timingChooser, true);
		return gp;
	}

	/** The full path of the placement results file, null before the page was shown. */
	public String getPlacementFile() {
		// Returns the text as typed, unchecked. checkFile validates it when Next is pressed.
		return m_placementChooser == null ? null : m_placementChooser.getFileNameText();
	}

	/** The name of the placement results file without its directory. */
	public String getPlacementFileName() {
		String path = getPlacementFile();
		// Returns an empty string, not null, when no path is set. For example,
		// "/work/results/top.pl" gives "top.pl".
		return Strings.isValid(path) ? new File(path).getName() : "";
	}

	public boolean isTiming() {
		return m_timingCB != null && m_timingCB.isSelected();
	}

	/** The full path of the timing results file, null when no timing results are imported. */
	public String getTimingFile() {
		// isTiming is false until the page is built, so the chooser is never used while it is
		// null.
		return isTiming() ? m_timingChooser.getFileNameText() : null;
	}

	/** The name of the timing results file without its directory. */
	public String getTimingFileName() {
		String path = getTimingFile();
		return Strings.isValid(path) ? new File(path).getName() : "";
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The timing file is checked only when timing is selected and the placement file
				// has passed. At most one error dialog appears per click.
				if (checkFile(getPlacementFile(), "placement results") && (!isTiming() || checkFile(getTimingFile(), "timing results"))) {
					setCurrentPage(getCompletionPage());
				}
			}
		});
	}

	private boolean checkFile(String path, String what) {
		// The path must be non-empty and exist; a directory also passes this test.
		if (Strings.isValid(path) && new File(path).exists()) {
			return true;
		}
		HOptionPane.showMessageDialog(this, "The " + what + " file is missing or invalid. Please specify a valid file.",
				"Missing File", JOptionPane.ERROR_MESSAGE);
		return false;
	}
}
