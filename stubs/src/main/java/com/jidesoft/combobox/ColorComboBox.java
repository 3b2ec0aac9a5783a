// Stand-in for the outside grid library: a combo box that chooses a colour.
package com.jidesoft.combobox;

/** A combo box that chooses a colour. */
public class ColorComboBox extends ColorExComboBox {
    public ColorComboBox() {
    }

    public ColorComboBox(int colorSelectionType) {
        super(colorSelectionType);
    }
}
