package ui.utils.swing.editorkit;

// H8-SHELL (being written)
public class WrapEditorKit {
}
