/*
 * Shows project messages in a tree, lets the user filter them by severity and suppression, and
 * keeps the tree in step with project, run and Tcl events. ActiveMsgMonitor pushes collections of
 * message handles into writeMessage, which fetches their messages on an HSwingWorker and hands the
 * results to the MsgTreePanel. After each batch, FilterCountCallBack recounts the messages of each
 * severity, updates the filter check boxes and shows an overlay when nothing is left to display.
 * Most event handlers follow the same order: stop sending, remove the affected tree node, reset
 * its handles, then start sending again, so that the monitor refills a fresh node. A nesting
 * counter delays recounts while updates are adjusting, and one property change triggers a single
 * recount when the last adjuster finishes.
 */
package ui.views.message.msg;

import com.jidesoft.action.Chevron;
import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jdesktop.swingx.JXPanel;

import ui.cmd.CommandsProcessor;
import ui.data.common.ParamMgr;
import ui.data.design.DesignGraph;
import ui.data.experiment.ExpRun;
import ui.data.msgmgr.messagemanageri;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.DontShowThisAgainDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.SettingsDisplayPage;
import ui.frmwork.HSwingWorker;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.cmd.RDICommands;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgInstanceVector;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.resource.HResource;
import ui.frmwork.shortcut.HShortcutManager;
import ui.icon.HIcon;
import ui.menu.HCheckBoxMenuItem;
import ui.project.Design;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.collection.couples.Triplet;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.jide.popup.HPopup;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.FilterCheckBox;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.radiobutton.HRadioButton;
import ui.utils.swing.toolbar.HFilterToolBar;
import ui.utils.swing.toolbar.HToolBar;
import ui.utils.swing.tree.HTreeUtils;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.SimpleStaleBanner;
import ui.views.StaleAction;
import ui.views.StaleActionListener;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.packager.WizardView;
import ui.views.task.PlanAheadTab;

/**
 * Registers itself as a Tcl event listener, a project event listener, the monitor's message sink,
 * a command listener and a listener for its own property changes. All of these registrations are
 * undone in cleanup.
 */
public class MsgView extends HInternalFrame implements HTclEventListener, HEventListener, ActiveMsgMonitor.MsgListener, CommandsProcessor.CommandListener, PropertyChangeListener {

  /**
   * Created lazily by getView and set to null by cleanup, which is why many callbacks return early
   * when it is null.
   */
  private MsgTreePanel m_msgTreePanel;
  private static final String SHORTCUT_SUFFIX = "_message_view";

  /**
   * Property fired by setAdjusting and handled by this view's own propertyChange, which recounts
   * the messages when adjusting ends.
   */
  private static final String MSG_VIEW_ADJUSTING = "MsgViewAdjusting";

  private Project m_project;
  private PlanAheadTab m_planAheadTab;

  /**
   * Source of the writeMessage callbacks. It is also passed to the tree panel, and cleanup sets it
   * to null.
   */
  private ActiveMsgMonitor m_msgMgr;

  private MsgFilterCheckBox m_errorFilterCB;
  private MsgFilterCheckBox m_criticalWarningFilterCB;
  private MsgFilterCheckBox m_warningFilterCB;
  private MsgFilterCheckBox m_advisoryFilterCB;
  private MsgFilterCheckBox m_infoFilterCB;
  private MsgFilterCheckBox m_statusFilterCB;
  /**
   * Split button that opens the filter popup; it stays null when isLabtoolsStandaloneMode is true.
   */
  public HToolBarButton m_showBtn;
  /**
   * Shared with the tree panel through getView, so it must exist before the panel is first
   * created.
   */
  private FilterCountCallBack m_countCallBack;
  /**
   * Created only for ALL views. updateToolbar checks it for null before enabling it.
   */
  private HToolBarButton m_cleanUpMsgButton;
  private HFilterToolBar m_filterToolBar;
  private SimpleStaleBanner m_miniStaleBanner;
  /**
   * The showing-all state the banner's action was last built for. Comparing against it avoids
   * rebuilding the banner on every toolbar update.
   */
  private boolean m_staleBannerIsShowingAllMsgs;
  /**
   * Set when a refresh of the root message source arrives while a Tcl file is being sourced;
   * sourcingTclFinished consumes it.
   */
  private boolean m_needUpdate;
  private HDefaultOverlayable m_overlay;

  /**
   * Nesting depth of setAdjusting calls. Each setAdjusting(true) must be balanced by a
   * setAdjusting(false).
   */
  private int m_adjustors = 0;
  /**
   * Non-null while a message fetch is running. During that time writeMessage ignores new requests,
   * and the overlay shows the loading text.
   */
  private HSwingWorker m_getMsgWorker;
  private HMultilinePanel m_noMessagesLabel;

  /**
   * Defaults to the ALL view type, which isMainMsgView treats as the main messages view.
   */
  public MsgView(PlanAheadTab tab) {
    this(tab, MsgViewType.ALL);
  }

  public MsgView(PlanAheadTab tab, MsgViewType type) {
    super(PAViews.MESSAGES, tab);

    m_planAheadTab = tab;
    // The monitor must exist before init, because getView passes it to the tree panel and init
    // starts it sending.
    m_msgMgr = new ActiveMsgMonitor(m_planAheadTab.getProject(), type, this);

    init();
  }

  /**
   * Watches exactly one message manager handle, wrapped in a one-element list for the monitor.
   */
  public MsgView(PlanAheadTab tab, MsgMgrHandle handle) {
    super(PAViews.MESSAGES, tab);

    m_planAheadTab = tab;
    ArrayList<MsgMgrHandle> handles = new ArrayList<MsgMgrHandle>();
    handles.add(handle);
    m_msgMgr = new ActiveMsgMonitor(m_planAheadTab.getProject(), handles, this);

    init();
  }

  /**
   * Fires MSG_VIEW_ADJUSTING only when the adjusting state flips. For example, a count of 0 to 1
   * fires false to true; 1 to 2 and 2 to 1 fire nothing; 1 to 0 fires true to false, which
   * propertyChange turns into one recount.
   */
  public void setAdjusting(boolean b) {

    boolean isAdjusting = isAdjusting();  

    if (b) {
      ++m_adjustors;
    } else {
      --m_adjustors;
    }
    assert m_adjustors >= 0;

    if (isAdjusting != isAdjusting()) {
      firePropertyChange(MSG_VIEW_ADJUSTING, isAdjusting, isAdjusting()); 
    }
  }

  public boolean isAdjusting() {
    assert m_adjustors >= 0;
    return m_adjustors > 0;
  }

  /**
   * The order of steps matters. The count callback must exist before getView builds the tree
   * panel. The filter toolbar must exist before getToolbar, because createToolbar adds its first
   * command bar. The tree panel must exist before the toolbar, because createToolbar reads its
   * grouping and wrap settings.
   */
  void init() {
    m_project = m_planAheadTab.getProject();
    m_countCallBack = new FilterCountCallBack();

    // Recount the messages once adjusting has finished
    addPropertyChangeListener(this);

    createFilterPanel();

    // The getView call here creates the tree panel that the overlay wraps.
    m_overlay = new HDefaultOverlayable(getView());

    JPanel panel = new JPanel(new BorderLayout());
    HToolBar toolbar = getToolbar();
    panel.add(toolbar, BorderLayout.NORTH);
    panel.add(m_overlay); 
    add(panel);

    // Sending starts only after the tree panel exists, because the monitor's output goes through
    // writeMessage into that panel.
    m_msgMgr.startSendingMessages();
    m_msgTreePanel.refresh(false, false);
    updateToolbar();
    installListeners();
  }

  /**
   * Run and netlist events, plus design, catalog and diagram events, are scoped to the project or
   * its IP manager. Other events are registered with a null source. RUN views skip the design,
   * simulation, packager, IP catalog and diagram events.
   */
  private void installListeners() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.RUN_DELETE, getProject(), this);
    broker.addListener(RDITclEventType.RUN_RESET, getProject(), this);
    broker.addListener(RDITclEventType.RUN_CURRENT, getProject(), this);
    broker.addListener(RDITclEventType.RUN_LAUNCH, getProject(), this);
    broker.addListener(RDITclEventType.RUN_MODIFY, getProject(), this);
    broker.addListener(RDITclEventType.PROJECT_RENAME, null, this);
    broker.addListener(RDITclEventType.MSGMGR_MOVEMSG, null, this);
    broker.addListener(RDITclEventType.MSGMGR_REFRESH_MSG, null, this, false);
    broker.addListener(RDITclEventType.NETLIST_UPDATE, getProject(), this);
    if (m_msgMgr.getMsgViewType() != MsgViewType.RUN) {
      broker.addListener(RDITclEventType.DESIGN_CLOSE, getProject(), this);
      broker.addListener(RDITclEventType.DESIGN_REFRESH, getProject(), this);
      broker.addListener(RDITclEventType.LAUNCH_SIM, null, this);
      broker.addListener(RDITclEventType.RESET_SIM, null, this);
      broker.addListener(RDITclEventType.PACKAGER_MESSAGE_RESET, null, this);
      broker.addListener(RDITclEventType.PACKAGER_MESSAGE_UPDATE, null, this);
      broker.addListener(RDITclEventType.PACKAGER_UNLOAD_CORE, null, this);
      broker.addListener(RDITclEventType.CREATE_IP_CATALOG, getProject().getIPMgr(), this);
      broker.addListener(RDITclEventType.RSB_OPEN_DIAGRAM, null, this);
      broker.addListener(RDITclEventType.RSB_CLOSE_DIAGRAM, null, this);
    }

    m_project.addEventListener(this);
    CommandsProcessor.sharedInstance().registerCommandListener(this); 
  }

  /**
   * Picks one of three texts. If the panel has received messages but none are counted, the filters
   * hide them, so a link to the filter popup is shown. If a fetch worker is running, the loading
   * text is shown. Otherwise there are no messages.
   */
  private JComponent getOverlayComponent() {
    JPanel panel = HDefaultOverlayable.createContainer();

    if (m_msgTreePanel.receivedMessages()) {
      panel.add(HDefaultOverlayable.createLabel("No messages match the current "));
      panel.add(HDefaultOverlayable.createLink("Filter Messages",
                PAResourceItoN.MsgView_FILTER_MESSAGES, false, 
                  new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          showFilterPopup();
        }
      }));
      panel.add(HDefaultOverlayable.createLabel(" settings."));
    } else if (m_getMsgWorker != null) {
      panel.add(HDefaultOverlayable.createLabel("Loading messages..."));
    } else {
      panel.add(HDefaultOverlayable.createLabel("There are no messages to display."));
    }

    return panel;
  }

  public boolean isMainMsgView() {
    return (m_msgMgr.getMsgViewType() == MsgViewType.ALL);
  }

  /**
   * Builds the toolbar on first request; later calls return the same instance from the superclass.
   */
  public HToolBar getToolbar() {
    if (super.getToolbar() == null) {
      createToolbar();
    }

    return super.getToolbar();
  }

  public MsgTreePanel getTreePanel() { return m_msgTreePanel; }
  public void commandStarted(String commandName) {}
  public void commandFinished(String commandName) { }
  /**
   * Runs the deferred root refresh recorded in m_needUpdate on the event dispatch thread. When
   * called from another thread, invokeAndWait blocks the caller until the refresh has run.
   */
  public void sourcingTclFinished() {

    Runnable runInEDT = new Runnable() {
      public void run() {
        if (m_needUpdate) {
          m_msgTreePanel.refresh(true, true);
          m_needUpdate = false;
        }
      }
    };

    if (SwingUtilities.isEventDispatchThread()) {
      runInEDT.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(runInEDT);
      } catch (Exception e1) {
      }
    }
  }

  /**
   * Returns early after cleanup, when the tree panel is null.
   */
  public void handleTclEvent (HTclEvent event) {
    if (m_msgTreePanel == null) {
      return;
    }

    switch ((RDITclEventType) event.getType()) {

    // These events only rebuild the tree, and only in the after phase, once the change has
    // completed.
    case DESIGN_CLOSE:
    case DESIGN_REFRESH:
    case PROJECT_RENAME:
    case LAUNCH_SIM:
    case RESET_SIM:
    case MSGMGR_MOVEMSG: {
      if (event.isAfter()) {
        m_msgTreePanel.refresh(false, false);
      }

      break;
    }

    // Drops the whole RSB group node and resets its handles. Restarting sending then refills the
    // node from the reset handles.
    case RSB_CLOSE_DIAGRAM:
    case RSB_OPEN_DIAGRAM: {
      m_msgMgr.stopSendingMessages();
      m_msgTreePanel.removeNode(MsgGroupType.RSB_GROUP.getName());
      m_msgMgr.resetRSBMsgMgrHandles();
      m_msgMgr.startSendingMessages();
      break;
    }

    // Compares aliases to tell a root refresh from a design refresh. The root case does a full
    // refresh, which is deferred while Tcl is sourcing. Otherwise the first RSB design whose
    // handle alias matches has only its node rebuilt, on the event dispatch thread, and the loop
    // stops.
    case MSGMGR_REFRESH_MSG: {
      MsgMgrHandle msgHandle = new MsgMgrHandle(event.getDataCPtr());
      MsgMgrHandle rootHandle = new MsgMgrHandle(messagemanageri.getRootMsgSrcHandle());
      if (msgHandle.getAlias().equals(rootHandle.getAlias())) {
        if (HSystem.isSourcingTclFile()) {
          m_needUpdate = true;
        } else {
          m_msgTreePanel.refresh(true, true);
        }
      } else {
        Iterator iterator = m_project.getDesigns().iterator();
        while (iterator.hasNext()) {
          final Design d = (Design)iterator.next();
          if (d.isRSB() && d.getMsgMgrHandle().getAlias().equals(msgHandle.getAlias())) {
            try {
              SwingUtilities.invokeAndWait(() -> {
                m_msgMgr.stopSendingMessages();
                m_msgTreePanel.removeNode(d.getName());
                d.getMsgMgrHandle().reset();
                m_msgMgr.startSendingMessages();
              });
            } catch (InterruptedException | InvocationTargetException e) {
            } 
            break;
          }
        }
      }// end else
      break;
    }

    // Handled in the before phase, while the run still exists. A zero data pointer carries no run,
    // so the tree is fully refreshed instead.
    case RUN_DELETE: {
      if (event.isBefore()) {
        long cPtr = event.getDataCPtr();
        if (cPtr != 0) {
          ExpRun run = new ExpRun(cPtr);
          if (isRunRelevant(run)) {
            m_msgMgr.stopSendingMessages();
            m_msgTreePanel.removeRunNode(run);
            m_msgMgr.startSendingMessages();
          }
        } else {
          m_msgTreePanel.refresh(false, false);
        }
      }
      break;
    }

    // Only synthesis runs can change the layout here. The synthesis group is rebuilt only when the
    // tree panel reports a change from one run to many.
    case RUN_LAUNCH: {
      if (event.isAfter()) {
        long cPtr = event.getDataCPtr();
        if (cPtr != 0) {
          ExpRun run = new ExpRun(cPtr);
          if (run.isSynthesis() && isRunRelevant(run)) {
            if (changeFromOneToManyRuns(run)) {
              m_msgMgr.stopSendingMessages();
              m_msgTreePanel.removeNode(MsgGroupType.SYNTH_GROUP.getName());
              m_msgMgr.resetActiveSynthRunMsgMgrHandles();
              m_msgMgr.startSendingMessages();
            }
          }
        }
      }
      break;
    }
    // In a RUN view, the current run is applied again through setRun before the reset run's
    // handles are reset and sending restarts.
    case RUN_RESET: {
      if (event.isAfter()) {
        long cPtr = event.getDataCPtr();
        if (cPtr != 0) {
          ExpRun run = new ExpRun(cPtr);
          if (isRunRelevant(run)) {
            m_msgMgr.stopSendingMessages();
            m_msgTreePanel.removeRunNode(run);
            if (m_msgMgr.getMsgViewType() == MsgViewType.RUN) {
              m_msgMgr.setRun(m_msgMgr.getRun());
            }
            m_msgMgr.resetRunMsgMgrHandles(run);
            m_msgMgr.startSendingMessages();
          }
        } else {
          m_msgTreePanel.refresh(false, false);
        }
      }
      break;
    }

    // Non-RUN views rebuild both the synthesis and implementation groups for the new current runs.
    // In the PR flow, the child runs of the current implementation run are reset as well. RUN
    // views ignore this event.
    case RUN_CURRENT: {
      if (event.isAfter()) {
        final boolean isRunOnlyView = m_msgMgr.getMsgViewType().equals(MsgViewType.RUN);
        if (!isRunOnlyView) {
          //stop sending messages
          m_msgMgr.stopSendingMessages();
          //remove the synth and impl nodes
          m_msgTreePanel.removeNode(MsgGroupType.SYNTH_GROUP.getName());
          m_msgTreePanel.removeNode(MsgGroupType.IMPL_GROUP.getName());
          //reset synth
          m_msgMgr.resetActiveSynthRunMsgMgrHandles(); 
          //reset the implementation runs
          ExpRun currImplRun = m_project.getCurrImplRun();
          m_msgMgr.resetRunMsgMgrHandles(currImplRun);
          if (m_project.isPRFlow()) {
            for (ExpRun childRun : currImplRun.getChildRuns(m_project)) {
              m_msgMgr.resetRunMsgMgrHandles(childRun);
            }
          }
          //start sending messages
          m_msgMgr.startSendingMessages();
        }
      }
      break;
    }

    // Removes the node of the wizard that owns the packager messages. The monitor is not stopped
    // here, so nothing needs restarting.
    case PACKAGER_MESSAGE_RESET:
    case PACKAGER_MESSAGE_UPDATE: {
     if (event.isAfter()) {
      long wizard = event.getDataCPtr();
      final WizardView wizardView = WizardView.getViewFromInt(wizard);
      if (wizardView != null) {
        m_msgTreePanel.removeNode(wizardView.getWizardName());
      }
     }
    } break;
    // Waits for any fetch still in progress, then clears the worker so that the next writeMessage
    // can start a new one.
    case PACKAGER_UNLOAD_CORE: {
      if (m_getMsgWorker != null) {
        m_getMsgWorker.joinForever();
        m_getMsgWorker = null;
      }
      break;
    }
    // The static flag is true during the before phase and false after it.
    case NETLIST_UPDATE:
      ActiveMsgMonitor.setNetlistUpdate(event.isBefore());
      break;

    // Clears the view before the catalog is created and refreshes it fully afterwards.
    case CREATE_IP_CATALOG: {
      if (event.isBefore()) {
        clear();
      } else {
        m_msgTreePanel.refresh(true, true);
      }
      break;
    }

    default:
      //do nothing
    }
  }

  /**
   * A RUN view cares only about its own run. Other views care about the current synthesis run, the
   * current implementation run, any OOC run and any child implementation run. For example, a
   * non-current synthesis run that is neither OOC nor a child run returns false.
   */
  private boolean isRunRelevant(ExpRun run) {
    boolean shouldUpdate;
    boolean isRunOnlyView = m_msgMgr.getMsgViewType().equals(MsgViewType.RUN);
    if (isRunOnlyView) {
      shouldUpdate = m_msgMgr.getRun() != null && m_msgMgr.getRun().equals(run);
    } else {
      ExpRun currSyntRun = m_project.getCurrSynthRun();
      ExpRun currImplRun = m_project.getCurrImplRun();
      shouldUpdate = (currImplRun != null && currImplRun.equals(run) || (currSyntRun != null && currSyntRun.equals(run)) || run.isOOCRun() || run.isChildImplRun());
    }
    return shouldUpdate;
  }


  /**
   * Delegates to the tree panel, which decides from its current nodes.
   */
  private boolean changeFromOneToManyRuns(ExpRun run) {
    return m_msgTreePanel.changeFromOneToManyRuns(run);
  }


  // --------------------------------------------------------------------------------------------------------------------
  // Section: HEventListener
  // --------------------------------------------------------------------------------------------------------------------

  public void handleEvent(HEvent event) {
    // Event type 157 carries a list whose first element is cast to a run. In the after phase, if
    // that run is relevant, the run is applied again and the tree refreshed.
    if (event.getType() == 157 && event.isAfter() && isRunRelevant((ExpRun) ((ArrayList) event.getObject()).get(0))) {
      m_msgMgr.setRun(m_msgMgr.getRun());
      m_msgTreePanel.refresh(false, true);
    }
    // Event type 205 triggers a full refreshView.
    if (event.getType() == 205) {
      refreshView();
    }
    else if (event.getType() == 158) {
      // Event type 158 carries design graphs. Each graph's node is removed by its primary fileset
      // name, and the handle of the project's tracked graph for that fileset, if any, is reset.
      // The monitor is paused around the whole loop.
      ArrayList<DesignGraph> graphs = (ArrayList<DesignGraph>) event.getObject();
      m_msgMgr.stopSendingMessages();
      for (DesignGraph dg : graphs) {
        m_msgTreePanel.removeDesignGraphNode(dg.getPrimaryFileset().getName());
        DesignGraph g = m_project.getFileMgr().getDesignGraph(dg.getPrimaryFileset());
        if (g != null) {
          g.getMessageHandle().reset();
        }
      }
      m_msgMgr.startSendingMessages();
    } else if (event.getType() == 159 && m_msgMgr.getMsgViewType() == MsgViewType.ALL && !ParamMgr.isHSV2017()) {
      ArrayList<DesignGraph> graphs = (ArrayList<DesignGraph>) event.getObject();
      boolean isStop = false;
      for (DesignGraph graph : graphs) {
        if (m_project.getFileMgr().isGraphTracked(graph)) {
          MsgMgrHandle msgHandle = graph.getMessageHandle();
          String nodeName = msgHandle.getAlias().replace("design_graph_", "");
          if (Strings.isValid(nodeName)) {
            if (!isStop) {
              m_msgMgr.stopSendingMessages();
              isStop = true;
            }

            m_msgTreePanel.removeDesignGraphNode(nodeName);
          }
        }
      }
      if(isStop) m_msgMgr.startSendingMessages();
    }

  }

  /**
   * Binds the view to a run and refills it. This does nothing after cleanup, when the monitor is
   * null.
   */
  public  void setRun(ExpRun run) {
    if (m_msgMgr == null) {
      return;
    }

    m_msgMgr.setRun(run);
    m_msgMgr.startSendingMessages();
    m_msgTreePanel.refresh(false, false);
    installListeners();
  }

  /**
   * Stops the monitor, unbinds its run and refreshes the tree. It does not restart sending.
   */
  public void clear() {
    if (m_msgMgr != null) {
      m_msgMgr.stopSendingMessages();
      m_msgMgr.setRun(null);
    }

    if (m_msgTreePanel != null) {
      m_msgTreePanel.refresh(false, false);
    }
  }

  /**
   * Callback from the monitor. The handles are copied into a new list before the worker reads
   * them. A call that arrives while a fetch is already running is dropped, not queued.
   */
  public void writeMessage(Collection<Pair<Object, MsgMgrHandle>> msgHandles, final boolean isRetrieveAllMessages) {
    if (m_msgTreePanel == null) {
      return;
    }

    if (m_getMsgWorker == null) {
      final ArrayList<Pair<Object, MsgMgrHandle>> handles = new ArrayList<Pair<Object, MsgMgrHandle>>(msgHandles.size());
      handles.addAll(msgHandles);

      m_getMsgWorker = new HSwingWorker("Messages View writeMessage") {
        @Override
        public Object construct() throws InterruptedException {
          // Builds the list of message triplets through getMessages.
          return getMessages(handles, isRetrieveAllMessages);
        }

        @Override
        public void finished() {
          // A null worker field means cleanup or PACKAGER_UNLOAD_CORE has detached this worker, so
          // its results are discarded.
          if (m_getMsgWorker == null) { 
            super.finished();
            return;
          }

          if (m_msgTreePanel != null && getValue() != null) {
            ArrayList<Triplet<Object, MsgMgrHandle, MsgInstanceVector>> val
                = (ArrayList<Triplet<Object, MsgMgrHandle, MsgInstanceVector>>)getValue();
            // An empty result skips the tree update but still clears the worker and recounts.
            if (val.size() > 0) {
              m_msgTreePanel.writeMessage((Collection<Triplet<Object, MsgMgrHandle, MsgInstanceVector>>) getValue());
            }
          }
          // The worker is cleared before the recount so that the overlay reports no messages
          // instead of loading.
          m_getMsgWorker = null;
          m_countCallBack.onCountChange();
          super.finished();
        }
      };

      m_getMsgWorker.start();
    }
  }

  /**
   * Asks each handle for the view-supported message types of this project. Handles that return
   * null or no messages are skipped, so three handles with one empty result give two triplets,
   * each holding the key, the handle and its messages.
   */
  private ArrayList<Triplet<Object, MsgMgrHandle, MsgInstanceVector>> getMessages(Collection<Pair<Object, MsgMgrHandle>> msgHandles, boolean isRetrieveAllMessages) {
    ArrayList<Triplet<Object, MsgMgrHandle, MsgInstanceVector>> arr = new ArrayList<Triplet<Object, MsgMgrHandle, MsgInstanceVector>>();

    for (Pair<Object, MsgMgrHandle> val : msgHandles) {
      MsgInstanceVector msgs = val.getObj2().getMessages(MsgInstance.MsgType.MSG_VIEW_SUPPORTED_TYPES,
          true, isRetrieveAllMessages, m_project.getProjectID());
      if (msgs != null && msgs.size() > 0) {
        arr.add(new Triplet(val.getObj1(), val.getObj2(), msgs));
      }
    }

    return arr;
  }

  /**
   * Full refresh. In contrast, refresh only lays out the existing tree again.
   */
  public void refreshView() {
    m_msgTreePanel.refresh(true, false);
  }


  public void refresh() {
    m_msgTreePanel.refreshLayout();
  }

  /**
   * Listeners are removed first so that no events reach a half-torn view. The monitor, tree panel
   * and filter toolbar are then cleaned up and set to null, and any running fetch is joined. Later
   * callbacks see the null fields and return early.
   */
  @Override
  public void cleanup() {
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    m_project.removeEventListener(this);
    CommandsProcessor.sharedInstance().unregisterCommandListener(this);
    if (m_msgMgr != null) m_msgMgr.cleanup();
    m_msgMgr = null;
    if (m_msgTreePanel != null) m_msgTreePanel.cleanup();
    m_msgTreePanel = null;
    if (m_filterToolBar != null) {
      m_filterToolBar.cleanup();
    }
    m_filterToolBar = null;

    HShortcutManager.sharedInstance().unregisterShortcutTargets(this);

    if (m_getMsgWorker != null) {
      m_getMsgWorker.joinForever();
      m_getMsgWorker = null;
    }
    super.cleanup();
  }

  public boolean isEmpty() {
    return m_msgTreePanel.isEmpty();
  }


  /**
   * Adds six severity boxes in a fixed order. The five main severities start selected with no
   * preference key. The status box starts unselected, uses the SHOW_STATUS_MESSAGES preference,
   * and is hidden unless status messages are enabled.
   */
  private Component createFilterPanel() {
    m_filterToolBar = new HFilterToolBar("msg_view_filter", m_planAheadTab) {
      @Override
      public void onShowHideAll() {
        // Show/hide-all refreshes the tree, then closes any chevron popup that holds the button.
        m_msgTreePanel.refresh(false, false);
        hideChevronPopup(getShowHideButton());
      }
    };

    String tip = "Error messages";
    m_errorFilterCB = new MsgFilterCheckBox(MsgType.error, HIcon.ERROR, PAResourceItoN.MsgView_ERROR_MESSAGES, null, true);
    m_filterToolBar.addFilterCheckBox(m_errorFilterCB);

    tip = "Critical warnings";
    m_criticalWarningFilterCB = new MsgFilterCheckBox(MsgType.critical_warning, HIcon.CRITICAL_WARNING, PAResourceItoN.MsgView_CRITICAL_WARNINGS, null, true);
    m_filterToolBar.addFilterCheckBox(m_criticalWarningFilterCB);

    tip = "Warning messages";
    m_warningFilterCB = new MsgFilterCheckBox(MsgType.warning, HIcon.WARNING, PAResourceItoN.MsgView_WARNING_MESSAGES, null, true);
    m_filterToolBar.addFilterCheckBox(m_warningFilterCB);

    tip =  "Advisory messages";
    m_advisoryFilterCB = new MsgFilterCheckBox(MsgType.advisory, HIcon.ADVISORY, PAResourceItoN.MsgView_ADVISORY_MESSAGES, null, true);
    m_filterToolBar.addFilterCheckBox(m_advisoryFilterCB);

    tip = "Information messages";
    m_infoFilterCB = new MsgFilterCheckBox(MsgType.info, HIcon.INFORMATION, PAResourceItoN.MsgView_INFORMATION_MESSAGES, null, true);
    m_filterToolBar.addFilterCheckBox(m_infoFilterCB);

    tip = "Status messages";
    m_statusFilterCB = new MsgFilterCheckBox(MsgType.status,HIcon.STATUS, PAResourceItoN.MsgView_STATUS_MESSAGES, "SHOW_STATUS_MESSAGES", false);
    m_filterToolBar.addFilterCheckBox(m_statusFilterCB);
    m_statusFilterCB.setVisible(ParamMgr.isEnableStatusMsgs());

    // The stale banner goes into the filter bar's first command bar, which createToolbar later
    // adds to the view toolbar.
    m_filterToolBar.getFirstCommandBar().add(createShowOmittedComp());
    return m_filterToolBar;
  }

  /**
   * Starts in the not-showing-all state. Its preferred size is pinned to the size it has at this
   * point.
   */
  private JComponent createShowOmittedComp() {
    m_miniStaleBanner = new SimpleStaleBanner();
    updateMiniStaleBanner(false);
    m_miniStaleBanner.setPreferredSize(m_miniStaleBanner.getPreferredSize());
    return m_miniStaleBanner;
  }

  /**
   * Showing all messages is the same as line wrapping being off. The banner is rebuilt only when
   * that state or the banner's wanted visibility has changed.
   */
  private void updateMiniStaleBanner() {
    boolean showingAllMsgs = !isWrapping();
    boolean shouldShow = hasReachedMsgLimit();

    if (m_staleBannerIsShowingAllMsgs != showingAllMsgs || m_miniStaleBanner.isVisible() != shouldShow) {
      m_staleBannerIsShowingAllMsgs = showingAllMsgs;
      updateMiniStaleBanner(showingAllMsgs);
    }
  }

  private boolean hasReachedMsgLimit() {
    return m_msgTreePanel != null ? m_msgTreePanel.hasReachedLimit() : false;
  }

  private boolean isWrapping() {
    return m_msgTreePanel != null ? m_msgTreePanel.isWrapping() : false;
  }

  /**
   * Builds a single action whose caption reflects the current state. Turning limited messages on
   * asks through DisableLimitInfoDialog first, and cancelling leaves everything unchanged; turning
   * them off needs no confirmation. The banner is visible only once the tree has reached its
   * limit.
   */
  private void updateMiniStaleBanner(final boolean showingAllMsgs) {
    ArrayList<StaleAction> staleActionList = new ArrayList<StaleAction>();
    String tip = "Hiding limited messages will restore line wrapping";
    tip = "Showing limited messages will remove line wrapping to improve the display performance";
    String caption = (showingAllMsgs ? 
                      "Hide Limited Messages" :
                      "Show Limited Messages");

    m_miniStaleBanner.setOpaque(false);
    // For example, with showingAllMsgs false the caption reads "Show Limited Messages", and
    // clicking it calls showAllMessages(true) after the dialog.
    StaleAction showMsg = new StaleAction(caption, new StaleActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (!showingAllMsgs) {
          DisableLimitInfoDialog dialog = new DisableLimitInfoDialog(MsgView.this,
                                                                     m_msgTreePanel.getMsgIdLimit(),
                                                                     m_msgTreePanel.getMsgIdsWithLimit());
          dialog.showDialog();
          if (dialog.isCancel()) {
            return;
          }
        }
        showAllMessages(!showingAllMsgs);
      }
    }, (showingAllMsgs ?
        PAResourceItoN.MsgView_HIDING_LIMITED_MESSAGES_WILL_RESTORE :
        PAResourceItoN.MsgView_SHOWING_LIMITED_MESSAGES_WILL_REMOVE));

    staleActionList.add(showMsg);
    m_miniStaleBanner.update(staleActionList);
    m_miniStaleBanner.repaint();

    if (m_msgTreePanel != null) {
      boolean shouldShow = m_msgTreePanel.hasReachedLimit();
      m_miniStaleBanner.setVisible(shouldShow);
    }
  }

  private String getProjectID() {
    return m_project.getProjectID();
  }

  /**
   * Buttons are added while the toolbar is vertical, then it is switched to horizontal before the
   * command bars are added.
   */
  private HToolBar createToolbar() {
    m_toolBar = new HToolBar(PAViews.MESSAGES, getBaseTab());

    m_toolBar.setOrientation(JToolBar.VERTICAL);
    // Selecting search switches the banner to a stand-alone border. If search turns on while
    // wrapping is active and the limit has been reached, the user is asked to show all messages,
    // since the dialog states that searching all of them requires wrapping off.
    final JideButton search = AbstractSearchablePanel.createSearchButton(m_toolBar, this, SHORTCUT_SUFFIX);
    search.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (search.isSelected()) {
          m_miniStaleBanner.setStandAloneBorder();
        } else {
          m_miniStaleBanner.setDefaultBorder();
        }
        if (search.isSelected() && isWrapping() && hasReachedMsgLimit()) {
          DisableLimitInfoDialog dialog = new DisableLimitInfoDialog(MsgView.this,
                                                                     m_msgTreePanel.getMsgIdLimit(),
                                                                     m_msgTreePanel.getMsgIdsWithLimit());
          dialog.showDialog();
          if (dialog.isCancel()) return;
          showAllMessages(true);
        }
      }
    });
    AbstractSearchablePanel.registerSearchPanel(search, getView());

    ExpandCollapseAction expandCollapse = new ExpandCollapseAction();
    m_toolBar.createShortcutButton("collapse_all", "Collapse All", PAResourceItoN.MsgView_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
    m_toolBar.createShortcutButton("expand_all", "Expand All", PAResourceItoN.MsgView_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

    // Filter and suppression buttons are skipped when isLabtoolsStandaloneMode is true. The
    // suppression manager and the clean-up button appear only in the ALL view.
    String tip = "Manage Message Suppression" ;
    if (!HSystem.isLabtoolsStandaloneMode()) {
      m_showBtn = m_toolBar.createSplitComboButton(new ShowMessagesAction(), PAResourceItoN.MsgView_FILTER_MESSAGES);
      if (m_msgMgr.getMsgViewType().equals(MsgViewType.ALL)) {
        m_toolBar.createShortcutButton("manage_suppression","Manage Message Suppression", HIcon.ALL_MESSAGES, PAResourceItoN.MsgView_MANAGE_MESSAGE_SUPPRESSION, this, new ManageSuppressionAction(), "_manage_suppression", 0);
      }
    }
    if (m_msgMgr.getMsgViewType().equals(MsgViewType.ALL)) {
      tip = "Clear messages resulting from user executed Tcl commands";
      m_cleanUpMsgButton = m_toolBar.createButton(new CleanUpMsgs(), PAResourceItoN.MsgView_CLEAR_MESSAGES_RESULTING_FROM_USER_EXECUTED);
    }
    m_toolBar.setOrientation(JToolBar.HORIZONTAL);

    m_toolBar.addCommandBar(m_filterToolBar.getFirstCommandBar());
    // The settings popup holds the grouping and wrap toggles, each initialised from the tree
    // panel. The wrap box is resynced every time the popup opens, because wrapping can also change
    // through the banner or the search path.
    if (m_msgMgr.getMsgViewType().equals(MsgViewType.ALL)) {
      ArrayList<HCheckBox> checkBoxList = new ArrayList<HCheckBox>();
      if (!m_msgMgr.getMsgViewType().equals(MsgViewType.HANDLE_LIST)) {
        GroupDuplicates action = new GroupDuplicates(GroupOption.groupFiles);
        HCheckBox groupFileCB = new HCheckBox(action, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_FILE);
        groupFileCB.setSelected(m_msgTreePanel.groupFileMessages());
        checkBoxList.add(groupFileCB);
      }
      GroupDuplicates action = new GroupDuplicates(GroupOption.groupMessages);
      HCheckBox groupIDCB = new HCheckBox(action, PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID);
      groupIDCB.setSelected(m_msgTreePanel.groupSameMessages());
      checkBoxList.add(groupIDCB);

      HCheckBoxMenuItem wrapMessagesMenu = m_msgTreePanel.getWrapMessagesMenu();
      final HCheckBox wrapCB =
          new HCheckBox(wrapMessagesMenu.getAction(), wrapMessagesMenu.getResource());
      wrapCB.setSelected(wrapMessagesMenu.isSelected());
      checkBoxList.add(wrapCB);
      
      m_toolBar.createSettingsToggleButtonWithPopup(checkBoxList, new PopupMenuListener() {

        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
          wrapCB.setSelected(m_msgTreePanel.isWrapping());
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
        }

        public void popupMenuCanceled(PopupMenuEvent e) {
        }});
    }

    return m_toolBar;
  }

  /**
   * The clean-up button is enabled only when the tree has user-created messages to discard. The
   * banner state is refreshed on every update.
   */
  public void updateToolbar() {
    super.updateToolbar();
    if(m_cleanUpMsgButton != null) {
      m_cleanUpMsgButton.setEnabled(m_msgTreePanel.hasMessagesToCleanUp());
    }
    updateMiniStaleBanner();
  }

  /**
   * Creates the tree panel on first use. m_countCallBack must already be set at that point.
   */
  private MsgTreePanel getView() {
    if (m_msgTreePanel == null) {
      m_msgTreePanel = new MsgTreePanel(this, m_planAheadTab, m_msgMgr, m_countCallBack);
    }
    return m_msgTreePanel;
  }

  public Project getProject() { return m_project; }

  public void expandFirst(MsgType type) {
    m_msgTreePanel.expandAtFirstMessage(type);
  }

  /**
   * MsgIDGroupNode nodes are left collapsed, so messages grouped by ID stay folded when everything
   * else expands.
   */
  public void expandAll() {
    getView().getTree().expandAll(new HTreeUtils.ExpandableCheck() {
      public boolean canExpand(DefaultMutableTreeNode node) {
        return !(node instanceof MsgIDGroupNode);
      }
    });
  }

  public void expandNode(String name) {
    m_msgTreePanel.expandAt(name);
  }

  public void expandNode(String parent, String name) {
    m_msgTreePanel.expandAt(parent, name);
  }

  public void expandNodeRecursive(String name) {
    m_msgTreePanel.expandAtSubNode(name);
  }

  public boolean containsNode(String name) {
    return m_msgTreePanel.containsNode(name);
  }

  /**
   * Recounts only when adjusting has fully ended, since a transition to true also fires this
   * property.
   */
  public void propertyChange(PropertyChangeEvent evt) {

    if (MSG_VIEW_ADJUSTING.equals(evt.getPropertyName())) {
      if (!isAdjusting()) {
        m_countCallBack.onCountChange();
      }
    }
  }

  // --------------------------------------------------------------------------------------------------------------------
  // Toolbar Actions
  // --------------------------------------------------------------------------------------------------------------------

  private class ExpandCollapseAction extends AbstractAction {
    /**
     * Shared by both buttons: the action command "expand_all" expands, and any other command
     * collapses.
     */
    public void actionPerformed(ActionEvent e){

      if("expand_all".equals(e.getActionCommand())) {
        expandAll();
      } else {
        getView().getTree().collapseAll();
      }
    }
  }

  /**
   * Sets all six filters at once and refreshes a single time, only if at least one filter changed.
   * When status messages are disabled, short-circuiting skips the status box entirely.
   */
  public void toggleMessages(boolean error,
                             boolean cWarning,
                             boolean warning,
                             boolean advisory,
                             boolean info,
                             boolean status) {
    boolean setError = setMsgFilter(m_errorFilterCB, error);
    boolean setCWarning = setMsgFilter(m_criticalWarningFilterCB, cWarning);
    boolean setWarning = setMsgFilter(m_warningFilterCB, warning);
    boolean setAdvisory = setMsgFilter(m_advisoryFilterCB, advisory);
    boolean setInfo = setMsgFilter(m_infoFilterCB, info);
    boolean setStatus = ParamMgr.isEnableStatusMsgs() && setMsgFilter(m_statusFilterCB, status);

    if (setError || setCWarning || setWarning || setAdvisory || setInfo || setStatus) {
      m_filterToolBar.onShowHideAll();
    }
  }

  /**
   * Changes the box without a click, so it does not trigger onClick's refresh. The caller does
   * that refresh once.
   */
  private boolean setMsgFilter(MsgFilterCheckBox filter, boolean enable) {
    if (filter.isSelected() != enable) {
      filter.setSelected(enable);
      filter.updateFilter();
      return true;
    }

    return false;
  }

  /**
   * Unlike toggleMessages, doClick runs the full click path: refresh, expand all and chevron
   * close. It acts only when the state differs.
   */
  public void toggleInfoMessages(boolean enable) {
    if (m_infoFilterCB.isSelected() != enable) {
      m_infoFilterCB.doClick();
    }
  }

  public void toggleStatusMessages(boolean enable) {
    if (ParamMgr.isEnableStatusMsgs() && m_statusFilterCB.isSelected() != enable) {
      m_statusFilterCB.doClick();
    }
  }

  public void toggleWarningMessages(boolean enable) {
    if (m_warningFilterCB.isSelected() != enable) {
      m_warningFilterCB.doClick();
    }
  }

  public void toggleAdvisoryMessages(boolean enable) {
    if (m_advisoryFilterCB.isSelected() != enable) {
      m_advisoryFilterCB.doClick();
    }
  }

  public void toggleCriticalWarningMessages(boolean enable) {
    if (m_criticalWarningFilterCB.isSelected() != enable) {
      m_criticalWarningFilterCB.doClick();
    }
  }

  public void toggleErrorMessages(boolean enable) {
    if (m_errorFilterCB.isSelected() != enable) {
      m_errorFilterCB.doClick();
    }
  }

  private void cleanUpMessages() {
    if (m_msgTreePanel != null) m_msgTreePanel.cleanUpMessages();
  }

  /**
   * Switches the tree between limited and all messages, then updates the banner to the new state.
   */
  public void showAllMessages(boolean enable) {
    if (m_msgTreePanel != null) {
      m_msgTreePanel.showAllMessages(enable);
      updateMiniStaleBanner();
    }
  }

  //
  // Group by duplicate Action
  //
  private class GroupDuplicates extends AbstractAction {

    private GroupOption m_groupOption;

    /**
     * Two variants share this class. One groups messages by file and the other by ID, and they are
     * told apart by their action command and labels.
     */
    public GroupDuplicates(GroupOption groupOption) {
      m_groupOption = groupOption;
      if (m_groupOption == GroupOption.groupFiles) {
        putValue(Action.ACTION_COMMAND_KEY, "groupFileMessages");
        putValue(Action.NAME, "Group by File");
        putValue(Action.SHORT_DESCRIPTION, "Group by File");
        String tip = "Group messages by file";
        putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_GROUP_MESSAGES_BY_FILE));
      } else {
        putValue(Action.ACTION_COMMAND_KEY, "groupDuplicateMessages");
        putValue(Action.NAME, "Group by ID");
        putValue(Action.SHORT_DESCRIPTION, "Group by ID");
        String tip = "Group messages by ID";
        putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_GROUP_MESSAGES_BY_ID));
      }

    }

    /**
     * The new state is read from the source button. Any non-button source counts as unselected and
     * turns the grouping off.
     */
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      boolean selected = false;
      if (source instanceof AbstractButton) {
        selected = ((AbstractButton) source).isSelected();
      }

      getView().setGrouping(m_groupOption, selected);
      getView().refresh(false, false);
    }
  }

  private class ShowMessagesAction extends AbstractAction {

    private ShowMessagesAction() {
      putValue(Action.ACTION_COMMAND_KEY, "filterMessages");
      putValue(Action.SHORT_DESCRIPTION, "Filter Messages");
      String tip = "Filter message by suppression or severity";
      putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_FILTER_MESSAGE_BY_SUPPRESSION_OR_SEVERITY));
      putValue(Action.LARGE_ICON_KEY, HIcon.FILTER.getIcon());
    }

    public void actionPerformed(ActionEvent e) {
      showFilterPopup();
    }
  }

  /**
   * Opens the popup 5 pixels up and to the left of the mouse pointer. Each group of radio buttons
   * saves a pair of booleans: "Show suppressed" saves suppressed true and unsuppressed false, and
   * "Show both" saves both true. Each choice refreshes the tree fully.
   */
  public void showFilterPopup() {
    HToolBar toolBar = m_toolBar;
    Point pt = MouseInfo.getPointerInfo().getLocation();

    // Offset by 5
    pt.x = pt.x - 5;
    pt.y = pt.y - 5;

    // Create popup content
    final JXPanel topPanel = new JXPanel(new BorderLayout(0, 0));

    final HPopup popup = new HPopup(new HPopup.HPopupContent() {
      public Component getComponent() {
        return topPanel;
      }

      public String getTitle() {
        return "Filter Messages";
      }
    },  toolBar);

    GridPanel gp = new GridPanel();
    int gridy = 0;

    // Suppression
    GridPanel suppressionPanel = SwingUtils.createTitledGridPanel("Suppression");
    gp.addComponent(0, 0, suppressionPanel, true);
    ButtonGroup rg = new ButtonGroup();
    // "Show both" starts selected only when both saved preferences are true.
    boolean suppressedPref = m_msgMgr.showSuppressedMsgs();
    boolean unsuppressedPref = m_msgMgr.showUnsuppressedMsgs();
    boolean showAllSup = (suppressedPref && unsuppressedPref);

    String tip = "Show only suppressed messages";
    HRadioButton suppressedRB = suppressionPanel.createRadioButton(0, gridy++, "Show suppressed", PAResourceItoN.MsgView_SHOW_ONLY_SUPPRESSED_MESSAGES, rg, true, suppressedPref, true);
    suppressedRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowSuppressedMsgs(true);
        m_msgMgr.saveShowUnsuppressedMsgs(false);
        m_msgTreePanel.refresh(true, false);
      }
    });
    
    tip = "Show only unsuppressed messages";
    HRadioButton unsuppressedRB = suppressionPanel.createRadioButton(0, gridy++, "Show unsuppressed", PAResourceItoN.MsgView_SHOW_ONLY_UNSUPPRESSED_MESSAGES, rg, true, unsuppressedPref, true);
    unsuppressedRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowSuppressedMsgs(false);
        m_msgMgr.saveShowUnsuppressedMsgs(true);
        m_msgTreePanel.refresh(true, false);
      }
    });

    tip = "Show suppressed and unsuppressed messages";
    HRadioButton showAllSupdRB = suppressionPanel.createRadioButton(0, gridy++, "Show both", PAResourceItoN.MsgView_SHOW_SUPPRESSED_AND_UNSUPPRESSED_MESSAGES, rg, true, showAllSup, true);
    showAllSupdRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowSuppressedMsgs(true);
        m_msgMgr.saveShowUnsuppressedMsgs(true);
        m_msgTreePanel.refresh(true, false);
      }
    });

    // Severity
    GridPanel severityPanel = SwingUtils.createTitledGridPanel("Severity");
    gp.addComponent(0, 1, severityPanel, true);
    rg = new ButtonGroup();
    // The severity group mirrors the suppression group, using the modified and unmodified severity
    // preferences.
    boolean modifiedPref = m_msgMgr.showModifiedSeverityMsgs();
    boolean unmodifiedPref = m_msgMgr.showUnmodifiedSeverityMsgs();
    boolean showAllSev = (modifiedPref && unmodifiedPref);
    
    tip = "Show modified";
    HRadioButton modifiedRB = severityPanel.createRadioButton(0, gridy++, tip, PAResourceItoN.MsgView_SHOW_MODIFIED, rg, true, modifiedPref, true);
    modifiedRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowModifiedSeverityMsgs(true);
        m_msgMgr.saveShowUnmodifiedSeverityMsgs(false);
        m_msgTreePanel.refresh(true, false);
      }
    });

    tip = "Show unmodified";
    HRadioButton unmodifiedRB = severityPanel.createRadioButton(0, gridy++, tip, PAResourceItoN.MsgView_SHOW_UNMODIFIED, rg, true, unmodifiedPref, true);
    unmodifiedRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowModifiedSeverityMsgs(false);
        m_msgMgr.saveShowUnmodifiedSeverityMsgs(true);
        m_msgTreePanel.refresh(true, false);
      }
    });

    tip = "Show modified and unmodified severity messages";
    HRadioButton showAllSevdRB = severityPanel.createRadioButton(0, gridy++, "Show both", PAResourceItoN.MsgView_SHOW_MODIFIED_AND_UNMODIFIED_SEVERITY, rg, true, showAllSev, true);
    showAllSevdRB.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        m_msgMgr.saveShowModifiedSeverityMsgs(true);
        m_msgMgr.saveShowUnmodifiedSeverityMsgs(true);
        m_msgTreePanel.refresh(true, false);
      }
    });

    topPanel.add(gp, BorderLayout.CENTER);
    topPanel.setBackgroundPainter(HColorUtils.createGrayGradientPainter());

    popup.show(pt.x, pt.y);
  }

  /**
   * Handing off to the tree panel, which manages suppression itself.
   */
  private class ManageSuppressionAction extends AbstractAction {
    public void actionPerformed(ActionEvent e) {
      m_msgTreePanel.processManageSuppressionAction();
    }
  }

  /**
   * Discards the messages created by user Tcl commands through the tree panel. It is reached from
   * the clean-up button, which exists only in the ALL view.
   */
  private class CleanUpMsgs extends AbstractAction {

    public CleanUpMsgs() {
      putValue(Action.ACTION_COMMAND_KEY, "cleanUpMessages");
      putValue(Action.SHORT_DESCRIPTION, "Discard User Created Messages");
      String tip = "Clear messages resulting from user executed Tcl commands";
      putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceItoN.MsgView_CLEAR_MESSAGES_RESULTING_FROM_USER_EXECUTED_TCL));
      putValue(Action.LARGE_ICON_KEY, HIcon.TRASH.getIcon());
    }

    public void actionPerformed(ActionEvent e) {
      cleanUpMessages();
    }
  }

  // --------------------------------------------------------------------------------------------------------------------
  // Section: MsgFilterCheckbox
  // --------------------------------------------------------------------------------------------------------------------

  private class MsgFilterCheckBox extends FilterCheckBox {

    /**
     * The severity that this box filters and counts.
     */
    private MsgType m_type;

    /**
     * Error, critical warning and warning boxes get their own background colours; the other
     * severities keep the default.
     */
    public MsgFilterCheckBox(MsgType type, HIcon icon, HResource resource, final String userPrefKey, boolean isSelected) {
      super(icon, resource, userPrefKey, isSelected);

      m_type = type;
      if (type == MsgType.error) {
        setFilterBackgroundColor(HColorUtils.getErrorBackgroundColor());
      } else if (type == MsgType.critical_warning) {
        setFilterBackgroundColor(HColorUtils.getCriticalWarningColor());
      } else if (type == MsgType.warning) {
        setFilterBackgroundColor(HColorUtils.getWarningColor());
      }
    }

    /**
     * A click re-filters the tree, expands it, and closes the chevron popup if the box sits inside
     * one.
     */
    protected void onClick() {
      // Filter each row to show or hide a message depending on the filter setting.
      m_msgTreePanel.refresh(false, false);
      expandAll();
      hideChevronPopup(this);
    }

    protected boolean allowDoubleClick() { return true; }

    /**
     * For example, double-clicking the warning box calls toggleMessages(false, false, true, false,
     * false, false), so only warnings remain visible.
     */
    protected void onDoubleClick() {
      // Double-clicking a message filter opens that filter and closes all other filters.
      boolean error = m_type.equals(MsgType.error);
      boolean cwarning = m_type.equals(MsgType.critical_warning);
      boolean warning = m_type.equals(MsgType.warning);
      boolean advisory = m_type.equals(MsgType.advisory);
      boolean info = m_type.equals(MsgType.info);
      boolean status = m_type.equals(MsgType.status);
      toggleMessages(error, cwarning, warning, advisory, info, status);
      expandAll();
    }

    /**
     * Pushes this box's selection into the tree panel as the visibility of its severity.
     */
    public void updateFilter() {
      super.updateFilter();
      m_msgTreePanel.setVisible(m_type, isSelected());
    }

    public MsgType getType() {
      return m_type;
    }
  }

  /**
   * Skipped while adjusting. Each box is shown only when its severity count is above zero, and the
   * overlay appears when the total is zero. For example, 0 errors and 2 warnings hide the error
   * box and keep the overlay hidden.
   */
  private class FilterCountCallBack implements MsgCounter.MsgCountCallBack {
    public void onCountChange() {
      if (isAdjusting()) {
        return;
      }

      int error = updateCB(m_errorFilterCB);
      int cwarning = updateCB(m_criticalWarningFilterCB);
      int warning = updateCB(m_warningFilterCB);
      int advisory = updateCB(m_advisoryFilterCB);
      int info = updateCB(m_infoFilterCB);
      // Status messages are counted only when enabled. Otherwise they contribute 0, so a hidden
      // status box cannot keep the overlay away.
      int status = (ParamMgr.isEnableStatusMsgs() ? updateCB(m_statusFilterCB) : 0); 
      
      boolean noMsg = (error + cwarning + warning + advisory + info + status) == 0;

      m_filterToolBar.showEmptyBarComponent(noMsg);
      if (m_overlay != null) {
        if (noMsg) {
          // The overlay content is rebuilt on each empty count so that it reflects the current
          // received or loading state.
          m_overlay.setOverlayComponent(getOverlayComponent());
        }
        m_overlay.setOverlayVisible(noMsg);
      }
    }

    /**
     * Returns 0 after cleanup. The label text comes from MsgType.getPrettyName with the count.
     */
    private int updateCB(MsgFilterCheckBox cb) {
      if (m_msgTreePanel == null) {
        return 0;
      }
      
      MsgType type = cb.getType();
      int count = m_msgTreePanel.getMsgCount(type);

      boolean enable = count > 0;
      cb.setVisible(enable);

      cb.setText(MsgType.getPrettyName(type, count));
      
      return count;
    }
  }

  /**
   * The pronoun follows the count: nbIDs 1 gives "this IDs", and nbIDs 3 with limit 100 gives
   * "...limit of 100 has been reached for 3 message IDs... with these IDs...".
   */
  private String getDesc(int limit, int nbIDs) {
    String t = nbIDs > 1 ? "these" : "this";
    return "The message display limit of " + limit + " has been reached for " + nbIDs + " message IDs. Additional messages with " + t + " IDs are not displayed. To display and search all messages you must disable line wrapping.\n\nWould you like to disable line wrapping?";
  }

  /**
   * A yes/no/close dialog with a don't-show-again option. Callers treat cancel as keeping wrapping
   * on, and any other answer turns limited messages on.
   */
  private class DisableLimitInfoDialog extends DontShowThisAgainDialog {
    private String tips = "The message display limit has been reached. Additional messages are not displayed. To display and search all messages you must disable line wrapping.\n\nWould you like to disable line wrapping?";
    private DisableLimitInfoDialog(MsgView view,
                                   int limit,
                                   int nbIDs) {
      super(view,
            1,
            getDesc(limit, nbIDs),
            "DISABLE_MSG_LIMIT_INFO_DIALOG",
            "Message Display Limit",
            false,
            BaseDialog.OptionType.YES_NO_CLOSE_OPTION,
            PAResourceItoN.MsgView_MESSAGE_DISPLAY_LIMIT);

      String tip = "Message Display Limit";

      // The close button is relabelled to open the display settings and resized to fit the new
      // text.
      if (m_closeButton != null) {
        m_closeButton.setText("Open Message Display Settings");
        processReplyButtonsPreferredSize(new ArrayList<HButton>(Arrays.asList(getCloseButton())));
        m_closeButton.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // In regression mode the settings dialog is opened non-modal and shown directly;
            // otherwise the settings command runs. If the dialog is then visible, it switches to
            // the Display page and focuses the limit setting later through invokeLater.
            VivadoSettingsCmdHandler cmdHandler = (VivadoSettingsCmdHandler) m_planAheadTab.findCommand(RDICommands.SETTINGS);
            if ((cmdHandler != null) && cmdHandler.canRunCommand()) {
              if (HSystem.isRegressionMode()) {
                final SettingsDialog sd = cmdHandler.getSettingsDialog(true);
                sd.setModal(false);
                sd.showDialog();
              } else {
                cmdHandler.runCommand();
              }
              final SettingsDialog toolsSettingsDialog = cmdHandler.getSettingsDialog(false);
              if ((toolsSettingsDialog != null) && toolsSettingsDialog.isVisible()) {
                SettingsDisplayPage page = (SettingsDisplayPage) toolsSettingsDialog.getPageFromPageTitle("Display");
                toolsSettingsDialog.setActivePage(page);

                SwingUtilities.invokeLater(() -> page.focusMessageLimitSetting());
              }
            }
          }
        });
      }
    }
  }

  
  /**
   * Walks up the parent chain until it finds a popup menu, hides it, and clicks every Chevron in
   * the toolbar's command bar. A component that is not inside a popup menu reaches a null parent
   * and nothing happens.
   */
  public void hideChevronPopup(Component component) {
    if (component == null) {
      return;
    }
    
    if (component instanceof JPopupMenu) {    
      ((JPopupMenu) component).setVisible(false);
      for (Component component1: m_toolBar.getCommandBar().getComponents()) {
        if (component1 instanceof Chevron) {
          ((Chevron) component1).doClick();
        }
      }
      
      return;
    } else {
      hideChevronPopup(component.getParent());
    } 
  }
}
