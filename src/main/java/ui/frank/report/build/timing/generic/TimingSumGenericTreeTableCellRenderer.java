package ui.frank.report.build.timing.generic;

import ui.utils.swing.table.generic.HGenericTreeTablePanel;
import ui.utils.swing.table.generic.model.HGenericTreeTableModel;
import ui.utils.swing.table.generic.renderer.HGenericTreeTableCellRenderer;

/**
 * Cell renderer class for Timing Summary generic tree report.
 * 
 */
public class TimingSumGenericTreeTableCellRenderer extends HGenericTreeTableCellRenderer {

	/**
	 * Constructor.
	 * 
	 * @param treeTablePanel
	 *            tree table panel holding this table
	 * @param treeTableModel
	 *            model for this table
	 */
	public TimingSumGenericTreeTableCellRenderer(HGenericTreeTablePanel treeTablePanel,
			HGenericTreeTableModel treeTableModel) {
		super(treeTablePanel, treeTableModel);
	}

	@Override
	public void setValue(Object value) {
		// Floats and doubles go through the report's number format; anything else shows its plain
		// toString() text.
		if ((value instanceof Float || value instanceof Double)) {
			setFloatOrDoubleValue(value);
		} else {
			if (value != null) {
				setText(value.toString());
			} else {
				// Only null reaches the superclass, which decides what an empty cell shows.
				super.setValue(value);
			}
		}
	}

	@Override
	protected void setFloatOrDoubleValue(Object value) {
		// The format's own rounding and digit settings decide the text, so the table shows the
		// same precision as the rest of the report.
		setText(getNumberFormat().format(value));
	}
}
