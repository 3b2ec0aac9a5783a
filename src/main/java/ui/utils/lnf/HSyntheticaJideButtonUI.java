/*
 * Acts as the JIDE button UI delegate. It installs HSyntheticaJideButtonPainter after the base
 * defaults and enables anti-aliasing before the inherited text painting; createUI gives each
 * button its own instance.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicJideButtonUI;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class HSyntheticaJideButtonUI extends BasicJideButtonUI {
	public static ComponentUI createUI(final JComponent c) {
		return new HSyntheticaJideButtonUI();
	}

	@Override
	protected void installDefaults(final AbstractButton b) {
		super.installDefaults(b);
		// Runs after super.installDefaults, so this is the last assignment made to the painter
		// during installation.
		_painter = new HSyntheticaJideButtonPainter();
	}
	
    @Override
	protected void paintText(final Graphics g, final JComponent c, final Rectangle textRect, final String text) {
		//抗糊化
		HLookAndFeelUtils.setAntiAliasing(g, true);
		super.paintText(g, c, textRect, text);
	}
}
