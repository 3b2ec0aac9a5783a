package ui.dlg.signal;

import ui.data.Floorplan;
import ui.data.signal.Signal;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;

/**
 * Renderer for the package view signal direction column.
 */
public class DirectionRenderer extends SignalTableRenderer {
	
	/**
	 * Constructor 
	 */
	public DirectionRenderer(AbstractSelectableTablePanel parent, Floorplan floorplan) {
		// Binds this renderer to the signal DIRECTION attribute.
		super(parent, floorplan, Signal.AttributeType.DIRECTION);
	}
}
