/*
 * Manages a project's design runs: it queries and launches runs, keeps the run graphs current, and
 * watches runs that have not yet finished. Run data comes from a registered RunGetter view when
 * one exists, otherwise from the back end through projecti calls on m_cPtr. Two background
 * mechanisms share state. A Swing worker repeatedly asks the back end to refresh run status. A
 * 2-second timer fills m_pendingRunsHS and fires success and failure events as runs settle.
 * Launching goes through user checks, an optional remote-host test and an optional save prompt,
 * then runs as a LaunchRunsTask under a ProgressDialog. The launch options are kept in fields so
 * the later tasks and listeners can read them.
 */
package ui.data.experiment;

import java.awt.Component;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.function.Predicate;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.cmd.CommandsProcessor;
import ui.cmd.ExpRunCommands;
import ui.data.Instance;
import ui.data.Netlist;
import ui.data.ahier.AHInstanceIter;
import ui.data.chipscope.DebugCoreMgr;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.ThinWrapper;
import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.design.FileSet;
import ui.data.device.model.DeviceInfo;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.experiment.DeleteRunsDialog;
import ui.dlg.experiment.DeleteRunsTask;
import ui.frmwork.Annotations;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.LongTask;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.ipcmds;
import ui.project.ProjStateHelper;
import ui.project.Project;
import ui.project.projecti;
import ui.resource.PAResourceEtoH;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.swing.HOptionPane;
import ui.utils.time.HSwingTimer;
import ui.utils.time.HTimeUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.cmdhandler.SetTopModule;
import ui.views.experiment.ExploreAheadView;
import ui.views.experiment.IterativeImplementationFlowView;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.PlanAheadTab;
import ui.views.task.SaveProjectUtils;

/**
 * Listens for Tcl project and run events, which start and stop its timer and worker and keep the
 * pending set in step with runs being added or deleted.
 */
public class ExpRunMgr extends ThinWrapper implements HTclEventListener 
{
	private Project m_project;	
	/**
	 * Created lazily by the first non-null RunGetter or I2 flow getter. Set to null again by
	 * stopUpdateAllRuns, so a later setter or a design-mode change can start a fresh one.
	 */
	private HSwingWorker m_updateRunsSwingWorker; 					// Swing worker that periodically updates run status in C++
	/**
	 * Read by the timer, the robot predicate and event handlers. A run leaves the set only when
	 * checkPendingRuns sees it done or failed, on a RUN_DELETE before-event, or on a clear.
	 */
	private HashSet<ExpRun> m_pendingRunsHS = new HashSet<ExpRun>();	// Runs that were just launched and have not yet reached a "not running state" yet
	/**
	 * Null until a CheckHostsTask has run; each task rebuilds the list from the enabled hosts in
	 * preferences.
	 */
	private ArrayList<Pair<String, Integer>> m_workingHostsA ;		// User preferences for launching runs may include a list of hosts and number of jobs
																	// being launched for each host. This list is adjusted each time 'testHosts' is run for
																	// issues with some of the hosts in the list.
	private HSwingTimer m_timer;
	/**
	 * Registered with HSystem in initTimer and unregistered in stopTimer. It reports true while
	 * waiting for runs is requested, the timer is alive, and at least one pending run is not in
	 * its init state.
	 */
	private Predicate m_runCheckForRobot;
	/**
	 * Cleared before a design-mode change and set again after it. While false, the timer ticks but
	 * does nothing.
	 */
	private boolean m_timerEnabled = true;
	private TestListener m_testListener;
	private LaunchListener m_launchListener;
	/**
	 * The fields from here to m_updateReferenceModules hold the arguments of the latest launch, so
	 * a second launch started before the first finishes overwrites what the first one's tasks will
	 * read.
	 */
	private Component m_parent;
	private String m_title;
	private String m_caption;
	private String m_toStep = "";
	private boolean m_isNextStep;
	private boolean m_isDeleteRuns;
	private boolean m_isMultipleRunsWizard;
	private ProjStateHelper m_projStateHelper;
	private boolean m_updateReferenceModules = false;
	
	/**
	 * Source of the design-runs list. When this is set, createRunIter reads runs from it, plus the
	 * I2 flow getter, instead of from the back end.
	 */
	private RunGetter m_runGetter;
	private RunGetter m_i2FlowGetter;
	
	private ExpGraph m_expGraph;		// lazy initialization, owned and maintained by ExpRunMgr	
	private ExpGraph m_templatizedGraph;	// lazy initialization, owned and maintained by ExpRunMgr

	/**
	 * The timer and Tcl listeners are registered here. The status worker starts only once a getter
	 * is supplied.
	 */
	public ExpRunMgr(long cPtr, Project p)
	{
		super(cPtr);
		m_project = p;
		m_projStateHelper = new ProjStateHelper(p);
		initTimer();
	}
	/**
	 * Uses the Design Runs view of the project's main window as the getter, if the window and view
	 * exist. Callers make sure this runs on the event dispatch thread.
	 */
	private void findRunGetter()
	{
		MainWindow mw = PlanAhead.sharedInstance().getMainWindow(m_project);
		if (mw!=null)
		{
			ExploreAheadView view = mw.getPlanAheadTab().getDesignRunsView();
			if (view!=null)
			{
				setRunGetter(view);
			}
		}
		
	}
	/**
	 * Setting a non-null getter also starts the status worker when none is running. Passing null
	 * leaves the worker running, and createRunIter falls back to the back-end list.
	 */
	public void setRunGetter(RunGetter getter)
	{		
		m_runGetter = getter;

		// start the update thread if it is not running yet
		if (getter!=null && m_updateRunsSwingWorker == null)
		{
			initUpdateAllRunsThread();
		}
	}
	public void setI2FlowGetter(RunGetter getter)
	{
		m_i2FlowGetter = getter;
		// start the update thread if it is not running yet
		if (getter!=null && m_updateRunsSwingWorker == null)
		{
			initUpdateAllRunsThread();
		}
	}
	
	/**
	 * Count as reported by the back end, independent of any RunGetter.
	 */
	public int getRunCount()
	{
		return projecti.HAPRRunMgr_runCount(m_cPtr);
	}

	public ProjStateHelper getProjStateHelper()
	{
		return m_projStateHelper;
	}

	/////////////////////////////////////////
	// createSynthRun(...)
	//
	public ExpRun createSynthRun(String runName, ExpFlow flow,
			DeviceInfo part, FileSet srcs,
			FileSet constrs)
	{
		// A zero pointer from the back end means creation failed, and null is returned.
		long cPtr = projecti.HAPRRunMgr_createSynthRun(m_cPtr, runName, flow.getCPtr(), 
				part.getCPtr(), srcs.getCPtr(), constrs.getCPtr());		
		if (cPtr == 0)
		{
			return null;
		}
		return new ExpRun(cPtr);
	}
	/**
	 * Snapshot copy of whatever createRunIter yields, so the caller can iterate it freely.
	 */
	public Collection<ExpRun> getExpRuns()
	{
		ArrayList<ExpRun> expRuns = new ArrayList<ExpRun>();
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			expRuns.add(runItr.next());
		}	
		return expRuns;
	}
	
	/////////////////////////////////////////
	// createRunIter();
	//
	public Iterator<ExpRun> createRunIter() 
	{
		// The getter lookup touches Swing views, so it is only tried on the EDT; other threads
		// read back-end runs until a getter exists.
		if (m_runGetter==null && SwingUtilities.isEventDispatchThread())
		{
			findRunGetter();
		}
			
		if (m_runGetter != null )
		{	
			if (SwingUtilities.isEventDispatchThread())
			{
				ArrayList<ExpRun> arr = new ArrayList<ExpRun>();
				arr.addAll(m_runGetter.getAllRuns());
				if (m_i2FlowGetter!=null)
				{
					arr.addAll(m_i2FlowGetter.getAllRuns());
				}
				return arr.iterator();
			} 
			else 
			{
				// Final list filled inside the Runnable. If invokeAndWait is interrupted or the
				// runnable throws, the exceptions are swallowed and the iterator covers whatever
				// was added, possibly nothing.
				final ArrayList<ExpRun> arr = new ArrayList<ExpRun>();
				try {
					SwingUtilities.invokeAndWait(new Runnable()
					{						
						public void run() 
						{
							arr.addAll(m_runGetter.getAllRuns());
							if (m_i2FlowGetter!=null)
							{
								arr.addAll(m_i2FlowGetter.getAllRuns());
							}
						}					
					});
				} catch (InterruptedException e1) {} 
				catch (InvocationTargetException e1) {}
				
				return arr.iterator();
			}
		}
		else 
		{
			ExpRunVector vec = new ExpRunVector();
			projecti.HAPRRunMgr_getAllRuns(m_cPtr, vec.getCPtr());
			return vec.createIter();
		}
		
	}	
	/**
	 * Returns runs whose constraint set or source set equals fs; a run is added once even when
	 * both sets match.
	 */
	public ArrayList<ExpRun> usedInRuns(FileSet fs) 
	{
		ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
		for (ExpRun run : getExpRuns()) {
			ExpInfo info = run.getInfo();
			if ( info.getConstrSet().equals(fs) ||
				 info.getSrcSet().equals(fs) ) {
				runs.add(run);
			}
		}
		return runs;
	}
	public boolean isUniqueRunName(String name) 
	{
		return projecti.HAPRRunMgr_isUniqueRunName(m_cPtr, name);
	}

	/////////////////////////////////////////////////////////////////////
	// updateAllRuns()
	//
	public void updateAllRuns() throws CommandFailedException
	{
		// Refreshes the status of all runs in the back end. This is called repeatedly by the
		// status worker, which stops on CommandFailedException.
		projecti.HAPRRunMgr_updateAllRuns(m_cPtr);

		// Can be null after cleanup, which clears it while the worker may still be finishing.
		if (m_projStateHelper != null)
		{
			m_projStateHelper.updateBlingString();
		}
	}
	
	/**
	 * Synchronized with the template-graph update and cleanup. Nothing happens unless a tab is
	 * given and the graph reports itself stale, and the rebuild is skipped while one is already in
	 * progress. tab is only null-checked; the windows come from PlanAhead.
	 */
	private synchronized void updateGraph(PlanAheadTab tab, boolean frDesignRunsView, boolean bUpdateStatus)
	{		
		if (tab != null)
		{
			// Assumes m_expGraph is non-null; getExpGraph only calls this after that check.
			if ( m_expGraph.isGraphStale() )
			{
				// lets tear down the exploreAhead view before a run is created/removed
				for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows(m_project))
				{
					// Every main window of the project is scanned, because each may show its own
					// Design Runs frame holding tree state for the old graph.
					HInternalFrame frame = mw.getPlanAheadTab().getFrame(PAViews.DESIGN_RUNS.getTabTitle());
					if (frame!=null)
					{
						((ExploreAheadView)frame).cleanupTree();
					}
				}
				
				if (!m_expGraph.isUpdatingGraph())
				{		
					m_expGraph.updateGraph(false);
					
					// The event is fired only when the request did not come from the view, because
					// the view refreshes itself when shown.
					if ( !frDesignRunsView )
					{					
						// the ExploreAheadView asks for a refresh itself when displayed
						HEvent event = new HEvent (165, this);
						ExpMgr.sharedInstance().fireEvent(m_project, event);
					}
				}				
			}
		}		
	}

	/**
	 * Same logic as updateGraph, but for the templatized graph and the Iterative Implementation
	 * Flow frames.
	 */
	private synchronized void updateTemplatizedGraph(PlanAheadTab tab, boolean frDesignRunsView, boolean bUpdateStatus)
	{		
		if (tab != null)
		{
			if ( m_templatizedGraph.isGraphStale() )
			{				
				for (MainWindow mw : PlanAhead.sharedInstance().getAllMainWindows(m_project))
				{
					HInternalFrame frame = mw.getPlanAheadTab().getFrame(PAViews.ITERATIVE_IMPL_FLOW.getTabTitle());
					if (frame!=null)
					{
						((IterativeImplementationFlowView)frame).cleanupTree();
					}
				}
				
				if (!m_templatizedGraph.isUpdatingGraph())
				{		
					m_templatizedGraph.updateGraph(false);
					
					if ( !frDesignRunsView )
					{					
						// the IterativeImplementationFlowView asks for a refresh itself when displayed
						HEvent event = new HEvent (165, this);
						ExpMgr.sharedInstance().fireEvent(m_project, event);
					}
				}				
			}
		}		
	}
	
	/**
	 * The first call only creates the graph and returns it without an update pass. Later calls run
	 * updateGraph first. If creation returns null, the next call tries to create it again.
	 */
	public ExpGraph getExpGraph(PlanAheadTab tab, boolean frDesignRunsView)
	{				
		if ( m_expGraph != null )
		{						
			updateGraph(tab, frDesignRunsView, false);
			
			return m_expGraph;
		}
	
		m_expGraph = createExpGraph();
		return m_expGraph;			
	}
	
	private ExpGraph createExpGraph()
	{
		// Zero from the back end means no graph could be created, so null is returned and the
		// field stays null.
		long cPtr = projecti.HAPRRunMgr_createExpGraph(m_cPtr);	
		if (cPtr == 0)
		{
			return null;
		}
		return new ExpGraph(cPtr);		
	}

	/**
	 * Lazily creates the templatized graph. Later calls refresh it first through
	 * updateTemplatizedGraph, with the same null and creation rules as getExpGraph.
	 */
	public ExpGraph getTemplatizedGraph(PlanAheadTab tab,
			boolean frIterativeFlowView) 
	{
		if (m_templatizedGraph != null)
		{
			updateTemplatizedGraph(tab, frIterativeFlowView, false);
			return m_templatizedGraph;
		}
		m_templatizedGraph = createTemplatizedGraph();
		return m_templatizedGraph;
	}
	private ExpGraph createTemplatizedGraph() 
	{
		long cPtr = projecti.HAPRRunMgr_createTemplatizedExpGraph(m_cPtr);	
		if (cPtr == 0)
		{
			return null;
		}
		return new ExpGraph(cPtr);
	} 	
	/**
	 * The back end picks the current run; zero maps to null.
	 */
	public ExpRun getCurrSynthRun()
	{
		long cPtr = projecti.HAPRRunMgr_getCurrSynthRun(m_cPtr);
		if (cPtr == 0)
		{
			return null;
		}
		return new ExpRun(cPtr);
	}
	public ExpRun getCurrImplRun()
	{
		long cPtr = projecti.HAPRRunMgr_getCurrImplRun(m_cPtr);
		if (cPtr == 0)
		{
			return null;
		}
		return new ExpRun(cPtr);
	}
	
	/**
	 * True when the current implementation run is running or queued. Otherwise its child
	 * implementation runs in p decide. Returns false when there is no current implementation run.
	 */
	public boolean hasRunningOrQueuedRunsInCurrentImplGroup(Project p)
	{
		ExpRun implActiveRun = getCurrImplRun();
		if (implActiveRun != null)
		{
			if (implActiveRun.isRunning() || implActiveRun.isQueued())
			{
				return true;
			}
			else	// first step of impl pipeline has completed
			{				
				// return if any of the runs in this impl group is running/queued
				return implActiveRun.hasRunningOrQueuedChildImplRuns(p);
			}
		}		
		return false;
	}
	/**
	 * Returns false only when there is no current implementation run. A queued run gives true.
	 * After bitgen has completed, the child bitgen runs decide; in every other case the result is
	 * true.
	 */
	public boolean hasRunningOrQueuedBitgenInCurrentImplGroup(Project p)
	{
		ExpRun implActiveRun = getCurrImplRun();
		if (implActiveRun != null)
		{
			// are we waiting for bitgen to be launched?
			if (implActiveRun.isQueued() )
			{
				return true;
			}
			else if (implActiveRun.hasBitgenCompleted())
			{
				return implActiveRun.hasRunningOrQueuedChildBitgenRuns(p);
			}
			return true;
		}
		return false;
	}
	/**
	 * Goes through the project's run manager rather than this instance directly, then keeps the
	 * runs whose isOOCRun is true.
	 */
	public ArrayList<ExpRun> getOOCSynthRuns()
	{
		ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
		Iterator<ExpRun> iter = m_project.getRunMgr().createRunIter();
		while(iter.hasNext())
		{
			ExpRun run = iter.next();
			if (run.isOOCRun())
			{
				runs.add(run);
			}
		}
		return runs;

	}
	/**
	 * Stops at the first out-of-context run; the local list is never filled.
	 */
	public boolean hasOOCRun()
	{
		ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
		Iterator<ExpRun> iter = m_project.getRunMgr().createRunIter();
		while(iter.hasNext())
		{
			ExpRun run = iter.next();
			if (run.isOOCRun())
			{
				return true;
			}
		}
		return false;

	}
	///////////////////////////////////////////
	// updateAllRunsThread(
	//
	//	Create a thread that will request an update of the run status from the back-end
	// 
	// Initially, the thread waits for 2 seconds.  Once a backend call takes longer 
	//  than half the delay, the delay is incremented by 1 second, up to 10 seconds.
	///////////////////////////////////////////
	private void initUpdateAllRunsThread() 
	{		
		m_updateRunsSwingWorker = new HSwingWorker("Update Runs Swing Worker") 
		{
			private int m_delay = 2000;
			
			public Object construct() 
			{
				try {
					while (true) 
					{
						Thread.sleep(m_delay);
						Thread.yield();
						if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished() ||
								HSwingTimer.isDisableAllTimers()) {
							return null;
						}
						
						// Marks this worker busy during the back-end call; every exit path below
						// clears the mark again.
						addBusyThread (this);
						
						long before = HTimeUtils.now();
						updateAllRuns();
						
						long elapsed = HTimeUtils.now() - before;
						if (elapsed > m_delay / 2) {
							m_delay = Math.min (10000, m_delay + 1000);
							String name = "Update Runs Swing Worker";
							HSystem.log ("WARNING: HSwingWorker (" + name + 
									") is taking " + elapsed + " ms. Increasing delay to " + 
									m_delay + " ms.");
						}

						// NOTE: removeBusyThread must be last thing done in this worker
						removeBusyThread (this);
					}
				}
				catch (InterruptedException e) 
				{
					removeBusyThread (this);
				} 
				catch (CommandFailedException cfe) 
				{
					removeBusyThread (this);
				}
				
				return null;
			}
		};
		m_updateRunsSwingWorker.start(1);
	}

	/**
	 * Builds the 2-second pending-runs timer and the robot run-check predicate, then registers the
	 * timer with the project and Tcl listeners for close, rename, design-mode, add and delete
	 * events. Close and rename listen for any project; the others only for m_project.
	 */
	private void initTimer()
	{
		m_timer = new HSwingTimer (2000, true, "ExpRunMgr Pending Runs Timer") 
		{
			public void timerActionPerformed() 
			{
				if (HSystem.isShutdown() || PlanAhead.sharedInstance().isFinished()) {
					return;
				}
				
				// stopTimer sets m_timer to null, so a tick already queued after that only logs in
				// developer mode.
				if (m_timer != null) 
				{
					if (m_timerEnabled) 
					{
						// Pending checks wait while a long task runs, so launch and delete tasks
						// are not raced.
						if (!HSystem.isLongTaskRunning()) 
						{
							// Fills the pending set before checking it, so runs started outside
							// this manager are also seen.
							initPendingRuns();
							checkPendingRuns();
						}
					}
				} else {
					if (HSystem.isGuiDeveloperMode()) {
						HSystem.debug("ExpRunMgr event fired after timer terminated.");
					}
				}
			}
		};
		
		m_runCheckForRobot = new Predicate()
		{
			public boolean test(Object o) {
				if (!HSystem.getWaitForRunsToComplete()) {
					return false;
				} else if (m_timer == null) {
					return false;
				} else {
					// A pending run in its init state does not count; any other pending run makes
					// the check report true.
					for (Iterator iter = m_pendingRunsHS.iterator(); iter.hasNext();) {
						ExpRun run = (ExpRun)iter.next();
						if (!run.isInit()) {
							return true;
						}						
					}
					
					return false;
				}
				
			}
			
		};
		
		HSystem.registerRunCheck(m_runCheckForRobot);

		m_project.registerTimer(m_timer);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_CLOSE, null, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, 
				m_project, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_ADD, 
				m_project, this);
		HTclEventBroker.sharedInstance().addListener (RDITclEventType.RUN_DELETE, 
				m_project, this);
		HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJECT_RENAME, null, this);		
		
	}
	
	private void clearPendingRuns()
	{		
		m_pendingRunsHS.clear();
	}
	
	private void removePendingRun(ExpRun run)
	{
		m_pendingRunsHS.remove(run);		
	}
	
	/**
	 * Looks only at the pending set, not at every run, so runs that have not yet been picked up by
	 * the timer are not counted.
	 */
	public boolean isQueuedOrRunning()
	{
		Iterator it = m_pendingRunsHS.iterator();
		while (it.hasNext())
		{
			ExpRun run =(ExpRun)it.next();
			if ( run.isRunning() || run.isQueued() )
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the live set, not a copy; callers change the manager's state if they modify it.
	 */
	@Annotations.IgnoreMethod
	public HashSet getPendingRuns()
	{		
		return m_pendingRunsHS;
	}
	@Annotations.IgnoreMethod
	public boolean hasPendingRuns()
	{
		return (m_pendingRunsHS != null) && (!m_pendingRunsHS.isEmpty());
	}
	
	/**
	 * Adds each run that is neither done nor failed. contains() guards the add, so repeated calls
	 * keep one entry per run as far as ExpRun equality goes.
	 */
	private void initPendingRuns()
	{
		Iterator<ExpRun> it = createRunIter();
		while (it.hasNext())
		{
			ExpRun run = it.next();			
			if ( !run.isDone() && !run.isFailed() )
			{
				if ( !m_pendingRunsHS.contains(run) )
				{
					m_pendingRunsHS.add(run);
				}
			}
		}
	}		
	
	/**
	 * Queued runs count as running here and in the count methods below.
	 */
	public Collection<ExpRun> getRunningRuns()
	{
		ArrayList<ExpRun> expRuns = new ArrayList<ExpRun>();
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			ExpRun run = runItr.next();
			if ( run.isRunning() || run.isQueued() )
			{
				expRuns.add(run);
			}
		}	
		return expRuns;
	}

	public int getRunningRunsCount()
	{
		int count = 0;
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			ExpRun run = runItr.next();
			if ( run.isRunning() || run.isQueued() )
			{
				count++;
			}
		}	
		return count;
	}
	/**
	 * Counts runs that are both synthesis and running or queued.
	 */
	public int getRunningSynthRunsCount()
	{
		int count = 0;
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			ExpRun run = runItr.next();
			if ( run.isSynthesis() && (run.isRunning() || run.isQueued()) )
			{
				count++;
			}
		}	
		return count;
	}
	public ArrayList<ExpRun> getStaleRuns()
	{
		ArrayList<ExpRun> arr = new ArrayList<ExpRun>();
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			ExpRun run = runItr.next();
			if ( run.isStale())
			{
				arr.add(run);
			}
		}	
		return arr;
	}
	public int getRunningImplRunsCount()
	{
		int count = 0;
		Iterator<ExpRun> runItr = createRunIter();
		while (runItr.hasNext())
		{
			ExpRun run = runItr.next();
			if ( run.isImplementation() && (run.isRunning() || run.isQueued()) )
			{
				count++;
			}
		}	
		return count;
	}
	
	/**
	 * Returns -1 when currRun has no stale parent runs, 0 to rerun the parents first, 1 to
	 * continue without rerunning, and 2 when the user cancels. If the confirm preference is off,
	 * stale parents always give 0. The dialog and its buttons depend on the run type, the stale
	 * count and, for non-implementation runs, whether currRun itself is stale or not done.
	 */
	public int checkStaleParentRun(ProjectTab projTab, ExpRun currRun)
	{
		ExpRunVector vec = currRun.getStaleParentRuns();
		int numStale = 0;
		int retVal = -1;
		if (vec != null && (numStale = vec.size()) > 0)
		{
			boolean bRerunParentRuns = false;
			boolean confirmRerunStaleParentRuns = UserPreferences.sharedInstance().getPreference("CONFIRM_RERUN_STALE_PARENT_RUNS", true);
			if(confirmRerunStaleParentRuns)
			{
				DontShowThisAgainDialog dlg = null;
				if (currRun.isImplementation())
				{
					// More than one stale parent means out-of-context runs are stale as well as
					// synthesis, so the wider message is used.
					if (numStale > 1) 
					{
						String tip = "Out-of-Context module run(s) and Synthesis run(s) are out-of-date. OK to launch Out-of-Context module run(s) and Synthesis run(s) first? Implementation will automatically start when runs complete.";
						dlg = new DontShowThisAgainDialog(projTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE,tip,
								"CONFIRM_RERUN_STALE_PARENT_RUNS", "Out-of-Context module run and Synthesis run are Out-of-date", false, BaseDialog.OptionType.YES_NO_CANCEL_OPTION,PAResourceEtoH.ExpRunMgr_OUT_OF_CONTEXT_MODULE_RUN);
					}
					else
					{
						String tip = "Synthesis is out-of-date. OK to launch synthesis first? Implementation will automatically start when synthesis completes.";
						dlg = new DontShowThisAgainDialog(projTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE,tip,
								"CONFIRM_RERUN_SYNTHESIS", "Synthesis is Out-of-date", false, BaseDialog.OptionType.YES_NO_CANCEL_OPTION,PAResourceEtoH.ExpRunMgr_SYNTHESIS_OUT_OF_DATE_OK_TO_LAUNCH);
					}
				}
				else
				{
					String tip = "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s) first? Synthesis will automatically start when OOC module run(s) complete(s).";
					if (currRun.isStale() || !currRun.isDone())
					{
						dlg = new DontShowThisAgainDialog(projTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE,tip,
								"CONFIRM_RERUN_STALE_PARENT_RUNS", "Out-of-Context module run(s) is/are Out-of-date", false, BaseDialog.OptionType.YES_NO_CANCEL_OPTION,PAResourceEtoH.ExpRunMgr_OUT_OF_CONTEXT_MODULE_RUNS_ARE);
					}
					else
					{
						// The run is up to date and done, so there is nothing to start afterwards;
						// only Yes/No is offered, with no cancel.
						tip = "Out-of-Context module run(s) is/are out-of-date. OK to launch Out-of-Context module run(s)?";
						dlg = new DontShowThisAgainDialog(projTab.getTopLevelFrame(), JOptionPane.QUESTION_MESSAGE,tip,
								"CONFIRM_RERUN_STALE_PARENT_RUNS", "Out-of-Context module run(s) is/are Out-of-date", false, BaseDialog.OptionType.YES_NO_OPTION,PAResourceEtoH.ExpRunMgr_OUT_OF_CONTEXT_MODULE_RUNS_OUT_OF_DATE);
					}
				}
				dlg.showDialog();
				if (dlg.isCancel())
					return 2;
				bRerunParentRuns = dlg.isYes();
				// Only an explicit Yes is saved as the rerun preference; OK is added afterwards,
				// so it affects this call but is not saved.
				UserPreferences.sharedInstance().setPreference("RERUN_OUT_OF_DATE_PARENT_RUNS", bRerunParentRuns);
				
				bRerunParentRuns = bRerunParentRuns || dlg.isOK();
				retVal = bRerunParentRuns ? 0 : 1;
			}
			else
				retVal = 0;		
			
		}
		
		return retVal;
	}
	/**
	 * Returns 1 when no module reference is stale, 0 when the user chooses Refresh and Launch, and
	 * 2 on cancel. When references cannot be upgraded and a reason is given, confirming the
	 * stale-module button returns 1, meaning launch without refreshing.
	 */
	public int checkForStaleModuleReference(ProjectTab projTab, ExpRun currRun)
	{
		Project p = projTab.getProject();
		int reply = 1;
		if ((p.getIPMgr() != null && p.getIPMgr().getModRefMgr().hasStaleModuleRef()) || 
				(p.getRSBMgr() != null && p.getRSBMgr().hasStaleModuleRef()) )
		{
			String title = "Run " + (currRun.isImplementation()? "Implementation" : "Synthesis");
			StringVector reason = new StringVector();
			// Only this branch shows the backend's reasons. If the trimmed reason text is empty,
			// it falls through to the normal refresh prompt.
			if(p.getRSBMgr()!=null && !p.getRSBMgr().hasUpgradeableModuleRefs(reason) && !reason.isEmpty())
			{
				String tip = "Module references are out-of-date and can not be refreshed.";
				StringBuilder sb = new StringBuilder();
				reason.fillStringBuilder(sb);
				String s = Strings.trimLeadingWhitespace(sb.toString());
				if(Strings.isValid(s))
				{
					String sBtn="" + title + " with Stale Modules";
					int answer = HOptionPane.showConfirmDialog(projTab.getMainWindow(), Strings.trimTrailingWhitespace(s), title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, new String[] { sBtn,"Cancel" }, sBtn);
					if(answer==0)
						return reply;
					else
						return 2;
				}
			}
			String[] options = new String[]{ "Refresh and Launch", "Cancel" };	
			
			if (currRun.isImplementation())
			{
				String msg = "Module references are out-of-date. Would you like to refresh the changed modules? Implementation run will be launched automatically after refresh.";
				reply = HOptionPane.showConfirmDialog(projTab.getMainWindow(), msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, options, "Cancel");
			}
			else
			{
				String msg = "Module references are out-of-date. Would you like to refresh the changed modules? Synthesis run will be launched automatically after refresh.";
				reply = HOptionPane.showConfirmDialog(projTab.getMainWindow(), msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, options, "Cancel");
			}
			// The option array puts Refresh and Launch at index 0, which equals OK_OPTION;
			// anything else, including closing the dialog, counts as cancel.
			return (reply == JOptionPane.OK_OPTION) ? 0 : 2;
		}
		return reply;
		
	}
	/**
	 * Adds failed runs, then stale runs, to destRuns, skipping any already there, and returns the
	 * same list. A null destRuns starts a new list.
	 */
	public ArrayList<ExpRun> getFailedStaleRuns(ArrayList<ExpRun> destRuns, 
											ExpRunVector failedRuns,
											ExpRunVector staleRuns)
	{
		if (destRuns == null)
			destRuns = new ArrayList<ExpRun>();

		if (failedRuns != null && failedRuns.size() > 0)
		{
			ExpRunIter it = failedRuns.createIter();
			while (it.hasNext())
			{
				ExpRun run = it.next();
				if (!destRuns.contains(run))
				{
					destRuns.add(run);
				}
			}
		}
		if (staleRuns != null && staleRuns.size() > 0)
		{
			ExpRunIter it = staleRuns.createIter();
			
			while (it.hasNext())
			{
				ExpRun run = it.next();			
				if (!destRuns.contains(run))
				{
					destRuns.add(run);
				}
			}
		}
		
		return destRuns;
	}
	/**
	 * Interrupts the worker and waits for its thread to end before clearing the field, so no
	 * refresh is running once this returns.
	 */
	private void stopUpdateAllRuns()
	{
		if (m_updateRunsSwingWorker != null)
		{
			m_updateRunsSwingWorker.interrupt();
			m_updateRunsSwingWorker.joinForever();
			m_updateRunsSwingWorker = null;
		}
	}

	/**
	 * Stops and unregisters the timer and removes the robot predicate. Calling it again does
	 * nothing, since m_timer is then null.
	 */
	private void stopTimer()
	{
		if (m_timer!=null)
		{
			// stop the timer
			m_timer.stop();
			m_project.unregisterTimer(m_timer);
			m_timer = null;
			HSystem.unregisterRunCheck(m_runCheckForRobot);
			m_runCheckForRobot = null;
		}
	}	
	
	/**************************************************
	 * checkPendingRuns() called by HSwingTimer periodically
	 * 
	 * Description: Calls the isDone() and isFailed() methods on the pending runs,
	 *              fires an HEvent for the runs that succeeded and one for the runs
	 *              that failed, and drops the finished runs from the pending set.
	 *              
	 **************************************************/
	private void checkPendingRuns()
	{
		// list of runs that have completed or failed
		// this list is used to cleanup the m_pendingRunsHS set
		// we can't do it in the loop below because it throws a 
		// concurrent modification exception
		ArrayList <ExpRun> completedA = new ArrayList<ExpRun>();
		// A run that reports both done and failed goes only into successRuns, because isDone is
		// checked first.
		ArrayList <ExpRun> successRuns = new ArrayList<ExpRun>();
		ArrayList <ExpRun> failedRuns = new ArrayList<ExpRun>();

		Iterator it = m_pendingRunsHS.iterator();
		ExpRun run;
		while (it.hasNext())
		{		
			run = (ExpRun) it.next();
		    if (run.isDone())
		    {		
		    	completedA.add(run);
		    	successRuns.add(run);
		    }
		    else if ( run.isFailed() )
		    {
		    	completedA.add(run);
		    	failedRuns.add(run);
			}
		}
	
		// Events carry the runs that finished during this tick; a run in the set is reported in
		// only one tick, since it is removed below.
		if ( successRuns.size() > 0 )
		{
			HEvent event = new HEvent (157, this, successRuns);
			ExpMgr.sharedInstance().fireEvent(m_project, event);
		}
		if ( failedRuns.size() > 0 )
		{
			HEvent event = new HEvent (156, this, failedRuns);
			ExpMgr.sharedInstance().fireEvent(m_project, event);
		}
	
		it = completedA.iterator();
		while (it.hasNext())
		{		
			run = (ExpRun) it.next();
			m_pendingRunsHS.remove(run);
		}
	}
	
	/**
	 * Stops the status worker before the timer so no refresh or tick runs while the pending set is
	 * emptied. Then all Tcl listeners are removed and the helper and main graph are dropped. The
	 * templatized graph is left as it is.
	 */
	public synchronized void cleanup()
	{
		// stop timers
		stopUpdateAllRuns();
		stopTimer();
		
		// clear pending run set
		ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
		// Copies before removing, so removal does not happen while iterating the same set.
		for (ExpRun run : m_pendingRunsHS)
		{
			runs.add(run);
		}
		for (ExpRun run : runs)
		{
			m_pendingRunsHS.remove(run);
		}
		
		// remove TCl listeners
		HTclEventBroker.sharedInstance().removeAllListeners(this);
	
		m_projStateHelper = null;
		m_expGraph = null;
	}
	/******************************************* 
	 * handleTclEvent(HTclEvent event)
	 * 
	 * 
	 * @see ui.frmwork.event.HTclEventListener#handleTclEvent(ui.frmwork.event.HTclEvent)
	 *******************************************/
	public void handleTclEvent(HTclEvent event) 
	{
			RDITclEventType eventType = (RDITclEventType) event.getType();
			
			if (event.isBefore() && eventType == RDITclEventType.PROJECT_CLOSE) 
			{
				Project p = PlanAhead.sharedInstance().findProject (event.getDataCPtr());
				if (p != null && p.equals (m_project)) 
				{
					stopUpdateAllRuns();
					stopTimer();
				}
			}
			else if (eventType == RDITclEventType.RUN_DELETE)
			{
				if (event.isBefore())
				{
					// A fresh wrapper is built from the event pointer, so removal finds the
					// pending entry only if ExpRun equality compares the wrapped run.
					ExpRun run = new ExpRun(event.getDataCPtr());
					m_pendingRunsHS.remove(run);					
				}
			}
			else if (eventType == RDITclEventType.RUN_ADD)	
			{				
				// New runs go into the pending set right away, and both getters reload so the
				// views show them.
				initPendingRuns();
				
				if (m_runGetter!=null)
				{
					m_runGetter.reload();					
				}			
				if (m_i2FlowGetter!=null)
				{
					m_i2FlowGetter.reload();					
				}
			}
			else if (eventType == RDITclEventType.PROJ_DESIGN_MODE_SET)
			{
				// flow = GUI -> mode = Tcl-> Turn Off Timers 
				// flow =Tcl	->mode = GUI -> Turn On Timers
				if (event.isBefore())
				{									
					m_timerEnabled = false;
					clearPendingRuns();
					stopUpdateAllRuns();					
				}
				else
				{
					m_timerEnabled = true;
					clearPendingRuns();
					initPendingRuns();
					// Restarts the status worker regardless of whether a getter is set.
					initUpdateAllRunsThread();					
				}
			}			
	}

	/**
	 * Single-run form of launchRuns. It always checks for a save, and is never the multiple-runs
	 * wizard or a reference-module update.
	 */
	public void launchRun(ProjectTab projTab, 
			Component parent, ExpRun run, String caption, 
			boolean isNextStep, String toStep, boolean isDeleteRuns, 
			boolean isClearBitgen,
			boolean allowNoLaunch,
			LaunchListener l)
	{
		// Anonymous ArrayList subclass holding just run; launchRuns may keep it in a task after
		// this call returns.
		ArrayList <ExpRun> runs = new ArrayList<ExpRun>(1)
		{{
			add(run);
		}};
		launchRuns(projTab, parent, runs, caption, isNextStep, 
				toStep, isDeleteRuns, isClearBitgen, allowNoLaunch, true, false, false, l);
	}
	
	/**
	 * Order: save the options in fields, move endangered incremental DCP files when deleting,
	 * handle no-launch, run checkAll, then test remote hosts or prompt to save, then start the
	 * launch task. The listener gets FAILED on a refused DCP move, a failed host test or a
	 * cancelled save, and DONE for no-launch. It gets nothing when checkAll refuses.
	 */
	public void launchRuns(ProjectTab projTab, 
			Component parent, final ArrayList <ExpRun> runs, String caption, 
			boolean isNextStep, String toStep, boolean isDeleteRuns, 
			boolean isClearBitgen,
			boolean allowNoLaunch,
			final boolean checkSave,
			boolean isMultipleRunsWizard,
			boolean updateReferenceModules,
			LaunchListener l)
	{
		m_launchListener = l;
		m_caption = caption;
		m_parent = parent;
		m_isNextStep = isNextStep;
		m_toStep = toStep;
		m_isDeleteRuns = isDeleteRuns;
		m_isMultipleRunsWizard = isMultipleRunsWizard;
		m_updateReferenceModules = updateReferenceModules;
		m_title = MainWindow.genTitle(projTab.getProject());
		final PlanAheadTab pTab = projTab.getPlanAheadTab();

		if (m_isDeleteRuns && !DeleteRunsTask.moveEndangeredIncrementalDcpFiles(m_parent, runs))
		{
			if (m_launchListener != null)
			{
				m_launchListener.launchFinished(TaskStatus.FAILED);
			}
			return;
		}

		// In no-launch mode nothing is launched. The scripts-only message appears only when a
		// listener was supplied.
		if (allowNoLaunch && ExpUtils.isNoLaunch(m_isMultipleRunsWizard))
		{
			if (m_launchListener != null)
			{
				m_launchListener.launchFinished(TaskStatus.DONE);
				if (ExpUtils.isScriptsOnly(m_isMultipleRunsWizard))
				{
					showGenerateScriptsMessage();
				}
			}
		}
		else if (checkAll(projTab, runs, m_toStep))
		{
			// When a remote-host test starts, launching continues from its callback and the save
			// prompt below is skipped.
			boolean testing = testHosts(new TestListener()
			{
				public void testFinished(boolean success)
				{
					if (success)
					{
						startLaunchTask(runs, pTab);
					}
					else
					{
						if (m_launchListener != null)
						{
							m_launchListener.launchFinished(TaskStatus.FAILED);
						}
					}
				}
			});
			if (!testing)
			{				
				if (checkSave)
				{					
					SaveProjectUtils dlg = new SaveProjectUtils(pTab);
					// The Runnable launches after the save dialog completes; a true result means
					// the user cancelled.
					boolean cancelled = dlg.checkSaveProject("launching " + m_caption, 
							new Runnable()
					{
						public void run()
						{
							startLaunchTask(runs, pTab);
						}
					});
					if (cancelled && m_launchListener != null)
					{
						m_launchListener.launchFinished(TaskStatus.FAILED);
					}
				}
				else
				{
					startLaunchTask(runs, pTab);
				}
			}
		}
	}

	/**
	 * The host test uses whatever m_isMultipleRunsWizard holds from the last launchRuns call. A
	 * failed test reports to the listener saved by that call.
	 */
	public void launchNextStep(Component parent, final ExpRun run, 
			final ExpRunStep runStep)
	{
		boolean testing = testHosts(new TestListener()
		{
			public void testFinished(boolean success)
			{
				if (success)
				{
					startLaunchNextStepTask(parent, run, runStep);
				}
				else
				{
					if (m_launchListener != null)
					{
						m_launchListener.launchFinished(TaskStatus.FAILED);
					}
				}
			}
		});
		if (!testing)
		{
			startLaunchNextStepTask (parent, run, runStep);
		}
	}

	/**
	 * Resets to runStep when one is given, then launches run again: remotely on the working hosts,
	 * through LSF or a cluster with one job, or as a plain next step locally. This goes through a
	 * ProgressDialog that cannot be cancelled.
	 */
	public void startLaunchNextStepTask(Component parent, 
			final ExpRun run, final ExpRunStep runStep)
	{
		m_parent = parent;
		LongTask task = new LongTask()
		{
			public String getTaskTitle() {
				return "Launch Next Step";
			}

			public String getTaskInitialMessage() {
				return "Launching next step...";
			}

			public boolean canCancelTask() {
				return false;
			}

			public void runTask() throws CommandFailedException 
			{
				int numJobs = ExpUtils.getNumJobs(m_isMultipleRunsWizard);				
				boolean launchRemotely = ExpUtils.isLaunchRemotely(m_isMultipleRunsWizard);
				boolean launchLSF = ExpUtils.isLaunchLSF(m_isMultipleRunsWizard);
				String lsfString = null;						
				ArrayList <Pair<String, Integer>> hosts = null;
				String jobCmd = null;
				ArrayList<String> emailAddresses = null;
				String preLaunchScript = null;
				String postLaunchScript = null;
				boolean emailAll=false;

				// refresh stale IP before launching
				if(m_updateReferenceModules)
					ipcmds.updateStaleIPCatalog();
					
				if (runStep != null)
				{
					ExpRunCommands.resetToStep(m_project, run, runStep, true);
				}
				ArrayList<ExpRun> runArray = new ArrayList<ExpRun>();
				runArray.add(run);
				if (launchRemotely)
				{
					// Uses the host list pruned by the last CheckHostsTask; it is null if no host
					// test has run.
					hosts = getWorkingHosts();
					jobCmd = ExpUtils.getJobCmd();
					emailAddresses = ExpUtils.getEmailAddresses();
					preLaunchScript = ExpUtils.getPreLaunchScript();
					postLaunchScript = ExpUtils.getPostLaunchScript();
					emailAll = ExpUtils.isEmailAll();
					ExpRunCommands.launchRuns(m_project, runArray, numJobs, 
							true, "", false, false, getLaunchDir(), false,  
							hosts, jobCmd, emailAddresses, preLaunchScript, postLaunchScript, lsfString,emailAll);
				}
				else if (launchLSF)
				{
					if (ParamMgr.isClusterConfigEnabled()) {
						lsfString = ExpUtils.getClusterName();
					} else {
						lsfString = ExpUtils.getLSFCmd();	
					}
					
					// LSF and cluster launches always submit with a single job, whatever the
					// numJobs setting.
					numJobs = 1;
					ExpRunCommands.launchRuns(m_project, runArray, numJobs, 
							true, "", false, false, getLaunchDir(), false,  
							hosts, jobCmd, emailAddresses, preLaunchScript, postLaunchScript, lsfString,emailAll);
				}
				else 
				{
					ExpRunCommands.launchNextStep(m_project, run);
				}
			}

			public void endTask(int state) {
			}

			public boolean isIndeterminate() {
				return true;
			}

			public boolean showProgressBarImmediately() {
				return false;
			}
		};
		
		ProgressDialog dlg = new ProgressDialog (parent, task);
		dlg.startLongTask();
	}

	/**
	 * Shows nothing once the user has turned the notification off through its don't-show-again
	 * box.
	 */
	private void showGenerateScriptsMessage()
	{
		String title = "Scripts Generated";
		if (!UserPreferences.sharedInstance().getPreference("NOTIFY_GENERATE_SCRIPTSS_SUCCESS", true))
		{	
			return;
		}
		String tip = "Scripts Generated Successfully";
		DontShowThisAgainDialog dlg = new DontShowThisAgainDialog(m_parent, 
				JOptionPane.INFORMATION_MESSAGE,
				tip,
				"NOTIFY_GENERATE_SCRIPTSS_SUCCESS", title, false,PAResourceEtoH.ExpRunMgr_SCRIPTS_GENERATED_SUCCESSFULLY);
		// Removes the Cancel button so the information dialog has only its confirm button.
		dlg.getCancelButton().getParent().remove(dlg.getCancelButton());
		dlg.showDialog();
	
	}

	
	/**
	 * The cancel button is hidden because LaunchRunsTask does not allow cancelling.
	 */
	private void startLaunchTask(ArrayList <ExpRun> runs, PlanAheadTab pTab) 
	{
		LaunchRunsTask task = new LaunchRunsTask(runs, pTab);
		ProgressDialog dlg = new ProgressDialog (m_parent, task);
		dlg.getCancelButton().setVisible(false);
		dlg.startLongTask();
	}
	
	/**
	 * Implemented by run views; getAllRuns is called on the EDT by createRunIter, and reload
	 * follows RUN_ADD events.
	 */
	public interface RunGetter
	{
		Collection<ExpRun> getAllRuns();

		void reload();
	}

	/**
	 * state is a TaskStatus value such as DONE or FAILED.
	 */
	public interface LaunchListener
	{
		void launchFinished(int state);
	}

	/**
	 * True for an empty list as well, since nothing disproves it.
	 */
	private boolean onlyOOCRuns(ArrayList<ExpRun> runs)
	{
		for (ExpRun run : runs)
		{
			if (!run.isBlockRun())
			{
				return false;
			}
		}
		return true;
	}
	/**
	 * Runs the pre-launch checks in order and stops at the first refusal: launch directory, reset
	 * runs, unsaved sources, black boxes, read-only project, changed RTL files, then a top module.
	 * The top-module check is skipped for IP-only projects or when every run is a block run.
	 * No-launch mode skips all checks.
	 */
	private boolean checkAll(ProjectTab projTab, ArrayList <ExpRun> runs, String toStep)
	{
		if (ExpUtils.isNoLaunch(m_isMultipleRunsWizard))
		{
			return true;
		}
		if (!checkOptions())
		{
			return false;
		}
	
		if (!DeleteRunsDialog.checkResetRuns(projTab, m_parent, runs, "launching", toStep))
		{
			return false;
		}
		if (!DeleteRunsDialog.checkSaveSourceFiles(projTab, runs)) {
			return false;
		}		
		
		if (!checkBlackBoxes(runs))
		{
			return false;
		}
		
		if (!projTab.checkReadOnlyProject())
		{
			return false;
		}
		if (!checkRTLSourceFiles(projTab, "Run " + m_caption, runs))		// RTL source file changed on disk
		{
			return false;
		}

		if(!m_project.isIPOnly() && !onlyOOCRuns(runs))
		{
			if (!SetTopModule.ensureTopModule(projTab)) {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * Only synthesis runs have their source set checked; the first refusal stops the loop.
	 */
	public boolean checkRTLSourceFiles(ProjectTab projTab, String title, ArrayList <ExpRun> runs)
	{
		for(ExpRun run : runs)
		{
			if (run.isSynthesis())
			{
				if (!projTab.checkRTLSourceFiles(title, run.getInfo().getSrcSet()))
				{
					return false;
				}
			}
		}
		return true;
	}	
	/**
	 * Warns only when the launch directory is not relative; accepts only a YES_OPTION reply.
	 */
	private boolean checkOptions()
	{
		if (!m_project.isARelativeLaunchDir(getLaunchDir()))
		{
			String msg = "The proposed launch directory is non-default and will reduce the portability of this project. Do you wish to proceed anyway?";
			int reply = HOptionPane.showConfirmDialog(m_parent, msg, m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
			if (reply != JOptionPane.YES_OPTION)
			{
				return false;
			}
		}	
		return true;
	}
	
	private boolean checkBlackBoxes(ArrayList <ExpRun> runs)
	{
		// Called with a null netlist, so the overload below finds no black boxes and returns true
		// without prompting.
		Netlist netlist = null;
		ArrayList <Pblock> pblocks = new ArrayList<Pblock>();
	
	
		return checkBlackBoxes(netlist, pblocks);
	}

	/**
	 * Looks for the first black-box instance that is not a debug core from the manager, or is one
	 * built from HDL. If one is found, the user must confirm before the run goes on.
	 */
	private boolean checkBlackBoxes(Netlist n, ArrayList <Pblock> pblocks)
	{
		boolean hasBlackBoxes = false;
		if (n != null )
		{
			DebugCoreMgr mgr = m_project.getDebugCoreMgr(n);				
			AHInstanceIter bboxIter = n.createBlackBoxIter();					
			while (bboxIter.hasNext())
			{
				Instance inst = (Instance) bboxIter.next();
				if (inst.isBlackBox())
				{							
					// ignore cores
					if (mgr==null || mgr.getDebugCoreForInstance(inst)==null || mgr.getDebugCoreForInstance(inst).isFromHDL()) 
					{	// blackbox or HDL instance
						hasBlackBoxes = true;
						break;
					}
				}
			}
		}
		if (hasBlackBoxes)
		{
			String msg = "One or more cells in the design " 
				+ "you are about to send to Place and Route is undefined (marked as a Black Box). This will most "
				+ "likely cause an error. Do you wish to proceed?";
				int reply = HOptionPane.showConfirmDialog(m_parent, msg,
					m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				return reply == JOptionPane.YES_OPTION;
		}		
		return true;
	}
					
	public ArrayList<Pair<String, Integer>> getWorkingHosts() 
	{
		return m_workingHostsA;
	}
	
	public String getLaunchDir()
	{
		return m_project.getDefaultLaunchDir();
	}

	/**
	 * Mirrors the SHOW_EDIT_LAUNCH_OPTIONS preference, which defaults to true.
	 */
	public boolean showEditLaunchOptions() 
	{		
		UserPreferences prefs = UserPreferences.sharedInstance();						
		if (!prefs.getPreference("SHOW_EDIT_LAUNCH_OPTIONS", true) )
		{
			return false;				
		}
		return true;
		
	}
	public int resetRunByReportStrategyChanged(ProjectTab projTab)
	{

		String title = "Reset Runs";
		String msg = "Changing the run report strategy will reset the run and remove all existing reports.";
		String[] options = new String[]{ "Reset", "Cancel" };
		// Returns the chosen index: 0 for Reset, 1 for Cancel, or the dialog's closed value.
		return HOptionPane.showConfirmDialog(projTab.getMainWindow(), msg, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, options , "Cancel");
	}
	/**
	 * Only on Linux with remote launch selected does it start a CheckHostsTask and return true;
	 * the listener then gets the result from endTask. Otherwise it returns false at once and the
	 * caller launches directly.
	 */
	private boolean testHosts(TestListener l) 
	{
		if (HSystem.isLinux() && ExpUtils.isLaunchRemotely(m_isMultipleRunsWizard))
		{
			m_testListener = l;
			CheckHostsTask task = new CheckHostsTask();
			ProgressDialog dlg = new ProgressDialog (m_parent, task);
			dlg.startLongTask();
			return true;
		}
		return false;
	}
	
	
	private interface TestListener 
	{
		void testFinished(boolean success);
	}


			
	//***************
	// Inner Classes
	//***************
	private class CheckHostsTask extends MsgLongTask 
	{
		private StringVector m_enabledHosts = new StringVector();
		/**
		 * Count of failed hosts returned by ExpUtils.testHosts; it stays 0 when no hosts are
		 * enabled.
		 */
		private int m_failedHosts;
		/**
		 * Stays null when no host is enabled; endTask returns before using it in that case.
		 */
		private StringVector m_problemHosts;

		public String getTaskTitle() {
			return "Check Remote Hosts";
		}

		public String getTaskInitialMessage() {
			return "Checking remote hosts...";
		}

		public boolean canCancelTask() {
			return false;
		}

		public void runTask() throws CommandFailedException 
		{
			ArrayList<Triplet<String, Integer, Boolean>> triplets = UserPreferences.sharedInstance().getRemoteHosts();
			// Starts a new list on each test, so hosts removed by earlier tests come back if they
			// are still enabled.
			m_workingHostsA = new ArrayList <Pair<String, Integer>> ();
			for (Triplet<String, Integer, Boolean> hostInfo : triplets)
			{
				String hostName = hostInfo.getObj1();
				int jobs = hostInfo.getObj2();
				boolean enabled = hostInfo.getObj3();
				if (enabled)
				{
					m_enabledHosts.pushBack(hostName);
					m_workingHostsA.add(new Pair<String, Integer>(hostName, jobs));
				}
			}
			
			if (m_enabledHosts.size() > 0)
			{
				m_problemHosts = new StringVector();	
				StringVector problemReasons = new StringVector();	
				TaskStatus status = CommandsProcessor.getTaskStatus();
				m_failedHosts = ExpUtils.testHosts(m_enabledHosts, ExpUtils.getJobCmd(), 
						m_problemHosts, problemReasons, status);
			}
		}

		public void endTask(int state) 
		{
			if (m_enabledHosts.size() == 0)
			{
				String msg = "No remote hosts have been defined. Please configure remote hosts or else launch on your local host.";
				HOptionPane.showMessageDialog(m_parent, msg, m_title, JOptionPane.ERROR_MESSAGE);
				m_testListener.testFinished(false);
				return;
			}

			int totalHosts = m_enabledHosts.size();
			int workingHosts = totalHosts - m_failedHosts;
			if (workingHosts == 0)
			{
				String msg = "Unable to launch runs, as none of the defined remote hosts can be accessed. Please resolve these connection issues before launching remotely.";
				HOptionPane.showMessageDialog(m_parent, msg, m_title, JOptionPane.ERROR_MESSAGE);
				m_testListener.testFinished(false);
				return;		
			}
			ArrayList <Pair<String, Integer>> deadHosts = new ArrayList<Pair<String, Integer>>();
			StringIter it = m_problemHosts.createIter();
			while (it.hasNext())
			{
				String problemHost = it.next();
				// Removes every working entry whose name matches a problem host, so duplicate
				// names all go.
				for (Pair<String, Integer> host : m_workingHostsA)
				{
					if (host.getObj1().equals(problemHost))
					{
						deadHosts.add(host);
					}
				}
			}
			for (Pair<String, Integer> deadHost : deadHosts)
			{
				m_workingHostsA.remove(deadHost);
			}

			if (m_failedHosts > 0)
			{
				String msg = m_failedHosts + " of " + totalHosts + " host";
				if (totalHosts > 1)
				{
					msg += "s";
				}
				msg += " cannot be accessed. OK to launch on the remaining " + workingHosts + " host";
				if (workingHosts > 1)
				{
					msg += "s";
				}
				msg += "?";
				int reply = HOptionPane.showConfirmDialog(m_parent, msg, m_title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				if (reply != JOptionPane.YES_OPTION)
				{
					m_testListener.testFinished(false);
					return;
				}
			}
			// Reached when all hosts work or the user accepted the smaller set; m_workingHostsA
			// now holds only the reachable hosts.
			m_testListener.testFinished(true);
		}

		public boolean isIndeterminate() {
			return false;
		}
	}

	/**
	 * Carries out a launch: optionally deletes runs first, then launches m_runs with the saved
	 * options, and reports the result to the launch listener.
	 */
	private class LaunchRunsTask extends LaunchRunMsgLongTask 
	{
		private DeleteRunsTask m_deleteTask;
		private PlanAheadTab m_pTab;

		private LaunchRunsTask(ArrayList <ExpRun> runs, PlanAheadTab pTab) {
			super(runs, m_project);
			m_pTab = pTab;
			// The delete task is built for every launch, but its runTask is called only when
			// deleting runs; its endTask is always called.
			m_deleteTask = new DeleteRunsTask(m_project,
					m_runs, true, null);
		}

		public String getTaskTitle() {
			return "Starting Design Runs";
		}

		public String getTaskInitialMessage() {
			return "Starting design runs...";
		}

		public boolean canCancelTask() {
			return false;
		}

		public void runTask() throws CommandFailedException 
		{
			boolean emailAll = false;
			int numJobs = ExpUtils.getNumJobs(m_isMultipleRunsWizard);			
			boolean scriptsOnly = ExpUtils.isScriptsOnly(m_isMultipleRunsWizard);
			boolean launchRemotely = ExpUtils.isLaunchRemotely(m_isMultipleRunsWizard);
			boolean launchLSF = ExpUtils.isLaunchLSF(m_isMultipleRunsWizard);
			String launchDir = getLaunchDir();
			String lsfString = null;		
			
			// Listens for messages during the launch; endTask removes the listener and shows the
			// collected messages in m_pTab.
			addMsgListener(true);
			
			// refresh stale IP before launching
			if(m_updateReferenceModules)
				ipcmds.updateStaleIPCatalog();
			

			// Deletion has to finish before launching so the runs start from a clean state.
			if (m_isDeleteRuns)
			{
				m_deleteTask.runTask();
			}

			ArrayList <Pair<String, Integer>> hosts = null;
			String jobCmd = null;
			ArrayList<String> emailAddresses = null;
			String preLaunchScript = null;
			String postLaunchScript = null;
			if (launchRemotely)
			{
				hosts = getWorkingHosts();
				jobCmd = ExpUtils.getJobCmd();
				emailAddresses = ExpUtils.getEmailAddresses();
				preLaunchScript = ExpUtils.getPreLaunchScript();
				postLaunchScript = ExpUtils.getPostLaunchScript();
				emailAll = ExpUtils.isEmailAll();
			}
			else if (launchLSF)
			{
				if (ParamMgr.isClusterConfigEnabled()) {
					lsfString = ExpUtils.getClusterName();
				} else {
					lsfString = ExpUtils.getLSFCmd();	
				}
				
				// Same single-job rule for LSF and cluster as in startLaunchNextStepTask.
				numJobs = 1;
			}
			ExpRunCommands.launchRuns(m_project, m_runs, numJobs, 
					m_isNextStep, m_toStep, scriptsOnly, false, launchDir, false, 
					hosts, jobCmd, emailAddresses, preLaunchScript, 
					postLaunchScript, lsfString,emailAll);
			
			
		}

		/**
		 * Runs for every final state. The scripts message appears only on DONE in scripts-only
		 * mode, after which the listener gets the state.
		 */
		public void endTask(int state) 
		{					
			removeMsgListener();		

			m_deleteTask.endTask(state);
			if (state == TaskStatus.DONE)
			{
				if (ExpUtils.isScriptsOnly(m_isMultipleRunsWizard))
				{
					showGenerateScriptsMessage();
				}
			}
			showMessages(m_pTab);
			if (m_launchListener != null)
			{
				m_launchListener.launchFinished(state);
			}
		}
		
		public boolean isIndeterminate() {
			return true;
		}

		public boolean showProgressBarImmediately() {
			return true;
		}
	}
}
