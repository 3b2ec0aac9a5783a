// Stand-in for the outside component library: a gadget added or removed.
package com.jidesoft.dashboard;

import java.awt.AWTEvent;

/** A gadget component shown, hidden, maximized or restored. */
public class GadgetEvent extends AWTEvent {
  public static final int GADGET_COMPONENT_SHOWN = 13201, GADGET_COMPONENT_HIDDEN = 13202,
      GADGET_COMPONENT_MAXIMIZED = 13205, GADGET_COMPONENT_RESTORED = 13206;
  private final GadgetComponent m_component;

  public GadgetEvent(Object source, int id, GadgetComponent component) {
    super(source, id);
    m_component = component;
  }
  public GadgetComponent getGadgetComponent() { return m_component; }
}
