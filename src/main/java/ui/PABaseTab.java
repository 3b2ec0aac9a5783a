package ui;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.cmd.ExpRunCommands;
import ui.cmd.ProjectCommands;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.PAFloorplan;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.ahier.AHInstanceIter;
import ui.data.chipscope.DebugCore;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.TaskStatus;
import ui.data.common.XMLVersionType;
import ui.data.common.collection.StringVector;
import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.device.arch.Arch;
import ui.data.device.arch.ArchMgr;
import ui.data.device.model.DeviceFamily;
import ui.data.device.model.DeviceInfo;
import ui.data.device.model.DeviceModel;
import ui.data.device.model.DeviceOracle;
import ui.data.device.model.xgd.DeviceXgdModel;
import ui.data.device.pkge.DevicePackage;
import ui.data.device.view.fed.FedCmds;
import ui.data.device.view.fed.RouteApi;
import ui.data.device.view.holder.CoordHolder;
import ui.data.netlist.Cellview;
import ui.data.place.PlaceApi;
import ui.data.rtl.ElaborateOptions;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.core.ReportIPStatusInfoDialog;
import ui.dlg.project.OpenPlanAheadProjectFromVivado;
import ui.dlg.project.SaveDisklessProjectDialog;
import ui.dlg.project.UpgradePartDialog;
import ui.dlg.project.UpgradeProjectDialog;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Design;
import ui.project.Project;
import ui.project.projecti;
import ui.projectbase.projectbasei;
import ui.resource.PAResourceOtoP;
import ui.toplevel.MainWinMenuMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.NoOpenProjectException;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HFilesDialog;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.HInternalFrame;
import ui.views.LaunchXhubDownloader;
import ui.views.LaunchXhubProjectsDownloader;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.AddDesignTools;
import ui.views.cmdhandler.CustomCommandsHandler;
import ui.views.cmdhandler.OpenBlockDesign;
import ui.views.cmdhandler.RedoLayout;
import ui.views.cmdhandler.ResetLayout;
import ui.views.cmdhandler.RunScript;
import ui.views.cmdhandler.SaveAllFiles;
import ui.views.cmdhandler.SaveLayoutAs;
import ui.views.cmdhandler.UndoLayout;
import ui.views.cmdhandler.checkpoint.OpenCheckpoint;
import ui.views.cmdhandler.core.OpenPreviousIPHandler;
import ui.views.cmdhandler.file.OpenFile;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

/**
 * PABaseTab is the base class for tabs that belong to a project and design.
 * <p>
 * 
 * This class holds common functionality that is normally shared between tabs:
 * common command handlers, access to the design, floorplan and device data, and
 * the open project / checkpoint / file flows.
 * <p>
 */
public abstract class PABaseTab extends BaseTab {

  //###########################################################################
  // Members
  //###########################################################################

  //----------------------------------
  /**
   * Reference to the main window of the application.
   */
  protected MainWindow m_mainWindow;

  //----------------------------------
  /**
   * The design that relates to this page
   */
  protected Design m_design;

  //----------------------------------
  /**
   * The project that relates to this page
   */
  protected Project m_project;

  //----------------------------------
  /**
   * The Fed commands for the floorplan, created on first use.
   * <p>
   */
  private FedCmds m_fedCmds;

  //###########################################################################
  // Constructor, creators, etc.
  //###########################################################################

  //----------------------------------
  /**
   * Constructor
   * <p>
   * 
   * @param mw
   *          MainWindow
   * @param project
   *          The project that relates to the page
   */
  public PABaseTab(MainWindow mw, Project project) {
    this(mw, project, null);
  }

  //----------------------------------
  /**
   * Constructor
   * <p>
   * 
   * @param mainWindow
   *          MainWindow
   * @param project
   *          The project that relates to the page
   * @param design
   *          The design that relates to the page
   * <p>
   */
  public PABaseTab(MainWindow mainWindow, Project project, Design design) {
    super(mainWindow);
    m_mainWindow = mainWindow;
    setName("Planahead_Tab");
    m_design = design;
    m_project = project;

    createCommandHandlers();
    initializeCommandHandlers();

    m_workspace = createWorkspace();

    // Add the workspace frames.
    addFrames();
  }


  //###########################################################################
  // Public Methods
  //###########################################################################

  //----------------------------------
  /**
   * Checks if there is an open project
   * @param title
   * @param mainWindow
   * @param project
   * @return Whether the open project should be closed
   */
  public static int checkForOpenProject(String title, MainWindow mainWindow, Project project) {
    // Do nothing if there isn't a MainWindow and/or an open Project.
    if (mainWindow.getProject() == null || project == null) {
      // With no main-window project or no project given, NO_OPTION is returned so the caller opens
      // alongside without closing anything.
      return JOptionPane.NO_OPTION;
    }
    if (HSystem.isLabtoolsStandaloneMode()) {
      String msg = project.isDiskless() ? "A project is open. " : "Project '" + project.getName() + "' is open. ";
      msg += "OK to close it?";
      // Labtools standalone offers only OK/CANCEL, so callers never receive YES_OPTION here.
      return HOptionPane.showConfirmDialog(mainWindow, msg, title, JOptionPane.OK_CANCEL_OPTION);
    }

   File cpFile = (project.isCheckpoint() ? new File(project.getCheckpointDesign().getCheckpointFile()) : null);
   
   String tip = "Would you like to close the currently running task";
    // Generate a standard message format.
    String msg;
    if (cpFile != null) {
        msg = "Checkpoint '" + cpFile.getName() + "' is open. ";
    } else if (project.isDiskless() || project.isIPOnly()) {
            msg = "A project or design is open. ";
    } else {
            msg = "Project '" + project.getName() + "' is open. ";
        }

        msg += "Would you like to close it?";
        
    boolean isSynthesisRunning = project.isSynthesisRunning();
    boolean isImplementationRunning = project.isImplementationRunning();

    // Append an informative note if a task is currently running.
    if (isSynthesisRunning || isImplementationRunning) {
      msg += " Note that a task is currently running.";
    }

    return HOptionPane.showConfirmDialog(mainWindow, msg, title, JOptionPane.YES_NO_CANCEL_OPTION);
  }
  
  public static void checkNetlist(final Netlist netlist, final Component parent) {
    // Do not run this check during non-robot regression runs or while a Tcl file is being sourced.
    if (HSystem.isRegressionNonRobotMode() || HSystem.isSourcingTclFile()) {
      return;
    }

    // Check GuiMessage in netlist
    final String netlistReadWarning = _checkGuiMessage(netlist);

    // Check LUT INIT.
    final String lutInitWarn = _checkLutInit(netlist);

     // Both checks run on the calling thread; only the dialogs are deferred to the Swing event
     // thread, and an empty warning shows nothing.
     SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        if (netlistReadWarning != null && !netlistReadWarning.isEmpty()) {
          HOptionPane.showMessageDialog(parent, netlistReadWarning, "Netlist Read Warning", JOptionPane.WARNING_MESSAGE);
        }
        if (lutInitWarn != null && !lutInitWarn.isEmpty()) {
          HOptionPane.showMessageDialog(parent, lutInitWarn, "Uninitialized LUTs", JOptionPane.WARNING_MESSAGE);
        }
      }

    });
  }

  //----------------------------------
  /**
   * Assert that at least 1 part is configured into the installation.
   * <p>
   * 
   * 
   * @exception RuntimeException
   *              If there are no parts found
   */
  public void assertPartsExist() {
    // If there are no parts found, it does not make sense to continue.
    for (Arch arch : ArchMgr.getGlobal().getArchitectures()) {
      for (DeviceFamily family : arch.getDeviceFamilies()) {
        if (!family.getParts().isEmpty()) {
          return; // exit
        }
      }
    }
    
    throw new RuntimeException("No parts found");
  }

  //----------------------------------
  /**
   * Make sure a project is open, otherwise throw a NoOpenProjectException, which
   * carries either the caller's caption or an action to resolve the situation.
   * <p>
   * 
   * @param callerCaption
   * @throws NoOpenProjectException
   *           if no project is open.
   *           <p>
   * 
   */
  public void assertProjectIsOpen(String callerCaption) throws NoOpenProjectException {
    // A null project counts the same as one that is not open; the finally block then turns either
    // case into a fresh NoOpenProjectException.
    boolean isDiskless = getProject() == null;
    try {
      if (!isDiskless) {
        getProject().assertProjectIsOpen();
      }
    } catch (NoOpenProjectException e) {
      isDiskless = true;
    } finally {
      if (isDiskless) {
        // Throw new if no project is open
        NoOpenProjectException ex = new NoOpenProjectException();
        // A caption is set only when one is given; otherwise the exception carries an action that
        // offers to save the diskless project.
        if (callerCaption != null) {
          ex.setCaption(callerCaption);
        } else {
          Runnable runnable = new Runnable() {
            @Override
            public void run() {
              new SaveDisklessProjectDialog(PABaseTab.this).showDialog();
            }
          };
          ex.setActionToPerform(runnable);
        }
        // Thrown from finally, so this replaces any exception caught above.
        throw ex;
      }
    }
  }

  //----------------------------------
  /**
   * Bring the Tcl console view to the foreground.
   * <p>
   * 
   * 
   */
  public void bringTclConsoleToFront() {
    // Bring the console view to the foreground.
    getDockingManager().showFrame(PAViews.CONSOLE.getName());
  }

  //----------------------------------
  /**
   * Warn the user when the elaboration settings slow down elaboration.
   * 
   * @return False if the user cancelled
   */
  public boolean checkElaborationOptions(String title) {
    boolean cancel = false;
    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    ElaborateOptions elabOpts = srcSet.getOptions();
    if (elabOpts.linkDCPs() || elabOpts.loadTimingConstrs()) {
      String tip = "The current Elaboration settings allow you to perform I/O planning "
          + "and constraint-related work with the elaborated netlist, but these settings "
          + "slow down netlist elaboration. If you are not performing I/O pin planning "
          + "you can change these settings from the Elaboration page of the Project Settings dialog box.";

      // This warning can be cancelled
      String msg = "The current Elaboration settings allow you to perform I/O planning and "
          + "constraint-related work with the elaborated netlist, but these settings slow down "
          + "netlist elaboration. If you are not performing I/O pin planning you can change "
          + "these settings from the Elaboration page of the Project Settings dialog box.";
      DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(getTopLevelFrame(), 1, msg,
          "ELABORATION", title, true, PAResourceOtoP.PABaseTab_CURRENT_ELABORATION_SETTINGS_ALLOW);
      dlg.showDialog();
      cancel = !dlg.isOK();
    }
    return !cancel;
  }

  public boolean checkDataflowDesignOptions(String title) {
    boolean cancel = false;
    FileSet srcSet = m_project.getFileMgr().getCurrSrcSet();
    ElaborateOptions elabOpts = srcSet.getOptions();
    String tip = "Dataflow Design is an early access feature. "
                 + "To access documentation for this feature please email feedback@vendor.example";
    String msg = tip;
    int ret = HOptionPane.showConfirmDialog(
                                            getTopLevelFrame(),
                                            msg,
                                            "Dataflow Design",
                                            JOptionPane.OK_CANCEL_OPTION);
    return (ret == JOptionPane.OK_OPTION);
  }

  //----------------------------------
  /**
   * Check to see if the project has manual compile order turned on. If not,
   * confirm with the user if they want to turn it on.
   * <p>
   * 
   * 
   * @return True if manual compile order was already on or the user wanted to
   *         turn it on.
   */
  public boolean checkManualCompileOrder() {
    if (!m_project.isManualCompileOrder()) {
      String msg = "Manual compile order is turned off. To honor your changes"
          + " manual compile order must be turned on. Would you like to turn it on"
          + " now?";
      int ret = HOptionPane.showConfirmDialog(getTopLevelFrame(), msg, "Move Sources", JOptionPane.YES_NO_OPTION);
      return (ret == JOptionPane.YES_OPTION);
    } else {
      return true;
    }
  }


  //----------------------------------
  /**
   * Checks to see if a project is marked as read-only.
   * <p>
   * 
   * 
   * <p>
   * 
   * @return True if the project isn't read only.
   */
  public boolean checkReadOnlyProject() {
    if (!m_project.isReadOnly()) {
      return true;
    }

    // Handle IP-only project
    if (m_project.isIPOnly()) {
      String msg = "Manage IP Project is read-only.";
      HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Manage IP Project", JOptionPane.INFORMATION_MESSAGE);
      return false;
    }

    // Save menu may have been disabled for an open Design
    AbstractButton btn = getMainMenuMgr().getMenuItem(PACommandNames.SAVE_PROJECT_AS);

    String msg = "Project '" + m_project.getName() + "' is read-only. To save your work,"
        + " use 'File | Save Project As' or click the 'Save Project As' button.";
    msg = Strings.insertNewLines(msg, 100);
    Object[] options = { "OK", "Save Project As..." };
    int result = HOptionPane.showOptionDialog(getTopLevelFrame(), msg, "Read-Only Project", JOptionPane.YES_NO_CANCEL_OPTION,
        JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    // Index 1 is "Save Project As..."; the menu item is clicked only when it exists and is
    // enabled, which it may not be for an open design. The method still returns false.
    if (result == 1) {
      if (btn != null && btn.isEnabled()) {
        btn.doClick();
      }
    }
    return false;
  }

  //----------------------------------
  /**
   * Checks to see if a project is marked as read-only where you can turn off
   * notifying the user if the project is read-only.
   * <p>
   * 
   * 
   * @param isSilent
   *          If true, do not notify the user, just return a value.
   * <p>
   * @return True if the project isn't read only
   * @see <code>checkReadOnlyProject()</code>
   */
  public boolean checkReadOnlyProject(boolean isSilent) {
    if (!isSilent) {
      return checkReadOnlyProject();
    }
    return !m_project.isReadOnly();
  }

  //----------------------------------
  /**
   * Review the source files of the current source file set.
   * <p>
   * 
   * @return boolean Whether this source set is valid
   * <dd>
   *         <dl>
   *         <dt>false
   *         <dt>There is no project or file manager, or the current source fileset has:
   *         <ul>
   *         <li>No synthesizable sources, IP files or BD files
   *         <li>and the project is in RTL mode
   *         </ul>
   *         <dt>true
   *         <dt>In all other cases return true
   *         </dl>
   *         </dd>
   */
  public boolean checkRTLSourceFiles(String title) {
    return ((m_project != null) && (m_project.getFileMgr() != null)
        && checkRTLSourceFiles(title, m_project.getFileMgr().getCurrSrcSet()));
  }

  //----------------------------------
  public boolean checkRTLSourceFiles(String title, FileSet fileset) {
    boolean hasValidBDFile = fileset.hasAvailableBDFiles();
    // A fileset fails only in RTL mode and only when it has no synthesizable sources, no IP and no
    // available BD files.
    if (m_project.isRTLMode() && !fileset.hasSynthesizableSources() && !fileset.hasAvailableIPFiles() && !hasValidBDFile) {
      String tip = "There are no sources defined in this file set. Please use the Add Sources command.";
      String msg = "There are no HDL sources in file set '" + fileset.getName() + "'.\n";

      ArrayList<SrcFile> arr = fileset.getWrapperCompositeFiles();
      // When composite files lack HDL wrappers, the message points to wrapper creation instead of
      // Add Sources; for example 3 such files give "HDL wrappers are missing for '3' files."
      if (arr.size() > 0) {
        if (arr.size() == 1) {
          msg += "'" + arr.get(0).getName() + "' does not have HDL wrapper. ";
        } else {
          msg += "HDL wrappers are missing for '" + arr.size() + "' files. ";
        }
        String menuName = PACommandNames.CREATE_TOP_HDL.getCaption();
        msg += "Please use \"" + menuName + "\" menu from Sources view to generate HDL wrapper.";
      } else {
        msg += "Please use the Add Sources command.";
      }

      HOptionPane.showMessageDialog(getTopLevelFrame(), msg, title, JOptionPane.ERROR_MESSAGE);
      return false;
    }

    return true;
  }

  //----------------------------------
  /**
   * Check the top level netlist.
   * <p>
   * 
   * @param title
   *          Used in a warning message.
   * @return Always true
   */
  public boolean checkTopLevelNetlist(String title) {
    return true;
  }

  //----------------------------------
  @Override
  public void cleanup() {
    super.cleanup();
    m_design = null;
    m_project = null;
    m_mainWindow = null;
    // Fed commands are cleaned only if they were ever created, since getFedCmds creates them
    // lazily.
    if (m_fedCmds != null) {
      m_fedCmds.cleanup();
    }
    m_fedCmds = null;
  }

  //----------------------------------
  /**
   * Clear all selections, marks and highlights
   * <p>
   *
   */
  public void clearAllSelectionsMarksHighlights() {
    if (getSelection() != null) {
      getSelection().clearSelections(this);
      getSelection().clearMarks(this);
    }

    if (getHighlight() != null) {
      getHighlight().removeAll();
    }
  }

  //----------------------------------
  /**
   * Close the open project. The close occurs asynchronously.
   * <p>
   * 
   * @param task
   *          Any task that will be "chained" after the close action
   */
  public void closeCurrentProject_OpenProject(final LongTask task) {
    SaveProjectUtils dlg = new SaveProjectUtils(getPlanAheadTab());
    Runnable close = new Runnable() {
      @Override
      public void run() {
        // Ensure all WaveWindows are saved and closed
        if (!getPlanAheadTab().getPlanAheadTab().saveAndCloseAllWaveforms()) {
          // return to the project tab without closing the project
          return;
        }
        if (getPlanAheadTab().hasSimulationTask()) {
          // Close just the simulation task, then proceed to close the project and open the new one
          getPlanAheadTab().closeSimulationTask(task, false, true, false, false);
        } else if (getPlanAheadTab().hasProgramDebugTask()) {
          // Close just the Program and Debug task, then proceed to close the project and open the new one
          getPlanAheadTab().closeProgramDebugTask(true, task, true, false);
        } else {
          ProjectCommands.closeProject(getMainWindow().getProject(), false);
          // Run the chained task with a progress dialog
          ProgressDialog dlg = new ProgressDialog(PAUtils.getActiveMainWindow(), task, true, false);
          dlg.startLongTask();
        }
      }
    };
    // The close runs only after the save check has handled any unsaved project changes.
    dlg.checkSaveProject("closing ", m_project.getPreCloseAction(), close);
  }

  //----------------------------------
  /**
   * Create all command handlers that are common between all objects of this
   * class. These have to also be initialized in <code>
   * initializeCommandHandlers()</code> in order to be used.
   * <p>
   * 
   */
  protected void createCommandHandlers() {
    putCommand(RDICommands.RESET_LAYOUT, new ResetLayout(this));
    putCommand(RDICommands.UNDO_LAYOUT, new UndoLayout(this));
    putCommand(RDICommands.REDO_LAYOUT, new RedoLayout(this));
    putCommand(RDICommands.SAVE_LAYOUT_AS, new SaveLayoutAs(this));
    putCommand(RDICommands.RUN_SCRIPT, new RunScript(this));
    putCommand(RDICommands.CUSTOMIZE_COMMANDS, new CustomCommandsHandler(this));
    putCommand(RDICommands.SAVE_ALL_FILES, new SaveAllFiles(this));
    putCommand(PACommandNames.LAUNCH_XHUB_DOWNLOADER, new LaunchXhubDownloader(this));
    putCommand(PACommandNames.LAUNCH_XHUB_PROJECT_DOWNLOADER, new LaunchXhubProjectsDownloader(this));
  }

  //----------------------------------
  /**
   * Get the current active view
   * <p>
   * 
   * @return The current active view
   */
  @Override
  public HInternalFrame getActiveView() {
    return getPlanAheadTab() != null ? getPlanAheadTab().getDockingHolder().getActiveView() : null;
  }

  //----------------------------------
  /**
   * Get the design that relates to this page
   * <p>
   * 
   * @return Design The design that this page represents
   */
  public Design getDesign() {
    return m_design;
  }

  //----------------------------------
  public DeviceInfo getDeviceInfo() {
    return getDeviceModel() != null ? getDeviceModel().getDeviceInfo() : null;
  }

  //----------------------------------
  /**
   * Get the device model of the floorplan
   * <p>
   * 
   * @return The device model
   */
  public DeviceModel getDeviceModel() {
    return getFloorplan() != null ? getFloorplan().getDeviceModel() : null;
  }

  //----------------------------------
  public DeviceOracle getDeviceOracle() {
    return getDeviceModel() != null ? getDeviceModel().getDeviceOracle() : null;
  }

  //----------------------------------
  public DevicePackage getDevicePackage() {
    return getDeviceModel() != null ? getDeviceModel().getDevicePackage() : null;
  }

  //----------------------------------
  /**
   * Get the FedCmds
   * <p>
   * 
   * @return The FedCmds
   */
  public FedCmds getFedCmds() {
    if (m_fedCmds == null) {
      // Created lazily on the first call from the current floorplan; it is not rebuilt if the
      // design changes later.
      m_fedCmds = new FedCmds(getFloorplan());
    }
    return m_fedCmds;
  }

  //----------------------------------
  public CoordHolder getFirstCoordHolder() {
    return getFloorplan().getFirstCoordHolder();
  }

  //----------------------------------
  public CoordHolder getFirstMatchingCoordHolder(Selectable selectable) {
    return getFloorplan().getFirstMatchingCoordHolder(selectable);
  }

  //----------------------------------
  /**
   * Get the floorplan that relates to this page
   * <p>
   * 
   * @return the floorplan that this rootPage represents or null if not a floorplan
   */
  public PAFloorplan getFloorplan() {
    return (m_design != null ? m_design.getFloorplan() : null);
  }

  //----------------------------------
  @Override
  public PAHighlight getHighlight() {
    return m_design != null ? m_design.getHighlight() : null;
  }

  //----------------------------------
  @Override
  public Icon getIconForObject(Selectable firstObj, boolean selected) {
    return null;
  }

  //----------------------------------
  /**
   * Get the main menu manager
   * <p>
   * 
   * @return The main menu manager
   */
  @Override
  public MainWinMenuMgr getMainMenuMgr() {
    return getMainWindow().getMenuMgr();
  }

  //----------------------------------
  /**
   * Get the main window
   * <p>
   * 
   * @return The main window
   */
  @Override
  public MainWindow getMainWindow() {
    return m_mainWindow;
  }

  //----------------------------------
  public Netlist getNetlist() {
    return (m_design != null ? m_design.getNetlist() : null);
  }

  //----------------------------------
  /**
   * Get the PlaceApi
   * <p>
   * 
   * @return The PlaceApi
   */
  public PlaceApi getPlaceApi() {
    return getFloorplan() != null ? getFloorplan().getPlaceApi() : null;
  }

  //----------------------------------
  public PlanAheadTab getPlanAheadTab() {
    // Falls back to the active PlanAhead tab after cleanup has cleared m_mainWindow.
    return (getMainWindow() != null) ? getMainWindow().getPlanAheadTab() : PAUtils.getActivePlanAheadTab();
  }

  //----------------------------------
  /**
   * Get the project that relates to this page
   * <p>
   * 
   * @return Project The project that this page represents
   */
  public Project getProject() {
    return m_project;
  }

  public String getPartNamePretty() {
    return (m_project != null) ? m_project.getPartNamePretty() : "";
  }

  //----------------------------------
  public PlanAheadTab getProjectPane() {
    return getMainWindow().getProjectPane();
  }

  //----------------------------------
  /**
   * Get the RouteApi
   * <p>
   * 
   * @return The RouteApi
   */
  public RouteApi getRouteApi() {
    return (getFloorplan() == null ? null : getFloorplan().getRouteApi());
  }

  //----------------------------------
  @Override
  public PASelectionMgr getSelection() {
    return m_design != null ? m_design.getSelection() : null;
  }

  //----------------------------------
  /**
   * Get the toolbar manager
   * <p>
   * 
   * @return The toolbar manager
   */
  @Override
  public MainWinToolbarMgr getToolbarMgr() {
    return getMainWindow().getToolbarMgr();
  }

  //----------------------------------
  public DeviceXgdModel getXgdModel() {
    return getDeviceModel() != null ? getDeviceModel().getXgdModel() : null;
  }

  //----------------------------------
  public boolean hasHighlight() {
    PAHighlight highlight = getHighlight();
    return highlight != null && highlight.hasHighlight();
  }

  //----------------------------------
  public boolean hasProject() {
    return m_project != null;
  }

  //----------------------------------
  /**
   * Return true if we have a routeapi as a member
   * <p>
   * 
   * @return true if we have a routeapi as a member
   */
  public boolean hasRouteApi() {
    return (getRouteApi() != null);
  }

  //----------------------------------
  /**
   * Return true if we have a floorplan as a member
   * <p>
   * 
   * @return true if we have a floorplan as a member
   */
  public boolean isFloorplan() {
    return (getFloorplan() != null);
  }

  //----------------------------------
  /**
   * Is the rootPage of type project
   * <p>
   * 
   * @return Whether this container is of type project.
   */
  public boolean isProject() {
    return (m_project != null && !m_project.isScratchMode() && !m_mainWindow.isScopedBDWindow());
  }

  //----------------------------------
  /**
   * Is this a simulation (waveform) window
   * <p>
   * 
   * @return True if the window is a Simulation (waveform) window, false
   *         otherwise
   */
  public boolean isSimulation() {
    return false;
  }

  //----------------------------------
  /**
   * Is this a diskless project with an open simulation task?
   * <P>
   * 
   * @return boolean
   */
  public boolean isSimulationStandaloneMode() {
    return hasProject() && m_project.isDiskless() && getPlanAheadTab().hasSimulationTask();
  }

  //----------------------------------
  /**
   * Open a checkpoint with check. Sometimes a checkpoint list holds a bad
   * link/fileName.
   * 
   * @param fileName
   */
  public void openCheckpointWithCheck(String fileName) {
    openCheckpointWithCheck(fileName, null);
  }

  //----------------------------------
  /**
   * Open a checkpoint with check. Sometimes a checkpoint list holds a bad
   * link/fileName.
   * 
   * @param fileName
   * @param tclFiles
   */
  public void openCheckpointWithCheck(String fileName, ArrayList<String> tclFiles) {
    // Ignored while a command is running; a missing or unreadable checkpoint is reported and
    // removed from the recent list.
    if ((HSystem.isCommandRunning() == false) && Strings.isValid(fileName)) {
      File checkpointFile = new File(fileName);
      if (checkpointFile.exists() && checkpointFile.canRead()) {
        OpenCheckpoint.openCheckpoint(this, fileName, tclFiles);
      } else {
        HOptionPane
            .showMessageDialog(getTopLevelFrame(), "Can't open checkpoint '" + HFileUtils.getNameWithoutExtension(checkpointFile)
                + "'. Please verify that the checkpoint file still exists.", "Open Checkpoint", JOptionPane.ERROR_MESSAGE);
        PlanAhead.sharedInstance().getRecentCheckpointsMgr().deleteRecentCheckpoint(fileName);
      }
    }
  }

  //----------------------------------
  /**
   * Open a file with check. Sometimes a recent file list holds a bad fileName
   * link which causes the open to fail.
   * 
   * @param fileName
   */
  public void openFileWithCheck(String fileName) {
    if (Strings.isValid(fileName)) {
      File file = new File(fileName);
      if (file.exists() && file.canRead()) {
        SwingUtilities.invokeLater(new Runnable() {
          @Override
          public void run() {
            // Deferred to the event thread; the target tab is looked up when the runnable runs,
            // not now.
            OpenFile.openFile(m_mainWindow.getActiveProjectTab(), fileName);
          }
        });
      } else {
        HOptionPane
            .showMessageDialog(m_mainWindow, "Can't open file '" + HFileUtils.getNameWithoutExtension(file)
                + "'. Please verify that the file still exists.", "Can't Open File", JOptionPane.ERROR_MESSAGE);
        PlanAhead.sharedInstance().getRecentFilesMgr().deleteRecentFile(fileName);
      }
    }
  }

  //----------------------------------
  /**
   * Open a recent IP Location if it still exists, otherwise remove it from the
   * recent list.
   * 
   * @param fileName
   */
  public void openIPLocationWithCheck(String fileName) {
    // The File is built before fileName is validated; an invalid name then just skips the open.
    File recentLocationFile = new File(fileName);

    // Do not open if it doesn't exist. Gives an error instead.
    if ((HSystem.isLongTaskRunning() == false) && Strings.isValid(fileName)) {
      // The location must also hold an IP project; a readable directory without one is still
      // dropped from the recent list.
      if (recentLocationFile.exists() && recentLocationFile.canRead() && ProjectCommands.doesIPProjectExist(fileName)) {
        // Refresh the Recent IP Location list by adding this location to the top of the list
        PlanAhead.sharedInstance().getRecentIPMgr().addRecentIP(fileName);

        // Launch the command
        OpenPreviousIPHandler handler = new OpenPreviousIPHandler(getPlanAheadTab(), fileName);
        handler.runCommand();
      } else {
        HOptionPane.showMessageDialog(m_mainWindow, "Can't open directory '" + HFileUtils.getNameWithoutExtension(recentLocationFile)
            + "'. Please verify that the directory still exists.", "Can't Open IP Location", JOptionPane.ERROR_MESSAGE);
        PlanAhead.sharedInstance().getRecentIPMgr().deleteRecentIP(fileName);
      }
    }
  }

  //----------------------------------
  /**
   * Open the project in this page
   * <p>
   * 
   * @param fileName
   */
  public void openProject(String fileName) {
    openProject(fileName, null);
  }

  //----------------------------------
  /**
   * Open the project in this page
   * <p>
   * 
   * @param fileName
   */
  public void openProject(String fileName, ArrayList<String> tclFiles) {

    // Check that a fileName from a recent project list still exists.
    if (Strings.isValid(fileName)) {
      // Only valid names are checked here; an invalid name goes straight to _openProject.
      if (!HFileUtils.existsAndReadable(fileName)) {
        HOptionPane.showMessageDialog(getTopLevelFrame(),
            "Can't open project '" + HFileUtils.getNameWithoutExtension(fileName) + "'. Please verify that the project file still exists.",
            "Open Project", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }
    _openProject(fileName, tclFiles, false);

    // In Vivado Lite mode, open the block design
    if (HSystem.isVivadoLiteMode()) {
      _openBlockDesign();
    }
  }

  //----------------------------------
  /**
   * Open the project in this page
   * <p>
   * 
   * @param fileName
   * @param isReadOnly
   */
  public void openProject(String fileName, boolean isReadOnly) {
    _openProject(fileName, null, isReadOnly);
  }

  //----------------------------------
  /**
   * Open a project with a file check. If the file is bad, give a warning and
   * return.
   * 
   * @param fileName
   */
  public void openProjectWithCheck(String fileName) {
    if ((HSystem.isCommandRunning() == false) && Strings.isValid(fileName)) {
      File projFile = new File(fileName);
      if (projFile.exists() && projFile.canRead()) {
        openProject(fileName);
      } else {
        HOptionPane.showMessageDialog(getTopLevelFrame(), "Can't open project '" + HFileUtils.getNameWithoutExtension(projFile)
            + "'. Please verify that the project file still exists.", "Open Project", JOptionPane.ERROR_MESSAGE);
        PlanAhead.sharedInstance().getRecentProjectMgr().deleteRecentProject(fileName);
      }
    }
  }

  //----------------------------------
  /**
   * Called after a layout is loaded; does nothing by default.
   */
  public void postLoadLayout() {
  }

  //----------------------------------
  public void setProject(Project project) {
    m_project = project;
  }

  //----------------------------------
  /**
   * Check for unresolved black boxes and return a string appropriate for
   * showing in a dialog notifying the user of the presence of these boxes.
   * <p>
   * 
   * @param netlist
   *          The netlist to check for black boxes.
   * <p>
   * @return String if there are black boxes in the netlist a non-null string
   *         will be returned, otherwise null.
   */
  private static String _checkBlackBoxes(Netlist netlist) {

    // RTL netlists are never checked; the method returns null, just as when no black boxes are
    // found.
    if (netlist.isRTL()) {
      // Do not check for rtl design.
      return null; // exit
    }

    //
    // Save all unique black box Cellview objects so that each module is named
    // only once in the message.
    //
    HashSet<Cellview> bboxes = new HashSet<Cellview>();

    // Get a iterator of all black box instances.
    AHInstanceIter bboxIter = netlist.createBlackBoxIter();
    
    // Assumes a latest project exists; a null project here would throw.
    Project project = PlanAhead.sharedInstance().getLatestProject();

    DebugCoreMgr mgr = project.getDebugCoreMgr(netlist);
    
    // Get information about all black boxes in the design.
    while (bboxIter.hasNext()) {
      Instance inst = (Instance)bboxIter.next();

      // Ignore Debug Core Cellviews.
      if (inst.isBlackBox() && !_ignoreCSBlackBox(mgr, inst)) {
        // Collecting base cellviews in a set names each module once, even when it is instantiated
        // many times.
        Cellview cv = (Cellview)inst.getCellview().getBaseView();
        bboxes.add(cv);
      }
    }

    if (bboxes.size() == 0) {
      return null;
    }

    // There are black boxes in this design.
    String fragment = (bboxes.size() == 1 ? "cell was" : "cells were");
    String noun = (bboxes.size() == 1 ? "a black box" : "black boxes");

    StringBuilder sb = new StringBuilder();
    sb.append("While importing this netlist, ").append(bboxes.size()).append(
        " undefined " + fragment + " found and converted to " + noun);

    sb.append(".\n");

    // Give different messages based upon whether the mode is RTL or synthesized design.
    sb.append("Make sure you have loaded all intended module definitions before proceeding. ");
    if (project.isRTLMode()) {
      sb.append("\nBlack boxes can be populated by using the Add Sources operation and  re-running Synthesis.\n");
    } else {

      sb.append("\nBlack boxes can be populated later by using the Add Sources operation.\n");
    }

    sb.append(bboxes.size() == 1 ? "Module name: " : "Module names: ");

    // Output the names of the black box cellviews.
    boolean first = true;
    for (Cellview cv : bboxes) {
      if (!first) {
        sb.append(", ");
      }

      String cvName = cv.getName();
      cvName = Strings.truncate(cvName, Strings.getDefaultLineLength());
      sb.append(cvName);
      first = false;

      // If we've hit a lengthy list of module names, break out.
      if (sb.length() > 1000) {
        sb.append("...");
        break;
      }
    }
    return sb.toString();
  }

  //----------------------------------
  /**
   * Return the GUI message of the netlist, or null if there is none.
   * 
   * @param netlist
   *          The netlist to check on.
   * <p>
   * @return String
   */
  private static String _checkGuiMessage(Netlist netlist) {
    String message = netlist.getGuiMessage();
    boolean hasMessage = Strings.isValid(message);
    if (hasMessage) {
      return message;
    }
    return null;
  }

  //----------------------------------
  /**
   * Checks the netlist for LUTs without an INIT property.
   * 
   * @param netlist
   * @return A warning message, or null if all LUTs are initialized
   */
  private static String _checkLutInit(Netlist netlist) {
    // Check LUT INIT
    if (!netlist.checkLutInit()) {
      String msg = "This netlist contains LUT leaf cells without INIT property.";
      return msg;
    }
    return null;
  }

  //----------------------------------
  /**
   * Return if black box 'inst' belongs to a 
   * Debug Core.
   * 
   * @param inst
   * @return True if the instance belongs to a Debug Core
   */
  private static boolean _ignoreCSBlackBox(DebugCoreMgr mgr, Instance inst) {
    // A missing manager or instance counts as not a debug core, so the black box is reported.
    if (mgr == null || inst == null) {
      return false;
    }
    DebugCore core = mgr.getDebugCoreForInstance(inst);
    
    if (core == null) {
      return false;
    }
    return true;
  }

  private void _moveToFileSet(final Project project, final SrcFile srcFile, final FileSet newFileSet) {
    // Deferred to the event thread. The file is added to the new set and imported if it is local
    // before it is removed from the old set, so it is never out of every set; a file with no set
    // is left alone.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        // Add the file to the new file set
        String srcPath = srcFile.getFullPath();
        boolean local = srcFile.isLocal();
        FileSet fileSet = srcFile.getFileSet();
        if (fileSet == null) {
          return;
        }
        File file = srcFile.getFile();
        Collection<File> files = new ArrayList<File>(1);
        files.add(file);
        DesignCommands.addSource(project, newFileSet, files, false, false);

        // Import the file into the project if needed
        if (local) {
          DesignCommands.importSource(project, newFileSet, files, false);
        }

        // Remove the file from the old file set
        StringVector fileVector = new StringVector();
        fileVector.pushBack(srcPath);
        DesignCommands.removeSource(project, fileSet, fileVector, local);
      }
    });
  }

  //----------------------------------
  /**
   * In Vivado Lite Mode, open the block design (Open Block Design) if there is
   * one.
   * 
   * Call from: openProject()
   */
  private void _openBlockDesign() {
    ProjectTab projTab = m_mainWindow.getActiveProjectTab();
    if (projTab != null) {
      // Check for the Open Block Design command
      CommandHandler cmd = projTab.findCommand(PACommandNames.OPEN_BLOCK_DESIGN);
      // Assumes the project tab registers OPEN_BLOCK_DESIGN; findCommand returning null would
      // throw here.
      if (cmd.canRunCommand()) {
        cmd.runCommand();
      }

      // Refresh the active project tab
      projTab = m_mainWindow.getActiveProjectTab();

      // Set up the block design for Vivado Lite
      OpenBlockDesign.setupLiteBlockDesign(projTab);
    }
  }

  //----------------------------------
  /**
   * Open the project in this page
   * <p>
   * 
   * @param fileName
   * @param openAsReadOnly
   */
  private void _openProject(String fileName, ArrayList<String> tclFiles, boolean openAsReadOnly) {
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode()) {
      try {
        assertPartsExist();
      } catch (RuntimeException e) {
        // Do not proceed with open project if no parts are found -- just fail now.
        String msg = "No parts were found. Your installation must have a valid part to open a project.";
        HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Open Project", JOptionPane.ERROR_MESSAGE);
        return;
      }
    }

    if (HSystem.isWindows() && HFileUtils.isUNCPath(fileName)) {
      String msg = "UNC paths are not supported. Please use a mapped drive.";
      HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Open Project", JOptionPane.ERROR_MESSAGE);
      return;
    }

    final OpenPlanAheadProjectFromVivado ppr2xprDlg = new OpenPlanAheadProjectFromVivado(this);
    boolean olderThan2014x = false;
    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode()) {
      long liteDataPtr = projectbasei.new_ProjectLiteData();
      projecti.ProjUtils_extractProjectData(fileName, liteDataPtr);
      // The project data version below 7 marks a pre-2014 project; it only gates the
      // default-library notice after opening. It stays false in Labtools standalone and Frank/PDM
      // modes.
      olderThan2014x = (projectbasei.ProjectLiteData_getVersion(liteDataPtr) < 7);
    }
    
    
    final boolean isOlderThan2014x = olderThan2014x;

    // Check to see if this project is already loaded
    PlanAhead pa = PlanAhead.sharedInstance();
    // A project already loaded under the same file name is never opened twice; the user is warned
    // and nothing else happens.
    Project existing = pa.findProjectByFilename(fileName);
    if (existing != null) {
      // Warn the user that the project is already loaded.
      pa.warnOpenedProject(fileName);
      return; // exit
    }

    // Check for an open project
    int closeProject = checkForOpenProject("Open Project", getMainWindow(), m_project);
    // Cancel aborts the open. NO_OPTION keeps the current project open and opens the new one
    // alongside it, while YES closes it first further below.
    if (closeProject == JOptionPane.CANCEL_OPTION) {
      return; // exit
    }

    // Ensure the project is at an acceptable version and prompt when upgrading is recommended
    XMLVersionType vt = null;
    try {
      vt = pa.checkProjectversion(fileName);
    } catch (CommandFailedException e) {
      // Inform the user that the project file could not be checked
      String msg = e.getMessage();
      HOptionPane.showMessageDialog(getTopLevelFrame(), msg, "Project File Error", JOptionPane.ERROR_MESSAGE);
      return;
    }
    // Mutable holder so upgrade() can report back the read-only choice the user makes in the
    // upgrade dialog; it starts as true when the project file is not writable.
    BooleanWrapper readOnly = new BooleanWrapper(false);
    File file = new File(fileName);
    // Check to see if the user has writable permissions for this project file.
    // If not, open in readonly mode by default.
    readOnly.value = !HFileUtils.isWritable(file);

    // vt is only null if checkProjectversion returned null, which would make this switch throw;
    // every failing path above returns before reaching here.
    switch (vt) {
    case PAST:
      // If this is a project at a previous version and the user does not have
      // write permissions for the project file, don't offer to upgrade.
      if (!readOnly.value) {
        // Upgrade is offered only for writable files; a past-version project without write
        // permission is opened read-only through pastAndReadOnly below.
        if (!upgrade(/*out*/readOnly, fileName)) {
          return; // user closed the dialog or clicked cancel
        }
      } // else the user must open the prior-release file in read-only
      break;
    case FUTURE:
      // Offer to open the project in readonly mode to protect data this
      // version does not recognize.
      String msg = "This project was created with a future version of " + HSystem.getAppName() + "."
                   + " It will be opened in read-only mode for the protection of unrecognized data."
                   + "\n\nPlease use 'File | Save Project As...' if you need to alter a copy of this project."
                   + " The project may or may not open reliably with this version of "
                   + HSystem.getAppName() + "."
                   + "\nOK to proceed and open the project?";
      int reply = HOptionPane.showConfirmDialog(getTopLevelFrame(), msg, "Future Project Version",
          JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
      if (reply != JOptionPane.OK_OPTION) {
        return; // user closed the dialog or clicked cancel
      }
      break;
    case PRESENT:
      // Only offer the upgrade when the project is writable and an advanced flow upgrade applies.
      if (HSystem.isVivadoMode() && !HSystem.isLabtoolsStandaloneMode() && !readOnly.value && pa.isAdvanceFlowUpgrade(fileName)) {
        if (!upgrade(/*out*/readOnly, fileName)) {
          return; // user closed the dialog or clicked cancel
        }
      }
      break;

    default:
      break;
    }

    // If we need a new part, get the device of a new part
    final Object device;
    final boolean isInstallChosen;
    // No part check is done in Labtools/Frank/PDM modes or when the file is missing, so device
    // stays null and the project opens with its own part.
    if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode() || !new File(fileName).exists()) {
      device = null;
      isInstallChosen = false;
    }
    else {
      UpgradePartDialog partDlg = new UpgradePartDialog(getTopLevelFrame(), fileName);
      boolean needsPart = partDlg.showDialogIfNeeded();
      // Cancel only aborts when a new part was actually needed; if no part dialog was required,
      // the open continues.
      if (needsPart && partDlg.isCanceled()) {
        return;
      }
      device = needsPart ? partDlg.getDevice() : null;
      isInstallChosen = needsPart && partDlg.isInstallChosen();
    }
    // Final copy so the anonymous LongTask below can capture the choice.
    final boolean installMoreParts = isInstallChosen;

    // Longtask to perform open project -- running in the background so that
    // the progress bar will appear while the project is being opened
    final boolean projectVersionPast = vt.equals(XMLVersionType.PAST);
    // True when the project is an older version and ends up read-only, either from file
    // permissions or the upgrade dialog choice; runTask then opens it read-only and the
    // post-upgrade prompts are skipped.
    final boolean pastAndReadOnly = projectVersionPast && readOnly.value;

    LongTask task = new LongTask() {
      private Project m_openedProject;

      //----------------------------------
      /**
       * A helper function to decide whether we should convert or just open the
       * project as is.
       * 
       * @param targetDevice
       *          - the device that the older designs should be
       *          assigned to
       * 
       * @return true iff converting, false iff opening
       */
      private boolean _convert(Object targetDevice) {
        if (ppr2xprDlg.shouldConvert()) {
          ProjectCommands.convertPlanAheadToVivado(fileName, ppr2xprDlg.getVivadoProjectName(), ppr2xprDlg.getVivadoProjectDirectory(),
              targetDevice);
          m_openedProject = PlanAhead.sharedInstance().getLatestProject();
          return true;
        }
        return false;
      }

      //----------------------------------
      /**
       * Check whether engine might have changed the library in connection with
       * the version upgrade
       * 
       * @param fileMgr
       * @return true if a source file that supports libraries uses the
       *         project's default library, which is not 'work'
       */
      private boolean _engineMightHaveChangedSrcLib(FileMgr fileMgr) {
        // Check if engine might have changed the library in connection with the
        // version upgrade
        if (fileMgr != null && m_openedProject != null) {
          String defaultLib = m_openedProject.getDefaultLibrary();
          if (defaultLib != null && !"work".equals(defaultLib)) {
            for (FileSet set : fileMgr.getFileSetIter()) {
              for (SrcFile file : set.getSrcFiles()) {
                if (file.getType().supportsLibraries() && defaultLib.equals(file.getLibrary())) {
                  return true;
                }
              }
            }
          }
          return false;
        }
        return false;
      }


      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#canCancelTask()
       */
      @Override
      public boolean canCancelTask() {
        return false;
      }

      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#endTask(int)
       */
      @Override
      public void endTask(int state) {
        CommandsProcessor.sharedInstance().updateBusy(false);
        // If the user chose to install more parts, save and exit afterwards
        if (installMoreParts) {
          Runnable runWhenDone = new Runnable() {
            @Override
            public void run() {
              PlanAhead.sharedInstance().saveProjectsAndExit(false, new Runnable() {
                @Override
                public void run() {
                  HSystem.tclExit(0, false, false, false);
                }
              });
            }
          };
          new AddDesignTools(PABaseTab.this, runWhenDone).runCommand();
        }
        // After a successful opening of the project (state==TaskStatus.DONE)
        if (m_openedProject != null && state == TaskStatus.DONE) {
          File f = new File(fileName);
          String parent = f.getParent();
          Project openedProject = PlanAhead.sharedInstance().getLatestProject();
          openedProject.setImportDir(parent);
          PlanAhead.sharedInstance().setProjectsRoot(parent, f.getName());
          // Parent of the project directory, e.g. /a/ip/proj.xpr gives parent /a/ip and ipLoc /a,
          // which becomes the default location only for a Manage IP project that exists there.
          String ipLoc = HFileUtils.getParentPath(parent);
          // Remember the IP location as the default for managed IP projects.
          if (m_openedProject.isIPOnly() && ProjectCommands.doesIPProjectExist(ipLoc)) {
            UserPreferences.sharedInstance().setPreference("DEFAULT_IP_LOCATION", ipLoc);
          }
          _toFront();

          if (PlanAhead.sharedInstance().hasMainWindow(openedProject)) {
            ProjectTab activeProjectTab = PlanAhead.sharedInstance().getMainWindow(openedProject).getActiveProjectTab();

            // Check if engine might have changed the library in connection with the version upgrade
            if (
                ((ppr2xprDlg.shouldConvert() || (projectVersionPast && !pastAndReadOnly)) &&
                 !HSystem.isRegressionOrRobotMode())
                && m_openedProject.getFileMgr() != null
                && isOlderThan2014x
                && _engineMightHaveChangedSrcLib(m_openedProject.getFileMgr())) {
              String msg;
              msg = HSystem.getAppName() + " no longer uses 'work' as the default library. " +
                        "Your files have been moved to the default library '"+m_openedProject.getDefaultLibrary()+"'. " +
                        "This can be changed later in the 'Project Settings' dialog.";
              HOptionPane.showMessageDialog(activeProjectTab.getTopLevelFrame(), msg, "Default Library", JOptionPane.INFORMATION_MESSAGE);
            }

            // See if there are any files in the utils_1 fileset.  If so, tell
            // the user.
            if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode() && m_openedProject.filesAddedToUtilsOnOpenProject()) {
              String msg = "One or more synthesis or implementation runs use tcl.pre  or tcl.post hook " +
                           "scripts.  These scripts have been imported into the utils_1 fileset in  the " +
                           "project.";
              HOptionPane.showMessageDialog(activeProjectTab.getTopLevelFrame(), msg,"Additional Run Scripts Detected", JOptionPane.INFORMATION_MESSAGE);
            }

            if (!m_openedProject.isRevisedDirStructure() && (projectVersionPast && !pastAndReadOnly)) {
              String projectName =  openedProject.getName();
              String generalInfo = "The project has been created with the old directory structure, "
                  + "where sources and generated output products all reside in "
                  + projectName + ".srcs directory. You can migrate the project to the new directory structure, "
                  + "where sources and generated output products reside in separate "
                  + projectName + ".srcs and " +  projectName +  ".gen directories respectively. \n\n" 
                  + "Note: \n"
                  + "- It is highly recommended to backup your project before migration as it cannot be reversed.\n"
                  + "- Users locked IPs and User managed IPs will not be included in the migration.\n"
                  + "- To migrate the project later, select Migrate command under general section of the project Settings.\n\n"
                  + "Do you wish to migrate the project directory structure now?\n";

              final int reply = HOptionPane.showConfirmDialog(getMainWindow(), generalInfo,
                  "Migrate Project Sources", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
              
              if (reply == JOptionPane.YES_OPTION) {
                MsgLongTask longTask = new MsgLongTask() {
                  @Override
                  public String getTaskInitialMessage() {
                    return "Migrating project sources"; 
                  }
                  @Override
                  public String getTaskTitle() {
                    return "Migrate Project Sources";
                  }
                  @Override
                  public void runTask() throws CommandFailedException {
                    super.runTask();
                    CommandsProcessor.sharedInstance().execTclCommand("upgrade_project -migrate_output_products");
                  }
                };
          
                ProgressDialog dlg = new ProgressDialog(getMainWindow(), longTask);
                dlg.startLongTask(true);
              }
            }

            // Prompt for the IP status report after a conversion or upgrade
            if ((ppr2xprDlg.shouldConvert() || (projectVersionPast && !pastAndReadOnly)) 
                && openedProject.hasIPSources() 
                && !HSystem.isRegressionOrRobotMode()) {
              _promptReportIPStatus();
            }
          }
        }

        // Update the last accessed time of the project file.
        try {
          HFileUtils.updateLastAccessed(new File(fileName));
        } catch (IOException e) {
          // Ignore errors.
        }

        if (HSystem.isLabtoolsStandaloneMode()) {
          // Show the primary container from a timer after 500 ms
          new HSwingTimer(500, true, "Show Labtools Project") {
            @Override
            public void timerActionPerformed() {
              try {
                m_mainWindow.showPrimaryContainer();
              } catch (Exception e) {
                // Ignore this background task if it can't show the primary container.
              }
            }
          };
        }

        // Log the project info
        if (m_openedProject != null)
          Project.logProjectInfo(m_openedProject);


        // Run the scripts if applicable
        if (tclFiles != null && tclFiles.size() > 0) {
          // Tcl scripts passed with the open run only after the project is opened, so they see the
          // loaded project.
          RunScript runScript = (RunScript)findCommand(RDICommands.RUN_SCRIPT);
          runScript.runScript(tclFiles);
        }

      }

      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#getTaskInitialMessage()
       */
      @Override
      public String getTaskInitialMessage() {
        return "Opening project " + fileName + "...";
      }

      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#getTaskTitle()
       */
      @Override
      public String getTaskTitle() {
        return "Open Project";
      }

      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#isIndeterminate()
       */
      @Override
      public boolean isIndeterminate() {
        return true;
      }
      
      //----------------------------------
      /**
       * @see ui.frmwork.LongTask#runTask()
       */
      @Override
      public void runTask() {
        // When the user chose to install more parts, nothing is opened; endTask launches the
        // installer and then saves and exits.
        if (installMoreParts) {
          return;
        }
        String version = HFileUtils.getVivadoProjectVersion(fileName);
        if (Strings.isValid(fileName) && Strings.isValid(version)) {
          HSystem.log("Opening " + HSystem.getAppName() + " Project: " + fileName + ". Version: " + version);
        }
        // The busy flag set here is always cleared in endTask, which runs whatever the outcome,
        // because the task cannot be cancelled.
        CommandsProcessor.sharedInstance().updateBusy(true);
        // Conversion and plain open are exclusive; either way m_openedProject is left null if the
        // command yields no project, which skips the post-open steps in endTask.
        if (!_convert(device)) {
          // Open the project as is when not converting
          m_openedProject = ProjectCommands.openProject(fileName, (pastAndReadOnly || openAsReadOnly), device);
        }
        if (m_openedProject != null && m_openedProject.isPinPlanningMode()) {
          ExpRunCommands.openIOPlanningResults(m_openedProject);
        }
      }
      
      //----------------------------------
      /**
       * Let the dialog know that the progress bar should be shown immediately instead of delayed
       * @return true
       */
      @Override
      public boolean showProgressBarImmediately() {
        return true;
      }
    };

    // On YES the open task is chained after the asynchronous close, so it runs only once the
    // current project has been saved or discarded and closed.
    if (closeProject == JOptionPane.YES_OPTION) {
      closeCurrentProject_OpenProject(task);
    } else {
      ProgressDialog dlg = new ProgressDialog(getTopLevelFrame(), task, true, false);
      // The task asks for its progress bar immediately, so this delay is likely overridden; the
      // assert below checks that this still holds.
      dlg.setInitDelay(250);
      dlg.startLongTask();
    }
    
    assert task.showProgressBarImmediately();
  }

  //----------------------------------
  class BooleanWrapper {
    public boolean value;

    public BooleanWrapper(boolean v) {
      value = v;
    }
  }

  //----------------------------------
  /**
   * helper Upgrades the design
   * 
   * @param fileName
   * @return if OK to continue
   */
  private boolean upgrade(BooleanWrapper readOnly, String fileName) {
    // Defaults to prompting except in regression and robot runs; the prompt is also skipped for an
    // unwritable working dir or the tutorial projects, and the upgrade then goes ahead without a
    // dialog.
    boolean showDialog = UserPreferences.sharedInstance().getPreference("CONFIRM_UPGRADE_OLD_PROJECT", !HSystem.isRegressionOrRobotMode());
    // If the current dir is not writable, do not prompt.
    if (!HFileUtils.isWritable(HSystem.getWorkingDir())) {
      showDialog = false;
    }
    // Do not prompt for the tutorial example projects.
    if (fileName.contains("examples/Vivado_Tutorial/Projects")) {
      showDialog = false;
    }
    if (showDialog) {
      boolean isIPOnlyProject = fileName.contains("managed_ip");
      
      PlanAhead pa = PlanAhead.sharedInstance();
      
      boolean isAdvanceFlowUpgrade = !isIPOnlyProject && HSystem.isVivadoMode() && !HSystem.isLabtoolsStandaloneMode() && pa.isAdvanceFlowUpgrade(fileName);
      
      UpgradeProjectDialog dlg = new UpgradeProjectDialog(getMainWindow(), isIPOnlyProject, fileName, isAdvanceFlowUpgrade);
      dlg.showDialog();
      if (!dlg.isOK()) {
        return false; // don't upgrade
      }
      // Only an OK from the dialog changes readOnly; without the dialog the caller's value is
      // kept.
      readOnly.value = dlg.isReadonlyMode();
    }
    return true; // will continue to upgrading project
  }

  //----------------------------------
  /**
   * Will display a dialog after delay
   */
  private void _promptReportIPStatus() {
    // Waits 2.5 s and retries on each tick while commands or source updates are pending; it stops
    // for good when the project is gone, the working dir is unwritable or there are restart
    // errors.
    new HSwingTimer(2500, true, true, " Report IP Status Timer") {
      @Override
      public void timerActionPerformed() {
        if ((m_project == null)
            || (m_project.getFileMgr() == null)) {
          setRepeats(false);
          stop();
          return;
        }
        else if (HSystem.isCommandRunning() || m_project.getFileMgr().isForceUpdateGraph() || getPlanAheadTab().getSourcesView().isUpdateLabelVisible()) {
          return; // command is still running, try again later
        }
        else if (!HFileUtils.isWritable(HSystem.getWorkingDir()) || MsgMgrHandle.containsErrors(m_project, "restart")) {
          setRepeats(false);
          stop();
          return;
        }
        else {
          setRepeats(false);//fire once
          stop();
          //pause timer - prevent from running during Report IP Status dialog execution
          m_project.getFileMgr().setUpdateTimerPaused(true);
          SwingUtilities.invokeLater(new Runnable() {
            //protect against project closing during invokeLater delay
            @Override
            public void run() {
              if (m_project != null) {
                ReportIPStatusInfoDialog dialog = new ReportIPStatusInfoDialog(PlanAhead.sharedInstance().getMainWindow(m_project).getActiveProjectTab());
                dialog.showDialog();
                m_project.getFileMgr().setUpdateTimerPaused(false); //resume timer
              }
            }
          });
        }
      }
    };
  }

  //----------------------------------
  /**
   * Bring the window to the foreground so the user sees the open project
   * <p>
   * 
   * 
   * <p>
   */
  private void _toFront() {
    Project latestProject = PlanAhead.sharedInstance().getLatestProject();
    if (latestProject != null) {
      final MainWindow mainWindow = PlanAhead.sharedInstance().getMainWindow(latestProject);
      if (mainWindow == null) {
        return;
      }
      mainWindow.toFront();
      mainWindow.requestFocus();
      // Bring the window to the front again after a delay.
      ActionListener toFrontPerformer = new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent evt) {
          Timer timer = (Timer)evt.getSource();
          timer.stop();
          Toolkit.getDefaultToolkit().sync();
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              try {
                if (mainWindow.isVisible()) {
                  mainWindow.toFront();
                  mainWindow.requestFocus();
                  mainWindow.bringWindowToFront(0);
                }
              } catch (Exception e) {
                // Ignore errors.
              }
            }
          });
        }
      };
      new HSwingTimer(1000, toFrontPerformer, true, "PABaseTab ToFront Timer");
    }
  }
  
  //----------------------------------
  /**
   * Verifies the constraint filesets only contain Constraints related sources and
   * verify the design source filesets only contain Design related sources.
   * If a mistake is found, prompt the user with information dialog regarding the
   * problem.
   */
  private void _validateFileSets(Project project) {
    // One can turn off this feature via a preference value (VALIDATE_FILESETS = false)
    if (!UserPreferences.sharedInstance().getPreference("VALIDATE_FILESETS", true)) {
      return;
    }
    FileMgr fileMgr = project.getFileMgr();
    // Return now if there are no design or constraint filesets
    if ((fileMgr.getConstraintFileSetCount() == 0) && (fileMgr.getDesignSourceFileSetCount() == 0)) {
      return;
    }

    ArrayList<String> misplacedDesignSrcFiles = new ArrayList<String>();
    ArrayList<String> misplacedConstraintSrcFiles = new ArrayList<String>();
    FileSet defaultDesignSourceFileSet = null;
    FileSet defaultConstraintFileSet = null;

    // Collect constraint files found in the design source filesets.
    ArrayList<FileSet> fileSets = fileMgr.getDesignSourceFileSets();
    for (FileSet fileSet : fileSets) {
      // The first set of each kind is recorded but not used further in this method.
      if (defaultDesignSourceFileSet == null) {
        defaultDesignSourceFileSet = fileSet;
      }
      ArrayList<SrcFile> srcFiles = fileSet.getSrcFiles();
      for (SrcFile srcFile : srcFiles) {
        if (srcFile.getType().isConstraintsType()) {
          misplacedConstraintSrcFiles.add(srcFile.getFullPath());
        }
      }
    }

    // Collect design source files found in the constraint filesets.
    fileSets = fileMgr.getConstraintFileSets();
    for (FileSet fileSet : fileSets) {
      if (defaultConstraintFileSet == null) {
        defaultConstraintFileSet = fileSet;
      }
      ArrayList<SrcFile> srcFiles = fileSet.getSrcFiles();
      for (SrcFile srcFile : srcFiles) {
        if (srcFile.getType().isDesignSourcesType()) {
          misplacedDesignSrcFiles.add(srcFile.getFullPath());
        }
      }
    }

    if ((misplacedConstraintSrcFiles.size() > 0) || (misplacedDesignSrcFiles.size() > 0)) {
      if (misplacedConstraintSrcFiles.size() > 0) {
        boolean isPlural = (misplacedConstraintSrcFiles.size() > 1);
        String submsg = "constraint file" + (isPlural ? "s" : "") + (isPlural ? " were" : " was") + " found in design sources";
        String title = misplacedConstraintSrcFiles.size() + " " + Strings.capitalizeEachWord(submsg);
        String msg = misplacedConstraintSrcFiles.size() + " " + submsg + ". Please move " + (isPlural ? "these files" : "the file")
            + " to a constraint set.";
        String titleBorder = "The following " + submsg + ":";

        HFilesDialog filesDialog = new HFilesDialog(getTopLevelFrame(), title, msg, titleBorder, misplacedConstraintSrcFiles,
            JOptionPane.WARNING_MESSAGE, "VALIDATE_FILESETS");
        filesDialog.showDialog();
      }

      if (misplacedDesignSrcFiles.size() > 0) {
        boolean isPlural = (misplacedDesignSrcFiles.size() > 1);
        String submsg = "design source file" + (isPlural ? "s" : "") + (isPlural ? " were" : " was") + " found in a constraint set";
        String title = misplacedDesignSrcFiles.size() + " " + Strings.capitalizeEachWord(submsg);
        String msg = misplacedDesignSrcFiles.size() + " " + submsg + ". Please move " + (isPlural ? "these files" : "the file")
            + " to design sources.";
        String titleBorder = "The following " + submsg + ":";

        HFilesDialog filesDialog = new HFilesDialog(getTopLevelFrame(), title, msg, titleBorder, misplacedDesignSrcFiles,
            JOptionPane.WARNING_MESSAGE, "VALIDATE_FILESETS");

        filesDialog.showDialog();
      }
    }
  }

}
