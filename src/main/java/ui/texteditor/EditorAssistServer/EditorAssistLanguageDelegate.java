/*
 * Supplies one shared language delegate that LanguageDelegateChanger selects when syntax checking
 * is on and LSP is off; its initialize and dispose hooks leave the editor untouched.
 */
package ui.texteditor.EditorAssistServer;

import ui.editor.LanguageDelegate;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Language delegate used for Editor Assist syntax checking.
 */
public enum EditorAssistLanguageDelegate implements LanguageDelegate {
    INSTANCE;

    private EditorAssistLanguageDelegate() {
    }

    public static EditorAssistLanguageDelegate get() {
        return INSTANCE;
    }

    @Override
    public void initialize(HCodeEditor editor) {
        //nop
    }

    @Override
    public void dispose(HCodeEditor editor) {
        //nop
    }
}
