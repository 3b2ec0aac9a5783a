/*
 * Renders a static text element as a table cell by reusing a single HACGCStaticText for every cell
 * the table asks for. Each render call asks the customizer's view for an object colour and either
 * paints the label opaque in that colour or makes it transparent. The padding border is set again
 * on each call. The editor returns no component, and its value is the element's current text.
 */
package ui.data.coregen.xpegua;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.customizerjni.HACGCGuiRGB;
import ui.customizerjni.HACGCGuiText;
import ui.customizerjni.HACGCJModel;
import ui.utils.swing.border.HEmptyBorder;

public class HACGCStaticTextCellEditor extends AbstractCellEditor implements TableCellRenderer,
		TableCellEditor, SwingConstants {
	HACGCStaticText _text;
	private HACGCJModel _model;
	public HACGCStaticTextCellEditor(HACGCJModel model, HACGCGuiText _guiComponent) {
		super();
		_text = new HACGCStaticText(model, _guiComponent);
		_model =model;
		// Pads the label by 1 pixel top and bottom and 4 pixels left and right.
		_text.setBorder(new CompoundBorder(new HEmptyBorder(new Insets(1, 4, 1, 4)), null));
		if(_text.getGuiComponent().isCenterAligned())
			_text.setHorizontalAlignment(SwingConstants.CENTER);

	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		
		HACGCGuiRGB color = new HACGCGuiRGB();
		// getObjectColor fills the RGB holder and returns true when a colour applies; the label is
		// then made opaque, since otherwise its background would not be painted.
		if(_model.getCustomizer().getIpView().getObjectColor(_text.getGuiComponent(), color))
		{
			_text.setBackground(new Color(color.getRed(), color.getGreen(), color.getBlue()));
			_text.setOpaque(true);
		}
		else
		{
			_text.setBackground(null);
			_text.setOpaque(false);
		}
		// Padding is reapplied on every render because HACGCStaticText.update, run on model
		// changes, replaces the border with a line or null.
		_text.setBorder(new CompoundBorder(new HEmptyBorder(new Insets(1, 4, 1, 4)), null));

		return _text;
	}
	
	/**
	 * The minimum size is the label's preferred size, which follows its current text, icon and
	 * wrapping.
	 */
	public int getMinWidth(){
		return _text.getPreferredSize().width;
	}

	public int getMinHeight(){
		return (_text.getPreferredSize().height);
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		return null;
	}

	public Object getCellEditorValue() {
		// The cell value is read from the element each time, not taken from the table.
		return _text.getGuiComponent().getText();
	}
}
