/*
 * Shows an OK-only message dialog titled "Signal Groups" that lists the floorplan's memory signal
 * groups. Its content is a grid panel with the port tree panel in the center and that panel's
 * toolbar on the west side.
 */
package ui.dlg.mig;

import java.awt.BorderLayout;
import java.awt.Component;

import ui.data.Floorplan;
import ui.dlg.common.BaseDialog;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.resource.PAResourceItoN;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.toolbar.HToolBar;

public class MIGIOPlanningPinDlg extends BaseMsgDialog {
    private Floorplan m_floorPlan;
    private static String TITLE = "Signal Groups";
    public MIGIOPlanningPinDlg(Component parent, Floorplan fp){
        super(parent, TITLE, BaseDialog.OptionType.OK_OPTION);
        // createActionContent reads m_floorPlan, so the field must be assigned before the dialog
        // builds its content.
        m_floorPlan = fp;
        init();
    }
    
    protected String getInfoText() {
        return "Shows the list of memory signal groups, their types and the member ports";
    }
    
    /**
     * Builds a new MIGIOPlanningPortTreePanel for the floorplan. Its vertical toolbar goes on the
     * west and the panel fills the center, at a scaled preferred size of 300 by 350.
     */
    protected Component createActionContent() {
        GridPanel bankWindow = new GridPanel(false);
        String tip = "Tree Panel";
        MIGIOPlanningPortTreePanel treePanel = new MIGIOPlanningPortTreePanel( PAResourceItoN.MIGIOPlanningPinDlg_TREE_PANEL, m_floorPlan);
        HToolBar toolBar= treePanel.getToolBar();
        bankWindow.add(toolBar,BorderLayout.WEST);
        bankWindow.setPreferredSize( SwingUtils.scaleSize( 300, 350 ) );      
        bankWindow.addToCenter( treePanel );
        return bankWindow;
    }
}
