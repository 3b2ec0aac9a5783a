/*
 * Renders and edits delay cells as hyperlink buttons that select a timing path. The constructor
 * sets up one number format and one action listener. For each cell a new DatasheetSlackButton is
 * created that holds the model row and the path type of its column. A click uses those two values
 * to fetch the path from the table model and make it the panel's selection.
 */
package ui.views.timing.datasheet;

import com.jidesoft.grid.HyperlinkTableCellEditorRenderer;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.NumberFormat;

import javax.swing.JTable;

import ui.data.SelectionMgr;
import ui.data.timing.Path;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.resource.PAResourceAtoD;
import ui.utils.HMathUtils;

/**
 * This class is used to render the delay string in the table. It will have the
 * label plus a selection button on the end, and when that button is selected
 * it will select the path object.
 */
public class DatasheetSlackCellEditorRenderer extends HyperlinkTableCellEditorRenderer {
	
	private DatasheetBaseTableModel m_tableModel;
	private NumberFormat m_numberFormatter;
	
	public DatasheetSlackCellEditorRenderer(AbstractSelectableTablePanel panel, DatasheetBaseTableModel tableModel, int sigDigits) {
		super();
		m_tableModel = tableModel;
		// The minimum and maximum fraction digits are both sigDigits, with no grouping. For
		// example, with sigDigits 3, the value 1234.5 is shown as "1234.500".
		m_numberFormatter = new HMathUtils.HDecimalFormat();
		m_numberFormatter.setGroupingUsed(false);
		m_numberFormatter.setMinimumFractionDigits(sigDigits);
		m_numberFormatter.setMaximumFractionDigits(sigDigits);
		
		setActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object source = e.getSource();
				if (source instanceof DatasheetSlackButton) {
					DatasheetSlackButton button = (DatasheetSlackButton) source;
					Path path = m_tableModel.getPath(button.getPathType(), button.getIndex());
					
					// If the model has no path for that row and type, the click does nothing.
					// Otherwise the panel's current selection is removed before the path is added,
					// so the path replaces it.
					if (path != null) {
						SelectionMgr selection = panel.getSelection();
						selection.removeAll(panel);
						selection.add(path, panel);
					}
				}
			}
		});
	}

	/**
	 * The view row and column are first turned into model indexes, then unwrapped through any
	 * wrapper models down to m_tableModel. The column index is then mapped to its column id, which
	 * decides the path type.
	 */
	@Override
	public Component createTableCellEditorRendererComponent(JTable table, int row, int column) {
	   String tip = "Select path";
	   int actualRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(row), m_tableModel);
	   int actualColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(column), m_tableModel);
	   int modelColumn = m_tableModel.getColumnId(actualColumn);
    	return new DatasheetSlackButton(PAResourceAtoD.DatasheetSlackCellEditorRenderer_SELECT_PATH, actualRow, m_numberFormatter, m_tableModel.getPathType(modelColumn));
	}
}
