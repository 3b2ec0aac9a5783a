package ui.pdm.frmwork.resource;

import ui.frmwork.resource.HResource;
import ui.resource.utils.HResourceUtils;

/**
 * Resource strings that are common to commands.
 */
public enum PdmCommandResource implements HResource {
	//File
	PdmCommand_NEW_PROJECT("pdm.PdmCommand.new_project"),
	/**
	 * Each constant carries one property key, and getEnumName builds "PdmCommandResource." plus
	 * the constant name, so renaming a constant changes what findByEnumName matches even when the
	 * key stays the same.
	 */
	PdmCommand_OPEN_PROJECT("pdm.PdmCommand.open_project"),
	PdmCommand_SAVE_PROJECT("pdm.PdmCommand.save_project"),
	PdmCommand_SAVE_AS_PROJECT("pdm.PdmCommand.save_as_project"),	
	PdmCommand_CLOSE_PROJECT("pdm.PdmCommand.close_project"),
	//Import
	PdmCommand_IMPORT_XPE_FILE("pdm.PdmCommand.import_xpe_file"),
	PdmCommand_IMPORT_FILE("pdm.PdmCommand.import_file"),
	//Export
	PdmCommand_EXPORT_FILE("pdm.PdmCommand.export_file"),
	//Project
	PdmCommand_SETTINGS("pdm.PdmCommand.settings"),
	//View
	PdmCommand_GOTO_SUMMARY("pdm.PdmCommand.goto_summary"),
	PdmCommand_AUTOFIT_COLUMNS("pdm.PdmCommand.autofit_columns"),
	PdmCommand_CLEAR_HIGHLIGHTS("pdm.PdmCommand.clear_highlights"),
	//Run
	PdmCommand_INCREMENTAL_CALCULATE("pdm.PdmCommand.incremental_calculate"),
	PdmCommand_REFRESH("pdm.PdmCommand.refresh"),
	//Help
	PdmCommand_DOCUMENTATION("pdm.PdmCommand.help_documentation"),
	PdmCommand_PRODUCT_PAGE("pdm.PdmCommand.help_product_page"), 
	PdmCommand_RESOURCES("pdm.PdmCommand.help_resources"), 
	PdmCommand_KNOWN_ISSUES("pdm.PdmCommand.help_known_issues"), 
	PdmCommand_REVISION_HISTORY("pdm.PdmCommand.help_revision_history"), 
	PdmCommand_USER_GUIDE("pdm.PdmCommand.help_user_guide"), 
	PdmCommand_QUICK_TAKE_VIDEOS("pdm.PdmCommand.help_quick_take_videos"), 
	PdmCommand_POWER_SEQUENCING("pdm.PdmCommand.help_power_sequencing"), 
	PdmCommand_THERMAL_DESIGN("pdm.PdmCommand.help_thermal_design"), 
	PdmCommand_SUPPORTED_PRODUCTS("pdm.PdmCommand.help_supported_products"),
	/**
	 * The product help entries come in the same order as the matching PdmGettingStartedView
	 * entries in PdmResource, but they use separate keys and are looked up separately.
	 */
	PdmCommand_VERSAL_PRODUCT("pdm.PdmCommand.help_versal_product"),
	PdmCommand_KRIA_SOM_PRODUCT("pdm.PdmCommand.help_kria_som_product"),
	PdmCommand_ZYNQ_ULTRASCALE_MPSOC("pdm.PdmCommand.help_zynq_ultrascale_mpsoc_product"),
	PdmCommand_ZYNQ_ULTRASCALE_RFSOC("pdm.PdmCommand.help_zynq_ultrascale_rfsoc_product"), 
	PdmCommand_VIRTEX_ULTRASCALE("pdm.PdmCommand.help_virtex_ultrascale_product"),
	PdmCommand_KINTEX_ULTRASCALE("pdm.PdmCommand.help_kintex_ultrascale_product"),
	PdmCommand_ARTIX_ULTRASCALE("pdm.PdmCommand.help_artix_ultrascale_product"),
	PdmCommand_LEAVE_FEEDBACK("pdm.PdmCommand.help_leave_feedback"),
	PdmCommand_ABOUT("pdm.PdmCommand.help_about"),
	
	//Edit
	PdmCommand_UNDO("pdm.PdmCommand.edit_undo_last_table_edit"),
	PdmCommand_REDO("pdm.PdmCommand.edit_redo_last_undo"),
	PdmCommand_COPY("pdm.PdmCommand.edit_copy_table_rows"),
	PdmCommand_PASTE("pdm.PdmCommand.edit_paste_table_rows"),
	PdmCommand_INSERT("pdm.PdmCommand.edit_insert_table_row"),
	PdmCommand_FILL_DOWN("pdm.PdmCommand.edit_fill_down_table_rows"),
	PdmCommand_DUPLICATE("pdm.PdmCommand.edit_duplicate_table_rows"),
	PdmCommand_CLEAR("pdm.PdmCommand.edit_clear_table_rows"),
	PdmCommand_DELETE("pdm.PdmCommand.edit_delete_table_rows"),
	
	//Internal
	PdmCommand_RELOAD_PDM_VIEW("pdm.PdmCommand.reload_pdm_view"),
	PdmCommand_DUMP_PROTO_JSON("pdm.PdmCommand.dump_proto_json"),
	PdmCommand_SHOW_INTERNAL_CELLS("pdm.PdmCommand.show_internal_cells"),
	
	
	// When in doubt, use this
	PdmCommand_GENERIC("pdm.PdmCommand.generic"),
	;

	/** The key to the resource strings in the properties file. */
	private String m_key;
	
	/**
	 * Constructor.
	 * @param resourceKey key to the properties
	 */
	private PdmCommandResource(String resourceKey) {
		// The key can be replaced later through setKey; because an enum constant is a single
		// shared instance, any such change is seen by every user for the rest of the run.
		m_key = resourceKey;
	}
	
	/**
	 * Get the key of the property.
	 * @return the key of the property
	 */
	@Override
	public String getKey() {
		return m_key;
	}
	
	/**
	 * Set the key of the property.
	 * @param key key to the property
	 */
	public void setKey(String key) {
		// This changes the shared constant for the whole process, and findByKey will then match
		// the new key instead of the one given in the declaration.
		m_key = key;
	}

	/**
	 * Get the string in the language of the end-user indicated by the key.
	 * @return the string in the language of the end-user indicated by the key
	 */
	@Override
	public String getDescription() {
		return HResourceUtils.getDescription(this);
	}
	
	/**
	 * This overload has no javadoc; it passes the new-line choice on to HResourceUtils, while the
	 * no-argument form uses that class's default.
	 */
	public String getDescription(boolean isInsertNewLines) {
		return HResourceUtils.getDescription(this, isInsertNewLines);
	}
	
	/**
	 * Returns a string representation of the enum.
	 * @return a string representation of the enum
	 */
	@Override
	public String toString() {
		// Because toString returns the localized text, string concatenation and list renderers
		// show translated labels, so do not use toString for logging or comparing keys.
		return getDescription();
	}
	
	/**
	 * Returns the className.enumName the key is used for to allow searches for resource file.
	 * 
	 * @return the className.enumName the key is used for
	 */
	@Override
	public String getEnumName() {
		return "PdmCommandResource."+name();
	}
	
	/**
	 * Returns the HResource enum that has a given key.
	 * @param key The property key.
	 * @return The enum, or null if it does not exist.
	 */
	public static HResource findByKey(String key) {
		// This is a scan of values(), so the cost grows with the number of constants, and a key
		// that was changed with setKey is matched by its new value.
		return HResourceUtils.findByKey(PdmCommandResource.values(), key);
	}

	/**
	 * Returns the HResource enum the constant name the key is used for.
	 * @param enumName The className.memberName where the resource is used.
	 * @return The enum, or null if it does not exist.
	 */
	public static HResource findByEnumName(String enumName) {
		return HResourceUtils.findByEnumName(PdmCommandResource.values(), enumName);
	}
}
