// Stand-in for the outside component library: the stripe of markers beside a code editor.
package com.jidesoft.editor.marker;

/** The stripe of markers beside a code editor. */
public class MarkerStripe extends javax.swing.JComponent {
}
