// Stand-in for the outside component library: a collapsible pane listener that does nothing.
package com.jidesoft.pane.event;

/** A collapsible pane listener that does nothing. */
public class CollapsiblePaneAdapter implements CollapsiblePaneListener {
}
