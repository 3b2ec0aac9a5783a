// Stand-in for the outside component library: the command bars were laid out again.
package com.jidesoft.action.event;

import java.util.EventObject;

/** The command bars of a manager were added, moved or laid out again. */
public class DockableBarsRearrangedEvent extends EventObject {
  public DockableBarsRearrangedEvent(Object source) { super(source); }
}
