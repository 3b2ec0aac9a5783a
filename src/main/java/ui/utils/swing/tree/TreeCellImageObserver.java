package ui.utils.swing.tree;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import javax.swing.ImageIcon;
import javax.swing.JTree;

/**
 * Repaints the tree rows that show an animated icon each time the icon's next frame is ready.
 */
public class TreeCellImageObserver implements ImageObserver {

    private final ImageIcon m_icon;
    /**
     * imageUpdate runs on the image loading threads while set and remove run elsewhere, so the row
     * set has to be concurrent.
     */
    private final Set<Integer> m_rows = new ConcurrentSkipListSet<Integer>();
    private JTree m_tree;

    public TreeCellImageObserver(ImageIcon icon) {
        m_icon = icon;
        icon.setImageObserver(this);
    }

    /** The row of the tree shows the icon. */
    public void set(JTree tree, int row) {
        m_tree = tree;
        m_rows.add(row);
    }

    /** The row no longer shows the icon. */
    public void remove(int row) {
        m_rows.remove(row);
    }

    @Override
    public boolean imageUpdate(Image img, int flags, int x, int y, int width, int height) {
        // Only a finished frame or image needs a repaint. The return value asks for more updates
        // until the image is complete or aborted; an animated image sends FRAMEBITS and keeps
        // going.
        if (img != m_icon.getImage() || (flags & (ALLBITS | FRAMEBITS)) == 0) {
            return (flags & (ALLBITS | ABORT)) == 0;
        }
        JTree tree = m_tree;
        if (tree != null && tree.isShowing()) {
            for (int row : m_rows) {
                // Null for a row that no longer exists (collapsed or removed).
                Rectangle r = tree.getRowBounds(row);
                if (r != null) {
                    tree.repaint(r);
                }
            }
        }
        return (flags & (ALLBITS | ABORT)) == 0;
    }
}
