// Stand-in for the outside look and feel's icon painter (not served by a registry): paints the icon
// stored under a UIManager key at a fixed size; also usable as a Swing Icon.
package de.javasoft.plaf.synthetica.painter;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.plaf.synth.Region;
import javax.swing.plaf.synth.SynthContext;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

/** Icon painter of a given size; by default paints the icon under its key. */
public class SyntheticaBasicIconPainter extends SyntheticaComponentPainter implements Icon {

    private final String m_iconKey;
    private final int m_width;
    private final int m_height;

    /** @param iconKey the UIManager key of the icon painted by default, may be null */
    public SyntheticaBasicIconPainter(String iconKey, int width, int height) {
        m_iconKey = iconKey;
        m_width = width;
        m_height = height;
    }

    public int getIconWidth() {
        return m_width;
    }

    public int getIconHeight() {
        return m_height;
    }

    public void paintIcon(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        Icon icon = m_iconKey == null ? null : SyntheticaLookAndFeel.loadIcon(m_iconKey);
        if (icon != null) {
            icon.paintIcon(sc == null ? null : sc.getComponent(), g,
                    x + (w - icon.getIconWidth()) / 2, y + (h - icon.getIconHeight()) / 2);
        }
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        SynthContext sc = c instanceof JComponent
                ? SyntheticaLookAndFeel.createContext((JComponent) c, Region.TREE, 0) : null;
        paintIcon(sc, g, x, y, m_width, m_height);
    }

    /** Key for caching the painted image; -1 means do not cache. */
    public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
        return Objects.hash(getClass(), m_iconKey, w, h, meta, id, sc == null ? 0 : sc.getComponentState());
    }
}
