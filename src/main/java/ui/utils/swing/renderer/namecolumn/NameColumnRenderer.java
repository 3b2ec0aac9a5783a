package ui.utils.swing.renderer.namecolumn;

import java.awt.Component;

import javax.swing.JTable;

import ui.data.Selectable;
import ui.utils.HConstant;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Renderer of the name column of the object tables: objects show their names (text in
 * parentheses can be styled by subclasses), elided as the table asks.
 */
public class NameColumnRenderer extends HTableCellRenderer {

    /** The table or panel the renderer draws for. */
    protected final Component m_owner;

    public NameColumnRenderer(Component owner) {
        // Uses the default elide style.
        this(owner, HConstant.ELIDE_STYLE.DEFAULT);
    }

    public NameColumnRenderer(Component owner, HConstant.ELIDE_STYLE elideStyle) {
        // Kept for subclasses; this class itself does not read it.
        m_owner = owner;
        setElideStyle(elideStyle);
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // A Selectable shows its name; any other value, null included, is passed on as it is.
        Object shown = (value instanceof Selectable) ? ((Selectable) value).getName() : value;
        return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
    }
}
