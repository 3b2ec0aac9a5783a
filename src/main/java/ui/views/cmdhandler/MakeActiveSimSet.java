/*
 * Makes a selected simulation file set the active one. canRun requires exactly one selected
 * simulation set that is not already active, and run takes the first such set and hands it to the
 * project. The command appears only when the project has more than one simulation file set.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.FileSet;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MakeActiveSimSet extends ProjectCommandHandler {
    
	public MakeActiveSimSet(ProjectTab tab) {
		super(tab);		
	}

	@Override
	public boolean canRun() {
		FileSet simSet = null;
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
        for (Selectable obj : objs) {
        	if (obj != null && obj instanceof FileSet && ((FileSet)obj).getType().isSimulationSetType()) {
        		if (simSet != null) {
        			// A second selected simulation set disables the command; objects of other
        			// types are ignored.
        			return false; // only one at a time
        		}
        		simSet = (FileSet)obj;        		        		
        	} 
        }
        // if it's active already, can't run
     	FileSet active = m_project.getActiveSimSet();
    	boolean isActive = active != null && simSet != null && active.equals(simSet);		
    	// Enabled only for one simulation set that differs from the active one, so a null active
    	// set still allows it.
    	return simSet != null && simSet.getType().isSimulationSetType() && !isActive;
    }
    
	@Override
	public boolean canShow() {
		return m_project.getFileMgr().getSimulationFileSetCount() > 1;
	}
	
	@Override
	public void run() {
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
		FileSet simSet = null;
        for (Selectable obj : objs) {
        	if (obj != null && obj instanceof FileSet && ((FileSet)obj).getType().isSimulationSetType()) {
        		simSet = (FileSet)obj;
        		break; // only one at a time
        	} 						
        }        
        if (simSet != null) {
        	// Nothing happens when the selection holds no simulation set.
        	m_project.setActiveSimSet(simSet);
        }		
	}

	@Override
	public String getHandlerName() {
		return "MakeActiveSimSet";
	}

}
