// Stand-in for the outside grid library: a combo box that edits a list of strings.
package com.jidesoft.combobox;

/** A combo box whose value is a string array, edited as comma separated text. */
public class StringArrayExComboBox extends ExComboBox {
    public StringArrayExComboBox() {
        setEditable(true);
        setType(String[].class);
    }
}
