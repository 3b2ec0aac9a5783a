/*
 * Shows a design instance as a selectable label; init takes a netlist with the instance, and that
 * netlist decides whether the text is the hierarchical or the plain name and which netlist the
 * instance menu works on.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.ahier.AHInstance;
import ui.data.ahier.AHNetlist;
import ui.menu.InstanceMenu;
import ui.views.ProjectTab;

public class InstanceLabel extends SelectableLabel {

	private AHInstance m_instance;
	private AHNetlist  m_netlist;
	
	public InstanceLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	protected String getSelectableName() {
		return (m_netlist != null) ? m_netlist.getHierName(m_instance) : m_instance.getName();
	}	

	protected Selectable getSelectable() {
		return m_instance;
	}
	
	protected void clear() {
		// Clearing drops only the instance and keeps the netlist.
		init(m_netlist, null);
	}

	protected void initPopup(JPopupMenu p) {
		InstanceMenu im = new InstanceMenu(m_projTab, m_netlist, m_instance);
		p.add(im.getProperties());
		p.addSeparator();
		// Instance commands and the connectivity entry are added only when the tab has a
		// floorplan.
		if (m_floorplan != null) {
			im.addInstanceCmds(p);
			p.addSeparator();
		}
		p.add(im.getSchematic());
		if (m_floorplan != null) {
			p.add(im.getShowConnectivity());
			p.addSeparator();
		}
		im.addGotoSourceMenus(p);
	}	
	
	public void init(AHNetlist netlist, AHInstance instance) {
		m_netlist = netlist;
		m_instance = instance;
		super.init(instance);
	}	
}
