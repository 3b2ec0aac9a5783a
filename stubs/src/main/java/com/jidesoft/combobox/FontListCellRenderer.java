// Stand-in for the outside grid library: renders font names in their font.
package com.jidesoft.combobox;

/** Renders a font name in that font. */
public class FontListCellRenderer extends javax.swing.DefaultListCellRenderer {
}
