// Stand-in for the outside component library: a tool tip in a balloon shape shown next to a component.
package com.jidesoft.tooltip;

/** A tool tip in a balloon shape shown next to a component. */
public class BalloonTip extends javax.swing.JComponent {
}
