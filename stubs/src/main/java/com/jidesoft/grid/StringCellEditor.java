// Stand-in for the outside grid library: edits text cells.
package com.jidesoft.grid;

/** Edits a text cell; the editor style 0 is editable, others make the text read only (selectable). */
public class StringCellEditor extends TextFieldCellEditor {
    public StringCellEditor() {
        super(String.class);
    }

    public void setEditorStyle(int style) {
        _textField.setEditable(style == 0);
    }
}
