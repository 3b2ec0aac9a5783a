/*
 * Long-running task that builds the missing top-level signal message in runTask; when the
 * architecture reports isEverestAll, it also loads the MIG manager. endTask then asks for
 * confirmation if the message is not empty and opens either the nibble planner or the bank/byte
 * dialog. The task cannot be cancelled and reports determinate progress.
 */
package ui.dlg.mig;

import java.awt.Component;

import javax.swing.JOptionPane;

import ui.cmd.floorplan.PortSwigCommands;
import ui.dlg.mig.nibblePlanner.NibblePlannerDialog;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.swing.HOptionPane;
import ui.views.FloorplanTab;
import ui.views.message.cmd.MsgLongTask;

public class MigIOPlanningTask extends MsgLongTask
{
	private FloorplanTab m_fpTab;
	private Component    m_parent;
	private String       m_message; // missing top level signals message
	private boolean      m_isNibblePlanner;
	private boolean      m_runCompleted;

	public MigIOPlanningTask(Component parent, FloorplanTab fpTab)
	{
		m_fpTab = fpTab;
		m_parent = parent;
		// The architecture is checked once here; it picks the planner to open and the prompt
		// title.
		m_isNibblePlanner = m_fpTab.getFloorplan().getDeviceInfo().getArch().isEverestAll();
	}
	
	@Override
	public String getTaskTitle()
	{
		return "Advanced I/O Planner.";
	}

	@Override
	public String getTaskInitialMessage() 
	{
		return "Opening Advanced I/O Planner.";
	}

	@Override
	public boolean isIndeterminate()
	{
		return false;
	}
	
	@Override
	public boolean canCancelTask()
	{
		return false;
	}
	
	@Override
	public boolean showProgressBarImmediately()
	{
		return false;
	}
	
	
	@Override
	public void runTask() throws CommandFailedException
	{
		super.runTask();

		// Gather missing signal info
		 m_message = PortSwigCommands.getMigMissingTopSignalsMsg(m_fpTab.getFloorplan());
		 if (m_isNibblePlanner) {
			 PortSwigCommands.loadMigManager(m_fpTab.getFloorplan());
		 }
		 // Set last, so an exception from either command leaves it false and endTask opens
		 // nothing.
		 m_runCompleted = true;
	
	}

	@Override
	public void endTask(int state)
	{
		super.endTask(state);
		if (!m_runCompleted)
		{
			return;
		}

		String title = m_isNibblePlanner ? "Top Level Instance Signal Missing" : "Top Level Memory Signal Missing";
		
		// An empty message skips the prompt; a NO answer opens no planner.
		if( !m_message.isEmpty() )
		{
			int response = HOptionPane.showConfirmDialog(m_parent, m_message,
					title, JOptionPane.YES_NO_OPTION);
			if (response == JOptionPane.NO_OPTION)
			{
				return;
			}
		}
		
		
		if (m_isNibblePlanner) {
			NibblePlannerDialog dialog = new NibblePlannerDialog(m_fpTab);
			dialog.showDialog();
		} else {
			MigIOPlanningDlg dlg = new MigIOPlanningDlg(m_parent, m_fpTab.getFloorplan());
			dlg.showDialog();
		}
	}
}
