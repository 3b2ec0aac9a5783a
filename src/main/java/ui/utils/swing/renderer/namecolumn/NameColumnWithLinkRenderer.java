package ui.utils.swing.renderer.namecolumn;

import com.jidesoft.grid.Row;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import ui.dlg.common.PASelectableTreeTablePanel;
import ui.utils.HConstant;
import ui.utils.Strings;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.renderer.ILinkRenderer;

/**
 * Name column renderer for a jide grid with links.
 */
public class NameColumnWithLinkRenderer extends NameColumnRenderer implements ILinkRenderer {
    /**
     * The indent per level of the tree table.
     */
    private final int m_indent;
    /**
     * The left margin of the tree table.
     */
    private final int m_leftMargin;
    /**
     * The tree table.
     */
    private final HTreeTable m_treeTable;
    /**
     * The depth of the current row.
     */
    private int m_depth;

    /**
     * Main Constructor
     * @param parent parent panel that holds this renderer.
     */
    public NameColumnWithLinkRenderer(PASelectableTreeTablePanel parent) {
        super(parent);
        m_treeTable = parent.getTreeTable();
        m_indent = m_treeTable.getIndent();
        m_leftMargin = m_treeTable.getLeftMargin();
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
        Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
        HTableUtils.formatRenderer(renderer, value);
        
        Rectangle colRect = null;
        Insets borderInsets = null;
        // Colour and insets are only fetched for the middle or left elide styles; DEFAULT and
        // RIGHT leave the value unshortened.
        if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT) {
            colRect = table.getCellRect(rowIndex, columnIndex, true);
            borderInsets = getBorder().getBorderInsets(renderer);
        }
        if (m_elideStyle != HConstant.ELIDE_STYLE.DEFAULT && m_elideStyle != HConstant.ELIDE_STYLE.RIGHT && value instanceof String) {
            String str = (String) value;
            String abbreviatedStr = HTableUtils.getAbbreviatedString(table, str, colRect, borderInsets, m_elideStyle);
            
            // Setting the value only when it changed keeps the full string when the text already
            // fits the cell.
            if (!abbreviatedStr.equals(str)) {
                setValue(abbreviatedStr);
            }
        }
        // Rows shorter than 30 pixels centre their text; taller rows pin it to the top.
        setVerticalAlignment(table.getRowHeight(rowIndex) < 30 ? SwingConstants.CENTER : SwingConstants.TOP);
        Row row = m_treeTable.getRowAt(rowIndex);
        // The depth is stored for getLink, which computes the link offset from the last row
        // rendered, not from the hovered row.
        m_depth = (row == null) ? 0 : row.getLevel();
        return renderer;
    }

    @Override
    protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
        
        // Ranges from an earlier cell must be cleared first, or they would carry over to this one.
        clearStyleRanges();
        String s = getText();
        if (s == null) {
            return;
        }
        // Only the last "(...)" pair is styled. For "Name (ABC)", start is 5 and end is 9, which
        // gives a range at 6 of length 3.
        int startIndex = s.lastIndexOf("(");
        
        if (startIndex >= 0) {
            // There is a "(" so see if this is a link
            int endIndex = s.lastIndexOf(")");
            
            // Empty parentheses "()" and a ")" placed before the "(" give no link.
            if (endIndex > startIndex + 1) {
                // exclude the parenthesis at the beginning and the end of the link part of the string.
                addStyleRange(new StyleRange(startIndex + 1, endIndex - startIndex - 1, Font.PLAIN, Color.blue));
            }
        }
    }

    /**
     * @param point at which hover is detected.
     * @return true if the point is over a link.
     */
    @Override
    public boolean isOverLink(Point point) {
        return (Strings.isValid(getLink(point)));
    }

    /**
     * @param point at which hover is detected.
     * @return the link that the point is over.
     */
    @Override
    public String getLink(Point point) {
        // The text starts at the tree indent for the depth, plus the left margin, plus the icon
        // width. For example, depth 2 with indent 16, margin 4 and a 16-pixel icon gives 56.
        int indent = m_indent * m_depth + m_leftMargin + getIconWidth();
        Font font = getFont();
        FontMetrics fm = getFontMetrics(font);
        int maxRowHeight = fm.getHeight();
        
        for (StyleRange sr : getStyleRanges()) {
            // check each text range to see if the point is over a link
            if (sr.isUnderlined() || sr.getFontColor().equals(Color.blue)) {
                int start = sr.getStart();
                int length = sr.getLength();
                // get the prefix (text before the link) to determine where the drawing will start.
                String text = "";
                
                // If start is past the end of the text, the prefix stays empty and the link is
                // measured from x = 0.
                if (getText().length() > start) {
                    text = getText().substring(0, start);
                }
                // get the link text to determine the size of the drawing.
                String link = "";
                
                if (getText().length() >= (length + start)) {
                    link = getText().substring(start, start + length);
                } else {
                    link = getText(); // shouldn't happen but it is probably better to show the text instead of nothing
                }
                int x = fm.stringWidth(text);
                int width = fm.stringWidth(link);
                // get the rectangle where the link is drawn.
                Rectangle linkBounds = new Rectangle(x + indent + getHorizontalTextPosition(), getVerticalTextPosition(), width, maxRowHeight);
                
                if (linkBounds.contains(point)) {
                    // the point is inside the link bounds, so return the link.
                    return link.trim();
                }
            }
        }
        // An empty result means no link, which makes isOverLink return false.
        return "";
    }

    /**
     * @return The width of the icon used in the rendering (0 if no icon).
     */
    private int getIconWidth() {
        Icon icon = getIcon();
        int iconWidth = 0;
        
        if (icon != null) {
            iconWidth += icon.getIconWidth();
        }
        return iconWidth;
    }
}
