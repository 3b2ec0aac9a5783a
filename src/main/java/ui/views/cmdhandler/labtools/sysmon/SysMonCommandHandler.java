/*
 * Base class for system monitor command handlers, adding a check that the project tab's selection
 * is exactly one HardwareSysMonSensor.
 */
package ui.views.cmdhandler.labtools.sysmon;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.labtools.sysmon.HardwareSysMonSensor;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public abstract class SysMonCommandHandler extends ProjectCommandHandler {
	
	public SysMonCommandHandler(ProjectTab projTab) {
		super(projTab);
	}

	/**
	 * A null, empty or multi-object selection gives false. With exactly one object, the loop
	 * returns on its first pass with whether that object is a sensor.
	 */
	public boolean hasValidSingleSelectedSysMonSensor() {
		Collection<Selectable> selList = m_projTab.getSelection().getAllSelectedObjects();
		
		if(selList == null || selList.size() != 1) {
			return false;
		}

		for(final Selectable selectable : selList) {			
			return (selectable instanceof HardwareSysMonSensor);
		}
		
		return true;
	}
}
