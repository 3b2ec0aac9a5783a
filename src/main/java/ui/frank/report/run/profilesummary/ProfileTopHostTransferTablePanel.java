/*
 * Shows the top host-to-memory transfers of a profile summary as a table whose rows come from a
 * data provider that ProfileModelFactory builds once from the summary, the transfer data and the
 * table type. The panel reports the read table type by default; the write subclass overrides
 * getTableType, and column titles and tooltips switch between the read and write column enums on
 * that type. Rows map to no selectable object.
 */
package ui.frank.report.run.profilesummary;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.vitis.protobuf.Profile;
import ui.dlg.common.Filterable;
import ui.frank.frmwork.resource.FrankResource;
import ui.icon.HIcon;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
*************************************************************************************************************
* <p><b>Description:</b> ProfileTopHostTransferTablePanel is the base of the top host transfer table panel,
 *  which can be read or write
*************************************************************************************************************
*/

class ProfileTopHostTransferTablePanel extends ProfileBaseTablePanel {
    private TopHostTransferModel m_tableModel;
    /**
     * Transfer entries handed to the model's data provider; read when the model is constructed.
     */
    Profile.TopHost2MemoryData m_data;


    public ProfileTopHostTransferTablePanel(Profile.ProfileSummary summary, Profile.TopHost2MemoryData data) {
        super(summary, FrankResource.ProfileTopHostTransferTablePanel_TOP_HOST_TRANSFER_TABLE);

        String tip = "Top Host Transfer Table";

        // Must be set before the model is created, because the model's constructor passes m_data
        // to ProfileModelFactory.
        m_data = data;
        m_tableModel = new TopHostTransferModel();
        setModel(m_tableModel);
        sizeAllColumns();
    }

    @Override
    public ProfileInfo.TableType getTableType() {
           // Default for the read table. The write subclass returns its own constant here, which
           // also takes effect inside this constructor, because the model calls getTableType while
           // it is being built.
           return ProfileInfo.TableType.TOP_HOST_TRANSFER_READ;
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
    public Selectable getObject(int row) {
        // Rows have no selectable object, so callers get null for every row.
        return null;
    }

    @Override
    public Icon getIconForObject(Selectable obj) {
        // The same compute unit icon is returned for any object.
        return HIcon.VITIS_IDE_COMPUTE_UNIT.getIcon();
    }

    @Override
    protected HTable createTable() {
        m_table = new ProfileBaseTable(getResource()) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int columnIndex) {
                ProfileInfo.TopHostReadTransferColumn column = ProfileInfo.TopHostReadTransferColumn.columnOf(columnIndex);

                switch (column) {
                    case CONTEXT_ID_COL:
                    case COMMAND_QUEUE_ID_COL:
                    case START_TIME_COL:
                    case DURATION_COL:
                    case TRANSFER_RATE_COL:
                        // These columns get a renderer that formats with the panel's significant
                        // digits; all others use the base renderer.
                        return new HTableCellRenderer(false, getSignificantDigits());

                    default:
                    return super.createTableColumnCellRenderer(columnIndex);
                }
            }
            @Override
            protected  ProfileInfo.TableType getTableType(){
                // Lets the anonymous table report the owning panel's type, so a write panel's
                // table reports the write type.
                return ProfileTopHostTransferTablePanel.this.getTableType();
            }
        };
        return m_table;
    }

    @Override
    public Filterable getFilterable() {
        return m_table;
    }


    private class TopHostTransferModel extends AbstractTableModel implements ToolTipSupport{

        ProfileModelFactory.TableDataProvider dataProvider;

        TopHostTransferModel() {
            // Built once; a null or not-okay provider makes the model report zero rows and null
            // cells.
            dataProvider = ProfileModelFactory.create(getSummary(), m_data, getTableType());
        }

        /**
         * Rows are fixed by the provider built at construction, so the iterator is not used.
         */
        public void initTable(Iterator ignored) {
        }

        /**
         * Col count
         *
         * @return column count
         */
        @Override
        public int getColumnCount() {
            return ProfileInfo.TopHostReadTransferColumn.values().length;
        }

        @Override
        public int getRowCount() {
            // Zero rows whenever the provider is missing or reports that it is not okay.
            return (dataProvider!= null && dataProvider.isOkay()) ? dataProvider.getRowCount() : 0;
        }

        public boolean isEmpty(){
            return (getRowCount() <= 0);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            ProfileInfo.TopHostReadTransferColumn column = ProfileInfo.TopHostReadTransferColumn.columnOf(columnIndex);

            // The two ID columns are Integer, while duration, rate and buffer address are String;
            // every other column is reported as Float.
            switch (column) {
                case CONTEXT_ID_COL:
                case COMMAND_QUEUE_ID_COL:
                    return Integer.class;
                case DURATION_COL:
                case TRANSFER_RATE_COL:
                case BUFFER_ADDR_COL:
                    return String.class;

                default:
                    return Float.class;
            }
        }

        /**
         * Column names
         *
         * @param columnIndex
         * @return column name
         */
        @Override
        public String getColumnName(int columnIndex) {
            // Titles follow the table type, so a write panel shows the write column titles.
            if (getTableType().equals(ProfileInfo.TableType.TOP_HOST_TRANSFER_READ)) {
                return ProfileInfo.TopHostReadTransferColumn.columnOf(columnIndex).getTitle();
            }
            else {
                return ProfileInfo.TopHostWriteTransferColumn.columnOf(columnIndex).getTitle();
            }
        }

        /**
         * Cell values
         *
         * @param rowIndex
         * @param columnIndex
         * @return cell value
         */
        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
           return (dataProvider != null && dataProvider.isOkay()) ? dataProvider.getValueAt(rowIndex, columnIndex) : null;
        }

        @Override
        public String getToolTipText(int columnIndex) {
            if (getTableType().equals(ProfileInfo.TableType.TOP_HOST_TRANSFER_READ)) {
                return ProfileInfo.TopHostReadTransferColumn.columnOf(columnIndex).getTooltip();
            }
            else {
                return ProfileInfo.TopHostWriteTransferColumn.columnOf(columnIndex).getTooltip();
            }
        }

    }


}
