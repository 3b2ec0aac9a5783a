/*
 * Draws the progress-bar track as a one-pixel outline. It rebases the given bounds from style
 * insets to the bar's own insets and picks the x or y background key by orientation. It then reads
 * that key's insets and strokes a rectangle in an upgraded grey, restoring shape anti-aliasing
 * afterwards.
 */
package ui.utils.lnf;

import com.jidesoft.swing.JideSwingUtilities;

import de.javasoft.plaf.synthetica.SyntheticaState;
import de.javasoft.plaf.synthetica.painter.ProgressBarPainter;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.JProgressBar;
import javax.swing.plaf.synth.SynthContext;

import ui.utils.swing.color.HColorUtils;

public class HSyntheticaProgressBarPainter extends ProgressBarPainter {
	public void paintProgressBarBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
		JProgressBar pBar = (JProgressBar) sc.getComponent();
		Insets stInsets = sc.getStyle().getInsets(sc, null);
		Insets insets = pBar.getInsets();
		// Shrinks and shifts the bounds by the gap between component and style insets. For
		// example, component left and right insets of 3 against style insets of 1 reduce w by 4
		// and move x by 2.
		w = w - (insets.left + insets.right - stInsets.left - stInsets.right);
		h = h - (insets.top + insets.bottom - stInsets.top - stInsets.bottom);
		x += insets.left - stInsets.left;
		y += insets.top - stInsets.top;

		int orientation = pBar.getOrientation();
		// An empty determinate bar (value 0 or less) gets state 0; an indeterminate bar or any
		// positive value is ACTIVE.
		int state = pBar.getValue() <= 0 && !pBar.isIndeterminate() ? 0 : SyntheticaState.State.ACTIVE.toInt();

		HSyntheticaPainterState cState = new HSyntheticaPainterState(sc, state, false);
		UIKey key = new UIKey("progressBar.x.background", cState);
		//垂直更改key为y
		if (orientation == javax.swing.JProgressBar.VERTICAL) {
			key = new UIKey("progressBar.y.background", cState);
        }
		Insets sInsets = (Insets) UIKey.findProperty(sc.getComponent(), key.get(), "insets", true, 2);
		Object aaHint = JideSwingUtilities.setupShapeAntialiasing(g);	//抗移齿
		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(HColorUtils.getUpgradedColor("#797F8E"));
		g2d.setStroke(new BasicStroke(1));
        // The width subtracts both horizontal key insets, while the height subtracts only the top
        // one.
        g2d.drawRect(x, y, w - (sInsets.left + sInsets.right), h - sInsets.top);
		JideSwingUtilities.restoreShapeAntialiasing(g, aaHint);
	}
}
