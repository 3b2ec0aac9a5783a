/*
 * Opens the customization UI for the active selected system-builder block. Hierarchical block
 * containers get their own dialog. For any other block, an IP instance is requested from the
 * system, checked for a lock and handed to the IP customizer. The instance is released when
 * customization ends or when the customizer refuses it.
 */
package ui.views.cmdhandler;

import ui.data.Selectable;
import ui.data.coregen.ProjectOptions;
import ui.data.systembuilder.RSBBlock;
import ui.data.systembuilder.RSBHierarchicalBlock;
import ui.data.systembuilder.RSBIPInst;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.core.CustomizeIPInst;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.CustomizeBlockContainerDialog;

public class CustomizeRSBBlock extends ProjectCommandHandler {

	public CustomizeRSBBlock(ProjectTab tab) {
		super(tab);
	}

	protected boolean canRun() {
		// Enabled only when the active selection is an RSBBlock whose hasXpiceGUI returns true.
		Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		if(sel != null && sel instanceof RSBBlock) {
			return ((RSBBlock)sel).hasXpiceGUI();
		}
		return false;
	}

	public String getHandlerName() {
		return "CustomizeRSBBlock";
	}

	protected void run() {
		Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		if(sel instanceof RSBBlock) {
			RSBSystem sys = m_projTab.getDesign().getSystem();
			if(sys == null)
				return;
			// Final copy so that the release callback below can capture the system.
			final RSBSystem system = sys;
			
			RSBIPInst ipInst = null;
			
			if(sel instanceof RSBBlock && ((RSBBlock)sel).isBlockContainer()) {
				if(sel instanceof RSBHierarchicalBlock) {
					final CustomizeBlockContainerDialog dialog = new CustomizeBlockContainerDialog(m_projTab,(RSBHierarchicalBlock)sel);
					dialog.showDialog();
					return;
				}else {
					// Other block containers request their instance through the container-specific
					// call, plain blocks through requestIPInst. A null result ends the command
					// silently.
					ipInst = system.requestIPInstForBlkContainer((RSBBlock)sel);
				}
			}else {
				ipInst = system.requestIPInst((RSBBlock)sel);
			}
			if(ipInst == null)
				return;
			
			// is this an upgrade only locked IP ?
			final ProjectOptions currentOptions = m_project.getIPMgr().getCurrentProjectOptions();
			// An instance that has IP data but whose customizer refuses the current project
			// options is reported as locked. It is released at once, since no callback will run to
			// release it.
			if(ipInst.getIPData() != null && !ipInst.canRunCustomizer(currentOptions)) {
				final String errMsg = "'" + sel.getName() + "' is locked. Customization changes are not allowed. You should upgrade the IP using 'Report IP Status' from Reports menu.";
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), errMsg, HSystem.getAppName(), 2);
				system.releaseIPInst((RSBBlock)sel);
				return;
			}
			
			
			final CustomizeIPInst customizeIPInst = new CustomizeIPInst(m_projTab);
			// The OK button is force-enabled only when the instance has IP data.
			if(ipInst.getIPData() == null) {
				customizeIPInst.setForceEnableOK(false);
			}else {
				customizeIPInst.setForceEnableOK(true);
			}
			// The callback releases the instance after customization, pairing each request that
			// reaches the customizer with one release.
			customizeIPInst.recustomizeIPInst(ipInst, new Runnable() {
				// release the requested IPInst once customization is done
				public void run() {
					system.releaseIPInst((RSBBlock)sel);
				}
			});
		}
	}

}
