/*
 * Paints JIDE button backgrounds in any button state. With the upgraded look and feel off it
 * defers to the parent painter; otherwise it fills a rounded rectangle in the hover color with
 * shape antialiasing on, then restores the previous hints.
 */
package ui.utils.lnf;

import com.jidesoft.swing.JideSwingUtilities;

import de.javasoft.plaf.synthetica.SyntheticaState;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import ui.utils.HSystem;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;

public class HSyntheticaUpgradedJideButtonPainter extends HSyntheticaJideButtonPainter {
  @Override
  public void paintButtonBackground(JComponent c, SyntheticaState state, String type, int index,
      Graphics g, int x, int y, int width, int height) {
    if (!HSystem.upgradeLookAndFeel()) {
      super.paintButtonBackground(c, state, type, index, g, x, y, width, height);
      return;
    }

    Color backgroundColor = HColorUtils.getJideButtonHoverColor();
    g.setColor(backgroundColor);

    Object antialiasingHints = JideSwingUtilities.setupShapeAntialiasing(g);
    // Corner arc of 4 passed through SwingUtils.scaleSize, used as both the corner width and
    // height.
    int arc = SwingUtils.scaleSize(4.0F);
    g.fillRoundRect(x, y, width, height, arc, arc);
    JideSwingUtilities.restoreShapeAntialiasing(g, antialiasingHints);
  }
}
