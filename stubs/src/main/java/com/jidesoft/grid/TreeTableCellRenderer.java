// Stand-in for the outside grid library: renders the tree column of a tree table.
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/** Draws the indent and the expand/collapse handle of a tree row, then the cell of the actual renderer beside it. */
public class TreeTableCellRenderer extends TreeExpandablePanel implements TableCellRenderer {
    private TableCellRenderer m_actual = new DefaultTableCellRenderer();
    private int m_offset;
    private int m_indent = 16;
    private Icon m_handle;

    public TreeTableCellRenderer() {
        super(null);
    }

    public TableCellRenderer getActualCellRenderer() {
        return m_actual;
    }

    public void setActualCellRenderer(TableCellRenderer renderer) {
        m_actual = renderer != null ? renderer : new DefaultTableCellRenderer();
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column) {
        _actualRenderer = m_actual.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        removeAll();
        add(_actualRenderer);
        m_handle = null;
        m_offset = 0;
        if (table instanceof TreeTable) {
            TreeTable tree = (TreeTable) table;
            Row r = tree.getRowAt(row);
            m_indent = tree.getIndent();
            if (r != null) {
                m_offset = Math.max(0, tree.getLeftMargin() + Math.max(0, r.getLevel()) * m_indent);
                if (r instanceof Expandable && ((Expandable) r).hasChildren()) {
                    m_handle = ((Expandable) r).isExpanded() ? tree.getExpandedIcon() : tree.getCollapsedIcon();
                }
            }
            m_offset += m_indent;
        }
        setBackground(_actualRenderer.getBackground());
        setOpaque(true);
        setToolTipText(_actualRenderer instanceof javax.swing.JComponent ? ((javax.swing.JComponent) _actualRenderer).getToolTipText() : null);
        return this;
    }

    @Override
    public void doLayout() {
        if (_actualRenderer != null) {
            _actualRenderer.setBounds(m_offset, 0, Math.max(0, getWidth() - m_offset), getHeight());
        }
    }

    @Override
    protected void paintComponent(Graphics g) {
        Color bg = getBackground();
        if (bg != null) {
            g.setColor(bg);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
        if (m_handle != null) {
            m_handle.paintIcon(this, g, m_offset - m_indent + (m_indent - m_handle.getIconWidth()) / 2,
                    (getHeight() - m_handle.getIconHeight()) / 2);
        }
    }
}
