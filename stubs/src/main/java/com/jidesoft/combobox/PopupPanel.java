// Stand-in for the outside grid library: the popup of a combo box.
package com.jidesoft.combobox;

/** The panel shown in the popup of an extended combo box. */
public class PopupPanel extends javax.swing.JPanel {
}
