/*
 * Base for dashboard gadget content: a border-layout panel on the dialog background whose
 * subclasses implement update, with a helper that builds a centred "Data unavailable" overlay. The
 * nested listener passes wheel scrolling from an inner scroll pane to the closest enclosing scroll
 * pane once the inner vertical bar sits at its top or bottom. It finds that enclosing pane on the
 * first wheel event, caches it, and detaches itself if there is none.
 */
package ui.generic.dashboard;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.panel.HMultilinePanel;
import ui.utils.swing.panel.HPanel;

public abstract class HGenericGadgetContentPanel extends HPanel {
  protected final int MINIMUM_WIDTH = 300;
  protected final int MINIMUM_HEIGHT = 400;
  protected final int DEFAULT_HEIGHT = 60;

  /*
   * Constructors
   */
  public HGenericGadgetContentPanel() {
    setLayout(new BorderLayout());
    setBackground(HColorUtils.getDialogPanelBackground());
  }

  /*
   * Methods
   */
  protected abstract void update();

  protected JPanel createOverlayPanel() {
    JPanel container = HDefaultOverlayable.createContainer();
    HMultilinePanel label = HDefaultOverlayable.createLabel("Data unavailable");
    label.setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
    container.add(label, BorderLayout.CENTER);
    return container;
  }

  /*
   * Object classes
   */

  /**
   * ScrollPane mouse wheel listener that forwards scrolling from nested scrollpanes to the parent scrollpane.
   */
  public static class GenericGadgetMouseWheelListener implements MouseWheelListener {
    /*
     * Members
     */
    private JScrollBar m_bar;
    /**
     * Bar value at the end of the previous handled event; because it starts at 0, an upward wheel
     * on a bar already at the top is forwarded on the first event.
     */
    private int m_previousValue = 0;
    private JScrollPane m_parentScrollPane;
    private JScrollPane m_scrollPane;

    /*
     * Accessors
     */
    private JScrollPane getParentScrollPane() {
      // The search runs only while no pane has been found; a found pane is kept for later calls.
      if (m_parentScrollPane == null) {
        Component parent = m_scrollPane.getParent();
        
        /*
         * Find first JScrollPane parent
         */
        while(!(parent instanceof JScrollPane) && parent != null) {
          parent = parent.getParent();
        }
        
        /*
         * JScrollPane or null
         */
        m_parentScrollPane = (JScrollPane) parent;
      }
      
      return m_parentScrollPane;
    }
    
    /*
     * Constructors
     */
    public GenericGadgetMouseWheelListener(JScrollPane scrollPane) {
      m_scrollPane = scrollPane;
      m_bar = m_scrollPane.getVerticalScrollBar();
    }


    /*
     * MouseWheelListener
     */
    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
      JScrollPane parent = getParentScrollPane();
      
      if (parent != null) {
        if (e.getWheelRotation() < 0) { /* Scrolled up */
          // Both the current and the previous value must be at the edge, so the event is passed up
          // only after the inner bar has stayed at its limit across two events.
          if (m_bar.getValue() == 0 && m_previousValue == 0) {
            parent.dispatchEvent(cloneEvent(e));
          }
          
        /* Scrolled down */
        } else if (m_bar.getValue() == getMax() && m_previousValue == getMax()) {
          parent.dispatchEvent(cloneEvent(e));
        }
        
        m_previousValue = m_bar.getValue();
      /*
       * No parent scrollpane, remove ourself
       */
      } else {
        // With no enclosing scroll pane there is nowhere to forward, so the listener stops
        // receiving wheel events.
        m_scrollPane.removeMouseWheelListener(this);
      }
    }

    /*
     * Private methods
     */
    private int getMax() {
      // Highest value the bar can reach: with maximum 500 and visible amount 200, the bottom is at
      // 300.
      return m_bar.getMaximum() - m_bar.getVisibleAmount();
    }

    private MouseWheelEvent cloneEvent(MouseWheelEvent e) {
      // Sends the event to the parent pane at position (1,1), keeping its time, modifiers, scroll
      // type, amount and rotation.
      return new MouseWheelEvent(getParentScrollPane(), e.getID(), e.getWhen(), e.getModifiers(), 1, 1, e.getClickCount(),
          false, e.getScrollType(), e.getScrollAmount(), e.getWheelRotation());
    }
  }
}
