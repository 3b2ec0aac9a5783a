/*
 * Builds a title bar: a panel holding one bold, white label on a blue background, framed by a
 * lowered bevel with inner padding and stretched across the panel by the center slot of a
 * BorderLayout. The caption can be read or replaced later through the label, and the two static
 * colors are exposed for other components to match.
 */
package ui.utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.label.HLabel;

public class HTitleBar extends JPanel
{
    private HLabel m_label;

    public HTitleBar(String caption)
    {
        // Padding around the whole bar: one pixel above, four below, none at the sides.
        setBorder(new HEmptyBorder(1, 0, 4, 0));

        m_label = new HLabel(caption, null);
        Border outer = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.WHITE, Color.lightGray, Color.lightGray, Color.gray);
        Border inner = new HEmptyBorder(1, 3, 1, 3);
        // The bevel is drawn outside and the small padding inside it, so the text keeps clear of
        // the bevel edge.
        Border compound = new CompoundBorder(outer, inner);
        m_label.setBorder(compound); 
        // Made opaque so the background color set below fills the label area.
        m_label.setOpaque(true);
        m_label.setForeground(Color.WHITE);
        m_label.setBackground(ms_ideaBlue);
        Font f = m_label.getFont();
        m_label.setFont(f.deriveFont(Font.BOLD));
        setLayout(new BorderLayout());
        add(m_label, BorderLayout.CENTER);
    }

    public void addNotify()
    {
        super.addNotify();
    }

    public void setCaption(String caption)
    {
        m_label.setText(caption);
    }

    public String getText()
    {
        return m_label.getText();
    }

    /**
     * Returns a darker blue than the one the bar itself paints with.
     */
    public static Color getBannerColor()
    {
        return ms_bannerBlue;
    }

    public static Color getIdeaBlue()
    {
        return ms_ideaBlue;
    }

    private final static Color ms_ideaBlue = new Color(5, 95, 164);
    private final static Color ms_bannerBlue = new Color(10, 36, 106);
}
