/*
 * Backs a wizard table in which each row wraps a MetaSetCombinationalConstraintConstr, showing its
 * input and output port names read-only, four editable delay values, and a create column with id
 * 0. initColumnInfo registers column ids 1 to 6 after the base columns and before the source
 * columns. getValueAt and setValueAt turn a view column index into a column id through
 * m_colnInfoMgr, then read or write the matching constraint property. Tooltips come from the
 * superclass first, then from a per-column resource.
 */
package ui.dlg.constr.wizard;

import java.util.ArrayList;

import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcType;
import ui.data.timing.constr.sdc.wizard.MetaSetCombinationalConstraintConstr;
import ui.data.timing.constr.sdc.wizard.WizardConstrRegister;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceAtoD;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;

/**
 * Table model for combinational constraints table.
 */
@SuppressWarnings({ "serial" })
public class CombinationalConstraintsTableModel extends AbstractConstraintsWizardTableModel {

    // These are column ids, not view positions; both getValueAt and setValueAt map the view index
    // to an id first, so moving a column on screen does not change which property it reads. Id 0
    // is the create column, handled directly in both methods.
    public static final int INPUT_PORT_COLUMN_ID          = 1;
    public static final int OUTPUT_PORT_COLUMN_ID         = 2;
    public static final int CC_INPUT_MIN_DELAY_COLUMN_ID  = 3;
    public static final int CC_INPUT_MAX_DELAY_COLUMN_ID  = 4;
    public static final int CC_OUTPUT_MIN_DELAY_COLUMN_ID = 5;
    public static final int CC_OUTPUT_MAX_DELAY_COLUMN_ID = 6;

    public CombinationalConstraintsTableModel(WizardConstrRegister wizardConstrReg) {
        super(wizardConstrReg);
    }

    @Override
    public ArrayList<XdcCategory> getXdcCategories() {
        // Rows are drawn from set_input_delay and set_output_delay constraints; the capacity of 2
        // matches the two entries added.
        ArrayList<XdcCategory> categories = new ArrayList<>(2);
        categories.add(XdcType.SET_INPUT_DELAY);
        categories.add(XdcType.SET_OUTPUT_DELAY);
        return categories;
    }

    @Override
    public String createTooltip(int colIdx) {
        // A valid superclass tooltip wins, so columns it already describes keep their text and the
        // switch is only consulted otherwise.
        String tip = super.createTooltip(colIdx);
        if (Strings.isValid(tip)) {
            return tip;
        }

        // Stays null for ids not matched below, and formatTooltip then receives null.
        HResource tipRes = null;
        switch (colIdx) {
            case INPUT_PORT_COLUMN_ID:
                tip = "(Read Only) The input port to constrain.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_READ_ONLY_INPUT_PORT_TO_CONSTRAIN;
                break;

            case OUTPUT_PORT_COLUMN_ID:
                tip = "(Read Only) The output port to constrain.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_READ_ONLY_OUTPUT_PORT_TO_CONSTRAIN;
                break;

            case CC_INPUT_MIN_DELAY_COLUMN_ID:
                tip = "(Required) The minimum input delay relative to the virtual clock.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_REQUIRED_MINIMUM_INPUT_DELAY_RELATIVE;
                break;
            case CC_INPUT_MAX_DELAY_COLUMN_ID:
                tip = "(Required) The maximum input delay relative to the virtual clock.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_REQUIRED_MAXIMUM_INPUT_DELAY_RELATIVE;
                break;
            case CC_OUTPUT_MIN_DELAY_COLUMN_ID:
                tip = "(Required) The minimum output delay relative to the virtual clock.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_REQUIRED_MINIMUM_OUTPUT_DELAY;
                break;
            case CC_OUTPUT_MAX_DELAY_COLUMN_ID:
                tip = "(Required) The maximum output delay relative to the virtual clock.";
                tipRes = PAResourceAtoD.CombinationalConstraintsTableModel_REQUIRED_MAXIMUM_OUTPUT_DELAY;
                break;
            default:
                break;
        }
        // The returned text is what formatTooltip builds from the resource; the literal assigned
        // beside each resource in the switch is replaced here.
        tip = formatTooltip(tipRes);
        return tip;
    }

    @Override
    protected void initColumnInfo() {
        // Base columns are registered first, so these six follow them and the source columns added
        // at the end come last.
        super.initColumnInfo();

        int colIdx = INPUT_PORT_COLUMN_ID; // 1
        // Port columns pass false and the delay columns pass true, which matches setValueAt never
        // writing a port name.
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, String.class, "Input Port", createTooltip(colIdx), false));

        colIdx = OUTPUT_PORT_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, String.class, "Output Port", createTooltip(colIdx), false));

        colIdx = CC_INPUT_MIN_DELAY_COLUMN_ID;
        // The delay columns declare Float, but the value edited in them reaches the constraint
        // setters as a plain Object.
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, Float.class, "Input Min Delay (ns)", createTooltip(colIdx), true));
        colIdx = CC_INPUT_MAX_DELAY_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, Float.class, "Input Max Delay (ns)", createTooltip(colIdx), true));

        colIdx = CC_OUTPUT_MIN_DELAY_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, Float.class, "Output Min Delay (ns)", createTooltip(colIdx), true));
        colIdx = CC_OUTPUT_MAX_DELAY_COLUMN_ID;
        m_colnInfoMgr.addColumnInfo(
            new ColumnInfo(colIdx, Float.class, "Output Max Delay (ns)", createTooltip(colIdx), true));

        super.addSourceColumns();
    }

    @Override
    public Object getValueAt(int rowIdx, int colIdx) {
        SdcConstrI sdcConstr = getConstrAtRow(rowIdx);

        // Rows holding another constraint type, and ids with no case below, fall through to
        // super.getValueAt.
        if ((sdcConstr != null) && (sdcConstr instanceof MetaSetCombinationalConstraintConstr)) {
            MetaSetCombinationalConstraintConstr constr = (MetaSetCombinationalConstraintConstr)sdcConstr;
            // Example: if the Input Min Delay column has been moved to view index 1,
            // getColumnId(1) returns 3 and this row's input minimum is returned.
            int colId = m_colnInfoMgr.getColumnId(colIdx);

            switch (colId) {
                case 0: // create column
                    return constr.getCreate();

                case INPUT_PORT_COLUMN_ID:
                    return constr.getInputPortName();

                case OUTPUT_PORT_COLUMN_ID:
                    return constr.getOutputPortName();

                case CC_INPUT_MIN_DELAY_COLUMN_ID:
                    return constr.getInputMinValue();

                case CC_INPUT_MAX_DELAY_COLUMN_ID:
                    return constr.getInputMaxValue();

                case CC_OUTPUT_MIN_DELAY_COLUMN_ID:
                    return constr.getOutputMinValue();

                case CC_OUTPUT_MAX_DELAY_COLUMN_ID:
                    return constr.getOutputMaxValue();

                default:
                    break;
            }
        }

        return super.getValueAt(rowIdx, colIdx);
    }

    @Override
    public void setValueAt(Object aVal, int rowIdx, int colIdx) {
        SdcConstrI sdcConstr = getConstrAtRow(rowIdx);

        if ((sdcConstr != null) && (sdcConstr instanceof MetaSetCombinationalConstraintConstr)) {
            // Each setter reports whether the stored value actually changed; only then is a cell
            // update fired.
            boolean valChanged = false;
            MetaSetCombinationalConstraintConstr constr = (MetaSetCombinationalConstraintConstr)sdcConstr;
            int colId = m_colnInfoMgr.getColumnId(colIdx);

            switch (colId) {
                case 0: // create column
                    valChanged = constr.setCreate(aVal);
                    break;

                // Port names cannot be edited, so edits to either port column are dropped without
                // touching the constraint.
                case INPUT_PORT_COLUMN_ID:
                    break;

                case OUTPUT_PORT_COLUMN_ID:
                    break;

                case CC_INPUT_MIN_DELAY_COLUMN_ID:
                    valChanged = constr.setInputMinValue(aVal);
                    break;

                case CC_INPUT_MAX_DELAY_COLUMN_ID:
                    valChanged = constr.setInputMaxValue(aVal);
                    break;

                case CC_OUTPUT_MIN_DELAY_COLUMN_ID:
                    valChanged = constr.setOutputMinValue(aVal);
                    break;

                case CC_OUTPUT_MAX_DELAY_COLUMN_ID:
                    valChanged = constr.setOutputMaxValue(aVal);
                    break;

                // Unlike getValueAt there is no call to the superclass, so ids outside 0 to 6 and
                // rows of other constraint types are not written by this method.
                default:
                    break;
            }

            if (valChanged) {
                // The event carries the view column index as passed in, not the column id.
                fireTableCellUpdated(rowIdx, colIdx);
            }
        }
    }

}
