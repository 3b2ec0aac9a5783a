// Stand-in for the outside look and feel's slider painter (not served by a registry): a thin track
// with the part up to the value filled.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JSlider;

import de.javasoft.plaf.synthetica.SyntheticaState;

/** Plain slider painter. */
public class SliderPainter extends SyntheticaComponentPainter {

    /** Paints the track; the filled part runs from the minimum (or the maximum, inverted) to value. */
    public void paintSliderTrack(JComponent c, SyntheticaState state, int orientation, int value, int max, int min,
                                 boolean inverted, Graphics g, int x, int y, int w, int h) {
        boolean horizontal = orientation == JSlider.HORIZONTAL;
        int t = 4;
        int tx = horizontal ? x : x + (w - t) / 2;
        int ty = horizontal ? y + (h - t) / 2 : y;
        int tw = horizontal ? w : t;
        int th = horizontal ? t : h;
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(tx, ty, tw, th);
        if (max <= min) {
            return;
        }
        int len = (horizontal ? w : h) * (value - min) / (max - min);
        boolean fromStart = horizontal != inverted;
        g.setColor(state.isSet(SyntheticaState.State.DISABLED) ? Color.GRAY : new Color(0x006AEF));
        if (horizontal) {
            g.fillRect(fromStart ? tx : tx + w - len, ty, len, th);
        } else {
            g.fillRect(tx, fromStart ? ty + h - len : ty, tw, len);
        }
    }
}
