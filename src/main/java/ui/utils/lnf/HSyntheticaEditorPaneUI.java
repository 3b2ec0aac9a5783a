/*
 * Acts as the editor-pane UI delegate. It turns text anti-aliasing on in the graphics before each
 * Synth paint pass, and createUI returns a fresh instance per component.
 */
package ui.utils.lnf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthEditorPaneUI;

public class HSyntheticaEditorPaneUI extends SynthEditorPaneUI {

	public static ComponentUI createUI(final JComponent ta) {
		return new HSyntheticaEditorPaneUI();
	}
	
	
	@Override
    protected void paint(SynthContext context, Graphics g) {
		//抗糊化
		HLookAndFeelUtils.setTextAntiAliasing(g, true);
        super.paint(context, g);
    }
}
