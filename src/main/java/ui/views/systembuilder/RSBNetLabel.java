/*
 * Shows a net as a selectable label. Its name and selection come from the net passed to init, and
 * its popup offers only the Properties item of a menu built for that one net.
 */
package ui.views.systembuilder;

import java.awt.Component;
import java.util.Collections;

import javax.swing.JPopupMenu;

import ui.data.Selectable;
import ui.data.systembuilder.RSBNet;
import ui.dlg.device.view.floorplan.label.SelectableLabel;

public class RSBNetLabel extends SelectableLabel {

	/**
	 * Set only by init; getSelectableName and getSelectable read it, so init must run first.
	 */
	RSBNet m_net;

	public RSBNetLabel(SystemTab tab, Component parent) {
		super(tab, parent);
	}

	public void init(RSBNet conn) {
		m_net = conn;
		super.init(m_net);
	}

	@Override
	protected String getSelectableName() {
		return m_net.getName();
	}

	@Override
	protected Selectable getSelectable() {
		return m_net;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		// The menu is built for a one-element list, so Properties acts on this net alone.
		SystemBuilderMenu menu = new SystemBuilderMenu((SystemTab) m_projTab, Collections.singletonList(m_net));
		p.add(menu.getProperties());
	}
}
