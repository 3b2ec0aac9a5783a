// Stand-in for the outside component library: copies and pastes text of a code editor.
package com.jidesoft.editor;

/** Copies and pastes text of a code editor. */
public class CodeEditorTransferHandler extends javax.swing.TransferHandler {
}
