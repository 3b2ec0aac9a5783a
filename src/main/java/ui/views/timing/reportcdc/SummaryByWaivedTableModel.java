/*
 * Table model for the summary-by-waived CDC table, with one row per waived rule and two columns:
 * rule ID and waived endpoint count. setResult fills a map from table row to waived-rule index and
 * sets the row count from it. getValueAt uses that map to turn a row into a rule index before
 * reading the ID or count from the stored results.
 */
package ui.views.timing.reportcdc;

import java.util.Arrays;
import java.util.HashMap;

import ui.data.timing.CDCResults;
import ui.data.timing.CDCSeverity;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.ProjectTab;

public class SummaryByWaivedTableModel extends CDCBaseTableModel
{
    //Columns of report cdc view table - Summary by Waived
    public static final int RULE_ID_COL       = 0;
    public static final int WAIVED_COUNT_COL  = 1;

    //Maps table row index to waived rule index in the results
    private HashMap<Integer, Integer> m_cdcResultsWaivedRowIndexMap;

    public SummaryByWaivedTableModel(CDCResults res, ProjectTab tab)
    {
        super(tab);
        // The map is created before setResult, which the constructor calls next and which fills
        // it.
        m_cdcResultsWaivedRowIndexMap = new HashMap<Integer, Integer>();
        initColumnInfo();
        setResult(res);
        m_widths = new int[4];
        Arrays.fill(m_widths, -1);
    }

    protected void initColumnInfo()
    {
        m_colnInfoMgr = new ColumnInfoMgr();
        m_colnInfoMgr.addColumnInfo(createColumnInfo(RULE_ID_COL));
        m_colnInfoMgr.addColumnInfo(createColumnInfo(WAIVED_COUNT_COL));
    }

    private ColumnInfo createColumnInfo(int columnId)
    {
        String tip = "";
        switch(columnId) {
            case RULE_ID_COL:
                return new ColumnInfo(columnId, String.class, "ID", "Identification");
            case WAIVED_COUNT_COL:
                return new ColumnInfo(columnId, CDCSeverity.class, "Waived Endpoints");
        }
        return null;
    }

    @Override
    protected synchronized void setResult(CDCResults res)
    {
        super.setResult(res);
        
        //map each table row to its waived rule index
        int ruleNum = res.getWaivedRuleNum();
        // Because the loop inserts every waived rule, j always ends up equal to i. Example: with 3
        // waived rules the map holds 0→0, 1→1 and 2→2, and m_rowCount becomes 3.
        int j = 0;
        // The loop reads the rule count from the res argument, so res must be non-null. The table
        // panel only builds a model for a non-null result.
        for(int i = 0; i < ruleNum; i++){
            m_cdcResultsWaivedRowIndexMap.put(j, i);
            j++;
        }
        // The row count is taken from j, the number of rows mapped, rather than from the result
        // directly.
        m_rowCount = j;        
        fireTableDataChanged();
    }

    @Override
    synchronized public Object getValueAt(int row, int column)
    {
        int columnId = getColumnId(column);
        // The lookup is unboxed to an int, so row must be a mapped index below m_rowCount. An
        // unmapped row yields null and fails here.
        int rowId = m_cdcResultsWaivedRowIndexMap.get(row);
        switch(columnId) {
            case RULE_ID_COL:
                return m_result.getWaivedRuleID(rowId);
            case WAIVED_COUNT_COL:
                return m_result.getWaivedRuleCount(rowId);
        }
        return null;
    }
}
