/*
 * Fades newly added list rows in by painting the list background over them with falling opacity. A
 * data listener on the list model records the added index range and restarts a Swing timer. Each
 * tick raises the step and repaints, and paint covers the range with background at alpha 1 -
 * step/10 until ten steps have run. Removals and model swaps stop the animation, and a property
 * listener moves the data listener to each new model.
 */
package ui.utils.list.animation;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.Timer;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicListUI;

/**
 * List UI that fades in rows as they are added, over about 150 ms.
 */
public class HAnimatedListUI extends BasicListUI {

    private static final int STEPS = 10;
    private static final int DELAY_MS = 15;

    /**
     * Ticks every 15 ms on the event thread, so the ten steps take about 150 ms.
     */
    private final Timer m_timer = new Timer(DELAY_MS, e -> step());
    /** First and last added row being faded in; m_first is -1 when nothing is animated. */
    private int m_first = -1;
    private int m_last = -1;
    private int m_step;
    private PropertyChangeListener m_modelListener;

    private final ListDataListener m_dataListener = new ListDataListener() {
        public void intervalAdded(ListDataEvent e) {
            m_first = Math.min(e.getIndex0(), e.getIndex1());
            m_last = Math.max(e.getIndex0(), e.getIndex1());
            m_step = 0;
            // Another add before the fade ends replaces the range and starts the fade over from
            // full cover.
            m_timer.restart();
        }

        public void intervalRemoved(ListDataEvent e) {
            stop();
        }

        public void contentsChanged(ListDataEvent e) {
        }
    };

    @Override
    public void installUI(JComponent c) {
        super.installUI(c);
        list.getModel().addListDataListener(m_dataListener);
        // Moves the data listener to each new model so that rows added to a replaced model still
        // fade in.
        list.addPropertyChangeListener("model", m_modelListener = e -> {
            if (e.getOldValue() instanceof javax.swing.ListModel)
                ((javax.swing.ListModel<?>) e.getOldValue()).removeListDataListener(m_dataListener);
            if (e.getNewValue() instanceof javax.swing.ListModel)
                ((javax.swing.ListModel<?>) e.getNewValue()).addListDataListener(m_dataListener);
            stop();
        });
    }

    @Override
    public void uninstallUI(JComponent c) {
        stop();
        list.getModel().removeListDataListener(m_dataListener);
        list.removePropertyChangeListener("model", m_modelListener);
        super.uninstallUI(c);
    }

    private void step() {
        // After the tenth step, stop sets m_first to -1, so this repaint shows the rows uncovered.
        if (++m_step >= STEPS)
            stop();
        list.repaint();
    }

    private void stop() {
        m_timer.stop();
        m_first = -1;
    }

    /** Paints the rows, then covers the added ones with the background, less each step. */
    @Override
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        // Skips the cover when the recorded range no longer fits the model.
        if (m_first < 0 || m_last >= list.getModel().getSize())
            return;
        Rectangle r = getCellBounds(list, m_first, m_last);
        if (r == null)
            return;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f - (float) m_step / STEPS));
        g2.setColor(list.getBackground());
        g2.fillRect(r.x, r.y, r.width, r.height);
        g2.dispose();
    }
}
