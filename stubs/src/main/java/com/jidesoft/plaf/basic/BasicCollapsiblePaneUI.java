// Stand-in for the outside component library: the plain UI of a collapsible pane.
package com.jidesoft.plaf.basic;

/** The plain UI of a collapsible pane. */
public class BasicCollapsiblePaneUI extends com.jidesoft.plaf.CollapsiblePaneUI {
}
