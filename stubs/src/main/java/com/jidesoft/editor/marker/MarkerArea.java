// Stand-in for the outside component library: the marker area of a code editor.
package com.jidesoft.editor.marker;

/** The marker area of a code editor. */
public class MarkerArea extends com.jidesoft.marker.MarkerArea {
}
