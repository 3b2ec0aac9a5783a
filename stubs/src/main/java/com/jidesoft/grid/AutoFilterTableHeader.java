// Stand-in for the outside grid library: a table header with a filter button on each column.
package com.jidesoft.grid;

import com.jidesoft.filter.AbstractFilter;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Objects;
import java.util.TreeSet;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A header whose columns get a filter button while the auto filter is on (off at first): it lists the distinct
 * values of the column, and choosing one shows only the rows with that value. The filters live in
 * a filterable model ({@link #createDefaultFilterableTableModel}) put under the table's sorting.
 */
public class AutoFilterTableHeader extends NestedTableHeader {
    private boolean m_autoFilterEnabled;
    private final FilterableTableHeaderCellDecorator m_decorator = new FilterableTableHeaderCellDecorator();
    private IFilterableTableModel m_filterModel;

    public AutoFilterTableHeader(TableColumnModel columnModel) {
        super(columnModel);
        install();
    }

    public AutoFilterTableHeader(JTable table) {
        super(table);
        install();
    }

    private void install() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                int column = columnAtPoint(e.getPoint());
                if (m_autoFilterEnabled && column >= 0 && getTable() != null && e.getButton() == MouseEvent.BUTTON1) {
                    Rectangle r = getHeaderRect(column);
                    if (e.getX() >= r.x + r.width - FilterableTableHeaderCellDecorator.WIDTH) {
                        e.consume();
                        showFilterPopup(column, r);
                    }
                }
            }
        });
    }

    public boolean isAutoFilterEnabled() {
        return m_autoFilterEnabled;
    }

    public void setAutoFilterEnabled(boolean enabled) {
        m_autoFilterEnabled = enabled;
        if (!enabled) {
            clearFilters();
        }
        repaint();
    }

    /** The header always uses the look and feel renderer here. */
    public void setUseNativeHeaderRenderer(boolean useNative) {
    }

    public FilterableTableHeaderCellDecorator getFilterableTableHeaderCellDecorator() {
        return m_decorator;
    }

    /** Makes the model that keeps the filters of the header. */
    protected IFilterableTableModel createDefaultFilterableTableModel(TableModel model) {
        return new FilterableTableModel(model);
    }

    /** Drops the filters of the header. */
    public void clearFilters() {
        if (m_filterModel != null) {
            m_filterModel.removeAllFilters();
            m_filterModel.setFiltersApplied(true);
        }
        repaint();
    }

    /** @return the filter model of the header, put into the table's model chain on first use */
    private IFilterableTableModel filterModel() {
        JTable table = getTable();
        TableModel chain = table.getModel();
        if (m_filterModel != null && TableModelWrapperUtils.getActualTableModel(chain, m_filterModel) != null) {
            return m_filterModel;
        }
        TableModel inner = chain instanceof ISortableTableModel ? ((ISortableTableModel) chain).getActualModel() : chain;
        m_filterModel = createDefaultFilterableTableModel(inner);
        table.setModel(m_filterModel);
        return m_filterModel;
    }

    private void showFilterPopup(int column, Rectangle r) {
        JTable table = getTable();
        int modelColumn = table.convertColumnIndexToModel(column);
        IFilterableTableModel model = filterModel();
        int filterColumn = TableModelWrapperUtils.getActualColumnAt(table.getModel(), modelColumn, model);
        if (!model.isColumnAutoFilterable(filterColumn)) {
            return;
        }
        TableModel values = model.getActualModel();
        TreeSet<String> distinct = new TreeSet<>();
        for (int i = 0; i < values.getRowCount() && distinct.size() < 500; i++) {
            distinct.add(String.valueOf(values.getValueAt(i, filterColumn)));
        }
        JPopupMenu popup = new JPopupMenu();
        JMenuItem all = new JMenuItem("(All)");
        all.addActionListener(e -> setColumnFilter(model, filterColumn, null));
        popup.add(all);
        for (String v : distinct) {
            JMenuItem item = new JMenuItem(v);
            item.addActionListener(e -> setColumnFilter(model, filterColumn, v));
            popup.add(item);
        }
        popup.show(this, r.x + r.width - FilterableTableHeaderCellDecorator.WIDTH, r.y + r.height);
    }

    private void setColumnFilter(IFilterableTableModel model, int column, String value) {
        for (IFilterableTableModel.FilterItem item : model.getFilterItems()) {
            if (item.getColumn() == column && item.getFilter() instanceof HeaderFilter) {
                model.removeFilter(item);
            }
        }
        if (value != null) {
            model.addFilter(column, new HeaderFilter(value));
        }
        model.setFiltersApplied(true);
        repaint();
    }

    private boolean isFiltered(int column) {
        if (m_filterModel == null || getTable() == null) {
            return false;
        }
        int c = TableModelWrapperUtils.getActualColumnAt(getTable().getModel(), getTable().convertColumnIndexToModel(column), m_filterModel);
        return m_filterModel.getFilterItems().stream().anyMatch(i -> i.getColumn() == c);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (!m_autoFilterEnabled || getTable() == null) {
            return;
        }
        for (int c = 0; c < getColumnModel().getColumnCount(); c++) {
            m_decorator.paint(g, getHeaderRect(c), isFiltered(c), getForeground());
        }
    }

    /** Keeps the cells whose text is the chosen value. */
    private static final class HeaderFilter extends AbstractFilter<Object> {
        private final String m_value;

        HeaderFilter(String value) {
            super(value);
            m_value = value;
        }

        public boolean isValueFiltered(Object value) {
            return !Objects.equals(m_value, String.valueOf(value));
        }
    }
}
