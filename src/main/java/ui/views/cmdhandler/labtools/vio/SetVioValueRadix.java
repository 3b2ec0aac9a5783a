/*
 * Changes the value radix of the selected VIO probes inside a progress dialog task. run() blocks
 * probe view redisplay and starts the task. runTask sends the radix name to the input or the
 * output radix command, depending on each probe's type, and endTask lifts the redisplay block.
 * Selected objects that are not VioDebugProbe instances are skipped.
 */
package ui.views.cmdhandler.labtools.vio;

import ui.cmd.LabtoolsCommands;
import ui.data.Selectable;
import ui.data.common.TaskStatus;
import ui.data.labtools.vio.VioDebugProbe;
import ui.data.labtools.vio.VioProbeRadixType;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.ProjectTab;
import ui.views.message.cmd.MsgLongTask;

public class SetVioValueRadix extends VioCommandHandler {

	private VioProbeRadixType m_radixType;

	public SetVioValueRadix(ProjectTab tab, VioProbeRadixType type) {
		super(tab);
		m_radixType = type;
	}
	
	@Override
	public boolean canRun() {
		return true;
	}

	@Override
	public void run() {
        LongTask task = new SetValueRadix();
		ProgressDialog dlg= new ProgressDialog(m_mainWindow, task);
		m_projTab.getProbesView().setBlockRedisplay(true);
        dlg.startLongTask();
	}

	@Override
	public String getHandlerName() {
		return "SetVioValueRadix";
	}
	
	private class SetValueRadix extends MsgLongTask {
		
		private static final String m_status= "Setting VIO value radix type...";
		
		@Override
		public String getTaskTitle() {
			return "Set VIO Value Radix Type";
		}
		
		@Override
		public String getTaskInitialMessage() {
			return m_status;
		}

		@Override
		public boolean canCancelTask() {
			return false;
		}
		
		@Override
		public void runTask() throws CommandFailedException {
			TaskStatus ts= new TaskStatus(m_status);
			ts.setDeterminate(false);
		  	// The selection is read when the task runs, not when the handler is created.
		  	for (Selectable obj: m_projTab.getSelection().getAllSelectedObjects()) {
				if (obj instanceof VioDebugProbe) {
					VioDebugProbe probe= (VioDebugProbe) obj;
					if (probe.isVioInputType()) {
						LabtoolsCommands.setVioInputsValueRadix(probe, m_radixType.toString());
					} else {
						LabtoolsCommands.setVioOutputsValueRadix(probe, m_radixType.toString());
					}
				}
			}
		}
		
		/**
		 * Lifting the block here is the only step that re-enables probe view redisplay after run()
		 * disabled it.
		 */
		@Override
		public void endTask(int state) {
			m_projTab.getProbesView().setBlockRedisplay(false);
		}
		
		@Override
		public boolean isIndeterminate() {
			return false;
		}
	}
}
