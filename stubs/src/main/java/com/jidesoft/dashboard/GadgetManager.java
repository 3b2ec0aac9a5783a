// Stand-in for the outside component library: keeps the gadgets and the dashboards that show them.
package com.jidesoft.dashboard;

/** Keeps the gadgets and the dashboards that show them. */
public class GadgetManager {
}
