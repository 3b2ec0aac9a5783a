// Stand-in for the outside grid library: edits a file name cell (text, or a file chooser).
package com.jidesoft.grid;

import com.jidesoft.combobox.ExComboBox;
import com.jidesoft.combobox.FileNameChooserExComboBox;

/** Edits a file name as text; the combo box button opens a file chooser. */
public class FileNameCellEditor extends ExComboBoxCellEditor {
    @Override
    public ExComboBox createExComboBox() {
        return createFileNameChooserComboBox();
    }

    protected FileNameChooserExComboBox createFileNameChooserComboBox() {
        return new FileNameChooserExComboBox();
    }
}
