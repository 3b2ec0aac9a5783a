package ui.views.systembuilder.addressmap;

import java.awt.BorderLayout;

import ui.views.HInternalFrame;
import ui.views.PAViews;
import ui.views.systembuilder.SystemTab;

/**
 * The address map view of a system tab: hosts the AddressMapPanel (toolbar, network choice and
 * the address map graph).
 */
public class AddressMapView extends HInternalFrame
{
	/**
	 * The panel goes in CENTER, so with BorderLayout it takes all the space the frame has.
	 */
	public AddressMapView(SystemTab systemTab)
	{
		super(PAViews.ADDRESS_MAP, systemTab);
		setLayout(new BorderLayout());
		add(new AddressMapPanel(systemTab), BorderLayout.CENTER);
	}
}
