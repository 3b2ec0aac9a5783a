// Stand-in for the outside component library: the markers of a text.
package com.jidesoft.marker;

/** The markers of a text. */
public interface MarkerModel {
}
