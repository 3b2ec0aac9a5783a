// Stand-in for the outside grid library: the name cell of a property table (margin, expand icon, name).
package com.jidesoft.grid;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Paints the name cell of a property row: the margin left of it, the expand/collapse icon of a
 * category row at its level, then the component of the actual renderer.
 */
public class MarginExpandablePanel extends JPanel {
    /** The table of the cell. */
    protected JTable _table;
    /** The row of the cell. */
    protected Expandable _node;
    /** The row of the cell as a property, or null. */
    protected Property _expandableCell;
    /** The component of the actual renderer. */
    protected Component _actualRenderer;
    private final CellRendererPane m_pane = new CellRendererPane();
    private boolean m_selected;
    private boolean m_hasFocus;
    private Color m_marginBackground;

    public MarginExpandablePanel(JTable table) {
        super(null);
        _table = table;
        add(m_pane);
    }

    /** Sets the cell to paint. */
    void configure(Expandable node, Component actualRenderer, boolean selected, boolean hasFocus) {
        _node = node;
        _expandableCell = node instanceof Property ? (Property) node : null;
        _actualRenderer = actualRenderer;
        m_selected = selected;
        m_hasFocus = hasFocus;
    }

    public boolean isSelected() {
        return m_selected;
    }

    public boolean isHasFocus() {
        return m_hasFocus;
    }

    public boolean isPaintBackground() {
        return true;
    }

    public boolean isPaintMarginBackground() {
        return true;
    }

    public Color getMarginBackground() {
        if (m_marginBackground != null) {
            return m_marginBackground;
        }
        return _table instanceof CategorizedTable ? ((CategorizedTable) _table).getMarginBackground() : getBackground();
    }

    public void setMarginBackground(Color color) {
        m_marginBackground = color;
    }

    /** @return the width of one level (the margin) */
    public int getLeftMargin() {
        return _table instanceof TreeTable ? Math.max(((TreeTable) _table).getIndent(), 12) : 16;
    }

    /** @return whether the expand icons are shown in the table */
    protected boolean isExpandIconVisible(JTable table) {
        return !(table instanceof TreeTable) || ((TreeTable) table).getShowsRootHandles();
    }

    /** @return the expanded or collapsed icon of the node */
    protected Icon getIcon(Object node) {
        if (!(_table instanceof TreeTable) || !(node instanceof Expandable)) {
            return null;
        }
        TreeTable t = (TreeTable) _table;
        return ((Expandable) node).isExpanded() ? t.getExpandedIcon() : t.getCollapsedIcon();
    }

    /** @return whether the margin is shown for the cell (not for category rows) */
    protected boolean shouldShowMargin(Property cell) {
        return cell == null || !cell.isCategoryRow();
    }

    /** Paints a component as in a cell renderer pane. */
    protected void paintComponent(Graphics g, Component c, Container p, int x, int y, int w, int h, boolean validate) {
        m_pane.paintComponent(g, c, p, x, y, w, h, validate);
    }

    /** Fills the margin and the cell backgrounds. */
    protected void paintBackground(Graphics g) {
        g.setColor(m_selected ? _table.getSelectionBackground() : _table.getBackground());
        g.fillRect(0, 0, getWidth(), getHeight());
        if (isPaintMarginBackground()) {
            g.setColor(getMarginBackground());
            g.fillRect(0, 0, (_node == null ? 0 : Math.max(0, _node.getLevel())) * getLeftMargin() + getLeftMargin(), getHeight());
        }
    }

    @Override
    public void paint(Graphics g) {
        paintBackground(g);
        int level = _node == null ? 0 : Math.max(0, _node.getLevel());
        int x = level * getLeftMargin();
        Icon icon = getIcon(_node);
        if (icon != null && _node.hasChildren() && isExpandIconVisible(_table)) {
            icon.paintIcon(this, g, x + (getLeftMargin() - icon.getIconWidth()) / 2, (getHeight() - icon.getIconHeight()) / 2);
        }
        if (_actualRenderer != null) {
            int start = x + getLeftMargin();
            paintComponent(g, _actualRenderer, this, start, 0, Math.max(0, getWidth() - start), getHeight(), true);
        }
    }
}
