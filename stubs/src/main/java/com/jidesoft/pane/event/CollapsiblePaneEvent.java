// Stand-in for the outside component library: a collapse or expand of a pane.
package com.jidesoft.pane.event;

import java.awt.AWTEvent;

/** A collapse or an expand of a collapsible pane, before or after it happens. */
public class CollapsiblePaneEvent extends AWTEvent {
  public static final int COLLAPSIBLE_PANE_EXPANDING = 3099, COLLAPSIBLE_PANE_EXPANDED = 3100,
      COLLAPSIBLE_PANE_COLLAPSING = 3101, COLLAPSIBLE_PANE_COLLAPSED = 3102;

  public CollapsiblePaneEvent(Object source, int id) { super(source, id); }

  /** Calls the listener method that matches the id. */
  public void dispatchTo(CollapsiblePaneListener l) {
    switch (getID()) {
      case COLLAPSIBLE_PANE_EXPANDING: l.paneExpanding(this); break;
      case COLLAPSIBLE_PANE_EXPANDED: l.paneExpanded(this); break;
      case COLLAPSIBLE_PANE_COLLAPSING: l.paneCollapsing(this); break;
      case COLLAPSIBLE_PANE_COLLAPSED: l.paneCollapsed(this); break;
      default: break;
    }
  }
}
