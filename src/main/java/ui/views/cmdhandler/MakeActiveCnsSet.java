/*
 * Makes a constraint file set the active one. The selection may be the set itself or a UCF or XDC
 * file inside it. canRun accepts exactly one such item whose set is a constraint set and is not
 * already active. run applies the change through ExpRunCommands, and passes the current
 * implementation run when the project is not in RTL mode. The command appears only when the
 * project has more than one constraint file set.
 */
package ui.views.cmdhandler;

import java.util.Collection;

import ui.cmd.ExpRunCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class MakeActiveCnsSet extends ProjectCommandHandler {

	public MakeActiveCnsSet(ProjectTab tab) {
		super(tab);
	}

	@Override
	public boolean canRun() {
		FileSet cnsSet = null;
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
        for (Selectable obj : objs) {
        	if (obj != null && obj instanceof FileSet && ((FileSet)obj).getType().isConstraintSetType()) {
        		// Any second matching item disables the command, even a second file from the same
        		// set. For example, selecting two XDC files in one set returns false on the second
        		// file.
        		if (cnsSet != null) {
        			return false; // only one at a time
        		}
        		cnsSet = (FileSet)obj;        		        		
        	} else if (obj != null && obj instanceof SrcFile && (((SrcFile)obj).getType().isUcfType() || ((SrcFile)obj).getType().isXdcType())) {
        		if (cnsSet != null) {
        			return false; // only one at a time
        		}
        		// A constraint file stands for its owning set; the type check in the final return
        		// rejects the case where that set is not a constraint set.
        		cnsSet = ((SrcFile)obj).getFileSet();
        	} 
        }
        // if it's active already, can't run
     	FileSet active = m_project.getActiveCnsSet();
    	boolean isActive = active != null && cnsSet != null && active.equals(cnsSet);		
    	return cnsSet != null && cnsSet.getType().isConstraintSetType() && !isActive;
    }
    
    @Override
    public boolean canShow() {
    	return m_project.getFileMgr().getConstraintFileSetCount() > 1;
    }

	@Override
	public void run() {
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
		FileSet cnsSet = null;
        // Unlike canRun, this loop takes the first matching item and stops, ignoring any others.
        for (Selectable obj : objs) {
        	if (obj != null && obj instanceof FileSet && ((FileSet)obj).getType().isConstraintSetType()) {
        		cnsSet = (FileSet)obj;
        		break; // only one at a time
        	} else if (obj != null && obj instanceof SrcFile && (((SrcFile)obj).getType().isUcfType() || ((SrcFile)obj).getType().isXdcType())) {
        		cnsSet = ((SrcFile)obj).getFileSet();
        		break; // only one at a time        		
        	} 			
        }        
        if (cnsSet != null) {
        	// RTL mode uses the overload with no run argument; otherwise the current
        	// implementation run is passed as well, so the active constraint set is set for that
        	// run.
        	if (m_project.isRTLMode()) {
        		ExpRunCommands.set(m_project, null, null, null, null, cnsSet, null, true, false);
        	} else {
        		ExpRunCommands.set(m_project, m_project.getCurrImplRun(), null, null, null, null, cnsSet, null, true, false);
        	}
        }		
	}

	@Override
	public String getHandlerName() {
		return "MakeActiveCnsSet";
	}

}
