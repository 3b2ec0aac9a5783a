/*
 * Shows a dialog that runs the SDC report I/O command under a name the user chooses, optionally
 * exporting the report as a TXT or XML file. The export checkbox enables the file chooser, the
 * format label and the format radio buttons, and picking a format rewrites a ".txt" or ".xml"
 * suffix on the chosen path. On OK the new-tab preference is saved and the name checked, then a
 * ReportIOTask is built and run through a ProgressDialog. The task reads the field values in its
 * constructor and in runTask, and closes an older result in endTask only when the run did not
 * fail.
 */
package ui.dlg.reportio;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.genericreports.GenericReportData;
import ui.views.genericreports.GenericReportView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Dialog for the SDC report I/O command, with optional export to a file.
 *
 */
public class ReportIODialog extends BaseMsgDialog {

	private HFileChooserPanel m_chooserPanel;
	private FloorplanTab m_fpTab;
	/**
	 * Results manager for this floorplan's I/O results view; it creates the default results name
	 * and answers whether a name is already used.
	 */
	private ResultsMgr m_mgr;
	private HTextField m_resultsNameField;
	private HCheckBox m_exportCheck;
	private HCheckBox m_newTabCheck;
	private JLabel m_formatLabel;
	private HRadioButton m_txtButton;
	private HRadioButton m_xmlButton;
	
	public ReportIODialog(FloorplanTab fpTab) {
		super(fpTab.getTopLevelFrame(),
			PACommandNames.REPORT_IO.getCaption(true));
		m_fpTab = fpTab;
		// The prefix is set before init() so that names generated later start with "io_".
		m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.IO_GEN_RESULTS.getName());
		m_mgr.setResultsNamePrefix("io_");
		init();
	}	
	
	@Override
	protected void init() {
		super.init();
		getContentPane();
		setRegressionModeAutoOK(true);
	}

	@Override
	protected String getInfoText() {
		return "Report I/O.";
	}
	
	@Override
	protected Component createInfoContent() {

		JPanel panel = new JPanel(new BorderLayout());
		
		String txt;
		txt = "Report IO";

		HMultilinePanel l = new HMultilinePanel(txt);
		panel.add(l);
		
		return panel;
	}

	@Override
	protected Component createActionContent() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new HEmptyBorder(4, 9, 4, 9));
		GridBagConstraints c = new GridBagConstraints();
		int y = 0;

		// constraints for the labels
		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE);
		c.insets.set(0, 0, 0, 0);

		// results name
		JLabel label;
		// Row 0 holds the name label in column 0 and the text field across the rest of the row.
		panel.add(label = new HLabel("Results name:", SwingConstants.LEADING), c);
		
		// Starts the field with a generated name, so the dialog opens with a value that passes the
		// validity check in onOK.
		String resName = m_mgr.generateResultsName();;	
		String tip = "Results name";
		m_resultsNameField = new HTextField(resName, PAResourceQtoS.ReportIODialog_RESULTS_NAME);
		SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		label.setLabelFor(m_resultsNameField);
		label.setDisplayedMnemonic('N');
		panel.add(m_resultsNameField, c);
		y++;
		
		// export
		HResourceUtils.ms_tipUseCaption = "Export I/O to a file";
		// Row 1 holds the export checkbox; it starts unselected, so the chooser and format
		// controls start disabled.
		m_exportCheck = new HCheckBox("Export to file: ", false, PAResourceQtoS.ReportIODialog_EXPORT_TO_FILE);
		m_exportCheck.setMnemonic('E');
		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(m_exportCheck, c);

		// export file field
		HResourceUtils.ms_tipUseCaption = "Select output file for I/O results";
		m_chooserPanel = new HFileChooserPanel(this, getTitle(),
				"Text Files", true, HFileView.getTextExtensions(), PAResourceQtoS.ReportIODialog_TEXT_FILES);
		// The action listener only toggles the chooser panel; the label and radio buttons follow
		// the checkbox through the item listener below.
		m_exportCheck.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateFileChooser();
			}
		});
		
		SwingUtils
				.resetGridBagConstraints(c, 1, y, 0, 1,
						GridBagConstraints.LINE_START,
						GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
				SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		
		panel.add(m_chooserPanel, c);
		y++;
		
		// format
		SwingUtils
		.resetGridBagConstraints(c, 1, y, 1, 1,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE);
		// Row 2 puts the format label in column 1 and the radio buttons in column 2, both indented
		// under the export checkbox.
		c.insets.set(0, 6, 0, 0);
		HResourceUtils.ms_tipUseCaption = "Select one of the output file formats";
		panel.add(m_formatLabel = new HLabel("Output file format:", SwingConstants.LEADING), c);
		m_formatLabel.setEnabled(m_exportCheck.isSelected());	
		JPanel formats = new JPanel(new FlowLayout(FlowLayout.LEADING, 0, 0));
		tip = "Text file (.txt)";
		formats.add(m_txtButton = new HRadioButton("TXT", true, PAResourceQtoS.ReportIODialog_TEXT_FILE));
		tip = "Extensible Markup Language (.xml)";
		formats.add(m_xmlButton = new HRadioButton("XML", false, PAResourceQtoS.ReportIODialog_EXTENSIBLE_MARKUP_LANGUAGE));
		// The ButtonGroup makes TXT and XML mutually exclusive, and TXT is selected by default.
		ButtonGroup group = new ButtonGroup();
		group.add(m_txtButton);
		group.add(m_xmlButton);
		
		m_txtButton.setEnabled(m_exportCheck.isSelected());
		m_xmlButton.setEnabled(m_exportCheck.isSelected());
		// One listener serves both radio buttons and the export checkbox, with the event source
		// deciding which branch runs.
		ItemListener selectionListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (e.getSource() instanceof HRadioButton) {
						// Uses the button text in lower case ("txt" or "xml") as the chooser's
						// only extension.
						String ext = ((HRadioButton) e.getSource()).getText().toLowerCase();
						m_chooserPanel.setExtensions(new String[] {ext});
						String file = m_chooserPanel.getTextField().getText();
						if (Strings.isValid(file)) {
							// A suffix is swapped only when the path already ends in ".txt" or
							// ".xml", in any letter case. For example "out/report.TXT" with XML
							// picked becomes base "out/report" passed to appendExtension with
							// "xml"; a path like "out/report.csv" stays as it is.
							int extIndex = file.lastIndexOf(".");
							if (extIndex != -1) {
								String ex = file.substring(extIndex).toLowerCase();
								if (".xml".equals(ex) || ".txt".equals(ex)) {
									file = HFileUtils.appendExtension(file.substring(0, extIndex), ext);
									m_chooserPanel.getTextField().setText(file);
								}
							}
						}
					}
				}
				// A checkbox change re-enables or disables the format label and both buttons to
				// match its selection.
				if (m_exportCheck.equals(e.getSource())) {
					boolean enabled = m_exportCheck.isSelected();
					m_formatLabel.setEnabled(enabled);
					m_txtButton.setEnabled(enabled);
					m_xmlButton.setEnabled(enabled);
				}
			}
		};
		m_txtButton.addItemListener(selectionListener);
		m_xmlButton.addItemListener(selectionListener);
		m_exportCheck.addItemListener(selectionListener);
		
		SwingUtils
		.resetGridBagConstraints(	c, 2, y, 0, 1,
				GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		panel.add(formats, c);
		
		// Fill remaining space
		SwingUtils.resetGridBagConstraints(c, 0, y, 0,	1);
		c.fill = GridBagConstraints.BOTH;
		c.insets.set(0, 0, 0, 0);
		c.weightx = 1.0;
		c.weighty = 1.0;
		panel.add(Box.createVerticalGlue(), c);
		y++;
		
		//new tab option
		m_newTabCheck = BaseDialogUtils.addNewTabCheckBox(panel, c, y,
				UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true));
		
		// Brings the chooser's enabled state into line with the checkbox before the panel is
		// returned.
		updateFileChooser();
			
		return panel;
	}
	
	@Override
	public void onOK() {
		// The preference is saved before the task is built because the ReportIOTask constructor
		// reads it back to decide whether to close an older result.
		UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());

		String resultName = m_resultsNameField.getText();
		// A blank name shows an error and returns while the dialog is still open, so no task
		// starts.
		if (!Strings.isValid(resultName)) {
			String msg = "Please enter a valid name for report.";
			HOptionPane.showMessageDialog(this,	msg, "Report Name", JOptionPane.ERROR_MESSAGE);
			return;
		}

		super.onOK();
			
		ReportIOTask task = new ReportIOTask();
		ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}
	
	private void updateFileChooser() {
		// Guards calls made before the chooser panel exists.
		if (m_chooserPanel != null) {
			m_chooserPanel.setEnabled(m_exportCheck.isSelected());		
		}
	}
	
	protected String getNewTabPrefKey() {
		return BaseDialogUtils.openNewTabPref(getTitle());
	}
	
	//----------------------------------------------------------------------------
	/**
	 * Run the task as a long task using proper status and displaying progress dialog.
	 *
	 */
	private class ReportIOTask extends MsgLongTask {
		private GenericReportData m_resultToClose = null;

		/**
		 * Settles the final results name and what to close. With new tabs on and a name in use, a
		 * counter suffix is added until the name is free; for example, if "io_3" and "io_3(1)"
		 * exist, the name becomes "io_3(2)". With new tabs off and a name in use, the name is kept
		 * and nothing is closed. With new tabs off and a new name, the I/O view's last result is
		 * recorded so it can be replaced.
		 */
		ReportIOTask() {
			boolean closeTab = !UserPreferences.sharedInstance().getPreference(
					getNewTabPrefKey(), true);
			String resultName = m_resultsNameField.getText();
			if (resultNameExists(resultName)) {
				if (!closeTab) {
					String resultNameRoot = resultName;
					int i = 1;
					while (resultNameExists(resultName)) {
						resultName = resultNameRoot + "(" + i + ")";
						i++;
					}
				}

				if (!m_resultsNameField.getText().equals(resultName)) {
					// Writes the adjusted name back so runTask, which reads the field, uses the
					// free name.
					m_resultsNameField.setText(resultName);
				}

				if (closeTab) {
					closeTab = false;
				}
			}
			if (closeTab) {
				GenericReportView reportIOView = m_fpTab.getReportIOResultsView();
				m_resultToClose = (reportIOView != null) ? reportIOView.getLastResult() : null;
			}
		}

		private boolean resultNameExists(String result) {
			return m_mgr.hasResult(result);
		}

		@Override
		public String getTaskTitle() {
			return ReportIODialog.this.getTitle();
		}

		@Override
		public String getTaskInitialMessage() {
			return PACommandNames.REPORT_IO.getCaption() + "...";
		}

		@Override
		public boolean canCancelTask() {
			return false;
		}
		
		@Override
		public void runTask() throws CommandFailedException {
			TaskStatus status = CommandsProcessor.getTaskStatus();
			int returnCode = 0;
			
			String name = m_resultsNameField.getText();
			
			String filename = ""; //$NON-NLS-1$
			// The filename stays empty unless export is checked, and an empty filename also leaves
			// the format empty.
			if (m_exportCheck != null && m_exportCheck.isSelected()) {
				filename = m_chooserPanel.getFileNameText();
			}

			// runs the report I/O command; a non-zero return code means failure
			if (Strings.isValid(name)) {
				String format = ""; //$NON-NLS-1$
				if (!filename.isEmpty()) {
					format = m_txtButton.isSelected() ? "text" : "xml"; //$NON-NLS-1$
				}
				
				returnCode = SdcCommands.reportIO( m_fpTab.getProject(), m_fpTab.getFloorplan(),
						name, filename, format );
			}
			
			// Only a return code of 0 counts as success; any other value marks the task FAILED.
			status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
		}

		@Override
		public void endTask(int state) {
			// The recorded older result is closed only after a run that did not fail, so a failed
			// run leaves it open.
			if (state != TaskStatus.FAILED && m_resultToClose != null) {
				GenericReportView view = m_fpTab.getReportIOResultsView();
				view.closeResult(m_resultToClose);
			}
			// Clearing the reference makes sure a result is closed at most once per task.
			m_resultToClose = null;

		}

		@Override
		public boolean isIndeterminate() {
			// Indeterminate progress with no early bar fits a single command call that reports no
			// progress steps and cannot be cancelled.
			return true;
		}

		@Override
		public boolean showProgressBarImmediately() {
			return false;
		}
	}	
	
}
