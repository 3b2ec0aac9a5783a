// Stand-in for the outside component library: the eye at the top of a marker area.
package com.jidesoft.marker;

/** The eye at the top of a marker area. */
public class MarkerEye extends javax.swing.JComponent {
}
