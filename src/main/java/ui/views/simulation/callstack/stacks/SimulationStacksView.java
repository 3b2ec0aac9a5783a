/*
 * Hosts SimulationStacksPanel in a dockable frame and rebuilds it when the engine reports stack
 * changes. The constructor only sets the layout. init must be called with the executive to create
 * the panel, wrap it in a searchable panel that filters through the stack panel, show the dockable
 * view if this tab is the active project, and register for four Tcl events keyed by the
 * executive's getCPtr value. handleTclEvent resets the panel for three of these events. reset and
 * saveColumnWidths forward to the panel and so depend on init having run.
 */
package ui.views.simulation.callstack.stacks;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.executive.SimulationExecutive;

/**
 * This View is where simulation call stacks are listed
 * and may be selected.
 *
 */
public class SimulationStacksView extends HInternalFrame  implements HTclEventListener, ActionListener {

  private SimulationTab m_simulationTab;
  private SimulationStacksPanel m_stackPanel;
  /**
   * Null until init runs; it serves both as the init guard and as getTitle's switch between its
   * own title and the superclass title.
   */
  private SimulationExecutive m_executive;

  /**
   * Create a new SimulationStacksView instance.
   *
   * @param tab simulation tab
   */
  public SimulationStacksView(SimulationTab tab) {
    super(PAViews.SIMULATION_STACKS, tab);
    m_simulationTab = tab;

    initGUI();
  }

  /**
   * Init gui.
   */
  protected void initGUI() {
    this.setLayout(new BorderLayout());
  }

  @Override
  public HToolBar getToolbar() {
    if (m_toolBar == null) {
      // Created on first request and reused afterwards.
      m_toolBar = new HToolBar(PAViews.SIMULATION_STACKS, this, m_simulationTab);
    }
    return m_toolBar;
  } // getToolbar()


  /**
   * Initialize the stacks view, and its components.
   * @param executive simulation specific information and actions
   */
  public void init(SimulationExecutive executive) {
    // guard against repeated calls to initialize the stacks view
    if (m_executive != null) {
      return;
    }

    m_executive = executive;
    m_stackPanel = new SimulationStacksPanel(m_simulationTab, m_executive);
    String tip = "Simulation stack table";
    // The instance initializer adds the stack panel, and searching is delegated to the stack
    // panel's filterable.
    add(new AbstractSearchablePanel(PAResourceQtoS.SimulationStacksView_SIMULATION_STACK_TABLE) {

      {
        add(m_stackPanel);
      }

      @Override
      public Filterable getFilterable() {
        return m_stackPanel.getFilterable();
      }
    });

    // Make sure our dockable view is initially visible.
    if ((m_simulationTab.getPlanAheadTab().getActiveProjectTab() == m_simulationTab) &&
        m_simulationTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.SIMULATION_STACKS)) {
      m_simulationTab.getPlanAheadTab().getDockingHolder().showView(PAViews.SIMULATION_STACKS, true);
    }

    initEventBrokers();

    // Deferred to the event thread so the dockable title is set after init returns, from the call
    // stack message's title.
    SwingUtilities.invokeLater(() -> setDockableFrameTitle(getTitle()));

  }

  /** add TCL event listeners */
  protected void initEventBrokers() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();
    broker.addListener(RDITclEventType.SIMULATION_CURRENT_STACK_CHANGED,        m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_UPDATE_STACKS,                m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE,         m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_MODEL_RELOADED,               m_executive.getCPtr(), this);
  }

  @Override
  public String getTitle() {

    String title;
    if (m_executive != null) {
      if (m_executive.getCallStackMessage().hasTitle()) {
        title = m_executive.getCallStackMessage().getTitle();
      } else {
        title = "Call Stacks";
      }
    } else {
      title = super.getTitle();
    }
    return title;
  }

  /** respond to menu selection */
  @Override
  public void actionPerformed(ActionEvent e) {
  }

  @Override
  public void handleTclEvent(HTclEvent event) {
    // Tcl events are ignored entirely in standalone waveform mode.
    if (HSystem.isWaveformStandaloneMode()) {
      return;
    }

    RDITclEventType eventType = (RDITclEventType) event.getType();

    // SIMULATION_MODEL_ABOUT_TO_CLOSE is registered but reaches the default case and causes no
    // action; the other three each rebuild the table.
    switch (eventType) {
      case SIMULATION_CURRENT_STACK_CHANGED:
        reset();
        break;
      case SIMULATION_MODEL_RELOADED: 
        reset();
        break;
      case SIMULATION_UPDATE_STACKS:
        reset();
        break;                
      default:
        break;
    
    }
  }

  /**
   * Depends on init having created m_stackPanel.
   */
  public void reset(){
    m_stackPanel.reset();
 }
  
  public void saveColumnWidths(){
      m_stackPanel.saveColumnWidths();
  }
  
  @Override
  public  void cleanup () {
    // The null check covers cleanup of a view whose init never ran.
    if (m_stackPanel != null) {
      m_stackPanel.cleanup(); 
    }
    super.cleanup();

  }

}
