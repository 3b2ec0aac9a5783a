/*
 * Table panel for compute-unit pipeline usage. Its model fetches cells from a TableDataProvider
 * that ProfileModelFactory builds from the summary, the usage data and the CU_PIPELINE_USAGE type.
 * Columns, titles and header tooltips come from the CUPipelineUsageColumn enum. The time and
 * latency columns get a renderer that uses the table's significant digits.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.frmwork.resource.HResource;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

public class ProfileCUPipelineTablePanel extends ProfileBaseTablePanel
{
    private Profile.ComputeUnitPipelineUsageData _data;
    private CUPipelineTableModel _tableModel;

    ProfileCUPipelineTablePanel(Profile.ProfileSummary summary, Profile.ComputeUnitPipelineUsageData data)
    {
        super(summary, (HResource) null);
        String tip = "Host Iterations Table";

        // Must be set before the model is built, because the model's constructor passes _data to
        // the factory.
        _data = data;
        _tableModel = new CUPipelineTableModel();
        setModel(_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType()
    {
        return ProfileInfo.TableType.CU_PIPELINE_USAGE;
    }

    protected AbstractTableModel getTableModel()
    {
        return _tableModel;
    }

    protected HTable createTable()
    {
        // The anonymous table forwards getTableType to this panel, so the column preference key
        // matches the panel's type.
        m_table = new ProfileBaseTable(getResource())
        {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column)
            {
                ProfileInfo.CUPipelineUsageColumn columnEnum = ProfileInfo.CUPipelineUsageColumn.columnOf(column);
                switch (columnEnum)
                {
                    case TOTAL_TIME_COL:
                    case AVG_TIME_COL:
                    case AVG_LATENCY_COL:
                        // Total time, average time and average latency use the significant-digit
                        // renderer; the other columns keep the default.
                        return new HTableCellRenderer(false, getSignificantDigits());
                    default:
                        return super.createTableColumnCellRenderer(column);
                }
            }

            @Override
            protected ProfileInfo.TableType getTableType()
            {
                return ProfileCUPipelineTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    public void initSelectableTable(Iterator i)
    {}

    /**
     * Rows are not mapped to Selectable objects; every row returns null.
     */
    public Selectable getObject(int row)
    {
        return null;
    }

    protected void initPopup(JPopupMenu p)
    {}

    private class CUPipelineTableModel extends AbstractTableModel implements ToolTipSupport
    {
        /**
         * Created once from the summary, data and type; when it is null or not okay, the table
         * shows no rows and no values.
         */
        ProfileModelFactory.TableDataProvider dataProvider;

        CUPipelineTableModel()
        {
            dataProvider = ProfileModelFactory.create(getSummary(), _data, getTableType());
        }

        /**
         * The iterator is ignored; the call only tells listeners that all rows may have changed.
         */
        public void initTable(Iterator iter)
        {
            fireTableDataChanged();
        }

        public int getRowCount()
        {
            return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        public int getColumnCount()
        {
            // One column per enum constant, so adding a constant adds a column.
            return ProfileInfo.CUPipelineUsageColumn.values().length;
        }

        public Class<?> getColumnClass(int col)
        {
            // Names are String, call counts are Long, and any other column is Float, which decides
            // how cells sort and render.
            ProfileInfo.CUPipelineUsageColumn column = ProfileInfo.CUPipelineUsageColumn.columnOf(col);
            switch (column)
            {
                case NAME_COL:
                    return String.class;
                case NUM_CALLS:
                    return Long.class;
                case TOTAL_TIME_COL:
                case AVG_LATENCY_COL:
                case AVG_TIME_COL:
                default:
                    return Float.class;
            }
        }

        public String getColumnName(int col)
        {
            return ProfileInfo.CUPipelineUsageColumn.columnOf(col).getTitle();
        }

        public Object getValueAt(int row, int col)
        {
            return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(row, col) : null;
        }

        public String getToolTipText(int column)
        {
            // The header tooltip comes from the column's enum entry.
            return ProfileInfo.CUPipelineUsageColumn.columnOf(column).getTooltip();
        }
    }
}
