/*
 * Shows a physical-database net proxy as a selectable label whose text is the proxy's own name; it
 * can be built from a floorplan tab or a project tab.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.physdb.NetProxy;
import ui.views.FloorplanTab;
import ui.views.ProjectTab;

public class NetProxyLabel extends SelectableLabel {

	private NetProxy m_netProxy;
	
	public NetProxyLabel(FloorplanTab fpView, Component parent) {
		super(fpView, parent);
	}

	public NetProxyLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected Selectable getSelectable() {
		return m_netProxy;
	}

	public void init(NetProxy netProxy) {
		m_netProxy = netProxy;
		super.init(netProxy);
	}

	protected String getSelectableName() {
		return m_netProxy.getName();
	}
}
