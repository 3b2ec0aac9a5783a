// Stand-in for the outside look and feel's scroll bar painter (not served by a registry): fills
// the track with a slightly darker background.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Graphics;

import javax.swing.plaf.synth.SynthContext;

/** Plain scroll bar painter. */
public class ScrollBarPainter extends SyntheticaComponentPainter {

    @Override
    public void paintScrollBarTrackBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        if (sc.getComponent().getBackground() != null) {
            g.setColor(sc.getComponent().getBackground().darker());
            g.fillRect(x, y, w, h);
        }
    }
}
