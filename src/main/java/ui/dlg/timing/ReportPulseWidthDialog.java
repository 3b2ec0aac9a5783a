package ui.dlg.timing;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.data.common.TaskStatus;
import ui.data.timing.TimingResults;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.ProgressDialog;
import ui.dlg.tclfind.TclFindType;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.resource.HResource;
import ui.frmwork.sdccmdsi;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.views.FloorplanTab;
import ui.views.timing.common.TimerSettingsPanel;

/////////////////////////////////////////////////////////////////////////////
//
// Class: ReportPulseWidthDialog
//
// Description: This class describes a dialog which builds and runs the
//              report_pulse_width command.
//
/////////////////////////////////////////////////////////////////////////////

public class ReportPulseWidthDialog extends BaseMsgTimingDialog implements
		LongTask.TaskListener, CommandUpdatable {

	/////////////////////////////////////////////////////////////////////////////
	// Data members:

	// timer settings panel
	private TimerSettingsPanel m_timerSettingsPanel;

	// objects chooser panel
	private GetObjectsPanel m_objsChooserPanel;

	// clocks chooser panel
	private GetObjectsPanel m_clocksChooserPanel;

	// type combo
	private HComboBox m_checkTypesCombo;

	// all violators check
	private HCheckBox m_allViolatorsCheck;

	// limit spinner
	private HSpinner m_limitSpinner;

	// sig digits spinner
	private HSpinner m_sigDigitsSpinner;

	// suspend message limit check
	private HCheckBox m_suspendMsgLimitCheck;

	/////////////////////////////////////////////////////////////////////////////
	// Constructors:

	/**
	 * The constructor.
	 * 
	 * @param fpTab
	 *            the associated FloorplanTab
	 */
	public ReportPulseWidthDialog(FloorplanTab fpTab) {

		// The caption of the REPORT_PULSE_WIDTH command becomes the dialog title, so the title and
		// the command the task later runs come from one enum constant.
		super(fpTab, PACommandNames.REPORT_PULSE_WIDTH.getCaption(true));
	}

	/////////////////////////////////////////////////////////////////////////////
	// Methods:

	/**
	 * Initialize this dialog.
	 */
	@Override
	protected void init() {

		// create the contents panel
		m_contentsPanel = createContentsPanel();

		// add the standard dialog components
		super.init();
	}

	/**
	 * Supplies the short description the base dialog shows. It names pins and ports, but the
	 * chooser below offers only instance pins.
	 */
	@Override
	protected String getInfoText() {

		String msg = "Report pulse width check information about specified "
				+ "pins or ports. ";
		return msg;
	}

	/**
	 * Create the contents panel for this dialog.
	 * 
	 * @return the contents panel for this dialog
	 */
	@Override
	protected JPanel createContentsPanel() {

		// create the timer settings panel
		m_timerSettingsPanel = new TimerSettingsPanel(m_fpTab);

		// create the contents panel, using a GridBagLayout layout manager
		JPanel contentsPanel = new JPanel();
		contentsPanel.setLayout(new GridBagLayout());

		// add an empty border
		contentsPanel.setBorder(SwingUtils.createEmptyBorder(0, 4, 0, 4));

		// One constraints object is shared by every row. Each add resets it first, so insets or
		// weights left from an earlier row never carry over.
		GridBagConstraints c = new GridBagConstraints();

		// add a results text field
		int y = 0;
		// The results field takes row 0, and y moves on to 1 for the tabbed pane. The command
		// panel goes on the row after that.
		m_resNameTextField = TimingDialogUtils.addResultsTextField(
				contentsPanel, c, y++, m_commandUpdater);

		// add a tabbed pane
		final HTabbedPane tabbedPane = createTabbedPane();
		// On each tab switch, focus moves into the newly selected page, so keyboard users can
		// start typing on that page without clicking.
		tabbedPane.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {

				// This local c hides the outer GridBagConstraints c inside the listener; it holds
				// the selected page, not layout constraints.
				Component c = tabbedPane.getSelectedComponent();
				SwingUtils.smartFocus(c);
			}
		});

		SwingUtils.resetGridBagConstraints(c, 0, y++, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		// The tabbed pane alone gets weighty 1.0, so it takes all spare vertical space when the
		// dialog is resized. The results row and command row keep their height.
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1.0;
		c.weighty = 1.0;
		contentsPanel.add(tabbedPane, c);

		// add a command-line panel
		addTclCommandPanel(contentsPanel, c, y);

		return (contentsPanel);
	}

	/**
	 * Create the "Options" panel for the Options tab in the tabbed pane.
	 * 
	 * @return the "options" panel
	 */
	@SuppressWarnings("boxing")
	private JPanel createOptionsPage() {

		// create a panel, using a GridBagLayout layout manager
		JPanel panel = new JPanel(new GridBagLayout());

		// add an empty border
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));

		GridBagConstraints c = new GridBagConstraints();

		// add an objects chooser panel

		int y = 0;
		// Only instance pins can be chosen, and they are also the chooser's default type.
		ArrayList<TclFindType> objectTypes = new ArrayList<TclFindType>(1);
		objectTypes.add(TclFindType.INSTANCE_PIN);
		String tip = "Specify pins on which to check pulse width";
		// The first tip text is kept as the chooser's info text. The tip variable is then reused
		// for the button text and is never read again.
		HResource chooserInfoResource = PAResourceQtoS.ReportPulseWidthDialog_SPECIFY_PINS_ON_WHICH_TO_CHECK_PULSE;
		String chooserInfoText = tip;
		tip = "Choose pins to check pulse width with";
		m_objsChooserPanel = new GetObjectsPanel(
				m_fpTab,
				objectTypes,
				TclFindType.INSTANCE_PIN,
				false,
				"Specify Report Pulse Width Pins",
				this,
				PAResourceQtoS.ReportPulseWidthDialog_CHOOSE_PINS_TO_CHECK_PULSE_WIDTH_WITH,
				chooserInfoText, 
				chooserInfoResource,
				true);
		// A caret listener rebuilds the command on every edit, including typed edits, not only
		// picks made in the chooser.
		m_objsChooserPanel.getTextField().addCaretListener(m_commandUpdater);
		JLabel objsLabel = new HLabel("Pins: ");
		// Binding the label to the text field lets its mnemonic and screen readers reach the
		// field.
		objsLabel.setLabelFor(m_objsChooserPanel.getTextField());

		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(objsLabel, c);

		SwingUtils.resetGridBagConstraints(c, 1, y, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
				SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		panel.add(m_objsChooserPanel, c);

		y++;
		
		 // clocks chooser panel
		 
		ArrayList<TclFindType> clockType = new ArrayList<TclFindType>(1);
		// The clock chooser follows the same layout as the pin row above, but is restricted to
		// clock objects.
		clockType.add(TclFindType.CLOCK);
		tip = "Specify clocks for which to report pulse width/min period checks";
		chooserInfoResource = PAResourceQtoS.ReportPulseWidthDialog_SPECIFY_CLOCKS_FOR_WHICH_TO_REPORT_PULSE;
		chooserInfoText = tip;
		tip = "Choose clocks for which to report pulse width/min period checks";
		m_clocksChooserPanel = new GetObjectsPanel(
				m_fpTab,
				clockType,
				TclFindType.CLOCK,
				false,
				"Specify Report Pulse Width Clocks",
				this,
				PAResourceQtoS.ReportPulseWidthDialog_CHOOSE_CLOCKS_FOR_WHICH_TO_REPORT_PULSE, 
				chooserInfoText, 
				chooserInfoResource,
				true);
		// Clock edits also refresh the command preview on every keystroke.
		m_clocksChooserPanel.getTextField().addCaretListener(m_commandUpdater);
		JLabel clocksLabel = new HLabel("Clocks: ");
		clocksLabel.setLabelFor(m_clocksChooserPanel.getTextField());

		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(clocksLabel, c);

		SwingUtils.resetGridBagConstraints(c, 1, y, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
				SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		panel.add(m_clocksChooserPanel, c);

		y++;

		// add check  types combo
		
		Vector<String> checkTypes = new Vector<String>(6);
		// These strings go unchanged into the command as the check type, so they must match the
		// names the command accepts. "all" comes first and is the initial selection.
		checkTypes.add("all");
		checkTypes.add("min_period");
		checkTypes.add("max_period");
		checkTypes.add("low_pulse");
		checkTypes.add("high_pulse");
		checkTypes.add("max_skew");

		tip = "Check Types";
		m_checkTypesCombo = new HComboBox(checkTypes, 
				PAResourceQtoS.ReportPulseWidthDialog_CHECK_TYPES);
		// An item listener fires on selection changes, so picking another check type rebuilds the
		// command.
		m_checkTypesCombo.addItemListener(m_commandUpdater);
		JLabel checksLabel = new HLabel("Check types: ");
		checksLabel.setLabelFor(m_checkTypesCombo);

		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(checksLabel, c);

		// The combo keeps its preferred width, with no fill and no weight. The spacer in column 2
		// takes the extra width instead.
		SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
				SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		panel.add(m_checkTypesCombo, c);

		SwingUtils.addHorizontalSpacer(panel, c, 2, y++);

		// add report options panel
		SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		// The report options box spans the full width and fills both ways inside the options page.
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1.0;
		panel.add(createReportOptionsPanel(), c);
		y++;

		// add the output panel
		createOutputPanel();
		// createOutputPanel must run before this add, because it sets up the m_outputPanel field
		// used here.
		SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1.0;
		panel.add(m_outputPanel, c);
		y++;

		// add quiet mode check box
		m_quietModeCheck = TimingDialogUtils.addQuietModeCheckBox(panel,c, y++, m_commandUpdater);

		// Quiet mode and the message-limit box each take one row, so y goes up once for each. The
		// last y++ is not used after this.
		m_suspendMsgLimitCheck = TimingDialogUtils.addSuspendMsgLimitCheckBox(panel, c,
				y++, m_commandUpdater);

		return (panel);
	}
	
	/**
	 * Create the "Report" options panel for the Options tab in the tabbed pane
	 * in the Report Pulse Width dialog.
	 * 
	 * @return the report options panel
	 */
	@SuppressWarnings("boxing")
	private JPanel createReportOptionsPanel() {

		// create a panel, using a GridBagLayout layout manager
		JPanel panel = new HPanel(new GridBagLayout());

		// add an empty border and titled border
		panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder(
				"Report"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));

		// create a GridBagConstraints object
		GridBagConstraints c = new GridBagConstraints();

		// add all violators check box

		int y = 0;
		// This box sets the allViolators flag passed to the command builder.
		m_allViolatorsCheck = new HCheckBox("Only report pins/ports where check "
				+ "violations occur", 
				PAResourceQtoS.ReportPulseWidthDialog_ONLY_REPORT_PINS_PORTS_WHERE_CHECK_VIOLATIONS);
		m_allViolatorsCheck.addItemListener(m_commandUpdater);

		SwingUtils.resetGridBagConstraints(c, 0, y, GridBagConstraints.REMAINDER, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.weightx = 1.0;
		c.insets.set(0, 0, 0, 0);
		panel.add(m_allViolatorsCheck, c);
		y++;

		// add limit spinner

		String tip = "Number of checks per check type per clock";
		// The limit starts at 1 and never goes below 1, so the command always asks for at least
		// one check per type per clock.
		m_limitSpinner = new HSpinner(new SpinnerNumberModel(1, 1,
				Integer.MAX_VALUE, 1), 
				PAResourceQtoS.ReportPulseWidthDialog_NUMBER_OF_CHECKS_PER_CHECK_TYPE_PER);
		// Setting the minimum size to the preferred size stops GridBagLayout from shrinking the
		// spinner to nothing when space is short.
		m_limitSpinner.setMinimumSize(m_limitSpinner.getPreferredSize());
		m_limitSpinner.addChangeListener(m_commandUpdater);

		JLabel limitLabel = new HLabel(
				"Number of checks per check type per clock: ");
		// The label targets the spinner's editor field rather than the spinner itself, so focus
		// lands where input is typed.
		limitLabel.setLabelFor(m_limitSpinner.getTextField());

		SwingUtils.resetGridBagConstraints(c, 0, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		panel.add(limitLabel, c);

		SwingUtils.resetGridBagConstraints(c, 1, y, 1, 1,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
				SwingUtils.LAYOUT_HORIZONTAL_SPACING, 0, 0);
		c.weightx = 1.0;
		panel.add(m_limitSpinner, c);

		// y moves past the limit row here, so the sig-digits row goes directly below it.
		SwingUtils.addHorizontalSpacer(panel, c, 2, y++);

		// add sig digits spinner
		m_sigDigitsSpinner = TimingDialogUtils.addSigDigitsSpinner(panel, c, y,
				m_commandUpdater);

		return (panel);

	}

	/**
	 * Create the tabbed pane which contains the multiple settings pages for
	 * this dialog.
	 * 
	 * @return the tabbed pane
	 */
	private HTabbedPane createTabbedPane() {

		// create the tabbed pane
		String tip = "Report Pulse Width Dialog Tabbed Pane";
		HTabbedPane tabbedPane;
		// The choice of pane class depends on the look-and-feel setting. Both branches use the
		// same resource key, so only the look of the pane differs.
		if (HSystem.upgradeLookAndFeel()) {

			// create a toolbar tabbed pane
			tabbedPane = new HToolBarTabbedPane(true,
					PAResourceQtoS.ReportPulseWidthDialog_REPORT_PULSE_WIDTH_DIALOG_TABBED_PANE);
		} else {

			// create a normal tabbed pane
			tabbedPane = new HTabbedPane(JTabbedPane.TOP, 1, true, 
					PAResourceQtoS.ReportPulseWidthDialog_REPORT_PULSE_WIDTH_DIALOG_TABBED_PANE);
			// Tab shape 0 is set only for the plain tabbed pane. The toolbar pane keeps its own
			// shape.
			tabbedPane.setTabShape(0);
		}

		// add the pages to the tabbed pane
		JPanel page = createOptionsPage();
		// The Options page is added first, so it is tab 0 and is selected when the dialog opens.
		tabbedPane.addTab("Options", null, page, PAResourceQtoS.ReportPulseWidthDialog_OPTIONS);
		TimingDialogUtils.addTimingSettingsPage(tabbedPane, m_timerSettingsPanel);

		return (tabbedPane);
	}
	
	/**
	 * Show this dialog.
	 */
	@Override
	public void showDialog() {

		// read the timer settings
		m_timerSettingsPanel.readEngineSettings();

		// show the dialog
		super.showDialog();
	}

	/**
	 * Run the task for this dialog.
	 */
	@Override
	protected void runTask() {

		// apply the timer settings
		m_timerSettingsPanel.setTaskListener(this);
		// Applying the settings is asynchronous. This dialog was registered as listener just
		// above, so taskEnded starts the report only after the settings finish.
		m_timerSettingsPanel.applySettings();
	}

	/**
	 * Update the Tcl command associated with this dialog.
	 */
	public void updateCommand() {

		// Both chooser strings are trimmed. Blank input then reaches the builder as an empty
		// string and is not treated as a value.
		String clocks = m_clocksChooserPanel.getObjectsAsString().trim();
		String pins = m_objsChooserPanel.getObjectsAsString().trim();
		String checkType = (String) m_checkTypesCombo.getSelectedItem();
		boolean allViolators = m_allViolatorsCheck.isSelected();
		// The spinner models here hold only Integer values, so these casts hold.
		int limit = ((Integer) m_limitSpinner.getValue()).intValue();
		int sigDigits = ((Integer) m_sigDigitsSpinner.getValue()).intValue();
		// isEnabledAndSelected is used, so a box that is disabled contributes false even when
		// ticked.
		boolean quietMode = m_quietModeCheck.isEnabledAndSelected();
		boolean suspendedMsgLimit = m_suspendMsgLimitCheck.isEnabledAndSelected();
		String resName = m_resNameTextField.getText().trim();
		String fileOutName = m_outputPanel.getFileName();
		boolean appendFileOut = m_outputPanel.getAppendValue();

		// A null output file name becomes an empty string before it goes to the builder. The
		// trimmed chooser strings cannot be null here, so those two guards never take effect.
		String command = sdccmdsi.SDCCommands_writeReportPulseWidthStr(clocks != null?clocks:"",
				pins != null?pins:"", checkType, allViolators,
				limit, sigDigits, quietMode, suspendedMsgLimit, resName, fileOutName!=null?fileOutName:"", appendFileOut);
		// The preview is rebuilt in full on every change, so it always reflects the current state
		// of every control.
		m_cmdLinePanel.getTextField().setText(command);
		
		// if applicable, reset the action button's new tab flag
		updateNewTabCheck();

	}
	
	/**
	 * This method is called by the ProgressDialog on the EDT when the
	 * ReportMinPulseWidthTask is done.
	 *
	 * @param state the exit state of the task (see TaskStatus)
	 */
	@SuppressWarnings("boxing")
	public void taskEnded(int state)
	{
		// The report runs only if applying the timer settings ended in DONE. Any other end state
		// leaves the report unrun.
		if (state == TaskStatus.DONE)
		{
			// create the ReportMinPulseWidthTask
			ReportMinPulseWidthTask task = (ReportMinPulseWidthTask)createLongTask();
			
			// create and start up a ProgressDialog to manage this task
			ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
			// The progress dialog runs the report task; the result type and command name come from
			// ReportMinPulseWidthTask.
			dlg.startLongTask();
		}
	}

	/**
	 * Create the long task for this dialog.
	 * 
	 * @return the long task for this dialog
	 */
	@Override
	protected LongTask createLongTask() {

		return new ReportMinPulseWidthTask();
	}

	/**
	 * Clean up this dialog.
	 */
	@Override
	public void cleanup() {
		// cleanup the elements that register listeners
		if (m_objsChooserPanel != null)
		{
			// The chooser panels register listeners, so they are cleaned up and dropped before the
			// base cleanup. The null checks make a second cleanup call do nothing.
			m_objsChooserPanel.cleanup();
			m_objsChooserPanel = null;
		}
		
		if (m_clocksChooserPanel != null)
		{
			m_clocksChooserPanel.cleanup();
			m_clocksChooserPanel = null;
		}
		
		super.cleanup();
	}
	
	/////////////////////////////////////////////////////////////////////////////
	// Inner classes:

	/**
	 * This class provides a long task for this dialog.
	 */
	private class ReportMinPulseWidthTask extends BaseTimingTask {

		/**
		 * Get the results type assocated with this task.
		 * 
		 * @return the results type assocated with this task
		 */
		@Override
		protected TimingResults.Type getResultsType() {

			// Results from this task are filed as pulse-width results.
			return (TimingResults.Type.PULSE_WIDTH_RESULTS);
		}

		/**
		 * Gets the command name representing the command associated with this
		 * dialog.
		 * 
		 * @return command name representing the command associated with this
		 *         dialog
		 */
		@Override
		protected PACommandNames getCommandName() {

			// This must match the constant used for the dialog title, so the task and the caption
			// name the same command.
			return (PACommandNames.REPORT_PULSE_WIDTH);
		}
	}
}
