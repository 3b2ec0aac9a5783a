/*
 * Replaces the title bar of a JIDE collapsible pane with one that fills its whole background with
 * a single color from HColorUtils and shows its title in a bold version of its current font.
 */
package ui.utils.jide.dashboard;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneTitlePane;
import com.jidesoft.plaf.basic.BasicCollapsiblePaneUI;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import ui.utils.swing.color.HColorUtils;

public class CollapsiblePaneGadgetUI extends BasicCollapsiblePaneUI {
    
	protected JComponent createTitlePane(final CollapsiblePane collapsiblePane) {
        BasicCollapsiblePaneTitlePane titlePane = new BasicCollapsiblePaneTitlePane(collapsiblePane) {
            Color topColor = new Color(228, 228, 228);
            Color bottomColor = new Color(255, 255, 255);

            @Override
            protected void paintTitleBackground(Graphics g) {
				Graphics2D g2d = (Graphics2D) g;				
				// The color is looked up on every paint, so a change in HColorUtils shows on the
				// next repaint without rebuilding the pane.
				g2d.setColor(HColorUtils.getSyntheticaTitlePanelBackground());
				g2d.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        titlePane.setFont(titlePane.getFont().deriveFont(Font.BOLD));
        return titlePane;
    }
}
