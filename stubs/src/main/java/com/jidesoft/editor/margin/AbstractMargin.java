// Stand-in for the outside component library: a margin at the side of a code editor.
package com.jidesoft.editor.margin;

/** A margin at the side of a code editor. */
public class AbstractMargin extends javax.swing.JComponent {
}
