package ui.frank.report.guidance;

import com.jidesoft.swing.StyleRange;

import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.data.Selectable;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frank.report.guidance.GuidanceHelper.MsgType;
import ui.utils.jide.table.renderer.HTableCellRenderer;

/**
 * Renders one message column of the guidance tables (details, resolution, rule or threshold):
 * the text of the cell with its links underlined, as the row's wrapper laid them out in
 * GuidanceObjectWrapper.getLinkText. The tables ask it which link lies under the mouse.
 */
public class GuidanceDetailsRenderer extends HTableCellRenderer
{
    private final AbstractSelectableTablePanel m_panel;
    private final MsgType m_msgType;

    public GuidanceDetailsRenderer(AbstractSelectableTablePanel panel, MsgType msgType)
    {
        m_panel = panel;
        m_msgType = msgType;
        // getLinkIndex measures from the top inset, so the text must be drawn from the top.
        setVerticalAlignment(SwingConstants.TOP);
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);

        // Ranges of the cell rendered before must not carry over.
        clearStyleRanges();
        GuidanceObjectWrapper wrapper = getWrapper(row);
        if (wrapper == null)
        {
            return;
        }
        List<StyleRange> styleRanges = wrapper.getStyleRanges(m_msgType);
        if (styleRanges == null)
        {
            return;
        }
        // Ranges are checked against the text this cell shows, which may differ from the text they
        // were laid out for.
        int length = getText() != null ? getText().length() : 0;
        for (StyleRange styleRange : styleRanges)
        {
            // A range laid out for another text of the row is dropped rather than painted wrong.
            if (styleRange.getStart() + styleRange.getLength() <= length)
            {
                addStyleRange(styleRange);
            }
        }
    }

    /**
     * The link of the row at the given position among its links; null when there is none.
     */
    public GuidanceLink getLink(int row, int linkIndex)
    {
        GuidanceObjectWrapper wrapper = getWrapper(row);
        return wrapper != null ? wrapper.getLink(linkIndex, m_msgType) : null;
    }

    /**
     * The position among the links of the last rendered cell of the link under the point (relative
     * to the cell); -1 when the point is over no link. The text is taken as one line from the left
     * inset.
     */
    public int getLinkIndex(Point point)
    {
        // The text and ranges are those of the cell rendered last, so the cell under the point
        // must be rendered just before this call.
        String text = getText();
        if (text == null || text.isEmpty())
        {
            return -1;
        }
        FontMetrics fm = getFontMetrics(getFont());
        Insets insets = getInsets();
        int lineTop = insets.top;
        int lineBottom = lineTop + fm.getHeight();
        // Only the first line is checked: a point below it gets -1.
        if (point.y < lineTop || point.y > lineBottom)
        {
            return -1;
        }
        int index = 0;
        // Only underlined ranges count, in the order getStyleRanges gives them. getLink takes that
        // same position.
        for (StyleRange styleRange : getStyleRanges())
        {
            if (!styleRange.isUnderlined())
            {
                continue;
            }
            // Clamped so substring cannot throw when a range runs past the text.
            int start = Math.min(styleRange.getStart(), text.length());
            int end = Math.min(styleRange.getStart() + styleRange.getLength(), text.length());
            int x0 = insets.left + fm.stringWidth(text.substring(0, start));
            int x1 = insets.left + fm.stringWidth(text.substring(0, end));
            // Both ends are inclusive, so at a boundary shared by two links the earlier one wins.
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

    private GuidanceObjectWrapper getWrapper(int row)
    {
        // Rows that don't hold a wrapper give null, and with it no link.
        Selectable selectable = m_panel.getSelectableAt(row);
        return selectable instanceof GuidanceObjectWrapper ? (GuidanceObjectWrapper) selectable : null;
    }
}
