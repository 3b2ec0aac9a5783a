// Stand-in for the outside component library: a column of gadgets whose heights can be changed.
package com.jidesoft.dashboard;

import java.awt.Component;
import java.util.Arrays;

/** A column of gadget components whose heights the user can change. */
public class ResizableGadgetContainer extends GadgetContainer {
  public ResizableGadgetContainer(Dashboard dashboard) { super(dashboard); }
  public int getPaneCount() { return getComponentCount(); }
  public int indexOfPane(Component c) { return Arrays.asList(getComponents()).indexOf(c); }
}
