/*
 * Backs a wizard table whose rows are constraints held in a WizardConstrRegister: the model stores
 * only one priority per row and resolves each row to its constraint through the register on every
 * access. Column layout, names, classes, tooltips and editability come from a ColumnInfoMgr filled
 * by initColumnInfo, which here defines just the check-box create column; subclasses add further
 * columns and cell values. Insertion, removal, reload and priority changes edit the priority list
 * and fire Swing table events. Listeners for constraint state and overview changes are notified in
 * registration order through the protected fire methods.
 */
package ui.dlg.constr.wizard;

import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverter;
import com.jidesoft.converter.ObjectConverterManager;
import com.jidesoft.grid.CellEditorValueProvider;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.ContextSensitiveTableModel;
import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.data.timing.constr.sdc.wrapper.SdcWrapperConstrBase;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.resource.utils.HResourceUtils;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.html.HtmlUtils;
import ui.utils.swing.HToolTipUtils;

/**
 * Base class to handle  common table functionality.
 */

public abstract class AbstractConstraintsTableModel extends AbstractTableModel
    implements ContextSensitiveTableModel,
               ToolTipSupport,
               CellEditorValueProvider,
               ColumnDraggableSupport {

    /***************************************************************************
     **  ENUMERATIONS
     **/

    //--
    //-- _COLUMN_ID need to be maintained in order (i.e. columns 0-x)
    //--

    public final static int CREATE_COLUMN_ID	= 0;

    /**
     * Equals one past the last column id defined in this class, since only CREATE_COLUMN_ID exists
     * here.
     */
    public final static int NUM_COLUMNS		= 1;

    /***************************************************************************
     **  MEMBER DATA
     **/

    protected int m_srcColumnId;

    /**  Column data. */
    protected ColumnInfoMgr        m_colnInfoMgr;

    /**
     * Constraint-change listeners, called in the order they were added; addConstrChangeListener
     * never stores null.
     */
    protected ArrayList<ConstrChangeListener>	m_listeners;

    /**
     * One entry per table row, holding the priority of the constraint shown there; getConstrAtRow
     * resolves it through the register. Row lookups by constraint use indexOf on this list, so a
     * priority stored twice is reached only at its first row.
     */
    protected ArrayList<Integer>		m_priorities;

    /**
     * Owns the constraints; the model keeps no constraint objects itself and queries this by
     * priority or id each time. The constructor asserts it is not null.
     */
    protected WizardConstrRegister		m_register;

    /**
     * While true, fireTableCellUpdated drops single-cell update events; set through
     * setCheckBoxColumnChanging.
     */
    protected boolean				m_checkBoxColChanging = false;
    /***************************************************************************
     **  PUBLIC METHODS
     **/

    public AbstractConstraintsTableModel(WizardConstrRegister register) {

        // A null id list leaves the table empty after construction.
        this(register, null);
    }/*AbstractConstraintsTableModel*/

    //-----------------------------------------------------------------------//

    public AbstractConstraintsTableModel(
            WizardConstrRegister	register,
            ArrayList<Integer>		constrIds)
    {
        assert register != null;

        m_register     = register;
        m_priorities   = new ArrayList<Integer>();
        m_srcColumnId  = -1;

        // Because this is called from the constructor, an override of initColumnInfo, or of
        // createTooltip which it calls, runs before the subclass's own fields are initialised.
        initColumnInfo();

        m_listeners = new ArrayList<ConstrChangeListener>();
        // Loads the initial rows; with null ids only clear runs and no rows are added.
        setConstrs(constrIds);
    }/*AbstractConstraintsTableModel*/

    //-----------------------------------------------------------------------//
    
    public void setCheckBoxColumnChanging(boolean isChange) {
    	m_checkBoxColChanging = isChange;
    }
    
    public boolean isColumnDraggable(int columnIndex)
    {
	// Column 0, the create check box, stays fixed; every other column index may be dragged.
	return (columnIndex !=0) ? true : false;
    }
    
    public void fireTableCellUpdated(int row, int column) {
	// Only per-cell events are dropped while the check-box column is changing; row inserted,
	// deleted and updated events still fire.
	if (!m_checkBoxColChanging) {
	    super.fireTableCellUpdated(row, column);
	}
    }
    
    /***************************************************************************
     **  UTILITY METHODS
     **/

    public abstract ArrayList<XdcCategory> getXdcCategories();
    
    public abstract ArrayList<XdcType> getXdcTypes();

    protected void initColumnInfo()
    {
        // A new manager replaces any earlier one, so columns registered before this call are lost.
        m_colnInfoMgr = new ColumnInfoMgr();

        // The create column has id CREATE_COLUMN_ID, Boolean class and an empty header name; its
        // tooltip is built by createTooltip.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(
                CREATE_COLUMN_ID,
                Boolean.class,
                "",createTooltip(CREATE_COLUMN_ID),
                true));

    }/*initColumnInfo*/

    //-----------------------------------------------------------------------//
    public String createTooltip(final int colID)
    {
        HResource	rsc = null;

        // Ids other than CREATE_COLUMN_ID leave rsc null, which formatTooltip turns into an empty
        // string.
        switch (colID) {
        case CREATE_COLUMN_ID:
            String	tip = "Check the box to create this "	+
                "constraint when Next is pressed.";
            rsc = PAResourceAtoD.AbstractConstraintsTableModel_CHECK_BOX_TO_CREATE_THIS_CONSTRAINT;
            
            break;
        }/*SWITCH*/

        return formatTooltip(rsc);
    }/*createTooltip*/
    
    //-----------------------------------------------------------------------//


    public static String	formatTooltip(final HResource	rsc)
    {
            // Inserts line breaks into the resource description using
            // HToolTipUtils.TOOLTIP_LINE_LENGTH as the line length, then wraps the result as HTML;
            // a null resource yields an empty string, not null.
            return rsc == null
            ? ""
            : HtmlUtils.createHtmlString(Strings.insertNewLines(
                    HResourceUtils.getDescription(rsc),
                    HToolTipUtils.TOOLTIP_LINE_LENGTH));
        
    }/*formatTooltip*/
    
    //-----------------------------------------------------------------------//
    protected void addSourceColumns()
    {
        //subclasses add source columns according to the source type
    }/*addSourceColumns*/

    /***************************************************************************
     **  TableModel METHODS
     **/

    /**
     * Returns the number of rows in this Table model.
     * @return the number of rows
     */
    public int getRowCount() {
        // The row count is the number of stored priorities, zero when the list is null.
        return m_priorities == null
            ? 0
            : m_priorities.size();

    }/*getRowCount*/

    //-----------------------------------------------------------------------//

    /**
     * Returns the number of columns in this Table model.
     * @return the number of columns
     */
    public int getColumnCount() {
        // All column metadata comes from m_colnInfoMgr, so these lookups reflect whatever
        // initColumnInfo and subclasses registered.
        return m_colnInfoMgr.getColumnCount();

    }/*getColumnCount*/

    //-----------------------------------------------------------------------//

    /**
     * Returns the name of a column.
     * @param col The column number.
     * @return The name of <code>col</code>.
     */
    public String getColumnName(
            int	col)
    {
        return m_colnInfoMgr.getColumnName(col);

    }/*getColumnName*/

    //-----------------------------------------------------------------------//

    /**
     * Returns the class of a column.
     * @param col The column number.
     * @return The class of <code>col</code>.
     */
    public Class getColumnClass(
            int	col)
    {
        return m_colnInfoMgr.getColumnClass(col);

    }/*getColumnClass*/

    //-----------------------------------------------------------------------//

    /**
     * Return the tool tip for the column.
     * @param columnIndex zero based index of the current column
     * @return the tool tip for the column.
     */
    public String getToolTipText(
            int columnIndex)
    {
        return m_colnInfoMgr.getColumnTooltipText(columnIndex);

    }/*getToolTipText*/

    //-----------------------------------------------------------------------//

    /**
     * Returns the column id  of the column number.
     * @param col The column number.
     * @return The column ID.
     */
    public int getColumnId(
            int	col)
    {
        // Maps a column position to its column id; getColumnNumber below does the reverse mapping.
        return m_colnInfoMgr.getColumnId(col);

    }/*getColumnId*/

    //-----------------------------------------------------------------------//

    /**
     * Returns the column number for a given column id.
     * @param colId The column ID.
     * @return The column number.
     */
    public int getColumnNumber(
            int	colId)
    {
        return m_colnInfoMgr.getColumn(colId);

    }/*getColumnNumber*/

    //-----------------------------------------------------------------------//

    /**
     * Get the value at a given location.
     * @param row the row of the desired element.
     * @param col the column of the desired element.
     */
    public Object getValueAt(
            int row,
            int col)
    {

        SdcConstrI	constr;
        Object	data = null;

        //----------------------------------------------------------------
        // if there is no data- just leave.

        if ((constr = getConstrAtRow(row)) != null) {

            // Switches on the column id rather than the position. The create column case stores
            // nothing, so this version returns null for every cell.
            switch (getColumnId(col)) {
            case CREATE_COLUMN_ID:
                break;
            }
        }/*IF*/
        return data;
    }/*getValueAt*/
    
    //-----------------------------------------------------------------------//

    /**
     * Set the default cell editable flag.
     * @param row the row of the desired element.
     * @param col the column of the desired element.
     */
    public boolean isCellEditable(
            int row,
            int col)
    {
	// Column 0 is editable on every row, including disabled rows and rows whose constraint does
	// not resolve.
	if (col == 0) {
	    return true;
	}
	// Any other column requires the row's column 0 value to be Boolean.TRUE, as checked by
	// isEnabled.
	if (!isEnabled(row)) {
	    return false;
	}
        // Out-of-range rows fall through to false.
        if (row >= 0 && row < m_priorities.size()) {

            SdcConstrI	sdcI;
            if ((sdcI = getConstrAtRow(row)) != null &&
                sdcI.isEditable()) {

                try {
                    ColumnInfo	info;

                    // Last, the column's own editable flag decides; a missing ColumnInfo, or an
                    // index the manager rejects with IndexOutOfBoundsException, counts as not
                    // editable.
                    if ((info = m_colnInfoMgr.getColumnInfo(col)) == null) {
                        return false;
                    }
                    return info.isEditable();

                } catch (IndexOutOfBoundsException iob) {
                    return false;
                }
            }
        }

        return false;

    }/*isCellEditable*/
    
    //-----------------------------------------------------------------------//
    
    public boolean isEnabled(final int row)
    {
	// A row is enabled only when getValueAt returns Boolean.TRUE for column position 0; null,
	// false or a non-Boolean value means disabled.
	Object	 obj = getValueAt(row, 0);
	return (obj instanceof Boolean && (Boolean)obj);
    }
    

    /***************************************************************************
     **  CONSTRAINT METHODS
     **/

    
    public int getRowByConstrID(
            final SdcConstrI	constr)
    {
        int	row = -1;

        if (constr != null) {

            // Linear scan comparing internal ids, not priorities; returns the first matching row,
            // or -1 for a null constraint or no match. Rows whose priority no longer resolves are
            // skipped.
            int			constrId = constr.getInternalId();
            for (int ii = 0; ii < getRowCount(); ii++) {

                SdcConstrI	sdc;
                if ((sdc = getConstrAtRow(ii)) != null &&
                    constrId == sdc.getInternalId()) {
                    row = ii;
                    break;
                }
            }
        }

        return row;
    }/*getRowByConstrID*/
    
    //-----------------------------------------------------------------------//
    
    public int getAssociatedRow(SdcWrapperConstrBase wrapper)
    {
	// Finds the first row whose constraint's wrapper equals the given wrapper, using the wrapper's
	// equals; -1 for a null wrapper or no match.
	int 	row = -1;
	
	if (wrapper != null) {
	    for (int ii = 0; ii < getRowCount(); ii++) {
		SdcConstrI	sdc;
		if ((sdc = getConstrAtRow(ii)) != null) {
		    SdcGuiConstrBase guiConstr = (SdcGuiConstrBase)sdc;		    
		    if (wrapper.equals(guiConstr.getWrapperConstr())) {
			row = ii;
			break;
		    }
		}
	    }
	}
	return row;
    }
    
    //-----------------------------------------------------------------------//
    
    public SdcGuiConstrBase getAssociatedConstr(SdcWrapperConstrBase wrapper)
    {
	// Same scan as getAssociatedRow, but returns the matching constraint itself, or null.
	SdcGuiConstrBase constr = null;
	if (wrapper != null) { 
	    for (int ii = 0; ii < getRowCount(); ii++) {
		SdcConstrI	sdc;
		if ((sdc = getConstrAtRow(ii)) != null) {
		    SdcGuiConstrBase guiConstr = (SdcGuiConstrBase)sdc;
		    
		    if (wrapper.equals(guiConstr.getWrapperConstr())) {
			constr = guiConstr;
			break;
		    }
		}
	    }
	}
	return constr;
    }
    
    //-----------------------------------------------------------------------//
    
    public SdcConstrI getConstrAtRow(
            int row)
    {
        SdcConstrI	constr;

        // Any exception, such as an out-of-range row or a failing register lookup, becomes null,
        // so callers test the result for null instead of checking bounds.
        try {
            Integer		priority;

            priority = m_priorities.get(row);
            constr = m_register.getConstrByPriority(priority);
        } catch (Exception eee) {
            constr = null;
        }

        return constr;
    }/*getConstrAtRow*/
    

    /***************************************************************************
     **  TABLE-TREE METHODS
     **/

    public Selectable getSelectableAtRow(
            int row)
    {
        return getConstrAtRow(row);
    }/*getSelectableAtRow*/

    //-----------------------------------------------------------------------//

    public int getConstrCount()
    {
        return getRowCount();
    }/*getConstrCount*/

    //-----------------------------------------------------------------------//

    public void clear()
    {
        int		count = getConstrCount();

        // The list is emptied in place and a single deletion event covers rows 0 to count-1; an
        // empty table fires nothing.
        if (count > 0) {
            m_priorities.clear();
            fireTableRowsDeleted(0, count - 1);
        }
    }/*clear*/

    //-----------------------------------------------------------------------//
    /**
     * Move a row up or down in the table model.
     * @param row the row to move.
     * @param up true to move the row up, false to move it down.
     */

    public void moveOneRow(int row, boolean up)
    {
        // Moving the first row up or the last row down does nothing.
        if ((up && row <= 0) || (!up && row>= getConstrCount()-1)) {
            return;
        }

        int		toRow = up ? row-1 : row+1;
        // Only the register is called, with the priorities of the two rows; for row 2 moving up it
        // gets the priorities of rows 2 and 1. m_priorities is not changed here.
        m_register.changeConstrPriority(
                getConstrAtRow(row).getPriority(),
                getConstrAtRow(toRow).getPriority());
    }/*moveOneRow*/

    //-----------------------------------------------------------------------//

    public void constrPriorityChanged(final SdcConstrI	constr,
            final int			oldPri)
    {
        // Finds the row still holding the old priority; if there is none, the method returns
        // without changes.
        int		oldRow = m_priorities.indexOf(oldPri);

        if (oldRow < 0 || oldRow > getConstrCount() - 1) {
            return;
        }

        int		newPri = constr.getPriority();
        // A lower priority moves the entry up: each earlier entry whose priority is >= the new one
        // shifts down a row and the new value fills the gap. Example: [10,20,30,40] with 30
        // changed to 15 copies 20 into row 2 and stores 15 in row 1, giving [10,15,20,40] and an
        // update event for rows 1 to 2. The result is sorted only if the list was ascending
        // before.
        if (newPri < oldPri) {
            if (oldRow > 0) {

                int row;
                for (row = oldRow;
                        row > 0 && newPri <= m_priorities.get(row - 1).intValue();
                        row--) {
                    m_priorities.set(row, m_priorities.get(row - 1));
                }/*FOR*/
                m_priorities.set(row, newPri);
                fireTableRowsUpdated(row, oldRow);
            } else {
                // Row 0 has nothing above it, so only its value is replaced.
                m_priorities.set(oldRow, newPri);
                fireTableRowsUpdated(oldRow, oldRow);
            }
        } else if (newPri > oldPri) {

            // A higher priority moves the entry down the same way, shifting later entries with
            // priority <= the new one up a row. Example: [10,20,30,40] with 10 changed to 35 gives
            // [20,30,35,40] and an update event for rows 0 to 2. An unchanged priority does
            // nothing.
            int		lastRow = getConstrCount() - 1;
            if (oldRow < lastRow) {

                int row;
                for (row = oldRow;
                        row < lastRow && newPri >= m_priorities.get(row + 1).intValue();
                        row++) {
                    m_priorities.set(row, m_priorities.get(row + 1));
                }/*FOR*/
                m_priorities.set(row, newPri);
                fireTableRowsUpdated(oldRow, row);
            } else {
                m_priorities.set(oldRow, newPri);
                fireTableRowsUpdated(oldRow, oldRow);
            }
        }
    }/*constrPriorityChanged*/

    //-----------------------------------------------------------------------//

    public void insertConstr(
            final int		row,
            final SdcConstrI	constr)
    {
        // A null constraint is ignored.
        if (constr == null) {
            return;
        }

        int		priority = constr.getPriority();

        try {
            // Stores only the priority at the given position; a row outside 0 to count throws
            // IndexOutOfBoundsException, which is caught, so nothing is inserted and no event
            // fires.
            m_priorities.add(row, priority);
            fireTableRowsInserted(row, row);
        } catch (IndexOutOfBoundsException iob) {
            /**_DO_NOTHING**/
        }
    }/*insertConstr*/

    //-----------------------------------------------------------------------//

    public void appendConstr(
            final SdcConstrI	constr)
    {
        // Index count is the end of the list, which add accepts.
        insertConstr(getConstrCount(), constr);
    }/*appendConstr*/

    //-----------------------------------------------------------------------//

    public void updateConstr(
            final SdcConstrI	constr)
    {
        int	priority;
        int	row;

        priority = constr.getPriority();
        // Finds the row by priority and fires an update for each of its cells; these events are
        // dropped while m_checkBoxColChanging is set. A constraint not in the table (row -1) fires
        // nothing.
        row = m_priorities.indexOf(priority);
        if (row >= 0) {
            for (int col = 0; col < getColumnCount(); col++) {
                fireTableCellUpdated(row, col);
            }/*FOR*/
        }
    }/*updateConstr*/

    //-----------------------------------------------------------------------//

    public void removeConstr(
            final SdcConstrI	constr)
    {
        int		row;
        int		priority;

        if (constr == null) {
            return;
        }

        priority = constr.getPriority();
        // Only the first row holding this priority is removed.
        row = m_priorities.indexOf(priority);
        if (row >= 0) {
            try {
                // Because row is an int, this call removes by index, not the Integer value.
                m_priorities.remove(row);
                fireTableRowsDeleted(row, row);
            } catch (IndexOutOfBoundsException iob) {
                /**_DO_NOTHING**/
            }
        }
    }/*removeConstr*/

    //-----------------------------------------------------------------------//

    public void setConstrs(
            final ArrayList<Integer>	constrIds)
    {
        // The old rows are cleared, firing their deletion, before the new list is built; with null
        // ids the table ends up empty.
        clear();
        if (constrIds != null) {

            final ArrayList<Integer>	priorities;

            priorities = new ArrayList<Integer>(constrIds.size());
            // Rows follow the order of constrIds, not priority order. Ids whose constraint
            // canAddConstraint rejects are dropped, and an id listed twice yields two rows with
            // the same priority.
            for (Integer id : constrIds){
                SdcConstrI	constrI;

                constrI = m_register.getConstrById(id);
                if (canAddConstraint(constrI)) {
                    priorities.add(constrI.getPriority());
                }
            }/*FOR*/

            // The new list replaces the old one, then one insertion event covers all rows.
            m_priorities = priorities;
            int count = getConstrCount();
            if (count > 0) {
                fireTableRowsInserted(0, count - 1);
            }
        }
    }/*setConstrs*/
    
    //-----------------------------------------------------------------------//

    protected boolean	canAddConstraint(final SdcConstrI	constrI)
    {
        // Subclasses override this to filter rows; the base rule only excludes a null constraint.
        return constrI != null;
    }/*canAddConstraint*/

    //-----------------------------------------------------------------------//

    public boolean isModified()
    {
        // True as soon as any row's constraint reports isUncommitted; unresolved rows are skipped
        // and an empty table counts as unmodified.
        for (int row = 0; row < getRowCount(); row++) {
            SdcConstrI	constr;

            if ((constr = getConstrAtRow(row)) != null &&
                constr.isUncommitted()) {
                return true;
            }
        }
        return false;
    }/*isModified*/
    

    /***************************************************************************
     **  CellEditorValueProvider METHODS
     **/

    public ConverterContext getConverterContextAt(
            int row,
            int column)
    {
        /*CALLBACK*/

        return ConverterContext.DEFAULT_CONTEXT;

    }/*getConverterContextAt*/

    //-----------------------------------------------------------------------//

    public EditorContext	getEditorContextAt(
            final int	row,
            final int	column)
    {
        /*CALLBACK*/

        return EditorContext.DEFAULT_CONTEXT;

    }/*getEditorContextAt*/

    //-----------------------------------------------------------------------//

    public Class<?>	getCellClassAt(
            int row,
            int column)
    {

        /*CALLBACK*/

        return getColumnClass(column);

    }/*getCellClassAt*/

    //-----------------------------------------------------------------------//

    public Object[]	getPossibleValues(
            int row,
            int column)
    {
        // An empty array offers no list of choices for any cell.
        return new String[] {};
    }/*getPossibleValues*/

    //-----------------------------------------------------------------------//

    public ObjectConverter getConverter(
            int row,
            int column)
    {
        // The converter is chosen from the column class and the default converter context, as
        // getCellClassAt and getConverterContextAt return those here.
        return (ObjectConverterManager.getConverter(
                getCellClassAt(row, column),
                getConverterContextAt(row, column)));

    }/*getConverter*/
    

    /***************************************************************************
     **  CONSTRAINT CHANGE EVENTS
     **/

    public interface ConstrChangeListener
    {

        /**
         * State changed for a user constraint.
         *
         * @param constr     The constraint that has changed state.
         * @param oldState   Original state of the constraint.
         */

        public void constrStateChanged (SdcConstrI constr, SdcCmdState oldState);

        /**
         * Overview changed for a user constraint.
         *
         * @param constr     The constraint that has changed.
         */

        public void constrOverviewChanged(SdcConstrI constr);

        //-------------------------------------------------------------------//

    }/*ConstrChangeListener*/

    //-----------------------------------------------------------------------//


    public void addConstrChangeListener(
            final ConstrChangeListener	listener)
    {
        // Null listeners are ignored; adding the same listener twice makes it called twice per
        // event.
        if (listener != null) {
            m_listeners.add(listener);
        }
    }/*addConstrChangeListener*/

    //-----------------------------------------------------------------------//

    public void removeConstrChangeListener(
            final ConstrChangeListener	listener)
    {
        if (listener != null) {

            // ArrayList.remove drops only the first entry equal to the listener.
            m_listeners.remove(listener);
        }
    }/*removeConstrChangeListener*/

    //-----------------------------------------------------------------------//

    protected void fireConstrStateChanged(
            final SdcConstrI	constr,
            final SdcCmdState	oldState)
    {
        // Notifies only on a real change: nothing happens when the constraint is null or its
        // current state is the same reference as oldState, compared with != rather than equals.
        if (constr != null &&
            oldState != constr.getState()) {

            for (ConstrChangeListener listener : m_listeners) {
                listener.constrStateChanged(constr, oldState);
            }
        }
    }/*fireConstrStateChanged*/

    protected void fireConstrOverviewChanged(final SdcConstrI	constr)
    {
        // Every listener is notified, in registration order, for any non-null constraint.
        if (constr != null){
            for (ConstrChangeListener listener : m_listeners) {
                listener.constrOverviewChanged(constr);
            }/*FOR*/
        }
    }/*fireConstrOverviewChanged*/
    
} /*********************** END ABSTRACTCONSTRAINTsTABLEMODEL CLASS **********/
