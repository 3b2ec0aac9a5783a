// Stand-in for the outside grid library: the margin beside a text editor.
package com.jidesoft.margin;

/** The margin beside a text editor. */
public class MarginArea extends javax.swing.JPanel {
}
