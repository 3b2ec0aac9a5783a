/*
 * Table model for the summary-by-type CDC table, with one row per rule and four columns: severity,
 * rule ID, count and description. The constructor registers the column descriptors in id order and
 * then calls setResult. setResult stores the results and takes the row count from the rule number.
 * getValueAt turns a view column into a column id and reads the matching per-rule value, using the
 * row index directly as the rule index.
 */
package ui.views.timing.reportcdc;

import java.util.Arrays;

import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

public class SummaryByTypeTableModel extends CDCBaseTableModel
{
    //Columns of report cdc view table - Summary by Type
    public static final int RULE_SEVERITY_COL   = 0;
    public static final int RULE_ID_COL         = 1;
    public static final int RULE_COUNT_COL      = 2;
    public static final int RULE_DESCRIPTION_COL  = 3;

    public SummaryByTypeTableModel(CDCResults res, ProjectTab tab)
    {
        super(tab);
        // Columns are registered before setResult, so getColumnId can already resolve them when
        // fireTableDataChanged notifies listeners that may read cells.
        initColumnInfo();
        setResult(res);
        m_widths = new int[4];
        Arrays.fill(m_widths, -1);
    }

    protected void initColumnInfo()
    {
        m_colnInfoMgr = new ColumnInfoMgr();
        m_colnInfoMgr.addColumnInfo(createColumnInfo(RULE_SEVERITY_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(RULE_ID_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(RULE_COUNT_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(RULE_DESCRIPTION_COL));
    }

    /**
     * Builds the descriptor for one column id, giving its value class and header text. The
     * severity class lets renderers recognize severity cells.
     */
    private ColumnInfo createColumnInfo(int columnId)
    {
        String tip = "";
        switch(columnId) {
            case RULE_SEVERITY_COL:
                return new ColumnInfo(columnId, CDCSeverity.class, "Severity", "Severity", false);
            case RULE_ID_COL:
                return new ColumnInfo(columnId, String.class, "ID", "Identification", false);
            case RULE_COUNT_COL:
                return new ColumnInfo(columnId, Integer.class, "Count", "Rule Count", false);
            case RULE_DESCRIPTION_COL:
                // Unlike the other three columns, the description column passes a single label
                // string instead of two.
                return new ColumnInfo(columnId, String.class, "Description", false);
        }
        // Any id other than the four column constants yields null.
        return null;
    }

    @Override
    protected synchronized void setResult(CDCResults res)
    {
        super.setResult(res);
        // Row i shows rule i, so a result with 5 rules gives rows 0 to 4. The data-changed event
        // makes attached tables reread every cell.
        m_rowCount = m_result.getRuleNum();
        fireTableDataChanged();
    }

    @Override
    synchronized public Object getValueAt(int row, int column)
    {
        // The column argument is mapped to a column id first, so the switch works on ids rather
        // than on positions.
        int columnId = getColumnId(column);
        switch(columnId) {
            case RULE_SEVERITY_COL:
                return m_result.getRuleSeverity(row);
            case RULE_ID_COL:
                return m_result.getRuleID(row);
            case RULE_COUNT_COL:
                return m_result.getRuleCount(row);
            case RULE_DESCRIPTION_COL:
                return m_result.getRuleDescription(row);
        }
        return null;
    }
}
