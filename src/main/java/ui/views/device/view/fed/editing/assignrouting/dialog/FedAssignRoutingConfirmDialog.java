/*
 * Asks the user to confirm assigning a route to a net, and offers whether to mark that routing as
 * fixed. The info quadruplet supplies the net name for the message and the route solders whose
 * nodes fill an unsortable table with a narrowed icon column. A "Fix Routing" check box, checked
 * at start, sits below the table, and callers read its state through isMarkFixed once the dialog
 * is done.
 */
package ui.views.device.view.fed.editing.assignrouting.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JPanel;

import ui.data.ahier.AHNet;
import ui.data.device.collection.RouteSolderVectorVector;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.BaseMsgDialog;
import ui.resource.PAResourceEtoH;
import ui.utils.collection.couples.Quadruplet;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.FloorplanTab;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRoutingNodeTablePanel;
import ui.views.device.view.fed.utils.FedUtils;

public class FedAssignRoutingConfirmDialog extends BaseMsgDialog {

    /**
     * Net, load pin, route solders and route-solder vectors; this dialog reads only the net
     * (first) and the route solders (third).
     */
    private Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> m_info;
    private HCheckBox m_cb;
    private FloorplanTab m_fpTab;

    /**
     * Constructor
     * 
     * @param fpTab
     * @param info 
     */
    public FedAssignRoutingConfirmDialog(FloorplanTab fpTab, Quadruplet<AHNet, InstTerm, ArrayList<RouteSolder>, RouteSolderVectorVector> info) {
        super(fpTab.getTopLevelFrame(), 
            "Assign Routing"
            );
        m_info = info;
        m_fpTab = fpTab;        
        init();
    }

    protected Component createActionContent() {
        JPanel mainPanel = new JPanel(new BorderLayout());
        String tip = "Assign Routing Apply Table Panel";
        FedAssignRoutingNodeTablePanel tablePanel = new FedAssignRoutingNodeTablePanel(m_fpTab, false, PAResourceEtoH.FedAssignRoutingConfirmDialog_ASSIGN_ROUTING_APPLY_TABLE_PANEL);
        // Sorting is off so rows stay in the order FedUtils.getNodes returns them.
        tablePanel.getTable().setSortable(false);
        tablePanel.initTable(FedUtils.getNodes(m_info.getObj3(), m_info.getObj1()).iterator());
        // The icon column is narrowed to zero width.
        tablePanel.hideIconColumn();
        mainPanel.add(tablePanel,BorderLayout.CENTER);
        m_cb = new HCheckBox("Fix Routing", PAResourceEtoH.FedAssignRoutingConfirmDialog_FIX_ROUTING);
        // Checked at start, so confirming without touching the box marks the routing as fixed.
        m_cb.setSelected(true);
        mainPanel.add(m_cb,BorderLayout.SOUTH);
        setPreferredSizeRange(200, 350, 200, 300);
        return mainPanel;
    }
    
    @Override
    protected String getInfoText() {
        return ("Routing for net '" + m_info.getObj1().getName() + "' will be assigned");
    }

    public boolean isMarkFixed() {
        // m_cb is created in createActionContent, so this works only after the dialog content has
        // been built.
        return m_cb.isSelected();
    }


}
