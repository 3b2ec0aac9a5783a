// Stand-in for the outside component library: a panel holding one dashboard and its gadget manager.
package com.jidesoft.dashboard;

/** A dashboard with a gadget manager of its own. */
public class SingleDashboardHolder extends Dashboard {
  public SingleDashboardHolder(String key) {
    super(key);
    new GadgetManager().addDashboard(this);
  }
}
