/*
 * Shows build and simulation logs in a tabbed pane, with one LogPanel per monitor type: synthesis,
 * implementation and simulation. Each panel holds LogMonitor objects built from the project's run
 * graph, its current runs or its current simulation fileset. The constructor builds the initial
 * tabs and then subscribes to run-manager and Tcl broker events. handleTclEvent maps each event to
 * adding, removing or rebuilding panels and monitors. m_logPanels mirrors the tabs in
 * m_tabbedPane, and m_nodes is a visited set shared by the recursive synthesis graph walk.
 */
package ui.views.experiment;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.editor.CodeEditor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.CommandsProcessor;
import ui.data.design.FileSet;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunMonitor;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.BaseTab;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * The log tab is the tab where synthesis, implementation and simulation logs
 * will be shown. Synthesis and implementation tabs show a log for each
 * displayed run.
 */
public class LogView extends HInternalFrame implements HEventListener, HTclEventListener {

	/**
	 * Owning tab, kept so that panels re-created later by event handlers get the same owner as the
	 * ones built in the constructor.
	 */
	private final PlanAheadTab m_pTab;
	private Project m_project;
	private HTabbedPane  m_tabbedPane;
	/**
	 * One entry per panel created through createLogTab; cleanupLogPanel removes a panel from both
	 * this list and the tabbed pane, so lookups by type or run only see panels that are still
	 * shown.
	 */
	private ArrayList<LogPanel> m_logPanels = new ArrayList<LogPanel>();

  public LogView(PlanAheadTab tab) { 
    super(PAViews.LOG, tab);
    m_project = tab.getProject();
    m_pTab = tab;
    // Create Tabbed pane
    String tip = "Tabbed Pane";
    m_tabbedPane = new HTabbedPane(PAResourceItoN.LogView_TABBED_PANE);
    m_tabbedPane.setName("MonitorView");
    // Each time the selected tab changes, the toolbar is refreshed from the newly selected panel.
    m_tabbedPane.addChangeListener(new ChangeListener() {
    	public void stateChanged(ChangeEvent e) {
    		updateToolbar();
    	}
    });

    // The panels exist before the listeners below are registered, so the first event handled
    // already finds the initial panels by type.
    createTabContent(tab);
    add(m_tabbedPane);

    // listen to run mgr's event type
    ExpMgr.sharedInstance().addEventListener(m_project, this);
    
    // Project-scoped events are filtered by m_project, while null-scoped ones arrive for any
    // project; that is why the PROJECT_RENAME and LAUNCH_SIM_LOG handlers check ownership
    // themselves.
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.RUN_DELETE, m_project, this);
    broker.addListener(RDITclEventType.RUN_RESET, m_project, this);
    broker.addListener(RDITclEventType.RUN_LAUNCH, m_project, this);
    broker.addListener(RDITclEventType.RUN_ADD, m_project, this);
    broker.addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, m_project, this);
    broker.addListener(RDITclEventType.RUN_CURRENT, m_project, this);
    broker.addListener(RDITclEventType.RUN_IMPORTED, null, this);
    broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
    broker.addListener(RDITclEventType.LAUNCH_SIM, null, this);
    broker.addListener(RDITclEventType.RESET_SIM, null, this);
    // Simulation-log launches are only followed when the main window is not a scoped block-design
    // window.
    if (!((MainWindow)getMainWindow()).isScopedBDWindow()) {
      broker.addListener(RDITclEventType.LAUNCH_SIM_LOG, null, this);
    } 
  }
  
  /**
   * Returns null when the selected tab is not a LogPanel, when that panel has no selected monitor,
   * or when the monitor has no view.
   */
  public HCodeEditor getEditor() {
		if ((getSelectedLogMonitor() != null) && (getSelectedLogMonitor().getView() != null)) {
			return getSelectedLogMonitor().getView().getEditor();
		}
		return null;
		
  }
  
  /**
   * The synthesis tab is only created for RTL projects or projects with OOC runs, so it comes
   * first when present. Implementation and simulation tabs are always added, so index 0 selects
   * synthesis if it exists and implementation otherwise.
   */
  private void createTabContent(PlanAheadTab tab) {
 	  String tip = "Synthesis";   
 	 ExpRunMonitor.MonitorType type; 
  	if (m_project.isRTLMode() || m_project.getRunMgr().hasOOCRun()) {
	    type = ExpRunMonitor.MonitorType.SYNTHESIS; 
	  	m_tabbedPane.addTab(type.getName(), createLogTab(tab, type), PAResourceItoN.LogView_SYNTHESIS);
	  }
  	// Create Implementation Tab
 		tip = "Implementation";   
 		type = ExpRunMonitor.MonitorType.IMPLEMENTATION; 
  	m_tabbedPane.addTab(type.getName(), createLogTab(tab, type), PAResourceItoN.LogView_IMPLEMENTATION);
    
    // Create Simulation Tab
  	tip = "Simulation";   
		type = ExpRunMonitor.MonitorType.SIMULATION; 
	  m_tabbedPane.addTab(type.getName(), createLogTab(tab, type), PAResourceItoN.LogView_SIMULATION);
    m_tabbedPane.setSelectedIndex(0);	
  }
  
  /**
   * Registering the panel in m_logPanels here keeps the list in step with the tabs, because every
   * caller inserts the returned component into m_tabbedPane.
   */
  private JComponent createLogTab(PlanAheadTab tab, ExpRunMonitor.MonitorType type) {
  	LogPanel logPanel = new LogPanel(tab, type, createMonitors(tab, type)); 
  	m_logPanels.add(logPanel);
  	return logPanel;
  }
  
  /**
   * Cleared at the start of each synthesis pass; a node reachable through several parents is
   * handled only once, so it gets at most one monitor.
   */
  private HashSet<ExpNode> m_nodes = new HashSet<ExpNode>();

  private ArrayList<LogMonitor> createMonitors(BaseTab tab, ExpRunMonitor.MonitorType type ) {
  	return createMonitors (tab, type, null);
  }
  
  /**
   * Builds the monitors for one panel type, leaving out exceptThisRun when it is given. For
   * example, a PR project whose current implementation run has two children yields three
   * implementation monitors: the parent first, then each child.
   */
  private ArrayList<LogMonitor> createMonitors(BaseTab tab, ExpRunMonitor.MonitorType type, ExpRun exceptThisRun ) {
  	ArrayList<LogMonitor> monitors = new ArrayList<LogMonitor> ();
  	switch (type) {
  		case SYNTHESIS:
		  	// Apart from OOC runs and their OOC descendants, this current synthesis run is the
		  	// only run that gets a monitor.
		  	ExpRun srun = m_project.getCurrSynthRun();  		  
		  	ExpGraph eg = m_project.getRunMgr().getExpGraph(m_pTab, false);
		    ExpNodeIter iter = eg.createRootNodeIter();
		    m_nodes.clear();
		    while (iter.hasNext()) {
		      ExpNode node = (ExpNode)iter.next();
		      if (m_nodes.contains(node)) {
		        continue;
		      }
		      m_nodes.add(node);
		      if (node.isRunNode()) {
		        ExpRun run = node.getRun();
		        // When in IP mode, don't worry about non block submodule run
		        if (run.isBlockRun() || !m_project.isIPOnly()) {
			        if (checkRun(run, exceptThisRun)) {
		  		        // An OOC run gets a monitor and its subtree is searched for more OOC runs.
		  		        // A non-OOC run gets a monitor only if it is the current synthesis run,
		  		        // and its subtree is not searched.
		  		        if (run.isOOCRun()) {
		  		          monitors.add(createMonitor(tab, node, run));
		  		          // Add child run monitors to log
		  		          createChildrenMonitors(tab, monitors, node, exceptThisRun);
				        }
				        else if (run.equals(srun)) {
				          monitors.add(createMonitor(tab, node, run));
				        }
		            }
		          }
		        }
		        else {  // not a run node - allow run node traversal
		        	// Nodes that are not runs are passed through so that runs beneath them are
		        	// still found.
		        	createChildrenMonitors(tab, monitors, node, exceptThisRun);
		        }
		      }	  			
  			break;
  		case IMPLEMENTATION:
		  	// irun may be null when there is no current implementation run; checkRun then adds
		  	// nothing.
		  	ExpRun irun = m_project.getCurrImplRun();
		  	if ( checkRun(irun, exceptThisRun)) {
		      monitors.add(createMonitor(tab, irun));	        
		  	}
		  	// In PR flow each child of the current implementation run follows the parent in the
		  	// list, except any child equal to exceptThisRun.
		  	if ( m_project.isPRFlow() && irun != null && !irun.getChildRuns(m_project).isEmpty()) {
		      for (Iterator<ExpRun> iterCur = irun.getChildRuns(m_project).iterator(); iterCur.hasNext();) {
		        ExpRun childRun = iterCur.next();
		        if (checkRun(childRun, exceptThisRun)) {
		          monitors.add(createMonitor(tab, childRun));
		        }
		      }  			 
		  	}
  			break;
  		case SIMULATION:
  			// The simulation panel always gets exactly one monitor, for the current simulation
  			// fileset.
  			FileSet simSet = m_project.getFileMgr().getCurrSimSet();
  			monitors.add(createMonitor(tab, simSet));		  		
  			break;
  	}
  	return monitors;
  }
  
    
  /**
   * True for a non-null run unless it equals exceptThisRun; a null exceptThisRun excludes nothing.
   * For example, run A with exception A gives false, and run A with exception B gives true.
   */
  private boolean checkRun(ExpRun run, ExpRun exceptThisRun) 
  {
    return (run != null) 
    	&& ((exceptThisRun == null) || !run.equals(exceptThisRun));
  }
  
  /**
   * This method creates a log monitor for an IP-OOC synthesis run node.
   * It also traverses a run node and add monitors for children run nodes.
   */
  private void createChildrenMonitors(BaseTab tab, ArrayList<LogMonitor>  monitors, 
  		ExpNode parentNode, ExpRun exceptThisRun) 
  {
    // Stops the recursion when there is no parent node.
    if (parentNode == null) {
      return;
    }
    ExpNodeIter iter = parentNode.createChildNodeIter();
    while (iter.hasNext()) {
      ExpNode childNode = (ExpNode)iter.next();
      // Skips a node already reached on another path in this pass.
      if (m_nodes.contains(childNode)) {
        continue;
      }
      m_nodes.add(childNode);
      if (childNode.isRunNode()) {
        ExpRun childRun = childNode.getRun();
        // Only OOC child runs are added, and the walk continues only through them; any other run
        // node ends its branch without a monitor.
        if (childRun.isOOCRun() 
        		&& checkRun(childRun, exceptThisRun)) {
          monitors.add(createMonitor(tab, childNode, childRun));
          createChildrenMonitors(tab, monitors, childNode, exceptThisRun);
        }
      }
      else {  // not a run node - still allow run traversal
        // Descends through non-run nodes, as in the root loop of createMonitors.
        createChildrenMonitors(tab, monitors, childNode, exceptThisRun);
      }
    }
  }

  /**
   * This method creates a log monitor for a run.
   */
  private LogMonitor createMonitor(BaseTab tab, ExpRun run) 
  {
    // Monitor for a whole run with no graph node attached; used for implementation runs and for
    // runs added after construction.
    return new LogMonitor(tab, m_project, run, getPrintCallback());
  }
  /**
   * This method creates a log monitor for a block or OOC synthesis run node.
   */
  private LogMonitor createMonitor(BaseTab tab, ExpNode node, ExpRun run) 
  {
    // The final false is passed unchanged to every node-based monitor built here and by the
    // RUN_ADD handler.
    return new LogMonitor(tab, m_project, node, run, getPrintCallback(), false);
  }
  
  /**
   * This method creates a log monitor for a simulation fileset.
   */
  private LogMonitor createMonitor(BaseTab tab, FileSet simSet) 
  {
    return new LogMonitor(tab, m_project, simSet, getPrintCallback());
  } 
  
  /**
   * True only when the selected tab is a LogPanel that reports itself paused.
   */
  private boolean isCurrentLogPanelPaused() {
  // check whether the selected log panel is paused
    Component comp = m_tabbedPane.getSelectedComponent();
    if (comp != null && comp instanceof LogPanel) {
      LogPanel panel = (LogPanel)comp;
      if (panel.isPaused()) {
        return true;
      }
    }
    return false;  	
  }

  private LogMonitor.PrintCallback getPrintCallback() {
    // A new callback is built for each monitor, and its printStarted does nothing, so monitors get
    // no action when printing starts.
    return new LogMonitor.PrintCallback() 
    {
      public void printStarted(LogMonitor monitor) 
      {
      }
    };
  }

	/**
	 * Does nothing when no LogPanel is selected.
	 */
	public void updateToolbar() {
		LogPanel panel = getSelectedLogPanel();
		if (panel != null)  {
			panel.updateToolbar();
		}
	}
	
  /**
   * Adds or removes tabs to match the project's current mode, then rebuilds every remaining
   * panel's monitors, including simulation, and selects the first tab.
   */
  private void resetAll() { 
  	LogPanel logPanel;
  	String tip = "Synth panel";   
  	tip = "Impl tab";   
  	ExpRunMonitor.MonitorType type = ExpRunMonitor.MonitorType.SYNTHESIS; 
	  logPanel = getLogPanel(type); 
	  boolean hasOOC = m_project.getRunMgr().hasOOCRun();  	
  	// Adds or removes the synthesis tab to match the design mode: it is removed when a non-RTL
  	// project has no OOC runs and it exists, and inserted first when the project is RTL or has OOC
  	// runs and no tab exists.
  	if (!m_project.isRTLMode() && !hasOOC 
  			&& (logPanel != null)) {
  		cleanupLogPanel(logPanel);
  	}
  	else if ((m_project.isRTLMode() || hasOOC)  
  			&& (logPanel == null)) {
   	  String tabTitle = type.getName();
  		m_tabbedPane.insertTab(tabTitle, null, createLogTab(m_pTab, type), 0, PAResourceItoN.LogView_SYNTH_PANEL);
  	}
  	// Impl
 		type = ExpRunMonitor.MonitorType.IMPLEMENTATION; 	  
	  logPanel = getLogPanel(type);   
  	// Checkpoint and diskless projects lose the implementation tab. Otherwise a missing
  	// implementation tab is inserted at index 1 in RTL mode, behind the synthesis tab, and at
  	// index 0 if not.
  	if (m_project.isCheckpoint() || m_project.isDiskless()) {
  		if (logPanel != null) {
  			cleanupLogPanel(logPanel);
  		}
  	}
  	else if (logPanel == null) {
      String tabTitle = type.getName();
	  	m_tabbedPane.insertTab(tabTitle, null, createLogTab(m_pTab, type), (m_project.isRTLMode()) ? 1 : 0, PAResourceItoN.LogView_IMPL_TAB);
	  }
	  // Runs after the tab changes, so that newly inserted panels are filled too and removed ones
	  // are skipped.
	  for (LogPanel panel: m_logPanels) {
	  	panel.resetAll(createMonitors(m_baseTab, panel.getType()));
	  }	  
	  m_tabbedPane.setSelectedIndex(0);
  }
  
  /**
   * The panel leaves the pane and m_logPanels before its own cleanup, so later lookups cannot
   * return it.
   */
  private void cleanupLogPanel(LogPanel logPanel) {
  	m_tabbedPane.remove(logPanel);
  	m_logPanels.remove(logPanel);
  	logPanel.cleanup();  	
  }
  
  /**
   * Synthesis runs go to the synthesis panel, which is inserted at index 0 if it is missing. Other
   * runs go to the implementation panel, which is not created here, so such a run gets no monitor
   * while that panel is absent.
   */
  private void addRun(ExpRun run) { 
  	ExpRunMonitor.MonitorType type;
  	String tip = "Log panel";   
  	if (run.isSynthesis()) {
  		type = ExpRunMonitor.MonitorType.SYNTHESIS; 		
  	}
  	else {
  		type = ExpRunMonitor.MonitorType.IMPLEMENTATION; 		  		
  	}
	  LogPanel logPanel = getLogPanel(type);   
  	if (logPanel == null) {
	    String  tabTitle = ExpRunMonitor.MonitorType.SYNTHESIS.getName(); 
	  	if (type == ExpRunMonitor.MonitorType.SYNTHESIS) {
	  		m_tabbedPane.insertTab(tabTitle, null, createLogTab(m_pTab, type), 0, PAResourceItoN.LogView_LOG_PANEL);
  			logPanel = getLogPanel(type);   	  		 		
	  	}
  	} 
  	if (logPanel != null) {
  		logPanel.addMonitor(createMonitor(m_baseTab, run));
  	}
  }
  
  /**
   * The panel is found by which one already monitors the run; a run with no monitor is ignored.
   */
  private void resetRun(ExpRun run) {
  	LogPanel logPanel = getLogPanel(run);
  	if (logPanel != null) {
  		logPanel.resetRun(run);
  	}
  }
  
  /**
   * Rebuilds only the synthesis and implementation panels; the simulation monitor is left as is.
   */
  private void resetRuns() {
  	for (LogPanel panel: m_logPanels) {
  		if (!panel.getType().equals(ExpRunMonitor.MonitorType.SIMULATION)) {
  			panel.resetAll(createMonitors(m_baseTab, panel.getType()));
  		}
  	}
  }

  /**
   * The panel is rebuilt from a copy of its monitor list minus this run's monitor, so the list the
   * panel returned is never edited in place.
   */
  private void removeRun(ExpRun run) {
  	LogPanel logPanel = getLogPanel(run);
  	if (logPanel != null) {
   		ArrayList<LogMonitor> monitors = new ArrayList<LogMonitor> (); 
   		monitors.addAll(logPanel.getLogMonitors()); 
   		monitors.remove(logPanel.getLogMonitor(run));
   		logPanel.resetAll(monitors);
  	}
  	ExpRunMonitor monitor = getRunMonitor(run);
  	// When the run being removed is the current synthesis run, the current implementation run's
  	// monitor is detached along with it.
  	if (monitor != null) {
  		monitor.detach();
  		if (run.isSynthesis()) {
      	if (run.equals(m_project.getCurrSynthRun())) {
      		ExpRunMonitor implRunMonitor = getRunMonitor(m_project.getCurrImplRun());
      		if (implRunMonitor != null) {
      			implRunMonitor.detach();
      		}
      	}
  		}
  	}
  }

  public void updateDockableFrame ( DockableFrame frame) 
  {
  	// The title is set before the superclass update runs.
  	frame.setTabTitle("Log");
    super.updateDockableFrame(frame);
  } 

  public void detachSimMonitor() {
  	LogMonitor monitor = getSimLogMonitor();
  	if (monitor != null) {
  		monitor.getMonitor().detach();
  	}
  }

  protected boolean isBuffered () {return false;}

  /**
   * True only when the base tab is a PABaseTab that is not a project tab.
   */
  public boolean forceHide() {
    return (getBaseTab() != null) && (getBaseTab() instanceof PABaseTab) 
    	&& !((PABaseTab)getBaseTab()).isProject(); 	
  }

  /**
   * called when this object is not needed anymore.
   */
  public void cleanup () {
  	// Panels are cleaned up before the superclass cleanup, and broker listeners are removed last.
  	for (LogPanel panel: m_logPanels) {
  		panel.cleanup();
  	}  
  	m_logPanels.clear();
    super.cleanup(); 
    HTclEventBroker.sharedInstance().removeAllListeners(this);
  }
  
	public void handleEvent(HEvent event) 
	{
	}
	
	
	/**
	 * Most cases act on either the before or the after phase of an event, using isBefore and
	 * isAfter to tell them apart.
	 */
	public void handleTclEvent(HTclEvent event) 
	{
		RDITclEventType eventType = (RDITclEventType)event.getType();
	  switch (eventType) {
	    case RUN_RESET:
	    	if (event.isAfter()) {
	        // Wraps the native run pointer carried by the event.
	        ExpRun run = new ExpRun(event.getDataCPtr());
	        if (canShow(run)) {
	        	resetRun(run);
	        }
	    	}
	      break;
	    case RUN_DELETE:
	    	// Before deletion the run's monitors are removed while the run still exists. After
	    	// deletion, in PR flow, the implementation panel is rebuilt later on the Swing event
	    	// thread.
	    	if (event.isBefore()) {
	        ExpRun run = new ExpRun(event.getDataCPtr());	        
	        removeRun(run);
	      }
	      else {
	      	SwingUtilities.invokeLater(new Runnable() {
	      		public void run() {
	      	    if (m_project.isPRFlow()) {
	      	    	LogPanel implPanel = getLogPanel(ExpRunMonitor.MonitorType.IMPLEMENTATION);
	      	    	if (implPanel != null) {
	      		  		implPanel.resetAll(createMonitors(m_baseTab, implPanel.getType()));
	      	    	}
	      	    }
	      		}
	      	});
	      }	   
	      break;
	    case RUN_LAUNCH:
	      // Launches made with -scripts_only produce no log to follow, so the event is ignored.
	      if (CommandsProcessor.sharedInstance().getLastCommand().contains("-scripts_only")) {
	        // don't need to do anything
	        return;
	      }
	      long cPtr = event.getDataCPtr();
	      // A zero data pointer carries no run and is ignored.
	      if (cPtr != 0) {
	        ExpRun run = new ExpRun(cPtr);
	        if (canShow(run)) {
		      	// The run's log is cleared first, then its monitor's open timer is started.
		      	resetRun(run);
	        	LogPanel logPanel = getLogPanel(run);
	        	if (logPanel != null) {
	            logPanel.getLogMonitor(run).getMonitor().startOpenTimer();
	        	}
	        }
	      }
	      break;
	    case RUN_ADD:
		  	String tip = "Log panel";   
	    	if (event.isAfter()) {
	        cPtr = event.getDataCPtr();
	        if (cPtr != 0) {
	          ExpRun run = new ExpRun(cPtr);
	          // A new synthesis run appends the synthesis tab if it is missing. The panel is then
	          // rebuilt from its existing monitors plus a node-less monitor for the run, but only
	          // when canShow allows it.
	          if (run.isSynthesis()) {	        	    	
              LogPanel logPanel = getLogPanel(ExpRunMonitor.MonitorType.SYNTHESIS);
              if (logPanel == null) {      	
                m_tabbedPane.addTab(ExpRunMonitor.MonitorType.SYNTHESIS.getName(), 
                		createLogTab(m_pTab, ExpRunMonitor.MonitorType.SYNTHESIS), PAResourceItoN.LogView_LOG_PANEL);
    			      logPanel = getLogPanel(ExpRunMonitor.MonitorType.SYNTHESIS);   	  		 		
              }
              LogMonitor monitor = null;
              if (canShow(run)) {
              	monitor = createMonitor(m_pTab, null, run);
              }
	    		  	ArrayList<LogMonitor>  monitors = new ArrayList<LogMonitor> (); 
	    		  	monitors.addAll(logPanel.getLogMonitors());
	    		  	if (monitor != null) {
	    		  		monitors.add(monitor);
	    		  	}
	  		      logPanel.resetAll(monitors);
		      	}
	          else if (canShow(run)) {
	          	// In PR flow the add is deferred to the Swing event thread; otherwise it happens
	          	// at once.
	          	if (m_project.isPRFlow()) {
		      	    SwingUtilities.invokeLater(new Runnable() {
		      	      public void run() {
		    		        addRun(run);
		      	      }
		      	    });
		          }
			      	else {
	    		      	addRun(run);
			      	}
	          }
	        }
	    	}
	      break;
	    case RUN_CURRENT:
	    case RUN_IMPORTED:
	    	// A change of current run or an imported run rebuilds the synthesis and implementation
	    	// panels after the change.
	    	if (event.isAfter()) {
	    		resetRuns();
	    	}
	      break;
	    case PROJ_DESIGN_MODE_SET:
	    	// Before a design-mode change both run panels are removed. After it, resetAll
	    	// re-creates them to fit the new mode; for example, a non-RTL project without OOC runs
	    	// gets no synthesis tab back.
	    	if (event.isBefore()) {
        	ExpRunMonitor.MonitorType type = ExpRunMonitor.MonitorType.SYNTHESIS; 
        	LogPanel synthPanel = getLogPanel(type);
        	if (synthPanel != null) {
        		cleanupLogPanel(synthPanel);
        	}
	    		LogPanel implPanel = getLogPanel(ExpRunMonitor.MonitorType.IMPLEMENTATION);
	    		if (implPanel != null) {
	    			cleanupLogPanel(implPanel);
	    		}
	    	}
	    	else {
	    		resetAll();
	      }
	      break;
	    case PROJECT_RENAME:
	    	cPtr = event.getDataCPtr();
	    	// Only a rename of this view's own project, after it happens, triggers a rebuild.
	    	if ((cPtr == m_project.getCPtr()) && event.isAfter()) {
	    		resetAll();
	      }
	      break;
	    case LAUNCH_SIM:	
	    case RESET_SIM:
	    	// Before a simulation launch or reset, the current simulation monitor is detached from
	    	// its log.
	    	if (event.isBefore()) {
	    		LogMonitor monitor = getSimLogMonitor();
	    		if (monitor != null) {
	    			monitor.getMonitor().detach();
	    		}
	    	}
	    	break;
	    case LAUNCH_SIM_LOG:	
      	// Show the log of the launched simulation fileset if it belongs to this project
	    	long fileSetCPtr = event.getKey();
	      FileSet fileSet = new FileSet(fileSetCPtr);
	      if (m_project.getFileMgr().findFileSet(fileSet) != null) {
		    	LogMonitor monitor = getSimLogMonitor();
		    	if (monitor != null) {
		    		LogPanel logPanel = getLogPanel(monitor);
		    		if (logPanel != null) {
	            // (1) reset simulation monitor, (2) start open timer, (3) select the simulation panel
	            logPanel.resetSimMonitor(monitor, fileSet);	            
	      	  	monitor.getMonitor().startOpenTimer();
	      	  	m_tabbedPane.setSelectedComponent(logPanel);
		    		}
		    	}
	      }	      
	    	break;
	    default:
	    	break;
	  }
	}
	
  /**
   * Requires a synthesis panel to exist; the call is made on whatever getLogPanel returns.
   */
  private void detachAllSynthMonitors() {
  	LogPanel logPanel = getLogPanel(ExpRunMonitor.MonitorType.SYNTHESIS);
  	logPanel.detachAllSynthMonitors();
  }

  /**
   * A run is shown if it is current in the project, is an OOC run, or is a child implementation
   * run.
   */
  boolean canShow (ExpRun run) {
  	return (m_project.isCurrentRun(run) || run.isOOCRun() || run.isChildImplRun());
  }
  
  /**
   * Returns the first match in m_logPanels order, or null when no panel monitors the run.
   */
  private ExpRunMonitor getRunMonitor(ExpRun run) {
  	for (LogPanel panel : m_logPanels) {
  		ExpRunMonitor monitor = panel.getRunMonitor(run);
  		if (monitor != null) {
  			return monitor;
  		}
  	}
  	
  	return null;
  }
  
  private LogPanel getLogPanel(LogMonitor monitor) {
  	for (LogPanel panel : m_logPanels) {
  		if (panel.hasMonitor(monitor)) {
  			return panel;
  		}
  	}
  	
  	return null;
  }
  
  /**
   * Returns the first panel of the given type; this class keeps at most one panel per type.
   */
  private LogPanel getLogPanel(ExpRunMonitor.MonitorType type) {
  	for (LogPanel panel : m_logPanels) {
  		if (panel.getType().equals(type)) {
  			return panel;
  		}
  	}
  	
  	return null;
  }

  private LogPanel getLogPanel(ExpRun run) {
  	for (LogPanel panel : m_logPanels) {
  		if (panel.getRunMonitor(run) != null) {
  			return panel;
  		}
  	}
  	
  	return null;
  }

  /**
   * Relies on the simulation panel, which is created in the constructor and never removed by this
   * class.
   */
  private LogMonitor getSimLogMonitor() {
  	LogPanel panel = getLogPanel(ExpRunMonitor.MonitorType.SIMULATION);
  	return panel.getSelectedMonitor();
  }
  
  /**
   * Returns null when the selected tab is not a LogPanel.
   */
  private LogMonitor getSelectedLogMonitor() {
  	Component comp = m_tabbedPane.getSelectedComponent();
  	if ((comp != null) && (comp instanceof LogPanel)) {
  		LogPanel logPanel = (LogPanel) comp;
  		return logPanel.getSelectedMonitor();
  	}
  	return null;
  }

  private LogPanel getSelectedLogPanel() {
  	Component comp = m_tabbedPane.getSelectedComponent();
  	if ((comp != null) && (comp instanceof LogPanel)) {
  		return (LogPanel) comp;
  	}
  	return null;
  }
  
  @Override
	public void addNotify() {
  	// super.addNotify is called inside scrollMonitors, once for each panel, not here.
  	for (LogPanel panel : m_logPanels) {
  		scrollMonitors(panel.getLogMonitors());
  	}
	}
  
	/**
	 * Scrolls each monitor's editor to the end of its log. The scroll positions are kept first so
	 * that a floated dock frame can get them back.
	 */
	private void scrollMonitors(ArrayList<LogMonitor>  monitorList) {
  	// 1) Record VerticalScrollBar value for adjustment
  	int[]  scrollValues = new int[monitorList.size()];
  	for (int i=0; i<monitorList.size(); i++) {
  		scrollValues[i] = monitorList.get(i).getView().getEditor().getVerticalScrollBar().getValue();
  	}
  	
		// 2) Call super.addNotify
		super.addNotify();

		// 3) Update CodeEditor: bring the last visible lines to view
		for (LogMonitor monitor : monitorList) {
	    HCodeView view = monitor.getView();
	    CodeEditor editor = view.getEditor();        
        // For example, a 300-pixel editor with 15-pixel lines shows 20 lines. With 50 lines of
        // log, firstLine is 30; with 8 lines, min gives 8 and firstLine is 0.
        int visibleLineCount = editor.getSize().height / editor.getLineHeight();
        if (visibleLineCount > 0) {
          int firstLine = editor.getLineCount() - Math.min(editor.getLineCount(), visibleLineCount);          
          editor.setFirstLine(firstLine);
        }
		}
		// 4) If the parent is HDockableFrame and the float state is "true", 
		//    restore verticalScrollBar value
		Component parent;
		// Walks up to the nearest HDockableFrame ancestor, and ends with null if there is none.
		for (parent = getParent(); parent != null; parent=parent.getParent()) {
			if (parent instanceof HDockableFrame) {
				break;
			}
		}
		if (parent != null) {
			HDockableFrame frame = (HDockableFrame) parent;
			// In a floated frame the saved values are restored, undoing the jump to the end made
			// above.
			if (frame.isFloated()){
				for(int i=0; i<monitorList.size(); i++) {
					monitorList.get(i).getView().getEditor().getVerticalScrollBar().setValue(scrollValues[i]);
				}
			}
		}
	}
	
	public String getSelectedText() 
	{
		// Uses the selected monitor's selection when one exists, otherwise the superclass's.
		if (getSelectedLogMonitor() != null) {
			return getSelectedLogMonitor().getSelectedText();
		}
		else {
			return super.getSelectedText();
		}
	}

}
