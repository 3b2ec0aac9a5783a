/*
 * Shows a package pin as a selectable label; with no name override, the text comes from the base
 * class, which uses the pin's own name.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.device.pkge.PackagePin;
import ui.views.ProjectTab;

public class PackagePinLabel extends SelectableLabel {

	private PackagePin m_packagePin;
	
	public PackagePinLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected Selectable getSelectable() {
		return m_packagePin;
	}

	public void init(PackagePin packagePin) {
		m_packagePin = packagePin;
		super.init(packagePin);
	}
}
