// Stand-in for the outside component library: a collapse or expand of a pane.
package com.jidesoft.pane.event;

/** A collapse or expand of a pane. */
public class CollapsiblePaneEvent extends java.awt.AWTEvent {
}
