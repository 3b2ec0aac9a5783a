// Stand-in for the outside component library: the divider of a container container.
package com.jidesoft.docking;

import com.jidesoft.swing.JideSplitPaneDivider;

/** The divider of a container container. */
public class ContainerContainerDivider extends JideSplitPaneDivider {
  public ContainerContainerDivider(ContainerContainer pane) { super(pane); }
}
