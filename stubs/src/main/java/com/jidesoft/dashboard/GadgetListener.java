// Stand-in for the outside component library: is told of gadget events.
package com.jidesoft.dashboard;

import java.util.EventListener;

/** Is told when gadget components are shown, hidden, maximized or restored. */
public interface GadgetListener extends EventListener {
  void eventHappened(GadgetEvent e);
}
