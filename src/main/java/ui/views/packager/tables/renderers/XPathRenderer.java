package ui.views.packager.tables.renderers;

import javax.swing.table.DefaultTableCellRenderer;

import ui.data.coregen.XPathUtils;
import ui.utils.Strings;

/**
 * Shows a cell that stores a fully-qualified xpath expression in its simplified form, as the
 * {@link XPathEditor} edits it.
 */
public class XPathRenderer extends DefaultTableCellRenderer {

	@Override
	protected void setValue(Object value) {
		String text = null;
		// Only non-empty strings are simplified. Anything else, or a null result, shows as empty.
		if (value instanceof String && Strings.isValidString(value)) {
			text = XPathUtils.getBasicExpression(String.valueOf(value), null, false);
		}
		setText(text != null ? text : "");
	}
}
