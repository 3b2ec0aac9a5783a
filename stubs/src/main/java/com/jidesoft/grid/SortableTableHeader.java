// Stand-in for the outside grid library: a table header that shows the sort order of the columns.
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Rectangle;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableColumnModel;

/** A table header that shows an arrow (and the rank) on the sorted columns of a {@link SortableTable}. */
public class SortableTableHeader extends CellStyleTableHeader {
    private boolean m_showSortOrderNumber = true;

    public SortableTableHeader(TableColumnModel columnModel) {
        super(columnModel);
    }

    public void setShowSortOrderNumber(boolean show) {
        m_showSortOrderNumber = show;
        repaint();
    }

    @Override
    public void customizeRendererComponent(Component component, int row, int column, Rectangle cellRect) {
        super.customizeRendererComponent(component, row, column, cellRect);
        if (!(getTable() instanceof SortableTable) || !(component instanceof JLabel)) {
            return;
        }
        ISortableTableModel model = ((SortableTable) getTable()).getSortableTableModel();
        int c = getTable().convertColumnIndexToModel(column);
        JLabel label = (JLabel) component;
        if (model == null || !model.isColumnSorted(c)) {
            return;
        }
        Icon icon = UIManager.getIcon(model.isColumnAscending(c) ? "Table.ascendingSortIcon" : "Table.descendingSortIcon");
        label.setIcon(icon);
        label.setHorizontalTextPosition(SwingConstants.LEADING);
        if (m_showSortOrderNumber && model.getSortingColumns().size() > 1 && model instanceof SortableTableModel) {
            label.setText(label.getText() + " " + ((SortableTableModel) model).getColumnSortRank(c));
        }
    }
}
