package ui.views.constr.xdc.editing;

import com.jidesoft.grid.CellSpan;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.utils.Strings;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;

/**
 * Abstract base class of all constraint table models (command execution queue)
 * that show one auxiliary row below the last constraint
 * <p>
 * 
 */
public abstract class AbstractEditXdcConstrTableModel extends AbstractEditXdcTableModel {
    
    /**
     * Construct a table model for a specified register
     *
     * @param register          constraint register
     */
    public AbstractEditXdcConstrTableModel(XdcConstrRegister register) {
        super(register);
    }
    
    // multiple xdc types may map to one xdc category
    @Override
    public ArrayList<XdcType> getXdcTypes() {
        // The category doubles as the single type; a subclass whose category covers several types
        // must override this method.
        XdcCategory category = getXdcCategory();

        // xdc category is actually xdc type (subclass would overwrite otherwise)
        assert (category instanceof XdcType);

        // Capacity 1 because exactly one type is returned.
        ArrayList<XdcType> types = new ArrayList<>(1);
        types.add((XdcType) category);
        return types;
    }
    
    /**
     * Commit all values in row
     *
     * @param row           row to commit to
     * @param dlgConstr     constraint containing all values
     */
    public abstract void commitValues(int row, SdcGuiConstrBase dlgConstr);
    

    /* *********************************
     *         Table Model
     ***********************************/
    /**
     * Get row count
     *
     * @return number of rows
     */
    @Override
    public int getRowCount() {
        // +1 for additional row
        return (m_priorities == null) ? 1 : m_priorities.size() + 1;
    }

    /**
     * Get constraint count
     *
     * @return number of constraints displayed
     */
    @Override
    public int getConstrCount() {
        // +1 : one row stacked under the last constraint
        return getRowCount() - 1;
    }

    /**
     * Enable cell span
     *
     * @return true
     */
    @Override
    public boolean isCellSpanOn() {
        return true;
    }

    /**
     * Get cell span (the auxiliary row spans all columns)
     *
     * @param row       row index
     * @param col       column index
     * @return non - null if the row is an auxiliary row
     */
    @Override
    public CellSpan getCellSpanAt(int row, int col) {
        // Only the last row spans, from column 0 across every column, so it renders as one wide
        // cell.
        if (isAuxiliaryRow(row)) {
            return new CellSpan(row, 0, 1, getColumnCount());
        }

        // no span
        return null;
    }

    /**
     * Test if cell (<code>rowIndex</code>, <code>columnIndex</code> ) is
     * editable
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     * @return <code>true</code> if specific cell is editable; false otherwise
     */
    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return (!isAuxiliaryRow(rowIndex) && super.isCellEditable(rowIndex, columnIndex));
    }

    /**
     * Test if a row is specified as auxiliary
     *
     * @return true if rowIndex is specified as an auxiliary row
     */
    @Override
    public boolean isAuxiliaryRow(int rowIndex) {
        // The rowIndex >= 0 check keeps a negative index from matching when getAuxiliaryRow is -1
        // or below.
        return (rowIndex >= 0 && rowIndex == getAuxiliaryRow());
    }
    
    /**
     * Get auxiliary row index
     *
     * @return auxiliary row index (last row)
     */
    @Override
    public int getAuxiliaryRow() {
        // With no constraints this is row 0, so the table always shows at least the auxiliary row.
        return getRowCount() - 1;
    }
    
    /**
     * Format tooltip text string
     *
     * @param resource      resource
     * @return formatted tooltip string
     */
    public static String formatTooltip(HResource resource) {
        if (resource == null) {
            return "";
        }

        // The description is wrapped first so the line-break check below also sees the inserted
        // breaks.
        String str = resource.getDescription();
        str = Strings.insertNewLines(str, HToolTipUtils.TOOLTIP_LINE_LENGTH);

        // Text that already holds <br> tags only needs the root tags; plain text is converted by
        // createHtmlString instead.
        if (str.contains("<br>") || str.contains("<BR>")) {
            return HtmlUtils.addHTMLRootTags(str);
        }
        return HtmlUtils.createHtmlString(str);
    }

    /**
     * Fire cell and constraint updates if a value has changed
     *
     * @param row        row index
     * @param column     column index
     * @param constr     changed constraint
     * @param oldState   state before the change
     * @param valChanged true if the value has changed
     */
    protected void updateState(int row, int column, SdcConstrI constr, SdcCmdState oldState, boolean valChanged) {
        if (valChanged) {
            // Columns 0 and 1 (position and overview) are refreshed too, since an edit in any
            // column can change what they show.
            fireTableCellUpdated(row, column);
            fireTableCellUpdated(row, 1);
            fireTableCellUpdated(row, 0);
            // Listeners are notified only when the value changed, and fireConstrStateChanged also
            // skips an unchanged state.
            fireConstrStateChanged(constr, oldState);
            fireConstrOverviewChanged(constr);
        }
    }
}
