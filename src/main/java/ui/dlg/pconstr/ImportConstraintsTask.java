/*
 * Long task that imports each given constraint file into a floorplan, optionally scoped to one
 * instance, through PconstSwigCommands. It cannot be cancelled and shows a determinate progress
 * bar at once.
 */
package ui.dlg.pconstr;

import java.util.Collection;

import ui.cmd.floorplan.PconstSwigCommands;
import ui.data.Floorplan;
import ui.data.Instance;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.views.message.cmd.MsgLongTask;

public class ImportConstraintsTask extends MsgLongTask  {

	/**
	 * Raw collection; runTask casts each element to String.
	 */
	private Collection m_files;
	private Floorplan m_floorplan;
	private Instance m_instance;

	public ImportConstraintsTask(Collection<String> files, Floorplan f, Instance i, LongTask.TaskListener l) { 
		
		m_files = files;
		m_floorplan = f;
		m_instance = i;

		addTaskListener(l);
	}
	
    public String getTaskTitle() { 
    	return "Import Constraints";
    }
    
    /**
	 * The message associated with long task.
	 * 
	 * @return the initial string.
	 */
	public String getTaskInitialMessage() {
		return "Importing constraint files";
	}

	public boolean canCancelTask() { 
		return false;
	}

    public void runTask() throws CommandFailedException  {
	
		PconstSwigCommands pc = new PconstSwigCommands();
		
		// Files are imported in the collection's order, one command per file. If a call throws,
		// the remaining files are skipped.
		for (Object file : m_files) {
			String fName = (String) file;
			
			pc.importPhyConst(m_floorplan, fName, m_instance, false);

		}
	}

	@Override
	public boolean isIndeterminate() {
		return false;
	}

    public boolean showProgressBarImmediately(){
		return true;
    }

}
