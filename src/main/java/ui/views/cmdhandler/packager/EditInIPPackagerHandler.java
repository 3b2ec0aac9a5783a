/*
 * Offers a command that opens an IP, found from the current selection, in a separate project so
 * its definition can be edited. getEditableIP maps the selection to an editable IP, and both
 * canRun and run call it, so the command is enabled for the same IP it acts on. run builds a
 * default project name and shows a dialog for choosing a name and location. On OK, a progress
 * dialog runs the edit command as a long task that cannot be cancelled, then raises the edit
 * project's window.
 */
package ui.views.cmdhandler.packager;

import java.awt.Component;

import javax.swing.SwingUtilities;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.MiscCommands;
import ui.data.design.DesignGraphNode;
import ui.data.design.SrcFile;
import ui.data.systembuilder.RSBBlock;
import ui.dlg.common.BaseMsgDialog;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.packager.dialog.EditIPProjectNameChooser;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class EditInIPPackagerHandler extends ProjectCommandHandler {

	public EditInIPPackagerHandler(ProjectTab projectTab) {
		super(projectTab);
	}
	
	/**
	 * Maps the active selection to an editable IP, or returns null. A block is looked up by its
	 * VLNV and IPData is used as is. A source file, or a design node's file-set source file, is
	 * looked up only when its type is an IP type. Any result is dropped if it is a repository
	 * backbone, does not support editing, or has no valid component XML path.
	 */
	private IPData getEditableIP() {
		Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		if (sel instanceof RSBBlock || sel instanceof SrcFile || sel instanceof DesignGraphNode || sel instanceof IPData) {
			IPData foundIP = null;
			if (sel instanceof RSBBlock) {
				RSBBlock blk = (RSBBlock) sel;
				foundIP = m_projTab.getProject().getIPMgr().findIpDataByVlnv(blk.getVLNV());
			}
			if (sel instanceof IPData)
				foundIP = (IPData) sel;
			else if (sel instanceof SrcFile || sel instanceof DesignGraphNode) {
				SrcFile srcFile = (sel instanceof SrcFile) ? (SrcFile) sel : ((DesignGraphNode) sel).getFileSetSrcFile();
				if (srcFile != null && srcFile.getType().isIpType()) 
					foundIP = m_projTab.getProject().getIPMgr().getIPDataForIP(srcFile);
			}
			if (foundIP != null && !foundIP.isRepositoryBackbone() && foundIP.supportsEditing()
					&& Strings.isValid(foundIP.getComponentXMLPath()))
				return foundIP;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#run()
	 */
	@Override
	protected void run() {
		IPData ip = getEditableIP();
		if (ip != null) {
			String ipName = ip.getName();
			if (ip instanceof IPDataWrapper)
				ipName = ((IPDataWrapper) ip).getInternalName();
			// Builds a name usable for a project. With name "my ip" and version "1.2", the format
			// gives "my ip_v1.2" and the dot becomes an underscore ("my ip_v1_2"). The next two
			// lines replace spaces and slashes, giving "my_ip_v1_2".
			ipName = String.format("%s_v%s", ipName, ip.getVersion()).replaceAll("\\.", "_");
			ipName = ipName.replaceAll("\\ ", "_");
			ipName = ipName.replaceAll("\\/", "_");
			_EditInIPPackagerDialog dialog = new _EditInIPPackagerDialog(ip, ipName);
			dialog.showDialog();
		}
	}

	/* (non-Javadoc)
	 * @see ui.views.cmdhandler.project.ProjectCommandHandler#canRun()
	 */
	@Override
	protected boolean canRun() {
		// The command is also disabled while synthesis or implementation is running in the current
		// project.
		return (getEditableIP() != null) && !m_project.isSynthesisRunning() && !m_project.isImplementationRunning();
	}
	
    public String getHandlerName() {
    	return "EditInIPPackagerHandler";
    }

	private class _EditInIPPackagerDialog extends BaseMsgDialog {
		protected EditIPProjectNameChooser m_projectChooser;
		private String m_componentPath;
		private String m_ipName;
		IPData m_ipData;

		private _EditInIPPackagerDialog(IPData ipData, String ipName) {
			super(m_projTab.getTopLevelFrame(), PACommandNames.EDIT_IN_IP_PACKAGER.getCaption());
			m_ipData = ipData;
			m_componentPath = ipData.getComponentXMLPath();
			m_ipName = ipName;
			// The component path and name are assigned before init(), so they are set before any
			// content that init() builds from them.
			init();
			setPreferredWidth(SwingUtils.scaleSize(600.0F));
			setPreferredHeight(SwingUtils.scaleSize(260.0F));
		}

		protected String getInfoText() {
			return "Choose a project name and location for editing.";
		}

		@Override
		protected Component createActionContent() {
			GridPanel content = getGridPanel();
			m_projectChooser = new EditIPProjectNameChooser(this, m_componentPath, m_ipName);
			content.addToCenter(m_projectChooser);
			// The preview is refreshed on a later event-dispatch pass, after the chooser has been
			// placed in the panel.
			SwingUtilities.invokeLater(() -> {
				m_projectChooser.updatePreview();
			});
			return content;
		}
		
		public void onOK() {
			// Returning before super.onOK() skips both the base OK handling and the long task when
			// the chosen name or location is rejected.
			if (!m_projectChooser.checkProjectNameAndLocation()) 
				return;
			super.onOK();
			ProgressDialog dialog = new ProgressDialog(m_projTab.getMainWindow(),
					new LongTask() {
						public String getTaskTitle() {
							return PACommandNames.EDIT_IN_IP_PACKAGER.getCaption();
						}

						public String getTaskInitialMessage() {
							return "Opening IP definition...";
						}

						public boolean canCancelTask() {
							return false;
						}

						// Asks whether the component has a source project archive and passes that
						// flag to the edit command. The project directory is the chosen location
						// joined to the project name with a slash.
						public void runTask() throws CommandFailedException {
							boolean hasArchiveSource = MiscCommands.hasSourceProjectArchive(m_componentPath);
							MiscCommands.editIpInProject(m_componentPath, true, 
									m_projectChooser.getProjectName(), 
									String.format("%s/%s", m_projectChooser.getProjectLocation(), m_projectChooser.getProjectName()), 
									hasArchiveSource);
						}

						@Override
						public void endTask(int state) {
							// This runs whatever the end state is, but the window is raised only
							// when the latest project is marked as an edit-IP project.
							Project latestProject = PlanAhead.sharedInstance().getLatestProject();
							if (latestProject != null && latestProject.isEditIP()) {
								PlanAhead.sharedInstance().getMainWindow(latestProject).bringWindowToFront(1);
							}
						}

						public boolean isIndeterminate() {
							return true;
						}

						@Override
						public boolean showProgressBarImmediately() {
							return true;
						}
					}, true, false);
			dialog.startLongTask();
		}
	}

}
