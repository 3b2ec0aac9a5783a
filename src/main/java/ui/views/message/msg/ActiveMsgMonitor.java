/*
 * Gathers pairs of source object and message manager handle for one message view and hands them to
 * a listener. The view type fixed at construction decides what is gathered. ALL walks the project,
 * failed design loads, filesets or design graphs, partitions, packager views, designs, the IP
 * manager, current and out-of-context runs, and simulation. RUN keeps a cached list of copied
 * handles for one run, and HANDLE_LIST wraps a supplied list. startSendingMessages registers a
 * project timer that calls processMessages until stopSendingMessages or cleanup. The reset methods
 * gather pairs the same way and reset each handle. Four display filters are persisted in user
 * preferences, except for HANDLE_LIST monitors.
 */
package ui.views.message.msg;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import ui.MainWindow;
import ui.PlanAhead;
import ui.data.common.ParamMgr;
import ui.data.coregen.CGMsgMgrHandlesIter;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPMgr;
import ui.data.design.DesignGraph;
import ui.data.design.FileSet;
import ui.data.experiment.ExpRun;
import ui.data.experiment.MsgMgrHandleIter;
import ui.frmwork.UserPreferences;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgr;
import ui.frmwork.message.MsgMgrHandle;
import ui.project.Design;
import ui.project.Project;
import ui.utils.HSystem;
import ui.utils.collection.couples.Pair;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.workspace.ProjectWorkspace;

/**
 * It is initialized with the type of message view (ALL, RUN, HANDLE_LIST) and collects the message
 * manager handles that are periodically sent to the message listener.
 */
class ActiveMsgMonitor {
  /**
   * Display filters. These defaults hold for HANDLE_LIST monitors; other view types overwrite them
   * from user preferences in the constructor.
   */
  private boolean m_showUnsuppressedMsgs       = true;
  private boolean m_showSuppressedMsgs         = false;
  private boolean m_showUnmodifiedSeverityMsgs = true;
  private boolean m_showModifiedSeverityMsgs   = true;
  /**
   * Non-null only between startSendingMessages and stopSendingMessages. The same instance must be
   * both registered with and unregistered from the project.
   */
  private HSwingTimer m_messageListenerTimer;

  public static final String ISIM = "ISim";
  public static final String HANDLE = "HANDLE";

  /** 
   * We need the project to register a timer that goes off every second
   * to make sure the message view is updated
   */
  private Project m_project;
  /**
   * Created per monitor, so each view consumes project messages through its own handle.
   */
  private MsgMgrHandle m_projectMsgMgrHandle;

  //process messages interface 
  private MsgListener m_msgListener;

  //used for RUN messages
  private ExpRun m_run;
  private MsgViewType m_type;

  /**
   * RUN-mode cache of copies made with the MsgMgrHandle copy constructor, each paired with m_run.
   * setRun rebuilds it, and RUN gathering appends handles whose alias is new.
   */
  private ArrayList<Pair<Object, MsgMgrHandle>> m_runOnlyMsgHandles = new ArrayList<Pair<Object, MsgMgrHandle>>();
  /**
   * Static, so the flag is shared by every monitor in the process.
   */
  private static boolean NETLIST_UDPATE = false;
  
  /**
   * Recomputed on every getMsgMgrHandles call. It becomes true only when an ALL gather with
   * toClean false finds at least one out-of-context synthesis run.
   */
  private boolean m_hasOOCRun = false;
  
  /**
   * Set only by the list constructor, and stored by reference, so cleanup clears the caller's list
   * too.
   */
  private ArrayList<MsgMgrHandle> m_handleList;

  /**
   * Preferences are read only when the type is not HANDLE_LIST. A HANDLE_LIST monitor built here
   * has no handle list, so gathering returns an empty collection.
   */
  public ActiveMsgMonitor(Project project, MsgViewType type, MsgListener listener) {
    m_project = project;
    m_projectMsgMgrHandle = project.createMsgMgrHandle();
    m_msgListener = listener;
    m_type = type;
    boolean handleType = m_type.equals(MsgViewType.HANDLE_LIST);
    
    if (!handleType) {
      m_showUnsuppressedMsgs       = UserPreferences.sharedInstance().getPreference("SHOW_UNSUPPRESSED_MSGS" , m_showUnsuppressedMsgs);
    }
    if (!handleType) {
      m_showSuppressedMsgs         = UserPreferences.sharedInstance().getPreference("SHOW_SUPPRESSED_MSGS" , m_showSuppressedMsgs);
    }
    if (!handleType) {
      m_showUnmodifiedSeverityMsgs = UserPreferences.sharedInstance().getPreference("SHOW_UNMODIFIED_SEVERITY_MSGS" , m_showUnmodifiedSeverityMsgs);
    }
    if (!handleType) {
      m_showModifiedSeverityMsgs   = UserPreferences.sharedInstance().getPreference("SHOW_MODIFIED_SEVERITY_MSGS" , m_showModifiedSeverityMsgs);
    }
  }
  
  /**
   * Filters keep their field defaults here, and changes made through the save methods are not
   * persisted for this type.
   */
  public ActiveMsgMonitor(Project project, ArrayList<MsgMgrHandle> handleList, MsgListener listener) {
    m_project = project;
    m_projectMsgMgrHandle = project.createMsgMgrHandle();
    m_msgListener = listener;
    m_type = MsgViewType.HANDLE_LIST;
    m_handleList = handleList;
  }

  /**
   * Stops the timer and releases the held references
   */
  public void cleanup() {
    // Stopping comes first because it needs the timer and project references to unregister. After
    // cleanup the monitor must not be reused, since setRun and RUN gathering use the nulled cache.
    stopSendingMessages();
    m_runOnlyMsgHandles.clear();
    m_runOnlyMsgHandles = null;
    m_messageListenerTimer = null;
    m_msgListener = null;
    m_projectMsgMgrHandle = null;
    
    if (m_handleList != null) { m_handleList.clear(); }
    m_handleList = null;
  }

  /**
   * Replaces the cache with copies of the run's current handles. A null run leaves the cache
   * empty.
   */
  public void setRun(ExpRun run) {
    m_run = run;

    m_runOnlyMsgHandles.clear();
    for (MsgMgrHandle m : getMsgMgrHandlers(m_run)) {
      m_runOnlyMsgHandles.add(new Pair<Object, MsgMgrHandle>(m_run, new MsgMgrHandle(m)));
    }
  }
  
  /**
   * Walks the run's handle iterator and stops at the first null, so any handles after a null are
   * dropped. A null run gives an empty list.
   */
  public ArrayList<MsgMgrHandle> getMsgMgrHandlers(ExpRun run) {
    ArrayList<MsgMgrHandle> runOnlyMsgHandlesList = new ArrayList<MsgMgrHandle>();
    if (run == null) return runOnlyMsgHandlesList;
    
    MsgMgrHandleIter iter = run.createMsgMgrHandleIter();
    while (iter.hasNext()) {
      MsgMgrHandle next = iter.next();
      if (next == null) {
        break;
      }
      
      runOnlyMsgHandlesList.add(next);
    }
    
    return runOnlyMsgHandlesList;
  }

  public ExpRun getRun() {
    return m_run;
  }

  public MsgViewType getMsgViewType() {
    return m_type;
  }

  /**
   * This method processes all the message and sends them to the message view.
   * It is also called by a timer.
   */
  public void processMessages(final boolean isRetrieveAllMessages) {
    // The listener is always called on the Swing event thread. From another thread, invokeAndWait
    // blocks the caller until writeMessage returns. The listener is checked again inside the
    // Runnable because cleanup may null it before the Runnable runs. An interrupt silently skips
    // this delivery.
    if (SwingUtilities.isEventDispatchThread()) {
      if (m_msgListener != null) {
        m_msgListener.writeMessage(getMsgMgrHandles(false), isRetrieveAllMessages);
      }
    } else {
      try {
        SwingUtilities.invokeAndWait(new Runnable() {
          public void run() {
            if (m_msgListener != null) {
              m_msgListener.writeMessage(getMsgMgrHandles(false), isRetrieveAllMessages);
            }
          }
        });
      } catch (InterruptedException e) {
        // ignore
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Safe to call repeatedly; calls after the first return at once.
   */
  public void stopSendingMessages() {
    if (m_messageListenerTimer == null) {
      return;
    }

    m_project.unregisterTimer(m_messageListenerTimer);
    m_messageListenerTimer.stop();
    m_messageListenerTimer = null;
  }

  public void startSendingMessages() {
    // Stopping first keeps at most one timer of this monitor registered with the project.
    if (m_messageListenerTimer != null) {
      stopSendingMessages();
    }

    // Each tick delivers an incremental update by passing false, and gathers with toClean false.
    m_messageListenerTimer = new HSwingTimer(1000, true, "ActiveMsgMonitor Process Messages Timer") {

      @Override
      public void timerActionPerformed() {
        processMessages(false);
      }
    };

    m_project.registerTimer(m_messageListenerTimer);
  }

  /**
   * The project message manager handle - must be reset by the owner after processing the messages
   * @return the message manager handle created for the project
   */
  public MsgMgrHandle getProjectMsgMgrHandle() {
    return m_projectMsgMgrHandle;
  }

  /**
   * With toClean true, ALL still returns the project, failed-load, design and IP handles, but
   * skips filesets, partitions, packager, runs and simulation, and RUN returns an empty list. For
   * example, an ALL gather with one design and a current synthesis run holding two handles yields
   * the project pair, then the design pair, then two pairs keyed by that run, plus any failed-load
   * or IP pairs.
   */
  public Collection<Pair<Object, MsgMgrHandle>> getMsgMgrHandles(boolean toClean) {
    ArrayList<Pair<Object, MsgMgrHandle>> handles = new ArrayList<Pair<Object, MsgMgrHandle>>();
    m_hasOOCRun = false;
    
    if (m_type == MsgViewType.ALL) {
      //all messages - we will return the messages from the design file and the design runs

      //First the project
      handles.add(new Pair<Object, MsgMgrHandle>(m_project, m_projectMsgMgrHandle));

      //design messages from failed files
      MsgMgrHandle dfmh = m_project.getDesignLoadFailedMsgMgrHandle();
      if (dfmh != null) {
        handles.add(new Pair<Object, MsgMgrHandle>(m_project, dfmh));
      }
      
      //design messages from filesets
      if (!toClean) {
        if ( m_project.getFileMgr() != null ) {
          if (!HSystem.isLabtoolsStandaloneMode()) {
            // This branch takes graphs from the design graph list, skips stale ones, and keys each
            // pair by the graph's primary fileset. The other branch looks up one graph per
            // fileset.
            if (ParamMgr.isHSV2017()) {
              for (DesignGraph graph : m_project.getFileMgr().getDesignGraphs()) {
                if (graph != null && graph.getMessageHandle() != null && !graph.isGraphStale() && graph.getPrimaryFileset() != null) {
                  handles.add(new Pair<Object, MsgMgrHandle>(graph.getPrimaryFileset(), graph.getMessageHandle()));
                }
              }
            } else {
              for (FileSet fileSet : m_project.getFileMgr().getFileSetIter()) {
                DesignGraph graph = m_project.getFileMgr().getDesignGraph(fileSet);
                if ( graph != null && graph.getMessageHandle() != null ) {
                  handles.add(new Pair<Object, MsgMgrHandle>(fileSet, graph.getMessageHandle()));
                }
              }
            }
          }
        }
      }

      //design messages from pr partitions
      if (!toClean) {
        if ( m_project.getPartitionMgr() != null ) {
          if (!HSystem.isLabtoolsStandaloneMode() && !ParamMgr.isHSV2017()) {
            m_project.getDesignGraphMgr();
            for (FileSet fileSet : m_project.getPartitionMgr().getFileSetIter()) {
              DesignGraph graph = m_project.getFileMgr().getDesignGraph(fileSet);
              if ( graph != null && graph.getMessageHandle() != null ) {
                handles.add(new Pair<Object, MsgMgrHandle>(fileSet, graph.getMessageHandle()));
              }
            }
          }
        }
      }

      //design messages from packager
      if (!toClean) {
        getPackagerMsgHandles(handles);
      }

      //design messages from designs
      for (Design design : m_project.getDesigns()) {
        
        // Dummy designs are skipped unless they are RSB designs, whose handles are keyed by the
        // RSB manager instead of the design.
        if (design.isDummy() && !design.isRSB()) { continue; }    

        if (design.getMsgMgrHandle() != null) {
          Object obj = design.isRSB() ? m_project.getRSBMgr() : design;
          handles.add(new Pair<Object, MsgMgrHandle>(obj, design.getMsgMgrHandle()));
        }
      }
      
      //design messages from IP user repo
      IPMgr ipMgr = m_project.getIPMgr();
      
      if (ipMgr != null) {
        CGMsgMgrHandlesIter msgIter = ipMgr.createMsgMgrHandleIter();

        while (msgIter.hasNext()) {
          handles.add(new Pair<Object, MsgMgrHandle>(ipMgr, msgIter.next()));
        }
      }
      
      //design messages from runs
      if (!toClean) {
        ExpRun sRun = m_project.getCurrSynthRun();
        if (sRun != null) {
          // In ALL mode getRunHandles reads fresh handles straight from each run rather than the
          // RUN cache.
          getRunHandles(handles, sRun);
        }

        if (m_type != MsgViewType.RUN) {          
          if ( m_project.getRunMgr() != null ) {
            ArrayList<ExpRun> oocRuns = m_project.getRunMgr().getOOCSynthRuns();
            
            for (ExpRun run : oocRuns) {
              getRunHandles(handles, run); 
              m_hasOOCRun = true;
            }
          }
        }

        ExpRun iRun = m_project.getCurrImplRun();
        if (iRun != null) {
          getRunHandles(handles, iRun);
        }
        // In the partial reconfiguration flow, child runs of the implementation run contribute
        // their own handles after the parent's.
        if (iRun != null && m_project.isPRFlow()) {
          for (ExpRun childRun : iRun.getChildRuns(m_project)) {
            getRunHandles(handles, childRun);
          }
        }

        //design messages from simulation
        MsgMgrHandle isimMsgHandle = m_project.getSimulationMsgMgrHandle();
        if (isimMsgHandle != null) {
          //finally isim messages
          handles.add(new Pair<Object, MsgMgrHandle>(ISIM, isimMsgHandle));
        }
      }

    } else if (m_type == MsgViewType.RUN && m_run != null) {

      // Only handles whose alias is not yet cached are appended, so existing copies are kept. For
      // example, cached aliases a and b plus run handles a, b and c append one copy for c, giving
      // three entries.
      List<MsgMgrHandle> msgMgrHandlers = getMsgMgrHandlers(m_run);

      HashSet<String> aliases = new HashSet<String>();
      for (Pair<Object, MsgMgrHandle> msgMgrHandle : m_runOnlyMsgHandles) {
        aliases.add(msgMgrHandle.getSecond().getAlias());
      }

      for (final MsgMgrHandle msgMgrHandle : msgMgrHandlers) {
        if (!aliases.contains(msgMgrHandle.getAlias())) {
          m_runOnlyMsgHandles.add(new Pair<Object, MsgMgrHandle>(m_run, new MsgMgrHandle(msgMgrHandle)));
        }
      }

      // With toClean false, the live cache itself is returned, not a copy.
      return toClean ? handles : m_runOnlyMsgHandles;
    } else if (m_type == MsgViewType.HANDLE_LIST && m_handleList != null) {
      // Each supplied handle is labelled with the HANDLE string.
      for (MsgMgrHandle handle : m_handleList) { handles.add(new Pair<Object, MsgMgrHandle>(HANDLE, handle)); }
      return handles;
    }

    // Reached for RUN without a run, or HANDLE_LIST without a list; both give an empty collection.
    return handles;
  }

  /**
   * Only the active project tab's workspace is searched. Each packager view with a current
   * component adds one pair per wizard view whose engine value is not -1, keyed by the view
   * resolved back from that value.
   */
  private void getPackagerMsgHandles(ArrayList<Pair<Object, MsgMgrHandle>> handles) {
    MainWindow mainWindow = PlanAhead.sharedInstance().getMainWindow(m_project);
    if (mainWindow != null) {
      ProjectTab activeProjectTab = mainWindow.getActiveProjectTab();
      if (activeProjectTab != null) {
        ProjectWorkspace workspace = activeProjectTab.getWorkspace();
        if (workspace != null) {
          for (IpPackagerView packagerView : workspace.getPackagerViews()) {
            if (packagerView != null) {
              IPComponentDefinition component = packagerView.getCurrentComponent();
              if (component != null) {
                for (WizardView view : WizardView.values()) {
                  if (view.getEngineWizardEnum() == -1) {
                    continue;
                  }
                  handles.add(new Pair<Object, MsgMgrHandle>(
                    WizardView.getViewFromInt(view.getEngineWizardEnum()),
                    component.getMessageHandle(view.getEngineWizardEnum())
                  ));
                }
              }
            }
          }
        }
      }
    }
  }

  private void getRunHandles(ArrayList<Pair<Object, MsgMgrHandle>> handles, ExpRun run) {
    // In RUN mode, the monitored run yields the cached copies and any other run yields nothing.
    // Other modes read the run's iterator and skip null handles instead of stopping at them.
    if (m_type == MsgViewType.RUN && m_run != null && m_run.equals(run)) {
      handles.addAll(m_runOnlyMsgHandles);
    } else if (m_type != MsgViewType.RUN) {
      MsgMgrHandleIter iter = run.createMsgMgrHandleIter();
      while (iter.hasNext()) {
        MsgMgrHandle next = iter.next();
        if (next != null) {
          handles.add(new Pair<Object, MsgMgrHandle>(run, next));
        }
      }
    }
  }

  /**
   * Resets everything a full gather with toClean false returns. In RUN mode that means the cached
   * copies.
   */
  public void resetMsgMgrHandles() {
    resetMsgMgrHandles(getMsgMgrHandles(false));
  }

  /**
   * Only RSB designs with a handle are reset, keyed as in the ALL gather.
   */
  public void resetRSBMsgMgrHandles() {
    ArrayList<Pair<Object, MsgMgrHandle>> handles = new ArrayList<Pair<Object, MsgMgrHandle>>();

    //design messages from designs
    for (Design design : m_project.getDesigns()) {
      if (design.isRSB() && design.getMsgMgrHandle() != null) {
        handles.add(new Pair<Object, MsgMgrHandle>(m_project.getRSBMgr(), design.getMsgMgrHandle()));
      }
    }

    resetMsgMgrHandles(handles);
  }

  /**
   * In RUN mode this resets nothing unless the given run is the monitored one.
   */
  public void resetRunMsgMgrHandles(ExpRun run) {
    ArrayList<Pair<Object, MsgMgrHandle>> handles = new ArrayList<Pair<Object, MsgMgrHandle>>();
    getRunHandles(handles, run);
    resetMsgMgrHandles(handles);
  }

  /**
   * Resets handles of synthesis runs that are either the current synthesis run or block runs.
   * Unlike the ALL gather, this assumes the run manager is non-null.
   */
  public void resetActiveSynthRunMsgMgrHandles() {
    ArrayList<Pair<Object, MsgMgrHandle>> handles = new ArrayList<Pair<Object, MsgMgrHandle>>();
    
    Iterator<ExpRun> iter = m_project.getRunMgr().createRunIter();
    while (iter.hasNext()) {
      ExpRun run = iter.next();
      if (run.isSynthesis() && ( run.equals(m_project.getCurrSynthRun()) || run.isBlockRun() ) ) {
        getRunHandles(handles, run);
      }
    }
    resetMsgMgrHandles(handles);
  }

  private void resetMsgMgrHandles(Collection<Pair<Object, MsgMgrHandle>> msgHandlerList) {
    for (Pair<Object, MsgMgrHandle> pair : msgHandlerList) {
      MsgMgrHandle msgHandle = pair.getObj2();
      // Debug output is produced only when the message manager's debug flag is on, and it is
      // printed before each reset.
      if (MsgMgr.showDebug()) {
        HSystem.out("ACTIVE MSGMGR - RESET " + MsgMgr.getMsgHandleDebugPrint(msgHandle) + " OBJ: " + pair.getObj1().toString());
      }
      msgHandle.reset();
    }
  }

  /**
   * Matches by name through MsgType.getValueOf, returning the first instance type whose name maps
   * to the given view type, or null if none does.
   */
  public static MsgInstance.MsgType getType(MsgType type) {
    for (MsgInstance.MsgType t : MsgInstance.MsgType.values()) {
      if (ui.views.message.msg.MsgType.getValueOf(t.getName()) == type) {
        return t;
      }
    }
    return null;
  }

  /**
   * Receives the gathered pairs. The flag passed along tells whether all messages should be
   * retrieved or only an update.
   */
  public static interface MsgListener {
    void writeMessage(Collection<Pair<Object, MsgMgrHandle>> handles, boolean isRetrieveAllMessages);
  }
  
  public static void setNetlistUpdate(boolean updating) {
    NETLIST_UDPATE = updating;
  }
  
  public static boolean isNetlistUpdate() {
    return NETLIST_UDPATE;
  }
  
  /**
   * Reflects only the most recent getMsgMgrHandles call.
   */
  public boolean hasOOCRun() {
    return m_hasOOCRun;
  }
  
  public boolean showUnsuppressedMsgs() { return m_showUnsuppressedMsgs; }
  public boolean showSuppressedMsgs() { return m_showSuppressedMsgs; }
  public boolean showUnmodifiedSeverityMsgs() { return m_showUnmodifiedSeverityMsgs; }
  public boolean showModifiedSeverityMsgs() { return m_showModifiedSeverityMsgs; }
  
  public void setShowUnsuppressedMsgs(boolean enable) { m_showUnsuppressedMsgs = enable; }
  public void setShowSuppressedMsgs(boolean enable) { m_showSuppressedMsgs = enable; }
  public void setShowUnmodifiedSeverityMsgs(boolean enable) { m_showUnmodifiedSeverityMsgs = enable; }
  public void setShowModifiedSeverityMsgs(boolean enable) { m_showModifiedSeverityMsgs = enable; }
  
  /**
   * Like the other save methods, this persists the choice only for non-HANDLE_LIST monitors, but
   * always updates the in-memory filter.
   */
  public void saveShowUnmodifiedSeverityMsgs(boolean enable) {    
    if (!m_type.equals(MsgViewType.HANDLE_LIST)) {
      UserPreferences.sharedInstance().setPreference("SHOW_UNMODIFIED_SEVERITY_MSGS" , enable);
    }
    setShowUnmodifiedSeverityMsgs(enable);
  }
  
  public void saveShowModifiedSeverityMsgs(boolean enable) {    
    if (!m_type.equals(MsgViewType.HANDLE_LIST)) {
      UserPreferences.sharedInstance().setPreference("SHOW_MODIFIED_SEVERITY_MSGS" , enable);
    }
    setShowModifiedSeverityMsgs(enable);
  }
  
  public void saveShowSuppressedMsgs(boolean enable) {
    if (!m_type.equals(MsgViewType.HANDLE_LIST)) {
      UserPreferences.sharedInstance().setPreference("SHOW_SUPPRESSED_MSGS" , enable);
    }
    setShowSuppressedMsgs(enable);
  }
  
  public void saveShowUnsuppressedMsgs(boolean enable) {
    if (!m_type.equals(MsgViewType.HANDLE_LIST)) {
      UserPreferences.sharedInstance().setPreference("SHOW_UNSUPPRESSED_MSGS" , enable);
    }
    setShowUnsuppressedMsgs(enable);
  }
  
}
