/*
 * Lets the user pick the driver-side node where manual routing of a net to a load pin begins. The
 * candidate route solders are turned into nodes of the net and shown in a single-selection table
 * whose first row is selected at start. Double-clicking a row acts as OK. OK maps the chosen node
 * back to its route solder and starts assign routing. The Cancel button is relabelled "Exit Mode":
 * it leaves assign-routing mode and clears the dialog's references. Both paths first clear the
 * editor selection, and only OK puts the net back into it.
 */
package ui.views.device.view.fed.editing.assignrouting.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;

import ui.data.ahier.AHNet;
import ui.data.device.node.Node;
import ui.data.netlist.InstTerm;
import ui.data.physdb.RouteSolder;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.device.table.NodeTablePanel;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.jide.table.HTableUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.views.device.view.fed.editing.assignrouting.FedAssignRouting;
import ui.views.device.view.fed.utils.FedUtils;

public class FedAssignRoutingBranchStartDialog extends BaseMsgDialog {

    private NodeTablePanel m_nodeTablePanel;
    private FedAssignRouting m_assignRouting;
    private AHNet m_net;
    private InstTerm m_loadPin;
    private RouteSolder m_branchStartRS;
    private boolean m_isExitMode;
    /**
     * Used twice: to build the table rows and, on OK, to map the selected node back to its route
     * solder.
     */
    private ArrayList<RouteSolder> m_candidateBranchStarts;

    /**
     * Constructor
     *
     * @param assignRouting
     * @param net
     * @param loadPin
     * @param candidateBranchStarts
     */
    public FedAssignRoutingBranchStartDialog(FedAssignRouting assignRouting, AHNet net, InstTerm loadPin, ArrayList<RouteSolder> candidateBranchStarts) {
        super(assignRouting.m_manualEditing.m_editor.getTopLevelFrame(),
                "Assign Routing Mode: Branch Start",
                false,
                BaseDialog.OptionType.OK_CANCEL_OPTION
        );
        m_assignRouting = assignRouting;
        m_net = net;
        m_loadPin = loadPin;
        m_candidateBranchStarts = candidateBranchStarts;
        _init();
    }

    private void _init() {
        // The cancel button is relabelled and both reply buttons are sized only after init() has
        // run.
        init();
        String caption = "Exit Assign Routing Mode";
        HResourceUtils.ms_tipUseCaption = caption;
        getCancelButton().set("Exit Mode", null, caption, PAResourceEtoH.FedAssignRoutingBranchStartDialog_EXIT_MODE);
        // Both reply buttons are passed in one list so they are sized as a pair.
        processReplyButtonsPreferredSize(new ArrayList<>(Arrays.asList(new HButton[]{getOkButton(), getCancelButton()})));
    }

    @Override
    protected String getInfoText() {
        return "Please select a driver-side node from which to begin manual routing.";
    }

    @Override
    protected Component createActionContent() {
        JPanel mainPanel = new HPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(SwingUtils.createTitledBorderNoIndent("Nodes"));
        // The table is built before it is added, since m_nodeTablePanel is null until this call.
        _createInstancePinsPanel();
        mainPanel.add(m_nodeTablePanel);
        // Sets the range the dialog's preferred size may take.
        setPreferredSizeRange(200, 400, 200, 350);
        return mainPanel;
    }

    /**
     * Creates the instance pins node table.
     *
     */
    private void _createInstancePinsPanel() {
        String tip = "Node Table Panel";
        m_nodeTablePanel = new NodeTablePanel(
                m_assignRouting.m_manualEditing.m_editor.m_fpTab, false, PAResourceEtoH.FedAssignRoutingBranchStartDialog_NODE_TABLE_PANEL) {
            // double-click acts as OK
            @Override
            protected void tableDoubleClicked(MouseEvent e) {
                // Double-clicking a row clicks the OK button, so it takes the same path as
                // pressing OK.
                FedAssignRoutingBranchStartDialog.this.getOKButton().doClick();
            }
        };
        // Single selection guarantees OK maps at most one node back to a route solder.
        m_nodeTablePanel.getSelectionModel().setDefaultSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Rows come from FedUtils.getNodes, which converts the candidate route solders into nodes
        // of this net.
        m_nodeTablePanel.initTable(FedUtils.getNodes(m_candidateBranchStarts, m_net).iterator());
        m_nodeTablePanel.setIgnoreRightMouseClick(true);
        // select the first row initially
        HTableUtils.selectFirstRow(m_nodeTablePanel.getTable());
    }

    /**
     * Starts assign routing from the selected branch start node.
     *
     */
    @Override
    public void onOK() {
        // The selected node is looked up in the candidate list to recover its route solder, which
        // stays available from getBranchStartRouteSolder.
        super.onOK();
        m_branchStartRS = FedUtils.getRouteSolder(m_candidateBranchStarts, (Node) m_nodeTablePanel.getSelectedObject());
        // Runs with m_isExitMode still false, so the net is reselected in the editor before assign
        // routing starts from the chosen route solder.
        _resetSelection();
        m_assignRouting.startAssignRouting(m_net, m_loadPin, m_branchStartRS);
    }

    /**
     * Exits assign routing mode and releases the dialog's references.
     *
     */
    @Override
    public void onCancel() {
        super.onPlaceHolder();
        // Set before _resetSelection so the net is not reselected when the user leaves the mode.
        m_isExitMode = true;
        _resetSelection();
        closeDialog();
        // Exits with m_net before cleanup runs, because cleanup sets that field to null.
        m_assignRouting.exitAssignRoutingMode(m_net);
        cleanup();
    }

    public void showDialog() {
        super.showDialog();
    }

    public RouteSolder getBranchStartRouteSolder() {
        // Null until OK has been pressed, and null again after cleanup.
        return m_branchStartRS;
    }

    /**
     * Clears the editor selection and, unless exiting, reselects the net.
     */
    private void _resetSelection() {
        // The dialog is passed as the source of the selection changes.
        m_assignRouting.m_manualEditing.m_editor.getSelection().clearSelections(this);
        if (!m_isExitMode) {
            m_assignRouting.m_manualEditing.m_editor.getSelection().add(m_net, this);
        }
    }

    @Override
    public void cleanup() {
        m_nodeTablePanel = null;
        m_assignRouting = null;
        m_net = null;
        m_loadPin = null;
        m_branchStartRS = null;
        m_candidateBranchStarts = null;
    }

}
