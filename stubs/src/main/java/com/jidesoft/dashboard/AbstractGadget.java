// Stand-in for the outside component library: a gadget with a key, a name and an icon.
package com.jidesoft.dashboard;

/** A gadget with a key, a name and an icon. */
public abstract class AbstractGadget implements Gadget {
}
