/*
 * Extends the path table model for multicycle path constraints with four extra columns: path
 * multiplier, setup/hold choice, rise/fall choice and start/end reference. Each column has a fixed
 * ID that m_colnInfoMgr.getColumnId and getColumnNumber map to and from the view column.
 * getValueAt and setValueAt handle these four IDs and pass every other column to the superclass.
 * commitValues first lets the superclass copy the shared path fields from a dialog constraint,
 * then sends the four extra values through setValueAt so they get the same state updates as a cell
 * edit. The three enum-like columns get a dynamic editor context whose choices come from
 * getPossibleValues.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstr;
import ui.data.timing.constr.sdc.SdcSetMulticyclePathConstrI;
import ui.data.timing.constr.sdc.SetupHold;
import ui.data.timing.constr.sdc.StartEnd;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * EditSetMulticyclePathTableModel <br>
 *
 * @see SdcSetMulticyclePathConstr
 * @see SdcSetMulticyclePathConstrI
 */
public class EditSetMulticyclePathTableModel extends EditPathTableModel {
	
	/**
	 * column ID - '-multiplier'
	 */
	public static final int PATH_MULTIPLIER_COLUMN_ID = 8;
	
	/**
	 * column ID - '-setup|-hold'
	 */
	public static final int TIMING_CHECK_COLUMN_ID = 9;
	
	/**
	 * column ID - '-rise|-fall'
	 */
	public static final int RISE_FALL_COLUMN_ID = 10;
	
	/**
	 * column ID - '-start|-end'
	 */
	public static final int START_END_COLUMN_ID = 11;
	
	/**
	 * Constructor with the specified XDC constraint register
	 * 
	 * @param register XDC constraint register
	 */
	public EditSetMulticyclePathTableModel(XdcConstrRegister register) {
		super(register);
	}

	@Override
	public XdcCategory getXdcCategory() {
		return XdcType.SET_MULTICYCLE_PATH;
	}

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr) {
		// The superclass copies the shared path columns first. The multicycle fields are written
		// only when the dialog constraint is the concrete multicycle class; otherwise nothing more
		// is copied.
		super.commitValues(row, dlgConstr);
		
		if ( dlgConstr instanceof SdcSetMulticyclePathConstr) {
			SdcSetMulticyclePathConstr  constr = (SdcSetMulticyclePathConstr) dlgConstr;

			// Values go through setValueAt rather than onto the row directly, so updateState runs
			// for each one. getColumnNumber turns a fixed ID such as 8 into wherever that column
			// sits in the current view.
			setValueAt(constr.getPathMultiplier(),	row, getColumnNumber( PATH_MULTIPLIER_COLUMN_ID) );
			setValueAt(constr.getSetupHold(),		row, getColumnNumber( TIMING_CHECK_COLUMN_ID) );
			setValueAt(constr.getRiseFall(),		row, getColumnNumber( RISE_FALL_COLUMN_ID) );
			setValueAt(constr.getStartEnd(),		row, getColumnNumber( START_END_COLUMN_ID) );
		}
	}
	
	@Override
	protected String resetPathColumnTooltip() {
		// The shared reset, from, thru and to columns keep their superclass behaviour but show
		// multicycle-specific tooltip texts through formatTooltip.
		HResource resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_RESET_SPECIFIED_PATH;
		return formatTooltip(resource);
	}
	
	@Override
	protected String fromColumnTooltip() {
		HResource resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_ORIGIN_OBJECTS;
		return formatTooltip(resource);
	}
	
	@Override
	protected String thruColumnTooltip() {
		HResource resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_PINS_CELL;
		return formatTooltip(resource);
	}
	
	@Override
	protected String toColumnTooltip() {
		HResource resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_LIST_OF_DESTINATION;
		return formatTooltip(resource);
	}
	
	/**
	 * Gets the tooltip for the column associates with the specified column ID
	 * 
	 * @param colID
	 * @return tooltip
	 */
	public static String createTooltip(int colID) {
		
		// Any ID other than the four handled below leaves resource null, and that null is passed
		// to formatTooltip as is.
		HResource resource = null;
		switch ( colID) {
		
		case PATH_MULTIPLIER_COLUMN_ID:
			resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_NUMBER_OF_CLOCK_CYCLES;
			break;
			
		case TIMING_CHECK_COLUMN_ID:
			resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_SETUP_HOLD;
			break;
		case RISE_FALL_COLUMN_ID:
			resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_APPLY_MULTIPLIER_TO_RISING_FALLING;
			break;
		case START_END_COLUMN_ID:
			resource = PAResourceEtoH.EditSetMulticyclePathTableModel_OPTIONAL_MEASURE_MULTIPLIER_AGAINST;
			break;
		}
		
		return formatTooltip(resource);
	}
	
	@Override
	protected void initColumnInfo(boolean beforePath) {
		
		// The multicycle columns are registered only in the call with beforePath true. They are
		// added before the superclass adds its own columns in that same call.
		if ( beforePath) {
			m_colnInfoMgr.addColumnInfo( new ColumnInfo( PATH_MULTIPLIER_COLUMN_ID, Integer.class, "Path Multiplier", createTooltip( PATH_MULTIPLIER_COLUMN_ID), true));
			m_colnInfoMgr.addColumnInfo( new ColumnInfo( TIMING_CHECK_COLUMN_ID, SetupHold.class, "Setup/Hold", createTooltip( TIMING_CHECK_COLUMN_ID), true));
			m_colnInfoMgr.addColumnInfo( new ColumnInfo( RISE_FALL_COLUMN_ID, RiseFall.class, "Rise/Fall", createTooltip( RISE_FALL_COLUMN_ID), true));
			m_colnInfoMgr.addColumnInfo( new ColumnInfo( START_END_COLUMN_ID, StartEnd.class, "Start/End", createTooltip( START_END_COLUMN_ID), true));
		}
		
		super.initColumnInfo(beforePath);
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		
		SdcConstrI constr = getConstrAtRow( row);
		// Reads accept any implementation of SdcSetMulticyclePathConstrI. Null rows, rows of other
		// kinds and columns outside the four IDs fall through to super.getValueAt.
		if ( constr != null && constr instanceof SdcSetMulticyclePathConstrI) {
			SdcSetMulticyclePathConstrI  sdc = (SdcSetMulticyclePathConstrI) constr;
			
			switch (m_colnInfoMgr.getColumnId(col)) {
				case PATH_MULTIPLIER_COLUMN_ID:		return sdc.getPathMultiplier();
				case TIMING_CHECK_COLUMN_ID:		return sdc.getSetupHold();
				case RISE_FALL_COLUMN_ID:			return sdc.getRiseFall();
				case START_END_COLUMN_ID:			return sdc.getStartEnd();
			}
		}
		
		return super.getValueAt(row, col);
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int col) {
		
		SdcConstrI constr = getConstrAtRow( row);
		// Writes need the concrete SdcSetMulticyclePathConstr, which has the setters. For a null
		// row or any other kind of row the method returns without calling the superclass setter
		// either.
		if ( constr != null && constr instanceof SdcSetMulticyclePathConstr) {
			// The state is captured before any setter runs so updateState can compare it with the
			// state after the change.
			SdcCmdState oldState = constr.getState();
			SdcSetMulticyclePathConstr  sdc = (SdcSetMulticyclePathConstr) constr;
			
			boolean valChanged = false;
			boolean findColumn = true;
			switch ( m_colnInfoMgr.getColumnId(col)) {
				case PATH_MULTIPLIER_COLUMN_ID:	valChanged = sdc.setPathMultiplier(aValue, true); break;
				case TIMING_CHECK_COLUMN_ID:	valChanged = sdc.setSetupHold( aValue, true); break;
				case RISE_FALL_COLUMN_ID:		valChanged = sdc.setRiseFall( aValue, true); break;
				case START_END_COLUMN_ID:		valChanged = sdc.setStartEnd( aValue, true); break;
				default: findColumn = false;
			}

			// findColumn separates this class's columns from inherited ones. For the four own
			// columns, updateState is called even when valChanged is false, with the flag passed
			// along. All other columns are handed to super.setValueAt.
			if ( findColumn) {
				updateState(row, col, constr, oldState, valChanged);
			} else {
				super.setValueAt(aValue, row, col);
			}
		}
	}
	
	@Override
	public EditorContext getEditorContextAt(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
			// Only the setup/hold, rise/fall and start/end columns get the dynamic-value context.
			// The multiplier column and all inherited columns use whatever the superclass returns.
			case TIMING_CHECK_COLUMN_ID:
			case RISE_FALL_COLUMN_ID:
			case START_END_COLUMN_ID:	return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
		}
		return super.getEditorContextAt(row, col);
	}
	
	@Override
	public Object[] getPossibleValues(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
			// Setup/hold offers SetupHold.timingConstraintValues() rather than every enum
			// constant. Rise/fall offers all RiseFall constants. Start/end offers an explicit
			// array in the order DEFAULT, START, END.
			case TIMING_CHECK_COLUMN_ID:	return SetupHold.timingConstraintValues();
			case RISE_FALL_COLUMN_ID:		return RiseFall.values();
			case START_END_COLUMN_ID:		return new StartEnd[] { StartEnd.DEFAULT, StartEnd.START, StartEnd.END };
		}
		
		return super.getPossibleValues(row, col);
	}
}
