/*
 * Maps table rows of constraints that rename an auto-derived clock onto four string columns: clock
 * name, master pin, master clock and source objects. Reads take each cell from the row's
 * constraint through its getters. Writes go through its setters and then pass the prior state and
 * a change flag to updateState. Rows holding another constraint type fall back to the base model
 * on read and ignore writes. commitValues copies a dialog's constraint into a row through
 * setValueAt, so dialog edits follow the same state path as cell edits.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.timing.StaUtil;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockRenameConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

public class EditCreateGeneratedClockRenameTableModel extends AbstractEditXdcConstrTableModel
{
	// constants
	public static final int CLOCK_NAME_COLUMN_ID = 2;
	public static final int MASTER_PIN_COLUMN_ID = 3;
	public static final int MASTER_CLOCK_COLUMN_ID = 4;
	public static final int SRC_OBJECTS_COLUMN_ID = 5;
	
	public EditCreateGeneratedClockRenameTableModel(XdcConstrRegister register)
	{
		super(register);
	}
	
	/**
	 * @see ui.views.constr.xdc.editing.AbstractEditXdcConstrTableModel#commitValues(int, ui.data.timing.constr.sdc.SdcGuiConstrBase)
	 */
	@Override public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// A dialog constraint of any other type leaves the row untouched.
		if (dlgConstr instanceof SdcCreateGeneratedClockRenameConstr)
		{
			SdcCreateGeneratedClockRenameConstr constr = (SdcCreateGeneratedClockRenameConstr) dlgConstr;
			// Each column id is turned into a table column number first, because setValueAt maps
			// the number back to an id through m_colnInfoMgr.
			setValueAt(constr.getClockName(), row, getColumnNumber(CLOCK_NAME_COLUMN_ID));
			setValueAt(constr.getMasterPinAsString(), row, getColumnNumber(MASTER_PIN_COLUMN_ID));
			setValueAt(constr.getMasterClockAsString(), row, getColumnNumber(MASTER_CLOCK_COLUMN_ID));
			setValueAt(constr.getSrcObjsAsString(), row, getColumnNumber(SRC_OBJECTS_COLUMN_ID));
		}
	}

	@Override public XdcCategory getXdcCategory()
	{
		return XdcType.RENAME_AUTO_DERIVED_CLOCK;
	}
	
	public static String createTooltip(int colID)
	{
		HResource resource = null;
		// An id outside the four cases leaves resource null, and that null is passed on to
		// formatTooltip as is.
		switch (colID)
		{
		case CLOCK_NAME_COLUMN_ID:
			String tip = "The name of the auto-derived clock to rename.";
			resource = PAResourceEtoH.EditCreateGeneratedClockRenameTableModel_NAME_OF_AUTO_DERIVED_CLOCK;
			break;
		case MASTER_PIN_COLUMN_ID:
			String tip1 = "(Optional) The pin or port of the master clock for the generated clock object.";
			resource = PAResourceEtoH.EditCreateGeneratedClockRenameTableModel_OPTIONAL_PIN_OR_PORT_OF_MASTER;
			break;
		case MASTER_CLOCK_COLUMN_ID:
			String tip2 = "(Optional) If there are multiple clocks found on the source pin or port, the specified clock is the one to use as the master for the generated clock object.";
			resource = PAResourceEtoH.EditCreateGeneratedClockRenameTableModel_OPTIONAL_IF_THERE_MULTIPLE_CLOCKS;
			break;
		case SRC_OBJECTS_COLUMN_ID:
			String tip3 = "(Required) Objects used as sources of the clock. If objects are not specified, -name must be used and the clock will be created as a virtual clock. If the object already has a clock attached to it, the new clock will overwrite the original clock unless you also specify the -add option. ";
			resource = PAResourceEtoH.EditCreateGeneratedClockRenameTableModel_REQUIRED_OBJECTS_USED_AS_SOURCES;
			break;
		}
		return formatTooltip(resource);
	}
	// initialize column info -- must call super()
	@Override protected void initColumnInfo()
	{
		// The four columns here are added after the base class columns and before the source
		// columns added at the end, in that sequence.
		super.initColumnInfo();
		
	    m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, String.class, "Clock Name",
                createTooltip(CLOCK_NAME_COLUMN_ID), true));
	    m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_PIN_COLUMN_ID, String.class, "Source/Master Pin",
                createTooltip(MASTER_PIN_COLUMN_ID), true));
	    m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_CLOCK_COLUMN_ID, String.class, "Master Clock",
                createTooltip(MASTER_CLOCK_COLUMN_ID), true));
	    m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECTS_COLUMN_ID, String.class, "Source Objects",
                createTooltip(SRC_OBJECTS_COLUMN_ID), true));
	    
	    super.addSourceColumns();
	}
	
	// get the value at the given row and column id.
	@Override public Object getValueAt(int row, int col)
	{
		// try to get the associated constraint
		SdcConstrI constr = getConstrAtRow(row);
		
		// Only constraints implementing the rename interface are read here; any other row, and any
		// column id not matched below, is answered by the base model.
		if (constr == null || !(constr instanceof SdcCreateGeneratedClockRenameConstrI))
		{
			return super.getValueAt(row, col);
		}

		SdcCreateGeneratedClockRenameConstrI sdc = (SdcCreateGeneratedClockRenameConstrI) constr;
		
		switch (m_colnInfoMgr.getColumnId(col))
		{
		case CLOCK_NAME_COLUMN_ID:			return sdc.getClockName();
		case MASTER_PIN_COLUMN_ID:			return sdc.getMasterPinAsString();
		case MASTER_CLOCK_COLUMN_ID:		return sdc.getMasterClockAsString();
		case SRC_OBJECTS_COLUMN_ID:			return sdc.getSrcObjsAsString();
		}
		
		return super.getValueAt(row, col);
	}
	
	// set the value of the cell specified by the row and column.
	@Override public void setValueAt(Object aValue, int row, int col)
	{
		// try to get the associated constraint
		SdcConstrI constr = getConstrAtRow(row);
		
		// Writes need the concrete rename class rather than the interface, so values for other
		// rows are dropped without notice.
		if (constr == null || !(constr instanceof SdcCreateGeneratedClockRenameConstr))
		{
			return;
		}

		boolean valChanged = false;
		// The state is read before any setter runs so updateState can compare it with the state
		// afterwards; for an unmatched column id valChanged stays false and is still reported.
		SdcCmdState oldState = constr.getState();
		SdcCreateGeneratedClockRenameConstr sdc = (SdcCreateGeneratedClockRenameConstr) constr;
		
		switch (m_colnInfoMgr.getColumnId(col))
		{
		case CLOCK_NAME_COLUMN_ID:			valChanged = sdc.setClockName(aValue, true); break;
		case MASTER_PIN_COLUMN_ID:			valChanged = sdc.setMasterPin(aValue, true); break;
		case MASTER_CLOCK_COLUMN_ID:		valChanged = sdc.setMasterClock(aValue, true); break;
		case SRC_OBJECTS_COLUMN_ID:			valChanged = sdc.setSrcObjects(aValue, true); break;
		}
		updateState(row, col, constr, oldState, valChanged);
	}
	
	@Override public EditorContext getEditorContextAt(int row, int col)
	{
		return super.getEditorContextAt(row, col);
	}
	
	// get possible values to the cell in the table
	@Override public Object[] getPossibleValues(int row, int col)
	{
		// Only the master clock column supplies a list of choices; every other column returns
		// null.
		switch (m_colnInfoMgr.getColumnId(col))
		{
		case MASTER_CLOCK_COLUMN_ID:
			StringVector clockNames = new StringVector();
			// The returned count sizes the array, and the loop copies names from the iterator in
			// order; for example, a count of 3 with clocks a, b and c gives {a, b, c}.
			int count = StaUtil.getClockNames(m_register.getFloorplan(), true, clockNames);
			String[] options = new String[count];
			StringIter itr = clockNames.createIter();
			for (int i = 0; itr.hasNext(); options[i++] = itr.next())
				;
			return options;
		}
		return null;
	}
	
	
} // class EditCreateGeneratedClockRenameTableModel
