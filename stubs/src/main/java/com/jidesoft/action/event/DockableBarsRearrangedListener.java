// Stand-in for the outside component library: is told when the command bars are laid out again.
package com.jidesoft.action.event;

import java.util.EventListener;

/** Is told when the command bars of a manager are laid out again. */
public interface DockableBarsRearrangedListener extends EventListener {
  void dockableBarsRearranged(DockableBarsRearrangedEvent e);
}
