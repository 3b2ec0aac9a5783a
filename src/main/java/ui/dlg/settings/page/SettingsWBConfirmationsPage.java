/*
 * Builds a settings page with one checkbox per confirmation or prompt preference. Each checkbox is
 * bound to a key in m_prefs in three places that must agree: createConfirmOptions reads the key
 * for the initial state, updateWindowBehavior re-reads it, and onApply writes the box back.
 * buildSettingsPanel must run first, because it creates the checkboxes and then attaches the
 * shared m_actionListener to them. onCancel calls updateWindowBehavior, so clicks that were never
 * applied are thrown away. Some rows are hidden depending on the runtime mode, but onApply still
 * stores their values.
 */
package ui.dlg.settings.page;

import java.awt.Insets;

import javax.swing.JPanel;

import ui.data.common.ParamMgr;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.gridpanel.ScrollableGridPanel;
import ui.dlg.settings.SettingsDialog;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.checkbox.HCheckBox;

/**
 * m_prefs, m_actionListener and m_settingsPanel are not declared here, so they come from
 * SettingsWindowBehaviorPage and are shared with it.
 */
public class SettingsWBConfirmationsPage extends SettingsWindowBehaviorPage {
	/**
	 * Passed to the superclass constructor as this page's title.
	 */
	private static final String TITLE = "Confirmations";
	/**
	 * Each checkbox field stays null until createConfirmOptions assigns it, so
	 * updateWindowBehavior, addActionListeners and onApply can only be called after
	 * buildSettingsPanel has run.
	 */
	private HCheckBox m_confirmCloseSwitchPlanner;
	private HCheckBox m_confirmResetRun;
	private HCheckBox m_confirmRerunSynthesis;
	private HCheckBox m_confirmRerunImplementation;
	private HCheckBox m_confirmRerunParentRun;
	private HCheckBox m_confirmElaboration;
	private HCheckBox m_confirmRelaunchSimulation;
	private HCheckBox m_confirmResetSimulation;
	private HCheckBox m_confirmCloseSimulation;
	private HCheckBox m_confirmAddWCFGtoProject;
	private HCheckBox m_promptCreateNewRun;
	private HCheckBox m_saveReadOnlyProject;
	private HCheckBox m_confirmSelectionTooManyObjects;
	private HCheckBox m_promptForUnmappedSlaveAddrBlks;
	/**
	 * Unlike the other boxes, this one is backed by a string preference rather than a boolean; see
	 * createConfirmOptions and onApply for how it is mapped.
	 */
	private HCheckBox m_askToUpdateOrCreateConstrsFile;
	private HCheckBox m_promptForAutoDetectLinks;
	private HCheckBox m_confirmProgramEFuse;
	private HCheckBox m_confirmShowIPHierarchy;
	private HCheckBox m_confirmDeleteHardwareDashboard;
	private HCheckBox m_confirmCloseWaveforms;
	private HCheckBox m_confirmSaveEditedSources;
	private HCheckBox m_promptForCloseTargetError;
	private HCheckBox m_confirmRecordHighlightMarkActions;
	private HCheckBox m_askToMigrateDebugCommands;
	private HCheckBox m_confirmCipsSubpresets;
	private HCheckBox m_askToClickOkForQosInitalBoot;

	/**
	 * Only forwards the parent dialog and the fixed title; the panel itself is built later in
	 * buildSettingsPanel.
	 */
	public SettingsWBConfirmationsPage(SettingsDialog parent) {
		super(parent, TITLE);
	}

	@Override
	protected void buildSettingsPanel() {
		// The Insets give 5 pixels of padding on the top and left and none on the bottom and
		// right.
		ScrollableGridPanel sgp = new ScrollableGridPanel(false, false, new Insets(5, 5, 0, 0));
		// Clears the scroll pane's border so the page has no extra frame inside the dialog.
		sgp.getScrollPane().setBorder(null);
		GridPanel gp = sgp.getGridPanel();
		// The outer grid holds a single row, so gridy stays 0.
		int gridy = 0;

		// All checkboxes live on a separate inner grid, which is placed as one component in the
		// scrollable outer grid.
		JPanel panel = createConfirmOptions();
		gp.addComponent(0, gridy, panel, true);

		// The scrollable wrapper, not the inner grid, becomes the page panel, so a long list of
		// options can scroll.
		m_settingsPanel = sgp;
		// Listeners are attached only after createConfirmOptions has assigned every checkbox
		// field; calling this earlier would dereference null fields.
		addActionListeners();
	}

	@Override
	protected String getPageInfoText() {
		// The text includes the application name from HSystem, so the wording follows whichever
		// application is running.
		return "Personalize " + HSystem.getAppName() + " confirmations.";
	}

	/**
	 * Lays the checkboxes out top to bottom in column 0, one row each, using gridy++ to move down
	 * after each row. Each row is given a tooltip, its initial state from m_prefs, and a label
	 * resource. Every boolean read defaults to true, so a preference that was never stored shows
	 * as checked.
	 */
	private JPanel createConfirmOptions() {
		GridPanel gp = new GridPanel();
		int gridy = 0;

		String tip = "Show dialog before switching to a different design";
		// A missing CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH entry falls back to true, so the box
		// starts checked on a fresh install.
		m_confirmCloseSwitchPlanner = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_SHOW_DIALOG_BEFORE_SWITCHING_TO_DIFFERENT, true,
				true);

		tip = "Ask before overwriting synthesis or implementation results";
		m_confirmResetRun = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_RESET_RUN", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_OVERWRITING_SYNTHESIS, true,
				true);
		
		tip = "Ask to rerun out-of-date synthesis before implementation";	
		m_confirmRerunSynthesis = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_RERUN_SYNTHESIS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_RERUN_OUT_OF_DATE_SYNTHESIS_BEFORE, true,
				true);
		
		tip = "Ask to rerun out-of-date implementation";
		m_confirmRerunImplementation = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_RERUN_IMPLEMENTATION", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_RERUN_OUT_OF_DATE_IMPLEMENTATION, true,
				true);
		
		tip = "Ask to rerun out-of-date parent runs";
		m_confirmRerunParentRun = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_RERUN_OUT_OF_DATE_PARENT_RUNS, true,
				true);
		
		tip = "Ask before elaboration ";
		// The key here is plain "ELABORATION". updateWindowBehavior and onApply use the same
		// spelling, and all three must match.
		m_confirmElaboration = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("ELABORATION", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_ELABORATION, true,
				true);

		tip = "Ask before relaunching simulation that's already running";
		m_confirmRelaunchSimulation = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("SIMULATION_CONFIRM_RELAUNCH", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_RELAUNCHING_SIMULATION_THATS, true,
				true);

		tip = "Ask before resetting simulation";
		m_confirmResetSimulation = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("SIMULATION_CONFIRM_RESET", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_RESETTING_SIMULATION,
				true, true);

		tip = "Ask before closing simulation";
		m_confirmCloseSimulation = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("SIMULATION_CONFIRM_CLOSE", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_CLOSING_SIMULATION, true,
				true);

		tip = "Ask before adding waveform configuration file (wcfg) to project";
		m_confirmAddWCFGtoProject = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("WAVEFORM_ADD_WCFG_TO_PROJECT", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_ADDING_WAVEFORM_CONFIGURATION,
				true, true);
		
		tip = "Prompt to create new run for project property changes";
		m_promptCreateNewRun = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("PROMPT_CREATE_NEW_RUN", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_TO_CREATE_NEW_RUN_FOR_PROJECT, true,
				true);
		
		tip = "Ask to do a 'Save Project As' after opening a read-only project";
		m_saveReadOnlyProject = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_READ_ONLY_PROJECT", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_DO_SAVE_PROJECT_AS_AFTER, true,
				true);
		
		tip = "Ask before selecting too many objects";
		m_confirmSelectionTooManyObjects = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_SELECTION_TOO_MANY_OBJECTS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_SELECTING_TOO_MANY_OBJECTS,
				true, true);
		
		tip = "Prompt for automatic assignment of unmapped slave segments";
		m_promptForUnmappedSlaveAddrBlks = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("PROMPT_FOR_UNMAPPED_SLAVE_ADDR_BLOCKS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_FOR_AUTOMATIC_ASSIGNMENT_OF_UNMAPPED,
				true, true);
		
		// This box is checked when Strings.isValid rejects the stored string, including the null
		// default for a missing key. The round trip therefore depends on Strings.isValid returning
		// false for the value onApply writes when the box is checked, and true for
		// "always_update". For example, a stored "always_update" shows unchecked, and applying
		// while checked writes the other value back.
		tip = "Ask to update existing or create new file when saving constraints";
		m_askToUpdateOrCreateConstrsFile = gp.createCheckBox(0, gridy++, tip,
				!Strings.isValid(m_prefs.getPreference("ASK_UPDATE_CREATE_CONSTRS_FILE", null)),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_UPDATE_EXISTING_OR_CREATE_NEW,
				true, true);
		// Rows are placed in the order they are created here, not in field order. For example, the
		// debug-command row sits directly under the constraints-file row.
		tip = "Ask to migrate debug commands when saving constraints";
		m_askToMigrateDebugCommands = gp.createCheckBox(0, gridy++,tip,
				m_prefs.getPreference("ASK_MIGRATE_DEBUG_COMMANDS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_MIGRATE_DEBUG_COMMANDS_WHEN_SAVING,true,true);
		tip = "Prompt for automatic detection of serial I/O links";
		m_promptForAutoDetectLinks = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("PROMPT_AUTO_DETECT_SIO_LINKS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_FOR_AUTOMATIC_DETECTION_OF_SERIAL, true,
				true);
		
		tip = "Ask before programming eFUSE";
		m_confirmProgramEFuse = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_PROGRAM_EFUSE", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_BEFORE_PROGRAMMING_EFUSE, true, true);

		tip = "Confirm before expanding IP hierarchy";
		m_confirmShowIPHierarchy = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_SHOW_IP_HIERARCHY", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_CONFIRM_BEFORE_EXPANDING_IP_HIERARCHY, true, true);

		tip = "Confirm before deleting dashboard";
		m_confirmDeleteHardwareDashboard = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_DELETE_HW_DASHBOARD", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_CONFIRM_BEFORE_DELETING_DASHBOARD, true, true);

		tip = "Notify when waveforms will be closed";
		m_confirmCloseWaveforms = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_CLOSE_WAVEFORMS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_NOTIFY_WHEN_WAVEFORMS_WILL_BE_CLOSED, true, true);
		
		tip = "Ask to save sources before source analysis";
		m_confirmSaveEditedSources = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_SAVE_EDITED_SOURCES", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_SAVE_SOURCES_BEFORE_SOURCE_ANALYSIS, true,
				true);

		tip = "Prompt when error occurred while closing hardware target";
		m_promptForCloseTargetError = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("PROMPT_CLOSE_TARGET_ERROR", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_WHEN_ERROR_OCCURRED_WHILE_CLOSING, true, true);
		
		tip = "Prompt when highlight or mark actions are recorded for more than 1000 objects";
		m_confirmRecordHighlightMarkActions = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_WHEN_HIGHLIGHT_OR_MARK_ACTIONS, true,
				true);
		
		// The QoS row is created before the CIPS row, so it appears above it in the grid even
		// though its field is declared last.
		tip = "Ask to click on 'OK' to apply QoS Initial Boot settings";
		m_askToClickOkForQosInitalBoot = gp.createCheckBox(0, gridy++, tip,
				m_prefs.getPreference("ALERT_AXI_NOC_QOS_INITIAL_BOOT_SETTINGS", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_ASK_TO_CLICK_ON_OK_TO_APPLY_QOS_INITIAL,
				true, true);

		// This is the last row, so gridy is not incremented. A row added after it must use gridy++
		// here, or both rows would share one grid cell.
		tip = "Prompt when presets are applied on CIPS IP";
		m_confirmCipsSubpresets = gp.createCheckBox(0, gridy, tip,
				m_prefs.getPreference("CIPS_SUBPRESETS_COFIRM", true),
				PAResourceQtoS.SettingsWBConfirmationsPage_PROMPT_WHEN_PRESETS_APPLIED_ON_CIPS, true, true);

		// update names
		m_confirmCloseSwitchPlanner.setName("confirm_close_planner_before_switch"); //$NON-NLS-1$
		// Each call gives a checkbox a fixed lowercase component name, separate from its localized
		// label.
		m_confirmResetRun.setName("confirm_reset_run"); //$NON-NLS-1$
		m_confirmRerunSynthesis.setName("confirm_rerun_synthesis"); //$NON-NLS-1$
		m_confirmRerunImplementation.setName("confirm_rerun_implementation"); //$NON-NLS-1$
		m_confirmRerunParentRun.setName("confirm_rerun_parent_runs"); //$NON-NLS-1$
		m_confirmElaboration.setName("confirm_elaboration");
		m_confirmRelaunchSimulation.setName("confirm_relaunch_simulation"); //$NON-NLS-1$
		m_confirmResetSimulation.setName("confirm_reset_simulation"); //$NON-NLS-1$
		m_confirmCloseSimulation.setName("confirm_close_simulation"); //$NON-NLS-1$
		m_confirmAddWCFGtoProject.setName("confirm_add_wcfg"); //$NON-NLS-1$
		m_promptCreateNewRun.setName("prompt_create_new_run"); //$NON-NLS-1$
		m_saveReadOnlyProject.setName("save_read_only_project"); //$NON-NLS-1$
		m_confirmSelectionTooManyObjects.setName("confirm_selection_too_many_objects"); //$NON-NLS-1$
		m_promptForUnmappedSlaveAddrBlks.setName("prompt_for_unmapped_slave_addrblks"); //$NON-NLS-1$
		m_askToUpdateOrCreateConstrsFile.setName("ask_to_update_or_create_constrs_file"); //$NON-NLS-1$
		m_promptForAutoDetectLinks.setName("prompt_for_auto_detect_links"); //$NON-NLS-1$
		m_confirmProgramEFuse.setName("confirm_program_efuse"); //$NON-NLS-1$
		m_confirmShowIPHierarchy.setName("confirm_show_ip_hierarchy"); //$NON-NLS-1$
		m_askToClickOkForQosInitalBoot.setName("ask_to_click_ok_for_qos_initial_boot");//$NON-NLS-1$
		m_confirmDeleteHardwareDashboard.setName("confirm_delete_hw_dashboard"); //$NON-NLS-1$
		m_promptForCloseTargetError.setName("prompt_for_close_target_error"); //$NON-NLS-1$
		m_confirmRecordHighlightMarkActions.setName("Prompt_highlight_mark_actions_recorded_more_than_1000_objects");//$NON-NLS-1$		
		m_confirmCipsSubpresets.setName("prompt_when_subpresets_are_modified_on_cips_ip");//$NON-NLS-1$

		// In labtools standalone mode, the 14 project, run, simulation and IP rows are hidden.
		// They are still loaded and saved, because neither updateWindowBehavior nor onApply checks
		// visibility.
		if (HSystem.isLabtoolsStandaloneMode()) {
			m_confirmCloseSwitchPlanner.setVisible(false);
			m_confirmResetRun.setVisible(false);
			m_confirmRerunSynthesis.setVisible(false);
			m_confirmRerunImplementation.setVisible(false);
			m_confirmRerunParentRun.setVisible(false);
			m_confirmElaboration.setVisible(false);
			m_confirmRelaunchSimulation.setVisible(false);
			m_confirmResetSimulation.setVisible(false);
			m_confirmCloseSimulation.setVisible(false);
			m_promptCreateNewRun.setVisible(false);
			m_saveReadOnlyProject.setVisible(false);
			m_promptForUnmappedSlaveAddrBlks.setVisible(false);
			m_askToUpdateOrCreateConstrsFile.setVisible(false);
			m_confirmShowIPHierarchy.setVisible(false);
		}
		// The CIPS presets row is shown only when ParamMgr.showCipsPresets() returns true;
		// otherwise it is hidden but still persisted.
		if(!ParamMgr.showCipsPresets()) {
			m_confirmCipsSubpresets.setVisible(false);
		}

		return gp;
	}

	/**
	 * Resets every checkbox from the stored preferences, using the same keys and defaults as
	 * createConfirmOptions. A new option must be added here too, or a cancel would leave it
	 * showing an unapplied value.
	 */
	public void updateWindowBehavior() {
		m_confirmCloseSwitchPlanner.setSelected(m_prefs.getPreference("CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", true));
		m_confirmResetRun.setSelected(m_prefs.getPreference("CONFIRM_RESET_RUN", true));
		m_confirmRerunSynthesis.setSelected(m_prefs.getPreference("CONFIRM_RERUN_SYNTHESIS", true));
		m_confirmRerunImplementation.setSelected(m_prefs.getPreference("CONFIRM_RERUN_IMPLEMENTATION", true));
		m_confirmRerunParentRun.setSelected(m_prefs.getPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", true));
		m_confirmElaboration.setSelected(m_prefs.getPreference("ELABORATION", true));
		m_confirmRelaunchSimulation.setSelected(m_prefs.getPreference("SIMULATION_CONFIRM_RELAUNCH", true));
		m_confirmResetSimulation.setSelected(m_prefs.getPreference("SIMULATION_CONFIRM_RESET", true));
		m_confirmCloseSimulation.setSelected(m_prefs.getPreference("SIMULATION_CONFIRM_CLOSE", true));
		m_confirmAddWCFGtoProject.setSelected(m_prefs.getPreference("WAVEFORM_ADD_WCFG_TO_PROJECT", true));
		m_promptCreateNewRun.setSelected(m_prefs.getPreference("PROMPT_CREATE_NEW_RUN", true));
		m_saveReadOnlyProject.setSelected(m_prefs.getPreference("CONFIRM_READ_ONLY_PROJECT", true));
		m_confirmSelectionTooManyObjects.setSelected(m_prefs.getPreference("CONFIRM_SELECTION_TOO_MANY_OBJECTS", true));
		m_promptForUnmappedSlaveAddrBlks.setSelected(m_prefs.getPreference("PROMPT_FOR_UNMAPPED_SLAVE_ADDR_BLOCKS", true));
		// This uses the same inverted string rule as in createConfirmOptions, so the checked state
		// means no valid override string is stored.
		m_askToUpdateOrCreateConstrsFile.setSelected(!Strings.isValid(m_prefs.getPreference("ASK_UPDATE_CREATE_CONSTRS_FILE", null)));
		m_askToMigrateDebugCommands.setSelected(m_prefs.getPreference("ASK_MIGRATE_DEBUG_COMMANDS", true));
		m_promptForAutoDetectLinks.setSelected(m_prefs.getPreference("PROMPT_AUTO_DETECT_SIO_LINKS", true));
		m_confirmProgramEFuse.setSelected(m_prefs.getPreference("CONFIRM_PROGRAM_EFUSE", true));
		m_confirmShowIPHierarchy.setSelected(m_prefs.getPreference("CONFIRM_SHOW_IP_HIERARCHY", true));
		m_confirmDeleteHardwareDashboard.setSelected(m_prefs.getPreference("CONFIRM_DELETE_HW_DASHBOARD", true));
		m_confirmCloseWaveforms.setSelected(m_prefs.getPreference("CONFIRM_CLOSE_WAVEFORMS", true));
		m_confirmSaveEditedSources.setSelected(m_prefs.getPreference("CONFIRM_SAVE_EDITED_SOURCES", true));
		m_promptForCloseTargetError.setSelected(m_prefs.getPreference("PROMPT_CLOSE_TARGET_ERROR", true));
		m_confirmRecordHighlightMarkActions.setSelected(m_prefs.getPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", true));
		m_confirmCipsSubpresets.setSelected(m_prefs.getPreference("CIPS_SUBPRESETS_COFIRM", true));
		m_askToClickOkForQosInitalBoot.setSelected(m_prefs.getPreference("ALERT_AXI_NOC_QOS_INITIAL_BOOT_SETTINGS", true));
	}

	/**
	 * All 26 checkboxes report to the single m_actionListener. A checkbox that is not registered
	 * here will not notify the listener when it is clicked.
	 */
	private void addActionListeners() {
		m_confirmCloseSwitchPlanner.addActionListener(m_actionListener);
		m_confirmResetRun.addActionListener(m_actionListener);
		m_confirmRerunSynthesis.addActionListener(m_actionListener);
		m_confirmRerunImplementation.addActionListener(m_actionListener);
		m_confirmRerunParentRun.addActionListener(m_actionListener);
		m_confirmElaboration.addActionListener(m_actionListener);
		m_confirmRelaunchSimulation.addActionListener(m_actionListener);
		m_confirmResetSimulation.addActionListener(m_actionListener);
		m_confirmCloseSimulation.addActionListener(m_actionListener);
		m_confirmAddWCFGtoProject.addActionListener(m_actionListener);
		m_promptCreateNewRun.addActionListener(m_actionListener);
		m_saveReadOnlyProject.addActionListener(m_actionListener);
		m_confirmSelectionTooManyObjects.addActionListener(m_actionListener);
		m_promptForUnmappedSlaveAddrBlks.addActionListener(m_actionListener);
		m_askToUpdateOrCreateConstrsFile.addActionListener(m_actionListener);
		m_askToMigrateDebugCommands.addActionListener(m_actionListener);
		m_promptForAutoDetectLinks.addActionListener(m_actionListener);
		m_confirmProgramEFuse.addActionListener(m_actionListener);		
		m_confirmShowIPHierarchy.addActionListener(m_actionListener);
		m_confirmDeleteHardwareDashboard.addActionListener(m_actionListener);
		m_confirmCloseWaveforms.addActionListener(m_actionListener);
		m_confirmSaveEditedSources.addActionListener(m_actionListener);
		m_promptForCloseTargetError.addActionListener(m_actionListener);
		m_confirmRecordHighlightMarkActions.addActionListener(m_actionListener);
		m_confirmCipsSubpresets.addActionListener(m_actionListener);
		m_askToClickOkForQosInitalBoot.addActionListener(m_actionListener);
	}

	/**
	 * Writes every checkbox back to m_prefs, hidden ones included, and always returns true. Each
	 * key must match the one read in createConfirmOptions and updateWindowBehavior.
	 */
	@Override
	protected boolean onApply() {
		m_prefs.setPreference("CONFIRM_CLOSE_PLANNER_BEFORE_SWITCH", m_confirmCloseSwitchPlanner.isSelected());
		m_prefs.setPreference("CONFIRM_RESET_RUN", m_confirmResetRun.isSelected());
		m_prefs.setPreference("CONFIRM_RERUN_SYNTHESIS", m_confirmRerunSynthesis.isSelected());
		m_prefs.setPreference("CONFIRM_RERUN_IMPLEMENTATION", m_confirmRerunImplementation.isSelected());
		m_prefs.setPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", m_confirmRerunParentRun.isSelected());
		m_prefs.setPreference("ELABORATION", m_confirmElaboration.isSelected());
		m_prefs.setPreference("SIMULATION_CONFIRM_RELAUNCH", m_confirmRelaunchSimulation.isSelected());
		m_prefs.setPreference("SIMULATION_CONFIRM_RESET", m_confirmResetSimulation.isSelected());
		m_prefs.setPreference("SIMULATION_CONFIRM_CLOSE", m_confirmCloseSimulation.isSelected());
		m_prefs.setPreference("WAVEFORM_ADD_WCFG_TO_PROJECT", m_confirmAddWCFGtoProject.isSelected());
		m_prefs.setPreference("PROMPT_CREATE_NEW_RUN", m_promptCreateNewRun.isSelected());
		m_prefs.setPreference("CONFIRM_READ_ONLY_PROJECT", m_saveReadOnlyProject.isSelected());
		m_prefs.setPreference("CONFIRM_SELECTION_TOO_MANY_OBJECTS", m_confirmSelectionTooManyObjects.isSelected());
		m_prefs.setPreference("PROMPT_FOR_UNMAPPED_SLAVE_ADDR_BLOCKS", m_promptForUnmappedSlaveAddrBlks.isSelected());
		// This is the only non-boolean write. A checked box stores the empty string, and an
		// unchecked box stores "always_update", which the next read of this key turns back into an
		// unchecked box.
		m_prefs.setPreference("ASK_UPDATE_CREATE_CONSTRS_FILE", m_askToUpdateOrCreateConstrsFile.isSelected() ? "" : "always_update");
		m_prefs.setPreference("ASK_MIGRATE_DEBUG_COMMANDS", m_askToMigrateDebugCommands.isSelected());
		m_prefs.setPreference("PROMPT_AUTO_DETECT_SIO_LINKS", m_promptForAutoDetectLinks.isSelected());
		m_prefs.setPreference("CONFIRM_PROGRAM_EFUSE", m_confirmProgramEFuse.isSelected());
		m_prefs.setPreference("CONFIRM_SHOW_IP_HIERARCHY", m_confirmShowIPHierarchy.isSelected());
		m_prefs.setPreference("CONFIRM_DELETE_HW_DASHBOARD", m_confirmDeleteHardwareDashboard.isSelected());
		m_prefs.setPreference("CONFIRM_CLOSE_WAVEFORMS", m_confirmCloseWaveforms.isSelected());
		m_prefs.setPreference("CONFIRM_SAVE_EDITED_SOURCES", m_confirmSaveEditedSources.isSelected());
		m_prefs.setPreference("PROMPT_CLOSE_TARGET_ERROR", m_promptForCloseTargetError.isSelected());
		m_prefs.setPreference("CONFIRM_RECORD_HIGHLIGHT_MARK_ACTIONS", m_confirmRecordHighlightMarkActions.isSelected());
		m_prefs.setPreference("CIPS_SUBPRESETS_COFIRM", m_confirmCipsSubpresets.isSelected());
		m_prefs.setPreference("ALERT_AXI_NOC_QOS_INITIAL_BOOT_SETTINGS", m_askToClickOkForQosInitalBoot.isSelected());
		return true;
	}

	/**
	 * Preferences are changed only in onApply, so cancelling just reloads the stored values into
	 * the checkboxes.
	 */
	@Override
	protected void onCancel() {
		updateWindowBehavior();
	}

}
