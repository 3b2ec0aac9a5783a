/*
 * Shows a dialog that lists groups of preferences as checkboxes and, once the user confirms,
 * resets the checked groups to their defaults. A static table of (category, subcategory, target)
 * triplets drives the whole dialog. _init builds one titled panel per category and one checkbox
 * per entry, and maps each box to its target. A target is a single preference key, a list of keys,
 * or a marker string that names a reset routine. The OK button stays enabled only while at least
 * one box is checked. onOK either deletes the whole preferences file (every box checked) or resets
 * the checked entries one by one, and then hides the parent dialog.
 */
package ui.dlg.settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.VerticalLayout;

import ui.PlanAhead;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.button.HButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.layout.VerticalFlowLayout;
import ui.utils.swing.panel.HPanel;

public class SettingsRestoreDialog extends BaseMsgDialog
{
	/**
	 * One titled panel per category name, so entries that share a category end up in the same
	 * panel; _init fills it lazily.
	 */
	private HashMap<String, HPanel> 		m_titledPanels = new HashMap<String, HPanel>();
	/**
	 * Maps each checkbox to the third element of its triplet. Every loop in this class walks this
	 * map's keys, so checkbox state and restore targets stay paired; HashMap order is irrelevant
	 * because no loop depends on order.
	 */
	private HashMap<HCheckBox, Object> 		m_checkBoxMap = new HashMap<HCheckBox, Object>();
	/**
	 * Holds the scrollable grid in the center and the Check All / Uncheck All buttons in the
	 * south.
	 */
	private JPanel 							m_mainPanel = new JPanel(new BorderLayout());
	private HPanel							m_buttonPanel;
	/**
	 * Hidden at the end of a successful onOK, so the parent settings dialog closes along with this
	 * one.
	 */
	private Dialog							m_parent;
	
	/**
	 * List order sets the order of categories and checkboxes. The third element is either a String
	 * (a single key or a marker handled in restoreSelected) or a List<String> of keys. The list is
	 * built once when the class loads, so the scaling check below runs only at that point.
	 */
	private static final List<Triplet<String, String, Object>> ms_restoreOptions = Collections.<Triplet<String, String, Object>> unmodifiableList( new ArrayList<Triplet<String, String, Object>>()
	{
		{
			add( new Triplet<String, String, Object>( "General", "Default Project Directory", "PROJECT_LOCATION_PREFERENCE") );
			add( new Triplet<String, String, Object>( "General", "Default IP Example Project Directory", "DEFAULT_IP_EXAMPLE_LOCATION") );
			add( new Triplet<String, String, Object>( "General", "Source Files", Arrays.asList( new String[]{ "COPY_SOURCES_INTO_PROJECT", "RECURSIVE_ADD_SOURCES_INTO_PROJECT", "SHOW_PATH_IN_EDITOR" } ) ) );
			add( new Triplet<String, String, Object>( "General", "Target Language", "DEFAULT_TARGET_LANGUAGE" ) );
			add( new Triplet<String, String, Object>( "General", "Recent", Arrays.asList( new String[]{ "NUM_RECENT_PROJECTS", "NUM_RECENT_DIRECTORIES", "NUM_RECENT_FILES", "REOPEN_LAST_PROJECT_ON_STARTUP" } ) ));
			add( new Triplet<String, String, Object>( "General", "Record Highlight and Mark Tcl commands", Arrays.asList( new String[]{ "RECORD_HIGHLIGHT_MARK_COMMANDS" } )) );
			add( new Triplet<String, String, Object>( "General", "Relationally Placed Macro (RPM)", Arrays.asList( new String[]{ "ENABLE_RPM_SUPPORT_IN_GUI" } )) );
			
			boolean isScalingSupported = HSystem.hasOsFontScalingOptions();
		
			// The Scaling entry appears only when the OS offers font scaling options.
			if ( isScalingSupported ) {
				add( new Triplet<String, String, Object>( "General", "Scaling", Arrays.asList( new String[]{ "SCALING_TYPE", "SCALE_BY" } )) );
			}
			
			add( new Triplet<String, String, Object>( "General", "Spacing", "DISPLAY_DENSITY" ) );
			add( new Triplet<String, String, Object>( "General", "Messages", "MSG_DISPLAY_LIMIT") );
			add( new Triplet<String, String, Object>( "General", "File Saving", "CONFIRM_SAVE_TEXT_EDITS") );
			add( new Triplet<String, String, Object>( "General", "Tooltips and Quick Help", Arrays.asList( new String[]{ "LANGUAGE_LOCALE", "TOOLTIP_INITIAL_DELAY", "TOOLTIP_DISMISS_DELAY" } ) ) );
			add( new Triplet<String, String, Object>( "General", "Documentation", "OPEN_PDF_WITH_DOCNAV" ) );
			add( new Triplet<String, String, Object>( "General", "IP Catalog", "DEFAULT_IP_REPOS") );
			add( new Triplet<String, String, Object>( "General", "I/O Placement", "ENFORCE_LEGAL_IO_PLACEMENT") );
			add( new Triplet<String, String, Object>( "General", "Timing", "TIMING_PATH_DELAY_ACTION") );
			add( new Triplet<String, String, Object>( "General", "3rd Party Tools", Arrays.asList( new String[]{ "MODELSIM_INSTALL_PATH", "QUESTASIM_INSTALL_PATH" }))); 

			// "restoreColors" is a marker, not a preference key; restoreSelected maps it to
			// resetColors.
			add( new Triplet<String, String, Object>( "Colors", "Colors and Display Properties", "restoreColors" ) );
			
			// Called from the anonymous subclass's initializer with the list itself, so the Text
			// Editor entries land between Colors and Window Behavior.
			addCodeEditorPreferences( this );
			
    		add( new Triplet<String, String, Object>( "Window Behavior", "Warnings and Confirmations", Arrays.asList ( new String[]
			{
					"CONFIRM_CLOSE_DESIGN", "CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", "CONFIRM_CLOSE_PROJECT", "CONFIRM_UPGRADE_OLD_PROJECT", "CONFIRM_EXIT_APPLICATION", "CONFIRM_RESET_RUN",
					"ELABORATION", "SIMULATION_CONFIRM_RELAUNCH", "SIMULATION_CONFIRM_CLOSE", "SIMULATION_CONFIRM_RESET", "CONFIRM_RERUN_SYNTHESIS", "CONFIRM_RERUN_IMPLEMENTATION",
					"SHOW_EDIT_LAUNCH_OPTIONS", "CONFIRM_RERUN_STALE_PARENT_RUNS", "PROMPT_CREATE_NEW_RUN", "PROMPT_FOR_UNMAPPED_SLAVE_ADDR_BLOCKS", "ASK_UPDATE_CREATE_CONSTRS_FILE", "WARN_S6_SELECTIO_GT_CROSSTALK",
					"CONFIRM_READ_ONLY_PROJECT", "CONFIRM_SELECTION_TOO_MANY_OBJECTS", "ASK_MIGRATE_DEBUG_COMMANDS", "WAVEFORM_ADD_WCFG_TO_PROJECT", "IES_INSTALL_PATH", "XCELIUM_INSTALL_PATH", "VCSMX_INSTALL_PATH",
					"RIVIERA_INSTALL_PATH", "ACTIVEHDL_INSTALL_PATH", "PROMPT_AUTO_DETECT_SIO_LINKS", "CONFIRM_PROGRAM_EFUSE",
					"CONFIRM_SHOW_IP_HIERARCHY", "CONFIRM_DELETE_HW_DASHBOARD", "CONFIRM_CLOSE_WAVEFORMS", "CONFIRM_SAVE_EDITED_SOURCES", "PROMPT_CLOSE_TARGET_ERROR", "CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS"
			} ) ) );
			
			add( new Triplet<String, String, Object>( "Window Behavior", "Notifications", Arrays.asList ( new String[]
			{
					"NOTIFY_SYNTHESIS_FAIL", "NOTIFY_IMPLEMENTATION_FAIL", "NOTIFY_SYNTHESIS_SUCCESS", "NOTIFY_IMPLEMENTATION_SUCCESS", "NOTIFY_GENERATE_SCRIPTSS_SUCCESS", "NOTIFY_BITGEN_SUCCESS",
					"NOTIFY_BITGEN_FAIL", "SKIP_RUN_SETUP_DEBUG", "CONFIRM_CONFIG_CHANGES_FOUND", "NOTIFY_MANAGE_IP_INFO", "SHOW_CW_MSG_DIALOG_DESIGN", "SHOW_CW_MSG_DIALOG_PACKAGER",
					"FED_SHOW_HIGH_NUMBER_NETS_MSG", "FED_SHOW_UNROUTE_REROUTE_ON_PLACEMENT_CHANGE_MSG", "DISPLAY_TCLAPP_INFO_DIALOG", "DISPLAY_XHUBAPP_INFO_DIALOG", "SHOW_BAD_STALE_ON_SAVE_MSG", "CONFIRM_SET_CFGMEM"
			} ) ) );
			
			add( new Triplet<String, String, Object>( "Window Behavior", "Alerts", Arrays.asList ( new String[]
			{
			        "ALERT_RUN_SUCCESS", "ALERT_RUN_FAIL", "SHOW_TOUCHPOINT_SURVEY_BITGEN", "ALERT_UNSUPPORTED_OS"
			} ) ) );
			
		}
		
		// Add Code Editor preference and font & color settings
		private void addCodeEditorPreferences(List<Triplet<String, String, Object>> options) {
			String section = "Text Editor";

			options.add(new Triplet<String, String, Object>(section, "Text Editor", Arrays.asList(new String[] {
					"CODE_EDITOR", "CODE_EDITOR_ENABLE_CODE_FOLDING",
					"CODE_EDITOR_SKIP_EMPTY_LINES_ON_LINE_COMMENTS",
					"CODE_EDITOR_USE_ALT_KEY_FOR_COLUMN_SELECTION",
					"CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING",
					"CODE_EDITOR_OPEN_ON_BREAK_SIMULATION", "CODE_EDITOR_GO_TO_BREAKPOINT_SIMULATION",
					"CODE_EDITOR_UNDO_LIMIT", "CODE_EDITOR_MAX_FIND_HISTORY_LENGTH",
					"SHOW_PATH_IN_EDITOR", "CODE_EDITOR_DISPLAY_LINE_NUMBERS",
					"CODE_EDITOR_DISPLAY_MATCHING_WORDS", "CODE_EDITOR_INDENT_ON_PASTING"
			}	
			) ));

			options.add(new Triplet<String, String, Object>(section, "Code Completion", Arrays.asList(new String[] {
					"CODE_EDITOR_CODE_COMPLETION", "CODE_EDITOR_AUTO_INTELLIHINTS_DELAY",
					"CODE_EDITOR_CODE_COMPLETION_KEY"
			})));

			options.add(new Triplet<String, String, Object>(section, "Syntax Checking", Arrays.asList(new String[] {
					"CODE_EDITOR_ENABLE_SYNTAX_CHECKING", "CODE_EDITOR_LSP_ENABLE_2022_2__",
					"CODE_EDITOR_DISPLAY_SYNTAX_WARNINGS", "CODE_EDITOR_DISPLAY_SYNTAX_NOTES"
			})));

			options.add(new Triplet<String, String, Object>(section, "Tabs", Arrays.asList(new String[] {
					"CODE_EDITOR_USE_TAB_CHARACTER", "CODE_EDITOR_TAB_SIZE",
					"CODE_EDITOR_ALWAYS_TAB_IF_SELECTION"
			})));

			// Both are markers: "restoreFontsAndColors" resets fonts and editor colors, and
			// "restoreStyles" resets styles; each then refreshes the GUI.
			options.add(new Triplet<String, String, Object>(section, "Fonts and Colors", "restoreFontsAndColors") );
			options.add(new Triplet<String, String, Object>(section, "Languages", "restoreStyles") );
		}
		
	});

	/**
	 * init is followed by disabling OK; the Check All click that _init queues runs later on the
	 * event thread and re-enables it, so the dialog opens with everything checked.
	 */
	public SettingsRestoreDialog(Dialog parent)
	{
		super( parent, "Restore " + HSystem.getAppName() + " Settings" );
		m_parent = parent;
		init();
		m_okButton.setEnabled( false );
	}
	@Override
	protected String getInfoText() {
		return "Please select all settings you would like to restore to factory default settings.";
	}
	@Override
	protected Component createActionContent() {
		ScrollableGridPanel sgp = new ScrollableGridPanel();
		GridPanel gp = sgp.getGridPanel();
		_init( gp );
		m_mainPanel.add( sgp, BorderLayout.CENTER );
		m_mainPanel.add( m_buttonPanel, BorderLayout.SOUTH );
		return m_mainPanel;
	}
	/**
	 * Lists the General subcategories that are hidden in Labtools standalone mode. For example,
	 * ("General", "Timing") gives true, while ("Colors", "Colors and Display Properties") gives
	 * false because the category check fails first.
	 */
	private boolean unsupportedByLabtools(String category, String subcategory) {
		boolean value = category.equals("General") &&
		   (subcategory.equals("Source Files") || subcategory.equals("Target Language") ||
			subcategory.equals("IP Catalog") || subcategory.equals("I/O Placement") ||
			subcategory.equals("Package Pins") || subcategory.equals("Timing") || subcategory.equals("3rd Party Tools"));
		return value;
	}
	private void _init( GridPanel gp )
	{
		String tip = "Check box"; 
		
		// One row with two columns and 8-pixel gaps; each column stacks category panels
		// vertically.
		HPanel contentPanel = new HPanel( new GridLayout(1, 2, 8, 8) );
		gp.addComponent( 0, 0, contentPanel, true );
		HPanel leftPanel = new HPanel( new VerticalLayout( 8 ));
		HPanel rightPanel = new HPanel( new VerticalLayout( 8 ));
		contentPanel.add( leftPanel); contentPanel.add( rightPanel );
		
		for( Triplet<String, String, Object> option : ms_restoreOptions ) {
			String categoryName = option.getObj1();
			String subCategoryName = option.getObj2();
			if( HSystem.isLabtoolsStandaloneMode() && unsupportedByLabtools(categoryName, subCategoryName) )
				continue;		
			
			HPanel panel = m_titledPanels.get( categoryName ); 
			if( panel == null ) {
				panel = new HPanel( categoryName );
				panel.setLayout( new VerticalFlowLayout() );
				m_titledPanels.put( categoryName, panel );
				
				// Only the first category created goes to the left column; every later one goes to
				// the right. With the table as shown, General sits on the left and Colors, Text
				// Editor and Window Behavior stack on the right.
				if ( leftPanel.getComponentCount() == 0 )
					leftPanel.add( panel );
				else
					rightPanel.add( panel );
			}
			HCheckBox box = new HCheckBox( subCategoryName, PAResourceQtoS.SettingsRestoreDialog_CHECK_BOX);
			// The box text is the subcategory, and the restore target is kept in the map rather
			// than on the box.
			m_checkBoxMap.put(box, option.getObj3());
			panel.add( box );
		}
		
		// check/uncheck all buttons
		final HButton checkAll = new HButton( "Check All", PAResourceQtoS.SettingsRestoreDialog_CHECK_ALL);
		checkAll.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				for( HCheckBox cb : m_checkBoxMap.keySet() ) {
					cb.setSelected( true );
				}
				// OK is enabled without checking, since every box has just been selected.
				m_okButton.setEnabled( true );
			}
		});

		final HButton uncheckAll = new HButton( "Uncheck All", PAResourceQtoS.SettingsRestoreDialog_UNCHECK_ALL);
		uncheckAll.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e ) {
				for( HCheckBox cb : m_checkBoxMap.keySet() ) {
					cb.setSelected( false );
				}
				m_okButton.setEnabled( false );
			}
		});

		m_buttonPanel = new HPanel();
		m_buttonPanel.add( checkAll ); m_buttonPanel.add( uncheckAll );
		
		// After any click on a box, OK is re-evaluated by scanning all boxes, so unchecking the
		// last checked box disables it.
		for( HCheckBox cb : m_checkBoxMap.keySet() ) {
			cb.addActionListener( new ActionListener() {
				public void actionPerformed( ActionEvent e ) {
					m_okButton.setEnabled( _hasSelected() );
				}
			});
		}
		
		// Deferred so it runs after the constructor has disabled OK; running it immediately would
		// leave OK disabled even though every box is checked.
		SwingUtilities.invokeLater( () -> { checkAll.doClick(); } ); // do this last
	}

	/**
	 * Returns at the first checked box; with an empty map it returns false.
	 */
	private boolean _hasSelected() {
		for( HCheckBox cb : m_checkBoxMap.keySet() ) {
			if( cb.isSelected() ) return true;
		}
		return false;
	}
	
	@Override
	public void onOK()
	{  
		// A single pass computes both flags. For example, with 3 boxes of which 2 are checked,
		// selectAll ends false and selectNone ends false, so control reaches restoreSelected.
		boolean selectAll = true;
		boolean selectNone = true;
		for( HCheckBox cb : m_checkBoxMap.keySet() ) {
			selectAll = selectAll && cb.isSelected();
			selectNone = selectNone && !cb.isSelected();
		}		
		// With nothing checked, the method returns and the dialog stays open.
		if( selectNone ) return;

		String appName = HSystem.getAppName();
		String msg = "OK to restore the selected items?";
		
		int reply = HOptionPane.showConfirmDialog(getParent(), msg, appName + " Settings", 
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Answering No or closing the confirmation also leaves the dialog open with its selections
        // intact.
        if( reply != JOptionPane.YES_OPTION ) return;
		
		// When every shown box is checked, the entire preferences file is deleted and storing is
		// switched off instead of resetting keys one by one. Hidden Labtools entries have no box,
		// so in that mode checking all still removes the whole file.
		if( selectAll ) {
			File file = new File( HSystem.getUserPreferencesFilePath() );
			file.delete();
			UserPreferences.setStorePreferences(false);
		} else {
			restoreSelected();
		}
		
		// Shown after both restore paths, before this dialog and its parent close.
		HOptionPane.showMessageDialog(getParent(), "For the default setting to take effect, please save your work and restart " + appName + ".",
									  "Restart " + appName, JOptionPane.INFORMATION_MESSAGE );
		
		super.onOK();  
		m_parent.setVisible( false );
	}
	
	/**
	 * Dispatches on the type of each checked box's target. Known marker strings call reset
	 * routines, and some of them refresh the GUI. Any other String is removed as one preference
	 * key (for example "MSG_DISPLAY_LIMIT"). A List has all of its keys removed at once.
	 */
	private void restoreSelected() {
		UserPreferences prefs = UserPreferences.sharedInstance();
		for( HCheckBox cb : m_checkBoxMap.keySet() ) {
			if( cb.isSelected() ){
				if (m_checkBoxMap.get(cb) instanceof String) {
					if(m_checkBoxMap.get(cb).equals("restoreColors"))
						prefs.resetColors();
					else if(m_checkBoxMap.get(cb).equals("restoreFontsAndColors"))
					{
						prefs.resetFonts();
						prefs.resetEditorColors();
						PlanAhead.sharedInstance().updateGUI();						
					}
					else if(m_checkBoxMap.get(cb).equals("restoreStyles")) {
						prefs.resetStyles();
						PlanAhead.sharedInstance().updateGUI();						
					}
					else if(m_checkBoxMap.get(cb).equals("restoreFonts")) {
						prefs.resetFonts();
						prefs.resetStyles();
						PlanAhead.sharedInstance().updateGUI();						
					}
					else if(m_checkBoxMap.get(cb).equals("restoreEditorColors")) {
						prefs.resetEditorColors();						
					}
					else
						prefs.removePreference( (String)m_checkBoxMap.get(cb) );
				} else {
					// The cast holds because every non-String target in the table comes from
					// Arrays.asList over a String array.
					@SuppressWarnings("unchecked")
					List<String> options = (List<String>) m_checkBoxMap.get(cb);
					prefs.removePreferences(options);
				}
			}
		}
	}
}
