// Stand-in for the outside look and feel's progress bar painter (not served by a registry): fills
// the track plainly.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

/** Plain progress bar painter. */
public class ProgressBarPainter extends SyntheticaComponentPainter {

    @Override
    public void paintProgressBarBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        fillBackground(sc, g, x, y, w, h);
    }
}
