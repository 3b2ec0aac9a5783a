package ui.views.packager.tables.renderers;

import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.StringCellEditor;

import ui.data.coregen.XPathUtils;
import ui.utils.Strings;
import ui.views.packager.IpPackagerView;

public class XPathEditor extends StringCellEditor {
	private final IpPackagerView m_packagerView;

	public XPathEditor(IpPackagerView currentComponent) {
		m_packagerView = currentComponent;
	}

	@Override
	public void setCellEditorValue(Object value) {
		// The cells of this column store fully-qualified xpath expressions.
		// Simplify them before editing.
		String text = null;
		// Non-string values and values that fail the validity check leave text null, so the editor
		// shows an empty field.
		if (value instanceof String && Strings.isValidString(value)) {
			text = XPathUtils.getBasicExpression(String.valueOf(value), null, false);
		}
		// The simplifier may return null, which is also shown as an empty field.
		if (text == null)
			text = "";
		_textField.setText(text);
	}

	@Override
	public Object getCellEditorValue() {
		// The editor contains a simplified value for the xpath expression.
		// Expand it using the current package component.
		String value = _textField.getText();
		// Expansion uses the component current at commit time, not at edit start.
		return ObjectConverterManager.fromString(
				XPathUtils.getXPathExpression(value, m_packagerView.getCurrentComponent(), false), getType(),
				getConverterContext());
	}
}
