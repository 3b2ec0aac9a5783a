/*
 * Lists the application's command identifiers, each bound to a resource key string. HResourceUtils
 * turns a constant into display text, which getDescription and toString return. The static finders
 * search all constants from values() to map a key, or a qualified enum name, back to a constant.
 * getEnumName builds that qualified name.
 */
package ui.frank.frmwork.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

public enum FrankCommandResource implements HResource {

	// Run Executable Commands
	FrankCommand_RUN_EXECUTABLE("va.FrankCommand.run_executable"),
	/**
	 * Stop has separate menu and toolbar constants, each with its own key, so HResourceUtils looks
	 * up each one on its own.
	 */
	FrankCommand_STOP_EXECUTABLE("va.FrankCommand.stop_executable"),
	FrankCommand_STOP_EXECUTABLE_TOOLBAR("va.FrankCommand.stop_executable_toolbar"),
	FrankCommand_EDIT_PROFILE_CONFIGURATIONS("va.FrankCommand.edit_profile_configurations"),

	/**
	 * The key reads "show_hide", so one command covers both showing and hiding the navigator
	 * window.
	 */
	FrankCommand_TOGGLE_NAVIGATOR_WINDOW("va.FrankCommand.show_hide_navigator_window"),

    // "File"
    FrankCommand_OPEN_SUMMARY("va.FrankCommand.open_summary"),
    FrankCommand_OPEN_SUMMARY_ARCHIVE("va.FrankCommand.open_summary_archive"),
	FrankCommand_FRANK_CONSOLE("va.FrankCommand.show_frank_console"),

    FrankCommand_OPEN_COMPILE_SUMMARY("va.FrankCommand.open_compile_summary"),
    FrankCommand_OPEN_FLEXML_SUMMARY("va.FrankCommand.open_flexml_summary"),
    FrankCommand_OPEN_LINK_SUMMARY("va.FrankCommand.open_link_summary"),
    FrankCommand_OPEN_RUN_SUMMARY("va.FrankCommand.open_run_summary"),
    FrankCommand_OPEN_PACKAGE_SUMMARY("va.FrankCommand.open_package_summary"),
    FrankCommand_OPEN_BINARY_CONTAINER("va.FrankCommand.open_binary_container"),
    FrankCommand_OPEN_DIRECTORY("va.FrankCommand.open_directory"),
    FrankCommand_OPEN_AIE_RUN_SUMMARY("va.FrankCommand.open_aie_run_summary"),
	FrankCommand_OPEN_AIE_COMPILE_SUMMARY("va.FrankCommand.open_compile_run_summary"),
    FrankCommand_OPEN_PLATFORM("va.FrankCommand.open_platform"),

	// "Report"
    FrankCommand_CLOSE_ALL_REPORT_TABS("va.FrankCommand.close_all_report_tabs"),
	FrankCommand_CLOSE_ALL_COMPILE_SUMMARIES("va.FrankCommand.close_all_compile_summaries"),
	FrankCommand_CLOSE_ALL_LINK_SUMMARIES("va.FrankCommand.close_all_link_summaries"),
	FrankCommand_CLOSE_ALL_COMPILE_AND_LINK_SUMMARIES("va.FrankCommand.close_all_compile_and_link_summaries"),
	FrankCommand_CLOSE_ALL_RUN_SUMMARIES("va.FrankCommand.close_all_run_summaries"),
	FrankCommand_CLOSE_ALL_FILES("va.FrankCommand.close_all_files"),
	FrankCommand_CLOSE_ALL_SOURCES("va.FrankCommand.close_all_sources"),
	FrankCommand_CLOSE_ALL_BINARY_CONTAINERS("va.FrankCommand.close_all_binary_containers"),
	FrankCommand_CLOSE_ALL_REPORTS("va.FrankCommand.close_all_report_files"),

	// "Archive"
	FrankCommand_ARCHIVE_SUMMARY("va.FrankCommand.archive_summary_file"),

    // "Tools"
    FrankCommand_IMPORT_XBUTIL_JSON_FILE("va.FrankCommand.import_xbutil_json_file"),
	FrankCommand_SETTINGS("va.FrankCommand.settings"),

	FrankCommand_OPEN_UTILIZATION_REPORT("va.FrankCommand.open_utilization_report_file"),
	FrankCommand_OPEN_HLS_REPORT("va.FrankCommand.open_hls_report_file"),
	FrankCommand_OPEN_WAVEFORM_REPORT("va.FrankCommand.open_waveform_report_file"),
	FrankCommand_OPEN_AIE_TRACE_REPORT("va.FrankCommand.open_aie_trace_report_file"),
    FrankCommand_OPEN_AIE_ARRAY("va.FrankCommand.open_aie_array_file"),
    FrankCommand_OPEN_AIE_PROFILE_REPORT("va.FrankCommand.open_aie_profiling_report_file"),
	FrankCommand_OPEN_APPLICATION_TIMELINE_REPORT("va.FrankCommand.open_application_timeline_report_file"),
	FrankCommand_OPEN_PROFILE_SUMMARY_REPORT("va.FrankCommand.open_profile_summary_report_file"),
	FrankCommand_OPEN_OPERATION_TRACE_REPORT("va.FrankCommand.open_operation_trace_report_file"),
	FrankCommand_OPEN_SYSTEM_ESTIMATE_REPORT("va.FrankCommand.open_system_estimate_report_file"),
	FrankCommand_OPEN_KERNEL_ESTIMATE_REPORT("va.FrankCommand.open_kernel_estimate_report_file"),
	FrankCommand_OPEN_GUIDANCE_REPORT("va.FrankCommand.open_guidance_report_file"),
	FrankCommand_OPEN_SYSTEM_DIAGRAM_REPORT("va.FrankCommand.open_system_diagram_report_file"),
	FrankCommand_OPEN_LOG_REPORT("va.FrankCommand.open_log_report_file"),
	FrankCommand_OPEN_TIMING_SUMMARY_REPORT("va.FrankCommand.open_timing_summary_report_file"),
	FrankCommand_OPEN_VP_TRACE_REPORT("va.FrankCommand.open_timeline_trace_report_file"),
    FrankCommand_OPEN_CHESS_REPORT("va.FrankCommand.chess_report_file"),
	FrankCommand_OPEN_TEXT_FILE("va.FrankCommand.open_text_file"),
    FrankCommand_OPEN_SOURCE_FILE("va.FrankCommand.open_source_file"),
    FrankCommand_OPEN_HTML_FILE("va.FrankCommand.open_html_file"),

	// Help Menu
	FrankCommand_DEVELOPER_HELP("va.FrankCommand.help_developer"),
	FrankCommand_DOC_HELP("va.FrankCommand.help_doc"),
	FrankCommand_ABOUT("va.FrankCommand.help_about"),
	FrankCommand_FRANK_RUN_TEST("va.FrankCommand.run_test"),
	/**
	 * The semicolon after the last constant ends the list; the field and methods below apply to
	 * every constant.
	 */
	FrankCommand_FRANK_CHOOSE_TEST_LOCATION("va.FrankCommand.choose_test_location")
	;

	/**
	 * This field is not final. setKey replaces it on the single shared enum instance, so the new
	 * key is seen by every holder of this constant and by every later getKey call for the rest of
	 * the run.
	 */
	private String m_key;

	/**
	 * Each constant's declaration string arrives here once, when the enum class is initialized.
	 */
	private FrankCommandResource(String resourceKey) {
		m_key = resourceKey;
	}

	// ------------------------------------------------------------------------
	@Override
	public String getKey() {
		return m_key;
	}

	public void setKey(String key) {
		m_key = key;
	}
	
	@Override
	public String getDescription() {
		// Passes the constant itself rather than m_key, so HResourceUtils decides how the text is
		// resolved from it.
		return HResourceUtils.getDescription(this);
	}
	
	/**
	 * Forwards isInsertNewLines unchanged to HResourceUtils together with this constant.
	 */
	public String getDescription(boolean isInsertNewLines) {
		return HResourceUtils.getDescription(this, isInsertNewLines);
	}
	
	@Override
	public String toString() {
		// Because toString returns the description rather than name(), string concatenation and
		// default renderers show the resolved text; use name() or getEnumName() when a stable
		// identifier is needed.
		return getDescription();
	}
	
	@Override
	public String getEnumName() {
		// Qualifies name() with the type's simple name, for example FrankCommand_ABOUT gives
		// "FrankCommandResource.FrankCommand_ABOUT".
		return "FrankCommandResource" + "." + name();
	}

	// ------------------------------------------------------------------------
	public static HResource findByKey(String key) {
		// values() builds a fresh array on each call. The result is typed as the HResource
		// interface, so a caller needs a cast to use it as a FrankCommandResource.
		return HResourceUtils.findByKey(values(), key);
	}
	
	public static HResource findByEnumName(String enumName) {
		// The same search over values(), matched on the qualified enum name instead of the key.
		return HResourceUtils.findByEnumName(values(), enumName);
	}

}
