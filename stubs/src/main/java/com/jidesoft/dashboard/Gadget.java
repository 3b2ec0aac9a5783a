// Stand-in for the outside component library: a kind of gadget that a dashboard can show.
package com.jidesoft.dashboard;

/** A kind of gadget that a dashboard can show. */
public interface Gadget {
}
