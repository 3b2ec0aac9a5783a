/*
 * Draws the command bars' chevron button itself: installation turns off the usual filled content
 * area and border, and paint draws a darker fill while the mouse is over or pressing it, then two
 * small right-pointing arrows centred in the button, in a lighter colour when disabled.
 */
package ui.utils.lnf;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Chevron button of the command bars: a flat button showing a double arrow, with a light
 * background while the mouse is over it.
 */
public class HSyntheticaChevronUI extends BasicButtonUI {

    /**
     * Called by Swing through the UI class name registered for the button.
     */
    public static ComponentUI createUI(JComponent c) {
        return new HSyntheticaChevronUI();
    }

    @Override
    public void installUI(JComponent c) {
        // Casts assume the component is an AbstractButton; rollover must be on, or the model never
        // reports isRollover and paint would show no hover fill.
        super.installUI(c);
        ((AbstractButton) c).setContentAreaFilled(false);
        ((AbstractButton) c).setBorderPainted(false);
        ((AbstractButton) c).setRolloverEnabled(true);
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        // Works on a copy of the Graphics so the antialiasing hint and colours do not leak to
        // later painting; the copy is disposed at the end.
        AbstractButton b = (AbstractButton) c;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        // Hover or press fills the whole button with the background one shade darker.
        if (b.getModel().isRollover() || b.getModel().isPressed()) {
            g2.setColor(b.getBackground().darker());
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        }
        // Disabled arrows use a brighter foreground instead of a separate disabled colour.
        g2.setColor(b.isEnabled() ? b.getForeground() : b.getForeground().brighter());
        // two small ">" arrows centred in the button
        int cx = c.getWidth() / 2, cy = c.getHeight() / 2;
        // Two passes, dx = -3 and dx = 1, draw arrows 4 pixels apart; in a 16 x 16 button (cx = cy
        // = 8) the first arrow spans x 4..7 and the second x 8..11, each 7 pixels tall around y =
        // 8.
        for (int dx = -3; dx <= 1; dx += 4) {
            // Upper stroke of an arrow, from 3 pixels above the centre line down to its point.
            g2.drawLine(cx + dx - 1, cy - 3, cx + dx + 2, cy);
            // Lower stroke, from the point back out to 3 pixels below the centre line.
            g2.drawLine(cx + dx + 2, cy, cx + dx - 1, cy + 3);
        }
        // Releases the copy made at the start.
        g2.dispose();
    }
}
