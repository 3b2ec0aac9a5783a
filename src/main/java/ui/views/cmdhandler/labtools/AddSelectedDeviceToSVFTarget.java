/*
 * Copies the selected hardware devices onto the SVF target shown in the active view, doing the
 * work as a long task behind a progress dialog. canRun requires the active selected object to be a
 * device of that same target. After a successful run, the selection is replaced by the devices
 * appended during the task.
 */
package ui.views.cmdhandler.labtools;

import java.util.ArrayList;

import ui.cmd.LabtoolsCommands;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.HardwareDevice;
import ui.data.labtools.HardwareTarget;
import ui.data.labtools.vdp.HardwareCfgMem;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.HInternalFrame;
import ui.views.ProgramDebugTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.labtools.svf.SvfTargetView;
import ui.views.message.cmd.MsgLongTask;

public class AddSelectedDeviceToSVFTarget extends ProjectCommandHandler
{
	private ProgramDebugTab m_debugTab;
	
	public AddSelectedDeviceToSVFTarget(ProgramDebugTab debugTab)
	{
		super(debugTab);
		m_debugTab = debugTab;
	}

	@Override
	public boolean canRun()
	{
		HInternalFrame view = m_debugTab.getWorkspace().getActiveView();
		Selectable sel = m_debugTab.getSelection().getActiveSelectedObject();
		if(sel instanceof HardwareDevice && view instanceof SvfTargetView)
		{
			return ((HardwareDevice)sel).getTarget().equals(((SvfTargetView)view).getTarget());
		}
		return false;
	}

	@Override
	public boolean canShow()
	{
		return true;
	}

	@Override
	public void run()
	{
		if(!m_debugTab.promptToOpenTarget())
			return;
		
		// Every selected HW_DEVICE is collected here, not only the active one that canRun checked;
		// the list is final so the task can read it.
		final ArrayList<Selectable> arr = m_debugTab.getSelection().findObjects(RDISelectableType.HW_DEVICE);
		HInternalFrame view = m_debugTab.getWorkspace().getActiveView();
		final HardwareTarget target = view instanceof SvfTargetView ? ((SvfTargetView)view).getTarget() : null;
		if(target == null)
			return;
		
		// The device count before adding marks where the new devices start: with 3 devices and 2
		// added, endTask selects indices 3 and 4.
		final int count = target.getDeviceCount();
		
		LongTask task = new MsgLongTask(m_debugTab.getPlanAheadTab())
		{
			@Override
			public String getTaskTitle()
			{
				return "Repeat Selected Device";
			}

			@Override
			public String getTaskInitialMessage()
			{
				return "Adding device";
			}

			@Override
			public void runTask() throws CommandFailedException
			{
				super.runTask();
				for(Selectable sel : arr)
				{
					HardwareDevice device = (HardwareDevice)sel;
					HardwareCfgMem mem = device.getCfgMem();
					
					// A new SVF device with the source's part is created on the target. The last
					// entry of target.getDevices() is then taken as that new device when a config
					// memory of the source's part is attached.
					LabtoolsCommands.createSvfDevice(target, device.getPart());

					ArrayList<HardwareDevice> devices = target.getDevices();
					if (mem != null)
						LabtoolsCommands.createConfigMem(devices.get(devices.size() - 1), mem.getCfgMemPart().getName());
				}
			}

			@Override
			public void endTask(int state)
			{
				super.endTask(state);
				// The selection changes only when the task ends with DONE; any other end state
				// leaves it as it was.
				if(state == TaskStatus.DONE)
				{
					ArrayList<HardwareDevice> arr = target.getDevices();
					ArrayList<Selectable> sel = new ArrayList<Selectable>();
					for(int i=count; i < arr.size(); i++)
						sel.add(arr.get(i));
					AddSelectedDeviceToSVFTarget.this.m_debugTab.getSelection().replace(sel.iterator(), this);
				}
			}
		};
		
		ProgressDialog dlg = new ProgressDialog(m_debugTab.getWorkspace().getActiveView(), task);
		dlg.startLongTask();
	}

	@Override
	public String getHandlerName()
	{
		return "CreateSVFTarget";
	}
}
