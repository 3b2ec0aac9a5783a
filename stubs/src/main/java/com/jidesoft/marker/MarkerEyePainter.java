// Stand-in for the outside component library: paints a marker eye.
package com.jidesoft.marker;

/** Paints a marker eye. */
public interface MarkerEyePainter {
}
