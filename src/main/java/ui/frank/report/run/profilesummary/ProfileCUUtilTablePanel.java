/*
 * Shows the compute unit utilization entries of a profile summary as a sortable, selectable table.
 * The constructor first indexes each compute unit by name, then builds the table model, whose row
 * and cell values come from a data provider created from the same summary and utilization data.
 * The custom table picks a renderer per column: numeric columns are formatted to the panel's
 * significant digits, and the compute unit column uses the selectable-panel renderer. When a row
 * is selected, getObject maps it back to the shared compute unit object for that row's name.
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
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Compute Unit Utilization Table Panel.
 */
public class ProfileCUUtilTablePanel extends ProfileBaseTablePanel {    
    private CUUtilTableModel m_tableModel;
    
    /**
     * Utilization entries from the summary; may be null, in which case the name map stays empty.
     */
    private Profile.ComputeUnitUtilizationData m_data;
    
    /**
     * Map from compute unit name to ProfileSumComputeUnit.
     */    
    private Map<String, ProfileSumComputeUnit> m_computeUnitMap;
    
    ProfileCUUtilTablePanel(Profile.ProfileSummary profileSummary, Profile.ComputeUnitUtilizationData data) {
        super(profileSummary, FrankResource.ProfileCUUtilTablePanel_COMPUTE_UNIT_UTILIZATION_TABLE);
        
        m_data = data;

        m_computeUnitMap = new HashMap<>();
        if (m_data != null) {
            for (Profile.ComputeUnitUtilization item : m_data.getEntriesList()) { 
                VitisObject.ComputeUnit cu = item.getComputeUnit();
                if (! m_computeUnitMap.containsKey(cu.getName())) {
                    m_computeUnitMap.put(cu.getName(), new ProfileSumComputeUnit(cu));
                }                
            }            
        }

        // Must run after m_data is assigned, because the model's constructor hands m_data to
        // ProfileModelFactory.create.
        m_tableModel = new CUUtilTableModel();
        
        setModel(m_tableModel);
        // Sizing needs the model installed first so the column count and titles are known.
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.CU_UTIL;
    }

    @Override
    protected AbstractTableModel getTableModel() {
        return m_tableModel;
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {

            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // Numeric columns get a renderer that rounds to getSignificantDigits(); the name
                // column gets the selectable renderer; every other column falls back to the base
                // table's renderer.
                ProfileInfo.CUUtilColumn override = ProfileInfo.CUUtilColumn.columnOf(column);
                switch (override) {
                case CALLS_COL:
                case MAX_PARALLEL_COL:
                case CLOCK_FREQ_COL:
                case TOTAL_TIME_COL:
                case MIN_TIME_COL:
                case AVG_TIME_COL:
                case MAX_TIME_COL:
                    return new HTableCellRenderer(false, getSignificantDigits());
                case COMPUTE_UNIT_COL: {
                    // isIconColumn is forced to true so the compute unit name cell is drawn with
                    // the selectable object's icon.
                    return new AbstractSelectableTablePanel.CellRenderer(ProfileCUUtilTablePanel.this) {
                        protected boolean isIconColumn(int c) {
                            return true;
                        };
                    };
                }
                default:
                    return super.createTableColumnCellRenderer(column);
                }
            }

            @Override
            protected ProfileInfo.TableType getTableType() {
                // Delegates to the outer panel so the base table and the panel always report the
                // same table type, CU_UTIL.
                return ProfileCUUtilTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public void initSelectableTable(Iterator iter) {
        m_tableModel.initTable(iter);
    }

    @Override
    public Selectable getObject(int row) {
        // Assumes row numbers follow the order of m_data's entries list; the entry's compute unit
        // name is then looked up, so rows for the same unit return the same object.
        Profile.ComputeUnitUtilization item = m_data.getEntries(row);
        VitisObject.ComputeUnit cu = item.getComputeUnit();
        
        return m_computeUnitMap.get(cu.getName());
    }

    @Override
    protected void initPopup(JPopupMenu popup) {  
    
    }
    
    /**
     * Table model whose shape comes from the CUUtilColumn enum and whose rows and cells come from
     * the data provider; the iterator from initSelectableTable is not used.
     */
    private class CUUtilTableModel extends AbstractTableModel implements ToolTipSupport {
        ProfileModelFactory.TableDataProvider dataProvider;

        CUUtilTableModel() {
            // Reads getSummary(), m_data and getTableType() from the outer panel, so it can only
            // be built once those are set.
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        public void initTable(Iterator iter) {
            // The rows come from the data provider; just tell the table to reload them.
            fireTableDataChanged();
        }

        public int getRowCount() {
            // Reports zero rows when the provider is missing or not okay, so the table shows empty
            // instead of asking for cells.
            return dataProvider != null && dataProvider.isOkay() ? dataProvider.getRowCount() : 0;
        }

        public int getColumnCount() {
            // One column per CUUtilColumn constant, in the order that columnOf maps indexes to
            // constants.
            return ProfileInfo.CUUtilColumn.values().length;
        }

        public Class getColumnClass(int column) {
            ProfileInfo.CUUtilColumn override = ProfileInfo.CUUtilColumn.columnOf(column);
            // Calls and max-parallel columns are Long, name-like columns are String, and all
            // others, such as clock frequency and the time columns, are Float, which sets how the
            // table sorts them.
            switch (override) {
            case CALLS_COL:
            case MAX_PARALLEL_COL:
                return Long.class;
            case COMPUTE_UNIT_COL:
            case DATAFLOW_EXE_COL:
            case KERNEL_COL:
            case DEVICE_COL:
            case DATAFLOW_ACC_COL:
                return String.class;
            default:
                return Float.class;
            }
        }
        
        @Override
        public String getColumnName(int column) {
            return ProfileInfo.CUUtilColumn.columnOf(column).getTitle();
        }

        public Object getValueAt(int row, int column) {
            return dataProvider != null && dataProvider.isOkay() ? dataProvider.getValueAt(row, column) : null;
        }

        /**
         * Header tooltip text comes from the column constant, matching the title given by
         * getColumnName.
         */
        public String getToolTipText(int column) {
            return ProfileInfo.CUUtilColumn.columnOf(column).getTooltip();
        }
    }
}
