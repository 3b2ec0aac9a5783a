/*
 * Shows a timing path as a selectable label whose text is the path's own name, with the base
 * class's default selection popup.
 */
package ui.dlg.device.view.floorplan.label;

import java.awt.Component;

import ui.data.Selectable;
import ui.data.timing.Path;
import ui.views.ProjectTab;

public class PathLabel extends SelectableLabel {

	private Path m_path;
	
	public PathLabel(ProjectTab projTab, Component parent) {
		super(projTab, parent);
	}

	@Override
	protected Selectable getSelectable() {
		return m_path;
	}

	public void init(Path path) {
		m_path = path;
		super.init(m_path);
	}

	protected String getSelectableName() {
		return m_path.getName();
	}
}
