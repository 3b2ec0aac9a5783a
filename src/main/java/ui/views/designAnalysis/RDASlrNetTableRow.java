package ui.views.designAnalysis;

import java.util.List;

import ui.data.Selectable;

/**
 * The class RDASlrNetTableRow is a container to hold a set of cell's value
 * to be rendered in a JTable for a particular row.
 * 
 */
public class RDASlrNetTableRow extends RDATableRow {

    //------------------------------------------------------------------
    // Members
    //------------------------------------------------------------------
    
    /*
     * The raw data for table
     */
    private List<String> m_values; 
    
    //------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param model the table model for this row
     * @param selectable the instance, net group or net this row represents
     * @param designAnalysisData - the container of design analysis data
     * @param values - the values for the row
     */
    public RDASlrNetTableRow(RDASelectableTableModel model, Selectable selectable, RDAData designAnalysisData, List<String> values) {
        super(model, selectable, designAnalysisData);
        // The list is stored as given, so later changes by the caller show in the row.
        this.m_values = values;
    }
 
    //------------------------------------------------------------------
    // Public methods and public entry points related with initialization.
    //------------------------------------------------------------------
    /**
     * Returns the table cell value of the row at the specified column.
     *
     * @param col the column index.
     * @param model the model used to look up the column class
     * @return the table cell value.
     */
    public Object getRowValueAt(int col, RDASlrNetTableModel model) {
        // The column class is looked up through the model, so a column typed Float comes back as a
        // Float or null, anything else as the raw string.
        return convertToFloatIfApplicable(col, model, m_values.get(col));
    }

    @Override
    public Object getActualRowValueAt(int col) {
        // Returns the unconverted string, e.g. "45%" stays "45%" even in a Float column.
        return m_values.get(col);
    }
}
