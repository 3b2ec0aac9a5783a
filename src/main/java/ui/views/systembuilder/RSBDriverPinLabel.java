/*
 * Shows the name of a net's driver as a selectable label. init stores the net; getSelectable
 * resolves its driver, and getSelectableName prints either the driver's plain name or its relative
 * name in the system. The popup offers the Properties action for that driver.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBBase;
import ui.data.systembuilder.RSBNet;
import ui.data.systembuilder.RSBSystem;
import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.views.ProjectTab;

public class RSBDriverPinLabel extends SelectableLabel {

	RSBNet m_net;
	
	private boolean m_isShortName = false;

	/**
	 * Constructor
	 * 
	 * @param tab
	 * @param parent
	 */
	public RSBDriverPinLabel(ProjectTab tab, Component parent) {
		super(tab, parent);
	}
	
	@Override
	public void init(Selectable net) {
		// Stored before super.init so that the overridden getSelectable and getSelectableName
		// already see the net if the base init calls them.
		m_net = (RSBNet) net;
		super.init(net);
	}

	public void setShortName(boolean isShort) {
		m_isShortName = isShort;
	}

	@Override
	protected String getSelectableName() {
		// With no net, or a net without a driver, the label text is empty.
		if (m_net != null && getSelectable() != null) {
			if (m_isShortName)
				return getSelectable().getName();
			else 
				return RSBSystem.getRelativeName((RSBBase)getSelectable());
		} else {
			return "";
		}
	}

	@Override
	protected Selectable getSelectable() {
		if (m_net != null)
			return (Selectable) m_net.getDriver();
		else {
			return null;
		}
	}

	/**
	 * The menu is built for the driver alone, and only its Properties item is added.
	 */
	@Override
	protected void initPopup(JPopupMenu p) {

		// add menu for this view
		SystemBuilderMenu menu = new SystemBuilderMenu((SystemTab) m_projTab,
				Collections.singletonList(getSelectable()));
		p.add(menu.getProperties());
	}
}
