// Stand-in for the outside grid library: a combo box that edits a file name or chooses a file.
package com.jidesoft.combobox;

/** An editable combo box of a file name; its popup is a {@link FileChooserPanel}. */
public class FileNameChooserExComboBox extends ExComboBox {
    public FileNameChooserExComboBox() {
        setEditable(true);
        setType(String.class);
    }

    @Override
    public PopupPanel createPopupComponent() {
        return new FileChooserPanel();
    }
}
