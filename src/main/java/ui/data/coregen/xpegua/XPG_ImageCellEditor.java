package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.xpeguajni.XPG_GuiImage;
import ui.xpeguajni.XPG_JModel;

/**
 * Renders an image control in table cells. Editing is not supported:
 * getTableCellEditorComponent returns null.
 */
public class XPG_ImageCellEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
	private XPG_Image _image;
	private XPG_GuiImage _guiComponent;

	public XPG_ImageCellEditor(XPG_JModel model, XPG_GuiImage guiComponent) {
		super();
		_guiComponent = guiComponent;
		// The one image panel is reused for every cell this renderer draws.
		_image = new XPG_Image(model, guiComponent);
	}

	/** The image panel; the table sets where in the cell the image is drawn. */
	public XPG_Image getobject() {
		return _image;
	}

	/**
	 * The value and cell state are ignored, so every cell shows the same image.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return _image;
	}

	public int getMinWidth() {
		// Minimum sizes come from the GUI element's declared size, not from the rendered panel.
		return _guiComponent.getWidth();
	}

	public int getMinHeight() {
		return _guiComponent.getHeight();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
			int row, int column) {
		return null;
	}

	/** An image has no value. */
	public Object getCellEditorValue() {
		return null;
	}
}
