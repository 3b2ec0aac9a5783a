/*
 * Builds a dialog that assembles a Tcl get_timing_paths command from user choices and shows it
 * live in a command-line field. createBasicControls makes the shared controls, the tab and
 * option-page builders lay them out, and every control change reaches either m_commandUpdater or
 * the inner EventListener. On each update, updateCmdOptions copies the current control values into
 * one reused GetTimingPathsCmdOptions, whose toString renders the bracketed command that
 * updateCommand writes into the field. getCommand returns that field's text, which
 * GetTimingPathsPanel reads after the dialog closes with OK.
 */
package ui.dlg.designAnalysis;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import ui.data.common.collection.StringVector;
import ui.data.timing.TimingPathDelayType;
import ui.data.timing.constr.sdc.RiseFall;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdatable;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.constr.sdc.AbstractSdcCreator;
import ui.dlg.tclfind.TclFindType;
import ui.dlg.timing.GetObjectsPanel;
import ui.dlg.timing.ReportTimingDialog;
import ui.dlg.timing.TimingDialogUtils;
import ui.dlg.timing.TimingPathDelayComboBox;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcl.TclTaskHelpers;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.tabbedpane.HToolBarTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;
import ui.views.timing.common.TimerSettingsPanel;

public class GetTimingPathsChooserDialog extends BaseMsgDialog implements CommandUpdatable
{
	//-----------------------------------------------------------------------------
	// Public Static Member Variables
	//-----------------------------------------------------------------------------

	/** @brief Label text when paths are sorted by group. */
	public static String PATHS_PER_GROUP_TEXT;
	static {
		// Shown by the sort-type listener in createPathDisplayPanel when GROUP is selected;
		// MAX_PATHS_TEXT is shown for any other sort type.
		PATHS_PER_GROUP_TEXT = "Number of paths per group:";
	}
	
	/** @brief Label text when paths are not sorted by group. */
	public static String MAX_PATHS_TEXT;
	static {
		MAX_PATHS_TEXT = "Maximum number of paths:";
	}
	
	//-----------------------------------------------------------------------------
	// Private Member Variables
	//-----------------------------------------------------------------------------

	/** @brief The path panel. */
	private AbstractSdcCreator.FromThruToPanel m_pathPanel;

	/** @brief The floorplan tab. */
	private FloorplanTab m_fpTab;

	 /** @brief Used to select the delay type. */
	private TimingPathDelayComboBox m_delayTypeCombo;
	
	/** @brief Number of paths per group label. */
	private HLabel m_perGroupLabel;
	
	/** @brief Number of paths per group spinner. */
	private HSpinner m_perGroupSpinner;
	
	/** @brief Number of paths per endpoint spinner. */
	private HSpinner m_perEptSpinner;

	/** @brief Allows the user to choose groups. */
	private GetObjectsPanel m_grpChooser;
	
	/** @brief Less than slack filter text. */
	private HTextField m_lessTextField;
	
	/** @brief Greater than slack filter text. */
	private HTextField m_greaterTextField;

	/** @brief Sort type combo. */
	private HComboBox m_sortTypeCombo;

	/** @brief The command line panel. */
	private CommandLinePanel m_cmdLinePanel;

	/** @brief Used to update the tcl command. */
	private CommandUpdater m_commandUpdater;

	/**
	 * Created lazily and reused by updateCmdOptions; it holds the values toString renders into the
	 * command text.
	 */
	private GetTimingPathsCmdOptions m_cmdOptions;

	//-----------------------------------------------------------------------------
	// Constructors/Finalizers
	//-----------------------------------------------------------------------------

	/**
	 * @brief Constructor.
	 * @param fpTab The floorplan tab.
	 * @param timerSettingsPanel The timer settings panel.
	 */
	public GetTimingPathsChooserDialog(FloorplanTab fpTab, TimerSettingsPanel timerSettingsPanel)
	{
		super(fpTab.getTopLevelFrame(), "Find Timing Paths");
		// m_fpTab and m_commandUpdater are assigned before init(), because createBasicControls
		// reads m_fpTab and registers m_commandUpdater on each control it builds.
		m_fpTab = fpTab;
		m_commandUpdater = new CommandUpdater(this);
		init();
	}

	//-----------------------------------------------------------------------------
	// Public Methods
	//-----------------------------------------------------------------------------

	/*
	 * @see ui.dlg.common.BaseMsgDialog#getInfoText()
	 */
	protected String getInfoText()
	{
		return "Choose timing options for report";
	}

	/**
	 * Fixed at 3 for every caller; nothing here reads it.
	 */
	public static int defaultSigDigits() {
		return 3;
	}

	/*
	 * @see ui.dlg.common.BaseMsgDialog#createActionContent()
	 */
	@Override
	protected Component createActionContent()
	{
		// Must run first: createTabbedPane adds m_pathPanel and the option panels place the
		// controls built here, so all of them would still be null without this call.
		createBasicControls();

		JPanel contentsPanel = new JPanel();
		contentsPanel.setBorder(SwingUtils.createEmptyBorder(0, 9, 9, 9));
		contentsPanel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;
		final HTabbedPane tabbedPane = createTabbedPane();
		// Each tab switch moves focus into the newly selected page, so keyboard input lands in
		// that page and not on the tab strip.
		tabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e)
			{
				SwingUtils.smartFocus(tabbedPane.getSelectedComponent());
			}
		});
		SwingUtils.resetGridBagConstraints(c, 0, y++, 0, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1;
		c.weighty = 1;
		contentsPanel.add(tabbedPane, c);

		// The command line sits in row y, which is 1 here, below the tabs; adding it also produces
		// the first command text.
		addTclCommandPanel(contentsPanel, c, y);

		return contentsPanel;
	}

	/**
	 * @brief Create the tabbed pane.
	 * @return The tabbed pane.
	 */
	private HTabbedPane createTabbedPane()
	{
		String tip = "Tabbed Pane";
		HTabbedPane tabbedPane;
		// The toolbar-style pane is used under the upgraded look and feel; otherwise a classic
		// HTabbedPane with tab shape 0 is used.
		if (HSystem.upgradeLookAndFeel())
			tabbedPane = new HToolBarTabbedPane(true, PAResourceEtoH.GetTimingPathsChooserDialog_TABBED_PANE);
		else
		{
			tabbedPane = new HTabbedPane(1, 1, true, PAResourceEtoH.GetTimingPathsChooserDialog_TABBED_PANE);
			tabbedPane.setTabShape(0);
		}

		tip = "Targets panel";
		tabbedPane.addTab("Targets", null, m_pathPanel, PAResourceEtoH.GetTimingPathsChooserDialog_TARGETS_PANEL);
		
		tip = "Options panel";
		tabbedPane.addTab("Options", null, createOptionsPage(), PAResourceEtoH.GetTimingPathsChooserDialog_OPTIONS_PANEL);

		return tabbedPane;
	}

	/**
	 * @brief Create the options page.
	 * @return The options page panel.
	 */
	private JPanel createOptionsPage()
	{
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(SwingUtils.createEmptyBorder(9, 9, 9, 9));
		GridBagConstraints c = new GridBagConstraints();

		int y = 0;
		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		c.weightx = 1;
		panel.add(createPathDelayTypePanel(), c);

		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1;
		panel.add(createPathLimitsPanel(), c);
		
		SwingUtils.resetGridBagConstraints(c, 0, y++, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING, 0, 0, 0);
		c.weightx = 1;
		panel.add(createPathDisplayPanel(), c);
		
		SwingUtils.addVerticalSpacer(panel, c, y);
		
		return panel;
	}
	
	/**
	 * @brief Add the TCL command panel.
	 * @param panel The parent panel.
	 * @param c The grid bag constraints.
	 * @param y The y position.
	 */
	protected void addTclCommandPanel(JPanel panel, GridBagConstraints c, int y)
	{
		m_cmdLinePanel = TimingDialogUtils.addCommandLinePanel(panel, c, y);
		// updateCommand writes into m_cmdLinePanel's text field, so it can only run once that
		// panel has been assigned on the line above.
		updateCommand();
	}
	
	//-----------------------------------------------------------------------------
	// Private Methods
	//-----------------------------------------------------------------------------

	/**
	 * @brief Create the basic controls.
	 */
	private void createBasicControls()
	{
		// A throwaway text field supplies the reference height, so the combos and spinners below
		// line up with the text fields on the same pages.
		int preferredHeight = (int) new HTextField((HResource) null).getPreferredSize().getHeight();
		
		// An implemented design defaults to MIN_MAX; any other design defaults to MAX.
		TimingPathDelayType defaultType = m_fpTab.getDesign().isImplemented() ? TimingPathDelayType.MIN_MAX : TimingPathDelayType.MAX; 
		m_delayTypeCombo = new TimingPathDelayComboBox(defaultType);		
		SwingUtils.setPreferredHeight(m_delayTypeCombo, preferredHeight);
		m_delayTypeCombo.addItemListener(m_commandUpdater);
		
		String tip = "Specify the number of paths per group";
		m_perGroupLabel = new HLabel(PATHS_PER_GROUP_TEXT, SwingConstants.LEADING);
		// Starts at 10 and accepts 1 to 2000000000 in steps of 1, so the value passed to
		// -max_paths is never below 1.
		m_perGroupSpinner = new HSpinner(new SpinnerNumberModel(10, 1, 2000000000, 1), PAResourceEtoH.GetTimingPathsChooserDialog_SPECIFY_NUMBER_OF_PATHS_PER_GROUP);
		SwingUtils.setPreferredHeight(m_perGroupSpinner, preferredHeight);
		m_perGroupSpinner.addChangeListener(m_commandUpdater);

		// Starts at 1; toString emits -nworst only above 1, so the default adds nothing to the
		// command.
		m_perEptSpinner = new HSpinner(new SpinnerNumberModel(1, 1, 2000000000, 1), PAResourceEtoH.GetTimingPathsChooserDialog_SPECIFY_NUMBER_OF_PATHS_PER_GROUP);
		SwingUtils.setPreferredHeight(m_perEptSpinner, preferredHeight);
		m_perEptSpinner.addChangeListener(m_commandUpdater);
		
		ArrayList<TclFindType> grpChooserTypes = new ArrayList<TclFindType>(1);
		grpChooserTypes.add(TclFindType.PATH_GROUP);
		tip = "Report only paths in these path groups. Enter group name(s) or a command, e.g. synthetic_master1 or [get_path_groups synthetic_master*]";
		HResource chooserInfoResource = PAResourceEtoH.GetTimingPathsChooserDialog_REPORT_ONLY_PATHS_IN_THESE_PATH_GROUPS;
		// The tip is stored in this static field before GetObjectsPanel is constructed, so it is
		// set by the time the panel is built.
		HResourceUtils.ms_tipUseCaption = tip;
		m_grpChooser = new GetObjectsPanel(m_fpTab, grpChooserTypes, grpChooserTypes.get(0), false, "Specify Path Groups", this,
				PAResourceEtoH.GetTimingPathsChooserDialog_SPECIFY_PATH_GROUPS, tip, chooserInfoResource, true);
		// Caret events fire on typing and on cursor moves, so the command is rebuilt on every edit
		// of the group text.
		m_grpChooser.getTextField().addCaretListener(m_commandUpdater);
		
		tip = "Enter a numerical value (in ns).";
		m_greaterTextField = new HTextField(20, PAResourceEtoH.GetTimingPathsChooserDialog_ENTER_NUMERICAL_VALUE);
		m_greaterTextField.addCaretListener(m_commandUpdater);
		
		m_lessTextField = new HTextField(20, PAResourceEtoH.GetTimingPathsChooserDialog_ENTER_NUMERICAL_VALUE);
		m_lessTextField.addCaretListener(m_commandUpdater);
		
		tip = "Path sort type";
		m_sortTypeCombo = ReportTimingDialog.PathSortType.createComboBox(PAResourceEtoH.GetTimingPathsChooserDialog_PATH_SORT_TYPE);
		SwingUtils.setPreferredHeight(m_sortTypeCombo, preferredHeight);
		m_sortTypeCombo.addItemListener(m_commandUpdater);
		
		// Routes document and item events from the from/through/to panel into updateCommand.
		EventListener listener = new EventListener();
		m_pathPanel = new AbstractSdcCreator.FromThruToPanel(m_fpTab, m_fpTab.getTopLevelFrame(), listener, false);
	}

	/**
	 * @brief Limit text field to allowable entries.
	 * @param owner		The owner grid panel.
	 * @param textField	The text field to make accept double input only.
	 */
	private void makeTextFieldDouble(final GridPanel owner, final HTextField textField)
	{
		// A null field is ignored, and no listener is attached to it.
		if (textField != null)
		{
			textField.setHorizontalAlignment(SwingConstants.RIGHT);
			textField.addKeyListener(new KeyAdapter() {
				// Last text that parsed as a double, kept per field; it starts at "0.0", so typing
				// "a" into an empty field resets the field to "0.0".
				String m_prevVal = "0.0";

				public void keyReleased(KeyEvent e)
				{
					String str = textField.getText();
					// Empty text is left alone so the user can clear the filter; an empty slack
					// value is left out of the command.
					if (!str.isEmpty())
					{
						try
						{
							// Example: with "1.5" accepted, typing "x" to give "1.5x" fails to
							// parse and puts "1.5" back.
							Double.parseDouble(str);
							m_prevVal = str;
						}
						catch (java.lang.NumberFormatException ex)
						{
							textField.setText(m_prevVal);
						}
						// The owning grid is laid out again after every key release on non-empty
						// text, whether or not the text was reverted.
						owner.reLayout();
					}
				}
			});
		}
	}
		
	/**
	 * @brief Create the path delay type panel.
	 * @return The path delay type panel.
	 */
	private JPanel createPathDelayTypePanel()
	{
		GridPanel gridPanel = new GridPanel();
		gridPanel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Report"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));
		
		int y = 0;
		gridPanel.createLabel(0, y, "Path delay type:", SwingConstants.LEADING, false);
		gridPanel.addComponent(1, y++, m_delayTypeCombo, false);

		gridPanel.addComponent(0, y, new JPanel(), true);
		
		return gridPanel;
	}

	/**
	 * @brief Create the path limits panel.
	 * @return The path limits panel.
	 */
	private JPanel createPathLimitsPanel()
	{
		GridPanel gridPanel = new GridPanel();
		gridPanel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Limits"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));
		
		int y = 0;
		gridPanel.addComponent(0, y, m_perGroupLabel, false);
		gridPanel.addComponent(1, y++, m_perGroupSpinner, true);
		// setLabelFor with a mnemonic makes Alt+G move focus to the spinner; the other labels
		// below use the same pairing with their own letters.
		m_perGroupLabel.setLabelFor(m_perGroupSpinner);
		m_perGroupLabel.setDisplayedMnemonic('G');
		
		gridPanel.createLabel(0, y, "Number of paths per endpoint:", SwingConstants.LEADING, false);
		gridPanel.addComponent(1, y++, m_perEptSpinner, true);
		
		// Limit by group.
		Box limitBox = Box.createHorizontalBox();
		JLabel label;
		limitBox.add(label = new HLabel("Limit paths to group:", SwingConstants.LEADING));
		limitBox.add(Box.createHorizontalStrut(SwingUtils.LAYOUT_HORIZONTAL_SPACING));
		limitBox.add(m_grpChooser);
		// The label, strut and chooser form a single component in column 0 of row 2, not a
		// label/field pair.
		gridPanel.addComponent(0, y, limitBox, true);
		label.setLabelFor(m_grpChooser);
		label.setDisplayedMnemonic('L');
		
		return gridPanel;
	}
	
	/**
	 * @brief Create the path display panel.
	 * @return The path display panel.
	 */
	private JPanel createPathDisplayPanel()
	{
		GridPanel panel = new GridPanel();
		panel.setBorder(BorderFactory.createCompoundBorder(new HTitledBorder("Path Display"), SwingUtils.createEmptyBorder(0, 9, 9, 9)));
		
		int y = 0;
		JLabel label = panel.createLabel(0, y, "Display paths with slack greater than:", SwingConstants.LEADING, false);
		panel.addComponent(1, y++, m_greaterTextField, true);
		label.setLabelFor(m_greaterTextField);
		label.setDisplayedMnemonic('W');
		makeTextFieldDouble(panel, m_greaterTextField);
		
		label = panel.createLabel(0, y, "Display paths with slack less than:", SwingConstants.LEADING, false);
		panel.addComponent(1, y++, m_lessTextField, true);
		label.setLabelFor(m_lessTextField);
		label.setDisplayedMnemonic('H');
		makeTextFieldDouble(panel, m_lessTextField);
		
		label = panel.createLabel(0, y, "Sort paths by:", SwingConstants.LEADING, false);
		panel.addComponent(1, y, m_sortTypeCombo, true);
		label.setLabelFor(m_sortTypeCombo);
		label.setDisplayedMnemonic('B');

		// Added alongside m_commandUpdater on the same combo; it only changes the label wording,
		// and the spinner value still goes to -max_paths either way.
		m_sortTypeCombo.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e)
			{
				ReportTimingDialog.PathSortType selected = (ReportTimingDialog.PathSortType) m_sortTypeCombo.getSelectedItem();
				if (selected == ReportTimingDialog.PathSortType.GROUP)
					m_perGroupLabel.setText(PATHS_PER_GROUP_TEXT);
				else
					m_perGroupLabel.setText(MAX_PATHS_TEXT);
			}
		});
		
		return panel;
	}
	
	@Override
	public void updateCommand()
	{
		// Rebuilds the options from the controls, then renders them; the tooltip repeats the
		// command so a long command can still be read in full.
		updateCmdOptions();

		String command = m_cmdOptions.toString();
		m_cmdLinePanel.getTextField().setText(command);
		m_cmdLinePanel.getTextField().setToolTipText(command);
	}
	
	public String getCommand()
	{
		// Returns the field's current text rather than building a new string from m_cmdOptions.
		return m_cmdLinePanel.getTextField().getText() ;
	}
	
	/**
	 * @brief Update options object used to create command string.
	 * Targets are enclosed in brackets if they start with "get_" and braces if they don't.
	 */
	private void updateCmdOptions()
	{
		// The options object is created on the first call and reused after that, with each field
		// overwritten on every call.
		if(m_cmdOptions == null)
			m_cmdOptions = new GetTimingPathsCmdOptions();
		
		// All three from fields are cleared first, so switching a target from RISE to FALL does
		// not leave the old -rise_from in place.
		m_cmdOptions.from = "";
		m_cmdOptions.rise_from = "";
		m_cmdOptions.fall_from = "";
		
		TargetSpecifier fromSpecifier = m_pathPanel.getFromTargetSpecifier();
		String fromTargets = fromSpecifier.getTarget().trim();
		// Only a target that passes Strings.isValid after trimming is wrapped; the transition then
		// decides which single from field receives it.
		if (Strings.isValid(fromTargets))
		{
			fromTargets = getWrappedTarget(fromTargets); 
			RiseFall riseFall = fromSpecifier.getTransition();
			if (riseFall == RiseFall.BOTH)
				m_cmdOptions.from = fromTargets;
			else if (riseFall == RiseFall.RISE)
				m_cmdOptions.rise_from = fromTargets;
			else if (riseFall == RiseFall.FALL)
				m_cmdOptions.fall_from = fromTargets;
		}
		
		// New vectors on each call drop the throughs from the previous call. Both vectors are
		// filled in pairs, so index i of thruArgs is the flag for index i of thrus.
		m_cmdOptions.thrus = new StringVector();
		m_cmdOptions.thruArgs = new StringVector();
		if (m_pathPanel.getThruTargetSpecifiers() != null)
		{
			for (TargetSpecifier thruSpecifier : m_pathPanel.getThruTargetSpecifiers())
			{
				String thruTargets = thruSpecifier.getTarget().trim();
				if (Strings.isValid(thruTargets))
				{
					thruTargets = getWrappedTarget(thruTargets);
					RiseFall riseFall = thruSpecifier.getTransition();
					// A transition other than BOTH, RISE or FALL adds to neither vector, so the
					// pairing of the two vectors still holds.
					if (riseFall == RiseFall.BOTH)
					{
						m_cmdOptions.thrus.pushBack(thruTargets);
						m_cmdOptions.thruArgs.pushBack(" -through ");
					}
					else if (riseFall == RiseFall.RISE)
					{
						m_cmdOptions.thrus.pushBack(thruTargets);
						m_cmdOptions.thruArgs.pushBack(" -rise_through ");
					}
					else if (riseFall == RiseFall.FALL)
					{						
						m_cmdOptions.thrus.pushBack(thruTargets);
						m_cmdOptions.thruArgs.pushBack(" -fall_through ");
					}
				}
			}
		}

		// Same reset-then-assign pattern as the from fields, for the to target.
		m_cmdOptions.to = "";
		m_cmdOptions.rise_to = "";
		m_cmdOptions.fall_to = "";
		TargetSpecifier toSpecifier = m_pathPanel.getToTargetSpecifier();
		String toTargets = toSpecifier.getTarget().trim();
		if (Strings.isValid(toTargets))
		{
			toTargets = getWrappedTarget(toTargets);
			RiseFall riseFall = toSpecifier.getTransition();
			if (riseFall == RiseFall.BOTH)
				m_cmdOptions.to = toTargets;
			else if (riseFall == RiseFall.RISE)
				m_cmdOptions.rise_to = toTargets;
			else if (riseFall == RiseFall.FALL)
				m_cmdOptions.fall_to = toTargets;
		}
		
		// The remaining options come from the controls as they are; the slack strings are copied
		// without further checks and may be empty.
		m_cmdOptions.delayType = m_delayTypeCombo.getSelectedItem().toString();
		m_cmdOptions.maxPathsPerGroup = (Integer) m_perGroupSpinner.getValue();
		m_cmdOptions.pathsPerEndpoint = (Integer) m_perEptSpinner.getValue();
		m_cmdOptions.group = m_grpChooser.getObjectsAsString();
		m_cmdOptions.slackLessThan = m_lessTextField.getText();
		m_cmdOptions.slackGreaterThan = m_greaterTextField.getText();
		m_cmdOptions.sortBy = m_sortTypeCombo.getSelectedItem().toString();
	}
	
	/**
	 * @brief Get target wrapped up in brackets if it yields a command or braces otherwise.
	 * @param target
	 * @return The modified target string.
	 */
	private String getWrappedTarget(String target)
	{
		// Examples: "get_pins a/b" becomes "[get_pins a/b]"; text already starting with "[" or "{"
		// is returned unchanged; any other text goes through TclTaskHelpers.brace.
		if(Strings.isValid(target))
		{
			if (! (target.startsWith("[") || target.startsWith("{")))
			{
				if(target.startsWith("get_"))
					target = "[" + target + "]";
				else
					target = TclTaskHelpers.brace(target);
			}
		}
		return target;
	}

	@Override
	public void cleanup()
	{
		// The group chooser and path panel are cleaned up and nulled before the base cleanup runs.
		if (m_grpChooser != null)
		{
			m_grpChooser.cleanup();
			m_grpChooser = null;
		}
		if (m_pathPanel != null)
		{
			m_pathPanel.cleanup();
			m_pathPanel = null;
		}
		super.cleanup();
	}

	//-----------------------------------------------------------------------------
	// Private Classes
	//-----------------------------------------------------------------------------

	/**
	 * @brief Object holding options for find timing paths command.
	 */
	private static class GetTimingPathsCmdOptions
	{
		/** -from target */
		String from;
		/** -rise_from target */
		String rise_from;
		/** -fall_from target */
		String fall_from;
		/** -to target */
		String to;
		/** -rise_to target */
		String rise_to;
		/** -fall_to target */
		String fall_to;
		/** -through targets */
		StringVector thrus;
		/** -through type flags */
		StringVector thruArgs;
		/** -delay_type value */
		String delayType;
		/** -max_paths value */
		int maxPathsPerGroup;
		/** -nworst value */
		int pathsPerEndpoint;
		/** -group value */
		String group;
		/** -slack_less_than value */
		String slackLessThan;
		/** -slack_greater_than value */
		String slackGreaterThan;
		/** -sort_by value */
		String sortBy;

		/**
		 * Renders the options as one bracketed get_timing_paths call. -max_paths and -sort_by are
		 * always present; any other option appears only when set. Example: max 10, per endpoint 1,
		 * from "[get_ports a]" and BOTH gives "[get_timing_paths -max_paths 10 -delay_type ...
		 * -from [get_ports a] -sort_by ...]".
		 */
		public String toString()
		{
			StringBuilder sb = new StringBuilder();
			sb.append("[get_timing_paths");

			sb.append(" -max_paths ");
			sb.append(maxPathsPerGroup);
			
			// The default of 1 is omitted; a value of 3 adds " -nworst 3".
			if (pathsPerEndpoint > 1)
			{
				sb.append(" -nworst ");
				sb.append(pathsPerEndpoint);
			}
			
			if (Strings.isValid(group))
			{
				sb.append(" -group ");
				sb.append(group);
			}
			
			if (Strings.isValid(slackGreaterThan))
			{
				sb.append(" -slack_greater_than ");
				sb.append(slackGreaterThan);
			}

			if (Strings.isValid(slackLessThan))
			{
				sb.append(" -slack_less_than ");
				sb.append(slackLessThan);
			}

			if (Strings.isValid(delayType))
			{
				sb.append(" -delay_type ");
				sb.append(delayType);
			}

			if (Strings.isValid(from))
			{
				sb.append(" -from ");
				sb.append(from);
			}
			
			if (Strings.isValid(rise_from))
			{
				sb.append(" -rise_from ");
				sb.append(rise_from);
			}
			
			if (Strings.isValid(fall_from))
			{
				sb.append(" -fall_from ");
				sb.append(fall_from);
			}
			
			if (Strings.isValid(to))
			{
				sb.append(" -to ");
				sb.append(to);
			}

			if (Strings.isValid(rise_to))
			{
				sb.append(" -rise_to ");
				sb.append(rise_to);
			}

			if (Strings.isValid(fall_to))
			{
				sb.append(" -fall_to ");
				sb.append(fall_to);
			}
			
			// Throughs come after -sort_by, in the order the path panel returned them.
			sb.append(" -sort_by ");
			sb.append(sortBy);
			
			// Each flag is appended directly before its own target, as flag and target pairs.
			if (Strings.isValid(thrus))
			{
				ArrayList<String> thruArgList = thruArgs.getAllStrings();
				ArrayList<String> thruList = thrus.getAllStrings();
				// Uses the same index i in both lists and depends on updateCmdOptions having
				// pushed them in pairs. Each flag string already carries its surrounding spaces.
				for (int i = 0; i < thruList.size(); i++)
				{
					sb.append(thruArgList.get(i));
					sb.append(thruList.get(i));
				}
			}
			
			// The closing bracket ends the command substitution opened by "[get_timing_paths".
			sb.append("]");

			return sb.toString();
		}
	}

	/**
	 * @brief This class handles events.
	 *
	 */
	private class EventListener extends AbstractSdcCreator.EventListener
	{
		/**
		 * Any text edit in the from/through/to panel rebuilds the command text.
		 */
		protected void handleDocumentEvent(DocumentEvent event)
		{
			updateCommand();
		}

		/**
		 * A selection change in the path panel, such as a transition choice, also rebuilds the
		 * command.
		 */
		public void itemStateChanged(ItemEvent e)
		{
			updateCommand();
		}
	}
}
