/*
 * Serves a single HACGCTextField as both renderer and editor for table cells, so every row and
 * column gets the same component instance. Before returning it, both paths set its background to
 * the object colour from the customizer's GUI data when one is defined. The editor value is the
 * field's text, or an empty string when the parameter is hidden.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCGuiParam;
import ui.customizerjni.HACGCGuiRGB;
import ui.customizerjni.HACGCJModel;
import ui.resource.PAResourceEtoH;

public class HACGCTextFieldCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {

	private HACGCTextField _textField;
	private HACGCJModel _model;




	public HACGCTextFieldCellEditor(HACGCJModel model, HACGCGuiParam param) {
		super();
		
		
		_model = model;
		_textField =  new HACGCTextField(model, param, PAResourceEtoH.HACGCTextFieldCellEditor_TEXT_FIELD);
		String tip = "Text Field";
		// Sets the dirty flag so this first updateToolTip call builds the parameter tooltip.
		param.setTooltipUpdated(true);
		_textField.updateToolTip(model);
	}


	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, 
			boolean isSelected, int row, int column) {
		HACGCGuiRGB color = new HACGCGuiRGB();
		if (_model.getCustomizer().getGuiData().getObjectColor(_textField.getXPGGuiComponent(),color)) {
			_textField.getTextField().setBackground(new Color(color.getRed(),color.getGreen(),color.getBlue()));
		}
		return _textField;
	}


	public int getMinWidth() {
		// Reports the field's current width, which is 0 until Swing has laid it out.
		return _textField.getWidth();
	}

	public int getMinHeight() {
		return _textField.getPreferredSize().height;
	}


	@Override
	public Object getCellEditorValue() {
		return _textField._param.getVisible() ? _textField.getText() : "";
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		HACGCGuiRGB color = new HACGCGuiRGB();
		if ( _model.getCustomizer().getGuiData().getObjectColor( (_textField).getXPGGuiComponent(),color)) {
			_textField.getTextField().setBackground(new Color(color.getRed(),color.getGreen(),color.getBlue()));
		}
		return _textField;
	}

}
