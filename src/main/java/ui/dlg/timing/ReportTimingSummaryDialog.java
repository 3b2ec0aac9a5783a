package ui.dlg.timing;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.common.TaskStatus;
import ui.data.timing.TimingPathDelayType;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.common.TimerSettingsPanel;

/**
 * Displays the parameters for Report Timing Summary.
 * 
 */
public class ReportTimingSummaryDialog extends BaseMsgTimingDialog implements LongTask.TaskListener, CommandUpdatable
{
	/** Maximum number of paths per clock or path group. */
	public static String PATHS_PER_GROUP_TEXT = "Maximum number of paths per clock or path group: ";
	/** Maximum number of paths per endpoint. */
	public static String PATH_PER_ENDPOINT_TEXT = "Maximum number of worst paths per endpoint: ";

	/** Panel for running Timer and setting engine options. */
	private TimerSettingsPanel m_timerSettingsPanel;
	/** Combo box for path delay types, Min, Max and Min-Max. */
	private TimingPathDelayComboBox m_delayTypeCombo;
	/** Checkbox for 'Report unconstrained paths'. */
	private HCheckBox m_unconstrainedCheck;
	/** Checkbox for 'Report datasheet'. */
	private HCheckBox m_datasheetCheck;
	/** Label for 'Maximum number of paths per clock or path group'. */
	private HLabel m_perGroupLabel;
	/** Spinner for the maximum number of paths per group. */
	private HSpinner m_perGroupSpinner;
	/** Spinner for the maximum number of paths per endpoint. */
	private HSpinner m_perEptSpinner;
	/** Text field for the slack less than value. */
	private HTextField m_lessTextField;
	/** Checkbox for using the default slack less than value. */
	private HCheckBox m_defaultLessThanCheck;
	/** Spinner for the number of significant digits. */
	private HSpinner m_sigDigitsSpinner;
	/** Checkbox for if the input pins should be displayed in the timing path. */
	private HCheckBox m_showPinsCheck;
	/** Checkbox for if the number of routable nets will be reported. */
	private HCheckBox m_reportRoutableNets;
	/** Checkbox for if the number of unique pins will be reported. */
	private HCheckBox m_uniquePinsCheck;

	private ReportTimingSummaryCmdOptions m_cmdOptions;

	/**
	 * Constructor.
	 * 
	 * @param fpTab	the parent floorplan tab.
	 */
	public ReportTimingSummaryDialog(FloorplanTab fpTab)
	{
		super(fpTab, PACommandNames.REPORT_TIMING_SUMMARY.getCaption(true));
	}
	
	/**
	 * Updates the multi-corner option of the path delay type combo box. Multiple corners are only enabled
	 * when quad timing is both supported and enabled.
	 */
	private void updateDelayTypeOptions()
	{
		// The multi-corner (Min-Max across corners) choice needs quad timing to be both supported
		// by the design and turned on; either one being false disables it.
		boolean multiCornerAllowed = m_timerSettingsPanel.isQuadTimingSupported();
		boolean multiCornerEnabled = m_timerSettingsPanel.isQuadTimingEnabled();
		m_delayTypeCombo.setMultiCornerEnabled(multiCornerAllowed && multiCornerEnabled);
	}

	/**
	 * @see ui.dlg.timing.BaseMsgTimingDialog#init()
	 */
	@Override
	protected void init()
	{
		// The contents panel must exist before super.init() runs, since the base class lays out
		// and wires m_contentsPanel during init.
		m_contentsPanel= createContentsPanel();
		super.init();
	}

	/**
	 * @see ui.dlg.timing.BaseMsgTimingDialog#getInfoText()
	 */
	@Override
	protected String getInfoText()
	{
		return "Generate a timing summary to understand if the design met timing.";
	}
	
	/**
	 * Creates the contents panel for the dialog.
	 * @return the panel.
	 */
	@Override
	protected JPanel createContentsPanel()
	{
		//Initialize controls.
		createBasicControls();
		
		//Create panel with the results text field, tabbed pane, tcl command, and OK and cancel buttons.
		JPanel contentsPanel= getJPanel();
		contentsPanel.setLayout(new GridBagLayout());		
		GridBagConstraints c= new GridBagConstraints();
		int y= 0;

		m_resNameTextField= TimingDialogUtils.addResultsTextField(contentsPanel, c, y++, m_commandUpdater);

		final HTabbedPane tabbedPane= createTabbedPane();
		tabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				// Focus follows the selected tab so that keyboard users land inside the page they
				// just opened.
				SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
			}
		});
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
	    c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);		
	    c.weightx= 1.0;
		c.weighty= 1.0;
	    contentsPanel.add(tabbedPane, c);
		
		// addTclCommandPanel takes the final row itself; y is not incremented after it because
		// nothing else is placed below.
		addTclCommandPanel(contentsPanel, c, y); // y is not incremented after the call to addTclCommandPanel()
		
		// In regression mode the dialog presses OK on its own, so no user input is needed in
		// automated runs.
		setRegressionModeAutoOK(true); //Auto press OK in Regression Mode.
		return contentsPanel;
	}

	/**
	 * Initializes GUI controls related to the basic options.
	 */
	private void createBasicControls()
	{
		HResource hr;
		
		//Get preferred height of a text field for making components the same height, when needed.
		int preferredHeight= new HTextField(PAResourceQtoS.ReportTimingSummaryDialog_TEXT_FIELD).getPreferredSize().height;

		//Timer settings panel.
		m_timerSettingsPanel= new TimerSettingsPanel(m_fpTab);
		// Toggling quad timing changes which delay types are valid, so the combo box is refreshed
		// immediately instead of waiting for the next updateMe call.
		m_timerSettingsPanel.getQuadTimingCheckBox().addItemListener(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					updateDelayTypeOptions();
				}
			}
		);

		//Path delay type combo.
		ArrayList<TimingPathDelayType> types = new ArrayList<TimingPathDelayType>();
		types.add(TimingPathDelayType.MIN);
		types.add(TimingPathDelayType.MAX);
		types.add(TimingPathDelayType.MIN_MAX);
		// Min-Max is the initial selection; its multi-corner form is gated later by
		// updateDelayTypeOptions.
		m_delayTypeCombo = new TimingPathDelayComboBox(types, TimingPathDelayType.MIN_MAX);
		SwingUtils.setPreferredHeight(m_delayTypeCombo, preferredHeight);
		m_delayTypeCombo.addItemListener(m_commandUpdater);
		
		//Report unconstrained paths check box: default true
		m_unconstrainedCheck= new HCheckBox("Report unconstrained paths", true, 
			PAResourceQtoS.ReportTimingSummaryDialog_REPORT_UNCONSTRAINED_PATHS);
		SwingUtils.setPreferredHeight(m_unconstrainedCheck, preferredHeight);
		m_unconstrainedCheck.addItemListener(m_commandUpdater);
		
		//Datasheet check box:		
		m_datasheetCheck= new HCheckBox("Report datasheet", false, 
			PAResourceQtoS.ReportTimingSummaryDialog_REPORT_DATASHEET);
		SwingUtils.setPreferredHeight(m_datasheetCheck, preferredHeight);
		m_datasheetCheck.addItemListener(m_commandUpdater);		
		m_datasheetCheck.setMnemonic('R');
		
		//Maximum number of paths per group and per end point:
		m_perGroupLabel= new HLabel(PATHS_PER_GROUP_TEXT, 10);
		
		hr= PAResourceQtoS.ReportTimingSummaryDialog_GROUP;
		// The default is 10 paths per group, with a range of 1 to 2,000,000,000, which keeps the
		// value within a positive int so the Integer cast in updateCmdOptions cannot overflow.
		m_perGroupSpinner= new HSpinner(new SpinnerNumberModel(10, 1, 2000000000, 1), hr);
		SwingUtils.setPreferredHeight(m_perGroupSpinner, preferredHeight);
		m_perGroupSpinner.addChangeListener(m_commandUpdater);

		hr= PAResourceQtoS.ReportTimingSummaryDialog_END_POINT;
		// The default is 1 worst path per endpoint, with the same 1 to 2,000,000,000 range as the
		// per-group spinner.
		m_perEptSpinner= new HSpinner(new SpinnerNumberModel(1, 1, 2000000000, 1), hr);
		SwingUtils.setPreferredHeight(m_perEptSpinner, preferredHeight);
		m_perEptSpinner.addChangeListener(m_commandUpdater);

		//Display paths less than text field and checkbox.
		//Less than text field.
		hr= PAResourceQtoS.ReportTimingSummaryDialog_ENTER_NUMERICAL_VALUE;
		m_lessTextField= new HTextField(20, hr);
		m_lessTextField.addCaretListener(m_commandUpdater);
		
		//Default for slack less than check box.
		m_defaultLessThanCheck= new HCheckBox("Use default (1e+30)", false, 
			PAResourceQtoS.ReportTimingSummaryDialog_USE_DEFAULT);
		// The default starts selected, so the text field must begin disabled to match; the
		// listener below enables it only when the box is cleared.
		m_defaultLessThanCheck.setSelected(true);
		m_defaultLessThanCheck.setMnemonic('d');
		m_defaultLessThanCheck.addItemListener
		(
			new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// The text field is enabled only when the default is not used, and the command
					// is rebuilt because the slack value changes with the box.
					m_lessTextField.setEnabled(!m_defaultLessThanCheck.isSelected());
					updateCommand();
				}
			}
		);

		//'Show input pins in path' check box.
		m_showPinsCheck= new HCheckBox("Show input pins in path", true, 
			PAResourceQtoS.ReportTimingSummaryDialog_SHOW_INPUT_PINS_IN_PATH);
		SwingUtils.setPreferredHeight(m_showPinsCheck, preferredHeight);
		m_showPinsCheck.addItemListener(m_commandUpdater);
		
		//'Report number of routable nets' check box.
		m_reportRoutableNets= new HCheckBox("Report number of routable nets", ReportTimingDialog.defaultRoutableNets(), 
			PAResourceQtoS.ReportTimingSummaryDialog_REPORT_NUMBER_OF_ROUTABLE_NETS);
		SwingUtils.setPreferredHeight(m_reportRoutableNets, preferredHeight);
		m_reportRoutableNets.addItemListener(m_commandUpdater);
		
		//'Report unique pins' check box.
		m_uniquePinsCheck= new HCheckBox("Report unique pins", ReportTimingDialog.defaultUniquePins(), 
			PAResourceQtoS.ReportTimingSummaryDialog_REPORT_UNIQUE_PINS);
		SwingUtils.setPreferredHeight(m_uniquePinsCheck, preferredHeight);
		m_uniquePinsCheck.addItemListener(m_commandUpdater);
		
		// The cell and output panels are built here, before the tabbed pane, because
		// createAdvancedPage adds m_cellPanel and m_outputPanel directly and would otherwise add
		// null.
		createCellPanel(); //Advanced page.
		createOutputPanel(true); //Advanced page.
	}
	
	/**
	 * Creates the tabbed pane.
	 * @return the tabbed pane.
	 */
	private HTabbedPane createTabbedPane()
	{
		HTabbedPane tabbedPane;
		String tip= "Report Timing Summary Dialog Tabbed Pane";
		
		// The upgraded look and feel uses the toolbar-style tabbed pane; the other branch uses the
		// classic pane and sets its tab shape explicitly.
		if (HSystem.upgradeLookAndFeel())
		{
			tabbedPane= new HToolBarTabbedPane(true, 
				PAResourceQtoS.ReportTimingSummaryDialog_REPORT_TIMING_SUMMARY_DIALOG_TABBED);
		}
		else
		{
			tabbedPane= new HTabbedPane(1, 1, true, 
				PAResourceQtoS.ReportTimingSummaryDialog_REPORT_TIMING_SUMMARY_DIALOG_TABBED);
			tabbedPane.setTabShape(0);
		}
		
		//Create basic options tab.
		JPanel page= createOptionsPage();
		tabbedPane.addTab("Options", null, page, PAResourceQtoS.ReportTimingSummaryDialog_OPTIONS);

		//Create advanced options tab.
		page= createAdvancedPage();
		tabbedPane.addTab("Advanced", null, page, PAResourceQtoS.ReportTimingSummaryDialog_ADVANCED);

		//Add timing settings tab.
		TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);
		
		return tabbedPane;
	}

	/* Create the basic options page. */
	private JPanel createOptionsPage()
	{
		JPanel panel= new JPanel(new GridBagLayout());
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;
		
		//Panel for 'Report' settings.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		c.weightx= 1.0;
		panel.add(createReportPanel(), c);

		//Panel for 'Path Limits' settings.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx= 2.0;
		panel.add(createPathLimitsPanel(), c);

		//Panel for 'Path Display' settings.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx= 2.0;
		panel.add(createPathDisplayPanel(), c);
		
		SwingUtils.addVerticalSpacer(panel, c, y);
		return panel;
	}

	/**
	 * Creates the 'Report' panel.
	 * @return the panel.
	 */
	private JPanel createReportPanel()
	{
		JPanel panel= new HPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Report"), 
			SwingUtils.createEmptyBorder(0, 9, 9, 9)));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;
		
		//Path delay type.
		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(0, 0, 0, 0);
		JLabel label;
		panel.add(label= new HLabel("Path delay type:", 10), c);

		SwingUtils.resetGridBagConstraints(c, 1, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx= 1.0;
		panel.add(m_delayTypeCombo, c);
		label.setLabelFor(m_delayTypeCombo);
		label.setDisplayedMnemonic('y');
		
		//'Report unconstrained paths' check box.
		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(m_unconstrainedCheck, c);

		//'Report datasheet' check box.
		SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(m_datasheetCheck, c);

		return panel;
	}

	/**
	 * Creates the 'Path Limits' panel.
	 * @return the panel.
	 */
	private JPanel createPathLimitsPanel()
	{
		JPanel panel= new HPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Limits"), 
			SwingUtils.createEmptyBorder(0, 9, 9, 9)));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;

		//Max number of paths per group.
		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		panel.add(m_perGroupLabel, c);

		// A grid width of 0 is RELATIVE: the spinner fills up to the next-to-last cell, and the
		// horizontal spacer added in column 2 takes the remainder.
		SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx= 1.0;
		panel.add(m_perGroupSpinner, c);
		m_perGroupLabel.setLabelFor(m_perGroupSpinner);
		m_perGroupLabel.setDisplayedMnemonic('G');
		
		SwingUtils.addHorizontalSpacer(panel, c, 2, y++);
		
		//Max number of paths per endpoint.
		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		String tip="Maximum number of worst paths per endpoint: ";
		JLabel label;
		panel.add(label= new HLabel(PATH_PER_ENDPOINT_TEXT, 10), c);

		SwingUtils.resetGridBagConstraints(c, 1, y, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx= 1.0;
		panel.add(m_perEptSpinner, c);
		label.setLabelFor(m_perEptSpinner);
		label.setDisplayedMnemonic('E');

		SwingUtils.addHorizontalSpacer(panel, c, 2, y);

		return panel;
	}

	/**
	 * Creates the 'Path Display' panel.
	 * @return the panel.
	 */
	private JPanel createPathDisplayPanel()
	{
		JPanel panel= new HPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Display"), 
			SwingUtils.createEmptyBorder(0, 9, 9, 9)));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;

		//'Display paths less than ...' label, text field and check box.
		SwingUtils.resetGridBagConstraints(c, 0, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		JLabel label;
		panel.add(label= new HLabel("Display paths with slack less than:"), c);

		SwingUtils.resetGridBagConstraints(c, 2, y, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx= 1.0;
		panel.add(m_lessTextField, c);
		label.setLabelFor(m_lessTextField);
		label.setDisplayedMnemonic('H');

		SwingUtils.resetGridBagConstraints(c, 4, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx= 0.0;
		panel.add(m_defaultLessThanCheck, c);

		//'Decimal places' spinner.
		m_sigDigitsSpinner= TimingDialogUtils.addSigDigitsSpinner(panel, c, y, m_commandUpdater);
		
		return panel;
	}

	/**
	 * Creates the advanced options page.
	 * @return the page.
	 */
	private JPanel createAdvancedPage()
	{
		JPanel panel= new JPanel(new GridBagLayout());
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;

		//Create Report panel.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		c.weightx= 1.0;
		panel.add(createAdvancedReportPanel(), c);

		//Create Output panel.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 2, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx= 2.0;
		panel.add(m_outputPanel, c);

		//Create Miscellaneous panel.
		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx= 1.0;
		panel.add(createMiscellaneousPanel(), c);
		
		SwingUtils.addVerticalSpacer(panel, c, y);
		
		return panel;
	}
	
	/**
	 * Creates the "Report" panel for the Advanced page.
	 * @return the Report panel.
	 */
	private HPanel createAdvancedReportPanel()
	{
		HPanel panel= new HPanel(new BorderLayout());
		panel.setBorder(new HTitledBorder("Report"));
		panel.add(m_cellPanel, BorderLayout.NORTH);
		
		HPanel checkboxPanel= new HPanel(new BorderLayout());
		checkboxPanel.add(m_showPinsCheck, BorderLayout.NORTH);
		checkboxPanel.add(m_reportRoutableNets, BorderLayout.CENTER);
		checkboxPanel.add(m_uniquePinsCheck, BorderLayout.SOUTH);
		panel.add(checkboxPanel, BorderLayout.CENTER);
		return panel;
	}
	
	/**
	 * Creates the Miscellaneous panel.
	 * @return the panel.
	 */
	private HPanel createMiscellaneousPanel()
	{
		HPanel panel= new HPanel(new GridBagLayout());
		panel.setBorder(new HTitledBorder("Miscellaneous"));

		GridBagConstraints c= new GridBagConstraints();
		int y= 0;

		//Quiet mode check box.
		m_quietModeCheck= TimingDialogUtils.addQuietModeCheckBox(panel, c, y++, m_commandUpdater);
		
		//Suspend message limit check box.
		m_verboseCheck= TimingDialogUtils.addSuspendMsgLimitCheckBox(panel, c, y, m_commandUpdater);

		return panel;
	}

	/**
	 * Sets the path delay type in the combo box.
	 * @param delayType the delay type.
	 */
	public void setDelayType(TimingPathDelayType delayType)
	{
		// A null delay type, or a call made before the controls are built, is ignored, so an
		// unknown name passed to setDelayType(String) leaves the selection unchanged.
		if (delayType != null && m_delayTypeCombo != null)
			m_delayTypeCombo.setSelectedItem(delayType);
	}
	
	/**
	 * Sets the path delay type combo box with the delay type of the specified name.
	 * @param delayTypeName the delay type name.
	 */
	public void setDelayType(String delayTypeName)
	{
		TimingPathDelayType delayType= TimingPathDelayType.getTimingPathDelayType(delayTypeName);
		
		setDelayType(delayType);
	}

	/** 
	 * Shows the Report Timing Summary Dialog.
	 */
	@Override
	public void showDialog()
	{
		// Engine settings are reread on each show so the Timer tab reflects the current engine
		// state, not values left from the last time the dialog was open.
		m_timerSettingsPanel.readEngineSettings();
		super.showDialog();
	}
		
	/**
	 * @see ui.dlg.timing.BaseMsgTimingDialog#updateMe()
	 */
	@Override
	protected void updateMe()
	{
		// The delay-type options are refreshed whenever the dialog is updated, since quad timing
		// support can change while the dialog stays open.
		updateDelayTypeOptions();
	}
	 
	/**
	 * Runs the Report Timing Summary Task.
	 */
	@Override
	protected void runTask()
	{
		m_timerSettingsPanel.setTaskListener(this);
		// Engine settings are applied first; the summary report runs only when the settings task
		// calls back taskEnded with DONE, so the report uses the settings just applied.
		m_timerSettingsPanel.applySettings(); // applies engine settings; the summary task starts in taskEnded()
	}

	/**
	 * Updates the command options based on the current dialog settings.
	 */
	private void updateCmdOptions()
	{
		// The options holder is created lazily and then reused; every field is rewritten on each
		// call, so no stale value survives.
		if (m_cmdOptions == null)
			m_cmdOptions= new ReportTimingSummaryCmdOptions();
		
		m_cmdOptions.delayType= m_delayTypeCombo.getSelectedItem().toString();
		// The format is fixed to full_clock_expanded because the dialog has no control for it;
		// ReportFormat.createComboBox uses the same default if a combo is added later.
		ReportFormat reportFormat= ReportFormat.FULL_CLOCK_EXPANDED; // No UI component for the report format.
		m_cmdOptions.reportFormat= reportFormat.toString();
		m_cmdOptions.reportUnconstrained= m_unconstrainedCheck.isSelected();
		m_cmdOptions.datasheet= m_datasheetCheck.isSelected();		
		m_cmdOptions.noDetailedPaths= false; // No UI component for no detailed paths.
		m_cmdOptions.checkTimingVerbose= true; // No UI component for check timing verbose.
		m_cmdOptions.noHeader= false; // No UI component for no header.
		m_cmdOptions.maxPathsPerGroup=  (Integer) m_perGroupSpinner.getValue();
		m_cmdOptions.maxPathsPerEndpoint=  (Integer) m_perEptSpinner.getValue();
		// An empty string means "use the engine default" (the 1e+30 shown on the check box); the
		// text field value is passed only when the default is unchecked, and it is passed as
		// typed, without parsing here.
		m_cmdOptions.slackLessThan= m_defaultLessThanCheck.isSelected() ? "" : m_lessTextField.getText();
		m_cmdOptions.sigDigits=  (Integer) m_sigDigitsSpinner.getValue();
		m_cmdOptions.showInputPins= m_showPinsCheck.isSelected();
		m_cmdOptions.routableNets= m_reportRoutableNets.isSelected();
		m_cmdOptions.uniquePins= m_uniquePinsCheck.isSelected();
		
		//Miscellaneous options:
		m_cmdOptions.quietMode= m_quietModeCheck.isSelected();
		m_cmdOptions.suspendMsgLimit= m_verboseCheck.isSelected();
		
		//Advanced page settings:
		m_cmdOptions.cell= m_cellCheck.isSelected() ? m_cellChooserPanel.getText() : "";
		m_cmdOptions.resName= m_resNameTextField.getText();
		// fileName, append and rpxFileName are reset on every call so that switching the output
		// back to the console clears values left from an earlier update.
		m_cmdOptions.fileName= null;
		m_cmdOptions.append= false;
		if (m_outputPanel.getFileOutButton().isSelected()) 
		{
			m_cmdOptions.fileName= m_outputPanel.getFileName();
			// Append is set only when a file output is chosen and the file name is valid; an empty
			// name never turns on append.
			if (Strings.isValid(m_cmdOptions.fileName) && m_outputPanel.getAppendRadioButton().isSelected()) 
				m_cmdOptions.append= true;
		}
		m_cmdOptions.rpxFileName= null;
		// The RPX output button may be absent, so it is null-checked before use; without it the
		// RPX file name stays null.
		if (m_outputPanel.getRpxOutButton()!=null && m_outputPanel.getRpxOutButton().isSelected())
			m_cmdOptions.rpxFileName= m_outputPanel.getRpxFileName();
		m_cmdOptions.console= false; // Console option is not available in the GUI.
	}
	
	/**
	 * Updates the command line based on the current dialog settings.
	 */
	@Override
	public void updateCommand()
	{
		updateCmdOptions();
		
		//Form the command.
		String command= m_cmdOptions.toString();
		
		//Set the command line.
		m_cmdLinePanel.getTextField().setText(command);
		
		// The new-tab check is refreshed after the command text changes, because the command line
		// and the results name it depends on can change together.
		updateNewTabCheck();
	}

	/**
	 * Handles task state changes.
	 * @param state the new task state.
	 */
	@Override
	public void taskEnded(int state)
	{
    	// Any state other than DONE (failed or cancelled settings) ends here with no report, so a
    	// summary is never produced against settings that did not apply.
    	if (state == TaskStatus.DONE)
    	{
    		// A fresh task is created for each run rather than reused, so every report gets its
    		// own progress dialog.
    		TimingSummaryTask task = (TimingSummaryTask) createLongTask();
    		ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
    		dlg.startLongTask();
    	}
	}

	@Override
	protected LongTask createLongTask()
	{
		return new TimingSummaryTask();
	}
	
	/**
	 * @see ui.dlg.timing.BaseMsgTimingDialog#optionsValid()
	 */
	@Override
	protected boolean optionsValid()
	{
		boolean optionsValid= super.optionsValid();
		
		//Datasheet cannot be combined with a specified cell name.
		if (optionsValid && m_datasheetCheck.isEnabledAndSelected() && m_cellCheck.isSelected() && 
		    Strings.isValid(m_cellChooserPanel.getText()))
		{
			String msg= "Datasheet option is not supported with cell option.";
			// The message type 0 is the error message style of the option pane.
			HOptionPane.showMessageDialog(m_fpTab.getTopLevelFrame(), msg, "Invalid options", 0);
			return false;
		}		
		return optionsValid;
	}
	
	/**
	 * @see ui.dlg.timing.BaseMsgTimingDialog#cleanup()
	 */
	@Override
	public void cleanup()
	{
		super.cleanup();
	}
	
	/**
	 * The purpose of this Enum is primarily to be in sync with the choices for the combo box util 
	 * on the "Report Format" option. The text is the text in the combo box. If later a combo box 
	 * is to be used, then this will provide the options. The index can be used to show the selected item through
	 * the comboBox.setSelectedIndex(index) method.
	 */
	public enum ReportFormat
	{
		END("end", 0),
		FULL("full", 1),
		FULL_CLOCK("full_clock", 2),
		FULL_CLOCK_EXPANDED("full_clock_expanded", 3),
		SHORT("short", 4),
		SUMMARY("summary", 5);
		
		private String m_text;
		private int m_index;
		
		ReportFormat(String text, int index)
		{
			m_text= text;
			m_index= index;
		}
		
		/**
		 * The combo lists every format in declaration order and cannot be edited, so only these
		 * six texts can be chosen.
		 */
		static HComboBox createComboBox(HResource resource)
		{
			HComboBox combo= new HComboBox(resource);
			for (ReportFormat format: values())
				combo.addItem(format);
			combo.setSelectedItem(ReportFormat.FULL_CLOCK_EXPANDED);			
			combo.setEditable(false);
			return combo;
		}
		
		@Override
		public String toString()
		{
			// The text is the lowercase token used in the command, which is why updateCmdOptions
			// stores toString() and not name().
			return m_text;
		}
		
		int getIndex()
		{
			return m_index;
		}		
	}
	
	/**
	 * A holder class for all the command options for the RST dialog.
	 */
	private static class ReportTimingSummaryCmdOptions
	{
		String delayType;
		String reportFormat;
		boolean reportUnconstrained;
		boolean datasheet;
		boolean noDetailedPaths;
		boolean checkTimingVerbose;
		boolean noHeader;
		int maxPathsPerGroup;
		int maxPathsPerEndpoint;
		String slackLessThan;
		int sigDigits;
		boolean showInputPins;
		boolean routableNets;
		boolean uniquePins;
		boolean quietMode;
		boolean suspendMsgLimit;
		String cell;
		String resName;
		String fileName;
		boolean append;
		boolean console;
		String rpxFileName;
		
		@Override
		public String toString()
		{			
			 // Null strings are turned into empty strings before the native command builder is
			 // called; cell is the only string passed as it is, and updateCmdOptions never leaves
			 // it null.
			 return sdccmdsi.SDCCommands_writeReportTimingSummaryStr(delayType, reportFormat, datasheet, reportUnconstrained, 
			    noDetailedPaths, checkTimingVerbose, noHeader, maxPathsPerGroup, maxPathsPerEndpoint, 
			    slackLessThan == null ? "" : slackLessThan, sigDigits, showInputPins, routableNets, uniquePins, 
			    quietMode, suspendMsgLimit, cell, resName == null ? "" : resName, fileName == null ? "" : fileName, 
			    rpxFileName == null ? "" : rpxFileName, append, console);
		}
	}
	
	/**
	 * A task that executes the report timing summary command.
	 */
	private class TimingSummaryTask extends BaseTimingTask
	{
		private TimingSummaryTask()
		{
			super();
		}

		@Override
		protected PACommandNames getCommandName()
		{
			return PACommandNames.REPORT_TIMING_SUMMARY;
		}

		/**
		 * @see ui.dlg.timing.BaseMsgTimingDialog.BaseTimingTask#getResultsType()
		 */
		@Override
		public TimingResults.Type getResultsType()
		{
			// This results type tells the base task how to present the output as a timing summary.
			return TimingResults.Type.TIMING_SUMMARY_RESULTS;
		}
	}
}
