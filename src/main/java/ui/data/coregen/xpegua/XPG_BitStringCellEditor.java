package ui.data.coregen.xpegua;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.frmwork.resource.HResource;
import ui.xpeguajni.XPG_GuiParam;
import ui.xpeguajni.XPG_JModel;

/**
 * Table cell editor and renderer for bit string parameters. Both editing and rendering use a
 * single {@link XPG_BitStringEditor}, so every cell shows that one component.
 */
public class XPG_BitStringCellEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {

    /**
     * One component serves every cell, for both rendering and editing.
     */
    private XPG_BitStringEditor _bitStringObj;

    public XPG_BitStringCellEditor(XPG_JModel model, XPG_GuiParam param) {
        _bitStringObj = new XPG_BitStringEditor(model, param, (HResource) null);
        // The tooltip is rebuilt only while the flag is set, so it is raised first.
        param.setTooltipUpdated(true);
        _bitStringObj.updateToolTip(model);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The value the table passes is ignored. The component shows the parameter's own value.
        return _bitStringObj;
    }

    /**
     * The value stored on the parameter, not the text being typed.
     */
    public Object getCellEditorValue() {
        // Reads the parameter named by the component itself rather than anything the table holds.
        return _bitStringObj.getXPGGuiComponent().getXmlData(_bitStringObj.getXPGGuiComponent().getName())
                .getCurrentValue();
    }

    public int getMinHeight() {
        // Uses the preferred height, which is known before layout, unlike the width below.
        return _bitStringObj.getPreferredSize().height;
    }

    /** The current width, zero until the editor has been laid out. */
    public int getMinWidth() {
        return _bitStringObj.getWidth();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        return _bitStringObj;
    }
}
