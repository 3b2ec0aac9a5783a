/*
 * Shows per-compute-unit execution and stall figures from a profile summary as a table whose rows
 * map back to selectable compute unit objects. The constructor indexes compute units by name and
 * then creates a model. The model gets its cells from a data provider that ProfileModelFactory
 * builds for the STALL_EXEC table type, with titles and tooltips from the StallExecColumn enum.
 * initSelectableTable only asks the model to fire a full data change, and getObject resolves a row
 * to the compute unit wrapper for selection.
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

class ProfileStallExecTablePanel extends ProfileBaseTablePanel {

    Profile.ComputeUnitStallData m_data;
    private CUStallExecTableModel m_tableModel;

    /**
     * Compute unit wrappers keyed by name. The first entry with a given name creates the wrapper
     * and later entries reuse it, so every row of that unit maps to the same object.
     */
    private Map<String, ProfileSumComputeUnit> m_computeUnitMap;

    public ProfileStallExecTablePanel(Profile.ProfileSummary summary,
                                      Profile.ComputeUnitStallData data) {
        super(summary, FrankResource.ProfileStallExecTablePanel_PROFILE_STALL_EXEC_TABLE_PANEL);
        String tip = "Profile Stall Exec Table Panel";
        m_data = data;

        m_computeUnitMap = new HashMap<>();
        // With null data the map stays empty.
        if(m_data != null) {
            for(Profile.ComputeUnitStall entry : m_data.getEntriesList()) {
                VitisObject.ComputeUnit cu = entry.getComputeUnit();
                if(!m_computeUnitMap.containsKey(cu.getName())) {
                    m_computeUnitMap.put(cu.getName(), new ProfileSumComputeUnit(cu));
                }
            }
        }

        m_tableModel = new CUStallExecTableModel();
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.STALL_EXEC;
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
        // The row index is used as a position in the raw entries list and then resolved through
        // the compute unit name, so the provider's row order must match the entries list.
        Profile.ComputeUnitStall entry = m_data.getEntries(rowIndex);
        VitisObject.ComputeUnit cu = entry.getComputeUnit();
        return m_computeUnitMap.get(cu.getName());
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                // Execution count, running time and the three stall columns use a numeric renderer
                // with the panel's significant digits. The compute unit column gets the selectable
                // renderer with an icon, and any other column falls back to the base renderer.
                ProfileInfo.StallExecColumn column = ProfileInfo.StallExecColumn.columnOf(columnIndex);
                switch (column) {
                    case EXEC_COUNT_COL:
                    case RUN_TIME_COL:
                    case KERNEL_DATAFLOW_STALLS_COL:
                    case EXTERNAL_MEM_STALLS_COL:
                    case KERNEL_PIPE_STALLS_COL:
                        return new HTableCellRenderer(false, getSignificantDigits());

                    case COMPUTE_UNIT_COL:
                        return new AbstractSelectableTablePanel.CellRenderer(ProfileStallExecTablePanel.this) {
                            @Override protected boolean isIconColumn(int column) {return true;}
                        };
                    default:
                        return super.createTableColumnCellRenderer(columnIndex);
                }
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                return ProfileStallExecTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        return m_table;
    }

    private class CUStallExecTableModel extends AbstractTableModel implements ToolTipSupport {

        ProfileModelFactory.TableDataProvider dataProvider;

        CUStallExecTableModel() {
            this.dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        public void initTable(Iterator iter) {
            // Tells listeners that every row may have changed. The iterator is not read, because
            // the rows come from the provider.
            fireTableDataChanged();
        }

        @Override
        public int getColumnCount() {
            return ProfileInfo.StallExecColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // Returns zero rows when the provider is missing or not okay, and getValueAt returns
            // null in that case too.
            return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty() {
            return getRowCount() <= 0;
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.StallExecColumn column = ProfileInfo.StallExecColumn.columnOf(columnIndex);
            // Only execution count is Long, and only the compute unit name is String. All
            // remaining columns, the times and stalls, report Float.
            switch (column) {
                case EXEC_COUNT_COL:
                    return Long.class;
                case COMPUTE_UNIT_COL:
                    return String.class;
                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            return ProfileInfo.StallExecColumn.columnOf(columnIndex).getTitle();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

        @Override
        public String getToolTipText(int columnIndex) {
            return ProfileInfo.StallExecColumn.columnOf(columnIndex).getTooltip();
        }
    }
}
