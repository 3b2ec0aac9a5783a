// Stand-in for the outside grid library: a combo box that chooses a file name.
package com.jidesoft.combobox;

/** A combo box that chooses a file name. */
public class FileNameChooserExComboBox extends ExComboBox {
}
