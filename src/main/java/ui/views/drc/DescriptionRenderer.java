package ui.views.drc;

import com.jidesoft.grid.TreeTable;
import com.jidesoft.swing.StyleRange;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.data.Selectable;
import ui.data.drc.Vio;
import ui.dlg.common.PASelectableTablePanel;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.utils.jide.table.renderer.HTableCellRenderer;
import ui.views.ProjectTab;

/**
 * Renders the description of a violation with the objects it names as links (the underlined
 * style ranges VioExt lays out); the tables ask it which link lies under the mouse. Cells that
 * are not violations show their text.
 */
public class DescriptionRenderer extends HTableCellRenderer
{
    /**
     * Panel the renderer serves; it gives the selectable of a row in flat tables and the project
     * tab for parsing.
     */
    protected final AbstractSelectableTablePanel m_parent;
    /** Parsed descriptions of the violations of flat tables, whose rows hold only the violation. */
    private final Map<Vio, VioExt> m_vioExts = new WeakHashMap<Vio, VioExt>();

    public DescriptionRenderer(AbstractSelectableTablePanel parent)
    {
        m_parent = parent;
        // getLinkIndex takes the text line to start at the top inset, which holds only for
        // top-aligned text.
        setVerticalAlignment(SwingConstants.TOP);
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The default text set here stays for cells that are not violations, with no style ranges.
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        // Ranges of the cell rendered before must not carry over.
        clearStyleRanges();
        VioExt vioExt = getVioExt(table, row);
        if (vioExt == null)
        {
            return;
        }
        String description = vioExt.getVioDescription();
        setText(description);
        // A null description counts as length 0, so none of its ranges is added.
        int length = description != null ? description.length() : 0;
        for (StyleRange styleRange : vioExt.getVioStyleRanges())
        {
            // Ranges running past the text are dropped: one starting at 10 with length 5 on a
            // 12-character description is skipped.
            if (styleRange.getStart() + styleRange.getLength() <= length)
            {
                addStyleRange(styleRange);
            }
        }
    }

    /**
     * The parsed violation of the row, or null when the row is no violation.
     */
    protected VioExt getVioExt(JTable table, int row)
    {
        if (row < 0)
        {
            return null;
        }
        // Tree tables keep the parsed violation in their rows, so the cache below is only for flat
        // tables.
        if (table instanceof TreeTable)
        {
            Object treeRow = ((TreeTable) table).getRowAt(row);
            if (treeRow instanceof VioTreeTableRow)
            {
                VioTreeTableRow vioRow = (VioTreeTableRow) treeRow;
                // Tree rows that are not violations show their own text.
                return vioRow.isVio() ? vioRow.getVioExt() : null;
            }
        }
        Selectable selectable = m_parent.getSelectableAt(row);
        if (!(selectable instanceof Vio))
        {
            return null;
        }
        Vio vio = (Vio) selectable;
        // Each violation is parsed once while the weakly keyed cache still holds it.
        VioExt vioExt = m_vioExts.get(vio);
        if (vioExt == null)
        {
            vioExt = new VioExt(getProjectTab(), vio);
            m_vioExts.put(vio, vioExt);
        }
        return vioExt;
    }

    /**
     * Null when the parent is neither panel kind; VioExt then gets no tab.
     */
    private ProjectTab getProjectTab()
    {
        if (m_parent instanceof PASelectableTablePanel)
        {
            return ((PASelectableTablePanel) m_parent).getProjectTab();
        }
        if (m_parent instanceof PASelectableTreeTablePanel)
        {
            return ((PASelectableTreeTablePanel) m_parent).getProjectTab();
        }
        return null;
    }

    /**
     * The position among the links of the last rendered cell of the link under the point
     * (relative to the cell); -1 when the point is over no link. The text is taken as one line
     * from the left inset.
     */
    public int getLinkIndex(Point point)
    {
        // Reads the last rendered cell, so the cell under the point must have been rendered just
        // before.
        String text = getText();
        if (text == null || text.isEmpty())
        {
            return -1;
        }
        FontMetrics fm = getFontMetrics(getFont());
        Insets insets = getInsets();
        int lineTop = insets.top;
        int lineBottom = lineTop + fm.getHeight();
        // Only the first line counts, both bounds included.
        if (point.y < lineTop || point.y > lineBottom)
        {
            return -1;
        }
        int index = 0;
        for (StyleRange styleRange : getStyleRanges())
        {
            // Only underlined ranges are links, so the index counts links only, in range order.
            if (!styleRange.isUnderlined())
            {
                continue;
            }
            // Clipped to the text so substring cannot throw.
            int start = Math.min(styleRange.getStart(), text.length());
            int end = Math.min(styleRange.getStart() + styleRange.getLength(), text.length());
            int x0 = insets.left + fm.stringWidth(text.substring(0, start));
            int x1 = insets.left + fm.stringWidth(text.substring(0, end));
            // Both edges are included; a pixel shared by two adjacent links goes to the earlier
            // one.
            if (point.x >= x0 && point.x <= x1)
            {
                return index;
            }
            index++;
        }
        return -1;
    }

    public boolean isOverLink(Point point)
    {
        return getLinkIndex(point) >= 0;
    }
}
