// Stand-in for the outside component library: the area that shows markers.
package com.jidesoft.marker;

/** The area that shows markers. */
public class MarkerArea extends javax.swing.JComponent {
}
