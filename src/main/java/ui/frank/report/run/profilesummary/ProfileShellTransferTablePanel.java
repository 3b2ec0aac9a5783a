/*
 * Shows the shell data transfer entries of a profile summary as a table whose rows link back to
 * selectable device objects. The constructor first indexes the entries' devices by name, then
 * builds the table model. The model gets its cells from a data provider that ProfileModelFactory
 * builds for this panel's SHELL_TRANSFER table type. Column titles and tooltips come from the
 * ShellTransferColumn enum, and getObject turns a row index back into the device wrapper for
 * selection.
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
import ui.frank.model.profilesummary.ProfileSumDevice;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

class ProfileShellTransferTablePanel extends ProfileBaseTablePanel {

    Profile.ShellDataTransferData m_data;
    /**
     * Device wrappers keyed by device name. Only the first entry for a name creates a wrapper, so
     * rows that share a device name share one object.
     */
    private Map<String, ProfileSumDevice> m_deviceMap;
    private ShellTransferModel m_tableModel;

    public ProfileShellTransferTablePanel(Profile.ProfileSummary summary, Profile.ShellDataTransferData data) {
        super(summary, FrankResource.ProfileShellTransferTablePanel_SHELL_TRANSFER_TABLE);
        String tip = "Shell Transfer Table";

        m_data = data;
        m_deviceMap = new HashMap<>();
        // With null data the map stays empty.
        if(m_data != null) {
            for(Profile.ShellDataTransfer entry : m_data.getEntriesList()) {
                VitisObject.Device device = entry.getDevice();
                String name = device.getName();
                if(!m_deviceMap.containsKey(name)) {
                    m_deviceMap.put(name, new ProfileSumDevice(device));
                }
            }
        }

        // Columns are sized only after the model is attached, so the sizing can read the titles
        // and values the model reports.
        m_tableModel = new ShellTransferModel();
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.SHELL_TRANSFER;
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
        // The row index is used as a position in the raw entries list and then resolved to the
        // shared wrapper through the device name, which needs m_data to be non-null.
        Profile.ShellDataTransfer entry = m_data.getEntries(rowIndex);
        return m_deviceMap.get(entry.getDevice().getName());
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Count, rate, size, data, time and latency columns get a numeric renderer using
                // the panel's significant digits. The device column gets the selectable renderer
                // with its icon, and any other column, such as transfer type, falls back to the
                // base table's renderer.
                ProfileInfo.ShellTransferColumn column = ProfileInfo.ShellTransferColumn.columnOf(columnIndex);
                switch (column) {
                    case NUM_TRANSFERS_COL:
                    case TRANSFER_RATE_COL:
                    case AVG_SIZE_COL:
                    case TOTAL_DATA_COL:
                    case TOTAL_TIME_COL:
                    case AVG_LATENCY_COL:
                        return new HTableCellRenderer(false, getSignificantDigits());

                    case DEVICE_COL:
                        return new AbstractSelectableTablePanel.CellRenderer(ProfileShellTransferTablePanel.this) {
                            @Override protected boolean isIconColumn(int column) {return true;}
                        };
                    default:
                        return super.createTableColumnCellRenderer(columnIndex);
                }
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                return ProfileShellTransferTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        return m_table;
    }

    private class ShellTransferModel extends AbstractTableModel implements ToolTipSupport {

        ProfileModelFactory.TableDataProvider dataProvider;

        ShellTransferModel() {
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        /**
         * Does nothing and fires no change event, because the rows come entirely from the data
         * provider built in the constructor.
         */
        public void initTable(Iterator iter) {}

        @Override
        public int getColumnCount() {
            return ProfileInfo.ShellTransferColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // A missing or not-okay provider yields zero rows, and getValueAt returns null in the
            // same case, so the table just shows empty.
            return dataProvider !=null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.ShellTransferColumn column = ProfileInfo.ShellTransferColumn.columnOf(columnIndex);
            // Only the transfer count is Long, and only device and transfer type are String. Every
            // other column reports Float, which drives sorting and rendering.
            switch (column) {
                case NUM_TRANSFERS_COL:
                    return Long.class;
                case DEVICE_COL:
                case TRANSFER_TYPE_COL:
                    return String.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.ShellTransferColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

        @Override
        public String getToolTipText(int columnIndex) {
            return ProfileInfo.ShellTransferColumn.columnOf(columnIndex).getTooltip();
        }

    }
}
