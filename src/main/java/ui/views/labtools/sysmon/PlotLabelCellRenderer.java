package ui.views.labtools.sysmon;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Legend entry of a system monitor plot: the sensor line's name and latest value beside a swatch
 * of its plot colour.
 */
public class PlotLabelCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The default call sets the colours, font and border. Text and icon are replaced only for
		// PlotLabel values.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof PlotLabel) {
			PlotLabel label = (PlotLabel) value;
			setText(label.toString());
			setIcon(label.getPlotIcon());
		}
		return this;
	}
}
