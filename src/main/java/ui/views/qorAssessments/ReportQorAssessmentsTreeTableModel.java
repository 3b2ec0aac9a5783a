/*
 * Backs a tree table of QoR assessment rows whose columns are the column names the data object
 * lists for one section. The constructor prepares a centered checkbox-icon header style, then
 * builds the column list once, and later column queries are answered from that ColumnInfoMgr. When
 * the section has a checkbox column, a Boolean column is inserted at position 1, and it is the
 * only column whose cells can be edited.
 */
package ui.views.qorAssessments;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.icons.CheckBoxIcon;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingConstants;

import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.utils.jide.table.HTreeTableModel;

public class ReportQorAssessmentsTreeTableModel extends HTreeTableModel<ReportQorAssessmentsTreeRow> implements ColumnDraggableSupport {

    /**
     * Position of the Boolean checkbox column; it means something only when hasSelectionColumn()
     * is true.
     */
    public static final int SELECTION_COL = 1;

    private static final String FILE_COL_NAME = "File";

    private ColumnInfoMgr m_colnInfoMgr;
    private ReportQorAssessmentsData m_qorData;
    private String m_sectionName;
    private int m_fileColNum = -1; // -1 if there is no file column


    /**
     * An instance field despite its constant-style name; the constructor fills it in and
     * getHeaderStyleAt returns it for the selection column.
     */
    private CellStyle ICON_STYLE = new CellStyle();

    public ReportQorAssessmentsTreeTableModel(List<ReportQorAssessmentsTreeRow> rows,
                                              String sectionName,
                                              ReportQorAssessmentsData qorData){
        super(rows);
        m_qorData = qorData;
        m_sectionName =sectionName;

        ICON_STYLE.setHorizontalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setVerticalAlignment(SwingConstants.CENTER);
        ICON_STYLE.setIcon(new CheckBoxIcon());
        ICON_STYLE.setText("");

        initColumnInfo();
    }


    /**
     * Needs at least one column name, because the first name is read before the loop. Later names
     * shift right by one when a checkbox column exists: for names [Name, File, Slack] with a
     * checkbox, the columns are 0 Name, 1 Boolean, 2 File, 3 Slack, and m_fileColNum becomes 2.
     */
    protected void initColumnInfo() {
        m_colnInfoMgr = new ColumnInfoMgr();

        List<String> columnNames = m_qorData != null ?m_qorData.getColumnNameList(m_sectionName) :
                                                      new ArrayList<String>();
        boolean hasCheckboxColumn = m_qorData.hasCheckboxColumn(m_sectionName);
        int columnCount = columnNames.size();
        int columnNum = 0;

        // Add first column
        String columnName = columnNames.get(columnNum);
        String tip = "Add column info";
        m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, String.class, columnName, columnName, tip));

        if (hasCheckboxColumn) {
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum++, Boolean.class, "", "", tip));
        }
        for (int col = 1; col < columnCount; col++) {
            columnName = columnNames.get(col);
            // The match ignores case; if several names match, the last one sets m_fileColNum.
            if (FILE_COL_NAME.equalsIgnoreCase(columnName)) {
                m_fileColNum = columnNum;
            }
            tip = "Add column info";
            m_colnInfoMgr.addColumnInfo(new ColumnInfo(columnNum, String.class, columnName,
                columnName, tip));
            columnNum++;
        }
    }

    public int getFileColNum() {
        return m_fileColNum;
    }


    public boolean isHeaderStyleOn() {
        return true;
    }

    public CellStyle getHeaderStyleAt(int rowIndex, int columnIndex) {
        // Null for every other header cell, and for every header when the section has no checkbox
        // column.
        return hasSelectionColumn() && columnIndex == SELECTION_COL ?	ICON_STYLE : null;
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

    public int getColumnCount() {
        return m_colnInfoMgr.getColumnCount();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only checkbox cells of non-strategy rows accept edits, so strategy rows keep their
        // checkbox read-only.
        return hasSelectionColumn() && columnIndex == SELECTION_COL && !getRowAt(rowIndex).isStrategyRow();
    }


    @Override
    public String getColumnName(int col) {
        return m_colnInfoMgr.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        return m_colnInfoMgr.getColumnClass(col);
    }

}
