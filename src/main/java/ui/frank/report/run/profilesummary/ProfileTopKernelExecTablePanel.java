/*
 * Shows the top kernel executions of a profile summary as a table whose rows come from a data
 * provider that ProfileModelFactory builds from the summary, the execution data and the
 * TOP_KERNEL_EXEC type. The constructor also wraps each entry's kernel, with its compute units
 * from ProfileHelper, as a ProfileSumKernel. getObject maps a row back to one of these wrappers by
 * kernel name for the selectable kernel column. Numeric columns are formatted to the panel's
 * significant digits.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.data.vitis.protobuf.VitisObject;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.frmwork.resource.FrankResource;
import ui.frank.model.profilesummary.ProfileSumComputeUnit;
import ui.frank.model.profilesummary.ProfileSumKernel;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

@SuppressWarnings("serial")
public class ProfileTopKernelExecTablePanel extends ProfileBaseTablePanel {
    private Profile.TopKernelExecutionData m_data;
    private Set<ProfileSumKernel> m_kernels;
    private KernelTableModel m_tableModel;


    ProfileTopKernelExecTablePanel(Profile.ProfileSummary summary, Profile.TopKernelExecutionData data) {
        super(summary, FrankResource.ProfileTopKernelExecTablePanel_TOP_KERNEL_EXECUTION_TABLE);

        String tip =  "Top Kernel Execution Table";
        // Set before the kernel set and the model are built, since both read it.
        m_data = data;

        m_kernels = new HashSet<>();
        // With null data the kernel set stays empty.
        if (m_data != null) {
            for (Profile.TopKernelExecution entry : m_data.getEntriesList()) {
                VitisObject.Kernel kernel = entry.getKernel();
                List<ProfileSumComputeUnit> cus = ProfileHelper.getCUs(summary, kernel);
                m_kernels.add(new ProfileSumKernel(kernel, cus));
            }
        }

        m_tableModel = new KernelTableModel();
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
        return ProfileInfo.TableType.TOP_KERNEL_EXEC;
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
                ProfileInfo.TopKernelExecColumn column = ProfileInfo.TopKernelExecColumn.columnOf(columnIndex);

                switch (column) {
                    case CONTEXT_COL:
                    case QUEUE_COL:
                    case START_COL:
                    case DURATION_COL:
                        return new HTableCellRenderer(false, getSignificantDigits());
                    case KERNEL_COL:
                        // The kernel column uses the selectable-panel renderer with this panel as
                        // its source; isIconColumn returns true for any index, so the renderer
                        // treats this column as an icon column.
                        return new AbstractSelectableTablePanel.CellRenderer(ProfileTopKernelExecTablePanel.this) {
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
                return ProfileTopKernelExecTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public void initSelectableTable(Iterator iter) {m_tableModel.initTable(iter);
    }

    @Override
    public Selectable getObject(int row) {
        // Looks up the row's kernel name in the execution data and returns the first wrapper in
        // the set with that name; for example, a row whose entry names kernel k returns the
        // wrapper built for k, and the result is null if no wrapper matches.
        String name = m_data.getEntries(row).getKernel().getName();
        for (ProfileSumKernel kernel : m_kernels) {
            if (kernel.getName().equals(name)) {
                return kernel;
            }
        }
        return null;
    }


    @Override
    protected void initPopup(JPopupMenu p) {
    }

    private class KernelTableModel extends AbstractTableModel implements ToolTipSupport {
        ProfileModelFactory.TableDataProvider dataProvider;

        KernelTableModel()
        {
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        public void initTable(Iterator ignored) {
            // Rows are fixed by the provider built at construction; the iterator is unused, and
            // this call only tells listeners to re-read the table.
            fireTableDataChanged();
        }

        @Override
        public int getRowCount()
        {
            // Zero rows whenever the provider is missing or not okay, so an unusable provider
            // gives an empty table.
            return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        @Override
        public int getColumnCount() {
            return ProfileInfo.TopKernelExecColumn.values().length;
        }


        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.TopKernelExecColumn column = ProfileInfo.TopKernelExecColumn.columnOf(columnIndex);

            // Context and queue IDs are Integer, the kernel, address and device columns are
            // String, and every remaining column is Float.
            switch (column) {
                case CONTEXT_COL:
                case QUEUE_COL:
                    return Integer.class;
                case KERNEL_COL:
                case KERNEL_ADDRESS_COL:
                case DEVICE_COL:
                    return String.class;

                default:
                    return Float.class;
            }
        }

        @Override
        public String getColumnName(int columnIndex) {
            // Titles and tooltips come from the same column enum that getColumnCount counts, so
            // each index has one entry.
            return ProfileInfo.TopKernelExecColumn.columnOf(columnIndex).getTitle();
        }


        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

        @Override
        public String getToolTipText(int columnIndex) {
            return ProfileInfo.TopKernelExecColumn.columnOf(columnIndex).getTooltip();
        }
    }
}
