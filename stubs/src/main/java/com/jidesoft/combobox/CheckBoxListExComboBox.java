// Stand-in for the outside grid library: a combo box that chooses several items.
package com.jidesoft.combobox;

/** A combo box that chooses several items with check boxes. */
public class CheckBoxListExComboBox extends ListExComboBox {
}
