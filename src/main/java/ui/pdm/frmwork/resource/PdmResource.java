/*
 * Maps fixed user-interface text entries to property keys and turns those keys into end-user
 * strings through HResourceUtils. Each constant stores one key in m_key; getDescription and
 * toString resolve that key when called, getEnumName builds a "PdmResource.<constant>" label used
 * to search for the resource, and findByKey hands the full constant list to HResourceUtils to find
 * a constant by its key. Because enum constants are single shared instances, m_key acts as
 * process-wide state: a setKey call on a constant changes what every later description or key
 * lookup sees for it.
 */
package ui.pdm.frmwork.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource strings that are common across PDM views.
 */
public enum PdmResource implements HResource {

	/**
	 * Most keys follow the pattern pdm.<name before the underscore>.<lowercase rest of the name>,
	 * so PdmClearRecentMenuItem_CLEAR_LIST maps to pdm.PdmClearRecentMenuItem.clear_list; the key
	 * string, not the constant name, is what must match an entry in the properties file.
	 */
	PdmClearRecentMenuItem_CLEAR_LIST("pdm.PdmClearRecentMenuItem.clear_list"),
	PdmConstant_SELECTED_K26_PART_K26_AVAILABLE("pdm.PdmConstant.selected_k26_part_k26_available"),
	PdmDashboardGadget_FEATURE_UNAVAILABLE("pdm.PdmDashboardGadget.feature_unavailable"),
	PdmDeviceSelectionPanel_SELECTED_DEVICE_TEXT_FIELD("pdm.PdmDeviceSelectionPanel.selected_device_text_field"),
	PdmGenericTreeTablePanel_EXPORT_TO_SPREADSHEET("pdm.PdmGenericTreeTablePanel.export_to_spreadsheet"),
	PdmGettingStartedView_ARTIX_ULTRASCALE("pdm.PdmGettingStartedView.artix_ultrascale"),
	PdmGettingStartedView_KINTEX_ULTRASCALE("pdm.PdmGettingStartedView.kintex_ultrascale"),
	PdmGettingStartedView_KNOWN_ISSUES_ANSWER_RECORD("pdm.PdmGettingStartedView.known_issues_answer_record"),
	PdmGettingStartedView_KRIA_SOM("pdm.PdmGettingStartedView.kria_som"),
	PdmGettingStartedView_LEAVE_FEEDBACK("pdm.PdmGettingStartedView.leave_feedback"),
	PdmGettingStartedView_DOCUMENTATION("pdm.PdmGettingStartedView.documentation"),
	PdmGettingStartedView_EA_LOUNGE("pdm.PdmGettingStartedView.ea_lounge"),
	PdmGettingStartedView_FEEDBACK("pdm.PdmGettingStartedView.feedback"),
	PdmGettingStartedView_NEW_PROJECT("pdm.PdmGettingStartedView.new_project"),
	PdmGettingStartedView_OPEN_PROJECT("pdm.PdmGettingStartedView.open_project"),
	PdmGettingStartedView_OPEN_RECENT("pdm.PdmGettingStartedView.open_recent"),
	PdmGettingStartedView_PDM_PRODUCT_PAGE("pdm.PdmGettingStartedView.pdm_product_page"),
	PdmGettingStartedView_PDM_USER_GUIDE("pdm.PdmGettingStartedView.pdm_user_guide"),
	PdmGettingStartedView_POWER_SEQUENCING("pdm.PdmGettingStartedView.power_sequencing"),
	PdmGettingStartedView_QUICK_TAKE_VIDEOS("pdm.PdmGettingStartedView.quick_take_videos"),
	PdmGettingStartedView_RECENT_LIST("pdm.PdmGettingStartedView.recent_list"),
	PdmGettingStartedView_RESOURCES("pdm.PdmGettingStartedView.resources"),
	PdmGettingStartedView_REVISION_HISTORY("pdm.PdmGettingStartedView.revision_history"),
	PdmGettingStartedView_START("pdm.PdmGettingStartedView.start"),
	PdmGettingStartedView_SUPPORTED_PRODUCTS("pdm.PdmGettingStartedView.supported_products"),
	PdmGettingStartedView_THERMAL_DESIGN("pdm.PdmGettingStartedView.thermal_design"),
	PdmGettingStartedView_VERSAL("pdm.PdmGettingStartedView.versal"),
	PdmGettingStartedView_VIRTEX_ULTRASCALE("pdm.PdmGettingStartedView.virtex_ultrascale"),
	PdmGettingStartedView_ZYNQ_ULTRASCALE_MPSOC("pdm.PdmGettingStartedView.zynq_ultrascale_mpsoc"),
	PdmGettingStartedView_ZYNQ_ULTRASCALE_RFSOC("pdm.PdmGettingStartedView.zynq_ultrascale_rfsoc"),
	PdmMainWindowMenuMgr_DEVELOPER("pdm.PdmMainWindowMenuMgr.developer"),
	PdmMainWindowMenuMgr_EDIT("pdm.PdmMainWindowMenuMgr.edit"),
	PdmMainWindowMenuMgr_FILE("pdm.PdmMainWindowMenuMgr.file"),
	PdmMainWindowMenuMgr_HELP("pdm.PdmMainWindowMenuMgr.help"),
	PdmMainWindowMenuMgr_IMPORT("pdm.PdmMainWindowMenuMgr.import"),
	PdmMainWindowMenuMgr_INTERNAL("pdm.PdmMainWindowMenuMgr.internal"),
	PdmMainWindowMenuMgr_PROJECT("pdm.PdmMainWindowMenuMgr.project"),
	PdmMainWindowMenuMgr_RUN("pdm.PdmMainWindowMenuMgr.run"),
	PdmMainWindowMenuMgr_TOOLS("pdm.PdmMainWindowMenuMgr.tools"),
	PdmMainWindowMenuMgr_VIEW("pdm.PdmMainWindowMenuMgr.view"),
    PdmMainWindowMenuMgr_WINDOW("pdm.PdmMainWindowMenuMgr.window"),
	PdmNavigableReportTab_INCREMENTAL_CALCULATE("pdm.PdmNavigableReportTab.incremental_calculate"),
	PdmNavigableReportTab_PDMNAVIGATABLE_REPORT_TABLE_FOCUS_TIMER("pdm.PdmNavigableReportTab.pdmnavigatable_report_table_focus_timer"),
	PdmNavigableReportTab_POWER_OUT_OF_DATE_PLEASE_RUN("pdm.PdmNavigableReportTab.power_out_of_date_please_run"),
	PdmNavigableReportTab_REPORT_NAVIGATION_TREE("pdm.PdmNavigableReportTab.report_navigation_tree"),
	PdmNavigationReportHolder_SHOW_ERRORS_ONLY("pdm.PdmNavigationReportHolder.show_errors_only"),
	PdmNewProjectCompletionPage_PART("pdm.PdmNewProjectCompletionPage.part"),
	PdmNewProjectNamePage_CHOOSE_ARCHITECTURE_EVALUATION_FILE("pdm.PdmNewProjectNamePage.choose_architecture_evaluation_file"),
	PdmNewProjectNamePage_CHOOSE_XPE_FILE("pdm.PdmNewProjectNamePage.choose_xpe_file"),
	PdmNewProjectNamePage_ENTER_NAME_FOR_YOUR_PROJECT_AND_SPECIFY("pdm.PdmNewProjectNamePage.enter_name_for_your_project_and_specify"),
	PdmNewProjectNamePage_IMPORT_ARCHITECTURE_EVALUATION_FILE("pdm.PdmNewProjectNamePage.import_architecture_evaluation_file"),
	PdmNewProjectNamePage_IMPORT_XPE_FILE("pdm.PdmNewProjectNamePage.import_xpe_file"),
	PdmNewProjectNamePage_IS_NOT_WRITABLE_PLEASE_CHECK_YOUR("pdm.PdmNewProjectNamePage.is_not_writable_please_check_your"),
	PdmNewProjectNamePage_PATH_TO_ARCHITECTURE_EVALUATION_FILE("pdm.PdmNewProjectNamePage.path_to_architecture_evaluation_file"),
	PdmNewProjectNamePage_PATH_TO_XPE_FILE("pdm.PdmNewProjectNamePage.path_to_xpe_file"),
	PdmNewProjectPartChooserPage_CHOOSE_DEFAULT_AMD_PART_FOR_YOUR_PROJECT("pdm.PdmNewProjectPartChooserPage.choose_default_amd_part_for_your_project"),
	PdmNewProjectPartChooserPage_PDM_NEW_PROJECT_PART_CHOOSER_PAGE_THREAD("pdm.PdmNewProjectPartChooserPage.pdm_new_project_part_chooser_page_thread"),
	PdmNewProjectPartChooserPage_CHOOSE_DEFAULT_XILINX_PART_FOR_YOUR("pdm.PdmNewProjectPartChooserPage.choose_default_xilinx_part_for_your"),
	PdmNewProjectWelcomePage_CREATE_NEW("pdm.PdmNewProjectWelcomePage.create_new"),
	PdmNewProjectWelcomePage_THIS_WIZARD_WILL_GUIDE_YOU_THROUGH("pdm.PdmNewProjectWelcomePage.this_wizard_will_guide_you_through"),
	PdmPartSelectionPanel_APPLY("pdm.PdmPartSelectionPanel.apply"),
	PdmPartSelectionPanel_APPLY_PART_CHANGES_UPDATE_RESULTS("pdm.PdmPartSelectionPanel.apply_part_changes_update_results"),
	PdmPartSelectionPanel_SELECTED_DEVICE("pdm.PdmPartSelectionPanel.selected_device"),
	PdmRecentMenu_OPEN_RECENT("pdm.PdmRecentMenu.open_recent"),
	PdmRecentMenu_RECENT_MENU_ITEM("pdm.pdmRecentMenu.recent_menu_item"),
	PdmSaveProjectAsDialog_INCLUDE_USER_GUI_SETTINGS("pdm.PdmSaveProjectAsDialog.include_user_gui_settings"),
	PdmSaveProjectAsDialog_IS_NOT_WRITABLE_PLEASE_CHECK_YOUR("pdm.PdmSaveProjectAsDialog.is_not_writable_please_check_your"),
	PdmSectionContentPanel_TABBED_PANE("pdm.PdmSectionContentPanel.tabbed_pane"),
	PdmSettingsDialog_CLEAR_SEARCH("pdm.PdmSettingsDialog.clear_search"),
	PdmSettingsDialog_OPTIONS_TREE("pdm.PdmSettingsDialog.options_tree"),
	PdmSettingsDialog_RESTORE("pdm.PdmSettingsDialog.restore"),
	PdmSettingsDialog_SETTINGS_PAGE_LIST("pdm.PdmSettingsDialog.settings_page_list"),
	PdmSettingsDisplayPage_DISPLAY_DENSITY("pdm.PdmSettingsDisplayPage.display_density"),
	PdmSettingsDisplayPage_USER_DEFINED("pdm.PdmSettingsDisplayPage.user_defined"),
	PdmSettingsDisplayPage_USER_DEFINED_SCALE_FACTOR("pdm.PdmSettingsDisplayPage.user_defined_scale_factor"),
	PdmSettingsDisplayPage_USE_OS_FONT_SCALING("pdm.PdmSettingsDisplayPage.use_os_font_scaling"),
	PdmSettingsGeneralPage_NUMBER_OF_RECENT_PROJECTS_TO_LIST("pdm.PdmSettingsGeneralPage.number_of_recent_projects_to_list"),
	PdmSettingsGeneralPage_RESTORE_LAST_PROJECT_ON_STARTUP("pdm.PdmSettingsGeneralPage.restore_last_project_on_startup"),
	PdmSettingsGeneralPage_SPECIFY_DIRECTORY_AS_DEFAULT_DIRECTORY("pdm.PdmSettingsGeneralPage.specify_directory_as_default_directory"),
	PdmSettingsGeneralPage_USE_LAST_DIRECTORY_AS_DEFAULT_DIRECTORY("pdm.PdmSettingsGeneralPage.use_last_directory_as_default_directory"),
	PdmSettingsGeneralPage_USE_WORKING_DIRECTORY_AS_DEFAULT("pdm.PdmSettingsGeneralPage.use_working_directory_as_default"),
	PdmSettingsGeneralPage_USE_YOUR_DESKTOP_DIRECTORY_AS_DEFAULT("pdm.PdmSettingsGeneralPage.use_your_desktop_directory_as_default"),
	PdmSettingsGeneralPage_USE_YOUR_HOME_DIRECTORY_AS_DEFAULT_DIRECTORY("pdm.PdmSettingsGeneralPage.use_your_home_directory_as_default_directory"),
	PdmSettingsWindowBehaviorAlertsPage_ALERT_WHEN_RUNNING_ON_UNSUPPORTED("pdm.PdmSettingsWindowBehaviorAlertsPage.alert_when_running_on_unsupported"),
	PdmSettingsWindowBehaviorWarningsPage_SHOW_WARNING_DIALOG_BEFORE_EXITING("pdm.PdmSettingsWindowBehaviorWarningsPage.show_warning_dialog_before_exiting"),
	PdmTitledPanel_COLLAPSE_ALL("pdm.PdmTitledPanel.collapse_all"),
	PdmTitledPanel_EXPAND_ALL("pdm.PdmTitledPanel.expand_all"),
	PdmTitledPanel_GRAPH("pdm.PdmTitledPanel.graph"),
	PdmTitledPanel_INFO("pdm.PdmTitledPanel.info"),
	PdmTitledPanel_SHOW_CHART("pdm.PdmTitledPanel.show_chart"),
	PdmTitledPanel_SHOW_SEARCH("pdm.PdmTitledPanel.show_search"),
	PdmTitledPanel_TABLE("pdm.PdmTitledPanel.table"),
	PdmTitledPanel_TABBED_PANE("pdm.PdmTitledPanel.tabbed_pane"),
	PdmUtils_VIEWER("pdm.PdmUtils.viewer"),
	PdmViewType_GETTING_STARTED("pdm.PdmViewType.getting_started"),
	PdmViewType_POWER_DESIGN_MANAGER("pdm.PdmViewType.power_design_manager"),
	/**
	 * The lone semicolon ends the constant list and lets the fields and methods follow; the
	 * trailing comma after the last constant is legal Java, so a new constant can be added above
	 * this line without editing the one before it.
	 */
	;

	/** The key to the resource strings in the properties file. */
	private String m_key;
	
	/**
	 * Constructor.
	 * @param resourceKey key to the properties
	 */
	private PdmResource(String resourceKey) {
		// Runs once per constant, in declaration order, while the enum class is being initialized,
		// so every constant starts out holding the key written beside it in the list above.
		m_key = resourceKey;
	}
	
	/**
	 * Get the key of the property.
	 * @return the key of the property
	 */
	@Override
	public String getKey() {
		// Returns the key currently held, which is the declared key unless setKey has since
		// replaced it.
		return m_key;
	}
	
	/**
	 * Set the key of the property.
	 * @param key key to the property
	 */
	public void setKey(String key) {
		// Since each constant exists only once in the JVM, this change is seen by every caller of
		// the constant, not just the one that made it; later getDescription, toString and
		// findByKey calls all work from the new key, and nothing here restores the declared one.
		m_key = key;
	}

	/**
	 * Get the string in the language of the end-user indicated by the key.
	 * @return the string in the language of the end-user indicated by the key
	 */
	@Override
	public String getDescription() {
		// Passes the constant itself so HResourceUtils can read its key and resolve the text; this
		// class keeps no cached copy, so each call goes back to HResourceUtils and reflects any
		// key set through setKey.
		return HResourceUtils.getDescription(this);
	}
	
	/**
	 * Returns a string representation of the enum.
	 * @return a string representation of the enum
	 */
	@Override
	public String toString() {
		// Gives the end-user text rather than the constant name, so any code that needs the name,
		// for example to feed Enum.valueOf, must call name() instead, since valueOf on this output
		// would not match a constant.
		return getDescription();
	}
	
	/**
	 * Returns the className.enumName the key is used for to allow searches for resource file.
	 * 
	 * @return the className.enumName the key is used for
	 */
	@Override
	public String getEnumName() {
		// The class prefix is a literal, so for PdmSettingsDialog_RESTORE this returns
		// "PdmResource.PdmSettingsDialog_RESTORE"; renaming the enum would leave this prefix
		// unchanged unless the literal is edited as well.
		return "PdmResource."+name();
	}
	
	/**
	 * Returns the HResource enum that has a given key.
	 * @param key The property key.
	 * @return The enum, or null if it does not exist.
	 */
	public static HResource findByKey(String key) {
		// values() returns a newly allocated array holding every constant in declaration order, so
		// each call hands HResourceUtils a complete list to search; as getKey is what exposes each
		// key, a key replaced by setKey is the one a search would see.
		return HResourceUtils.findByKey(PdmResource.values(), key);
	}
}
