// Stand-in for the outside look and feel's button painter (not served by a registry): a rounded
// fill, darker when pressed, and a rounded outline.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.plaf.synth.SynthContext;

/** Plain button painter. */
public class ButtonPainter extends SyntheticaComponentPainter {

    @Override
    public void paintButtonBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        Color bg = sc.getComponent().getBackground();
        if (bg == null) {
            return;
        }
        boolean pressed = sc.getComponent() instanceof AbstractButton
                && ((AbstractButton) sc.getComponent()).getModel().isPressed();
        g.setColor(pressed ? bg.darker() : bg);
        g.fillRoundRect(x, y, w - 1, h - 1, 6, 6);
    }

    @Override
    public void paintButtonBorder(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        g.setColor(sc.getComponent().isEnabled() ? Color.GRAY : Color.LIGHT_GRAY);
        g.drawRoundRect(x, y, w - 1, h - 1, 6, 6);
    }
}
