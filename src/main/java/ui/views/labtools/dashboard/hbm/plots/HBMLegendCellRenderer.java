package ui.views.labtools.dashboard.hbm.plots;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ui.data.labtools.hbm.HardwareHbmSelector;

/**
 * Legend entry of an HBM activity plot: the selector's name beside a swatch of its plot colour.
 */
public class HBMLegendCellRenderer extends DefaultListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The super call sets the colours, font and border for selection and focus. Values that
		// are not selectors keep the text it sets from toString.
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof HardwareHbmSelector) {
			HardwareHbmSelector selector = (HardwareHbmSelector) value;
			setText(selector.getName());
			// The icon is the swatch of the selector's plot colour.
			setIcon(selector.getIcon());
		}
		return this;
	}
}
