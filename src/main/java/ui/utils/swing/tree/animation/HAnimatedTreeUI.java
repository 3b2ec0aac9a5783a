package ui.utils.swing.tree.animation;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

import ui.utils.swing.tree.HTreeUI;

/**
 * Tree UI that opens an expanded node with a short animation: its children are uncovered from
 * the top down over about 150 ms.
 */
public class HAnimatedTreeUI extends HTreeUI {

    /**
     * 10 steps of 15 ms make the animation last about 150 ms.
     */
    private static final int STEPS = 10;
    private static final int DELAY_MS = 15;

    private final Timer m_timer = new Timer(DELAY_MS, e -> step());
    /** Row of the node being opened, -1 when nothing is animated. */
    private int m_row = -1;
    private int m_step;

    private final TreeExpansionListener m_expansionListener = new TreeExpansionListener() {
        public void treeExpanded(TreeExpansionEvent event) {
            // -1 when the path is not showing (an ancestor is collapsed), and then nothing is
            // animated.
            m_row = tree.getRowForPath(event.getPath());
            m_step = 0;
            if (m_row >= 0)
                m_timer.restart();
        }

        public void treeCollapsed(TreeExpansionEvent event) {
            stop();
        }
    };

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        tree.addTreeExpansionListener(m_expansionListener);
    }

    @Override
    public void uninstallUI(JComponent c) {
        stop();
        tree.removeTreeExpansionListener(m_expansionListener);
        super.uninstallUI(c);
    }

    private void step() {
        // Stopping resets the row, so the last repaint shows all the children uncovered.
        if (++m_step >= STEPS)
            stop();
        tree.repaint();
    }

    private void stop() {
        m_timer.stop();
        m_row = -1;
    }

    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // Rows can change while the animation runs, so a stale row is skipped.
        if (m_row < 0 || m_row >= tree.getRowCount())
            return;
        // the children of the opened node are the rows deeper than it, right below it
        int depth = tree.getPathForRow(m_row).getPathCount();
        int last = m_row;
        // Deeper rows right below the node are its descendants, including expanded grandchildren.
        while (last + 1 < tree.getRowCount() && tree.getPathForRow(last + 1).getPathCount() > depth)
            last++;
        if (last == m_row)
            return;
        Rectangle first = tree.getRowBounds(m_row + 1);
        Rectangle end = tree.getRowBounds(last);
        if (first == null || end == null)
            return;
        int top = first.y;
        int height = end.y + end.height - top;
        // E.g. children 200 px high at step 3: the top 60 px show and the 140 px below are covered
        // with the background.
        int shown = height * m_step / STEPS;
        g.setColor(tree.getBackground());
        g.fillRect(0, top + shown, tree.getWidth(), height - shown);
    }
}
