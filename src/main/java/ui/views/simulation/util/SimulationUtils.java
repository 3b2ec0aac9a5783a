/*
 * Static helpers for the simulation views. They parse encoded protobuf strings into hierarchy,
 * call-stack, toolbar and dialog messages, read and store run-for time preferences, and build
 * run/reset simulation menus. They also look up the project's target simulator and its
 * per-simulator preference paths. Simulator lookups walk the project's simulator manager, match
 * either the target simulator name or a description, then pick a preference key by a
 * case-insensitive name check. Menu builders first rewrite command resource descriptions through
 * processSimulatorDescription and then create their items; the HMenu builder passes the chosen
 * fileset to the run and reset commands through their static fields.
 */
package ui.views.simulation.util;

import com.google.protobuf.Message;
import com.jidesoft.grid.ISortableTableModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ActionMap;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.ParamMgr;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.design.FileSet;
import ui.data.simulation.SimulationObjectSelectable;
import ui.data.simulation.SimulationScopeSelectable;
import ui.data.simulation.executive.protobuf.RSDDialogs;
import ui.data.simulation.executive.protobuf.RSDHierarchy;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.prjcmdsi;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.icon.HIcon;
import ui.menu.HJideMenu;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.project.Design;
import ui.project.HAPUFSimMgr;
import ui.project.HAPUFSimulator;
import ui.project.Project;
import ui.project.SimulatorIter;
import ui.resource.utils.HResourceUtils;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.views.ProjectTab;
import ui.views.cmdhandler.simulation.SimulationReset;
import ui.views.cmdhandler.simulation.live.SimulationLiveRunForTimeCmdHandler;
import ui.views.cmdhandler.simulation.run.SimulationRun;
import ui.views.experiment.LogView;
import ui.views.simulation.SimulationTab;
import ui.views.task.DesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.simulation.SimulationTaskView;
import ui.views.waveform.executive.protobuf.WVMenu;

/**
 * Holds only static members; callers never need an instance.
 */
public class SimulationUtils {

  /**
   * Decodes the string with HProtobufUtils and parses the bytes into a fresh scope-tree builder;
   * callers must handle a null result, which means the parse threw an IOException.
   */
  public static RSDHierarchy.RSDScopeTreeMessage getScopeTreeMsg(final String scopeTreeProtobuf) {
    final Message.Builder builder = RSDHierarchy.RSDScopeTreeMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(scopeTreeProtobuf);
    try {
      // mergeFrom is given offset 0 and a length of outBuf.length - 1, so the final decoded byte
      // is not part of the parsed message; build() then yields the concrete type that the cast
      // expects.
      return (RSDHierarchy.RSDScopeTreeMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      // The exception is only logged in debug output, and control falls through to the null return
      // below.
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Same decode-and-parse steps as getScopeTreeMsg, producing the menu message that describes the
   * scope filter toolbar; null when parsing fails.
   */
  public static WVMenu.WVMenuMessage getScopeFilterToolbarMsg(final String scopeToolbarProtobuf) {
    final Message.Builder builder = WVMenu.WVMenuMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(scopeToolbarProtobuf);
    try {
      return (WVMenu.WVMenuMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Identical to getScopeFilterToolbarMsg apart from the argument's meaning; both build a
   * WVMenuMessage from the decoded bytes.
   */
  public static WVMenu.WVMenuMessage getScopeControlToolbarMsg(final String scopeToolbarProtobuf) {
    final Message.Builder builder = WVMenu.WVMenuMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(scopeToolbarProtobuf);
    try {
      return (WVMenu.WVMenuMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Parses an encoded call stack into an RSDCallStackMessage with the same trailing-byte handling;
   * null on an IOException.
   */
  public static RSDHierarchy.RSDCallStackMessage getCallStackMsg(final String callStackProtobuf) {
    final Message.Builder builder = RSDHierarchy.RSDCallStackMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(callStackProtobuf);
    try {
      return (RSDHierarchy.RSDCallStackMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Parses a single encoded stack frame; null on an IOException.
   */
  public static RSDHierarchy.RSDStackFrameMessage getStackFrameMsg(final String stackFrameProtobuf) {
    final Message.Builder builder = RSDHierarchy.RSDStackFrameMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(stackFrameProtobuf);
    try {
      return (RSDHierarchy.RSDStackFrameMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Parses an encoded object tree into an RSDObjectTreeMessage; null on an IOException.
   */
  public static RSDHierarchy.RSDObjectTreeMessage getObjectTreeMsg(final String objectTreeProtobuf) {
    final Message.Builder builder = RSDHierarchy.RSDObjectTreeMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(objectTreeProtobuf);
    try {
      return (RSDHierarchy.RSDObjectTreeMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Builds the objects-toolbar menu message from its encoded form; null on an IOException.
   */
  public static WVMenu.WVMenuMessage getObjectsToolbarMsg(final String objectsToolbarProtobuf) {
    final Message.Builder builder = WVMenu.WVMenuMessage.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(objectsToolbarProtobuf);
    try {
      return (WVMenu.WVMenuMessage) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Parses encoded dialog data into force settings using the same decode-and-parse steps; null on
   * an IOException.
   */
  public static RSDDialogs.RSDForceSettings getDialogForceSettings(final String dialogsProtobuf) {
    final Message.Builder builder = RSDDialogs.RSDForceSettings.newBuilder();
    final byte[] outBuf = HProtobufUtils.decodeMessage(dialogsProtobuf);
    try {
      return (RSDDialogs.RSDForceSettings) builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    } catch (IOException e) {
      HSystem.debug(e);
    }

    return null;
  }

  /**
   * Returns the stored run-for unit, or "us" when the preference was never set; it pairs with
   * getRunForTime and updateRunForUserPreferences, which share the same two keys.
   */
  public static String getRunForUnits() {
    return UserPreferences.sharedInstance().getPreference("SIMULATION_RUN_FOR_UNITS", "us");
  }

  /**
   * Stores both parts together so that the time and unit read back by the getters always come from
   * the same update.
   */
  public static void updateRunForUserPreferences(final String time, final String units) {
    UserPreferences.sharedInstance().setPreference("SIMULATION_RUN_FOR_TIME", time);
    UserPreferences.sharedInstance().setPreference("SIMULATION_RUN_FOR_UNITS", units);
  }

  /**
   * Returns the stored run-for amount as text, or "10" when unset, so a fresh install reads as 10
   * with unit "us".
   */
  public static String getRunForTime() {
    return UserPreferences.sharedInstance().getPreference("SIMULATION_RUN_FOR_TIME", "10");
  }

  /**
   * Refreshes the run-for-time toolbar tooltip and rebinds the command's keyboard shortcut on the
   * main window's root pane; the tab is captured when this is called, so the bound action keeps
   * using that tab afterwards.
   */
  public static void updateRunForMenuAndToolBar(SimulationTaskView taskView) {
    final SimulationTab tab = taskView.getActiveSimulationTab();

    final MainWinToolbarMgr toolbarMgr = tab.getMainWindow().getToolbarMgr();
    AbstractButton btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME);
    // The toolbar may not hold this button, so the tooltip update is skipped when it is absent; a
    // present button is assumed to be an HToolBarButton.
    if (btn != null) {
      ((HToolBarButton)btn).setToolTipText(HToolTipUtils.generateDetailedToolTipText(tab.getRunForCaption(), PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME.getDescription()), true);
    }

    final PACommandNames cmd = PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME;
    final String name = cmd.getCaption();
    final String key = cmd.getKey();
    final JComponent comp = SwingUtilities.getRootPane(tab.getMainWindow());

    final ShortcutTargetAdapter sctarget = new ShortcutTargetAdapter(name, key, comp);
    // Registering the target lets the shortcut manager route the command's key to the root pane
    // whose ActionMap is filled below.
    HShortcutManager.sharedInstance().registerShortcutTarget(sctarget);

    final ActionMap am = comp.getActionMap();
    // ActionMap.put replaces any action already stored under this key, so repeated calls leave one
    // binding that points at the latest tab.
    am.put(key, new AbstractAction() {
      @Override
      public void actionPerformed(ActionEvent e) {
          // The handler is looked up each time the key fires, and it runs only if it exists and
          // canRun() agrees at that moment.
          final SimulationLiveRunForTimeCmdHandler handler = (SimulationLiveRunForTimeCmdHandler) tab.findCommand(cmd);
          if (handler != null && handler.canRun()) {
              handler.runCommand();
          }
      }
    });
  }

  /**
   * Maps the JIDE model's sort state for a column to the simulation sort-order enum: Unsorted when
   * the column is not sorted, otherwise the direction comes from the first item in the model's
   * sorting list.
   */
  public static SimulationConstants.SimulationSortOrder getSortOrder(final ISortableTableModel sortableTableModel, final int col) {
    final List<ISortableTableModel.SortItem> cols = sortableTableModel.getSortingColumns();
    // This check comes before cols.get(0), so the list is only indexed when at least this column
    // is sorted.
    if (!sortableTableModel.isColumnSorted(col)) {
      return SimulationConstants.SimulationSortOrder.Unsorted;
    }

    final ISortableTableModel.SortItem sortItem = cols.get(0);
    if (sortItem.isAscending()) {
      return SimulationConstants.SimulationSortOrder.Ascending;
    }
    return SimulationConstants.SimulationSortOrder.Descending;
  }

  /**
   * Converts list of Selectables into a string where simulation objects and scopes are separated by "\n"
   * and other items by " "
   */
  public static String toString(final Collection<Selectable> selectables) {
    // Each simulation object or scope adds its full name plus "\n", and any other item adds
    // toString() plus " ". The final trim removes the trailing separator; for example an object
    // "top/a", a scope "top" and another item "X" give "top/a\ntop\nX". A null or empty collection
    // gives "".
    StringBuilder s = new StringBuilder();
    if (selectables != null) {
      for (Selectable sel : selectables) {
        if (sel.getObjectType() == RDISelectableType.SIMULATION_OBJECT) {
          s.append(((SimulationObjectSelectable) sel).getFullName()).append("\n");
        } else if (sel.getObjectType() == RDISelectableType.SIMULATION_SCOPE) {
          s.append(((SimulationScopeSelectable) sel).getFullName()).append("\n");
        } else {
          s.append(sel.toString()).append(" ");
        }
      }
    }
    return s.toString().trim();
  }

  /**
   * Returns the small variant of the mapped icon, or null when getIcon finds nothing.
   */
  public static ImageIcon getImageIcon(final String iconKey) {
    final HIcon icon = getIcon(iconKey);
    return icon == null ? null : icon.getSmallIcon();
  }

  public static HIcon getIcon(final String iconKey) {
    // Looks the key up in SimulationConstants.ms_iconMap only when Strings.isValid accepts it, and
    // returns null otherwise or for an unmapped key.
    return Strings.isValid(iconKey) ? SimulationConstants.ms_iconMap.get(iconKey) : null;
  }

  /**
   * Fills a popup with the run or reset commands for each simulation stage; isResetSim picks the
   * reset command set instead of the run set for every item.
   */
  public static void generateSimulationMenu(final JPopupMenu popupMenu, final ProjectTab projTab, final boolean isResetSim) {
    // Descriptions are rewritten before any item is created, so the items added below are built
    // from resources that already carry the current simulator label.
    processSimulatorDescription(projTab.getProject().isTargetSimulatorModelSim(), projTab.getProject());

    // The behavioral entry and its separator appear only in RTL mode; other projects start
    // directly with the post-synthesis pair.
    if (projTab.getProject().isRTLMode()) {
      popupMenu.add(PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_BEHAVIORAL
                                                     : PACommandNames.SIMULATION_RUN_BEHAVIORAL, projTab));
      popupMenu.addSeparator();
    }

    // Post-synthesis functional and timing items come first, then a separator, then the
    // post-implementation pair, with no separator after the last item.
    popupMenu.add(PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL
                                                   : PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL, projTab));
    popupMenu.add(PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_TIMING
                                                   : PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_TIMING, projTab));
    popupMenu.addSeparator();

    popupMenu.add(PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL
                                                   : PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL, projTab));
    popupMenu.add(PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_TIMING
                                                   : PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING, projTab));
  }

  /**
   * Builds the run or reset menu with the same items as the popup version, and also records which
   * fileset the chosen item acts on; a null menu makes a new one, otherwise items are appended to
   * the one passed in, which is then returned.
   */
  public static HMenu generateSimulationMenu(HMenu menu, final ProjectTab projTab, final FileSet currentSimSet,
                                             final boolean isResetSim) {
    processSimulatorDescription(projTab.getProject().isTargetSimulatorModelSim(), projTab.getProject());

    // One listener is shared by all items; when any item fires, it stores currentSimSet in the
    // static field of the reset or run command, where it stays until another menu item overwrites
    // it.
    ActionListener l = new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        if (isResetSim) {
          SimulationReset.ms_currentSimSet = currentSimSet;
        } else {
          SimulationRun.ms_currentSimSet = currentSimSet;
        }
      }
    };

    if (menu == null) {
      // A new menu takes its caption, resource and small icon from SIMULATION_RESET or
      // SIMULATION_RUN, matching isResetSim.
      menu = new HMenu(isResetSim ? PACommandNames.SIMULATION_RESET.getCaption() : PACommandNames.SIMULATION_RUN.getCaption(),
                       isResetSim ? PACommandNames.SIMULATION_RESET.getResource() : PACommandNames.SIMULATION_RUN.getResource());

      menu.setIcon(isResetSim ? PACommandNames.SIMULATION_RESET.getSmallIcon() : PACommandNames.SIMULATION_RUN.getSmallIcon());
    }

    HMenuItem item;
    // Every item created below, including this optional behavioral one, gets the shared listener
    // attached right after it is added.
    if (projTab.getProject().isRTLMode()) {
      menu.add(item = PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_BEHAVIORAL
                                                        : PACommandNames.SIMULATION_RUN_BEHAVIORAL, projTab));

      item.addActionListener(l);
      menu.addSeparator();
    }

    menu.add(item = PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_FUNCTIONAL
                                                      : PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL, projTab));
    item.addActionListener(l);

    menu.add(item = PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_SYNTHESIS_TIMING
                                                      : PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_TIMING, projTab));
    item.addActionListener(l);
    menu.addSeparator();

    menu.add(item = PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_FUNCTIONAL
                                                      : PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL, projTab));
    item.addActionListener(l);

    menu.add(item = PAUtils.createMenuItem(isResetSim ? PACommandNames.SIMULATION_RESET_POST_IMPLEMENTATION_TIMING
                                                      : PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING, projTab));

    item.addActionListener(l);

    return menu;
  }

  /**
   * Detaches the simulation monitor from the tab's log view on the Swing event thread; a tab with
   * no log view is left unchanged.
   */
  public static void detachMonitorFromLogView(final PlanAheadTab planAheadTab) {
    final Runnable detach = new Runnable() {
      @Override
      public void run() {
        LogView logView = planAheadTab.getLogView();
        if (logView != null) {
          logView.detachSimMonitor();
        }
      }
    };

    // On the event thread the detach runs inline; from any other thread, invokeAndWait blocks the
    // caller until the event thread has run it, so the detach is complete when this method returns
    // normally.
    if (SwingUtilities.isEventDispatchThread()) {
      detach.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          @Override
          public void run() {
            detach.run();
          }});
      } catch (InterruptedException | InvocationTargetException e1) /* pass */
      {
      }
    }
  }

  /**
   * Checks if the simulation task view of any open main window contains the given simulation.
   * 
   * @param simCPtr
   * @return true if the simulation is found in any of the main windows, else false.
   */
  public static boolean containsSimulation(final long simCPtr) {
    // Windows whose simulation task view is absent are skipped, and the search stops at the first
    // view that reports the simulation.
    final Collection<MainWindow> mainWindows = PlanAhead.sharedInstance().getAllMainWindows();
    for (final MainWindow mw : mainWindows) {
      final PlanAheadTab planAheadTab = mw.getPlanAheadTab();
      final SimulationTaskView taskView = (SimulationTaskView) planAheadTab.getTaskView(DesignTask.SIMULATION);
      if (taskView == null) {
        continue;
      }

      if (taskView.containsSimulation(simCPtr)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Returns the second colon-separated field with its case kept; for "Behav:sim_1:Functional:tb"
   * this is "sim_1". A name with fewer fields makes ArrayList.get throw.
   */
  public static String getSimulationFileSetName(final String runningSnapshotName) {
    final ArrayList<String> tokens = Strings.tokenizeString(runningSnapshotName, ":");
    return tokens.get(1);

  }
  /**
   * Returns the first field lowercased; for "Behav:sim_1:Functional:tb" this is "behav".
   */
  public static String getSimulationMode(final String runningSnapshotName) {
    final ArrayList<String> tokens = Strings.tokenizeString(runningSnapshotName, ":");
    return tokens.get(0).toLowerCase();
  }

  /**
   * Returns the third field lowercased; for "Behav:sim_1:Functional:tb" this is "functional".
   */
  public static String getSimulationType(final String runningSnapshotName) {
    final ArrayList<String> tokens = Strings.tokenizeString(runningSnapshotName, ":");
    return tokens.get(2).toLowerCase();
  }

  /**
   * Returns the fourth field lowercased; for "Behav:sim_1:Functional:tb" this is "tb".
   */
  public static String getSimulationTop(final String runningSnapshotName) {
    final ArrayList<String> tokens = Strings.tokenizeString(runningSnapshotName, ":");
    return tokens.get(3).toLowerCase();
  }

  /**
   * Prints only when waveform debugging is on. A non-empty message gets a trailing newline, and
   * banner lines starting with "----" or blank lines print without the prefix; for example "step"
   * prints as "Simulation Debug: step\n".
   */
  public static void debug(String str) {
    if (HSystem.isDebugWaveform()) {
      if (str.length() > 0 && !str.endsWith("\n")) {
        str += "\n";
      }

      if (str.startsWith("----") || str.trim().length() == 0) {
        HSystem.out(str, true);
      } else {
        HSystem.out("Simulation Debug: " + str, true);
      }
    }
  }

  /**
   * Returns the first simulator whose name equals the project's unified target name, using a
   * case-sensitive match; null for a null project or when nothing matches.
   */
  public static HAPUFSimulator getTargetUnifiedSimulator(final Project project) {
    if (project == null) {
      return null;
    }
    HAPUFSimMgr mgr = project.getSimMgr();
    SimulatorIter itr = mgr.getSimulators();
    HAPUFSimulator obj;

    while (itr.hasNext()) {
      obj = itr.next();
      if (obj.getName().equals(project.getTargetSimulatorUnified())) {
        return obj;
      }
    }
    return null;
  }

  /**
   * Finds the target simulator as getTargetUnifiedSimulator does and maps its name, compared
   * case-insensitively, to an install-path preference key. obj is reset to null after each
   * mismatch, so a loop that ends without a break leaves it null and the method returns "".
   */
  public static String getTargetUnifiedSimulatorInstallPath(final Project project) {
  if (project == null) {
    return null;
  }
  HAPUFSimMgr mgr = project.getSimMgr();
  SimulatorIter itr = mgr.getSimulators();
  HAPUFSimulator obj = null;

  while (itr.hasNext()) {
    obj = itr.next();
    if (obj.getName().equals(project.getTargetSimulatorUnified())) {
      break;
    } else {
      obj = null;
    }
  }

  if (obj != null) {
    if ("VCS".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("VCSMX_INSTALL_PATH", "");
    } else if ("IES".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("IES_INSTALL_PATH", "");
    } else if ("Xcelium".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("XCELIUM_INSTALL_PATH", "");
    } else if ("ModelSim".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("MODELSIM_INSTALL_PATH", "");
    } else if ("Questa".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("QUESTASIM_INSTALL_PATH", "");
    } else if ("Riviera".equalsIgnoreCase(obj.getName())) {
        // For these last two names, an unset preference falls back to the path ParamMgr reports
        // instead of "".
        return UserPreferences.sharedInstance().getPreference("RIVIERA_INSTALL_PATH", ParamMgr.getRivieraInstallPath());
      } else if ("ActiveHDL".equalsIgnoreCase(obj.getName())) {
          return UserPreferences.sharedInstance().getPreference("ACTIVEHDL_INSTALL_PATH", ParamMgr.getActiveHDLInstallPath());
      }
    }
    // An unmatched simulator, or a name outside the branches above, yields "" rather than null;
    // only a null project gives null.
    return "";
  }

/**
 * Same lookup as the install-path method, but it reads the GCC install-path preference for the
 * simulator, and every default is "".
 */
public static String getTargetUnifiedSimulatorGCCInstallPath(final Project project) {
  if (project == null) {
    return null;
  }
  HAPUFSimMgr mgr = project.getSimMgr();
  SimulatorIter itr = mgr.getSimulators();
  HAPUFSimulator obj = null;

  while (itr.hasNext()) {
    obj = itr.next();
    if (obj.getName().equals(project.getTargetSimulatorUnified())) {
      break;
    } else {
      obj = null;
    }
  }

  if (obj != null) {
    if ("VCS".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("VCSMX_GCC_INSTALL_PATH", "");
    } else if ("IES".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("IES_GCC_INSTALL_PATH", "");
    } else if ("Xcelium".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("XCELIUM_GCC_INSTALL_PATH", "");
    } else if ("ModelSim".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("MODELSIM_GCC_INSTALL_PATH", "");
    } else if ("Questa".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("QUESTASIM_GCC_INSTALL_PATH", "");
    } else if ("Riviera".equalsIgnoreCase(obj.getName())) {
      return UserPreferences.sharedInstance().getPreference("RIVIERA_GCC_INSTALL_PATH", "");
    } else if ("ActiveHDL".equalsIgnoreCase(obj.getName())) {
        return UserPreferences.sharedInstance().getPreference("ACTIVEHDL_GCC_INSTALL_PATH", "");
    }
  }
  return "";
}

  /**
   * Resolves the compiled-library directory. Two target names (case-insensitive) return "" at
   * once; otherwise a valid project-level compiled library path wins over any preference, and only
   * then is the per-simulator preference consulted.
   */
  public static String getTargetUnifiedSimulatorCompilePath(final Project project) {
    if (project == null) {
      return null;
    }
    if (project.getTargetSimulatorUnified().equalsIgnoreCase("Riviera")) {
      return "";
    } else if (project.getTargetSimulatorUnified().equalsIgnoreCase("ActiveHDL")) {
      return "";
    } else {
        // The project setting is checked before the simulator walk, so a valid project path is
        // returned even when no simulator matches the target name.
        if (Strings.isValid(project.getCompiledLibDirPath())) {
            return project.getCompiledLibDirPath();
        }
        HAPUFSimMgr mgr = project.getSimMgr();
        SimulatorIter itr = mgr.getSimulators();
        HAPUFSimulator obj = null;

        while (itr.hasNext()) {
          obj = itr.next();
          if (obj.getName().equals(project.getTargetSimulatorUnified())) {
            break;
          } else {
            obj = null;
          }
        }

        if (obj != null) {
          if ("VCS".equalsIgnoreCase(obj.getName())) {
            return UserPreferences.sharedInstance().getPreference("VCS_COMPILED_LIBRARY_DIR", "");
          } else if ("IES".equalsIgnoreCase(obj.getName())) {
            return UserPreferences.sharedInstance().getPreference("IES_COMPILED_LIBRARY_DIR", "");
          } else if ("ModelSim".equalsIgnoreCase(obj.getName())) {
            return UserPreferences.sharedInstance().getPreference("MODELSIM_COMPILED_LIBRARY_DIR", "");
          } else if ("Questa".equalsIgnoreCase(obj.getName())) {
            return UserPreferences.sharedInstance().getPreference("QUESTA_COMPILED_LIBRARY_DIR", "");
          } else if ("Riviera".equalsIgnoreCase(obj.getName())) {
            return UserPreferences.sharedInstance().getPreference("RIVIERA_COMPILED_LIBRARY_DIR", "");
          } else if ("ActiveHDL".equalsIgnoreCase(obj.getName())) {
              return UserPreferences.sharedInstance().getPreference("ACTIVEHDL_COMPILED_LIBRARY_DIR", "");
          }
        }

        // Reached when no simulator matches or its name has no branch above; for example a name
        // handled by the install-path chain but absent here gives "".
        return "";
    }
  }

  /**
   * Matches a simulator by its description instead of its name and returns the setup file name
   * tied to it; only three simulator names map to a file, and every other case gives "" (null only
   * for a null project).
   */
  public static String getCompiledSimLibSetUpFile(final Project project, String description) {
    if (project == null) {
      return null;
    }
    HAPUFSimMgr mgr = project.getSimMgr();
    SimulatorIter itr = mgr.getSimulators();
    HAPUFSimulator obj = null;

    while (itr.hasNext()) {
      obj = itr.next();
      if (obj.getDescription().equals(description)) {
        break;
      } else {
        obj = null;
      }
    }

    if (obj != null) {
      if ("VCS".equalsIgnoreCase(obj.getName())) {
        return "synopsys_sim.setup";
      } else if ("IES".equalsIgnoreCase(obj.getName())) {
        return "cds.lib";
      } else if ("ModelSim".equalsIgnoreCase(obj.getName())) {
        return "Modelsim.ini";
      }
    }

     return "";
  }

  /**
   * Description-based counterpart of getTargetUnifiedSimulator: returns the first simulator whose
   * description equals the argument exactly, otherwise null.
   */
  public static HAPUFSimulator getUnifiedSimulator(final Project project, String description) {
    if (project == null) {
      return null;
    }
    HAPUFSimMgr mgr = project.getSimMgr();
    SimulatorIter itr = mgr.getSimulators();
    HAPUFSimulator obj;

    while (itr.hasNext()) {
      obj = itr.next();
      if (obj.getDescription().equals(description)) {
        return obj;
      }
    }
    return null;
  }

  /**
   * Creates an empty vector and passes its handle to the project command, which fills it; the
   * caller receives the filled vector.
   */
  public static UnifiedSimVec getUnifiedSimulators() {
    final UnifiedSimVec simulators = new UnifiedSimVec();
    prjcmdsi.ProjectCmds_getUnifiedSimulators(simulators.getCPtr());
    return simulators;
  }

  /**
   * Label text swapped with QUESTA_MODEL_SIM in command descriptions; it is built from the
   * application name, so it matches the "xsim" label in SimulatorMap.
   */
  public static final String VIVADO_SIM = HSystem.getAppName() + " Simulator";
  public static final String QUESTA_MODEL_SIM = "QuestaSim/ModelSim";

  /**
   * Rewrites the descriptions of the six run-command resources listed below; both menu builders
   * call this before adding items.
   */
  public static void processSimulatorDescription(boolean isModelSim, Project project) {
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN.getResource(), isModelSim, project);
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN_BEHAVIORAL.getResource(), isModelSim, project);
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_FUNCTIONAL.getResource(), isModelSim, project);
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN_POST_IMPLEMENTATION_TIMING.getResource(), isModelSim, project);
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_FUNCTIONAL.getResource(), isModelSim, project);
    _processSimulatorDescription(PACommandNames.SIMULATION_RUN_POST_SYNTHESIS_TIMING.getResource(), isModelSim, project);
  }

  /**
   * Applies the same rewrite to each menu entry that exposes a resource, and leaves other
   * components unchanged.
   */
  public static void processSimulatorDescription(HJideMenu menu, boolean isModelSim, Project project) {
    Component[] menus = menu.getMenuComponents();
    for (Component m : menus) {
      if (m instanceof iResourceComponent) {
        HResource resource = ((iResourceComponent)m).getResource();
        _processSimulatorDescription(resource, isModelSim, project);
      }
    }
  }

  /**
   * Null resources are ignored. With the unified flow on and a matching target simulator, the
   * description becomes that simulator's description. Otherwise the two labels are swapped toward
   * isModelSim: presence is checked on resource.getDescription() and the text replaced is
   * HResourceUtils's description.
   */
  private static void _processSimulatorDescription(HResource resource, boolean isModelSim, Project project) {
    if (resource == null) {
      return;
    }
    String description = "";
    if (project.isUnifiedSimulationFlowEnabled() && (getTargetUnifiedSimulator(project) != null)) {
      // getTargetUnifiedSimulator is called a second time here, repeating the walk over the
      // simulator list.
      description = getTargetUnifiedSimulator(project).getDescription();
      HResourceUtils.setDescription(resource, description);
    } else {
      description = HResourceUtils.getDescription(resource);
      if (isModelSim) {
        // Returns early when the label to replace is absent, so calling again with the same flag
        // leaves the description as it is; for example a description holding VIVADO_SIM gets
        // QUESTA_MODEL_SIM, and a second call finds no VIVADO_SIM and stops.
        if (!resource.getDescription().contains(VIVADO_SIM)) {
          return;
        }
        description = Strings.replaceString(description, VIVADO_SIM, QUESTA_MODEL_SIM);
        HResourceUtils.setDescription(resource, description);
      } else {
        if (!resource.getDescription().contains(QUESTA_MODEL_SIM)) {
          return;
        }
        description = Strings.replaceString(description, QUESTA_MODEL_SIM, VIVADO_SIM);
        HResourceUtils.setDescription(resource, description);
      }
    }
  }

  /**
   * Treats a tab as holding a placeholder project: false for a null tab, true in standalone
   * simulation mode or when there is no project.
   */
  public static boolean isDummyProject(PlanAheadTab paTab) {
    if (paTab == null) {
      return false;
    }

    if (paTab.isSimulationStandaloneMode()) {
      return true;
    }

    Project project = paTab.getProject();
    if (project != null) {
      // A project counts as a placeholder only if it is named "New Project", no fileset has source
      // files, and every design is named "Dummy" or is a simulation design; any other design
      // returns false.
      if (!project.getName().equals("New Project")) {
        return false;
      }

      for (FileSet fileSet : project.getFileMgr().getFileSetIter()) {
        if (!fileSet.getSrcFiles().isEmpty()) {
          return false;
        }
      }

      for (Design d : project.getDesigns()) {
        if (d.getName().equals("Dummy") || d.isSimulation()) {
          continue;
        }
        return false;
      }

    }

    return true;
  }


    /**
     * Two-way lookup between short simulator ids and their display labels, held in one static map
     * filled once when the class loads with eight entries; the "xsim" label reuses the application
     * name, matching VIVADO_SIM.
     */
    public static class SimulatorMap {
        private static HashMap<String, String> simulatorsMap = new HashMap<String, String>();

        static {
            simulatorsMap.put("xsim", HSystem.getAppName() + " Simulator");
            simulatorsMap.put("modelsim", "ModelSim Simulator");
            simulatorsMap.put("questa", "Questa Advanced Simulator");
            simulatorsMap.put("ies", "Incisive Enterprise Simulator (IES)");
            simulatorsMap.put("xcelium", "Xcelium Parallel Simulator");
            simulatorsMap.put("vcs", "Verilog Compiler Simulator (VCS)");
            simulatorsMap.put("riviera", "Riviera-PRO Simulator");
            simulatorsMap.put("activehdl", "Active-HDL Simulator");
        }

        /**
         * Returns the shared map itself, so changes a caller makes are seen by getPrettyName and
         * getSimulatorName.
         */
        public static HashMap<String, String> getSimulatorsMap() {
            return simulatorsMap;
        }

        /**
         * Returns the label for an id, or null for an id that is not in the map.
         */
        public static String getPrettyName(String simulator) {
            return simulatorsMap.get(simulator);
        }

        /**
         * Reverse lookup by a linear scan over the keys; it returns the id whose label equals the
         * argument exactly, and null when no label matches.
         */
        public static String getSimulatorName(String simPreetyName) {
            for (String sim : simulatorsMap.keySet()) {
                if (simPreetyName.equals(simulatorsMap.get(sim))) {
                    return sim;
                }
            }
            return null;
        }
    }
}
