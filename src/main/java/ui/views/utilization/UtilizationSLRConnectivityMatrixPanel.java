/*
 * Shows a utilization result section as a read-only table with a vertical search toolbar. The
 * section's header supplies the column names, each data record becomes one table row, and the
 * footer, when present, is appended as the last row. init builds the column info and fills a row
 * list that the model reads by reference, then installs the model. The constructor then sizes the
 * columns and right-aligns every column after the first.
 */
package ui.views.utilization;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumnModel;

import ui.data.reports.RecordIter;
import ui.data.reports.RowDataIter;
import ui.data.reports.UtilRecordRowData;
import ui.data.reports.UtilResultSection;
import ui.data.reports.UtilSectionRecord;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.resource.PAResourceTtoZ;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.scroll.HScrollPane;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.ProjectTab;

public class UtilizationSLRConnectivityMatrixPanel extends AbstractSearchablePanel
{
    /**
     * Passed to createSearchButton as the suffix that keys this table's search shortcut.
     */
    private static final String SHORTCUT_SUFFIX = "slr_connectivity_matrix_table";

    private final ProjectTab m_projTab;
    private HTable m_table;
    private AbstractTableModel m_model;
    private ColumnInfoMgr m_columnInfoMgr;
    /**
     * Source of the header, the records and the footer, all read during construction.
     */
    private UtilResultSection m_utilResultSection;
    protected HToolBar m_toolBar;
    private String m_sectionName;

    public UtilizationSLRConnectivityMatrixPanel(ProjectTab projTab, UtilResultSection utilResultSection,
            String resultName)
    {
        super(PAResourceTtoZ.UtilizationSLRConnectivityMatrixPanel_MATRIX_PANEL);

        String tip = "Matrix Panel";
        tip = "Matrix Panel Table";
        this.setLayout(new BorderLayout());

        m_projTab = projTab;
        m_utilResultSection = utilResultSection;
        m_sectionName = resultName;

        m_table = new HTable(PAResourceTtoZ.UtilizationSLRConnectivityMatrixPanel_MATRIX_PANEL_TABLE);
        m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

        // createToolBar assigns m_toolBar, which the add call below uses; adding before this call
        // would pass a null toolbar.
        init();
        createToolBar();

        HScrollPane treePane = new HScrollPane(m_table);

        add(m_toolBar, BorderLayout.NORTH);
        add(treePane, BorderLayout.CENTER);

        m_table.sizeAllColumns();

        TableColumnModel columnModel = m_table.getColumnModel();
        int columnCount = m_table.getColumnCount();
        // Starts at 1, so the first column keeps the default renderer. The count is taken after
        // init has set the model, so it follows the number of header values.
        for (int i = 1; i < columnCount; i++)
        {
            columnModel.getColumn(i).setCellRenderer(new RightAlignedRenderer());
        }
    }

    public String getSectionName()
    {
        return m_sectionName;
    }

    /**
     * Builds one String column per header value, in header order, with the value's position as the
     * column index. For a header of three values, columns 0, 1 and 2 are created. Besides
     * returning the manager, it stores it in m_columnInfoMgr, which init relies on because init
     * ignores the return value.
     */
    private ColumnInfoMgr initColumnInfoMgr()
    {
        m_columnInfoMgr = new ColumnInfoMgr();

        UtilRecordRowData headerData = m_utilResultSection.getHeader();

        RowDataIter iter = headerData.createRowDataIter();
        int i = 0;
        while (iter.hasNext())
        {
            String value = iter.next();
            // Only the first column gets a fallback title: when its header value fails
            // Strings.isValid, it is named SLR.
            if (i == 0)
            {
                m_columnInfoMgr
                        .addColumnInfo(new ColumnInfo(i, String.class, Strings.isValid(value) ? value : "SLR"));
            }
            else if (i > 0)
            {
                // Later columns take the header text as it is, with no validity check.
                m_columnInfoMgr.addColumnInfo(new ColumnInfo(i, String.class, value));
            }
            i++;
        }

        return m_columnInfoMgr;
    }

    /**
     * Creates the toolbar
     */
    private void createToolBar()
    {
        m_toolBar = new HToolBar("slr_matrix", null, m_projTab);
        m_toolBar.setOrientation(SwingConstants.VERTICAL);
        createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
    }

    /**
     * Initialization
     */
    private void init()
    {
        initColumnInfoMgr();

        // The model keeps this same list, so every row added below is what the model reports as
        // its rows.
        ArrayList<MatrixRow> rows = new ArrayList<MatrixRow>();
        m_model = new MatrixModel(m_columnInfoMgr, rows);

        RecordIter recordIter = m_utilResultSection.createRecordIter();
        while (recordIter.hasNext())
        {
            UtilSectionRecord record = recordIter.next();
            UtilRecordRowData rowData = record.getRowData();
            RowDataIter iter = rowData.createRowDataIter();

            ArrayList<Object> value = new ArrayList<Object>();
            // The row wraps the list before it is filled, which works because the row holds the
            // same list. A record with fewer values than there are columns leaves the extra cells
            // null.
            MatrixRow row = new MatrixRow(value);
            while (iter.hasNext())
            {
                value.add(iter.next());
            }
            rows.add(row);
        }

        // The footer is optional; when present, it becomes the final table row, laid out like the
        // records.
        if (m_utilResultSection.getFooter() != null)
        {
            UtilRecordRowData footer = m_utilResultSection.getFooter();
            RowDataIter iter = footer.createRowDataIter();
            // A null iterator skips the footer row entirely.
            if (iter != null)
            {
                ArrayList<Object> value = new ArrayList<Object>();
                MatrixRow row = new MatrixRow(value);
                while (iter.hasNext())
                {
                    value.add(iter.next());
                }
                rows.add(row);
            }
        }
        m_table.setModel(m_model);
        m_model.fireTableDataChanged();
    }

    @Override
    public Filterable getFilterable()
    {
        // The table itself is the Filterable that the search button acts on.
        return m_table;
    }

    /**
     * Column names, classes and count come from the column info manager, and rows come from the
     * shared row list. No cell is editable, because isCellEditable keeps the AbstractTableModel
     * default.
     */
    private class MatrixModel extends AbstractTableModel
    {
        private ArrayList<MatrixRow> m_rows;
        private ColumnInfoMgr m_colInfoMgr;

        public MatrixModel(ColumnInfoMgr colInfoMgr, ArrayList<MatrixRow> rows)
        {
            m_colInfoMgr = colInfoMgr;
            m_rows = rows;
        }

        @Override
        public String getColumnName(int column)
        {
            return m_colInfoMgr.getColumnName(column);
        }

        @Override
        public Class<?> getColumnClass(int columnIndex)
        {
            return m_colInfoMgr.getColumnClass(columnIndex);
        }

        @Override
        public int getRowCount()
        {
            return m_rows.size();
        }

        @Override
        public int getColumnCount()
        {
            return m_colInfoMgr.getColumnCount();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex)
        {
            return m_rows.get(rowIndex).getRowValueAt(columnIndex);
        }

    }

    private class MatrixRow
    {
        private ArrayList<Object> m_values;

        public MatrixRow(ArrayList<Object> values)
        {
            m_values = values;
        }
        /**
         * Returns null for a negative column, for a column past the row's values, or when the row
         * has no value list, so short rows give empty cells instead of throwing.
         */
        public Object getRowValueAt(int col)
        {
            if (m_values != null && col >= 0 && col < m_values.size())
            {
                return m_values.get(col);
            }
            return null;
        }

    }

    /**
     * Right-aligns the component from the base renderer when it is a JLabel; any other component
     * type passes through unchanged.
     */
    private class RightAlignedRenderer extends HTableCellRenderer
    {
        public RightAlignedRenderer()
        {
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column)
        {
            Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if(comp instanceof JLabel)
            {
                ((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);
            }
            return comp;
        }
    }

}
