package ui.views.designAnalysis;

import java.util.HashMap;
import java.util.List;

import ui.data.Selectable;

/**
 * Placed metrics table row implementation
 */
public class RDAPlacedMetricTableRow extends RDATableRow {
    // members
    private List<String> m_values;
    private HashMap<Integer, RDATablePanel.Module> m_moduleMap;
    
    public RDAPlacedMetricTableRow(RDASelectableTableModel model, Selectable selectable, RDAData designAnalysisData, List<String> values, HashMap<Integer, RDATablePanel.Module> moduleMap) {
        super(model, selectable, designAnalysisData);
        
        m_values = values;
        m_moduleMap = moduleMap;
    }

    /**
     * Returns the value of the selectable object in the specified column
     * 
     * @param col  column index
     * @return     value
     */
    public Object getRowValueAt(int col, RDAPlacedMetricTableModel model) {
        // Converts using the column class in the model, so numeric columns sort as numbers.
        return convertToFloatIfApplicable(col, model, m_values.get(col));
    }
    
    @Override
    public Object getActualRowValueAt(int col) {
        // The unconverted string, such as "42.5%" or "NA", as it was read.
        return m_values.get(col);
    }
    
    
    /**
     * if column value is a module, this should return the module object 
     * @param col
     * @return 
     * Module object represeting a cell in a metric table
     */
    public Object getModule(int col) {
        // Returns null for columns that are not top cell columns.
        return m_moduleMap.get(col);
    }
}
