package ui.dlg.netlist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.dlg.common.ChooserPanel;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.MultiFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;

/**
 * Used to choose netlist files.
 *
 */
public class NetlistFileChooser {
	private MultiFileChooser m_directoryChooser;
	private HFileChooserPanel m_topFileChooser;
	private Component m_parent;
	private String m_title;
	private ArrayList<String> m_dirs;
	private String m_topFileName;
	private boolean m_displayDirectoryChooser;
	private HCheckBox m_importCB;

	/**
	 * Constructor for the NetlistFileChooser.
	 * @param title title for dialog
	 * @param parent Component parent
	 */
	public NetlistFileChooser(String title, Component parent) {
		this(title, parent, null, null, true);
	}

	/** Constructor for the NetlistFileChooser. */
	public NetlistFileChooser(String title, Component parent, String topFileName, ArrayList<String> dirs, boolean isDirectoryChooser) {
		m_parent = parent;
		m_title = title;
		m_dirs = dirs;
		m_displayDirectoryChooser = isDirectoryChooser;
		m_topFileName = topFileName;
	}

	/**
	 * Checks if the values selected by the user are valid (returns true), or false otherwise.
	 * Also, it displays an appropriate error dialog depending on what the problem is.
	 * @return true if the selection is valid, false otherwise
	 */
	public boolean isOK() {
		// Only valid after addToGridPanel has built the choosers; before that both fields are
		// null.
		ArrayList<String> dirs = m_directoryChooser.getSelectedFiles();

		// A missing top file fails silently with no error dialog, unlike a bad directory.
		if (m_topFileChooser.getFileName() == null) {
			return false;
		}
		
		File f;
		if (dirs.size() > 0) {
			Iterator it = dirs.iterator();
			while (it.hasNext()) {
				String dir = (String) it.next();
				// Null entries in the directory list are skipped rather than rejected.
				if (dir == null) {
					continue;
				}
				f = new File(dir);
				// Only the first missing directory is reported, then checking stops.
				if (!f.exists()) {
					String errMsg = "The directory '" + dir + "' does not exist.\n" + "Please specify a valid directory name.";
					HOptionPane.showMessageDialog(m_parent, errMsg, m_title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns the value of the FileNameEntry object selected.
	 * @return the selected filename
	 */
	public String getFileName() {
		return m_topFileChooser.getFileName(false);
	}

	/**
	 * Sets the name of the top file.
	 * @param fileName the top filename
	 */
	public void setFileName(String fileName) {
		m_topFileChooser.setPath(fileName);
	}

	/**
	 * Returns the values of the directories selected.
	 * @return the selected directories.
	 */
	public ArrayList<String> getDirectoryNames() {
		return m_directoryChooser.getSelectedFiles();
	}

	/** Returns if copy sources into project is checked. */
	public boolean isImport() {
		// Outside the new project wizard no checkbox exists, so the stored preference is the
		// answer.
		if (m_importCB == null)
			return UserPreferences.sharedInstance().getPreference("COPY_SOURCES_INTO_PROJECT", false);
		else
			return m_importCB.isSelected();
	}
	
	/**
	 * Adds the components to the GridPanel, and returns the next gridy value.
	 * @param panel the GridPanel to add to
	 * @param gridy the row number for the components
	 * @param listener - the selection listener
	 * @return the next gridy value to use
	 */
	public int addToGridPanel(GridPanel panel, int gridy, ChooserPanel.SelectionListener listener, boolean isNewProjectWizard) {
		// Adds one row for the top file, one for the directories and, in the wizard, one for the
		// checkbox, so gridy grows by 2 or 3; from a start of 0 the result is 2 or 3.
		int gridx = 0;
		HLabel fileNameLabel = new HLabel("Top netlist file: ");
		m_topFileChooser = new HFileChooserPanel(m_parent, "Top netlist file", "Top Netlist Files", false, HFileView.getNetlistExtensions(false), PAResourceItoN.NetlistFileChooser_TOP_NETLIST_FILE);
		if (m_topFileName != null) {
			m_topFileChooser.setPath(m_topFileName);
		}
		fileNameLabel.setLabelFor(m_topFileChooser);
		fileNameLabel.setDisplayedMnemonic('T');

		// listen to changes to the fileName entry.
		if (listener != null) {
			m_topFileChooser.addSelectionListener(listener);
		}

		m_directoryChooser = new MultiFileChooser(m_parent, "Netlist directories (optional)", PAResourceItoN.NetlistFileChooser_NETLIST_DIRECTORIES, HFileView.getNetlistExtensions(false), true);
		// The directory chooser is always built and only hidden, so getDirectoryNames and isOK can
		// still read it.
		m_directoryChooser.setVisible(m_displayDirectoryChooser);
		if (m_dirs != null) {
			m_directoryChooser.setValue(m_dirs);
		}

		panel.addComponent(gridx, gridy, fileNameLabel, false);
		panel.addComponent(gridx + 1, gridy, m_topFileChooser, true);
		gridy++;
		panel.add(m_directoryChooser, BorderLayout.CENTER);
		gridy++;
		
		if (isNewProjectWizard) {
			JPanel cbPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			boolean copyIntoProject = UserPreferences.sharedInstance().getPreference("COPY_SOURCES_INTO_PROJECT", false);
			// The tooltip caption is set in a shared static field just before the checkbox that
			// uses it is built.
			HResourceUtils.ms_tipUseCaption = "Make a local copy of these files into your project directory";
			m_importCB = new HCheckBox("Copy sources into project", copyIntoProject, PAResourceItoN.NetlistFileChooser_COPY_SOURCES_INTO_PROJECT);
			m_importCB.setMnemonic('S');
			cbPanel.add(m_importCB);
			panel.add(cbPanel, BorderLayout.SOUTH);
			gridy++;
	
			m_importCB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each toggle writes the preference right away, so it persists even if the
					// dialog is cancelled.
					UserPreferences.sharedInstance().setPreference("COPY_SOURCES_INTO_PROJECT", m_importCB.isSelected());
				}
			});
		}
		return gridy;
	}
}
