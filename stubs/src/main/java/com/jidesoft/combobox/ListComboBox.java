// Stand-in for the outside grid library: a combo box that chooses one item of a list.
package com.jidesoft.combobox;

/** A combo box that chooses one item of a list. */
public class ListComboBox extends ListExComboBox {
    public ListComboBox() {
    }

    public ListComboBox(Object[] items) {
        super(items);
    }
}
