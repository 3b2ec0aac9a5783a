/*
 * Builds a dashboard gadget for the project's current synthesis or implementation run. It shows
 * the run's status, message counts, part, strategy, optional report strategy and constraint set,
 * and incremental checkpoint links, and implementation runs can also get Route Status and Failed
 * Nets tabs. Each constructor registers the gadget with the project, the experiment manager and
 * the Tcl event broker, and handleEvent and handleTclEvent turn those events into update, which
 * rebuilds the whole panel through buildPanel. buildPanel must run before updateStatus, because it
 * creates m_builder and, through buildSummaryPanel, m_statusMessage. A design-mode-set event
 * clears the panel and blocks rebuilds until its after-half arrives, and cleanup stops the timer
 * and removes every registration.
 */
package ui.views.summary.run.gadget;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import ui.MainWindow;
import ui.PABaseTab;
import ui.cmd.DRCCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.XBB;
import ui.data.common.ParamMgr;
import ui.data.common.TaskStatus;
import ui.data.common.protobuf.HProtobufUtils;
import ui.data.device.view.fed.RouteApiUtils;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpReportStrategy;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStat;
import ui.data.experiment.ExpStatSpec;
import ui.data.experiment.ExpStrategy;
import ui.data.experiment.MsgMgrHandleIter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.experiment.IncrementalCompilePanel;
import ui.dlg.experiment.IncrementalSynthesisPanel;
import ui.dlg.experiment.SetIncrementalCompileDialog;
import ui.dlg.settings.SettingsDialog;
import ui.dlg.settings.page.project.SettingsProjectRunPage;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.message.MsgGroupType;
import ui.frmwork.message.MsgInstance;
import ui.frmwork.message.MsgMgrHandle;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HHyperLinkButton;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.text.HTextField;
import ui.utils.time.HSwingTimer;
import ui.views.ProjectTab;
import ui.views.cmdhandler.VivadoSettingsCmdHandler;
import ui.views.message.msg.MsgType;
import ui.views.message.msg.MsgView;
import ui.views.summary.BaseGadgetPane;
import ui.views.summary.GadgetView;
import ui.views.summary.ProjectDashboardView;
import ui.views.summary.ProjectSummaryView;
import ui.views.summary.drc.protobuf.ProjectSummaryDRC;
import ui.views.summary.run.protobuf.ProjectSummaryRouteStatus;
import ui.views.task.PlanAheadTab;

/**
 * Gadget that displays Run Properties
 */
public class RunGadget extends BaseGadgetPane implements HEventListener, HTclEventListener
{
  // Attributes
  private static final int DEFAULT_SYNTH_HEIGHT = SwingUtils.scaleSize(118.0F);
  /**
   * Is true only between the before and after halves of a PROJ_DESIGN_MODE_SET Tcl event. While it
   * is set, buildPanel returns at once, so no panel is built against a project whose mode is
   * changing.
   */
  private boolean m_blockUpdate = false;
  /**
   * Is fixed in init from the gadget view. It picks the synthesis run only when the project is
   * also in RTL mode (see getRun), and it chooses which message group a message link expands.
   */
  private boolean m_isSynthRun;
  /**
   * Each constructor creates this timer, and each tick re-reads the current run and passes it to
   * updateStatus. stopTimer stops it and drops the reference, so it cannot be restarted
   * afterwards.
   */
  private HSwingTimer m_timer;
  /**
   * Each buildSummaryPanel call replaces this label. updateStatus compares its text with the new
   * status so the icon and text are only reset when the status actually changes.
   */
  private HLabel m_statusMessage;
  /**
   * This scratch buffer holds the status text. buildPanel creates a fresh one, and updateStatus
   * empties it after each use, so the text never carries over between calls.
   */
  private StringBuilder m_builder;
  /**
   * This link is created only for synthesis runs and stays null otherwise. updateStatus re-applies
   * its visibility from ParamMgr.isEnableIncrSynth on every status update.
   */
  private HHyperLinkButton m_incrSynthLink;
  /**
   * This caption pairs with m_incrSynthLink and follows the same null and visibility rules.
   */
  private HLabel m_incrSynthLabel;
  /**
   * This holder and the tabbed pane below are created only when an implementation run has
   * route-status or failed-net data. When they exist, the holder is the body returned by
   * buildRunPanel, and both are passed to the background refresh in handleEvent.
   */
  private HPanel m_tabContentHolder;
  private HTabbedPane m_tabbedPane;

  /**
   * Constructs a new <code>RunGadget</code> object.
   * 
   */
  public RunGadget(GadgetView view, ProjectSummaryView owner)
  {
    // Both constructors do the same registration and differ only in the owner type handed to the
    // base class.
    super(view, owner);

    // add project listener
    Project project = ((PABaseTab) owner.getBaseTab()).getProject();
    // The project listener feeds handleEvent, and the two broker registrations feed
    // handleTclEvent. RUN_OPTIONS_MODIFIED is registered with a null object, while
    // PROJ_DESIGN_MODE_SET is registered for this project.
    project.addEventListener(this);
    initTclListeners(this);
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_OPTIONS_MODIFIED, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, project, this);

    // Each tick looks up the run afresh, so a change of current run is picked up. getRun returns
    // null once the owner's tab is gone, and updateStatus then does nothing.
    m_timer = new HSwingTimer(2000, true,  SwingUtils.getSimpleClassName(this, true) + " Update Status Timer")
    {
      public void timerActionPerformed()
      {
        updateStatus(getRun());
      }
    };
  }
  
  /**
   * Constructs a new <code>RunGadget</code> object.
   * 
   */
  public RunGadget(GadgetView view, ProjectDashboardView owner)
  {
    super(view, owner);

    // add project listener
    Project project = ((PABaseTab) owner.getBaseTab()).getProject();
    project.addEventListener(this);
    initTclListeners(this);
    ExpMgr.sharedInstance().addEventListener(getProject(), this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.RUN_OPTIONS_MODIFIED, null, this);
    HTclEventBroker.sharedInstance().addListener(RDITclEventType.PROJ_DESIGN_MODE_SET, project, this);

    // This is the same timer setup as in the other constructor.
    m_timer = new HSwingTimer(2000, true,  SwingUtils.getSimpleClassName(this, true) + " Update Status Timer")
    {
      public void timerActionPerformed()
      {
        updateStatus(getRun());
      }
    };
  }
  
  /**
   * @see ui.views.summary.BaseGadgetPane#init()
   */
  protected void init()
  {
    // This flag is set once and never changed, so the gadget's role stays fixed for its lifetime.
    m_isSynthRun = getView().equals(GadgetView.SYNTH_RUN);
  }

  /**
   * @see ui.views.summary.BaseGadgetPane#buildPanel()
   */
  protected void buildPanel()
  {
    // Nothing can be shown without a tab, because the project, run and message view are all
    // reached through it.
    if (m_owner.getBaseTab() == null)
    {
      // No tab so just return
      return;
    }
    
    // The after-half of PROJ_DESIGN_MODE_SET clears the flag and then calls update, so the skipped
    // build is made up there.
    if (m_blockUpdate)
    {
      // Block update during design mode change
      return;
    }

    // delete previous panel contents
    m_builder = new StringBuilder();
    // The old contents are cleared before the run is looked up, so the gadget ends up empty when
    // no current run exists.
    m_contentPanel.clearAll();

    // init (use shared objects within the panel)
    Project project = ((PABaseTab) m_owner.getBaseTab()).getProject();
    // Lays the run component out horizontally. The getInsets override only delegates to the
    // superclass.
    JPanel top = new JPanel()
    {
      public Insets getInsets()
      {
        return super.getInsets();
      }
    };
    top.setOpaque(false);
    top.setLayout(new BoxLayout(top, BoxLayout.X_AXIS));
    // The container is added even when there is no run, so the content panel always holds one
    // top-level row.
    m_contentPanel.addComponent(0, 0, top, true);

    // No current run, nothing to show
    ExpRun run = getRun();
    // With no run, the title and status label are left as they were.
    if (run == null)
    {
      return;
    }
    
    // Order matters here: buildRunPanel creates m_statusMessage, which updateStatus reads and
    // writes.
    JComponent runComp = buildRunPanel(run, project);
    top.add(runComp);
    initTitleBar(run);
    updateStatus(run);
  }

  private ExpRun getRun()
  {
    // Returns null when the gadget has been detached from its owner or tab. Callers such as the
    // timer treat null as nothing to show.
    if (m_owner == null || m_owner.getBaseTab() == null)
    {
      return null;
    }
    
    Project project = ((PABaseTab) m_owner.getBaseTab()).getProject();
    ExpRun run = null;    
    // For example, a synthesis gadget in a project that is not in RTL mode shows the current
    // implementation run, just as any non-synthesis gadget does.
    if (project.isRTLMode() && m_isSynthRun)
    {
      run = project.getCurrSynthRun();
    }
    else
    {
      run = project.getCurrImplRun();
    }
  
    return run;
  }  
  /**
   * Sets the gadget title for the given run.
   * 
   * @param run ExpRun
   * 
   */
  private void initTitleBar(ExpRun run)
  {
    // The title follows the run's own kind, not the gadget view, so a synthesis gadget showing an
    // implementation run is titled Implementation.
    String title = run.isSynthesis() ? "Synthesis" : "Implementation";
    setTitle("<html><b>" + title + "</b></html>");
  }
  
  /**
   * Updates the status text and icon of the given run.
   * 
   * @param run ExpRun
   * 
   */
  private void updateStatus(ExpRun run)
  {
    // A null run is ignored, so a timer tick after the tab is gone does nothing.
    if (run == null)
    {
      return;
    }
    
    ProjectTab tab = (ProjectTab) m_owner.getBaseTab();

    // Only the first matching state is reported. A queued run shows Queued even if other flags
    // also hold, and Ready is the fallback when no state matches.
    if (run.isQueued())
    {
      m_builder.append("Queued");
    }
    else if (run.isRunning())
    {
      TaskStatus ts = run.getTaskStatus();
      // The task's message is shown without any "...", so a hypothetical "Running step..." would
      // appear as "Running step".
      m_builder.append(ts.getStatusMessage().replace("...",""));
    }
    else if (run.isInit())
    {
      m_builder.append("Not started");
    }
    else if (run.isFailed())
    {
      m_builder.append("Failed");
    }
    else if (run.isDone())
    {
      if (run.hasErrorStat())
      {
        // The run-kind word is stripped out and the rest trimmed. For example, "Implementation
        // Complete with errors" would appear as "Complete with errors".
        String msgErr = run.getTaskStatus().getStatusMessage();
        if (run.isSynthesis())
        {
          msgErr = msgErr.replace("Synthesis", "").trim();
        }
        else
        {
          msgErr = msgErr.replace("Implementation", "").trim();
        }
        
        m_builder.append(msgErr);
      }
      else
      {
        m_builder.append("Complete");
      }
    }
    else if (run.isStale())
    {
      m_builder.append("Out-of-date");
    }
    else if (run.isBroken())
    {  
      m_builder.append("Unknown");
    }
    else
    {  
      m_builder.append("Ready");
    }
    
    String text = m_builder.toString();

    // Ready and not-started runs get the blank placeholder icon from getSpaceHolder, and every
    // other state gets the icon the tab assigns to the run.
    if (m_statusMessage.getText().equals(text) == false)
    {
      Icon i = run.isReady() || run.isInit() ? getSpaceHolder() : tab.getHIconForObject(run).getIcon();
      m_statusMessage.setIcon(i);
      m_statusMessage.setText(text);
    }    
    
    // Because the text is built with append, this reset is needed before the next call, or the
    // statuses would pile up.
    m_builder.setLength(0);
    // Visibility is re-evaluated on every status update, so a change in the parameter shows or
    // hides the row without a rebuild. The null checks cover implementation runs, which never
    // create these components.
    if (m_incrSynthLabel != null) m_incrSynthLabel.setVisible(ParamMgr.isEnableIncrSynth());
    if (m_incrSynthLink != null) m_incrSynthLink.setVisible(ParamMgr.isEnableIncrSynth());
  }
  
  /**
   * Display JPanel containing a set of name-value field pairs describing the
   * specified run.
   * 
   * @param run ExpRun
   */
  private JComponent buildRunPanel(ExpRun run, Project project)
  {
    JPanel runPanel = buildSummaryPanel(run, project);
    
    // Only implementation run has tabs
    if (run.isSynthesis())
    {
      // A synthesis run's body is just the summary grid, with no tabs.
      return runPanel;
    }
    
    // Don't create a "tab panel" if there is no additional data
    if ((hasRouteStatus(run) == false) && (hasFailedNets(run) == false))
    {
      return runPanel;
    }
    
    // Tabbed pane
    String tip = "Run Gadget Tabbed Pane";
    // A new tabbed pane is created on every build. cleanTitleComponent further down removes the
    // previous one from the title bar before this one is added.
    m_tabbedPane = new HTabbedPane(PAResourceQtoS.RunGadget_RUN_GADGET_TABBED_PANE);
    m_tabbedPane.disableScrollSelectedTabOnMouseWheel();
    m_tabContentHolder = setupTabbedPaneAndHolder(m_tabbedPane);

    // Summary
    tip = "Summary";
    // Summary is always the first tab, and the other tabs follow in a fixed order.
    addToTabbedPane(m_tabContentHolder, m_tabbedPane, "Summary", runPanel, PAResourceQtoS.RunGadget_SUMMARY);    
    
    // Route Status
    if (hasRouteStatus(run))
    {
      tip = "Route Status";
      addToTabbedPane(m_tabContentHolder, m_tabbedPane, "Route Status", buildRouteStatusPanel(run),
        PAResourceQtoS.RunGadget_ROUTE_STATUS);
      
      // Failed Nets
      if (hasFailedNets(run))
      {
        tip = "Failed Nets";
        addToTabbedPane(m_tabContentHolder, m_tabbedPane, "Failed Nets", buildFailedNetsPanel(run),
          PAResourceQtoS.RunGadget_FAILED_NETS);
      }
    }
    
    // Adjust the size of the tab pane to display the tabs
    m_tabbedPane.setPreferredSize(new Dimension(getTabbedPanePreferredWidth(m_tabbedPane), m_tabbedPane.getPreferredSize().height));

    // Add to title
    cleanTitleComponent();
    // The tab strip goes into the gadget's title bar, while the returned holder fills the body.
    addTitleComponent(m_tabbedPane);
    
    return m_tabContentHolder;
  }
  
  private JPanel buildSummaryPanel(final ExpRun run, Project project)
  {
    // Outer panel holding the summary grid
    JPanel runPanel = new JPanel(new BorderLayout())
      {
        // This override keeps synthesis runs at least DEFAULT_SYNTH_HEIGHT tall. Implementation
        // runs use the grid's natural height.
        public Dimension getPreferredSize()
        {
          Dimension dim = super.getPreferredSize();
          
          // Keep a minimum height for synthesis runs
          if (run.isSynthesis() && dim.height < DEFAULT_SYNTH_HEIGHT)
          {
            dim.height = DEFAULT_SYNTH_HEIGHT;
          }
          
          return dim;
        }
      };
    runPanel.setOpaque(false);

    // Grid holds actual summary text content
    GridPanel gp = new GridPanel(false);
    gp.setBorder(SwingUtils.createEmptyBorder(3, 0, 0, 0));
    gp.setOpaque(false);
    // This is the next free grid row. Each section that adds a row advances it.
    int gridy = 0;

    gp.createLabel(0, gridy, "Status: ", false);
    m_statusMessage = createLabel(gp, 1, gridy++, "", true);

    // --- Display summary for countable messages only ---
    HLabel label1 = gp.createLabel(0, gridy, "Messages: ");
    // y records the first message row. Each createMessagePanel call advances gridy only when its
    // count is positive. For example, with 0 errors, 2 critical warnings and 5 warnings, rows y
    // and y+1 are filled and no placeholder is added.
    int y = gridy;
    // Error messages
    if (createMessagePanel(MsgType.error, gridy, gp, run))
    {
      gridy++;
    }
    // Critical Warning messages
    if (createMessagePanel(MsgType.critical_warning, gridy, gp, run))
    {
      gridy++;
    }
    // Warning messages
    if (createMessagePanel(MsgType.warning, gridy, gp, run))
    {
      gridy++;
    }
    if (gridy == y)
    {
      // This runs only when all three counts were zero or unavailable. The placeholder becomes the
      // target of the Messages caption.
      JLabel l = createLabel(gp, 1, gridy++, "No errors or warnings", true);
      label1.setLabelFor(l);
    }

    // Display active run if necessary
    ExpMgr mgr = ExpMgr.sharedInstance();
    // The run name and link are shown only when the project has more than one synthesis or
    // implementation run.
    if (mgr.isMultiSynthRun(project) || mgr.isMultiImplRun(project))
    {
      gp.createLabel(0, gridy, "Active run:", false);
      final String tip = "Select run and display properties";
      Component runLink = createLink(run.getName(), PAResourceQtoS.RunGadget_SELECT_RUN_AND_DISPLAY_PROPERTIES, new CmdCallBack()
      {
        public void run()
        {
          selectAndProperties(run);
        }
      });
      gp.addComponent(1, gridy++, wrapNoGap(runLink), true);
    }

    createPropertyField(gp, 0, gridy++, "Part: ", XBB.getPartName(project.getPart(run)), true);


    // This command is shared by the strategy and report-strategy links, and it depends on the kind
    // of run.
    final CommandName cmd = run.isSynthesis() ? PACommandNames.SYNTH_SETTINGS : PACommandNames.IMPL_SETTINGS;

    gp.createLabel(0, gridy, "Strategy: ", false);
    ExpStrategy strategy = run.getStrategy();
    HHyperLinkButton cnsLink = createLink(strategy != null ? strategy.getName() : "", cmd, new CmdCallBack()
      {
        public void run()
        {
          // The click handler looks up the settings handler and acts only if its dialog already
          // exists and is visible. It then picks the Implementation or Synthesis page by run kind
          // and defers the focus change to a later event-queue turn.
          VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab().getActiveProjectTab().findCommand(
            PACommandNames.SYNTH_SETTINGS);
          final SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
          if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible())
          {
            final SettingsProjectRunPage page;
            if (run.isImplementation())
            {
              page = (SettingsProjectRunPage) toolsSettingsDialog.getProjectPage("Implementation");
            }
            else
            {
              page = (SettingsProjectRunPage) toolsSettingsDialog.getProjectPage("Synthesis");
            }
            SwingUtilities.invokeLater(() -> page.focusStrategyComboBox());
          }
        }
      });
    gp.addComponent(1, gridy++, wrapNoGap(cnsLink), true);

    // Report Strategy is only shown when enabled
    if (ParamMgr.isEnableReportConfig())
    {
      gp.createLabel(0, gridy, "Report Strategy: ", false);
      ExpReportStrategy reportStrategy = run.getReportStrategy();
      HHyperLinkButton reportStratLink = createLink(reportStrategy != null ? reportStrategy.getName() : "", cmd,
          new CmdCallBack()
          {
            public void run()
            {
              VivadoSettingsCmdHandler toolsSettings = (VivadoSettingsCmdHandler) getBaseTab().getPlanAheadTab()
                  .getActiveProjectTab().findCommand(PACommandNames.SYNTH_SETTINGS);
              final SettingsDialog toolsSettingsDialog = toolsSettings.getSettingsDialog(false);
              if (toolsSettingsDialog != null && toolsSettingsDialog.isVisible())
              {
                final SettingsProjectRunPage page;
                if (run.isImplementation())
                {
                  page = (SettingsProjectRunPage) toolsSettingsDialog.getProjectPage("Implementation");
                }
                else
                {
                  page = (SettingsProjectRunPage) toolsSettingsDialog.getProjectPage("Synthesis");
                }
                SwingUtilities.invokeLater(() -> page.focusReportStrategyComboBox());
              }
            }
          });
      gp.addComponent(1, gridy++, wrapNoGap(reportStratLink), true);
    }

    // Constraint set is only shown when there is more than one
    if (project.getFileMgr().getConstraintFileSetCount() > 1)
    {
      gp.createLabel(0, gridy, "Constraints:", false);
      final String tip = "Select constraint set and display properties";
      cnsLink = createLink(project.getCnsSet(run).getName(),
        PAResourceQtoS.RunGadget_SELECT_CONSTRAINT_SET_AND_DISPLAY_PROPERTIES, new CmdCallBack()
      {
        public void run()
        {
          selectAndProperties(project.getCnsSet(run));
        }
      });
      cnsLink.setRequiresTcl(false);
      gp.addComponent(1, gridy++, wrapNoGap(cnsLink), true);
    }

    // Incremental Synthesis
    if (run.isSynthesis())
    {
      ProjectTab tab = (ProjectTab) m_owner.getBaseTab();
      HResourceUtils.ms_tipUseCaption = "Set the incremental synthesis checkpoint file";
      m_incrSynthLabel = gp.createLabel(0, gridy, "Incremental synthesis:", false);
      
      // This branch has two modes. When incremental synthesis is enabled, the link shows the run's
      // incremental mode and opens SetIncrementalCompileDialog. Otherwise it shows the
      // checkpoint's file name, for example "post.dcp" for "/work/post.dcp", or "None" when no
      // valid path is set, and opens a file dialog through IncrementalSynthesisPanel.
      if (ParamMgr.isEnableIncrSynth())
      {
        String incMode = run.getIncrementalMode();
        final String tip = "Incremental Synthesis";
        m_incrSynthLink = createLink(incMode, PAResourceQtoS.RunGadget_INCREMENTAL_SYNTHESIS, new CmdCallBack()
        {
          public void run()
          {
            final SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(RunGadget.this, getProject(), run.getIncrementalDcp(), run);
            dialog.showDialog();
          }
        }); 
      }
      else
      {
        m_incrSynthLink = createLink(Strings.isValid(run.getIncrementalDcp()) ? new File(run.getIncrementalDcp()).getName() : "None"
        , PAResourceQtoS.RunGadget_INCREMENTAL_SYNTHESIS, new CmdCallBack() 
        { 
          public void run() 
          {
            IncrementalSynthesisPanel incrementalSynthesisPanel = new IncrementalSynthesisPanel(run);
            incrementalSynthesisPanel.setFileSimpleDialog(run, tab.getTopLevelFrame());
          }
        });
      }
      
      // gridy is not advanced after this row.
      gp.addComponent(1, gridy, wrapNoGap(m_incrSynthLink), true);
      final String tip = "Set incremental synthesis checkpoint.";
      // The tooltip shows the full checkpoint path, HTML-encoded because it is wrapped in html
      // tags below. Without a valid path, it shows the resource's description instead.
      final String toolTip = Strings.isValid(run.getIncrementalDcp()) ?  HtmlUtils.encodeHTML(run.getIncrementalDcp())
        : PAResourceQtoS.RunGadget_SET_INCREMENTAL_COMPILE_CHECKPOINT.getDescription();
      m_incrSynthLink.setToolTipText("<html>" + toolTip + "</html>");
      m_incrSynthLabel.setVisible(ParamMgr.isEnableIncrSynth());
      m_incrSynthLink.setVisible(ParamMgr.isEnableIncrSynth());
    }

    // Incremental Implementation
    if (run.isImplementation())
    {
      ProjectTab tab = (ProjectTab) m_owner.getBaseTab();
      HResourceUtils.ms_tipUseCaption = "Set the incremental implementation checkpoint";
      gp.createLabel(0, gridy, "Incremental implementation:", false);
      // Unlike synthesis, the implementation mode is chosen by HSystem.showAutoIncrementalOptions
      // rather than ParamMgr. Both branches otherwise mirror the synthesis case, using
      // IncrementalCompilePanel.
      if (HSystem.showAutoIncrementalOptions())
      {
        final String incMode = run.getIncrementalMode();
        final String tip = "Incremental Implementation";
        cnsLink = createLink(incMode, PAResourceQtoS.RunGadget_INCREMENTAL_IMPLEMENTATION, new CmdCallBack()
        {
          public void run()
          {
            final SetIncrementalCompileDialog dialog = new SetIncrementalCompileDialog(RunGadget.this, getProject(), run.getIncrementalDcp(), run);
            dialog.showDialog();
          }
        });
      }
      else
      {
        cnsLink = createLink(Strings.isValid(run.getIncrementalDcp()) ? new File(run.getIncrementalDcp()).getName() : "None"
          , PAResourceQtoS.RunGadget_INCREMENTAL_IMPLEMENTATION, new CmdCallBack() 
          { 
            public void run() 
            {
              IncrementalCompilePanel incrementalCompilePanel = new IncrementalCompilePanel(run);
              incrementalCompilePanel.setFileSimpleDialog(run, tab.getTopLevelFrame());
            }
          });
      }
      
      gp.addComponent(1, gridy, wrapNoGap(cnsLink), true);
      final String tip = "Set incremental compile checkpoint.";
      final String toolTip = Strings.isValid(run.getIncrementalDcp()) ?  HtmlUtils.encodeHTML(run.getIncrementalDcp())
        : PAResourceQtoS.RunGadget_SET_INCREMENTAL_COMPILE_CHECKPOINT.getDescription();
      cnsLink.setToolTipText("<html>" + toolTip + "</html>");
    }

    // Add summary panel to the overall panel
    runPanel.add(gp, BorderLayout.CENTER);

    return runPanel;
  }

  // Add a message count link for the given type; returns true if a row was added
  private boolean createMessagePanel(MsgType type, int gridy, GridPanel panel, ExpRun run)
  {
    // The count stays -1 when there is no message view, so no row is added and the method returns
    // false.
    int count = -1;
    MsgView msgView = ((MainWindow)m_owner.getBaseTab().getMainWindow()).getPlanAheadTab().getMsgView();
    if(msgView != null)
    {
      // The current synthesis and implementation runs take their counts from the message view's
      // tree. Any other run sums counts over its own message handles in getMsgCount.
      if(run.equals(getProject().getCurrSynthRun()))
      {
        count = msgView.getTreePanel().getSynthesisMsgCount(type);
      }
      else if(run.equals(getProject().getCurrImplRun()))
      {
        count = msgView.getTreePanel().getImplMsgCount(type);
      }
      else
      {
        count = getMsgCount(type, run);
      }
    }
    
    // The text is the count followed by the type name, with "s" added for every count except 1.
    // For example, count 1 gives "1 " plus the name, and count 3 gives "3 " plus the name plus
    // "s".
    String msg = String.valueOf(count);
    final String tm = " " + type.getName();
    msg += count == 1 ? tm : (tm + "s");

    Icon icon;
    if (count > 0)
    {
      icon = (type == MsgType.error) ? HIcon.ERROR.getIcon() : ((type == MsgType.critical_warning) ? HIcon.CRITICAL_WARNING
              .getIcon() : HIcon.WARNING.getIcon());
    }
    else
    {
      icon = null;
    }

    if (count > 0)
    {
      String tip = "Show error";
      tip = "Show error and critical warning messages in Messages windows.";
      tip = "Show warning and error messages in Messages windows.";
      // Picks the resource for the link by message type, with warning as the fallback for any
      // other type.
      HResource resource = MsgType.error == type ? PAResourceQtoS.RunGadget_SHOW_ERROR
          : MsgType.critical_warning == type ? PAResourceQtoS.RunGadget_SHOW_ERROR_AND_CRITICAL_WARNING_MESSAGES
          : PAResourceQtoS.RunGadget_SHOW_WARNING_AND_ERROR_MESSAGES_IN_MESSAGES;
      
      final HHyperLinkButton link = createLink(msg, icon, PACommandNames.MESSAGE_WINDOW, resource, new CmdCallBack()
      {
        public void run()
        {
          MsgView mw = ((MainWindow)m_owner.getBaseTab().getMainWindow()).getPlanAheadTab().getMsgView();
          if(mw != null)
          {
            // Only the clicked type's flag is passed as true. The group node is expanded on a
            // later event-queue turn, and m_isSynthRun is read at click time to choose the
            // synthesis or implementation group.
            mw.toggleMessages(MsgType.error == type, MsgType.critical_warning == type, MsgType.warning == type, false, false, false);
            SwingUtilities.invokeLater( () -> 
            {
              MsgGroupType groupNodeType = m_isSynthRun ? MsgGroupType.SYNTH_GROUP : MsgGroupType.IMPL_GROUP;
              mw.expandNode(groupNodeType.getName());
            });
          }
        }
      });    
      // Like the constraint-set link, this link does not require Tcl.
      link.setRequiresTcl(false);
      panel.addComponent(1, gridy, wrapNoGap(link), true);
    }
    return (count > 0);
  }

  private int getMsgCount(MsgType type, ExpRun run)
  {
    // Sums the counts from every non-null handle of the run. Error and critical warning map to
    // their instance types, and any other type is counted as WARNING.
    MsgMgrHandleIter msgMgrHandleIter = run.createMsgMgrHandleIter();
    int count = 0;
    while(msgMgrHandleIter.hasNext())
    {
      MsgMgrHandle handle = msgMgrHandleIter.next();
      if(handle != null)
      {
        count += handle.getMessageCount(type == MsgType.error ? MsgInstance.MsgType.ERROR : type == MsgType.critical_warning ? MsgInstance.MsgType.CRITICAL_WARNING
            : MsgInstance.MsgType.WARNING);
      }
    }
    return count;
  }
  
  private JComponent buildRouteStatusPanel(ExpRun run)
  {
    // Without route-status data, an overlay panel titled "Route Status" is returned in place of
    // the grid.
    if ((run == null) || (run.hasRouteStatusSummaryProtobuf() == false))
    {
      return createOverlayPanel(null, "Route Status");
    }

    String filename = run.getRouteStatusSummaryFileName();
    final ProjectSummaryRouteStatus.RouteStatusSummary rss = _getRouteStatusSummaryGPB(filename);

    // A summary that failed to load yields empty strings, so the rows still appear but without
    // numbers.
    String conflictNets = rss != null ? Integer.toString(rss.getConflictNets()) : "";
    String unroutedNets = rss != null ? Integer.toString(rss.getUnroutedNets()) : "";
    String partiallyRoutedNets = rss != null ? Integer.toString(rss.getPartiallyRoutedNets()) : "";
    String fullyRoutedNets = rss != null ? Integer.toString(rss.getFullyRoutedNets()) : "";

    // The widest of the four values in the owner's font becomes a shared minimum width, so the
    // value column lines up in all four rows.
    FontMetrics fm = getFontMetrics(m_owner.getFont());
    int maxWidth1 = Math.max(Strings.getStringWidth(conflictNets, fm), Strings.getStringWidth(unroutedNets, fm));
    int maxWidth2 = Math.max(Strings.getStringWidth(partiallyRoutedNets, fm), Strings.getStringWidth(fullyRoutedNets, fm));
    int preferredWidth = Math.max(maxWidth1, maxWidth2);

    String tip = "Conflict nets";
    tip = "Unrouted nets";
    tip = "Partially routed nets";
    tip = "Fully routed nets";

    GridPanel gp = new GridPanel(false);
    gp.setOpaque(false);
    int gridy = 0;
    addRow(gp, "Conflict nets", conflictNets, PAResourceQtoS.RunGadget_CONFLICT_NETS, gridy++, preferredWidth);
    addRow(gp, "Unrouted nets", unroutedNets, PAResourceQtoS.RunGadget_UNROUTED_NETS, gridy++, preferredWidth);
    addRow(gp, "Partially routed nets", partiallyRoutedNets, PAResourceQtoS.RunGadget_PARTIALLY_ROUTED_NETS, gridy++,
      preferredWidth);
    addRow(gp, "Fully routed nets", fullyRoutedNets, PAResourceQtoS.RunGadget_FULLY_ROUTED_NETS, gridy, preferredWidth);
    
    return gp;
  }

  private JComponent buildFailedNetsPanel(ExpRun run)
  {
    // Without DRC summary data, an overlay panel titled "Failed Nets" is returned in place of the
    // table.
    if ((run != null && run.hasDRCSummaryProtobuf()) == false)
    {
      return createOverlayPanel(null, "Failed Nets");
    }

    String filename = run.getDRCSummaryFileName();
    final ProjectSummaryDRC.DRCSummary drcs = _getDRCSummaryGPB(filename);
    
    // Each non-blank entry becomes one row of comma-separated tokens, and the column count is the
    // largest token count seen. For example, "a,b,c" and "d,e" give 2 rows and 3 columns, and the
    // second row's third cell is null. StringTokenizer drops empty tokens, so "a,,b" yields only 2
    // cells.
    ArrayList<ArrayList<String>> failedNetsDB = new ArrayList<ArrayList<String>>(drcs.getRtstatsCount());
    int maxNumberOfColumns = 0;
    
    for (String rstat : drcs.getRtstatsList())
    {
      if (Strings.isValid(rstat) == false)
      {
        continue;
      }

      StringTokenizer st = new StringTokenizer(rstat, ",");

      ArrayList<String> rstatA = new ArrayList<String>(3);
      failedNetsDB.add(rstatA);
      
      int numColumns = 0;
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();
        rstatA.add(token);
        numColumns++;
      }
      maxNumberOfColumns = Math.max(numColumns, maxNumberOfColumns);
    }
    
    String tip = "Table";
    // The table shows four visible rows, has no header and cannot be sorted. Its columns are
    // fitted to their content.
    HTable table = new HTable(new _FailedNetsTableModel(maxNumberOfColumns, failedNetsDB), PAResourceQtoS.RunGadget_TABLE);
    table.setVisibleRowCount(4);
    table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    HTableUtils.fitAllColumns(table);
    table.setTableHeader(null);
    table.setSortable(false);
    
    JPanel panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);
    panel.add(new HScrollPane(table));
    
    return panel;
  }
  
  /**
   * This read-only model serves every cell as a String from the parsed token lists. The superclass
   * constructor is used only to set the row and column counts.
   */
  private class _FailedNetsTableModel extends DefaultTableModel
  {
    private ArrayList<ArrayList<String>> m_failedNetsDB;

    private _FailedNetsTableModel(int numColumns, ArrayList<ArrayList<String>> failedNetsDB)
    {
      super(failedNetsDB.size(), numColumns);
      
      m_failedNetsDB = failedNetsDB;
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
      return String.class;
    }
    
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      return false;
    }
    
    @Override
    public Object getValueAt(int row, int col)
    {
      ArrayList<String> failedNetsA = m_failedNetsDB.get(row);
      
      // Only columns 0 to 5 are served. A missing token, or any column past 5, returns null, which
      // shows as an empty cell.
      switch (col)
      {
        case 0:
          return failedNetsA.size() > 0 ? failedNetsA.get(0) : null;
          
        case 1:
          return failedNetsA.size() > 1 ? failedNetsA.get(1) : null;
          
        case 2:
          return failedNetsA.size() > 2 ? failedNetsA.get(2) : null;
          
        case 3:
          return failedNetsA.size() > 3 ? failedNetsA.get(3) : null;
          
        case 4:
          return failedNetsA.size() > 4 ? failedNetsA.get(4) : null;

        case 5:
          return failedNetsA.size() > 5 ? failedNetsA.get(5) : null;
      }
      
      return null;
    }
  }

  /**
   * Lays out the same comma-separated entries as text fields in a GridPanel, alternating field and
   * gap columns and ending each row with a stretching gap. It reads from run without a null check.
   */
  private JComponent buildFailedNetsPanelOLD(ExpRun run)
  {
    if (run.hasDRCSummaryProtobuf() == false)
    {
      return createOverlayPanel(null, "Failed Nets");
    }

    String filename = run.getDRCSummaryFileName();
    final ProjectSummaryDRC.DRCSummary drcs = _getDRCSummaryGPB(filename);

    GridPanel gp = new GridPanel(false);
    gp.setOpaque(false);
    int gridy = 0;

    for (String rstat : drcs.getRtstatsList())
    {
      if (Strings.isValid(rstat) == false)
      {
        continue;
      }
      StringTokenizer st = new StringTokenizer(rstat, ",");
      int gridx = 0;
      while (st.hasMoreTokens())
      {
        String token = st.nextToken();
        gp.createTextField(gridx++, gridy, null, token, (HResource)null, false, false);
        gp.addHorizontalGap(gridx++, gridy, false);
      }
      gp.addHorizontalGap(gridx, gridy, true);
      gridy++;
    }
    return gp;
  }

  /**
   * Returns true only if the summary parses and at least one of the four counts is nonzero, so an
   * all-zero summary adds no tab.
   */
  private boolean hasRouteStatus(ExpRun run)
  {
    if (run.hasRouteStatusSummaryProtobuf() == false)
    {
      return false;
    }

    String filename = run.getRouteStatusSummaryFileName();
    final ProjectSummaryRouteStatus.RouteStatusSummary rss = _getRouteStatusSummaryGPB(filename);

    return (rss != null) && ( (rss.getConflictNets() != 0) || (rss.getUnroutedNets() != 0) || (rss.getPartiallyRoutedNets() != 0) || (rss.getFullyRoutedNets() != 0) );
  }

  /**
   * Returns true only if the DRC summary parses and has at least one route-stats entry.
   */
  private boolean hasFailedNets(ExpRun run)
  {
    if (run.hasDRCSummaryProtobuf() == false)
    {
      return false;
    }

    String filename = run.getDRCSummaryFileName();
    final ProjectSummaryDRC.DRCSummary drcs = _getDRCSummaryGPB(filename);
    
    return (drcs != null && drcs.getRtstatsCount() != 0);
  }
  
  // Append run statistics panel
  private void addStats(ExpRun run, GridPanel panel, int gridy)
  {
    ExpMgr mgr = ExpMgr.sharedInstance();
    AbstractList<ExpStatSpec> specs = mgr.getStatSpecs();
    // The first two stat specs are always skipped, so fewer than three leaves nothing to add.
    if (specs.size() < 3)
    {
      return;
    }

    for (int i = 2; i < specs.size(); i++)
    {
      ExpStatSpec spec = (ExpStatSpec) specs.get(i);
      ExpStat stat = run.getStat(spec);
      if (!stat.isAvailable())
      {
        continue;
      }

      Object statvalue = null;
      int type = spec.getStatType();
      if (type == ExpStatSpec.DATE)
      {
        statvalue = stat.getDateVal();
      }
      if (type == ExpStatSpec.TIME)
      {
        statvalue = stat.getTimeVal();
      }
      if (type == ExpStatSpec.LONG)
      {
        statvalue = stat.getLongVal();
      }
      if (type == ExpStatSpec.STRING)
      {
        statvalue = stat.getStringVal();
      }
      if (type == ExpStatSpec.DOUBLE)
      {
        statvalue = stat.getDoubleVal();
      }
      // A stat whose value is null, or whose type is none of the five handled here, adds no row.
      if (statvalue == null)
      {
        continue;
      }
      String sn = spec.getName();
      String unit = "";
      // A trailing "(unit)" is split off the name. For example, "Elapsed (s)" with value 12 gives
      // the caption "Elapsed:" and the value "12 s". A name that starts with "(" has oidx 0 and is
      // left whole.
      int oidx = sn.lastIndexOf("(");
      int cidx = sn.lastIndexOf(")");
      if ((oidx > 0) && (cidx > 0))
      {
        unit = " " + sn.substring(oidx + 1, cidx);
        sn = sn.substring(0, oidx).trim();
      }
      HTextField tf = createPropertyField(panel, 0, gridy++, sn + ":", statvalue + unit, true);
      tf.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
      // The check is case-insensitive on the stripped name. Integer.valueOf throws
      // NumberFormatException when the value is not an integer string.
      if (sn.equalsIgnoreCase("timing score") && Integer.valueOf(statvalue.toString()).intValue() > 0)
      {
        tf.setForeground(Color.red);
      }
    }
  }

  // General Abstract Utilities ///////////////////////////////////////////////

  private void selectAndProperties(Selectable obj)
  {
    // Select the object and show its properties
    SelectionMgr sel = ((PABaseTab) m_owner.getBaseTab()).getSelection();
    // Replaces the whole selection with the one object, with this gadget as the source. Then it
    // runs the Properties window command, but only when the active project tab has it and it can
    // run now.
    sel.removeAll(this);
    sel.add(obj, this);
    CommandHandler ch;

    MainWindow mw = PAUtils.getActiveMainWindow();
    PlanAheadTab pat = mw.getPlanAheadTab();
    ch = pat.getActiveProjectTab().findCommand(PACommandNames.PROPERTIES_WINDOW);
    
    if (ch!= null && ch.canRunCommand())
    {
      ch.runCommand();
    }
  }

  // Property Change Support //////////////////////////////////////////////////

  private void update()
  {
    // add panel contents to the content pane
    buildPanel();
    m_contentPanel.revalidate();
  }

  public void handleEvent(HEvent event)
  {
    // Four of the numeric event types rebuild the gadget unconditionally. Type 202 rebuilds only
    // when it comes from the main message view. Type 247 only refreshes the tab holder's
    // background, without a rebuild.
    switch (event.getType())
    {
      case 156:
      case 157:
        update();
        break;

      case 202:
        Object source = event.getSource();
        if (source instanceof MsgView && ((MsgView) source).isMainMsgView())
        {
          update();
        }
        break;

      case 247:
        setupTabbedPaneAndHolderBackground(m_tabContentHolder, m_tabbedPane);
        break;

      case 270:
      case 275:
        update();
        break;
    }
  }
  
  public void handleTclEvent(HTclEvent event)
  {
    // Run and report changes rebuild the gadget. PROJ_DESIGN_MODE_SET arrives in two halves that
    // bracket the change.
    switch ((RDITclEventType) event.getType())
    {
      case RUN_OPTIONS_MODIFIED:
      case RUN_MODIFY:
      case RUN_ADD:
      case RUN_DELETE:      
      case RUN_CURRENT:
      case REPORT_DELETE:
      case REPORT_MODIFY:
        // Owner may already be gone
        if (m_owner == null)
        {
          return;
        }
        update();
        break;

      case PROJ_DESIGN_MODE_SET:
        // The before-half clears the panel and blocks rebuilds. The after-half lifts the block and
        // then rebuilds, in that order, because update calls buildPanel, which returns early while
        // the block is set.
        if (event.isBefore())
        {
          // Clear panel
          m_contentPanel.clearAll();
          m_blockUpdate = true;
        }
        else
        {
          // Update panel after design mode is set
          m_blockUpdate = false;
          update();
        }
        break;
    }
  }  
  
  private void stopTimer()
  {
    // Calling stopTimer more than once is harmless, because the reference is cleared after the
    // first stop.
    if (m_timer != null)
    {
      m_timer.stop();
      m_timer = null;
    }
  }  

  /**
   * Each row holds the caption in column 0, the right-aligned value in column 1 and a gap in
   * column 2. The caption is linked to its value with setLabelFor.
   */
  private void addRow(GridPanel gp, String caption, String value, HResource resource, int gridy, int preferredWidth)
  {
    JLabel label = gp.createLabel(0, gridy, caption + ":");
    JLabel valueLabel = createValueLabel(value, resource, preferredWidth);
    label.setLabelFor(valueLabel);
    gp.addComponent(1, gridy, valueLabel, false);
    gp.addGap(2, gridy);
  }

  private JLabel createValueLabel(String val, HResource resource, int preferredWidth)
  {
    // The final width is the larger of the shared width and the label's own width, plus 10, plus
    // the placeholder icon's width. For example, widths 30 and 40 with a 16-pixel icon give 66.
    JLabel label = new HLabel(val, getSpaceHolder());
    label.setHorizontalAlignment(SwingConstants.RIGHT);
    preferredWidth = Math.max(preferredWidth, label.getPreferredSize().width);
    SwingUtils.setPreferredWidth(label, preferredWidth + 10 + getSpaceHolder().getIconWidth());
    return label;
  }

  /**
   * Returns empty insets, so the gadget adds no border space of its own.
   */
  public Insets getInsets()
  {
    return SwingUtils.createEmptyInsets();
  }

  public void cleanup()
  {
    // The timer is stopped first so no tick runs during teardown. Then the project, Tcl-broker and
    // experiment-manager registrations made in the constructor are removed, and only then does the
    // base class clean up.
    stopTimer();    
    ((PABaseTab) m_owner.getBaseTab()).getProject().removeEventListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    ExpMgr.sharedInstance().removeEventListener(getProject(), this);
    super.cleanup();
  }
  
  // DRCSUMMARY Protobuf calls
  private ProjectSummaryRouteStatus.RouteStatusSummary _getRouteStatusSummaryGPB(java.lang.String fileName)
  {
    // A null buffer means no summary. A parse failure is logged through HSystem.debug and also
    // returns null, so callers check for null only.
    byte[] buf = RouteApiUtils.getRouteStatusSummaryProtobuf(fileName);
    if (buf == null)
    {
      return null;
    }

    ProjectSummaryRouteStatus.RouteStatusSummary.Builder builder = ProjectSummaryRouteStatus.RouteStatusSummary.newBuilder();
    try
    {
      return (ProjectSummaryRouteStatus.RouteStatusSummary)builder.mergeFrom(buf, 0, buf.length - 1).build();
    }
    catch (IOException e)
    {
      HSystem.debug(e);
      return null;
    }
  }

  private ProjectSummaryDRC.DRCSummary _getDRCSummaryGPB(java.lang.String fileName)
  {
    // The DRC summary arrives as a string that HProtobufUtils.decodeMessage turns into bytes. An
    // invalid string returns null before any decoding.
    String drcSummaryProtobuf = DRCCommands.getDRCSummaryProtobuf(fileName);
    if (Strings.isValid(drcSummaryProtobuf) == false)
    {
      return null;
    }

    ProjectSummaryDRC.DRCSummary.Builder builder = ProjectSummaryDRC.DRCSummary.newBuilder();
    byte[] outBuf = HProtobufUtils.decodeMessage(drcSummaryProtobuf);
    try
    {
      return (ProjectSummaryDRC.DRCSummary)builder.mergeFrom(outBuf, 0, outBuf.length - 1).build();
    }
    catch (IOException e)
    {
      HSystem.debug(e);
      return null;
    }
  }
  
  // Called to just store the strings
  private void _tooltips()
  {
    // Assigns each status caption in turn to a local variable. The method returns nothing and
    // changes no state.
    String tip = "Queued";
    tip       = "Out-of-date";
    tip       = "Failed";
    tip       = "Complete";
    tip       = "Complete with errors";
    tip       = "Unknown";
    tip       = "Ready";
    tip       = "Not started";
  }
}
