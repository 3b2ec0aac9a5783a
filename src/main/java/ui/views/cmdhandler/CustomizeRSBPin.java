/*
 * Opens the IP customizer for the IP instance behind the active selected port or interface of the
 * design's system-builder system.
 */
package ui.views.cmdhandler;

import ui.data.Selectable;
import ui.data.coregen.IPInst;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.core.CustomizeIPInst;
import ui.utils.HSystem;
import ui.utils.swing.HOptionPane;
import ui.views.ProjectTab;
import ui.views.cmdhandler.project.ProjectCommandHandler;

public class CustomizeRSBPin extends ProjectCommandHandler {

	public CustomizeRSBPin(ProjectTab tab) {
		super(tab);
	}

	protected boolean canRun() {
		// Enabled only when the selection is a port or an interface that the system maps to an IP
		// instance.
		final Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		if(sel instanceof RSBBasePort) {
			return (m_projTab.getDesign().getSystem().getIPInst(((RSBBasePort)sel)) != null);
		}
		if(sel instanceof RSBBaseInterface) {
			return (m_projTab.getDesign().getSystem().getIPInst(((RSBBaseInterface)sel)) != null);
		}
		return false;
	}

	public String getHandlerName() {
		return "CustomizeRSBBlock";
	}

	protected void run() {
		final Selectable sel = m_projTab.getSelection().getActiveSelectedObject();
		final RSBSystem sys = m_projTab.getDesign().getSystem();
		IPInst ipInst;
		
		// Any selection that is not a port is cast to an interface; run relies on canRun admitting
		// only those two kinds.
		if(sel instanceof RSBBasePort) {
			ipInst = sys.getIPInst(((RSBBasePort)sel));
		}else {
			ipInst = sys.getIPInst(((RSBBaseInterface)sel));
		}
		
		if(ipInst != null) {
			// An instance without IP data is reported as locked, and customization stops.
			if(ipInst.getIPData() == null){
				final String errMsg = "'" + sel.getName() + "' is locked and cannot be customized.";
				HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), errMsg, HSystem.getAppName(), 2);
				return;
			}
				
			
			final CustomizeIPInst customizeIPInst = new CustomizeIPInst(m_projTab);
			customizeIPInst.setForceEnableOK(true);
			// No release call is paired with getIPInst, so the completion callback does nothing.
			customizeIPInst.recustomizeIPInst(ipInst, new Runnable() {
				public void run() {
					//nothing
				}
			});

		}
	}
}
