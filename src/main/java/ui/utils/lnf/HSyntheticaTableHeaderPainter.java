/*
 * Paints sortable table header columns for JIDE tables under the Synthetica theme. A shared
 * instance draws the sort icon and, when requested, the 1-based sort position on a rounded
 * highlight next to it. Icon and number are centered when shouldDisplayOnTop() is true. Otherwise
 * they sit at the column's trailing edge: the right in left-to-right orientation, the left
 * otherwise. Placement depends only on the icon, the order index and the component orientation;
 * the orientation, state and sortOrder parameters are not read.
 */
package ui.utils.lnf;

import com.jidesoft.jdk.JdkSpecificClass;
import com.jidesoft.plaf.basic.BasicPainter;
import com.jidesoft.plaf.basic.ThemePainter;
import com.jidesoft.plaf.synthetica.SyntheticaJidePainter;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import ui.utils.swing.color.HColorUtils;

public class HSyntheticaTableHeaderPainter extends SyntheticaJidePainter {

    private static BasicPainter _instance;

    /**
     * Creates the painter on the first call and returns that same instance afterwards; the field
     * is typed as BasicPainter but only ever holds this class.
     */
    public static ThemePainter getInstance() {
        if (_instance == null) {
            _instance = new HSyntheticaTableHeaderPainter();
        }
        return _instance;
    }

    /**
     * @param orderIndex     starts at 0. -1 means no order should show.
     * @param paintIndex     true to paint a small background before painting the sort index.
     */
    public void paintSortableTableHeaderColumn(JComponent c,
                                               Graphics g,
                                               Rectangle rect,
                                               int orientation,
                                               int state,
                                               int sortOrder,
                                               Icon sortIcon,
                                               int orderIndex, Color indexColor, boolean paintIndex) {
        int iconHeight = (sortIcon == null) ? 0 : sortIcon.getIconHeight();
        int iconWidth = (sortIcon == null) ? 0 : sortIcon.getIconWidth();
        // V_GAP here is the inherited field, because the local V_GAP declared next is not yet in
        // scope; yOffset is 0 when there is no icon.
        int yOffset = (sortIcon == null) ? 0 : (rect.height - iconHeight) / 2 - V_GAP;

        // Shadows the inherited field for the rest of the method and centers the icon vertically,
        // e.g. a 20-pixel header with an 8-pixel icon gives 6.
        int V_GAP = (rect.height - iconHeight) / 2;
        Color iconBackgroundColor = HColorUtils.getJideButtonHoverColor();
        boolean leftToRight = c.getComponentOrientation().isLeftToRight();

        // The number and its highlight are drawn only when requested and a sort position exists;
        // otherwise only the icon, if there is one, is painted.
        if (paintIndex && orderIndex != -1) {
            Font oldFont = g.getFont();
            // Index text is 3 points smaller than the current font, e.g. 12 becomes 9.
            Font font = g.getFont().deriveFont(Font.PLAIN, oldFont.getSize() - 3);

            // orderIndex is 0-based, so the first sorted column shows 1.
            String str = "" + (orderIndex + 1);
            int textWidth = SwingUtilities.computeStringWidth(c.getFontMetrics(font), str);

            Object o = JideSwingUtilities.setupShapeAntialiasing(g);
            Color oldColor = g.getColor();
            g.setColor(iconBackgroundColor);
            int x, y = rect.y + V_GAP;
            if (leftToRight) {
                // In left-to-right layout the highlight starts one H_GAP left of the icon position
                // computed below, so it frames both icon and number.
                x = rect.x + rect.width - iconWidth - textWidth - 2 * H_GAP - ARROW_TEXT_GAP;
            }
            else {
                x = rect.x + textWidth + H_GAP + ARROW_TEXT_GAP;
            }
            g.fillRoundRect(x, y,
                    iconWidth + H_GAP + textWidth + ARROW_TEXT_GAP + 2, iconHeight, 4, 4);

            g.setFont(font);
            g.setColor(indexColor);
            // Centers icon, gap and text as a group within the column; this x is used only when
            // shouldDisplayOnTop() is true, for the text here and for the icon below.
            x = rect.x + rect.width / 2 - (iconWidth + ARROW_TEXT_GAP + textWidth) / 2;
            y = rect.y + V_GAP;
            if (shouldDisplayOnTop()) {
                JideSwingUtilities.drawString(c, g, str, x + ARROW_TEXT_GAP + iconWidth, rect.y + V_GAP + c.getFontMetrics(font).getAscent() - 2);
            }

            else if (leftToRight) {
                // on the right side of the column
                JideSwingUtilities.drawString(c, g, str, rect.x + rect.width - textWidth - H_GAP, rect.y + yOffset + iconHeight / 2 + 2);
            }
            else {
                //on the left
                JideSwingUtilities.drawString(c, g, str, rect.x + H_GAP, rect.y + yOffset + iconHeight / 2 + 2);
            }
            // Color and font are put back before the icon is drawn so the caller's Graphics
            // settings are left as they were.
            g.setColor(oldColor);
            g.setFont(oldFont);

            if (sortIcon != null) {
                if (!shouldDisplayOnTop()) {
                    if (leftToRight) {
                        x = rect.x + rect.width - iconWidth - textWidth - H_GAP - ARROW_TEXT_GAP;
                    }
                    else {
                        x = rect.x + textWidth + H_GAP + ARROW_TEXT_GAP;
                    }
                }
                // Synth icons are painted through the JIDE table header helper, and other icons
                // paint themselves.
                if (JdkSpecificClass.isSynthIcon(sortIcon)) {
                    JdkSpecificClass.paintTableHeaderIcon(c, sortIcon, g, x, y);
                }
                else {
                    sortIcon.paintIcon(c, g, x, y);
                }
            }
            // Matches the setup call above; antialiasing is changed only on this branch.
            JideSwingUtilities.restoreShapeAntialiasing(g, o);
        }
        else if (sortIcon != null) {

            // Centered by default for the on-top layout; otherwise the icon moves to the trailing
            // edge, one H_GAP from the border, at yOffset.
            int x = rect.x + rect.width / 2 - iconWidth / 2;
            int y = rect.y + V_GAP;
            if (!shouldDisplayOnTop()) {
                if (leftToRight) {
                    x = rect.x + rect.width - iconWidth - H_GAP;
                    y = rect.y + yOffset;
                }
                else {
                    x = rect.x + H_GAP;
                    y = rect.y + yOffset;
                }
            }

            if (JdkSpecificClass.isSynthIcon(sortIcon)) {
                JdkSpecificClass.paintTableHeaderIcon(c, sortIcon, g, x, y);
            }
            else {
                sortIcon.paintIcon(c, g, x, y);
            }
        }
    }


}
