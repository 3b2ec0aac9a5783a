// Stand-in for the outside grid library: a combo box that edits a string array.
package com.jidesoft.combobox;

/** A combo box that edits a list of strings. */
public class StringArrayExComboBox extends ExComboBox {
}
