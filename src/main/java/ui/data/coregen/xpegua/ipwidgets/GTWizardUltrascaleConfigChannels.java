package ui.data.coregen.xpegua.ipwidgets;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import ui.customizerjni.HACGCGuiCustomWidget;
import ui.customizerjni.HACGCJModel;
import ui.data.coregen.xpegua.ipwidgets.InSystemIbert.GTChannelTableWidget;

/**
 * Channel configuration widget of the GT wizard: the channels of the transceiver quads in a
 * tree table whose check boxes set the widget's parameter. The ".Left" variant (isLeft) is the
 * same table placed on the left canvas; the table itself does not depend on it.
 */
public class GTWizardUltrascaleConfigChannels extends GTChannelTableWidget {

    public GTWizardUltrascaleConfigChannels(HACGCJModel model, HACGCGuiCustomWidget custwid, boolean isLeft) {
        super(model, custwid);
    }

    /**
     * Callback for the pointer entering or leaving a panel as a whole; moves between the child
     * components inside it are not reported.
     */
    public interface TargetedMouseListener {
        public void mouseEntered(MouseEvent e);

        public void mouseExited(MouseEvent e);
    }

    /**
     * A global AWT listener that follows enter and exit of one component by position, so the
     * table, its editors and buttons inside it count as one area. Events from windows other than
     * the owner's are ignored.
     */
    public static class TargetedMouseHandler implements AWTEventListener {
        private Component m_owner;
        private Component m_innerBounds;
        private TargetedMouseListener m_listener;
        /**
         * Starts outside, so the first entry into the area is reported.
         */
        private boolean m_hasExited = true;

        public TargetedMouseHandler(Component owner, Component innerBounds, TargetedMouseListener listener) {
            m_owner = owner;
            m_innerBounds = innerBounds;
            m_listener = listener;
        }

        @Override
        public void eventDispatched(AWTEvent e) {
            // A global listener receives every AWT event, so non-mouse events are dropped first.
            if (!(e instanceof MouseEvent) || m_listener == null) {
                return;
            }
            // Looked up on each event, because the owner may enter a window after this is made.
            Component window = SwingUtilities.getWindowAncestor(m_owner);
            // Events from other windows, or while the area is not on screen, leave the enter/exit
            // state untouched.
            if (window == null || !SwingUtilities.isDescendingFrom((Component) e.getSource(), window)
                    || !m_innerBounds.isShowing()) {
                return;
            }
            MouseEvent m = (MouseEvent) e;
            // Converted into the area's coordinates, so children's events are tested against the
            // area as a whole.
            Point p = SwingUtilities.convertPoint((Component) e.getSource(), m.getPoint(), m_innerBounds);
            boolean inside = p.x >= 0 && p.y >= 0 && p.x < m_innerBounds.getWidth() && p.y < m_innerBounds.getHeight();
            // Moving between children gives an exit and an enter that both lie inside. The exit
            // fails the outside test and the enter fails the flag, so neither is reported.
            if (m_hasExited && m.getID() == MouseEvent.MOUSE_ENTERED && inside) {
                m_hasExited = false;
                m_listener.mouseEntered(m);
            } else if (!m_hasExited && m.getID() == MouseEvent.MOUSE_EXITED && !inside) {
                m_hasExited = true;
                m_listener.mouseExited(m);
            }
        }
    }
}
