/*
 * Shows the pulse width checks of one clock of a result as a sortable table and links rows to the
 * design selection. setResult wraps the result and clock index in a fresh model and sorts on
 * slack. Choosing a row, either by hand or through selectPinWithSlack, fires the selection
 * listener, which maps the view row to a model row and replaces the tab's selection with that
 * check's pin. Until setResult is called the table has no model of its own.
 */
package ui.views.timing.pulsewidth;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import ui.data.Selectable;
import ui.data.timing.PulseWidthResults;
import ui.dlg.common.Filterable;
import ui.dlg.common.selectablepanel.AbstractSearchablePanel;
import ui.utils.HSystem;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.scroll.HScrollPane;
import ui.views.BaseTab;
import ui.data.timing.TimingSumIctElement;

/**
 * Table of the pulse width checks of one clock: one row per checked pin with its check, corner,
 * required and actual pulse width and slack (negative in red). Selecting a row selects the pin.
 */
public class PulseWidthClockChecksTablePanel extends AbstractSearchablePanel {
    /**
     * May be null; selectPin then does nothing.
     */
    private final BaseTab m_tab;
    private final HTable m_table;
    /**
     * Null until setResult, which is why getRowCount and selectPin check it.
     */
    private ChecksTableModel m_tableModel;

    public PulseWidthClockChecksTablePanel(BaseTab tab) {
        super(null);
        m_tab = tab;
        m_table = new HTable(null) {
            @Override
            public TableCellRenderer createTableColumnCellRenderer(int column) {
                // The Required, Actual and Slack columns (5 to 7) are right-aligned numbers, and
                // only slack turns red when it is negative.
                if (column >= ChecksTableModel.REQUIRED_COL && column <= ChecksTableModel.SLACK_COL) {
                    HTableCellRenderer renderer = new HTableCellRenderer();
                    renderer.setHorizontalAlignment(SwingConstants.RIGHT);
                    renderer.setShowNegativeValuesInRed(column == ChecksTableModel.SLACK_COL);
                    return renderer;
                }
                return super.createTableColumnCellRenderer(column);
            }
        };
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        m_table.getSelectionModel().addListSelectionListener(e -> {
            // Waits until the selection stops adjusting, so a drag over several rows selects a pin
            // once, on the row it ends on.
            if (!e.getValueIsAdjusting()) {
                selectPin(m_table.getSelectedRow());
            }
        });
        JScrollPane scrollPane = new HScrollPane(m_table);
        if (!HSystem.upgradeLookAndFeel()) {
            scrollPane.getViewport().setBackground(Color.WHITE);
        }
        add(scrollPane, BorderLayout.CENTER);
    }

    @Override
    public Filterable getFilterable() {
        return m_table;
    }

    /** Shows the checks of the clock, worst slack first. */
    public void setResult(PulseWidthResults result, int clockIndex) {
        // A new model on each call, so rows of an earlier clock never remain; sorting and column
        // sizing are set again after setModel.
        m_tableModel = new ChecksTableModel(result, clockIndex);
        m_table.setModel(m_tableModel);
        m_table.setSortable(true);
        m_table.sizeAllColumns();
        m_table.sortColumn(ChecksTableModel.SLACK_COL, true, true);
    }

    public int getRowCount() {
        // 0 before any result has been set.
        return m_tableModel != null ? m_tableModel.getRowCount() : 0;
    }

    /**
     * Selects (and shows) the first row whose slack, formatted with the digits the table shows,
     * is the given text; false when there is none.
     */
    public boolean selectPinWithSlack(String slack) {
        // Walks view rows, so the first match is the first in the displayed (sorted) order.
        for (int row = 0; row < m_table.getRowCount(); row++) {
            // The slack column is looked up by its view index because the user may have moved
            // columns.
            Object value = m_table.getValueAt(row, m_table.convertColumnIndexToView(ChecksTableModel.SLACK_COL));
            // Formats with the table's own significant digits, so the text matches what the user
            // sees; non-Double values are skipped.
            if (value instanceof Double && TimingSumIctElement.formatNumber(true, ((Double) value).floatValue(),
                    m_table.getSignificantDigits()).equals(slack)) {
                // This fires the selection listener, which also selects the row's pin.
                m_table.getSelectionModel().setSelectionInterval(row, row);
                m_table.scrollRectToVisible(m_table.getCellRect(row, 0, true));
                return true;
            }
        }
        return false;
    }

    private void selectPin(int viewRow) {
        if (viewRow < 0 || m_tableModel == null || m_tab == null || m_tab.getSelection() == null) {
            return;
        }
        // The row is turned into a model index because sorting reorders the view.
        Selectable pin = m_tableModel.getPin(m_table.convertRowIndexToModel(viewRow));
        if (pin != null) {
            m_tab.getSelection().replace(pin, this);
        }
    }

    /** The checks of one clock of a pulse width result. */
    private static class ChecksTableModel extends AbstractTableModel {
        /**
         * Column order; NAMES must list headers in the same order. The renderer and getColumnClass
         * expect REQUIRED_COL to SLACK_COL to be the last three columns, all numeric.
         */
        static final int TYPE_COL = 0;
        static final int CORNER_COL = 1;
        static final int PIN_COL = 2;
        static final int REF_PIN_COL = 3;
        static final int LOCATION_COL = 4;
        static final int REQUIRED_COL = 5;
        static final int ACTUAL_COL = 6;
        static final int SLACK_COL = 7;
        private static final String[] NAMES = { "Type", "Corner", "Pin", "Reference Pin", "Location", "Required", "Actual", "Slack" };

        private final PulseWidthResults m_result;
        private final int m_clockIndex;

        ChecksTableModel(PulseWidthResults result, int clockIndex) {
            m_result = result;
            m_clockIndex = clockIndex;
        }

        @Override
        public int getRowCount() {
            return m_result.getCheckCount(m_clockIndex);
        }

        @Override
        public int getColumnCount() {
            return NAMES.length;
        }

        @Override
        public String getColumnName(int column) {
            return NAMES[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            // Columns 5 to 7 report Double so they sort numerically; the rest sort as text.
            return column >= REQUIRED_COL ? Double.class : String.class;
        }

        @Override
        public Object getValueAt(int row, int column) {
            switch (column) {
                case TYPE_COL: return m_result.getCheckType(m_clockIndex, row);
                case CORNER_COL: return m_result.getCorner(m_clockIndex, row);
                case PIN_COL: return m_result.getCheckCellPinName(m_clockIndex, row);
                case REF_PIN_COL: return m_result.getCheckRefPinName(m_clockIndex, row);
                case LOCATION_COL: return m_result.getCheckPinLocation(m_clockIndex, row);
                case REQUIRED_COL: return m_result.getCheckRequired(m_clockIndex, row);
                case ACTUAL_COL: return m_result.getCheckActual(m_clockIndex, row);
                // Column 7, the slack.
                default: return m_result.getCheckSlack(m_clockIndex, row);
            }
        }

        /** The checked pin: the cell's pin, else the top-level port's terminal. */
        Selectable getPin(int row) {
            Selectable pin = m_result.getCheckNetlistInstTerm(m_clockIndex, row);
            // If both are null the result is null and selectPin keeps the current selection.
            return pin != null ? pin : (Selectable) m_result.getCheckNetlistTerminal(m_clockIndex, row);
        }
    }
}
