/*
 * Builds the main window's command bar and keeps it in step with the active project tab and the
 * application mode. The constructor runs createToolbar once, which adds the button groups in a
 * fixed order; Lite mode swaps several groups for its own set. Buttons come from the inherited
 * createToolBarButton and createToolbarCommand helpers and go into the inherited m_toolBar. After
 * that, update is the refresh point: it re-syncs the layout combo box, the Open and Run split
 * buttons, Lite toggle state, scratch-mode captions and separators. Recent-item submenus of the
 * Open split button read the shared recent-project, checkpoint, IP and file managers each time
 * that button builds its menu items.
 */
package ui.mgr;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.CommandBarSeparator;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import ui.MainWindow;
import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CustomCommandsMgr;
import ui.cmd.ProjectCommands;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.menu.LabtoolsMenu;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HCommandBar;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.toolbar.HToolBar.HToolBarSplitComboButton;
import ui.views.BaseTab;
import ui.views.DockingHolder;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.labtools.utils.LabtoolsUtils;
import ui.views.simulation.live.SimulationLiveRunForComp;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.PlanAheadTab;
import ui.views.task.simulation.SimulationTaskView;

/**
 * Manages the toolbar buttons for the PlanAheadTab.
 */
public class MainToolbarMgr extends MainWinToolbarMgr {
  /**
   * Owning window; every lookup of the active project tab, PlanAheadTab or project goes through
   * it, so it must be set before createToolbar runs and is cleared only by cleanup.
   */
  private MainWindow m_mainWindow;
  /**
   * Separator shown only while no project tab is active; updateLayoutComboBox inserts it right
   * after m_separatorPlaceholder or removes it, and skips all of this when it is null.
   */
  private CommandBarSeparator m_separator;
  private JComponent m_separatorPlaceholder;
  /**
   * Run-for-time control created in createSimulationToolbar; null until then, so
   * showSimulationRunForComponent must not be called before createToolbar has run.
   */
  private SimulationLiveRunForComp m_simulationRunForComponent;

  /**
   * Kept so updateOpenSplitButton and updateRunSplitButton can point them at the active project
   * tab; the Run button stays null in Lite mode because createFlowToolbar is skipped there.
   */
  private HToolBarSplitComboButton m_openSplitButton;
  private HToolBarSplitComboButton m_runSplitButton;

  public MainToolbarMgr(MainWindow mw) {
    // Assigned before createToolbar because the builders pass m_mainWindow to the layout combo box
    // and to the simulation component.
    m_mainWindow = mw;
    createToolbar();
  }

  /**
   * Create and add the main tool bar buttons.
   */
  @Override
  protected void createToolbar() {
    // Order of the calls below is the left-to-right order of the toolbar; separators between
    // groups are added here, not inside the group builders.
    createFileToolbar(m_toolBar);
    m_toolBar.addSeparator();
    createEditToolbar(m_toolBar);
    m_toolBar.addSeparator();
    createRSBToolbar(m_toolBar);
    // Lite mode skips the flow, tools, windows and view groups and the layout combo box, and
    // instead gets the Lite group near the end.
    if (!HSystem.isVivadoLiteMode()) {
      createFlowToolbar(m_toolBar);
      m_toolBar.addSeparator();
      createToolsToolbar(m_toolBar);
      m_toolBar.addSeparator();
      createWindowsToolbar(m_toolBar);
    }
    HComboBox layoutComboBox = null;
    if (!HSystem.isVivadoLiteMode()) {
      layoutComboBox = createLayoutComboBox(m_mainWindow);
    }
    if (!HSystem.isVivadoLiteMode()) {
      createViewToolbar(m_toolBar);
    }
    m_toolBar.addSeparator();
    createSimulationToolbar(m_toolBar);
    m_toolBar.addSeparator();
    createProgramDebugToolbar(m_toolBar);
    m_toolBar.addSeparator();
    createUserToolbar(m_toolBar);
    if (HSystem.isVivadoLiteMode()) {
      createLiteToolbar(m_toolBar);
    }
    // addExpansion comes after all button groups so that the layout combo box added next sits
    // after the expansion, at the far end of the bar.
    m_toolBar.setComponentPopupMenu(getComponentPopupMenu());
    m_toolBar.addExpansion();

    // IMPORTANT - This is the last component added
    if (layoutComboBox != null) {
      m_toolBar.add(layoutComboBox);
    }
    // Runs once at build time so the combo box and separator match the current tab before the
    // first update call.
    updateLayoutComboBox();
  }

  protected JPopupMenu getComponentPopupMenu() {
    JPopupMenu popup;

    popup = new HPopupMenu();

    // Right-clicking the bar offers only the custom-command entry built by the inherited helper.
    createCustomCommandPopupMenuEntry(popup);

    return popup;
  }

  private void updateOpenSplitButton() {
    if (null != m_openSplitButton) {
      // A null tab (no project open) is passed on as is, so the split button drops its link to any
      // earlier tab.
      ProjectTab tab = m_mainWindow.getActiveProjectTab();
      m_openSplitButton.setBaseTab(tab);
    }
  }

  private void updateRunSplitButton() {
    if (null != m_runSplitButton) {
      ProjectTab tab = m_mainWindow.getActiveProjectTab();
      m_runSplitButton.setBaseTab(tab);

      // Run stays hidden with no project tab or active project, in labtools or waveform standalone
      // mode, or on dummy labtools or simulation projects.
      if (tab != null && m_mainWindow.getActiveProject() != null && !HSystem.isLabtoolsStandaloneMode() &&
          !HSystem.isWaveformStandaloneMode() && !LabtoolsUtils.isDummyProject(tab.getProject()) &&
          !SimulationUtils.isDummyProject(tab.getPlanAheadTab())) {
        // If no RUN_*, then no need to see RUN SPLIT
        if (!tab.findCommand(PACommandNames.RUN_SYNTHESIS).canShow() &&
            !tab.findCommand(PACommandNames.RUN_IMPLEMENTATION).canShow()) {
          m_runSplitButton.setVisible(false);
        } else {
          m_runSplitButton.setVisible(true);
        }
      } else {
        m_runSplitButton.setVisible(false);
      }
    }
  }

  /**
   * Update layout choices
   */
  @Override
  public void updateLayoutComboBox() {
    // In IP GUI or Lite mode the layout combo box is never created, so the method returns before
    // touching it.
    if (HSystem.isStartIPGuiMode() || HSystem.isVivadoLiteMode()) {
      return;
    }

    ProjectTab tab = m_mainWindow.getActiveProjectTab();

    // The separator is shown only when no project tab is active
    if (m_separator != null) {
      if (tab == null) {
        if (m_separator.getParent() == null) {
          // The separator is put back just after its placeholder; for example a placeholder at
          // index 5 puts the separator at index 6. An index of -1 means the placeholder is not on
          // the bar and nothing is inserted.
          int index = Arrays.asList(m_toolBar.getComponents()).indexOf(m_separatorPlaceholder);
          if ((index >= 0) && (index < m_toolBar.getComponents().length)) {
            m_toolBar.add(m_separator, index + 1);
          }
        }
        m_separator.setVisible(true);
      } else {
        if (m_separator.getParent() != null) {
          m_toolBar.remove(m_separator);
        }
        m_separator.setVisible(false);
      }
    }

    // The listener is detached while items are rebuilt and reselected, so init and setSelectedItem
    // do not fire a layout switch; it is reattached at the end on both branches.
    m_layoutComboBox.removeActionListener(m_layoutComboBoxListener);

    // Scratch mode, do not show layout box.
    if (isScratchMode()) {
      m_layoutComboBox.removeAllItems();
      m_layoutComboBox.setVisible(false);
    } else {
      m_layoutComboBox.init();
      m_layoutComboBox.setVisible(true);

      // if not starting PlanAhead, update the viewLayout combo to the current
      // project
      if (null != tab) {
        // A tab whose saved layout name is no longer offered falls back to the first entry.
        if (m_layoutComboBox.containsItem(tab.getViewLayoutName())) {
          m_layoutComboBox.setSelectedItem(tab.getViewLayoutName());
        } else {
          m_layoutComboBox.setSelectedIndex(0);
        }
      }
    }

    m_layoutComboBox.addActionListener(m_layoutComboBoxListener);
  }

  @Override
  public void updateCustomCommands() {
    // Custom command buttons are disabled while a long task runs and hidden in scratch mode; null
    // entries in the array are skipped.
    boolean isRunning = HSystem.isLongTaskRunning();
    boolean isScratchMode = isScratchMode();
    if ((m_customCommandButtons != null) && (m_customCommandButtons.length > 0)) {
      for (HToolBarButton button : m_customCommandButtons) {
        if (button != null) {
          button.setEnabled(!isRunning);
          button.setVisible(!isScratchMode);
        }
      }
    }
  }

  /**
   * 
   * @param canShow - able to see it
   * @param canRun - able to run the project
   * @param simTaskView - task view to attach when the visibility changes, may be null
   */
  public void showSimulationRunForComponent(boolean canShow, boolean canRun, SimulationTaskView simTaskView) {
    // Visibility is compared first so setSimulationTaskView and setVisible run only on an actual
    // change; setEnabled is applied on every call.
    boolean isVisible = m_simulationRunForComponent.isVisible();
    // With a null view the visibility can still change, but no task view is attached.
    if (simTaskView != null) {

      if ((isVisible != canShow)) {
        m_simulationRunForComponent.setSimulationTaskView(simTaskView, true);
      }
    }

    if (isVisible != canShow) {
      m_simulationRunForComponent.setVisible(canShow);
    }
    m_simulationRunForComponent.setEnabled(canRun);
  }

  public SimulationLiveRunForComp getSimulationRunForComponent() {
    return m_simulationRunForComponent;
  }

  //
  // Private methods
  //

  private boolean isScratchMode() {
    // True when there is no base tab at all, or when the base tab is a PABaseTab whose project is
    // in scratch mode; && binds tighter than ||, so the instanceof and null checks guard only the
    // second case.
    return getBaseTab() == null ||
           getBaseTab() instanceof PABaseTab && ((PABaseTab) getBaseTab()).getProject() != null &&
           ((PABaseTab) getBaseTab()).getProject().isScratchMode();
  }

  private void createFileToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    // Stored so updateOpenSplitButton can later retarget it.
    m_openSplitButton = createOpenToolBarButton(toolBar);

    cmd = PACommandNames.SAVE_DESIGN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SAVE_RSB_DESIGN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SAVE_CHECKPOINT;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createEditToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = RDICommands.UNDO;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.REDO;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.COPY;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.PASTE;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.DELETE;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.FIND;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createFlowToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    // Stored so updateRunSplitButton can later retarget it and toggle its visibility.
    m_runSplitButton = createRunToolBarButton(toolBar);

    cmd = PACommandNames.RUN_BITGEN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.GENERATE_DEVICE_IMAGE;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createToolsToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.SCHEMATIC;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SWITCH_FROM_DATAFLOW_DESIGN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SWITCH_TO_DATAFLOW_DESIGN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.REPORT_TIMING_SUMMARY;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.REPORT_METHODOLOGY;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.SETTINGS;
    button = createToolBarButton(cmd, false, false, toolBar);
    ((HToolBarButton) button).setShowActionWaitCursor(true);
    createToolbarCommand(cmd, button);
  }

  private void createWindowsToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.PROJECT_SUMMARY;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createViewToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.UNHIGHLIGHT_ALL;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.UNMARK_ALL;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = RDICommands.UNSELECT_ALL;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createHelpToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.LEAVE_FEEDBACK_HELP;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

  }

  /**
   * Adds the hardware dashboard button, which opens a popup with the dashboard actions.
   */
  private void createProgramDebugToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.CREATE_HARDWARE_DASHBOARDS;
    // Uses the overload that takes the icon explicitly; the click opens a popup instead of only
    // running the command.
    button = createToolBarButton(cmd, cmd.getHIcon(), null, false, true, toolBar);
    createToolbarCommand(cmd, button);
    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Synthetic event at x 0, y equal to the button height, so showPopup places the menu just
        // under the button's lower-left corner.
        MouseEvent me = new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 0, button.getHeight(), 1, false);

        JPopupMenu popup = new HPopupMenu();
        // A new LabtoolsMenu is built on each click for the tab active at that moment, so the
        // dashboard actions always target the current project tab.
        LabtoolsMenu menu = new LabtoolsMenu(m_mainWindow.getActiveProjectTab(), new ArrayList<>());
        popup.add(menu.getNewDashboard());
        popup.add(menu.getResetDashboards());
        popup.add(menu.getCloseDashboards());
        SwingUtils.showPopup(popup, me);
      }
    });
    // Widened by 13 pixels to fit the corner arrow that the next line overlays on the icon.
    button.setPreferredSize(new Dimension(button.getPreferredSize().width + 13, button.getPreferredSize().height));
    button.setIcon(HIcon.createCornerArrowOverlayIcon(cmd.getHIcon().getIcon(), true));
  }

  private void createSimulationToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.SIMULATION_LIVE_RESTART;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SIMULATION_LIVE_RUN_ALL;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    // The run-for-time field is placed between run-for-time and step, and only at this point does
    // m_simulationRunForComponent stop being null.
    m_toolBar.add(m_simulationRunForComponent = new SimulationLiveRunForComp(m_mainWindow));
    // Starts hidden and disabled; callers reveal it later through showSimulationRunForComponent.
    showSimulationRunForComponent(false, false, null);

    cmd = PACommandNames.SIMULATION_LIVE_STEP;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SIMULATION_LIVE_BREAK;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.SIMULATION_RELAUNCH;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createRSBToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    // Add only in Vivado Lite mode
    if (HSystem.isVivadoLiteMode()) {
      cmd = PACommandNames.IP_SETTINGS;
      button = createToolBarButton(cmd, false, false, toolBar);
      createToolbarCommand(cmd, button);

      cmd = PACommandNames.LITE_TOGGLE_BOARD_WINDOW;
      button = createToolBarButton(cmd, false, true, toolBar);
      createToolbarCommand(cmd, button);

      toolBar.addSeparator();
    }

    cmd = PACommandNames.VALIDATE_RSB_DESIGN;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);
  }

  private void createUserToolbar(CommandBar toolBar) {
    // Buttons come from the shared custom command set as it is at build time.
    CustomCommands cmds = CustomCommandsMgr.sharedInstance().getCustomCommands();
    createCustomToolbar(toolBar, cmds);
  }

  private void createLiteToolbar(CommandBar toolBar) {
    CommandName cmd;
    JButton button;

    cmd = PACommandNames.LITE_IMPLEMENT;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.LITE_IMPLEMENT_WITH_DEBUG;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.LITE_SETUP_HARDWARE;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    toolBar.addSeparator();

    cmd = PACommandNames.OPEN_HARDWARE_MANAGER;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

    cmd = PACommandNames.GOTO_IP_INTEGRATOR;
    button = createToolBarButton(cmd, false, false, toolBar);
    createToolbarCommand(cmd, button);

  }

  private void updateLiteToolbar() {
    AbstractButton button;
    // Assumes the toggle button exists, which createRSBToolbar guarantees in Lite mode, the only
    // mode that calls this method.
    button = getButton(PACommandNames.LITE_TOGGLE_BOARD_WINDOW);
    DockingHolder dockingHolder = m_mainWindow.getPlanAheadTab().getDockingHolder();
    // The toggle stays selected while the system board components view is not hidden, so its state
    // follows the docking layout even when the view is closed some other way.
    button.setSelected(!dockingHolder.isHidden(PAViews.SYSTEM_BOARD_COMPONENTS));
  }

  /**
   * 
   * @param commandBar
   */
  protected HToolBarSplitComboButton createRunToolBarButton(CommandBar commandBar) {
    HToolBarSplitComboButton sb;
    String tip;
    HIcon icon;

    tip = "Run";
    icon = HIcon.RUN;

    // The drop-down lists synthesis and implementation; updateRunSplitButton hides the whole
    // button when neither can show.
    sb = new HToolBarSplitComboButton(null, icon.getIcon(), tip, PAResourceItoN.MainToolbarMgr_RUN, null) {
      @Override
      protected void createMenuItems() {
        createMenuItem(PACommandNames.RUN_SYNTHESIS, false);
        createMenuItem(PACommandNames.RUN_IMPLEMENTATION, false);
      }
    };
    // The tip text "Run" doubles as the action command.
    sb.setActionCommand(tip);
    commandBar.add(sb);
    sb.addMouseListener(m_toolbarMouseHandler);
    sb.setOpaque(false);

    // Not focusable, so clicking it leaves keyboard focus where it was.
    sb.setRequestFocusEnabled(false);
    sb.setFocusable(false);

    return sb;
  }

  /**
   * 
   * @param commandBar
   */
  protected HToolBarSplitComboButton createOpenToolBarButton(CommandBar commandBar) {
    HToolBarSplitComboButton sb;
    String tip;

    tip = "Open";

    // NOTE: If you add items to this menu, consider the case of running the toolbar in 
    // standalone mode.
    sb = new HToolBarSplitComboButton(null, HIcon.OPEN.getIcon(), tip, PAResourceItoN.MainToolbarMgr_OPEN, null) {
      @Override
      protected void createMenuItems() {
        // Open Project and the recent-project submenu are the only entries in Lite mode, because
        // of the early return below.
        createMenuItem(PACommandNames.OPEN_PROJECT);

        createReopenProjectMenu(this);
        if (HSystem.isVivadoLiteMode()) {
          return;
        }
        if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
          createMenuItem(PACommandNames.OPEN_EXAMPLE_PROJECT);
        }
        addSeparator();
        createMenuItem(PACommandNames.OPEN_CHECKPOINT);
        // Recent checkpoints are also left out in system view mode, not just in the standalone
        // modes.
        if (!HSystem.isWaveformStandaloneMode() && !HSystem.isSystemViewMode() && !HSystem.isLabtoolsStandaloneMode()) {
          createReopenCheckpointMenu(this);
        }

        addSeparator();
        createMenuItem(PACommandNames.OPEN_IP_LOCATION);
        if (!HSystem.isWaveformStandaloneMode() && !HSystem.isLabtoolsStandaloneMode()) {
          createReopenIPMenu(this);
        }

        addSeparator();
        createMenuItem(PACommandNames.OPEN_FILE);
        // Recent files are offered only when the PlanAheadTab reports a project.
        if (m_mainWindow.getPlanAheadTab().isProject()) {
          createReopenFileMenu(this);
        }
        createMenuItem(PACommandNames.PACKAGER_OPEN_IPXACT_FILE);
        addSeparator();
        createMenuItem(PACommandNames.OPEN_SOURCE);

        // Needed because the mode checks above can skip entries and leave two separators next to
        // each other.
        SwingUtils.hideDuplicateSeparators(this);
      }
    };
    sb.setActionCommand(tip);
    commandBar.add(sb);
    sb.addMouseListener(m_toolbarMouseHandler);
    sb.setOpaque(false);

    sb.setRequestFocusEnabled(false);
    sb.setFocusable(false);

    return sb;
  }

  private void createReopenProjectMenu(final HToolBarSplitComboButton parent) {
    HMenu menu = MainMenuMgr.createReopenProjectMenu(parent);
    final PlanAheadTab paTab = m_mainWindow.getPlanAheadTab();

    // The submenu is still built and filled when hidden, so its contents are current if the mode
    // changes.
    menu.setVisible(!isScratchMode() && !paTab.isSimulationStandaloneMode());

    // Populate this menu with some recently opened projects.
    Collection<String> recentProjects = PlanAhead.sharedInstance().getRecentProjectMgr().getRecentProjects(true);
    // An empty list leaves the submenu disabled, with no items and no Clear List entry.
    if (recentProjects.size() == 0) {
      menu.setEnabled(false);
    } else {
      menu.setEnabled(true);

      // Setup the bounds for elision.
      Rectangle rect = new Rectangle(MainMenuMgr.getAvailableWidth(parent, parent.getPopupMenu().getPreferredSize().width + 16),
          menu.getHeight());
      Insets insets = new Insets(3, 5, 3, 5);

      // Dump in the recently opened project menu items.
      for (final String recentProject : recentProjects) {
        // Invalid entries are skipped instead of showing up as blank items.
        if (!Strings.isValid(recentProject)) {
          continue;
        }
        // A fresh copy for each entry, since getAbbreviatedString receives the rectangle and may
        // change it.
        Rectangle r = new Rectangle(rect);
        // Long paths are shortened in the middle, so both the start and the file name stay
        // readable; the full path is set as the tooltip.
        String abbreviatedS = Strings.getAbbreviatedString(menu.getFontMetrics(menu.getFont()), recentProject, r, insets, HConstant.ELIDE_STYLE.MIDDLE);
        JMenuItem item = new HMenuItem(abbreviatedS, (HResource) null);
        HToolTipUtils.setToolTipText(item, recentProject);
        // Enabled state is captured when the menu is built, so items made during a long task stay
        // disabled until the menu is rebuilt.
        item.setEnabled(!HSystem.isLongTaskRunning());
        item.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
        menu.add(item);
        item.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Uses the captured full path, not the shortened label.
            paTab.openProjectWithCheck(recentProject);
          }
        });
      }

      menu.addSeparator();
      HResourceUtils.ms_tipUseCaption = "Clear Recent Projects";
      JMenuItem clearList = new HMenuItem("Clear List", PAResourceItoN.MainToolbarMgr_CLEAR_LIST);
      clearList.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
      clearList.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paTab.clearRecentProjects();
        }
      });
      menu.add(clearList);
    }
    // Popup width is fixed at 300 pixels while its height follows the preferred height.
    menu.getPopupMenu().setSize(new Dimension(300, menu.getPopupMenu().getPreferredSize().height));
  }

  private void createReopenCheckpointMenu(final HToolBarSplitComboButton parent) {
    String tip;
    HMenu menu = MainMenuMgr.createMenu(parent, "Open Recent Checkpoint", 'c',
        PAResourceItoN.MainToolbarMgr_OPEN_RECENT_CHECKPOINT);
    final PlanAheadTab paTab = m_mainWindow.getPlanAheadTab();
    // Also hidden for IP-only projects, on top of the scratch and simulation standalone checks
    // used for recent projects.
    menu.setVisible(!MainMenuMgr.isIPOnlyProject(paTab) && !isScratchMode() && !paTab.isSimulationStandaloneMode());

    // Populate this menu with some recently opened checkpoints.
    Collection<String> recentCheckpoints = PlanAhead.sharedInstance().getRecentCheckpointsMgr().getRecentCheckpoints();
    // An empty list leaves the submenu disabled with no Clear List entry.
    if (recentCheckpoints.size() == 0) {
      menu.setEnabled(false);
    } else {
      menu.setEnabled(true);

      // Setup the bounds for elision.
      Rectangle rect = new Rectangle(MainMenuMgr.getAvailableWidth(parent, parent.getPopupMenu().getPreferredSize().width + 16),
          menu.getHeight());
      Insets insets = new Insets(3, 5, 3, 5);
      // Dump in the recently opened checkpoint menu items.
      for (final String recentCheckpoint : recentCheckpoints) {
        // Same elision as recent projects: a copy of the bounds for each entry, shortened in the
        // middle, with the full path as the tooltip.
        Rectangle r = new Rectangle(rect);
        String abbreviatedS = Strings.getAbbreviatedString(menu.getFontMetrics(menu.getFont()), recentCheckpoint, r, insets,
            HConstant.ELIDE_STYLE.MIDDLE);
        JMenuItem item = new HMenuItem(abbreviatedS, (HResource) null);
        HToolTipUtils.setToolTipText(item, recentCheckpoint);
        item.setEnabled(!HSystem.isLongTaskRunning());
        item.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
        menu.add(item);
        item.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Opens the captured full path, not the label text.
            paTab.openCheckpointWithCheck(recentCheckpoint);
          }
        });
      }

      menu.addSeparator();
      tip = "Clear recent checkpoints.";
      JMenuItem clearList = new HMenuItem("Clear List", PAResourceItoN.MainToolbarMgr_CLEAR_RECENT_CHECKPOINTS);
      clearList.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
      clearList.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          paTab.clearRecentCheckpoints();
        }
      });
      menu.add(clearList);
    }
  }

  private void createReopenIPMenu(final HToolBarSplitComboButton parent) {
    HMenu menu = MainMenuMgr.createMenu(parent, "Open Recent IP Location", 'c', PAResourceItoN.MainToolbarMgr_OPEN_RECENT_IP_LOCATION);
    menu.setVisible(!isScratchMode() && !m_mainWindow.getPlanAheadTab().isSimulationStandaloneMode());

    // Populate this menu with some recently opened IP locations.
    Collection<String> recentIPDirectories = PlanAhead.sharedInstance().getRecentIPMgr().getRecentIP();
    // Labels are the full directory paths, not shortened.
    for (final String recentDirectory : recentIPDirectories) {
      JMenuItem item = new HMenuItem(recentDirectory, (HResource) null);
      HToolTipUtils.setToolTipText(item, recentDirectory);
      item.setEnabled(!HSystem.isLongTaskRunning());
      item.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
      // Only directories that still hold an IP project are added; for example with three recent
      // paths of which one still exists, the menu gets one item.
      if (ProjectCommands.doesIPProjectExist(recentDirectory)) {
        menu.add(item);
      }
      item.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          // Reads the label text, which here is the unshortened directory path.
          String directoryLocation = item.getText();
          m_mainWindow.getPlanAheadTab().openIPLocationWithCheck(directoryLocation);
        }
      });
    }

    String tip = "Clear recent customized IP locations.";
    JMenuItem clearList = new HMenuItem("Clear List", PAResourceItoN.MainToolbarMgr_CLEAR_RECENT_CUSTOMIZED_IP_LOCATIONS);
    clearList.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
    clearList.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_mainWindow.getPlanAheadTab().clearRecentIPLocations();
      }
    });

    // Separator and Clear List are added only if at least one location was listed; in the example
    // above the count goes from 1 to 3 and the menu is enabled, while zero listed locations leaves
    // it empty and disabled.
    if (menu.getItemCount() > 0) {
      menu.addSeparator();
      menu.add(clearList);
    }
    menu.setEnabled(menu.getItemCount() != 0);
  }

  private void createReopenFileMenu(final HToolBarSplitComboButton parent) {
    String tip;
    HResourceUtils.ms_tipUseCaption = "Open a recent file";
    // Only reached when the PlanAheadTab reports a project; see createMenuItems of the Open split
    // button.
    HMenu menu = MainMenuMgr.createMenu(parent, "Open Recent File", 'f', PAResourceItoN.MainToolbarMgr_OPEN_RECENT_FILE);
    // Populate this menu with some recently opened files.
    Collection<String> recentFiles = PlanAhead.sharedInstance().getRecentFilesMgr().getRecentFiles();
    // An empty list leaves the submenu disabled with no Clear List entry.
    if (recentFiles.size() == 0) {
      menu.setEnabled(false);
    } else {
      menu.setEnabled(true);
      for (final String recentFile : recentFiles) {
        HMenuItem item = new HMenuItem(recentFile, (HResource) null);
        HToolTipUtils.setToolTipText(item, recentFile);
        item.setRequiresTcl(false);
        item.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
        menu.add(item);
        item.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Labels are the unshortened file paths, so the label text is what gets opened.
            String fileStr = item.getText();
            m_mainWindow.getPlanAheadTab().openFileWithCheck(fileStr);
          }
        });
      }

      menu.addSeparator();
      tip = "Clear recent files.";
      HMenuItem clearList = new HMenuItem("Clear List", PAResourceItoN.MainToolbarMgr_CLEAR_RECENT_FILES);
      clearList.setRequiresTcl(false);
      clearList.addMouseListener(MainMenuMgr.ms_menuMouseHandler);
      clearList.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          PlanAhead.sharedInstance().getRecentFilesMgr().clearRecentFiles();
        }
      });
      menu.add(clearList);
    }
  }

  @Override
  public void update() {
    // The superclass refresh runs first; the steps below then adjust what is specific to this bar.
    super.update();
    updateLayoutComboBox();
    updateOpenSplitButton();
    updateRunSplitButton();
    if (HSystem.isVivadoLiteMode()) {
      updateLiteToolbar();
    }

    // If we are in scratch mode, then change the text but not the command.
    if ((m_mainWindow.getProject() != null) && m_mainWindow.getProject().isScratchMode()) {
      HashMap<String, ui.frmwork.cmd.MenuCommand> toolbarCommands = getToolbarCommands();
      for (Map.Entry<String, MenuCommand> s : toolbarCommands.entrySet()) {
        MenuCommand menuCommand = s.getValue();
        menuCommand.getMenuButton().setText(Strings.stripEllipses(menuCommand.getDescription()));
        // Clearing the preferred size lets the button size itself again for the new text.
        menuCommand.getMenuButton().setPreferredSize(null);
      }

    }
    
    // updateSeparators works on a list of bars, so the single bar is wrapped in one; this runs
    // last, after visibility changes above.
    ArrayList<HCommandBar> cbl = new ArrayList<HCommandBar>();
    cbl.add(m_toolBar);
    HToolBar.updateSeparators(cbl);
  }

  @Override
  public CommandBar getToolbar() {
    return m_toolBar;
  }

  @Override
  public BaseTab getBaseTab() {
    // Falls back to the PlanAheadTab when no project tab is active; the result is null only if
    // both are null, which isScratchMode treats as scratch mode.
    BaseTab tab = m_mainWindow.getActiveProjectTab();
    if (tab == null) {
      tab = m_mainWindow.getPlanAheadTab();
    }
    return tab;
  }

  @Override
  public void cleanup() {
    // After this, update and the other methods that read m_mainWindow must not be called.
    m_mainWindow = null;
    super.cleanup();
  }

}
