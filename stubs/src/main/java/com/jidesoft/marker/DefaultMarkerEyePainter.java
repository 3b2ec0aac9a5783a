// Stand-in for the outside component library: paints the eye in the colour of the worst marker.
package com.jidesoft.marker;

/** Paints the eye in the colour of the worst marker. */
public class DefaultMarkerEyePainter implements MarkerEyePainter {
}
