// Stand-in for the outside component library: a kind of gadget that a dashboard can show.
package com.jidesoft.dashboard;

/** A kind of gadget that a dashboard can show: it makes and disposes of its components. */
public interface Gadget {
  String getKey();
  String getName();
  GadgetComponent createGadgetComponent();
  void disposeGadgetComponent(GadgetComponent component);
  GadgetManager getGadgetManager();
  void setGadgetManager(GadgetManager manager);
}
