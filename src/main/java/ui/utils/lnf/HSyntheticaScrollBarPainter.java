/*
 * Replaces track background painting with a record of the track rectangle in the scroll bar's
 * client properties, overwritten on each paint, so other code can read where the track lies.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.painter.ScrollBarPainter;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JScrollBar;
import javax.swing.plaf.synth.SynthContext;

public class HSyntheticaScrollBarPainter extends ScrollBarPainter {

    public void paintScrollBarTrackBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        JScrollBar scrollBar = (JScrollBar)sc.getComponent();
        // only records the track bounds, nothing is painted
        scrollBar.putClientProperty("Synthetica.scrollBarTrack.bounds", new Rectangle(x, y, w, h));
    }
}
