/*
 * Each constant ties a command to its menu or view parent, the key used in the action maps and
 * shortcut schemas, the resource of its text and, for some, an icon. The CommandName default
 * methods build the full name, tool tip and icons from these getters. Captions are computed on
 * every call by CommandName.getCaption, so a constant reads its resource text when there is one
 * and falls back to its own name in words otherwise. The static getFullName also serves
 * CommandName's default getFullName, so every command's menu path is formed here.
 */
package ui.frmwork.cmd;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.resource.RDIResourceCommand;

/**
 * The commands every application of the framework has (editing, files, layouts, settings). The
 * caption is the text of the command's resource.
 */
public enum RDICommands implements CommandName
{
	/**
	 * Constants with no icon argument go through the three-argument constructor, so getHIcon
	 * returns null and the small, large and selected icons from CommandName are null too.
	 */
	CLEAR_ALL(CommandParent.EDIT, "edit_clear_all", RDIResourceCommand.RDICommands_CLEAR_ALL),
	COPY(CommandParent.EDIT, "edit_copy", RDIResourceCommand.RDICommands_COPY, HIcon.COPY),
	CUSTOMIZE_COMMANDS(CommandParent.TOOLS, "customize_commands", RDIResourceCommand.RDICommands_CUSTOM_COMMANDS),
	CUT(CommandParent.EDIT, "edit_cut", RDIResourceCommand.RDICommands_CUT, HIcon.CUT),
	DELETE(CommandParent.EDIT, "global_delete", RDIResourceCommand.RDICommands_DELETE, HIcon.DELETE),
	FIND(CommandParent.EDIT, "find", RDIResourceCommand.RDICommands_FIND, HIcon.FIND),
	HIDE_WORLD_VIEW(CommandParent.WINDOW, "hide_world_view", RDIResourceCommand.RDICommands_HIDE_WORLD_VIEW),
	OPTIONS(CommandParent.TOOLS, "options", RDIResourceCommand.RDICommands_OPTIONS),
	PASTE(CommandParent.EDIT, "edit_paste", RDIResourceCommand.RDICommands_PASTE, HIcon.PASTE),
	PROPERTIES(CommandParent.EDIT, "edit_properties", RDIResourceCommand.RDICommands_PROPERTIES),
	REDO(CommandParent.EDIT, "redo", RDIResourceCommand.RDICommands_REDO, HIcon.REDO),
	REDO_LAYOUT(CommandParent.WINDOW, "redo_layout", RDIResourceCommand.RDICommands_REDO_LAYOUT),
	RESET_LAYOUT(CommandParent.WINDOW, "reset_layout", RDIResourceCommand.RDICommands_RESET_LAYOUT),
	RUN_SCRIPT(CommandParent.TOOLS, "run_script", RDIResourceCommand.RDICommands_RUN_SCRIPT),
	SAVE_ALL_FILES(CommandParent.FILE, "save_all_files", RDIResourceCommand.RDICommands_SAVE_ALL_FILES),
	SAVE_FILE(CommandParent.FILE, "save_file", RDIResourceCommand.RDICommands_SAVE_FILE, HIcon.SAVE),
	SAVE_FILE_AS(CommandParent.FILE, "save_file_as", RDIResourceCommand.RDICommands_SAVE_FILE_AS),
	SAVE_LAYOUT_AS(CommandParent.WINDOW, "save_layout_as", RDIResourceCommand.RDICommands_SAVE_LAYOUT_AS),
	SETTINGS(CommandParent.TOOLS, "settings", RDIResourceCommand.RDICommands_SETTINGS),
	/**
	 * With a null resource the caption comes from the constant name: SHOW_HTML_VIEW splits on "_"
	 * into SHOW, HTML and VIEW, each keeps its first letter and lowercases the rest, giving "Show
	 * Html View".
	 */
	SHOW_GENERIC_TREE_TABLE_VIEW(CommandParent.DEVELOPER_INTERNAL, "show_generic_tree_table_view", (HResource) null),
	SHOW_HTML_VIEW(CommandParent.DEVELOPER_INTERNAL, "show_html_view", (HResource) null),
	SHOW_PROPERTY_EDITOR(CommandParent.WINDOW, "property_editor", RDIResourceCommand.RDICommands_PROPERTY_EDITOR),
	SHOW_WORLD_VIEW(CommandParent.WINDOW, "show_world_view", RDIResourceCommand.RDICommands_SHOW_WORLD_VIEW),
	SPACE_TO_TAB(CommandParent.EDIT, "space_to_tab", RDIResourceCommand.RDICommands_SPACE_TO_TAB),
	TAB_TO_SPACE(CommandParent.EDIT, "tab_to_space", RDIResourceCommand.RDICommands_TAB_TO_SPACE),
	TOGGLE_DESCRIPTION_AREA_DISPLAY(CommandParent.OTHER, "toggle_description_area_display", RDIResourceCommand.RDICommands_TOGGLE_DESCRIPTION_AREA_DISPLAY),
	/**
	 * Under OTHER with no resource, the full name is only the derived caption, "Toggle Tcl
	 * Description Area Display", with no parent prefix.
	 */
	TOGGLE_TCL_DESCRIPTION_AREA_DISPLAY(CommandParent.OTHER, "toggle_tcl_description_area_display", (HResource) null),
	/**
	 * The key orders the words differently from the constant name; lookups by key match the string
	 * exactly as written here.
	 */
	TRIM_LEADING_AND_TRAILING_WHITESPACE(CommandParent.EDIT, "trim_trailing_and_leading_whitespace", RDIResourceCommand.RDICommands_TRIM_TRAILING_AND_LEADING_WHITESPACE),
	TRIM_LEADING_WHITESPACE(CommandParent.EDIT, "trim_leading_whitespace", RDIResourceCommand.RDICommands_TRIM_LEADING_WHITESPACE),
	TRIM_TRAILING_WHITESPACE(CommandParent.EDIT, "trim_trailing_whitespace", RDIResourceCommand.RDICommands_TRIM_TRAILING_WHITESPACE),
	UNDO(CommandParent.EDIT, "undo", RDIResourceCommand.RDICommands_UNDO, HIcon.UNDO),
	UNDO_LAYOUT(CommandParent.WINDOW, "undo_layout", RDIResourceCommand.RDICommands_UNDO_LAYOUT),
	UNSELECT_ALL(CommandParent.EDIT, "unselect_all", RDIResourceCommand.RDICommands_UNSELECT_ALL),
	WAVEFORM_NEW_CONFIGURATION(CommandParent.FILE, "waveform_new_configuration", RDIResourceCommand.RDICommands_WAVEFORM_NEW_CONFIGURATION),
	WAVEFORM_OPEN_CONFIGURATION(CommandParent.FILE, "waveform_open_configuration", RDIResourceCommand.RDICommands_WAVEFORM_OPEN_CONFIGURATION),
	WAVEFORM_RENAME_OBJECT(CommandParent.OTHER, "waveform_rename_object", RDIResourceCommand.RDICommands_WAVEFORM_RENAME_OBJECT),
	WAVEFORM_SAVE_CONFIGURATION(CommandParent.FILE, "waveform_save_configuration", RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION),
	WAVEFORM_SAVE_CONFIGURATION_AS(CommandParent.FILE, "waveform_save_configuration_as", RDIResourceCommand.RDICommands_WAVEFORM_SAVE_CONFIGURATION_AS);

	private final CommandParent m_parent;
	private final String m_key;
	private final HResource m_resource;
	private final HIcon m_icon;

	private RDICommands(CommandParent parent, String key, HResource resource)
	{
		// Passes a null icon.
		this(parent, key, resource, null);
	}

	private RDICommands(CommandParent parent, String key, HResource resource, HIcon icon)
	{
		m_parent = parent;
		m_key = key;
		m_resource = resource;
		m_icon = icon;
	}

	/**
	 * The menu path of a caption: "parent | caption", the caption alone under OTHER.
	 */
	public static String getFullName(CommandParent parent, String caption)
	{
		// SAVE_FILE under FILE gives "File | " followed by its caption; WAVEFORM_RENAME_OBJECT
		// under OTHER gives its caption alone. A null parent fails the OTHER test and then throws
		// NullPointerException on getParent.
		return parent == CommandParent.OTHER ? caption : parent.getParent() + " | " + caption;
	}

	/**
	 * The text of the resource, else the name of the constant in words.
	 */
	@Override
	public String getCaption()
	{
		// Nothing is cached, so the caption follows the resource text and switches from the
		// derived words to that text once the text is available.
		return CommandName.getCaption(m_resource, name());
	}

	@Override
	public String getKey()
	{
		return m_key;
	}

	@Override
	public HResource getResource()
	{
		return m_resource;
	}

	@Override
	public HIcon getHIcon()
	{
		return m_icon;
	}

	@Override
	public CommandParent getParent()
	{
		return m_parent;
	}

	@Override
	public String toString()
	{
		// Any place that turns the constant into a string shows its caption rather than its
		// constant name.
		return getCaption();
	}
}
