// Stand-in for the outside component library: a component shown for a gadget.
package com.jidesoft.dashboard;

/** A component shown on a dashboard for a gadget. */
public interface GadgetComponent {
  Gadget getGadget();
}
