package ui.utils.jide.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.CsvTableUtils;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableModelWrapperUtils;

import ui.data.Selectable;
import ui.utils.HConstant;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.couples.Pair;
import ui.utils.html.HtmlUtils;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

/**
 * Table helpers: column sizing, cells under the mouse, abbreviated cells and their tool tips,
 * texts of rows and columns, the inner (unsorted, unfiltered) model, column filters, export to
 * CSV and colors.
 */
public class HTableUtils {

    /** Background of every other row. */
    public static final Color ALTERNATE_ROW_COLOR = new Color(0xF4, 0xF6, 0xF9);

    /** A selection model whose selection cannot be changed (used while a table must keep its rows). */
    public static final ListSelectionModel IMMUTABLE_SELECTION_MODEL = new DefaultListSelectionModel() {
        // Only these four methods do nothing; the inherited ones keep working. This is one shared
        // instance, so every table that uses it shares its state.
        @Override
        public void setSelectionInterval(int index0, int index1) {
        }

        @Override
        public void addSelectionInterval(int index0, int index1) {
        }

        @Override
        public void removeSelectionInterval(int index0, int index1) {
        }

        @Override
        public void clearSelection() {
        }
    };

    /**
     * Pixels added to header and column widths.
     */
    private static final int CELL_PADDING = 8;
    /**
     * Only the first 500 rows are measured, so sizing a large table stays bounded. Wider cells
     * after row 500 do not widen the column.
     */
    private static final int MAX_ROWS_MEASURED = 500;

    /** Header with auto filters whose model is a {@link ColumnFilterableTableModel}. */
    public static class ColumnFilterTableHeader extends AutoFilterTableHeader {
        public ColumnFilterTableHeader(JTable table) {
            super(table);
            setAutoFilterEnabled(true);
        }

        @Override
        protected IFilterableTableModel createDefaultFilterableTableModel(TableModel model) {
            // The header's auto filters work on this model, so their lists of values come from
            // getPossibleValues below.
            return new ColumnFilterableTableModel(model);
        }
    }

    /** A filterable model whose filter values of a column are its distinct (non empty) cell texts. */
    public static class ColumnFilterableTableModel extends FilterableTableModel {
        public ColumnFilterableTableModel(TableModel model) {
            super(model);
        }

        /** The column's distinct values, sorted by the comparator (by text if none). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public Object[] getPossibleValues(int columnIndex, Comparator comparator) {
            // All rows of the actual model are read, whether or not they are filtered out. Only
            // null is skipped. Repeats are dropped by equals, and the first one found is kept.
            TableModel model = getActualModel();
            Set<Object> values = new LinkedHashSet<Object>();
            for (int r = 0; r < model.getRowCount(); r++) {
                Object v = model.getValueAt(r, columnIndex);
                if (v != null) {
                    values.add(v);
                }
            }
            Object[] a = values.toArray();
            // Without a comparator, values are compared as text, so 10 sorts before 9. A given
            // comparator must accept every value type in the column.
            Arrays.sort(a, comparator != null ? comparator : Comparator.comparing(String::valueOf));
            return a;
        }
    }

    /** Header menu items for the filters: clear the clicked column's filter, clear all filters. */
    public static class FilterExtPopupMenuCustomizer implements TableHeaderPopupMenuCustomizer {
        @Override
        public void customizePopupMenu(JTableHeader header, JPopupMenu popup, int clickingColumn) {
            JTable table = header.getTable();
            if (!(table instanceof SortableTable)) {
                return;
            }
            SortableTable st = (SortableTable) table;
            // A negative column means the click was not on a column, and only "Clear All Filters"
            // is offered.
            if (clickingColumn >= 0) {
                TableColumn column = table.getColumnModel().getColumn(clickingColumn);
                JMenuItem clear = new JMenuItem(new AbstractAction("Clear Filter of \"" + column.getHeaderValue() + "\"") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        clearColumnFiltered(st, column);
                    }
                });
                // The item is disabled when no filterable model lies under the table's model.
                clear.setEnabled(filterableModel(st) != null);
                popup.add(clear);
            }
            // "Clear All Filters" is offered only by auto filter headers.
            if (header instanceof AutoFilterTableHeader) {
                popup.add(new JMenuItem(new AbstractAction("Clear All Filters") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        ((AutoFilterTableHeader) header).clearFilters();
                    }
                }));
            }
        }
    }

    private static IFilterableTableModel filterableModel(JTable table) {
        return (IFilterableTableModel) TableModelWrapperUtils.getActualTableModel(table.getModel(), IFilterableTableModel.class);
    }

    /** Removes the filters of the column. */
    public static void clearColumnFiltered(SortableTable table, TableColumn column) {
        IFilterableTableModel model = filterableModel(table);
        if (model != null) {
            // Filter items are matched by model column, so a moved column still finds its filters.
            int modelColumn = column.getModelIndex();
            // A copy is walked, so removing filters does not change the list being iterated.
            for (IFilterableTableModel.FilterItem item : new ArrayList<IFilterableTableModel.FilterItem>(model.getFilterItems())) {
                if (item.getColumn() == modelColumn) {
                    model.removeFilter(item);
                }
            }
            // refresh applies all the removals at once.
            model.refresh();
        }
    }

    /** The header popup of the table gets the filter items. */
    public static void addColumnFilterMenus(JTable table) {
        HTableHeaderPopupMenuInstaller installer = new HTableHeaderPopupMenuInstaller(table);
        installer.addTableHeaderPopupMenuCustomizer(new FilterExtPopupMenuCustomizer());
    }

    /** Filter values without empty texts and repeats. */
    public static Object[] filterPossibleValues(Object[] values) {
        List<Object> result = new ArrayList<Object>();
        Set<String> seen = new java.util.HashSet<String>();
        for (Object v : values) {
            // HTML is removed before comparing, so two values with the same plain text are
            // repeats. The first is kept, and the original values are returned, not their texts.
            String text = (v == null) ? "" : HtmlUtils.htmlToPlainText(v.toString());
            if (Strings.isValid(text) && seen.add(text)) {
                result.add(v);
            }
        }
        return result.toArray();
    }

    /** Null-safe equality of two cell values. */
    public static boolean equals(Object v1, Object v2) {
        return java.util.Objects.equals(v1, v2);
    }

    // ---------------------------------------------------------------- models

    /** The model under the sorting and filtering wrappers that is of the class. */
    @SuppressWarnings("unchecked")
    public static <T> T getInnerModel(JTable table, Class<T> cls) {
        TableModel model = TableModelWrapperUtils.getActualTableModel(table.getModel(), cls);
        // The instance check gives null whenever the model found is not of the class.
        return cls.isInstance(model) ? (T) model : null;
    }

    /** The innermost model. */
    public static TableModel getInnerModel(JTable table) {
        return TableModelWrapperUtils.getActualTableModel(table.getModel());
    }

    /** The row of the innermost model that the view row shows. */
    public static int getInnerModelRow(JTable table, int viewRow) {
        if (viewRow < 0) {
            return -1;
        }
        // The table's own row sorter is undone first, then the wrapper models. Reversing the order
        // would map through the wrong index.
        return TableModelWrapperUtils.getActualRowAt(table.getModel(), table.convertRowIndexToModel(viewRow));
    }

    /** The column of the innermost model that the view column shows. */
    public static int getInnerModelColumn(JTable table, int viewColumn) {
        if (viewColumn < 0) {
            return -1;
        }
        return TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(viewColumn));
    }

    /**
     * The view column that shows the column of the inner model, so a moved column is still found;
     * the inner column itself when no view column shows it.
     */
    public static int getViewColumn(JTable table, TableModel inner, int innerColumn) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            // Each view column is mapped down to the inner model.
            if (TableModelWrapperUtils.getActualColumnAt(table.getModel(), table.convertColumnIndexToModel(c), inner) == innerColumn) {
                return c;
            }
        }
        // When no view column shows it, the inner index itself is returned, which cannot be told
        // apart from a match.
        return innerColumn;
    }

    // ---------------------------------------------------------------- columns

    /** The column of that model index (also among hidden ones of the column model), or null. */
    public static TableColumn findTableColumn(JTable table, int modelIndex) {
        TableColumnModel cm = table.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            // The first column with that model index is returned.
            if (cm.getColumn(i).getModelIndex() == modelIndex) {
                return cm.getColumn(i);
            }
        }
        return null;
    }

    /** The column whose header is the name (case ignored), or null. */
    public static TableColumn findTableColumn(JTable table, String name) {
        TableColumnModel cm = table.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            // A null header value is compared as the text "null".
            if (Strings.isEqual(String.valueOf(cm.getColumn(i).getHeaderValue()), name, true)) {
                return cm.getColumn(i);
            }
        }
        return null;
    }

    /** The column at the view index, or null. */
    public static TableColumn getTableColumn(JTable table, int viewIndex) {
        TableColumnModel cm = table.getColumnModel();
        return (viewIndex >= 0 && viewIndex < cm.getColumnCount()) ? cm.getColumn(viewIndex) : null;
    }

    public static TableColumn getTableColumn(JTable table, Integer viewIndex) {
        return (viewIndex == null) ? null : getTableColumn(table, viewIndex.intValue());
    }

    public static void setPreferredColumnWidth(JTable table, int viewColumn, int width) {
        TableColumn c = getTableColumn(table, viewColumn);
        if (c != null) {
            c.setPreferredWidth(width);
        }
    }

    /** Hides the columns (model indexes) that are hidden at first. */
    public static void setDefaultHiddenColumns(JTable table, int[] modelColumns) {
        // Null means that no column is hidden. Indexes with no column are skipped.
        if (modelColumns == null) {
            return;
        }
        for (int mc : modelColumns) {
            TableColumn c = findTableColumn(table, mc);
            if (c != null) {
                // The column leaves the column model; nothing here puts it back.
                table.getColumnModel().removeColumn(c);
            }
        }
    }

    /** True if the column is one of the table's default hidden columns. */
    public static boolean shouldRemoveHiddenColumn(HTable table, TableColumn column) {
        int[] hidden = table.getDefaultHiddenColumns();
        if (hidden != null) {
            for (int h : hidden) {
                if (h == column.getModelIndex()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Width the cell's rendered value needs; with its header's width if asked. */
    public static int calculateCellWidth(JTable table, int row, int column, boolean includeHeader) {
        int width = 0;
        // A row outside the table measures 0, or only the header width when asked.
        if (row >= 0 && row < table.getRowCount()) {
            TableCellRenderer r = table.getCellRenderer(row, column);
            // prepareRenderer sets up the renderer with the real value and state, so the width is
            // that of the painted cell.
            Component c = table.prepareRenderer(r, row, column);
            width = c.getPreferredSize().width + table.getIntercellSpacing().width;
        }
        if (includeHeader) {
            width = Math.max(width, headerWidth(table, column));
        }
        return width;
    }

    private static int headerWidth(JTable table, int column) {
        TableColumn tc = table.getColumnModel().getColumn(column);
        TableCellRenderer hr = tc.getHeaderRenderer();
        if (hr == null && table.getTableHeader() != null) {
            hr = table.getTableHeader().getDefaultRenderer();
        }
        if (hr == null) {
            return 0;
        }
        // Row -1 tells the renderer that it paints a header.
        Component c = hr.getTableCellRendererComponent(table, tc.getHeaderValue(), false, false, -1, column);
        return c.getPreferredSize().width + CELL_PADDING;
    }

    /** Width the widest of the column's (first) cells needs. */
    public static int calculateColumnCellWidth(JTable table, int column) {
        int width = 0;
        int rows = Math.min(table.getRowCount(), MAX_ROWS_MEASURED);
        for (int r = 0; r < rows; r++) {
            width = Math.max(width, calculateCellWidth(table, r, column, false));
        }
        // The padding is added once, after the widest cell, on top of the intercell spacing.
        return width + CELL_PADDING;
    }

    /** Width the column needs for its header and cells, at most maxWidth. */
    public static int calculateColumnWidth(JTable table, int column, int maxWidth) {
        // Header and cell widths both include padding. For example, header 60, cells 140, maxWidth
        // 120: 120.
        return Math.min(maxWidth, Math.max(headerWidth(table, column), calculateColumnCellWidth(table, column)));
    }

    /** Sizes the column to its header and cells, at most maxWidth. */
    public static void sizeColumn(JTable table, int column, int maxWidth) {
        if (column >= 0 && column < table.getColumnCount()) {
            table.getColumnModel().getColumn(column).setPreferredWidth(calculateColumnWidth(table, column, maxWidth));
        }
    }

    public static void sizeAllColumns(JTable table) {
        sizeAllColumns(table, true);
    }

    /** Sets each column's preferred width to what its header and cells need (the header only if not asked for data). */
    public static void sizeAllColumns(JTable table, boolean fitData) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            int width = fitData ? calculateColumnWidth(table, c, Integer.MAX_VALUE) : headerWidth(table, c);
            // Columns stay at least 20 scaled pixels wide, even with an empty header and cells.
            // Without fitData no cell is measured.
            table.getColumnModel().getColumn(c).setPreferredWidth(Math.max(width, SwingUtils.scaleSize(20)));
        }
    }

    public static void fitAllColumns(JTable table) {
        // Same as sizeAllColumns(table).
        sizeAllColumns(table, true);
    }

    public static void fitColumnWidthsToData(JTable table) {
        sizeAllColumns(table, true);
    }

    /** Gives the column all the width the other columns leave in the view. */
    public static void stretchToFitColumn(JTable table, int column) {
        Container parent = table.getParent();
        // Only a table inside a viewport is stretched; a column outside the table is ignored.
        if (!(parent instanceof JViewport) || column < 0 || column >= table.getColumnCount()) {
            return;
        }
        int others = 0;
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (c != column) {
                // The current widths of the other columns are used, not their preferred widths, so
                // this fits only after layout.
                others += table.getColumnModel().getColumn(c).getWidth();
            }
        }
        // The column is never narrower than its content, so it can overflow the view. For example,
        // viewport 800, others 500, content 200: 300.
        int width = Math.max(calculateColumnWidth(table, column, Integer.MAX_VALUE), parent.getWidth() - others);
        table.getColumnModel().getColumn(column).setPreferredWidth(width);
    }

    /** Spreads the parent's width over the columns in proportion to their widths. */
    public static void resizeToFitParent(Container parent, TableColumnModel columnModel) {
        if (parent == null || columnModel.getColumnCount() == 0) {
            return;
        }
        int total = columnModel.getTotalColumnWidth();
        int available = parent.getWidth();
        // A zero total would divide by zero below.
        if (total <= 0 || available <= 0) {
            return;
        }
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            TableColumn c = columnModel.getColumn(i);
            // For example, widths 100 and 300 with a parent of 600: 150 and 450. Integer division
            // rounds down, so the sum may fall a few pixels short. Minimum widths can make it
            // larger.
            c.setPreferredWidth(Math.max(c.getMinWidth(), c.getWidth() * available / total));
        }
    }

    /** Makes the columns of the tables inside the component at least as wide as their headers. */
    public static void ensureFullHeaderDisplay(Component comp) {
        for (JTable table : java.util.Collections.list(SwingUtils.getDescendantEnum(JTable.class, comp))) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                TableColumn tc = table.getColumnModel().getColumn(c);
                int w = headerWidth(table, c);
                // Columns are only widened here, never narrowed.
                if (tc.getPreferredWidth() < w) {
                    tc.setPreferredWidth(w);
                }
            }
        }
    }

    public static int getHeaderHeight(JTable table) {
        JTableHeader h = table.getTableHeader();
        return (h == null) ? 0 : h.getPreferredSize().height;
    }

    /** Height of that many rows (with the header if asked). */
    public static int getVisibleRowCountHeight(JTable table, int rowCount, boolean withHeader) {
        int height = 0;
        for (int r = 0; r < rowCount; r++) {
            // Rows past the end use the default row height, so the height of N rows is known even
            // when the table holds fewer.
            height += (r < table.getRowCount()) ? table.getRowHeight(r) : table.getRowHeight();
        }
        return height + (withHeader ? getHeaderHeight(table) : 0);
    }

    // ---------------------------------------------------------------- rows and cells

    /** The cell at the point (x the view column, y the view row), or null. */
    public static Point getCellAt(JTable table, Point p) {
        int row = table.rowAtPoint(p);
        int column = table.columnAtPoint(p);
        // x is the column and y is the row, the reverse of (row, column); callers read cell.y as
        // the row.
        return (row < 0 || column < 0) ? null : new Point(column, row);
    }

    /** (row, column) of the first editable cell, or null. */
    public static Pair<Integer, Integer> getFirstEditableCell(JTable table) {
        for (int r = 0; r < table.getRowCount(); r++) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                if (table.isCellEditable(r, c)) {
                    return new Pair<Integer, Integer>(r, c);
                }
            }
        }
        return null;
    }

    /** True if the row is inside the visible part of the table. */
    public static boolean isRowVisible(JTable table, int row) {
        Rectangle r = table.getCellRect(row, 0, true);
        Rectangle visible = table.getVisibleRect();
        // A row that is only partly in view counts as visible.
        return r.y + r.height > visible.y && r.y < visible.y + visible.height;
    }

    /** Scrolls the row into the viewport. */
    public static void scrollToRow(JTable table, int row, JViewport viewport) {
        if (row < 0 || row >= table.getRowCount()) {
            return;
        }
        Rectangle r = table.getCellRect(row, 0, true);
        if (viewport != null) {
            Rectangle view = viewport.getViewRect();
            if (r.y < view.y || r.y + r.height > view.y + view.height) {
                // A row not fully in view is centered vertically. For example, view height 200,
                // row height 20 at y 500: the view moves to y 410. The top is clamped at 0.
                viewport.setViewPosition(new Point(view.x, Math.max(0, r.y - (view.height - r.height) / 2)));
            }
        } else {
            table.scrollRectToVisible(r);
        }
    }

    public static void selectRow(JTable table, int row) {
        if (row >= 0 && row < table.getRowCount()) {
            // This replaces the selection; an out of range row changes nothing.
            table.setRowSelectionInterval(row, row);
            table.scrollRectToVisible(table.getCellRect(row, 0, true));
        }
    }

    public static void selectFirstRow(JTable table) {
        selectRow(table, 0);
    }

    /** Scrolls the selected row into view; false if there is none. */
    public static boolean ensureVisibleSelection(JTable table) {
        int row = table.getSelectedRow();
        if (row < 0) {
            return false;
        }
        // Column 0 is used when no column is selected.
        table.scrollRectToVisible(table.getCellRect(row, Math.max(0, table.getSelectedColumn()), true));
        return true;
    }

    /** True if the row is below (a descendant of) the ancestor row. */
    public static boolean isNodeDescendant(Row ancestor, Row row) {
        // The walk starts at the parent, so a row is not its own descendant. It stops at the first
        // parent that is not a Row, and a null row gives false. Rows are compared by identity.
        for (Object r = (row == null) ? null : row.getParent(); r instanceof Row; r = ((Row) r).getParent()) {
            if (r == ancestor) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- texts

    private static String cellText(JTable table, int row, int column) {
        Object v = table.getValueAt(row, column);
        // Selectable values show their name, other values their text without HTML, and null shows
        // as "".
        if (v instanceof Selectable) {
            return ((Selectable) v).getName();
        }
        return (v == null) ? "" : HtmlUtils.htmlToPlainText(v.toString());
    }

    /** The texts of the row's cells joined with the delimiter. */
    public static String getAllValuesAsDelimiterSeparatedString(JTable table, int row, String delimiter) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (c > 0) {
                sb.append(delimiter);
            }
            sb.append(cellText(table, row, c));
        }
        return sb.toString();
    }

    /** Each row as its cells' texts joined with the delimiter; with the header first if asked. */
    public static List<String> getAllRowValuesAsList(JTable table, String delimiter, boolean withHeader) {
        List<String> rows = new ArrayList<String>();
        if (withHeader) {
            StringBuilder sb = new StringBuilder();
            for (int c = 0; c < table.getColumnCount(); c++) {
                // Header names are used as they are, without removing HTML.
                sb.append(c > 0 ? delimiter : "").append(table.getColumnName(c));
            }
            rows.add(sb.toString());
        }
        for (int r = 0; r < table.getRowCount(); r++) {
            rows.add(getAllValuesAsDelimiterSeparatedString(table, r, delimiter));
        }
        return rows;
    }

    /** The rows, one a line. */
    public static String getAllValuesAsString(JTable table, String delimiter) {
        return String.join("\n", getAllRowValuesAsList(table, delimiter, true));
    }

    public static ArrayList<String> getAllValuesForColumn(JTable table, int column) {
        ArrayList<String> values = new ArrayList<String>();
        for (int r = 0; r < table.getRowCount(); r++) {
            values.add(cellText(table, r, column));
        }
        return values;
    }

    /** The rows whose text contains the text (case ignored unless asked). */
    public static List<Integer> getAllMatchingRows(JTable table, String text, String delimiter, boolean matchCase) {
        List<Integer> rows = new ArrayList<Integer>();
        for (int r = 0; r < table.getRowCount(); r++) {
            String rowText = getAllValuesAsDelimiterSeparatedString(table, r, delimiter);
            // The row text holds the delimiters, so a search can match across cells. For example,
            // with delimiter ",", "a,b" matches cells "a" and "b".
            if (matchCase ? rowText.contains(text) : Strings.containsIgnoreCase(rowText, text)) {
                rows.add(r);
            }
        }
        return rows;
    }

    /** The rows (view indexes) as CSV text, with the header line. */
    public static String covertRowsToCSV(JTable table, List<Integer> rows) {
        StringBuilder sb = new StringBuilder();
        for (int c = 0; c < table.getColumnCount(); c++) {
            sb.append(c > 0 ? "," : "").append(csv(table.getColumnName(c)));
        }
        sb.append(Strings.CSV_NEW_LINE);
        // The rows are view indexes, and they are written in the list's order.
        for (int r : rows) {
            for (int c = 0; c < table.getColumnCount(); c++) {
                sb.append(c > 0 ? "," : "").append(csv(cellText(table, r, c)));
            }
            sb.append(Strings.CSV_NEW_LINE);
        }
        return sb.toString();
    }

    private static String csv(String s) {
        // A field holding a comma, a quote or a newline is quoted, with inner quotes doubled. For
        // example, say "hi" becomes "say ""hi""".
        return (s.contains(",") || s.contains("\"") || s.contains("\n")) ? "\"" + s.replace("\"", "\"\"") + "\"" : s;
    }

    /** Cell values as written to CSV files: names of objects, text without HTML. */
    public static Function<Object, Object> createCellValueConverter() {
        // These are the same rules as cellText, so the exported values match the copied text.
        return value -> {
            if (value instanceof Selectable) {
                return ((Selectable) value).getName();
            }
            return (value == null) ? "" : HtmlUtils.htmlToPlainText(value.toString());
        };
    }

    public static Action getExportToSpreadsheetAction(JTable table) {
        return getExportToSpreadsheetAction(null, table);
    }

    /** "Export to Spreadsheet...": asks for a CSV file and writes the table's rows to it. */
    public static Action getExportToSpreadsheetAction(Component parent, JTable table) {
        return new AbstractAction(Strings.appendEllipsis("Export to Spreadsheet")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Without a parent, the dialogs belong to the table's window.
                Component owner = (parent != null) ? parent : SwingUtils.getTopLevelWindow(table);
                JFileChooser chooser = new JFileChooser(HSystem.getWorkingDir());
                chooser.setSelectedFile(new File("table.csv"));
                if (chooser.showSaveDialog(owner) != JFileChooser.APPROVE_OPTION) {
                    return;
                }
                String fileName = ui.utils.file.HFileUtils.appendExtension(chooser.getSelectedFile().getPath(), "csv");
                try {
                    CsvTableUtils.export(table, fileName, true, createCellValueConverter());
                } catch (IOException ex) {
                    // A write failure is shown to the user and is not thrown on.
                    HOptionPane.showMessageDialog(owner, "Cannot write '" + fileName + "': " + ex.getMessage(),
                        "Export to Spreadsheet", JOptionPane.ERROR_MESSAGE);
                }
            }
        };
    }

    // ---------------------------------------------------------------- abbreviated cells and tool tips

    /** Text width available in the tree table cell after the row's indent and the label's icon. */
    public static int getAvailableTextWidth(HTreeTable table, HTreeTableRow<?> row, JLabel label, int cellWidth) {
        // A negative level counts as 0. For example, margin 4, indent 16, level 2: indent 36. With
        // a 16 pixel icon, gap 4, insets 2 and 2, and a 200 pixel cell: 200 - 36 - 20 - 4 = 140.
        // The result is never negative.
        int level = (row == null) ? 0 : Math.max(0, row.getLevel());
        int indent = table.getLeftMargin() + level * table.getIndent();
        int icon = (label.getIcon() == null) ? 0 : label.getIcon().getIconWidth() + label.getIconTextGap();
        Insets in = label.getInsets();
        return Math.max(0, cellWidth - indent - icon - in.left - in.right);
    }

    /** The text cut with "..." to fit the rectangle (see Strings.getAbbreviatedString). */
    public static String getAbbreviatedString(JTable table, String text, Rectangle r, Insets insets, HConstant.ELIDE_STYLE style) {
        return Strings.getAbbreviatedString(table.getFontMetrics(table.getFont()), text, r, insets, style);
    }

    private static String rendererText(JTable table, int row, int column) {
        // The renderer's text is the text as painted, with formatting. Cells not drawn by a JLabel
        // fall back to their value's text.
        Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        }
        return cellText(table, row, column);
    }

    /** True if the cell's text does not fit its column. */
    public static boolean needToolTip(JTable table, int row, int column) {
        if (row < 0 || column < 0) {
            return false;
        }
        // A cell counts as abbreviated when its rendered preferred width is more than its cell
        // rectangle.
        return calculateCellWidth(table, row, column, false) > table.getCellRect(row, column, false).width;
    }

    public static boolean isCellAbbreviated(JTable table, MouseEvent e) {
        Point cell = getCellAt(table, e.getPoint());
        return cell != null && needToolTip(table, cell.y, cell.x);
    }

    public static String getToolTipText(JTable table, MouseEvent e) {
        return getToolTipText(table, e, HConstant.ELIDE_STYLE.DEFAULT);
    }

    /** The full text of an abbreviated cell (else the renderer's own tool tip), for its tool tip. */
    public static String getToolTipText(JTable table, MouseEvent e, HConstant.ELIDE_STYLE style) {
        Point cell = getCellAt(table, e.getPoint());
        if (cell == null) {
            return null;
        }
        Component c = table.prepareRenderer(table.getCellRenderer(cell.y, cell.x), cell.y, cell.x);
        if (needToolTip(table, cell.y, cell.x)) {
            return rendererText(table, cell.y, cell.x);
        }
        return (c instanceof JComponent) ? ((JComponent) c).getToolTipText() : null;
    }

    /** Tool tips of abbreviated cells lie over the cell itself. */
    public static Point getToolTipLocation(JTable table, MouseEvent e) {
        Point cell = getCellAt(table, e.getPoint());
        if (cell == null || !needToolTip(table, cell.y, cell.x)) {
            return null;
        }
        Rectangle r = table.getCellRect(cell.y, cell.x, false);
        // The tip is placed at the cell's top left, so the full text lies over the cut one. Null
        // leaves the default placement.
        return new Point(r.x, r.y);
    }

    /** The tool tip in the table's font. */
    public static JToolTip customizeToolTip(JTable table, JToolTip tip) {
        tip.setFont(table.getFont());
        return tip;
    }

    // ---------------------------------------------------------------- renderers, fonts and colors

    /** Numbers to the right, other values to the left. */
    public static void formatRenderer(Component renderer, Object value) {
        if (renderer instanceof JLabel) {
            ((JLabel) renderer).setHorizontalAlignment(value instanceof Number ? SwingConstants.RIGHT : SwingConstants.LEFT);
        }
    }

    /** The elide style of each column (null where the renderer is not an HTableCellRenderer). */
    public static HConstant.ELIDE_STYLE[] getElideStyles(JTable table) {
        HConstant.ELIDE_STYLE[] styles = new HConstant.ELIDE_STYLE[table.getColumnCount()];
        for (int c = 0; c < styles.length; c++) {
            TableCellRenderer r = table.getColumnModel().getColumn(c).getCellRenderer();
            // Entries are by view column.
            styles[c] = (r instanceof HTableCellRenderer) ? ((HTableCellRenderer) r).getElideStyle() : null;
        }
        return styles;
    }

    /** Sets the elide style of each column's HTableCellRenderer (null: no eliding). */
    public static void setElideStyles(JTable table, HConstant.ELIDE_STYLE[] styles) {
        // Only as many columns as both lengths allow are set; extra styles or columns are left
        // alone.
        for (int c = 0; c < Math.min(styles.length, table.getColumnCount()); c++) {
            TableCellRenderer r = table.getColumnModel().getColumn(c).getCellRenderer();
            if (r instanceof HTableCellRenderer) {
                ((HTableCellRenderer) r).setElideStyle(styles[c]);
            }
        }
        table.repaint();
    }

    /** The header renderer of the look and feel, with left aligned text. */
    public static void setDefaultHeaderRenderer(JTable table) {
        JTableHeader header = table.getTableHeader();
        // The header's default renderer is shared by the whole header, so every column is aligned
        // left.
        if (header != null && header.getDefaultRenderer() instanceof DefaultTableCellRenderer) {
            ((DefaultTableCellRenderer) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEADING);
        }
    }

    /**
     * Selection and grid colors of the look and feel. Only a changed color is set: each setter
     * repaints the table, and a table applies these as it paints.
     */
    public static void applyColorPreferences(JTable table) {
        if (!java.util.Objects.equals(table.getSelectionBackground(), HColorUtils.getSelectionBackground())) {
            table.setSelectionBackground(HColorUtils.getSelectionBackground());
        }
        if (!java.util.Objects.equals(table.getSelectionForeground(), HColorUtils.getSelectionForeground())) {
            table.setSelectionForeground(HColorUtils.getSelectionForeground());
        }
        if (!java.util.Objects.equals(table.getGridColor(), HColorUtils.getGridColor())) {
            table.setGridColor(HColorUtils.getGridColor());
        }
    }

    public static void setupColors(JTable table) {
        applyColorPreferences(table);
        // The table's background is kept when the look and feel has no Table.background.
        Color bg = UIManager.getColor("Table.background");
        if (bg != null) {
            table.setBackground(bg);
        }
    }

    public static void increaseFontSize(int by, Component view) {
        changeFontSize(view, by);
    }

    public static void decreaseFontSize(int by, Component view) {
        changeFontSize(view, -by);
    }

    /** Font size (and row height) of the tables inside the view changed by delta points. */
    private static void changeFontSize(Component view, int delta) {
        for (JTable table : java.util.Collections.list(SwingUtils.getDescendantEnum(JTable.class, view))) {
            Font f = table.getFont();
            // The font never goes below 6 points; for example, 7 decreased by 3 gives 6.
            float size = Math.max(6, f.getSize2D() + delta);
            table.setFont(f.deriveFont(size));
            FontMetrics fm = table.getFontMetrics(table.getFont());
            // The row height follows the new font height plus 4 scaled pixels.
            table.setRowHeight(fm.getHeight() + SwingUtils.scaleSize(4));
            if (table.getTableHeader() != null) {
                table.getTableHeader().setFont(table.getTableHeader().getFont().deriveFont(size));
            }
        }
        if (view instanceof JTable) {
            JTable table = (JTable) view;
            table.setFont(table.getFont().deriveFont(Math.max(6, table.getFont().getSize2D() + delta)));
        }
        view.revalidate();
        view.repaint();
    }

    /** Clears the selection of every table under the container (so that no table there stays active). */
    public static void unselectAllTables(Container root) {
        unselectAllTables(root, null);
    }

    /** Clears the selection of every table under the container except the given one (which may be null). */
    public static void unselectAllTables(Container root, JTable except) {
        if (root == null) {
            return;
        }
        for (Component c : root.getComponents()) {
            if (c instanceof JTable && c != except) {
                JTable table = (JTable) c;
                // Only tables that have a selection are cleared.
                if (table.getSelectedRowCount() > 0 || table.getSelectedColumnCount() > 0) {
                    table.clearSelection();
                }
            }
            if (c instanceof Container) {
                // Every container is walked, tables included, and so are the children of the
                // excepted table.
                unselectAllTables((Container) c, except);
            }
        }
    }
}
