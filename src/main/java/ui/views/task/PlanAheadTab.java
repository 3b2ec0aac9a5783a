/*
 * Builds and drives the main window's project workspace: it owns the docking holder, one task view
 * per design task (each holding project tabs), the shared dockable frames kept in m_views, and the
 * banner area above them. setProject subscribes to Tcl-broker and project events, creates the task
 * views and frames and decides which frames are shown; setProject(null), removeProject and cleanup
 * tear this down through cleanupProject and cleanupTaskTabs. Tab switches flow from viewTask,
 * showDesign or the design tab strip into setCurrentTab, which swaps the docked frames, recomputes
 * the stale banner, rebuilds the strip and reassigns commands. The stale banner merges the active
 * tab's own stale messages with cached IP-catalog and platform actions, which Tcl events,
 * file-manager callbacks and updateToolbars keep current.
 */
package ui.views.task;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameContainer;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StringConverter;
import com.jidesoft.tooltip.BalloonTip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;

import ui.MainWindow;
import ui.PABaseTab;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ProjectCommands;
import ui.cmd.RSBCommands;
import ui.data.PAHighlight;
import ui.data.PASelectionMgr;
import ui.data.Selectable;
import ui.data.common.OptGroup;
import ui.data.common.ParamMgr;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.design.SrcFileType;
import ui.data.experiment.ExpMgr;
import ui.data.rtl.Template;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.OptGroupDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.project.LaunchVitis;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.frank.cmd.helper.FrankCommandLoader;
import ui.frank.navigator.ReportNavigatorView;
import ui.frank.util.FrankUtils;
import ui.frank.util.ui.FrankToggleViewPanel;
import ui.frank.view.FrankTaskView;
import ui.frank.view.helper.FrankViewType;
import ui.frank.welcome.FrankGettingStartedView;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.SourceGuiScript;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HEventMgr;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.event.SharedTclEventType;
import ui.frmwork.ipcmds;
import ui.frmwork.resource.HResource;
import ui.frmwork.tcltasksi;
import ui.pdm.cmd.handler.PdmClearHighlightsHandler;
import ui.pdm.cmd.helper.PdmCommand;
import ui.pdm.cmd.helper.PdmCommandLoader;
import ui.pdm.view.toplevel.PdmTaskView;
import ui.pdm.view.welcome.PdmGettingStartedView;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.HTabColorProvider;
import ui.utils.jide.lookatme.LookAtMeContainer;
import ui.utils.jide.wizard.HWizardDialog;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HToggleViewPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextArea;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.DockingHolder;
import ui.views.FloorplanTab;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.LayoutStateMgr;
import ui.views.PATclConsoleView;
import ui.views.PAViews;
import ui.views.ProgramDebugTab;
import ui.views.ProjectTab;
import ui.views.PropertiesView;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.StaleBanner;
import ui.views.TclConsoleView;
import ui.views.View;
import ui.views.cmdhandler.AddDesignTools;
import ui.views.cmdhandler.BoardStore;
import ui.views.cmdhandler.CedStore;
import ui.views.cmdhandler.ExitApp;
import ui.views.cmdhandler.FlipToViewTask;
import ui.views.cmdhandler.HelpAbout;
import ui.views.cmdhandler.LanguageTemplates;
import ui.views.cmdhandler.LiteImplement;
import ui.views.cmdhandler.LiteImplementWithDebug;
import ui.views.cmdhandler.LiteSetupHardware;
import ui.views.cmdhandler.OpenInNewWindow;
import ui.views.cmdhandler.TclStore;
import ui.views.cmdhandler.ToggleDescriptionArea;
import ui.views.cmdhandler.UpdateRegId;
import ui.views.cmdhandler.ViewLayoutCmd;
import ui.views.cmdhandler.ViewTask;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.cmdhandler.XhubStore;
import ui.views.cmdhandler.checkpoint.OpenCheckpoint;
import ui.views.cmdhandler.core.NewIPLocationHandler;
import ui.views.cmdhandler.core.OpenIPLocationHandler;
import ui.views.cmdhandler.edit.EditCopy;
import ui.views.cmdhandler.edit.EditPaste;
import ui.views.cmdhandler.help.HLeaveFeedback;
import ui.views.cmdhandler.labtools.OpenHardwareManager;
import ui.views.cmdhandler.linter.LinterCmdHandler;
import ui.views.cmdhandler.packager.OpenIPXACTFile;
import ui.views.cmdhandler.project.NewProjectCommandHandler;
import ui.views.cmdhandler.project.OpenExampleProjectCommandHandler;
import ui.views.cmdhandler.project.OpenProjectCommandHandler;
import ui.views.cmdhandler.project.SaveProjectAsCommandHandler;
import ui.views.cmdhandler.project.SaveProjectCommandHandler;
import ui.views.cmdhandler.simulation.SimulationCompileLibraries;
import ui.views.cmdhandler.simulation.SimulationOpenStatic;
import ui.views.cmdhandler.toggle.ToggleViewNavigator;
import ui.views.cmdhandler.view.ShowIPStatusResultsView;
import ui.views.cmdhandler.view.ShowLinterView;
import ui.views.cmdhandler.view.ShowView;
import ui.views.configuration.PartitionConfigurationView;
import ui.views.core.report.IPStatusResultsView;
import ui.views.experiment.ExpReportsView;
import ui.views.experiment.ExploreAheadView;
import ui.views.experiment.IterativeImplementationFlowReportsView;
import ui.views.experiment.IterativeImplementationFlowView;
import ui.views.experiment.LogView;
import ui.views.fileset.FileSetTreeModel;
import ui.views.fileset.FileSetView;
import ui.views.linter.LinterView;
import ui.views.message.cmd.CmdMsgHelper;
import ui.views.message.cmd.CmdMsgListener;
import ui.views.message.cmd.MsgLongTask;
import ui.views.message.msg.MsgView;
import ui.views.project.state.StateMonitor;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.dialog.SimulationSaveSourcesDialog;
import ui.views.systembuilder.SystemBuilderView;
import ui.views.systembuilder.SystemTab;
import ui.views.task.flownavigator.FlowNavigatorView;
import ui.views.task.flownavigator.NavigatorView;
import ui.views.task.simulation.SimulationTaskView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.welcome.GettingStartedBaseView;
import ui.views.welcome.SyntheticaGettingStartedView;
import ui.views.welcome.UpgradedSyntheticaGettingStartedView;
import ui.views.workspace.texteditor.find.FindInFilesView;

/**
 * Tcl broker events arrive through handleTclEvent and project or database events through
 * handleEvent; the registrations are made in setProject and, in Frank mode, by FrankUtils in the
 * constructor.
 */
public class PlanAheadTab extends PABaseTab implements HTclEventListener, HEventListener
{
  // sub views
  private HashMap<View, HInternalFrame> m_views;
  /**
   * Task views are created in createProjectTabs and nulled again by cleanupTaskTabs. Frank and PDM
   * modes create only their own view, and lab-tools standalone mode creates only the program-debug
   * view, so any of these fields can be null and callers go through getTaskView or check for null.
   */
  private ProjectTaskView m_projectSetupTaskView;
  private RTLTaskView m_rtlTaskView;
  private DataflowTaskView m_dataflowTaskView;
  private DataflowImplTaskView m_implDataflowTaskView;
  private NetlistTaskView m_netlistPlanningTaskView;
  private ResultsTaskView m_resultsTaskView;
  private IOTaskView m_ioPlanningTaskView;
  private ProgramDebugTaskView m_programDebugTaskView;
  /**
   * Stays null for checkpoint projects, because createProjectTabs only builds a simulation task
   * view when the project is not a checkpoint.
   */
  private SimulationTaskView m_simulationTaskView;
  private SystemTaskView m_systemTaskView;
  /**
   * Holds a task, not a view; setPreviousTab updates it whenever the user leaves a tab, and
   * gotoLastVisibleTask returns to it. It starts as PROJECT_MANAGER, which gotoLastVisibleTask
   * treats as having nothing to go back to.
   */
  private DesignTask m_previousTaskView;
  private FrankTaskView m_frankTaskView;
  private PdmTaskView m_pdmTaskView;

  /**
   * Assigned in addFrames; the constructor dereferences it right after initPlanAheadUtils, so
   * addFrames must already have run by then. getActiveProjectTab reads the current tab from it and
   * returns null while it is unset.
   */
  private DockingHolder m_dockingHolder;
  
  // task state
  private HTabbedPane m_taskTabbedPane;
  /**
   * Maps each title shown on the design tab strip, as built by getDesignName, to its ProjectTab.
   * addToTaskTabbedPane fills it, closeTab removes entries, and the strip's selection listener and
   * removeTabAt look tabs up by title. Tabs with equal titles share one key, so only the last one
   * added is reachable.
   */
  private HashMap<String, ProjectTab> m_projTabForTitle = new HashMap<String, ProjectTab>();

  // top section, above dashboard section
  private JPanel m_topPanel;
  /**
   * Shown in the south slot of m_topPanel; showStale and checkStaleIPCatalog fill and show it, and
   * cleanup sets it to null.
   */
  private StaleBanner m_staleBanner;
  private TaskBanner m_taskBanner;
  private JPanel m_taskBannerPanel;

  // event support
  private HEventMgr m_eventMgr = new HEventMgr();
  
  /**
   * Registered with the project's file manager as the modified-after-elaboration-failure callback
   * in setProject and removed in cleanup.
   */
  private Runnable m_updateStaleBanner;
  /**
   * Registered as the file manager's IP-catalog stale-state callback; it may be called off the
   * event thread, so it re-posts the check onto the event thread there.
   */
  private Runnable m_updateIPCatalogStaleBanner;
  /**
   * False only between the COMMAND_START and COMMAND_FINISH of an upgrade_ip command. While false,
   * IP-catalog actions are neither built nor refreshed and showStale leaves out the design's own
   * stale messages.
   */
  private boolean m_canUpdateStaleBanner = true;
  /**
   * Set by ELABORATE_FAIL and cleared by ELABORATE_START and by m_updateStaleBanner; while set, an
   * elaborated design's banner shows only the elaboration-error message.
   */
  private boolean m_rtlElaborationFailedFlag = false;
  /**
   * True between READ_XDC_FILE_START and READ_XDC_FILE_END, so updateTitleBanner skips the banner
   * text refresh while a constraints file is being read; the end event refreshes it once.
   */
  private boolean m_blockUpdateBanner = false;
  private BalloonTip m_balloonTip;
  
  /**
   * Collect the messages produced by open_project and read_checkpoint between COMMAND_START and
   * COMMAND_FINISH; the finish handler detaches them and shows their messages later on the event
   * thread.
   */
  private CmdMsgListener m_openProjectMsgListener;
  private CmdMsgListener m_readCheckpointMsgListener;
  
  /**
   * Registered with the broker in the constructor for command start and finish, GUI requests and
   * custom-command changes; cleanup removes all of its registrations with one removeAllListeners
   * call.
   */
  private HTclEventListener m_cmdListener;
  private GettingStartedBaseView m_gettingStartedView;
  /**
   * Cached IP-catalog or module-reference actions for the stale banner; null means nothing
   * pending. It is cleared on every tab switch, when a catalog refresh starts and on
   * CREATE_IP_CATALOG, and rebuilt by updateIPCatalogStaleAction and updateToolbars.
   */
  private ArrayList<StaleAction> m_ipCatalogStaleAction;
  /**
   * Cached platform-modified actions; set only by the system-view timer in handleTclEvent and
   * cleared by the re-import action, by setCurrentTab or by updateToolbars once the check stops
   * reporting.
   */
  private ArrayList<StaleAction> m_vsiPlatfromModifiedAction;
  /**
   * Both navigator panels are created in addFrames; createFlowNavigator and cleanupFlowNavigator
   * toggle their visibility.
   */
  private JPanel m_toggleNavigatorPanel;
  private JPanel m_navigatorPanel; 
  private NavigatorView m_flowNavigator;
  /**
   * Static, so every instance sees the same selected template, while each instance keeps its own
   * listener set.
   */
  private static Template m_selectedTemplate ;
  
  /**
   * Non-null only while a system-view platform check is pending; the handler stops and clears it,
   * and cleanup stops it if still set.
   */
  private HSwingTimer m_systemViewCheckStateTimer;
  /**
   * A LinkedHashSet notifies listeners in the order they were added and ignores a listener added
   * twice.
   */
  private Set<Consumer<Template>> m_templateListener = new LinkedHashSet<>();

  
  // interface to access tab listener events
  public interface ProjectPaneListener
  {
    public void tabActivated(ProjectTab tab);
    public void tabDeactivated(ProjectTab tab);
  }

  /**
   * Construction order matters: file extensions are registered first, then the docking manager
   * from the holder is installed and the top panel built, and only then are the callbacks and Tcl
   * listeners that refer to them created.
   */
  public PlanAheadTab(MainWindow mw)
  {
    super(mw, null);
    m_mainWindow = mw;
    m_previousTaskView = DesignTask.PROJECT_MANAGER;

    initPlanAheadUtils();

    setDockingManager(m_dockingHolder.getDockingManager());
    createTopPanel();

    m_updateStaleBanner = new Runnable()
    {
      public void run()
      {
        // The flag is reset before checkStale so that, once sources change after a failed
        // elaboration, showStale no longer shows the elaboration-failure message and falls back to
        // normal stale messages.
        m_rtlElaborationFailedFlag = false;
        checkStale(getActiveProjectTab());
      }
    };
    m_updateIPCatalogStaleBanner = new Runnable()
    {
      public void run()
      {
        // Does nothing while upgrade_ip runs; the COMMAND_FINISH branch restores the flag and runs
        // this runnable once so the skipped check still happens.
        if (m_canUpdateStaleBanner)
          if (SwingUtilities.isEventDispatchThread())
            checkStaleIPCatalog();
          else SwingUtilities.invokeLater(() -> checkStaleIPCatalog());
      }
    };
    m_cmdListener = new HTclEventListener()
    {
      // Both hooks refresh the custom toolbar, the same step handleTclEvent below takes for the
      // custom-command event types.
      protected void handleCustomCommandAdd(HTclEvent event)
      {
        getToolbarMgr().updateCustomToolbar();
      }

      protected void handleCustomCommandRemove(HTclEvent event)
      {
        getToolbarMgr().updateCustomToolbar();
      }

      public void handleTclEvent(HTclEvent event)
      {
        // RDI event types are handled first; everything else is cast to SharedTclEventType, which
        // holds because this listener is only registered for RDI types plus COMMAND_START and
        // COMMAND_FINISH. CUSTOM_COMMAND_GET is registered but matches no case.
        if (event.getType() instanceof RDITclEventType)
          switch ((RDITclEventType)event.getType())
          {
          case CUSTOM_COMMAND_ADD:
          case CUSTOM_COMMAND_REMOVE:
          case CUSTOM_COMMAND_ARG_ADD:
          case CUSTOM_COMMAND_ARG_REMOVE:
            getToolbarMgr().updateCustomToolbar();
            break;

          case GUI_NPW:
            // Shows the new-project wizard. The timer is built with a 10000 ms delay and an action
            // that hides the wizard and disposes any open progress dialog.
            NewProjectWizard dlg = new NewProjectWizard(m_mainWindow);
            HSwingTimer timer = new HSwingTimer(10000, new ActionListener()
            {
              public void actionPerformed(ActionEvent e)
              {
                dlg.setVisible(false);
                ProgressDialog progressor = ProgressDialog.getDialog();
                if (progressor != null)
                  progressor.dispose();
              }

            }, true, false, "PlanAheadTab GUI NPW Timer");
            HWizardDialog.showDialog(dlg);
            break;

          case GUI_SOURCE_SCRIPT:
            // The event data is a native string-vector pointer; its strings are handed to a new
            // SourceGuiScript, and the object is not kept.
            StringVector vec = new StringVector(event.getDataCPtr());
            SourceGuiScript sourceGuiScript = new SourceGuiScript(PlanAheadTab.this, vec.getAllStrings());
            break;
          }
        else
          switch ((SharedTclEventType)event.getType())
          {
          case COMMAND_START:
            // The event data is a native task pointer from which the command's name is read; the
            // name decides which per-command state starts.
            long taskCPtr = event.getDataCPtr();
            String taskName = tcltasksi.get_task_name(taskCPtr);
            // Messages are only collected when no file is being sourced, or when the sourcing
            // shows a progress dialog.
            boolean notSourcing = !CommandsProcessor.sharedInstance().isSourcingFile() ||
                (CommandsProcessor.sharedInstance().isSourceProgressDialog() &&
                 CommandsProcessor.sharedInstance().isSourceProgressDialog());
            if (taskName.startsWith("open_project") && notSourcing)
              m_openProjectMsgListener = CmdMsgHelper.addMsgListener();
            else if (taskName.startsWith("read_checkpoint") && notSourcing)
              m_readCheckpointMsgListener = CmdMsgHelper.addMsgListener();
            else if (taskName.startsWith("upgrade_ip"))
              m_canUpdateStaleBanner = false;

            // Runs for every command start, whatever the command's name.
            PAUtils.checkDeferredSetParam();
            break;
          case COMMAND_FINISH:
            taskCPtr = event.getDataCPtr();
            taskName = tcltasksi.get_task_name(taskCPtr);
            // Acts only if COMMAND_START installed a listener. The listener is detached at once so
            // it collects nothing more, while display waits for the event thread and the field is
            // nulled only inside that runnable, after the messages are shown.
            if (taskName.startsWith("open_project") && m_openProjectMsgListener != null)
            {
              CmdMsgHelper.removeMsgListener(m_openProjectMsgListener);
              SwingUtilities.invokeLater(() -> {
                CmdMsgHelper.showMessages(PlanAheadTab.this, "opening project", m_openProjectMsgListener, true);
                m_openProjectMsgListener = null;
              });
            }
            else if (taskName.startsWith("read_checkpoint") && m_readCheckpointMsgListener != null)
            {
              CmdMsgHelper.removeMsgListener(m_readCheckpointMsgListener);
              SwingUtilities.invokeLater(() -> {
                CmdMsgHelper.showMessages(PlanAheadTab.this, "reading checkpoint", m_readCheckpointMsgListener, true);
                m_readCheckpointMsgListener = null;
              });
            }
            else if (taskName.equals("set_param") || taskName.equals("common::set_param"))
            {
              // Skipped only when a Tcl file is being sourced in non-robot regression mode. The
              // GUI processing runs on the event thread: off that thread the caller blocks in
              // invokeAndWait until it ends. The active project tab is the preferred context,
              // falling back to this tab when none is active.
              if (!HSystem.isSourcingTclFile() || !HSystem.isRegressionNonRobotMode())
              {
                if (!SwingUtilities.isEventDispatchThread())
                {
                  try
                  {
                    SwingUtilities.invokeAndWait(new Runnable() {
                      public void run() {
                        PAUtils.processGUITclEvent(getActiveProjectTab() != null ? getActiveProjectTab() : PlanAheadTab.this, false);
                      }
                    });
                  }
                  catch (InterruptedException e)
                  {
                    e.printStackTrace();
                  }
                  catch (InvocationTargetException e)
                  {
                    e.printStackTrace();
                  }
                }
                else
                {
                  PAUtils.processGUITclEvent(getActiveProjectTab() != null ? getActiveProjectTab() : PlanAheadTab.this, false);
                }
              }
            }
            else if (taskName.startsWith("upgrade_ip"))
            {
              // Re-enables stale updates and runs the IP-catalog check that was held back during
              // the upgrade; control then falls into default, which only breaks.
              m_canUpdateStaleBanner = true;
              if (m_updateIPCatalogStaleBanner != null)
                m_updateIPCatalogStaleBanner.run();
            }

          default:
            break;
          }
      }
    };
    // Each type is registered with a null key; cleanup removes every registration of m_cmdListener
    // with one removeAllListeners call.
    HTclEventBroker broker = HTclEventBroker.sharedInstance();

    broker.addListener(SharedTclEventType.COMMAND_START, null, m_cmdListener, false);
    broker.addListener(SharedTclEventType.COMMAND_FINISH, null, m_cmdListener, false);

    broker.addListener(RDITclEventType.GUI_NPW, null, m_cmdListener);
    broker.addListener(RDITclEventType.GUI_SOURCE_SCRIPT, null, m_cmdListener);

    broker.addListener(RDITclEventType.CUSTOM_COMMAND_ADD, null, m_cmdListener);
    broker.addListener(RDITclEventType.CUSTOM_COMMAND_REMOVE, null, m_cmdListener);
    broker.addListener(RDITclEventType.CUSTOM_COMMAND_GET, null, m_cmdListener);
    broker.addListener(RDITclEventType.CUSTOM_COMMAND_ARG_ADD, null, m_cmdListener);
    broker.addListener(RDITclEventType.CUSTOM_COMMAND_ARG_REMOVE, null, m_cmdListener);

    // Frank mode also subscribes this tab to the Frank summary-file, xclbin and report databases;
    // cleanup removes it from all three.
    if (HSystem.isFrankMode()) FrankUtils.addEventListeners(this);
  }

  public MainWindow getMainWindow()
  {
    return m_mainWindow;
  }

  /**
   * Listeners added here receive the HEvent that resetActiveProjectTab fires on every
   * setCurrentTab.
   */
  public void addEventListener(HEventListener l)
  {
    m_eventMgr.addListener(l);
  }

  public void removeEventListener(HEventListener l)
  {
    m_eventMgr.removeListener(l);
  }

  protected void createCommandHandlers()
  {
    // Adds this tab's handlers after the base class's own. setProject and removeProject rebuild
    // the whole map with clearCommandHandlers then this method, so the mode checks here are
    // evaluated again each time.
    super.createCommandHandlers();

    putCommand(PACommandNames.NEW_PROJECT, new NewProjectCommandHandler(this));
    putCommand(PACommandNames.OPEN_PROJECT, new OpenProjectCommandHandler(this));
    putCommand(PACommandNames.OPEN_EXAMPLE_PROJECT, new OpenExampleProjectCommandHandler(this));
    putCommand(PACommandNames.OPEN_CHECKPOINT, new OpenCheckpoint(this));
    putCommand(PACommandNames.NEW_IP_LOCATION, new NewIPLocationHandler(this));
    putCommand(PACommandNames.OPEN_IP_LOCATION, new OpenIPLocationHandler(this));
    putCommand(PACommandNames.PACKAGER_OPEN_IPXACT_FILE, new OpenIPXACTFile(this));
    
    // RDICommands
    putCommand(RDICommands.COPY, new EditCopy(this));
    putCommand(RDICommands.PASTE, new EditPaste(this));
    putCommand(PACommandNames.TCL_CONSOLE_WINDOW, new ShowView(this, PAViews.CONSOLE));
    putCommand(PACommandNames.EXIT, new ExitApp(this));
    putCommand(PACommandNames.ABOUT, new HelpAbout(this));
    if (!HSystem.isFrankOrPdmMode())
      putCommand(RDICommands.SETTINGS, new VivadoSettingsCmdHandler(this));
    putCommand(PACommandNames.LICENSE_MANAGE, new UpdateRegId(this, true));
    putCommand(PACommandNames.LICENSE, new UpdateRegId(this, false));
    putCommand(PACommandNames.ADD_DESIGN_TOOLS, new AddDesignTools(this));
    if (!HSystem.isSystemViewMode())
      putCommand(PACommandNames.LANGUAGE_TEMPLATES, new LanguageTemplates(this));

    // PACommandNames
    putCommand(PACommandNames.GOTO_IP_INTEGRATOR, new ViewTask(this, DesignTask.IP_INTEGRATOR));
    putCommand(PACommandNames.GOTO_IO_DESIGN, new ViewTask(this, DesignTask.IO_EMPTY_PLANNING));
    putCommand(PACommandNames.GOTO_RTL_DESIGN, new ViewTask(this, DesignTask.RTL_PLANNING));
    putCommand(PACommandNames.GOTO_DATAFLOW_DESIGN, new ViewTask(this, DesignTask.RTL_DATAFLOW));
    putCommand(PACommandNames.GOTO_NETLIST_DESIGN, new ViewTask(this, DesignTask.NETLIST_PLANNING));
    putCommand(PACommandNames.GOTO_IMPLEMENTED_DESIGN, new ViewTask(this, DesignTask.RESULTS_ANALYSIS));
    putCommand(PACommandNames.GOTO_PROJECT_MANAGER, new ViewTask(this, DesignTask.PROJECT_MANAGER));
    putCommand(PACommandNames.GOTO_PROGRAM_DEBUG, new ViewTask(this, DesignTask.PROGRAM_DEBUG));
    putCommand(PACommandNames.GOTO_SIMULATION, new ViewTask(this, DesignTask.SIMULATION));

    putCommand(PACommandNames.SHOW_RTL_DESIGN, new FlipToViewTask(this, DesignTask.RTL_PLANNING));
    putCommand(PACommandNames.SHOW_NETLIST_DESIGN, new FlipToViewTask(this, DesignTask.NETLIST_PLANNING));
    putCommand(PACommandNames.SHOW_IMPLEMENTED_DESIGN, new FlipToViewTask(this, DesignTask.RESULTS_ANALYSIS));
    putCommand(PACommandNames.SHOW_IO_DESIGN, new FlipToViewTask(this, DesignTask.IO_EMPTY_PLANNING));

    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_PROJECT, new OpenInNewWindow(this, DesignTask.PROJECT_MANAGER));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_RTL, new OpenInNewWindow(this, DesignTask.RTL_PLANNING));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_IO, new OpenInNewWindow(this, DesignTask.IO_EMPTY_PLANNING));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_NETLIST, new OpenInNewWindow(this, DesignTask.NETLIST_PLANNING));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_IMPL, new OpenInNewWindow(this, DesignTask.RESULTS_ANALYSIS));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_PROGRAM, new OpenInNewWindow(this, DesignTask.PROGRAM_DEBUG));

    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_SIMULATION, new OpenInNewWindow(this, DesignTask.SIMULATION));
    putCommand(PACommandNames.OPEN_IN_NEW_WINDOW_IPI, new OpenInNewWindow(this, DesignTask.IP_INTEGRATOR));

    putCommand(PACommandNames.VIEW_PA_DEFAULT, new ViewLayoutCmd(this, LayoutStateMgr.DEFAULT_LAYOUT));
    putCommand(PACommandNames.IO_PLANNER_LAYOUT, new ViewLayoutCmd(this, LayoutStateMgr.IO_PLANNER_LAYOUT));
    putCommand(PACommandNames.FLOORPLANNER_LAYOUT, new ViewLayoutCmd(this, LayoutStateMgr.FLOORPLAN_LAYOUT));
    putCommand(PACommandNames.TOGGLE_VIEW_NAV, new ToggleViewNavigator(this));

    putCommand(PACommandNames.TCL_STORE, new TclStore(this));
    putCommand(PACommandNames.XHUB_STORE, new XhubStore(this));
    putCommand(PACommandNames.BOARD_STORE, new BoardStore(this));
    putCommand(PACommandNames.CED_STORE, new CedStore(this));
    
    putCommand(PACommandNames.SIMULATION_COMPILE_LIBRARIES, new SimulationCompileLibraries(this));
    putCommand(PACommandNames.SIMULATION_OPEN_STATIC, new SimulationOpenStatic(this));

    putCommand(PACommandNames.OPEN_HARDWARE_MANAGER, new OpenHardwareManager(this));
    putCommand(PACommandNames.LEAVE_FEEDBACK_HELP, new HLeaveFeedback(this));

    putCommand(PACommandNames.LAUNCH_VITIS_IDE, new LaunchVitis(this));

    // Saving the project
    putCommand(PACommandNames.SAVE_PROJECT, new SaveProjectCommandHandler(this));
    putCommand(PACommandNames.SAVE_PROJECT_AS, new SaveProjectAsCommandHandler(this));

    putCommand(RDICommands.TOGGLE_DESCRIPTION_AREA_DISPLAY, new ToggleDescriptionArea(this));

    // Lite tool bar scripts
    putCommand(PACommandNames.LITE_IMPLEMENT, new LiteImplement(this));
    putCommand(PACommandNames.LITE_IMPLEMENT_WITH_DEBUG, new LiteImplementWithDebug(this));
    putCommand(PACommandNames.LITE_SETUP_HARDWARE, new LiteSetupHardware(this));

    // The Frank and PDM loaders run in every mode; only the PDM clear-highlights handler is gated
    // on PDM mode here.
    FrankCommandLoader.createCommandHandlers(this);
    PdmCommandLoader.createCommandHandlers(this);
    if (HSystem.isPdmMode())
      putCommand(PdmCommand.CLEAR_HIGHLIGHTS, new PdmClearHighlightsHandler(this));
    
    if (HSystem.enableLinter())
    {
      // ShowLinterView is given whichever project tab is active when this runs, which is null
      // before any project tab exists.
      putCommand(PACommandNames.LINTER_WINDOW, new ShowLinterView(getActiveProjectTab()));
      putCommand(PACommandNames.GOTO_LINTER, new LinterCmdHandler(this));
    }
  }

  public void assignCommandHandlers(HashMap<String, MenuCommand> menuCommands)
  {
    // The active project tab assigns its handlers after the base pass; with no active tab only the
    // base handlers are assigned.
    super.assignCommandHandlers(menuCommands);

    ProjectTab tab = getActiveProjectTab();
    if (tab != null)
      tab.assignCommandHandlers(menuCommands);
  }

  protected void addFrames()
  {
    // Creates the docking holder and the views map, then the console, the only frame made before a
    // project exists and the one cleanupProject keeps.
    m_dockingHolder = new DockingHolder(getMainWindow());
    m_dockingHolder.setFocusable(false);
    m_dockingHolder.addAllDockingFrames();
    m_views = new HashMap<View, HInternalFrame>();

    createConsoleFrame();
    m_navigatorPanel = new JPanel(new BorderLayout());
    m_navigatorPanel.setBorder(SwingUtils.createEmptyBorder());
    
    String tip = "Frank Navigator Panel";
    // Frank mode uses a Frank toggle panel and every other mode the generic one; both actions show
    // the flow navigator, and the panel starts hidden.
    m_toggleNavigatorPanel = HSystem.isFrankMode() ? new FrankToggleViewPanel(getToggleNavigatorName(), new AbstractAction("")
    {
      public void actionPerformed(ActionEvent e)
      {
        m_mainWindow.setFlowNavigatorVisible(true);
      }
    }, true, PAResourceOtoP.PlanAheadTab_FRANK_NAVIGATOR_PANEL) : 
      new HToggleViewPanel(getToggleNavigatorName(), new AbstractAction("")
    {
      public void actionPerformed(ActionEvent e)
      {
        m_mainWindow.setFlowNavigatorVisible(true);
      }
    }, getToggleNavigatorResource());
    m_toggleNavigatorPanel.setVisible(false);
  }

  private PAResourceOtoP getToggleNavigatorResource()
  {
    String tip = "Show Flow Navigator";
    return HSystem.isFrankMode() ? PAResourceOtoP.PlanAheadTab_SHOW_FLOW_NAVIGATOR : PAResourceOtoP.PlanAheadTab_SHOW_FLOW_NAVIGATOR;
  }

  private String getToggleNavigatorName()
  {
    return HSystem.isFrankMode() ? FrankViewType.REPORT_NAVIGATOR.getName() : PAViews.FLOW_NAVIGATOR.getName();
  }

  private void createTopPanel()
  {
    // Must run first: m_staleBanner is placed in the top panel's south slot just below, while the
    // task banner takes the north slot.
    createStaleContent();

    m_topPanel = new JPanel(new BorderLayout());
    m_topPanel.setBorder(SwingUtils.createEmptyBorder());
    m_taskBannerPanel = new JPanel(new BorderLayout());
    // getTask is called here before any tab exists, so the banner starts with the NONE task.
    m_taskBanner = new TaskBanner(this, getTask());

    m_topPanel.add(m_taskBanner, BorderLayout.NORTH);
    m_topPanel.add(m_staleBanner, BorderLayout.SOUTH);
  }

  private void createStaleContent()
  {
    m_staleBanner = new StaleBanner(false) {
      // Under the upgraded look and feel the top panel gets a one-pixel bottom border only while
      // the banner is visible. The null check covers the setVisible(false) call below, which runs
      // before createTopPanel assigns m_topPanel.
      public void setVisible(boolean aFlag) 
      {
        super.setVisible(aFlag);
        if (HSystem.upgradeLookAndFeel() && m_topPanel != null)
          if (aFlag) 
            m_topPanel.setBorder(SwingUtils.createMatteBorder(0, 0, 1, 0, HColorUtils.getBorderColorProvider()));
          else
            m_topPanel.setBorder(SwingUtils.createEmptyBorder());
      }
    };

    m_staleBanner.setVisible(false);
  }

  private StaleActionListener getRefreshIPCatalogActionListener()
  {
    // Both tooltips return the same text, so the action looks the same enabled or disabled; a
    // click starts refreshIPCatalog.
    return new StaleActionListener(){

      public void actionPerformed(ActionEvent e)
      {
        refreshIPCatalog();
      }

      public Component disabledTooltip()
      {
        return enabledTooltip();
      }

      public Component enabledTooltip()
      {
        return StaleBanner.getSimpleToolTip("Detected IP Catalog file changes");
      }
    };
  }

  private StaleActionListener getRefreshModuleRefActionListener()
  {
    return new StaleActionListener(){

      public void actionPerformed(ActionEvent e)
      {
        // Refreshes when module references are upgradeable or block-design containers are stale.
        // Otherwise hasUpgradeableModuleRefs fills reason with explanations, which are shown
        // trimmed in a warning dialog; if the RSB manager is null, reason stays empty and no
        // dialog appears.
        StringVector reason = new StringVector();
        if (m_project.getIPMgr().getModRefMgr().hasUpgradeableModuleRef() ||
            (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasStaleModuleRef()))
        {
          refreshIPCatalog();
        }
        else
        if (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasUpgradeableModuleRefs(reason))
        {
          refreshIPCatalog();
        }
        else
        {
          StringBuilder sb = new StringBuilder();
          reason.fillStringBuilder(sb);
          String s = ui.utils.Strings.trimLeadingWhitespace(sb.toString());
          if (ui.utils.Strings.isValid(s))
            HOptionPane.showMessageDialog(getActiveProjectTab().getMainWindow(), ui.utils.Strings.trimTrailingWhitespace(s), "Stale Module References", JOptionPane.WARNING_MESSAGE);
        }
      }

      public Component disabledTooltip()
      {
        return enabledTooltip();
      }

      public Component enabledTooltip()
      {
        return StaleBanner.getSimpleToolTip("Detected referenced module change");
      }
    };
  }

  private void refreshIPCatalog()
  {
    LongTask task = new MsgLongTask(this)
    {
      public String getTaskTitle()
      {
        // Title example: the RSB manager reports upgradeable module references and a stale one, so
        // the title is "Refresh Block Design Containers"; upgradeable but none stale gives
        // "Refresh Changed Modules"; otherwise it stays "Refresh IP Catalog".
        String banner = "Refresh IP Catalog";
        StringVector reason = new StringVector();
        if (m_project != null)
          if (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasUpgradeableModuleRefs(reason))
          {
            if (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasStaleModuleRef())
              banner = "Refresh Block Design Containers";
            else banner = "Refresh Changed Modules";
          }

        return banner;
      }

      public String getTaskInitialMessage()
      {
        return "Refreshing IP Catalog...";
      }

      public boolean canCancelTask()
      {
        return true;
      }

      public void runTask() throws CommandFailedException
      {
        super.runTask();
        
        // The catalog update runs with this tab's project as the current project. When another
        // project was current it is switched here and restored after the update; origProj is
        // nulled when no switch was needed, so nothing is restored.
        Project origProj = PlanAhead.sharedInstance().getCurrentProject();
        if (origProj != null && origProj.equals(m_project))
          origProj = null;
        else
          ProjectCommands.setCurrentProject(m_project);
       
        ipcmds.updateStaleIPCatalog();
        
        if (origProj != null)
          ProjectCommands.setCurrentProject(origProj);
      }

      public void endTask(int state)
      {
        super.endTask(state);
      }

      public boolean isIndeterminate()
      {
        return false;
      }

      public boolean showProgressBarImmediately()
      {
        return false;
      }
    };

    // Nothing happens while checkBackgroundProgressBar reports true. Otherwise the cached IP
    // actions are dropped and the banner redrawn before the dialog starts, so the refresh offer is
    // gone while the refresh runs.
    if (checkBackgroundProgressBar()) return;

    // clear the IP catalog stale action so the banner no longer offers the refresh
    clearIPCatalogStaleAction();
    showStale(getActiveProjectTab());

    ProgressDialog dlg = new ProgressDialog(getTopLevelFrame(), task);
    dlg.startLongTask();
  }

  private ArrayList<StaleAction> getRefreshIPCatalogStaleAction()
  {
    // Returns null unless updates are allowed, the mode is not Frank or PDM, and the project
    // contains IP with either the catalog stale flag or a stale RSB module reference set. Three
    // outcomes are tried in order: upgradeable module references, stale block-design containers,
    // and the plain out-of-date catalog. Each list starts with a message built without a listener.
    ArrayList<StaleAction> staleAction = null;

    if (m_canUpdateStaleBanner && !HSystem.isFrankOrPdmMode())
    {
      if (m_project != null && m_project.getIPMgr() != null)
      {
        if (m_project.getIPMgr().projectContainsIP())
        {
          if (m_project.getFileMgr().isIPCatalogStaleFlag() || (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasStaleModuleRef()))
          {
            if (m_project.getIPMgr().getModRefMgr().hasUpgradeableModuleRef())
            {
              staleAction = new ArrayList<StaleAction>();
              staleAction.add(new StaleAction("Module references are out-of-date.", 
                  PAResourceOtoP.PlanAheadTab_MODULE_REFERENCES_OUT_OF_DATE));

              // The label "Show IP Status" must match the strings updateIPCatalogStaleAction
              // compares against, or that method stops recognizing this action on the banner.
              final String status = "Show IP Status";
              final String action = status;

              staleAction.add(new StaleAction(action, new StaleActionListener()
              {
                public void actionPerformed(ActionEvent e)
                {
                  ProjectTab projectTab = getActiveProjectTab();
                  if (projectTab != null)
                    projectTab.reportIPStatus();
                }
                public boolean isEnabled()
                {
                  return true;
                }
              }, null));

            }
            else if (m_project.getRSBMgr() != null && m_project.getRSBMgr().hasStaleModuleRef())
            {
              staleAction = new ArrayList<StaleAction>();
              staleAction.add(new StaleAction("Block Design Containers are out-of-date.", 
                  PAResourceOtoP.PlanAheadTab_BLOCK_DESIGN_CONTAINERS_OUT_OF_DATE));

              staleAction.add(new StaleAction("Refresh Block Design Containers", getRefreshModuleRefActionListener(),
                  PAResourceOtoP.PlanAheadTab_REFRESH_BLOCK_DESIGN_CONTAINERS));

              final String status = "Show IP Status";
              // The button reads "Report IP Status" by default and switches to "Show IP Status"
              // with its resource when the IP status results view can already run; both labels are
              // the ones updateIPCatalogStaleAction looks for.
              String action = "Report IP Status";

              // these def values will get updated below if the report can be generated
              HResource resource = PAResourceQtoS.SystemTab_REPORT_IP_STATUS;
              final ShowIPStatusResultsView view = new ShowIPStatusResultsView(getActiveProjectTab());
              if (view.canRun())
              {
                action = status;
                resource = PAResourceQtoS.SystemTab_SHOW_IP_STATUS;
              }

              staleAction.add(new StaleAction(action, new StaleActionListener()
              {
                public void actionPerformed(ActionEvent e)
                {
                  ProjectTab projectTab = getActiveProjectTab();
                  if (projectTab instanceof SystemTab)
                    ((SystemTab)projectTab).reportIPStatus();
                }

                public boolean isEnabled()
                {
                  return true;
                }
              }, resource));

              // Upgrade Later, like the status action above, acts only when the active tab is a
              // SystemTab.
              staleAction.add(new StaleAction("Upgrade Later", new StaleActionListener()
              {
                public void actionPerformed(ActionEvent e)
                {
                  ProjectTab activeTab = getActiveProjectTab();
                  if (activeTab instanceof SystemTab)
                    ((SystemTab)activeTab).ignoreUpgradeBlocks();
                }
              }, PAResourceQtoS.SystemTab_UPGRADE_LATER));
            }
            else
            {
              staleAction = new ArrayList<StaleAction>();
              staleAction.add(new StaleAction("IP Catalog is out-of-date.", 
                  PAResourceOtoP.PlanAheadTab_IP_CATALOG_OUT_OF_DATE));
              staleAction.add(new StaleAction("Refresh IP Catalog", getRefreshIPCatalogActionListener(),
                  PAResourceOtoP.PlanAheadTab_REFRESH_IP_CATALOG));
            }
          }
        }
      }
    }

    return staleAction;
  }

  private ArrayList<StaleAction> checkPlatformModifiedAction()
  {
    // Returns null while a long task runs or when the platform check returns no valid string. A
    // valid string is a Tcl command: the re-import action executes it, drops the cached platform
    // actions and redraws the banner.
    ArrayList<StaleAction> staleAction = null;

    if (HSystem.isLongTaskRunning()) return staleAction;

    final String status = RSBCommands.checkVsiPlatformModified();
    if (Strings.isValid(status))
    {
      staleAction = new ArrayList<StaleAction>();
      StaleActionListener reimportAction = new StaleActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          CommandsProcessor.sharedInstance().execTclCommand(status);
          clearPlatformModifiedAction();
          showStale(getActiveProjectTab());
        }
      };
      staleAction.add(new StaleAction("The platform layer has been modified since the last time it was imported.", 
          PAResourceOtoP.PlanAheadTab_PLATFORM_LAYER_HAS_BEEN_MODIFIED));
      staleAction.add(new StaleAction("Re-import platform", reimportAction, 
          PAResourceOtoP.PlanAheadTab_RE_IMPORT_PLATFORM));
    }

    return staleAction;
  }

  private synchronized boolean updateIPCatalogStaleAction(ProjectTab projectTab)
  {
    // Returns true only when it has just built a new non-null IP action list that the banner does
    // not already carry. It returns false when the visible banner already has an IP status action,
    // when a list is already cached (it is rebuilt only after being cleared), when the tab
    // disables the check, or when Refresh IP Catalog is already shown. Synchronized with the other
    // methods that read or write m_ipCatalogStaleAction.
    if (m_canUpdateStaleBanner)
    {
      if (m_staleBanner.isVisible())
      {
        ArrayList<StaleAction> staleActions = m_staleBanner.getExistingStaleActions();
        // don't modify the stale actions if we have synth/impl stale actions
        for (StaleAction staleAction : staleActions)
        {
          // Labels are compared as plain strings, so they must equal the texts built in
          // getRefreshIPCatalogStaleAction exactly.
          if (staleAction.getComment().equals("Report IP Status") ||
              staleAction.getComment().equals("Show IP Status"))
            return false;
        }
      }
    }
    
    if (m_ipCatalogStaleAction == null && 
        (projectTab == null || projectTab.enableIPCatalogStaleCheck()))
    {
      // ipcatalog, rsb, etc has changed
      m_ipCatalogStaleAction = getRefreshIPCatalogStaleAction();
      
      if (m_ipCatalogStaleAction != null)
      {
        for (StaleAction staleAction : m_ipCatalogStaleAction)
        {
          // If the new list's Refresh IP Catalog action is already on the banner, the list stays
          // cached but false is returned, so checkStaleIPCatalog does not append it a second time.
          if (staleAction.getComment().equals("Refresh IP Catalog") &&
              refreshIPCatalogStaleActionExists())
          {
            return false;
          }
        }
        
        return true;
      }
    }

    return false;
  }

  private boolean refreshIPCatalogStaleActionExists()
  {
    // Searches only the actions currently on the banner, not the cached list.
    ArrayList<StaleAction> staleActions = m_staleBanner.getExistingStaleActions();
    for (StaleAction staleAction : staleActions)
    {
      if (staleAction.getComment().equals("Refresh IP Catalog"))
      {
        return true;
      }
    }
    return false;
  }  
  
  private synchronized void clearIPCatalogStaleAction()
  {
    m_ipCatalogStaleAction = null;
  }

  private synchronized void clearPlatformModifiedAction()
  {
    m_vsiPlatfromModifiedAction = null;
  }

  public synchronized void checkStaleIPCatalog()
  {
    // When updateIPCatalogStaleAction reports a new list, a visible banner gets the actions
    // appended after what it shows, and a hidden banner is filled with a copy of the list and
    // shown. The top panel is revalidated so its height follows the banner.
    if (m_canUpdateStaleBanner)
    {
      if (updateIPCatalogStaleAction(getActiveProjectTab()))
      {
        if (m_staleBanner.isVisible())
        {
          for (StaleAction action : m_ipCatalogStaleAction)
            m_staleBanner.appendAction(action);
        }
        else
        {
          ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
          staleActionList.addAll(m_ipCatalogStaleAction);
          m_staleBanner.update(staleActionList);
          m_staleBanner.setVisible(true);
        }

        m_topPanel.revalidate();
      }
    }
  }

  public void checkStale(ProjectTab projectTab)
  {
    // A null tab does nothing. The IP-catalog state is refreshed only outside lab-tools standalone
    // and Frank or PDM modes; showStale then rebuilds the banner either way.
    if (projectTab == null)
      return;

    if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode())
      updateIPCatalogStaleAction(projectTab);

    showStale(projectTab);
  }

  private synchronized void showStale(ProjectTab projectTab)
  {
    // Only a tab showing the same design as the active tab can change the banner, so calls for
    // background tabs leave it untouched. This requires getDesign to be non-null on the active
    // tab.
    if (getActiveProjectTab() != null && projectTab != null &&
        getActiveProjectTab().getDesign().equals(projectTab.getDesign()))
    {
      boolean isStale = projectTab.isStale();

      // Priority example: with a stale design and a cached IP list, the design's messages fill the
      // list, and the IP list, added only to an empty list, is not shown; with a fresh design the
      // IP list shows, and the platform list only if neither added anything. An elaboration
      // failure on an elaborated design replaces all three. An empty result hides the banner.
      if (isStale || m_ipCatalogStaleAction != null || m_vsiPlatfromModifiedAction != null)
      {
        ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();

        if (projectTab.getDesign().isElaborated() && m_rtlElaborationFailedFlag)
          staleActionList.add(new StaleAction("Elaborated Design is out-of-date due to errors in elaboration." +
                                              " Please correct these errors and try again.", PAResourceOtoP.PlanAheadTab_ELABORATED_DESIGN_OUT_OF_DATE_DUE));
        else
        {
          // only modify the banner if the designs are stale
          if (isStale && m_canUpdateStaleBanner)
            projectTab.getStaleMessage(staleActionList);

          if (m_ipCatalogStaleAction != null && staleActionList.size() <= 0)
            staleActionList.addAll(m_ipCatalogStaleAction);

          if (m_vsiPlatfromModifiedAction != null && staleActionList.size() <= 0)
            staleActionList.addAll(m_vsiPlatfromModifiedAction);
        }

        m_staleBanner.update(staleActionList);
        m_staleBanner.setVisible(staleActionList.size() > 0);
      }
      else
        m_staleBanner.setVisible(false);

      m_topPanel.revalidate();
    }
  }

  private void internalDoLayout()
  {
    // Validates the docking content, docked-frame and workspace containers and repaints, so frames
    // swapped in by refreshDockableFrames are laid out right away.
    getDockingManager().getContentContainer().validate();
    getDockingManager().getDockedFrameContainer().getNormalContainer().validate();
    getDockingManager().getWorkspace().validate();
    getDockingManager().getContentContainer().repaint();
  }

  private void resetActiveProjectTab(ProjectTab projTab)
  {
    // Fires an HEvent of type 203 carrying the new tab to every listener added with
    // addEventListener.
    m_eventMgr.fireEvent(new HEvent(203, this, projTab));
  }

  // all project tabs that are created after this method call will have this new project set
  public void setProject(Project p)
  {
    // With a project: leaves getting-started only for the first open project, subscribes to Tcl
    // and project events, builds task views and frames, then sets frame visibility. With null:
    // restores getting-started, drops the navigator and hides the top panel. Both paths rebuild
    // the command handlers last so they reflect the new state.
    super.setProject(p);

    if (p != null)
    {
      // need to show the project tab if this is the first one
      if (PlanAhead.sharedInstance().getAllProjects().size() == 1)
      {
        // The console's autohide state is saved before the getting-started view goes away, so
        // restoreTclConsole can reapply it later.
        saveTclConsoleState();
        viewGettingStarted(false);
      }

      HTclEventBroker broker = HTclEventBroker.sharedInstance();
      // Registration keys differ by event type: the project, the floorplan, the IP manager, or
      // null. cleanupProject drops every one of them with a single removeAllListeners(this).
      broker.addListener(SharedTclEventType.UNDO_REDO_STACK, null, this);
      broker.addListener(RDITclEventType.DESIGN_NEW, m_project, this);
      broker.addListener(RDITclEventType.DESIGN_CLOSE, m_project, this);
      broker.addListener(RDITclEventType.ELABORATE_START, m_project, this);
      broker.addListener(RDITclEventType.ELABORATE_FAIL, m_project, this);
      broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, m_project, this);
      broker.addListener(RDITclEventType.DESIGN_SAVE, null, this);

      broker.addListener(RDITclEventType.RUN_CURRENT, m_project, this);
      broker.addListener(RDITclEventType.RUN_MODIFY, m_project, this);
      broker.addListener(RDITclEventType.PROPERTY_SET, getFloorplan(), this);
      broker.addListener(RDITclEventType.READ_XDC_FILE_START, getFloorplan(), this);
      broker.addListener(RDITclEventType.READ_XDC_FILE_END, getFloorplan(), this);
      broker.addListener(RDITclEventType.PROPERTY_SET, getFloorplan(), this);
      broker.addListener(RDITclEventType.OPEN_FILE_TO_VIEW, null, this);

      broker.addListener(RDITclEventType.RSB_OPEN_DIAGRAM, null, this);
      if (HSystem.isSystemViewMode())
        broker.addListener(RDITclEventType.RSB_CHANGE_CURRENT_DIAGRAM, null, this);
      broker.addListener(RDITclEventType.RSB_SAVE_DIAGRAM, null, this);

      // add selection event listeners
      broker.addListener(RDITclEventType.SELECT_ADD, p, this);
      broker.addListener(RDITclEventType.SELECT_REMOVE, p, this);
      broker.addListener(RDITclEventType.SELECT_GET, p, this);

      // add mark event listeners
      broker.addListener(RDITclEventType.MARK_ADD, p, this);
      broker.addListener(RDITclEventType.MARK_REMOVE, p, this);
      broker.addListener(RDITclEventType.MARK_GET, p, this);

      // add highlight event listeners
      broker.addListener(RDITclEventType.HIGHLIGHT_ADD, p, this);
      broker.addListener(RDITclEventType.HIGHLIGHT_REMOVE, p, this);
      broker.addListener(RDITclEventType.HIGHLIGHT_GET, p, this);

      broker.addListener(RDITclEventType.HIGHLIGHT_LEAF_ADD, p, this);
      broker.addListener(RDITclEventType.HIGHLIGHT_LEAF_REMOVE, p, this);

      if (HSystem.isDebugLicensed())
        broker.addListener(RDITclEventType.OPT_GROUP_POPUP_DIALOG, null, this);

      broker.addListener(RDITclEventType.HW_SESSION_CLOSE, null, this);

      broker.addListener(RDITclEventType.CREATE_IP_CATALOG, p.getIPMgr(), this);

      broker.addListener(RDITclEventType.PROJECT_CHANGE, p, this);

      m_project.addEventListener(this);

      // Task views must exist before viewProjectSetup, viewTask and viewLoadedDesign below, which
      // look them up by task.
      createProjectTabs();

      // open the project setup as default, when we are not in editing mode
      if (isViewProjectManager())
        viewProjectSetup();
      
      if (HSystem.isLabtoolsStandaloneMode())
        viewTask(DesignTask.PROGRAM_DEBUG);

      // if a view is already loaded update that view
      Design loadedDesign = getLoadedDesign();
      // In a scoped block-design window the design to show comes from the system task view's
      // active tab instead of the project's current design.
      if (m_mainWindow.isScopedBDWindow()) 
        // in a system block design scoped window
        loadedDesign = m_systemTaskView.getActiveProjectTab().getDesign();
      if (loadedDesign != null)
        viewLoadedDesign(loadedDesign);

      // Which frames exist depends on the mode and on the window, so every frame getter used below
      // may return null and is checked first.
      createLogFrame();
      if (!m_mainWindow.isScopedBDWindow() && 
          !HSystem.isWaveformStandaloneMode() && !HSystem.isFrankOrPdmMode())
        createMessageFrame();

      if (!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode() && !m_mainWindow.isScopedBDWindow())
      {
        createDesignRunsFrame();
        createLinterFrame();
        if (ParamMgr.isIterativeImplFlow())
        {
          createIterativeImplFrame();    
          createIterativeImplReportsFrame();
        }
        if (ParamMgr.isPRFlow() && m_project.isPRFlow())
          createPartitionConfigurationsFrame();
        createReportsFrame();
        createFindInFilesFrame();
        createIPStatusResultsView();
        createSrcFrame();
      }
      else if (ParamMgr.isProjectHwxFlow() && p.isSALTProject())
        createSrcFrame();

      if (HSystem.isVivadoLiteMode()) // disable vivado lite msgs
      {
        UserPreferences prefs = UserPreferences.sharedInstance();
        prefs.setPreference("NOTIFY_SYNTHESIS_SUCCESS", false);
        prefs.setPreference("NOTIFY_IMPLEMENTATION_SUCCESS", false);
        prefs.setPreference("NOTIFY_BITGEN_SUCCESS", false);
        prefs.setPreference("ALERT_RUN_SUCCESS", false);
      }

      // hide the message view if the log is empty, i.e. this is a new session
      if (getLogView() != null)
        if (getLogView().isEmpty() || m_project.isPinPlanningMode() || HSystem.isWaveformStandaloneMode())
        {
          // The log and messages frames are hidden together when the log is empty, in pin-planning
          // mode or in waveform standalone mode, and otherwise both are shown without taking
          // focus.
          m_dockingHolder.hideView(getLogView().getViewType());
          if (getMsgView() != null)
            m_dockingHolder.hideView(getMsgView().getViewType());
        }
        else
        {
          m_dockingHolder.showView(getLogView().getViewType(), false);
          if (getMsgView() != null)
            m_dockingHolder.showView(getMsgView().getViewType(), false);
        }

      ExpMgr mgr = ExpMgr.sharedInstance();
      // Docked frames are refreshed for the active tab before visibility is adjusted, and again
      // below outside lab-tools standalone mode.
      m_dockingHolder.refreshDockableFrames(getActiveProjectTab());
      // hide design runs view when these views are not supported
      if (getDesignRunsView() != null)
        if ((mgr != null && !mgr.isMultiSynthRun(m_project) && !mgr.isMultiImplRun(m_project)) ||
            m_project.isPinPlanningMode() ||
            HSystem.isWaveformStandaloneMode())
        {
          // Design runs are removed from all layouts, not only hidden, when the project has
          // neither multiple synthesis nor multiple implementation runs, in pin-planning mode, or
          // in waveform standalone mode.
          m_dockingHolder.removeViewFromAllLayouts(getDesignRunsView().getViewType());
        }

      if (getFindInFilesView() != null || HSystem.isWaveformStandaloneMode())
        m_dockingHolder.hideView(getFindInFilesView().getViewType());

      // hide reports view when these views are not supported
      if (getReportsView() != null)
      {
        if (getReportsView().isEmpty() || 
            m_project.isPinPlanningMode() || 
            HSystem.isWaveformStandaloneMode() || 
            HSystem.isFrankOrPdmMode())
          m_dockingHolder.removeViewFromAllLayouts(getReportsView().getViewType());
        else
          m_dockingHolder.showView(getReportsView().getViewType(), false);
      }
      if (ParamMgr.isIterativeImplFlow() && getIterativeImplReportsView() != null)
      {
        if (getIterativeImplReportsView().isEmpty()
            || !getProject().canSupportIterativeImplFlow())
          m_dockingHolder.hideView(getIterativeImplReportsView().getViewType());
      }
      if (!HSystem.isLabtoolsStandaloneMode())
        m_dockingHolder.refreshDockableFrames(getActiveProjectTab());

      if (p.getFileMgr() != null)
      {
        // The stale callbacks are tied to this project's file manager; cleanup and
        // removeIPCatalogStaleStateChanged unregister them.
        p.getFileMgr().addModifiedAfterElabFailListener(m_updateStaleBanner);
        p.getFileMgr().addIPCatalogStaleStateChanged(m_updateIPCatalogStaleBanner);
      }

      // If IP-integrator tabs already exist, that task is shown, overriding the project-manager
      // task chosen above.
      if (isTaskLoaded(DesignTask.IP_INTEGRATOR))
        viewTask(DesignTask.IP_INTEGRATOR);
      
      if (ParamMgr.isIterativeImplFlow() && getIterativeImplView() != null)
      { 
        if (getIterativeImplView().isEmpty()
            || !getProject().canSupportIterativeImplFlow())
          m_dockingHolder.hideView(getIterativeImplView().getViewType());
      }

      // Handlers are rebuilt only now, so mode and project checks in createCommandHandlers see the
      // fully set up state.
      clearCommandHandlers();
      createCommandHandlers();
      getMainWindow().updateCommands();

      createFlowNavigator();
      m_topPanel.setVisible(true);
    }
    else
    {
      // Without a project: back to getting-started, no navigator, no banners, and command handlers
      // rebuilt for the empty state.
      viewGettingStarted(true);
      cleanupFlowNavigator();
      m_topPanel.setVisible(false);
      clearCommandHandlers();
      createCommandHandlers();
      getMainWindow().updateCommands();
    }
  }

  protected boolean isViewProjectManager()
  {
    // The project manager is the starting view except in scratch mode and in scoped block-design
    // windows.
    return !m_project.isScratchMode() && !m_mainWindow.isScopedBDWindow();
  }

  private Design getLoadedDesign()
  {
    // Returns the project's current design only when it appears in the project's design list and
    // is not a dummy; otherwise null.
    Collection<Design> designs = m_project.getDesigns();
    Design currentDesign = m_project.getCurrentDesign();
    for (Design d : designs)
      if (!d.isDummy() && d.equals(currentDesign)) return d;

    return null;
  }

  public void showMessagesView()
  {
    // Shows the messages frame with focus, but only when it exists and holds messages.
    if (getMsgView() != null && !getMsgView().isEmpty())
      m_dockingHolder.showView(getMsgView().getViewType(), true);
  }

  public void showI2ReportsView()
  {
    if (getIterativeImplReportsView() != null && !getIterativeImplReportsView().isEmpty())
      m_dockingHolder.showView(getIterativeImplReportsView().getViewType(), true);
  }

  @Override
  public void postLoadLayout()
  {
    // Reapplies frame visibility from current content. This method calls getLogView,
    // getDesignRunsView, getFindInFilesView and getReportsView without null checks, so it requires
    // all of those frames to exist.
    if (!getLogView().isEmpty() && !m_project.isPinPlanningMode())
    {
      m_dockingHolder.showView(getLogView().getViewType(), false);
      if (getMsgView() != null)
        m_dockingHolder.showView(getMsgView().getViewType(), false);
    }
    else
    {
      m_dockingHolder.hideView(getLogView().getViewType());
      if (getMsgView() != null)
        m_dockingHolder.hideView(getMsgView().getViewType());
    }

    ExpMgr mgr = ExpMgr.sharedInstance();
    // Design runs are shown only when multiple synthesis or implementation runs exist and the
    // project is not in pin-planning mode.
    if ((!mgr.isMultiSynthRun(m_project) && !mgr.isMultiImplRun(m_project)) || m_project.isPinPlanningMode())
      m_dockingHolder.hideView(getDesignRunsView().getViewType());
    else
      m_dockingHolder.showView(getDesignRunsView().getViewType(), false);

    m_dockingHolder.hideView(getFindInFilesView().getViewType());

    if (!getReportsView().isEmpty() && !m_project.isPinPlanningMode() && !HSystem.isFrankOrPdmMode())
      m_dockingHolder.showView(getReportsView().getViewType(), false);
    else
      m_dockingHolder.hideView(getReportsView().getViewType());

    if (!getFindInFilesView().isEmpty())
      m_dockingHolder.showView(getFindInFilesView().getViewType(), false);
    else
      m_dockingHolder.hideView(getFindInFilesView().getViewType());

    if (ParamMgr.isIterativeImplFlow() && getIterativeImplView() != null)
    {
      if (getIterativeImplView().isEmpty()
          || !getProject().canSupportIterativeImplFlow())
        m_dockingHolder.hideView(getIterativeImplView().getViewType());
    }
    if (ParamMgr.isIterativeImplFlow() && getIterativeImplReportsView() != null)
    {
      if (getIterativeImplReportsView().isEmpty()
          || !getProject().canSupportIterativeImplFlow())
        m_dockingHolder.hideView(getIterativeImplReportsView().getViewType());
    }
  }

  @Override
  public void cleanup()
  {
    // Undoes the Frank database subscriptions made through FrankUtils in the constructor.
    if (HSystem.isFrankMode())
    {
      PlanAhead planAhead = PlanAhead.sharedInstance();
      if (planAhead != null)
      {
        planAhead.getSummaryFileDatabase().removeEventListener(this);
        planAhead.getXclBinDatabase().removeEventListener(this);
        planAhead.getReportDatabase().removeEventListener(this);
      }
    }

    // Order: stop the timer and detach listeners first, then null the callbacks and banner, then
    // tear down the project content through cleanupProject, which keeps the console, then clean
    // the console, the views map and the docking holder, and finally the base class.
    if (m_systemViewCheckStateTimer != null)
      m_systemViewCheckStateTimer.stop();
    m_systemViewCheckStateTimer = null;

    HTclEventBroker.sharedInstance().removeAllListeners(m_cmdListener);
    if (m_openProjectMsgListener != null)
      CmdMsgHelper.removeMsgListener(m_openProjectMsgListener);

    if (m_project != null && m_project.getFileMgr() != null)
    {
      m_project.getFileMgr().removeModifiedAfterElabFailListener(m_updateStaleBanner);
      m_project.getFileMgr().removeIPCatalogStaleStateChanged(m_updateIPCatalogStaleBanner);
    }

    LookAtMeContainer.sharedInstance().cleanup();
    m_updateStaleBanner = null;
    m_updateIPCatalogStaleBanner = null;
    m_staleBanner = null;
    cleanupProject();
    getConsoleView().cleanup();
    m_views.clear();
    m_dockingHolder.cleanup();
    super.cleanup();
  }

  public void addIPCatalogStaleStateChanged()
  {
    // Re-registers the IP-catalog callback and runs it once so the banner reflects the current
    // state at once; after cleanup the runnable is null and nothing happens.
    if (m_project != null && m_project.getFileMgr() != null && m_updateIPCatalogStaleBanner != null)
    {
      m_project.getFileMgr().addIPCatalogStaleStateChanged(m_updateIPCatalogStaleBanner);
      m_updateIPCatalogStaleBanner.run();
    }
  }

  public void removeIPCatalogStaleStateChanged()
  {
    // The cached IP actions are dropped before the callback is unregistered; the banner itself is
    // not redrawn here.
    clearIPCatalogStaleAction();
    if (m_project != null && m_project.getFileMgr() != null)
      m_project.getFileMgr().removeIPCatalogStaleStateChanged(m_updateIPCatalogStaleBanner);
  }

  public TclConsoleView getConsoleView()
  {
    // The console is stored under PAViews.CONSOLE by addFrames and is never removed by
    // cleanupProject.
    return (TclConsoleView) m_views.get(PAViews.CONSOLE);
  }

  public JTextComponent getTclCommandEntry()
  {
    return getConsoleView().getCommandEntry();
  }

  public HTextField getTclSingleLineCmd()
  {
    return getConsoleView().getSingleLineCmd();
  }

  public HTextArea getTclMultiLineField()
  {
    return getConsoleView().getMultiLineField();
  }

  public boolean sourceFilesHaveModifications()
  {
    // Checks only each task view's active tab, not every open tab.
    for (ProjectTab tab : getVisibleProjectTabs())
    {
      if (tab.sourceFilesHaveModifications())
        return true;
    }

    return false;
  }

  public void saveAllSourceFiles()
  {
    // Both save methods act on the active tab only and require one to exist.
    getActiveProjectTab().saveSourceFiles();
  }

  public boolean saveModifiedSourceFiles()
  {
    return getActiveProjectTab().saveModifiedSourceFiles();
  }

  public void showDesignRunsView()
  {
    getDockingHolder().showView(PAViews.DESIGN_RUNS);
  }

  public void showLinterView()
  {
    getDockingHolder().showView(PAViews.LINTER);
  }

  public void showPartitionConfigurationsView()
  {
    getDockingHolder().showView(PAViews.PARTITION_CONFIGURATIONS, false);
  }

  public void showFindInFilesView()
  {
    getDockingHolder().showView(PAViews.FIND_IN_FILES);
  }

  public void showSourcesView()
  {
    getDockingHolder().showView(PAViews.FILESET, false);
  }

  public void showSourcesView(FileSetTreeModel.ViewType viewType)
  {
    showSourcesView();
    // The type selection applies only once the sources frame exists, which is not the case in
    // waveform standalone mode.
    HInternalFrame hInternalFrame = getSourcesView();
    if (hInternalFrame != null)
      ((FileSetView)hInternalFrame).setSelectedTab(viewType);
  }

   public void createFlowNavigator()
   {
     // Creates the navigator once and only if the main window allows it for this project: a report
     // navigator in Frank mode, none in PDM mode, the flow navigator otherwise. Both panels are
     // hidden first, so the navigator panel stays hidden when none is created, and an existing
     // navigator just has its panel shown again.
     m_navigatorPanel.setVisible(false);
     m_toggleNavigatorPanel.setVisible(false);
    if (m_flowNavigator == null && getMainWindow().canShowFlowNavigator(getProject()))
    {
      m_flowNavigator =  HSystem.isFrankMode() ? new ReportNavigatorView(this) : 
                              (HSystem.isPdmMode() ? null : new FlowNavigatorView(this));
      if (m_flowNavigator != null)
      {
        m_flowNavigator.setMinimumSize(new Dimension(0, 0));
        m_navigatorPanel.add(m_flowNavigator, BorderLayout.CENTER);
        m_navigatorPanel.setVisible(true);
        getMainWindow().initFlowNavigator(m_navigatorPanel);
      }
    }
    else if (m_flowNavigator != null)
      m_navigatorPanel.setVisible(true);
   }
   
   public void cleanupFlowNavigator()
   {
    // Removes and cleans the navigator, then hands the now empty, hidden panel back to the main
    // window.
    if (m_flowNavigator != null)
    {
      m_navigatorPanel.remove(m_flowNavigator);
      m_flowNavigator.cleanup();
      m_flowNavigator = null;
    }
    
    m_navigatorPanel.setVisible(false);
    getMainWindow().initFlowNavigator(m_navigatorPanel);
    m_toggleNavigatorPanel.setVisible(false);
   }

  private void createConsoleFrame()
  {
    // Each create method stores its frame under a fixed PAViews key, replacing any frame already
    // stored there.
    m_views.put(PAViews.CONSOLE, new PATclConsoleView(this));
  }

  private void createMessageFrame()
  {
    m_views.put(PAViews.MESSAGES, new MsgView(this));
  }

  private void createDesignRunsFrame()
  {
    m_views.put(PAViews.DESIGN_RUNS, new ExploreAheadView(this));
  }
  
  private void createLinterFrame()
  {
    m_views.put(PAViews.LINTER, new LinterView(this));
  }

  private void createIterativeImplFrame()
  {
    m_views.put(PAViews.ITERATIVE_IMPL_FLOW, new IterativeImplementationFlowView(this));
  }

  private void createIterativeImplReportsFrame()
  {
    m_views.put(PAViews.ITERATIVE_IMPL_FLOW_REPORT, new IterativeImplementationFlowReportsView(this));
  }
  
  private void createPartitionConfigurationsFrame()
  {
    m_views.put(PAViews.PARTITION_CONFIGURATIONS, new PartitionConfigurationView(this));
  }

  private void createReportsFrame()
  {
    m_views.put(PAViews.REPORTS, new ExpReportsView(this));
  }

  public void createIPStatusResultsView()
  {
    m_views.put(PAViews.IP_STATUS_RESULTS, new IPStatusResultsView(this));
  }

  private void createFindInFilesFrame()
  {
    m_views.put(PAViews.FIND_IN_FILES, new FindInFilesView(this));
  }

  protected void createLogFrame()
  {
    // No log frame in waveform or lab-tools standalone mode, for checkpoint or diskless projects,
    // or in a scoped block-design window; getLogView then returns null.
    if (HSystem.isWaveformStandaloneMode() || HSystem.isLabtoolsStandaloneMode())
      return;

    if (m_project != null && (m_project.isCheckpoint() || m_project.isDiskless()))
      return;

    if (getMainWindow().isScopedBDWindow())
      return;

    m_views.put(PAViews.LOG, new LogView(this));
  }

  protected void createSrcFrame()
  {
    if (HSystem.isWaveformStandaloneMode())
      return;

    m_views.put(PAViews.FILESET, new FileSetView(this));
  }

  public ExploreAheadView getDesignRunsView()
  {
    // Frame getters return null for frames not created in the current mode, and their casts rely
    // on each key holding only its own frame class.
    return (ExploreAheadView) m_views.get(PAViews.DESIGN_RUNS);
  }

  public LinterView getLinterView()
  {
    return (LinterView) m_views.get(PAViews.LINTER);
  }

  public IterativeImplementationFlowView getIterativeImplView()
  {
    return (IterativeImplementationFlowView) m_views.get(PAViews.ITERATIVE_IMPL_FLOW);
  }

  public IterativeImplementationFlowReportsView getIterativeImplReportsView()
  {
    return (IterativeImplementationFlowReportsView) m_views.get(PAViews.ITERATIVE_IMPL_FLOW_REPORT);
  }
  
  public PartitionConfigurationView getPartitionConfigsView()
  {
    return (PartitionConfigurationView)m_views.get(PAViews.PARTITION_CONFIGURATIONS);
  }

  public FindInFilesView getFindInFilesView()
  {
    return (FindInFilesView)m_views.get(PAViews.FIND_IN_FILES);
  }

  public FileSetView getSourcesView()
  {
    return (FileSetView) m_views.get(PAViews.FILESET);
  }

  public ExpReportsView getReportsView()
  {
    return (ExpReportsView) m_views.get(PAViews.REPORTS);
  }

  public MsgView getMsgView()
  {
    return (MsgView) m_views.get(PAViews.MESSAGES);
  }

  public LogView getLogView()
  {
    return (LogView) m_views.get(PAViews.LOG);
  }

  // navigate
  public void showDesign(Design d)
  {
    // Ignores null designs and empty designs that are not RSB designs, and does nothing when the
    // active tab already shows the design; an active tab is required.
    if (d == null || (d.isEmpty() && !d.isRSB()))
      return;

    if (!getActiveProjectTab().getDesign().equals(d))
    {
      // cannot switch task for scoped bd window
      if (m_mainWindow.isScopedBDWindow()) 
        return;

      // we cannot switch 2 views in another scoped bd win for a checkpoint
      if (d.getProject().isCheckpoint()) 
      {
        if (PlanAhead.sharedInstance().getAllMainWindows(d.getProject()).size() > 1)
          // return if there are 2 or more windows on same project
          return; 
      }

      // The task view is chosen from the design type, but a dataflow design whose parent is
      // implemented goes to the implementation dataflow view. If that view has no tab for the
      // design, createContent runs before the lookup is repeated.
      ProjectTaskView taskView = getTaskView(DesignTask.getDesignTask(d.getType()));
      if (d.isDataflowDesign())
      {
        Design parentDes = d.getProject().getParentDesignOfDataflowDesign(d);
        if (parentDes != null && parentDes.isImplemented())
          taskView = getTaskView(DesignTask.IMPL_DATAFLOW);
      }
      
      if (taskView.getProjectTab(d) == null)
        taskView.createContent();

      setCurrentTab(taskView.getProjectTab(d));
    }
  }

  public boolean isTaskLoaded(DesignTask task)
  {
    // True only when the task view exists and has at least one project tab.
    ProjectTaskView taskView = getTaskView(task);
    return (taskView != null && taskView.getProjectTabs() != null && !taskView.getProjectTabs().isEmpty());
  }

  public void viewTask(DesignTask task)
  {
    // Makes sure the task view has an active tab, creating content if needed, then switches only
    // when that tab differs from the current one. The banner becomes INFO for program debug and
    // WARNING otherwise, the old tab is recorded as previous, setCurrentTab does the switch, and
    // the main window refreshes status, commands, title and GUI.
    ProjectTaskView taskView = getTaskView(task);
    if (taskView == null)
      return;

    ProjectTab curTab = getActiveProjectTab();

    // view the active view. Create content will get the cached active view from the task view
    if (taskView.getActiveProjectTab() == null)
      taskView.createContent();

    ProjectTab activeTab = taskView.getActiveProjectTab();
    if (activeTab != null)
    {
      if (activeTab != curTab)
      {
        m_staleBanner.setType(taskView instanceof ProgramDebugTaskView ? StaleBanner.BannerType.INFO : StaleBanner.BannerType.WARNING);
        setPreviousTab(curTab);
        setCurrentTab(taskView.getActiveProjectTab());
        StateMonitor statusMonitor = getMainWindow().getStatusMonitor();
        if (statusMonitor != null)
          statusMonitor.updateStatus();

        getMainWindow().assignCommandHandlers();
        getMainWindow().retitle(getMainWindow());
        getMainWindow().updateGUI();
      }
    }
  }

  public void setPreviousTab(ProjectTab tab)
  {
    // Records the task of the tab being left and remembers that tab in its own task view, so both
    // the task and the exact tab can be returned to.
    if (tab == null)
      return;
    
    // if viewing the different task record the previous task view
    ProjectTaskView taskView = getTaskView(tab);
    if (taskView != null)
    {
      if (m_previousTaskView != taskView.getTask())
        m_previousTaskView = taskView.getTask();

      taskView.setPreviousActiveProjectTab(tab);
    }
  }

  public void gotoLastVisibleTask()
  {
    // only goto the last visible task if the current task view has been properly initialized
    ProjectTaskView taskView = getTaskView(getActiveProjectTab());
    ProjectTaskView prevTaskView = getTaskView(m_previousTaskView);

    // if a previous task view is the same as the current task view then show the project settings task
    if (taskView != prevTaskView && m_previousTaskView != DesignTask.PROJECT_MANAGER && getTaskView(m_previousTaskView).getActiveProjectTab() != null)
      viewTask(m_previousTaskView);
    else
      viewTask(DesignTask.PROJECT_MANAGER);
  }

  public void setCurrentTab(ProjectTab tab)
  {
    // Sequence: close the old tab's Tcl find dialog and capture its selection, make the tab active
    // in its task view and banner, swap the docked frames, reset and recompute stale state,
    // rebuild the tab strip, notify listeners, reassign commands, lay out, then fire a project
    // event of type 281 and carry the old selection over if it had changed.
    ProjectTab prevTab = getActiveProjectTab();
    if (prevTab != null)
      closeTclFindDialog(prevTab);
      
    Collection<Selectable> selectedObjects = prevTab != null ? prevTab.getSelection().getAllSelectedObjects() : null;
    ProjectTaskView taskView = getTaskView(tab);
    if (taskView != null)
    {
      taskView.setActiveProjectTab(tab);
      m_taskBanner.setTask(taskView.getTask());
    }

    // the center dockframe are tab specific
    m_dockingHolder.refreshDockableFrames(tab);

    // Both cached stale lists are dropped so checkStale rebuilds the IP actions for the new tab;
    // the platform list stays empty until the system-view timer sets it again.
    clearIPCatalogStaleAction();
    clearPlatformModifiedAction();
    checkStale(tab);

    updateTabs(taskView);
    resetActiveProjectTab(tab);

    getMainWindow().assignCommandHandlers();
    getMainWindow().updateGUI();

    m_dockingHolder.invalidate();
    internalDoLayout();

    getMainWindow().updateMenusAndToolBar();
    
    // Carrying the selection over needs a new non-null tab, a previous tab whose selection
    // changed, and a non-empty set of selected objects.
    boolean isSelectionChanged = prevTab != null && prevTab.getSelectionChanged();
    HEvent event = new HEvent(281, this.m_project);
    m_project.fireEvent(event);
    if (tab != null && isSelectionChanged && HCollectionUtils.isValid(selectedObjects))
      tab.updateSelection(prevTab, selectedObjects);
  }

  private void closeTclFindDialog(ProjectTab prevTab)
  {
    prevTab.closeTclFindDialog();
  }
  
  private void updateTabs(ProjectTaskView view)
  {
    if (view == null)
      return;

    updateTabsForMultiplicity(view);
  }

  // public so that PA can call this method to add new multi tabs and remove multi tabs
  public void updateTabsForMultiplicity(final ProjectTaskView view)
  {
    // Discards any existing strip and builds a new one only when the view has more than one tab;
    // with one or no tab the banner shows no tab component. Every tab holds an empty zero-size
    // panel, and selecting one calls setCurrentTab on the mapped ProjectTab.
    if (m_taskTabbedPane != null)
    {
      m_taskBannerPanel.remove(m_taskTabbedPane);
    }

    m_taskBanner.setTabComponent(null);
    m_taskTabbedPane = null;
    Collection<? extends ProjectTab> tabs = view.getProjectTabs();
    if (tabs != null && tabs.size() > 1)
    {
      String tip = "Tabbed Pane";
      m_taskTabbedPane = new HTabbedPane(true, PAResourceOtoP.PlanAheadTab_TABBED_PANE)
      {
        public void removeTabAt(int index)
        {
          // The ProjectTab is found by its title; saveAndClose is posted to the event thread and
          // runs after the strip tab has been removed below. System and floorplan tabs receive the
          // task view as context.
          ProjectTab tabToRemove = m_projTabForTitle.get(m_taskTabbedPane.getTitleAt(index));
          if (tabToRemove != null)
          {
            if (tabToRemove instanceof SystemTab || tabToRemove instanceof FloorplanTab)
              SwingUtilities.invokeLater(() -> tabToRemove.saveAndClose(view));
            else 
              SwingUtilities.invokeLater(() -> tabToRemove.saveAndClose());
          }

          super.removeTabAt(index);
        }

        // the tab list is not shown while a background task is running
        public void showTabListPopup(JButton listButton)
        {
          // Returning early leaves the list popup closed while checkBackgroundProgressBar reports
          // true.
          if (PlanAheadTab.this.checkBackgroundProgressBar()) return;

          super.showTabListPopup(listButton);
        }

        public Icon getIconForTab(int tabIndex)
        {
          return null;
        }

        public JideTabbedPane.NoFocusButton createNoFocusButton(int type)
        {
          return super.createNoFocusButton(type);
        }
        
      };
      
      m_taskTabbedPane.setStringConverter(new StringConverter() {
          
          public String convert(String str)
          {
            // Turns the stored title into display text. Example: a GUI name "-design_1" becomes
            // "design_1", then "design_1 (active)" when the design is active. System tabs resolve
            // the name through the system task view; names that resolve to no design are shown
            // unchanged.
            Design d = null;
            if (getActiveProjectTab() instanceof SystemTab)
              d = m_systemTaskView.findDesign(str);
            else if (m_project != null)
              d = m_project.getDesign(str);

            if (d != null)
            {
              String name = d.getGUIName(true).trim();
              if (name.startsWith("-")) name = name.substring(1, name.length());
              if (d.isActive()) name = name + " (active)";

              return name;
            }
            else
              return str;
          }
      });

      // The two branches differ in tab shape and colouring; the classic branch takes its
      // background from the look and feel's active task-title colour and hides the tab border.
      if (HSystem.upgradeLookAndFeel())
      {
        m_taskTabbedPane.setTabShape(5);
        m_taskTabbedPane.setShowCloseButtonOnTab(true);
        m_taskTabbedPane.setHideOneTab(true);
        m_taskTabbedPane.setShowTabButtons(false);
        m_taskTabbedPane.setTabColorProvider(new HTabColorProvider(m_taskTabbedPane));
      }
      else
      {
        m_taskTabbedPane.setTabShape(3);
        m_taskTabbedPane.setShowCloseButtonOnTab(true);
        m_taskTabbedPane.setShowTabButtons(false);
        m_taskTabbedPane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
        m_taskTabbedPane.setTabColorProvider(new HTabColorProvider(m_taskTabbedPane));
        Color bg = UIManager.getDefaults().getColor("HTaskTitle.active.background");
        m_taskTabbedPane.setBackground(bg);
        m_taskTabbedPane.setShowTabBorder(false);
      }

      m_taskBanner.setTabComponent(m_taskTabbedPane);

      for (ProjectTab tab : tabs)
        addToTaskTabbedPane(tab);

      // activate right tab index
      m_taskTabbedPane.setSelectedIndex(m_taskTabbedPane.indexOfTab(getDesignName(view.getActiveProjectTab())));

      m_taskTabbedPane.getModel().addChangeListener(new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          // The listener reads the field rather than the pane that fired, so after a rebuild it
          // works on the current strip, and a null field means no strip exists.
          if (m_taskTabbedPane == null)
            return;

          int index = m_taskTabbedPane.getSelectedIndex();
          if (index >= 0)
          {
            ProjectTab selectedTab = m_projTabForTitle.get(m_taskTabbedPane.getTitleAt(index));
            if (selectedTab != null)
            {
              // Switches only when the selected tab is not already active and
              // checkBackgroundProgressBar reports false; the tab gains focus before setCurrentTab
              // runs.
              if (getActiveProjectTab() != selectedTab && !checkBackgroundProgressBar())
              {
                selectedTab.gainedFocus();
                setCurrentTab(selectedTab);
              }
            }

          }
        }
      });
    }
  }

  public DesignTask getTask()
  {
    // NONE when no tab is active; null when the active tab belongs to none of the known task
    // views.
    ProjectTab projectTab = getActiveProjectTab();
    if (projectTab == null) return DesignTask.NONE;

    ProjectTaskView taskView = getTaskView(projectTab);

    return (taskView != null ? taskView.getTask() : null);
  }

  public boolean isDebugTask()
  {
    DesignTask task = getTask();
    return task != null && task.equals(DesignTask.PROGRAM_DEBUG);
  }

  public ProjectTaskView getTaskView(DesignTask task)
  {
    // Frank and PDM modes have a single task view, returned for any task, including null.
    // Otherwise each task maps to its field; tasks without a view, or views not created in this
    // mode, give null.
    if (HSystem.isFrankMode()) return m_frankTaskView;
    if (HSystem.isPdmMode()) return m_pdmTaskView;

    if (task == null) return null;

    switch (task)
    {
    case NETLIST_PLANNING:
      return m_netlistPlanningTaskView;
    case PROJECT_MANAGER:
      return m_projectSetupTaskView;
    case RESULTS_ANALYSIS:
      return m_resultsTaskView;
    case RTL_PLANNING:
      return m_rtlTaskView;
    case RTL_DATAFLOW:
      return m_dataflowTaskView;
    case IMPL_DATAFLOW:
      return m_implDataflowTaskView;
    case IO_EMPTY_PLANNING:
      return m_ioPlanningTaskView;
    case PROGRAM_DEBUG:
      return m_programDebugTaskView;
    case SIMULATION:
      return m_simulationTaskView;
    case IP_INTEGRATOR:
      return m_systemTaskView;
    default:
      return null;
    }
  }

  public ProjectTaskView getTaskView(ProjectTab tab)
  {
    // Linear search over getAllTaskViews, so the first view containing the tab wins. In lab-tools
    // standalone mode a tab found nowhere, including null, maps to the program-debug view.
    for (ProjectTaskView taskView : getAllTaskViews())
    {
      Collection<? extends ProjectTab> allTabs = taskView.getProjectTabs();
      if (allTabs != null &&
          allTabs.contains(tab))
        return taskView;
    }

    return (HSystem.isLabtoolsStandaloneMode() ? m_programDebugTaskView : null);
  }

  public ProjectTab getActiveProjectTab()
  {
    if (m_dockingHolder != null) return m_dockingHolder.getCurrentTab();
    return null;
  }

  public void removeProject()
  {
    // Tears down the project, returns to getting-started and rebuilds the command handlers for the
    // empty state.
    cleanupProject();
    viewGettingStarted(true);

    clearCommandHandlers();
    createCommandHandlers();
    getMainWindow().updateCommands();
  }

  public void updateToolbars()
  {
    // Refreshes every frame's toolbar, locks the tab strip during long tasks, and re-derives the
    // IP and platform stale actions, redrawing the banner only when they changed.
    for (HInternalFrame frame : m_views.values())
      frame.updateToolbar();

    if (m_taskTabbedPane != null)
    {
    	// While a long task runs the strip is disabled and its close action reports itself
    	// disabled; afterwards the close action is removed. In both cases the close buttons are
    	// shown again at the end.
    	m_taskTabbedPane.setEnabled(!HSystem.isLongTaskRunning());
        if (HSystem.isLongTaskRunning())
          {
            m_taskTabbedPane.setShowCloseButtonOnTab(false);
            m_taskTabbedPane.setCloseAction(new AbstractAction(){
              public void actionPerformed(ActionEvent e)
              {
                // no op
              }
              
              public boolean isEnabled()
              {
                return !HSystem.isLongTaskRunning();
              }
            });
          }
        else
          {
            m_taskTabbedPane.setCloseAction(null);
            m_taskTabbedPane.setShowCloseButtonOnTab(false);
          }
      
    	m_taskTabbedPane.setShowCloseButtonOnTab(true);
    	m_taskTabbedPane.revalidate();
    }

    // Rebuilt on every call. Example: the cache holds "IP Catalog is out-of-date." and "Refresh IP
    // Catalog", and after a refresh the new list is null; the lists differ, the cache becomes null
    // and the banner is redrawn without them.
    ArrayList<StaleAction> staleActions = getRefreshIPCatalogStaleAction();
    if (!sameStaleActions(m_ipCatalogStaleAction, staleActions))
    {
      clearIPCatalogStaleAction();
      m_ipCatalogStaleAction = staleActions;
      
      showStale(getActiveProjectTab());
    }

    // The platform list is only cleared here, never set; it is dropped once the check no longer
    // reports a modified platform.
    if (m_vsiPlatfromModifiedAction != null && checkPlatformModifiedAction() == null)
    {
      clearPlatformModifiedAction();
      showStale(getActiveProjectTab());
    }

    m_taskBanner.updateButtons();
    // The task banner is kept hidden in lab-tools standalone and Frank or PDM modes.
    if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode())
      m_taskBanner.setVisible(false);
  }
  
  private boolean sameStaleActions(ArrayList<StaleAction> actions1, ArrayList<StaleAction> actions2)
  {
    // Equal when both are null, or when both have the same size and equal comments position by
    // position; listeners and resources are not compared.
    if ((actions1 == null && actions2 != null) ||
        (actions1 != null && actions2 == null))
      return false;
    
    if (actions1 == null && actions2 == null)
      return true;
    
    if (actions1.size() != actions2.size())
      return false;
    
    if (actions1.size() == actions2.size())
    {
      for (int i = 0; i < actions1.size(); i ++)
      {
        if (!actions1.get(i).getComment().equals(actions2.get(i).getComment()))
          return false;
      }
    }
    
    return true;    
  }

  private void cleanupProject()
  {
    // Every broker registration of this tab is removed even without a project; the rest runs only
    // when a project is set.
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    if (m_project != null)
    {
      m_dockingHolder.getDockingManager().unfloatAllViews();
      m_project.removeEventListener(this);

      cleanupFlowNavigator();
      
      m_topPanel.setVisible(false);

      // remove each pane from its associated Tab
      ArrayList<HInternalFrame> arr = new ArrayList<HInternalFrame>(m_views.values());
      // A copy of the values is iterated so entries can be removed from m_views inside the loop;
      // the console is skipped because it outlives projects.
      for (HInternalFrame frame : arr)
        // we do not want to cleanup the console since it still may be used
        if (!(frame instanceof TclConsoleView))
        {
          m_views.remove(frame.getViewType());
          frame.cleanup();
        }

      m_dockingHolder.resetContents();
      if (m_balloonTip != null)
        m_balloonTip.hide();
      m_balloonTip = null;
      // m_project is cleared before cleanupTaskTabs, so task and tab cleanup run with no project
      // set on this tab.
      m_project = null;

      cleanupTaskTabs();
    }
  }

  public ArrayList<ProjectTaskView> getAllTaskViews()
  {
    // The order here decides which view getTaskView(tab) finds first and the order in which the
    // tab collectors below return tabs; null views are skipped.
    ArrayList<ProjectTaskView> views = new ArrayList<ProjectTaskView>();
    if (m_frankTaskView != null) views.add(m_frankTaskView);
    if (m_pdmTaskView != null) views.add(m_pdmTaskView);
    if (m_projectSetupTaskView != null) views.add(m_projectSetupTaskView);
    if (m_dataflowTaskView != null) views.add(m_dataflowTaskView);   
    if (m_implDataflowTaskView != null) views.add(m_implDataflowTaskView);   
    if (m_rtlTaskView != null) views.add(m_rtlTaskView);
    if (m_netlistPlanningTaskView != null) views.add(m_netlistPlanningTaskView);
    if (m_resultsTaskView != null) views.add(m_resultsTaskView);
    if (m_ioPlanningTaskView != null) views.add(m_ioPlanningTaskView);
    if (m_programDebugTaskView != null) views.add(m_programDebugTaskView);
    if (m_simulationTaskView != null) views.add(m_simulationTaskView);
    if (m_systemTaskView != null) views.add(m_systemTaskView);

    return views;
  }

  // use this method to cleanup a loaded design when it is closed
  public void closeTab(ProjectTab tab)
  {
    // Drops the tab's title mapping, reassigns commands without it, lets its task view clean the
    // tab, then rebuilds the strip only when that view is the one currently shown. The tab must
    // belong to a task view.
    ProjectTaskView taskView = getTaskView(tab);
    m_projTabForTitle.remove(getDesignName(tab));
    // unassign the commands for the tab
    getMainWindow().clearCommandHandlers();
    getMainWindow().assignCommandHandlers();

    taskView.cleanupTab(tab);

    // update the current task view only if the current tabbed pane contains the cleanedup task view
    ProjectTaskView tv = getTaskView(getTask());
    if (tv != null && taskView.equals(tv))
      updateTabs(taskView);
  }

  private void cleanupTaskTabs()
  {
    for (ProjectTaskView tabView : getAllTaskViews())
    {
      if (tabView.getProjectTabs() != null)
      {
       // Each view's tab list is copied first so the loop is not affected if tab cleanup changes
       // the original list.
       ArrayList<ProjectTab> projectTabs = new ArrayList<ProjectTab>(tabView.getProjectTabs());
        for (ProjectTab tab : projectTabs)
          if (tab != null) tab.cleanup();
      }

      tabView.cleanup();
    }

    // All task-view fields and the getting-started view are nulled, so getTaskView and
    // getAllTaskViews see no views until createProjectTabs runs again.
    m_projectSetupTaskView = null;
    m_rtlTaskView = null;
    m_dataflowTaskView = null;
    m_implDataflowTaskView = null;
    m_netlistPlanningTaskView = null;
    m_resultsTaskView = null;
    m_ioPlanningTaskView = null;
    m_programDebugTaskView = null;
    m_simulationTaskView = null;
    m_systemTaskView = null;
    m_gettingStartedView = null;
    m_frankTaskView = null;
    m_pdmTaskView = null;
  }

  public void handleTclEvent(HTclEvent event)
  {
    // UNDO_REDO_STACK is the only shared type among this tab's registrations; every other event is
    // cast to RDITclEventType. Selection, mark and highlight events are forwarded to the active
    // tab's design, so they need an active tab.
    if (event.getType().equals(SharedTclEventType.UNDO_REDO_STACK))
    {
      getMainWindow().updateUndoRedo();
      return;
    }

    switch ((RDITclEventType)event.getType())
    {
    case PROJ_DESIGN_MODE_SET:
      // Switching to RTL mode with an empty workspace adds the project dashboard, then falls into
      // RUN_CURRENT's refresh.
      if (event.isAfter() && m_project.isRTLMode()
          && getActiveProjectTab().getWorkspace().getViewsCount() == 0
          && getActiveProjectTab().getWorkspace().findView(PAViews.PROJECT_SUMMARY) == null)
        getActiveProjectTab().getWorkspace().addProjectDashboardView();
      // no break here

    case RUN_CURRENT:
      if (event.isAfter())
      {
        getMainWindow().updateAppMode();
        getMainWindow().updateGUI();
      }
      break;
    case CREATE_IP_CATALOG:
      // A newly built catalog makes the cached IP actions obsolete, so they are dropped and
      // rebuilt from the new state.
      if (event.isAfter())
      {
        clearIPCatalogStaleAction();
        checkStale(getActiveProjectTab());
      }
      break;
    case DESIGN_SAVE:
      checkStale(getActiveProjectTab());
      break;
    case DESIGN_CLOSE:
    case HW_SESSION_CLOSE:
      // After a hardware session closes on a checkpoint whose active tab is program debug, the
      // whole main window closes. Otherwise the project's current design, if not empty, is brought
      // forward and the navigator updated.
      if (event.isAfter())
      {
        if (event.getType().equals(RDITclEventType.HW_SESSION_CLOSE) && (m_project.isCheckpoint()))
        {
          if (getActiveProjectTab() instanceof ProgramDebugTab)
          {
            PlanAhead.sharedInstance().closeMainWindow(getMainWindow());
            return;
          }
        }

        Design d = m_project.getCurrentDesign();
        if (d != null && !d.isEmpty())
          this.showDesign(d);
        
        updateNavigator();
      }
      break;

    case RUN_MODIFY:
      if (event.isAfter()) updateTitleBanner();
      break;

    case PROPERTY_SET:
      updateTitleBanner();
      break;

    case READ_XDC_FILE_START:
      m_blockUpdateBanner = true;
      break;
    case READ_XDC_FILE_END:
      m_blockUpdateBanner = false;
      updateTitleBanner();
      break;

    case OPEN_FILE_TO_VIEW:
      if (m_project != null)
      {
        // The event key is a native project pointer; a zero key matches only when this is the
        // current project. Only the first string of the data vector is used as the file path; a
        // file already open in a code view is reloaded rather than opened again.
        long projPtr = event.getKey();
        if ((projPtr != 0 && m_project.getCPtr() == projPtr) ||
            (projPtr == 0 && m_project.equals(PlanAhead.sharedInstance().getCurrentProject())))
        {
          StringVector vec = new StringVector(event.getDataCPtr(), false);
          File f = new File(vec.createIter().next());
          if (f.exists())
          {
            // if file is opened, no need to activate that file view again
            ICodeViewWithUI view = getActiveProjectTab().getWorkspace().getCodeView(f);
            if (view != null)
            {
              view.getCodeView().reLoad();
            }
            else
              getActiveProjectTab().getWorkspace().activateCodeView(f, false);
          }
        }
      }
      break;

    case ELABORATE_FAIL:
      m_rtlElaborationFailedFlag = true;
      checkStale(getActiveProjectTab());
      break;
    case ELABORATE_START:
      m_rtlElaborationFailedFlag = false;
      break;
    case MARK_ADD:
    case SELECT_ADD:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getSelection().addTclEvent(event, d);
      break;
    }

    case MARK_REMOVE:
    case SELECT_REMOVE:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getSelection().removeTclEvent(event, d);
      break;
    }

    case HIGHLIGHT_LEAF_ADD:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getHighlight().addHighlightLeafTclEvent(getActiveProjectTab(), event, d);
      break;
    }
    case HIGHLIGHT_LEAF_REMOVE:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getHighlight().removeHighlightLeafTclEvent(getActiveProjectTab(), event, d);
      break;
    }
    case HIGHLIGHT_ADD:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getHighlight().addTclEvent(event, d);
      break;
    }

    case HIGHLIGHT_REMOVE:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getHighlight().removeTclEvent(event, d);
      break;
    }

    case HIGHLIGHT_GET:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getHighlight().getHighlightObjects(event, d);
      break;
    }

    case MARK_GET:
    {
      Design d = getActiveProjectTab().getDesign();
      d.getSelection().addMarkedObjects(event, d);
      break;
    }

    case SELECT_GET:
    {
      Design d = getActiveProjectTab().getDesign();
      getActiveProjectTab().getDesign().getSelection().addSelectedObjects(event, d);
      break;
    }

    case RSB_OPEN_DIAGRAM:
    case RSB_CHANGE_CURRENT_DIAGRAM:
      // Only in system-view mode; starts at most one pending timer, built with a 1000 ms delay.
      // Its handler returns while a long task runs; otherwise it stops and clears itself, computes
      // the platform action and rebuilds the banner.
      if (event.isAfter() && HSystem.isSystemViewMode())
      {
        if (m_systemViewCheckStateTimer == null)
        m_systemViewCheckStateTimer = new HSwingTimer(1000, new ActionListener(){
          public void actionPerformed(ActionEvent e)
          {
            if (HSystem.isLongTaskRunning()) return;
            
            m_systemViewCheckStateTimer.stop();
            m_systemViewCheckStateTimer = null;
            
            m_vsiPlatfromModifiedAction = checkPlatformModifiedAction();
            checkStale(getActiveProjectTab());
          }

        }, true, true, "SystemView CheckStale Timer");
      }
      break;

    case RSB_SAVE_DIAGRAM:
      if (event.isBefore())
      {
        // Before a diagram save, the file set named by the event key must belong to this project;
        // the system design is then found by the native pointer in the event data and its layouts
        // saved.
        FileSet fs = new FileSet(event.getKey());
        if (m_project.getFileMgr().findFileSet(fs) == null)
          break;
        long cPtr = event.getDataCPtr();
        Design d = m_project.findSystemDesign(cPtr);
        if (d != null)
          saveRSBDiagrams(m_project.findSystemDesign(cPtr).getSystem());
      }
      break;

    case OPT_GROUP_POPUP_DIALOG:
    {
      // Outside regression mode, clicks the visible background button of any progress dialog,
      // shows the FixIt option-group dialog, and after it returns pushes "OK" or "Cancel" onto the
      // second data vector as the answer.
      if (!HSystem.isRegressionMode())
      {
        ProgressDialog pdlg = ProgressDialog.getDialog();
        if (pdlg != null && pdlg.getBackgroundButton() != null && pdlg.getBackgroundButton().isVisible())
          pdlg.getBackgroundButton().doClick();

        OptGroup optGrp = new OptGroup(event.getDataCPtr());
        OptGroupDialog dlg = new OptGroupDialog(getMainWindow(), "FixIt", optGrp.getOptGrpId(), optGrp);
        dlg.setCheckBackgroundProgressBar(false);
        dlg.showDialog();

        // send the dialog result back with the event
        StringVector vec = new StringVector(event.getDataCPtr(1));
        vec.pushBack(dlg.isOK() ? "OK" : "Cancel");
      }
    }
      break;
    case PROJECT_CHANGE:
      // Creates the partition configurations frame the first time a PR-flow project change
      // arrives, then places it in its dockable frame.
      if (ParamMgr.isPRFlow() && event.isAfter() && m_project.isPRFlow() && getPartitionConfigsView() == null)
      {
        createPartitionConfigurationsFrame();
        HInternalFrame configsView = (HInternalFrame)getDockedView(PAViews.PARTITION_CONFIGURATIONS);
        if (configsView != null)
        {
          DockableFrame frame = getDockingHolder().getDockingManager().getFrame(PAViews.PARTITION_CONFIGURATIONS.getName());
          frame.getContentPane().add(configsView);
          configsView.updateDockableFrame(frame);
        }
      }
      break;
    default:
      break;
    }
  }

  public void handleEvent(HEvent event)
  {
    // Event types 503, 514 and 518 are handled alike: after one of them, if no summary files,
    // xclbins or reports remain and a project is open, that project is closed without saving.
    switch (event.getType())
    {
    case 503:
    case 514:
    case 518:
      if (event.isAfter() && 
          !FrankUtils.getSummaryFileDatabase().hasSummaryFiles() &&
          !FrankUtils.getXclBinDatabase().hasXclBins() &&
          !FrankUtils.getReportDatabase().hasReports() &&
          PAUtils.getProject() != null) 
        // close project when the last summary/xclbin/report is deleted from navigator view
        ProjectCommands.closeProject(PAUtils.getProject(), false);
      break;
    default:
      break;
    }
  }
  
  public void saveRSBDiagrams(RSBSystem sys)
  {
    // The open system builder view's layout is saved when it shows this system; the system's own
    // layouts are saved in every case.
    HInternalFrame f = getActiveProjectTab() != null ? getActiveProjectTab().getViewOfType(PAViews.SYSTEM_BUILDER) : null;
    if (f != null)
    {
      SystemBuilderView view = ((SystemBuilderView)f);
      if (view.getSystem().equals(sys))
        view.saveLayout();
    }

    //  this is likely a system that has not been opened but the stub file exists
    sys.saveLayouts();
  }

  private Point getLocationOnWindow(Component c)
  {
    // Adds only the immediate parent's offset: a child at (5, 8) inside a parent at (100, 40)
    // gives (105, 48); deeper ancestors are ignored.
    Point curLocation = c.getLocation();
    Container parent = c.getParent();
    if (parent != null)
    {
      curLocation.x += parent.getX();
      curLocation.y += parent.getY();
    }

    return curLocation;
  }

  public ArrayList<ProjectTab> getVisibleProjectTabs()
  {
    // At most one tab per task view: each view's active tab.
    ArrayList<ProjectTab> tabs = new ArrayList<ProjectTab>();
    for (ProjectTaskView taskTabView : getAllTaskViews())
    {
      ProjectTab tab = taskTabView.getActiveProjectTab();
      if (tab != null)
        tabs.add(tab);
    }

    return tabs;
  }

  public ArrayList<ProjectTab> getAllProjectTabs()
  {
    ArrayList<ProjectTab> tabs = new ArrayList<ProjectTab>();
    for (ProjectTaskView taskTabView : getAllTaskViews())
    {
      if (taskTabView.getProjectTabs() != null)
        tabs.addAll(taskTabView.getProjectTabs());
    }

    return tabs;
  }

  public ArrayList<ICodeView> getAllCodeViews()
  {
    ArrayList<? extends ProjectTab> projectTabs = getAllProjectTabs();

    ArrayList<ICodeView> codeViews = new ArrayList<ICodeView>();
    for (ProjectTab tab : projectTabs)
      codeViews.addAll(tab.getAllCodeViews());

    return codeViews;
  }

  public ArrayList<SimulationTab> getAllSimulationTabs()
  {
    // Gathers every simulation tab from all task views, not only the active ones.
    ArrayList<SimulationTab> simTabs = new ArrayList<SimulationTab>();
    for (ProjectTaskView taskTabView : getAllTaskViews())
    {
      Collection<? extends ProjectTab> tabs = taskTabView.getProjectTabs();
      if (tabs != null && !tabs.isEmpty())
        for (ProjectTab tab : tabs)
          if (tab instanceof SimulationTab)
            simTabs.add((SimulationTab)tab);
    }

    return simTabs;
  }

  public DockingManager getActiveDockingManager()
  {
    return m_dockingHolder.getDockingManager();
  }

  public void initLayout()
  {
    m_dockingHolder.initLayout(false);
  }


  private void restoreTclConsole()
  {
    // restore console state
    boolean autohideConsole = UserPreferences.sharedInstance().getPreference("AUTOHIDE_TCL_CONSOLE", true);

    // make console is docked
    if (!m_dockingHolder.isHidden(PAViews.CONSOLE) && m_dockingHolder.isAutoHide(PAViews.CONSOLE) != autohideConsole)
    {
      // reflect my change in DockingManager
      m_dockingHolder.getDockingManager().getFrame(PAViews.CONSOLE.getName()).getAutohideAction().actionPerformed(null);

      // now simulate switch
      saveTclConsoleState();
    }
  }

  public void saveTclConsoleState()
  {
    // Saved only while the console is not hidden, so a hidden console never overwrites the
    // preference.
    if (!m_dockingHolder.isHidden(PAViews.CONSOLE))
      UserPreferences.sharedInstance().setPreference("AUTOHIDE_TCL_CONSOLE", m_dockingHolder.isAutoHide(PAViews.CONSOLE));
  }

  public DockingHolder getDockingHolder()
  {
    return m_dockingHolder;
  }

  public HInternalFrame getDockedView(View view)
  {
    return m_views.get(view);
  }

  public void setDefaultButtonForView(View view, JButton button)
  {
  }
  
  private void createProjectTabs()
  {
    // Frank and PDM modes create only their single task view and stop. Lab-tools standalone mode
    // creates only program debug. Otherwise every view is created, simulation only for
    // non-checkpoint projects, and content is made right away for each kind of design the project
    // already has.
    m_dockingHolder.resetContents();
    if (HSystem.isFrankMode())
    {
      m_frankTaskView = new FrankTaskView(m_project, this);
      return;
    } else if (HSystem.isPdmMode()) {
      m_pdmTaskView = new PdmTaskView(m_project, this);
      return;
    } 

    
    if (!HSystem.isLabtoolsStandaloneMode())
    {
      m_projectSetupTaskView = new ProjectTaskView(m_project, this);
      m_rtlTaskView = new RTLTaskView(m_project, this);
      m_dataflowTaskView = new DataflowTaskView(m_project,this);
      m_implDataflowTaskView = new DataflowImplTaskView(m_project,this);
      m_netlistPlanningTaskView = new NetlistTaskView(m_project, this);
      m_resultsTaskView = new ResultsTaskView(m_project, this);
      m_ioPlanningTaskView = new IOTaskView(m_project, this);
    }

    m_programDebugTaskView = new ProgramDebugTaskView(m_project, this);

    if (!HSystem.isLabtoolsStandaloneMode())
    {
      m_simulationTaskView = !m_project.isCheckpoint() ? new SimulationTaskView(m_project, this) : null;
      m_systemTaskView = new SystemTaskView(this);
      m_dockingHolder.postLoadLayout();

      if (m_project.getSynthDataflowDesigns().size()>0)
    	  m_dataflowTaskView.createContent();

      // RTL planning content is created only when the project has no implementation dataflow
      // designs; in that branch the system task view gets content whatever designs exist.
      if (m_project.getImplDataflowDesigns().size()>0)
    	  m_implDataflowTaskView.createContent();
      else if (m_project.getNonDataflowElabDesign().size()>0)
    	m_rtlTaskView.createContent();

      if (m_project.getDesign(Design.Type.SYNTH_RESULTS).size()>0)
         m_netlistPlanningTaskView.createContent();

      if (m_project.getDesign(Design.Type.IMPL_RESULTS).size()>0)
        m_resultsTaskView.createContent();

      if (m_project.getDesign(Design.Type.IO_RESULTS).size()>0)
        m_ioPlanningTaskView.createContent();

      m_systemTaskView.createContent();
    }
  }
  
  public JComponent getWelcomeBanner()
  {
    // Builds the getting-started view on first use if needed.
    return getGettingStartedView().getWelcomeBanner();
  }
  
  public GettingStartedBaseView getGettingStartedView()
  {
    // Created lazily and kept until cleanupGettingStared or cleanupTaskTabs drops it; the mode at
    // first use picks the variant.
    if (m_gettingStartedView == null)
      m_gettingStartedView = HSystem.isFrankMode() ? new FrankGettingStartedView(this) : 
                                (HSystem.isPdmMode() ? new PdmGettingStartedView(this) : 
                                       (HSystem.upgradeLookAndFeel() ? new UpgradedSyntheticaGettingStartedView(this) : 
                                              new SyntheticaGettingStartedView(this)));
      
    
    return m_gettingStartedView;
  }

  private void viewGettingStarted(boolean show)
  {
    // Showing tears down all task views and docked content first. The console is then toggled once
    // through its autohide action in lite, Frank and PDM modes, or restored to the saved autohide
    // state otherwise; waveform standalone mode shows no getting-started view.
    if (show)
    {
      cleanupTaskTabs();
      m_dockingHolder.resetContents();

      if (!HSystem.isWaveformStandaloneMode())
      {
        setGettingStartedVisible(show, getGettingStartedView());
        // bring the console when changing to project mode
        if (HSystem.isVivadoLiteMode() || HSystem.isFrankOrPdmMode()) // console is not needed for lite
          m_dockingHolder.getDockingManager().getFrame(PAViews.CONSOLE.getName()).getAutohideAction().actionPerformed(null);
        else
          restoreTclConsole();
      }
      else
        setGettingStartedVisible(show, null);

    }
    else
      setGettingStartedVisible(false, null);
  }

  private void setGettingStartedVisible(boolean show, GettingStartedBaseView view)
  {
    // Hiding also cleans up the getting-started view, so it is rebuilt the next time it is needed.
    m_mainWindow.setGettingStartedVisible(show);

    if (show)
      m_dockingHolder.viewGettingStarted(view);
    else
    {
      m_dockingHolder.removeGettingStarted();
      cleanupGettingStared();
    }

    updateFrameBorder(show);
  }

  private void updateFrameBorder(boolean tclAlone)
  {
    // Only for the upgraded look and feel. With the console alone its frame container takes the
    // plain tabbed-pane insets, which also overwrite the frame keys in UIManager; otherwise the
    // frame keys are reset from their default entries without touching the container.
    if (!HSystem.upgradeLookAndFeel()) return;
    
    if (tclAlone)
    {
      HDockableFrame frame = m_dockingHolder.getDockingManager().getFrame(PAViews.CONSOLE.getName());
      if (frame != null)
      {
        Container frameContainer = SwingUtilities.getAncestorOfClass(FrameContainer.class, frame);
        if (frameContainer != null)
        {
          Insets cbInsets = UIManager.getInsets("JideTabbedPane.contentBorderInsets");
  
          UIManager.getDefaults().put("HJideTabbedPane.contentBorderInsets.Frame", cbInsets);
          ((FrameContainer)frameContainer).setContentBorderInsets(cbInsets);
  
          Insets taInsets = UIManager.getInsets("JideTabbedPane.tabAreaInsets");
          UIManager.getDefaults().put("HJideTabbedPane.tabAreaInsets.Frame", taInsets);
          ((FrameContainer)frameContainer).setTabAreaInsets(taInsets);
        }
      }
    }
    else
    {
      Insets cbInsets = UIManager.getInsets("HJideTabbedPane.contentBorderInsets.Frame.default");
      UIManager.getDefaults().put("HJideTabbedPane.contentBorderInsets.Frame", cbInsets);

      Insets taInsets = UIManager.getInsets("HJideTabbedPane.tabAreaInsets.Frame.default");
      UIManager.getDefaults().put("HJideTabbedPane.tabAreaInsets.Frame", taInsets);
    }
  }

  private void cleanupGettingStared()
  {
    if (m_gettingStartedView != null)
    {
      m_gettingStartedView.cleanup();
      m_gettingStartedView = null;
    }
  }

  public void viewDesign(Design d)
  {
    // Implemented designs get a tab in the results view; every other design gets one in netlist
    // planning.
    if (d.isImplemented())
    {
      // create the default view
      m_resultsTaskView.getOrCreateTab(d);
    }
    else
    {
      // create the default view
      m_netlistPlanningTaskView.getOrCreateTab(d);
    }
  }

  public void viewLoadedDesign(Design d)
  {
    // Checks run in order (elaborated, dataflow, synthesized, implemented, system, I/O) and the
    // first match wins; a design matching none is not opened.
    DesignTask task = null;
    if (d.isElaborated())
      task = DesignTask.RTL_PLANNING;
    else if (d.isDataflowDesign())
      task = DesignTask.RTL_DATAFLOW;
    else if (d.isSynthesized())
      task = DesignTask.NETLIST_PLANNING;
    else if (d.isImplemented())
      task = DesignTask.RESULTS_ANALYSIS;
    else if (d.getSystem() != null)
      task = DesignTask.IP_INTEGRATOR;
    else if (d.isIO())
      task = DesignTask.IO_EMPTY_PLANNING;

    if (task != null)
      viewLoadedDesign(d, task);
  }

  public void viewLoadedDesign(Design d, DesignTask task)
  {
    // A checkpoint design is not opened here when another main window already holds that
    // checkpoint; an existing tab is reused instead of opening a new one.
    if (d.getProject().isCheckpoint())
    {
      // the other main window has already opened the checkpoint, so we should not open
      // another design
    	if (PlanAhead.sharedInstance().getMainWindow(d.getProject()) != null)
    		  return;
    }

    ProjectTab tab = getProjectTab(d);
    if (tab == null)
    {
      ProjectTaskView ptv = getTaskView(task);
      ptv.openLoadedDesign(d);
    }
    else
      this.setCurrentTab(getProjectTab(d));
  }

  private void addToTaskTabbedPane(ProjectTab tab)
  {
    String tip = "Dummy panel";
    JPanel dummyPanel = new JPanel();
    dummyPanel.setOpaque(false);
    dummyPanel.setBorder(SwingUtils.createEmptyBorder());
    dummyPanel.setSize(0, 0);
    dummyPanel.setPreferredSize(new Dimension(0, 0));

    // create a new tab for this design
    String viewName = getDesignName(tab);
    // The title doubles as the lookup key, so the strip and m_projTabForTitle stay in step only
    // while titles are unique.
    m_projTabForTitle.put(viewName, tab);
    m_taskTabbedPane.addTab(viewName, dummyPanel, PAResourceOtoP.PlanAheadTab_DUMMY_PANEL);
  }

  public void removeProjectTab(ProjectTab tab)
  {
    // update the current task view only if the current tabbed pane contains the cleanedup task view
    if (m_taskTabbedPane != null && getTaskView(getTask()).equals(getTaskView(tab)))
      m_taskTabbedPane.removeTabAt(m_taskTabbedPane.indexOfTab(getDesignName(tab)));

    closeTab(tab);
  }

  public void viewProjectSetup()
  {
    viewTask(DesignTask.PROJECT_MANAGER);
  }

  public void refreshViews()
  {
    for (ProjectTab tab : getVisibleProjectTabs())
      tab.refreshViews();
  }

  public Project getProject()
  {
    return m_project;
  }

  // Synthesis, HLS, Netlist, Setup, Implementation
  public ProjectTab getProjectTab(DesignTask task)
  {
    // Returns the task view's active tab, or null when the task has no view.
    ProjectTaskView taskView = getTaskView(task);
    if (taskView == null) return null;

    return taskView.getActiveProjectTab();
  }

  public ProjectTab getProjectTab(Design design)
  {
    // Searches seven views in a fixed order and requires all of them to exist; project setup,
    // program debug and simulation views are not searched.
    ProjectTab tab = m_netlistPlanningTaskView.findTab(design);
    if (tab == null)
      tab = m_resultsTaskView.findTab(design);
    if (tab == null)
      tab = m_rtlTaskView.findTab(design);
    if (tab == null)
    tab = m_dataflowTaskView.findTab(design);
    if (tab == null)
    tab = m_implDataflowTaskView.findTab(design);
    if (tab == null)
      tab = m_ioPlanningTaskView.findTab(design);
    if (tab == null)
      tab = m_systemTaskView.findTab(design);

    return tab;
  }

  public void updateTitleBanner()
  {
    // Visibility changes only when it disagrees with shouldHide: a visible banner that should hide
    // becomes hidden, and a hidden one that should show is shown unless in lab-tools standalone or
    // Frank or PDM mode.
    if (!m_blockUpdateBanner)
      m_taskBanner.update();
    if (shouldHide() == m_taskBanner.isVisible())
      m_taskBanner.setVisible(!HSystem.isLabtoolsStandaloneMode() && !HSystem.isFrankOrPdmMode() && !m_taskBanner.isVisible());
  }

  public void disableMultipleDesignTabs()
  {
    m_taskBanner.setTabComponent(null);
  }

  public StaleBanner getStaleBanner()
  {
    return m_staleBanner;
  }

  private boolean shouldHide()
  {
    // Hidden in scoped block-design windows and in scratch mode; for a diskless, non-checkpoint
    // project, hidden only while the active design maps to the project-manager task, with no
    // active tab counting as the EMPTY type.
    if (getProject() != null)
    {
      // always hide when we are in a scoped bd window
      if (m_mainWindow.isScopedBDWindow()) return true;

      if (getProject().isDiskless() && !getProject().isCheckpoint() && !getProject().isScratchMode())
      {
        Design design = getActiveProjectTab() != null ? getActiveProjectTab().getDesign() : null;
        Design.Type type = design != null ? design.getType() : Design.Type.EMPTY;
        DesignTask task = type != null ? DesignTask.getDesignTask(type) : DesignTask.PROJECT_MANAGER;
        if (task == DesignTask.PROJECT_MANAGER) return true;
      }
      else if (getProject().isScratchMode()) return true;
    }

    return false;
  }

  public void updateNavigator()
  {
    if (m_flowNavigator != null)
      m_flowNavigator.update();
  }

  public NavigatorView getNavigator()
  {
    return m_flowNavigator;
  }

  public PASelectionMgr getSelection()
  {
    ProjectTab tab = getActiveProjectTab();
    if (tab != null)
      return tab.getSelection();

    return null;
  }

  public PAHighlight getHighlight()
  {
    ProjectTab tab = getActiveProjectTab();
    if (tab != null)
      return tab.getHighlight();

    return null;
  }

  public JPanel getNavigatorPanel()
  {
    return m_navigatorPanel;
  }
  
  public JPanel getToggleNavigatorPanel()
  {
    return m_toggleNavigatorPanel;
  }

  public JPanel getTopPanel()
  {
    return m_topPanel;
  }

  private void initPlanAheadUtils()
  {
    // Runs once from the constructor, before any view exists, to copy each source type's
    // extensions into the file-view registry.
    HFileView.setVerilogExtensions(SrcFileType.getVerilog().getFileExtensions().toArray(new String[1]));
    HFileView.setVHeaderExtensions(SrcFileType.getVHeader().getFileExtensions().toArray(new String[1]));
    HFileView.setVerilogTemplateExtensions(SrcFileType.getVerilogTemplate().getFileExtensions().toArray(new String[1]));
    HFileView.setVhdlExtensions(SrcFileType.getVHDL().getFileExtensions().toArray(new String[1]));
    HFileView.setVhdlTemplateExtensions(SrcFileType.getVHDLTemplate().getFileExtensions().toArray(new String[1]));
    HFileView.setEdifExtensions(SrcFileType.getEDIF().getFileExtensions().toArray(new String[1]));
    HFileView.setSystemVerilogExtensions(SrcFileType.getSystemVerilog().getFileExtensions().toArray(new String[1]));
    HFileView.setBdExtensions(SrcFileType.getBD().getFileExtensions().toArray(new String[1]));
    HFileView.setNgcExtensions(SrcFileType.getNGC().getFileExtensions().toArray(new String[1]));
    HFileView.setXcfExtensions(SrcFileType.getXCF().getFileExtensions().toArray(new String[1]));
    HFileView.setNcfExtensions(SrcFileType.getNCF().getFileExtensions().toArray(new String[1]));
    HFileView.setUcfExtensions(SrcFileType.getUCF().getFileExtensions().toArray(new String[1]));
    HFileView.setCsvExtensions(SrcFileType.getCSV().getFileExtensions().toArray(new String[1]));
    HFileView.setTextExtensions(SrcFileType.getText().getFileExtensions().toArray(new String[1]));
  }

  private static String getDesignName(ProjectTab tab)
  {
    // Floorplan and simulation tabs use the design name, system tabs the system name, and every
    // other tab the fixed title "Project Manager"; these strings are both strip titles and
    // m_projTabForTitle keys.
    String str = "Project Manager";
    if (tab instanceof FloorplanTab)
    {
      Design d = tab.getDesign();
      str = d.getName();
    }
    else if (tab instanceof SimulationTab)
    {
      Design d = tab.getDesign();
      str = d.getName();
    }
    else if (tab instanceof SystemTab)
    {
      Design d = tab.getDesign();
      str = d.getSystem().getName();
    }

    return str;
  }

  @Override
  public PropertiesView getPropertiesView()
  {
    return null;
  }

  @Override
  public void showPropertiesView()
  {
  }

  public void closeAllCodeViews()
  {
    for (ProjectTab tab : getAllProjectTabs())
      tab.closeCodeViews();
  }

  public boolean saveAndCloseAllWaveforms()
  {
    // Stops at the first tab whose workspace refuses, leaving later tabs untouched.
    for (ProjectTab tab : getAllProjectTabs())
    {
      if (!tab.getWorkspace().saveAndCloseAllWaveforms())
        return false;
    }

    return true;
  }

  // returns false if canceled
  public boolean saveSimulationSources(String action)
  {
    // Collects the tracked source file names and the code views of every simulation tab, keeps
    // only modified views whose file is tracked, and shows the save dialog only when at least one
    // remains.
    HashSet<String> files = new HashSet<String>();
    ArrayList<ICodeView> codeViews = new ArrayList<ICodeView>();
    for (ProjectTab tab : getAllProjectTabs())
      if (tab instanceof SimulationTab)
      {
        SimulationTab simTab = (SimulationTab)tab;
        files.addAll(simTab.m_executive.getAllSimulationSourceFileNames());
        codeViews.addAll(simTab.getWorkspace().getICodeViews());
      }

    // find just those sim source files that we tracking for sim execution
    ArrayList<ICodeView> simCodeViewsModified = new ArrayList<ICodeView>();
    for (ICodeView codeView : codeViews)
      if (codeView.isModified())
      {
        String fileName = codeView.getFileName();
        if (files.contains(fileName))
          simCodeViewsModified.add(codeView);
      }

    // throw up the save dialog
    if (!simCodeViewsModified.isEmpty())
    {
      SimulationSaveSourcesDialog dlg = new SimulationSaveSourcesDialog(getTopLevelFrame(), simCodeViewsModified, action);
      dlg.showDialog();

      return !dlg.isCancel();
    }

    return true;
  }

  public boolean hasSimulationTask()
  {
    for (ProjectTab tab : getAllProjectTabs())
    {
      if (tab instanceof SimulationTab)
        return true;
    }

    return false;
  }

  public boolean hasProgramDebugTask()
  {
    for (ProjectTab tab : getAllProjectTabs())
    {
      if (tab instanceof ProgramDebugTab)
        return true;
    }

    return false;
  }

  public ProgramDebugTab getProgramDebugTab()
  {
    return m_programDebugTaskView != null ? m_programDebugTaskView.getProgramDebugTab() : null;
  }

  public ProgramDebugTaskView getProgramDebugTaskView()
  {
    return m_programDebugTaskView;
  }

  public boolean closeSimulationTask(LongTask endTask,
                                     boolean isSaveAndCloseWaveformViews,
                                     boolean isCloseProject,
                                     boolean isSilent,
                                     boolean isStopGui)
  {
    // Reports true when no simulation tab remains afterwards, which includes having no simulation
    // view at all.
    if (m_simulationTaskView != null)
    {
      m_simulationTaskView.closeAllSimulationTabs(endTask, isSaveAndCloseWaveformViews, isCloseProject, isSilent, isStopGui);
    }

    return !hasSimulationTask();
  }

  public void closeProgramDebugTask(boolean isLongTask, LongTask endTask, boolean isCloseProject, boolean isSilent)
  {
    // Does nothing when no program-debug view exists.
    if (m_programDebugTaskView != null)
      m_programDebugTaskView.closeAllProgramDebugTabs(isLongTask, endTask, isCloseProject, isSilent);
  }

  public Collection<View> getAllViews()
  {
    return m_views.keySet();
  }

  public ArrayList<HInternalFrame> getAllFrames()
  {
    // Returns a new list, so callers can change it without touching m_views.
    if (m_views.isEmpty()) return new ArrayList<HInternalFrame>();

    ArrayList<HInternalFrame> frames = new ArrayList<HInternalFrame>();
    for (HInternalFrame frame : m_views.values())
       frames.add(frame);

    return frames;
  }

  public ArrayList<String> getAllFrameTitles()
  {
    if (m_views.isEmpty()) return new ArrayList<String>();

    ArrayList<HInternalFrame> frames = getAllFrames();
    ArrayList<String> frameTitles = new ArrayList<String>(frames.size());
    for (HInternalFrame frame : frames)
      frameTitles.add(frame.getTitle());

    return frameTitles;
  }

  public HInternalFrame getFrame(String title)
  {
    // Returns the first frame with that exact title, or null.
    ArrayList<HInternalFrame> frames = getAllFrames();

    for (HInternalFrame frame: frames)
    {
      if (frame.getTitle().equals(title))
        return frame;
    }

    return null;
  }

  public View getView(HInternalFrame frame)
  {
    // Reverse lookup by identity, not equals, scanning every key.
    if (m_views.isEmpty()) return null;
    for (View view : m_views.keySet())
      if (m_views.get(view) == frame)
        return view;

    return null;
  }

  public void clearRecentProjects()
  {
    // The shared recent lists are cleared first; the getting-started view is updated only when it
    // currently exists.
    PlanAhead.sharedInstance().getRecentProjectMgr().clearRecentProjects();
    if (m_gettingStartedView != null)
      m_gettingStartedView.clearRecentProjects();
  }

  public void clearRecentCheckpoints()
  {
    PlanAhead.sharedInstance().getRecentCheckpointsMgr().clearRecentCheckpoints();
    if (m_gettingStartedView != null)
      m_gettingStartedView.clearRecentCheckpoints();
  }

  public void clearRecentIPLocations()
  {
    PlanAhead.sharedInstance().getRecentIPMgr().clearRecentIP();
    if (m_gettingStartedView != null)
      m_gettingStartedView.clearRecentIPLocations();
  }

    // methods related to the selected template
    public Template getSelectedTemplate()
    {
      return m_selectedTemplate;
    }

    public void setSelectedTemplate(Template template)
    {
      // Updates the static template and then notifies only this instance's listeners, in the order
      // they were added.
      m_selectedTemplate = template;
      m_templateListener.forEach(l -> l.accept(m_selectedTemplate));
    }

    public void addTemplateListener(Consumer<Template> listener)
    {
      m_templateListener.add(listener);
    }

    public void removeTemplateListener(Consumer<Template> listener)
    {
      m_templateListener.remove(listener);
    }
}
