// Stand-in for the outside component library: a column of gadgets whose heights can be changed.
package com.jidesoft.dashboard;

/** A column of gadgets whose heights can be changed. */
public class ResizableGadgetContainer extends GadgetContainer {
}
