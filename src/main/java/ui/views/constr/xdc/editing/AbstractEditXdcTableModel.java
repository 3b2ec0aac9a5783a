package ui.views.constr.xdc.editing;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
import java.util.Iterator;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;

/**
 * Abstract base class of all constraint table models (command execution queue).
 * <p>
 *
 */
public abstract class AbstractEditXdcTableModel extends AbstractSpanTableModel
        implements ContextSensitiveTableModel, ToolTipSupport, CellEditorValueProvider {

    /* *********************************
     *              Columns
     ***********************************/
    /**
     * constraint position column
     */
    public static final int PRIORITY_COLUMN_ID = 0;

    /**
     * overview column
     */
    public static final int COMMAND_OVERVIEW_COLUMN_ID = 1;

    // num of columns
    public static final int NUM_COLUMNS = 2;

    // optional columns (unique ids)
    /**
     * xdc file column
     */
    public static final int SRC_FILE_COLUMN_ID = 98;

    /**
     * scoped cell column
     */
    public static final int SCOPED_CELL_COLUMN_ID = 99;

    /**
     * current instance column
     */
    public static final int CURRENT_INSTANCE_COLUMN_ID = 100;

    /* *********************************
     *          Initialization
     ***********************************/
    /**
     * Construct a table model for a specified register
     *
     * @param register constraint register
     */
    public AbstractEditXdcTableModel(XdcConstrRegister register) {
        // A null key list leaves the table empty, since setConstrs returns right after clear.
        this(register, null);
    }

    /**
     * Construct a table model for a specified register initialized with the set
     * of constraints specified by the list
     *
     * @param register    constraint register
     * @param constrKeysI constraint IDs of the xdc constraints that should be
     * displayed
     */
    public AbstractEditXdcTableModel(XdcConstrRegister register, ArrayList<Integer> constrKeysI) {
        assert (register != null);

        // The priority list starts empty rather than null so clear and setConstrs can run at once.
        m_register = register;
        // initialize to empty (no null for clear functionality and quick update)
        m_priorities = new ArrayList<>();
        m_srcColumnId = -1;

        // define supported columns
        initColumnInfo();

        // initialize listener list
        m_listeners = new ArrayList<>();

        // set constraints
        setConstrs(constrKeysI);
    }

    /**
     * Init column infos 
     */
    protected void initColumnInfo() {
        m_colnInfoMgr = new ColumnInfoMgr();

        // position is supported by all constraints!
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(PRIORITY_COLUMN_ID, Integer.class,
                "Position", "Position of the command in the command execution queue",
                false));
    }
    
    /**
     * Append source columns
     * 
     */
    protected void addSourceColumns() {
        // These ids are kept far above the standard and command column ids so they never clash
        // with them.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_FILE_COLUMN_ID, String.class,
                "Source File", "Source file for this constraint", false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SCOPED_CELL_COLUMN_ID, String.class,
                "Scoped Cell", "Scoped cell for this constraint", false));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(CURRENT_INSTANCE_COLUMN_ID, String.class,
                "Current Instance", "Current instance for this constraint", false));
    }    
    
    /**
     * Return the xdc category supported by the dialog
     *
     * @return xdc category supported by the dialog
     */
    public abstract XdcCategory getXdcCategory();

    /**
     * Return the xdc types
     *
     * @return xdc types supported by the dialog
     */
    public abstract ArrayList<XdcType> getXdcTypes();

    /* *********************************
     *          Table Model
     ***********************************/    
    /**
     * Get row count
     *
     * @return number of rows
     */
    @Override
    public int getRowCount() {
        return (m_priorities == null) ? 0 : m_priorities.size();
    }

    /**
     * Get column count
     *
     * @return number of columns
     */
    @Override
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    /**
     * Name of a specified column
     *
     * @param columnIndex column of interest
     * @return name of specified column
     */
    @Override
    public String getColumnName(int columnIndex) {
        return m_colnInfoMgr.getColumnName(columnIndex);
    }

    /**
     * Get column class for specified column
     *
     * @param columnIndex column in question
     * @return column class
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return m_colnInfoMgr.getColumnClass(columnIndex);
    }

    /**
     * Get tool tip text
     *
     * @param columnIndex column index
     * @return column description
     */
    @Override
    public String getToolTipText(int columnIndex) {
        return m_colnInfoMgr.getColumnTooltipText(columnIndex);
    }

    /**
     * Get column id from column index
     *
     * @param columnIndex column in question
     * @return column id
     */
    public int getColumnId(int columnIndex) {
        return m_colnInfoMgr.getColumnId(columnIndex);
    }

    /**
     * Get column index from specified column id
     *
     * @param columnIdI specied column id
     * @return column index
     */
    public int getColumnNumber(int columnIdI) {
        return m_colnInfoMgr.getColumn(columnIdI);
    }

    /**
     * Obtain the value of the cell located at [rowIndex,columnIndex].
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     * @return Object stored in cell
     */
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        SdcConstrI constr = getConstrAtRow(rowIndex);

        if (constr != null) {
            // Cases switch on the column id, not the index, so column order in the manager does
            // not matter.
            switch (getColumnId(columnIndex)) {
                case PRIORITY_COLUMN_ID:
                    return constr.getConstrID();
                case COMMAND_OVERVIEW_COLUMN_ID:
                    return constr.getName();
                case SRC_FILE_COLUMN_ID:
                    return constr.getFileName();
                case SCOPED_CELL_COLUMN_ID:
                    return constr.getScopedCellName();
                case CURRENT_INSTANCE_COLUMN_ID:
                    return constr.getCurrentCellName();
            }
        }

        // Unknown columns, the auxiliary row and rows past the end all yield null.
        return null;
    }

    /**
     * Enable/disable cell span
     *
     * @return cell span status
     */
    @Override
    public boolean isCellSpanOn() {
        return false;
    }

    /**
     * Get cell span for specified cell
     *
     * @return <code>null</code> (no span)
     */
    @Override
    public CellSpan getCellSpanAt(int rowIndex, int columnIndex) {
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
        // Rows at or past the priority count, the auxiliary row among them, are never editable.
        if (rowIndex < 0 || rowIndex >= m_priorities.size()) {
            return false;
        }

        SdcConstrI sdcI = getConstrAtRow(rowIndex);
        if (sdcI == null || !sdcI.isEditable()) {
            return false;
        }

        // An out-of-range column index from the manager is treated as not editable instead of
        // propagating.
        try {
            ColumnInfo ci = m_colnInfoMgr.getColumnInfo(columnIndex);
            if (ci == null) {
                return false;
            }

            return ci.isEditable();
        } catch (IndexOutOfBoundsException ex) {
            return false;
        }
    }

    /**
     * Test if a row is specified as auxiliary
     *
     * @return true if rowIndex is specified as an auxiliary row
     */
    public boolean isAuxiliaryRow(int rowIndex) {
        return false;
    }

    /**
     * Get auxiliary row index
     *
     * @return auxiliary row index or -1 if invalid
     */
    public int getAuxiliaryRow() {
        return -1;
    }

    /* *********************************
     *           Constraints
     ***********************************/    
    /**
     * Get specified constraints row on sorted table view
     *
     * @param constrI constraint
     * @param table   sorted table view
     * @return non - negative row index on view or -1 if the table does not
     * display specified constraint
     */
    public int getRowByConstrID(SdcConstrI constrI, HTable table) {
        // Matching uses the internal id, which stays stable when priorities change.
        int row = -1;
        if (constrI != null) {
            int constrId = constrI.getInternalId();

            for (int r = 0; r < getRowCount(); r++) {
                SdcConstrI tableConstrI = getConstrAtRow(r);
                if (tableConstrI != null && constrId == tableConstrI.getInternalId()) {
                    // The model row is mapped to the sorted view row, so the result is a view
                    // index.
                    row = table.getSortedRowAt(r);
                    break;
                }
            }
        }

        return row;
    }

    /**
     * Get configuration row for a specific configuration wrapper
     *
     * @param wrapper config
     * @return non - negative row index of configuration on model
     */
    public int getAssociatedRow(SdcWrapperConstrBase wrapper) {
        int row = -1;

        if (wrapper != null) {
            for (int r = 0; r < getRowCount(); r++) {
                SdcConstrI constrI = getConstrAtRow(r);
                if (constrI != null) {
                    // The cast assumes every constraint in this table is an SdcGuiConstrBase;
                    // another kind throws ClassCastException.
                    SdcGuiConstrBase guiConstrI = (SdcGuiConstrBase) constrI;
                    if (wrapper.equals(guiConstrI.getWrapperConstr())) {
                        row = r;
                        break;
                    }
                }
            }
        }

        return row;
    }

    /**
     * Get associated constraint for specified wrapper
     *
     * @param wrapper wrapper
     * @return constraint or null if non - existent
     */
    public SdcGuiConstrBase getAssociatedConstr(SdcWrapperConstrBase wrapper) {
        SdcGuiConstrBase constr = null;

        if (wrapper != null) {
            for (int r = 0; r < getRowCount(); r++) {
                SdcConstrI constrI = getConstrAtRow(r);
                if (constrI != null) {
                    SdcGuiConstrBase guiConstrI = (SdcGuiConstrBase) constrI;
                    if (wrapper.equals(guiConstrI.getWrapperConstr())) {
                        constr = guiConstrI;
                        break;
                    }
                }
            }
        }

        return constr;
    }

    /**
     * Get constraint at specified row
     *
     * @param rowIndex row
     * @return constraint
     */
    public SdcConstrI getConstrAtRow(int rowIndex) {
        // Only the upper bound is checked; a negative index reaches ArrayList.get and throws.
        if (rowIndex < m_priorities.size()) {
            Integer priority = m_priorities.get(rowIndex);
            // Rows keep priorities, not constraints, so the row is looked up in the register by
            // its current priority.
            return m_register.getConstrByPriority(priority);
        } else {
            return null;
        }
    }

    /**
     * Get table constraint at specified row
     *
     * @param rowIndex row
     * @return constraint
     */
    public Selectable getSelectableAtRow(int rowIndex) {
        return getConstrAtRow(rowIndex);
    }

    /**
     * Get constraint count
     *
     * @return number of constraints displayed
     */
    public int getConstrCount() {
        return getRowCount();
    }

    /**
     * Clear the table
     */
    public void clear() {
        // Count comes from getConstrCount so the subclass's auxiliary row is not counted in the
        // deletion range.
        int count = getConstrCount();
        if (count > 0) {
            m_priorities.clear();
            // The list is emptied before the event so listeners already see the new row count.
            fireTableRowsDeleted(0, count - 1);
        }
    }

    /**
     * Move specified row one row up or down
     * <p>
     *
     * @param constrRow specified row
     * @param moveUp    up one row if true ; down one row otherwise
     */
    public void moveOneRow(int constrRow, boolean moveUp) {
        // The first row cannot move up and the last constraint row cannot move down; the auxiliary
        // row is never a target.
        if ((moveUp && constrRow <= 0) || (!moveUp && constrRow >= getConstrCount() - 1)) {
            return;
        }

        int fromRow = constrRow;
        int toRow = (moveUp) ? constrRow - 1 : constrRow + 1;

        // The register swaps the two priorities; the table rows follow later through
        // constrPriorityChanged.
        m_register.changeConstrPriority(getConstrAtRow(fromRow).getPriority(),
                getConstrAtRow(toRow).getPriority());
    }

    /**
     * Inform model of constraint priority reassignment at specified rows
     * (priority data and row position on table updated)
     *
     * @param constr constraint where priority has changed
     * @param oldPri old priority
     */
    public void constrPriorityChanged(SdcConstrI constr, int oldPri) {
        // Rows are found by the old priority value, so priorities must be unique within the table.
        int oldRow = m_priorities.indexOf(oldPri);

        if (oldRow < 0 || oldRow > getConstrCount() - 1) {
            return;
        }

        // create new affected rows
        int newRow, newPri = constr.getPriority();
        int lastRow;

        // Moving to a lower priority shifts the row toward the top, like one insertion-sort pass
        // upward.
        if (newPri < oldPri) {
            if (oldRow > 0) {
                // rows moved down (i.e., number up)!!!
                int newPriRow;

                // helper
                newRow = oldRow;
                int nextRowPri = m_priorities.get(newRow - 1);

                // Each row with a priority >= newPri shifts down one place. Example: [2,5,8], row
                // 2 changes 8→4: 5 moves to row 2 and 4 goes in row 1, giving [2,4,5].
                while (newPri <= nextRowPri && newRow > 0) {
                    m_priorities.set(newRow, nextRowPri);

                    newRow--;
                    if (newRow > 0) {
                        nextRowPri = m_priorities.get(newRow - 1);
                    } else {
                        break;
                    }
                }

                newPriRow = newRow;
                // set new priority at calculated row
                m_priorities.set(newPriRow, newPri);

                // Every row from the new position to the old one changed content, so the whole
                // range is repainted.
                fireTableRowsUpdated(newPriRow, oldRow);
            } else {
                // new priority row is old row (set changed priority)
                newRow = oldRow;
                // set new priority at calculated row
                m_priorities.set(newRow, newPri);

                fireTableRowsUpdated(newRow, oldRow);
            }
        } else if (newPri > oldPri) {
            lastRow = getConstrCount() - 1;
            if (oldRow < lastRow) {
                // rows moved up (i.e., number down)!!!
                int newPriRow;

                // helper
                newRow = oldRow;
                int nextRowPri = m_priorities.get(newRow + 1);

                // The mirror case: rows with a priority <= newPri shift up. Example: [2,5,8], row
                // 0 changes 2→6: giving [5,6,8].
                while (newPri >= nextRowPri && newRow < lastRow) {
                    m_priorities.set(newRow, nextRowPri);

                    newRow++;
                    if (newRow < lastRow) {
                        nextRowPri = m_priorities.get(newRow + 1);
                    } else {
                        break;
                    }
                }

                newPriRow = newRow;

                // set new priority at calculated row
                m_priorities.set(newPriRow, newPri);

                fireTableRowsUpdated(oldRow, newPriRow);
            } else {
                newRow = oldRow;
                // set new priority at calculated row
                m_priorities.set(newRow, newPri);

                fireTableRowsUpdated(newRow, oldRow);
            }
        }
    }

    /**
     * Insert a new constraint
     *
     * @param row    row of newly added constraint
     * @param constr constraint to add
     */
    public void insertConstr(int row, SdcConstrI constr) {
        if (constr == null) {
            return;
        }

        int priority = constr.getPriority();
        try {
            // add to table
            m_priorities.add(row, priority);
            fireTableRowsInserted(row, row);
        } catch (IndexOutOfBoundsException ex) {
            // ignore
        }
    }

    /**
     * Append a constraint
     *
     * @param constr constraint to add
     */
    public void appendConstr(SdcConstrI constr) {
        // Appends before the auxiliary row, since getConstrCount leaves it out.
        insertConstr(getConstrCount(), constr);
    }

    /**
     * Update a existing constraint
     *
     * @param constr constraint to update
     */
    public void updateConstr(SdcConstrI constr) {

        // A null constraint throws here, unlike insertConstr and removeConstr.
        int priority = constr.getPriority();
        int row = m_priorities.indexOf(priority);

        if (row >= 0) {
            // inform each column of update!!!
            for (int col = 0; col < getColumnCount(); col++) {
                // inform about changes to each cell!!!
                fireTableCellUpdated(row, col);
            }
        }
    }

    /**
     * Remove a constraint from the table
     *
     * @param constr constraint to remove
     */
    public void removeConstr(SdcConstrI constr) {
        if (constr == null) {
            return;
        }

        int priority = constr.getPriority();
        int row = m_priorities.indexOf(priority);

        if (row >= 0) {
            try {
                m_priorities.remove(row);
                fireTableRowsDeleted(row, row);
            } catch (IndexOutOfBoundsException ex) {
                // ignore
            }
        }
    }

    /**
     * Set the displayed constraints defined by the set of constraint IDs
     * specified by the list
     *
     * @param constrKeys new constraints defined by constraint IDs
     */
    public void setConstrs(ArrayList<Integer> constrKeys) {
        // Old rows are removed and announced as deleted before the new set is built.
        clear();

        if (constrKeys == null) {
            return;
        }

        // add constraints (new rows)
        ArrayList<Integer> constrPriorities = new ArrayList<>(constrKeys.size());

        SdcConstrI constrI;
        Integer constrID;
        Iterator<Integer> iterator = constrKeys.iterator();
        while (iterator.hasNext()) {
            constrID = iterator.next();
            constrI = m_register.getConstrById(constrID);
            // Each id must exist in the register; an unknown id gives a null here and throws.
            constrPriorities.add(constrI.getPriority());
        }
        // The list is replaced in one step so no partial state is visible to the table.
        m_priorities = constrPriorities;

        int count = getConstrCount();
        if (count > 0) {
            fireTableRowsInserted(0, count - 1);
        }
    }

    /**
     * Query if any of the constraints have been modified
     *
     * @return <code>True</code> if any constraint has been modified;
     * <code>False</code> otherwise
     */
    public boolean isModified() {
        SdcConstrI constr;
        for (int r = 0; r < getRowCount(); r++) {
            constr = getConstrAtRow(r);
            if (constr != null && constr.isUncommitted()) {
                return true;
            }
        }

        return false;
    }

    /* *********************************
     *    Context Sensitive Editing 
     ***********************************/
    /**
     * Obtain the converter context for the cell located at
     * [rowIndex,columnIndex].
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     */
    @Override
    public ConverterContext getConverterContextAt(int rowIndex, int columnIndex) {
        return ConverterContext.DEFAULT_CONTEXT;
    }

    /**
     * Obtain the editor context for the cell located at
     * [rowIndex,columnIndex]. Per class values, no per cell values supported
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     */
    @Override
    public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
        return EditorContext.DEFAULT_CONTEXT;
    }

    /**
     * Obtain the type of the cell at [rowIndex,columnIndex]. Per class values,
     * base type for all objects.
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     */
    @Override
    public Class<?> getCellClassAt(int rowIndex, int columnIndex) {
        return getColumnClass(columnIndex);
    }

    /**
     * Get possible values for combo editor.
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     * @return possible values for combo editor
     */
    @Override
    public Object[] getPossibleValues(int rowIndex, int columnIndex) {
        return new String[]{};
    }

    /**
     * Get converter for the cell at [row,column]
     *
     * @param rowIndex    row of cell in question
     * @param columnIndex column of cell in question
     * @return converter
     */
    @Override
    public ObjectConverter getConverter(int rowIndex, int columnIndex) {
        return ObjectConverterManager.getConverter(getCellClassAt(rowIndex, columnIndex),
                getConverterContextAt(rowIndex, columnIndex));
    }

    /* *********************************
     *     Change Listener Support
     ***********************************/
    /**
     * Add listener
     *
     * @param l listener to add
     */
    public void addConstrChangeListener(ConstrChangeListener l) {
        if (l != null) {
            m_listeners.add(l);
        }
    }

    /**
     * remove listener
     *
     * @param l listener to remove
     */
    public void removeConstrChangeListener(ConstrChangeListener l) {
        if (l != null) {
            m_listeners.remove(l);
        }
    }

    /**
     * Inform all listeners of updates in constraint state
     *
     * @param constr   changed constraint
     * @param oldState old state
     */
    protected void fireConstrStateChanged(SdcConstrI constr, SdcCmdState oldState) {
        // Listeners hear nothing when the state did not actually change.
        if (constr == null || oldState == constr.getState()) {
            return;
        }

        for (ConstrChangeListener l : m_listeners) {
            l.constrStateChanged(constr, oldState);
        }
    }

    /**
     * Inform all listeners of updates in constraint overview when command
     * specific column overwrites and fires updates on cells directly
     *
     * @param constr changed constraint
     */
    protected void fireConstrOverviewChanged(SdcConstrI constr) {
        if (constr == null) {
            return;
        }

        for (ConstrChangeListener l : m_listeners) {
            l.constrOverviewChanged(constr);
        }
    }

    /**
     * Table model listener interface
     */
    public interface ConstrChangeListener {

        /**
         * Notification of constraint state change
         *
         * @param constr    changed constraint
         * @param oldState  old state
         */
        void constrStateChanged(SdcConstrI constr, SdcCmdState oldState);

        /**
         * Notification of constraint overview id/status column state update
         *
         * @param constr constraint
         */
        void constrOverviewChanged(SdcConstrI constr);

    }


    /* *********************************
     *              Data
     ***********************************/
    protected int m_srcColumnId;

    /**
     * column info manager
     */
    protected ColumnInfoMgr m_colnInfoMgr;

    /**
     * constraint change listeners
     */
    protected ArrayList<ConstrChangeListener> m_listeners;

    /**
     * constraint priorities defining table row order
     */
    protected ArrayList<Integer> m_priorities;

    /**
     * constraint register
     */
    protected XdcConstrRegister m_register;    
}
