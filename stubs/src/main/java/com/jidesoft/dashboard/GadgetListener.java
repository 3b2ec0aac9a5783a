// Stand-in for the outside component library: is told of gadget events.
package com.jidesoft.dashboard;

/** Is told of gadget events. */
public interface GadgetListener extends java.util.EventListener {
}
