// Stand-in for the outside component library: the divider of a container container.
package com.jidesoft.docking;

/** The divider of a container container. */
public class ContainerContainerDivider extends com.jidesoft.swing.JideSplitPaneDivider {
}
