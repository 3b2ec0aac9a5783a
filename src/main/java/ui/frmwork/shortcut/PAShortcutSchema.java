/*
 * Builds the application's default shortcut schema: global command accelerators, editor defaults
 * and per-view shortcuts, all registered through DefaultShortcutCreator instances.
 * createCommandNameDefaults first fills a command-to-KeyStroke map whose entries depend on HSystem
 * mode and license checks. It then walks every RDICommands and PACommandNames value plus the map
 * keys, filters them through shouldShowCommand, and finally adds extra keystrokes for zoom and
 * pan. createViewDefaults uses its own creator and scopes each shortcut by a CommandParent caption
 * and suffix. The creator built for command names is kept in m_creator and returned by
 * getDefaultShortcutCreator.
 */
package ui.frmwork.shortcut;

import static java.awt.event.KeyEvent.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.dlg.core.CorePickerPopup;
import ui.frank.cmd.helper.FrankCommand;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.CommandParent;
import ui.frmwork.cmd.RDICommands;
import ui.pdm.cmd.helper.PdmCommand;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.systembuilder.CommentBlock;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.workspace.texteditor.PAInputHandler;

public class PAShortcutSchema extends DefaultShortcutSchema
{
  /**
   * Schema name handed to the superclass constructor; it is built from HSystem.getAppName() once,
   * when the class initializes, so later changes to the app name do not reach it.
   */
  private static final String SCHEMA_NAME = HSystem.getAppName() + " Default";
  public static final String SHORTCUTS_VERSION = "10.2.0";
  /**
   * Creator used for the command-name defaults; it is assigned only inside
   * createCommandNameDefaults and stays null until that method has run.
   */
  private DefaultShortcutCreator m_creator;

  public PAShortcutSchema()
  {
    super(SCHEMA_NAME);
  }

  @Override
  protected void createCommandNameDefaults()
  {
    // Keyed by command, so a second put for the same command would replace the first, while
    // different commands may share one keystroke: F7 goes to three goto commands and Ctrl+S to
    // several save commands. Initial capacity is taken from the PACommandNames count.
    HashMap<CommandName, KeyStroke> accelerators = new HashMap<>(PACommandNames.values().length);

    // This guard, repeated through the method, adds its entries only when the app is neither in
    // labtools standalone mode nor in Frank/PDM mode; the unguarded puts between the guarded
    // blocks apply in every mode.
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.ADD_SOURCES, _getKeyStroke(VK_A, InputEvent.ALT_MASK));
      accelerators.put(PACommandNames.OPEN_SRCS, _getKeyStroke(VK_O, InputEvent.ALT_MASK));
      accelerators.put(PACommandNames.SRC_ENABLE, _getKeyStroke(VK_EQUALS, InputEvent.ALT_MASK));
      accelerators.put(PACommandNames.SRC_DISABLE, _getKeyStroke(VK_MINUS, InputEvent.ALT_MASK));
      accelerators.put(PACommandNames.SRC_REIMPORT, _getKeyStroke(VK_8, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK));
      accelerators.put(PACommandNames.IMPORT_ALL_SRCS, _getKeyStroke(VK_I, InputEvent.ALT_MASK));
      accelerators.put(PACommandNames.SET_SRC_LIB, _getKeyStroke(VK_L, InputEvent.ALT_MASK));
    }
    accelerators.put(RDICommands.COPY, _getKeyStroke(VK_C, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.CUT, _getKeyStroke(VK_X, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.PASTE, _getKeyStroke(VK_V, InputEvent.CTRL_MASK));
    // A modifier value of 0 binds the bare key with no Ctrl, Alt or Shift held.
    accelerators.put(RDICommands.DELETE, _getKeyStroke(KeyEvent.VK_DELETE, 0));
    accelerators.put(RDICommands.FIND, _getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.SHOW_PROPERTY_EDITOR, _getKeyStroke(KeyEvent.VK_J, InputEvent.CTRL_MASK));

    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.EDITOR_FIND_USAGES, _getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.EDITOR_GO_TO_DEFINITION, _getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

      accelerators.put(PACommandNames.FIND_IN_FILES, _getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      accelerators.put(PACommandNames.REPLACE_IN_FILES, _getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    }

    accelerators.put(PACommandNames.TCL_CONSOLE_WINDOW, _getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.SHOW_CONNECTIVITY, _getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.FED_TOGGLE_ROUTING_RESOURCES, _getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.SHOW_HIERARCHY, _getKeyStroke(KeyEvent.VK_F6, 0));
      accelerators.put(PACommandNames.GOTO_SOURCE, _getKeyStroke(KeyEvent.VK_F7, 0));
      accelerators.put(PACommandNames.GOTO_XDC_SOURCE, _getKeyStroke(KeyEvent.VK_F7, 0));
      accelerators.put(PACommandNames.GOTO_INSTANTIATION, _getKeyStroke(KeyEvent.VK_F7, 0));
      accelerators.put(PACommandNames.GOTO_DEFINITION, _getKeyStroke(KeyEvent.VK_F7, InputEvent.SHIFT_MASK));
    }

    accelerators.put(PACommandNames.ZOOM_IN, _getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.ZOOM_OUT, _getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.ZOOM_FIT, _getKeyStroke(KeyEvent.VK_0, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.ZOOM_AREA, _getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.PAN_SELECTION, _getKeyStroke(KeyEvent.VK_F9, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.FIT_SELECTION, _getKeyStroke(KeyEvent.VK_F9, 0));
    accelerators.put(PACommandNames.FIT_HIGHLIGHT, _getKeyStroke(KeyEvent.VK_F9, InputEvent.SHIFT_MASK));

    accelerators.put(RDICommands.PROPERTIES, _getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
    // Ctrl+E is given both to the generic RDICommands.PROPERTIES and to PROPERTIES_WINDOW.
    accelerators.put(PACommandNames.PROPERTIES_WINDOW, _getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.UNDO, _getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.REDO, _getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    accelerators.put(RDICommands.UNSELECT_ALL, _getKeyStroke(KeyEvent.VK_F12, 0));
    accelerators.put(PACommandNames.SCHEMATIC, _getKeyStroke(KeyEvent.VK_F4, 0));

    accelerators.put(PACommandNames.HIGHLIGHT_DEFAULT_COLOR, _getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.UNHIGHLIGHT_ALL, _getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.MARK_DEFAULT_COLOR, _getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.UNMARK_SELECTION, _getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));

    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.UNPLACE, _getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK));
      // ADD_NET needs both the mode guard above and a debug license; without the license it gets
      // no entry here.
      if (HSystem.isDebugLicensed())
      {
        accelerators.put(PACommandNames.ADD_NET, _getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      }
      accelerators.put(PACommandNames.ROUTE, _getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK | InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.SWAP_LOCATIONS, _getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.RUN_SYNTHESIS, _getKeyStroke(KeyEvent.VK_F11, 0));
    }
    accelerators.put(RDICommands.RESET_LAYOUT, _getKeyStroke(KeyEvent.VK_F5, 0));
	
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.TOGGLE_VIEW_NAV, _getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    }
    // In Frank mode Ctrl+Q goes to the Frank navigator toggle instead, since TOGGLE_VIEW_NAV is
    // only put inside the guarded branch above.
    if (HSystem.isFrankMode())
    {
      accelerators.put(FrankCommand.TOGGLE_NAVIGATOR_WINDOW, _getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK));
    }

    accelerators.put(RDICommands.SAVE_FILE, _getKeyStroke(VK_S, InputEvent.CTRL_MASK));
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.SAVE_DESIGN, _getKeyStroke(VK_S, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.SAVE_RSB_DESIGN, _getKeyStroke(VK_S, InputEvent.CTRL_MASK));

      accelerators.put(PACommandNames.VALIDATE_RSB_DESIGN, _getKeyStroke(KeyEvent.VK_F6, 0));
      accelerators.put(PACommandNames.OPEN_HIERARCHY_BLOCK, _getKeyStroke(KeyEvent.VK_F4, 0));
      accelerators.put(PACommandNames.AUTO_CONNECT_PORTS, _getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.ROTATE_RSB_BLOCK_RIGHT, _getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK));

      accelerators.put(PACommandNames.EXPAND_RSB_BLOCK, _getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.SHIFT_MASK));
      accelerators.put(PACommandNames.COLLAPSE_RSB_BLOCK, _getKeyStroke(KeyEvent.VK_MINUS, InputEvent.SHIFT_MASK));

      accelerators.put(PACommandNames.OPEN_SOURCE, _getKeyStroke(VK_N, InputEvent.CTRL_MASK));
      accelerators.put(PACommandNames.OPEN_FILE, _getKeyStroke(VK_O, InputEvent.CTRL_MASK));
      
      accelerators.put(PACommandNames.SELECT_PRIMITIVES, _getKeyStroke(VK_S, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    }

    accelerators.put(PACommandNames.PRINT, _getKeyStroke(VK_P, InputEvent.CTRL_MASK));
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
    {
      accelerators.put(PACommandNames.SIMULATION_LIVE_RESTART, _getKeyStroke(KeyEvent.VK_F5, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
      accelerators.put(PACommandNames.SIMULATION_LIVE_STEP, _getKeyStroke(KeyEvent.VK_F8, 0));
      accelerators.put(PACommandNames.SIMULATION_LIVE_BREAK, _getKeyStroke(KeyEvent.VK_F5, 0));
      accelerators.put(PACommandNames.SIMULATION_LIVE_RUN_ALL, _getKeyStroke(KeyEvent.VK_F3, 0));
      accelerators.put(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME, _getKeyStroke(KeyEvent.VK_F2, InputEvent.SHIFT_DOWN_MASK));
    }

    // Ctrl+S is shared once more here; F2 is also used twice, bare for renaming a waveform object
    // and with Shift for the run-for-time entry above.
    accelerators.put(RDICommands.WAVEFORM_SAVE_CONFIGURATION, _getKeyStroke(VK_S, InputEvent.CTRL_MASK));
    accelerators.put(RDICommands.WAVEFORM_RENAME_OBJECT, _getKeyStroke(KeyEvent.VK_F2, 0));
    
    accelerators.put(PACommandNames.EXPAND_ALL_FOLDED_TEXT, _getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    accelerators.put(PACommandNames.COLLAPSE_ALL_FOLDED_TEXT, _getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
    // Ctrl+= and Ctrl+- are also the ZOOM_IN and ZOOM_OUT entries; the map only pairs each command
    // with a keystroke and does not settle which command a shared key triggers.
    accelerators.put(PACommandNames.EXPAND_CURRENT_FOLDED_TEXT, _getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.CTRL_MASK));
    accelerators.put(PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT, _getKeyStroke(KeyEvent.VK_MINUS, InputEvent.CTRL_MASK));
    
    // In PDM mode PdmCommand.DELETE takes Ctrl+X, the same keystroke the unguarded RDICommands.CUT
    // entry uses.
    if (HSystem.isPdmMode()){
      accelerators.put(PdmCommand.COPY, _getKeyStroke(VK_C, InputEvent.CTRL_MASK));
      accelerators.put(PdmCommand.PASTE, _getKeyStroke(VK_V, InputEvent.CTRL_MASK));
      accelerators.put(PdmCommand.DELETE, _getKeyStroke(VK_X, InputEvent.CTRL_MASK));
    }
    
    
    // Created only after the map is complete, and kept in the field so getDefaultShortcutCreator
    // can hand it out afterwards.
    m_creator = new DefaultShortcutCreator(this);

    // A set removes duplicates between the two enums and the map keys. Its iteration order is
    // unspecified, so creation order must not matter here.
    HashSet<CommandName> commands = new HashSet<>();
    commands.addAll(Arrays.asList(RDICommands.values()));
    commands.addAll(Arrays.asList(PACommandNames.values()));
    commands.addAll(accelerators.keySet());

    // For commands with no map entry, accelerators.get returns null, so they reach the creator
    // with a null KeyStroke. Map entries whose command has an invalid key or fails
    // shouldShowCommand are dropped and get no shortcut at all.
    for (CommandName cmd : commands)
    {
      // Ignore basic strings which don't have a shortcutKey.
      if (Strings.isValid(cmd.getKey()) && shouldShowCommand(cmd))
      {
        // RDICommands and PACommandNames values are iterated along with every map key, so map
        // entries of other command types are passed to the creator too.
        m_creator.create(accelerators.get(cmd), cmd);
      }
    }

    // add alternative keyboard shortcuts.
    m_creator.create(_getKeyStroke(VK_EQUALS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), PACommandNames.ZOOM_IN);
    // These calls run after the loop and skip the key and shouldShowCommand checks, so each of
    // them registers unconditionally. ZOOM_IN ends up with Ctrl+= from the map plus Ctrl+Shift+=
    // and Ctrl+Shift+Plus from here.
    m_creator.create(_getKeyStroke(VK_MINUS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), PACommandNames.ZOOM_OUT);
    m_creator.create(_getKeyStroke(VK_PLUS, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), PACommandNames.ZOOM_IN);
    // PAN_LEFT and PAN_RIGHT get their keystrokes only here, not from the map.
    m_creator.create(_getKeyStroke(VK_LEFT, InputEvent.CTRL_MASK), PACommandNames.PAN_LEFT);
    m_creator.create(_getKeyStroke(VK_RIGHT, InputEvent.CTRL_MASK), PACommandNames.PAN_RIGHT);
  }

  @Override
  protected boolean shouldShowCommand(CommandName cmd)
  {
    // A command is shown only when the superclass accepts it and its parent is not internal;
    // because && short-circuits, getParent() is not consulted for commands the superclass already
    // rejects.
    return super.shouldShowCommand(cmd) && !cmd.getParent().isInternal();
  }

  @Override
  protected void createEditorDefaults()
  {
    // Superclass defaults are created first.
    super.createEditorDefaults();

    // Initialize the text editor key bindings later, after the editor defaults are in place.
    SwingUtilities.invokeLater(() -> PAInputHandler.initTextEditorKeyBindings());
  }

  @Override
  protected void createViewDefaults()
  {
    // A separate local creator; it is not stored in m_creator, so getDefaultShortcutCreator never
    // returns it.
    DefaultShortcutCreator creator = new DefaultShortcutCreator(this);

    // Each section below reassigns both values before its create calls, so the empty initial
    // strings are never passed to the creator.
    String viewCaption = "";
    String targetSuffix = "";

    // In labtools standalone mode only the property editor and Other sections below register
    // anything.
    if (!HSystem.isLabtoolsStandaloneMode())
    {
      // device
      viewCaption = CommandParent.DEVICE.getParent();
      targetSuffix = CommandParent.DEVICE.getSuffix();
      if (HSystem.isDebugLicensed())
      {
        // Uses the CommandName overload, so the command's own key and name are combined with the
        // Device caption and suffix.
        creator.create(PACommandNames.ADD_NETS_MODE, viewCaption, targetSuffix);
      }

      // package
      viewCaption = CommandParent.PACKAGE.getParent();
      targetSuffix = CommandParent.PACKAGE.getSuffix();
      // Overloads without a KeyStroke argument register the action key and display text for this
      // view with no default keystroke passed.
      creator.create("togglepackageview", "Toggle Top and Bottom Views", viewCaption, targetSuffix);
      creator.create("showpnpairs", "Show Differential I/O pairs", viewCaption, targetSuffix);

      // Design Runs
      viewCaption = CommandParent.DESIGN_RUNS.getParent();
      targetSuffix = CommandParent.DESIGN_RUNS.getSuffix();

      // netlist
      viewCaption = CommandParent.NETLIST.getParent();
      targetSuffix = CommandParent.NETLIST.getSuffix();
      creator.create("autoscroll_to_selection", "Scroll to selected objects", viewCaption, targetSuffix);
    }
    // property edtior
    viewCaption = CommandParent.PROPERTIES.getParent();
    targetSuffix = CommandParent.PROPERTIES.getSuffix();
    creator.create("backward", "Previous object", viewCaption, targetSuffix);
    creator.create("forward", "Next object", viewCaption, targetSuffix);
    creator.create("autoupdate", "Automatic update", viewCaption, targetSuffix);
    creator.create("select", "Select object", viewCaption, targetSuffix);

    if (!HSystem.isLabtoolsStandaloneMode())
    {
      // io ports
      viewCaption = CommandParent.IO_PORTS.getParent();
      targetSuffix = CommandParent.IO_PORTS.getSuffix();

      // schematic
      viewCaption = CommandParent.SCHEMATIC.getParent();
      targetSuffix = CommandParent.SCHEMATIC.getSuffix();
      creator.create("previousview", "Previous schematic", viewCaption, targetSuffix);
      creator.create("nextview", "Next schematic", viewCaption, targetSuffix);
      creator.create("expandinside", "Expand all logic inside selected cell", viewCaption, targetSuffix);
      creator.create("collapseinside", "Collapse all logic inside selected cell", viewCaption, targetSuffix);
      creator.create("expandoutside", "Expand all logic outside selected cell", viewCaption, targetSuffix);
      creator.create("collapseoutside", "Collapse all logic outside selected cell", viewCaption, targetSuffix);
      creator.create("autohidepins", "Toggle Autohide pins for selected cell", viewCaption, targetSuffix);
      creator.create("addToSchematic", "Add selected elements to schematic", viewCaption, targetSuffix);
      // A bare Delete is also the global RDICommands.DELETE accelerator; here it is scoped to the
      // schematic caption and suffix.
      creator.create(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "remove", "Remove selected elements from schematic", viewCaption, targetSuffix);
      creator.create("refresh", "Regenerate schematic", viewCaption, targetSuffix);
      creator.create("expand2flops", "Expand Cone To Flops or I/Os", viewCaption, targetSuffix);
      creator.create("expand2prims", "Expand Cone To Leaf Cells", viewCaption, targetSuffix);
      creator.create("expand2targetInsts", "Expand Cone between selected cells", viewCaption, targetSuffix);
      creator.create(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0), "magnifybuspin", "Magnify", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK), "cycleselection", "Select All Leaf Cells in Schematic", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "selectall", "Select All", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.SHIFT_MASK), "nextpage ", "Goto Next Page", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_LEFT, InputEvent.SHIFT_MASK), "previouspage ", "Goto Previous Page", viewCaption, targetSuffix);

      // system builder
      viewCaption = CommandParent.IPI.getParent();
      targetSuffix = CommandParent.IPI.getSuffix();

      // These two calls pass literal caption and suffix strings rather than the IPI values read
      // just above.
      creator.create("Push into block", "Push into block", "IP Integrator", "_system_builder");
      creator.create("Pop to parent block", "Pop up one level", "IP Integrator", "_system_builder");
      creator.create(_getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK), SystemBuilderView.CONNECT_MODE, "Connect Mode", viewCaption, targetSuffix);

      creator.create(_getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK), CorePickerPopup.SHOW_RSB_IP_DETAILS, "Show IP Details", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_DOWN, 0), SystemBuilderView.MOVE_DOWN_SELECTED, "Move down selected item", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_UP, 0), SystemBuilderView.MOVE_UP_SELECTED, "Move up selected item", viewCaption, targetSuffix);

      // The same "selectall" key and Ctrl+A keystroke as in the schematic section, registered
      // again under the IPI caption and suffix so each view has its own entry.
      creator.create(_getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK), "selectall", "Select All", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_UP, InputEvent.CTRL_MASK), CommentBlock.INCREASE_COMMENT_SIZE, "Increase text size of selected comment", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_DOWN, InputEvent.CTRL_MASK), CommentBlock.DECREASE_COMMENT_SIZE, "Decrease text size of selected comment", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_K, InputEvent.CTRL_MASK), "create_rsb_port_item", "Create port", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_MASK), "crearte_rsb_intf_port_item", "Create interface port", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK), SystemBuilderView.ADD_IP, "Add IP", viewCaption, targetSuffix);
      creator.create(_getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK), SystemBuilderView.PICK_FROM_SYSTEM_TREE, "Search", viewCaption, targetSuffix);
    }

    // Other
    viewCaption = CommandParent.OTHER.getParent();
    targetSuffix = CommandParent.OTHER.getSuffix();
    // String form parsed by KeyStroke.getKeyStroke(String): modifier words come before the key
    // name, as in "control G", and a malformed string yields null.
    creator.create(_getKeyStroke("alt SLASH"), "search", "Search", viewCaption, targetSuffix);
    creator.create(_getKeyStroke("control MINUS"), "collapse_all", "Collapse All", viewCaption, targetSuffix);
    creator.create(_getKeyStroke("control EQUALS"), "expand_all", "Expand All", viewCaption, targetSuffix);
    creator.create(_getKeyStroke("control G"), "groupbytype", "Group by Type", viewCaption, targetSuffix);
  }

  /**
   * Returns null until createCommandNameDefaults has run.
   */
  public DefaultShortcutCreator getDefaultShortcutCreator()
  {
    return m_creator;
  }

  /**
   * KeyStroke.getKeyStroke(int, int) accepts either the older *_MASK or the *_DOWN_MASK modifier
   * constants, so both styles used above produce valid keystrokes.
   */
  private static KeyStroke _getKeyStroke(int keyCode, int modifiers)
  {
    return KeyStroke.getKeyStroke(keyCode, modifiers);
  }

  private static KeyStroke _getKeyStroke(String s)
  {
    return KeyStroke.getKeyStroke(s);
  }
}
