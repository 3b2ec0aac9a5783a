/*
 * Shows a table of partition configurations with a toolbar above it, and rebuilds both whenever
 * Tcl events report that configurations or the design changed. The constructor resolves the
 * project, builds the panels, then registers with the tab, project, selection and the shared Tcl
 * event broker. Tcl events clear the frame with removeAll and rebuild it through createPanels, and
 * cleanup undoes every registration. A generic event of type 7 refreshes the enabled state of the
 * modify button from the partial reconfiguration wizard command.
 */
package ui.views.configuration;

import com.jidesoft.swing.JideButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingConstants;

import ui.data.common.ParamMgr;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.dlg.configuration.PartitionConfigurationPanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceOtoP;
import ui.utils.HSystem;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.cmdhandler.configuration.PartialReconfiguration;
import ui.views.task.PlanAheadTab;

public class PartitionConfigurationView extends HInternalFrame implements HEventListener, ActionListener, HTclEventListener {
  //Member Data
  private Project m_project;
  private PlanAheadTab m_planAheadTab;
  /**
   * Replaced on every createPanels call, and the modify button's listener is taken from whichever
   * table is current at that time.
   */
  private PartitionConfigurationPanel m_table;
  /**
   * Its enabled state is set only in updateToolbar.
   */
  private JideButton m_modify;
  
  //Constructor
  public PartitionConfigurationView(PlanAheadTab planAheadTab) {
    super(PAViews.PARTITION_CONFIGURATIONS,planAheadTab);
    m_planAheadTab = planAheadTab;
    m_planAheadTab.addEventListener(this);
    
    // The project must be read before createPanels and init, because init registers listeners on
    // it.
    m_project = m_planAheadTab.getProject();
    createPanels();
    init();

    (getBaseTab().getSelection()).addEventListener(this);
  }
  
  /**
   * Configuration events rebuild at once, graph updates clear before and rebuild after, and design
   * refresh or close rebuild only after the event.
   */
  public void handleTclEvent(HTclEvent event) {
    switch ((RDITclEventType)event.getType()) {
    case PR_PARTITION_CONFIG_NEW:
    case PR_PARTITION_CONFIG_CHANGE:
    case PR_PARTITION_CONFIG_DELETE:
      //pick up any new configs into the Partition Configurations window
      removeAll();
      createPanels();
      break;
    case DG_UPDATE_GRAPH:
      // The frame stays empty while the graph update runs and gets fresh panels once it has
      // finished.
      if (event.isBefore()) {
        removeAll();
      } else
        createPanels();
      break;
    case DESIGN_REFRESH:
    case DESIGN_CLOSE:
      if (event.isAfter()) {
        removeAll();
        createPanels();
      }
      break;
    default:
      break;
    }
  }
  
  /**
   * Undoes the registrations made in the constructor and in init, so the frame receives no further
   * events after it is cleaned up.
   */
  public void cleanup() {
    m_project.removeEventListener(this);
    m_planAheadTab.removeEventListener(this);
    HTclEventBroker.sharedInstance().removeAllListeners(this);
    (getBaseTab().getSelection()).removeEventListener(this);

    super.cleanup();
  }
  
  //Initialize
  private void init() {
    m_project.addEventListener(this);
    HTclEventBroker broker = HTclEventBroker.sharedInstance();

    // DG_UPDATE_GRAPH is subscribed only when isHSV2017 returns false, so the graph-update case in
    // handleTclEvent is only reached then.
    if (!ParamMgr.isHSV2017()) {
      broker.addListener(RDITclEventType.DG_UPDATE_GRAPH, null, this);
    }
    broker.addListener(RDITclEventType.PR_PARTITION_CONFIG_NEW, null, this);
    broker.addListener(RDITclEventType.PR_PARTITION_CONFIG_DELETE, null, this);
    broker.addListener(RDITclEventType.PR_PARTITION_CONFIG_CHANGE, null, this);

    // Unlike the partition configuration events, which pass null, these two subscriptions pass the
    // project as the second argument.
    broker.addListener(RDITclEventType.DESIGN_CLOSE, m_project, this);
    broker.addListener(RDITclEventType.DESIGN_REFRESH, m_project, this);
  }
  
  /**
   * Each call adds a new toolbar and table. The Tcl handlers call removeAll first, and the
   * constructor calls it on an empty frame, so old components are not stacked.
   */
  private void createPanels() {
    // The table must exist before createToolbar runs, because the search button and the modify
    // action are both taken from m_table.
    m_table = new PartitionConfigurationPanel(m_planAheadTab.getActiveProjectTab());
    
    this.setLayout(new BorderLayout());
    // The background is forced to white only when the upgraded look and feel is off.
    if( !HSystem.upgradeLookAndFeel() )  this.setBackground(Color.WHITE);
    
    //Create toolbar
    HToolBar bar = createToolbar();
    String orientation = BorderLayout.NORTH;
    bar.setOrientation(SwingConstants.HORIZONTAL);
    this.add(bar, orientation);
    
    this.add(m_table);
  }
  
  //Toolbars
  @SuppressWarnings("deprecation")
  private HToolBar createToolbar() {
    // Each call creates a new toolbar and stores it in m_toolBar, replacing the one from the
    // previous build.
    m_toolBar = new HToolBar(PAViews.DESIGN_RUNS,this,m_planAheadTab.getActiveProjectTab(),1);
    
    // add search
    AbstractSearchablePanel.createSearchButton(m_table, m_toolBar, this, "_modify_configurations");
    
    String tip = "Modify configurations";
    m_modify = new HToolBarButton(HIcon.EDIT.getIcon(), tip, PAResourceOtoP.PartitionConfigurationView_MODIFY_CONFIGURATIONS);
    // Clicks go to the table's modify action and not to this view's actionPerformed.
    m_modify.addActionListener(m_table.getModifyConfigAction());
    m_toolBar.add(m_modify);
    
    return m_toolBar;
  }
  
  /**
   * Left empty: action events delivered to this view as a listener have no effect.
   */
  public void actionPerformed(ActionEvent e) {
  }
  
  public void updateToolbar() {
    if (m_planAheadTab != null) {
      if (m_planAheadTab.getActiveProjectTab() != null) {
        PartialReconfiguration prWizard = (PartialReconfiguration) m_planAheadTab.getActiveProjectTab().findCommand(PACommandNames.PARTIAL_RECONFIGURATION_WIZARD);
        if (m_modify!=null) {
          // Enabled only when the wizard command is found and reports that it can run; if the
          // command is missing, the button is disabled.
          m_modify.setEnabled((prWizard == null) ? false : prWizard.canRunCommand());
        }
        // Both branches end in the superclass update. The early return only stops it from being
        // called twice.
        super.updateToolbar();
        return;
      }
    }
    super.updateToolbar();
  }
  
  //Event Handler
  public void handleEvent(HEvent event) {
    int eventType = event.getType();
    switch (eventType)
    {
    // Only type 7 is handled, and every other event type is ignored.
    case 7:
      updateToolbar();
      break;
    }
  }
}
