/*
 * Asks which load cell pins of one net should get fixed routing, then runs the fix as a long task.
 * createActionContent builds an InstTermTablePanel holding all load InstTerms of the net, adds
 * Select All and Select None buttons, and puts the floorplan selection into silent mode. onOK and
 * onCancel each reset the selection to just the net and turn silent mode off. onOK passes the
 * chosen pins only when they are a proper subset; an empty or full choice fixes the whole net. The
 * command runs in a ProgressDialog, and the net is selected again when the task ends.
 */
package ui.dlg.device.view.fed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

import ui.data.Selectable;
import ui.data.ahier.AHNet;
import ui.data.netlist.InstTerm;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.device.view.floorplan.table.InstTermTablePanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.resource.PAResourceEtoH;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HTitledBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.panel.HPanel;
import ui.views.FloorplanTab;

public class FixRoutingDialog extends BaseMsgDialog 
{
	public FixRoutingDialog (FloorplanTab fpTab, AHNet net)
	{
		// The title carries the net name, for example "Fix Routing: n1".
		super(fpTab.getTopLevelFrame(), "Fix Routing: " + net.getName());
		
		m_net = net;
		m_fpTab = fpTab;
		_init();
	}
	
	private void _init()
	{
		setPreferredWidth(SwingUtils.scaleSize(500.0F));
		setPreferredHeight(SwingUtils.scaleSize(400.0F));
		init();
	}
	
	protected String getInfoText()
	{
		return "Please choose load cell pins you want to fix the routing to.";
	}
	
	protected Component createActionContent()
	{
        JPanel mainPanel = new HPanel(new BorderLayout(10, 10));
        mainPanel.setBorder(new HTitledBorder("Load Cell Pins"));
        
    	_createInstancePinsPanel();
    	mainPanel.add(m_instTermTablePanel);
    	
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    	
    	HButton set = new HButton("Select All", PAResourceEtoH.FixRoutingDialog_SELECT_ALL);
    	HButton selectNone = new HButton("Select None", PAResourceEtoH.FixRoutingDialog_SELECT_NONE);
    	panel.add(set);
    	panel.add(selectNone);
    	
    	mainPanel.add(panel, BorderLayout.SOUTH);
    	
    	set.addActionListener(new ActionListener()
    	{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				m_instTermTablePanel.selectAll();
			}
    	});
    	
    	selectNone.addActionListener(new ActionListener()
    	{
			@Override
			public void actionPerformed(ActionEvent e) 
			{
				m_instTermTablePanel.clearAll();
			}
    	});
    	
    	// Silent mode set here stays on until onOK or onCancel turns it off.
    	m_fpTab.getSelection().setSilent(true);
    	
		return mainPanel;
	}
	
	private void _createInstancePinsPanel()
	{
		m_instTermTablePanel = new InstTermTablePanel(m_fpTab, false, true, true, true);
		// The rows are every load InstTerm that the route API reports for this net.
		m_instTermTablePanel.initTable(m_fpTab.getNetlist(),  m_fpTab.getRouteApi().getAllLoadInstTerms(m_net).iterator(), m_net);
		m_instTermTablePanel.setIgnoreRightMouseClick(true);
	}
	
	public void onOK()
	{
		super.onOK();
		ArrayList<Selectable> sels = m_instTermTablePanel.getSelectedObjects();
		// The selection is reset to the net alone, with this dialog as the source, before silent
		// mode is lifted.
		m_fpTab.getSelection().clearSelections(this);
		m_fpTab.getSelection().add(m_net, this);
		m_fpTab.getSelection().setSilent(false);
		// Example: with 5 load pins, selecting 2 passes those 2; selecting 0 or all 5 passes null,
		// which fixes the whole net.
		if (sels.size() != 0 && sels.size() != m_instTermTablePanel.getNumItems())
		{
			ArrayList<InstTerm> selectedLoadPins = new ArrayList<InstTerm>(sels.size());
			for (Selectable sel : sels)
			{
				// The table was filled only with the net's load InstTerms, so each selected object
				// is cast to InstTerm.
				selectedLoadPins.add((InstTerm)sel);
			}
			_run(m_net, selectedLoadPins);
		}
		else
		{
			_run(m_net, null);
		}
	}
	
	private void _run(final AHNet net, final ArrayList<InstTerm> loadPins)
	{
        LongTask task = new LongTask()
        {
            public String getTaskTitle()
            {
                return "Fix Routing";
            }
            public String getTaskInitialMessage()
            {
                return "Fix Routing...";
            }
            public boolean canCancelTask()
            {
                return false;
            }
            public void runTask() throws CommandFailedException
            {
            	// A null list picks the whole-net overload, which is given a one-element list
            	// holding the net.
            	if (loadPins == null) m_fpTab.getFedCmds().fixRoutes(Arrays.asList(new AHNet[]{net}));
            	else m_fpTab.getFedCmds().fixRoutes(net, loadPins);
            }
            
            @Override
            public void endTask(int state)
            {
				// Runs whatever the end state is, and selects the net again with the tab as the
				// source.
				m_fpTab.getSelection().replace(net, m_fpTab);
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
	
	/**
	 * Restores the selection the same way as onOK but runs no command.
	 */
	public void onCancel()
	{
		super.onCancel();
		m_fpTab.getSelection().clearSelections(this);
		m_fpTab.getSelection().add(m_net, this);
		m_fpTab.getSelection().setSilent(false);
	}
	
	 private InstTermTablePanel m_instTermTablePanel;
	private AHNet m_net;
	private FloorplanTab m_fpTab;
	private static final String TITLE = "Fix Routing";
}
