/*
 * A JIDE styled label UI that turns on anti-aliasing and, before painting text, enlarges the label
 * to at least its preferred size.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicStyledLabelUI;
import com.jidesoft.swing.StyledLabel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class HSyntheticaStyledLabelUI extends BasicStyledLabelUI{

    public static ComponentUI createUI(JComponent c) {
        return new HSyntheticaStyledLabelUI();
    }

    @Override
    protected void paintStyledText(StyledLabel label, Graphics g, int textX, int textY) {
        HLookAndFeelUtils.setAntiAliasing(g, true);
        Dimension pref = label.getPreferredSize();
        Dimension size = label.getSize();
        // Each side takes the larger value, so preferred 120x20 and size 100x24 give 120x24;
        // setSize runs only when a side changes.
        int width = pref.width > size.width ? pref.width : size.width;
        int height = pref.height > size.height ? pref.height : size.height;
        if(width != size.width || height != size.height) {
            label.setSize(new Dimension(width, height));
        }
        super.paintStyledText(label, g, textX, textY);
    }
}
