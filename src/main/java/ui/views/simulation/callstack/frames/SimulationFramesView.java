/*
 * Hosts the stack frames panel in a dockable view and rebuilds it when simulation events arrive.
 * init must run once with an executive before the view is used: it creates the panel inside a
 * searchable wrapper, shows the view if it is hidden on the active tab, and subscribes to four
 * event types for that executive. Model reload, stack frame change and stack frame update each
 * call reset; the about-to-close event matches no case in handleTclEvent. cleanup unsubscribes,
 * cleans up the panel and drops the executive.
 */
package ui.views.simulation.callstack.frames;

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

public class SimulationFramesView extends HInternalFrame implements HTclEventListener, ActionListener {

  private SimulationTab m_simulationTab;
  private SimulationFramesPanel m_framePanel;

  private SimulationExecutive m_executive;

  public SimulationFramesView(SimulationTab tab) {
    super(PAViews.SIMULATION_FRAMES, tab);

    m_simulationTab = tab;
    initGUI();
  }

  private void initGUI() {
    setLayout(new BorderLayout());
  }

  /**
   * Returns the toolbar for this view.
   * 
   */
  public HToolBar getToolbar() {
    // Created on the first call and reused afterwards.
    if (m_toolBar == null) {
      m_toolBar = new HToolBar(PAViews.SIMULATION_FRAMES, this, m_simulationTab);
    }

    return m_toolBar;
  }

  public void init(SimulationExecutive executive) {
    // A non-null executive means init already ran, so the panel and listeners are created only
    // once; cleanup sets it back to null.
    if (m_executive != null) {
      // already initialized
      return;
    }

    // Stored before the panel is created because the panel's constructor reads from the executive.
    m_executive = executive;
    
    m_framePanel = new SimulationFramesPanel(m_simulationTab, m_executive);
    String tip = "Simulation frame table";
    add(new AbstractSearchablePanel(PAResourceQtoS.SimulationFramesView_SIMULATION_FRAME_TABLE) {
      {
        add(m_framePanel);
      }

      public Filterable getFilterable() {
        return m_framePanel.getFilterable();
      }
    });

    // The view is shown only when this simulation tab is the active project tab and the view is
    // hidden.
    if (m_simulationTab.getPlanAheadTab().getActiveProjectTab() == m_simulationTab && m_simulationTab.getPlanAheadTab().getDockingHolder().isHidden(PAViews.SIMULATION_FRAMES)) {
      m_simulationTab.getPlanAheadTab().getDockingHolder().showView(PAViews.SIMULATION_FRAMES, true);
    }
    
    initEventBrokers();

    // Deferred to the event thread; by then getTitle reads the executive's call stack title.
    SwingUtilities.invokeLater(() -> setDockableFrameTitle(getTitle()));
  }

  protected void initEventBrokers() {
    HTclEventBroker broker = HTclEventBroker.sharedInstance();

    // Each listener is registered with the executive's pointer value along with the event type.
    broker.addListener(RDITclEventType.SIMULATION_CURRENT_STACK_FRAME_CHANGED, m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_UPDATE_STACK_FRAMES, m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_MODEL_ABOUT_TO_CLOSE, m_executive.getCPtr(), this);
    broker.addListener(RDITclEventType.SIMULATION_MODEL_RELOADED, m_executive.getCPtr(), this);
  }

  public String getTitle() {

	  // Before init, the frame's own title is used; afterwards the call stack title, or "Stack
	  // Frames" when it has none.
	  if (m_executive != null) {
		  if (m_executive.getCallStackMessage().hasTitle()) {
			  return m_executive.getCallStackMessage().getTitle();
		  } else {
			  return "Stack Frames";
		  }
	  }
	  return super.getTitle();
  }

  
  /**
   * Implements the ActionListener interface.
   * 
   * @param ae
   *          The action event that occurred.
   */
  public void actionPerformed( ActionEvent ae) {
  }

  /**
   * Implements the HTclEventListener interface.
   * 
   * @param event
   *          The Tcl event.
   */
  public void handleTclEvent( HTclEvent event) {
    // Ignore events in waveform standalone mode
    if (HSystem.isWaveformStandaloneMode()) {
      return;
    }

    RDITclEventType eventType = (RDITclEventType) event.getType();

    switch (eventType) {
    case SIMULATION_MODEL_RELOADED :
      reset();
      break;
    case SIMULATION_CURRENT_STACK_FRAME_CHANGED:
      reset();
      break;
    case SIMULATION_UPDATE_STACK_FRAMES:
      reset();
      break;
    }
  }

  
  /**
   * Requires init to have run, since m_framePanel stays null until then.
   */
  public void reset() {
    m_framePanel.reset();
  }

  public void saveColumnWidths() {
    m_framePanel.saveColumnWidths();
  }

  public void cleanup() {
    // Listeners are removed first so no event reaches the panel while it is cleaned up; the null
    // check covers a view whose init never ran.
    HTclEventBroker.sharedInstance().removeAllListeners(this);

    if (m_framePanel != null) {
      m_framePanel.cleanup();
    }
    
    m_executive = null;
    
    super.cleanup();
  }
  
}
