/*
 * Shows a bus as a selectable label: init stores the bus and fetches the tab's netlist, the text
 * is the bus's hierarchical name from that netlist, and right-click offers net commands.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNetlist;
import ui.menu.NetMenu;
import ui.views.ProjectTab;

public class BusNetLabel extends SelectableLabel {

	private transient AHBus			m_bus;
	private transient AHNetlist	m_ahNetlist;

	public BusNetLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}
	
	@Override
	protected Selectable getSelectable() {
		return m_bus;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		NetMenu nm = new NetMenu(m_projTab, m_bus);
		p.add(nm.getProperties());
		p.addSeparator();
		p.add(nm.getSchematic());
		p.addSeparator();
		nm.addHighlightMarkCmds(p);
		// The connectivity entry appears only when the tab has a floorplan.
		if (m_floorplan != null) {
			p.add(nm.getShowConnectivity());
		}
	}

	public void init(AHBus bus) {
		m_bus = bus;
		// The netlist is fetched only for a non-null bus, so clearing with null keeps the previous
		// one.
		if (bus != null) {
			m_ahNetlist = m_projTab.getNetlist();
		}
		super.init(bus);
	}
	
	protected String getSelectableName() {
		return m_ahNetlist.getHierName(m_bus);
	}
}
