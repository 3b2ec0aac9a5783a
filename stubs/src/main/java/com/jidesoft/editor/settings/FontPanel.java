// Stand-in for the outside component library: picks a font name and size.
package com.jidesoft.editor.settings;

/** Picks a font name and size. */
public class FontPanel extends javax.swing.JPanel {
}
