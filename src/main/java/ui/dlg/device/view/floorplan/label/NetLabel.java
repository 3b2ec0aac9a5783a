/*
 * Shows either a net or a bus in one selectable label: both init overloads store into the same
 * field, and the popup and the hierarchical name branch on whether that field holds an AHBus,
 * casting anything else to AHNet.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.ahier.AHBus;
import ui.data.ahier.AHNet;
import ui.data.ahier.AHNetlist;
import ui.menu.NetMenu;
import ui.views.ProjectTab;

public class NetLabel extends SelectableLabel {

	private transient Selectable	m_net;
	private transient AHNetlist	m_ahNetlist;
	
	public NetLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}
	
	@Override
	protected Selectable getSelectable() {
		return m_net;
	}
	
	@Override
	protected void initPopup(JPopupMenu p) {
		// The instanceof test picks the matching NetMenu constructor for the stored object.
		NetMenu nm = (m_net instanceof AHBus) ? new NetMenu(m_projTab, (AHBus) m_net) : new NetMenu(m_projTab, (AHNet) m_net);
		p.add(nm.getProperties());
		p.addSeparator();
		p.add(nm.getSchematic());
		p.addSeparator();
		nm.addHighlightMarkCmds(p);
		if (m_floorplan != null) {
			p.add(nm.getShowConnectivity());
		}
	}

	public void init(AHNet net) {
		m_net = net;
		// The netlist is fetched only for a non-null argument; clearing with null keeps the last
		// one, which is not read because the name is asked for only while an object is set.
		if (net != null) {
			m_ahNetlist = m_projTab.getNetlist();
		}
		super.init(net);
	}

	public void init(AHBus bus) {
		m_net = bus;
		if (bus != null) {
			m_ahNetlist = m_projTab.getNetlist();
		}
		super.init(bus);
	}

	protected String getSelectableName() {
		if (m_net instanceof AHBus) {
			return m_ahNetlist.getHierName((AHBus) m_net);
		} else {
			return m_ahNetlist.getHierName((AHNet) m_net);
		}
		
	}
}
