/*
 * Connects one simulation's project tab to its SimulationExecutive and keeps the surrounding UI in
 * step with the simulation engine. Construction builds the executive, creates the call-stack
 * frames, registers for the engine's Tcl events and for waveform-save events, and then either
 * initializes the scope, objects and protocol views or, in waveform standalone mode, later strips
 * the main window down to waveforms only. Incoming events drive toolbar and menu enablement, the
 * status-bar time, the tab title and the breakpoint marks in open code views. Breakpoint support
 * covers both HCodeView editors, through a side panel and mouse listeners recorded in m_codeViews,
 * and PAMonacoCodeView editors, through a breakpoint callback. Cleanup sets m_isDead, which
 * deferred tasks and the scope timer check so that they do nothing once the tab is gone.
 */
package ui.views.simulation;

import com.jidesoft.status.LabelStatusBarItem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import ui.cmd.CommandsProcessor;
import ui.cmd.DesignCommands;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.designcmds;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.toplevel.MainWinMenuMgr;
import ui.toplevel.MainWinToolbarMgr;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.DockingHolder;
import ui.views.HInternalFrame;
import ui.views.LayoutStateMgr;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.simulation.callstack.frames.SimulationFramesView;
import ui.views.simulation.callstack.locals.SimulationLocalsView;
import ui.views.simulation.callstack.stacks.SimulationStacksView;
import ui.views.simulation.dialog.SimulationSaveSourcesDialog;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.scope.SimulationScopesView;
import ui.views.simulation.util.SimulationUtils;
import ui.views.task.PlanAheadTab;
import ui.views.task.simulation.SimulationTaskView;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.texteditor.PAMonacoCodeView;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Receives two kinds of events: Tcl events from the simulation engine, registered under the
 * executive's pointer, and HEvents from the design selection. Each handler ends by passing the
 * event on to ProjectTab, except on the early returns taken in waveform standalone mode.
 */
public class SimulationTab extends ProjectTab implements HTclEventListener, HEventListener {

 // PUBLIC: 

  public SimulationExecutive m_executive;
  /**
   * Owning task view, used to read and set the active project tab and to remove this tab from its
   * simulation tab list; cleanup sets it to null.
   */
  public SimulationTaskView m_view;

 // PRIVATE: Data 
  
  private String m_runForTime;
  /**
   * Cached run-for duration and units; the getters reload them from SimulationUtils whenever they
   * hold a value that Strings.isValid rejects.
   */
  private String m_runForUnits;
  
  /**
   * Time of the last left click accepted on a breakpoint panel; clicks that arrive less than 200
   * ms after it are dropped.
   */
  private long m_lastClickEventTimestamp;

  /**
   * Status-bar label borrowed from the main window, so this tab writes to the same item the window
   * shows rather than owning one.
   */
  private LabelStatusBarItem m_userLabelStatusItem;
   
  /**
   * Keeping the adapter next to its view lets uninstallAllBreakpoints remove exactly the listener
   * that was added to that editor's painter.
   */
  private ArrayList<Pair<HCodeView, MouseAdapter>> m_codeViews; // code view listeners (Breakpointing)

  /**
   * Read by every invokeLater task and by the scope timer, so that work queued before disposal
   * does nothing afterwards.
   */
  private boolean m_isDead; // Set once the tab is disposed
  /**
   * Name of the waveform view that last held focus; it stays empty until
   * setLastFocusOnWaveformView is called.
   */
  private String m_prevFocusWaveformView = "";

  

  
 // PUBLIC: Constructors 
  
  public SimulationTab(SimulationTaskView taskView, Design d) {
    super(taskView.m_mainWindow, taskView.m_project, d);

    // Seeds the run-for values from the stored user preferences.
    m_runForTime = SimulationUtils.getRunForTime();
    m_runForUnits = SimulationUtils.getRunForUnits();   
    m_lastClickEventTimestamp = 0;
    m_userLabelStatusItem = null;
    m_codeViews = new ArrayList<>();
    m_isDead = false;
    m_view = taskView;
    
    // _init runs last because the listeners and deferred tasks it starts read m_view, m_codeViews
    // and m_isDead, which must already be set.
    _init(d);
  }
  public void setLastFocusOnWaveformView(String name) {
    m_prevFocusWaveformView = name;
  }
  public String getLastFocusOnWaveformView() {
    return m_prevFocusWaveformView;
  }
  
 // PRIVATE: Initializers 

  private void _init(Design d) {
    // The executive has to exist before the next calls, because addCallStackFrames checks
    // isLiveSimulation and the broker registration keys every listener on the executive's
    // getCPtr().
    m_executive = new SimulationExecutive(d.getSimulationId(), this);
    m_userLabelStatusItem = this.getMainWindow().getStatusBar().getUserLabelStatusItem();
    
    // Creates the stack, frames and locals frames only for a live simulation.
    addCallStackFrames();
    _installListeners();
    setActiveSimulationTab();
    
    // Initially the title is set to the scope when the simulation tab is first opened
     updateTitle();

     // In normal mode the views are bound to the executive right away; in standalone mode the
     // window reshaping is deferred instead.
     if (!HSystem.isWaveformStandaloneMode()) {
      getSimulationScopeView().init(m_executive);
      getSimulationObjectsView().init(m_executive);
      getSimulationProtocolInstancesView().init(m_executive);
      // Call-stack views are bound only when the call-stack feature is on and the simulation is
      // live; addCallStackFrames builds those frames for live simulations whatever the feature's
      // state.
      if(HSystem.isXsimCallStack() && m_executive.isLiveSimulation()) {
        getSimulationStacksView().init(m_executive);      
        getSimulationFramesView().init( m_executive);
        getSimulationLocalsView().init(    m_executive);
      }
      
      // This timer keeps firing until it turns itself off. As soon as no command is running, it
      // stops and loads the scope table selection from the engine. It also stops, without doing
      // anything, if the tab has been disposed in the meantime.
      new HSwingTimer(4000, true, true, "SimulationTab Scope Table Selection Timer") {
        @Override
        public void timerActionPerformed() {
          if(m_isDead) {
            this.setRepeats(false);
            this.stop();
            return;
          }
          if (!HSystem.isCommandRunning()) {
            this.setRepeats(false);
            this.stop();
            // hasViews and the null check keep the sync from reaching views that are not present.
            if (hasViews() && (getSimulationScopeView() != null))
              getSimulationScopeView().m_scopesPanel.setTableScopeFromEngine();
           }
        }
      };
      
    } else {      
       // Deferred to a later pass of the event dispatch thread
      SwingUtilities.invokeLater(() -> {
        // The tab may be disposed before this queued task runs.
        if(m_isDead)
          return;         
        _processWaveformStandaloneMode();         
      });
    }    
  }
  
  /**
   * Always false, so simulation tabs opt out of this check.
   */
  public boolean enableIPCatalogStaleCheck() {
    return false;
  }

  //Called by projectTab
  public void createUICodeViewNotify(ICodeViewWithUI uiView) {
    // A null wrapper is ignored.
    if(uiView == null)
      return;
    
    ICodeView codeView = uiView.getCodeView();
    // Only Monaco editors are handled here; HCodeView editors go through addCodeViewNotify.
    if(codeView instanceof PAMonacoCodeView)
      _updateBreakpoints((PAMonacoCodeView)codeView);
  }
  
  public void addCodeViewNotify(ICodeView icodeView) {
    if(!(icodeView instanceof HCodeView)) 
      return;
    
    HCodeView codeView = (HCodeView)icodeView;

    // While a Tcl file is being sourced, the install request is made at once. Otherwise the
    // request itself is queued as well. Either way, createCodeViewNotify queues the actual panel
    // install, and views that already have breakpoints are skipped.
    if(HSystem.isSourcingTclFile()) {
      if(!codeView.hasBreakpoints()) {
        createCodeViewNotify(codeView);
      }
    } else {
      SwingUtilities.invokeLater(() -> {

        if(m_isDead)
          return;
        
        // Skip code views that already have breakpoints installed
        if(!codeView.hasBreakpoints()) 
          createCodeViewNotify(codeView);
      });      
    }
  }
  
  /**
   * Walks every code view the PlanAheadTab knows about. HCodeView editors go through the deferred
   * install path. Monaco editors are wrapped in an ICodeViewWithUI, with the same object as both
   * arguments, and receive their breakpoint lines, breakable lines, handler and hovers at once.
   */
  public void installAllBreakpoints() {
    ArrayList<ICodeView> codeViews = m_view.m_planAheadTab.getAllCodeViews();
    
    for(ICodeView cv : codeViews) {
      if(cv instanceof HCodeView)
          addCodeViewNotify(cv);
      
      if(cv instanceof PAMonacoCodeView) {
        ICodeViewWithUI uiView = new ICodeViewWithUI((PAMonacoCodeView)cv, cv);
        createUICodeViewNotify(uiView);
      }   
    }
  }
  /**
   * Undoes the installs. Monaco views lose their hovers, triggered line and both line lists, which
   * are set to empty lists. Each tracked HCodeView loses its panel and the single adapter that was
   * added as both its mouse and motion listener.
   */
  public void uninstallAllBreakpoints() {
    ArrayList<ICodeView> cViews = getWorkspace().getICodeViews();
    
    for(ICodeView codeView : cViews) {        
      if(codeView instanceof PAMonacoCodeView) {
        PAMonacoCodeView monacoCodeView = (PAMonacoCodeView)codeView;
        monacoCodeView.disableDebugHovers();
        monacoCodeView.clearBreakpointTriggeredLine();
        monacoCodeView.setBreakableLines(new ArrayList<Integer>());
        monacoCodeView.setBreakpointLines(new ArrayList<Integer>());
      }
    }
    
    for(Pair<HCodeView, MouseAdapter> cv : m_codeViews) {
      HCodeView codeView = cv.getObj1();
      codeView.uninstallBreakpoints();
      codeView.getEditor().getPainter().removeMouseListener(cv.getObj2());
      codeView.getEditor().getPainter().removeMouseMotionListener(cv.getObj2());
    }

    // After clearing, a later installAllBreakpoints starts from an empty record, so no listener is
    // removed twice.
    m_codeViews.clear();
  }    
  
  /**
   * Returns quietly once cleanup has nulled the executive, or when the executive reports that the
   * file cannot hold breakpoints. All editor changes are queued onto the event dispatch thread.
   */
  public void createCodeViewNotify(HCodeView codeView) {
    if (m_executive == null)
      return;  
    
    if (!m_executive.canHaveBreakpoints(codeView.getFileName()))
      return;
      
   SwingUtilities.invokeLater(() -> {
      if(m_isDead)
        return;
      
      // A null panel means nothing was installed, so no listeners are attached and the view is not
      // recorded.
      HCodeView.BreakpointsPanel bp = codeView.installBreakpoints();
      if (bp == null) {
        return;
      }

      //If the file is already open at a simulation break, mark the triggered line
      if (codeView.getFileName().equals(m_executive.getBreakpointTriggeredFileName())) {
        codeView.setBreakpointTriggeredLine(m_executive.getBreakpointTriggeredLineNumber());
      }
      // Restores the current call-frame line and icon if this file holds the active frame.
      if (codeView.getFileName().equals(m_executive.getActiveFrameFileName())) {
        codeView.setActiveFrameLine(m_executive.getActiveFrameLineNumber());
        codeView.setActiveFrameIcon(m_executive.getActiveFrameIcon());
      }

      // Loads the executive's breakpoint lines and breakable lines into the new panel.
      _updateBreakpoints(codeView);
 
      // Left clicks toggle a breakpoint and right clicks open the delete-all menu; see
      // _processBreakpointPanelMouseClickedEvent.
      bp.addMouseListener(new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent e) {
            _processBreakpointPanelMouseClickedEvent(e, codeView, bp);
            return;
        }
      });

      // One adapter serves as both the mouse listener and the mouse-motion listener, so a single
      // stored reference is enough to detach both later.
      MouseAdapter mma = new MouseAdapter() {
        public void mouseMoved(MouseEvent e) {
            _processCodeViewMouseMovedEvent(e, codeView);
        }
        public void mouseExited(MouseEvent e) { //Make sure the tooltip goes away on mouse exit 
           HToolTipUtils.hideToolTip(codeView.getEditor());
        }
      };
      codeView.getEditor().getPainter().addMouseListener(mma);
      codeView.getEditor().getPainter().addMouseMotionListener(mma);
      // Recorded so that uninstallAllBreakpoints can detach this adapter.
      m_codeViews.add(new Pair<HCodeView, MouseAdapter>(codeView, mma));
    });    
  }
  
  /**
   * Standalone mode uses the addFrames(false) overload instead of the default frame set, and never
   * builds the scope, objects or protocol-instance frames.
   */
  protected void addFrames() {
    
    if(HSystem.isWaveformStandaloneMode())
      addFrames(false);
    else
      super.addFrames();
          
    if(!HSystem.isWaveformStandaloneMode()) {
      createSimulationScopeFrame();
      createSimulationObjectsFrame();
      createSimulationProtocolInstancesFrame();
    }
  }
  
  /**
   * Needs the executive, so it may only run after _init has created it; it does nothing for a
   * simulation that is not live.
   */
  protected void addCallStackFrames() {
    if(m_executive != null && m_executive.isLiveSimulation()) {
      createSimulationStacksView();
      createSimulationFramesView();
      createSimulationLocalsView();   
    }
  }

 // PRIVATE: Event Handling 
  
  private void _initEventBroker() {
    // Each engine event is registered under this simulation's pointer, so several simulation tabs
    // can listen side by side. WAVEFORM_OPEN_WCFG is registered with a null key, and its handler
    // filters by the parent pointer itself.
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    long cPtr = m_executive.getCPtr();
    broker.addListener(RDITclEventType.SIMULATION_CLOSE_SIMULATION, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_UPDATE_SIMULATION_STATE, cPtr, this); 
    broker.addListener(RDITclEventType.SIMULATION_UPDATE_LATEST_TIME, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_CURRENT_SCOPE_CHANGED, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_ADD_BREAKPOINT, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_DELETE_BREAKPOINT, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_ENABLE_BREAKPOINT, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_DISABLE_BREAKPOINT, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_DELETE_ALL_BREAKPOINTS, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_STOPPED, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_CLEAR_CURRENT_LINE, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_SHOW_FORCE_DIALOG, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_OPEN_SCOPE_WINDOW, cPtr, this);
    broker.addListener(RDITclEventType.SIMULATION_MODEL_RELOADED, cPtr, this);
    broker.addListener(RDITclEventType.WAVEFORM_OPEN_WCFG, null, this);
    // Selection changes arrive through handleEvent.
    getDesign().getSelection().addEventListener(this);
  }

  /**
   * Kept in a field so that cleanup can remove exactly this listener from WaveformUtils.
   */
  private HEventListener m_waveformEventListener;
  private void _initEventListener() {
    WaveformUtils.addEventListener(m_waveformEventListener = new HEventListener() {
      @Override
      public void handleEvent(HEvent event) {
        if (event.getType() == 289) { // waveform saved
          WaveformView waveformView = (WaveformView) event.getSource();
          // Saves from waveform views that belong to other tabs are ignored.
          if (waveformView.getBaseTab() != SimulationTab.this)
            return;
          _processWaveformSaveEvent((String) event.getObject());
        }
      }
    });
  }

  private void _installListeners() {
    _initEventBroker();
    _initEventListener();
  }
  
  /**
   * Removes the selection listener, every broker registration for this tab and any UserPreferences
   * listener; cleanup removes the waveform listener separately.
   */
  private void _uninstallListeners() {
    if(getDesign() != null)
      getDesign().getSelection().removeEventListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    UserPreferences.sharedInstance().removeEventListener(this);
  }
  
 // PUBLIC: Sim Status 
  
  public void updateLatestTime() {
    // The item is shown even when the time string is invalid, and in that case it keeps its
    // previous text and tooltip.
    m_userLabelStatusItem.setVisible(true);
    String latestTimeStr = m_executive.getLatestTimeAsString();
    if(Strings.isValid(latestTimeStr)) {
      m_userLabelStatusItem.setText("Sim Time: " + latestTimeStr);
      HToolTipUtils.setToolTipText(m_userLabelStatusItem, PAResourceQtoS.SimulationTab_LATEST_SIMULATION_TIME);
    }
  }
  public LabelStatusBarItem getUserLabelStatusItem() {
    return m_userLabelStatusItem;
  }
      
 // COMMANDS:  Run Time 
  
  private void _updateSimulationState() {
    // Does nothing in standalone mode, and also when the executive is null, which is the state
    // after cleanup.
    if(m_executive == null || HSystem.isWaveformStandaloneMode()) 
      return;
    
    MainWinToolbarMgr toolbarMgr = m_mainWindow.getToolbarMgr();
   
    AbstractButton btn;
    // Toolbar buttons follow the executive's can-run, can-step and similar checks. Run-for-time is
    // enabled here only on the toolbar, not in the menu.
    btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_RUN_ALL);
    btn.setEnabled(m_executive.canSimulationRunAll());
    btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME);
    btn.setEnabled(m_executive.canSimulationRun());
    btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_RESTART);
    btn.setEnabled(m_executive.canSimulationRestart());
    btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_STEP);
    btn.setEnabled(m_executive.canSimulationStep());    
    btn = toolbarMgr.getButton(PACommandNames.SIMULATION_LIVE_BREAK);
    btn.setEnabled(m_executive.canSimulationBreak());    
    
    MainWinMenuMgr menuMgr = m_mainWindow.getMenuMgr();
    btn = menuMgr.getMenuItem(PACommandNames.SIMULATION_LIVE_RUN_ALL);
    btn.setEnabled(m_executive.canSimulationRunAll());
    btn = menuMgr.getMenuItem(PACommandNames.SIMULATION_LIVE_RESTART);
    btn.setEnabled(m_executive.canSimulationRestart());
    btn = menuMgr.getMenuItem(PACommandNames.SIMULATION_LIVE_STEP);
    btn.setEnabled(m_executive.canSimulationStep());
    btn = menuMgr.getMenuItem(PACommandNames.SIMULATION_LIVE_BREAK);
    btn.setEnabled(m_executive.canSimulationBreak());  
    // Delete-all-breakpoints is enabled by the same check as Break.
    btn = menuMgr.getMenuItem(PACommandNames.SIMULATION_LIVE_DELETE_ALL_BREAKPOINTS);
    btn.setEnabled(m_executive.canSimulationBreak());
  }
  
  /**
   * Falls back to the stored preference whenever the cached value is invalid, for example an empty
   * string.
   */
  public String getRunForTime() {
    if (!Strings.isValid(m_runForTime))
      m_runForTime = SimulationUtils.getRunForTime();
    return m_runForTime;
  }

  public String getRunForUnits() {
    if (!Strings.isValid(m_runForUnits))
      m_runForUnits = SimulationUtils.getRunForUnits();
    return m_runForUnits;
  }

  /**
   * Besides caching the values, this persists them to preferences and refreshes the run-for menu
   * and toolbar captions.
   */
  public void setRunFor(String time, String units) {
    m_runForTime = time;
    m_runForUnits = units;
    SimulationUtils.updateRunForUserPreferences(time, units);
    SimulationUtils.updateRunForMenuAndToolBar(getTaskView());
  }

  /**
   * Builds the run-for caption. With time "10" and units "us" the result is the command caption
   * followed by " 10us". If a shortcut is bound, " (" plus its text plus ")" is appended. If
   * either value is invalid, only the bare caption is used, plus any shortcut.
   */
  public String getRunForCaption() {
    String caption;
    String time = getRunForTime();
    String units = getRunForUnits();
    CommandName cmd = PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME;
    KeyStroke keyStroke = HShortcutManager.sharedInstance().getAccelerator(cmd.getKey());
    if (Strings.isValid(time) && Strings.isValid(units))
      caption = PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME.getCaption() + " " + time + units;
    else
      caption = PACommandNames.SIMULATION_LIVE_RUN_FOR_TIME.getCaption();
    if (keyStroke != null)
      caption += " (" + HShortcutManager.getAcceleratorText(keyStroke) + ")";
    return caption;
  }
  /**
   * Names the tab after the executive's current scope and keeps that name unique among the other
   * simulation tabs. For example, if the scope title is "top" and other tabs are named "top" and
   * "top (2)", the loop tries "top (2)" and then settles on "top (3)". The first suffix is always
   * (2).
   */
  public void updateTitle () {
  	String title = m_executive.getScopeTitle();
  	
  	// When we switch over to the scope, make sure the title does not match some other title that exists already    		
    HashSet<String> titles = new HashSet<String>();        
    for (ProjectTab tab : getPlanAheadTab().getAllSimulationTabs()) {
    	if (tab.equals(this)) continue;
    	titles.add(tab.getDesign().getName());    	
    }        
    
    for (int i = 1 ; titles.contains(title); ) {
      i++;
      title = m_executive.getScopeTitle() + " (" + i + ")";
    }		
    
    // The name is set on both the design task and the design before the banner is redrawn.
    getDesignTask().setDesignName(title);
  	getDesign().setName(title);
  	getPlanAheadTab().updateTitleBanner();
  }

  /**
   * True only when none of break, restart, run or run-all is possible, meaning the tab shows
   * results that can no longer be driven.
   */
  public boolean isStaticSimulationResults() {
    return !m_executive.canSimulationBreak() && 
           !m_executive.canSimulationRestart() &&
           !m_executive.canSimulationRun() && 
           !m_executive.canSimulationRunAll();
  }
  
 // Breakpointing 
  
  public ICodeViewWithUI getCodeView(String fileName) {
    // Looks up an already open view only; nothing is opened.
    return getWorkspace().getCodeView(new File(fileName));    
  }
  /**
   * Pushes the executive's breakpoint lines and breakable lines for the file into the view. A
   * Monaco view additionally gets a gutter handler that toggles the line through the executive,
   * and debug hovers backed by the executive.
   */
  private void _updateBreakpoints(ICodeView codeView) {
    //Set the breakpoint lines for this file
    ArrayList<Integer> breakpoints = m_executive.getBreakpointsOfFile(codeView.getFileName());
    
    codeView.setBreakpointLines(breakpoints);

    ArrayList<Integer> breakableLines = m_executive.getBreakableLines(codeView.getFileName());
    codeView.setBreakableLines(breakableLines);

    if(codeView instanceof PAMonacoCodeView) {
      PAMonacoCodeView monacoCodeView = (PAMonacoCodeView)codeView;
      
      monacoCodeView.getMonaco().setBreakpointHandler((line, enabled) -> {
        m_executive.toggleBreakpoint(codeView.getFileName(), line);
      });
      
      monacoCodeView.enableDebugHovers(m_executive);
    }    
  }
  
  /**
   * Clicks on lines the executive does not list as breakable are ignored.
   */
  private void _toggleBreakpoint(HCodeView codeView, int lineNumber) {
    if(_isBreakableLine(codeView, lineNumber)) {
      m_executive.toggleBreakpoint(codeView.getFileName(), lineNumber);
    }
  }

  /**
   * Asks the executive for the breakable lines again on each call, with no caching.
   */
  private boolean _isBreakableLine(HCodeView codeView, int lineNumber) {
    ArrayList<Integer> breakableLines = m_executive.getBreakableLines(codeView.getFileName());
    return breakableLines.contains(lineNumber);
  }
    
  /**
   * Handles add, delete and stop events. The event data is a string list. With three or more
   * entries, as in ["100 ns", "/src/a.v", "42", "stmt"], the file is the second entry and the line
   * the third. With two entries, as in ["/src/a.v", "42"], they are the first and the second. The
   * line field must be a decimal integer. Returns the view that was updated, or null.
   */
  private ICodeViewWithUI _processBreakpointTclEvent(HTclEvent event, boolean isSelectLine, boolean isUpdateBreakpoints, boolean isBreakpointTriggered) {
    StringVector sv = new StringVector(event.getDataCPtr());
    ArrayList<String> strings = sv.getAllStrings(); //<time>, <absolute_file>, <line_number>, <stmt>
    if(strings.isEmpty()) {
      return null;
    }

    String fileName = ((strings.size() >= 3) ? strings.get(1) : strings.get(0)); //Shorter lists start with the file name
    int lineNumber  = Integer.parseInt((strings.size() >= 3) ? strings.get(2) : strings.get(1));

    // The triggered location is stored before the view is looked up or opened below, so the
    // executive already holds it when a view shows it.
    if(isBreakpointTriggered)
      m_executive.setBreakpointTriggeredLocation(fileName, lineNumber);
    
    ICodeViewWithUI codeView = getWorkspace().getCodeView(new File(fileName));
    // Focus moves to the editor unless the commands processor is sourcing a file; in standalone
    // mode it always moves.
    boolean hasFocus = HSystem.isWaveformStandaloneMode() || !CommandsProcessor.sharedInstance().isSourcingFile();
    
    /* Check the preference to see if the user wants to open
     * the file where we hit the breakpoint
     */    
    if (codeView == null && UserPreferences.getOpenEditorOnSimulationBreak()) {
      // A file that is not open is opened at the line only when the user preference asks for it;
      // otherwise the method returns null just below.
      codeView = getWorkspace().activateCodeView(new File(fileName), true, hasFocus, lineNumber, false);
    }
    if (codeView == null)
      return null;
   
    if(isSelectLine)
      codeView.getCodeEditor().selectLine(lineNumber-1);
    
    if (isBreakpointTriggered) {
     
     String file = m_executive.getBreakpointTriggeredFileName();
      // The triggered-line mark is set only if the recorded triggered file is the file in this
      // view.
      if (file.equals(codeView.getCodeView().getFileName())) {
        m_executive.getBreakpointTriggeredLineNumber();
        
        codeView.getCodeView().setBreakpointTriggeredLine(lineNumber);
        // The editor frame is brought forward only when it is hidden and the go-to-breakpoint
        // preference is set.
        if (!codeView.getCodeView().isVisible() && UserPreferences.getGoToSimulationBreakpoint())
          m_view.getActiveProjectTab().getWorkspace().activateView(codeView.getInternalFrame());
        codeView.getCodeView().gotoLine(lineNumber);  
      }
    }
    
    if(isUpdateBreakpoints)
      _updateBreakpoints(codeView.getCodeView());
    
    return codeView;
  }
  
  /**
   * A right click offers "Delete All Breakpoints" only when the file has breakpoints. A left click
   * is debounced: with clicks at 1000, 1150 and 1250 ms, the second is dropped and the third is
   * accepted, because the timestamp moves only on accepted clicks.
   */
  private void _processBreakpointPanelMouseClickedEvent(MouseEvent event, HCodeView codeView, HCodeView.BreakpointsPanel bp) {
    if(SwingUtilities.isRightMouseButton(event)) {
      if(!m_executive.hasBreakpointsOfFile(codeView.getFileName()))
        return;
      JPopupMenu p = new HPopupMenu();      
      HMenuItem item = new HMenuItem("Delete All Breakpoints", HIcon.DELETE, PAResourceQtoS.SimulationTab_DELETE_ALL_BREAKPOINTS);
      item.addActionListener(new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
          m_executive.deleteAllBreakpointsByFile(codeView.getFileName());          
        }
      });
      p.add(item);
      SwingUtils.showPopup(p, bp, event);
    } else {
      long currentTime = HTimeUtils.now();
       // Ignore clicks that follow the previous one too quickly
       if(currentTime - m_lastClickEventTimestamp < 200L)
         return;
       m_lastClickEventTimestamp = currentTime;
       
       // The y position gives a zero-based visual row; the +1 moves it to one-based numbering
       // before it is mapped to a model line, so folded text does not shift the breakpoint.
       int lineNumber = codeView.getEditor().viewToModelLine(codeView.getEditor().yToLine(event.getY()) + 1);
       _toggleBreakpoint(codeView, lineNumber);
       return;
    }  
    
    return;
  }
  
 // PRIVATE: Waveform Events 
  
  private void _processWaveformSaveEvent(String fileName) {
    // The method stops at the first of these checks to fail: valid name, project present, file
    // exists on disk, preference enabled, dialog confirmed. Only after all of them pass is the
    // file added to the active simulation set.
    if (!Strings.isValid(fileName) || m_project == null)
      return;
    
    Project project = m_project;
    File file = HFileUtils.getCanonicalFile(fileName);
    if (!file.exists()) 
      return;
    
    // Defaults to true when the preference has never been stored.
    boolean addToProject = UserPreferences.sharedInstance().getPreference("WAVEFORM_ADD_WCFG_TO_PROJECT", true);
    if (!addToProject) 
      return;

    String msg = "Would you like to add the waveform configuration file: '" + file.getName() + "' to your project?";
    String tip = "Would you like to add the waveform configuration file (wcfg) to your project?";
    DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(this.getTopLevelFrame(), 3, msg, "WAVEFORM_ADD_WCFG_TO_PROJECT", "Waveform Configuration File", 
                                                              false, BaseDialog.OptionType.YES_NO_OPTION, PAResourceQtoS.SimulationTab_WOULD_YOU_LIKE_TO_ADD_WAVEFORM_CONFIGURATION);
    dlg.showDialog();
    if (!dlg.isOK()) 
      return;
    
    FileSet activeSimulationSet = project.getActiveSimSet();
    // The final two flags are passed as false; the file is then made the XSim view of the set,
    // using its canonical path.
    DesignCommands.addSource(project, activeSimulationSet, Arrays.asList(new File[] { file }), false, false); 
    
    //Switch the xsim default view to the saved wcfg file
    designcmds.HTCDesignCommands_setXSimView(activeSimulationSet.getCPtr(), HFileUtils.getCanonicalPath(file));
  }

 // PRIVATE: Code View Events 

  private void _processCodeViewMouseMovedEvent(MouseEvent event, HCodeView codeView) {
    // Shows the executive's value for the token under the mouse. The visual row and the column
    // come from the mouse position. The tooltip appears only when the column falls inside the line
    // text and the line is not blank, and it is placed 10 pixels right of and 5 pixels below the
    // cursor. Otherwise the tooltip is hidden.
    HCodeEditor editor = codeView.getEditor();
    int visualLine = editor.yToLine(event.getY());
    int position = editor.xToColumn(visualLine, event.getX());
    String txt = editor.getLineText(visualLine);
    if (position >= 0 && position < txt.length() && Strings.isValid(txt.trim())) {
      String tip = m_executive.getCodeTooltipValue(txt, position, editor.isVerilog());
      if (!Strings.isValid(tip)) {
        HToolTipUtils.hideToolTip(editor);
        return;
      }
      HToolTipUtils.showToolTipImmediately(editor, tip, event.getXOnScreen() + 10, event.getYOnScreen() + 5);
      return;
    }
    HToolTipUtils.hideToolTip(editor);
  }

 // Handlers 
  
  @Override
  public void handleTclEvent(HTclEvent event) {
    // Each case falls through to super.handleTclEvent after the switch, except the standalone-mode
    // returns, which skip it.
    RDITclEventType eventType = (RDITclEventType)event.getType();
    switch (eventType) {
    
    case SIMULATION_CURRENT_SCOPE_CHANGED: {
      if(HSystem.isWaveformStandaloneMode()) {
        return;
      }

      SimulationUtils.debug("SIMULATION_CURRENT_SCOPE_CHANGED - " + event.getKey());
      updateTitle();
      
      // Re-syncs the scope table with the scope the engine now reports as current.
      getSimulationScopeView().m_scopesPanel.setTableScopeFromEngine();   
    } break;
    
    case SIMULATION_UPDATE_SIMULATION_STATE: {
      if(HSystem.isWaveformStandaloneMode()) {
        return;
      }

      SimulationUtils.debug("SIMULATION_UPDATE_STATE - " + event.getKey());
      _updateSimulationState();
      updateLatestTime();
    } break;

    case SIMULATION_UPDATE_LATEST_TIME: {
      
       if(HSystem.isWaveformStandaloneMode()) {
         return;
       }
     
       updateLatestTime();

    } break;
    
    case SIMULATION_CLOSE_SIMULATION: {
      SimulationUtils.debug("SIMULATION_CLOSE_SIMULATION - " + event.getKey());      
      // The design is closed only if every waveform was saved and closed; a false result, such as
      // a declined save, leaves the tab open.
      if(getWorkspace().saveAndCloseAllWaveforms())
        _closeSimulationDesign();        
    } break;

    case WAVEFORM_OPEN_WCFG : { //Add the event wcfg's associated waveform view to this view
       
       long wcfgCptr = event.getDataCPtr();
       long parentCptr = event.getDataCPtr(1); //Waveform standalone mode won't have this cptr
       
       // A zero parent pointer, as in standalone mode, is accepted; any other value must match
       // this simulation.
       if(parentCptr != 0 && parentCptr != m_executive.m_simCptr)
         return;
       
       SimulationUtils.debug("WAVEFORM_OPEN_WCFG - " + event.getDataCPtr() + " [" + parentCptr + "]");

       // Only the active tab adds the waveform view, and the new view inherits this executive's
       // default wcfg path.
       if(getPlanAheadTab() != null && getPlanAheadTab().getActiveProjectTab() == this) {
         WaveformView waveformView = getWorkspace().addWaveformView(wcfgCptr, parentCptr);
         if (waveformView != null) {
           waveformView.m_executive.setDefaultWcfgPath(m_executive.getDefaultWcfgPath());
         }
       }

    } break;
    
    // Clears every breakpoint mark and selection, with no reload from the executive.
    case SIMULATION_DELETE_ALL_BREAKPOINTS: {
      ArrayList<ICodeView> codeViews = getWorkspace().getAllCodeViews();
      for(ICodeView cv : codeViews) {
        cv.removeAllBreakpoints();
        cv.getCodeEditor().clearSelection();
      }
    } break;

    // Same clearing as delete-all, but afterwards each view's lines are reloaded from the
    // executive, so marks that survive the reload come back.
    case SIMULATION_MODEL_RELOADED: {      
      ArrayList<ICodeView> cvs = getWorkspace().getAllCodeViews();
      for(ICodeView cv : cvs) {
        cv.removeAllBreakpoints();
        cv.getCodeEditor().clearSelection();
        _updateBreakpoints(cv); //Reapply breakpoints after the model reload
      }
    } break;
    
    case SIMULATION_DELETE_BREAKPOINT: {
      // A delete updates the marks without selecting a line or recording a triggered location.
      _processBreakpointTclEvent(event, false, true, false);
    } break;

    // -1 and a null icon remove the active-frame marker.
    case SIMULATION_CLEAR_CURRENT_LINE: {
      
      ArrayList<ICodeView> cViews = getWorkspace().getICodeViews();
      for(ICodeView codeView : cViews) {
        codeView.clearBreakpointTriggeredLine();
        codeView.setActiveFrameIcon(null);
        codeView.setActiveFrameLine(-1);
      }
    } break;

    case SIMULATION_STOPPED: {
      // A stop selects the line, records it as the triggered location and refreshes the marks.
      _processBreakpointTclEvent(event, true, true, true);
    } break;

    case SIMULATION_ADD_BREAKPOINT: {
      // An add selects the line and refreshes the marks, but does not record a triggered location.
      _processBreakpointTclEvent(event, true, true, false);
    } break;

    default:
      break;
    }

    super.handleTclEvent(event);
  }
  
  /**
   * When selection is cleared on the active tab only, object selection is cleared in every
   * waveform view and in the executive. Type 7 refreshes the menus and toolbar. Every event is
   * then passed to ProjectTab.
   */
  public void handleEvent(HEvent event) {
    int type = event.getType();
    if (type == 3) { // selection cleared

      if(!getPlanAheadTab().getActiveProjectTab().equals(this))
        return;
      
      ArrayList<WaveformView> waveformViews = getWorkspace().getAllWaveformViews();
      for(WaveformView waveformView : waveformViews) {
        waveformView.m_executive.clearWaveObjectSelection();
      }

      m_executive.clearObjectSelection();
    
    }else if (type == 7) {
      getMainWindow().updateMenusAndToolBar();
    }
    super.handleEvent(event);
  }

 // PUBLIC: Miscellaneous 
  
  public void saveAllPanelColumnWidths() {
    // The scopes view saves its widths whenever present; the stacks, frames and locals views save
    // theirs only for a live simulation. The instanceof checks also skip absent views.
    HInternalFrame simulationFrame = getView(PAViews.SIMULATION_SCOPES);
    if (simulationFrame instanceof SimulationScopesView) {
      ((SimulationScopesView)simulationFrame).saveColumnWidths();
    }
    if(getExecutive() != null && getExecutive().isLiveSimulation()) {
      simulationFrame = getView(PAViews.SIMULATION_STACKS);
      if (simulationFrame instanceof SimulationStacksView) {
        ((SimulationStacksView)simulationFrame).saveColumnWidths();
      }
      simulationFrame = getView(PAViews.SIMULATION_FRAMES);
      if (simulationFrame instanceof SimulationFramesView) {
        ((SimulationFramesView)simulationFrame).saveColumnWidths();
      }
      simulationFrame = getView(PAViews.SIMULATION_LOCALS);
      if (simulationFrame instanceof SimulationLocalsView) {
        ((SimulationLocalsView)simulationFrame).saveColumnWidths();
      }
    }
  }
  
  public void saveAndClose() {
    // Closes through the SIMULATION_CLOSE command handler rather than directly.
    findCommand(PACommandNames.SIMULATION_CLOSE).runCommand();
  }

 // PUBLIC: Accessors 
  
  public boolean isInitialized() {
    // True from _init until cleanup nulls the executive.
    return (m_executive != null);
  }
  
  public SimulationExecutive getExecutive() {
    return m_executive;
  }
  
  public SimulationTaskView getTaskView() {
    return m_view;
  }
  
 // PROTECTED: Overrides 

  @Override
  protected void createCommandHandlers() {
    super.createCommandHandlers();
  }

 // Closing and Cleanup 
  
  private void _closeSimulationDesign() {
    m_view.closeSimulationDesign(this);
  }

  /**
   * Column widths are saved first, while the views still exist. With isStopGui, the executive is
   * disposed and the design closed here. Otherwise the executive is asked to close the simulation,
   * passing isSilent.
   */
  public void closeSimulation(boolean isSilent, boolean isStopGui) {
    saveAllPanelColumnWidths();

    if (isStopGui) {
      // Dispose the executive and close the design
      m_executive.cleanup();
      _closeSimulationDesign();
    } else {
      m_executive.closeSimulation(isSilent);
    }
  }

 // PUBLIC OVERRIDES 
  
  @Override
  public void gainedFocus() {
    // Gaining focus makes this the task view's active tab.
    setActiveSimulationTab();
  }
  
  public boolean isSimulation() { 
    return true;
  }
  
  public void setActiveSimulationTab() {
    m_view.setActiveProjectTab(this);
  }

  /**
   * Returns false only when the user cancels the save dialog; it returns true when no source is
   * modified.
   */
  public boolean saveSimulationSources(String action) {
    ArrayList<ICodeView> simCodeViewsModified = getModfiedSimCodeViews();
    if(!simCodeViewsModified.isEmpty()) {
      SimulationSaveSourcesDialog dlg = new SimulationSaveSourcesDialog(getTopLevelFrame(), simCodeViewsModified, action);
      dlg.showDialog();
      if(dlg.isCancel())
        return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return m_executive.getTitle();
  }

  /**
   * After the base layout switch, every waveform view is told its viewport changed. Switching to
   * the simulation debug layout also resets any call-stack views that are present.
   */
  public void switchLayout(String name) {
    super.switchLayout(name);

    // Let the waveform views adjust to the resized viewport
    ArrayList<WaveformView> waveformViews = getWorkspace().getAllWaveformViews();
    for(WaveformView waveformView : waveformViews) {
      waveformView.m_eventMgr.processViewportResizedEvent();
    }
    
    if (name.equals(LayoutStateMgr.SIMULATION_DEBUG_LAYOUT)) {
      // reset the call stack views
      HInternalFrame internalFrame = m_views.get(PAViews.SIMULATION_STACKS);
      if (internalFrame instanceof SimulationStacksView) {
      ((SimulationStacksView)internalFrame).reset();
      }
      internalFrame = m_views.get(PAViews.SIMULATION_FRAMES);
      if (internalFrame instanceof SimulationFramesView) {
      ((SimulationFramesView)internalFrame).reset();
      }
      internalFrame = m_views.get(PAViews.SIMULATION_LOCALS);
      if (internalFrame instanceof SimulationLocalsView) {
      ((SimulationLocalsView)internalFrame).reset();
   }
    }
  }
  
  
  @Override
  public String getPredefinedDefaultLayout() {
    return super.getPredefinedDefaultLayout();
  }
  
  /**
   * Turns the main window into a waveform-only viewer. It hides the flow navigator, toolbar, stale
   * banner, top panel and status bar, disables multiple design tabs, closes code views, titles the
   * frame "Waveform" and hides every docked frame. Reached only from the deferred task in _init.
   */
  private void _processWaveformStandaloneMode() {
    PlanAheadTab paTab = getPlanAheadTab();
    paTab.cleanupFlowNavigator();
    paTab.getMainWindow().getToolbar().setVisible(false);
    paTab.disableMultipleDesignTabs();
    paTab.getStaleBanner().setVisible(false);    
    paTab.getTopPanel().setVisible(false);
    paTab.closeAllCodeViews();
    paTab.getMainWindow().getStatusBar().setVisible(false);

    JFrame frame = paTab.getMainWindow().getFrame();
    if(frame != null) {
      frame.setTitle("Waveform");
    }
    
    DockingHolder holder = paTab.getDockingHolder();
    holder.hideAllFrames();    
  }

  public String getSnapshotName() {
    return m_executive.getSnapshotName();
  }
  
  //Returns the open, modified code views whose files are sources of this simulation
  public ArrayList<ICodeView> getModfiedSimCodeViews() {
      
    // The code view's file name is lowercased before an exact match against each simulation source
    // name. Unmodified views are skipped, and with no simulation sources the result is empty.
    ArrayList<ICodeView> simCodeViewsModified = new ArrayList<ICodeView>();

    ArrayList<String> fileNamesA = m_executive.getAllSimulationSourceFileNames();
    if(fileNamesA.isEmpty()) {
      return simCodeViewsModified;
    }
    
    String[] simFileNames = HCollectionUtils.toStringArray(fileNamesA, true);
    
    ArrayList<ICodeView> codeViews = getWorkspace().getICodeViews();
    for(ICodeView codeView : codeViews) {
      
      if(!codeView.isModified())
        continue;
      
      String fileName = codeView.getFileName().toLowerCase();
      for(String simFileName : simFileNames) {
        if(fileName.equals(simFileName)) {
          simCodeViewsModified.add(codeView);
          break;
        }
      }        
    }
    
    return simCodeViewsModified;
  }
  
 // Memory Cleanup 

  @Override
  public void cleanup() {
    // The flag is set first so that queued tasks and the timer stop. The active role passes to an
    // adjacent tab before this one leaves the list. m_codeViews is nulled only after
    // uninstallAllBreakpoints has walked it, and the ProjectTab cleanup runs after every listener
    // is detached.
    m_isDead = true;
    
    if(m_view.getActiveSimulationTab() == this) {
      m_view.setAdjacentSimulationTabAsActive();
    }
    m_view.m_simulationTabs.remove(this);
    
    m_executive = null;
    m_view = null;

    uninstallAllBreakpoints();
    m_codeViews = null;

    WaveformUtils.removeEventListener(m_waveformEventListener);
    m_waveformEventListener = null;
    
    _uninstallListeners();
    
    super.cleanup();
    SimulationUtils.debug("SimulationTab Disposed");
  }

 // PRIVATE: Helpers 
  
  private boolean _hasCodeView(HCodeView view) {
    // Linear scan of the tracked pairs using equals on the view.
    for(Pair<HCodeView, MouseAdapter> codeViewPair : m_codeViews) {
      if(codeViewPair.getObj1().equals(view))
        return true;
    }
    return false;
  }
  
  private String tip = "Latest simulation time";  
}
