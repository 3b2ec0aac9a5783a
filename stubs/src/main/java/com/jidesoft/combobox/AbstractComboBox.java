// Stand-in for the outside grid library: base of the extended combo boxes.
package com.jidesoft.combobox;

/** Base of the combo boxes whose popup is any component. */
public abstract class AbstractComboBox extends javax.swing.JPanel {
}
