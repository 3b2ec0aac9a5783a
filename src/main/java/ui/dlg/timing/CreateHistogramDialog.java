package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.common.TaskStatus;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.common.DelayTypeComboBox;
import ui.views.timing.common.TimerSettingsPanel;
import ui.views.timing.histogram.EndpointSlackHistogramView;

/**
 * Dialog that allows user to specify the parameters used to create a slack histogram.
 */
public class CreateHistogramDialog 
		extends BaseMsgTimingDialog
		implements LongTask.TaskListener, CommandUpdatable {
	
	// Attributes of CreateHistogramDialog dialog.
	private TimerSettingsPanel 	m_timerSettingsPanel;
	private DelayTypeComboBox 	m_delayTypeCombo;
	private GetObjectsPanel			m_clockChooser;
	private GetObjectsPanel  		m_grpChooser;
	private UpdateHistogramPanel 	m_changeHistogramPanel;
	
	public CreateHistogramDialog(FloorplanTab fpTab) {
		super(fpTab, PACommandNames.CREATE_HISTOGRAM.getCaption(true));
	}
	
	@Override
	protected void init() {
		// The contents panel is built before the base init runs, so the base class finds the
		// controls and the results field already created.
		m_contentsPanel = createContentsPanel();
		super.init();
	}
	
	@Override
	protected String getInfoText() {
		return "Create a slack histogram for endpoints.";
	}
	
	/**
	 * Called to update the delay type options.  The options depend on whether quad-corner timing is enabled or not.
	 */
	private void updateDelayTypeOptions() {
		// Multi-corner delay types are offered only when quad timing is both supported and
		// enabled; either one false limits the combo to single-corner options.
		boolean multiCornerAllowed = m_timerSettingsPanel.isQuadTimingSupported();
		boolean multiCornerEnabled = m_timerSettingsPanel.isQuadTimingEnabled();
		m_delayTypeCombo.setMultiCornerEnabled(multiCornerAllowed && multiCornerEnabled);
	}
	
	/**
	 * Creates the dialog's tabbed pane.
	 * @return the created object.
	 */
	private HTabbedPane createTabbedPane() {
		String tip = "Tabbed Pane";
		final HTabbedPane tabbedPane;	
		// The toolbar-style pane is used only with the upgraded look and feel; the other branch
		// adds its own focus handling and tab shape.
		if (HSystem.upgradeLookAndFeel()) {
			tabbedPane = new HToolBarTabbedPane(true, PAResourceAtoD.CreateHistogramDialog_TABBED_PANE);
		} else {
			tabbedPane = new HTabbedPane(HTabbedPane.TOP, HTabbedPane.SCROLL_TAB_LAYOUT, true, PAResourceAtoD.CreateHistogramDialog_TABBED_PANE);
			tabbedPane.addChangeListener(
					new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							// Focus moves into the newly selected page so keyboard users can type
							// there without clicking.
							SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
						}
					} );
			tabbedPane.setTabShape(0);
		}
			
		// Add Options page...
		JPanel page = createOptionsPage();
		tabbedPane.addTab("Options", null, page, PAResourceAtoD.CreateHistogramDialog_OPTIONS);
			
		// Add Timing Setup Panel.
		TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);
		return tabbedPane;
	}
	
	/**
	 * Creates the panel used in the Options page of the tabbed pane.
	 * @return the created object.
	 */
	private JPanel createOptionsPage() {
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
		GridBagConstraints c = new GridBagConstraints();
		int y = 0;
		
		// Report Panel
		
		int gridy = 0;
		GridPanel reportPanel = new GridPanel(false);
		reportPanel.setBorder(SwingUtils.createTitledBorder("Report"));
		createCellPanel();
		// The titled border shifts the Report panel, which is why its indentation differs from the
		// other rows.
		reportPanel.addComponent(0, gridy++, m_cellPanel, true);	// Indentation of the Report panels is slightly different because of the titled border.
		SwingUtils.resetGridBagConstraints(c, 0,y++, GridBagConstraints.REMAINDER,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		// The extra two pixels above the Report row make up for the titled border's own offset.
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING + 2, 0, 0, 0);	// Indentation of the main GridBag panel is slightly different because of the titled border.
		c.weightx = 2.0d;
		panel.add(reportPanel, c);
		
		// Endpoint Scope panel
		JPanel scopePanel = createEndpointScopePanel();
		// The scope row has no top inset so it sits directly under the Report panel.
		SwingUtils.resetGridBagConstraints(c, 0,y++, 1,1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.weightx = 1.0d;
		c.insets.set(0, 0, 0, 0);
		panel.add(scopePanel, c);
		
		// Use Histogram panel.
		SwingUtils.resetGridBagConstraints(c, 0,y++,1,1,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.weightx = 1.0d;
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(m_changeHistogramPanel, c);
		
		// Add spacer.
		SwingUtils.addVerticalSpacer(panel, c, y);
		return panel;
	}

	@Override
	protected JPanel createContentsPanel() {
		createBasicControls();
		JPanel contentsPanel = new JPanel();
		contentsPanel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
		contentsPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		int y = 0;
		
		// Add Results Name panel at top.
		m_resNameTextField = TimingDialogUtils.addResultsTextField(contentsPanel,c,y++, m_commandUpdater);
		
		// Add tabbed pane.
		HTabbedPane tabbedPane = createTabbedPane();
		SwingUtils.resetGridBagConstraints(c, 0,y++,GridBagConstraints.REMAINDER,1,GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.weightx = 1.0d;
		c.weighty = 1.0d;
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		contentsPanel.add(tabbedPane,c);		
	
		// Add Tcl Command panel.
		addTclCommandPanel(contentsPanel,c,y);
		
		// Hide the use layout option.
		m_useLayoutCheck.setVisible(false);
		return contentsPanel;
	}
	
	/**
	 * Creates the panel used to specify the endpoint scope.
	 * @return The panel object.
	 */
	private JPanel createEndpointScopePanel() {
		JPanel panel = new HPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createCompoundBorder(
				new HTitledBorder("Endpoint Scope"),
				SwingUtils.createEmptyBorder(0, 9, 9, 9)));
		GridBagConstraints c = new GridBagConstraints();
		int y = 0;
		
		// Delay
		HLabel dlyTypeLabel = new HLabel("Delay type:");
		SwingUtils.resetGridBagConstraints(c, 0,y,1,1,GridBagConstraints.LINE_START);
		c.insets.set(0, 0, 0, 0);
		panel.add(dlyTypeLabel,c);

		// RELATIVE width leaves the last column for the horizontal spacer added after the combo.
		SwingUtils.resetGridBagConstraints(c, 1,y,GridBagConstraints.RELATIVE,1,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		panel.add(m_delayTypeCombo,c);
		dlyTypeLabel.setLabelFor(m_delayTypeCombo);
		dlyTypeLabel.setDisplayedMnemonic('D');
		// The spacer fills column 2 so the combo stays at its preferred width rather than
		// stretching across the row.
		SwingUtils.addHorizontalSpacer(panel,c,2, y++);
		
		// Clock chooser
		HLabel clockLabel = new HLabel("Clock name:");
		SwingUtils.resetGridBagConstraints(c, 0,y,1,1,GridBagConstraints.LINE_START);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(clockLabel,c);
		
		SwingUtils.resetGridBagConstraints(c, 1,y++,GridBagConstraints.REMAINDER,1,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0d;
		panel.add(m_clockChooser,c);
		clockLabel.setLabelFor(m_clockChooser);
		clockLabel.setDisplayedMnemonic('o');
		
		// Path group chooser
		HLabel grpLabel = new HLabel("Group name:");
		SwingUtils.resetGridBagConstraints(c, 0,y,1,1,GridBagConstraints.LINE_START);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(grpLabel,c);
		
		SwingUtils.resetGridBagConstraints(c, 1,y,GridBagConstraints.REMAINDER,1,GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0d;
		panel.add(m_grpChooser,c);
		grpLabel.setLabelFor(m_grpChooser);
		grpLabel.setDisplayedMnemonic('u');
		
		return panel;
	}

	/**
	 * Creates the common timing/histogram dialog components (except those that go in the Report panel).
	 */
	private void createBasicControls(){
		// Timer Option Panel.
		m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);
		// Toggling quad timing changes which delay types are valid, so the combo is refreshed at
		// once.
		m_timerSettingsPanel.getQuadTimingCheckBox().addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateDelayTypeOptions();
			}
		});
		
		// Determine preferred height for the combo box and chooser fields.
		String tip = "Create Basic Controls Text Field"; 
		// One text field's preferred height is used for the combo and both choosers so the rows in
		// the scope panel line up.
		int preferredHeight = new HTextField(PAResourceAtoD.CreateHistogramDialog_CREATE_BASIC_CONTROLS_TEXT_FIELD).getPreferredSize().height;
		
		// Delay type combo
		m_delayTypeCombo = new DelayTypeComboBox(false);
		SwingUtils.setPreferredHeight(m_delayTypeCombo, preferredHeight);
		m_delayTypeCombo.addItemListener(m_commandUpdater);

		// Clock chooser
		ArrayList<TclFindType> eptTypes = new ArrayList<TclFindType>(1);
		eptTypes.add(TclFindType.CLOCK);
		tip = "Only include end points with paths captured by these clocks. Enter clock name(s) or a command, e.g. TS_CLKIN1 or [get_clocks TS_CLK*]";
		HResource chooserInfoResource = PAResourceAtoD.CreateHistogramDialog_ONLY_INCLUDE_END_POINTS_WITH_PATHS_IN;
		// This static field is set just before each chooser is built, so each chooser is created
		// while the static holds its own tip; moving these lines apart would give a chooser the
		// other's text.
		HResourceUtils.ms_tipUseCaption = "Only include end points with paths captured by these clocks. Enter clock name(s) or a command, e.g. TS_CLKIN1 or [get_clocks TS_CLK*].";
		m_clockChooser = new GetObjectsPanel(m_fpTab, eptTypes, eptTypes.get(0), false, "Specify Endpoint Destination Clocks", this, 
				PAResourceAtoD.CreateHistogramDialog_SPECIFY_ENDPOINT_DESTINATION_CLOCKS, tip, chooserInfoResource, true);
		// Every input that feeds the command is wired to m_commandUpdater so the Tcl preview
		// tracks each edit.
		m_clockChooser.getTextField().addCaretListener(m_commandUpdater);
		SwingUtils.setPreferredHeight(m_clockChooser, preferredHeight);

		// Path group chooser
		ArrayList<TclFindType> grpType = new ArrayList<TclFindType>(1);
		grpType.add(TclFindType.PATH_GROUP);
		tip = "Only include end points with paths in these path groups. Enter group name(s) or a command, e.g. synthetic_master1 or [get_path_groups synthetic_master*]";
		chooserInfoResource = PAResourceAtoD.CreateHistogramDialog_ONLY_INCLUDE_END_POINTS_WITH_PATHS_IN;
		HResourceUtils.ms_tipUseCaption = "Only include end points with paths in these path groups. Enter group name(s) or a command, e.g. synthetic_master1 or [get_path_groups synthetic_master*].";
		m_grpChooser = new GetObjectsPanel(m_fpTab, grpType, grpType.get(0), false, "Specify Endpoint Path Groups", this, 
				PAResourceAtoD.CreateHistogramDialog_SPECIFY_ENDPOINT_PATH_GROUPS, tip, chooserInfoResource, true);
		m_grpChooser.getTextField().addCaretListener(m_commandUpdater);
		SwingUtils.setPreferredHeight(m_grpChooser, preferredHeight);

		// Histogram options.
		m_changeHistogramPanel = new UpdateHistogramPanel();
		// Each histogram field and spinner gets a listener, so any change there rebuilds the
		// preview command.
		m_changeHistogramPanel.getGreaterThanTextField().addCaretListener(m_commandUpdater);
		m_changeHistogramPanel.getLessThanTextField().addCaretListener(m_commandUpdater);
		m_changeHistogramPanel.getDefaultGreaterThanCheck().addItemListener(m_commandUpdater);
		m_changeHistogramPanel.getDefaultLessThanCheck().addItemListener(m_commandUpdater);
		m_changeHistogramPanel.getNumOfBinsSpinner().addChangeListener(m_commandUpdater);
		m_changeHistogramPanel.getSigDigitsSpinner().addChangeListener(m_commandUpdater);
		m_changeHistogramPanel.getPlotLogScaleCheck().addItemListener(m_commandUpdater);
	}	

	/**
	 * Reads the timing engine settings and shows the dialog.
	 */
	public void showDialog() {
		m_timerSettingsPanel.readEngineSettings();
		super.showDialog();
	}
	
	/**
	 * Shows the dialog with the given results name preset, if it is valid.
	 * @param histogramName the results name to preset.
	 */
	public void showDialog(String histogramName) {
		// A null or invalid name skips only the preset; the engine settings are still read and the
		// delay types refreshed.
		if(Strings.isValid(histogramName)){
			m_resNameTextField.setText(histogramName);
		}
		// Engine settings are read before the delay options are refreshed, because those
		// options depend on the quad timing state the panel reports.
		m_timerSettingsPanel.readEngineSettings();
		updateDelayTypeOptions();
		super.showDialog();
	}

	/**
	 * Called when the task is started (by the superclass).
	 */
	protected void runTask() {
		// Applying settings runs as a task that reports back through taskEnded; the histogram task
		// itself is only started once that reports DONE.
		m_timerSettingsPanel.setTaskListener(this);
		m_timerSettingsPanel.applySettings();		
	}

	/**
	 * Updates the Tcl command preview text panel, building the command from the GUI.
	 */
	public void updateCommand() {
		// Get values from input fields
		String delayType = m_delayTypeCombo.getSelectedItem().toString();
		String clocks = m_clockChooser.getObjectsAsString();
		String group = m_grpChooser.getObjectsAsString();
		// The spinner casts assume Integer spinner models; another model type would throw
		// ClassCastException here.
		Integer numBins = (Integer)m_changeHistogramPanel.getNumOfBinsSpinner().getValue();
		boolean logScale = m_changeHistogramPanel.getPlotLogScaleCheck().isSelected();
		// When the default box is checked an empty string is passed, so the command is built
		// without that slack bound.
		String slackLessThan = m_changeHistogramPanel.getDefaultLessThanCheck().isSelected() ? "" : m_changeHistogramPanel.getLessThanTextField().getText();
		String slackGreaterThan = m_changeHistogramPanel.getDefaultGreaterThanCheck().isSelected() ? "" : m_changeHistogramPanel.getGreaterThanTextField().getText();
		Integer sigDigits = (Integer)m_changeHistogramPanel.getSigDigitsSpinner().getValue();
		// The results name is trimmed, so a name of only spaces becomes empty.
		String resName = m_resNameTextField.getText().trim();
		// Cells are passed only when the cell check box is selected; otherwise an empty string is
		// used.
		String cells = m_cellCheck.isSelected() ? m_cellChooserPanel.getText() : "";
		
		// Update the command
		String command = sdccmdsi.SDCCommands_writeCreateSlackHistogramStr(cells, delayType != null ? delayType : "", numBins, slackGreaterThan, slackLessThan,
				group != null ? group : "", clocks != null ? clocks : "", logScale, sigDigits, resName);
		m_cmdLinePanel.getTextField().setText(command);
	}
	
	protected boolean mustHaveResultsName() { return true;}
	
	public void cleanup() {
		// Each chooser is cleaned up and set to null once, so calling cleanup again is a no-op for
		// them.
		if (m_clockChooser != null) {
			m_clockChooser.cleanup();
			m_clockChooser = null;
		}
		if (m_grpChooser != null) {
			m_grpChooser.cleanup();
			m_grpChooser = null;
		}
		super.cleanup();
	}
	
	/**
	 * Inner class used as the controlling task of this dialog.
	 */
	private class CreateHistogramTask extends BaseMsgTimingDialog.BaseTimingTask {
		private String m_resultsToCloseString;
		
		/**
		 * Remembers the name of the last histogram view so that it can be closed.
		 */
		protected void setResultsToClose() {
			// The last histogram view's name is stored so closePrevious can remove that view
			// later; no view gives null and nothing is closed.
			EndpointSlackHistogramView histogramView = m_fpTab.getWorkspace().getLastHistogramView();
			m_resultsToCloseString = histogramView != null ? histogramView.getResultName() : null;
		}

		/**
		 * Closes the previously remembered histogram view, if any.
		 */
		protected void closePrevious() {
			if (m_resultsToCloseString != null) {
				m_fpTab.getWorkspace().removeHistogramView(m_resultsToCloseString);
			}
			// The stored name is cleared after each call, so a second call closes nothing.
			m_resultsToCloseString = null;
		}
	
		/**
		 * Get PACommandNames enum value of command for the dialog
		 * @return command name as enum
		 */
		protected PACommandNames getCommandName() {
			return PACommandNames.CREATE_HISTOGRAM;
		}
		
		public TimingResults.Type getResultsType() {
			return TimingResults.Type.ENDPOINT_SLACK_HISTOGRAM_RESULTS;
		}

	}
	
	/**
	 * For task completion.
	 */
	public void taskEnded(int state) {
		// Any state other than DONE, such as a failure or cancel, starts no histogram task and
		// leaves the dialog as it is.
		if (state == TaskStatus.DONE)
		{
			// Settings were applied; now run the histogram task.
			CreateHistogramTask task = (CreateHistogramTask) createLongTask();
			ProgressDialog progressDlg =  new ProgressDialog(m_fpTab.getTopLevelFrame(), task);			
			progressDlg.startLongTask();
		}
			
	}

	@Override
	protected LongTask createLongTask() {
		return new CreateHistogramTask();
	}

}
