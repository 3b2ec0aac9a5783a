/*
 * Adapts one report object, or a folder, to a row of the report tree table. Each constructor sets
 * exactly one of the two fields. getSelectable and getName check the folder first. For each
 * column, getRowValueAt returns the row itself for the name column and a normalized string for
 * every other column. Folder rows have no source, a line number of -1 and blank data cells.
 */
package ui.frank.report.build.hls.table;

import javax.swing.Icon;

import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.frank.report.build.hls.model.HlsReportBase;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;

public class HlsReportTreeTableRow extends HTreeTableRow {
    /**
     * The constructors set exactly one of these two fields, and cleanup clears both.
     */
    private HlsReportBase m_baseObject;
    private HFolder m_folder;
    public HlsReportTreeTableRow(HFolder folder, HTreeTableModel model) {
        super(model);
        m_folder = folder;
    }

    public HlsReportTreeTableRow(HlsReportBase base, HlsReportTreeTableModel model) {
        super(model);
        m_baseObject = base;
    }

    @Override
    public Selectable getSelectable() {
        return m_folder != null ? m_folder : m_baseObject;
    }

    public String getSourceFile() {
        // A folder has no source, and the resulting null makes the panel disable Goto Source.
        if (m_folder != null) return null;
        return m_baseObject.getSourceFile();
    }
    public int getLineNumber() {
        // -1 marks that a folder row has no line.
        if (m_folder != null) return -1;
        return m_baseObject.getLineNumber();
    }

    @Override
    public String getName(boolean showCount) {
        // The folder's text is used first, then the report object's name. An empty string covers a
        // row whose fields were cleared by cleanup.
        return m_folder != null ? m_folder.toString() : m_baseObject != null ? m_baseObject.getName() : "";
    }

    public Icon getIcon() {
        return m_baseObject != null ? m_baseObject.getIcon() : null;
    }

    @Override
    public Object getRowValueAt(int col) {
        switch (col) {
            // The name cell holds the row object itself rather than text; every other column
            // yields a String.
            case HlsReportTreeTableModel.NAME_COL: return this;
            // Without a report object (folder rows, or after cleanup), every data column passes
            // null and shows an empty cell.
            case HlsReportTreeTableModel.ISSUE_TYPE_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getIssueType() : null);
            case HlsReportTreeTableModel.LATENCY_CYCLES_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getLatency() : null);
            case HlsReportTreeTableModel.LATENCY_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getLatencyAbsolute() : null);
            case HlsReportTreeTableModel.ITERATION_LATENCY_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getIterationLatency() : null);
            case HlsReportTreeTableModel.INTERVAL_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getInterval() : null);
            case HlsReportTreeTableModel.TRIP_COUNT_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getTripCount() : null);
            case HlsReportTreeTableModel.PIPELINED_COL: return _getStrValue(m_baseObject != null ? m_baseObject.getPipeLined() : null);
            case HlsReportTreeTableModel.BRAM: return _getStrValue(m_baseObject != null ? m_baseObject.getBram() : null);
            case HlsReportTreeTableModel.BRAM_PERCENT: return _getStrValue(m_baseObject != null ? m_baseObject.getBramPercent() : null);
            case HlsReportTreeTableModel.DSP: return _getStrValue(m_baseObject != null ? m_baseObject.getDsp() : null);
            case HlsReportTreeTableModel.DSP_PERCENT: return _getStrValue(m_baseObject != null ? m_baseObject.getDspPercent() : null);
            case HlsReportTreeTableModel.FF: return _getStrValue(m_baseObject != null ? m_baseObject.getFf() : null);
            case HlsReportTreeTableModel.FF_PERCENT: return _getStrValue(m_baseObject != null ? m_baseObject.getFfPercent() : null);
            case HlsReportTreeTableModel.LUT: return _getStrValue(m_baseObject != null ? m_baseObject.getLut() : null);
            case HlsReportTreeTableModel.LUT_PERCENT: return _getStrValue(m_baseObject != null ? m_baseObject.getLutPercent() : null);
            case HlsReportTreeTableModel.NEGATIVE_SLACK: return _getStrValue(m_baseObject != null ? m_baseObject.getNegativeSlack() : null);
        }
        return "";
    }

    private String _getStrValue(String val) {
        if (!Strings.isValid(val)) return "";
        // "undef" and "?", in any letter case, display as blank, just like missing values.
        if (val.equalsIgnoreCase("undef") || val.equalsIgnoreCase("?")) {
            return "";
        }
        return Strings.removeEnd(val, " us");
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // Clearing both references after the base cleanup leaves the row with an empty name, a
        // null icon and blank cells.
        m_folder = null;
        m_baseObject = null;
    }


}
