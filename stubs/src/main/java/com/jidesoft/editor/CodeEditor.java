// Stand-in for the outside component library: a code editor on a Swing text area.
package com.jidesoft.editor;

/** A code editor on a Swing text area. */
public class CodeEditor extends javax.swing.JPanel {
}
