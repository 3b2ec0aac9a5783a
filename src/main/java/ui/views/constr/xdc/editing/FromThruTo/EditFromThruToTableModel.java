/*
 * Supplies the shared table model for from/through/to constraint rows, with fixed column ids for
 * start points, start transition, through groups, end points and end transition. Subclasses choose
 * which of these columns exist through the allow hooks and may add their own columns before and
 * after them through initColumnInfo(boolean). Reads and writes resolve a column index to its id
 * through m_colnInfoMgr and then call the matching getter or setter on the row's constraint. Ids
 * not handled here go to the base class. Transition cells offer the RiseFall values as choices,
 * and commitValues copies a whole dialog constraint into a row one column at a time.
 */
package ui.views.constr.xdc.editing.FromThruTo;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcFromThruToConstr;
import ui.data.timing.constr.sdc.SdcFromThruToConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;
import ui.views.constr.xdc.editing.AbstractEditXdcConstrTableModel;
import ui.views.timing.PathTargets.Specifier.TargetSpecifier;

public abstract class EditFromThruToTableModel extends AbstractEditXdcConstrTableModel
{
	// PURPOSE: To provide a from-thru-to table model with common behavior support for from-thru-to exceptions
	// NOTES:

	// Constant(s)
	public static final int FROM_COLUMN_ID             = 2;
	/**
	 * Ids name columns independently of position. A column's index comes from the order in which
	 * addColumnInfo is called, so code converts between the two rather than using these numbers as
	 * indexes.
	 */
	public static final int FROM_TRANSITION_COLUMN_ID  = 3;
	public static final int THRU_GROUP_COLUMN_ID       = 4;
	public static final int TO_COLUMN_ID               = 5;
	public static final int TO_TRANSITION_COLUMN_ID    = 6;

	public static final int NUM_COLUMNS          = 7; // WARNING: This is a count of model ids, not of
														// JTable columns (which are built dynamically and
														// may differ).
	
	// Constructors
	
	public EditFromThruToTableModel(XdcConstrRegister dataRegister)
	{
		// PRE-CONDITIONS
		super(dataRegister);
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
	}
	
	// Public Member Function(s)

	// Protected Member Function(s)
	
	protected abstract void initColumnInfo(boolean beforeFlag);
	/**
	 * The answers are read in initColumnInfo() to decide which fixed columns are added.
	 */
	protected abstract boolean allowFromPoints();
	protected abstract boolean allowThruPoints();
	protected abstract boolean allowToPoints();
	
	/**
	 * By default a transition column follows its points column. It is only added when its points
	 * column is added too, so overriding this can hide the transition but cannot show it alone.
	 */
	protected boolean allowFromTransitions()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		return allowFromPoints();
	}
	
	protected boolean allowToTransitions()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		return allowToPoints();
	}
	
	protected String fromColumnName()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		return "      Start Points      ";
	}

	protected String fromTransitionColumnName() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
	    return "Transition (Start)";
	}

	protected String thruColumnName() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS	
		
		// IMPLEMENTATION
		return "       Through Points and Transition       ";
	}
	
	protected String toColumnName() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
	    return "       End Points       ";

	}

    protected String toTransitionColumnName() {
        // PRE-CONDITIONS
        
        // POST-CONDITIONS              
        
        // IMPLEMENTATION
        return "Transition (End)";
    }

	/**
	 * The returned text comes only from the resource caption passed through formatTooltip; the
	 * literal string has no part in the result.
	 */
	protected String fromColumnTooltip()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		String tip;
		HResource caption;
		
		tip = "(Optional) List of path origins or clocks.";
		caption = PAResourceEtoH.EditFromThruToTableModel_OPTIONAL_LIST_OF_PATH_ORIGINS_OR_CLOCKS;		
		
		return formatTooltip(caption);		
	}
	
	protected String thruColumnTooltip() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		String tip;
		HResource caption;
		
		tip = "(Optional) List of through pins, cells or nets.";
		caption = PAResourceEtoH.EditFromThruToTableModel_OPTIONAL_LIST_OF_THROUGH_PINS_CELLS;		
		
		return formatTooltip(caption);		
	}
	
	protected String toColumnTooltip() {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		String tip;
		HResource caption;
		
		tip = "(Optional) List of path endpoints or clocks.";
		caption = PAResourceEtoH.EditFromThruToTableModel_OPTIONAL_LIST_OF_PATH_ENDPOINTS;		
		
		return formatTooltip(caption);		
	}

    /**
     * Only the two transition ids assign a caption. For any other id, caption stays null and
     * formatTooltip receives null.
     */
    public static String   createTooltip(int colID) {
	    // PRE-CONDITIONS

	    // POST-CONDITIONS

	    // IMPLEMENTATION
	    String tip;
	    HResource caption;
	    caption = null;
	    switch(colID) {
	        case FROM_TRANSITION_COLUMN_ID:
	            tip = "(Optional) Apply to paths rising/falling from the list of startpoints or clocks.";
	            caption = PAResourceEtoH.EditFromThruToTableModel_OPTIONAL_APPLY_TO_PATHS_RISING_FALLING;
	            break;
	        case TO_TRANSITION_COLUMN_ID:
	            tip = "(Optional) Apply to paths with rise/fall transition at the list of endpoints or clocks.";
	            caption = PAResourceEtoH.EditFromThruToTableModel_OPTIONAL_APPLY_TO_PATHS_WITH_RISE_FALL;
	            break;
	    }
        return formatTooltip(caption);
    }
	/**
	 * Column order is fixed: base columns, the subclass's leading columns, then start, start
	 * transition, through, end, end transition, then the subclass's trailing columns. For example,
	 * with start and end allowed and through disallowed, ids 2, 3, 5 and 6 are appended in that
	 * order.
	 */
	@Override
	protected void initColumnInfo()
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		super.initColumnInfo();
		
		initColumnInfo(true);
		
		if (allowFromPoints()) {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_COLUMN_ID, String.class, fromColumnName(), fromColumnTooltip(), true));
			if (allowFromTransitions()) {
			    m_colnInfoMgr.addColumnInfo(new ColumnInfo(FROM_TRANSITION_COLUMN_ID, RiseFall.class, fromTransitionColumnName(), createTooltip(FROM_TRANSITION_COLUMN_ID), true));
			}				
		}
		if (allowThruPoints()) {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(THRU_GROUP_COLUMN_ID, TargetSpecifier[].class, thruColumnName(), thruColumnTooltip(), true));
		}                                                      
		if (allowToPoints()) {
			m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_COLUMN_ID, String.class, toColumnName(), toColumnTooltip(), true));
			if (allowToTransitions()) {
                m_colnInfoMgr.addColumnInfo(new ColumnInfo(TO_TRANSITION_COLUMN_ID, RiseFall.class, toTransitionColumnName(), createTooltip(TO_TRANSITION_COLUMN_ID), true));
			}
		}
		
		initColumnInfo(false);
	}
	
	/**
	 * Rows whose constraint does not implement SdcFromThruToConstrI, and ids not matched below,
	 * are answered by the base class.
	 */
	@Override
	public Object getValueAt(int row, int col)
	{
	    // PRE-CONDITIONS
	    
	    // POST-CONDITIONS      
	    
	    // IMPLEMENTATION
	    SdcConstrI sdc;
	    SdcFromThruToConstrI  fromThruTo;
	    
	    sdc = getConstrAtRow(row);
	    if (sdc != null && sdc instanceof SdcFromThruToConstrI) {
	        fromThruTo = (SdcFromThruToConstrI)sdc; 
	        switch (m_colnInfoMgr.getColumnId(col)) {
	            case FROM_COLUMN_ID:
	                return fromThruTo.getFromTarget();
	            case FROM_TRANSITION_COLUMN_ID:
	                return fromThruTo.getFromTransition();
                case THRU_GROUP_COLUMN_ID:
                    return fromThruTo.getThruTargetSpecifiers();
                case TO_COLUMN_ID:
                    return fromThruTo.getToTarget();
	            case TO_TRANSITION_COLUMN_ID:
	                return fromThruTo.getToTransition();
	        }
	    }
	    return super.getValueAt(row, col);
	}
	
	/**
	 * Writes need the concrete SdcFromThruToConstr class, not just the interface. Values for any
	 * other row are dropped without calling the base class.
	 */
	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
	    SdcConstrI      constr;
	    boolean         valChanged;
	    SdcCmdState     oldState;
	    SdcFromThruToConstr   fromThruTo;
	    
	    constr = getConstrAtRow(row);
	    if (constr != null && constr instanceof SdcFromThruToConstr) {
	        valChanged  = false;
	        // The state is captured before the setter runs so updateState can compare old and new.
	        // Each setter is passed true and reports whether the value changed.
	        oldState    = constr.getState();
	        fromThruTo  = (SdcFromThruToConstr)constr;
	        switch (m_colnInfoMgr.getColumnId(col)) {
		        case FROM_COLUMN_ID:
		            valChanged = fromThruTo.setFromTarget(aValue, true);
		            break;
		        case FROM_TRANSITION_COLUMN_ID:
		        	valChanged = fromThruTo.setFromTransition(aValue, true);
		            break;
		        case THRU_GROUP_COLUMN_ID:
		        	valChanged = fromThruTo.setThruTargetSpecifiers(aValue, true);
		            break;
		        case TO_COLUMN_ID:
		            valChanged = fromThruTo.setToTarget(aValue, true);
		            break;
                case TO_TRANSITION_COLUMN_ID:
                    valChanged = fromThruTo.setToTransition(aValue, true);
                    break;
		    }
	        // updateState still runs when the id matched no case; valChanged is then false.
	        updateState(row, col, constr, oldState, valChanged);
	    }
	}		

	/**
	 * Values go through setValueAt so each change follows the same state-tracking path as a user
	 * edit. Only dialog constraints of the concrete from-thru-to type are copied.
	 */
	@Override
	public void     commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
		SdcFromThruToConstr sdcConstr;
		
		if (dlgConstr instanceof SdcFromThruToConstr) {
			sdcConstr = (SdcFromThruToConstr)dlgConstr;
			setValueAt(sdcConstr.getFromTarget(), row, getColumnNumber(FROM_COLUMN_ID));
			setValueAt(sdcConstr.getFromTransition(), row, getColumnNumber(FROM_TRANSITION_COLUMN_ID));			
			setValueAt(sdcConstr.getThruTargetSpecifiers(), row, getColumnNumber(THRU_GROUP_COLUMN_ID));
			setValueAt(sdcConstr.getToTarget(), row, getColumnNumber(TO_COLUMN_ID));
			setValueAt(sdcConstr.getToTransition(), row, getColumnNumber(TO_TRANSITION_COLUMN_ID));
		}
	}

	/**
	 * Transition cells get the dynamic-value context, matching getPossibleValues below, which
	 * supplies their choices.
	 */
	@Override
	public EditorContext    getEditorContextAt(int row, int col)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS		
		
		// IMPLEMENTATION
	    switch (m_colnInfoMgr.getColumnId(col)) {
	        case FROM_TRANSITION_COLUMN_ID:
	        case TO_TRANSITION_COLUMN_ID:
	        	return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
	        default:
	        	return super.getEditorContextAt(row, col) ;
	    }
	}

	@Override
	public Object[] getPossibleValues(int rowIndex, int columnIndex)
	{
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		
		// IMPLEMENTATION
		int columnId;
		
		columnId = m_colnInfoMgr.getColumnId(columnIndex);
		switch(columnId) {
			case FROM_TRANSITION_COLUMN_ID:
			case TO_TRANSITION_COLUMN_ID:		
				// Every RiseFall constant is offered, in declaration order.
				return RiseFall.values();
		}
		return super.getPossibleValues(rowIndex, columnIndex);
	}

	/**
	 * Any exception while resolving the id, such as an index outside the known columns, gives
	 * false, so callers may pass any index.
	 */
	public boolean isThruColumn(int cellModelColumn) {
		// PRE-CONDITIONS
		
		// POST-CONDITIONS
		boolean result;
		
		// IMPLEMENTATION
		try {
			result = m_colnInfoMgr.getColumnId(cellModelColumn) == THRU_GROUP_COLUMN_ID;
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

}
