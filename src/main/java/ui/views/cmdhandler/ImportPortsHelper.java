/*
 * Helper for the Import Ports command for a plain project tab, reporting the same handler name and
 * the same three planning tasks as ImportPorts.
 */
package ui.views.cmdhandler;

import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandlerHelper;
import ui.views.task.DesignTask;

/**
 * <p>
 * Command handler clicking Import Ports.
 */
public class ImportPortsHelper extends ProjectCommandHandlerHelper {
	public ImportPortsHelper(ProjectTab projTab) {
		super(projTab);
	}
  @Override
  public boolean canShowInTask(DesignTask task) {
    return (task.equals(DesignTask.IO_EMPTY_PLANNING) ||
        task.equals(DesignTask.NETLIST_PLANNING) ||
        task.equals(DesignTask.RTL_PLANNING));
  }

	@Override
  public String getHandlerName() {
    return "ImportPorts";
  }
}
