package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;

/**
 * This class defines a row in an HTable. Each row has one of the Selectable
 * objects and RDALogicLevelDistCellInfo objects associated with each row
 */


public class RDALogicLevelDistTableRow extends RDATableRow {
	
	private List<RDALogicLevelDistCellInfo> m_values;
	
	public RDALogicLevelDistTableRow(RDASelectableTableModel model,
	        Selectable selectable, RDAData designAnalysisData,
	        List<RDALogicLevelDistCellInfo> values) {
		super(model, selectable, designAnalysisData);
		m_values = values;
	}
	
	/**
	 * pass thru method for TableModel.getValueAt(row, column)
	 */
	public Object getRowValueAt(int col, RDALogicLevelDistTableModel model) {
	
		// Returns the column's value, converted to a float where the model treats the column as
		// numeric, so sorting can be numeric; the raw cell info comes from getActualRowValueAt.
		return convertToFloatIfApplicable(col, model, m_values.get(col).getValue());
	
	}
	
	@Override
	public Object getActualRowValueAt(int col) {
		
		 // Returns the cell info itself, which the panel's renderers and editors use to decide on
		 // hyperlinks.
		 return m_values.get(col);
	}
}
