package ui.dlg.timing;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;

import ui.dlg.common.CommandLinePanel;
import ui.dlg.common.CommandUpdater;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.spinner.HSpinner;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.views.FloorplanTab;
import ui.views.LayoutStateMgr;
import ui.views.cmdhandler.ViewLayoutCmd;
import ui.views.timing.common.TimerSettingsPanel;

/////////////////////////////////////////////////////////////////////////////
//
// Class: TimingDialogUtils
//
// Description: This class describes a collection of utilities which are 
//              used to build timing dialogs.
//
/////////////////////////////////////////////////////////////////////////////

public class TimingDialogUtils
{
///////////////////////////////////////////////////////////////////////////////
// Static methods:

	/**
	 * Add a timing settings page to the specified tabbed pane using the 
	 * specified timer settings panel.
	 * 
	 * @param tabbedPane		  the tabbed pane to add the settings page to
	 * @param timerSettingsPanel  the timer settings panel to add to the settings
	 *                            page
	 */
	public static void addTimingSettingsPage(HTabbedPane tabbedPane, 
			TimerSettingsPanel timerSettingsPanel)
	{
		// create the settings panel, using a GridBagLayout layout manager
		JPanel panel = new JPanel(new GridBagLayout());
		
		// add an empty border
		panel.setBorder(SwingUtils.createEmptyBorder(9, 
					                                 9, 
					                                 9,
					                                 9));
		
		
		// create a GridBagConstraints object
		GridBagConstraints c = new GridBagConstraints();
		
		// add the timer settings panel

		int y = 0;
		// The settings panel fills horizontally in column 0. The glue in the next column shares
		// the extra width equally, since both columns have weight 1.0.
		SwingUtils.resetGridBagConstraints(c, 
				                           0, y, 
				                           1, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		c.weightx = 1.0;
		panel.add(timerSettingsPanel, c);
		
		// add some horizontal glue beside the settings panel

		SwingUtils.resetGridBagConstraints(c, 
				                           1, y, 
				                           GridBagConstraints.REMAINDER, 1,
				                           GridBagConstraints.CENTER,
				                           GridBagConstraints.BOTH);
		c.insets.set(0, 
					 SwingUtils.LAYOUT_HORIZONTAL_SPACING,
					 0,
					 0);
		c.weightx = 1.0;
		// y moves past the settings row so the vertical spacer below it takes up the remaining
		// height and pushes the panel to the top.
		panel.add(Box.createHorizontalGlue(), c);
		y++;	
		
		// add some vertical space

		SwingUtils.addVerticalSpacer(panel, c, y);
		
		// add the settings page to the tabbed pane

		tabbedPane.addTab("Timer Settings", 
				          null, 
				          panel, 
				          PAResourceTtoZ.TimingDialogUtils_TIMER_SETTINGS);
	}
	
	/**
	 * This method is used to return the default setting for significant digits 
	 * used through the application.
	 * 
	 * @return the default significant digits  
	 */
	public static int defaultSigDigits ()
	{
		// Three digits is both the spinner's initial value and its upper bound, so the default is
		// also the largest value that can be chosen.
		return 3;
	}
	
	/**
	 * Add a sig digits spinner to the specified panel.
	 * 
	 * @param panel		     the panel to add the sig digits spinner to
	 * @param c			 	 the GridBagConstraints object to use
	 * @param y			 	 the vertical position
	 * @param commandUpdater the command updater to use (or null, if unused)	 
	 * 
	 * @return the sig digits spinner
	 */
	@SuppressWarnings("boxing")
	public static HSpinner addSigDigitsSpinner(JPanel panel,
			                                   GridBagConstraints c, 
			                                   int y,
			                                   CommandUpdater commandUpdater)
	{
		// add a sig digits spinner

		String tip = "Significant Digits";
		// The range is 0 to 3 in steps of 1, starting at the default of 3. For example, the arrows
		// can go 3, 2, 1, 0 and no further.
		HSpinner sigDigitsSpinner = new HSpinner(new SpinnerNumberModel(defaultSigDigits(), 
				0, 3, 1), PAResourceTtoZ.TimingDialogUtils_SIGNIFICANT_DIGITS);
		// Passing null builds a spinner that does not update any command preview.
		if (commandUpdater != null) {
			sigDigitsSpinner.addChangeListener(commandUpdater);
		}
		// Fixing the minimum size keeps the spinner from collapsing when the row is narrow.
		sigDigitsSpinner.setMinimumSize(sigDigitsSpinner.getPreferredSize());
		SwingUtils.resetGridBagConstraints(c, 
				                           0, y, 
				                           1, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.NONE);
		// The label's insets are whatever the previous row left in c, since
		// resetGridBagConstraints is not shown setting them.
		panel.add(new HLabel("Significant digits:", 
				              SwingConstants.LEADING),
				  c);
		// The spinner spans columns 1 and 2. The horizontal spacer added after it also uses column
		// 2 on the same row.
		SwingUtils.resetGridBagConstraints(c, 
				                           1, y, 
				                           2, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.HORIZONTAL);
		c.insets.set(SwingUtils.LAYOUT_VERTICAL_SPACING,
					 SwingUtils.LAYOUT_HORIZONTAL_SPACING,
					 0,
					 0);
		c.weightx = 1.0;
		panel.add(sigDigitsSpinner, c);
		SwingUtils.addHorizontalSpacer(panel, c, 2, y);
		
		return (sigDigitsSpinner);
	}
	
	/**
	 * Add a sig digits spinner to the specified panel.
	 * 
	 * @param panel		     the panel to add the sig digits spinner to
	 * @param x				 the horizontal position
	 * @param y			 	 the vertical position
	 * @param commandUpdater the command updater to use (or null, if unused)	 
	 * 
	 * @return the sig digits spinner
	 */
	@SuppressWarnings("boxing")
	public static HSpinner addSigDigitsSpinner(GridPanel panel, 
			                                   int x,
			                                   int y,
			                                   CommandUpdater commandUpdater)
	{
		// add a sig digits spinner

		HSpinner sigDigitsSpinner = new HSpinner(new SpinnerNumberModel(defaultSigDigits(), 
				0, 3, 1), PAResourceTtoZ.TimingDialogUtils_SIGNIFICANT_DIGITS);
		// The GridPanel version mirrors the GridBagConstraints version, with the same 0 to 3 range
		// and optional listener.
		if (commandUpdater != null) {
			sigDigitsSpinner.addChangeListener(commandUpdater);
		}
		sigDigitsSpinner.setMinimumSize(sigDigitsSpinner.getPreferredSize());
		panel.addComponent(x, y,
				           new HLabel("Significant digits:", 
				        		       SwingConstants.LEADING),
				           false);
		panel.addComponent(x + 1, y,
				           sigDigitsSpinner,
				           false);
		// Only the glue is passed true, so it alone in this row is marked to take the extra width.
		panel.addComponent(x + 2, y,
				           Box.createHorizontalGlue(),
				           true);
		

		return (sigDigitsSpinner);
	}
	

	/**
	 * Add a quiet mode check box to the specified panel.
	 * 
	 * @param panel		     the panel to add the quiet mode check box to
	 * @param c			 	 the GridBagConstraints object to use
	 * @param y			 	 the vertical position
	 * @param commandUpdater the command updater to use (or null, if unused)	 
	 *  
	 * @return the quiet mode check box
	 */
	public static HCheckBox addQuietModeCheckBox (JPanel panel,
                                                 GridBagConstraints c,
                                                 int y,
                                                 CommandUpdater commandUpdater)
	{
		// add a quiet mode check box
		HCheckBox quietModeCheckBox = new HCheckBox("Ignore command errors (quiet mode)", PAResourceTtoZ.TimingDialogUtils_IGNORE_COMMAND_ERRORS);
		if (commandUpdater != null) {
			quietModeCheckBox.addItemListener(commandUpdater);
		}
		SwingUtils.resetGridBagConstraints (c,
				 0,y,
				 GridBagConstraints.REMAINDER,1,				
				 GridBagConstraints.LINE_START,
				 GridBagConstraints.HORIZONTAL);
		panel.add(quietModeCheckBox,c);
		// The spacer always goes at row 0, column 1, whatever y was passed in.
		SwingUtils.addHorizontalSpacer(panel, c, 1, 0);
		return quietModeCheckBox;		
	}

	public static HCheckBox addSuspendMsgLimitCheckBox (JPanel panel,
			                                            GridBagConstraints c,
			                                            int y,
			                                            CommandUpdater commandUpdater)
	{
		// add a suspend message limit check box
		HCheckBox suspendMsgLimitCheckBox = new HCheckBox(
				"Suspend message limits during command execution", 
				PAResourceTtoZ.TimingDialogUtils_SUSPEND_MESSAGE_LIMITS_DURING_COMMAND);
		if (commandUpdater != null) {
			suspendMsgLimitCheckBox.addItemListener(commandUpdater);
		}
		SwingUtils.resetGridBagConstraints(c, 
				                           0, y, 
				                           GridBagConstraints.REMAINDER, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.HORIZONTAL);
		panel.add(suspendMsgLimitCheckBox, c);
		// As with quiet mode, the spacer is placed at row 0, column 1, not on row y.
		SwingUtils.addHorizontalSpacer(panel, c, 1, 0);
		
		return (suspendMsgLimitCheckBox);
	}
	
	/**
	 * Add a results text field to the specified panel.
	 * 
	 * @param panel		     the panel to add the results text field to
	 * @param c			 	 the GridBagConstraints object to use
	 * @param y			 	 the vertical position
	 * @param commandUpdater the command updater to use (or null, if unused)	 
	 * 
	 * @return the results text field
	 */
	public static HTextField addResultsTextField (JPanel panel, 
			                                      GridBagConstraints c, 
			                                      int y,
			                                      CommandUpdater commandUpdater)
	{
		// add a results text field

		HLabel nameLabel = new HLabel("Results name:", 
				                       SwingConstants.LEADING);
		String tip = "Results name";
		// The field is 20 columns wide, and the command updater sees every caret move.
		HTextField nameField = new HTextField(20, PAResourceTtoZ.TimingDialogUtils_RESULTS_NAME);
		if (commandUpdater != null) {
			nameField.addCaretListener(commandUpdater);
		}
		nameLabel.setLabelFor(nameField);
		SwingUtils.resetGridBagConstraints(c, 
				                           0, y, 
				                           1, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.NONE);
		c.insets.set(0, 0, 0, 0);
		panel.add(nameLabel, c);
		SwingUtils.resetGridBagConstraints(c, 
				                           1, y, 
				                           GridBagConstraints.REMAINDER, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.HORIZONTAL);
		c.weightx = 1.0;
		c.insets.set(0,
					 SwingUtils.LAYOUT_HORIZONTAL_SPACING,
					 0,
					 0);
		panel.add(nameField, c);
		
		return (nameField);
	}
	
	/**
	 * Add a command-line panel to the specified panel.
	 * 
	 * @param panel		     the panel to add the command line panel to
	 * @param c			 	 the GridBagConstraints object to use
	 * @param y			 	 the vertical position
	 * 
	 * @return the command-line panel
	 */
	public static CommandLinePanel addCommandLinePanel (JPanel panel,
			                                       	    GridBagConstraints c, 
			                                       	    int y)
	{
		// add the command-line panel

		CommandLinePanel cmdLinePanel = new CommandLinePanel();
		// The command line is read-only, so the command comes only from the dialog controls.
		cmdLinePanel.setReadOnly(true);
		SwingUtils.resetGridBagConstraints(c, 
				                           0, y, 
				                           GridBagConstraints.REMAINDER, 1,
				                           GridBagConstraints.LINE_START,
				                           GridBagConstraints.HORIZONTAL);
		c.insets.set(0, 0, 0, 0);
		panel.add(cmdLinePanel, c);		
		return(cmdLinePanel);
	}
	
	/**
	 * Check the file name in the output options panel.
	 * 
	 * @param outputOptionsPanel the output options panel to check
	 * @param dialogTitle 		 the title of the message dialog
	 * 
	 * @return true, if the output file name is valid
	 */
	public static boolean checkOutputFileName (CommandOutputOptionsPanel outputOptionsPanel, 
			                                   String dialogTitle)
	{
		// The file name is checked only when file output is selected. A message that is not null
		// and not empty counts as an error.
		if (outputOptionsPanel.getFileOutButton().isSelected()) {

			// check the output file name
			String msg = outputOptionsPanel.checkOutputFileName();
			if (Strings.isValid(msg)) {
    
				// display an error
				HOptionPane.showMessageDialog(outputOptionsPanel.getProjectTab().getTopLevelFrame(), 
						                      msg, 
						                      messageDialogTitle(dialogTitle), 
						                      JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		// Some output panels may have no RPX button, so its null check must come before
		// isSelected.
		if (outputOptionsPanel.getRpxOutButton() != null && outputOptionsPanel.getRpxOutButton().isSelected()) {

			// check the RPX file name
			String msg = outputOptionsPanel.checkRpxFileName();
			if (Strings.isValid(msg)) {
    
				// display an error
				HOptionPane.showMessageDialog(outputOptionsPanel.getProjectTab().getTopLevelFrame(), 
						                      msg, 
						                      messageDialogTitle(dialogTitle), 
						                      JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Return a default message dialog title for this dialog.
	 * 
	 * @return a default message dialog title for this dialog
	 */
	private static String messageDialogTitle (String title)
	{
		// set the message dialog title
		String dialogTitle = "Unable to " + title;
		
		// The title passed in is put after "Unable to ". For example, "run report" gives "Unable
		// to run report".
		return (dialogTitle);		
	}

	/**
	 * Check the command in the command line panel.
	 * 
	 * @param commandLinePanel the command line panel to check
	 * @param dialogTitle 	   the title of the message dialog
	 * @param fpTab			   the associated floorplan tab
	 * 
	 * @return true, if the command line is valid
	 */
	public static boolean checkCommandLine (CommandLinePanel commandLinePanel, 
			                                String dialogTitle,
			                                FloorplanTab fpTab)
	{
		// An empty or missing command is rejected before any attempt to run it.
		if (!Strings.isValid(commandLinePanel.getCommand())) {
			
			String msg = "No command was specified. Please specify a command.";
    
			// display an error
			HOptionPane.showMessageDialog(fpTab.getTopLevelFrame(), 
					                      msg, 
					                      messageDialogTitle(dialogTitle), 
					                      JOptionPane.ERROR_MESSAGE);
			return false;			
		}
		
		return true;
	}
	
	/**
	 * Open the timing layout.
	 * 
	 * @param fpTab        the associated floorplan tab
	 * @param openLayout   true, to open the timing layout
	 */
	public static void openTimingLayout (FloorplanTab fpTab, 
			                             boolean openLayout)
	{
		// Switching only when the tab is not already in the timing layout avoids reloading it.
		// getViewLayoutName must not be null here.
		if (openLayout && !fpTab.getViewLayoutName().equals(LayoutStateMgr.TIMING_LAYOUT)) {

			// open the timing layout using a ViewLayoutCmd object
			ViewLayoutCmd cmd = new ViewLayoutCmd(fpTab.getPlanAheadTab(),
					                              LayoutStateMgr.TIMING_LAYOUT);
			cmd.runCommand();
		}
	}
}
