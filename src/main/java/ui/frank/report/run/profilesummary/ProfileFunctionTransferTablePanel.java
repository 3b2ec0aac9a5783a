/*
 * Shows function data-transfer emulation data as a table whose rows and cells come from a data
 * provider built from the summary, the transfer data and the FUNCTION_TRANSFER table type. The
 * constructor first indexes compute-unit ports under a combined CU-port name and then installs
 * FunctionTransferTableModel. The model is created after m_data is assigned, because its
 * constructor hands m_data to the factory. getObject rebuilds the same combined key from the entry
 * at the selected row, so selection relies on the provider rows following the entries list order.
 * Time and percent columns get a numeric renderer, and the function column gets the selectable
 * icon renderer.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.ArrayList;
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

/**
 * Function transfer profiling.
 *
 */
public class ProfileFunctionTransferTablePanel extends ProfileBaseTablePanel {
    /**
     * Raw transfer entries; when null, no ports are indexed.
     */
    private Profile.FunctionTransferEmulationData m_data;
    /**
     * Keyed by the name ProfileHelper.getCUPortName builds from a compute unit and port, so the
     * same port on different units gets separate entries.
     */
    private Map<String, ProfileSumComputeUnitPort> m_cuPortMap;
    private FunctionTransferTableModel m_tableModel;

    ProfileFunctionTransferTablePanel(Profile.ProfileSummary summary, Profile.FunctionTransferEmulationData data) {
        super(summary, FrankResource.ProfileFunctionTransferTablePanel_FUNCTION_DATA_TRANSFER_TABLE);
        String tip = "Function Data Transfer Table";
        m_data = data;

        m_cuPortMap = new HashMap<String, ProfileSumComputeUnitPort>();
        if (m_data != null) {
            for (Profile.FunctionTransferEmulation entry : m_data.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                VitisObject.Port port = entry.getPort();
                String name = ProfileHelper.getCUPortName(cu, port);
                // Only the first entry for a key creates the wrapper, and later rows with the same
                // unit and port reuse it. The wrapper stores the port's name string, not the port
                // object.
                if (!m_cuPortMap.containsKey(name)) {
                    m_cuPortMap.put(name, new ProfileSumComputeUnitPort(cu, port.getName()));
                }
            }
        }

        // Created after m_data is set, because the model constructor passes m_data to the factory.
        m_tableModel = new FunctionTransferTableModel();
        this.setModel(m_tableModel);

        // Called after setModel, so column sizing sees this model's columns.
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.FUNCTION_TRANSFER;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return m_tableModel;
    }

    /**
     * Override the table with ours.
     */
    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                ProfileInfo.FunctionTransferColumn column = ProfileInfo.FunctionTransferColumn.columnOf(columnIndex);
                switch (column) {
                // The write and read time and percent columns share a numeric renderer configured
                // with the table's significant-digit count.
                case WRITE_TIME_COL:
                case WRITE_PERCENT_COL:
                case READ_TIME_COL:
                case READ_PERCENT_COL:
                    return new HTableCellRenderer(false, this.getSignificantDigits());

                // Here the icon renderer sits on the function column, while the compute-unit and
                // port columns fall through to the base renderer.
                case FUNCTION_COL:
                    return new AbstractSelectableTablePanel.CellRenderer(ProfileFunctionTransferTablePanel.this) {
                        @Override
                        protected boolean isIconColumn(int column) {
                            return true;
                        }
                    };
                }

                return super.createTableColumnCellRenderer(columnIndex);
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                // Forwards to the outer panel, so the anonymous table reports FUNCTION_TRANSFER.
                return ProfileFunctionTransferTablePanel.this.getTableType();
            }
        };

        return m_table;
    }

    @Override
    public void initSelectableTable(Iterator iter) {
        // The model ignores the iterator and only fires a data-changed event.
        m_tableModel.initTable(iter);
    }

    /**
     * based on the row index return a Selectable object for it i.e. ComputeUnitPort
     */
    @Override
    public Selectable getObject(int rowIndex) {
        Profile.FunctionTransferEmulation entry = m_data.getEntries(rowIndex);
        VitisObject.ComputeUnit cu = entry.getComputeUnit();
        VitisObject.Port port = entry.getPort();
        // The key is built exactly as in the constructor, so any entry's unit and port find the
        // wrapper indexed for them.
        String name = ProfileHelper.getCUPortName(cu, port);
        return m_cuPortMap.get(name);
    }

    @Override
    protected void initPopup(JPopupMenu p) {
        // No popup menu items for this table
    }

    /** the data model */
    private class FunctionTransferTableModel extends AbstractTableModel implements ToolTipSupport {
        private ArrayList<ProfileSumComputeUnitPort> m_rows;
        ProfileModelFactory.TableDataProvider dataProvider;

        FunctionTransferTableModel() {
            // getTableType refers to the enclosing panel's method.
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        public void initTable(Iterator iter) {
            // Tells listeners to re-read every row and cell from the same provider; the table's
            // contents do not change.
            this.fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            // Reports zero rows when the provider is null or not okay, so the table never asks it
            // for cells.
            return (dataProvider == null || !dataProvider.isOkay()) ? 0 : dataProvider.getRowCount();
        }

        @Override
        public int getColumnCount() {
            // The count is fixed by the enum rather than the data, so headers show even with no
            // rows.
            return ProfileInfo.FunctionTransferColumn.values().length;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.FunctionTransferColumn column = ProfileInfo.FunctionTransferColumn.columnOf(columnIndex);
            // The function, compute-unit and port columns are text; every remaining column, such
            // as read time, is declared Float.
            switch (column) {
            case FUNCTION_COL:
            case COMPUTE_UNIT_COL:
            case PORT_COL:
                return String.class;

            default:
                return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.FunctionTransferColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            // Null cells stand in when the provider cannot serve data, matching the zero row count
            // in that case.
            return (dataProvider == null || !dataProvider.isOkay()) ? null
                                                                    : dataProvider.getValueAt(rowIndex, columnIndex);
        }

        public String getToolTipText(int columnIndex) {
            // Each column's tooltip comes from the same enum constant as its title.
            return ProfileInfo.FunctionTransferColumn.columnOf(columnIndex).getTooltip();
        }
    }
}
