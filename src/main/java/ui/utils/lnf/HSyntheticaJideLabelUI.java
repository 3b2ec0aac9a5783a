/*
 * Acts as the JIDE label UI delegate. It enables text anti-aliasing before delegating to the base
 * paint, and createUI returns a new instance per label.
 */
package ui.utils.lnf;

import com.jidesoft.plaf.basic.BasicJideLabelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class HSyntheticaJideLabelUI extends BasicJideLabelUI {
	public static ComponentUI createUI(final JComponent c) {
		return new HSyntheticaJideLabelUI();
	}
	
	@Override
	public void paint(final Graphics g, final JComponent c) {
		//抗糊化
		HLookAndFeelUtils.setTextAntiAliasing(g, true);
		super.paint(g, c);
	}
}
