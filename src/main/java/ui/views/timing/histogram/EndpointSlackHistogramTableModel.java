/*
 * Lays an ordered list of histogram bars end to end as rows of a Swing table, where each bar
 * supplies getSlackCount() consecutive rows. A row number is turned into a histogram index by
 * walking the bars and subtracting each bar's count, and the result is cached in a list sized to
 * the total row count; that list's size is also the row count the table sees. Cell values,
 * selectables and headers are then read from the EndpointSlackHistogram using that index. Any
 * change to the bars rebuilds the cache before a table event is fired.
 */
package ui.views.timing.histogram;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

import ui.data.Selectable;
import ui.data.timing.EndpointSlackHistogram;
import ui.views.ProjectTab;
import ui.views.timing.histogram.EndpointSlackHistogramChart.BarInfo;

public class EndpointSlackHistogramTableModel extends AbstractTableModel {
    /**
     * Column indices used by getValueAt, getColumnName and the panel's renderer and sizing code;
     * NUM_COLS must equal the number of columns these chains handle.
     */
    public static int NAME_COL = 0;
    public static int SLACK_COL = 1;
    public static int TYPE_COL = 2;
    public static int GROUP_COL = 3;
    public static int CORNER_COL = 4;
    public static int SRC_CLOCK_COL = 5;
    public static int DEST_CLOCK_COL = 6;
    public static int NUM_COLS = 7;

    protected ProjectTab m_projTab;
    /**
     * The list passed in is stored as is, not copied, so removeRow and clear change the caller's
     * list too.
     */
    protected ArrayList<BarInfo> m_bars;
    protected EndpointSlackHistogram m_histogram;
    /**
     * One slot per row, holding null until that row's histogram index is first computed; its size
     * is the row count.
     */
    protected ArrayList<Integer> m_histogramIndexCache;

    /**
     * numSlackDigits is not used here; the panel applies the digit count to the table itself.
     */
    public EndpointSlackHistogramTableModel(ProjectTab projTab, EndpointSlackHistogram slackHist,
                                            int numSlackDigits, ArrayList<BarInfo> bars) {
        m_projTab = projTab;
        m_histogram = slackHist;
        setBars(bars);
        assert (m_bars != null) : "Creating histogram model without bar data is not allowed";
    }

    /**
     * A null argument empties the currently held list in place instead of replacing it; in both
     * cases the cache is then rebuilt to match.
     */
    private void setBars(ArrayList<BarInfo> bars) {
        if (bars == null) {
            m_bars.clear();
        } else {
            m_bars = bars;
        }
        setupCache();
    }

    /**
     * Resets the cache to exactly calcRowCount() null slots, discarding every earlier cached
     * index; for example, bars with 3, 0 and 2 slacks give five empty slots.
     */
    private void setupCache() {
        int rowCount = calcRowCount();
        // Begin with an empty list but ensure minimum size
        if (m_histogramIndexCache == null) {
            m_histogramIndexCache = new ArrayList<Integer>(rowCount);
        } else {
            m_histogramIndexCache.clear();
            m_histogramIndexCache.ensureCapacity(rowCount);
        }
        // Fill it to capacity
        for (int i = 0; i < rowCount; ++i) {
            m_histogramIndexCache.add(null);
        }
    }

    private int calcRowCount() {
        int accumulatedRowCount = 0;
        for (BarInfo bar : m_bars) {
            // Null bars contribute no rows, matching the skip in calcHistogramIndex and getRow.
            if (bar != null) {
                accumulatedRowCount += bar.getSlackCount();
            }
        }
        return accumulatedRowCount;
    }

    /* The histogram index of a row is computed on first access and then cached.
     */
    public Integer getHistogramIndex(int row) {
        Integer histogramIndex = null;
        if (row >= 0 && row < m_histogramIndexCache.size()) {
            histogramIndex = m_histogramIndexCache.get(row);
            if (histogramIndex == null) {
                histogramIndex = calcHistogramIndex(row);
                m_histogramIndexCache.set(row, histogramIndex);
            }
        }
        return histogramIndex;
    }

    /**
     * Example with bar counts 3 and 2 and row 4: the first bar gives offset 4, which is not below
     * 3, so accumulatedRow becomes 3; the second bar gives offset 1, which is below 2, so that
     * bar's index at position 1 is returned. A row past the total returns null.
     */
    private Integer calcHistogramIndex(int row) {
        int offset = 0;
        int accumulatedRow = 0;
        int slackCount = 0;
        for (BarInfo bar : m_bars) {
            if (bar == null || row < accumulatedRow) {
                continue;
            }
            offset = row - accumulatedRow;
            slackCount = bar.getSlackCount();
            if (offset < slackCount) {
                return bar.getHistogramIndexAt(offset);
            } else {
                accumulatedRow += slackCount;
            }
        }
        return null;
    }

    // Returns the row showing the given histogram index, or -1 if there is none
    public int getRow(Integer histogramIndex) {
        int offset = 0;
        int accumulatedRow = 0;
        for (BarInfo bar : m_bars) {
            if (bar == null) {
                continue;
            }
            // indexOf compares with equals, so the first bar containing the index wins; rows are
            // counted with getSlackCount as in calcHistogramIndex, so an index at position 0 of
            // the bar after a 3-slack bar maps to row 3.
            offset = bar.getHistogramIndexes().indexOf(histogramIndex);
            if (offset >= 0) {
                return accumulatedRow + offset;
            } else {
                accumulatedRow += bar.getSlackCount();
            }
        }
        return -1;
    }

    /**
     * Returns null for out-of-range rows and after clear() has dropped the histogram.
     */
    public Selectable getSelectable(int row) {
        Integer histogramIndex = getHistogramIndex(row);
        if (histogramIndex != null && m_histogram != null) {
            return m_histogram.getSelectable(histogramIndex);
        }
        return null;
    }

    public int getRowCount() {
        // Reads the cache size, so the count changes only when setupCache runs.
        return m_histogramIndexCache.size();
    }

    public int getColumnCount() {
        return NUM_COLS;
    }

    public synchronized Object getValueAt(int row, int col) {
        Integer histogramIndex = getHistogramIndex(row);
        // A row with no index, or a model with no histogram, yields null in every column; unknown
        // column numbers yield null too.
        if (histogramIndex != null && m_histogram != null) {
            if (col == NAME_COL) {
                return m_histogram.getElementHierName(histogramIndex);
            } else if (col == SLACK_COL) {
                // Returned as a double to match the Double.class that getColumnClass reports for
                // this column.
                return (double) m_histogram.getSlack(histogramIndex);
            } else if (col == TYPE_COL) {
                return m_histogram.getSelectableTypeName(histogramIndex);
            } else if (col == GROUP_COL) {
                // Path Group
                return m_histogram.getGroupName(histogramIndex);
            } else if (col == CORNER_COL) {
                // Timing Corner
                return m_histogram.getCornerName(histogramIndex);
            } else if (col == SRC_CLOCK_COL) {
                // Source Clock
                return m_histogram.getVerboseSrcClockName(histogramIndex);
            } else if (col == DEST_CLOCK_COL) {
                // Destination Clock
                return m_histogram.getVerboseDestClockName(histogramIndex);
            }
        }
        return null;
    }

    public String getColumnName(int col) {
        if (col == NAME_COL) {
            return "Name";
        } else if (col == SLACK_COL) {
            return "Slack";
        } else if (col == TYPE_COL) {
            return "Type";
        } else if (col == GROUP_COL) {
            return "Group";
        } else if (col == CORNER_COL) {
            return "Corner";
        } else if (col == SRC_CLOCK_COL) {
            return "Source Clock";
        } else if (col == DEST_CLOCK_COL) {
            return "Destination Clock";
        }
        return "";
    }

    public Class getColumnClass(int col) {
        // Only the slack column is numeric; every other column, including unknown ones, is
        // reported as text.
        if (col == SLACK_COL) {
            return Double.class;
        }
        return String.class;
    }

    public boolean isEmpty() {
        return (getRowCount() == 0);
    } 
    
    /**
     * Removes the row's entry from its bar, using the same walk as calcHistogramIndex, then
     * rebuilds the row-index cache.
     */
    public void removeRow(int row) {
        int offset = 0;
        int accumulatedRow = 0;
        int slackCount = 0;
        for (BarInfo bar : m_bars) {
            if (bar == null || row < accumulatedRow) {
                continue;
            }
            offset = row - accumulatedRow;
            slackCount = bar.getSlackCount();
            if (offset < slackCount) {
                bar.removeHistogramIndexAt(offset);
                // The cache must be rebuilt before the event fires, because getRowCount reads the
                // cache size. A row that falls in no bar changes nothing and fires no event.
                setupCache();
                fireTableRowsDeleted(row, row);
                return;
            } else {
                accumulatedRow += slackCount;
            }
        }
    }
    
    /**
     * Drops the histogram and empties the held bar list, which leaves zero rows.
     */
    public void clear() {
        m_histogram = null;
        setBars(null);
        fireTableStructureChanged();
    }

    public EndpointSlackHistogram getSlackHistogram() {
        return m_histogram;
    }

    /**
     * Empties the bars as well, so the table shows no rows until new bars are supplied.
     */
    public void setSlackHistogram(EndpointSlackHistogram newHist) {
        m_histogram = newHist;
        setBars(null);
        fireTableStructureChanged();
    }

    public synchronized void initTable(EndpointSlackHistogram endpointIndexes, ArrayList<BarInfo> newBars) {
        // clear() empties the previously held list and fires its own structure event before the
        // new bars replace it, so listeners get two events.
        clear();
        m_histogram = endpointIndexes;
        setBars(newBars);
        // All rows added so fire full table event (which does rows too)
        fireTableStructureChanged();
    }

    /**
     * Every iterated element becomes one row, in iteration order, inside a single new bar.
     * Elements must be Integer or the cast throws ClassCastException, and the current histogram is
     * kept.
     */
    public synchronized void initTable(Iterator endpointIndexItr) {
        BarInfo bar = new BarInfo(0);
        while (endpointIndexItr.hasNext()) {
            bar.addHistogramIndex((Integer) endpointIndexItr.next());
        } 
        ArrayList<BarInfo> bars = new ArrayList<BarInfo>(1);
        bars.add(bar);
        setBars(bars);
        fireTableStructureChanged();    
    }
} // EndpointSlackHistogramTableModel
