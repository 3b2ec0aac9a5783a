/*
 * Defines the fixed set of power design commands, each carrying a parent menu group, a caption, a
 * key and a resource from PdmCommandResource. Callers read these through the CommandName methods:
 * getFullName joins group and caption, getCaption can strip ellipses, and getDetailedToolTip
 * combines the stripped caption, the key and the resource description. Icons are not stored on the
 * constants, since every constant uses the four-argument constructor without an icon. The icon
 * getters instead look the command up in a static map that is built on the first lookup and can be
 * extended through mapIcon.
 */
package ui.pdm.cmd.helper;

import java.util.HashMap;

import javax.swing.Icon;

import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.pdm.frmwork.resource.PdmCommandResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;

public enum PdmCommand implements CommandName {

  /**
   * Each constant gives its group, a caption, a key that is also shown in the detailed tool tip,
   * and a resource whose description feeds getDescription; a trailing ellipsis is kept by
   * getCaption() and toString but removed for the tool tip.
   */
  NEW_PROJECT(CommandParent.FILE, "New...", "pdm_new_project", PdmCommandResource.PdmCommand_NEW_PROJECT),
  OPEN_PROJECT(CommandParent.FILE, "Open...", "pdm_open_project", PdmCommandResource.PdmCommand_OPEN_PROJECT),
  SAVE_PROJECT(CommandParent.FILE, "Save", "pdm_save_project", PdmCommandResource.PdmCommand_SAVE_PROJECT),
  SAVE_AS_PROJECT(CommandParent.FILE, "Save As...", "pdm_save_as_project", PdmCommandResource.PdmCommand_SAVE_AS_PROJECT),
  CLOSE_PROJECT(CommandParent.FILE, "Close", "pdm_close_project", PdmCommandResource.PdmCommand_CLOSE_PROJECT),
  SETTINGS(CommandParent.TOOLS, "Settings...", "pdm_settings", PdmCommandResource.PdmCommand_SETTINGS),
  IMPORT_XPE_FILE(CommandParent.FILE, "XPE File...", "pdm_import_xpe_file", PdmCommandResource.PdmCommand_IMPORT_XPE_FILE),
  IMPORT_FILE(CommandParent.FILE, "Import...", "pdm_import_file", PdmCommandResource.PdmCommand_IMPORT_FILE),
  EXPORT_FILE(CommandParent.FILE, "Export...", "pdm_export_file", PdmCommandResource.PdmCommand_EXPORT_FILE),
  UNDO(CommandParent.EDIT, "Undo", "edit_undo_last_table_edit", PdmCommandResource.PdmCommand_UNDO),
  REDO(CommandParent.EDIT, "Redo", "edit_redo_last_undo", PdmCommandResource.PdmCommand_REDO),
  COPY(CommandParent.EDIT, "Copy", "edit_copy_table_rows", PdmCommandResource.PdmCommand_COPY),
  PASTE(CommandParent.EDIT, "Paste", "edit_paste_table_rows", PdmCommandResource.PdmCommand_PASTE),
  INSERT(CommandParent.EDIT, "Insert", "edit_insert_table_row", PdmCommandResource.PdmCommand_INSERT),
  FILL_DOWN(CommandParent.EDIT, "Fill Down", "edit_fill_down_table_rows", PdmCommandResource.PdmCommand_FILL_DOWN),
  DUPLICATE(CommandParent.EDIT, "Duplicate", "edit_duplicate_table_rows", PdmCommandResource.PdmCommand_DUPLICATE),
  CLEAR(CommandParent.EDIT, "Clear", "edit_clear_table_rows", PdmCommandResource.PdmCommand_CLEAR),
  DELETE(CommandParent.EDIT, "Delete", "edit_delete_table_rows", PdmCommandResource.PdmCommand_DELETE),
  GOTO_SUMMARY(CommandParent.VIEW, "Summary", "goto_summary", PdmCommandResource.PdmCommand_GOTO_SUMMARY),
  AUTOFIT_TABLE_COLUMNS(CommandParent.VIEW, "Auto-Fit Table Columns", "autofit_table_columns", PdmCommandResource.PdmCommand_AUTOFIT_COLUMNS),
  CLEAR_HIGHLIGHTS(CommandParent.VIEW, "Clear Highlights", "clear_highlights", PdmCommandResource.PdmCommand_CLEAR_HIGHLIGHTS),
  INCREMENTAL_CALCULATE(CommandParent.RUN, "Incremental-Calculate", "incremental_calculate", PdmCommandResource.PdmCommand_INCREMENTAL_CALCULATE),
  REFRESH(CommandParent.RUN, "Refresh", "refresh", PdmCommandResource.PdmCommand_REFRESH),
  DOCUMENTATION(CommandParent.HELP, "Documentation", "help_documentation", PdmCommandResource.PdmCommand_DOCUMENTATION),
  PRODUCT_PAGE(CommandParent.HELP, "Product Page", "help_product_page", PdmCommandResource.PdmCommand_PRODUCT_PAGE),
  KNOWN_ISSUES(CommandParent.HELP, "Known Issues Answer Record", "help_known_issues", PdmCommandResource.PdmCommand_KNOWN_ISSUES),
  REVISION_HISTORY(CommandParent.HELP, "Revision History", "help_revision_history", PdmCommandResource.PdmCommand_REVISION_HISTORY),
  USER_GUIDE(CommandParent.HELP, "User Guide", "help_user_guide", PdmCommandResource.PdmCommand_USER_GUIDE),
  QUICK_TAKE_VIDEOS(CommandParent.HELP, "Quick Take Videos", "help_quick_take_videos", PdmCommandResource.PdmCommand_QUICK_TAKE_VIDEOS),
  SUPPORTED_PRODUCTS(CommandParent.HELP, "Supported Products", "help_supported_products", PdmCommandResource.PdmCommand_SUPPORTED_PRODUCTS),
  POWER_SEQUENCING(CommandParent.HELP, "Power Sequencing", "help_power_sequencing", PdmCommandResource.PdmCommand_POWER_SEQUENCING),
  THERMAL_DESIGN(CommandParent.HELP, "Thermal Design", "help_thermal_design", PdmCommandResource.PdmCommand_THERMAL_DESIGN),
  VERSAL_PRODUCT(CommandParent.HELP, "Versal", "help_versal", PdmCommandResource.PdmCommand_VERSAL_PRODUCT),
  KRIA_SOM_PRODUCT(CommandParent.HELP, "Kria SOM", "help_kria_som", PdmCommandResource.PdmCommand_KRIA_SOM_PRODUCT),
  ZYNQ_ULTRASCALE_MPSOC(CommandParent.HELP, "Zynq UltraScale+ MPSoC", "help_zynq_ultrascale_mpsoc", PdmCommandResource.PdmCommand_ZYNQ_ULTRASCALE_MPSOC),
  ZYNQ_ULTRASCALE_RFSOC(CommandParent.HELP, "Zynq UltraScale+ RFSoC", "help_zynq_ultrascale_rfsoc", PdmCommandResource.PdmCommand_ZYNQ_ULTRASCALE_RFSOC),
  VIRTEX_ULTRASCALE(CommandParent.HELP, "Virtex UltraScale+", "help_virtex_ultrascale", PdmCommandResource.PdmCommand_VIRTEX_ULTRASCALE),
  KINTEX_ULTRASCALE(CommandParent.HELP, "Kintex UltraScale+", "help_kintex_ultrascale", PdmCommandResource.PdmCommand_KINTEX_ULTRASCALE),
  ARTIX_ULTRASCALE(CommandParent.HELP, "Artix UltraScale+", "help_artix_ultrascale", PdmCommandResource.PdmCommand_ARTIX_ULTRASCALE),
  LEAVE_FEEDBACK(CommandParent.HELP, "Leave Feedback", "help_leave_feedback", PdmCommandResource.PdmCommand_LEAVE_FEEDBACK),
  /**
   * The application name is read once, when the enum class initializes, so this caption does not
   * follow a later change of that name.
   */
  ABOUT(CommandParent.HELP, "About " + HSystem.getAppName() + "...", "help_about", PdmCommandResource.PdmCommand_ABOUT),
  DUMP_PROTO_JSON(CommandParent.DEVELOPER_INTERNAL, "Dump Protobuf JSON", "dump_protobuf_json",
      PdmCommandResource.PdmCommand_DUMP_PROTO_JSON),
  SHOW_INTERNAL_CELLS(CommandParent.DEVELOPER_INTERNAL, "Show Internal Cells", "show_internal_cells", PdmCommandResource.PdmCommand_SHOW_INTERNAL_CELLS),
  GENERIC(CommandParent.DEVELOPER_INTERNAL, "GUI-Engine handshake", "generic", PdmCommandResource.PdmCommand_GENERIC);

  private String m_caption;
  /**
   * The initializer runs before any constructor body, so the two constructors that take no parent
   * leave the command at OTHER and getFullName returns the bare caption.
   */
  private CommandParent m_parent = CommandParent.OTHER;
  private String m_key;
  private HResource m_resource;
  /**
   * Set only by the icon-taking constructors, which no constant uses; the public icon getters read
   * ms_iconMap instead.
   */
  private HIcon m_icon;
  /**
   * Shared by all constants and keyed by CommandName, so icons for other command types can be
   * stored too; it stays null until the first icon lookup creates and fills it.
   */
  private static HashMap<CommandName, HIcon> ms_iconMap = null;

  PdmCommand(CommandParent parent, String caption, String key, HResource resource, HIcon icon) {
    this.m_parent = parent;
    this.m_caption = caption;
    this.m_key = key;
    this.m_resource = resource;
    this.m_icon = icon;
  }

  PdmCommand(CommandParent parent, String caption, String key, HResource resource) {
    this.m_parent = parent;
    this.m_caption = caption;
    this.m_key = key;
    this.m_resource = resource;
  }

  PdmCommand(String caption, String key, HResource resource, HIcon icon) {
    this.m_caption = caption;
    this.m_key = key;
    this.m_resource = resource;
    this.m_icon = icon;
  }

  PdmCommand(String caption, String key, HResource resource) {
    this.m_caption = caption;
    this.m_key = key;
    this.m_resource = resource;
  }

  @Override
  public String getFullName() {
    return getFullName(m_parent, m_caption);
  }

  /**
   * Static so callers can build the same label without a constant. For OTHER the caption alone
   * comes back; otherwise it is the parent's getParent() text, " | ", then the caption, e.g.
   * SAVE_PROJECT gives FILE's text followed by " | Save".
   */
  public static String getFullName(CommandParent parent, String caption) {
    if ((parent == CommandParent.OTHER)) {
      return caption;
    } else {
      return parent.getParent() + " | " + caption;
    }
  }

  @Override
  public String getCaption(boolean replaceEllipses) {
    // A caption that Strings.isValid rejects yields an empty string whatever replaceEllipses is,
    // so callers never get the raw value back.
    if (!Strings.isValid(m_caption)) {
      return "";
    }

    if (replaceEllipses) {
      return Strings.stripEllipses(m_caption);
    }

    return m_caption;
  }

  @Override
  public String getKey() {
    return m_key;
  }

  @Override
  public HResource getResource() {
    return m_resource;
  }

  @Override
  public String getDescription() {
    // A command without a resource gets an empty description rather than a failure.
    return (m_resource == null) ? "" : m_resource.getDescription();
  }

  @Override
  public String getCaption() {
    return getCaption(false);
  }

  @Override
  public String getDetailedToolTip() {
    // The caption is passed through Strings.stripEllipses first, then joined with the key, e.g.
    // "pdm_open_project", and the resource description.
    return HToolTipUtils.generateDetailedToolTipText(getCaption(true), getKey(), getDescription());
  }

  @Override
  public Icon getSmallIcon() {
    // Commands with no map entry, such as CLOSE_PROJECT or any help command, get null here instead
    // of an empty icon.
    HIcon hicon = getCommandIcon(this);
    if (hicon == null) {
      return null;
    } else
      return hicon.getIcon();
  }

  private HIcon getCommandIcon() {
    return m_icon;
  }

  @Override
  public HIcon getHIcon() {
    return getCommandIcon(this);
  }

  @Override
  public Icon getSelectedToolbarIcon() {
    // Same lookup as getSmallIcon, but takes the HIcon's selected large variant; null when
    // unmapped.
    HIcon hicon = getCommandIcon(this);
    if (hicon == null) {
      return null;
    } else
      return hicon.getSelectedLargeIcon();
  }

  @Override
  public Icon getLargeIcon() {
    HIcon hicon = getCommandIcon(this);
    if (hicon == null) {
      return null;
    } else {
      return hicon.get32Icon();
    }
  }

  @Override
  public CommandParent getParent() {
    return m_parent;
  }

  /**
   * The first call from any getter creates the map and fills it with _mapIcons before reading, so
   * setup happens once and later calls only look up; this_ is the command asking for its icon.
   */
  private static HIcon getCommandIcon(CommandName this_) {
    if (ms_iconMap == null) {
      ms_iconMap = new HashMap<CommandName, HIcon>();
      _mapIcons();
    }
    return ms_iconMap.get(this_);
  }

  /**
   * A null icon is ignored, so an existing entry can't be cleared this way, while a non-null icon
   * replaces any earlier one; it writes straight into ms_iconMap, which exists once getCommandIcon
   * has run.
   */
  public static void mapIcon(CommandName cmdName, HIcon icon) {
    if (icon == null)
      return;
    ms_iconMap.put(cmdName, icon);
  }

  /**
   * Runs once, right after the map is created; IMPORT_XPE_FILE and IMPORT_FILE share one import
   * icon, and commands not listed here have no icon.
   */
  private static void _mapIcons() {
    mapIcon(PdmCommand.REFRESH, HIcon.PDM_REFRESH);
    mapIcon(PdmCommand.NEW_PROJECT, HIcon.PDM_NEW_PROJECT);
    mapIcon(PdmCommand.OPEN_PROJECT, HIcon.PDM_OPEN_PROJECT);
    mapIcon(PdmCommand.SAVE_PROJECT, HIcon.PDM_SAVE_PROJECT);
    mapIcon(PdmCommand.SETTINGS, HIcon.PDM_SETTINGS);
    mapIcon(PdmCommand.GOTO_SUMMARY, HIcon.PDM_SUMMARY);
    mapIcon(PdmCommand.AUTOFIT_TABLE_COLUMNS, HIcon.PDM_AUTOFIT);
    mapIcon(PdmCommand.CLEAR_HIGHLIGHTS, HIcon.UNHIGHLIGHT);
    mapIcon(PdmCommand.IMPORT_XPE_FILE, HIcon.PDM_IMPORT);
    mapIcon(PdmCommand.IMPORT_FILE, HIcon.PDM_IMPORT);
    mapIcon(PdmCommand.EXPORT_FILE, HIcon.PDM_EXPORT);
    mapIcon(PdmCommand.UNDO, HIcon.UNDO);
    mapIcon(PdmCommand.REDO, HIcon.REDO);
    mapIcon(PdmCommand.COPY, HIcon.COPY);
    mapIcon(PdmCommand.PASTE, HIcon.PASTE);
    mapIcon(PdmCommand.INSERT, HIcon.ADD);
    mapIcon(PdmCommand.FILL_DOWN, HIcon.MOVE_DOWN);
    mapIcon(PdmCommand.DUPLICATE, HIcon.EXPAND);
    mapIcon(PdmCommand.CLEAR, HIcon.CLEAR);
    mapIcon(PdmCommand.DELETE, HIcon.DELETE);
  }

  @Override
  public String toString() {
    // Returns the caption with any ellipsis kept, so Swing lists or combo boxes that render
    // through toString show "Save As..." and not the constant name.
    return getCaption();
  }

}
