/*
 * Table model for system jitter constraints, with one editable Double column (ID 2) holding the
 * jitter value. initColumnInfo places it after the base columns and before the source columns.
 * getValueAt reads the jitter from any row implementing SdcSetSystemJitterConstrI. setValueAt
 * writes only to the concrete constraint class; when the value changes it fires cell updates for
 * the edited cell and view columns 1 and 0, then state and overview notifications. commitValues
 * copies a dialog's jitter into a row through setValueAt.
 */
package ui.views.constr.xdc.editing;

import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetSystemJitterConstr;
import ui.data.timing.constr.sdc.SdcSetSystemJitterConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/**
 * EditSetSystemJitterTableModel <br>
 *
 * @see SdcSetSystemJitterConstr
 * @see SdcSetSystemJitterConstrI
 */
public class EditSetSystemJitterTableModel extends AbstractEditXdcConstrTableModel {
	
	/**
	 * column ID - '[jitter_value]'
	 */
	public static final int JITTER_COLUMN_ID = 2;
	
	/**
	 * Constructor with the specified XDC constraint register
	 * 
	 * @param register XDC constraint register
	 */
	public EditSetSystemJitterTableModel(XdcConstrRegister register) {
		super(register);
	}
	

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr) {
		
		// No superclass commitValues call is made here, so only the jitter is copied from the
		// dialog constraint, and only when it is the concrete system jitter class.
		if ( dlgConstr instanceof SdcSetSystemJitterConstr) {
			SdcSetSystemJitterConstr  constr = (SdcSetSystemJitterConstr) dlgConstr;
			
			setValueAt(constr.getJitter(), row, getColumnNumber( JITTER_COLUMN_ID) );
		}
	}

	@Override
	public XdcCategory getXdcCategory() {
		return XdcType.SET_SYSTEM_JITTER;
	}
	
	/**
	 * Gets the tooltip for the column associates with the specified column ID
	 * 
	 * @param colID
	 * @return tooltip
	 */
	public static String createTooltip(int colID) {
		
		HResource resource = null;
		switch ( colID) {
		// Any ID other than JITTER_COLUMN_ID leaves resource null, and that null goes to
		// formatTooltip unchanged.
		case JITTER_COLUMN_ID:	resource = PAResourceEtoH.EditSetSystemJitterTableModel_REQUIRED_SYSTEM_JITTER_IN_TIME;
			break;
		}
		
		return formatTooltip(resource);
	}

	@Override
	protected void initColumnInfo() {
		
		// Column order is base columns, then the jitter column, then the source columns added by
		// addSourceColumns.
		super.initColumnInfo();
		m_colnInfoMgr.addColumnInfo( new ColumnInfo( JITTER_COLUMN_ID, Double.class, "System Jitter", createTooltip( JITTER_COLUMN_ID), true));
		super.addSourceColumns();
	}

	@Override
	public Object getValueAt(int row, int col) {
		
		SdcConstrI constr = getConstrAtRow(row);
		if ( constr != null && constr instanceof SdcSetSystemJitterConstrI) {
			SdcSetSystemJitterConstrI sdc = (SdcSetSystemJitterConstrI) constr;
			
			switch ( m_colnInfoMgr.getColumnId(col) ) {
				case JITTER_COLUMN_ID:		return sdc.getJitter();
			}
		}
		
		return super.getValueAt(row, col);
	}
	
	@Override
	public void setValueAt(Object aValue, int row, int col) {
		
		SdcConstrI constr = getConstrAtRow(row);
		// Rows that are null or of another class are ignored entirely. Columns other than the
		// jitter column leave valChanged false, so nothing is written and nothing is delegated to
		// the superclass.
		if ( constr != null && constr instanceof SdcSetSystemJitterConstr ) {

			boolean valChanged = false;
			SdcCmdState oldState = constr.getState();
			SdcSetSystemJitterConstr sdc = (SdcSetSystemJitterConstr) constr;
			
			switch ( m_colnInfoMgr.getColumnId(col)) {
				case JITTER_COLUMN_ID:		valChanged = sdc.setJitter(aValue, true); break;
			}
			
			// Events go out only when setJitter reports a change: the edited cell, then view
			// columns 1 and 0 of the same row as fixed indexes (not mapped IDs), then the state
			// change measured against oldState, and finally the overview change.
			if ( valChanged) {
				fireTableCellUpdated(row, col);
				fireTableCellUpdated(row, 1);
				fireTableCellUpdated(row, 0);
				fireConstrStateChanged(constr, oldState);
				fireConstrOverviewChanged(constr);
			}
		}
	}
}
