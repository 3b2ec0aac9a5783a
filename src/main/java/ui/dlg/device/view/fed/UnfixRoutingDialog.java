/*
 * Unfixes routing for a list of nets, and can also unfix the source and load cells on those nets,
 * chosen with two checkboxes that start checked. onOK builds a LongTask that passes the nets and
 * both checkbox states to unfixRoutes. It runs the task in a ProgressDialog and, when the task
 * ends, replaces the floorplan selection with the same nets.
 */
package ui.dlg.device.view.fed;

import java.awt.Component;
import java.util.List;

import ui.data.ahier.AHNet;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceTtoZ;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.checkbox.HCheckBox;
import ui.views.FloorplanTab;

public class UnfixRoutingDialog extends BaseMsgDialog 
{	
	public UnfixRoutingDialog(FloorplanTab fpTab, List<AHNet> nets)
	{
		super(fpTab.getTopLevelFrame(), TITLE);
		m_nets = nets;
		m_fpTab = fpTab;
		_init();
	}
	
	private void _init()
	{
		setPreferredWidth(SwingUtils.scaleSize(200.0F));
		init();
	}
	
	protected String getInfoText()
	{
		return "Unfix Routing.";
	}
	
	protected Component createActionContent()
	{
        GridPanel gp = new GridPanel();
        // gridy moves on after the label and the source box, so the rows are 0 for the label, 1
        // for sources and 2 for loads.
        int gridy = 0;
        gp.createLabel(0, gridy++, "Also unfix:", true);
        m_unfixSourcesCB = gp.createCheckBox(0, gridy++, "Source cells on net", true, PAResourceTtoZ.UnfixRoutingDialog_SOURCE_CELLS_ON_NET, true, true);
        m_unfixLoadsCB = gp.createCheckBox(0, gridy, "Load cells on net", true, PAResourceTtoZ.UnfixRoutingDialog_LOAD_CELLS_ON_NET, true, true);
		return gp;
	}
	
	public void onOK()
	{
		super.onOK();
		
        LongTask task = new LongTask()
        {
            public String getTaskTitle()
            {
                return TITLE;
            }
            public String getTaskInitialMessage()
            {
                return TITLE + "...";
            }
            public boolean canCancelTask()
            {
                return false;
            }
            public void runTask() throws CommandFailedException
            {
           		// The argument order is loads first, then sources, the reverse of the on-screen
           		// order; keep this in mind if either is changed.
           		m_fpTab.getFedCmds().unfixRoutes(m_nets, m_unfixLoadsCB.isSelected(), m_unfixSourcesCB.isSelected());
            }
            public void endTask(int state)
            {
				// Runs whatever the end state is, and selects every given net with the tab as the
				// source.
				m_fpTab.getSelection().replace(m_nets.iterator(), m_fpTab);
            }
            public boolean isIndeterminate()
            {
                return true;
            }    
            public boolean showProgressBarImmediately()
            {
            	return false;
            }        
        };
    
       	ProgressDialog dlg = new ProgressDialog(m_fpTab.getTopLevelFrame(), task);
        dlg.startLongTask();
	}
	
	private HCheckBox m_unfixLoadsCB, m_unfixSourcesCB;
	private List<AHNet> m_nets;
	private FloorplanTab m_fpTab;
	private static String TITLE = "Unfix Routing";
}
