/*
 * Provides the view that hosts the simulation objects tree panel and reacts to simulator Tcl
 * events. _initEventBroker subscribes the view to six event types for this executive's native
 * pointer, and handleTclEvent maps each event to an action. These actions are a reload of the
 * panel, a clear with a refreshing overlay, a force-settings dialog, or running the objects-window
 * command. The overlay shown when refreshing starts is hidden only after the update event has
 * reloaded the tree.
 */
package ui.views.simulation.objects;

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

public class SimulationObjectsView extends SimulationTreeWindowView
        implements HEventListener, ActionListener, HTclEventListener {
    public SimulationObjectsView(SimulationTab simulationTab) {
        super(SimulationConstants.TreeWindowType.ObjectTree, PAViews.SIMULATION_OBJECTS, simulationTab);

        String tip = "Check All";
    }

    @Override
    protected SimulationTreeWindowPanel createPanel(SimulationTreeWindowView view) {
        // Always builds an objects panel for this view, whatever view argument is passed.
        return new SimulationObjectsPanel(this);
    }

    /**
     * Init module/component's TCL event broker/interface.
     */
    @Override
    protected void _initEventBroker() {
        super._initEventBroker();

        HTclEventBroker broker = HTclEventBroker.sharedInstance();

        // Each listener is keyed by the executive's native pointer, so this view receives only
        // events for its own executive.
        broker.addListener(RDITclEventType.SIMULATION_CURRENT_SCOPE_CHANGED, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_UPDATE_OBJECT_TREE, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_SHOW_FORCE_DIALOG, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OPEN_OBJECT_WINDOW, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OBJECT_TREE_REFRESHING, m_executive.getCPtr(), this);
        broker.addListener(RDITclEventType.SIMULATION_OBJECT_TREE_RESTORED, m_executive.getCPtr(), this);
    }

    /**
     * Handle Tcl events for this view.
     */
    @Override
    public void handleTclEvent(HTclEvent event) {
        // In standalone waveform mode every event is ignored, including the overlay and dialog
        // events.
        if (HSystem.isWaveformStandaloneMode())
            return;

        final RDITclEventType eventType = (RDITclEventType)event.getType();
        switch(eventType) {
            case SIMULATION_CURRENT_SCOPE_CHANGED: {
                _reload();
                break;
            }
            case SIMULATION_OBJECT_TREE_RESTORED: {
                _reload();
                break;
            }
            case SIMULATION_UPDATE_OBJECT_TREE: {
                _reload();

                // Hide overlay at the end, so no refreshing happens.
                hideOverlayComponent();
                break;
            }
            case SIMULATION_SHOW_FORCE_DIALOG: {
                // A first data value of 2 selects the clock force settings; any other value
                // selects the constant force settings. The object ID comes from data index 1.
                boolean isClock = ((event.getDataCPtr() == 2) ? true : false);
                long objectID = event.getDataCPtr(1);

                // The robot wait flag is switched off while the dialog is shown and switched back
                // on after showDialog returns.
                HSystem.setRobotShouldWait(false);
                new SimulationForceSettingsDialog(m_simulationTab, objectID, isClock,
                        m_executive.getForceSettings(objectID,
                                (isClock ? SimulationExecutive.RSDCommonDefs.forceClock
                                        : SimulationExecutive.RSDCommonDefs.forceConstant))).showDialog();
                HSystem.setRobotShouldWait(true);
                break;
            }
            case SIMULATION_OPEN_OBJECT_WINDOW: {
                // Open objects window
                m_simulationTab.findCommand(PACommandNames.SIMULATION_OBJECTS_WINDOW).runCommand();
                break;
            }
            case SIMULATION_OBJECT_TREE_REFRESHING:
            case SIMULATION_MODEL_ABOUT_TO_CLOSE: {
                // The table is cleared before the overlay is shown, so no stale rows stay visible
                // under the overlay while the tree refreshes or the model closes.
                m_treeWindowPanel.clearTable();

                // Show refreshing overlay
                showOverlayComponent();
                break;
            }
            default:
                break;
        }
    }
}
