package ui.views.designAnalysis;

import ui.data.Selectable;

/**
 * The class RDATableRow is a container to hold a set of cell's value
 * to be rendered in a JTable for a particular row.
 * 
 */
public abstract class RDATableRow {
    
    //------------------------------------------------------------------
    // Members
    //------------------------------------------------------------------

    //The reference to RDA data model
    protected RDAData m_designAnalysisData;
    
    /*
     * The Selectable object which maps this row.
     */
    protected Selectable m_selectable; 

    //------------------------------------------------------------------
    // Constructor
    //------------------------------------------------------------------
    /**
     * Constructor.
     *
     * @param model the table model for this row
     * @param selectable the instance, net group or net this row represents
     * @param designAnalysisData - the container of design analysis data
     */
    public RDATableRow(RDASelectableTableModel model, Selectable selectable, RDAData designAnalysisData) {
        // The model argument is not kept; subclasses receive it separately where they need it.
        this.m_selectable = selectable;
        m_designAnalysisData = designAnalysisData;
    }
 
    //------------------------------------------------------------------
    // Public methods and public entry points related with initialization.
    //------------------------------------------------------------------
    
    /**
     * Returns the selectable object mapping for this row
     * @return the Selectable object
     */
    public Selectable getSelectable() {
        return m_selectable;
    }
    
    
    /**
     * See HTableRow.getName javadoc.
     * 
     * @param showCount - ignored
     */
    public String getName(boolean showCount) {
        // Returns "" after cleanup has cleared the selectable.
        return m_selectable == null ? "" : getSelectable().toString();
    }
    
    /**
     * Returns the table cell value of the row at the specified column.
     *
     * @param col the column index.
     * @return the table cell value.
     */
    public Object getActualRowValueAt(int col) {
        return null;
    }

    //------------------------------------------------------------------
    // Protected methods
    //------------------------------------------------------------------
    
    protected Object convertToFloatIfApplicable(int colIndex, RDASelectableTableModel model, String value) {
        // Only Float columns are converted; any other column class returns the string untouched.
        if (model.getColumnClass(colIndex) == Float.class) {
            // A trailing percent sign is dropped first, so "45.5%" becomes 45.5f.
            value = value.replace("%", "");
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException ex) {
                // Unparsable text in a Float column yields null rather than an exception; a null
                // value here would throw before this point.
                return null;
            }
        }
        return value;
    }
    
 
    /**
     * See AbstractSelectableTablePanel.cleanup javadoc.
     */
    public void cleanup() {
        // After cleanup the row no longer holds the data or selectable, and getName returns "".
        m_designAnalysisData = null;
        m_selectable = null;
    }
}
