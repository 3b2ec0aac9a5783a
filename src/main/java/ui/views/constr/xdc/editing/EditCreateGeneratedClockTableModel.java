/*
 * Exposes create_generated_clock constraints as table rows, translating between visual columns and
 * the stable column IDs declared below through getColumnNumber and m_colnInfoMgr.getColumnId.
 * Reads go through getValueAt to the getters of the row's constraint, and writes go through
 * setValueAt to its setters, followed by updateState. commitValues copies a dialog constraint into
 * a row by calling setValueAt once per column, so dialog commits and cell edits share one path.
 * initColumnInfo registers the columns with their tooltips from createTooltip. getEditorContextAt
 * picks check boxes for the boolean columns, and getPossibleValues supplies existing clock names
 * for the master clock column.
 */
package ui.views.constr.xdc.editing;

import com.jidesoft.grid.BooleanCheckBoxCellRenderer;
import com.jidesoft.grid.EditorContext;

import ui.data.common.collection.StringIter;
import ui.data.common.collection.StringVector;
import ui.data.timing.StaUtil;
import ui.data.timing.constr.sdc.SdcCmdState;
import ui.data.timing.constr.sdc.SdcConstrI;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstr;
import ui.data.timing.constr.sdc.SdcCreateGeneratedClockConstrI;
import ui.data.timing.constr.sdc.SdcGuiConstrBase;
import ui.data.timing.constr.sdc.XdcCategory;
import ui.data.timing.constr.sdc.XdcConstrRegister;
import ui.data.timing.constr.sdc.XdcType;
import ui.frmwork.resource.HResource;
import ui.resource.PAResourceEtoH;
import ui.utils.grid.ColumnInfo;

/***********************************************************************************
 * The {@link EditCreateGeneratedClockTableModel} class manages an editing table
 * for generated clock constraints ('create_generated_clock' command).
 *
 * This class contains columns that are specific to generated clocks.   It
 * extends {@link AbstractEditXdcConstrTableModel} so that it inherits common
 * columns such as the source reference columns.   That class
 * chains to {@link AbstractEditXdcTableModel} which has common state and functionality
 * for editing constraints in tabular form.
 *
 ***********************************************************************************/
public class EditCreateGeneratedClockTableModel extends AbstractEditXdcConstrTableModel {
    // Public constants
    public static final int CLOCK_NAME_COLUMN_ID = 2;
    /**
     * Each ID below is matched in the switches of getValueAt, setValueAt and createTooltip, and is
     * registered once in initColumnInfo, so adding a column means adding a case in each of these
     * places as well as a registration.
     */
    public static final int MASTER_PIN_COLUMN_ID = 3;
    public static final int MASTER_CLOCK_COLUMN_ID = 4;
    public static final int MULTIPLY_FACTOR_COLUMN_ID = 5;
    public static final int DIVIDE_FACTOR_COLUMN_ID = 6;
    public static final int DUTY_CYCLE_COLUMN_ID = 7;
    public static final int INVERT_COLUMN_ID = 8;
    public static final int EDGES_COLUMN_ID = 9;
    public static final int EDGE_SHIFTS_COLUMN_ID = 10;
    public static final int SRC_OBJECTS_COLUMN_ID = 11;
    public static final int COMBINATIONAL_COLUMN_ID = 12;
    public static final int ADDITIVE_COLUMN_ID = 13;

    /**
     * Constructor
     *
     * @param register The constraint register
     */
    public EditCreateGeneratedClockTableModel(XdcConstrRegister register) {
        // The base class receives the register; m_register, which getPossibleValues reads to reach
        // the floorplan, is not assigned in this class.
        super(register);
    }

    /**
     * Commit the values of the specified dialog constraint to the specified table row.
     *
     * @param row The row to commit the values in
     * @param guiConstr The constraint object containing the values to commit
     */
    @Override
    public void commitValues(int row, SdcGuiConstrBase guiConstr) {
        // A constraint of any other type is ignored without error, and the row keeps its current
        // values.
        if (!(guiConstr instanceof SdcCreateGeneratedClockConstr)) {
            return;
        }

        // Each value goes through this model's setValueAt rather than straight to a setter. That
        // way the same setters and the same updateState call run as for a user edit.
        // getColumnNumber turns the ID into a visual column, which setValueAt then maps back to
        // the ID.
        SdcCreateGeneratedClockConstr constr = (SdcCreateGeneratedClockConstr)guiConstr;
        setValueAt(constr.getClockName(),        row, getColumnNumber(CLOCK_NAME_COLUMN_ID));
        setValueAt(constr.getMasterPinAsString(),    row, getColumnNumber(MASTER_PIN_COLUMN_ID));
        setValueAt(constr.getMasterClockAsString(),row, getColumnNumber(MASTER_CLOCK_COLUMN_ID));
        setValueAt(constr.getMultiplyFactor(),    row, getColumnNumber(MULTIPLY_FACTOR_COLUMN_ID));
        setValueAt(constr.getDivideFactor(),    row, getColumnNumber(DIVIDE_FACTOR_COLUMN_ID));
        setValueAt(constr.getDutyCyclePercent(),    row, getColumnNumber(DUTY_CYCLE_COLUMN_ID));
        // The boolean getters are autoboxed to Boolean, which matches the Boolean class given to
        // these columns in initColumnInfo.
        setValueAt(constr.isInvert(),            row, getColumnNumber(INVERT_COLUMN_ID));
        setValueAt(constr.getEdgesAsString(),    row, getColumnNumber(EDGES_COLUMN_ID));
        setValueAt(constr.getEdgeShiftsAsString(),row, getColumnNumber(EDGE_SHIFTS_COLUMN_ID));
        setValueAt(constr.getSrcObjsAsString(),    row, getColumnNumber(SRC_OBJECTS_COLUMN_ID));
        setValueAt(constr.isCombinational(),    row, getColumnNumber(COMBINATIONAL_COLUMN_ID));
        // Writes only reach the row if the row's own constraint is an
        // SdcCreateGeneratedClockConstr, because setValueAt does nothing for any other row.
        setValueAt(constr.isAdditive(),            row, getColumnNumber(ADDITIVE_COLUMN_ID));
    }

    @Override
    public XdcCategory getXdcCategory() {
        // Ties this model to the create_generated_clock constraint type, separate from the other
        // XDC categories.
        return XdcType.CREATE_GENERATED_CLOCK;
    }

    /**
     * Get the column tooltip for the specified column ID
     *
     * @param colID The column ID
     * @return The formatted tooltip.
     */
    public static String createTooltip(int colID) {
        HResource rb = null;
        String tip;

        // Each case assigns a resource key to rb, and that key alone decides the returned text.
        // For an ID not listed here, such as a base-class column, rb stays null, and null is what
        // formatTooltip receives.
        switch (colID) {
            case CLOCK_NAME_COLUMN_ID:
                tip = "(Optional) The name of the generated clock object to create.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_NAME_OF_GENERATED;
                break;
            case MASTER_PIN_COLUMN_ID:
                tip = "(Optional) The pin or port of the master clock from which to derive the generated clock. "
                        + "The master clock can be a previously defined physical, virtual, or generated clock.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_PIN_OR_PORT_OF_MASTER;
                break;
            case MASTER_CLOCK_COLUMN_ID:
                tip = "(Optional) If there are multiple clocks found on the source pin or port, "
                        + "the specified clock is the one to use as the master for the generated clock object.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_IF_THERE_MULTIPLE_CLOCKS;
                break;
            case MULTIPLY_FACTOR_COLUMN_ID:
                tip = "(Optional) Multiply the frequency of the master clock by the specified value to establish "
                        + "the period of the generated clock object. The value specified must be >= 1.0.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_MULTIPLY_FREQUENCY;
                break;
            case DIVIDE_FACTOR_COLUMN_ID:
                tip = "(Optional) Divide the frequency of the master clock by the specified value to establish "
                        + "the period of the generated clock object. The value specified must be >= 1.0.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_DIVIDE_FREQUENCY;
                break;
            case DUTY_CYCLE_COLUMN_ID:
                tip = "(Optional) The duty cycle of the generated clock defined as a percentage of "
                        + "the new clock period when used with the -multiply_by argument. The value is specified "
                        + "as a percentage from 0.0 to 100.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_DUTY_CYCLE_OF_GENERATED;
                break;
            case INVERT_COLUMN_ID:
                tip = "(Optional) Invert the waveform of the generated clock object compared to the "
                        + "waveform of the master clock object.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_INVERT_WAVEFORM;
                break;
            case EDGES_COLUMN_ID:
                tip = "(Optional) Specifies the edges of the master clock to define transitions for the "
                        + "generated clock. Specify edges by their numerical order on the master clock starting "
                        + "with edge 1. Enclose multiple edge numbers in braces.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_SPECIFIES_EDGES;
                break;
            case EDGE_SHIFTS_COLUMN_ID:
                tip = "(Optional) Shift the edges of the generated clock by the specified values "
                        + "relative to the master clock.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_SHIFT_EDGES_OF_GENERATED;
                break;
            case SRC_OBJECTS_COLUMN_ID:
                tip = "(Required) Objects used as sources of the clock. If objects are not specified, "
                        + "-name must be used and the clock will be created as a virtual clock. "
                        + "If the object already has a clock attached to it, the new clock will overwrite "
                        + "the original clock unless you also specify the -add option. ";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_REQUIRED_OBJECTS_USED_AS_SOURCES;

                break;
            case COMBINATIONAL_COLUMN_ID:
                tip = "(Optional) Define a combinational path to create a '-divide_by 1' generated clock.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_DEFINE_COMBINATIONAL_PATH;
                break;
            case ADDITIVE_COLUMN_ID:
                tip = "(Optional) Add the generated clock object to an existing clock group specified by "
                        + "<objects>.";
                rb = PAResourceEtoH.EditCreateGeneratedClockTableModel_OPTIONAL_ADD_GENERATED_CLOCK_OBJECT;
                break;
            default:
                tip = null;
        }

        // The tip strings are not passed on, so editing them does not change the tooltip; the text
        // shown comes from the resource referenced by rb.
        return formatTooltip(rb);
    }

    /**
     * Create the column information list
     */
    @Override
    protected void initColumnInfo() {
        // The base columns are registered first, then the generated-clock columns in the order
        // written, and finally the source columns. Divide By is registered ahead of Multiply By
        // even though its ID is higher, because cells are resolved by ID and not by ID order.
        super.initColumnInfo();
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(CLOCK_NAME_COLUMN_ID, String.class,
                "Clock Name", createTooltip(CLOCK_NAME_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_PIN_COLUMN_ID, String.class,
                "Source/Master Pin", createTooltip(MASTER_PIN_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(MASTER_CLOCK_COLUMN_ID, String.class,
                "Master Clock", createTooltip(MASTER_CLOCK_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DIVIDE_FACTOR_COLUMN_ID, Integer.class,
                "Divide By", createTooltip(DIVIDE_FACTOR_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(MULTIPLY_FACTOR_COLUMN_ID, Integer.class,
                "Multiply By", createTooltip(MULTIPLY_FACTOR_COLUMN_ID), true));
        // Duty Cycle is declared as Float, while the two factor columns just above are declared as
        // Integer.
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(DUTY_CYCLE_COLUMN_ID, Float.class,
                "Duty Cycle (%)", createTooltip(DUTY_CYCLE_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(INVERT_COLUMN_ID, Boolean.class,
                "Invert Signal", createTooltip(INVERT_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(EDGES_COLUMN_ID, String.class,
                "   Edge List  ", createTooltip(EDGES_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(EDGE_SHIFTS_COLUMN_ID, String.class,
                "Edge Shift List", createTooltip(EDGE_SHIFTS_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(SRC_OBJECTS_COLUMN_ID, String.class,
                "Source Objects", createTooltip(SRC_OBJECTS_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(COMBINATIONAL_COLUMN_ID, Boolean.class,
                "Combinational", createTooltip(COMBINATIONAL_COLUMN_ID), true));
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(ADDITIVE_COLUMN_ID, Boolean.class,
                "Additive", createTooltip(ADDITIVE_COLUMN_ID), true));

        // The source reference columns come from the inherited helper and are appended after every
        // generated-clock column.
        addSourceColumns();
    }

    /**
     * Get the value at the specified cell location
     */
    @Override
    public Object getValueAt(int row, int col) {
        Object val;
        // The constraint is looked up per call, so the values shown always reflect the
        // constraint's current state rather than a cached copy.
        SdcConstrI constr = getConstrAtRow(row);

        // This checks against the interface, so any implementation can be displayed. setValueAt
        // instead requires the concrete SdcCreateGeneratedClockConstr class. A row that is null or
        // of another type falls through to the superclass.
        if ((constr != null) && (constr instanceof SdcCreateGeneratedClockConstrI)) {
            SdcCreateGeneratedClockConstrI sdc = (SdcCreateGeneratedClockConstrI)constr;
            // The visual column is converted to its column ID before the switch. For example,
            // whatever screen position Master Clock occupies, it resolves to ID 4 and is read with
            // getMasterClockAsString.
            switch (m_colnInfoMgr.getColumnId(col)) {
                case CLOCK_NAME_COLUMN_ID:
                    val = sdc.getClockName();
                    break;
                case MASTER_PIN_COLUMN_ID:
                    val = sdc.getMasterPinAsString();
                    break;
                case MASTER_CLOCK_COLUMN_ID:
                    val = sdc.getMasterClockAsString();
                    break;
                case MULTIPLY_FACTOR_COLUMN_ID:
                    val = sdc.getMultiplyFactor();
                    break;
                case DIVIDE_FACTOR_COLUMN_ID:
                    val = sdc.getDivideFactor();
                    break;
                case DUTY_CYCLE_COLUMN_ID:
                    val = sdc.getDutyCyclePercent();
                    break;
                case INVERT_COLUMN_ID:
                    val = sdc.isInvert();
                    break;
                case EDGES_COLUMN_ID:
                    val = sdc.getEdgesAsString();
                    break;
                case EDGE_SHIFTS_COLUMN_ID:
                    val = sdc.getEdgeShiftsAsString();
                    break;
                case SRC_OBJECTS_COLUMN_ID:
                    val = sdc.getSrcObjsAsString();
                    break;
                case COMBINATIONAL_COLUMN_ID:
                    val = sdc.isCombinational();
                    break;
                case ADDITIVE_COLUMN_ID:
                    val = sdc.isAdditive();
                    break;
                // IDs outside this class, such as the source reference columns added by
                // addSourceColumns, are answered by the base implementation.
                default: // Could be a column in the base classes
                    return super.getValueAt(row,col);
            }
        } else {
            return super.getValueAt(row,col);
        }

        return val;
    }

    /**
     * Update the specified constraint with the specified value.
     *
     * @param aValue The new value of the constraint parameter.
     * @param row    The row number.
     * @param col    The column number.
     */
    @Override
    public void setValueAt(Object aValue, int row, int col) {
        boolean valChanged = false;
        // Edits to a row whose constraint is missing or of another type are discarded, and
        // updateState is not called for them.
        SdcConstrI constr = getConstrAtRow(row);

        if ((constr != null) && (constr instanceof SdcCreateGeneratedClockConstr)) {
            SdcCmdState oldState;
            // The state is captured before any setter runs so that updateState can compare the
            // state before the edit with the state after it.
            oldState = constr.getState();
            SdcCreateGeneratedClockConstr sdc = (SdcCreateGeneratedClockConstr)constr;
            switch (m_colnInfoMgr.getColumnId(col)) {
                case CLOCK_NAME_COLUMN_ID:
                    // Each setter returns whether the stored value actually changed, and that
                    // result is passed on to updateState.
                    valChanged = sdc.setClockName(aValue, true);
                    break;
                case MASTER_PIN_COLUMN_ID:
                    valChanged = sdc.setMasterPin(aValue, true);
                    break;
                case MASTER_CLOCK_COLUMN_ID:
                    valChanged = sdc.setMasterClock(aValue, true);
                    break;
                case MULTIPLY_FACTOR_COLUMN_ID:
                    valChanged = sdc.setMultiplyFactor(aValue, true);
                    break;
                case DIVIDE_FACTOR_COLUMN_ID:
                    valChanged = sdc.setDivideFactor(aValue, true);
                    break;
                case DUTY_CYCLE_COLUMN_ID:
                    valChanged = sdc.setDutyCyclePercent(aValue, true);
                    break;
                case INVERT_COLUMN_ID:
                    valChanged = sdc.setInvert(aValue, true);
                    break;
                case EDGES_COLUMN_ID:
                    // The edge list and edge shift columns are written with the string-parsing
                    // setters, which mirror the AsString getters used for display.
                    valChanged = sdc.setEdgeListAsString(aValue, true);
                    break;
                case EDGE_SHIFTS_COLUMN_ID:
                    valChanged = sdc.setEdgeShiftListAsString(aValue, true);
                    break;
                case SRC_OBJECTS_COLUMN_ID:
                    valChanged = sdc.setSrcObjects(aValue, true);
                    break;
                case COMBINATIONAL_COLUMN_ID:
                    valChanged = sdc.setCombinational(aValue, true);
                    break;
                case ADDITIVE_COLUMN_ID:
                    valChanged = sdc.setAdditive(aValue, true);
                    break;
                // Columns with no case here, including the base and source columns, are not
                // forwarded to the superclass. valChanged stays false for them, but updateState is
                // still called.
                default:
                    break;
            }
            // updateState receives the row, the column, the constraint, the state from before the
            // edit and the change flag. It runs even when nothing changed.
            updateState(row, col, constr, oldState, valChanged);
        }
    }

    /**
     * Get the editor context for the specified row and column.
     */
    @Override
    public EditorContext getEditorContextAt(int row, int col) {
        EditorContext context;
        switch (m_colnInfoMgr.getColumnId(col)) {
            case INVERT_COLUMN_ID:
            case COMBINATIONAL_COLUMN_ID:
            case ADDITIVE_COLUMN_ID:
                // The three boolean columns share the check-box context, so they toggle instead of
                // opening a text editor.
                context = BooleanCheckBoxCellRenderer.CONTEXT;
                break;
            default:
                // Every other column keeps the editor context chosen by the base class.
                context = super.getEditorContextAt(row, col);
        }

        return context;
    }

    /**
     * Return an array of possible option values when a combo box
     * cell editor is used.
     *
     * @param row The row number for the object in question.
     * @param col The column number.
     *
     * @return The array of legal values or null if not appropriate for the specified column.
     */
    @Override
    public Object[] getPossibleValues(int row, int col) {

        Object[] options;

        switch (m_colnInfoMgr.getColumnId(col)) {
            case MASTER_CLOCK_COLUMN_ID: // Master clock name
                // Determine the list of existing clock names and add to the list
                StringVector clockNames = new StringVector();
                // getClockNames fills clockNames and returns a count, and that count sizes the
                // array. The loop below assumes the iterator yields exactly that many names. For
                // example, with three clocks, count is 3 and options receives the three names in
                // iteration order.
                int count = StaUtil.getClockNames(m_register.getFloorplan(), true, clockNames);
                options = new String[count];
                StringIter itr = clockNames.createIter();
                int i = 0;
                while (itr.hasNext()) {
                    // If the iterator returned more names than count, this write would run past
                    // the end of the array. If it returned fewer, the trailing entries would stay
                    // null.
                    options[i++] = itr.next();
                }
                break;
            default:
                // Returning null marks the column as an ordinary editor rather than a combo box,
                // and this applies to every column except Master Clock.
                options = null; // Not a combo-box
        }

        return options;
    }
}
