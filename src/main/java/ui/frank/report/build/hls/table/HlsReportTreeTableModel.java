/*
 * Defines the seventeen column indexes, headers and column class for the report tree table. The
 * row class switches on these same constants to choose each cell's value, and the panel uses
 * NAME_COL to choose a renderer. Every column is declared String, because the switch in
 * getColumnClass has no cases.
 */
package ui.frank.report.build.hls.table;

import java.util.List;

import ui.utils.jide.table.HTreeTableModel;

public class HlsReportTreeTableModel extends HTreeTableModel {
    public static final int NAME_COL = 0;
    public static final int ISSUE_TYPE_COL = 1;
    public static final int LATENCY_CYCLES_COL = 2;
    public static final int LATENCY_COL = 3;
    public static final int ITERATION_LATENCY_COL = 4;
    public static final int INTERVAL_COL = 5;
    public static final int TRIP_COUNT_COL = 6;
    public static final int PIPELINED_COL = 7;
    public static final int BRAM = 8;
    public static final int BRAM_PERCENT = 9;
    public static final int DSP = 10;
    public static final int DSP_PERCENT = 11;
    public static final int FF = 12;
    public static final int FF_PERCENT = 13;
    public static final int LUT = 14;
    public static final int LUT_PERCENT = 15;
    public static final int NEGATIVE_SLACK = 16;
    /**
     * NUM_COLS must stay one past the last index because getColumnCount returns it. A new column
     * needs a constant here, a header case below and a value case in the row's getRowValueAt.
     */
    public static final int NUM_COLS = 17;
    public HlsReportTreeTableModel(List<HlsReportTreeTableRow> rows) {
        super(rows);
    }

    @Override
    public int getColumnCount() { return NUM_COLS; }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case NAME_COL: return "Name";
            case ISSUE_TYPE_COL: return "Issue Type";
            case LATENCY_CYCLES_COL: return "Latency (cycles)";
            case LATENCY_COL: return "Latency (ns)";
            case ITERATION_LATENCY_COL: return "Iteration Latency";
            case INTERVAL_COL: return "Interval";
            case TRIP_COUNT_COL: return "Trip Count";
            case PIPELINED_COL: return "Pipelined";
            case BRAM: return "BRAM";
            case BRAM_PERCENT: return "BRAM (%)";
            case DSP: return "DSP";
            case DSP_PERCENT: return "DSP (%)";
            case FF: return "FF";
            case FF_PERCENT: return "FF (%)";
            case LUT: return "LUT";
            case LUT_PERCENT: return "LUT (%)";
            case NEGATIVE_SLACK: return "Slack";
        }
        // An index outside 0 to 16 gets an empty header rather than an error.
        return "";
    }

    @Override
    public Class getColumnClass(int col) {
        switch (col) {
        }
        // With no cases in the switch, every column falls through to here, the name column
        // included.
        return String.class;
    }
}
