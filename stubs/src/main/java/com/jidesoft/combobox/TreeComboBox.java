// Stand-in for the outside grid library: a combo box with a tree popup.
package com.jidesoft.combobox;

/** A combo box that chooses a node of a tree. */
public class TreeComboBox extends ExComboBox {
}
