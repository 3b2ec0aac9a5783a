// Stand-in for the outside component library: a collapsible pane listener that does nothing.
package com.jidesoft.pane.event;

/** A collapsible pane listener whose methods do nothing; override the ones needed. */
public class CollapsiblePaneAdapter implements CollapsiblePaneListener {
  public void paneExpanding(CollapsiblePaneEvent e) {}
  public void paneExpanded(CollapsiblePaneEvent e) {}
  public void paneCollapsing(CollapsiblePaneEvent e) {}
  public void paneCollapsed(CollapsiblePaneEvent e) {}
}
