/*
 * Shows a table of data transfers per compute-unit port from emulation data, and lets each row be
 * selected as a compute-unit port object. The constructor first groups the entries into one
 * ProfileSumComputeUnitPort per distinct CU/port name, then installs a model whose cells come from
 * a data provider that ProfileModelFactory builds for this table type. createTable picks a
 * renderer for each column. getObject turns a row back into its shared port object by reading the
 * entry at that same index in m_data, so it relies on rows following the data's entry order.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnitPort;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public class ProfileCUPortTransferTablePanel extends ProfileBaseTablePanel {
    private Profile.ComputeUnitTransferEmulationData m_data;
    /**
     * Keyed by the string from ProfileHelper.getCUPortName, holding one object per distinct
     * compute unit and port pair; it stays empty when the data is null.
     */
    private Map<String, ProfileSumComputeUnitPort> m_cuPortMap;
    private CUPortTransferTableModel m_tableModel;

    ProfileCUPortTransferTablePanel(Profile.ProfileSummary summary, Profile.ComputeUnitTransferEmulationData data) {
        super(summary, FrankResource.ProfileCUPortTransferTablePanel_CU_PORT_DATA_TRANSFER_TABLE);
        String tip = "CU Port Data Transfer Table";
        // m_data must be set before the model is created below, because the
        // CUPortTransferTableModel constructor reads m_data to build its data provider.
        m_data = data;

        m_cuPortMap = new HashMap<>();
        if (m_data != null) {
            for (Profile.ComputeUnitTransferEmulation entry: m_data.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                VitisObject.Port port = entry.getPort();
                String name = ProfileHelper.getCUPortName(cu, port);
                // When entries repeat a CU/port name, the first one wins, so all rows for the same
                // pair share a single selectable object.
                if (!m_cuPortMap.containsKey(name)) {
                    m_cuPortMap.put(name, new ProfileSumComputeUnitPort(cu, port.getName()));
                }
            }
        }

        m_tableModel = new CUPortTransferTableModel();
        // The model is installed before sizeAllColumns so that column sizing sees this model's
        // columns.
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.CU_PORT_TRANSFER;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return m_tableModel;
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                ProfileInfo.CUPortTransferColumn column = ProfileInfo.CUPortTransferColumn.columnOf(columnIndex);
                switch (column) {
                    case WRITE_TIME_COL:
                    case WRITE_PERCENT_COL:
                    case READ_TIME_COL:
                    case READ_PERCENT_COL:
                        // The time and percent columns get a numeric renderer that uses the
                        // panel's significant-digit setting.
                        return new HTableCellRenderer(false, getSignificantDigits());
                    case PORT_COL:
                        // The port column uses the selectable-panel renderer and reports every
                        // column as an icon column.
                        return new AbstractSelectableTablePanel.CellRenderer(ProfileCUPortTransferTablePanel.this) {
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
                return ProfileCUPortTransferTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public void initSelectableTable(Iterator iter) {
        m_tableModel.initTable(iter);
    }

    @Override
    public Selectable getObject(int rowIndex) {
        Profile.ComputeUnitTransferEmulation entry = m_data.getEntries(rowIndex);
        VitisObject.ComputeUnit cu = entry.getComputeUnit();
        VitisObject.Port port = entry.getPort();
        // Rebuilds the same key the constructor used, so the lookup returns the shared object for
        // this entry's CU and port.
        String name = ProfileHelper.getCUPortName(cu, port);
        return m_cuPortMap.get(name);
    }

    @Override
    protected void initPopup(JPopupMenu p) {
    }

    /**
     * Forwards row counts and values to the factory-made data provider; when that provider is null
     * or not okay, the table shows zero rows and null cells.
     */
    private class CUPortTransferTableModel extends AbstractTableModel implements ToolTipSupport {
        ProfileModelFactory.TableDataProvider dataProvider;

        CUPortTransferTableModel() {
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        /**
         * The iterator is not used; firing a data change makes the table query the provider again.
         */
        public void initTable(Iterator ignored) {
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            if (dataProvider != null && dataProvider.isOkay()) {
                return dataProvider.getRowCount();
            } else {
                return 0;
            }
        }

        @Override
        public int getColumnCount() {
            // The column count equals the number of CUPortTransferColumn constants, and columnOf
            // maps each index to its constant for titles, classes and tooltips.
            return ProfileInfo.CUPortTransferColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.CUPortTransferColumn column = ProfileInfo.CUPortTransferColumn.columnOf(columnIndex);
            // The port and compute unit columns are text, and every other column is reported as
            // Float.
            switch (column) {
                case PORT_COL:
                case COMPUTE_UNIT_COL:
                    return String.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.CUPortTransferColumn.columnOf(columnIndex).getTitle();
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
            return ProfileInfo.CUPortTransferColumn.columnOf(columnIndex).getTooltip();
        }
    }

}
