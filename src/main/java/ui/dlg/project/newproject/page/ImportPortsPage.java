/*
 * Builds the optional wizard step where the user picks CSV port import, XDC port import or no
 * import, with each file option paired to a file chooser that is enabled only while its radio
 * button is selected. Other code reads the choice through isCSV, isXDC, isNone and the two
 * file-name getters. When the wizard sets up its buttons, Next is replaced with an action that
 * checks the chosen file and moves to the part chooser page only if that check passes.
 */
package ui.dlg.project.newproject.page;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JOptionPane;

import ui.data.design.SrcFileType;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.radiobutton.HRadioButton;

public class ImportPortsPage extends NPWBasePage {

	private static final String TITLE = "Import Ports (optional)";
	private static final String tip = "Import Ports (optional)";

	private HFileChooserPanel m_csvChooser;

	private HRadioButton m_csvRB;
	private HRadioButton m_xdcRB;
	private HFileChooserPanel m_xdcChooser;
	private HRadioButton m_noneRB;

	public ImportPortsPage(NewProjectWizard wizard) {
		// The description is built by a static method because it is needed inside the super call,
		// before the instance exists.
		super(wizard, TITLE, getImportPortsDescription());
	}

	@Override
	public JComponent createWizardContent() {
		GridPanel gp = new GridPanel(false, HWizardDialog.CONTENT_INSETS);

		ButtonGroup grp = new ButtonGroup();

		// The static caption is assigned immediately before each button is constructed, so keep
		// each assignment directly in front of the control it belongs to.
		HResourceUtils.ms_tipUseCaption = "Import I/O ports from a CSV (comma-separated value) file";
		m_csvRB = new HRadioButton("Import CSV: ", true, PAResourceItoN.NewProjectWizard_IMPORT_CSV);
		m_csvRB.setMnemonic('C');

		HResourceUtils.ms_tipUseCaption = "Import I/O ports from an XDC file";
		m_xdcRB = new HRadioButton("Import XDC: ", false, PAResourceItoN.NewProjectWizard_IMPORT_XDC);
		m_xdcRB.setMnemonic('X');

		HResourceUtils.ms_tipUseCaption = "Do not import I/O ports at this time. "
				+ "You can use File | Import I/O ports later, or else create ports manually.";
		m_noneRB = new HRadioButton(
				"Do not import I/O ports at this time",
				PAResourceItoN.NewProjectWizard_DO_NOT_IMPORT_IO_PORTS_AT_THIS_TIME);
		m_noneRB.setMnemonic('D');

		grp.add(m_csvRB);
		grp.add(m_xdcRB);
		grp.add(m_noneRB);

		String[] exts = HFileView.getXdcExtensions();
		m_xdcChooser = new HFileChooserPanel(this, "Choose XDC file",
		   "XDC Files", false, exts,
		   PAResourceItoN.NewProjectWizard_CHOOSE_XDC_FILE);

		exts = new String[] { "csv" };
		m_csvChooser = new HFileChooserPanel(this, "Specify CSV file",
				"CSV Files", false, exts,
				PAResourceItoN.NewProjectWizard_SPECIFY_CSV_FILE);

		// All three buttons share this listener, which works out both chooser states again from
		// the current selection, so choosing none disables both choosers.
		ActionListener l = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				m_xdcChooser.setEnabled(m_xdcRB.isSelected());
				m_csvChooser.setEnabled(m_csvRB.isSelected());
			}
		};
		m_xdcRB.addActionListener(l);
		m_csvRB.addActionListener(l);
		m_noneRB.addActionListener(l);

		// Sets the starting state once, since the listener only runs on later clicks; with CSV
		// preselected, the CSV chooser starts enabled and the XDC chooser disabled.
		m_xdcChooser.setEnabled(m_xdcRB.isSelected());
		m_csvChooser.setEnabled(m_csvRB.isSelected());

		int gridy = 0;
		gp.addComponent(0, gridy, m_csvRB, false);
		gp.addComponent(1, gridy, m_csvChooser, true);
		gridy++;
		gp.addComponent(0, gridy, m_xdcRB, false);
		gp.addComponent(1, gridy, m_xdcChooser, true);
		gridy++;
		gp.addComponent(0, gridy, m_noneRB, true);

		return gp;
	}

	public boolean isXDC() {
		// False until createWizardContent has built the buttons.
		return (m_xdcRB != null) && m_xdcRB.isSelected();
	}

	public boolean isCSV() {
		return (m_csvRB != null) && m_csvRB.isSelected();
	}

	public boolean isNone() {
		return m_noneRB.isSelected();
	}

	@Override
	public void setupWizardButtons() {
		// Runs the base setup first, so the validating Next action installed afterwards is the one
		// left in place.
		super.setupWizardButtons();
		updateNextPage();
	}

	// Make the Next button validate the selected file before moving on to
	// the part chooser page.
	private void updateNextPage() {
		setNextAction(new AbstractAction("Next") {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (checkFile()) {
					setCurrentPage(getPartChooserPage());
				}
			}
		});
	}

	// Check if the selected file exists.
	private boolean checkFile() {
		// Any choice other than none is treated as CSV or XDC: when CSV is not selected, the XDC
		// name and the XDC label are used.
		if (isNone()) {
			return true;
		}
		String fileName = isCSV() ? getCSVFileName() : getXDCFileName();
		String fileType = isCSV() ? "CSV" : "XDC";
		if (!Strings.isValid(fileName)) {
			HOptionPane
					.showMessageDialog(this, "Please specify a " + fileType
							+ " file name", "Invalid File Name",
							JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// Example: CSV is chosen with the name ports.csv, which is absent on disk; this shows "CSV
		// file 'ports.csv' does not exist..." and returns false, so the page stays where it is.
		File f = new File(fileName);
		if (!f.exists()) {
			HOptionPane.showMessageDialog(this, fileType + " file '"
					+ fileName
					+ "' does not exist. Please specify a valid file.",
					"New Project", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}

	public String getCSVFileName() {
		return m_csvChooser.getFileName(false);
	}

	public String getXDCFileName() {
		return m_xdcChooser.getFileName(false);
	}

	private static String getImportPortsDescription() {
		String s = "You may specify a CSV";
		// The sentence depends on which source types are enabled; since exposeXDC returns true,
		// UCF disabled reaches the last branch and gives "You may specify a CSV or XDC file to
		// define...".
		if (exposeUCF() && exposeXDC()) {
		  s += ", CSV, or UCF file";
		}   else if (exposeUCF() == exposeXDC()) {
		  s += " file";
		} else if (exposeUCF()) {
			s += " or UCF file";
		} else {
			s += " or XDC file";
		}
		s += " to define and configure your ports. If you skip this step now, you can import ports later and/or create ports manually.";
		return s;
	}

	private static boolean exposeUCF() {
		// Uses the UCF source type's enabled flag as it stands when the description is built.
		return SrcFileType.getUCF().isEnabled();
	}

	private static boolean exposeXDC() {
		return true;
	}

}
