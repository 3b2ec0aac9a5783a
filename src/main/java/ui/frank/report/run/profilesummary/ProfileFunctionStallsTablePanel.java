/*
 * Shows emulation function-stall data as a table whose rows and cells come from a data provider
 * that ProfileModelFactory builds from the summary, the stall data and the FUNCTION_STALLS table
 * type. The constructor first indexes compute units by name and then installs the
 * ShellTransferModel. The model must be created after m_data is assigned, because its constructor
 * passes m_data to the factory. Selection goes back through getObject, which reads the entry at
 * the displayed row number from m_data, so picking the right unit relies on the provider's rows
 * following the entries list order. createTable gives the time and stall columns a numeric
 * renderer and the compute-unit column a selectable icon renderer.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Stall profiling.
 *
 */
class ProfileFunctionStallsTablePanel extends ProfileBaseTablePanel {
    /**
     * Raw stall entries from the profile; when null, no compute units are indexed.
     */
    Profile.FunctionStallEmulationData m_data;
    /**
     * Holds one ProfileSumComputeUnit per distinct compute-unit name, and every row naming that
     * unit shares it, so selecting any of those rows yields the same object.
     */
    private Map<String, ProfileSumComputeUnit> m_computeUnitMap;
    private ShellTransferModel m_tableModel;

    public ProfileFunctionStallsTablePanel(Profile.ProfileSummary summary, Profile.FunctionStallEmulationData data) {
        super(summary, FrankResource.ProfileFunctionStallsTablePanel_FUNCTION_STALL_TABLE);
        String tip = "Function Stall Table";
        m_data = data;
        m_computeUnitMap = new HashMap<String, ProfileSumComputeUnit>();
        if (m_data != null) {
            for (Profile.FunctionStallEmulation entry : m_data.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                // Only the first entry for a name creates the wrapper. For example, two stalled
                // functions in the same unit produce one map entry.
                if (!m_computeUnitMap.containsKey(cu.getName())) {
                    m_computeUnitMap.put(cu.getName(), new ProfileSumComputeUnit(cu));
                }
            }
        }

        // Built only after m_data is set, because the model constructor reads m_data.
        m_tableModel = new ShellTransferModel();
        this.setModel(m_tableModel);
        // Runs after setModel, so sizing works on this table's columns.
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.FUNCTION_STALLS;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return m_tableModel;
    }

    @Override
    public void initSelectableTable(Iterator iter) {
        // The model's initTable has an empty body, so the rows stay those the provider supplied at
        // construction.
        m_tableModel.initTable(iter);
    }

    /**
     * based on the row index return a Selectable object for it i.e. ProfileSumComputeUnit
     */
    @Override
    public Selectable getObject(int rowIndex) {
        // The row index goes straight into the protobuf entries list: row 3 reads entry 3 and
        // returns the wrapper stored under that entry's compute-unit name.
        Profile.FunctionStallEmulation entry = m_data.getEntries(rowIndex);
        VitisObject.ComputeUnit cu = entry.getComputeUnit();
        return m_computeUnitMap.get(cu.getName());
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                ProfileInfo.FunctionStallsColumn column = ProfileInfo.FunctionStallsColumn.columnOf(columnIndex);
                switch (column) {
                // The run-time and stall columns share a numeric renderer configured with the
                // table's significant-digit count.
                case RUN_TIME_COL:
                case KERNEL_DATAFLOW_STALLS_COL:
                case EXTERNAL_MEM_STALLS_COL:
                case KERNEL_PIPE_STALLS_COL:
                    return new HTableCellRenderer(false, this.getSignificantDigits());

                case COMPUTE_UNIT_COL:
                    // The renderer is bound to this panel, so it can resolve each row's selectable
                    // object through getObject. isIconColumn returning true marks the cell for an
                    // icon.
                    return new AbstractSelectableTablePanel.CellRenderer(ProfileFunctionStallsTablePanel.this) {
                        @Override
                        protected boolean isIconColumn(int column) {
                            return true;
                        }
                    };
                }

                // Any column not listed above, such as the function column, uses the base table's
                // renderer.
                return super.createTableColumnCellRenderer(columnIndex);
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                // Forwards to the outer panel, so the anonymous table also reports
                // FUNCTION_STALLS.
                return ProfileFunctionStallsTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        return m_table;
    }

    /**
     * Data model.
     */
    private class ShellTransferModel extends AbstractTableModel implements ToolTipSupport {
        /**
         * When this is null or reports not okay, the model shows zero rows and null cells instead
         * of calling into it.
         */
        ProfileModelFactory.TableDataProvider dataProvider;

        ShellTransferModel() {
            // getTableType resolves to the enclosing panel's method, since this model declares
            // none.
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        public void initTable(Iterator iter) {
        }

        @Override
        public int getColumnCount() {
            // The column count comes from the enum rather than the provider, so headers still
            // appear when there are no rows.
            return ProfileInfo.FunctionStallsColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // For example, a provider whose isOkay is false yields 0 here even if it holds rows.
            return (dataProvider == null || !dataProvider.isOkay()) ? 0 : dataProvider.getRowCount();
        }

        /**
         * True for zero rows, including when the provider is missing or not okay.
         */
        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.FunctionStallsColumn column = ProfileInfo.FunctionStallsColumn.columnOf(columnIndex);
            // Only the compute-unit and function columns are text; every other column, such as run
            // time, is declared Float.
            switch (column) {
            case COMPUTE_UNIT_COL:
            case FUNCTION_COL:
                return String.class;

            default:
                return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.FunctionStallsColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return (dataProvider == null || !dataProvider.isOkay()) ? null
                                                                    : dataProvider.getValueAt(rowIndex, columnIndex);
        }

        public String getToolTipText(int columnIndex) {
            // Each column's tooltip comes from the same enum constant that supplies its title.
            return ProfileInfo.FunctionStallsColumn.columnOf(columnIndex).getTooltip();
        }
    }
}
