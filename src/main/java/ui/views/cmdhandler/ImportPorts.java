/*
 * Opens the port import dialog when the design is I/O, synthesized or elaborated and the task is
 * one of three planning tasks. run opens the dialog only when the project passes the read-only
 * check.
 */
package ui.views.cmdhandler;

import ui.dlg.signal.ImportPortsDialog;
import ui.views.FloorplanTab;
import ui.views.task.DesignTask;

/**
 * <p>
 * Command handler clicking Import Ports.
 */
public class ImportPorts extends FloorplanCommandHandler {
	public ImportPorts(FloorplanTab floorplanTab) {
		super(floorplanTab);
	}
	
  @Override
  public boolean canRun() {
    return canShowCommand();
  }

  @Override
  public boolean canShow() {
  	return (getFloorplanTab().getDesign().isIO() || getFloorplanTab().getDesign().isSynthesized() || getFloorplanTab().getDesign().isElaborated());
  }
  
  @Override
  public boolean canShowInTask(DesignTask task) {
    return (task.equals(DesignTask.IO_EMPTY_PLANNING) ||
        task.equals(DesignTask.NETLIST_PLANNING) ||
        task.equals(DesignTask.RTL_PLANNING));
  }
  
	@Override
	protected void run() {
		if(getFloorplanTab().checkReadOnlyProject()){
		  // A fresh dialog is built each time, bound to this floorplan tab.
		  ImportPortsDialog dlg = new ImportPortsDialog(getFloorplanTab());
		  dlg.showDialog();
		}
	}

	@Override
  public String getHandlerName() {
    return "ImportPorts";
  }
}
