/*
 * Shows a table of compute-unit stall times from emulation data, and lets each row be selected as
 * a compute-unit object. The constructor builds one ProfileSumComputeUnit per distinct
 * compute-unit name, then installs a model whose cells come from a data provider that
 * ProfileModelFactory creates for the stalls table type. createTable supplies numeric and
 * selectable renderers for each column, and getFilterable exposes the same table. getObject reads
 * the entry at the row's index in m_data, so rows are taken to follow the data's entry order.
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

class ProfileCUStallsTablePanel extends ProfileBaseTablePanel {
    Profile.ComputeUnitStallEmulationData m_data;
    /**
     * Keyed by compute-unit name; it stays empty when the data is null.
     */
    private Map<String, ProfileSumComputeUnit> m_computeUnitMap;
    private CUStallsTableModel m_tableModel;

    public ProfileCUStallsTablePanel(Profile.ProfileSummary summary, Profile.ComputeUnitStallEmulationData data) {
        super(summary, FrankResource.ProfileCUStallsTablePanel_COMPUTE_UNIT_STALLS_TABLE);
        String tip = "Compute Unit Stalls Table";
        // This must run before the model is built, because the CUStallsTableModel constructor
        // passes m_data to the provider factory.
        m_data = data;

        m_computeUnitMap = new HashMap<>();
        if (m_data != null) {
            for (Profile.ComputeUnitStallEmulation entry: m_data.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                // Several entries for the same compute unit map to one shared object; only the
                // first is kept.
                if (!m_computeUnitMap.containsKey(cu.getName())) {
                    m_computeUnitMap.put(cu.getName(), new ProfileSumComputeUnit(cu));
                }
            }
        }

        m_tableModel = new CUStallsTableModel();
        // The model is set before sizeAllColumns so the sizing works on these columns.
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.CU_STALLS;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return m_tableModel;
    }

    @Override
    public void initSelectableTable(Iterator iter) {
        m_tableModel.initTable(iter);
    }

    @Override
    public Selectable getObject(int rowIndex) {
        Profile.ComputeUnitStallEmulation entry = m_data.getEntries(rowIndex);
        VitisObject.ComputeUnit cu = entry.getComputeUnit();
        // Looks the object up by the compute-unit name, the same key the constructor stored it
        // under.
        return m_computeUnitMap.get(cu.getName());
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                ProfileInfo.CUStallsColumn column = ProfileInfo.CUStallsColumn.columnOf(columnIndex);
                switch (column) {
                    // The run time and three stall columns share a numeric renderer that follows
                    // the panel's significant-digit setting.
                    case RUN_TIME_COL:
                    case KERNEL_DATAFLOW_STALLS_COL:
                    case EXTERNAL_MEM_STALLS_COL:
                    case KERNEL_PIPE_STALLS_COL:
                        return new HTableCellRenderer(false, getSignificantDigits());
                    case COMPUTE_UNIT_COL:
                        // The compute unit column gets the selectable-panel renderer, with every
                        // column treated as an icon column.
                        return new AbstractSelectableTablePanel.CellRenderer(ProfileCUStallsTablePanel.this) {
                            @Override
                            protected boolean isIconColumn(int column) {
                                return true;
                            }
                        };
                    default:
                        return super.createTableColumnCellRenderer(columnIndex);
                }
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                return ProfileCUStallsTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        // Returns whatever table createTable last stored in m_table, so filtering acts on the same
        // table that shows the rows.
        return m_table;
    }

    /**
     * Delegates to the factory-made provider; when that provider is missing or not okay, the model
     * reports zero rows and null values.
     */
    private class CUStallsTableModel extends AbstractTableModel implements ToolTipSupport {
        ProfileModelFactory.TableDataProvider dataProvider;

        CUStallsTableModel() {
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        /**
         * Ignores the iterator and only signals a data change, so the table reads the provider
         * again.
         */
        public void initTable(Iterator ignored) {
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileInfo.CUStallsColumn.values().length;
        }

        @Override
        public int getRowCount() {
            if (dataProvider != null && dataProvider.isOkay()) {
                return dataProvider.getRowCount();
            } else {
                return 0;
            }
        }

        /**
         * Also true when the provider is missing or not okay, since getRowCount then returns 0.
         */
        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.CUStallsColumn column = ProfileInfo.CUStallsColumn.columnOf(columnIndex);
            // Only the compute unit column holds text; every other column is reported as Float.
            switch (column) {
                case COMPUTE_UNIT_COL:
                    return String.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.CUStallsColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (dataProvider != null && dataProvider.isOkay()) {
                return dataProvider.getValueAt(rowIndex, columnIndex);
            } else {
                return null;
            }
        }

        @Override
        public String getToolTipText(int columnIndex) {
            return ProfileInfo.CUStallsColumn.columnOf(columnIndex).getTooltip();
        }
    }
}
