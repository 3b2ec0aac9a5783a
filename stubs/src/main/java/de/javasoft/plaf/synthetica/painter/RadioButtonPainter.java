// Stand-in for the outside look and feel's RadioButton painter (not served by a registry): fills the
// background plainly; the mark itself is Swing's own icon.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

/** Plain RadioButton painter. */
public class RadioButtonPainter extends SyntheticaComponentPainter {

    @Override
    public void paintRadioButtonBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        fillBackground(sc, g, x, y, w, h);
    }
}
