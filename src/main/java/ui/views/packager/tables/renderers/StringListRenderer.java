package ui.views.packager.tables.renderers;

import java.util.Collection;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a list of strings (an array, a collection or the text of a string vector) as one line of
 * comma-separated items; the tooltip lists one item per line.
 */
public class StringListRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		String[] items;
		if (value instanceof String[]) {
			items = (String[]) value;
		} else if (value instanceof Collection) {
			// Each element goes through String.valueOf, so a null element shows as "null".
			items = ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new);
		} else {
			// Any other value, plain strings included, shows as it is and has no tooltip.
			setText(value != null ? value.toString() : "");
			setToolTipText(null);
			return;
		}
		setText(String.join(", ", items));
		// An empty list gives empty text and no tooltip.
		setToolTipText(items.length > 0 ? "<html>" + String.join("<br>", items) + "</html>" : null);
	}
}
