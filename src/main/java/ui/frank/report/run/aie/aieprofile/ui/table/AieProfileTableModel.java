/*
 * Presents the section panel model's row list as a Swing table. Each row is an array of
 * AieProfileSelectable indexed by column index, and there is one column for each AieProfileColumn
 * value. The two cycle totals copied at construction turn the preceding count column into
 * percentages for the two percent columns. Data is read once in the constructor; the public
 * initTable has an empty body.
 */
package ui.frank.report.run.aie.aieprofile.ui.table;

import com.jidesoft.grid.ToolTipSupport;

import java.util.Iterator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import ui.frank.report.run.aie.aieprofile.model.AieProfileColumn;
import ui.frank.report.run.aie.aieprofile.model.AieProfileSelectable;
import ui.frank.report.run.aie.aieprofile.ui.AieProfileSectionPanel;
import ui.utils.Strings;

public class AieProfileTableModel extends AbstractTableModel implements ToolTipSupport {
    private int m_totalCyclesCount;
    private int m_totalCyclesWithDescCount;
    private List<AieProfileSelectable[]> m_rowData;

    public AieProfileTableModel(AieProfileSectionPanel sectionPanel, String processor) {
        _initTable(sectionPanel, processor);
    }

    public void initTable(Iterator iter) {
    }

    private void _initTable(AieProfileSectionPanel sectionPanel, String processor) {
        m_rowData = sectionPanel.getModel().getRowData();
        // The totals are copied once, so a later change in the section model is not reflected in
        // the percentages.
        m_totalCyclesWithDescCount = sectionPanel.getModel().m_totalCyclesWithDescCount;
        m_totalCyclesCount = sectionPanel.getModel().m_totalCyclesCount;

        // Fired during construction, before any listener can be attached.
        fireTableDataChanged();
    }

    @Override
    public int getColumnCount() {
        return AieProfileColumn.values().length;
    }

    @Override
    public int getRowCount() {
        return m_rowData.size();
    }

    public List<AieProfileSelectable[]> getRowData() {
        return m_rowData;
    }

    /**
     * Percent columns report Float and other non-name columns Integer, matching what getValueAt
     * returns for them.
     */
    @Override
    public Class<?> getColumnClass(int colIndex) {
        AieProfileColumn col = AieProfileColumn.columnOf(colIndex);
        switch (col) {
        case FUNCTION_NAME_COL:
            return String.class;
        case TOTAL_FUNCTION_DESCENDANTS_TIME_PERCENT_COL:
        case TOTAL_FUNCTION_TIME_PERCENT_COL:
            return Float.class;
        default:
            return Integer.class;
        }
    }

    @Override
    public String getColumnName(int colIndex) {
        return AieProfileColumn.columnOf(colIndex).getTitle();
    }

    @Override
    public Object getValueAt(int rowIndex, int colIndex) {
        AieProfileSelectable[] row = m_rowData.get(rowIndex);
        AieProfileSelectable val = row[colIndex];

        // Any cell whose name is an integer returns that number before the column is checked. A
        // percent column is therefore computed only when its own cell's name is not an integer.
        if (Strings.isInteger(val.getName())) {
            return Strings.parseInt(val);
        }

        AieProfileColumn col = AieProfileColumn.columnOf(colIndex);
        
        // The percentage comes from the column just before this one, e.g. 250 cycles of 1000 total
        // gives 25.0. A zero total yields Infinity, or NaN when the count is also 0.
        if (col == AieProfileColumn.TOTAL_FUNCTION_TIME_PERCENT_COL) {
            // Total function time column
            int intVal = row[colIndex-1].getIntValue();
            return (((float) intVal / m_totalCyclesCount) * 100);
        } else if (col == AieProfileColumn.TOTAL_FUNCTION_DESCENDANTS_TIME_PERCENT_COL) {
            // Total function time with descendants column
            int intVal = row[colIndex-1].getIntValue();
            return (((float) intVal / m_totalCyclesWithDescCount) * 100);
        } else {
            // Any other non-integer cell, such as the function name, is returned as its text.
            return val.getName();
        }
    }

    @Override
    public String getToolTipText(int colIndex) {
        // Header tooltips come from the column's enum entry, the same text the chart panel
        // capitalises for its value axis.
        return AieProfileColumn.columnOf(colIndex).getTooltip();
    }
}
