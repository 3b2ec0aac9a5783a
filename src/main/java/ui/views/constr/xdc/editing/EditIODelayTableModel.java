/*
 * Abstract base table model for input/output delay constraints. It registers the clock, edge,
 * transition, min/max, add-delay, latency, delay-value and objects columns, and sends cell reads
 * and writes for those ids to the row's I/O delay constraint. Enum-valued cells are served by
 * getEditorContextAt, which gives them one shared context, and by getPossibleValues, which lists
 * each one's choices. Dialog results enter through commitValues and are written column by column
 * through setValueAt, so every field change also passes through updateState.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.NetworkSourceLatency;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcIODelayConstr;
import ui.data.timing.constr.sdc.SdcIODelayConstrI;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

public abstract class EditIODelayTableModel extends AbstractEditXdcConstrTableModel
{
	/**
	 * Column ids that the switches match against m_colnInfoMgr.getColumnId. getColumnNumber
	 * converts an id back to a position when commitValues writes.
	 */
	public static final int CLOCK_COLUMN_ID = 2;
	public static final int REFERENCE_PIN_COLUMN_ID = 3;
	public static final int CLOCK_EDGE_COLUMN_ID = 4;
	public static final int LEVEL_SENSITIVE_COLUMN_ID = 5;
	public static final int DELAY_TRANSITION_COLUMN_ID = 6;
	public static final int PATH_MINMAX_COLUMN_ID = 7;
	public static final int ADD_DELAY_COLUMN_ID = 8;
	public static final int LATENCIES_INCLUDED_COLUMN_ID = 9;
	public static final int DELAY_VALUE_COLUMN_ID = 10;
	public static final int OBJECTS_COLUMN_ID = 11;
    
	public EditIODelayTableModel(XdcConstrRegister projectRegister)
	{
		super(projectRegister);
	}

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr)
	{
		// super.commitValues is not called here, so only the eight listed fields are copied. A
		// dialog constraint of another type changes nothing.
		if (dlgConstr instanceof SdcIODelayConstr)
		{
			SdcIODelayConstr constr = (SdcIODelayConstr)dlgConstr;
			// Clock and objects are copied in string form, the same form getValueAt returns for
			// those columns.
			setValueAt(constr.getClockAsString(), row, getColumnNumber(CLOCK_COLUMN_ID));
			setValueAt(constr.getClockEdge(), row, getColumnNumber(CLOCK_EDGE_COLUMN_ID));
			setValueAt(constr.getDelayTransition(), row, getColumnNumber(DELAY_TRANSITION_COLUMN_ID));
			setValueAt(constr.getPathDelayMinMax(), row, getColumnNumber(PATH_MINMAX_COLUMN_ID));
			setValueAt(constr.isAddDelay(), row, getColumnNumber(ADD_DELAY_COLUMN_ID));
			setValueAt(constr.getLatenciesIncluded(), row, getColumnNumber(LATENCIES_INCLUDED_COLUMN_ID));
			setValueAt(constr.getDelayValue(), row, getColumnNumber(DELAY_VALUE_COLUMN_ID));
			setValueAt(constr.getObjsAsString(), row, getColumnNumber(OBJECTS_COLUMN_ID));
		}
	}

    /**
     * Same scheme as the group-path model: the id selects a resource, and an id outside the switch
     * leaves res null before formatting.
     */
    public static String createTooltip(int colID)
	{
		HResource res = null;
        switch (colID)
        {
		case CLOCK_COLUMN_ID:
        	{	String tip = "(Optional) Indicate that the delay is relative to the rising "
        		+ "edge of the specified clock.";
			res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_INDICATE_THAT_DELAY;
        	}
            break;
		case CLOCK_EDGE_COLUMN_ID:
        	{	String tip = "(Optional) Specify that the delay is relative to a "
        		+ "rising or falling edge of the clock.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_THAT_DELAY;
        	}
            break;
		case DELAY_TRANSITION_COLUMN_ID:
        	{	String tip = "(Optional) Specify that the delay is for a rising or falling edge.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_THAT_DELAY_FOR_RISING;
        	}
            break;
		case PATH_MINMAX_COLUMN_ID:
        	{	String tip = "(Optional) Specify that the delay specified should be treated "
        		+ "as a minimum or maximum threshold.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_THAT_DELAY_SPECIFIED;
        	}
            break;
		case ADD_DELAY_COLUMN_ID:
        	{	String tip = "(Optional) Specify that the delay specified should be added "
        		+ "to any existing delay on the path rather than replacing the existing delay.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_THAT_DELAY_SPECIFIED_SHOULD;
        	}
            break;
		case LATENCIES_INCLUDED_COLUMN_ID:
        	{	String tip = "(Optional) Specify that the source latency of the reference clock "
        		+ "is included in the specified delay value.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_THAT_SOURCE_LATENCY;
        	}
            break;
		case DELAY_VALUE_COLUMN_ID:
        	{	String tip = "(Optional) Specify the delay to apply to the specified ports. "
        		+ "Valid values are floating point numbers >= 0, with a default value of 1.0.";
            res = PAResourceEtoH.EditIODelayTableModel_OPTIONAL_SPECIFY_DELAY_TO_APPLY;
        	}
            break;
		case OBJECTS_COLUMN_ID:
		{
			String tip = "(Required) A list of ports to which the delay applies.";
			res = PAResourceEtoH.EditIODelayTableModel_REQUIRED_LIST_OF_PORTS;
		}
        }
		
        return formatTooltip(res);
	}

    @Override
    protected void initColumnInfo()
    {
    	// Parent columns are added first, then the eight I/O delay columns in the order listed,
    	// then the source columns last.
    	super.initColumnInfo();

		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_COLUMN_ID,                String.class, "   Clock   ",          createTooltip(CLOCK_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_EDGE_COLUMN_ID,           RiseFall.class, "Clock Edge",       createTooltip(CLOCK_EDGE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(DELAY_TRANSITION_COLUMN_ID,     Transition.class, "Delay Transition", createTooltip(DELAY_TRANSITION_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(PATH_MINMAX_COLUMN_ID,          MinMax.class, "Min/Max Delay Path",   createTooltip(PATH_MINMAX_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(ADD_DELAY_COLUMN_ID,            Boolean.class, "Add Delay",            createTooltip(ADD_DELAY_COLUMN_ID), true));
		// The four enum-typed columns (RiseFall, Transition, MinMax, NetworkSourceLatency) are the
		// ones getEditorContextAt and getPossibleValues handle.
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(LATENCIES_INCLUDED_COLUMN_ID,   NetworkSourceLatency.class, "Latencies Included",  createTooltip(LATENCIES_INCLUDED_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(DELAY_VALUE_COLUMN_ID,          Float.class, "Delay Value",        createTooltip(DELAY_VALUE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(OBJECTS_COLUMN_ID,              String.class, "    Objects    ",          createTooltip(OBJECTS_COLUMN_ID), true));

    	super.addSourceColumns();
    }

	@Override
	public Object getValueAt(int row, int col)
	{
		// If the constraint is null or not an I/O delay constraint, or the id is not in the
		// switch, the read falls to the parent's getValueAt.
		SdcConstrI constr = getConstrAtRow(row);
		
		if (constr != null && constr instanceof SdcIODelayConstrI)
		{
			SdcIODelayConstrI sdc = (SdcIODelayConstrI)constr;
			switch (m_colnInfoMgr.getColumnId(col))
			{
			case CLOCK_COLUMN_ID:
				return sdc.getClockAsString();
			case REFERENCE_PIN_COLUMN_ID:
				return sdc.getRefPinAsString();
			case LEVEL_SENSITIVE_COLUMN_ID:
				return sdc.isLevelSensitive();
			case CLOCK_EDGE_COLUMN_ID:
				return sdc.getClockEdge();
			case DELAY_TRANSITION_COLUMN_ID:
				return sdc.getDelayTransition();
			case PATH_MINMAX_COLUMN_ID:
				return sdc.getPathDelayMinMax();
			case ADD_DELAY_COLUMN_ID:
				return sdc.isAddDelay();
			case LATENCIES_INCLUDED_COLUMN_ID:
				return sdc.getLatenciesIncluded();
			case DELAY_VALUE_COLUMN_ID:
				return sdc.getDelayValue();
			case OBJECTS_COLUMN_ID:
				return sdc.getObjsAsString();
			}
		}
		
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col)
	{
		SdcConstrI constr = getConstrAtRow(row);
		
		// Only SdcIODelayConstr rows are written. Other rows are left untouched, and updateState
		// is not called for them.
		if (constr != null && constr instanceof SdcIODelayConstr)
		{
			boolean valChanged = false;
			// The state is captured before the setter runs, so updateState can tell how the edit
			// moved it.
			SdcCmdState oldState = constr.getState();

			//the set method will use the value not the default value if useValIfDefault is true
			// otherwise will use the default value
			SdcIODelayConstr sdc = (SdcIODelayConstr)constr;

			// An id missing from this switch leaves valChanged false and still reaches updateState
			// below.
			switch (m_colnInfoMgr.getColumnId(col))
			{
			case CLOCK_COLUMN_ID:
				valChanged = sdc.setClock(aValue, true);
				break;
			case REFERENCE_PIN_COLUMN_ID:
				valChanged = sdc.setRefPin(aValue, true);
				break;
			case LEVEL_SENSITIVE_COLUMN_ID:
				valChanged = sdc.setLevelSensitive(aValue, true);
				break;
			case CLOCK_EDGE_COLUMN_ID:
				valChanged = sdc.setClockEdge(aValue, true);
				break;
			case DELAY_TRANSITION_COLUMN_ID:
				valChanged = sdc.setDelayTransition(aValue, true);
				break;
			case PATH_MINMAX_COLUMN_ID:
				valChanged = sdc.setPathDelayMinMax(aValue, true);
				break;
			case ADD_DELAY_COLUMN_ID:
				valChanged = sdc.setAddDelay(aValue, true);
				break;
			case LATENCIES_INCLUDED_COLUMN_ID:
				valChanged = sdc.setLatenciesIncluded(aValue, true);
				break;
			case DELAY_VALUE_COLUMN_ID:
				valChanged = sdc.setDelayValue(aValue, true);
				break;
			case OBJECTS_COLUMN_ID:
				valChanged = sdc.setObjects(aValue, true);
				break;
			}

			// This runs once per edit, after the single setter for the column.
			updateState(row, col, constr, oldState, valChanged);
		}
	}

	@Override
	public EditorContext getEditorContextAt(int row, int col)
	{
		// The four enum columns share one editor context, and their choices come from
		// getPossibleValues. Every other column uses the parent's context.
		switch (m_colnInfoMgr.getColumnId(col))
		{
		case CLOCK_EDGE_COLUMN_ID:
		case PATH_MINMAX_COLUMN_ID:
		case DELAY_TRANSITION_COLUMN_ID:
		case LATENCIES_INCLUDED_COLUMN_ID:
			return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
		}
		return super.getEditorContextAt(row, col);
	}
	
    @Override
    public Object[] getPossibleValues(int row, int col)
    {
    	switch (m_colnInfoMgr.getColumnId(col))
		{
		case CLOCK_EDGE_COLUMN_ID:
			// Clock edge is limited to RISE and FALL, while the delay transition column lists
			// every constant from RiseFall.values().
			return new RiseFall[] { RiseFall.RISE, RiseFall.FALL };
		case PATH_MINMAX_COLUMN_ID:
			// The DEFAULT entry lets the cell go back to DEFAULT after MIN or MAX has been chosen.
			return new MinMax[] {MinMax.DEFAULT, MinMax.MIN, MinMax.MAX };
		case DELAY_TRANSITION_COLUMN_ID:
			return RiseFall.values();
		case LATENCIES_INCLUDED_COLUMN_ID:
			return NetworkSourceLatency.values();
		}

    	// Any other column has no fixed list of choices and gets null.
    	return null;
    }
}
