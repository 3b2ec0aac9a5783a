// Stand-in for the outside component library: what a marker area shows the markers of.
package com.jidesoft.marker;

/** What a marker area shows the markers of: a marker model over a text of some length. */
public interface MarkerSupport {
  MarkerModel getMarkerModel();
  /** The length of the text the markers are in. */
  int getLength();
  /** Shows the text at an offset. */
  void goTo(int offset);
}
