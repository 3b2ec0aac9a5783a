/*
 * Paints a tree's expanded-node handle from the Synthetica theme, switching to the selected
 * variant when the row nearest the paint position is selected. Each variant is loaded from the
 * theme and scaled on first use, then cached in its field and reused by later paints.
 */
package ui.utils.lnf;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;
import de.javasoft.plaf.synthetica.painter.SyntheticaBasicIconPainter;

import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.plaf.synth.SynthContext;

import ui.icon.HIcon;
import ui.utils.swing.SwingUtils;

public class HSyntheticaTreeExpandedIconPainter extends SyntheticaBasicIconPainter {

    private Icon m_regularIcon;
    private Icon m_selectedIcon;

    public HSyntheticaTreeExpandedIconPainter() {
        // The default size of 12 is left unscaled here, like the collapsed painter, and scaled
        // when the icon is built.
        super(null,
                SyntheticaLookAndFeel.getInt("Synthetica.tree.expandedIcon.size", null, 12),
                SyntheticaLookAndFeel.getInt("Synthetica.tree.expandedIcon.size", null, 12));
    }

    @Override
    public void paintIcon(SynthContext sc, Graphics g, int x, int y, int w, int h) {
        // A null context yields a null component, which still reaches paintIcon below.
        JComponent c = sc == null ? null : sc.getComponent();
        // getClosestRowForLocation maps the handle's paint coordinates to a row, so the handle
        // follows that row's selection state.
        boolean selected = c instanceof JTree &&
                ((JTree) c).getSelectionModel().isRowSelected(((JTree) c).getClosestRowForLocation(x, y));
        // The regular and selected variants are cached independently, so a tree that never selects
        // a row never loads the selected icon.
        if (m_regularIcon == null && !selected) {
            Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.expandedIcon");
            m_regularIcon = HIcon.scale(icon, SwingUtils.scaleIconSize(getIconWidth()), SwingUtils.scaleIconSize(getIconHeight()));
        }
        else if (m_selectedIcon == null && selected) {
            Icon icon = SyntheticaLookAndFeel.loadIcon("Synthetica.tree.selected.expandedIcon");
            m_selectedIcon = HIcon.scale(icon, SwingUtils.scaleIconSize(getIconWidth()), SwingUtils.scaleIconSize(getIconHeight()));
        }
        // The chosen field was filled above if it was still empty, so the variant is available
        // here.
        Icon icon = selected ? m_selectedIcon : m_regularIcon;
        icon.paintIcon(c, g, x, y);
    }

    @Override
    public int getCacheHash(SynthContext sc, int w, int h, int meta, String id) {
        // Gives the same value -1 for every context and size, since the result also varies with
        // selection, which is not among these arguments.
        return -1;
    }
}
