// Stand-in for the outside look and feel's shared Synth painter (not served by a registry): paints
// tool tips, combo boxes and arrow buttons plainly with Java2D; other regions keep Swing's no-op.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.synth.ColorType;
import javax.swing.plaf.synth.SynthContext;
import javax.swing.plaf.synth.SynthPainter;

/** The shared painter of the stand-in's plain Synth style. */
public class SyntheticaPainter extends SynthPainter {

    private static SyntheticaPainter ms_instance;

    public static SynthPainter getInstance() {
        if (ms_instance == null) {
            ms_instance = new SyntheticaPainter();
        }
        return ms_instance;
    }

    @Override
    public void paintToolTipBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        Color bg = UIManager.getColor("ToolTip.background");
        g.setColor(bg != null ? bg : sc.getComponent().getBackground());
        g.fillRect(x, y, w, h);
        g.setColor(sc.getComponent().getForeground());
        g.drawRect(x, y, w - 1, h - 1);
    }

    @Override
    public void paintComboBoxBackground(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        g.setColor(sc.getStyle().getColor(sc, ColorType.BACKGROUND));
        g.fillRect(x, y, w, h);
    }

    @Override
    public void paintComboBoxBorder(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        g.setColor(Color.GRAY);
        g.drawRect(x, y, w - 1, h - 1);
    }

    @Override
    public void paintArrowButtonForeground(SynthContext sc, Graphics g, int x, int y, int w, int h, int direction) {
        paintArrow(g, sc.getComponent().isEnabled() ? sc.getComponent().getForeground() : Color.GRAY,
                x, y, w, h, direction);
    }

    /** Fills a small triangle pointing in a SwingConstants direction, centred in the rectangle. */
    static void paintArrow(Graphics g, Color color, int x, int y, int w, int h, int direction) {
        int s = Math.max(2, Math.min(w, h) / 3);
        int cx = x + w / 2;
        int cy = y + h / 2;
        Polygon p = new Polygon();
        switch (direction) {
            case SwingConstants.NORTH:
                p.addPoint(cx - s, cy + s / 2); p.addPoint(cx + s, cy + s / 2); p.addPoint(cx, cy - s / 2);
                break;
            case SwingConstants.WEST:
                p.addPoint(cx + s / 2, cy - s); p.addPoint(cx + s / 2, cy + s); p.addPoint(cx - s / 2, cy);
                break;
            case SwingConstants.EAST:
                p.addPoint(cx - s / 2, cy - s); p.addPoint(cx - s / 2, cy + s); p.addPoint(cx + s / 2, cy);
                break;
            default:
                p.addPoint(cx - s, cy - s / 2); p.addPoint(cx + s, cy - s / 2); p.addPoint(cx, cy + s / 2);
        }
        g.setColor(color);
        g.fillPolygon(p);
    }
}
