/*
 * Builds a dialog that gathers options for a high fanout nets report and runs it as a long task.
 * createActionContent lays out the widgets and wires listeners that keep each spinner, object
 * panel and file option enabled only while its controlling check box is on. On OK the new-tab
 * choice is saved to preferences. ReportHighFanoutNetsTask then copies the widget state into
 * strings and flags in its constructor, and runTask passes them to
 * SdcCommands.reportHighFanoutNets, where an empty string means the option was left off.
 * ResultsMgr, looked up per floorplan and view name, supplies the default result name and detects
 * duplicate names.
 */
package ui.dlg.highFanout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;

import ui.cmd.CommandsProcessor;
import ui.data.common.TaskStatus;
import ui.data.genericreports.ResultsMgr;
import ui.dlg.common.BaseDialogUtils;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.sdc.SdcCommands;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.PAViews;
import ui.views.genericreports.GenericReportData;
import ui.views.genericreports.GenericReportView;
import ui.views.message.cmd.MsgLongTask;

/**
 * Widget fields are assigned in createActionContent and read later by the task's constructor and
 * by runTask.
 */
public class ReportHighFanoutNetsDialog extends BaseMsgDialog {

	private HFileChooserPanel m_chooserPanel;

	private FloorplanTab m_fpTab;

	/**
	 * Results manager for this floorplan's high fanout view; it provides the default results name
	 * and answers whether a name is already in use.
	 */
	private ResultsMgr m_mgr;

	private HTextField m_resultsNameField;

	private HCheckBox m_exportCheck;
	private HCheckBox m_newTabCheck;
	private JLabel m_formatLabel;
	/**
	 * Output format choice; the selected button's label, lowercased ("txt" or "xml"), becomes the
	 * chooser's file extension.
	 */
	private HRadioButton m_txtButton, m_xmlButton;
	/**
	 * Write mode for the export file; Append is only enabled while TXT is the chosen format.
	 */
	private HRadioButton m_appendButton, m_overwriteButton;

	/**
	 * While selected, the lesser spinner's value is sent as the fanout bound; otherwise an empty
	 * string is sent.
	 */
	private HCheckBox m_lesser;
	private HCheckBox m_greater;

	/**
	 * While selected, the text of m_cellsPanel is sent as the cells argument; otherwise an empty
	 * string is sent.
	 */
	private HCheckBox m_fromCells;
	private GetObjectsPanel m_cellsPanel;

	/**
	 * While selected, the text of m_clocksPanel is sent as the clocks argument; otherwise an empty
	 * string is sent.
	 */
	private HCheckBox m_fromClocks;
	private GetObjectsPanel m_clocksPanel;

	private HCheckBox m_maxNets;
	private HCheckBox m_includeTimingDataCB;

	/**
	 * These four share one ButtonGroup, so only one is selected; None leaves the load, SLR and
	 * clock region flags all false.
	 */
	private HRadioButton m_noneRB;
	private HRadioButton m_includeLoadDataRB;
	private HRadioButton m_includeSLRRB;
	private HRadioButton m_clockRegionRB;
	private HSpinner m_maxNetSpinner;
	private HSpinner m_greaterSpinner;
	private HSpinner m_lesserSpinner;

	public ReportHighFanoutNetsDialog(FloorplanTab fpTab) {
		// The caption becomes the title, and getNewTabPrefKey derives its preference key from that
		// title.
		super(fpTab.getTopLevelFrame(), PACommandNames.REPORT_HIGH_FANOUT_NETS.getCaption(true));
		m_fpTab = fpTab;
		m_mgr = ResultsMgr.getInstance(m_fpTab.getFloorplan(), PAViews.HFN_GEN_RESULTS.getName());
		// Set before this dialog asks the manager for a name, so generated default names can carry
		// this prefix.
		m_mgr.setResultsNamePrefix("high_fanout_nets_");

		init();
	}

	@Override
	protected void init() {
		super.init();

		// create HDialogContent
		getContentPane();

		setRegressionModeAutoOK(true);
	}

	@Override
	protected String getInfoText() {
		String tip = "Report high fanout nets.";
		return tip;
	}

	@Override
	protected Component createActionContent() {
		GridPanel panel = new GridPanel(false);
		// Row counter for the outer panel; each titled section takes the next row.
		int y = 0;

		JLabel label;
		// panel for name of report
		GridPanel nameGP = new GridPanel(false);
		nameGP.addComponent(0, 0, label = new HLabel("Results name:", 10), false);

		// Default name offered to the user; the task may still change it if the name turns out to
		// be taken.
		String resName = m_mgr.generateResultsName();
		String tip = "Results name";
		m_resultsNameField = new HTextField(resName, PAResourceQtoS.ReportHighFanoutNetsDialog_RESULTS_NAME);
		// Binding the label to the field lets the N mnemonic move focus into the field.
		label.setLabelFor(m_resultsNameField);
		label.setDisplayedMnemonic('N');
		nameGP.addComponent(1, 0, m_resultsNameField, true);
		panel.addComponent(0, y++, nameGP, true);

		// add fanout in ranges
		HPanel fanoutPanel = new HPanel(false, false);
		fanoutPanel.setLayout(new BorderLayout());
		fanoutPanel.setBorder(SwingUtils.createTitledBorder("Fanout"));

		GridPanel gp = new GridPanel(false);
		fanoutPanel.add(gp, BorderLayout.CENTER);
		panel.addComponent(0, y++, fanoutPanel, true);

		m_greater = new HCheckBox("Greater than", PAResourceQtoS.ReportHighFanoutNetsDialog_GREATER_THAN);
		// Each of these listeners keeps a spinner's enabled state equal to its check box; they
		// only fire on a change, so the initial state is set separately after each spinner is
		// created.
		m_greater.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				m_greaterSpinner.setEnabled(m_greater.isSelected());
			}
		});
		m_lesser = new HCheckBox("Lesser than", PAResourceQtoS.ReportHighFanoutNetsDialog_LESSER_THAN);
		m_lesser.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				m_lesserSpinner.setEnabled(m_lesser.isSelected());
			}
		});
		gp.addComponent(0, 0, m_greater, false);
		m_greaterSpinner = gp.createSpinner(1, 0, "", null, "", PAResourceQtoS.ReportHighFanoutNetsDialog_GREATER_THAN, 1, Integer.MAX_VALUE, 1, true, true);
		// Matches the spinner to the check box's starting state, since no item event has fired
		// yet.
		m_greaterSpinner.setEnabled(m_greater.isSelected());
		gp.addComponent(0, 1, m_lesser, false);
		m_lesserSpinner = gp.createSpinner(1, 1, "", null, "", PAResourceQtoS.ReportHighFanoutNetsDialog_LESSER_THAN, 1, Integer.MAX_VALUE, 100000, true, true);
		m_lesserSpinner.setEnabled(m_lesser.isSelected());

		// add object options
		HPanel objectPanel = new HPanel(false, false);
		objectPanel.setLayout(new BorderLayout());
		objectPanel.setBorder(SwingUtils.createTitledBorder("Objects"));

		GridPanel gp1 = new GridPanel(false);
		objectPanel.add(gp1, BorderLayout.CENTER);
		panel.addComponent(0, y++, objectPanel, true);

		// run from cells panel
		m_fromCells = new HCheckBox("From cells", PAResourceQtoS.ReportHighFanoutNetsDialog_FROM_CELLS);
		m_fromCells.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				m_cellsPanel.setEnabled(m_fromCells.isSelected());
			}
		});
		// The list holds the single object type this panel may pick, timing cells.
		ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(1);
		objectTypes.add(TclFindType.TIMING_CELL);
		tip = "Run the report from the level of the specified cells instance";
		m_cellsPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.TIMING_CELL, false, "Specify Cells", this, PAResourceQtoS.ReportHighFanoutNetsDialog_RUN_REPORT_FROM_LEVEL, tip, PAResourceQtoS.ReportHighFanoutNetsDialog_RUN_REPORT_FROM_LEVEL_OF_SPECIFIED, true);
		// Starts in step with the check box, because the listener above only reacts to later
		// changes.
		m_cellsPanel.setEnabled(m_fromCells.isSelected());

		gp1.addComponent(0, 0, m_fromCells, false);
		gp1.addComponent(1, 0, m_cellsPanel, true);

		// run from clocks panel
		m_fromClocks = new HCheckBox("From clocks", PAResourceQtoS.ReportHighFanoutNetsDialog_FROM_CLOCKS);
		m_fromClocks.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				m_clocksPanel.setEnabled(m_fromClocks.isSelected());
			}
		});
		// A fresh list is made so that the clocks panel does not share the cells panel's type
		// list.
		objectTypes = new ArrayList<TclFindType>(1);
		objectTypes.add(TclFindType.CLOCK);
		tip = "Run the report from the level of the specified clocks";
		m_clocksPanel = new GetObjectsPanel(m_fpTab, objectTypes, TclFindType.CLOCK, false, "Specify Clocks", this, PAResourceQtoS.ReportHighFanoutNetsDialog_RUN_REPORT_FROM_LEVEL_OF_SPECIFIED, tip, PAResourceQtoS.ReportHighFanoutNetsDialog_RUN_REPORT_FROM_LEVEL_OF_SPECIFIED, true);
		m_clocksPanel.setEnabled(m_fromClocks.isSelected());

		gp1.addComponent(0, 1, m_fromClocks, false);
		gp1.addComponent(1, 1, m_clocksPanel, true);

		// add options
		HPanel optionPanel = new HPanel(false, false);
		optionPanel.setLayout(new BorderLayout());
		optionPanel.setBorder(SwingUtils.createTitledBorder("Options"));

		GridPanel gp2 = new GridPanel(false);
		optionPanel.add(gp2, BorderLayout.CENTER);
		panel.addComponent(0, y++, optionPanel, true);

		m_includeTimingDataCB = new HCheckBox("Include timing data", PAResourceQtoS.ReportHighFanoutNetsDialog_INCLUDE_TIMING_DATA);
		m_maxNets = new HCheckBox("Max nets", PAResourceQtoS.ReportHighFanoutNetsDialog_MAX_NETS);
		m_maxNets.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				m_maxNetSpinner.setEnabled(m_maxNets.isSelected());
			}
		});

		// Row counter for gp2; it ends at 2, so the load panel's four buttons fill rows 2 to 5 of
		// the separate gp3 grid.
		int gridy = 0;
		gp2.addComponent(0, gridy++, m_includeTimingDataCB, true);
		gp2.addComponent(0, gridy, m_maxNets, false);
		// Disabled until Max nets is checked; its value is only read when that box is selected.
		m_maxNetSpinner = gp2.createSpinner(1, gridy++, "", null, "", PAResourceQtoS.ReportHighFanoutNetsDialog_MAX_NETS, 1, 100000, 10, true, true);
		m_maxNetSpinner.setEnabled(m_maxNets.isSelected());

		// add load
		HPanel loadPanel = new HPanel(false, false);
		loadPanel.setLayout(new BorderLayout());
		loadPanel.setBorder(SwingUtils.createTitledBorder("Load Distribution"));

		GridPanel gp3 = new GridPanel(false);
		loadPanel.add(gp3, BorderLayout.CENTER);
		panel.addComponent(0, y++, loadPanel, true);
		ButtonGroup buttonGroup = new ButtonGroup();
		m_noneRB = new HRadioButton("None", buttonGroup, true, PAResourceQtoS.ReportHighFanoutNetsDialog_NONE);
		m_includeLoadDataRB = new HRadioButton("Include load data", buttonGroup, false, PAResourceQtoS.ReportHighFanoutNetsDialog_INCLUDE_LOAD_DATA);
		m_includeSLRRB = new HRadioButton("Include SLR", buttonGroup, false, PAResourceQtoS.ReportHighFanoutNetsDialog_INCLUDE_SLR);
		m_clockRegionRB = new HRadioButton("Include clock region", buttonGroup, false, PAResourceQtoS.ReportHighFanoutNetsDialog_INCLUDE_CLOCK_REGION);

		gp3.addComponent(0, gridy++, m_noneRB, true);
		gp3.addComponent(0, gridy++, m_includeLoadDataRB, true);
		gp3.addComponent(0, gridy++, m_includeSLRRB, true);
		gp3.addComponent(0, gridy++, m_clockRegionRB, true);

		HPanel filePanel = new HPanel(false, false);
		filePanel.setLayout(new BorderLayout());
		filePanel.setBorder(SwingUtils.createTitledBorder("File options"));

		GridPanel gridPanel = new GridPanel(false);
		filePanel.add(gridPanel, BorderLayout.CENTER);
		panel.addComponent(0, y++, filePanel, true);

		// This static caption is assigned right before each component is built, so it is in place
		// at the moment that component is constructed.
		HResourceUtils.ms_tipUseCaption = "Export High Fanout Nets to a file";
		m_exportCheck = new HCheckBox("Export to file: ", false, PAResourceQtoS.ReportHighFanoutNetsDialog_EXPORT_TO_FILE);
		m_exportCheck.setMnemonic('E');
		gridPanel.addComponent(0, 0, m_exportCheck, false);

		HResourceUtils.ms_tipUseCaption = "Select output file for High Fanout Nets results";
		m_chooserPanel = new HFileChooserPanel(this, getTitle(), "Text Files", true, null, HFileView
				.getTextExtensions());
		// Clicking the export box switches the file chooser on or off through updateFileChooser.
		m_exportCheck.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				updateFileChooser();
			}
		});

		gridPanel.addComponent(1, 0, m_chooserPanel, true);
		gridPanel.addComponent(1, 1, m_formatLabel = new HLabel("Output file format:", 10), false);
		m_formatLabel.setEnabled(m_exportCheck.isSelected());

		tip = "Text file (.txt)";
		m_txtButton = new HRadioButton("TXT", true, PAResourceQtoS.ReportHighFanoutNetsDialog_TEXT_FILE);
		tip = "Extensible Markup Language (.xml)";
		m_xmlButton = new HRadioButton("XML", false, PAResourceQtoS.ReportHighFanoutNetsDialog_EXTENSIBLE_MARKUP_LANGUAGE);
		ButtonGroup group = new ButtonGroup();
		group.add(m_txtButton);
		group.add(m_xmlButton);
		m_txtButton.setEnabled(m_exportCheck.isSelected());
		m_xmlButton.setEnabled(m_exportCheck.isSelected());
		// Shared by both format buttons and the export box; it tells them apart by the event
		// source.
		ItemListener selectionListener = new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Only a newly selected format button passes; the deselect event of the other
				// button in the group is ignored.
				if (e.getStateChange() == ItemEvent.SELECTED && e.getSource() instanceof HRadioButton) {
					String ext = ((HRadioButton) e.getSource()).getText().toLowerCase();
					m_chooserPanel.setExtensions(new String[] { ext });

					String file = m_chooserPanel.getTextField().getText();
					if (Strings.isValid(file)) {
						// Example: with "out.txt" typed and XML chosen, ex is ".txt", so the text
						// is rebuilt from "out" with the xml extension. Names with no dot, or with
						// another extension, are left unchanged.
						int extIndex = file.lastIndexOf(".");
						if (extIndex != -1) {
							String ex = file.substring(extIndex).toLowerCase();
							if (".xml".equals(ex) || ".txt".equals(ex)) {
								file = HFileUtils.appendExtension(file.substring(0, extIndex), ext);
								m_chooserPanel.getTextField().setText(file);
							}
						}
					}
					// XML output forces Overwrite and disables Append; choosing TXT enables both
					// again.
					if ("xml".equals(ext)) {
						m_overwriteButton.setSelected(true);
						m_appendButton.setEnabled(false);
					}
					if ("txt".equals(ext)) {
						m_overwriteButton.setEnabled(true);
						m_appendButton.setEnabled(true);
					}
				}
				// Toggling export enables or disables every file option together, but Append stays
				// off while XML is selected.
				if (m_exportCheck.equals(e.getSource())) {
					boolean enabled = m_exportCheck.isSelected();
					m_formatLabel.setEnabled(enabled);
					m_txtButton.setEnabled(enabled);
					m_xmlButton.setEnabled(enabled);
					m_overwriteButton.setEnabled(enabled);
					// appending is not available for XML output
					m_appendButton.setEnabled(enabled && !m_xmlButton.isSelected());
				}
			}
		};
		m_txtButton.addItemListener(selectionListener);
		m_xmlButton.addItemListener(selectionListener);
		m_exportCheck.addItemListener(selectionListener);
		gridPanel.addComponent(2, 1, m_txtButton, false);
		gridPanel.addComponent(3, 1, m_xmlButton, true);

		tip = "Append in existing file";
		m_appendButton = new HRadioButton("Append", false, PAResourceQtoS.ReportHighFanoutNetsDialog_APPEND_IN_EXISTING_FILE);
		tip = "Overwrite the existing file";
		m_overwriteButton = new HRadioButton("Overwrite", true, PAResourceQtoS.ReportHighFanoutNetsDialog_OVERWRITE);
		ButtonGroup writeGroup = new ButtonGroup();
		writeGroup.add(m_appendButton);
		writeGroup.add(m_overwriteButton);
		// Both write-mode buttons start in step with the export box, which is created unchecked.
		m_appendButton.setEnabled(m_exportCheck.isSelected());
		m_overwriteButton.setEnabled(m_exportCheck.isSelected());
		gridPanel.addComponent(2, 2, m_overwriteButton, false);
		gridPanel.addComponent(3, 2, m_appendButton, true);

		// open in other tab
		m_newTabCheck = new HCheckBox("Open in a new tab", UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true), PAResourceQtoS.ReportHighFanoutNetsDialog_OPEN_IN_NEW_TAB);
		m_newTabCheck.setMnemonic('B');
		gridPanel.addComponent(0, 3, m_newTabCheck, true);

		// Called once here so the chooser starts in step with the export box, since its action
		// listener only fires on a click.
		updateFileChooser();

		return panel;
	}

	@Override
	public void onOK() {
		// Saved before the task is built because the task's constructor reads this same preference
		// to decide whether to reuse the tab.
		UserPreferences.sharedInstance().setPreference(getNewTabPrefKey(), m_newTabCheck.isSelected());
		super.onOK();

		ReportHighFanoutNetsTask task = new ReportHighFanoutNetsTask();
		ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
		dlg.startLongTask();
	}

	/**
	 * The null check covers calls made while m_chooserPanel has not yet been assigned.
	 */
	private void updateFileChooser() {
		if (m_chooserPanel != null) {
			m_chooserPanel.setEnabled(m_exportCheck.isSelected());
		}
	}

	/**
	 * One key shared by the check box default, the save in onOK and the read in the task
	 * constructor.
	 */
	protected String getNewTabPrefKey() {
		return BaseDialogUtils.openNewTabPref(getTitle());
	}

	/**
	 * The constructor copies every dialog choice into fields when OK is pressed; runTask then
	 * reads those fields rather than the options widgets.
	 */
	private class ReportHighFanoutNetsTask extends MsgLongTask {

		/**
		 * The previous result in the report view, recorded when the new report should replace it;
		 * endTask closes it after a run that did not fail.
		 */
		private GenericReportData m_resultToClose;
		/**
		 * Empty strings mean the option is unset and are passed to the command as is.
		 */
		private String m_fanoutGreater = "";
		private String m_fanoutLesser = "";
		private String m_cells = "";
		private String m_clocks = "";
		private String m_maxNet = "";

		private boolean m_load = false;
		private boolean m_timing = false;
		private boolean m_slr = false;
		private boolean m_clockRegions = false;
		private boolean m_histogram = false;
		private boolean m_append = false;

		ReportHighFanoutNetsTask() {
			m_resultToClose = null;

			// search if exist any result with the same name
			boolean closeTab = !UserPreferences.sharedInstance().getPreference(getNewTabPrefKey(), true);

			String resultName = m_resultsNameField.getText();
			// Example: if "hfn" exists and new tabs are on, the loop tries "hfn(1)", "hfn(2)" and
			// so on until a free name is found. If new tabs are off, the name is kept and closeTab
			// is cleared, so no result is closed.
			if (resultNameExists(resultName)) {// add result name (n)
				if (!closeTab) {
					String resultNameRoot = resultName;
					for (int i = 1; resultNameExists(resultName); i++) {
						resultName = resultNameRoot + "(" + i + ")";
					}
				}
				// The field is only rewritten when the loop actually produced a new name; runTask
				// reads the name back from this field.
				if (!m_resultsNameField.getText().equals(resultName)) {
					m_resultsNameField.setText(resultName);
				}
				if (closeTab) {
					closeTab = false;
				}
			}

			// Reached with closeTab still true only when tabs are being reused and the chosen name
			// was not already taken.
			if (closeTab) {
				GenericReportView reportHighFanoutNetsView = m_fpTab.getReportHighFanOutResultsView();
				// A missing view yields null, in which case endTask closes nothing.
				m_resultToClose = (reportHighFanoutNetsView != null) ? reportHighFanoutNetsView
						.getLastResult() : null;
			}

			if (m_greater.isSelected()) {
				// Spinner integers are turned into decimal strings for the command.
				m_fanoutGreater = "" + m_greaterSpinner.getIntValue();
			}
			if (m_lesser.isSelected()) {
				m_fanoutLesser = "" + m_lesserSpinner.getIntValue();
			}
			if (m_fromCells.isSelected()) {
				m_cells = m_cellsPanel.getText();
			}
			if (m_fromClocks.isSelected()) {
				m_clocks = m_clocksPanel.getText();
			}
			// Because the three radio buttons share a group, at most one of m_load, m_slr and
			// m_clockRegions is true.
			m_load = m_includeLoadDataRB.isSelected();
			m_timing = m_includeTimingDataCB.isSelected();
			m_slr = m_includeSLRRB.isSelected();
			m_clockRegions = m_clockRegionRB.isSelected();
			m_append = m_appendButton.isSelected();

			if (m_maxNets.isSelected()) {
				m_maxNet = "" + m_maxNetSpinner.getIntValue();
			}
		}

		private boolean resultNameExists(String result) {
			return m_mgr.hasResult(result);
		}

		@Override
		public String getTaskTitle() {
			return getTitle();
		}

		@Override
		public String getTaskInitialMessage() {
			return PACommandNames.REPORT_HIGH_FANOUT_NETS.getCaption() + "...";
		}

		@Override
		public boolean canCancelTask() {
			// The task cannot be cancelled once it has started.
			return false;
		}

		@Override
		public void runTask() throws CommandFailedException {
			TaskStatus status = CommandsProcessor.getTaskStatus();
			int returnCode = 0;
			String name = m_resultsNameField.getText();
			String filename="";
			// The filename stays empty unless export is checked, and an empty filename also leaves
			// the format empty.
			if (m_exportCheck != null && m_exportCheck.isSelected()) {
				filename = m_chooserPanel.getFileNameText();
			}

			// When Strings.isValid rejects the name, no command runs, returnCode stays 0 and the
			// status ends up DONE.
			if (Strings.isValid(name)) {
				String format="";
				// in case a file is specified
				if (!filename.isEmpty()){
					// "text" for TXT, otherwise "xml"; this is only set when a file will be
					// written.
					format = m_txtButton.isSelected() ? "text" : "xml";
				}

				// call the reportHighFanoutNets
				returnCode = SdcCommands.reportHighFanoutNets(m_fpTab.getProject(), m_fpTab.getFloorplan(),
						name, filename, format, m_fanoutGreater,
						m_fanoutLesser, m_cells, m_clocks, m_load,
						m_timing, m_slr, m_clockRegions,
						m_histogram, m_maxNet,m_append);
			}

			// Any nonzero return code from the command marks the task FAILED, which in turn stops
			// endTask from closing the old result.
			status.setState(returnCode != 0 ? TaskStatus.FAILED : TaskStatus.DONE);
		}

		@Override
		public void endTask(int state) {
			// The old result is closed only after a run that did not fail, so a failed run leaves
			// it open.
			if (state != TaskStatus.FAILED && m_resultToClose != null) {
				GenericReportView view = m_fpTab.getReportHighFanOutResultsView();
				view.closeResult(m_resultToClose);
			}
			// Cleared so that a second endTask call cannot close the same result again.
			m_resultToClose = null;
		}

		@Override
		public boolean isIndeterminate() {
			// Progress is indeterminate because the command reports no step count.
			return true;
		}

		@Override
		public boolean showProgressBarImmediately() {
			return false;
		}
	}
}
