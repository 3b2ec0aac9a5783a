/*
 * Hooks into AWT event dispatch and offers small event predicates. createSystemEventQueue pushes
 * an EventQueue that calls an optional callback before every dispatch and records the last
 * component to gain focus in ms_activeComp. isIgnoreEvent and the hasModifier overloads are
 * stateless checks.
 */
package ui.frmwork.event;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import sun.awt.dnd.SunDropTargetEvent;

import ui.utils.HSystem;
import ui.utils.PAUtils;
import ui.views.PAViews;

public class HEventUtils {

  private static Component ms_activeComp;

  public interface DispatchEventInterface {
    public void dispatchEvent(AWTEvent event);
  }

  /**
   * Each call pushes another queue on top of the current one. The returned object is the system
   * queue fetched before the push, not the pushed queue.
   */
  public static EventQueue createSystemEventQueue(
      final DispatchEventInterface dispatchEventClass) {
    
    EventQueue eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();

    // Push a queue on top of the system queue; it becomes the active queue
    eventQueue.push(new EventQueue() {
      @Override
      public void dispatchEvent(AWTEvent awtEvent) {

        // Perform all required logging before calling super
        if (dispatchEventClass != null) {
          // A null callback is allowed; when given, it runs before the event reaches its target.
          dispatchEventClass.dispatchEvent(awtEvent);
        }
        // Remember the last component that gained focus
        if (awtEvent instanceof FocusEvent
            && awtEvent.getID() == FocusEvent.FOCUS_GAINED &&
            awtEvent.getSource() instanceof Component) {

          ms_activeComp = (Component) awtEvent.getSource();
        }
        
        if (awtEvent instanceof MouseEvent && awtEvent.getID() == MouseEvent.MOUSE_PRESSED &&
            ms_activeComp != null) {
        }
        super.dispatchEvent(awtEvent);
      }
    });
    return eventQueue;
  }

  public static boolean isIgnoreEvent(AWTEvent event) {
    // On Java 17 or newer every event is checked; on older runtimes only a SunDropTargetEvent is.
    // The result is true only while the active view is one of the two HTML views.
    if (HSystem.isJava17orNewer() || (event instanceof SunDropTargetEvent)) {
      return (PAUtils.getActiveViewType() == PAViews.ADDRESS_MAP_HTML ||
          PAUtils.getActiveViewType() == PAViews.ISOLATION_EDITOR_HTML);
    }
    return false;
  }
  
  /**
   * Null gives false; only Alt, Ctrl and Shift count, so Meta alone gives false.
   */
  public static boolean hasModifier(MouseEvent event) {
    if (event == null) return false;
    return (event.isAltDown() || event.isControlDown() || event.isShiftDown());
  }

  public static boolean hasModifier(KeyEvent event) {
    if (event == null) return false;
    return (event.isAltDown() || event.isControlDown() || event.isShiftDown());
  }
}
