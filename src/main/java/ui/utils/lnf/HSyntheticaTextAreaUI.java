/*
 * Synth text area UI that turns on text antialiasing for the Graphics before the standard Synth
 * painting runs.
 */
package ui.utils.lnf;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthTextAreaUI;

public class HSyntheticaTextAreaUI extends SynthTextAreaUI {

    /**
     * Each text area gets its own UI object; the argument is not read.
     */
    public static ComponentUI createUI(JComponent ta) {
        return new HSyntheticaTextAreaUI();
    }

    @Override
    protected void
    paint(SynthContext context, Graphics g) {
        HLookAndFeelUtils.setTextAntiAliasing(g, true);
        super.paint(context, g);
    }
}
