/*
 * A scrollable panel with a BorderLayout that holds a reference of generic type T to its owner and
 * drops it on cleanup; it implements the Tcl listener interface but ignores every event.
 */
package ui.views.labtools.dashboard.common;

import java.awt.BorderLayout;

import ui.frmwork.HTclEventBroker;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.panel.scroll.HScrollablePanel;

public class MemScrollableGridPanel<T> extends HScrollablePanel implements HTclEventListener {

	protected T m_memDashboardHolder;
   public MemScrollableGridPanel(T holder) {
      super(new BorderLayout());
      m_memDashboardHolder = holder;
   }
   /**
    * Detaches the panel from the shared Tcl broker and strips its Swing listeners before dropping
    * the holder reference.
    */
   public void cleanup() {
		HTclEventBroker aBroker = HTclEventBroker.sharedInstance();
      aBroker.removeAllListeners(this);
      SwingUtils.removeAllListeners(this);
      m_memDashboardHolder = null;
   }
   /**
    * Returning true makes the panel match the viewport width, so it never scrolls horizontally.
    */
   @Override
   public boolean getScrollableTracksViewportWidth() {
      return true;
   }
	@Override
	public void handleTclEvent(HTclEvent event) { /* NOOP */ }
}
