/*
 * Paints the separators of a JIDE command bar. When the component is opaque it first fills the
 * separator's rectangle with the component background, then sets the foreground colour. Under the
 * upgraded look and feel it stops there, so no line is drawn; otherwise it draws a one-pixel
 * scaled line across the middle of the rectangle, inset at both ends.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicPainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;

import ui.utils.HSystem;
import ui.utils.swing.graphics.HGraphicsUtils;

public class HSyntheticaCommandBarPainter extends BasicPainter {
	@Override
	public void paintToolBarSeparator(JComponent c, Graphics g, Rectangle rect,
			int orientation, int state) {
		//定支背色
		if (c.isOpaque()) {
            g.setColor(c.getBackground());
            g.fillRect(rect.x, rect.y, rect.width, rect.height);
        }
		//画线
		Color color = c.getForeground();
		g.setColor(color);
		//升级外观下不画分割线
		if(HSystem.upgradeLookAndFeel()){
			return;
		}
		//绘制分割线
		Graphics2D g2D = (Graphics2D) g;
		g2D.setStroke(HGraphicsUtils.createScaledLineStroke(1));
		// A horizontal bar gets a vertical line at the centre x; e.g. rect (0,0,9,20) gives x=4
		// running from y=3 to y=16. A vertical bar gets the mirrored horizontal line.
		if (orientation == SwingConstants.HORIZONTAL) {
			g.drawLine(rect.x + rect.width / 2, rect.y + 3, rect.x + rect.width / 2, rect.y + rect.height - 4);
		} else {
			g.drawLine(rect.x + 3, rect.y + rect.height / 2, rect.x + rect.width - 4, rect.y + rect.height / 2);
		}
	}
}
