/*
 * Shows an instance terminal as a selectable label whose text is its hierarchical name, looked up
 * through the floorplan's netlist, so a floorplan is needed once a terminal is set.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.ahier.AHInstTerm;
import ui.views.ProjectTab;

public class InstTermLabel extends SelectableLabel {

	private AHInstTerm m_pin;
	
	public InstTermLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected Selectable getSelectable() {
		return m_pin;
	}

	public void init(AHInstTerm pin) {
		m_pin = pin;
		super.init(m_pin);
	}

	protected String getSelectableName() {
		return m_floorplan.getNetlist().getHierName(m_pin);
	}	
}
