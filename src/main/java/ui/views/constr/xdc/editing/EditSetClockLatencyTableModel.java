/*
 * Table model for set-clock-latency constraints that adds seven editable columns to the base
 * constraint columns: relative clocks, clock transition, min/max condition, source flag,
 * early/late condition, latency value and objects. Reads and writes go through m_colnInfoMgr to
 * turn a view column into a column id, then to the constraint at that row. The base model handles
 * ids not covered here. commitValues pushes each field of a dialog-edited constraint through
 * setValueAt, so each of those writes reaches updateState. The transition, min/max and early/late
 * columns use choice lists, and the source column uses a check box.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.EarlyLate;
import ui.data.timing.constr.sdc.MinMax;
import ui.data.timing.constr.sdc.RiseFall;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetClockLatencyConstr;
import ui.data.timing.constr.sdc.SdcSetClockLatencyConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

public class EditSetClockLatencyTableModel extends AbstractEditXdcConstrTableModel {

	/**
	 * Column ids run 2 through 8 with no gaps. They are ids held by m_colnInfoMgr, not view
	 * positions, which is why commitValues converts them with getColumnNumber.
	 */
	public final static int CLOCK_LIST_COLUMN_ID = 2;
	public final static int CLOCK_TRANSITION_COLUMN_ID = 3;
	public final static int OPERATING_CONDITION_COLUMN_ID = 4;
	public final static int SOURCE_COLUMN_ID = 5;
	public final static int EARLY_LATE_COLUMN_ID = 6;
	public final static int LATENCY_VALUE_COLUMN_ID = 7;
	public final static int OBJECTS_COLUMN_ID = 8;

	public EditSetClockLatencyTableModel(XdcConstrRegister constrRegister) {
		super(constrRegister);
	}
	
	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr) {
		// Only SdcSetClockLatencyConstr instances are copied; anything else leaves the row
		// untouched.
		if (dlgConstr instanceof SdcSetClockLatencyConstr) {
			final SdcSetClockLatencyConstr constr = (SdcSetClockLatencyConstr)dlgConstr;
			// Seven separate setValueAt calls, one per column, so each cell gets its own
			// updateState call.
			setValueAt(constr.getClocksAsString(), row, getColumnNumber(CLOCK_LIST_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getClockEdge(), row, getColumnNumber(CLOCK_TRANSITION_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getOperatingCondition(), row, getColumnNumber(OPERATING_CONDITION_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			// isSourceLatency feeds the Boolean source column and getSourceLatencyVariation feeds
			// the early/late column, the same pairing getValueAt uses.
			setValueAt(constr.isSourceLatency(), row, getColumnNumber(SOURCE_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getSourceLatencyVariation(), row, getColumnNumber(EARLY_LATE_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getLatencyValue(), row, getColumnNumber(LATENCY_VALUE_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getObjsAsString(), row, getColumnNumber(OBJECTS_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
		}
	}

	@Override
	public XdcCategory getXdcCategory() {
		return XdcType.SET_CLOCK_LATENCY;
	}

	public static String createTooltip(int colID) {
		// resource stays null for ids without a case and is passed to formatTooltip as null.
		HResource resource = null;
		switch (colID) {
		case CLOCK_LIST_COLUMN_ID: {
			final String tip = "(Optional) Specifies a list of clocks associated with the latency assigned to the specified objects. If the -clock argument is not used, the clock latency will be applied to all clocks passing through the specified pins and ports.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_SPECIFIES_LIST_OF_CLOCKS;
			break;
		} case CLOCK_TRANSITION_COLUMN_ID: {
			final String tip = "(Optional) Defines the latency for the rising/falling clock edge.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_DEFINES_LATENCY;
			break;
		} case OPERATING_CONDITION_COLUMN_ID: {
			final String tip = "(Optional) Defines the minimum/maximum latency for the specified clocks for multi-corner analysis.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_DEFINES_MINIMUM_MAXIMUM;
			break;
		} case SOURCE_COLUMN_ID: {
			final String tip = "(Optional) Defines the specified latency as a source latency. Clock source latencies can only be specified for clock objects and clock source pins.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_DEFINES_SPECIFIED_LATENCY;
			break;
		} case EARLY_LATE_COLUMN_ID: {
			final String tip = "(Optional) The time delay specified by -latency is how early/late the clock edge arrives.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_TIME_DELAY_SPECIFIED;
			break;
		} case LATENCY_VALUE_COLUMN_ID: {
			final String tip = "(Optional) The amount of clock latency to apply.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_OPTIONAL_AMOUNT_OF_CLOCK_LATENCY;
			break;
		} case OBJECTS_COLUMN_ID: {
			final String tip = "(Required) The clock, port, or pin objects on which to apply the latency. Specifying pin or port objects assigns the latency to all register clock pins in the transitive fanout of the pins or ports. If -clock is used, the latency is applied to all register clock pins of the specified clocks.";
			resource = PAResourceEtoH.EditSetClockLatencyTableModel_REQUIRED_CLOCK_PORT_OR_PIN_OBJECTS;
			break;
		} default: break; // no tooltip
		}
		return formatTooltip(resource);
	}
	
	@Override
	protected void initColumnInfo() {
		// Columns are registered in this sequence: base columns first, then the seven latency
		// columns from id 2 to 8, then the source columns.
		super.initColumnInfo();
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_LIST_COLUMN_ID, String.class, "Relative Clocks", createTooltip(CLOCK_LIST_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_TRANSITION_COLUMN_ID, Transition.class, "Clock Transition", createTooltip(CLOCK_TRANSITION_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(OPERATING_CONDITION_COLUMN_ID, MinMax.class, "Min/Max Condition", createTooltip(OPERATING_CONDITION_COLUMN_ID), true));
		// Declared Boolean so it pairs with the check-box context returned by getEditorContextAt.
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(SOURCE_COLUMN_ID, Boolean.class, "Source Latency", createTooltip(SOURCE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(EARLY_LATE_COLUMN_ID, EarlyLate.class, "Early/Late Condition", createTooltip(EARLY_LATE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(LATENCY_VALUE_COLUMN_ID, Float.class, "Delay/Latency Value", createTooltip(LATENCY_VALUE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(OBJECTS_COLUMN_ID, String.class, "    Objects    ", createTooltip(OBJECTS_COLUMN_ID), true));
		super.addSourceColumns();
	}

	@Override
	public Object getValueAt(int row, int col) {
		final SdcConstrI constr = getConstrAtRow(row);
		// Reading accepts the SdcSetClockLatencyConstrI interface, but setValueAt requires the
		// concrete SdcSetClockLatencyConstr. Rows holding another implementation are shown but not
		// changed by setValueAt.
		if (constr != null && constr instanceof SdcSetClockLatencyConstrI) {
			final SdcSetClockLatencyConstrI sdc = (SdcSetClockLatencyConstrI)constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
			case CLOCK_LIST_COLUMN_ID:
				return sdc.getClocksAsString();
			case CLOCK_TRANSITION_COLUMN_ID:
				return sdc.getClockEdge();
			case OPERATING_CONDITION_COLUMN_ID:
				return sdc.getOperatingCondition();
			case SOURCE_COLUMN_ID:
				return sdc.isSourceLatency();
			case EARLY_LATE_COLUMN_ID:
				return sdc.getSourceLatencyVariation();
			case LATENCY_VALUE_COLUMN_ID:
				return sdc.getLatencyValue();
			case OBJECTS_COLUMN_ID:
				return sdc.getObjsAsString();
			}
		}
		// Rows without a clock-latency constraint, and column ids not listed, are answered by the
		// base model.
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col) {
		final SdcConstrI constr = getConstrAtRow(row);
		if (constr != null && constr instanceof SdcSetClockLatencyConstr) {
			boolean valChanged = false;
			// Read before the setter runs so updateState gets the state from before the edit.
			final SdcCmdState oldState = constr.getState();
			final SdcSetClockLatencyConstr sdc = (SdcSetClockLatencyConstr)constr;
			// Each setter takes the raw cell value and reports whether the constraint changed. For
			// example, ticking Source Latency calls setIsSourceLatency, and its result becomes
			// valChanged.
			switch (m_colnInfoMgr.getColumnId(col)) {
			case CLOCK_LIST_COLUMN_ID:
				valChanged = sdc.setClocks(aValue, true);
				break;
			case CLOCK_TRANSITION_COLUMN_ID:
				valChanged = sdc.setClockEdge(aValue, true);
				break;
			case OPERATING_CONDITION_COLUMN_ID:
				valChanged = sdc.setOperatingCondition(aValue, true);
				break;
			case SOURCE_COLUMN_ID:
				valChanged = sdc.setIsSourceLatency(aValue, true);
				break;
			case EARLY_LATE_COLUMN_ID:
				// Early/late edits go to setVariation, the write side of
				// getSourceLatencyVariation.
				valChanged = sdc.setVariation(aValue, true);
				break;
			case LATENCY_VALUE_COLUMN_ID:
				valChanged = sdc.setLatencyValue(aValue, true);
				break;
			case OBJECTS_COLUMN_ID:
				valChanged = sdc.setObjects(aValue, true);
				break;
			}
			// Also runs when no case matched, in which case valChanged is false.
			updateState(row, col, constr, oldState, valChanged);
		}
	}

	@Override
	public EditorContext getEditorContextAt(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
		// These three enum columns share the dynamic-value context, backed by the lists from
		// getPossibleValues.
		case CLOCK_TRANSITION_COLUMN_ID:
		case OPERATING_CONDITION_COLUMN_ID:
		case EARLY_LATE_COLUMN_ID:
			return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
		case SOURCE_COLUMN_ID:
			// The Boolean source column gets the check-box context instead of a choice list.
			return BooleanCheckBoxCellRenderer.CONTEXT;
		default: return super.getEditorContextAt(row, col);
		}
	}

	@Override
	public Object[] getPossibleValues(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
		case CLOCK_TRANSITION_COLUMN_ID:
			// All RiseFall constants are offered for the transition column.
			return RiseFall.values();
		case OPERATING_CONDITION_COLUMN_ID:
			// Explicit arrays fix the menu order, with DEFAULT listed first for min/max and
			// UNSPECIFIED first for early/late.
			return new MinMax[]{MinMax.DEFAULT, MinMax.MIN, MinMax.MAX};
		case EARLY_LATE_COLUMN_ID:
			return new EarlyLate[]{EarlyLate.UNSPECIFIED, EarlyLate.EARLY, EarlyLate.LATE};
		default: return null;
		}
	}
}
