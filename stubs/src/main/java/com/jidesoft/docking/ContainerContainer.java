// Stand-in for the outside component library: a split pane of frame containers.
package com.jidesoft.docking;

/** A split pane of frame containers. */
public class ContainerContainer extends com.jidesoft.swing.JideSplitPane {
}
