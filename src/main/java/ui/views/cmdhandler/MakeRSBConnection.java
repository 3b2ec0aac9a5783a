/*
 * Opens a pin selection dialog to connect the active selection in a system tab. canRun accepts an
 * active port, interface or net, and an active sink port also needs an unconnected sink port
 * somewhere in the selection. run stops if the tab is read-only, warns and stops if the object
 * belongs to an IP, and shows the dialog only when its tree model has entries, calling cleanup
 * after the dialog returns.
 */
package ui.views.cmdhandler;

import javax.swing.JOptionPane;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBaseInterface;
import ui.data.systembuilder.RSBBasePort;
import ui.data.systembuilder.RSBNet;
import ui.utils.swing.HOptionPane;
import ui.views.cmdhandler.project.ProjectCommandHandler;
import ui.views.systembuilder.RSBSelectPinsDialog;
import ui.views.systembuilder.SystemTab;

public class MakeRSBConnection extends ProjectCommandHandler {

	private SystemTab m_systemTab;
	
	public MakeRSBConnection(SystemTab tab) {
		super(tab);
		m_systemTab = tab;
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	protected boolean canRun() {
		Selectable active = m_systemTab.getSelection().getActiveSelectedObject();
		boolean canRun = active != null && 
				(active instanceof RSBBasePort || 
					active instanceof RSBBaseInterface ||
					active instanceof RSBNet);
		// For an active sink port, any sink port in the selection with no first net is enough, and
		// that includes the active port itself. An active sink that is already connected, with no
		// other free sink selected, gives false.
		if (canRun && active instanceof RSBBasePort && ((RSBBasePort) active).isSink()) {
			// a sink port needs at least one unconnected sink in the selection
			for (Selectable sel: m_systemTab.getSelection().getSelectionList()) {
				if (sel instanceof RSBBasePort) {
					RSBBasePort port = (RSBBasePort) sel;
					if (port.isSink() && port.getFirstNet() == null) return true;
				}
			}
			return false;
		}
		return canRun;
	}

	@Override
	public String getHandlerName() {
		return "MakeRSBConnection";
	}

	@Override
	protected void run() {
		// Stops when checkReadOnly returns false.
		if (!m_systemTab.checkReadOnly()) return;
				
		Selectable active = m_systemTab.getSelection().getActiveSelectedObject();
		
		if (m_systemTab.getSystem().isPartofAppCore(active)) {
			String msg = "Unable to make connection to " + active.getObjectType().getName() + " '" + active.getName() + "' as it is part of an IP.";
			HOptionPane.showMessageDialog(m_projTab.getTopLevelFrame(), msg, "Make Connection", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		RSBSelectPinsDialog dlg = new RSBSelectPinsDialog(m_systemTab);		
		// An empty tree returns before the dialog is shown, and in that case cleanup is not
		// called.
		if (dlg.isTreeModelEmpty()) return;
		
		dlg.showDialog();
		// cleanup runs after showDialog returns.
		dlg.cleanup();
	}
}
