/*
 * Draws MIO table cells by reading each PsPmcMIOTableRow's editor component for the cell. Editors
 * that are PsPmcMIOButton are not returned themselves; their state is copied onto one shared
 * button, which is returned. Other editors are returned as they are. Cells with no such component
 * fall back to this empty label. Column mapping matches the editor's, so what is painted lines up
 * with what is edited.
 */
package ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.table;

import com.jidesoft.grid.Row;

import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.PsPmcDrcModel;
import ui.data.coregen.xpegua.ipwidgets.cipship.pspmc.pages.mio.PsPmcMIOConstants;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.icon.HIcon;
import ui.utils.jide.table.HTreeTable;

/**
 * This render is used for button renderer with listener
 * 
 */
class PsPmcButtonCellRenderer extends JLabel implements TableCellRenderer {
    private PsPmcDrcModel m_drcModel;
	PsPmcMIOButton m_btn;
	PsPmcCellSpan m_cellSpan;
	
	public PsPmcButtonCellRenderer(AbstractSelectableTablePanel parent, PsPmcDrcModel drcModel, PsPmcCellSpan cellSpan) {
		m_drcModel = drcModel;
		m_cellSpan = cellSpan;
		// This single button is reused for every button cell. Each render overwrites its state, so
		// the table must finish painting it before the next call.
		m_btn = new PsPmcMIOButton("", null);
		m_btn.setMargin(new Insets(0,0,0,0));
		m_btn.setAlignmentX(JButton.LEFT_ALIGNMENT);
		m_btn.setFont(new Font(null,Font.PLAIN, 10));
	}
        
	public Component getTableCellRendererComponent(JTable table, Object otherValue, boolean isSelected, boolean hasFocus, int otherRow, int column) {
        Row valueCellAt = ((HTreeTable)table).getRowAt(otherRow);
        int col = column;
        if(valueCellAt instanceof PsPmcMIOTableRow) {
            PsPmcMIOTableRow obj = (PsPmcMIOTableRow)valueCellAt;
            Selectable sel = obj.getSelectable();
            // column 0 shows the peripheral column
            if(col==0) {
                col = PsPmcMIOConstants.getPeriIndex(m_drcModel);
            } else {
                col--;
            }
            // Only rows backed by PsPmcMIOTableData show a component; folder and other rows render
            // as this empty label.
            if(sel instanceof PsPmcMIOTableData) {
                JComponent value = obj.getEditor(col);
                if (value != null) {
                    if(value instanceof PsPmcMIOButton) {
                        // The copy keeps the row's real button out of the renderer's painting.
                        return getRendererComp((PsPmcMIOButton)value);
                    }
					return value;
				}
            }
		}
		return this;
	}
    
	/**
	 * Copies colour, error, name, text and enabled state from the row's button, because the shared
	 * button still holds the previous cell's values.
	 */
	private JComponent getRendererComp(PsPmcMIOButton btn) {
        m_btn.setErrorState(btn.getErrorState());
        m_btn.setHighlightColor(btn.isHighlighted());
        m_btn.setEnableColor(btn.getEnabled());
		m_btn.setName(btn.getName());
		m_btn.setText(btn.getText());
		m_btn.setEnabled(btn.isEnabled());
        m_btn.setIcon(HIcon.PENCIL.getSmallIcon());
        // The pencil icon is kept only when the name is the "P" literal set by PsPmcMIOButton's
        // icon constructor; text buttons show no icon.
        if(m_btn.getName()!="P") {
          m_btn.setIcon(null);
        }
        // The UI delegate is refreshed after the state changes so that the shared button's new
        // state takes effect.
        m_btn.updateUI();
       return m_btn;
	}
	
	
	
}
