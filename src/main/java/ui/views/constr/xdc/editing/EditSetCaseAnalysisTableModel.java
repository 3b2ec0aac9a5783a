/*
 * Table model for set-case-analysis constraints that adds a Value column and an Objects column to
 * the base XDC constraint columns. getValueAt and setValueAt turn a view column into a column id
 * through m_colnInfoMgr, then read or write the constraint at that row. Columns they do not handle
 * fall through to the base model. commitValues copies a dialog-edited constraint back into a row
 * by calling setValueAt for both columns, so those edits also reach updateState. The Value column
 * is edited through a list of every CaseAnalysisValue constant.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.EditorContext;

import ui.data.timing.constr.sdc.CaseAnalysisValue;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.SdcSetCaseAnalysisConstr;
import ui.data.timing.constr.sdc.SdcSetCaseAnalysisConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

public class EditSetCaseAnalysisTableModel extends AbstractEditXdcConstrTableModel {

	/**
	 * These are column ids, not view positions; getColumnNumber turns an id into the column index
	 * that setValueAt expects.
	 */
	public final static int VALUE_COLUMN_ID = 2;
	public final static int OBJECTS_COLUMN_ID = 8;

	public EditSetCaseAnalysisTableModel(XdcConstrRegister constrRegister) {
		super(constrRegister);
	}

	@Override
	public void commitValues(int row, SdcGuiConstrBase dlgConstr) {
		// A dialog constraint of any other class is ignored and the row is left unchanged.
		if (dlgConstr instanceof SdcSetCaseAnalysisConstr) {
			final SdcSetCaseAnalysisConstr constr = (SdcSetCaseAnalysisConstr)dlgConstr;
			setValueAt(constr.getObjectsAsString(), row, getColumnNumber(OBJECTS_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
			setValueAt(constr.getValue(), row, getColumnNumber(VALUE_COLUMN_ID)); // use getColumnNumber() because model may be different from view 
		}
	}

	@Override
	public XdcCategory getXdcCategory() {
		return XdcType.SET_CASE_ANALYSIS;
	}

	public static String createTooltip(int colID) {
		// Ids without a case leave resource null, and formatTooltip receives that null.
		HResource resource = null;
		switch (colID) {
		case VALUE_COLUMN_ID: {
			final String tip = "(Required) The value to use on the port or pin for timing analysis. The valid values are 0 or zero, 1 or one, rise or rising, fall or falling. The default setting is 1.";
			resource = PAResourceEtoH.EditSetCaseAnalysisTableModel_REQUIRED_VALUE_TO_USE_ON_PORT;
			break;
		} case OBJECTS_COLUMN_ID: {
			final String tip = "(Required) One or more ports or pins on which to apply the value.";
			resource = PAResourceEtoH.EditSetCaseAnalysisTableModel_REQUIRED_ONE_OR_MORE_PORTS_OR_PINS;
			break;
		} default: break; // no tooltip
		}
		return formatTooltip(resource);
	}

	@Override
	protected void initColumnInfo() {
		// Columns are registered in this sequence: base columns first, then Value and Objects,
		// then the source columns.
		super.initColumnInfo();
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(VALUE_COLUMN_ID, CaseAnalysisValue.class, " Value ", createTooltip(VALUE_COLUMN_ID), true));
		m_colnInfoMgr.addColumnInfo(new ColumnInfo(OBJECTS_COLUMN_ID, String.class, "                Objects                ", createTooltip(OBJECTS_COLUMN_ID), true));
		super.addSourceColumns();
	}

	@Override
	public Object getValueAt(int row, int col) {
		final SdcConstrI constr = getConstrAtRow(row);
		// Reading accepts the SdcSetCaseAnalysisConstrI interface, but setValueAt requires the
		// concrete SdcSetCaseAnalysisConstr. A row holding some other implementation is shown here
		// but not changed by setValueAt.
		if (constr != null && constr instanceof SdcSetCaseAnalysisConstrI) {
			final SdcSetCaseAnalysisConstrI sdc = (SdcSetCaseAnalysisConstrI)constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
			case VALUE_COLUMN_ID:
				return sdc.getValue();
			case OBJECTS_COLUMN_ID:
				return sdc.getObjectsAsString();
			}
		}
		// Rows without a case-analysis constraint, and column ids not listed above, are answered
		// by the base model.
		return super.getValueAt(row, col);
	}

	@Override
	public void setValueAt(Object aValue, int row, int col) {
		final SdcConstrI constr = getConstrAtRow(row);
		if (constr != null && constr instanceof SdcSetCaseAnalysisConstr) {
			boolean valChanged = false;
			// The state is read before any setter runs, so updateState receives the state as it
			// was before this edit.
			final SdcCmdState oldState = constr.getState();
			final SdcSetCaseAnalysisConstr sdc = (SdcSetCaseAnalysisConstr)constr;
			switch (m_colnInfoMgr.getColumnId(col)) {
			case VALUE_COLUMN_ID:
				// Each setter reports whether the constraint changed. For a column id with no
				// case, valChanged stays false and updateState still runs.
				valChanged = sdc.setValue(aValue, true);
				break;
			case OBJECTS_COLUMN_ID:
				valChanged = sdc.setObjects(aValue, true);
				break;
			}
			updateState(row, col, constr, oldState, valChanged);
		}
	}

	@Override
	public EditorContext getEditorContextAt(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
		case VALUE_COLUMN_ID:
			// Value cells get the dynamic-value editor context, which pairs with the list returned
			// by getPossibleValues below.
			return EditorContext.DEFAULT_CONTEXT_DYNAMIC_VALUE;
		default: return super.getEditorContextAt(row, col);
		}
	}

	@Override
	public Object[] getPossibleValues(int row, int col) {
		switch (m_colnInfoMgr.getColumnId(col)) {
		case VALUE_COLUMN_ID:
			// Every CaseAnalysisValue constant is offered; every other column returns null.
			return CaseAnalysisValue.values();
		default: return null;
		}
	}
}
