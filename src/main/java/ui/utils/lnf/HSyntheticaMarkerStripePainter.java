package ui.utils.lnf;

import com.jidesoft.marker.Marker;
import com.jidesoft.marker.MarkerArea;
import com.jidesoft.marker.MarkerStripePainter;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Marker stripe of the theme: a flat bar in the marker colour with a darker outline, inset from
 * the area's sides.
 */
public class HSyntheticaMarkerStripePainter implements MarkerStripePainter {

    public void paintMarkerStripe(MarkerArea area, Graphics g, Rectangle rect, Marker marker, Color color) {
        // Without a colour, nothing is painted.
        if (color == null)
            return;
        // The bar is inset 2 pixels on each side and is never narrower than 1 or lower than 2
        // pixels, so a tiny marker stays visible. A 3-pixel-wide rect gives x+2 with width 1.
        int x = rect.x + 2, w = Math.max(1, rect.width - 4);
        int h = Math.max(2, rect.height);
        g.setColor(color);
        g.fillRect(x, rect.y, w, h);
        g.setColor(color.darker());
        // The outline lies on the bar's own edge pixels, hence w-1 and h-1.
        g.drawRect(x, rect.y, w - 1, h - 1);
    }
}
