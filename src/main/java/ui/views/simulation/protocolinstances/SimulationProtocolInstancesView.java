/*
 * Hosts the protocol instances tree window. It supplies a SimulationProtocolInstancesPanel as its
 * panel and, besides the base registration, listens for protocol-instance tree updates tied to the
 * executive's pointer. A model reload and a tree update both rebuild through _reload, and a
 * model-about-to-close event clears the table. Other events open the force settings dialog or run
 * the objects window command.
 */
package ui.views.simulation.protocolinstances;

import java.awt.event.ActionListener;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.PACommandNames;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.event.RDITclEventType;
import ui.utils.HSystem;
import ui.views.PAViews;
import ui.views.simulation.SimulationTab;
import ui.views.simulation.dialog.SimulationForceSettingsDialog;
import ui.views.simulation.executive.SimulationExecutive;
import ui.views.simulation.tree.SimulationTreeWindowPanel;
import ui.views.simulation.tree.SimulationTreeWindowView;
import ui.views.simulation.util.SimulationConstants;

@SuppressWarnings("serial")
public class SimulationProtocolInstancesView extends SimulationTreeWindowView implements HEventListener, ActionListener, HTclEventListener {
	
	/**
	 * Constructor
	 * @param simulationTab 
	 */
	public SimulationProtocolInstancesView(SimulationTab simulationTab) {
		super(SimulationConstants.TreeWindowType.ProtoInstTree, PAViews.SIMULATION_PROTOCOL_INSTANCES, simulationTab);
	}
	
	@Override
	protected SimulationTreeWindowPanel createPanel(SimulationTreeWindowView panel) {
		
		return new SimulationProtocolInstancesPanel(this);
		
	}
	
	/**
	 * Registers the event broker
	 */
	@Override
	protected void _initEventBroker() {
		// The base registration runs first; this then adds only the tree-update listener, keyed by
		// the executive's pointer.
		super._initEventBroker();
		
		HTclEventBroker broker = HTclEventBroker.sharedInstance();
	 
		// Listen for protocol instance tree updates.
		broker.addListener(RDITclEventType.SIMULATION_UPDATE_PROTOCOL_INSTANCE_TREE, m_executive.getCPtr(), this);
		
	  
	}

	/**
	 * Handle a TCL event
	 */
	@Override
	public void handleTclEvent(HTclEvent event) {
		// In waveform standalone mode every event is dropped, including the clear on close.
		if(HSystem.isWaveformStandaloneMode()) { return; }
		
		RDITclEventType eventType = (RDITclEventType) event.getType();		
		switch (eventType) {
		
		case SIMULATION_MODEL_RELOADED:
			_reload();
			break;
			
		case SIMULATION_UPDATE_PROTOCOL_INSTANCE_TREE: {
			
			_reload();
			
			break;
		}
		
		case SIMULATION_SHOW_FORCE_DIALOG: {
			
			// A data value of 2 selects the clock variant, and any other value means a constant
			// force; the same flag picks which force settings are fetched.
			boolean isClock = event.getDataCPtr() == 2;
			long objectID = event.getDataCPtr(1);
			// Robot waiting is switched off while the dialog is shown and switched back on once
			// showDialog returns.
			HSystem.setRobotShouldWait(false);
			new SimulationForceSettingsDialog(m_simulationTab, objectID,  isClock, 
					m_executive.getForceSettings(objectID, isClock ? SimulationExecutive.RSDCommonDefs.forceClock : SimulationExecutive.RSDCommonDefs.forceConstant)).showDialog();
			HSystem.setRobotShouldWait(true);

			break;
		}
		
		case SIMULATION_OPEN_OBJECT_WINDOW: {
			
			m_simulationTab.findCommand(PACommandNames.SIMULATION_OBJECTS_WINDOW).runCommand();
			break;
		}
		case SIMULATION_MODEL_ABOUT_TO_CLOSE:
			
			m_treeWindowPanel.clearTable();
			break;
			
			default: break;
		
		}	
	}
	
}
