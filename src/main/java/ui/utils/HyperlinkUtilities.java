/*
 * Drives hyperlink-like cell values in a JTable from mouse events. setHyperlinkState finds the
 * value under the pointer, switches the hand cursor, updates rollover and pressed flags and
 * repaints; the caller keeps the returned link and passes it back as oldHyperlink on the next
 * event so rollover can be cleared once the pointer leaves it. A cell renderer then calls
 * setLabelState to color and underline a StyledLabel from those flags.
 */
package ui.utils;

import com.jidesoft.swing.StyleRange;
import com.jidesoft.swing.StyledLabel;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JTable;

import ui.utils.swing.SwingUtils;

public class HyperlinkUtilities
{
    /**
     * Returns null whenever the pointer is not over a cell whose value is an IHyperlink.
     */
    public static IHyperlink setHyperlinkState (MouseEvent e, JTable table, IHyperlink oldHyperlink)
    {
        Object o = getValueAtCursor (e, table);
        IHyperlink hyperlink = o instanceof IHyperlink ? (IHyperlink) o: null;

        if (e.getID () == MouseEvent.MOUSE_MOVED || e.getID () == MouseEvent.MOUSE_ENTERED)
        {
            boolean isOverHyperlink = hyperlink != null;
            // The cursor is changed only when it disagrees with the hover state; the check
            // compares by identity with the shared hand cursor, and null makes the table use its
            // parent's cursor again.
            if (isOverHyperlink != (table.getCursor () == SwingUtils.HAND_CURSOR))
                table.setCursor (isOverHyperlink? SwingUtils.HAND_CURSOR: null);

            if (hyperlink != null && !hyperlink.isRollover ())
                hyperlink.setRollover (true);

            // unset old hyperlink
            if (oldHyperlink != hyperlink && oldHyperlink != null && oldHyperlink.isRollover())
                oldHyperlink.setRollover (false);
        }
        else if ((e.getID () == MouseEvent.MOUSE_PRESSED || e.getID () == MouseEvent.MOUSE_RELEASED) && hyperlink != null)
        {
            // Press and release are recorded only when the pointer is over a link; other event
            // types change no flags.
            if (e.getID () == MouseEvent.MOUSE_PRESSED)
                hyperlink.setPressed ();
            else if (e.getID () == MouseEvent.MOUSE_RELEASED)
                hyperlink.setReleased ();
        }

        // The whole table is repainted on every event passed in, so renderers pick up the new
        // flags.
        table.repaint ();

        return hyperlink;
    }

    public static void setLabelState (StyledLabel label, IHyperlink hyperlink, Color defaultColor)
    {
        boolean isHyperlink = hyperlink != null;
        boolean isRollover = isHyperlink && hyperlink.isRollover ();
        boolean isPressed = isHyperlink && hyperlink.isPressed ();
        boolean isActive = isHyperlink && hyperlink.isActivated();

        // Priority is pressed, then rollover, then activated, then plain link; for example an
        // activated link under the pointer takes the rollover color. Pressed and rollover share
        // one color, as do visited and unvisited.
        Color color = isPressed ? PRESSED_COLOR: isRollover ? ROLLOVER_COLOR: isActive ? VISITED_COLOR: isHyperlink ? UNVISITED_COLOR: defaultColor;
        // 8 underlines the text, 0 applies no extra style
        int styleType = isHyperlink ? 8: 0;

        // Every existing style range is recolored with the same color and style.
        ArrayList<StyleRange> newStyleRanges = new ArrayList<StyleRange> ();
        for (StyleRange styleRange : label.getStyleRanges ())
        {
            int start = styleRange.getStart ();
            int length = styleRange.getLength ();
            int fontStyle = styleRange.getFontStyle ();

            StyleRange newStyleRange = createStyleRange (start, length, fontStyle, color, styleType);
            if (newStyleRange != null)
                newStyleRanges.add (newStyleRange);
        }

        // A label with no style ranges, or only empty ones, gets one range over its whole text in
        // the label font's style; empty text yields no range and the label is left unchanged.
        if (newStyleRanges.isEmpty ())
        {
            int start = 0;
            int length = label.getText ().length ();
            int fontStyle = label.getFont ().getStyle ();

            StyleRange newStyleRange = createStyleRange (start, length, fontStyle, color, styleType);
            if (newStyleRange != null)
                newStyleRanges.add (newStyleRange);
        }

        if (!newStyleRanges.isEmpty ())
            label.setStyleRanges (newStyleRanges.toArray (new StyleRange[newStyleRanges.size ()]));
    }

    /**
     * Returns null for zero-length ranges; the same color is given for the text and the line drawn
     * by the style type.
     */
    private static StyleRange createStyleRange (int start, int length, int fontStyle, Color color, int styleType)
    {
        return length > 0 ? new StyleRange (start, length, fontStyle, color, styleType, color): null;
    }

    /**
     * rowAtPoint and columnAtPoint give -1 outside the cells, which the bounds check turns into
     * null.
     */
    private static Object getValueAtCursor (MouseEvent e, JTable table)
    {
        int rowIndex = table.rowAtPoint (e.getPoint ());
        int columnIndex = table.columnAtPoint (e.getPoint ());

        boolean indexesAreValid = rowIndex >= 0 && rowIndex < table.getRowCount () &&
                                  columnIndex >= 0 && columnIndex < table.getColumnCount ();
        return indexesAreValid ? table.getValueAt (rowIndex, columnIndex): null;
    }

    private HyperlinkUtilities ()
    {
    }

    /**
     * Shared by the link states above; only two distinct colors are defined.
     */
    private static final Color UNVISITED_COLOR = new Color (0, 97, 168);
    private static final Color VISITED_COLOR = UNVISITED_COLOR;
    private static final Color ROLLOVER_COLOR = new Color (36, 162, 255);
    private static final Color PRESSED_COLOR = ROLLOVER_COLOR;
}
