package ui.dlg.signal;

import java.awt.Component;

import javax.swing.JPopupMenu;

import ui.dlg.device.view.floorplan.label.SelectableLabel;
import ui.menu.PortMenu;
import ui.views.ProjectTab;

/**
 * A label for a port, with a port-specific popup menu.
 */
public class SignalLabel extends SelectableLabel
{
	public SignalLabel(ProjectTab tab, Component parent)
	{
		super(tab, parent);
	}

	/**
	 * Creates the port-specific part of the popup.
	 */
	protected void initPopup(JPopupMenu p)
	{
		// Get callbacks for this object.
		PortMenu m = new PortMenu(m_projTab, getSelectable());

		// Append items.
		p.add(m.getProperties());

		p.add(m.getDelete());

		// The separators split the menu into groups: interface membership, configuration,
		// placement, fix state, schematic, and highlighting.
		p.addSeparator();
		{
			p.add(m.getCreatePortInterface());

			p.add(m.getCreatePorts());

			p.add(m.getAssignToInterface());
			p.add(m.getUnassignFromInterface());
		}

		p.addSeparator();
		{
			p.add(m.getConfigure());

			// ==========

			m.addSetDirectionMenus(p);

			p.add(m.getMakeDiffPairItem());
			p.add(m.getSplitDiffPairItem());

			p.add(m.getAutoplacePorts());
		}

		p.addSeparator();
		{
			p.add(m.getPlacePortsBank());
			p.add(m.getPlacePortsArea());
			p.add(m.getSequentialPlacePorts());
		}

		p.addSeparator();
		{
			p.add(m.getUnplace());
			p.add(m.getFixPorts());
			p.add(m.getUnfixPorts());
		}

		p.addSeparator();
		{
			p.add(m.getSchematic());
		}

		p.addSeparator();

		// Highlight and mark commands
		m.addHighlightMarkCmds(p);
	}
}
