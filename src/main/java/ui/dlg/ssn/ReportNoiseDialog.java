package ui.dlg.ssn;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import ui.cmd.SSNCommands;
import ui.data.ssn.SSNMgr;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.timing.CommandOutputOptionsPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;
import ui.views.ssn.ISSNResultsProvider;
import ui.views.ssn.SSNResultsView;

/**
 * This dialog is used to get the user input for running a simultaneous switching noise (SSN) report.
 */
public class ReportNoiseDialog extends BaseMsgDialog {
	/** Commonly used string for the menu item/dialog label */
	public static final String TITLE = "Report Noise";

	/** The file chooser panel text components */
	private HFileChooserPanel m_chooserPanel;

	/** The floorplan view of the current project */
	private FloorplanTab m_fpTab;

	/** The text field where the user can change the results name */
	private HTextField m_resultsNameField;

	/**
	 * Export check box taken from the shared output options panel; its state enables the file
	 * chooser and format buttons.
	 */
	private HCheckBox m_exportCheck;

	/**
	 * Seeded from the "RunSSNOpenNewTab" preference and written back to it on OK.
	 */
	private HCheckBox m_newTabCheck;

	/** The radio button for the HTML option radio button */
	private HRadioButton m_htmlButton;

	/** The radio button for the CSV option radio button */
	private HRadioButton m_csvButton;

	/** The radio button for the TXT option radio button */
	private HRadioButton m_txtButton;

	/** The label for the output file format */
	private JLabel m_formatLabel;
	
	/**
	 * Forced off and disabled on 8-series architectures, since phase is not supported there.
	 */
	private HCheckBox m_phaseCheck;

	/**
	 * Overwrite and append buttons come from the output options panel and are placed in this
	 * dialog only for supported parts.
	 */
	private HRadioButton m_overwriteRB;
	private HRadioButton m_appendRB;

    /**
     * Constructor
     * 
     * @param tab
     */
    public ReportNoiseDialog(FloorplanTab tab) {
	// The frame is read from the tab before the field is set, so a null tab fails here with no
	// dialog built.
	super(tab.getTopLevelFrame(), TITLE);
	m_fpTab = tab;
	init();
	// In regression mode the dialog accepts itself without user input.
	setRegressionModeAutoOK(true);
    }

	/**
	 * @see ui.dlg.common.BaseMsgDialog#getInfoText()
	 */
	@Override
	protected String getInfoText() {
		String str = "Generate an analysis of simultaneous switching noise (SSN) for the current package and pinout.";
		return str;
	}

	/**
	 * Generate a results name from the floorplan.
	 * 
	 * @return A logical name based on the floorplan.
	 */
	private String generateResultsName() {
	    // Throws instead of returning a default, so opening the dialog for an unsupported part
	    // fails at once.
	    if(SSNMgr.getGlobal().supportsPart(m_fpTab.getDeviceInfo())) {
		return SSNMgr.getGlobal().generateResultsName(m_fpTab.getFloorplan());
	    } else {
		throw new IllegalStateException("SSN for V6 is no longer supported");
	    }
	}
	
	/**
	 * Display the dialog after specific initialization. Sets the results name in the text field.
	 * 
	 * @see ui.dlg.common.BaseMsgDialog#showDialog()
	 */
	@Override
	public void showDialog() {
		// Regenerates the name on each show, so a name edited in an earlier showing is replaced.
		if (m_resultsNameField != null) {
			String resName = generateResultsName();
			m_resultsNameField.setText(resName);
		}

		super.showDialog();
	}

	/**
	 * Override specific base class dialog method to set up the UI. Adds fields for creating a unique results name for the SSN data and a checkbox
	 * and file chooser for optionally exporting the data to a file.
	 * 
	 * @see ui.dlg.common.BaseActionDialog#createActionContent()
	 */
	@Override
	protected Component createActionContent() {
		GridPanel panel = new GridPanel(false);

		JLabel label;

		int y = 0;

		// results name
		panel.addComponent(0, y, label = new HLabel("Results name:", 10), false);

		String tip = "Results name";
		String resName = generateResultsName();
		m_resultsNameField = new HTextField(resName, PAResourceQtoS.ReportNoiseDialog_RESULTS_NAME);

		label.setLabelFor(m_resultsNameField);
		label.setDisplayedMnemonic('n');
		panel.addComponent(1, y, m_resultsNameField, true);
		y++;

		CommandOutputOptionsPanel outputOptionsPanel = new CommandOutputOptionsPanel(m_fpTab);
		m_exportCheck = outputOptionsPanel.getFileOutButton();
		m_exportCheck.setMnemonic('E');
		panel.addComponent(0, y, m_exportCheck, false);

		tip = "Select output file for simultaneous switching noise (SSN) analysis results";

		// These extensions match the ones produced when the output format changes.
		String[] extensions = { "csv", "htm", "txt" };

		m_chooserPanel = outputOptionsPanel.getFileChooserPanel();
		m_chooserPanel.setExtensions(extensions);
		m_chooserPanel.setTitle(tip);
		m_chooserPanel.setChooserLocation(m_fpTab.getProject().getDirectoryName() + HFileUtils.LINUX_FILE_SEPARATOR_STR + "ssn_report");

		m_exportCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateFileChooser();
			}
		});

		panel.addComponent(1, y, m_chooserPanel, true);
		y++;

        
        // Format buttons and overwrite/append exist only for supported parts; later code that
        // reads them must allow for null.
        if(SSNMgr.getGlobal().supportsPart(m_fpTab.getDeviceInfo())) {
		panel.addComponent(1, y, m_formatLabel = new HLabel("Output file format:", 10), false);

		// output file format - radio buttons
		JPanel formats = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));

		tip = "Comma-separated values (.csv)";
		formats.add(m_csvButton = new HRadioButton("CSV", true, PAResourceQtoS.ReportNoiseDialog_COMMA_SEPARATED_VALUES));

		tip = "Hyper Text Markup Language (.html or .htm)";
		formats.add(m_htmlButton = new HRadioButton("HTML", false, PAResourceQtoS.ReportNoiseDialog_HYPER_TEXT_MARKUP_LANGUAGE));

		tip = "Plain text (.txt)";
		formats.add(m_txtButton = new HRadioButton("TXT", false, PAResourceQtoS.ReportNoiseDialog_PLAIN_TEXT));

		panel.addComponent(2, y, formats, true);

		ButtonGroup group = new ButtonGroup();
		group.add(m_csvButton);
		group.add(m_htmlButton);
		group.add(m_txtButton);

		// Initial enabled state follows the export box; after this the listener keeps it in step.
		m_formatLabel.setEnabled(m_exportCheck.isSelected());
		m_csvButton.setEnabled(m_exportCheck.isSelected());
		m_htmlButton.setEnabled(m_exportCheck.isSelected());
		m_txtButton.setEnabled(m_exportCheck.isSelected());

		// format and export listeners: keep the file extension and enabled states in sync
		ItemListener selectionListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only the SELECTED event is handled, because each switch in a button group also
				// fires DESELECTED on the old button.
				if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() instanceof HRadioButton) {
					updateExportFileName();
				}

				// The cast to Object makes equals compare the event source by identity, not as an
				// HCheckBox.
				if (((Object) m_exportCheck).equals(e.getSource())) {
					boolean enabled = m_exportCheck.isSelected();
					m_formatLabel.setEnabled(enabled);
					m_csvButton.setEnabled(enabled);
					m_htmlButton.setEnabled(enabled);
					m_txtButton.setEnabled(enabled);
				}
			}
		};

		m_csvButton.addItemListener(selectionListener);
		m_htmlButton.addItemListener(selectionListener);
		m_txtButton.addItemListener(selectionListener);
		m_exportCheck.addItemListener(selectionListener);

		m_overwriteRB = outputOptionsPanel.getOverwriteRadioButton();
		m_appendRB = outputOptionsPanel.getAppendRadioButton();

		y++;
		panel.addComponent(2, y, m_overwriteRB, false);
		panel.addComponent(3, y, m_appendRB, true);

		y++;
        }
		
		// Static tooltip caption set just before the check box is built, which presumably reads
		// it.
		HResourceUtils.ms_tipUseCaption = "Account for multi-clock phase";
		m_phaseCheck = new HCheckBox("Phase (optional)", false, PAResourceQtoS.ReportNoiseDialog_PHASE);
		m_phaseCheck.setMnemonic('P');
		panel.addComponent(0, y, m_phaseCheck, true);

		/* Phase is not supported on 8-series. */
		if(m_fpTab.getProject().getArch().is8series()) {
		    m_phaseCheck.setSelected(false);
		    m_phaseCheck.setEnabled(false);
		}
		
		y++;

		panel.addComponent(0, y, Box.createVerticalGlue(), true);

		y++;

		boolean openNewTab = UserPreferences.sharedInstance().getPreference("RunSSNOpenNewTab", true);
		m_newTabCheck = panel.createCheckBox(0, y++, "Open in a new tab", openNewTab, PAResourceQtoS.ReportNoiseDialog_OPEN_IN_NEW_TAB,
				true, true);
		m_newTabCheck.setMnemonic('B');

		// Sets the chooser's starting enabled state, since the action listener only fires on later
		// clicks.
		updateFileChooser();

		return panel;
	}

	/**
	 * Called when the export check box changes. Enables/disables the selection panel.
	 */
	private void updateFileChooser() {
		m_chooserPanel.setEnabled(m_exportCheck.isSelected());
	}

	/**
	 * @see ui.dlg.common.BaseMsgDialog#onOK()
	 */
	@Override
	public void onOK() {
		// Guard clauses return without calling super.onOK(), so the dialog stays open for
		// correction.
		String resName = m_resultsNameField.getText();

		if (!Strings.isValid(resName)) {
			String msg = "Please enter a value for the name of the SSO results set";
			HOptionPane.showMessageDialog(this, msg, TITLE, JOptionPane.ERROR_MESSAGE);
			return;
		}

		String fileName = null;

		if (m_exportCheck.isSelected()) {
			// Called again here so the file name's extension matches the chosen format even if the
			// user typed another one.
			updateExportFileName();

			fileName = m_chooserPanel.getFileName(true);

			// An empty name just returns with no message; the chooser panel is left to report the
			// problem.
			if (!Strings.isValid(fileName)) {
				return;
			}
		}

		// Saved before the task is built, because RunSSNTask reads this preference to decide
		// whether to close the last tab.
		UserPreferences.sharedInstance().setPreference("RunSSNOpenNewTab", m_newTabCheck.isSelected());

		super.onOK();

		// run the command in background
		RunSSNTask task = new RunSSNTask(fileName);
		ProgressDialog progressDlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
		progressDlg.startLongTask();
	}

	/**
	 * Called when the selections change. Updates the extension of the export file name to match the selected format.
	 */
	private void updateExportFileName() {
		boolean isExport = m_exportCheck.isSelected();

		// Exactly one of the three flags can be true, checked in order HTML, CSV, TXT; with export
		// off all are false.
		boolean isHtm = isExport && m_htmlButton.isSelected();
		boolean isCsv = !isHtm && isExport && m_csvButton.isSelected();
		boolean isTxt = !isHtm && !isCsv && isExport && m_txtButton.isSelected();

		assert (isExport && (isHtm || isCsv || isTxt)) || !isExport;

		if (isExport) {
			String file = m_chooserPanel.getTextField().getText();

			if (!Strings.isValid(file)) {
				return;
			}

			// Only a known report extension is removed, so "run.v2" becomes "run.v2.csv" while
			// "run.html" becomes "run.csv".
			int extIndex = file.lastIndexOf(".");

			if (extIndex != -1) {
				String ex = file.substring(extIndex).toLowerCase();

				if (".html".equals(ex) || ".htm".equals(ex) || ".csv".equals(ex) || ".txt".equals(ex) || ".text".equals(ex)) {
					file = file.substring(0, extIndex);
				}
			}

			// CSV is the fallback when no format flag is set.
			String ext = ".csv";

			if (isHtm) {
				ext = ".htm";
			} else if (isTxt) {
				ext = ".txt";
			}

			m_chooserPanel.getTextField().setText(file + ext);
		}
	}

	/**
	 * Private task class for running SSN report.
	 */
	private class RunSSNTask extends MsgLongTask {
		private String m_fileName;
		private ISSNResultsProvider m_tabToClose;
		private boolean m_append;

		/**
		 * Save the filename, make the results name unique if needed and find a previous results tab to close.
		 * 
		 * @param fileName
		 */
		private RunSSNTask(String fileName) {
			m_fileName = fileName;
			
			// Read on the dialog thread at construction, not in runTask.
			m_append = m_appendRB.isSelected();

			m_tabToClose = null;

			// A true preference means "open new tab", so closing the previous tab is its negation.
			boolean closePrevTab = !UserPreferences.sharedInstance().getPreference("RunSSNOpenNewTab", true);
			String resultName = m_resultsNameField.getText();

			// When new tabs are wanted, a clashing name gets a numeric suffix: "R", then "R(1)",
			// "R(2)" until one is free.
			if (resultNameExists(resultName)) {
				if (!closePrevTab) {
					String resultNameRoot = resultName;

					for (int i = 1; resultNameExists(resultName); i++) {
						resultName = resultNameRoot + "(" + i + ")";
					}
				}

				if (!m_resultsNameField.getText().equals(resultName)) {
					m_resultsNameField.setText(resultName);
				}

				// A name clash cancels tab closing, so an existing results tab is never replaced
				// by a run of the same name.
				if (closePrevTab) {
					closePrevTab = false;
				}
			}

			if (closePrevTab) {
				SSNResultsView ssnView = m_fpTab.getSSNView();
				// Only remembers the tab here; it is closed in endTask after the run, whatever its
				// outcome.
				m_tabToClose = ssnView != null ? ssnView.getLastResultsTab() : null;
			}
		}

		private boolean resultNameExists(String result) {
		    if(SSNMgr.getGlobal().supportsPart(m_fpTab.getDeviceInfo())) {
			return SSNMgr.getGlobal().findResults(m_fpTab.getFloorplan(), result) != null;
		    } else {
			throw new IllegalStateException("SSN for V6 is no longer supported");
		    }
		}

		/**
		 * Returns title for the long task dialog.
		 * 
		 * @see ui.views.message.cmd.MsgLongTask#getTaskTitle()
		 */
		@Override
		public String getTaskTitle() {
			return "Run Noise Analysis";
		}

		/**
		 * Returns starting text for the long task dialog.
		 * 
		 * @see ui.views.message.cmd.MsgLongTask#getTaskInitialMessage()
		 */
		@Override
		public String getTaskInitialMessage() {
			return "Running noise analysis...";
		}

		/**
		 * Cancel not allowed.
		 * 
		 * @see ui.views.message.cmd.MsgLongTask#canCancelTask()
		 */
		@Override
		public boolean canCancelTask() {
			return false;
		}

		/**
		 * Run the SSN report generation with the current settings.
		 * 
		 * @see ui.views.message.cmd.MsgLongTask#runTask()
		 */
		@Override
		public void runTask() throws CommandFailedException {
			String fileFormat = null;

			// Format is skipped when export is off or the buttons were never built for this part,
			// giving a null format.
			boolean ignoreFormat = !m_exportCheck.isSelected() || m_htmlButton == null || m_csvButton == null || m_txtButton == null;

			if (!ignoreFormat) {
				if (m_csvButton.isSelected()) {
					// The button captions "CSV", "HTML" and "TXT" are passed as the format name,
					// so changing a caption changes the command argument.
					fileFormat = m_csvButton.getText();
				} else if (m_htmlButton.isSelected()) {
					fileFormat = m_htmlButton.getText();
				} else {
					fileFormat = m_txtButton.getText();
				}
			}

            if(SSNMgr.getGlobal().supportsPart(m_fpTab.getDeviceInfo())) {
                // Reads the results name from the field, which the constructor may have given a
                // unique suffix.
                SSNCommands.runSSN(m_fpTab.getFloorplan(), m_resultsNameField.getText(), m_fileName, m_append, fileFormat, m_phaseCheck.isSelected());
            } else {
                throw new IllegalStateException("SSN for V6 is no longer supported");
            }
		}

		/**
		 * @see ui.views.message.cmd.MsgLongTask#endTask(int)
		 */
		@Override
		public void endTask(int state) {
			// endTask receives no success check, so the old tab is closed even if the run failed.
			if (m_tabToClose != null) {
				SSNResultsView ssnView = m_fpTab.getSSNView();

				if (ssnView != null) {
					ssnView.closeTab(m_tabToClose);
				}
			}
		}
	}
}
