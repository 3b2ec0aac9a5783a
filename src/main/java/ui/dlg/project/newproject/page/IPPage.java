package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.data.common.collection.StringVector;
import ui.dlg.design.source.AddSrcType;
import ui.dlg.design.source.SrcChooserPanel;
import ui.dlg.design.source.SrcChooserTable;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;

/**
 * Wizard page for existing configured IP to add to a new RTL project; the summary page imports
 * or adds them once the project exists. Next goes to the constraints page.
 */
public class IPPage extends NPWBasePage {
	public static final String TITLE = "Add Existing IP (optional)";

	public static final String DESCRIPTION = "Specify existing configurable IP, DSP composite, and Embedded sub-design files to add to your project.";

	private SrcChooserPanel m_chooser;

	public IPPage(NewProjectWizard wizard) {
		super(wizard, TITLE, DESCRIPTION);
	}

	@Override
	public JComponent createWizardContent() {
		m_chooser = new SrcChooserPanel(m_wizardDialog, getNamePage().getProjectName(),
				getNamePage().getProjectDirectory(false), AddSrcType.IP);
		return m_chooser;
	}

	public SrcChooserPanel getSourceChooser() {
		return m_chooser;
	}

	/** The number of IP files listed, 0 before the page was shown. */
	public int getFileCount() {
		return m_chooser == null ? 0 : m_chooser.getFileCount();
	}

	/**
	 * True when every listed IP file exists and every IP name can be an instance name in the
	 * project; otherwise the reasons are shown and false is returned.
	 */
	public boolean checkAll(Project project) {
		// If the page was never shown, nothing was chosen, so there is nothing to reject.
		if (m_chooser == null) {
			return true;
		}
		SrcChooserTable table = m_chooser.getTable();
		StringBuilder problems = new StringBuilder();
		for (int row = 0; row < table.getRowCount(); row++) {
			String name = table.getName(row);
			// Rows without a valid name are skipped entirely; their files are not checked either.
			if (!Strings.isValid(name)) {
				continue;
			}
			File file = table.getFile(row);
			// A missing file is reported and its name is not checked, so each row adds at most one
			// message. A null file is printed as "null".
			if (file == null || !file.exists()) {
				problems.append("The IP file '").append(file).append("' does not exist.\n");
				continue;
			}
			StringVector reasons = new StringVector();
			// Without a project or IP manager the names cannot be checked, so they pass.
			if (project != null && project.getIPMgr() != null && !project.getIPMgr().isValidInstanceName(name, reasons)) {
				problems.append("'").append(name).append("' cannot be used as an IP name: ")
						.append(String.join(" ", reasons.toList())).append("\n");
			}
		}
		// All problems are collected and shown in one dialog instead of stopping at the first.
		if (problems.length() == 0) {
			return true;
		}
		HOptionPane.showMessageDialog(this, problems.toString(), "Add Existing IP", JOptionPane.ERROR_MESSAGE);
		return false;
	}

	@Override
	public void setupWizardButtons() {
		super.setupWizardButtons();
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCurrentPage(getConstraintsPage());
			}
		});
	}
}
