// Stand-in for the outside component library: is told of collapses and expands.
package com.jidesoft.pane.event;

/** Is told of collapses and expands. */
public interface CollapsiblePaneListener extends java.util.EventListener {
}
