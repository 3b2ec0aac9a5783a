/*
 * Builds a Swing toolbar panel made of one or more command bars, and keeps lookup tables from
 * names, commands, tool modes and preferences to the buttons it creates. Most factory methods end
 * in _addButton, which registers the button by name, attaches the shared listener and a repaint
 * listener, and places it on a bar chosen by index. Commands are looked up in the current BaseTab
 * each time they run, and updateToolbar walks the command tables to refresh enabled, visible and
 * selected states from handlers and user preferences. Separator visibility is recomputed
 * separately, by hideSeparators or updateSeparators, after buttons change visibility.
 * Shortcut-capable buttons also put their Action into a target component's ActionMap and register
 * a shortcut target with the shortcut manager.
 */
package ui.utils.swing.toolbar;

import com.jidesoft.action.Chevron;
import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;
import com.jidesoft.action.CommandBarTitleBar;
import com.jidesoft.action.DockableBarHolder;
import com.jidesoft.icons.IconsFactory;
import com.jidesoft.plaf.UIDefaultsLookup;
import com.jidesoft.plaf.basic.BasicJideSplitButtonUI;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.swing.Gripper;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JidePopupMenu;
import com.jidesoft.swing.JideSplitButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.JideToggleButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.plaf.ComponentUI;

import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.SelectMenu;
import ui.menu.iRequiresTcl;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HCommandBar;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.ModeListener;
import ui.utils.Strings;
import ui.utils.ToolMode;
import ui.utils.collection.couples.Pair;
import ui.utils.jide.popup.HPopup;
import ui.utils.jide.popup.HPopupTitle;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.button.HJideSplitButton;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.button.HToolBarSplitButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.text.HEditableLabel;
import ui.utils.swing.tree.HTree;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.View;

/**
 * Toolbar panel composed of one or more command bars.
 */
@SuppressWarnings("serial")
public class HToolBar extends JPanel implements ModeListener, SwingConstants
{

  /**
   * Callback that receives hover text for a status bar; every registered instance in
   * ms_displayToolTipList gets the same message.
   */
  public interface DisplayStatusBar
  {
    public void displayMsgOnStatusBar(String msg);
  }

  /**
   * Single listener notified by enableButton with the button name and new state, even when no
   * button of that name is registered.
   */
  public interface EnableListener
  {
    public void buttonEnabled(String name, boolean enabled);
  }
  
  /**
   * A JideSplitButton combo box like version of the split button.
   */
  public static class HToolBarSplitComboButton extends HJideSplitButton
  {
    /**
     * Custom UI kept so updateUI can reinstall it after a look-and-feel change instead of letting
     * the default split-button UI replace it.
     */
    private ComponentUI m_UI;

    /**
     * Tab used to resolve each listed command to its handler; when null, menu items are created
     * without listeners or state.
     */
    protected BaseTab m_baseTab;

    /**
     * Commands listed in the drop-down; also decides isEnabled, which is true when any one of them
     * can run.
     */
    protected ArrayList<CommandName> m_cmds;

    protected boolean m_showMenuItemIcon;

    /**
     * Shows icons on the generated menu items by default.
     */
    public HToolBarSplitComboButton(BaseTab baseTab, Icon icon, String caption, HResource resource,
        ArrayList<CommandName> cmds)
    {
      this(baseTab, icon, caption, resource, cmds, true);
    }

    public HToolBarSplitComboButton(BaseTab baseTab, Icon icon, String caption, HResource resource,
        ArrayList<CommandName> cmds, boolean showMenuItemIcon)
    {
      // The icon gets a corner-arrow overlay, which stands in for the drop-down arrow the custom
      // UI does not paint.
      super(HIcon.createCornerArrowOverlayIcon(icon), caption, resource);
      m_showMenuItemIcon = showMenuItemIcon;

      m_baseTab = baseTab;
      m_cmds = cmds;
      // Always-dropdown means a click opens the command menu rather than firing a separate button
      // action.
      setAlwaysDropdown(true);
      setFocusable(false);
      // The UI is created once and stored; updateUI reuses this instance rather than building a
      // new one.
      m_UI = _HToolBarSplitComboButtonUI.createUI(this);
      setUI(m_UI);

      // The menu content is rebuilt each time the drop-down opens, so enabled and visible states
      // reflect the handlers at that moment.
      this.addMenuListener(new MenuListener()
      {

        @Override
        public void menuCanceled(MenuEvent e)
        {
        }

        @Override
        public void menuDeselected(MenuEvent e)
        {
        }

        @Override
        public void menuSelected(MenuEvent e)
        {
          // Clearing first keeps items from accumulating across openings; without it every opening
          // would append another full copy of the list.
          HToolBarSplitComboButton.this.removeAll();
          createMenuItems();
        }
      });
    }

    /**
     * Uses the icon setting chosen at construction.
     */
    protected HMenuItem createMenuItem(CommandName c)
    {
      return createMenuItem(c, m_showMenuItemIcon);
    }

    /**
     * Builds one menu item for a command and appends it to this button's menu; the handler is
     * looked up once here, which is enough because items are recreated on each opening.
     */
    protected HMenuItem createMenuItem(CommandName c, boolean showIcon)
    {
      HMenuItem menu = new HMenuItem(c);
      if (!showIcon)
      {
        // Removing the icon after construction keeps the caption and other command-derived
        // settings from HMenuItem.
        menu.setIcon(null);
      }
      // The caption doubles as the action command, so listeners can tell items apart by it.
      menu.setActionCommand(c.getCaption());
      if (m_baseTab != null)
      {
        final CommandHandler ch = m_baseTab.findCommand(c);
        menu.addActionListener(new ActionListener()
        {
          @Override
          public void actionPerformed(ActionEvent e)
          {
            if (ch != null)
            {
              ch.runCommand();
            }
          }
        });
        // A missing handler yields an item that requires no Tcl, is disabled and is hidden.
        menu.setRequiresTcl((ch != null) && ch.requiresTcl());
        menu.setEnabled(ch != null && ch.canRunCommand());
        menu.setVisible(ch != null && ch.canShowCommand());
      }
      add(menu);
      return menu;
    }

    /**
     * Appends one item per command in list order; an empty list leaves the menu empty.
     */
    protected void createMenuItems()
    {
      for (CommandName c : m_cmds)
      {
        createMenuItem(c);
      }
    }

    /**
     * Fixed padding of 5 on every side, which getPreferredSize adds around the icon.
     */
    @Override
    public Insets getInsets()
    {
      return new Insets(5, 5, 5, 5);
    }
    
    public int getOrientation()
    {
      return SwingConstants.HORIZONTAL;
    }

    /**
     * Square size from the icon plus insets: a 16x16 icon gives 16+5+5 = 26 each way; a 20x16 icon
     * gives 30 and 26, so both sides become 30. Without an icon the size is 26x26.
     */
    @Override
    public Dimension getPreferredSize()
    {
      int size = 26;
      int w = getIcon() != null ? getIcon().getIconWidth() + getInsets().left + getInsets().right : size;
      int h = getIcon() != null ? getIcon().getIconHeight() + getInsets().top + getInsets().bottom : size;
      int max = Math.max(w, h);
      return new Dimension(max, max);
    }

    /**
     * With commands and a tab, the enabled state is derived live from the handlers and ignores
     * setEnabled; e.g. three commands where only the second can run gives true, and an empty list
     * gives false.
     */
    @Override
    public boolean isEnabled()
    {
      boolean enabled = false;

      if (m_cmds != null && m_baseTab != null)
      {
        for (CommandName c : m_cmds)
        {
          CommandHandler ch = m_baseTab.findCommand(c);
          if (ch != null && ch.canRunCommand())
          {
            enabled = true;
            break;
          }
        }
      }
      else
      {
        // Without a tab or command list, the normal enabled flag of the button applies.
        enabled = super.isEnabled();
      }

      return enabled;
    }

    /**
     * Lets the owner rebind the button to another tab; the next menu opening and isEnabled call
     * use the new tab.
     */
    public void setBaseTab(BaseTab baseTab)
    {
      m_baseTab = baseTab;
    }

    /**
     * Reinstalls the stored UI so a look-and-feel switch does not discard the custom painting.
     */
    @Override
    public void updateUI()
    {
      setUI(m_UI);
      invalidate();
    }
  }

  /**
   * Supplies popup content on demand; used by the settings popup to rebuild its content each time
   * the button is selected.
   */
  public static interface SettingsPopupCB
  {
    public JComponent createContent();
  }

  /**
   * Display text for the autoscroll menu item and toggle.
   */
  public static final String AUTOSCROLL_SELECTION_TEXT = "Scroll to selected objects";
  
  private static final String tip = AUTOSCROLL_SELECTION_TEXT;
  
  /**
   * Button and shortcut names below serve as keys in m_allButtonsHM, in the icon map, in the
   * no-Tcl set and in ActionMap entries; a few are human-readable text used the same way.
   */
  public static final String AUTOHIDE_PINS = "autohidepins";

  public static final String ADD = "new";

  public static final String ADD_NETS_TO_DEBUG = "add_nets_to_debug";
  
  public static final String ADD_LABTOOLS_WINDOW = "add_labtools_window";
  
  public static final String ADD_TO_SCHEMATIC = "addToSchematic";

  public static final String AUTOSCROLL_TO_SELECTION = "autoscroll_to_selection";

  public static final HResource AUTOSCROLL_TO_SELECTION_RESOURCE = RDIResource.HToolBar_SCROLL_TO_SELECTED_OBJECTS;

  public static final String AUTOUPDATE = "autoupdate";

  public static final String AUTO_REFRESH = "auto_refresh";

  public static final String AUTO_RETRIGGER = "auto_retrigger";

  public static final String BACK = "backward";

  public static final String FORWARD = "forward";

  public static final String PREVIOUS_VIEW = "previousview";

  public static final String NEXT_VIEW = "nextview";

  public static final String ZOOM_IN = "zoom_in";

  public static final String ZOOM_OUT = "zoom_out";

  public static final String ZOOM_FIT = "zoom_fit";

  public static final String PAN_LEFT = "pan_left";

  public static final String PAN_RIGHT = "pan_right";

  public static final String COLLAPSE_ALL = "collapse_all";

  public static final String COLLAPSE_INSIDE = "collapseinside";

  public static final String COLLAPSE_NEXT = "collapse_next";

  public static final String COLLAPSE_OUTSIDE = "collapseoutside";

  public static final String COLUMN_SELECT = "column_select";

  public static final String CONNECT_BOARD_INTERFACE = "ConnectBoardInterface";

  public static final String COPY = "copy";

  public static final String CREATE = "create";

  public static final String CUT = "cut";

  public static final String SHOW_DESCRIPTION_PANEL = "show_desc_panel";

  public static final String DISCONNECT_BOARD_INTERFACE = "DisconnectBoardInterface";

  public static final String DOCUMENT_END = "goto_end";

  public static final String DOCUMENT_HOME = "goto_start";

  public static final String DOWN = "down";

  public static final String DRAW_AND_CREATE_PBLOCK_MODE = "drawAndCreatePblockMode";

  public static final String ERRORS_ONLY = "errorsonly";

  public static final String EXPAND_ALL = "expand_all";

  public static final String EXPAND_INSIDE = "expandinside";

  public static final String EXPAND_NEXT = "expand_next";

  public static final String EXPAND_OUTSIDE = "expandoutside";

  public static final String EXPORT = "export";

  public static final String FAILING_PATH = "failingonly";

  public static final String FILTER_CONSTRAINTS = "filter_constraints";

  public static final String FILTER_INPUT_CONSTRAINTS = "input_filter";

  public static final String FILTER_OUTPUT_CONSTRAINTS = "output_filter";
  
  public static final String FILTER_CDC_REPORT_SUMMARY_BY_CLOCK_PAIRS = "report_cdc_summary_by_clock_pair_filter";
    
  public static final String FILTER_CDC_REPORT_SUMMARY_BY_TYPE = "report_cdc_summary_by_type_filter";
    
  public static final String FILTER_CDC_REPORT_CLOCK_TO_CLOCK = "report_cdc_clock_to_clock_filter";

  public static final String FIND = "find";

  public static final String FIND_NETS = "find_nets";

  public static final String REMOVE_NETS = "remove_nets";

  public static final String GROUP_BY_TYPE = "groupbytype";

  public static final String HIGHLIGHT = "highlight_selection";

  public static final String IMPORT = "import";

  public static final String IMPORT_RESULTS = "import_run";

  public static final String VIEW_REPORTS = "view_reports";

  public static final String EDIT_OPTIONS = "edit_options";

  public static final String INSTANCE_DRAG = "instancedrag";

  public static final String LAUNCH_RUNS = "launch_runs";

  public static final String LAUNCH_RUNS_NEXT_STEP = "launch_runs_next_step";

  public static final String RESET_RUNS_TO_PREV_STEP = "reset_runs_to_previous_step";

  public static final String LOG_SCALE = "logscale";

  public static final String MARK = "mark";

  public static final String OPEN = "open";

  public static final String OPEN_PROBES = "open_probes";

  public static final String PAUSE = "pause";

  public static final String PATH_REPORT = "open_timing_report";

  public static final String RELOAD = "reload";

  public static final String REMOVE = "remove";

  public static final String RESET = "reset";

  public static final String RESOURCE_UTILIZATION_HIDE_UNUSED = "resourceutilizationhideunused";

  public static final String REFRESH = "refresh";

  public static final String RUN_TRIGGER = "run_trigger";

  public static final String SAVE = "save";

  public static final String SELECT = "select";
  
  public static final String SELECT_CLOCK_DOMAIN = "select_clock_domain";

  public static final String SELECT_ALL = "select_all";

  public static final String HIDE_CRITICAL_WARNINGS = "hide_critical_warnings";

  public static final String HIDE_WARNINGS = "hide_warnings";

  public static final String SEARCH = "search";

  public static final String HELP = "help";

  public static final String SETTINGS = "settings";

  public static final String FILTER = "filter";
  
  public static final String FILTER_RANGE = "filter_range";
  
  public static final String UNFILTER = "unfilter";
  
  public static final String SHOW_BANKS = "showbanks";

  public static final String SHOW_BOTTOM_GENERIC_REPORT_PANEL = "showbottomgenericreportpanel";

  public static final String SHOW_BOTTOM_POWER_PANEL = "showbottompowerpanel";

  public static final String SHOW_BOTTOM_UTILIZATION_PANEL = "showbottomutilizationpanel";

  public static final String SHOW_INSTANCE_CONNECTIONS = "showinstanceconnections";

  public static final String SHOW_NETS = "shownets";

  public static final String SHOW_PERCENT = "show_percent";

  public static final String SHOW_PN_PAIRS = "showpnpairs";

  public static final String SHOW_PROHIBIT = "showprohibit";

  public static final String SHOW_SIGNALS = "showsignals";

  public static final String SIO_SCAN_PLOT = "sio_scan_plot";

  public static final String START = "run";

  public static final String STOP_TRIGGER = "stop_trigger";

  public static final String REFRESH_RATE = "refresh_rate";

  public static final String TOGGLE_PACKAGE_VIEW = "togglepackageview";

  // Description TextArea visibility toggle
  public static final String TOGGLE_DESC = "toggle_description";

  public static final String UNSELECT_ALL = "unselect_all";

  public static final String UP = "up";

  /**
   * These three and INFO are written as readable phrases yet are used as keys like the other
   * names, for example in the icon map.
   */
  public static final String DIVE_IN = "Push into block";

  public static final String UP_LEVEL = "Pop to parent block";

  public static final String TOP_LEVEL = "Pop to top block";

  public static final String INFO = "Info";
  
  public static final String SORT_ASCENDING = "sort_ascending";
  
  public static final String START_PLOT = "start_plot";
  
  public static final String PAUSE_PLOT = "pause_plot";
  
  public static final String STOP_PLOT = "stop_plot";
  
  public static final String TEXT = "frank_text_view";

  public static final String SHOW_COMMAND = "show_command";

  /**
   * Names of actions that run without Tcl, built once at class load; isRequiresTcl treats anything
   * absent here as needing Tcl.
   */
  @SuppressWarnings("unchecked")
  private static HashSet<String> ms_doesNotRequireTclHS = _populateDoesNotRequireTcl();
  
  /**
   * Name-to-icon table built once at class load; the PDM choices inside it are fixed at that
   * moment, so a later mode change does not alter them.
   */
  @SuppressWarnings("unchecked")
  private static HashMap<String, HIcon> ms_iconsMap = _createIconsMap();
  
  /**
   * Shared by every toolbar instance; the mouse handler sends hover text to all entries, so a
   * display must be removed when it goes away or it keeps receiving messages.
   */
  public static List<DisplayStatusBar> ms_displayToolTipList = new ArrayList<DisplayStatusBar>();
  
  /**
   * Wraps a plain listener in an Action that copies the button's tooltip, icon, mnemonic and
   * command, so installing it with setAction does not reset those properties to empty values.
   */
  @SuppressWarnings("unchecked")
  public static AbstractButton addActionListener(final ActionListener l, AbstractButton b)
  {
    b.setAction(configureActionFromButton(new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        l.actionPerformed(e);
      }
    }, b));
    return b;
  }

  /**
   * Registers a status bar display globally; duplicates are allowed and would each receive the
   * message.
   */
  public static void addStatusBarDisplay(DisplayStatusBar status)
  {
    ms_displayToolTipList.add(status);
  }
  
  /**
   * Copies the button's presentation into the action: both descriptions come from the tooltip, so
   * a button without a tooltip yields null descriptions.
   */
  public static Action configureActionFromButton(Action a, AbstractButton b)
  {
    a.putValue(Action.LONG_DESCRIPTION, b.getToolTipText());
    a.putValue(Action.SHORT_DESCRIPTION, b.getToolTipText());
    a.putValue(Action.SMALL_ICON, b.getIcon());
    a.putValue(Action.MNEMONIC_KEY, b.getMnemonic());
    a.putValue(Action.ACTION_COMMAND_KEY, b.getActionCommand());
    a.putValue(Action.DISPLAYED_MNEMONIC_INDEX_KEY, b.getDisplayedMnemonicIndex());
    return a;
  }

  /**
   * Menu-item counterpart of the autoscroll toggle; the action command lets a shared listener
   * identify it.
   */
  public static HCheckBoxMenuItem createAutoscrollCheckboxMenuItem(boolean selected, ActionListener actionListener)
  {
    final String tip = "Scroll";
    HCheckBoxMenuItem menu = new HCheckBoxMenuItem(AUTOSCROLL_SELECTION_TEXT, selected,
        AUTOSCROLL_TO_SELECTION_RESOURCE);
    menu.addActionListener(actionListener);
    menu.setActionCommand(AUTOSCROLL_TO_SELECTION);
    return menu;
  }

  /**
   * Makes the slave button follow the master's shown state; a null master or slave leaves things
   * unchanged.
   */
  public static void createVisibilityBinding(final JComponent master, final AbstractButton slave)
  {
    if (master == null)
    {
      return;
    }
    if (slave == null)
    {
      return;
    }
    // The same controller is registered for both component and ancestor events, so hiding the
    // master and detaching it from its parent are both tracked.
    final _VisibilityController vc = new _VisibilityController(slave);
    master.addComponentListener(vc);
    master.addAncestorListener(vc);
  }

  /**
   * Reads only LARGE_ICON_KEY, which is the key the shortcut button factories fill; an action that
   * set only SMALL_ICON returns null.
   */
  public static Icon getIcon(AbstractAction action)
  {
    Object icon = action.getValue(Action.LARGE_ICON_KEY);
    return icon != null && icon instanceof Icon ? (Icon) icon : null;
  }
  
  /**
   * Returns null for names without an icon entry; callers that pass the result straight to an
   * HIcon method need a name from the table.
   */
  public static HIcon getIcon(String name)
  {
    return ms_iconsMap.get(name);
  }

  /**
   * Returns the long description, which the shortcut factories set from the resource or caption;
   * null when absent or not a String.
   */
  public static String getTooltip(AbstractAction action)
  {
    Object desc = action.getValue(Action.LONG_DESCRIPTION);
    return desc != null && desc instanceof String ? desc.toString() : null;
  }

  /**
   * Ignore separator after this component.
   * @param component
   * @return
   */
  public static boolean ignoreSeparatorAfterComponent(Component component)
  {
    // Components after which updateSeparators never requests a separator: non-button controls,
    // labels, panels, boxes, separators, expansions and HButton instances.
    return component instanceof HHyperLinkButton || component instanceof HComboBox || component instanceof JPanel
        || component instanceof JLabel || component instanceof HEditableLabel || component instanceof Box
        || (component instanceof JSeparator) || component instanceof CommandBar.Expansion  || component instanceof HButton;
  }
  
  /**
   * Default is true: a name needs Tcl unless it appears in the no-Tcl set, so new names must be
   * added there to be marked otherwise.
   */
  public static boolean isRequiresTcl(String name)
  {
    return !ms_doesNotRequireTclHS.contains(name); // we assume that everything requires tcl unless we put it here
  }

  /**
   * Removes one occurrence of the display; it must be the same instance that was added.
   */
  public static  void removeStatusBarDisplay(DisplayStatusBar status)
  {
    ms_displayToolTipList.remove(status);
  }
  
  // Debug trace hook for separator updates; intentionally does nothing.
  private static void _debug(ArrayList<HCommandBar> commandBars, String msg)
  {
  }
  
  /**
   * Entries repeated below only reinsert an existing member, so the set holds each name once.
   */
  @SuppressWarnings("unchecked")
  private static HashSet<String> _populateDoesNotRequireTcl()
  {
    HashSet<String> items = new HashSet<String>();
    items.add(EXPAND_ALL);
    items.add(COLLAPSE_ALL);
    items.add(EXPAND_NEXT);
    items.add(COLLAPSE_NEXT);
    items.add(SHOW_DESCRIPTION_PANEL);
    items.add(COLLAPSE_NEXT);
    items.add(BACK);
    items.add(FORWARD);
    items.add(PREVIOUS_VIEW);
    items.add(NEXT_VIEW);
    items.add(ZOOM_IN);
    items.add(ZOOM_OUT);
    items.add(ZOOM_FIT);
    items.add(AUTOUPDATE);
    items.add(AUTOSCROLL_TO_SELECTION);
    items.add(REMOVE);
    items.add(SELECT);
    items.add(MARK);
    items.add(REFRESH);
    items.add(RELOAD);
    items.add(RESET);
    items.add(PAUSE);
    items.add(COPY);
    items.add(CUT);
    items.add(UNSELECT_ALL);
    items.add(SELECT_ALL);
    items.add(DOCUMENT_HOME);
    items.add(VIEW_REPORTS);
    items.add(HIGHLIGHT);
    items.add(COLUMN_SELECT);
    items.add(EXPAND_INSIDE);
    items.add(EXPAND_OUTSIDE);
    items.add(COLLAPSE_INSIDE);
    items.add(ADD_TO_SCHEMATIC);
    items.add(AUTOHIDE_PINS);
    items.add(GROUP_BY_TYPE);
    items.add(FAILING_PATH);
    items.add(ERRORS_ONLY);
    items.add(RESOURCE_UTILIZATION_HIDE_UNUSED);
    items.add(SHOW_PN_PAIRS);
    items.add(SHOW_SIGNALS);
    items.add(SHOW_BANKS);
    items.add(SHOW_PN_PAIRS);
    items.add(SHOW_PROHIBIT);
    items.add(TOGGLE_PACKAGE_VIEW);
    items.add(SHOW_NETS);
    items.add(UP);
    items.add(DOWN);
    items.add(OPEN);
    items.add(FILTER_RANGE);
    items.add(UNFILTER);
    items.add(LOG_SCALE);
    items.add(HIDE_WARNINGS);
    items.add(HIDE_CRITICAL_WARNINGS);
    items.add(SEARCH);
    items.add(HELP);
    items.add(SETTINGS);
    items.add(FILTER);
    items.add(SELECT_CLOCK_DOMAIN);
    items.add(REMOVE_NETS);
    items.add(FILTER_CONSTRAINTS);
    items.add(FILTER_INPUT_CONSTRAINTS);
    items.add(FILTER_OUTPUT_CONSTRAINTS);
    items.add(FILTER_CDC_REPORT_SUMMARY_BY_CLOCK_PAIRS);
    items.add(FILTER_CDC_REPORT_SUMMARY_BY_TYPE);
    items.add(FILTER_CDC_REPORT_CLOCK_TO_CLOCK);
    items.add(TOGGLE_DESC);
    items.add(TOGGLE_DESC);
    items.add(TOGGLE_DESC);
    items.add(TOGGLE_DESC);
    items.add(TOGGLE_DESC);
    items.add(START_PLOT);
    items.add(PAUSE_PLOT);
    items.add(STOP_PLOT);
    items.add(SHOW_COMMAND);
    return items;
  }
  
  /**
   * Each entry is put both in this map and, through _addIcon, into UIManager under the shortcut
   * action prefix, so shortcut UIs can find the small icon by name.
   */
  private static HashMap<String, HIcon> _createIconsMap()
  {
    HashMap<String, HIcon> map = new HashMap<String, HIcon>();
    _addIcon(map, PATH_REPORT, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, SAVE, HIcon.SAVE);
    _addIcon(map, AUTOUPDATE, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, AUTOSCROLL_TO_SELECTION, HIcon.CLEAN_UP_THIS_CODE);
    // The PDM check runs once here, when the class loads.
    _addIcon(map, EXPAND_ALL, HSystem.isPdmMode() ? HIcon.PDM_EXPAND : HIcon.EXPAND);
    _addIcon(map, COLLAPSE_ALL, HSystem.isPdmMode() ? HIcon.PDM_COLLAPSE : HIcon.COLLAPSE);
    _addIcon(map, EXPAND_NEXT, HIcon.EXPAND);
    _addIcon(map, COLLAPSE_NEXT, HIcon.COLLAPSE);
    _addIcon(map, REFRESH, HIcon.REFRESH);
    _addIcon(map, PAUSE, HIcon.PAUSE);
    _addIcon(map, RESET, HIcon.RESET_RUN);
    _addIcon(map, RELOAD, HIcon.RELOAD);
    _addIcon(map, COLUMN_SELECT, HIcon.COLUMN_SELECT);
    _addIcon(map, ADD, HIcon.ADD);
    _addIcon(map, START, HIcon.RUN);
    _addIcon(map, COPY, HIcon.COPY);
    _addIcon(map, CUT, HIcon.CUT);
    _addIcon(map, SELECT_ALL, HIcon.SELECT_ALL);
    _addIcon(map, UNSELECT_ALL, HIcon.UNSELECT);
    _addIcon(map, DOCUMENT_HOME, HIcon.MOVETO_TOP);
    _addIcon(map, DOCUMENT_END, HIcon.MOVETO_BOTTOM);
    _addIcon(map, REMOVE, HIcon.REMOVE_ROW);
    _addIcon(map, SELECT, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, MARK, HIcon.MARK);
    _addIcon(map, BACK, HIcon.PREVIOUS);
    _addIcon(map, FORWARD, HIcon.NEXT);
    _addIcon(map, EXPAND_INSIDE, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, EXPAND_OUTSIDE, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, COLLAPSE_INSIDE, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, COLLAPSE_OUTSIDE, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, ADD_TO_SCHEMATIC, HIcon.ADD);
    _addIcon(map, AUTOHIDE_PINS, HIcon.AUTOHIDE_PINS);
    _addIcon(map, PREVIOUS_VIEW, HSystem.isPdmMode() ? HIcon.PDM_PREVIOUS_VIEW : HIcon.PREVIOUS);
    _addIcon(map, NEXT_VIEW, HSystem.isPdmMode() ? HIcon.PDM_NEXT_VIEW : HIcon.NEXT);
    _addIcon(map, DIVE_IN, HIcon.MOVEDOWN);
    _addIcon(map, UP_LEVEL, HIcon.MOVEUP);
    _addIcon(map, TOP_LEVEL, HIcon.MOVETO_TOP);
    _addIcon(map, GROUP_BY_TYPE, HIcon.GROUP_BY_TYPE);
    // The failing-path entry reuses the generic error icon.
    HIcon fpIcon = HIcon.ERROR;
    _addIcon(map, FAILING_PATH, fpIcon);
    _addIcon(map, RESOURCE_UTILIZATION_HIDE_UNUSED, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, IMPORT_RESULTS, HIcon.OPEN);
    _addIcon(map, VIEW_REPORTS, HIcon.REPORT);
    _addIcon(map, EDIT_OPTIONS, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, LAUNCH_RUNS, HIcon.LAUNCH_RUNS);
    _addIcon(map, LAUNCH_RUNS_NEXT_STEP, HIcon.RUN_NEXT);
    _addIcon(map, RESET_RUNS_TO_PREV_STEP, HIcon.RUN_PREV);
    _addIcon(map, SHOW_PN_PAIRS, HIcon.CLEAN_UP_THIS_CODE);
    _addIcon(map, SHOW_INSTANCE_CONNECTIONS, HIcon.AUTO_CONNECTIVITY_MODE);
    _addIcon(map, SHOW_NETS, HIcon.BUSNET);
    _addIcon(map, INSTANCE_DRAG, HIcon.ASSIGN_TO_BEL);
    _addIcon(map, DRAW_AND_CREATE_PBLOCK_MODE, HIcon.DRAW_AND_CREATE_PBLOCK);
    _addIcon(map, SHOW_SIGNALS, HIcon.PORT_INPUT_PLACED);
    _addIcon(map, SHOW_BANKS, HIcon.UNUSED_IOBANK);
    _addIcon(map, HIDE_WARNINGS, HIcon.HIDE_WARNINGS);
    _addIcon(map, HIDE_CRITICAL_WARNINGS, HIcon.HIDE_CRITICAL_WARNINGS);
    _addIcon(map, ZOOM_IN, HIcon.ZOOM_IN);
    _addIcon(map, ZOOM_OUT, HIcon.ZOOM_OUT);
    _addIcon(map, ZOOM_FIT, HIcon.ZOOM_FIT);
    _addIcon(map, UP, HIcon.MOVEUP);
    _addIcon(map, OPEN, HIcon.OPEN);
    _addIcon(map, DOWN, HIcon.MOVEDOWN);
    _addIcon(map, SEARCH, HSystem.isPdmMode() ? HIcon.PDM_SEARCH : HIcon.SEARCH);
    _addIcon(map, FIND, HIcon.FIND);
    _addIcon(map, HELP, HIcon.INFORMATION);
    _addIcon(map, SETTINGS, HIcon.PROJECT_SETTINGS);
    _addIcon(map, FILTER, HIcon.FILTER);
    _addIcon(map, FILTER_RANGE, HIcon.FILTER_RANGE);
    _addIcon(map, UNFILTER, HIcon.UNFILTER);    
    _addIcon(map, LOG_SCALE, HIcon.LOG_CHART);
    _addIcon(map, TOGGLE_DESC, HIcon.INFORMATION);
    _addIcon(map, FILTER_CONSTRAINTS, HIcon.FILTER);
    _addIcon(map, FILTER_INPUT_CONSTRAINTS, HIcon.FILTER);
    _addIcon(map, FILTER_OUTPUT_CONSTRAINTS, HIcon.FILTER);
    _addIcon(map, FILTER_CDC_REPORT_SUMMARY_BY_CLOCK_PAIRS, HIcon.FILTER);
    _addIcon(map, FILTER_CDC_REPORT_SUMMARY_BY_TYPE, HIcon.FILTER);
    _addIcon(map, FILTER_CDC_REPORT_CLOCK_TO_CLOCK, HIcon.FILTER);
    _addIcon(map, CONNECT_BOARD_INTERFACE, HIcon.CONNECT_BOARD_INTERFACE);
    _addIcon(map, DISCONNECT_BOARD_INTERFACE, HIcon.DISCONNECT_BOARD_INTERFACE);
    _addIcon(map, SELECT_CLOCK_DOMAIN, HIcon.CLOCK);
    _addIcon(map, REMOVE_NETS, HIcon.REMOVE_ROW);
    _addIcon(map, FIND_NETS, HIcon.FIND);
    _addIcon(map, AUTO_RETRIGGER, HIcon.AUTO_RETRIGGER);
    _addIcon(map, RUN_TRIGGER, HIcon.RUN);
    _addIcon(map, STOP_TRIGGER, HIcon.STOP);
    _addIcon(map, OPEN_PROBES, HIcon.OPENED_FOLDER);
    _addIcon(map, SIO_SCAN_PLOT, HIcon.HARDWARE_SIO_SCAN_PLOT);
    _addIcon(map, ADD_LABTOOLS_WINDOW, HIcon.ADD);
    _addIcon(map, REFRESH_RATE, HIcon.REFRESH);
    _addIcon(map, AUTO_REFRESH, HIcon.REFRESH);
    _addIcon(map, SORT_ASCENDING, HIcon.SORT_ASCENDING);
    _addIcon(map, INFO, HSystem.isPdmMode() ? HIcon.PDM_INFO : HIcon.INFORMATION);
    _addIcon(map, START_PLOT, HIcon.RUN_TRIGGER);
    _addIcon(map, PAUSE_PLOT, HIcon.PAUSE);
    _addIcon(map, STOP_PLOT, HIcon.STOP);
    _addIcon(map, TEXT, HIcon.FRANK_TEXT);
    _addIcon(map, SHOW_COMMAND, HIcon.STATUS);
    return map;
  }

  /**
   * The UIManager key is the action prefix + name + ".icon"; a name added twice keeps the last
   * icon in both places.
   */
  private static void _addIcon(Map<String, HIcon> iconMap, String name, HIcon icon)
  {
    UIManager.put(HShortcutManager.getActionPrefix () + name + ".icon", icon.getSmallIcon());
    iconMap.put(name, icon);
  }

  /**
   * UI for the combo-style split button: no drop-down arrow, a grayed icon when disabled, and a
   * flat rounded hover background under the upgraded look and feel.
   */
  private static class _HToolBarSplitComboButtonUI extends BasicJideSplitButtonUI
  {
    public static ComponentUI createUI(JComponent c)
    {
      return new _HToolBarSplitComboButtonUI(c);
    }

    /**
     * The component is not needed at construction; the base UI receives it when installed.
     */
    private _HToolBarSplitComboButtonUI(JComponent c)
    {
      // do nothing
    }

    /**
     * Do nothing.
     * 
     * @param menuItem
     * @param g
     */
    protected void paintArrow(JMenuItem menuItem, Graphics g)
    {
      // do nothing
    }

    /**
     * Paints a grayed-out copy of the icon when disabled.
     * 
     * @param b
     * @param g
     */
    @Override
    protected void paintIcon(JMenuItem b, Graphics g)
    {
      // The check reads the inherited menuItem field, not b. When disabled, the icon is drawn into
      // an ARGB image, turned gray, and painted at iconRect.
      if (!menuItem.isEnabled())
      {
        // The gray copy is built by painting the icon into an image of its own size and converting
        // it; the throwaway JPanel serves only as the component argument for paintIcon.
        if (b.getIcon() != null)
        {
          Icon icon = getIcon(b);
          if (icon != null)
          {
            BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            icon.paintIcon(new JPanel(), image.getGraphics(), 0, 0);
            ImageIcon shadow = IconsFactory.createGrayImage(image);
            shadow.paintIcon(b, g, iconRect.x, iconRect.y);
          }
        }
      }
      else
      {
        // When enabled, the icon is moved to the left inset, 5 for the combo button, before the
        // normal painting.
        if (this.getIcon(b) != null && b.getInsets() != null)
        {
          this.iconRect.x = b.getInsets().left;
        }
        super.paintIcon(b, g);
      }
    }
    
    @Override
    protected void paintBackground( Graphics g, JMenuItem menuItem, Color bgColor )
    {
      try
      {
        // Under the upgraded look and feel only the hover, armed or pressed state is painted, as a
        // rounded rectangle with radius 4; otherwise nothing is filled, leaving the background
        // transparent.
        if (HSystem.upgradeLookAndFeel())
        {
          ButtonModel model = menuItem.getModel();
          if(menuItem.isEnabled() && (model.isArmed() || model.isPressed() || this.isMouseOver()))
          {
            // For a vertical orientation width and height are swapped, matching how JIDE paints
            // rotated buttons.
            int orientation = JideSwingUtilities.getOrientationOf(menuItem);
            int menuWidth;
            int menuHeight;
            if(orientation == SwingConstants.HORIZONTAL)
            {
              menuWidth = menuItem.getWidth();
              menuHeight = menuItem.getHeight();
            }
            else
            {
              menuWidth = menuItem.getHeight();
              menuHeight = menuItem.getWidth();
            }
            Rectangle rect = new Rectangle(0, 0, menuWidth, menuHeight);
            Color backgroundColor = HColorUtils.getJideButtonHoverColor();
            g.setColor(backgroundColor);
            Object o = JideSwingUtilities.setupShapeAntialiasing(g);
            g.fillRoundRect(rect.x, rect.y, rect.width, rect.height, 4, 4);
            JideSwingUtilities.restoreShapeAntialiasing(g, o );
          }
        }
        else
        {
          super.paintBackground(g, menuItem, bgColor);
        }
      }
      catch(Exception e)
      {
        // Painting errors are swallowed so a failing paint does not break the whole toolbar; the
        // trace is printed only in developer mode.
        if (HSystem.isGuiDeveloperMode())
        {
          e.printStackTrace();
        }
      }
    }
  }
  
  /**
   * Split button whose menu is rebuilt from the given commands each time it opens.
   */
  private class _HToolBarVerticalSplitButton extends JideSplitButton
  {
    /**
     * Inner class: it writes into the enclosing toolbar's menu-item tables and uses its base tab,
     * so it must be created through a toolbar instance.
     */
    private ComponentUI m_UI;

    /**
     * Each pair is a command plus an optional preference name; a non-null preference turns the
     * entry into a check box item.
     */
    private ArrayList<Pair<CommandName, String>> m_cmds;

    /**
     * The custom UI is stored so updateUI can reinstall it, as with the combo button.
     */
    private _HToolBarVerticalSplitButton(Icon icon, final ArrayList<Pair<CommandName, String>> cmds)
    {
      super(icon);
      m_cmds = cmds;
      m_UI = _HToolBarVerticalSplitButtonUI.createUI(this);
      setUI(m_UI);

      this.addMenuListener(new MenuListener()
      {
        @Override
        public void menuCanceled(MenuEvent e)
        {
        }

        @Override
        public void menuDeselected(MenuEvent e)
        {
        }

        @Override
        public void menuSelected(MenuEvent e)
        {
          // Rebuilt on every opening so check states and enabled states are read afresh; clearing
          // first keeps items from piling up.
          _HToolBarVerticalSplitButton.this.removeAll();
          for (Pair<CommandName, String> c : cmds)
          {
            _createMenuItem(c);
          }
        }
      });
    }

    /**
     * Creates one item for a pair and records it in the outer tables; the outer base tab must be
     * non-null, since the handler lookup is made on it directly.
     */
    private JMenuItem _createMenuItem(Pair<CommandName, String> c)
    {
      JMenuItem menuItem = null;
      if (c.getObj2() != null)
      {
        // The check box starts selected, but its state is overwritten below from the stored
        // preference.
        menuItem = new HCheckBoxMenuItem(c.getObj1(), true);
        // Remembers which preference backs this command; re-adding the same command overwrites the
        // earlier entry.
        m_booleanPrefsMenuItemsHM.put(c.getObj1(), c.getObj2());
      }
      else
      {
        menuItem = new HMenuItem(c.getObj1());
      }
      // Each rebuild replaces the entry, so getCommandMenuItem returns the item from the latest
      // opening.
      m_cmdMenuItemsHM.put(c.getObj1(), menuItem);
      menuItem.setActionCommand(c.getObj1().getCaption());
      final CommandHandler ch = m_baseTab.findCommand(c.getObj1());
      menuItem.addActionListener(new ActionListener()
      {
        @Override
        public void actionPerformed(ActionEvent e)
        {
          if (ch != null)
          {
            ch.runCommand();
          }
        }
      });
      // For a preference-bound entry, the check state shows the stored boolean preference; other
      // entries are enabled or disabled instead.
      if (menuItem instanceof HCheckBoxMenuItem)
      {
        ((HCheckBoxMenuItem) menuItem).setState(UserPreferences.sharedInstance().getPreference(c.getObj2(), false));
      }
      else
      {
        menuItem.setEnabled(ch != null && ch.canRunCommand());
      }
      add(menuItem);
      return menuItem;
    }

    /**
     * Reports vertical orientation regardless of the enclosing toolbar.
     */
    public int getOrientation()
    {
      return SwingConstants.VERTICAL;
    }

    @Override
    public Dimension getPreferredSize()
    {
      // Decrease the preferred height of the button.
      Dimension dim = super.getPreferredSize();
      // E.g. a superclass height of 26 becomes 22; the width is unchanged.
      dim.height -= 4;
      return dim;
    }
    
    /**
     * Keeps the custom arrow painting across look-and-feel changes.
     */
    @Override
    public void updateUI()
    {
      setUI(m_UI);
      invalidate();
    }
  }

  /**
   * UI that draws a small arrow near the trailing edge of the vertical split button.
   */
  private static class _HToolBarVerticalSplitButtonUI extends BasicJideSplitButtonUI
  {
    public static ComponentUI createUI(JComponent c)
    {
      return new _HToolBarVerticalSplitButtonUI(c);
    }

    private _HToolBarVerticalSplitButtonUI(JComponent c)
    {
      // do nothing
    }

    /**
     * Paints the drop-down arrow near the trailing edge.
     * 
     * @param menuItem
     * @param g
     */
    protected void paintArrow(JMenuItem menuItem, Graphics g)
    {
      // For a vertical orientation width and height are swapped so the arrow is placed along the
      // button's long side.
      int orientation = JideSwingUtilities.getOrientationOf(menuItem);
      int menuWidth;
      int menuHeight;
      if (orientation == SwingConstants.HORIZONTAL)
      {
        menuWidth = menuItem.getWidth();
        menuHeight = menuItem.getHeight();
      }
      else
      {
        menuWidth = menuItem.getHeight();
        menuHeight = menuItem.getWidth();
      }
      int startX;
      // Left-to-right puts the arrow 9 pixels from the end, e.g. width 30 gives x = 21;
      // right-to-left places it at x = 4.
      if (menuItem.getComponentOrientation().isLeftToRight())
      {
        startX = menuWidth - 9;
      }
      else
      {
        startX = 4;
      }

      if (menuItem.isEnabled())
      {
        // Vertical centre is height/2 - 1, e.g. height 22 gives y = 10; the arrow is 5 pixels
        // wide.
        JideSwingUtilities.paintArrow(g, HColorUtils.getForegroundOfState(menuItem), startX, menuHeight / 2 - 1, 5, 1);
      }
      else
      {
        JideSwingUtilities.paintArrow(g, UIDefaultsLookup.getColor("controlShadow"), startX, menuHeight / 2 - 1, 5, 1);
      }
    }
  }
  
  /** toggle action for toggling percent button */
  private class _PercentToggleAction extends AbstractAction
  {
    /**
     * Click handling is delegated to this listener; the action only adds presentation values.
     */
    private ActionListener m_actionListener;

    private _PercentToggleAction(ActionListener actionListener)
    {
      m_actionListener = actionListener;
      // setAction on the button picks up these values, so the tooltip becomes the short
      // description and the icon the percent icon.
      putValue(ACTION_COMMAND_KEY, "Percent");
      putValue(SHORT_DESCRIPTION, "Show Percentage");
      putValue(LONG_DESCRIPTION, "");
      putValue(SMALL_ICON, HIcon.PERCENT.getIcon());
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
      m_actionListener.actionPerformed(e);
    }
  }
  
  /**
   * Writes a description of the hovered button to every registered status display and clears it on
   * exit; it is attached only to AbstractButton instances.
   */
  private static class _ToolbarMouseHandler extends MouseAdapter
  {
    private void displayStatus(String msg)
    {
      for (DisplayStatusBar dt : ms_displayToolTipList)
      {
        dt.displayMsgOnStatusBar(msg);
      }
    }
    
    /**
     * Chooses the text: the tooltip when nothing else is known or the action has no long
     * description; the action's long description when there is no command or resource; otherwise
     * the command's resource, falling back to the button's own resource.
     */
    public void mouseEntered(MouseEvent e)
    {
      // The cast assumes this handler is registered only on buttons, which holds for add and
      // _addButton.
      AbstractButton b = (AbstractButton) e.getComponent();
      
      CommandName cmd = null;
      HResource resource = null;
      Action action = null;
      
      if (b instanceof HToggleButton)
      {
        cmd = ((HToggleButton) b).getCommandName();
        resource = ((HToggleButton) b).getResource();
      }
      else if (b instanceof HToolBarButton)
      {
        cmd = ((HToolBarButton) b).getCommandName();
        resource = ((HToolBarButton) b).getResource();
      }
      action = b.getAction();
      
      // Buttons from createShortcutButton without a resource have no long description, so this
      // branch shows their tooltip instead.
      if (cmd == null && resource == null && action == null || (action != null && action.getValue(Action.LONG_DESCRIPTION) == null))
      {
        String tooltip = b.getToolTipText();
        if (tooltip != null && !tooltip.isEmpty())
        {
          displayStatus(tooltip);
        }
      }
      else if (cmd == null && resource == null)
      {
        displayStatus((String)action.getValue(Action.LONG_DESCRIPTION));
      }
      else
      {
        // A command's resource takes precedence over the resource stored on the button.
        resource = cmd != null ? cmd.getResource() : resource;
        if (resource != null)
        {
          displayStatus(HResourceUtils.getDescription(resource));
        }
      }
    }

    /**
     * Sends an empty string rather than null so displays can clear their text.
     */
    public void mouseExited(MouseEvent e)
    {
      displayStatus("");
    }
  }

  /**
   * Links a master component's shown state to a slave button; the slave is held weakly so the
   * binding does not keep it alive.
   */
  private static class _VisibilityController extends ComponentAdapter implements AncestorListener
  {
    private WeakReference<Component> m_slave;

    private _VisibilityController(Component slave)
    {
      m_slave = new WeakReference<Component>(slave);
    }
    
    @Override
    public void ancestorAdded(AncestorEvent event)
    {
      setSlaveVisibility(event);
    }

    @Override
    public void ancestorMoved(AncestorEvent event)
    {
    }

    @Override
    public void ancestorRemoved(AncestorEvent event)
    {
      setSlaveVisibility(event);
    }

    @Override
    public void componentHidden(ComponentEvent e)
    {
      setSlaveVisibility(e);
    }

    @Override
    public void componentShown(ComponentEvent e)
    {
      setSlaveVisibility(e);
    }

    /**
     * Shared by all four event kinds; e.getSource() is the master for both component and ancestor
     * events.
     */
    private void setSlaveVisibility(AWTEvent e)
    {
      Component master = e.getSource() instanceof Component ? (Component) e.getSource() : null;
      Component slave = m_slave.get();

      if (master == null)
      {
        return;
      }
      // An invalid slave is skipped, so a slave not yet laid out keeps its state until a later
      // event.
      if (slave == null /* object was garbage collected */|| !slave.isValid())
      {
        return;
      }

      // The master counts as shown only if it is displayable, visible and actually showing on
      // screen.
      boolean visible = master.isDisplayable() && master.isVisible() && master.isShowing();

      // Checks both flags, so a slave that is visible but not showing is still updated.
      boolean visibilityChange = slave.isVisible() != visible || slave.isShowing() != visible;
      if (visibilityChange)
      {
        slave.setVisible(visible);
        // After a change the owning toolbar recomputes separators, so the slot left by a hidden
        // button does not leave two separators side by side.
        HToolBar toolBar = SwingUtils.getHToolBarAncestor(slave);
        if (toolBar != null)
        {
          toolBar.updateSeparators();
        }
      }
    }
  }
  
  /**
   * Name-to-button index used by getButton, enableButton, hide/show and visitAllButtons; a later
   * button with the same name replaces the earlier entry, and null is an accepted key.
   */
  private HashMap<String, AbstractButton> m_allButtonsHM =
    new HashMap<String, AbstractButton>();

  /**
   * Buttons whose state updateToolbar derives from command handlers.
   */
  private HashMap<CommandName, AbstractButton> m_cmdButtonsHM =
    new HashMap<CommandName, AbstractButton>();

  /**
   * Menu items of the vertical split buttons, refreshed each time such a menu opens.
   */
  private HashMap<CommandName, JMenuItem> m_cmdMenuItemsHM =
    new HashMap<CommandName, JMenuItem>();

  /**
   * Buttons that modeUpdated selects when their tool mode becomes current.
   */
  private HashMap<ToolMode, HToggleButton> m_modeButtonsHM =
    new HashMap<ToolMode, HToggleButton>();

  /**
   * Drag-and-drop mode buttons handled the same way by dndModeUpdated.
   */
  private HashMap<ToolMode, JideToggleButton> m_dndModeButtonsHM =
    new HashMap<ToolMode, JideToggleButton>();

  /**
   * Commands whose toggle state updateToolbar sets from a show preference; each key must also be
   * in m_cmdButtonsHM.
   */
  private HashMap<CommandName, UserPreferences.Type> m_showPrefsButtonsHM =
    new HashMap<CommandName, UserPreferences.Type>();

  /**
   * Commands whose toggle state updateToolbar sets from a named boolean preference, defaulting to
   * false.
   */
  private HashMap<CommandName, String> m_booleanPrefsButtonsHM =
    new HashMap<CommandName, String>();
  
  /**
   * Preference names for check box items in vertical split menus; filled when those menus open and
   * cleared by cleanup.
   */
  private HashMap<CommandName, String> m_booleanPrefsMenuItemsHM =
    new HashMap<CommandName, String>();
  
  /**
   * Optional listener added to every button that goes through _addButton; shortcut factories
   * remove it again because their Action handles the click.
   */
  private ActionListener m_listener;
  
  /**
   * Only one listener is kept; addEnableListener replaces it.
   */
  private EnableListener m_enableListener;
 
  /**
   * Source of command handlers; may be null, in which case command buttons do nothing and
   * updateToolbar shows them disabled.
   */
  private BaseTab m_baseTab;
  
  /**
   * Prefix for button component names, e.g. name "tb" and action "zoom_in" give "tb_zoom_in".
   */
  private String m_name;

  /**
   * Always holds at least the bar created by the constructor, so index 0 and the last index are
   * valid from the start.
   */
  private ArrayList<HCommandBar> m_commandBars =
    new ArrayList<HCommandBar>();
  
  /**
   * Read only when _createButton builds a button, so it must be set before those buttons are
   * created.
   */
  private boolean m_showText = false;
  
  /**
   * Set by createMarkButton; updateToolbar enables it from the tab's canMark, which requires the
   * tab to be a ProjectTab.
   */
  private HToolBarButton m_markButton;

  
  public HToolBar(String name)
  {
    this(name, null, null);
  }

  /**
   * Main constructor: one bar fills the centre of a BorderLayout; more bars added later switch to
   * _updateLayout's arrangement.
   */
  public HToolBar(String name, ActionListener listener, BaseTab tab)
  {
    m_name = name;
    m_listener = listener;
    m_baseTab = tab;
    HCommandBar bar = createCommandBar();
    m_commandBars.add(bar);
    setLayout(new BorderLayout());
    add(bar, BorderLayout.CENTER);
    
    // Must run after the first bar exists, because the border choice reads the orientation from
    // the bars.
    _initSettings();
  }
  
  public HToolBar(String name, ActionListener listener, BaseTab tab, int orientation)
  {
    this(name, listener, tab);
    // Orientation is applied after construction, which also rebuilds the layout and border.
    setOrientation(orientation);
  }

  public HToolBar(View view, ActionListener listener, BaseTab tab)
  {
    this(view.getName(), listener, tab);
  }
  
  public HToolBar(View view, ActionListener listener, BaseTab tab, int orientation)
  {
    this(view.getName(), listener, tab);
    setOrientation(orientation);
  }

  public HToolBar(View view, BaseTab tab)
  {
    this(view.getName(), null, tab);
  }
  
  public HToolBar(View view, BaseTab tab, int orientation)
  {
    this(view.getName(), null, tab);
    setOrientation(orientation);
  }
 
  /**
   * Creates a toolbar button for the command and adds it to the given bar.
   * 
   * @param cmd the command shown by the button.
   * @param icon the button icon.
   * @param barID the command bar index.
   * @return the button
   */
  private HToolBarButton _createButton(CommandName cmd, HIcon icon, int barID)
  {
    // The text flag is fixed at creation; changing it later does not affect existing buttons.
    HToolBarButton button = new HToolBarButton(cmd, icon, m_showText);
    _initButton(button, cmd.getKey(), barID);
    return button;
  }
  
  /**
   * An expansion added first places the info toggle after it; the button goes on the last bar.
   */
  private HToggleButton _createInfoToggleButton(boolean expansion)
  {
    final String tip = INFO;
    if (expansion)
    {
      getLastCommandBar().addExpansion();
    }
    return createBooleanButton(INFO, tip, RDIResource.HToolBar_INFO, false, m_commandBars.size() - 1);
  }
  
  /**
   * Builds a gear popup anchored to the settings toggle, with a zero-height title and slide-out
   * border, and keeps the toggle in step when the popup closes.
   */
  private HPopup _createSettingsPopup(JComponent content, final HToggleButton settingsButton, PopupMenuListener listener)
  {
    HPopup popup = new HPopup("", settingsButton, _wrapContent(content, false), false, false)
    {
      @Override
      protected HPopupTitle createPopupTitle()
      {
        HPopupTitle title = new HPopupTitle("", null, null);
        title.setPreferredHeight(0);
        
        return title;
      }
      
      @Override
      protected Border getPopupBorder()
      {
        return HBorderUtils.createSlideoutBorder();
      }
    };
    popup.addPopupMenuListener(new PopupMenuListener()
    {
      @Override
      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
      
      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
        // Deferred to after the current event, then the toggle is clicked back off only if still
        // selected, so a toggle already deselected by the closing click is not flipped back on.
        SwingUtilities.invokeLater(() -> 
        {
          boolean selected = settingsButton.isSelected();
          
          if (selected)
          {
            settingsButton.doClick(false);
          }
        });
      }
      
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
      }
    });
    
    // The caller's listener is added after the internal one.
    if (listener != null)
    {
      popup.addPopupMenuListener(listener);
    }
    return popup;
  }
  
  public HToggleButton createOptionsToggleButton(boolean expansion)
  {
    return createSettingsToggleButton(expansion);
  }
  
  /**
   * Adds an expansion and a close button to the last bar's expansion, but the button itself goes
   * to bar 0 through createButton's default.
   */
  public JideButton createCloseButton()
  {
    final String tip = "Close";
    getLastCommandBar().addExpansion();
    return createButton("close", HIcon.CLOSE_DARK, tip, RDIResource.HToolBar_CLOSE);
  }
  
  /**
   * The settings toggle is placed on the last bar, after an optional expansion.
   */
  public HToggleButton createSettingsToggleButton(boolean expansion)
  {
    final String tip = "Settings";
    if (expansion)
    {
      getLastCommandBar().addExpansion();
    }
    return createBooleanButton(SETTINGS, tip, RDIResource.HToolBar_SETTINGS, false, m_commandBars.size() - 1);
  }
  
  public HToggleButton createFilterToggleButton(boolean expansion)
  {
    final String tip = "Filter";
    if (expansion)
    {
      getLastCommandBar().addExpansion();
    }
    return createBooleanButton(FILTER, tip, RDIResource.HToolBar_FILTER, false, m_commandBars.size() - 1);
  }
  
  /**
   * Wires a settings toggle to its popup: selecting the toggle shows the popup; deselection is not
   * handled here, the popup's close logic clears the toggle instead.
   */
  private HToggleButton _createSettingsToggleButtonWithPopup(JComponent content, boolean expansion, PopupMenuListener listener, final SettingsPopupCB callback)
  {
    final HToggleButton settingsButton = createSettingsToggleButton(expansion);
    final HPopup popup = _createSettingsPopup(content, settingsButton, listener);
    
    ItemListener itemListener = new ItemListener()
    {
      @Override
      public void itemStateChanged(ItemEvent e)
      {
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
          // With a callback, content is rebuilt and padded on every opening, replacing the content
          // given at creation, which is null in that case.
          if (callback != null)
          {
            popup.setContent(_wrapContent(callback.createContent(), true));
          }
          
          popup.showForGear();
        }
      }
    };
    
    settingsButton.addItemListener(itemListener);
    
    return settingsButton;
  }
  
  /**
   * Creates a toggle button for the command and adds it to the given bar.
   * 
   * @param cmd the command shown by the button.
   * @param icon the button icon.
   * @param barID the command bar index.
   * @return HToggleButton the button
   */
  private HToggleButton _createToggleButton(CommandName cmd, HIcon icon, int barID)
  {
    HToggleButton button = new HToggleButton(cmd, icon);
    _initButton(button, cmd.getKey(), barID);
    return button;
  }
  
  /**
   * Linear scan by equals over the button's current item listeners.
   */
  private boolean _hasItemListener(HToggleButton settingsButton, ItemListener itemListener)
  {
    ItemListener[] itemListeners = settingsButton.getItemListeners();
    for (ItemListener il : itemListeners)
    {
      if (il.equals(itemListener))
      {
        return true;
      }
    }
    return false;
  }
  
  private void _initButton(AbstractButton button, String action, int barID)
  {
    _addButton(action, button, barID);
  }
  
  /**
   * The tooltip combines caption, action and resource in the standard detailed format before the
   * button is registered.
   */
  private void _initButton(AbstractButton button, String action, String caption, HResource resource, int barID)
  {
    button.setToolTipText(HToolTipUtils.generateDetailedToolTipText(caption, action, resource));
    _addButton(action, button, barID);
  }

  // used when displaying a long text instead of a short caption.
  private void _initButton(AbstractButton button, String action, String tip, int barID)
  {
    button.setToolTipText(tip);
    _addButton(action, button, barID);
  }

  /**
   * Background painting is turned off for all bars, so the toolbar's own background shows through.
   */
  private void _initSettings()
  {
    _updateBorder();
    setPaintBackground(false);
  }
  
  /**
   * Requires "HToolBar.insets" to be defined in UIManager, since the insets are read without a
   * null check. Horizontal toolbars get a line border outside the padding; vertical ones an empty
   * one.
   */
  private void _updateBorder()
  {
    Insets insets = UIManager.getInsets("HToolBar.insets");
    Border innerBorder = BorderFactory.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right);
    if (getOrientation() == SwingConstants.HORIZONTAL)
    {
      setBorder(BorderFactory.createCompoundBorder(HBorderUtils.createLineBorder(false), innerBorder));
    }
    else
    {
      setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(), innerBorder));
    }
  }
  
  /**
   * Rearranges bars only when there are two or more; with a single bar the constructor's layout
   * stays.
   */
  private void _updateLayout()
  {
    int size = m_commandBars.size();
    if (size > 1)
    {
      JPanel commandBarsPanel = new JPanel();
      
      int orientation = getOrientation();
      // Two horizontal bars: the first keeps its preferred width on the west and the second takes
      // the remaining space. Two vertical bars sit side by side in a one-row grid, where the
      // BorderLayout constraints are ignored.
      if (size == 2)
      {
        if (orientation == SwingConstants.VERTICAL)
        {
          commandBarsPanel.setLayout(new GridLayout(1, size));
        }
        else
        {
          commandBarsPanel.setLayout(new BorderLayout());
        }
        
        HCommandBar bar = m_commandBars.get(0);
        bar.setOrientation(orientation);
        commandBarsPanel.add(bar, BorderLayout.WEST);
        
        bar = m_commandBars.get(1);
        bar.setOrientation(orientation);
        commandBarsPanel.add(bar, BorderLayout.CENTER);
      }
      else
      {
        // More than two bars: vertical ones share a one-row grid; horizontal ones flow from the
        // leading edge with no gaps.
        if (orientation == SwingConstants.VERTICAL)
        {
          commandBarsPanel.setLayout(new GridLayout(1, size));
        }
        else
        {
          commandBarsPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 0, 0));
        }
        
        for (HCommandBar bar : m_commandBars)
        {
          bar.setOrientation(orientation);
          commandBarsPanel.add(bar);
        }
      }
      
      setLayout(new BorderLayout());
      // Removing all children before adding the new panel detaches the bars from any previous
      // wrapper panel.
      removeAll();
      add(commandBarsPanel, BorderLayout.CENTER);
    }
  }
  
  /**
   * Wraps popup content in a padded panel; null content yields null.
   */
  private JComponent _wrapContent(JComponent content, boolean addInsets)
  {
    if (content == null)
    {
      return null;
    }

    content.setOpaque(false);

    HPanel topPanel = new HPanel(new BorderLayout());
    
    Insets insets = new Insets(0, 0, 0, 0);
    if (addInsets)
    {
      // Padding of 7, 13, 11, 11 is used for callback content; content given at creation gets
      // none.
      insets = new Insets(7, 13, 11, 11);
      topPanel.setBorder(SwingUtils.createEmptyBorder(insets.top, insets.left, insets.bottom, insets.right));
    }
    topPanel.add(content);
    if (!HSystem.upgradeLookAndFeel())
    {
      topPanel.setBackground(new Color(249, 249, 249));
    }
    
    // Width is the larger of the scaled 200 and content plus padding, e.g. a 150-wide content with
    // 13+11 padding gives 174, so the scaled 200 wins.
    topPanel.setPreferredWidth(Math.max(SwingUtils.scaleSize(200.0F), content.getPreferredSize().width + insets.left + insets.right));
    
    return topPanel;
  }

  /**
   * Adds an existing button to bar 0 under its action command key, or its name when there is none;
   * unlike _addButton it attaches no toolbar listener, no repaint listener and no name.
   */
  public void add(AbstractButton button)
  {
    assert button != null;
    Action action = button.getAction();
    Object key = action != null ? action.getValue(Action.ACTION_COMMAND_KEY) : null;
    m_allButtonsHM.put(key != null ? key.toString() : button.getName(), button);

    getCommandBar(0).add(button);
    // The status bar hover handler is added whether or not a base tab is set.
    button.addMouseListener(new _ToolbarMouseHandler());
  }
  
  @Override
  public Component add(Component comp)
  {
    return super.add(comp);
  }
  
  /**
   * Appends a bar and rebuilds the layout, so the second bar triggers the wrapper panel.
   */
  public void addCommandBar(HCommandBar commandBar)
  {
    m_commandBars.add(commandBar);
    
    _updateLayout();
  }

  /**
   * Hands every bar to the dock manager with its list position as initial index, then loads the
   * saved layout once all are added.
   */
  public void addDockableBar(DockableBarHolder h)
  {
    int i = 0;
    for (CommandBar b : m_commandBars)
    {
      b.getContext().setInitSide(8);
      b.getContext().setCurrentMode(2);
      b.getContext().setInitIndex(i++);
      h.getDockableBarManager().addDockableBar(b);
    }
    h.getDockableBarManager().loadLayoutData();
  }

  public void addEnableListener(EnableListener listener)
  {
    m_enableListener = listener;
  }

  /**
   * Same effect as addSeparator(barID).
   */
  public void addBlankSpace(int barID)
  {
    getCommandBar(barID).addSeparator();
  }

  public Component addHorizontalGlue()
  {
    return getCommandBar(0).add(Box.createHorizontalGlue());
  }

  public void addSeparator()
  {
    addSeparator(0);
  }
  
  public void addSeparator(int barID)
  {
    getCommandBar(barID).addSeparator();
  }

  /**
   * Adds a separator of the given size to the first command bar.
   *
   * @param dim
   */
  public void addSeparator(Dimension dim)
  {
    getCommandBar(0).addSeparator(dim);
  }

  public Component addVerticalGlue()
  {
    return getCommandBar(0).add(Box.createVerticalGlue());
  }
  
  /**
   * Drops listeners on this panel and clears every lookup table; bars and buttons stay in the
   * component tree, but getButton and updateToolbar no longer find them.
   */
  public void cleanup()
  {
    SwingUtils.removeAllListeners(this);
    
    m_enableListener = null;
    m_allButtonsHM.clear();
    m_cmdButtonsHM.clear();
    m_cmdMenuItemsHM.clear();
    m_modeButtonsHM.clear();
    m_dndModeButtonsHM.clear();
    m_showPrefsButtonsHM.clear();
    m_booleanPrefsButtonsHM.clear();
    m_booleanPrefsMenuItemsHM.clear();
  }

  // when true, it will scroll to the highlighted/selected cell or object otherwise no scroll is done
  public HToggleButton createAutoscrollBooleanButton(boolean b)
  {
    final String tip = "Scroll";
    return createBooleanButton(AUTOSCROLL_TO_SELECTION, tip, AUTOSCROLL_TO_SELECTION_RESOURCE, b);
  }
  
  /**
   * Create and add a toggle button to this. The initial state of the button
   * can be set with selected and the button attached to a group.
   * 
   * @param action the action of the button.
   * @param resource the button resource, used for the description.
   * @param selected the initial state of the button, true if initially selected.
   * @param grp if non-null, add the button to the button group.
   * @return the button.
   */
  public HToggleButton createBooleanButton(Action action, HResource resource, boolean selected, final ButtonGroup grp)
  {
    // The action supplies the name through its command key; a ButtonGroup, if given, makes the
    // toggle exclusive with its other members.
    HToggleButton button = createToggleButton(action, resource);
    button.setSelected(selected);
    if (grp != null)
    {
      grp.add(button);
    }
    
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Repaint is queued so it runs after the selection change completes.
        SwingUtilities.invokeLater(() -> repaint());
      }
    });
    
    return button;
  }

  /**
   * Create and add a toggle button to this. The initial state of the button can
   * be set with b.
   * 
   * @param name the button name
   * @param icon the button icon.
   * @param caption the button caption, used for the tool tip text.
   * @param resource the button resource, used for the description
   * 
   * @param selected the initial state of the button, true if initially
   *        selected.
   * @return the button.
   */
  public HToggleButton createBooleanButton(String name, HIcon icon, String caption, HResource resource, boolean selected)
  {
    return createBooleanButton(name, icon, caption, resource, selected, 0);
  }
  
  /**
   * Core toggle factory: the name is both the action command and the lookup key; a null icon gives
   * a button without one.
   */
  public HToggleButton createBooleanButton(String name, HIcon hicon, String caption, HResource resource, boolean selected, final ButtonGroup grp, int barID)
  {
    HToggleButton button = new HToggleButton(hicon != null ? hicon.getIcon() : null, caption, resource);
    button.setActionCommand(name);
    _addButton(name, button, barID);
    // Selection is set after registration; setSelected fires item events but no action events, so
    // the toolbar listener does not see it.
    button.setSelected(selected);
    if (grp != null)
    {
      grp.add(button);
    }
    
    button.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        SwingUtilities.invokeLater(() -> repaint());
      }
    });
    
    return button;
  }
  
  public HToggleButton createBooleanButton(String name, HIcon icon, String caption, HResource resource, boolean selected, int barID)
  {
    return createBooleanButton(name, icon, caption, resource, selected, null, barID);
  }

  /**
   * Like other.
   * 
   * @param name the button name
   * @param caption the button caption, used for the tool tip text.
   * @param resource the button resource, used for the description
   * 
   * @param selected the initial state of the button, true if initially
   *        selected.
   * @return the button.
   */
  public HToggleButton createBooleanButton(String name, String caption, HResource resource, boolean selected)
  {
    return createBooleanButton(name, caption, resource, selected, 0);
  }
  
  /**
   * Like other.
   * 
   * @param name the button name
   * @param caption the button caption, used for the tool tip text.
   * @param resource the button resource, used for the description
   * 
   * @param selected the initial state of the button, true if initially
   *        selected.
   * @return the button.
   */
  public HToggleButton createBooleanButton(String name, String caption, HResource resource, boolean selected, final ButtonGroup grp)
  {
    return createBooleanButton(name, caption, resource, selected, grp, 0);
  }
  
  /**
   * Like other.
   * 
   * @param name the button name
   * @param caption the button caption, used for the tool tip text.
   * @param resource the button resource, used for the description
   * 
   * @param selected the initial state of the button, true if initially
   *        selected.
   * @return the button.
   */
  public HToggleButton createBooleanButton(String name, String caption, HResource resource, boolean selected, final ButtonGroup grp, int barID)
  {
    // The icon is looked up by the button name, so names without an entry get no icon.
    HIcon icon = getIcon(name);
    return createBooleanButton(name, icon, caption, resource, selected, grp, barID);
  }
  
  public HToggleButton createBooleanButton(String name, String caption, HResource resource, boolean selected, int barID)
  {
    return createBooleanButton(name, caption, resource, selected, null, barID);
  }
  
  /**
   * Places the preference toggle on bar 0 and lets updateToolbar keep it in sync.
   */
  public HToggleButton createBooleanPrefsButton(CommandName cmd, String prefName)
  {
    return createBooleanPrefsButton(cmd, prefName, 0);
  }
  
  /**
   * Creates a toggle button bound to a boolean user preference. When
   * isUpdateAllToolBars is false, the preference is stored on click instead of
   * being tracked by updateToolbar.
   * 
   * @param cmd
   * @param prefName
   * @param defaultValue
   * @param isUpdateAllToolBars
   * @return
   */
  public HToggleButton createBooleanPrefsButton(final CommandName cmd, final String prefName, boolean defaultValue, boolean isUpdateAllToolBars)
  {
    // When true, the default value is ignored and the preference defaults to false through the
    // tracked variant.
    if (isUpdateAllToolBars)
    {
      return createBooleanPrefsButton(cmd, prefName, 0);
    }
    // A null name means the button is stored under a null key and named after the toolbar itself,
    // unless it already has a name.
    final HToggleButton tb = createBooleanButton(null, cmd.getHIcon(), cmd.getCaption(), cmd.getResource(), 
        UserPreferences.sharedInstance().getPreference(prefName, defaultValue));
    // The handler is looked up once here and used unchecked on click, so the command must exist in
    // the base tab.
    final CommandHandler ch = m_baseTab.findCommand(cmd);
    tb.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // The preference is written before the command runs and flushed afterwards; nothing
        // happens when the command cannot run, though the toggle has already changed state.
        if (ch.canRunCommand())
        {
          SwingUtilities.invokeLater(() -> repaint());
          UserPreferences.sharedInstance().setPreference(prefName, tb.isSelected());
          ch.runCommand();
          UserPreferences.sharedInstance().store(true);
        }
      }
    });
    return tb;
  }
  
  /**
   * Registered in m_cmdButtonsHM by createToggleButton and in the preference table here, so
   * updateToolbar both enables it by handler and selects it by preference.
   */
  public HToggleButton createBooleanPrefsButton(CommandName cmd, String prefName, int barID)
  {
    HToggleButton b = createToggleButton(cmd, barID);
    m_booleanPrefsButtonsHM.put(cmd, prefName);
    boolean select = UserPreferences.sharedInstance().getPreference(prefName, false);
    b.setSelected(select);
    return b;
  }
  
  /**
   * The button is keyed by the action's command, which must be a String.
   */
  public HToolBarButton createButton(Action action, HResource resource)
  {
    HToolBarButton button = new HToolBarButton(action, resource);
    _addButton((String)action.getValue(Action.ACTION_COMMAND_KEY), button, 0);
    return button;
  }

  public HToolBarButton createButton(String action, HIcon icon, String caption, HResource resource)
  {
    return createButton(action, icon, caption, resource, 0);
  }
  
  public HToolBarButton createButton(String action, HIcon icon, String caption, HResource resource, int barID)
  {
    return createButton(action, icon.getIcon(), caption, resource, barID);
  }
  
  /**
   * The Tcl flag is only ever cleared here; names not in the no-Tcl set keep the button's default.
   */
  public HToolBarButton createButton(String action, Icon icon, String caption, HResource resource, int barID)
  {
    HToolBarButton button = new HToolBarButton(icon, caption, resource);
    button.setActionCommand(action);
    if (!isRequiresTcl(action))
    {
      button.setRequiresTcl(false);
    }
    _initButton(button, action, barID);
    return button;
  }
  
  public HToolBarButton createButton(String iconName, String caption, HResource resource)
  {
    return createButton(iconName, caption, resource, 0);
  }
  
  /**
   * The name must have an icon entry, because the icon is dereferenced in the next overload.
   */
  public HToolBarButton createButton(String iconName, String caption, HResource resource, int barID)
  {
    HIcon icon = getIcon(iconName);
    return createButton(iconName, icon, caption, resource, barID);
  }
  
  public JideButton createCollapseAllButton(HTree tree, JScrollPane pane)
  {
    return createCollapseAllButton(tree, pane, null);
  }
  
  public JideButton createCollapseAllButton(HTree tree, JScrollPane pane, HTreeUtils.CollapsibleCheck check)
  {
    return createCollapseAllButton(tree, pane, check, 0);
  }
  
  public JideButton createCollapseAllButton(HTree tree, JScrollPane pane, HTreeUtils.CollapsibleCheck check, int barID)
  {
    return createCollapseAllButton(tree, pane, check, barID, null, null);
  }  
  
  /**
   * The tree supplies the collapse button; it is registered under COLLAPSE_ALL before the shortcut
   * check, so it is on the bar even if null is returned.
   */
  public JideButton createCollapseAllButton(HTree tree, JScrollPane pane, HTreeUtils.CollapsibleCheck check, int barID, JComponent shortcutTargetComponent, String targetSuffix)
  {
    JideButton button = tree.getCollapseAllButton(pane, check);
    _addButton(COLLAPSE_ALL, button, barID);
    
    return createCollapseAllButton(button, shortcutTargetComponent, targetSuffix);
  }
  
  /**
   * The inner call registers nothing for shortcuts, because it passes a null target; the shortcut
   * is registered by the second call with the real target.
   */
  public JideButton createCollapseAllButton(HTree tree, JScrollPane pane, JComponent shortcutTargetComponent, String targetSuffix)
  {
    JideButton button = createCollapseAllButton(tree, pane);
    return createCollapseAllButton(button, shortcutTargetComponent, targetSuffix);
  }
    
  /**
   * Note: An additional shortcut is registered using target shortcutTargetComponent and shortcut id targetSuffix.
   * @param collapseButton
   * @param shortcutTargetComponent
   * @param targetSuffix
   * @return
   */
  public JideButton createCollapseAllButton(JideButton collapseButton, JComponent shortcutTargetComponent, String targetSuffix)
  {
    final Action action = collapseButton.getAction();
    Object actionKey = action.getValue(Action.ACTION_COMMAND_KEY);
    if (actionKey instanceof String && COLLAPSE_ALL.equals((String)actionKey))
    {
      createShortcut(COLLAPSE_ALL, targetSuffix, action, shortcutTargetComponent);
      return collapseButton;
    }
    return null;
  }
  
  /**
   * Note shortcutTargetComponent registers a shortcut for collapse all different from the
   * one already registered in the tree
   */
  public JideButton createCollapseAllButtonWithCustomAction(ActionListener actionListener, JComponent shortcutTargetComponent, String targetSuffix)
  {
    final String tip = "Collapse All";
    return createShortcutButton(COLLAPSE_ALL, tip, RDIResource.HToolBar_COLLAPSE_ALL, shortcutTargetComponent, actionListener, targetSuffix);
  }
  
  /**
   * Names follow "toolbar_" + index + "1", e.g. "toolbar_01" for the first bar and "toolbar_11"
   * for the second; the bar is not added to the list here.
   */
  public HCommandBar createCommandBar()
  {
    int idx = m_commandBars.size();
    HCommandBar bar = new HCommandBar("toolbar" + "_" + idx + "1");

    // Stretched bars fill the available width, and the chevron appears only when items overflow.
    bar.setStretch(true);
    bar.setChevronAlwaysVisible(false);
    bar.setPaintBackground(false);
    return bar;
  }

  /**
   * Command buttons get three action listeners: the shared toolbar listener, a repaint, and the
   * command runner added last.
   */
  public JideButton createCommandButton(CommandName cmd, HIcon icon, int barID)
  {
    JideButton b = null;
    b = _createButton(cmd, icon, barID);
    m_cmdButtonsHM.put(cmd, b);
    _addActionListener(cmd, b);
    return b;
  }
  
  public JideButton createCommandButton(CommandName cmd, int barID)
  {
    return createCommandButton(cmd, cmd.getHIcon(), barID);
  }
  
  public JideButton createCommandButton(CommandName cmd, JComponent component, String targetSuffix)
  {
    return createCommandButton(cmd, component, targetSuffix, 0);
  }
  
  /**
   * Returns null when the debug license is required and missing, so callers must check the result.
   */
  public JideButton createCommandButton(CommandName cmd, JComponent component, String targetSuffix, boolean isDebugLicensedOnly)
  {
    if (isDebugLicensedOnly && !HSystem.isDebugLicensed())
    {
      return null;
    }
    return createCommandButton(cmd, component, targetSuffix, 0);
  }
  
  /**
   * The button goes on the requested bar, but its shortcut target is the given component.
   */
  public JideButton createCommandButton(CommandName cmd, JComponent component, String targetSuffix, int barID)
  {
    JideButton button = createCommandButton(cmd, barID);
    createShortcut(cmd, component, targetSuffix);
    return button;
  }
  
  public HToggleButton createCommandToggleButton(CommandName cmd)
  {
    return createCommandToggleButton(cmd, cmd.getHIcon(), 0);
  }

  /**
   * Registers the toggle in the command table and wires the command runner; unlike
   * createToggleButton it does not add the button to a bar or to the name table.
   */
  public HToggleButton createCommandToggleButton(CommandName cmd, HIcon icon, int barID)
  {
    HToggleButton b = new HToggleButton(cmd, icon);
    m_cmdButtonsHM.put(cmd, b);
    _addActionListener(cmd, b);
    return b;
  }

  public HToggleButton createCommandToggleButton(CommandName cmd, JComponent component, String targetSuffix)
  {
    HToggleButton button = createToggleButton(cmd, 0);
    createShortcut(cmd, component, targetSuffix);
    return button;
  }
  
  /**
   * Order: command table, shortcut, command runner, then tooltip and bar placement through
   * _initButton, which also adds the shared listener.
   */
  public _HToolBarVerticalSplitButton createCommandVerticalSplitButton(CommandName cmd, ArrayList<Pair<CommandName, String>> cmds, JComponent component, String targetSuffix)
  { 
    _HToolBarVerticalSplitButton sb = new _HToolBarVerticalSplitButton(cmd.getHIcon().getIcon(), cmds);
    m_cmdButtonsHM.put(cmd, sb);
    createShortcut(cmd, component, targetSuffix);
    _addActionListener(cmd, sb);
    if (cmd.getResource() != null)
    {
      _initButton(sb, cmd.getKey(), cmd.getCaption(), cmd.getResource(), 0);
    }
    else
    {
      _initButton(sb, cmd.getKey(), cmd.getCaption(), (HResource) null, 0);
    }
    return sb;
  }

  /**
   * Also registered as a command button, so updateToolbar governs its enabled and visible states,
   * while dndModeUpdated governs its selection.
   */
  public JideButton createDndModeButton(CommandName cmd, ToolMode mode, int barID)
  {
    HToggleButton b = createToggleButton(cmd, barID);
    m_dndModeButtonsHM.put(mode, b);
    return b;
  }
  
  public JideButton createDndModeButton(CommandName cmd, ToolMode mode, JComponent component, String targetSuffix)
  {
    JideButton button = createDndModeButton(cmd, mode, 0);
    createShortcut(cmd, component, targetSuffix);
    return button;
  }
  
  public JideButton createExpandAllButton(HTree tree)
  {
    return createExpandAllButton(tree, (HTreeUtils.ExpandableCheck)null);
  }
  
  public JideButton createExpandAllButton(HTree tree, HTreeUtils.ExpandableCheck check)
  {
    return createExpandAllButton(tree, check, 0);
  }
  
  public JideButton createExpandAllButton(HTree tree, HTreeUtils.ExpandableCheck check, int barID)
  {
    return createExpandAllButton(tree, check, barID, null, null);
  }  
  
  /**
   * Registered under EXPAND_ALL before the shortcut check, as with the collapse button.
   */
  public JideButton createExpandAllButton(HTree tree, HTreeUtils.ExpandableCheck check, int barID, JComponent shortcutTargetComponent, String targetSuffix)
  {
    JideButton button = tree.getExpandAllButton(check);
    _addButton(EXPAND_ALL, button, barID);
    
    return createExpandAllButton(button, shortcutTargetComponent, targetSuffix);
  }
  
  public JideButton createExpandAllButton(HTree tree, JComponent shortcutTargetComponent, String targetSuffix)
  {
    JideButton button = createExpandAllButton(tree);
    return createExpandAllButton(button, shortcutTargetComponent, targetSuffix);
  }
  
  /**
   * Note: An additional shortcut is registered using target shortcutTargetComponent and shortcut id targetSuffix.
   * @param expandButton
   * @param shortcutTargetComponent
   * @param targetSuffix
   * @return
   */
  public JideButton createExpandAllButton(JideButton expandButton, JComponent shortcutTargetComponent, String targetSuffix)
  {
    Action action = expandButton.getAction();
    Object actionKey = action != null ? action.getValue(Action.ACTION_COMMAND_KEY) : null;
    if (actionKey instanceof String && EXPAND_ALL.equals((String)actionKey))
    {
      createShortcut(EXPAND_ALL, targetSuffix, action, shortcutTargetComponent);
      return expandButton;
    }
    return null;
  }
  
  /**
   * Note shortcutTargetComponent registers a shortcut for expand all different from the
   * one already registered in the tree
   */
  public JideButton createExpandAllButtonWithCustomAction(ActionListener actionListener, JComponent shortcutTargetComponent, String targetSuffix)
  {
    final String tip = "Expand All";
    return createShortcutButton(EXPAND_ALL, tip, RDIResource.HToolBar_EXPAND_ALL, shortcutTargetComponent, actionListener, targetSuffix);
  }
  
  /**
   * Note shortcutTargetComponent registers a shortcut for expand all different from the
   * one already registered in the tree
   */
  public JideButton createExpandAllButtonWithCustomAction(String name, ActionListener actionListener, JComponent shortcutTargetComponent, String targetSuffix)
  {
    setToolTipText(name);
    return createShortcutButton(EXPAND_ALL, name, RDIResource.HToolBar_EXPAND_ALL, shortcutTargetComponent, actionListener, targetSuffix);
  }
    
  public HToggleButton createInfoToggleButton()
  {
    return _createInfoToggleButton(true);
  }

  /**
   * Creates the mark button on bar 0; each click builds a fresh popup from the tab's mark menus,
   * so the tab must be a ProjectTab.
   */
  public JideButton createMarkButton()
  {
    final String tip = "Mark selected objects";
    m_markButton = createButton(MARK, tip, RDIResource.HToolBar_MARK_SELECTED_OBJECTS);
    // The corner-arrow overlay replaces the plain mark icon to show that a menu follows.
    m_markButton.setIcon(HIcon.createCornerArrowOverlayIcon(HIcon.MARK.getIcon()));

    
    m_markButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent ae)
      {
        final JPopupMenu popup = new JidePopupMenu("Mark");

        SelectMenu sm = new SelectMenu((ProjectTab) m_baseTab);
        sm.addDefaultMarkMenuItem(popup);

        Iterator<HMenuItem> it = sm.getMarkColorMenus(null);
        while (it.hasNext())
        {
          popup.add(it.next());
        }
        // The popup opens at the button's right edge, top aligned.
        int x = m_markButton.getWidth();
        int y = 0;
        SwingUtils.showPopup(popup, m_markButton, x, y);
      }
    });

    return m_markButton;
  }
  
  /**
   * Create the show percentage button.
   * 
   * @param actionListener
   * @return
   */
  public HToggleButton createPercentToggleButtonWithCustomAction(ActionListener actionListener)
  {
    // The constructor sets a tooltip from the caption, then setAction reapplies the action's
    // values.
    final String tip = "Show Percentage";
    final HToggleButton percentButton = new HToggleButton(tip, RDIResource.HToolBar_SHOW_PERCENTAGE);
    percentButton.setAction(new _PercentToggleAction(actionListener));
    _addButton(SHOW_PERCENT, percentButton, 0);
    return percentButton;
  }
  
  /**
   * Registered both as a command button and under its tool mode; modeUpdated selects it when its
   * mode becomes current.
   */
  public HToggleButton createPlanAheadModeButton(CommandName cmd, ToolMode mode, int barID)
  {
    HToggleButton b = createToggleButton(cmd, barID);
    m_modeButtonsHM.put(mode, b);
    return b;
  }
  
  public HToggleButton createPlanAheadModeButton(CommandName cmd, ToolMode mode, JComponent component, String targetSuffix)
  {
    HToggleButton button = createPlanAheadModeButton(cmd, mode, 0);
    createShortcut(cmd, component, targetSuffix);
    return button;
  }
    
  public static JComponent createPopupContent(List<HCheckBox> checkBoxList)
  {
    return createPopupContent(checkBoxList, true);
  }
  
  /**
   * Lays out check boxes one per row in a grid, with optional thin separators between rows but not
   * after the last. A first box whose text is "Check All" is bolded and moved into a header above
   * the grid.
   */
  public static JComponent createPopupContent(List<HCheckBox> checkBoxList, boolean addSeparators)
  {
    HPanel topPanel = new HPanel(new BorderLayout());
    GridPanel panel = new GridPanel(false, new Insets(2, 0, 0, 0));
    panel.setOpaque(false);

    int hGap = 15;

    int x = 0;
    int y = 0;

    int start = 0;
    boolean hasCheckAll = false;
    // The size check guards the read of the first element, so an empty list yields an empty grid.
    if (checkBoxList.size() > 0 && checkBoxList.get(0).getText().equals("Check All"))
    {
      final HCheckBox checkAllCB = checkBoxList.get(0);
      checkAllCB.setFont(checkAllCB.getFont().deriveFont(Font.BOLD));
      
      JPanel checkAllPanel = new JPanel(new BorderLayout());
      checkAllPanel.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createMatteBorder(0, 0,  2, 0, new Color(193, 193, 193)), SwingUtils.createEmptyBorder(1, hGap, 1, hGap)));
      checkAllPanel.setBackground(HColorUtils.getSyntheticaTitledBorderColor());
      checkAllPanel.add(checkAllCB);
      topPanel.add(checkAllPanel, BorderLayout.NORTH);
      
      start += 1;
      hasCheckAll = true;
    }
    
    // A sample box with an icon sets the common row height, so rows line up whether or not they
    // show icons.
    HCheckBox tmp = new HCheckBox("XXX", (HResource)null);
    tmp.showLabelIcon(HIcon.OPEN);
    int height = tmp.getPreferredSize().height;
    
    for (int i = start; i < checkBoxList.size(); i++)
    {
      HCheckBox checkBox = checkBoxList.get(i);
      
      // Use one common height so enabled and disabled checkboxes line up.
      checkBox.setPreferredSize(new Dimension(checkBox.getPreferredSize().width, height));
      
      // y advances per row and per separator, e.g. three boxes with separators use rows 0 to 4.
      panel.addComponent(x, y++, checkBox, true);
      
      if (addSeparators && i+1 < checkBoxList.size())
      {
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setOpaque(true);
        separator.setBackground(HColorUtils.getSyntheticaThinBorderColor());
        separator.setPreferredSize(new Dimension(separator.getPreferredSize().width, 1));
        panel.addComponent(x, y++, separator, true);
      }
    }
    
    // The header already gives a border below it, so the grid's top padding drops from 3 to 0.
    int top = hasCheckAll ? 0 : 3;
    panel.setBorder(SwingUtils.createEmptyBorder(top, hGap, 5, hGap));
    topPanel.add(panel, BorderLayout.CENTER);
    
    return topPanel;
  }
  
  /**
   * Radio variant of createPopupContent: no "Check All" header, separators always on, top padding
   * 3.
   */
  public JComponent createPopupContentRadio(ArrayList<HRadioButton> radioButtonList)
  {
    HPanel topPanel = new HPanel(new BorderLayout());
    GridPanel panel = new GridPanel(false, new Insets(2, 0, 0, 0));
    panel.setOpaque(false);

    int hGap = 15;

    int x = 0;
    int y = 0;

    int start = 0;
    
    HRadioButton tmp = new HRadioButton("XXX", (HResource) null);
    tmp.showLabelIcon(HIcon.OPEN);
    int height = tmp.getPreferredSize().height;

    for (int i = start; i < radioButtonList.size(); i++)
    {
      HRadioButton radioButton = radioButtonList.get(i);

      // Use one common height so enabled and disabled radio buttons line up.
      radioButton.setPreferredSize(new Dimension(radioButton.getPreferredSize().width, height));

      panel.addComponent(x, y++, radioButton, true);

      if (i + 1 < radioButtonList.size())
      {
        JSeparator separator = new JSeparator(JSeparator.HORIZONTAL);
        separator.setOpaque(true);
        separator.setBackground(HColorUtils.getSyntheticaThinBorderColor());
        separator.setPreferredSize(new Dimension(separator.getPreferredSize().width, 1));
        panel.addComponent(x, y++, separator, true);
      }
    }

    int top = 3;
    panel.setBorder(SwingUtils.createEmptyBorder(top, hGap, 5, hGap));
    topPanel.add(panel, BorderLayout.CENTER);

    return topPanel;
  }

  /**
   * Always adds an expansion and places the button on the last bar.
   */
  public HToolBarButton createSettingsButton(JComponent shortCutComponent, String shortCutSuffix)
  {
    final String tip = "Settings";
    getLastCommandBar().addExpansion();
    return createShortcutButton(SETTINGS, tip, RDIResource.HToolBar_SETTINGS, shortCutComponent, null, shortCutSuffix, m_commandBars.size() - 1);
  }
  
  public HToolBarButton createFilterButton(JComponent shortCutComponent, String shortCutSuffix)
  {
    final String tip = "Filter";
    getLastCommandBar().addExpansion();
    return createShortcutButton(FILTER, tip, RDIResource.HToolBar_FILTER, shortCutComponent, null, shortCutSuffix, m_commandBars.size() - 1);
  }
  
  public HToggleButton createSettingsToggleButton()
  {
    return createSettingsToggleButton(true);
  }
  
  public HToggleButton createSettingsToggleButtonWithPopup(ArrayList<HCheckBox> checkBoxList)
  {
    return createSettingsToggleButtonWithPopup(checkBoxList, null);
  }
  
  /**
   * Content is built once here and reused on every opening.
   */
  public HToggleButton createSettingsToggleButtonWithPopup(ArrayList<HCheckBox> checkBoxList, boolean expansion, PopupMenuListener listener)
  {
    JComponent content = createPopupContent(checkBoxList);
    return _createSettingsToggleButtonWithPopup(content, expansion, listener, null);
  }
  
  public HToggleButton createSettingsToggleButtonWithPopup(ArrayList<HCheckBox> checkBoxList, PopupMenuListener listener)
  {
    return createSettingsToggleButtonWithPopup(checkBoxList, true, listener);
  }
  
  public HToggleButton createSettingsToggleButtonWithPopup(JComponent content)
  {
    return createSettingsToggleButtonWithPopup(content, null);
  }
  
  public HToggleButton createSettingsToggleButtonWithPopup(JComponent content, PopupMenuListener listener)
  {
    return _createSettingsToggleButtonWithPopup(content, true, listener, null);
  }
  
  /**
   * Content comes only from the callback, rebuilt each time the toggle is selected.
   */
  public HToggleButton createSettingsToggleButtonWithPopup(SettingsPopupCB callback)
  {
    return _createSettingsToggleButtonWithPopup(null, true, null, callback);
  }
  
  public HToggleButton createSettingsToggleButtonWithPopupRadio(ArrayList<HRadioButton> buttonList)
  {
    JComponent content = createPopupContentRadio(buttonList);
    return _createSettingsToggleButtonWithPopup(content, true, null, null);
  }

  /**
   * Registers a shortcut action that runs the command.
   * @param cmd
   * @param component
   * @param targetSuffix
   */
  public void createShortcut(final CommandName cmd, JComponent component, String targetSuffix)
  {
    Action action = 
      new AbstractAction()
      {
        public void actionPerformed(ActionEvent e)
        {
          if (m_baseTab == null)
          {
            return;
          }
          CommandHandler ch = m_baseTab.findCommand(cmd);
          if (ch != null && ch.canRunCommand())
          {
            ch.runCommand();
            // Refreshing the toolbar after the command keeps buttons in step with state changes
            // caused by the keyboard path.
            updateToolbar();
          }
        }
      };
    
    createShortcut(cmd.getKey(), targetSuffix, action, component);
  }
  
  /**
   * Does nothing without a target component or a shortcut manager. The target name is the key plus
   * suffix, defaulting to "_toolbar", e.g. "zoom_in" with no suffix gives "zoom_in_toolbar".
   */
  public void createShortcut(String actionMapKey, String targetSuffix, Action action, JComponent component)
  {
    if (component == null || HShortcutManager.sharedInstance() == null)
    {
      return;
    }
    
    ActionMap am = component.getActionMap();
    // An existing entry under the same key in this component's ActionMap is replaced.
    am.put(actionMapKey, action);
    String normalizedTargetPrefix = Strings.isValid(targetSuffix)? targetSuffix : "_toolbar";
    String targetName = actionMapKey + normalizedTargetPrefix;
    
    HShortcutManager.sharedInstance().registerShortcutTarget(new ShortcutTargetAdapter(targetName, actionMapKey, component)
    {
      @Override
      public void shortcutChanged(ShortcutEvent e)
      {
        super.shortcutChanged(e);
        
        // On a shortcut change, the button registered under the command name gets the updated
        // caption from UIManager as its tooltip, when Strings.isValid accepts that caption.
        AbstractButton button = HToolBar.this.getButton(e.getCommand());
        if (button != null)
        {
          String key = HShortcutManager.getActionPrefix() + e.getCommand() + ".caption";
          String caption = (String)UIManager.get(key);
          if (Strings.isValid(caption))
          {
            button.setToolTipText(caption);
          }
        }
      }
    });
  }
  
  public HToggleButton createShortcutAutoscrollBooleanButton(boolean selected,
      JComponent shortcutTargetComponent, ActionListener actionListener, String targetSuffix)
  {
    String tip = "Scroll";
    return createShortcutBooleanButton(AUTOSCROLL_TO_SELECTION, tip, AUTOSCROLL_TO_SELECTION_RESOURCE, selected,
        shortcutTargetComponent, actionListener, targetSuffix);
  }

  /**
   * Create a button in the toolbar with an action.
   * 
   * @param action action with actionCommanKey, icon and tip
   * @param shortcutTargetComponent component for shortcutMapKey to be set as new action for
   * @param targetSuffix should be unique for this component set
   * @return
   */
  public HToggleButton createShortcutBooleanButton(Action action, JComponent shortcutTargetComponent, String targetSuffix)
  {    
    HToggleButton button = new HToggleButton(action);
    
    Object actionCommand = action != null ? action.getValue(Action.ACTION_COMMAND_KEY) : null;
    String actionMapKey = actionCommand != null ? actionCommand.toString() : null;
    _addButton(actionMapKey, button, 0);
    if (m_listener != null)
    {
      button.removeActionListener(m_listener); // the action handles the click instead of the toolbar listener
    }
    createShortcut(actionMapKey, targetSuffix, action, shortcutTargetComponent);

    return button;
  }
  
  /**
   * @param actionMapKey
   * @param caption
   * @param resource
   * @param selected
   * @param shortcutTargetComponent
   * @param actionListener
   * @param targetSuffix
   * @return
   */
  public HToggleButton createShortcutBooleanButton(String actionMapKey, String caption, HResource resource,  boolean selected, JComponent shortcutTargetComponent, ActionListener actionListener, String targetSuffix)
  {
    HIcon hIcon = getIcon(actionMapKey);
    Icon icon = hIcon != null ? hIcon.getIcon() : null;
    return createShortcutBooleanButton(actionMapKey, caption, resource, icon, selected, shortcutTargetComponent, actionListener, targetSuffix);
  }
  
    /**
     * Builds a toggle whose action both updates the selection for non-button sources and calls the
     * listener; the listener must be non-null.
     */
    public HToggleButton createShortcutBooleanButton(String actionMapKey, String caption, HResource resource, Icon icon, boolean selected, JComponent /*keymap component*/shortcutTargetComponent, ActionListener actionListener, String targetSuffix)
  {
    HToggleButton button = new HToggleButton(caption, resource);
    // The tooltip built from caption and resource is saved here because setAction replaces it with
    // the short description; it is restored below.
    final String tip = button.getToolTipText();
    Action action = new AbstractAction()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        // Clicks on the toggle already flip it; other sources, such as a shortcut through the
        // ActionMap, flip it here so the button shows the new state before the listener runs.
        if (!(e.getSource() instanceof HToggleButton))
        {
          boolean isSelected = button.isSelected();
          button.getModel().setPressed(!isSelected);
          button.setSelected(!isSelected);
        }
        actionListener.actionPerformed(e);
        
        SwingUtilities.invokeLater(() -> repaint());
      }
    };
    // Long description falls back to the caption; short description prefers the caption, then the
    // resource text, then an empty string.
    action.putValue(Action.LONG_DESCRIPTION, resource != null ? HResourceUtils.getDescription(resource) : caption);
    action.putValue(Action.SHORT_DESCRIPTION, caption != null ? caption : resource != null ? HResourceUtils.getDescription(resource) : "");
    action.putValue(Action.ACTION_COMMAND_KEY, actionMapKey);
    if (icon != null)
    {
      action.putValue(Action.LARGE_ICON_KEY, icon);
    }
    button.setAction(action);
    
    button.setToolTipText(tip);
    _addButton(actionMapKey, button, 0);
    if (m_listener != null)
    {
      button.removeActionListener(m_listener); // the action handles the click instead of the toolbar listener
    }
    // Selection is set after the shared listener is removed; setSelected fires no action event in
    // any case.
    button.setSelected(selected);
    createShortcut(actionMapKey, targetSuffix, action, shortcutTargetComponent);
        
    return button;
  }
  
  /**
   * @param actionMapKey
   * @param caption
   * @param resource
   * @param shortcutTargetComponent
   * @param actionListener
   * @param targetSuffix suffix appended to actionMapKey to build the shortcut target name.
   * @return
   */
  public HToolBarButton createShortcutButton(String actionMapKey, String caption,
      HResource resource, JComponent /*keymap component*/shortcutTargetComponent,
      ActionListener actionListener, String targetSuffix)
  {
    return createShortcutButton(actionMapKey, caption, resource, shortcutTargetComponent, actionListener, targetSuffix, 0);
  }
  
  public HToolBarButton createShortcutButton(String actionMapKey, String caption,
      HResource resource, JComponent /*keymap component*/shortcutTargetComponent,
      ActionListener actionListener, String targetSuffix, int barID)
  {
    return createShortcutButton(actionMapKey, caption, getIcon(actionMapKey), resource,
        shortcutTargetComponent, actionListener, targetSuffix, barID);
  }

  /**
   * Create an button in the toolbar with an action.
   * 
   * @param actionMapKey
   * @param caption
   * @param hIcon
   * @param resource
   * @param shortcutTargetComponent
   * @param actionListener
   * @param targetSuffix
   * @param barID command bar id
   * @return
   */
  public HToolBarButton createShortcutButton(String actionMapKey, String caption,
      HIcon hIcon, HResource resource, JComponent /*keymap component*/shortcutTargetComponent,
      ActionListener actionListener, String targetSuffix, int barID)
  {
    Action action =
      new AbstractAction()
      {
        @Override
        public void actionPerformed(ActionEvent ae)
        {
          if (ae.getSource() instanceof AbstractButton)
          {
            final AbstractButton btn = (AbstractButton) ae.getSource();
            final Cursor prevCursor = btn.getCursor();
            btn.setCursor(SwingUtils.WAIT_CURSOR);
            if (actionListener != null)
            {
              actionListener.actionPerformed(ae);
            }
            // The cursor is restored later from the event queue, after work the listener queued
            // for immediate dispatch.
            SwingUtilities.invokeLater(() -> btn.setCursor(prevCursor));
          }
          else if (actionListener != null)
          {
            actionListener.actionPerformed(ae);
          }
        }
      };
    
    if (resource != null)
    {
      action.putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(resource));
      action.putValue(Action.SHORT_DESCRIPTION, caption != null? caption : HResourceUtils.getDescription(resource));
      
    }
    else
    {
      action.putValue(Action.SHORT_DESCRIPTION, caption);
    }
    action.putValue(Action.ACTION_COMMAND_KEY, actionMapKey);
    if (hIcon != null)
    {
      action.putValue(Action.LARGE_ICON_KEY, hIcon.getIcon());
    }
    HToolBarButton button = new HToolBarButton(action, resource);
    _addButton(actionMapKey, button, barID);
    if (m_listener != null)
    {
      button.removeActionListener(m_listener); // the action handles the click instead of the toolbar listener
    }
    createShortcut(actionMapKey, targetSuffix, action, shortcutTargetComponent);
    return button;
  }
  
  /**
   * Creates a button whose action forwards to the given listener.
   * 
   * @param actionMapKey
   * @param tip
   * @param shortcutTargetComponent
   * @param actionListener
   * @param targetSuffix
   * @return
   */
  public HToolBarButton createShortcutButton(String actionMapKey, String tip, JComponent /*keymap component*/shortcutTargetComponent,
      ActionListener actionListener, String targetSuffix)
  {
    return createShortcutButton(actionMapKey, tip, shortcutTargetComponent, actionListener, targetSuffix, 0);
  }
  
  /**
   * Simplest shortcut button: both descriptions are the tip and the icon comes from the table by
   * key; the listener must be non-null.
   */
  public HToolBarButton createShortcutButton(String actionMapKey, String tip, JComponent /*keymap component*/shortcutTargetComponent,
      ActionListener actionListener, String targetSuffix, int barID)
  {
    Action action = new AbstractAction()
        {
          @Override
          public void actionPerformed(ActionEvent ae)
          {
            actionListener.actionPerformed(ae);
          }
        };
        
    
    action.putValue(Action.LONG_DESCRIPTION, tip);
    action.putValue(Action.SHORT_DESCRIPTION, tip);
    action.putValue(Action.ACTION_COMMAND_KEY, actionMapKey);
    
    HIcon hIcon = getIcon(actionMapKey);
    if (hIcon != null)
    {
      action.putValue(Action.LARGE_ICON_KEY, hIcon.getIcon());
    }
    
    HToolBarButton button = new HToolBarButton(action, (HResource)null);
    
    _addButton(actionMapKey, button, barID);
    if (m_listener != null)
    {
      button.removeActionListener(m_listener); // the action handles the click instead of the toolbar listener
    }
    createShortcut(actionMapKey, targetSuffix, action, shortcutTargetComponent);
    
    return button;
  }
   
  /**
   * updateToolbar sets its selection from the show preference of the given type.
   */
  public HToggleButton createShowPrefsButton(CommandName cmd, UserPreferences.Type type, int barID)
  {
    HToggleButton b = createToggleButton(cmd, barID);
    m_showPrefsButtonsHM.put(cmd, type);
    return b;
  }

  public HToggleButton createShowPrefsButton(CommandName cmd, UserPreferences.Type type, JComponent component, String targetSuffix)
  {
    HToggleButton button = createShowPrefsButton(cmd, type, 0);
    createShortcut(cmd, component, targetSuffix);
    return button;
  }

  public HToolBarButton createSplitComboButton(AbstractAction action, HResource resource)
  {
    HToolBarButton button = new HToolBarSplitButton(action, resource);
    _addButton((String)action.getValue(Action.ACTION_COMMAND_KEY), button, 0);
    return button;
  }
  
  /**
   * Shows icons on menu items by default.
   */
  public HToolBarSplitComboButton createSplitComboButton(String action, HIcon icon, String caption, HResource resource,
      ArrayList<CommandName> cmds)
  {
    return createSplitComboButton(action, icon, caption, resource, cmds, true);
  }
  
  /**
   * Creates a split combo button listing the given commands; the tooltip uses
   * the standard detailed tooltip format.
   *
   * @param action
   * @param icon
   * @param caption
   * @param resource
   * @param cmds
   * @return
   */
  public HToolBarSplitComboButton createSplitComboButton(String action, HIcon icon, String caption, HResource resource,
      ArrayList<CommandName> cmds, boolean showMenuItemIcon)
  {
    HToolBarSplitComboButton sb = new HToolBarSplitComboButton(
        m_baseTab, icon.getIcon(), caption, resource, cmds, showMenuItemIcon);
    sb.setActionCommand(action);
    _initButton(sb, action, caption, resource, 0);
    return sb;
  }
  
  /**
   * Very simple bold title label added to the first command bar.
   * 
   * @param name
   * @return
   */
  public HLabel createTitle(String name)
  {
    HLabel label = new HLabel(name);
    label.setFont(label.getFont().deriveFont(Font.BOLD));
    Dimension tmp = HLookAndFeelUtils.getToolbarButtonDimensions();
    SwingUtils.setPreferredHeight(label, tmp.height);
    getFirstCommandBar().add(label);
    return label;
  }

  public HToggleButton createToggleButton(Action action, HResource resource)
  {
    HToggleButton button = new HToggleButton(action, resource);
    _addButton((String)action.getValue(Action.ACTION_COMMAND_KEY), button, 0);
    return button;
  }

  /**
   * Uses the command's icon when it has one; the button is added to the bar, registered in the
   * command table and wired to run the command.
   */
  public HToggleButton createToggleButton(CommandName cmd, int barID)
  {
    HIcon icon = cmd.getHIcon();
    HToggleButton b;
    if (icon == null)
    {
      b = new HToggleButton(cmd);
    }
    else
    {
      b = new HToggleButton(cmd, icon);
    }
    _initButton(b, cmd.getKey(), barID);
    m_cmdButtonsHM.put(cmd, b);
    _addActionListener(cmd, b);
    return b;
  }
  
  public HToggleButton createToggleButton(String action, HIcon icon, String caption, HResource resource)
  {
    return createToggleButton(action, icon, caption, resource, 0);
  }
  
  /**
   * The icon must be non-null, since it is dereferenced here.
   */
  public HToggleButton createToggleButton(String action, HIcon icon, String caption, HResource resource, int barID)
  {
    return createToggleButton(action, icon.getIcon(), caption, resource, barID);
  }
  
  public HToggleButton createToggleButton(String action, Icon icon, String caption, HResource resource, int barID)
  {
    HToggleButton button = new HToggleButton(icon, caption, resource);
    button.setActionCommand(action);
    _initButton(button, action, barID);
    return button;
  }
  
  public HToggleButton createToggleButton(String iconName, String caption, HResource resource)
  {
    return createToggleButton(iconName, caption, resource, 0);
  }
  
  public HToggleButton createToggleButton(String iconName, String caption, HResource resource, int barID)
  {
    HIcon icon = getIcon(iconName);
    return createToggleButton(iconName, icon, caption, resource, barID);
  }

  /**
   * Selects exactly the button mapped to the current mode; any other mode, including null,
   * deselects all of them.
   */
  public void dndModeUpdated(ToolMode dndMode)
  {
    for (ToolMode mode : m_dndModeButtonsHM.keySet())
    {
      JideToggleButton b = m_dndModeButtonsHM.get(mode);
      b.setSelected(mode == dndMode);
    }
  }

  /**
   * Covers only buttons in the name table, not ones created outside _addButton or add.
   */
  public void enableAllButtons(boolean enabled)
  {
    for (AbstractButton jideButton : m_allButtonsHM.values())
    {
      jideButton.setEnabled(enabled);
    }
  }

  /**
   * Also disables the button's action, because a button bound to an action follows the action's
   * enabled state and would otherwise revert.
   */
  public void enableButton(String name, boolean enabled)
  {
    AbstractButton button = getButton(name);
    if (button != null)
    {
      button.setEnabled(enabled);
      if(button.getAction() != null)
      {
    	  button.getAction().setEnabled(enabled);
      }
    }

    if (m_enableListener != null)
    {
      m_enableListener.buttonEnabled(name, enabled);
    }
  }

  /**
   * Returns every child of the bar, including separators and any gripper, title bar or chevron; an
   * invalid index throws.
   */
  public Component[] getAllComponents(int barId)
  {
    return m_commandBars.get(barId).getComponents();
  }

  /**
   * Filters the bar's children down to buttons, in their on-screen order.
   */
  public ArrayList<AbstractButton> getAllToolbarButtons(int barId)
  {
    ArrayList<AbstractButton> btns = new ArrayList<AbstractButton>(5);

    Component[] comps = getAllComponents(barId);
    for (Component comp : comps)
    {
      if (comp instanceof AbstractButton)
      {
        btns.add((AbstractButton) comp);
      }
    }
    return btns;
  }

  public AbstractButton getButton(String name)
  {
    return m_allButtonsHM.get(name);
  }
  
  public CommandBar getCommandBar()
  {
    return m_commandBars.get(0);
  }
  
  public CommandBar getCommandBar(int barId)
  {
    return m_commandBars.get(barId);
  }

  public AbstractButton getCommandButton(CommandName commandName)
  {
    return m_cmdButtonsHM.get(commandName);
  }

  public JMenuItem getCommandMenuItem(CommandName commandName)
  {
    return m_cmdMenuItemsHM.get(commandName);
  }

  public HCommandBar getFirstCommandBar()
  {
    return m_commandBars.get(0);
  }
  
  public HCommandBar getLastCommandBar()
  {
    return m_commandBars.get(m_commandBars.size() - 1);
  }

  /**
   * Returns the first bar's orientation, or horizontal when there are no bars.
   */
  public int getOrientation()
  {
    for (CommandBar bar : m_commandBars)
    {
      return bar.getOrientation();
    }
    return SwingConstants.HORIZONTAL;
  }

  public void hideButton(String name)
  {
    final AbstractButton b = getButton(name);
    if (b != null)
    {
      b.setVisible(false);
    }
  }

  /**
   * Shows a separator only when at least one visible non-separator precedes it since the previous
   * separator; the count carries across bars. E.g. A, sep, sep, B, sep: the first separator shows,
   * the second hides, the third shows and is then hidden as the trailing item.
   */
  public void hideSeparators()
  {
    int count = 0;

    Component lastVisible = null;
    for (HCommandBar bar : m_commandBars)
    {
      for (final Component comp : bar.getComponents())
      {
        if (!(comp instanceof CommandBarSeparator))
        {
          if (comp.isVisible())
          {
            count++;
            lastVisible = comp;
          }
        }
        else
        {
          if (count > 0)
          {
            lastVisible = comp;
          }
          comp.setVisible(count > 0);
          count = 0;
        }
      }
    }

    // A separator that ends up last would dangle at the end of the bars, so it is hidden.
    if (lastVisible instanceof JSeparator)
    {
      lastVisible.setVisible(false);
    }
  }
  
  /**
   * Reverses hideSeparators by making every separator visible again.
   */
  public void showSeparators()
  {
    for (HCommandBar bar : m_commandBars)
    {
      for (final Component comp : bar.getComponents())
      {
        if (comp instanceof CommandBarSeparator)
        {
          comp.setVisible(true);
        }
      }
    }
  }
  
  /**
   * Ignored unless the index is below the current bar count, so this cannot append; use
   * addCommandBar for that.
   */
  public void insertCommandBar(HCommandBar commandBar, int index)
  {
    if (index >= m_commandBars.size())
    {
      return;
    }
    m_commandBars.add(index, commandBar);
    _updateLayout();
  }
  
  public boolean isButtonEnabled(String name)
  {
    AbstractButton button = getButton(name);
    return button != null && button.isEnabled();
  }

  /**
   * Same selection rule as dndModeUpdated, over the tool-mode buttons.
   */
  public void modeUpdated(ToolMode newMode)
  {
    for (ToolMode mode : m_modeButtonsHM.keySet())
    {
      JideToggleButton b = m_modeButtonsHM.get(mode);
      b.setSelected(mode == newMode);
    }
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
  }

  public void setBaseTab(BaseTab tab)
  {
    m_baseTab = tab;
  }

  /**
   * All bars are reoriented first because _updateLayout and _updateBorder read the orientation
   * back from them.
   */
  public void setOrientation(int orientation)
  {
    for (CommandBar bar : m_commandBars)
    {
      bar.setOrientation(orientation);
    }
    
    _updateLayout();
    _updateBorder();
  }

  public void setPaintBackground(boolean paint)
  {
    for (CommandBar bar : m_commandBars)
    {
      bar.setPaintBackground(paint);
    }
  }

  public void setShowTextOnButton(boolean isShowText)
  {
    m_showText = isShowText;
  }
  
  public void setToolTip(String name, HResource resource)
  {
    AbstractButton button = getButton(name);
    HToolTipUtils.setToolTipText(button, resource);
  }

  /**
   * The button must exist, since the result of the lookup is used without a null check.
   */
  public void setToolTip(String name, String tip)
  {
    AbstractButton button = getButton(name);
    button.setToolTipText(HToolTipUtils.processToolTipText(tip)); 
  }
  
  public void showButton(String name)
  {
    final AbstractButton b = getButton(name);
    if (b != null)
    {
      b.setVisible(true);
    }
  }
  
  public void updateSeparators()
  {
    updateSeparators(m_commandBars);
  }
 
  /**
   * Shows separators only between visible components of the command bars and
   * inserts missing separators where a visible component follows another one.
   * 
   * @param commandBars
   */
  public static void updateSeparators(ArrayList<HCommandBar> commandBars)
  {
    _debug(commandBars, "------------------------------------------------------------------------");
    _debug(commandBars, "UPDATE SEPARATORS ------------------------------------------------------");
    boolean showSeparator = false;
    for (int cbi = 0; cbi < commandBars.size(); cbi++)
    {
      HCommandBar bar = commandBars.get(cbi);
      ArrayList<Integer> sepIndexes = new ArrayList<Integer>();
      int adjust = 0;
      boolean afterExpansion = false;
      boolean chevronOn = false;
      _debug(commandBars, "UPDATE_SEPARATOR BAR component count = " + bar.getComponentCount());

      for (int i = 0; i < bar.getComponentCount(); i++)
      {
        Component comp = bar.getComponent(i);

        // Leading gripper, title bar and chevron children, up to three, are counted in adjust and
        // skipped; a visible chevron stops a trailing separator from being appended.
        if (adjust < 3 && (comp instanceof Gripper /* Drag area */|| comp instanceof CommandBarTitleBar || comp instanceof Chevron))
        {
          adjust++;
          if (comp instanceof Chevron && comp.isVisible())
          {
            chevronOn = true;
          }
        }
        else
        {
          // An existing separator is shown only when a separator is pending, which then clears;
          // otherwise it is hidden.
          if (comp instanceof JSeparator)
          {
            if (showSeparator)
            {
              comp.setVisible(showSeparator);
              _debug(commandBars, "US1 separator setVisible(true)");
              showSeparator = false;
              _debug(commandBars, "US1 showSeparator = false");
            }
            else
            {
              comp.setVisible(false);
              _debug(commandBars, "US2 separator setVisible(false)");
            }
          }
          else
          {
            if (showSeparator)
            {
              // A pending separator with no separator in between is recorded at this component's
              // index, so it will be inserted before it.
              sepIndexes.add(i);
              _debug(commandBars, "US3 add separator to idx = " + i);
              showSeparator = false;
              _debug(commandBars, "US3 showSeparator = false");
            }

            if (!comp.isVisible())
            {
              _debug(commandBars, "US4 component not visible");
              continue;
            }
            else
            {
              // The last component after an expansion gets no trailing separator, and the scan of
              // this bar ends.
              if (i == bar.getComponentCount() - 1 && afterExpansion /* last component after the expansion */)
              {
                showSeparator = false;
                _debug(commandBars, "US4 last comp + after expansion showSeparator = " + showSeparator);
                break;
              }
            }
            // Whether this component requests a separator after it depends on its kind, per
            // ignoreSeparatorAfterComponent.
            showSeparator = !ignoreSeparatorAfterComponent(comp);
            _debug(commandBars, "US5 showSeparator = " + showSeparator);
          }

          boolean isExpansion = comp instanceof CommandBar.Expansion; 
          if (isExpansion)
          {
            showSeparator = false; // don't show a separator after the expansion
            afterExpansion = true;
            _debug(commandBars, "US5 Expansion showSeparator = false");
          }
        }
      }

      // A pending separator at the end of a bar is appended, unless the chevron is showing.
      if (showSeparator && !chevronOn)
      {
        bar.addSeparator();
        _debug(commandBars, "US6 added separator as last item. count = " + bar.getComponents().length);
        showSeparator = false;
        _debug(commandBars, "US6 showSeparator = false");
      }

      for (int i = 0; i < sepIndexes.size(); i++)
      {
        // Each earlier insertion shifts later positions by one and leading children are
        // subtracted, e.g. indexes 5 and 9 with adjust 2 insert at 3 and then 8.
        Integer index = ((Integer) sepIndexes.get(i)).intValue() + i - adjust;
        // sanity check
        if (index.intValue() > bar.getComponentCount())
        {
          continue;
        }
        bar.insertSeparator(index);
      }
    }
  }
  
  /**
   * Refreshes against the base tab, hides redundant separators, then recomputes them, which may
   * insert new ones.
   */
  public void updateToolbar()
  {
    updateToolbar(null, true);
    updateSeparators();
  }

  /**
   * Update the toolbar to enable and show the commands based on the current base tab.
   * 
   * @param view the view to check the commands against, or null for the base tab.
   * @param hideSeparators whether to hide redundant separators afterwards.
   */
  
  public void updateToolbar(HInternalFrame view, boolean hideSeparators)
  {
    // A command without a handler stays visible but disabled; one with a handler follows canShow
    // and canRun, checked against the view when one is given.
    for (CommandName cmd : m_cmdButtonsHM.keySet())
    {
      CommandHandler ch = m_baseTab != null ? m_baseTab.findCommand(cmd) : null;
      boolean visible = ch == null || (view == null ? ch.canShowCommand()
          : ch.canShowCommand(view));
      boolean enabled = (visible && ch != null && (view == null ? ch
          .canRunCommand() : ch.canRunCommand(view)));
      AbstractButton b = m_cmdButtonsHM.get(cmd);
      // Buttons supporting the Tcl flag get it from the handler, false when there is none.
      if (b instanceof iRequiresTcl)
      { // reflects whether the command requires TCL to run
        ((iRequiresTcl) b).setRequiresTcl(ch != null && ch.requiresTcl());
      }
      b.setEnabled(enabled);
      b.setVisible(visible);
    }
    // These buttons are looked up in the command table, so each must have been created through a
    // command toggle factory.
    for (CommandName cmd : m_showPrefsButtonsHM.keySet())
    {
      UserPreferences.Type type = m_showPrefsButtonsHM.get(cmd);
      AbstractButton b = m_cmdButtonsHM.get(cmd);
      b.setSelected(UserPreferences.sharedInstance().isShow(type));
    }
    for (CommandName cmd : m_booleanPrefsButtonsHM.keySet())
    {
      String prefName = m_booleanPrefsButtonsHM.get(cmd);
      AbstractButton b = m_cmdButtonsHM.get(cmd);
      b.setSelected(UserPreferences.sharedInstance().getPreference(prefName, false));
    }
    if (m_markButton != null)
    {
      // The cast requires the base tab to be a ProjectTab whenever a mark button exists.
      m_markButton.setEnabled(((ProjectTab)m_baseTab).canMark());
    }
    if (hideSeparators)
    {
      hideSeparators();
    }
    repaint();
  }

  /**
   * The visitor's return value is ignored; every registered button is visited.
   */
  public void visitAllButtons(HUtils.UnaryFunctor<Boolean, AbstractButton> visitor)
  {
    for (AbstractButton button : m_allButtonsHM.values())
    {
      visitor.f(button);
    }
  }

  /**
   * Runs the command only when it can run, shows a wait cursor during the run and refreshes the
   * toolbar before restoring the cursor; the handler is looked up on every click.
   */
  private void _addActionListener(final CommandName cmd, final JideButton b)
  {
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_baseTab == null)
        {
          return;
        }
        CommandHandler ch = m_baseTab.findCommand(cmd);
        if (ch != null && ch.canRunCommand())
        {
          Cursor prevCursor = b.getCursor();
          b.setCursor(SwingUtils.WAIT_CURSOR);
          ch.runCommand();
          updateToolbar();
          b.setCursor(prevCursor);
        }
      }
    });
  }
  
  /**
   * Split-button variant: the same checks and refresh, but no wait cursor.
   */
  private void _addActionListener(final CommandName cmd, final JideSplitButton b)
  {
    b.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if (m_baseTab == null)
        {
          return;
        }
        CommandHandler ch = m_baseTab.findCommand(cmd);
        if (ch != null && ch.canRunCommand())
        {
          ch.runCommand();
          updateToolbar();
        }
      }
    });
  }

  /**
   * Central registration: name table, shared listener, repaint, hover handler (only when a base
   * tab is already set), bar placement, then naming.
   */
  private void _addButton(String name, AbstractButton button, int barID)
  {
    m_allButtonsHM.put(name, button);

    if (m_listener != null)
    {
      button.addActionListener(m_listener);
    }

    button.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent e)
      {
        repaint();
      }
    });

    if (m_baseTab != null)
    {
      button.addMouseListener(new _ToolbarMouseHandler());
    }

    getCommandBar(barID).add(button);

    // Named buttons become toolbar name + "_" + name; an unnamed button without its own name gets
    // the toolbar name.
    if (Strings.isValid(name))
    {
      button.setName(m_name + "_" + name);
    }
    else if (!Strings.isValid(button.getName()))
    {
      button.setName(m_name);
    }
  }

  // right click shows a popup to choose the kind of divider
  private void _addMenu(final CommandBar bar)
  {
    final MouseAdapter l = new MouseAdapter()
    {
      @Override
      public void mousePressed(MouseEvent e)
      {
        if (SwingUtilities.isRightMouseButton(e))
        {
          JPopupMenu p = new HPopupMenu();
          p.add(new HMenuItem("Double width", RDIResource.HToolBar_DOUBLE_WIDTH),
              RDIResource.HToolBar_DOUBLE_WIDTH);
          p.add(new HMenuItem("Horizontal", RDIResource.HToolBar_HORIZONTAL), RDIResource.HToolBar_HORIZONTAL);

          SwingUtils.showPopup(p, bar, e);
        }
      }
    };
    bar.addMouseListener(l);
  }
}
