/*
 * Swing UI delegate for JIDE buttons that installs the upgraded background painter and switches on
 * text antialiasing before the base class draws the label.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicJideButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class HSyntheticaUpgradedJideButtonUI extends BasicJideButtonUI {
  public static ComponentUI createUI(JComponent c) {
    return new HSyntheticaUpgradedJideButtonUI();
  }

  @Override
  protected void installDefaults(AbstractButton b) {
    super.installDefaults(b);
    // Set after super.installDefaults so it replaces whatever painter the base setup stored.
    _painter = new HSyntheticaUpgradedJideButtonPainter();
  }

  @Override
  protected void paintText(Graphics g, JComponent c, Rectangle textRect, String text) {
    HLookAndFeelUtils.setAntiAliasing(g, true);
    super.paintText(g, c, textRect, text);
  }
}
