package ui.views.designAnalysis;

import ui.data.Netlist;
import ui.data.Selectable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

/**
 * The class RDATreeRow is a container to hold a set of cell's value
 * to be rendered in a JTable for a particular row.
 *
 */
public abstract class RDATreeRow extends HTreeTableRow {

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
     * @param model the tree table model for this row
     * @param selectable the instance, net group or net this row represents
     * @param designAnalysisData - the container of design analysis data
     */
    public RDATreeRow(HTreeTableModel model, Selectable selectable, RDAData designAnalysisData) {
        super(model);
        this.m_selectable = selectable;
        m_designAnalysisData = designAnalysisData;
    }

    //------------------------------------------------------------------
    // Public methods and public entry points related with initialization.
    //------------------------------------------------------------------
    
    protected boolean isTop() {
        // A row is top only when its selectable is the netlist; all other rows, including null,
        // count as data rows.
        return (m_selectable instanceof Netlist);
    }
    
    protected boolean isData() {
        return !isTop();
    }
    
    @Override
    public Selectable getSelectable() {
        return m_selectable;
    }

    @Override
    public String getName(boolean showCount) {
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
    protected Object convertToFloatIfApplicable(int colIndex, String value) {
        // Uses the row's own tree model for the column class, unlike RDATableRow which takes the
        // model as an argument.
        if (m_model.getColumnClass(colIndex) == Float.class) {
            // "12%" becomes 12.0f; text that still fails to parse gives null.
            value = value.replace("%", "");
            try {
                return Float.parseFloat(value);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return value;
    }

    /**
     * See AbstractSelectableTablePanel.cleanup javadoc.
     */
    @Override
    public void cleanup() {
        // Own references are cleared before the superclass releases its state.
        m_designAnalysisData = null;
        m_selectable = null;
        super.cleanup();
    }
}
