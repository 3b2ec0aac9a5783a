/*
 * Supplies the editing component for HTreeTable cells by asking the row's PsPmcMIOTableRow for its
 * own component, so the row's button handles the edit directly. Rows of any other type get one
 * shared empty label.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import com.jidesoft.grid.Row;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.label.HLabel;

/**
 * This cell editor is used for button renderer with listener
 * 
 */
class PsPmcButtonCellEditor extends AbstractCellEditor implements TableCellEditor {
    PsPmcDrcModel m_drcModel;
    
	HLabel lbl;
	
	PsPmcCellSpan m_cellSpan;
	
	public PsPmcButtonCellEditor(PsPmcCellSpan cellSpan, PsPmcDrcModel drcModel) {
        m_cellSpan = cellSpan;
        m_drcModel = drcModel;
        lbl = new HLabel( "" );
	}
	
	public Object getCellEditorValue() {
		// Every edit reports 0; nothing read from the component is written back through this
		// value.
		return 0;
	}
        
	public Component getTableCellEditorComponent(JTable table, Object otherValue, boolean isSelected, int otherRow, int column) {
        // The table must be an HTreeTable, or the cast throws ClassCastException.
        Row valueCellAt = ((HTreeTable)table).getRowAt(otherRow);
        int col = column;
        if(valueCellAt instanceof PsPmcMIOTableRow) {
            PsPmcMIOTableRow obj = (PsPmcMIOTableRow)valueCellAt;
            // column 0 shows the peripheral column
            if(col==0) {
                col = PsPmcMIOConstants.getPeriIndex(m_drcModel);
            } else {
                // The other columns shift down by one, so table column 3 asks the row for editor
                // 2.
                col--;
            }
            JComponent value = obj.getEditor(col);
            if (value != null) {
				return value;
			}
            // A new empty label is returned when the row has no editor at that index.
            return new JLabel("");
        }
        return lbl;
	}
}
