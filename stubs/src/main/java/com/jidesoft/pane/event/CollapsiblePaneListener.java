// Stand-in for the outside component library: is told of collapses and expands.
package com.jidesoft.pane.event;

import java.util.EventListener;

/** Is told of the collapses and expands of a collapsible pane. */
public interface CollapsiblePaneListener extends EventListener {
  void paneExpanding(CollapsiblePaneEvent e);
  void paneExpanded(CollapsiblePaneEvent e);
  void paneCollapsing(CollapsiblePaneEvent e);
  void paneCollapsed(CollapsiblePaneEvent e);
}
