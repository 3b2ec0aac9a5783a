// Stand-in for the outside look and feel's arrow button painter (not served by a registry): plain
// background and a filled triangle.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

/** Plain arrow button painter. */
public class ArrowButtonPainter extends SyntheticaComponentPainter {

    public ArrowButtonPainter() {
    }

    @Override
    public void paintArrowButtonBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        fillBackground(sc, g, x, y, w, h);
    }

    @Override
    public void paintArrowButtonForeground(SynthContext sc, Graphics g, int x, int y, int w, int h, int direction) {
        SyntheticaPainter.paintArrow(g, sc.getComponent().isEnabled() ? sc.getComponent().getForeground()
                : Color.GRAY, x, y, w, h, direction);
    }
}
