/*
 * Abstract table model for datasheet input or output timing tables; subclasses supply only the
 * column titles that differ. The constructor builds the column list from the data, registers a
 * natural-order string comparator, and then loads the rows. Each cell request maps a column index
 * to a stable column id and delegates to the matching accessor of the DatasheetIO data for that
 * row. Setup and hold cells also resolve to timing paths through the shared results, and each row
 * resolves to a signal for selection.
 */
package ui.views.timing.datasheet;

import com.jidesoft.comparator.ObjectComparatorManager;

import ui.data.Selectable;
import ui.data.timing.DatasheetIO;
import ui.data.timing.DatasheetResults;
import ui.data.timing.Path;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.Slack;

public abstract class DatasheetIOTableModel extends DatasheetBaseTableModel {

    /**
     * Column ids, not positions: the setup and hold groups are present only when the data has
     * them, so a column's index can differ from its id.
     */
    public final static int REF_CLOCK_COL = 0;
    public final static int PORT_COL = 1;
    public final static int IO_REG_TYPE_COL = 2;
    public final static int DELAY_TYPE_COL = 3;
    public final static int SETUP_COL = 4;
    public final static int SETUP_TRANSITION_COL = 5;
    public final static int SETUP_CORNER_COL = 6;
    public final static int HOLD_COL = 7;
    public final static int HOLD_TRANSITION_COL = 8;
    public final static int HOLD_CORNER_COL = 9;
    public final static int INTERNAL_CLOCK_COL = 10;
    public final static int OUTPUT_ENABLE_COL = 11;

    /**
     * Set by setResult; every row accessor below reads from it.
     */
    DatasheetIO m_table; // Alias to either input or output table

    /**
     * The title getters are called from initColumnInfo during this class's constructor, before
     * subclass fields are initialized, so implementations must not depend on subclass instance
     * fields.
     */
    protected abstract String getPortColumnName();

    protected abstract String getIoRegTypeColumnName();

    protected abstract String getDelayTypeColumnName();

    protected abstract String getSetupColumnName();

    protected abstract String getSetupEdgeColumnName();

    protected abstract String getSetupTransColumnName();

    protected abstract String getHoldColumnName();

    protected abstract String getHoldEdgeColumnName();

    protected abstract String getHoldTransColumnName();

    public DatasheetIOTableModel(DatasheetResults res, DatasheetIO data, ProjectTab tab) {
        super(tab);

        // Columns are built before rows are loaded, so the column list already matches the data's
        // setup and hold content.
        initColumnInfo(data);
        // Registers the natural string comparator for String values under the natural-order
        // context, so sorts that request that context order names naturally.
        ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(), TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);
        setResult(res, data);
    }


    protected void initColumnInfo(DatasheetIO data) {
        m_colnInfoMgr = new ColumnInfoMgr();

        m_colnInfoMgr.addColumnInfo(createColumnInfo(REF_CLOCK_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(PORT_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(IO_REG_TYPE_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(DELAY_TYPE_COL));
        // With both groups present there are 11 columns; without setup data the hold column, id 7,
        // sits at index 4.
        if (data.hasSetup()) {
            m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_COL));
            m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_TRANSITION_COL));
            m_colnInfoMgr.addColumnInfo(createColumnInfo(SETUP_CORNER_COL));
        }
        if (data.hasHold()) {
            m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_COL));
            m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_TRANSITION_COL));
            m_colnInfoMgr.addColumnInfo(createColumnInfo(HOLD_CORNER_COL));
        }
        // OUTPUT_ENABLE_COL is not added here, although createColumnInfo can describe it.
        m_colnInfoMgr.addColumnInfo(createColumnInfo(INTERNAL_CLOCK_COL));
    }

    /**
     * Setup and hold value columns carry Float values and the rest String; an unknown id gives
     * null.
     */
    protected ColumnInfo createColumnInfo(int columnId) {
        switch (columnId) {
            case REF_CLOCK_COL:           return new ColumnInfo(columnId, String.class, "Reference Clock");
            case PORT_COL:                return new ColumnInfo(columnId, String.class, getPortColumnName());
            case IO_REG_TYPE_COL:         return new ColumnInfo(columnId, String.class, getIoRegTypeColumnName());
            case DELAY_TYPE_COL:          return new ColumnInfo(columnId, String.class, getDelayTypeColumnName());
            case SETUP_COL:               return new ColumnInfo(columnId, Float.class, getSetupColumnName());
            case SETUP_TRANSITION_COL:    return new ColumnInfo(columnId, String.class, getSetupEdgeColumnName());
            case SETUP_CORNER_COL:        return new ColumnInfo(columnId, String.class, getSetupTransColumnName());
            case HOLD_COL:                return new ColumnInfo(columnId, Float.class, getHoldColumnName());
            case HOLD_TRANSITION_COL:     return new ColumnInfo(columnId, String.class, getHoldEdgeColumnName());
            case HOLD_CORNER_COL:         return new ColumnInfo(columnId, String.class, getHoldTransColumnName());
            case INTERNAL_CLOCK_COL:      return new ColumnInfo(columnId, String.class, "Internal Clock");
            case OUTPUT_ENABLE_COL:       return new ColumnInfo(columnId, String.class, "Output Enable/Disable");
            default: return null;
        }
    }


    private void setResult(final DatasheetResults res, final DatasheetIO data) {
        super.setResults(res);
        m_table = data;
        // The row count comes straight from the data size, so empty data gives 0 rows.
        m_rowCount = m_table.getSize();
        fireTableDataChanged();
    }

    @Override
    public synchronized Object getValueAt(final int row, final int column) {
        // The index is converted to an id first, so the switch stays correct whichever optional
        // columns exist.
        int columnId = getColumnId(column);

        switch (columnId) {
            case REF_CLOCK_COL          : return m_table.getClock(row) ;
            case PORT_COL               : return m_table.getTerminal(row) ;
            case IO_REG_TYPE_COL        : return m_table.getIoRegType(row) ;
            case DELAY_TYPE_COL         : return m_table.getDelayType(row) ;
            case SETUP_COL              : return m_table.getSetup(row) ;
            case SETUP_TRANSITION_COL   : return m_table.getSetupTransition(row) ;
            case HOLD_TRANSITION_COL    : return m_table.getHoldTransition(row) ;
            case HOLD_COL               : return m_table.getHold(row) ;
            case INTERNAL_CLOCK_COL     : return m_table.getIntClock(row) ;
            case OUTPUT_ENABLE_COL      : return m_table.getOutputEnable(row) ;
            case SETUP_CORNER_COL       : return m_table.getSetupCorner(row) ;
            case HOLD_CORNER_COL        : return m_table.getHoldCorner(row) ;
            default                     : return null;
        }
    }


    /** These methods are being used by the PASelectableTablePanel  */
    public Selectable getSelectable(int row) {
        // The row's pad is looked up in the netlist's signal tree, so the selectable is a signal
        // rather than the datasheet row itself.
        return m_projTab.getNetlist().getSignalTree().getSignal(m_table.getPad(row));
    }


    @Override
    public Path getPath(PathType pathType, int row) {
        switch (pathType) {
            // Both cases need the timing results held by the parent, which setResult provides
            // through setResults.
            case SETUP: return m_table.getSetupPath(row, m_result.getTimingResults());
            case HOLD: return m_table.getHoldPath(row, m_result.getTimingResults());
            default :
                return null;
        }
    }

    @Override
    public PathType getPathType(int col) {
        // Only the setup and hold value columns carry paths; every other column falls back to the
        // parent's answer.
        switch (getColumnId(col)) {
            case SETUP_COL:
                return PathType.SETUP;
            case HOLD_COL:
                return PathType.HOLD;
            default: {
                return super.getPathType(col);
            }
        }
    }

    /**
     * Read from the current data, which the constructor sets through setResult before any caller
     * can reach this.
     */
    public int getSigDigits() {
        return m_table.getSigDigits();
    }
}
