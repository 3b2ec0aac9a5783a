/*
 * Auto-routes one net gap of the assigned route as a long task that the user cannot cancel.
 * runTask calls the editor's route API with the gap position, the overlap and node-filter options
 * and all currently assigned route solders, and it stores the returned pair. endTask then reads
 * that pair: an error string leaves the assigned routing as it was and shows a dialog. Otherwise
 * the returned route solders become the assigned routing, and the active position, neighbours and
 * selection are reset and the editor is repainted. runTask must finish before endTask, because the
 * result field is set only there.
 */
package ui.views.device.view.fed.editing.assignrouting.dialog;

import java.util.ArrayList;

import ui.data.physdb.RouteSolder;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.swing.HOptionPane;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRouting;
import ui.views.device.view.fed.utils.FedUtils;
import ui.views.message.cmd.MsgLongTask;

public class FedAssignRoutingAutoRouteGapLongTask extends MsgLongTask {
    
    private final FedAssignRouting m_assignRouting;
    private final int m_gapPosition;
    private final boolean m_isAllowOverlapsWithUnfixedNets; 
    private final String m_nodeFilter;
    /**
     * Result of runTask: the first element is an error message, the second the route solders
     * produced by auto-routing.
     */
    private Pair<String,ArrayList<RouteSolder>> m_autoRouteGapPair;
    
    // Constructor
    public FedAssignRoutingAutoRouteGapLongTask(FedAssignRouting assignRouting, int gapPosition, boolean isAllowOverlapsWithUnfixedNets, String nodeFilter) {
        m_assignRouting = assignRouting;
        m_gapPosition = gapPosition;
        m_isAllowOverlapsWithUnfixedNets = isAllowOverlapsWithUnfixedNets;
        m_nodeFilter = nodeFilter;
    }
    
    @Override
    public String getTaskTitle() {
        return "Auto-Route Net Gap";
    }   
    
    @Override
    public String getTaskInitialMessage() {
        return "Auto-Routing net gap...";
    }  
    
    // put cancel button disabled
    @Override
    public boolean canCancelTask() {
        // Returning false means the task cannot be cancelled from the progress UI.
        return false;
    }  
    
    @Override
    public void runTask() throws CommandFailedException {
        m_autoRouteGapPair = m_assignRouting.m_editor.m_routeApi.autoRouteGap(  
                                                                m_gapPosition,
                                                                m_isAllowOverlapsWithUnfixedNets, 
                                                                m_nodeFilter,
                                                                m_assignRouting.getAllAssignedRouteSolders());
    }
    
    @Override
    public void endTask(int state) {
        // A message that passes Strings.isValid counts as a failure and takes precedence over the
        // returned route solders.
        if (Strings.isValid((String)m_autoRouteGapPair.getObj1())) {
            // error obtained - don't modify any assigned routing
            HOptionPane.showMessageDialog(m_assignRouting.m_editor.getTopLevelFrame(), 
                                            m_autoRouteGapPair.getObj1(), 
                                            "Auto-Route Error", 
                                            0);
        } else {
            // no errors - set the auto-routing result
            m_assignRouting.setAssigned(m_autoRouteGapPair.getObj2(), true, false);    
            // After auto-routing the active position is reset to -1 and the neighbour set is
            // emptied before the editor is repainted.
            m_assignRouting.m_activePosition = -1;
            m_assignRouting.clearNeighbors();
            m_assignRouting.m_editor.repaintAll();
            FedUtils.clearSelection(m_assignRouting.m_editor.getFloorplanTab(), true);
        }
    }

}
