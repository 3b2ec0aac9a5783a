/*
 * Internal frame for the address map that places an AddressMapPanel in its center. It registers
 * itself with the tab's selection events and with the design system's update listeners.
 */
package ui.views.systembuilder.addrMap;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import ui.data.systembuilder.RSBSystem;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.systembuilder.SystemTab;

public class AddressMapView extends HInternalFrame
	implements HEventListener, ActionListener, RSBSystem.UpdateListener
{
	private SystemTab				m_systemTab;
	private AddressMapPanel			m_addressMapPanel;

	public AddressMapView(SystemTab systemTab)
	{
		super(PAViews.ADDRESS_MAP, systemTab);

		m_systemTab = systemTab;

		setLayout(new BorderLayout());

		add(m_addressMapPanel = new AddressMapPanel(m_systemTab), BorderLayout.CENTER);

		// Tab selection events arrive through handleEvent and system updates through
		// notifyRSBSystemChange.
		m_systemTab.getSelection().addEventListener(this);
		m_systemTab.getDesign().getSystem().addListener(this);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{

	}

	@Override
	public void notifyRSBSystemChange(boolean log)
	{

	}

	@Override
	public void handleEvent(HEvent e)
	{

	}


}
