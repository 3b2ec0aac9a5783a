/*
 * Builds and runs the application's main window. The constructor first creates the menu bar,
 * toolbar, status bar and main container in _create. It then lays out the flow-navigator split
 * pane, the docking area and the welcome banner around a PlanAheadTab in _createPlanAheadTab,
 * loads the saved layout and sets the title. Project changes go through showProject and
 * removeProject, which rebind menu and toolbar commands to the active tab and schedule a refresh
 * through timers that merge bursts of calls. Mode flags read from HSystem choose which managers,
 * panels and split panes exist. cleanup ends the window by setting m_isDead, and every update path
 * checks that flag before touching shared state.
 */
package ui;

import com.jidesoft.action.CommandBar;
import com.jidesoft.action.MainContainer;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.docking.FrameFloatingContainer;
import com.jidesoft.swing.JideButton;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

import ui.cmd.CommandsProcessor;
import ui.cmd.CustomCommandsMgr;
import ui.cmd.ProjectCommands;
import ui.cmd.RSBCommands;
import ui.data.common.TaskStatus;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMgr;
import ui.data.systembuilder.RSBEngineEngineMgr;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.HAboutDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.HFileChooserPanel;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.DeleteRunsTask;
import ui.dlg.settings.SettingsDialog;
import ui.frank.frmwork.shortcut.FrankShortcutSchema;
import ui.frank.mgr.FrankExitAppMgr;
import ui.frank.mgr.FrankLayoutMgr;
import ui.frank.util.FrankUtils;
import ui.frank.util.ui.FrankToggleViewPanel;
import ui.frank.view.FrankMainToolbarMgr;
import ui.frank.view.menu.FrankMainWindowMenuMgr;
import ui.frank.view.workspace.FrankCodeAreaWorkspace;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.MenuCommand;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.cmd.custom.CustomCommand;
import ui.frmwork.cmd.custom.CustomCommands;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.regression.HRegressionEvents;
import ui.frmwork.regression.HRegressionUtils;
import ui.frmwork.regression.testtracker.HTestTrackerApp;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.DefaultShortcutSchema;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.LabtoolsShortcutSchema;
import ui.frmwork.shortcut.PAShortcutSchema;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotTestDebug;
import ui.frmwork.str.robot.HRobotUtils;
import ui.frmwork.tcltasksi;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.mgr.MainMenuMgr;
import ui.mgr.MainToolbarMgr;
import ui.pdm.frmwork.shortcut.PdmShortcutSchema;
import ui.pdm.menu.PdmMainWindowMenuMgr;
import ui.pdm.toolbar.PdmMainToolbarMgr;
import ui.pdm.util.PdmProjectUtils;
import ui.pdm.util.PdmUtils;
import ui.pdm.view.toplevel.PdmTopView;
import ui.project.Design;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.PAResourceItoN;
import ui.sdc.SdcCommands;
import ui.toplevel.MainDockableBarHolder;
import ui.toplevel.MainWinMenuMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.toplevel.MainWindowFrame;
import ui.toplevel.MainWindowUtils;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.PAUtils;
import ui.utils.RDIToolMode;
import ui.utils.Strings;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.help.QuickHelp;
import ui.utils.jide.HStatusBar;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HGradientPanel;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.system.memory.HProfiler;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.LayoutStateMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.TclConsoleView;
import ui.views.cmdhandler.core.StartIPGuiMgr;
import ui.views.message.cmd.MsgLongTask;
import ui.views.project.state.StateMonitor;
import ui.views.project.state.SyntheticaStateMonitor;
import ui.views.simulation.SimulationTab;
import ui.views.task.ClosePlanner;
import ui.views.task.DesignTask;
import ui.views.task.OpenDesignTask;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.ICodeView;
import ui.views.waveform.WaveformView;

/**
 * Main application window holding the menu bar, the toolbar, the flow navigator
 * and the PlanAhead tab with its project views.
 */
public class MainWindow extends MainDockableBarHolder 
                        implements HSystem.MessageListener, MainWindowUtils.MainWindowHelpers {

  /**
   * Panel placed inside the docking manager's main container; _create puts the upper menu/toolbar
   * panel at its NORTH and _createPlanAheadTab puts the navigator/docking content at its CENTER.
   */
  public JPanel                m_container;
  public JFrame                m_frame;
  public MainWindowFrame       m_mainWinFrame;
  public JPanel                m_upperPanel;
  public JPanel                m_progressPanel;
  public JPanel                m_commandBarPanel;
  public PAMainSplitPane       m_splitPane;
  public JPanel                m_navigatorPanel;
  /**
   * The frame taken from the MainWindowFrame at construction; getRootPane falls back to its root
   * pane when the superclass has none.
   */
  public final RootPaneContainer m_rootPaneContainer;
  /**
   * Welcome banner taken from the PlanAheadTab; it starts hidden and is toggled only through
   * setGettingStartedVisible.
   */
  public JComponent            m_welcomeBannerPanel;
  public JPanel                m_menuPanel;

  // status bar area at the bottom of window
  public HStatusBar         m_statusBar;

  // used to defer calls to updateGUI()
  public HSwingTimer        m_updateGUITimer;

  // used to defer calls to updateMenusAndToolBar()
  public HSwingTimer        m_updateMenusAndToolBarTimer;

  // instance fields
  private PlanAhead           m_planAhead = PlanAhead.sharedInstance();
  /**
   * Null when no project is open; it drives the title, the mode string on the status bar,
   * navigator visibility and whether closing the frame exits the application.
   */
  private Project             m_project;
  private PlanAheadTab        m_planAheadTab;
  /**
   * While true, updateGUI and updateMenusAndToolBar return at once, and assignCommandHandlers only
   * clears handlers without binding new ones.
   */
  private boolean             m_isClosing = false;
  /**
   * Set once exit has been confirmed; from then on updateGUI and updateMenusAndToolBar run their
   * work at once instead of deferring it to a timer.
   */
  private boolean             m_isExitingApp = false;
  private boolean             m_isDead = false; //cleanup() sets it to true
  private StateMonitor        m_statusMonitor;
  private HToolBar.DisplayStatusBar m_displayStatusBar;
  private MainWinMenuMgr       m_menuMgr;
  private MainWinToolbarMgr    m_toolbarMgr;
  /**
   * Design handed to the constructor; this class only stores it and returns it from
   * getShowOneDesign.
   */
  private Design              m_showOneDesign;

  /**
   * Counts consecutive _updateGUI passes slower than 1000 ms. When it reaches 10, the next pass
   * raises the sluggish-GUI report once and moves the count to 11, where it stays from then on.
   */
  private int                 m_slowUpdateGUICount = 0; // used to throw sluggishGuiIE

  // Frank-mode specific objects
  private JPanel m_frankCodeAreaPanel;
  /**
   * Created lazily by getFrankCodeArea on first request and removed again by
   * _cleanupFrankCodeArea.
   */
  private FrankCodeAreaWorkspace m_frankCodeAreaWorkspace;
  /**
   * Holds the docking holder on the left and the code area panel on the right; only built in Frank
   * mode.
   */
  private FrankCodeAreaSplitPane m_frankSplitPane;
  private JPanel m_frankToggleCodeAreaPanel;

  // PDM mode specific objects
  private PdmTopView m_pdmTopView;
  
  
  // constants
  private static final int UPDATE_GUI_TIMER_DELAY = 800; // ms


  public Design getShowOneDesign()  { return m_showOneDesign; }


  public RootPaneContainer getRootPaneContainer() {
    return m_rootPaneContainer;
  }

  /**
   * Uses the current m_project, so the title is correct only after m_project has been assigned.
   */
  protected String generateTitle() {
    return genTitle(m_project);
  }

  public void showPrimaryContainer() {
    m_mainWinFrame.showPrimaryContainer();
  }


  /**
   * Builds the window title from the project kind. For a read-only project named p1 stored at file
   * F, it gives "p1 (Read-only) - [F] - " followed by the product name. IP-only projects show
   * "Manage IP" with the parent of the project directory, and checkpoints show the checkpoint file
   * name. Frank and PDM modes prefix their own title to the product name. A diskless project that
   * is not a checkpoint, or no project at all, yields only the product name.
   */
  public static String genTitle(Project prj) {
    String paVersion = HSystem.getFullProductName();
    String title = paVersion;
    if (prj != null) {
      if (HSystem.isFrankMode()) {
        String frankTitle = FrankUtils.getMainWindowTitle();
        title = frankTitle + paVersion;
      } else if (HSystem.isPdmMode()) {
        String pdmTitle = PdmUtils.getMainWindowTitle();
        title = pdmTitle + paVersion;
      } else if (!prj.isDiskless() || prj.isCheckpoint()) {
        title = (prj.isIPOnly()) ? "Manage IP" : (prj.isCheckpoint()) ? (new File(prj.getFileName()).getName()) : prj.getName();
        
        final boolean isProjectReadOnly = prj.isReadOnly(); 
        if (isProjectReadOnly) {
          title += " (Read-only)";
        }
       
        String projectLocation = (prj.isIPOnly()) ? (new File(prj.getDirectoryName()).getParentFile().getAbsolutePath()) : prj.getFileName();
        title += " - [" +  projectLocation + "] - " + paVersion;
      }
    } 
    return title;
  }


  /**
   * Sets the title on this window's frame but computes it from mainWin and updates mainWin's mode
   * string; every caller shown here passes this.
   */
  public void retitle(MainWindow mainWin) {
    // Start IP GUI mode sets its own title
    if (m_frame != null && !HSystem.isStartIPGuiMode())
      m_frame.setTitle(mainWin.generateTitle());
    mainWin.updateAppMode();
  }


  // static 
  public static void updateDiskless() {
      // Works on the active main window rather than on the instance it is reached through, and
      // does nothing when that window has no project.
      MainWindow m = PAUtils.getActiveMainWindow();
      Project prj = ((m != null) ? m.getProject() : null);
      if (prj == null)
          return;
      
      m.retitle(m);
      
      StateMonitor statusMonitor = m.getStatusMonitor();
      // The state monitor follows only projects backed by disk; diskless and IP-only projects hand
      // it null.
      if (statusMonitor != null)
        statusMonitor.setProject(prj.isDiskless() || prj.isIPOnly() ? null : prj);
      m.getMenuMgr().updateMenus();
  }

  /**
   * Falls back to the root pane of the owning frame when the superclass has not been given one.
   */
  public JRootPane getRootPane() {
      JRootPane rp =  super.getRootPane();
      if (rp == null) {
          return m_rootPaneContainer.getRootPane();
      }
      return rp;
  }


  // =========
  // Constructor
  // =========
  public MainWindow(MainWindowFrame mainWinFrame, Project prj, Design dsgn) {
    super (mainWinFrame.getFrame());
    m_rootPaneContainer = mainWinFrame.getFrame();
    m_showOneDesign = dsgn;
    m_mainWinFrame = mainWinFrame;
    m_frame = mainWinFrame.getFrame();
    if (m_frame != null) {
      mainWinFrame.setMainWindow(this);
      m_frame.setTitle(generateTitle());
      HSystem.addTopLevelWindow(m_frame, this); // reg in hsystem
    }
    // The shortcut manager is initialised once per process. The schema is chosen with labtools
    // standalone mode first, then Frank, then PDM, then the default schema.
    if (HShortcutManager.sharedInstance() == null) {
      DefaultShortcutSchema schema = HSystem.isLabtoolsStandaloneMode() ? new LabtoolsShortcutSchema() : (HSystem.isFrankMode() ? new FrankShortcutSchema() : (HSystem.isPdmMode() ? new PdmShortcutSchema() : new PAShortcutSchema()));
      HShortcutManager.init(schema);
    }
    m_project = prj;
    _create();
    _createPlanAheadTab(prj);
    updateAppMode();
    render();
    retitle(this);
    QuickHelp.sharedInstance().enableHelpKey(getRootPane(), "vivado_welcome");
    
    // The message view is refreshed once more after construction so that messages logged while the
    // window was being built are shown.
    if (m_planAheadTab != null && m_planAheadTab.getMsgView() != null) {
      m_planAheadTab.getMsgView().refresh();
    }
  }

  /**
   * Reports DesignTask.NONE when the PlanAhead tab does not exist yet or has already been cleaned
   * up.
   */
  DesignTask getTask() {
     if (m_planAheadTab == null)
      return DesignTask.NONE; 
    return m_planAheadTab.getTask(); 
  }

  protected void processKeyEvent(KeyEvent e) {
    super.processKeyEvent(e);
  }



  /** 
   * Creates the PlanAhead tab and lays out the navigator, the docking area and
   * the welcome banner.
   */
  private void _createPlanAheadTab(Project prj) {
    m_planAheadTab = new PlanAheadTab(this);
    m_planAheadTab.initLayout();
    m_navigatorPanel = m_planAheadTab.getNavigatorPanel();


    JPanel minimizedNavigatorPanel = new JPanel(new BorderLayout());
    minimizedNavigatorPanel.setBorder(SwingUtils.createEmptyBorder());

    JPanel palPanel = new JPanel(new BorderLayout());
    palPanel.setBorder(SwingUtils.createEmptyBorder());


    final JPanel toggleNavigatorPanel = m_planAheadTab.getToggleNavigatorPanel();

    JPanel centerPanel = new JPanel(new BorderLayout(0, 0));
    centerPanel.add(toggleNavigatorPanel, BorderLayout.WEST);
    centerPanel.add(minimizedNavigatorPanel, BorderLayout.CENTER);
    minimizedNavigatorPanel.add(palPanel, BorderLayout.CENTER);

    // In Frank mode the docking holder goes into a second split pane whose right side is the code
    // area. A resize weight of 1.0 gives all extra width to the docking side, and the code area
    // starts hidden.
    if (HSystem.isFrankMode()) {
      // set the frank objects 
      m_frankCodeAreaPanel = new JPanel(new BorderLayout());
      m_frankCodeAreaPanel.setVisible(false);
      m_frankSplitPane = new FrankCodeAreaSplitPane();
      m_frankSplitPane.add(m_planAheadTab.getDockingHolder());
      m_frankSplitPane.add(m_frankCodeAreaPanel);
      m_frankSplitPane.setResizeWeight(1.0);
      palPanel.add(m_frankSplitPane, BorderLayout.CENTER);
      m_frankToggleCodeAreaPanel = new FrankToggleViewPanel("Source Code", new AbstractAction("") {
          public void actionPerformed(ActionEvent e) {
            FrankUtils.showCodeArea(true);
          }
        }, false, PAResourceItoN.MainWindow_SOURCE_CODE);
      m_frankToggleCodeAreaPanel.setVisible(false);
      centerPanel.add(m_frankToggleCodeAreaPanel, BorderLayout.EAST);
    } else if (HSystem.isPdmMode()) {
      // set the PDM objects
      palPanel.add(m_planAheadTab.getDockingHolder(), BorderLayout.CENTER);
      m_pdmTopView = new PdmTopView(m_planAheadTab);
    } else {
      // With the upgraded look and feel the command bar sits above the docking area here instead
      // of inside the upper menu panel.
      if (HSystem.upgradeLookAndFeel()) {
        minimizedNavigatorPanel.add(m_commandBarPanel, BorderLayout.NORTH);
      }
      palPanel.add(m_planAheadTab.getDockingHolder(), BorderLayout.CENTER);
    }
    palPanel.add(m_planAheadTab.getTopPanel(), BorderLayout.NORTH);
    // The navigator is hidden from the start whenever canShowFlowNavigator rejects the project,
    // including when there is no project.
    boolean showNavigator = canShowFlowNavigator(prj);
    m_navigatorPanel.setVisible(showNavigator);
    m_splitPane = new PAMainSplitPane();
    m_splitPane.add(m_navigatorPanel);
    m_splitPane.add(centerPanel);
    if (HSystem.upgradeLookAndFeel()) {
      // Without a project the upgraded look and feel keeps 40-pixel side margins, the same margins
      // setGettingStartedVisible applies while the banner is shown.
      if(prj == null) {
        m_splitPane.setBorder(new EmptyBorder(0,40,0,40));
      }
    }
    
    
    JPanel contentPanel = new JPanel(new BorderLayout());
    
    m_welcomeBannerPanel = m_planAheadTab.getWelcomeBanner();
    // In system view mode the banner is never added to the layout, though the field still refers
    // to it and it is still marked hidden.
    if (!HSystem.isSystemViewMode()) {
      contentPanel.add(m_welcomeBannerPanel, BorderLayout.NORTH);
    }
    m_welcomeBannerPanel.setVisible(false);

    contentPanel.add(m_splitPane);
    m_container.add(contentPanel, BorderLayout.CENTER);

    if (m_frame != null && !HSystem.isStartIPGuiMode()) {
      m_frame.setTitle(generateTitle());
    }
    // Must come last, because showProject refreshes menus, title and navigator through the split
    // pane and panels built above.
    showProject(prj);
  }

  /**
   * With the upgraded look and feel, showing the banner adds 40-pixel side margins to the split
   * pane and hiding it removes them, followed by a recolouring of the divider.
   */
  public void setGettingStartedVisible(boolean isVisible) {
    if (m_welcomeBannerPanel != null) {
     m_welcomeBannerPanel.setVisible(isVisible);
     if (HSystem.upgradeLookAndFeel()) {
       if (isVisible){
         m_splitPane.setBorder(new EmptyBorder(0,40,0,40));
       } else {
         m_splitPane.setBorder(new EmptyBorder(0,0,0,0));  
       }
       updateSplitPaneBackgroundColor();
     }
    } 
  }

  public boolean isGettingStartedVisible() {
    if (m_welcomeBannerPanel != null) {
      return m_welcomeBannerPanel.isVisible();
    }
    return false;
  }
  
  /**
   * Writes the divider colour into the global UIManager defaults under one key, so every split
   * pane that reads that key picks it up. The plain panel background is used only while the banner
   * is visible and fewer than two projects are open; otherwise the split pane colour is used.
   */
  public void updateSplitPaneBackgroundColor() {
    if (HSystem.upgradeLookAndFeel() && m_welcomeBannerPanel != null) {
      boolean isGettingStartedVisible = isGettingStartedVisible();
      boolean showPinkLine  = (PlanAhead.sharedInstance().getAllProjects().size() < 2);
      if (isGettingStartedVisible && showPinkLine) {
        Color defaultPanelBackgroundColor =  HColorUtils.getDefaultPanelBackground();
        UIManager.getDefaults().put("JideSplitPaneDivider.background.MainWorkspace", defaultPanelBackgroundColor);
      } else {
        Color divColor =  HColorUtils.getJideSplitPaneBackgroundColor(); 
        UIManager.getDefaults().put("JideSplitPaneDivider.background.MainWorkspace", divColor);
      }
    }
  }
  
  /**
   * The fallback branch, used only before the split pane exists, toggles the panels directly and
   * shows the toggle strip whenever the navigator is hidden.
   */
  public void setFlowNavigatorVisible(boolean isVisible) {
    if (m_splitPane != null) {
        m_splitPane.showNavigator(isVisible);
    } else {
        m_navigatorPanel.setVisible(isVisible);
        m_planAheadTab.getToggleNavigatorPanel().setVisible(!isVisible);
    }
  }

  /**
   * With the split pane present, visibility means its divider is to the right of the collapsed
   * position 0.
   */
  public boolean isFlowNavigatorVisible() {
    return (m_splitPane != null) ? m_splitPane.isShowingNavigator() : m_navigatorPanel != null && m_navigatorPanel.isVisible();
  }
  
  /**
   * Opens the divider to the widest preferred width found by getComponentWidth; it has no effect
   * before the split pane exists.
   */
  public void initFlowNavigator(Component navigatorComp) {
    if (m_splitPane != null) {
      m_splitPane.initComponent(navigatorComp);
    }
  }

  /**
   * False when no project tab is active; otherwise reports whether the ECO navigator frame is set
   * to auto-hide in the tab's docking manager.
   */
  public boolean isECOToolBarAutoHide() {
      if (m_planAheadTab == null || m_planAheadTab.getActiveProjectTab()== null) {
          return false;
      }
      HDockableFrame.HDockingManager dockMgr =  m_planAheadTab.getDockingManager();
      return dockMgr.getFrame(PAViews.ECO_NAVIGATOR.getName()).isAutohide(); 
  }
  
  /**
   * The split pane opens only when a code area is requested and the workspace holds docked code
   * views, while the panel itself follows the request. The toggle strip shows only when docked
   * views exist but the area is hidden. For example, visible=false with docked views collapses the
   * pane and shows the strip.
   */
  public void showFrankCodeArea(boolean visible) {
    if (!HSystem.isFrankMode()) return;
    if (m_frankSplitPane != null) {
      m_frankSplitPane.showCodeArea(visible && m_frankCodeAreaWorkspace != null && m_frankCodeAreaWorkspace.hasDockedCodeViews());
      if (m_frankCodeAreaPanel != null) {
        m_frankCodeAreaPanel.setVisible(visible);
      }
      if (m_frankToggleCodeAreaPanel != null) {
        boolean showToggle = (m_frankCodeAreaWorkspace != null && m_frankCodeAreaWorkspace.hasDockedCodeViews() && !visible);
        m_frankToggleCodeAreaPanel.setVisible(showToggle);
      }
    }
  }

  /**
   * Creates the workspace on the first call, bound to whichever project tab is active at that
   * moment, and reuses it afterwards. Returns null outside Frank mode, since the panel only exists
   * there.
   */
  public FrankWorkspace getFrankCodeArea() {
    if (!HSystem.isFrankMode()) return null;
    if (m_frankCodeAreaPanel != null) {
      if (m_frankCodeAreaWorkspace == null) {
        m_frankCodeAreaWorkspace = new FrankCodeAreaWorkspace(getActiveProjectTab());
        m_frankCodeAreaPanel.add(m_frankCodeAreaWorkspace);
      }
      return m_frankCodeAreaWorkspace;
    } else {
      return null;
    }
  }

  /**
   * Tears down the workspace, collapses the code area and forgets the last divider position, so
   * the next opening falls back to the default width.
   */
  private void _cleanupFrankCodeArea() {
    if (!HSystem.isFrankMode()) return;
    if (m_frankCodeAreaPanel != null && m_frankCodeAreaWorkspace != null) {
      m_frankCodeAreaPanel.remove(m_frankCodeAreaWorkspace);
      m_frankCodeAreaWorkspace.cleanup();
      m_frankCodeAreaWorkspace = null;
    }
    showFrankCodeArea(false);
    if (m_frankSplitPane != null) {
        m_frankSplitPane.reset();
    }
  }

  /**
   * The tab receives the project first, then the state monitor, then m_project, so that the
   * command handlers assigned next are bound against the tab's new state. The branches below
   * schedule follow-up work that depends on the kind of project.
   */
  public void showProject(Project prj) {
    m_planAheadTab.setProject(prj);

    if (m_statusMonitor != null) {
      m_statusMonitor.setProject(prj);
    }
    
    m_project = prj;

    assignCommandHandlers();
    retitle(this);

    updateDiskless();
    updateGUI();
    
    /////////////////////////////////////////////////////////////////////////////
    // Open the Pin Planning Design for Pin planning Mode projects once no
    // command or long task is running anymore.
    /////////////////////////////////////////////////////////////////////////////
    if (m_project != null && m_project.isPinPlanningMode()) {
      // Polls every 500 ms. It stops without acting once the project is gone, already has an IO
      // results design, or has left pin planning mode. Otherwise it waits until no command or long
      // task is running and then opens the IO planning design exactly once.
      final HSwingTimer timer = new HSwingTimer(500, true, true, "Open IO Design Timer") {
        public void timerActionPerformed() {
          // stop the timer if the project/IO design open
          if ((m_project == null) || (m_project.getDesign(Design.Type.IO_RESULTS).size() != 0) || !m_project.isPinPlanningMode()) {
            setRepeats(false);
            stop();
          } else if (!HSystem.isCommandRunning() && !HSystem.isLongTaskRunning()){
            setRepeats(false);
            stop();
            new OpenDesignTask(m_planAheadTab, DesignTask.IO_EMPTY_PLANNING, null);
          }
        }
      };
      // Lets HSystem see that timed work is still pending: the predicate answers true while the
      // timer runs and unregisters itself the first time it finds the timer stopped.
      HSystem.registerPendingTimerTask(new Predicate() {
        public boolean test (Object param) {
          if (!timer.isRunning()) {
            HSystem.unregisterPendingTimerTask(this);
            return false;
          } else {
            return true;
          }
        }
      });
    } else if (m_project != null && m_project.isReadOnly() && HSystem.isCommandRunning()) {
      // Polls every 2500 ms for a read-only project opened while a command runs. It waits while a
      // command is running or the file manager forces a graph update. It gives up if the working
      // directory is not writable or the project has "restart" errors. Otherwise it hands the
      // project to processReadOnlyProject once on the event thread.
      final HSwingTimer timer = new HSwingTimer(2500, true, true, SwingUtils.getSimpleClassName(this, true) + " Read-Only Timer") {
        public void timerActionPerformed() {
          if ((m_project == null) || (m_project.getFileMgr() == null)) {
            setRepeats(false);
            stop();
            return;
          } else if (HSystem.isCommandRunning() || m_project.getFileMgr().isForceUpdateGraph()) {
            return;
          } else if ((!HFileUtils.isWritable(HSystem.getWorkingDir()) || MsgMgrHandle.containsErrors(m_project, "restart"))) {
            setRepeats(false);
            stop();
            return;
          }
          setRepeats(false);
          stop();
          SwingUtilities.invokeLater(() -> {
            // The state is checked again inside the deferred call, because the project may have
            // changed or turned IP-only between the timer tick and its execution.
            if (m_project != null && m_project.isReadOnly() && !m_project.isIPOnly()) {
              m_project.processReadOnlyProject(getActiveTab());
            }
          });
        }
      };
      HSystem.registerPendingTimerTask(new Predicate() {
        public boolean test (Object param) {
          if (!timer.isRunning()) {
            HSystem.unregisterPendingTimerTask(this);
            return false;
          } else {
            return true;
          }
        }
      });
    } else if (m_project != null && m_project.isScratchMode()) {
  	  // Deferred so that the layout switch happens after the tab has finished taking the new
  	  // project.
  	  SwingUtilities.invokeLater(() -> getActiveProjectTab().switchLayout(LayoutStateMgr.IO_PLANNER_LAYOUT));
    } else if (m_project != null && m_project.isIPOnly() && !isScopedBDWindow()) {
      SwingUtilities.invokeLater(() -> m_planAheadTab.getMsgView().refresh());
    }

    // In Frank mode, switching to no project also drops the code area workspace that was tied to
    // the old project tab.
    if (HSystem.isFrankMode() && m_project == null) {
      _cleanupFrankCodeArea();
    }
  }

  /**
   * m_isClosing stays true while the tab drops the project, so refreshes triggered during removal
   * are skipped and no handlers are bound to the tab while it is half torn down. Handlers are
   * reassigned after the flag is cleared.
   */
  public void removeProject() {
    _cleanupFrankCodeArea();

    clearCommandHandlers();
    m_isClosing = true;
    m_planAheadTab.removeProject();

    if (m_statusMonitor != null) {
      m_statusMonitor.setProject(null);
    }

    // reassign menu and toolbar handlers
    m_isClosing = false;
    assignCommandHandlers();

    m_project = null;

    retitle(this);  // reset the title
  }

  /**
   * The first matching flag wins: diskless non-scratch, then scratch, then IP-only, RTL, gate
   * level and pin planning. A project matching none of them shows an empty string, and "No
   * Project" appears only when m_project is null.
   */
  public void updateAppMode() {
    String modeString = "";
    if (m_project != null) {
      if (m_project.isDiskless() && !m_project.isScratchMode()) {
        modeString = "";
      } else if (m_project.isScratchMode()) {
        modeString = "MIG I/O Pin Planning Flow";
      } else if (m_project.isIPOnly()) {
        modeString = "Manage IP Flow";
      } else if (m_project.isRTLMode()) {
        modeString = "RTL Flow";
      } else if (m_project.isGateLevelMode()) {
        modeString = "Post-Synthesis Flow";
      } else if (m_project.isPinPlanningMode()) {
        modeString = "I/O Planning Flow";
      }
    } else {
      modeString = "No Project";
    }
    m_statusBar.updateAppMode(modeString);
  }

  // Creates the menus, toolbar, status bar and the main container of the window.
  private void _create() {
    // Handles static initialization of MainWindow/LayoutMgr facilities
    MainWindowUtils.staticInit();
    // The layout manager is chosen before any window content exists, so loadLayout in render uses
    // the Frank or default layout store.
    if (HSystem.isFrankMode()) {
      MainWindowUtils.setWindowLayoutsMgr(FrankLayoutMgr.sharedInstance());
    } else {
      MainWindowUtils.setWindowLayoutsMgr(LayoutStateMgr.sharedInstance());
    }

    HIcon.setFrameLogo(m_frame);
    super.init(); // does super stuff
    _createMenusAndToolbar();
    // The status bar is built here because updateAppMode, displayStatus and the state monitor all
    // write to it.
    m_statusBar = new HStatusBar(null, "flexible");
    add(m_statusBar, "Last");

    // Add a toolBarDisplay so errors / messages get appropriately
    // displayed in the StatusBar
    m_displayStatusBar = new HToolBar.DisplayStatusBar() {
      public void displayMsgOnStatusBar(String msg) { displayStatus(msg); }
    };
    HToolBar.addStatusBarDisplay(m_displayStatusBar);

    // The state monitor is drawn at the east edge of the progress panel created by
    // _createMenusAndToolbar, which is why menus must be built first.
    if ((canShowStateMonitor())) {
      m_statusMonitor = new SyntheticaStateMonitor(this);
      m_statusMonitor.showMonitor(m_progressPanel, BorderLayout.EAST); 
    }

    MainContainer container = getDockableBarManager().getMainContainer();
    container.setFocusable(false);

    container.setLayout(new BorderLayout());

    m_container = new JPanel(new BorderLayout());
    m_container.setFocusable(false);
    container.add(m_container);
    
    // Scoped block-design windows get no menu or toolbar area.
    if (!isScopedBDWindow()) {
      m_container.add(m_upperPanel, BorderLayout.NORTH);
    }
    
    HSystem.registerMessageListener(this);
    
    if (m_frame != null) {
      // Closing the frame either exits the application, closes the project, or closes only this
      // window. Scoped block-design windows are left out of both counts. With three windows in
      // total, where this project owns this window and one scoped window, totalWin becomes 2 and
      // projWin 1, so the project is closed.
      m_frame.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent evt) {
          // do nothing when BD Window is scoped
          if (isScopedBDWindow()) {
            return;
          }
          if (HSystem.isStartIPGuiMode()) {
            StartIPGuiMgr.processStartIPGuiWindowClosing(m_mainWinFrame);
          } else if (!_hasProject()) {
            if (m_planAheadTab != null) {
              m_planAheadTab.saveTclConsoleState();
            }
            exitApp();
          } else {
            // Any running background task stops the close here, whichever answer the user gives in
            // the dialog.
            if (confirmAbortOnBackgroundTask(getTopLevelAncestor())) { return; }

            int totalWin = m_planAhead.getAllMainWindows().size();
            int projWin = 0;
            for (MainWindow mainWin : m_planAhead.getAllMainWindows(m_project)) {
              if (!mainWin.isScopedBDWindow()) {
                projWin++;
              } else {
                totalWin--;
              }
            }            
            if (totalWin == 1) {
              CommandHandler exitHandler = getPlanAheadTab().findCommand(PACommandNames.EXIT);  
              if (exitHandler != null) {
                exitHandler.runCommand();
              }
            } else if (projWin == 1) {
              CommandHandler closeHandler = getActiveProjectTab().findCommand(m_project.isCheckpoint() ? PACommandNames.CLOSE_CHECKPOINT : PACommandNames.CLOSE_PROJECT);
              if (closeHandler != null) {
                closeHandler.runCommand();
              }
            } else {
              if (!isScopedBDWindow()) {
                ClosePlanner closePlanner = new ClosePlanner(getPlanAheadTab());
                if (getPlanAheadTab().getTaskView(DesignTask.PROGRAM_DEBUG).getActiveProjectTab() != null) {  // close the program debug window
                  closePlanner.close(DesignTask.PROGRAM_DEBUG);
                } else {
                  // The window may already have been destroyed by an earlier close, so it is
                  // closed only while it is still alive.
                  if (!isDead()) {
                    m_planAhead.closeMainWindow(MainWindow.this);  // close the project window
                  }
                }

              }
            }
          }
        }

        public void windowOpened(WindowEvent evt) {
          m_container.requestFocus();
        }
      });
    }
    
    // Process Custom commands
    CustomCommands ccmgr = CustomCommandsMgr.sharedInstance().getCustomCommands();
    for (final CustomCommand cmd : ccmgr.getCommands()) {
      String key = cmd.getName();
      Action action = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
          if (getActiveTab() != null && !HSystem.isCommandRunning() && !HSystem.isLongTaskRunning()) {
            CustomCommandsMgr.sharedInstance().runCustomButton(cmd, getActiveTab());
          }
        }
      };

      KeyStroke keyStroke = KeyStroke.getKeyStroke(cmd.getShortcut());

      getRootPane().getActionMap().put(key, action);
      getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, key);

      ShortcutTargetAdapter target = new ShortcutTargetAdapter(cmd.getFullName(), key, getRootPane());
      HShortcutManager.sharedInstance().registerShortcutTarget(target);
    }
  }

  /**
   * Returns true whenever a long task is running outside waveform standalone mode, telling the
   * caller to stop. In non-robot regression mode it only logs. Otherwise "Wait" maps to the YES
   * answer and "Abort and Exit Program" to NO, which aborts the task at once; the caller still
   * returns in both cases.
   */
  public boolean confirmAbortOnBackgroundTask(Component parent) {
      if (HSystem.isLongTaskRunning() && !HSystem.isWaveformStandaloneMode()) {
      String log = "A background task is running. Please wait until it completes to exit Vivado. " +
	  "If you choose to abort background task and exit immediately, you will lose all unsaved changes to project.";
      String msg = "A background task is running. Please wait until it completes to exit Vivado.\n" +
	  "If you choose to abort background task and exit immediately, you will lose all unsaved changes to project.";
      if (HSystem.isRegressionNonRobotMode()) {
	  HSystem.log(log,false,true);
	  return false;
      } else {
	  if (HSystem.kreymer() || HSystem.isRegressionMode()) HDebugUtils.dumpJstackOutput();
	  String title = "Background Task";
	  String[] options = new String[] { "Wait", "Abort and Exit Program" };
	  int reply = HOptionPane.showConfirmDialog(parent, msg, title,
						    JOptionPane.YES_NO_OPTION,
						    JOptionPane.WARNING_MESSAGE,
						    options, options[0]);
	  if (reply == JOptionPane.NO_OPTION) {
	      tcltasksi.abortNow();
	  }
      } 
      return true;
    } 
    return false;
  }

  protected boolean canShowStateMonitor() {
    return !HSystem.isFrankOrPdmMode() && !HSystem.isLabtoolsStandaloneMode() 
      && !isScopedBDWindow();
  }

  /**
   * Always false here; windows that override it lose the upper panel, the state monitor, the
   * navigator and the close handling.
   */
  public boolean isScopedBDWindow() {
    return false;
  }

	/**
	 * Makes the engine's current project and design match this window. It returns true when no
	 * sync is needed or sync was done, and false only when a mismatch exists while a command is
	 * running. A design matches when its pointer equals the engine's current design, when an RSB
	 * system matches the current system, or when an empty non-simulation design meets an engine
	 * design handle of 0.
	 */
	public boolean updateEngine(boolean isEchoCmdsToTclConsole) {
    if (m_project == null || HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode()) {
      return true;
    }
    
    long currentProjectCPtr = PlanAhead.sharedInstance().getProjectMgr().getCurrentProjectCPtr();
    if (currentProjectCPtr == m_project.getCPtr()) {
      long currentDesign = projecti.Project_getCurrDesign(currentProjectCPtr);
      ProjectTab tab = getActiveProjectTab();
      if (tab == null) {
        return true;
      } else {
        Design design = tab.getDesign();
        if (!design.isEmpty() && (design.getCPtr() == currentDesign)) {
          return true;  // matching current netlist design
        } else if (design.isRSB()) {
          RSBSystem currentSystem = RSBCommands.getCurrentDesign(design.getProject());
  				// A missing current system is treated as pointer 0 for the comparison.
  				long currentRSB = (currentSystem != null) ? currentSystem.getCPtr() : 0;
          if (currentRSB == design.getSystem().getCPtr()) {  // matches current system design
            return true;
          }
        } else if (!design.isSimulation() && design.isEmpty() && currentDesign == 0) {  // empty checkpoint design, free_design command will clear design handle
          return true;
        }
      }
    }

    if (HSystem.isCommandRunning()) {
      return false;
    }

    // make the GUI's active project and design the current ones in the engine
    ProjectCommands.setCurrentProject(m_project, isEchoCmdsToTclConsole);
    // The design is sent to the engine in a way that depends on its kind: netlist designs through
    // SDC, RSB systems directly, and simulations by making the tab's simulation, plus its waveform
    // configuration when a waveform view is active, current.
    Design design =getActiveProjectTab().getDesign(); 
    if (!design.isEmpty()) {
      SdcCommands.setCurrentDesign(m_project, design, isEchoCmdsToTclConsole);
    } else if (design.isRSB()){
      RSBCommands.setCurrentDesignOnly(design.getSystem(), isEchoCmdsToTclConsole);
    } else if (design.isSimulation()) {
      SimulationTab simTab = (SimulationTab) getPlanAheadTab().getTaskView(DesignTask.SIMULATION).getProjectTab(design);
      simTab.getExecutive().setCurrentSimulation();
      if (simTab.getActiveView() instanceof WaveformView) {
		WaveformView view = (WaveformView) simTab.getActiveView();
		view.getExecutive().setCurrentWcfg();
      }
    } 
    return true;
  }

  /**
   * Netlist designs follow the engine's current design. System designs switch only when the
   * engine's current system differs from the active one and is not a scoped block design.
   */
  public void showCurrentDesign() {
    if (m_project == null || getActiveTab() == null || getActiveTab().getDesign() == null) {
      return;
    }

    if (getActiveTab().getDesign().getFloorplan() != null) {
      m_planAheadTab.showDesign(m_project.getCurrentDesign());
    } else if (getActiveTab().getDesign().getSystem() != null) {
      RSBSystem active = getActiveTab().getDesign().getSystem();
      RSBSystem curSys = RSBEngineEngineMgr.getGlobal(active).getEngineMgr().getCurrentDesign(m_project);
      if (curSys != null && !curSys.equals(active) && !curSys.isScopedBD()) {
        m_planAheadTab.showDesign(m_project.findSystemDesign(curSys));
      }
    }
  }


  /**
   * Builds the confirmation text from run counts; bitgen runs are whatever remains after synthesis
   * and implementation. For total 3, synth 1, impl 1 and action "exiting", it gives "A Synthesis
   * process, a Implementation process and a Bitgen process are running.  Do you want to terminate
   * and reset them before exiting?". Only synthesis and implementation count for the verb and
   * pronoun.
   */
  private static String _getRunningMessage(int total, int synthCount, int implCount, String action) {
    StringBuilder msg = new StringBuilder();

    int totalReset = synthCount + implCount;
    int bitgenCount = total - totalReset;
    boolean b_hasBitgen = bitgenCount > 0;
    boolean b_NeedAnd = false;

    if (synthCount > 0) {
      // Synthesis process(es)
      boolean bOnlyOne = (synthCount == 1);
      if (bOnlyOne) {
        msg.append("A");
      } else {
        msg.append(Strings.wordifyNumber(synthCount, true));
      }
      msg.append(" Synthesis process");
      if (!bOnlyOne) {
        msg.append("es");
      }

      b_NeedAnd = true;
    }

    if (implCount > 0) {
      // Implementation process(es)
      boolean bOnlyOne = (implCount == 1);

      if (bOnlyOne) {
        if (b_NeedAnd) {
          if (b_hasBitgen) {
            msg.append(", a");
          } else {
            msg.append(" and a");
          }
        } else {
          msg.append("A");
        }
      } else {
        if (b_NeedAnd) {
          if (b_hasBitgen) {
            msg.append(", ");
          } else {
            msg.append(" and ");
          }
        }

        // The capitalisation flag is true only when implementation starts the sentence.
        msg.append(Strings.wordifyNumber(implCount, !b_NeedAnd));
      }

      msg.append(" Implementation process");
      if (!bOnlyOne) {
        msg.append("es");
      }

      b_NeedAnd = true;
    }

    // Also do bitgen
    if (b_hasBitgen) {
      boolean bOnlyOne = (bitgenCount == 1);

      if (bOnlyOne) {
        if (b_NeedAnd) {
          msg.append(" and a");
        } else {
          msg.append("A");
        }
      } else {
        if (b_NeedAnd) {
          msg.append(" and ");
        }

        // Multiple bitgen runs are written as digits, unlike the word form used for the other two
        // kinds.
        msg.append(bitgenCount);
      }

      msg.append(" Bitgen process");
      if (!bOnlyOne) {
        msg.append("es");
      }
    }


    String   pronoun = null;

    if (totalReset > 0) {
      // Has terminating running runs

      // Verb
      if (totalReset == 1) {
        msg.append(" is");
      } else {
        msg.append(" are");
      }

      pronoun = (totalReset == 1) ? "it" : "them";
      msg.append(" running.  Do you want to terminate and reset ").append(pronoun).append(" before ")
      .append(action).append("?");
    } else if (b_hasBitgen) {
      // no processes, but have bitgen to wait on
      if (bitgenCount == 1) {
        msg.append(" is");
      } else {
        msg.append(" are");
      }

      msg.append(" running.  OK to continue ").append(action).append("?");
    }

    return msg.toString();
  }

  /**
   * This function should be called before *begin running any potentially data conflicting command.
   */
  public static boolean checkForRunningState(ProjectTab tab, String action, final Runnable runAfter) {
    if (HSystem.isLabtoolsStandaloneMode() || HSystem.isFrankOrPdmMode())
      return false;
    
    Project p = (tab == null) ? null : tab.getProject();

    if (p == null || p.getRunMgr() == null) {
      return false;
    }

    ExpRunMgr runMgr = p.getRunMgr();
    int runningCount = runMgr.getRunningRunsCount();
    int runningSynthCount = runMgr.getRunningSynthRunsCount();
    int runningImplCount = runMgr.getRunningImplRunsCount();
    boolean isSynthOrImplRun = (runningSynthCount + runningImplCount) > 0;

    boolean b_hasRunningRun = runningCount > 0;

    if (!b_hasRunningRun) {
      return false;
    }

    
    String msg = _getRunningMessage(runningCount, runningSynthCount, runningImplCount, action);
    int reply;
    // The three-button dialog appears only when synthesis or implementation runs exist;
    // bitgen-only cases get a yes/no dialog with a different title.
    reply = HOptionPane.showConfirmDialog(tab.getMainWindow(), msg,(isSynthOrImplRun ? "Terminate running process(es)?" : "Bitgen is/are Running"), 
        (isSynthOrImplRun ? JOptionPane.YES_NO_CANCEL_OPTION : JOptionPane.YES_NO_OPTION), JOptionPane.QUESTION_MESSAGE);
      
    Collection<ExpRun> runs = runMgr.getRunningRuns();
    if (reply == JOptionPane.CANCEL_OPTION || reply == JOptionPane.CLOSED_OPTION || (!isSynthOrImplRun && reply == JOptionPane.NO_OPTION)) {
      return true;
    }
    
    if (reply == JOptionPane.NO_OPTION || (!isSynthOrImplRun && reply == JOptionPane.YES_OPTION)) {
      return false;
    } else { // yes : terminate and reset

      if (runs.size() == 0) {  // there were no runs to stop
        return false;
      }
      
      if (!isSynthOrImplRun && (!tab.checkReadOnlyProject() || runs.size() <= 0)) {
        Toolkit.getDefaultToolkit().sync();
        return false;
      }
        
      // Runs after deletion; runAfter is called only when the delete task ends in DONE, so a
      // failed or cancelled deletion leaves the requested action undone.
      LongTask.EndTask after = new LongTask.EndTask() {

        @Override
        public void endTask(int state) {
          Toolkit.getDefaultToolkit().sync();
          if (state == TaskStatus.DONE) {
            runAfter.run();
          }
        }};
      DeleteRunsTask.deleteRuns(tab.getMainWindow(), p, runs, true, after);
      return true;
    }
  }


  // ----------------- Public Facilities -----------------------
  public void render() {
    // load the saved window layout, then refresh the GUI
    loadLayout();
    updateGUI();
  }
  
  /**
   * m_isClosing is set first so refreshes fired during teardown are ignored. Handlers are cleared
   * while both managers still exist. A timer already scheduled may still fire, but its callback
   * returns because of m_isClosing and m_isDead, which is also what stops blinkStatus.
   */
  public void cleanup() {
    m_isClosing = true;
    m_updateGUITimer = null;
    m_updateMenusAndToolBarTimer = null;

    HToolBar.removeStatusBarDisplay(m_displayStatusBar);
    clearCommandHandlers();

    // clean up instance fields
    m_planAheadTab.cleanup();

    if (m_frame != null) {
      HSystem.removeTopLevelWindow(m_frame);  // unreg in hsystem
    }
    m_planAheadTab = null;
    m_isDead = true;


    HSystem.unregisterMessageListener(this);
    // clean up main menu manager
    m_menuMgr.cleanup();
    // clean up main toolbar manager
    m_toolbarMgr.cleanup();

    if (m_statusMonitor != null) {
      m_statusMonitor.cleanup();
    }
    m_statusMonitor = null;

    m_project = null;
    m_menuMgr = null;
    m_toolbarMgr = null;
    if (m_frame != null) {
        m_frame.removeAll();
    }
    m_frame = null;

    // this removes all listeners
    SwingUtils.removeAllListeners(this);

    if (HShortcutManager.hasShortcutManager()) {
      HShortcutManager.sharedInstance().unregisterShortcutForContainer(this);
    }

    QuickHelp.unregisterKeyboardAction(getRootPane());

  }

  /**
   * Every activation rebinds menu and toolbar commands to the newly active tab and resets the tab
   * to select mode before scheduling a refresh.
   */
  public void tabActivated(ProjectTab tab) {
    assignCommandHandlers(); // reassign menu and toolbar handlers
    tab.setMode(RDIToolMode.SELECT_MODE);
    updateGUI();
  }

  /**
   * Runs the same rebinding and mode reset on the passed tab.
   */
  public void tabDeactivated(ProjectTab tab) {
    tabActivated(tab); // clean up handlers
  }

  private boolean _hasProject() {
    return (m_project != null);
  }

  public PlanAheadTab getProjectPane() {
    return m_planAheadTab;
  }


  public ProjectTab getActiveProjectTab() {
    if (m_planAheadTab == null) {
      return null;
    }

    return m_planAheadTab.getActiveProjectTab();
  }


  /**
   * Returns the active project tab, or the PlanAhead tab when no project tab is active.
   */
  public PABaseTab getActiveTab() {
    ProjectTab tab = getActiveProjectTab();
    if (tab != null) {
      return tab;// design view tab
    }
    return m_planAheadTab; // only viewing the launch page
  }
  
  /**
   * Returns null when neither a project tab nor the PlanAhead tab exists.
   */
  public CommandHandler getCommand(CommandName source) {
    PABaseTab tab = this.getActiveTab();
    return tab != null ? tab.getCommand(source) : null; 
  }


  /**
   * The menu manager type follows the mode, with Frank checked before PDM.
   */
  private MainWinMenuMgr createMainWinMenuMgr() {
    if (HSystem.isFrankMode()) {
      return new FrankMainWindowMenuMgr(this);
    } else if (HSystem.isPdmMode()) {
      return new PdmMainWindowMenuMgr(this);      
    } else {
      return new MainMenuMgr(this);      
    }
  }
  
  private MainWinToolbarMgr _createMainWinToolbarMgr() {
    if (HSystem.isFrankMode()) {
      return new FrankMainToolbarMgr(this);
    }  else if (HSystem.isPdmMode()) {
      return new PdmMainToolbarMgr(this);
    } else {
      return new MainToolbarMgr(this);
    }
  }

  // creates the menu bar, the toolbar and the upper panel holding them
  private void _createMenusAndToolbar() {
    // Create main menu manager and obtain menu bar
    m_menuMgr = createMainWinMenuMgr();
    CommandBar menuBar = m_menuMgr.getMenuBar();

    // Create main toolbar manager and obtain toolbar (a MainWindow tool bar)
    // displayed below the menuBar.
    m_toolbarMgr = _createMainWinToolbarMgr();
    CommandBar toolbar = m_toolbarMgr.getToolbar();
    m_commandBarPanel = new JPanel(new BorderLayout());
    m_commandBarPanel.add(toolbar, BorderLayout.CENTER);

    m_progressPanel = new JPanel(new BorderLayout());
    m_progressPanel.setOpaque(false);
    m_menuPanel = new JPanel(new BorderLayout());
    m_menuPanel.setOpaque(false);

    // Create the upper panel containing the menuBar and toolbar
    m_upperPanel = new JPanel(new BorderLayout());

    if (HSystem.isPdmMode()) {
      m_commandBarPanel.setOpaque(true);
    } else {
      m_commandBarPanel.setOpaque(false);
    }
    Border border = UIManager.getBorder("HMainMenu.toolBar.commandBorder");
    m_commandBarPanel.setBorder(border);

    Insets menuInsets = UIManager.getInsets("HMainMenu.insets");

    // make the explicitly set menu bar height
    int menuHeight = menuBar.getPreferredSize().height + menuInsets.top + menuInsets.bottom;
    menuBar.setPreferredSize(new Dimension(menuBar.getPreferredSize().width, menuHeight));

    // set the border
    menuBar.setBorder(BorderFactory.createEmptyBorder(0, menuInsets.left, 0, menuInsets.right));

    // calculate the indent
    int tbHeight = toolbar.getPreferredSize().height;
    int indent = 0;
    if (tbHeight < menuHeight) {
      // Vertically Indent the JideButtons
      indent = (menuHeight - tbHeight) / 2;
    }


    // set the correct indent on the menu toolbar based on the height of the menu bar
    toolbar.setBorder(BorderFactory.createEmptyBorder(indent, SwingUtils.scaleSize(8.0f), indent, 0));

    // add custom color gradient from top to bottom
    Color color1 = UIManager.getColor("HMainMenu.menuBar.color1");
    Color color2 = UIManager.getColor("HMainMenu.menuBar.color2");
    // Replaces the plain panel created above; only this gradient panel is used from here on.
    m_upperPanel = new HGradientPanel(new BorderLayout(), color1, color2, true); 

    Border upperBorder = UIManager.getBorder("HMainMenu.menuBar.border");
    m_upperPanel.setBorder(upperBorder);

    m_menuPanel.add(getProgressPanel(), BorderLayout.EAST);
    m_menuPanel.add(menuBar, BorderLayout.CENTER);
    
    // In PDM mode a status component is placed at the menu panel's EAST position and another is
    // appended after an expansion gap at the end of the toolbar.
    if (HSystem.isPdmMode()) {
      Component menuPanel = PdmUtils.getMenuPanelStatusComponent();
      m_menuPanel.add(menuPanel, BorderLayout.EAST);

      toolbar.addExpansion();
      Component toolbarComp = PdmUtils.getToolbarStatusComponent();
      toolbar.add(toolbarComp);
    }
      
    // Frank mode puts the menu bar and toolbar on one row, with the menu bar widened by 350 scaled
    // pixels. Other modes stack the menu panel above the command bar, except with the upgraded
    // look and feel, where the command bar is placed later above the docking area.
    if (HSystem.isFrankMode()) {
      toolbar.setBorder(SwingUtils.createEmptyBorder(0, 0, 0, 10));
      menuBar.setPreferredSize(new Dimension(menuBar.getPreferredSize().width + SwingUtils.scaleSize(350.0f), menuBar.getPreferredSize().height + SwingUtils.scaleSize(10.0f)));
      m_upperPanel.setLayout(new BorderLayout(5, 0));
      m_upperPanel.add(menuBar, BorderLayout.WEST);
      m_upperPanel.add(m_commandBarPanel);
    } else {
      m_upperPanel.add(m_menuPanel, BorderLayout.NORTH);

      if (!HSystem.upgradeLookAndFeel()) {
        m_upperPanel.add(m_commandBarPanel);
      } 
    }
    if (HSystem.upgradeLookAndFeel()) {
      Border innerBorder = SwingUtils.createEmptyBorder(7, 10, 6, 10); 
      if (toolbar.getOrientation() == SwingConstants.HORIZONTAL) {
        Border outerBorder = HBorderUtils.createLineBorder();
        toolbar.setBorder(BorderFactory.createCompoundBorder(outerBorder, innerBorder));
      }
      toolbar.setBackground(HColorUtils.getSyntheticaMainToolBarBackground());
    }
  }

  
  /**
   * Shifts each component whose index is at or after gbc.gridx one column right, then adds the new
   * component. This assumes component index equals grid column and that the container uses
   * GridBagLayout; other layouts fail the cast. Because GridBagLayout.getConstraints returns a
   * copy, each changed copy has to be stored again. Inserting at column 1 among columns 0, 1 and 2
   * moves the old 1 and 2 to 2 and 3.
   */
  private void _insertGridBagComponentAt(
                Container container, Component component, GridBagConstraints gbc) {
    GridBagLayout layout = (GridBagLayout) container.getLayout();
    for (int i = gbc.gridx; i < container.getComponentCount(); i++) {
      Component myComp = container.getComponent(i);
      GridBagConstraints layoutConstraints = layout.getConstraints(myComp);
      layoutConstraints.gridx++;
      layout.setConstraints(myComp, layoutConstraints);
    }
    container.add(component, gbc);
  }



  // ----------------- HST Facilities -----------------------

  public JComponent getProgressPanel() {
    return m_progressPanel; 
  }

  public void scrollMsgAreas() {
    getConsoleView().scrollToBottom();
  }

  public TclConsoleView getConsoleView() {
    return m_planAheadTab.getConsoleView();
  }

  public Project getActiveProject() {
    return m_project;
  }

  public DockingManager getActiveDockingManager() {
    return m_planAheadTab.getDockingHolder().getDockingManager();
  }

  /**
   * Floating dockable frames sit outside this window's component tree, so when no ancestor is
   * found the search goes through the floating frame's docking manager to its root pane container.
   * Returns null when neither path finds a main window.
   */
  public static MainWindow getMainWindow(Component comp) {
    MainWindow mainWindow;
    mainWindow = (MainWindow) SwingUtilities.getAncestorOfClass(MainWindow.class, comp);
    if (mainWindow == null) {
      FrameFloatingContainer floatingFrame = (FrameFloatingContainer)SwingUtilities.getAncestorOfClass(FrameFloatingContainer.class, comp);
      
      // look for the main window through the docking manager of a floating frame
      DockingManager dockingManager = (floatingFrame != null) ? floatingFrame.getDockingManager() : null;
      RootPaneContainer dockableRootPane = (dockingManager !=null) ? dockingManager.getRootPaneContainer() : null;
      
      if (dockableRootPane != null) {
        if (dockableRootPane instanceof MainWindow) {
          mainWindow = (MainWindow) dockableRootPane;
        } else {          
          mainWindow = (MainWindow)SwingUtilities.getAncestorOfClass(MainWindow.class, dockableRootPane.getContentPane());
        }
      }
    }
    return mainWindow;
  }

  public PdmTopView getPdmTopView() { return m_pdmTopView; }

  @Override
  public boolean needToSaveProjects() {
    return PlanAhead.sharedInstance().needToSaveProjects();
  }

  @Override
  public void exitApp() {
    exitApp(true);
  }

  /**
   * Acts on the active main window, not necessarily this one, and restores it from the iconified
   * state so that its dialogs are visible. Projects are saved first, or handed to PDM saving in
   * PDM mode. The confirmation, Frank veto, multi-project check and running-run check then happen
   * in order, and any of them can end the exit.
   */
  public void exitApp(final boolean confirm) {
    final MainWindow mw = PAUtils.getActiveMainWindow();
    if (mw != null && mw.getFrame().getState() == Frame.ICONIFIED) {
      mw.getFrame().setState(Frame.NORMAL);
    }
    Runnable onExitRunnable = new Runnable() {
      public void run() {
        if (mw == null) {
          return;
        }
        if (confirm) {
          String tip = "OK to exit Waveform?";
          tip = "OK to exit Vivado Lab Edition?";
          tip = "OK to exit Vivado Educational Edition?";
          tip = "OK to exit Vivado?";
          tip = "OK to exit Vitis Analyzer";
          String msg = "OK to exit " + HSystem.getAppName() + "?";
          HResource resource = HSystem.isWaveformStandaloneMode()
              ? PAResourceItoN.MainWindow_OK_TO_EXIT_WAVEFORM
              : HSystem.isLabtoolsStandaloneMode()
              ? PAResourceItoN.MainWindow_OK_TO_EXIT_VIVADO_LAB_EDITION
              : HSystem.isVivadoLiteMode()
              ? PAResourceItoN.MainWindow_OK_TO_EXIT_VIVADO_EDUCATIONAL_EDITION
              : PAResourceItoN.MainWindow_OK_TO_EXIT_VIVADO;
          // The "don't show again" choice is stored under the CONFIRM_EXIT_APPLICATION key, so
          // once chosen the dialog may no longer ask.
          DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(mw, 3, msg, "CONFIRM_EXIT_APPLICATION",
              "Exit " + HSystem.getAppName(), false, resource);
          dlg.showDialog();
          if (!dlg.isOK()) {
            return;
          }
        }
        // From this point on, refreshes run at once instead of through timers, so nothing waits on
        // a timer during shutdown.
        m_isExitingApp = true;
        HFileUtils.processDeleteOnExit();
        if (HSystem.isFrankMode() && !FrankExitAppMgr.processExitApp()) {
          return;
        }
        if (PlanAhead.sharedInstance().getAllProjects().size() > 1 && !HSystem.isRegressionOrRobotMode()) {
          int result = HOptionPane.showConfirmDialog(mw,
              String.format("You have %s projects open. OK to close all projects and exit?",
                  PlanAhead.sharedInstance().getAllProjects().size()),
              "Confirm Close Projects", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
          if (result != JOptionPane.OK_OPTION) {
            return;
          }
        }
        // Saves the layout, closes the simulation task, which can still cancel the exit, closes
        // program debug, then closes the application.
        final Runnable runAfterCheck = new Runnable() {
          public void run() {
            mw.saveLayoutData();
            if (mw.getPlanAheadTab() != null) {
              if (!mw.getPlanAheadTab().closeSimulationTask(null, true, false, false, HSystem.isWaveformStandaloneMode())) {
                return;
              }
              mw.getPlanAheadTab().closeProgramDebugTask(false, null, false, false);
            }
            if (HSystem.isWaveformStandaloneMode()) {
              PlanAhead.sharedInstance().close();
            } else {
              HSystem.tclExit(0, false, true, false);
            }
          }
        };
        // When the running-run check takes over, runAfterCheck runs only after the runs have been
        // deleted successfully, or not at all if the user cancelled.
        if (!checkForRunningState(mw.getActiveProjectTab(), "exiting", runAfterCheck)) {
          runAfterCheck.run();
        }
      }
    };
    if (HSystem.isPdmMode()) {
      PdmProjectUtils.saveProjectAndExit(m_planAheadTab, onExitRunnable);
      return;
    }
    PlanAhead.sharedInstance().saveProjectsAndExit(true, onExitRunnable);
  }

  public void refreshViews() {
    m_planAheadTab.refreshViews();
  }

  public ActionListener getUserGuideAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String topic = "t=vivado+userguides";
        _openDoc(topic);
      }
    };
  }

  public ActionListener getVideoGuideAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (HSystem.isSystemViewMode()) {
          String url = HSystem.getSystemViewUrl();
          url = url + "tutorials";
          HSystem.getEnvUtils().openHTML(MainWindow.this, url);
        } else {
          String topic = "t=vivado+videos";
          _openDoc(topic);
        }
      }
    };
  }

  // returns "<major>.<minor>" (or "<major>-<minor>") of the product version
  private static String _getVersion(boolean dash) {
    String version = HSystem.getEnvUtils().getProductVersion();
    String[] split = version.split("\\.");
    if (split.length >= 2) {
      String v = split[0];
      v = v + (dash ? "-" : ".");
      v = v + split[1];
      return v;
    }
    return version;
  }

  /**
   * The query is built as an optional "l=<language>;", then "v=<major.minor>;", then the topic;
   * English drops the language part. With language de, version 5.2.0 and topic t=x, the query is
   * "l=de;v=5.2;t=x".
   */
  private void _openDoc(String topic) {
    String language = HSystem.getLocale().getLanguage();
    String locale = (language != null && language.equals("en")) ? null : "l=" + language;
    String version = "v=" + _getVersion(false);
    String url = _getDocsRedirect() + "?" + (locale != null ? locale + ";" : "") + version + ";" + topic;
    _launchViewer(this, url);
  }

  /**
   * The user preference picks the document navigator or the HTML viewer for every document
   * address.
   */
  private static void _launchViewer(Component parent, String documentAddress) {
    if (UserPreferences.sharedInstance().shouldOpenPDFWithDocNav()) {
      HSystem.getEnvUtils().openDOCNAV(parent, documentAddress, true);
    } else {
      HSystem.getEnvUtils().openHTML(parent, documentAddress);
    }
  }

  public void openBitconfigPropGuide() {
    String docAddr = "http://www.vendor.example/cgi-bin/docs/rdoc?v=" + _getVersion(false)
        + ";d=ug908-vivado-programming-debugging.pdf;a=Device_Configuration_Bitstream_Settings";
    _launchViewer(this, docAddr);
  }

  public void openCurrentVersionOfPDF(String documentName) {
    String docAddr = "http://www.vendor.example/cgi-bin/docs/rdoc?v=" + _getVersion(false) + ";d=" + documentName;
    _launchViewer(this, docAddr);
  }

  public ActionListener getReleaseNotesAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String topic = "t=vivado+release+notes";
        _openDoc(topic);
      }
    };
  }

  public ActionListener getWhatsNewAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String docAddr = "https://www.vendor.example/products/design-tools/vivado/vivado-whats-new.html";
        HSystem.getEnvUtils().openHTML(MainWindow.this, docAddr);
      }
    };
  }

  public ActionListener getRegressionReportAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        HRegressionUtils.regressionReport(m_frame);
      }
    };
  }

  public ActionListener getShowViviadoViewerAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String cmd = "common::webserver -open";
        CommandsProcessor.sharedInstance().execTclCommand(cmd);
      }
    };
  }

  public ActionListener getSTRShowHistoryAction(final boolean isStripAllComments) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        HSTRUtils.dumpSTRLog(isStripAllComments, true, true);
      }
    };
  }

  public ActionListener getSTRClearHistoryAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        HSTRUtils.reset(true);
      }
    };
  }

  public ActionListener getUserPreferencesResetAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> UserPreferences.sharedInstance().clearAllPreferences());
      }
    };
  }

  public ActionListener getTakeScreenCaptureAction(final boolean isActiveView) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> SwingUtils.takeScreenCapture(isActiveView));
      }
    };
  }

  /**
   * After the user picks an STR file, a robot test source is generated from it, any open design
   * and project are closed, the STR log is reset, and the robot file is launched. The two-second
   * pause runs inside the invokeLater task, on the event dispatch thread.
   */
  public ActionListener getSTRReplayAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HFileFilter strFilter = HFileView.createStrFileFilter();
          String strFileName = HFileChooser.selectFile(m_frame, "Replay",
              Arrays.asList(new HFileFilter[] { strFilter }), HSystem.getWorkingDir(), false);
          if (!Strings.isValid(strFileName)) {
            return;
          }
          HRobotUtils.generateRobotTestJavaFile(strFileName, true, true);
          if (getProject() != null) {
            HSystem.tclCloseDesign(true, false);
            HSystem.tclCloseProject(true, false);
          }
          HSTRUtils.reset(true);
          try {
            Thread.sleep(2000L);
            Thread.yield();
          } catch (Exception e1) {}
          HRobotUtils.launchRobotFile(HFileUtils.getAbsolutePath(HRobotUtils.getRobotJavaFile()), false, true);
        });
      }
    };
  }

  public ActionListener getRobotGenerateAction(final boolean isIncludeExit) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> HRobotUtils.generateRobotTestJavaFile(null, false, isIncludeExit));
      }
    };
  }

  public ActionListener getRobotReplayAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HSTRUtils.reset(true);
          HRobotUtils.launchRobotFile(HFileUtils.getAbsolutePath(HRobotUtils.getRobotJavaFile()), false, true);
        });
      }
    };
  }

  public ActionListener getRobotGenerateAndReplayAction(final boolean isIncludeExit) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HRobotUtils.generateRobotTestJavaFile(null, true, isIncludeExit);
          if (getProject() != null) {
            HSystem.tclCloseDesign(true, false);
            HSystem.tclCloseProject(true, false);
          }
          HSTRUtils.reset(true);
          try {
            HSystem.sleep(2000);
            Thread.yield();
          } catch (Exception e1) {}
          HRobotUtils.launchRobotFile(HFileUtils.getAbsolutePath(HRobotUtils.getRobotJavaFile()), false, true);
        });
      }
    };
  }

  public ActionListener getRobotRunTestDebugAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> new HRobotTestDebug());
      }
    };
  }

  /**
   * Only files whose name starts with "ROBOT." are accepted; any other choice shows an error and
   * launches nothing.
   */
  public ActionListener getRobotRunSnippetAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HFileFilter robotFilter = HFileView.createRobotFileFilter();
          String robotFilePath = HFileChooser.selectFile(m_frame, "Run ROBOT.java",
              Arrays.asList(new HFileFilter[] { robotFilter }), HSystem.getWorkingDir(), false);
          if (!Strings.isValid(robotFilePath)) {
            return;
          }
          if (!HFileUtils.getFileName(robotFilePath).startsWith("ROBOT.")) {
            HSystem.showErrorMessage("Invalid File Name", "ROBOT.java must be ROBOT.java or ROBOT.jar", false);
            return;
          }
          SwingUtilities.invokeLater(() -> HRobotUtils.launchRobotFile(robotFilePath, true, false));
        });
      }
    };
  }

  /**
   * Asks for a test location through a small dialog and runs the tracker on the entered path
   * unless the dialog is cancelled.
   */
  public ActionListener getTrackerLocalResultsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String tip = "Tracker";
        SwingUtilities.invokeLater(() -> {
          HFileChooserPanel rootPanel = new HFileChooserPanel(m_frame, "Tracker",
              HSystem.getEnvRootDir(), false, true, PAResourceItoN.MainWindow_TRACKER);
          BaseMsgDialog dlg = new BaseMsgDialog(m_frame, "Tracker") {
            {
              init();
            }

            @Override
            protected String getInfoText() {
              return "Please specify the test location.";
            }

            @Override
            protected Component createActionContent() {
              GridPanel gp = new GridPanel();
              int gridx = 0;
              int gridy = 0;
              gp.createLabel(gridx, gridy, "Test:");
              gp.addComponent(1, gridy, rootPanel, true);
              return gp;
            }
          };
          dlg.setPreferredWidth(SwingUtils.scaleSize(450.0f));
          dlg.showDialog();
          if (dlg.isCancel()) {
            return;
          }
          HTestTrackerApp.run(rootPanel.getFileNameText());
        });
      }
    };
  }

  /**
   * Picks one of three fixed results directories by abbreviated time zone, with an empty zone
   * treated as PST and any unknown zone falling back to the PST directory.
   */
  public ActionListener getTrackerHeadResultsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          String tz = HTimeUtils.getAbbreviatedTimeZone();
          if (!Strings.isValid(tz)) {
            tz = "PST";
          }
          String resultsDir = "/proj/xsjdent/Gui_Results_Database/HEAD/";
          if (tz.equals("MST")) {
            resultsDir = "/proj/xcodent/Gui_Results_Database/HEAD/";
          } else if (tz.equals("IST")) {
            resultsDir = "/proj/xhddent/Gui_Results_Database/HEAD/";
          }
          HTestTrackerApp.run(resultsDir);
        });
      }
    };
  }

  public ActionListener getTrackerBranchResultsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          String tz = HTimeUtils.getAbbreviatedTimeZone();
          if (!Strings.isValid(tz)) {
            tz = "PST";
          }
          String resultsDir = "/proj/xsjdent/Gui_Results_Database/2017.1/";
          if (tz.equals("MST")) {
            resultsDir = "/proj/xcodent/Gui_Results_Database/2017.1/";
          } else if (tz.equals("IST")) {
            resultsDir = "/proj/xhddent/Gui_Results_Database/2017.1/";
          }
          HTestTrackerApp.run(resultsDir);
        });
      }
    };
  }

  public ActionListener getTrackerLoggedIEsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> HTestTrackerApp.run((File) null));
      }
    };
  }

  public ActionListener getProfilerDumpLoadedClassesAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HFileFilter txtFilter = HFileView.createTextFileFilter();
          String txtFileName = HFileChooser.saveFile(m_frame, "Loaded Classes",
              Arrays.asList(new HFileFilter[] { txtFilter }), HSystem.getWorkingDir());
          if (!Strings.isValid(txtFileName)) {
            return;
          }
          // Only names that do not already end in "txt", compared case-insensitively, get the
          // extension added.
          if (!txtFileName.toLowerCase().endsWith("txt")) {
            txtFileName = HFileUtils.appendExtension(txtFileName, "txt");
          }
          HProfiler.dumpAllLoadedClasses(txtFileName);
          HUtils.openSimpleTextEditor(txtFileName);
        });
      }
    };
  }

  public ActionListener getProfilerDumpLoadedClassesDetailsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          HFileFilter txtFilter = HFileView.createTextFileFilter();
          String txtFileName = HFileChooser.saveFile(m_frame, "Loaded Classes Details",
              Arrays.asList(new HFileFilter[] { txtFilter }), HSystem.getWorkingDir());
          if (!Strings.isValid(txtFileName)) {
            return;
          }
          if (!txtFileName.toLowerCase().endsWith("txt")) {
            txtFileName = txtFileName + ".txt";
          }
          HProfiler.dumpLoadedClassesDetails(txtFileName);
          HUtils.openSimpleTextEditor(txtFileName);
        });
      }
    };
  }

  /**
   * Thread details go to a temporary text file that is then opened; if the file cannot be created
   * the action silently does nothing.
   */
  public ActionListener getProfilerDumpLiveThreadsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        SwingUtilities.invokeLater(() -> {
          File tmpFile;
          try {
            tmpFile = HFileUtils.createTempFile(null, ".txt", true);
          } catch (Exception eee) {
            return;
          }
          HProfiler.dumpLiveThreadsDetails(HFileUtils.getAbsolutePath(tmpFile));
          HUtils.openSimpleTextEditor(HFileUtils.getAbsolutePath(tmpFile));
        });
      }
    };
  }

  public ActionListener getEventReportAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        HRegressionEvents.regressionReport(m_frame);
      }
    };
  }

  public ActionListener getMethodologyAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // This topic embeds the dashed form of the version, unlike the dotted v= parameter
        // _openDoc adds.
        String topic = "t=support+docs&sub=dt_planahead_planahead" + _getVersion(true) + "_userguides.htm";
        _openDoc(topic);
      }
    };
  }

  public ActionListener getTutorialAction(final String pdfFile) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String topic = "t=sw+manuals&sub=" + pdfFile;
        _openDoc(topic);
      }
    };
  }

  public ActionListener getTutorialsAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String topic = "t=planahead+tutorials";
        _openDoc(topic);
      }
    };
  }

  public ActionListener getVivadoTutorialAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (HSystem.isLabtoolsStandaloneMode()
            && UserPreferences.sharedInstance().getPreference("OPEN_PDF_WITH_DOCNAV", true)) {
          HSystem.getEnvUtils().openDOCNAVHub(getFrame(), "programming_and_debug");
        } else if (HSystem.isSystemViewMode()) {
          String docsUrl = HSystem.getSystemViewUrl() + "docs";
          HSystem.getEnvUtils().openHTML(MainWindow.this, docsUrl);
        } else {
          String topic = "t=vivado+docs";
          _openDoc(topic);
        }
      }
    };
  }

  /**
   * The popup opens directly below the given button, aligned with its left edge.
   */
  public ActionListener getTutorialsAction(final JideButton button) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        HPopupMenu p = new HPopupMenu();
        String tip = "Vivado Tutorial";
        HMenuItem item = new HMenuItem(HSystem.getAppName() + " Tutorial", PAResourceItoN.MainWindow_VIVADO_TUTORIAL);
        item.addActionListener(getVivadoTutorialAction());
        p.add(item);
        int x = 0;
        int y = button.getHeight();
        SwingUtils.showPopup(p, button, x, y);
      }
    };
  }

  public ActionListener getAnswerRecordAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String url = HSystem.getXilinxUrl() + "support/answer-navigation.html";
        HSystem.getEnvUtils().openHTML(MainWindow.this, url);
      }
    };
  }

  public ActionListener getTechnicalSupportAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String url = HSystem.getXilinxUrl();
        if (HSystem.isSystemViewMode()) {
          url = HSystem.getSystemViewUrl();
        }
        url = url + "support";
        HSystem.getEnvUtils().openHTML(MainWindow.this, url);
      }
    };
  }

  private String _getDocsRedirect() {
    return "http://www.vendor.example/cgi-bin/docs/rdoc";
  }

  public ActionListener getOnTheWebAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (HSystem.isSystemViewMode()) {
          HSystem.getEnvUtils().openHTML(MainWindow.this, HSystem.getSystemViewUrl());
        } else {
          String url = HSystem.getXilinxUrl() + "products/design-tools/vivado.html";
          HSystem.getEnvUtils().openHTML(MainWindow.this, url);
        }
      }
    };
  }

  public ActionListener getSelectIOCrosstalkAnswerRecord() {
    return getAnswerRecord(35237);
  }

  /**
   * The address is the base site address followed by "support/answers/<number>.htm".
   */
  public ActionListener getAnswerRecord(final int arNumber) {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String url = HSystem.getXilinxUrl() + "support/answers/" + Integer.toString(arNumber) + ".htm";
        HSystem.getEnvUtils().openHTML(MainWindow.this, url);
      }
    };
  }

  public ActionListener getVideoDemoAction() {
    return new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        String url = HSystem.getXilinxUrl() + "design";
        HSystem.getEnvUtils().openHTML(MainWindow.this, url);
      }
    };
  }

  /**
   * Reads the stored show flag for the type and writes back its inverse through showObject.
   */
  public void toggleShowObject(UserPreferences.Type objType) {
    UserPreferences userPreferences = UserPreferences.sharedInstance();
    boolean show = userPreferences.isShow(objType);
    showObject(objType, !show);
  }

  public void showObject(UserPreferences.Type objType) {
    showObject(objType, true);
  }

  public void hideObject(UserPreferences.Type objType) {
    showObject(objType, false);
  }

  /**
   * Persists the flag, refreshes every window through PlanAhead, and updates an open settings
   * dialog.
   */
  public void showObject(UserPreferences.Type objType, boolean show) {
    UserPreferences userPreferences = UserPreferences.sharedInstance();
    userPreferences.setShow(objType, show, true);
    updateAll();
    SettingsDialog.updateShowOptions();
  }

  public void showAboutDialog() {
    HAboutDialog dialog = new HAboutDialog(this);
    dialog.showDialog();
  }

  /**
   * Runtime exceptions thrown while this component dispatches an event are passed to HSystem.debug
   * and not rethrown.
   */
  protected void processEvent(AWTEvent e) {
    try {
      super.processEvent(e);
    } catch (RuntimeException exp) {
      HSystem.debug(exp);
    }
  }

  public void displayMessage(String message) {
    displayStatus(message);
  }

  public void displayMessage(String message, boolean isStripHTML) {
    displayStatus(message, isStripHTML);
  }

  public void displayCoords(double logX, double logY) {
    m_statusBar.displayCoords(logX, logY);
  }

  @Override
  public void displayStatus(String msg) {
    m_statusBar.displayStatus(msg, true);
  }

  public void displayStatus(String msg, boolean isStripHTML) {
    m_statusBar.displayStatus(msg, isStripHTML);
  }

  // alternately shows and clears the message on the status bar
  public void blinkStatus(final String msg, final boolean isStripHTML, int numRepeats) {
    if (Strings.isEmpty(msg)) {
      return;
    }
    displayStatus(msg, isStripHTML);
    new HSwingTimer(800, true, numRepeats, SwingUtils.getSimpleClassName(this, true) + " Blink Timer") {
      public void timerActionPerformed() {
        if (MainWindow.this.isDead()) {
          setRepeats(false);
          stop();
          return;
        }
        if (Strings.isValid(MainWindow.this.getStatus())) {
          MainWindow.this.clearStatus();
        } else {
          MainWindow.this.displayStatus(msg, isStripHTML);
        }
      }
    };
  }

  public void clearStatus() {
    m_statusBar.clearStatus();
  }

  public String getStatus() {
    return m_statusBar.getStatus();
  }

  // defers the GUI update; each call restarts the timer
  @Override
  public void updateGUI() {
    if (m_isDead || m_isClosing || CommandHandler.isAdjusting()) {
      return;
    }
    if (m_updateGUITimer != null && m_updateGUITimer.isRunning()) {
      m_updateGUITimer.stop();
      m_updateGUITimer = null;
    }
    if (m_isExitingApp) {
      _updateGUI();
      return;
    }
    m_updateGUITimer = new HSwingTimer(UPDATE_GUI_TIMER_DELAY, true, false, "updateGUI Timer") {
      public void timerActionPerformed() {
        m_updateGUITimer = null;
        stop();
        _updateGUI();
      }
    };
  }

  /**
   * Runs the refresh and times it. Passes over 1000 ms are logged and counted, and a fast pass
   * resets the count only while it is still below 10.
   */
  private void _updateGUI() {
    if (m_isDead || m_isClosing || CommandHandler.isAdjusting()) {
      return;
    }
    if (m_updateGUITimer != null && m_updateGUITimer.isRunning()) {
      m_updateGUITimer.stop();
      m_updateGUITimer = null;
    }
    // report a sluggish GUI once after ten slow updates in a row
    if (m_slowUpdateGUICount == 10) {
      m_slowUpdateGUICount++;
      HSystem.throwSluggishGuiIE();
    }
    long before = HTimeUtils.now();
    updateCommands();
    updateStatusBar();
    repaint();
    ProjectTab activeTab = getActiveProjectTab();
    if (!m_isDead && activeTab != null) {
      if (m_menuPanel != null) {
        // The menu row is visible only while the active tab holds a project.
        m_menuPanel.setVisible(activeTab.isProject());
      }
      m_planAheadTab.updateToolbars();
      activeTab.updateToolbars();
      activeTab.updateTitles();
      activeTab.updateModeListeners();
      activeTab.updateDndModeListeners();
      activeTab.refreshViews();
    }
    clearStatus();
    HMemoryUtils.checkMemory(false);
    long elapsed = HTimeUtils.now() - before;
    if (elapsed > 1000L) {
      if (m_slowUpdateGUICount < 10) {
        m_slowUpdateGUICount++;
        HSystem.log("WARNING: updateGUI() is taking  " + elapsed + " ms.");
      }
    } else if (m_slowUpdateGUICount < 10) {
      m_slowUpdateGUICount = 0;
    }
  }

  /**
   * Refreshes the menu and toolbar state, the navigator, and the ECO and hard-IP toolbars of the
   * active project tab.
   */
  public void updateCommands() {
    _updateMenusAndToolBar();
    m_planAheadTab.updateNavigator();
    ProjectTab projTab = m_planAheadTab.getActiveProjectTab();
    if (projTab != null) {
      projTab.updateECOToolbar();
      projTab.updateHardIPsToolbar();
    }
  }

  public void updateAll() {
    m_planAhead.updateGUI();
  }

  public void setIsClosing(boolean b) {
    m_isClosing = b;
  }

  public void clearCommandHandlers() {
    _clearCommandHandlers(m_menuMgr.getMenuCommands());
    _clearCommandHandlers(m_toolbarMgr.getToolbarCommands());
  }

  /**
   * Clears first so no command keeps a handler from the previous tab. The toolbar manager's menu
   * commands are bound as well as its toolbar commands.
   */
  public void assignCommandHandlers() {
    clearCommandHandlers();
    if (m_isClosing) {
      return;
    }
    if (m_planAheadTab == null) {
      return;
    }
    m_planAheadTab.assignCommandHandlers(m_menuMgr.getMenuCommands());
    m_planAheadTab.assignCommandHandlers(m_toolbarMgr.getToolbarCommands());
    m_planAheadTab.assignCommandHandlers(m_toolbarMgr.getMenuCommands());
  }

  private void _clearCommandHandlers(HashMap<String, MenuCommand> cmds) {
    for (Map.Entry<String, MenuCommand> entry : cmds.entrySet()) {
      MenuCommand cmd = entry.getValue();
      cmd.setCommandHandler(null);
    }
  }

  // defers the menu and toolbar update; each call restarts the timer
  @Override
  public void updateMenusAndToolBar() {
    if (m_isDead || m_isClosing) {
      return;
    }
    if (m_updateMenusAndToolBarTimer != null && m_updateMenusAndToolBarTimer.isRunning()) {
      m_updateMenusAndToolBarTimer.stop();
      m_updateMenusAndToolBarTimer = null;
    }
    if (m_isExitingApp) {
      _updateMenusAndToolBar();
      return;
    }
    m_updateMenusAndToolBarTimer = new HSwingTimer(UPDATE_GUI_TIMER_DELAY, true, false, "updateMenusAndToolBar Timer") {
      public void timerActionPerformed() {
        m_updateMenusAndToolBarTimer = null;
        stop();
        SwingUtilities.invokeLater(() -> {
          try {
            _updateMenusAndToolBar();
          } catch (ConcurrentModificationException e) {}
        });
      }
    };
  }

  private void _updateMenusAndToolBar() {
    if (m_isDead || m_isClosing) {
      return;
    }
    if (m_updateMenusAndToolBarTimer != null && m_updateMenusAndToolBarTimer.isRunning()) {
      m_updateMenusAndToolBarTimer.stop();
      m_updateMenusAndToolBarTimer = null;
    }
    // Toolbar commands are handled before menu commands, then the toolbar, menus and title banner
    // are redrawn.
    _updateCommandHandlers(m_toolbarMgr.getToolbarCommands(), true);
    _updateCommandHandlers(m_menuMgr.getMenuCommands(), true);
    updateToolBar();
    m_menuMgr.updateMenus();
    m_planAheadTab.updateTitleBanner();
  }

  /**
   * Touches only the undo and redo entries, one manager at a time. The same map is reused, so the
   * menu entries overwrite the toolbar ones before the second pass, and missing entries stay null
   * and are skipped.
   */
  public void updateUndoRedo() {
    HashMap<String, MenuCommand> map = m_toolbarMgr.getToolbarCommands();
    HashMap<String, MenuCommand> undoredo = new HashMap<>();
    undoredo.put(RDICommands.UNDO.getFullName(), map.get(RDICommands.UNDO.getFullName()));
    undoredo.put(RDICommands.REDO.getFullName(), map.get(RDICommands.REDO.getFullName()));
    _updateCommandHandlers(undoredo, true);
    map = m_menuMgr.getMenuCommands();
    undoredo.put(RDICommands.UNDO.getFullName(), map.get(RDICommands.UNDO.getFullName()));
    undoredo.put(RDICommands.REDO.getFullName(), map.get(RDICommands.REDO.getFullName()));
    _updateCommandHandlers(undoredo, true);
  }

  @Override
  public void updateToolBar() {
    m_toolbarMgr.update();
    // The command bar is shown only while a project tab is active.
    m_commandBarPanel.setVisible(getActiveProjectTab() != null);
  }

  /**
   * Sets the enabled state of every non-null command to the flag; the callers shown here all pass
   * true.
   */
  private void _updateCommandHandlers(HashMap<String, MenuCommand> menuCommands, boolean hideUnavailable) {
    for (Map.Entry<String, MenuCommand> entry : menuCommands.entrySet()) {
      MenuCommand menuCommand = entry.getValue();
      if (menuCommand != null) {
        menuCommand.setEnabled(hideUnavailable);
      }
    }
  }

  @Override
  public void updateStatusBar() {}

  public Project getProject() {
    return m_project;
  }

  
  // ---------------- Rapid Design Informatics Routines -------------------

  public HStatusBar getStatusBar() {
    return m_statusBar;
  }

  @Override
  public BaseTab getActiveBaseTab() {
    return getActiveProjectTab();
  }

  @Override 
  public DockingManager getDockingManager() {
    PABaseTab activeTab = getActiveTab();
    return (activeTab != null ? activeTab.getDockingManager() : null);
  }

  /**
   * Returns all open code views of the active project tab
   */
  @Override
  public ArrayList<ICodeView> getAllActiveCodeViews() {
    return getActiveProjectTab() != null ? getActiveProjectTab().getAllCodeViews() : null;
  }

  

  public String getStatusBarMessage() {
    return m_statusBar.getStatus();
  }

  @Override
  public MainWinMenuMgr getMenuMgr() {
    return m_menuMgr;
  }

  public JPanel getUpperPanel() {
    return m_upperPanel;
  }

  public JPanel getMenuPanel() {
    return m_menuPanel;
  }

  @Override
  public MainWinToolbarMgr getToolbarMgr() {
    return m_toolbarMgr;
  }

  @Override
  public CommandBar getToolbar() {
    return m_toolbarMgr.getToolbar();
  }
  
  public boolean isDead() {
      return m_isDead;
  }

  public PlanAheadTab getPlanAheadTab() {
      return m_planAheadTab;
  }

  public StateMonitor getStatusMonitor() {
      return m_statusMonitor;
  }

  /**
   * Showing is deferred to the event thread unless a Tcl file is being sourced. Hiding happens at
   * once and also hides the docking holder.
   */
  public void setVisible(boolean isVisible) {
    if (isVisible && !HSystem.isSourcingTclFile()) {
      SwingUtilities.invokeLater(
        () -> _setVisible(isVisible)
      );
    } else {
      _setVisible(isVisible);
    }
  }
  
  private void _setVisible(boolean isVisible) {
    super.setVisible(isVisible);
    
    if (!isVisible) {
      m_planAheadTab.getDockingHolder().setVisible(false);
    } 
  }

  /**
   * Listens for the STOP_PROGRESS_DIALOG Tcl event only when no long task is running yet, but
   * always listens for messages. The dialog itself is created later and only if no long task has
   * started by then.
   */
  public void startProgressDialog(String title) {
    RunningTask longTask = new RunningTask(title);

    if (!HSystem.isLongTaskRunning()) {
      HTclEventBroker.sharedInstance().addListener(RDITclEventType.STOP_PROGRESS_DIALOG, null, longTask, false);
    }

    MsgMgr.sharedInstance().addMsgListener(longTask);

    SwingUtilities.invokeLater(() -> {
      if (HSystem.isLongTaskRunning()) {              
        return;
      }
      ProgressDialog dlg = new ProgressDialog(this, longTask);
      dlg.startLongTask();
    });
  }


  public JFrame getFrame() {
    return m_frame;
  }

  public MainWindowFrame getMainWinFrame() {
    return m_mainWinFrame;
  }

  // Progress task that runs until the STOP_PROGRESS_DIALOG Tcl event arrives and counts error messages meanwhile
  private static class RunningTask extends MsgLongTask implements HTclEventListener, MsgMgr.MsgListener {
    private boolean   isStop = false;
    private String    m_taskTitle;
    private int       m_errCount = 0;
    private String    m_errStr;
        
    RunningTask(String title) {
      m_taskTitle = title;
    }
    public String getTaskTitle() {
      return m_taskTitle;
    }
    public String getTaskInitialMessage() {
      return m_taskTitle;
    }
    public boolean canCancelTask() {
      return false;
    }
    /**
     * Keeps the progress dialog alive by polling the stop flag once a second.
     */
    public void runTask() throws CommandFailedException {
      try {
        while (!isStop)
          Thread.sleep(1000);
      } catch (Exception e) {}
    }
    /**
     * Reports collected errors when the task ends: a single error shows its own text, while
     * several show a count pointing to the Tcl console.
     */
    public void endTask(int status) {
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      if (!isStop && m_planAheadTab != null) {
        MsgMgr.sharedInstance().removeMsgListener(this);
        if (m_errCount > 0) {
          String msg = "There were "+ m_errCount + 
            " errors when executing Tcl commands. Please see Tcl console for more details.";
          HOptionPane.showMessageDialog(m_planAheadTab.getTopLevelFrame(), (m_errCount == 1) ? m_errStr : msg, m_taskTitle, JOptionPane.ERROR_MESSAGE);
        }
      } else if (m_errCount > 0) {
        MsgMgr.sharedInstance().removeMsgListener(this);
        if (m_errCount > 0) {
          String msg = "There were "+ m_errCount + 
            " errors when executing Tcl commands. Please see Tcl console for more details.";
          HOptionPane.showMessageDialog(PAUtils.getActiveMainWindow(), (m_errCount == 1) ? m_errStr : msg, m_taskTitle, JOptionPane.ERROR_MESSAGE);
        }
      }
    }
    public boolean isIndeterminate() {  return false;  }
      
    public boolean showProgressBarImmediately() { return true; }
    /**
     * Sets the stop flag that ends runTask, then blocks the calling thread, checking once a
     * second, until no long task is running.
     */
    public void handleTclEvent(HTclEvent event) {
      HTclEventBroker.sharedInstance().removeAllListeners(this);
      isStop = true;
      while (HSystem.isLongTaskRunning()) {
        try {
          Thread.sleep(1000);
        } catch (InterruptedException e) {
        } 
      }
    }

    @Override
    public void writeMessage(Collection<MsgInstanceVector> col) {
      for (MsgInstanceVector msgs : col) {
        if (msgs.size() > 0) {
          for (MsgInstance msg : msgs.createIter()) {
            if (msg.getType().isError()) {
              m_errCount++;
              m_errStr = msg.getMessage();
            }
          }
        }
      }        
    }
  }
 
  public void closeCodeViews() {
    getPlanAheadTab().closeAllCodeViews();
  }
  
  public boolean saveAndCloseAllWaveforms() {
    return getPlanAheadTab().saveAndCloseAllWaveforms();
  }
  
  public void closeSimulationTask(boolean isSaveAndCloseWaveforms, boolean isSilent, boolean isStopGui) {
      getPlanAheadTab().closeSimulationTask(null, isSaveAndCloseWaveforms, false, isSilent, isStopGui);
  }

  public void closeProgramDebugTask() {
    if (getPlanAheadTab().hasProgramDebugTask())
      getPlanAheadTab().closeProgramDebugTask(false, null, false, true);
  }

  /**
   * Requires a project that is not a checkpoint or IP-only. Diskless projects are allowed only in
   * Frank mode. Labtools standalone, the educational mode, system view mode and scoped
   * block-design windows all exclude the navigator.
   */
  public boolean canShowFlowNavigator(Project project) { 
    return (project != null && ((HSystem.isFrankMode() && project.isDiskless()) || !project.isDiskless()) && !project.isCheckpoint() && !project.isIPOnly()
            && !HSystem.isLabtoolsStandaloneMode() && !isScopedBDWindow() && !HSystem.isVivadoLiteMode()
                    && !HSystem.isSystemViewMode());
  }

  /**
   * Navigator split pane whose divider at position 0 means collapsed. m_lastPosition remembers the
   * last open position so the navigator can be restored to it.
   */
  private class PAMainSplitPane extends JSplitPane {

    private static final int COLLAPSED_LOC = 0;
    private int m_lastPosition;
    
    public PAMainSplitPane() {
      super(JSplitPane.HORIZONTAL_SPLIT);
      // One-touch expand arrows appear only with the classic look and feel.
      setOneTouchExpandable(!HSystem.upgradeLookAndFeel());
      int size = getDefaultDividerSize();
      setDividerSize(size);
    }

    @Override
    public String getUIClassID() {
      return "HSplitPaneUI";
    }

    /**
     * With the upgraded look and feel the divider is repainted in a highlight colour on hover and
     * in its normal colour on exit. The painting uses the divider's graphics directly, so the next
     * regular repaint replaces it.
     */
    @Override
    public void updateUI() {
      super.updateUI();
      if (HSystem.upgradeLookAndFeel()) {
        BasicSplitPaneDivider divider = ((BasicSplitPaneUI)getUI()).getDivider();
        divider.addMouseListener(new MouseListener(){

          @Override
          public void mouseClicked(MouseEvent e) {
          }

          @Override
          public void mousePressed(MouseEvent e) {
          }

          @Override
          public void mouseReleased(MouseEvent e) {
          }

          @Override
          public void mouseEntered(MouseEvent e) {
            Graphics g = divider.getGraphics(); 
            g.setColor(UIManager.getColor("HFlowSplitPane.dividerHighlightColor"));
            g.fillRect(getX(), getY(),getWidth(),getHeight());
          }

          @Override
          public void mouseExited(MouseEvent e) {
            Graphics g = divider.getGraphics();
            g.setColor(UIManager.getColor("HFlowSplitPane.dividerColor"));
            g.fillRect(getX(), getY(),getWidth(),getHeight());
          }
        });
        
      }
    }

    
    /**
     * Read from UIManager, so the size depends on the installed look and feel.
     */
    private int getDefaultDividerSize() {
      return UIManager.getDefaults().getInt("HFlowSplitPane.dividerSize");
    }
    
    public void initComponent(Component comp) {
      int width = getComponentWidth(comp);
      setDividerLocation(width);
    }
    
    /**
     * For a JPanel this is the widest preferred width among its children, but never below 330 in
     * Frank mode or 0 otherwise; any other component gives its own preferred width.
     */
    int getComponentWidth(Component comp) {
      int width = HSystem.isFrankMode() ? 330 : 0;
      if (comp instanceof JPanel) {
        for (Component c : ((JPanel)comp).getComponents()) {
          if (c.getPreferredSize().width > width) {
            width = c.getPreferredSize().width;
          }
        }
        return width;
      } else {
        return comp.getPreferredSize().width;
      }
    }
    
    /**
     * Hiding stores the current divider position and collapses to 0. Showing restores the stored
     * position. Menus are refreshed either way so the toggle items match.
     */
    public void showNavigator(boolean visible) {
      if (!visible) {
        if (isShowingNavigator()) {
          m_lastPosition = getDividerLocation();
          setDividerLocation(COLLAPSED_LOC);
        }
      } else if (!isShowingNavigator()) {
        setDividerLocation(m_lastPosition);
      }
      m_menuMgr.updateMenus();
    }

    public boolean isShowingNavigator() {
      return getDividerLocation() > COLLAPSED_LOC;
    }
    
    // hides the divider when the navigator is collapsed or cannot be shown
    public void setDividerLocation(int location) {
      if (m_planAheadTab == null || !canShowFlowNavigator(m_planAheadTab.getProject())) {
        setDividerSize(0);
      } else {
        if (location > COLLAPSED_LOC) {
          m_lastPosition = location;
        }
        super.setDividerLocation(location);
        boolean isCollapsed = (location == COLLAPSED_LOC);
        m_planAheadTab.getToggleNavigatorPanel().setVisible(isCollapsed);

        if (m_planAheadTab.getNavigator() != null) {
          m_planAheadTab.getNavigator().updateSize();
        }
        setDividerSize(isCollapsed ? 0 : getDefaultDividerSize());
      }
    }
  }
  
  /**
   * Code-area split pane that is collapsed when the divider sits at the right edge, the width
   * minus the divider size. m_lastPosition is -1 while no open position has been remembered.
   */
  private class FrankCodeAreaSplitPane extends JSplitPane {

    private int m_lastPosition = -1;
    
    FrankCodeAreaSplitPane() {
      super(JSplitPane.HORIZONTAL_SPLIT);
      setOneTouchExpandable(true);
      int size = getDefaultDividerSize();
      setDividerSize(size);
    }

    @Override
    public String getUIClassID() {
      return "HFrankCodeAreaSplitPaneUI";
    }

    private int getDefaultDividerSize() {
      return UIManager.getDefaults().getInt("HFrankCodeAreaSplitPane.dividerSize");
    }

    private void showCodeArea(boolean visible) {
      if (!visible) {
        if (isShowingCodeArea()) {
          m_lastPosition = getDividerLocation();
          setDividerLocation(getCollapsedLocation());
        }
      } else if (!isShowingCodeArea()) {
        setDividerLocation(getLastPosition());
      }
    }

    /**
     * Without a remembered position the code area opens 450 scaled pixels left of the collapsed
     * edge. For example, a 1200-pixel pane with an 8-pixel divider collapses at 1192 and opens at
     * 742 before scaling.
     */
    private int getLastPosition() {
      return (m_lastPosition == -1) ? getCollapsedLocation() - SwingUtils.scaleSize(450.0f) : m_lastPosition;
    }

    private boolean isShowingCodeArea() {
      return getDividerLocation() < getCollapsedLocation();
    }

    private int getCollapsedLocation() {
      return getSize().width - getDividerSize();
    }

    // hides the divider and the code area when collapsed
    @Override
    public void setDividerLocation(int location) {
      if (m_planAheadTab == null) {
        setDividerSize(0);
      } else {
        int collapsedLocation = getCollapsedLocation();
        if (location < collapsedLocation) {
          m_lastPosition = location;
        }
        super.setDividerLocation(location);
        boolean isCollapsed = (location == collapsedLocation);
        if (isCollapsed) {
          showFrankCodeArea(false);
        }
        setDividerSize(isCollapsed ? 0 : getDefaultDividerSize());
      }
    }

    /**
     * Forgets the remembered position so the next opening uses the default width.
     */
    public void reset() {
      m_lastPosition = -1;
    }
  }
  
  public void toFront() {
    bringWindowToFront(0);
  }
  
  /**
   * Only brings the frame to the front; without a frame it does nothing.
   */
  public void bringWindowToFront(int holdDelay) {
    if (m_frame != null) {
      m_frame.toFront();
    }
  }

  /**
   * Strip with one button painted in the code-area divider colour with an expand icon. Clicking it
   * restores the flow navigator when built for the navigator, or the Frank code area otherwise.
   */
  public static class FrankTogglePanel extends JPanel {
    private final boolean m_isNavigator;
    private final MainWindow m_mainWindow;

    public FrankTogglePanel(MainWindow mainWindow, boolean isNavigator) {
      super(new BorderLayout());
      m_mainWindow = mainWindow;
      m_isNavigator = isNavigator;
      init();
    }

    private void init() {
      String tip = "Button";
      JButton button = new HButton(PAResourceItoN.MainWindow_BUTTON) {
        protected void paintComponent(final Graphics g) {
          Color c = UIManager.getDefaults().getColor("HFrankCodeAreaSplitPane.dividerColor");
          g.setColor(c);
          g.fillRect(0, 0, this.getWidth(), this.getHeight());
          Icon icon = (m_isNavigator) ? HIcon.FRANK_EXPAND_RIGHT.getIcon() : HIcon.FRANK_EXPAND_LEFT.getIcon();
          // The icon is centred horizontally, and its vertical offset reuses the same value as the
          // horizontal one.
          int x = this.getWidth() / 2 - icon.getIconWidth() / 2;
          int y = x;
          icon.paintIcon(this, g, x, y);
        }
      };
      HToolTipUtils.setToolTipText(button, "Restore", PAResourceItoN.MainWindow_RESTORE);
      SwingUtils.setPreferredWidth(button, SwingUtils.scaleSize(40.0f));

      button.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            if (m_isNavigator) {
              m_mainWindow.setFlowNavigatorVisible(true);
            } else {
              FrankUtils.showCodeArea(true);
            }
          }
        });

      add(button);
    }
  }

}
