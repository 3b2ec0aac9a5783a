/*
 * Stacks a CollapsiblePaneGadget above a thin handle. Dragging the handle sets this panel's
 * preferred height, measured from where the drag began, and revalidates it so the container lays
 * it out again. getGadget passes through to the wrapped pane, so the dashboard sees the same
 * gadget.
 */
package ui.utils.jide.dashboard;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import com.jidesoft.dashboard.Gadget;
import com.jidesoft.dashboard.GadgetComponent;

/**
 * A gadget component that can be made taller by dragging the handle at its bottom.
 */
public class ResizableGadgetComponent extends JPanel implements GadgetComponent {

    /** The handle at the bottom: dragging it changes the preferred height. */
    public class ResizePanel extends JPanel {
        private int m_startY;
        private int m_startHeight;

        ResizePanel() {
            // The 5 pixel height sets the handle's thickness; in the south region BorderLayout
            // stretches it to the full width.
            setPreferredSize(new Dimension(10, 5));
            setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
            MouseAdapter drag = new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // Screen coordinates stay steady while the handle itself moves as the panel
                    // grows.
                    m_startY = e.getYOnScreen();
                    m_startHeight = ResizableGadgetComponent.this.getHeight();
                }

                @Override
                public void mouseDragged(MouseEvent e) {
                    // Pressing at screen y 500 on a 200 pixel panel and dragging to 540 gives 240.
                    // Dragging up past the top would go below zero, so the result is floored at
                    // the handle's own minimum height.
                    int height = Math.max(getMinimumSize().height, m_startHeight + e.getYOnScreen() - m_startY);
                    // The current width is kept; only the height follows the drag.
                    ResizableGadgetComponent.this.setPreferredSize(new Dimension(ResizableGadgetComponent.this.getWidth(), height));
                    ResizableGadgetComponent.this.revalidate();
                }
            };
            addMouseListener(drag);
            // The press comes through the mouse listener and the drag through the motion listener,
            // so the adapter is registered as both.
            addMouseMotionListener(drag);
        }
    }

    private final CollapsiblePaneGadget m_gadgetComponent;

    public ResizableGadgetComponent(CollapsiblePaneGadget gadgetComponent) {
        super(new BorderLayout());
        m_gadgetComponent = gadgetComponent;
        add(gadgetComponent, BorderLayout.CENTER);
        add(new ResizePanel(), BorderLayout.SOUTH);
    }

    public CollapsiblePaneGadget getActualGadgetComponent() {
        return m_gadgetComponent;
    }

    @Override
    public Gadget getGadget() {
        return m_gadgetComponent.getGadget();
    }
}
