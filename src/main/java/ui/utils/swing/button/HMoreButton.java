package ui.utils.swing.button;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.utils.Strings;

/**
 <PRE>
 *
 * HMoreButton provides a button displaying a simple, plain image of three dots.
 *
 *                          INHERITANCE
 *
 * HMoreButton --> HButton
 *
 *
 *                            OPERATIONS
 *
 * HMoreButton(HResource) - sets button with the default icon.
 *
 * getDefaultIcon() - returns the three dots icon.
 *
 * paintComponent() - delegates to the HButton equivalent.
 *
 * drawMnemonicShape() - computes a mnemonic underline for the text.
 *
 * </PRE>
 *
 */
public class HMoreButton extends HButton
{
    //
    // OPERATIONS
    //

    /**
     * Instantiates a HMoreButton.
     *
     * @param resource HResource
     */
    public HMoreButton(HResource resource)
    {
        super(getDefaultIcon(), null, resource);
    }

    /**
     * Method to get the default icon.
     *
     * @return Icon
     */
    public static Icon getDefaultIcon()
    {
        return HIcon.DOT_DOT_DOT.getIcon();
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }

    /**
     * Method used to compute the mnemonic underline. The line is computed but
     * not drawn.
     *
     * @param g Graphics2D
     */
    private void drawMnemonicShape(Graphics2D g)
    {
        FontMetrics fm = getFontMetrics(getFont());
        Rectangle2D rect = fm.getStringBounds("...", 0, 1, g);
        // Both bounds are taken over the same first character, so this width is always zero.
        double charWidth = rect.getWidth() - fm.getStringBounds("...", 0, 1,g).getWidth();
        int charHeight = Strings.getAveCharHeight(fm) + 1;
        Line2D.Double line = new Line2D.Double();
        // The line is built but never drawn, and nothing shown calls this method.
        line.setLine(rect.getWidth()-charWidth + 0.5, charHeight, rect.getWidth() - 0.5, charHeight); // Bottom
    }
}
