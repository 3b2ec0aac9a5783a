/*
 * Builds the column layout of the QoR suggestions tree table from the column names that
 * ReportQorSuggestionsData gives for one section, and answers table-model queries from that
 * layout. The constructor first prepares a centered checkbox header style and then fills a
 * ColumnInfoMgr, which the column count, name, class and ID lookups all read afterwards. When the
 * section has a checkbox column, it sits at SELECTION_COL, is the only editable column and is the
 * only header that gets the checkbox icon.
 */
package ui.views.qorSuggestions;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

/** Tree model for QoR suggestions results */
public class ReportQorSuggestionsTreeTableModel extends HTreeTableModel<ReportQorSuggestionsTreeRow>
        implements ColumnDraggableSupport {

    public static final int SELECTION_COL = 1;
    private static final String FILE_COL_NAME = "File";

    private ColumnInfoMgr m_colnInfoMgr;
    private ReportQorSuggestionsData m_qorData;
    private String m_sectionName;
    /**
     * -1 means no column named File (compared case-insensitively) was found; otherwise it holds
     * the model index, counted after the optional checkbox column is inserted.
     */
    private int m_fileColNum = -1;

    private CellStyle ICON_STYLE = new CellStyle();

    /** Construct QoRSuggestion model */
    public ReportQorSuggestionsTreeTableModel(List<ReportQorSuggestionsTreeRow> rows, String sectionName, ReportQorSuggestionsData qorData) {
        super(rows);
        m_qorData = qorData;
        m_sectionName = sectionName;
        ICON_STYLE.setHorizontalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setVerticalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setIcon(new CheckBoxIcon());
        ICON_STYLE.setText("");

        initColumnInfo();
    }

    /**
     * Model column 0 is always the first name in the list, so the list must hold at least one name
     * or get(0) throws. The checkbox column, when present, takes index 1 and shifts every later
     * name by one: names [Id, Name, File] give Id=0, checkbox=1, Name=2, File=3 and
     * m_fileColNum=3, or File=2 without a checkbox.
     */
    protected void initColumnInfo() {
        m_colnInfoMgr = new ColumnInfoMgr();
        List<String> columnNames = (m_qorData != null) ? m_qorData.getColumnNameList(m_sectionName) : new ArrayList<>();
        boolean hasCheckboxColumn = m_qorData.hasCheckboxColumn(m_sectionName);
        int columnCount = columnNames.size();
        // must be index column and its name
        int columnNum = 0;
        String columnName = columnNames.get(columnNum);
        String tip = "Add column info";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, String.class, columnName, columnName,
                tip));
        if (hasCheckboxColumn) {
            // handle select check box
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, Boolean.class, "", "", "Add column info"));
        }

        // add all other columns  starting with 2nd column
        for (int col = 1; col<columnCount; ++col) {
            columnName = columnNames.get(col);
            if (FILE_COL_NAME.equalsIgnoreCase(columnName)) {
                m_fileColNum = columnNum;
            }
            tip = "Add column info";
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum, String.class, columnName, columnName,
                    tip));
            ++columnNum;
        }
    }

    public int getFileColNum() {
        return m_fileColNum;
    }

    @Override
    public boolean isHeaderStyleOn() {
        return true;
    }

    @Override
    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
        // Only the selection column header gets the checkbox icon; returning null leaves every
        // other header with its default style.
        return hasSelectionColumn() && columnIndex == SELECTION_COL ? ICON_STYLE : null;
    }

    public boolean hasSelectionColumn() {
        return m_qorData.hasCheckboxColumn(m_sectionName);
    }

    public int getColumnId(int col) {
        return m_colnInfoMgr.getColumnId(col);
    }

    public int getColumnNumber(int columnId) {
        return m_colnInfoMgr.getColumn(columnId);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only checkbox cells accept edits, so ticking a row is the one change users can make
        // through this model.
        return hasSelectionColumn() && (columnIndex == SELECTION_COL);
    }

    @Override
    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }

    /* (non-Javadoc)
     * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }
}
