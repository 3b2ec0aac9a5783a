/*
 * Table model for a JIDE grid that shows one timing-summary result, with the columns chosen by the
 * result's type and its setup and hold flags. The constructor first builds the column layout from
 * the result, then registers the sort comparators, then expands the result's elements into rows.
 * An element with several clock-edge transition pairs takes several rows, and its cells in every
 * column are merged into one vertical span. Each cell lookup goes from the view row to the owning
 * element through a row-to-element map, and from the view column to a column id through the column
 * manager. The model keeps an optional group-name filter, which both hides other groups' elements
 * and drops the group-name column.
 */
package ui.views.timing.timingsummary;

import com.jidesoft.comparator.ObjectComparatorManager;
import com.jidesoft.grid.AbstractSpanTableModel;
import com.jidesoft.grid.CellSpan;
import com.jidesoft.grid.ToolTipSupport;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import ui.data.timing.TimingSumClockFreqResult;
import ui.data.timing.TimingSumIctElement;
import ui.data.timing.TimingSumIctResult;
import ui.utils.Strings;
import ui.utils.grid.ColumnInfo;
import ui.utils.grid.ColumnInfoMgr;
import ui.views.timing.TimingComparatorContextProvider;
import ui.views.timing.reporttiming.common.Slack;
import ui.views.timing.reporttiming.common.TimingCount;

/**
 * Supplies both cell values and per-cell spans, so one element can be drawn as a single merged
 * block across all of its rows; ToolTipSupport lets headers show the long column descriptions.
 */
public class IctResultTableModel extends AbstractSpanTableModel implements ToolTipSupport
{
    // Column numbers
    public static final int CLOCK_NAME_COL = 0;
    /**
     * These values are column ids rather than view positions: getValueAt turns a view column into
     * one of these ids through getColumnId before switching on it, so the order of the constants
     * need not match the order of the columns on screen.
     */
    public static final int GROUP_NAME_COL = 1;
    public static final int SRC_CLOCK_NAME_COL = 2;
    public static final int DEST_CLOCK_NAME_COL = 3;
    public static final int WNS_TRANSITION_PAIR_COL = 4;

    public static final int WNS_TOTAL_ENDPOINTS_COL = 5;
    public static final int WNS_FAILING_ENDPOINTS_COL = 6;
    public static final int WNS_COL = 7;
    public static final int TNS_COL = 8;

    public static final int WHS_TRANSITION_PAIR_COL = 9;
    public static final int WHS_FAILING_ENDPOINTS_COL = 10;
    public static final int WHS_TOTAL_ENDPOINTS_COL = 11;
    public static final int WHS_COL = 12;
    public static final int THS_COL = 13;

    public static final int CSL_WNS_COL = 14;
    public static final int CSL_TNS_COL = 15;
    public static final int CSL_FAILING_ENDPOINTS_COL = 16;
    public static final int CSL_TOTAL_ENDPOINTS_COL = 17;

    /**
     * Holds the column layout that initColumnInfo builds once in the constructor; every column
     * lookup below goes through it.
     */
    private ColumnInfoMgr m_colnInfoMgr;
    private TimingSumIctResult m_result;
    /**
     * Number of table rows after expansion, which is the sum of every shown element's row span, so
     * it can exceed the number of elements.
     */
    private int m_rowCount;
    /**
     * Keyed by the element's index in the result, not by row, and filled only for elements that
     * pass the group filter.
     */
    private HashMap<Integer, ElemInfo> m_elemInfos;
    /**
     * Maps every table row to the index of the element it belongs to; all rows of a multi-row
     * element map to the same index.
     */
    private Map<Integer, Integer> m_rowIndexToElemIndex;
    private TimingSumClockFreqResult  m_clocks;
    /**
     * An empty string means no filtering; it also decides whether the OTHER_PATH_GROUPS layout
     * gets a group-name column.
     */
    private String m_groupName;

    public TimingSumIctResult getResult()
    {
        return m_result;
    }

    /**
     * The steps must run in this order: the group name is set first because initColumnInfo reads
     * it, and the columns are built before setResult because setResult sizes each element's span
     * list with getColumnCount. The comparators are registered again on JIDE's shared
     * ObjectComparatorManager each time a model is constructed.
     */
    public IctResultTableModel(TimingSumIctResult res, TimingSumClockFreqResult clocks, String group)
    {
        m_groupName = group;
        initColumnInfo(res);

        ObjectComparatorManager.registerComparator(String.class, Strings.getNaturalComparator(),
                TimingComparatorContextProvider.NATURAL_ORDER_COMPARATOR_CONTEXT);

        ObjectComparatorManager.registerComparator(Slack.class,     Slack.getSlackComparator(),
                TimingComparatorContextProvider.SLACK_ORDER_COMPARATOR_CONTEXT);

        ObjectComparatorManager.registerComparator(TimingCount.class, TimingCount.getTimingCountComparator(),
                TimingComparatorContextProvider.TIMING_COUNT_ORDER_COMPARATOR_CONTEXT);

        setResult(res, clocks);
    }

    /**
     * Passing an empty group name turns off filtering, so every element of the result is shown.
     */
    public IctResultTableModel(TimingSumIctResult res, TimingSumClockFreqResult clocks)
    {
        this(res, clocks, "");
    }

    /**
     * Columns are added in the order listed, and that order becomes the view order. For example,
     * an INTRA_CLOCK result with setup but not hold gets Clock, five setup columns and four
     * pulse-width columns, which is 10 columns; a DESIGN_TIMING_SUMMARY result with both flags
     * gets 6.
     */
    protected void initColumnInfo(TimingSumIctResult res)
    {
        m_colnInfoMgr = new ColumnInfoMgr();
        TimingSumIctResult.Type resType = res.getType();

        switch (resType)
        {
            case DESIGN_TIMING_SUMMARY:
                if (res.setup())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(TNS_COL));
                }

                if (res.hold())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(THS_COL));
                }

                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_WNS_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_TNS_COL));
                break;

            case INTRA_CLOCK:
                m_colnInfoMgr.addColumnInfo(createColumnInfo(CLOCK_NAME_COL));

                if (res.setup())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TRANSITION_PAIR_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(TNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TOTAL_ENDPOINTS_COL));
                }

                if (res.hold())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TRANSITION_PAIR_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(THS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TOTAL_ENDPOINTS_COL));
                }

                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_WNS_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_TNS_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_FAILING_ENDPOINTS_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(CSL_TOTAL_ENDPOINTS_COL));
                break;

            case INTER_CLOCK:
                m_colnInfoMgr.addColumnInfo(createColumnInfo(SRC_CLOCK_NAME_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(DEST_CLOCK_NAME_COL));

                if (res.setup())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TRANSITION_PAIR_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(TNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TOTAL_ENDPOINTS_COL));
                }

                if (res.hold())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TRANSITION_PAIR_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(THS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TOTAL_ENDPOINTS_COL));
                }
                break;

            case OTHER_PATH_GROUPS:
                // The group column is shown only when there is no filter, because under a filter
                // every row would carry the same group name.
                if (m_groupName.isEmpty())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(GROUP_NAME_COL));
                }
                m_colnInfoMgr.addColumnInfo(createColumnInfo(SRC_CLOCK_NAME_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(DEST_CLOCK_NAME_COL));

                if (res.setup())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TRANSITION_PAIR_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(TNS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WNS_TOTAL_ENDPOINTS_COL));
                }

                if (res.hold())
                {
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TRANSITION_PAIR_COL ));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(THS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_FAILING_ENDPOINTS_COL));
                    m_colnInfoMgr.addColumnInfo(createColumnInfo(WHS_TOTAL_ENDPOINTS_COL));
                }
                break;

            // These two types show only names: the setup and hold flags are ignored, and no slack
            // or count columns are added.
            case UNCONSTRAINED_PATHS:
            case USER_IGNORED_PATHS:
                m_colnInfoMgr.addColumnInfo(createColumnInfo(GROUP_NAME_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(SRC_CLOCK_NAME_COL));
                m_colnInfoMgr.addColumnInfo(createColumnInfo(DEST_CLOCK_NAME_COL));
                break;
        }
    }

    /**
     * Builds the header text, the value class used for sorting and, in most cases, a longer
     * tooltip description for one column id; an id not handled below yields null.
     */
    private ColumnInfo createColumnInfo(int columnId)
    {
        switch(columnId)
        {
            case CLOCK_NAME_COL:
                return new ColumnInfo(columnId, String.class, "Clock", false);

            case GROUP_NAME_COL:
                return new ColumnInfo(columnId, String.class, "Path Group", false);

            case SRC_CLOCK_NAME_COL:
                return new ColumnInfo(columnId, String.class, "From Clock", false);

            case DEST_CLOCK_NAME_COL:
                return new ColumnInfo(columnId, String.class, "To Clock", false);

            case WNS_TRANSITION_PAIR_COL:
                return new ColumnInfo(columnId, String.class, "Edges (WNS)", "Clock Edges (Worst Negative Slack)", false);

            case WNS_TOTAL_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Total Endpoints (TNS)", "Total Number of Endpoints (Total Negative Slack)"));

            case WNS_FAILING_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Failing Endpoints (TNS)", "Number of Failing Endpoints (Total Negative Slack)"));

            case WNS_COL:
                return (new ColumnInfo(columnId, Slack.class, "WNS (ns)", "Worst Negative Slack (ns)"));

            case TNS_COL:
                return (new ColumnInfo(columnId, Slack.class, "TNS (ns)", "Total Negative Slack (ns)"));

            case WHS_TRANSITION_PAIR_COL:
                return new ColumnInfo(columnId, String.class, "Edges (WHS)", "Clock Edges (Worst Hold Slack)");

            case WHS_FAILING_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Failing Endpoints (THS)", "Number of Failing Endpoints (Total Hold Slack)"));

            case WHS_TOTAL_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Total Endpoints (THS)", "Total Number of Endpoints (Total Hold Slack)"));

            case WHS_COL:
                return (new ColumnInfo(columnId, Slack.class, "WHS (ns)", "Worst Hold Slack (ns)"));

            case THS_COL:
                return (new ColumnInfo(columnId, Slack.class, "THS (ns)", "Total Negative Hold Slack (ns)"));

            case CSL_WNS_COL:
                return (new ColumnInfo(columnId, Slack.class, "WPWS (ns)", "Worst Pulse Width Slack (ns)"));

            case CSL_TNS_COL:
                return (new ColumnInfo(columnId, Slack.class, "TPWS (ns)", "Total Negative Pulse Width Slack (ns)"));

            case CSL_FAILING_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Failing Endpoints (TPWS)", "Number of Failing Endpoints (Total Pulse Width Slack)"));

            case CSL_TOTAL_ENDPOINTS_COL:
                return (new ColumnInfo(columnId, TimingCount.class, "Total Endpoints (TPWS)", "Total Number of Endpoints (Total Pulse Width Slack)"));
        }
        return null;
    }

    /**
     * Converts a view column position into one of the column-id constants; getColumnNumber below
     * does the reverse.
     */
    public int getColumnId(int col)
    {
        return m_colnInfoMgr.getColumnId(col);
    }

    public int getColumnNumber(int columnId)
    {
        return m_colnInfoMgr.getColumn(columnId);
    }

    @Override
    public int getColumnCount()
    {
        return m_colnInfoMgr.getColumnCount();
    }

    @Override
    public int getRowCount()
    {
        return m_rowCount;
    }

    @Override
    public String getToolTipText(int columnIndex)
    {
        return m_colnInfoMgr.getColumnTooltipText(columnIndex);
    }

    /**
     * Also true after clear, and when the group filter matched no element.
     */
    public boolean isEmpty()
    {
        return getRowCount() <= 0;
    }

    public String getColumnName(int col)
    {
        return m_colnInfoMgr.getColumnName(col);
    }

    @Override
    public Class getColumnClass(int col)
    {
        return m_colnInfoMgr.getColumnClass(col);
    }

    /**
     * Empties the row data but keeps the column layout, so later cell lookups find no element and
     * return null. The result and the clocks are dropped only after listeners have been told about
     * the deletion.
     */
    public void clear()
    {
        int oldRowCount = m_rowCount;
        m_rowCount = 0;

        if (m_elemInfos != null)
        {
            m_elemInfos.clear();
        }

        if (m_rowIndexToElemIndex != null)
        {
            m_rowIndexToElemIndex.clear();
        }

        fireTableRowsDeleted(0, oldRowCount);

        m_result = null;
        m_clocks = null;
    }

    /**
     * Per-element cache built once in setResult, so joined pair names and spans are not rebuilt on
     * every cell paint.
     */
    private static class ElemInfo
    {
        TimingSumIctElement m_elem;
        /**
         * Both strings hold the pair names joined with newlines; each stays null when the element
         * has no pairs of that kind.
         */
        String  m_wnsTransPairsHtml;
        String  m_whsTransPairsHtml;
        /**
         * Holds one span per view column, and is left null when the element takes a single row.
         */
        Vector<CellSpan> m_cellspans;
        ElemInfo(TimingSumIctElement elem)
        {
            m_elem = elem;
        }
    }

    /**
     * Walks the elements in result order and gives each shown element a block of consecutive rows.
     * elemStartRowIndex is the first row of the current block and, once the loop ends, the total
     * row count.
     */
    private void setResult(TimingSumIctResult res, TimingSumClockFreqResult clocks)
    {
        m_result = res;
        m_clocks = clocks;
        m_rowCount = 0;

        int count = res.elementCount();
        m_elemInfos = new HashMap<Integer, ElemInfo>(count);
        m_rowIndexToElemIndex = new TreeMap<Integer, Integer>();
        int elemStartRowIndex = 0;
        StringBuilder builder = new StringBuilder();

        for (int elemIndex = 0; elemIndex < count; ++elemIndex)
        {
            TimingSumIctElement elem = m_result.elementAt(elemIndex);
            elem.getGroupName();
            // Elements from other groups get no rows and no ElemInfo when a filter is set.
            if (m_groupName.isEmpty() || elem.getGroupName().equals(m_groupName))
            {
                // an element spans as many rows as it has transition pairs
                int rowSpan = Math.max(elem.wnsTransPairCount(), elem.whsTransPairCount());
                // An element with no pairs of either kind still gets one row. For example, 3 setup
                // pairs and 2 hold pairs give rowSpan 3, while 0 and 0 give 1.
                rowSpan = Math.max(1, rowSpan);
                ElemInfo info = new ElemInfo(elem);

                if (elem.wnsTransPairCount() > 0)
                {
                    // The builder is shared between elements and between the setup and hold
                    // strings, so it must be emptied before each use.
                    builder.delete(0, builder.length());
                    for (int pairIndex = 0; pairIndex < elem.wnsTransPairCount(); pairIndex++)
                    {
                        if (pairIndex > 0)
                        {
                            builder.append("\n");
                        }
                        builder.append(elem.wnsTransPairName(pairIndex));
                    }
                    info.m_wnsTransPairsHtml = builder.toString();
                }

                if (elem.whsTransPairCount() > 0)
                {
                    builder.delete(0, builder.length());
                    for (int pairIndex = 0; pairIndex < elem.whsTransPairCount(); pairIndex++)
                    {
                        if (pairIndex > 0)
                        {
                            builder.append("\n");
                        }
                        builder.append(elem.whsTransPairName(pairIndex));
                    }
                    info.m_whsTransPairsHtml = builder.toString();
                }

                int colCount = getColumnCount();
                // JIDE's CellSpan takes the start row, start column, row count and column count.
                // For example, an element that starts at row 4 with rowSpan 3 gets, in each
                // column, a span covering rows 4 to 6 and one column wide.
                if (rowSpan > 1)
                {
                    info.m_cellspans = new Vector<CellSpan>(colCount);
                    for (int colIndex = 0; colIndex < colCount; ++colIndex)
                    {
                        CellSpan span = new CellSpan(elemStartRowIndex,
                                colIndex, rowSpan, 1);
                        info.m_cellspans.add(span);
                    }
                }

                // Keyed by elemIndex, so the indices of filtered-out elements are left with no
                // entry.
                m_elemInfos.put(elemIndex, info);

                // Every row in the block points back to the same element, which is how getValueAt
                // and getCellSpanAt find it from any of those rows.
                for (int i = 0; i < rowSpan; ++i)
                {
                    int rowIndex = elemStartRowIndex + i;
                    m_rowIndexToElemIndex.put(rowIndex, elemIndex);
                }

                elemStartRowIndex += rowSpan;
            }
        }

        // Listeners are told only once the whole row mapping is built, so a repaint never sees a
        // partial table.
        m_rowCount = elemStartRowIndex;
        fireTableDataChanged();
    }

    public TimingSumClockFreqResult getClocks() { return m_clocks; }

    /**
     * Returns -1 for a row that has no owning element, including every row before setResult or
     * after clear.
     */
    private int convertRowIndexToElemIndex(int rowIndex)
    {
        if (m_rowIndexToElemIndex == null || m_rowIndexToElemIndex.get(rowIndex) == null)
        {
            return -1;
        }

        return m_rowIndexToElemIndex.get(rowIndex);
    }

    public ElemInfo getIctElemInfoAt(int rowIndex)
    {
        int elemIndex = convertRowIndexToElemIndex(rowIndex);
        return (m_elemInfos == null || elemIndex < 0) ? null : m_elemInfos.get(elemIndex);
    }

    public TimingSumIctElement getIctElemAt(int rowIndex)
    {
        ElemInfo info = getIctElemInfoAt(rowIndex);
        return (info == null) ? null : info.m_elem;
    }

    @Override
    synchronized public Object getValueAt(int row, int column)
    {
        ElemInfo elemInfo = getIctElemInfoAt(row);
        TimingSumIctElement elem = (elemInfo == null) ? null : elemInfo.m_elem;

        if (elem != null)
        {
            int columnId = getColumnId(column);
            switch(columnId)
            {
                case CLOCK_NAME_COL:
                    return elem.destClockName();

                case GROUP_NAME_COL:
                    return elem.getGroupName();

                case SRC_CLOCK_NAME_COL:
                    return elem.srcClockName();

                case DEST_CLOCK_NAME_COL:
                    return elem.destClockName();

                case WNS_TRANSITION_PAIR_COL:
                    return elemInfo.m_wnsTransPairsHtml;

                case WNS_TOTAL_ENDPOINTS_COL:
                    return elem.hasWns() ? new TimingCount(elem.setupTotalEndpointCount()) : new TimingCount(null);

                case WNS_FAILING_ENDPOINTS_COL:
                    return elem.hasWns() ? new TimingCount(elem.setupErrorCount()) : new TimingCount(null);

                case WNS_COL:
                    return elem.hasWns() ? new Slack(elem.wns()) : new Slack();

                case TNS_COL:
                    return elem.hasWns() ? new Slack(elem.tns()) :  new Slack();

                case WHS_TRANSITION_PAIR_COL:
                    return elemInfo.m_whsTransPairsHtml;

                case WHS_FAILING_ENDPOINTS_COL:
                    return elem.hasWhs() ? new TimingCount(elem.holdErrorCount()) : new TimingCount(null);

                case WHS_TOTAL_ENDPOINTS_COL:
                    return elem.hasWhs() ? new TimingCount(elem.holdTotalEndpointCount()) : new TimingCount(null);

                case WHS_COL:
                    return elem.hasWhs() ? new Slack(elem.whs()) : new Slack();

                case THS_COL:
                    return elem.hasWhs() ? new Slack(elem.ths()) : new Slack();

                case CSL_WNS_COL:
                    return elem.hasCslWns() ? new Slack(elem.cslWns()) : new Slack();

                case CSL_TNS_COL:
                    return elem.hasCslWns() ? new Slack(elem.cslTns()) : new Slack();

                case CSL_FAILING_ENDPOINTS_COL:
                    return elem.hasCslWns() ? new TimingCount(elem.cslErrorCount()) : new TimingCount(null);

                case CSL_TOTAL_ENDPOINTS_COL:
                    return elem.hasCslWns() ? new TimingCount(elem.cslTotalEndpointCount()) : new TimingCount(null);
            }
        }

        return null;
    }

    /**
     * The span list is indexed by view column, and every row of an element returns the same span.
     * A copy is returned so that a caller changing it cannot alter the cached span; null means the
     * cell stands alone.
     */
    public CellSpan getCellSpanAt(int row, int column)
    {
        ElemInfo elemInfo = getIctElemInfoAt(row);

        if ((elemInfo != null) && (elemInfo.m_cellspans != null))
        {
            CellSpan elementInfoSpan =  elemInfo.m_cellspans.get(column);
            return new CellSpan(elementInfoSpan); // make a copy to return
        }

        return null; // no span
    }

    /**
     * Always on; whether a given cell is actually merged is decided by getCellSpanAt.
     */
    @Override
    public boolean isCellSpanOn()
    {
        return true;
    }
}
