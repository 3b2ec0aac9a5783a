/*
 * Links or unlinks selected IP source files, depending on the flag passed to the constructor.
 * canShow looks only at whether a composite IP file is selected, while canRun and run apply the
 * full per-file test in canRunOnObject. run collects the files that qualify, asks for confirmation
 * when linking, and passes them to startLongTask. executeTask then sets the managed state of all
 * of them to the flag through DesignCommands.
 */
package ui.views.cmdhandler;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;

import ui.cmd.DesignCommands;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.coregen.IPInst;
import ui.data.coregen.IPMgr;
import ui.data.design.CompositeExt;
import ui.data.design.SrcFile;
import ui.project.Project;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;

public class LinkIP extends CompositeBaseCommandHandler {

	/**
	 * True means link, which sets the files as managed, and false means unlink. The flag also
	 * decides which current managed state makes a file eligible.
	 */
	private boolean m_link;
	
	public LinkIP(ProjectTab projectTab, boolean link) {
		super(projectTab);
		m_link = link;
	}

	@Override
	public String getHandlerName() {
		return "Link IP";
	}

	@Override
	public boolean canRun() {
		boolean canRun = false;
		SelectionMgr sel = m_projTab.getSelection();
		Collection<Selectable> objs = sel.getAllSelectedObjects();
        for (Selectable obj: objs) {
        	// Once one object qualifies, the flag stays true; the remaining objects are still
        	// iterated but no longer tested.
        	if (!canRun && obj != null && canRunOnObject(obj)) {
            	canRun = true;
            }           
        }        
		return canRun;
	}
	
	private boolean canRunOnObject(Selectable obj) {
		if (obj instanceof SrcFile) {
			SrcFile srcFile = (SrcFile) obj;
			IPMgr ipMgr = m_project.getIPMgr(); 
			IPInst ipInst = ipMgr.findIPInst(srcFile);
			CompositeExt compositeFile = srcFile.getCompositeFile();
			// The last clause keeps only files not already in the target state. For example, with
			// m_link true, a composite that is already managed gives false. A missing IP instance,
			// a scoped instance or missing IP data also excludes the file.
			return 	compositeFile != null && 
					srcFile.getType().isIpType() &&
					srcFile.isAvailable() &&
					srcFile.isEnabled() &&					
					!srcFile.isReadOnly() &&
					ipInst != null &&
					!ipInst.isScoped() &&
					ipMgr.getIPDataForIP(srcFile) != null &&
					((m_link && !compositeFile.isManaged()) || (!m_link && compositeFile.isManaged()));				
		}
		return false;
	}

	@Override
	public boolean canShow() {
	    SelectionMgr sel = m_projTab.getSelection();
        for (Selectable obj : sel.getAllSelectedObjects()) {
            if (obj != null && obj instanceof SrcFile && 
            		((SrcFile)obj).isCompositeFile() && ((SrcFile)obj).getType().isIpType()) {
                return true;
            }
        }
        return false;
	}

	@Override
	public void run() {
	    // Does nothing when checkReadOnlyProject returns false.
	    if (m_projTab.checkReadOnlyProject()) {
	    		    	
        	ArrayList<SrcFile> srcFiles = new ArrayList<>();
        	SelectionMgr sel = m_projTab.getSelection();
    		Collection<Selectable> objs = sel.getAllSelectedObjects();
            for (Selectable obj : objs) {
                if (obj instanceof SrcFile && canRunOnObject((SrcFile)obj)) {
                		srcFiles.add((SrcFile)obj);
                }
            }
           
            if (srcFiles.size() > 0) {
	            if (m_link) {
	            		// The message becomes plural for more than one file, so two files give
	            		// "IPs".
	            		String ip = srcFiles.size() > 1 ? "IPs" : "IP";
	            		String msg = "You may have changes to the " + ip + " that will be lost. OK to relink?";
	            		int result = HOptionPane.showConfirmDialog(m_mainWindow, msg, "Relink IP", JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
	            		// Only a result of 0 starts the task; cancelling or any other result
	            		// leaves the files unchanged.
	            		if (result == 0) {
	            			startLongTask(srcFiles);
	            		}
	            } else {
	            		// Unlinking starts at once without a confirmation prompt.
	            		startLongTask(srcFiles);
	            }
	        }
	    }		
	}
	
	@Override
	protected void executeTask(Project p, ArrayList<SrcFile> srcFiles) {
		// With a null or empty list, setIsManaged is not called.
		if (srcFiles != null && !srcFiles.isEmpty()) {		
	        DesignCommands.setIsManaged(m_project, srcFiles, m_link);
		}
	}

	@Override
	protected String getTaskInitMsg() {
		return m_link ? "Linking IP..." : "Un-linking IP...";
	}

	@Override
	protected String getTaskTitle() {
    		return m_link ? "Linking IP..." : "Un-linking IP...";
	}
}
