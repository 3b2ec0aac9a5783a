// Stand-in for the outside component library: a gadget added or removed.
package com.jidesoft.dashboard;

/** A gadget added or removed. */
public class GadgetEvent extends java.util.EventObject {
}
