/*
 * Keeps the editor's default language delegate in step with two settings, syntax checking and LSP,
 * that exist both in user preferences and in the editor defaults. One handler listens to both
 * stores. A defaults change to syntax checking is written into preferences, and matching
 * preference events are copied into the defaults, with the delegate recomputed afterward. init
 * registers the handler once and cleanup removes it.
 */
package ui.texteditor;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import ui.editor.LanguageDelegate;
import ui.editor.lsp.LSPLanguageDelegate;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.texteditor.EditorAssistServer.EditorAssistLanguageDelegate;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class LanguageDelegateChanger {

    /**
     * Set by init and cleared by cleanup; while it is non-null, further init calls do nothing.
     */
    private static DelegateChangeHandler ms_changeListener;

    public static void init() {
        if (ms_changeListener == null) {
            ms_changeListener = new DelegateChangeHandler();
            // Syncing before registering makes the delegate match the current settings even if no
            // event ever arrives.
            syncDelegateWithSettings();
            HCodeEditorDefaultSettings.getDefaults().addPropertyChangeListener(ms_changeListener);
            UserPreferences.sharedInstance().addEventListener(ms_changeListener);
        }
    }

    public static void cleanup() {
        UserPreferences.sharedInstance().removeEventListener(ms_changeListener);
        HCodeEditorDefaultSettings.getDefaults().removePropertyChangeListener(ms_changeListener);
        // Clearing the field lets a later init register a new handler.
        ms_changeListener = null;
    }

    static class DelegateChangeHandler implements PropertyChangeListener, HEventListener {

        @Override // PropertyChangeListener
        public void propertyChange(PropertyChangeEvent evt) {
            // Any new value other than the Boolean.TRUE instance, including null, is stored as
            // false.
            if ("syntaxCheckingEnabled".equals(evt.getPropertyName())) {
                UserPreferences.sharedInstance().setPreference("CODE_EDITOR_ENABLE_SYNTAX_CHECKING",
                        Boolean.TRUE == evt.getNewValue());
                syncDelegateWithSettings();
            }
        }

        @Override // HEventListener
        public void handleEvent(HEvent event) {
            // Acts on type 245 only when its object is the syntax-checking key, compared by
            // reference, or on any type 246 event, since && binds tighter than ||.
            if (event.getType() == 245 && event.getObject() == "CODE_EDITOR_ENABLE_SYNTAX_CHECKING"
                    || event.getType() == 246) {
                boolean isSyntaxCheckingEnabled = UserPreferences.getEnableCodeEditorSyntaxChecking();
                // Preferences win; the defaults are written only where they differ from them.
                if (isSyntaxCheckingEnabled != HCodeEditorDefaultSettings.getDefaults().isSyntaxCheckingEnabled()) {
                    HCodeEditorDefaultSettings.getDefaults().setSyntaxCheckingEnabled(isSyntaxCheckingEnabled);
                }
                boolean isLspEnabled = UserPreferences.getEnableCodeEditorLSPSyntaxChecking();
                if (isLspEnabled != HCodeEditorDefaultSettings.getDefaults().isLspEnabled()) {
                    HCodeEditorDefaultSettings.getDefaults().setLspEnabled(isLspEnabled);
                    // Only an LSP change resyncs the delegate here; a change to syntax checking
                    // alone does not call the sync from this method.
                    syncDelegateWithSettings();
                }
            }
        }
    }

    /**
     * Picks null when syntax checking is off, the LSP delegate when both settings are on, and
     * otherwise the Editor Assist delegate. For example, checking on with LSP off selects
     * EditorAssistLanguageDelegate. The setter runs only when the choice differs by identity.
     */
    private static void syncDelegateWithSettings() {
        boolean isSyntaxCheckingEnabled = HCodeEditorDefaultSettings.getDefaults().isSyntaxCheckingEnabled();
        boolean isLspEnabled = HCodeEditorDefaultSettings.getDefaults().isLspEnabled();
        LanguageDelegate languageDelegate = null;
        if (isSyntaxCheckingEnabled) {
            if (isLspEnabled) {
                languageDelegate = LSPLanguageDelegate.get();

            } else {
                languageDelegate = EditorAssistLanguageDelegate.get();
            }
        }
        if (HCodeEditorDefaultSettings.getDefaults().getLanguageDelegate() != languageDelegate) {
            HCodeEditorDefaultSettings.getDefaults().setLanguageDelegate(languageDelegate);
        }
    }

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private LanguageDelegateChanger() {
        //nop
    }

}
