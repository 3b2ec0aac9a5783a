/*
 * Shows a pblock as a selectable label, naming it hierarchically through the tab's floorplan and
 * offering pblock commands on right-click.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.device.view.floorplan.pblock.Pblock;
import ui.menu.PblockMenu;
import ui.views.ProjectTab;

public class PblockLabel extends SelectableLabel {

	private Pblock m_pblock;
	
	public PblockLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected Selectable getSelectable() {
		return m_pblock;
	}

	protected void initPopup(JPopupMenu p) {
		PblockMenu pm = new PblockMenu(m_projTab, m_pblock);
		p.add(pm.getProperties());
		p.add(pm.getDelete());
		// Properties and delete are always added; the pblock, connectivity and highlight commands
		// need a pblock to be set.
		if (m_pblock != null) {
			p.addSeparator();
			pm.addPblockCmds(p);
			p.addSeparator();
			p.add(pm.getShowConnectivity());
			pm.addHighlightMarkCmds(p);
		}
	}
	
	public void init(Pblock pblock) {
		m_pblock = pblock;
		super.init(pblock);
	}
	
	protected String getSelectableName() {
		// Returns null with no pblock, though the inner label asks for the name only while a
		// pblock is set.
		if (m_pblock != null) {
			return m_projTab.getFloorplan().getHierName(m_pblock);
		} else {
			return null;
		}
	}
}
