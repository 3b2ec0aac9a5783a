/*
 * Ties a code editor document to its language server. When the document opens or closes, a save
 * reaches the save listener, or the LSP preference changes, the inner handler tells the server to
 * open, close, save or re-check the file. Each constructor, including the cloning one, registers
 * one handler with both the component and the shared user preferences, and closing the document
 * unregisters both. Server calls are chained on the editor's server future, so they run once that
 * future completes. A file the server rejects for its size shows a big-file message on the editor
 * instead.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.marker.MarkerArea;

import java.io.File;
import java.net.URI;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.views.HInternalFrame;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDocumentComponent;

public class LanguageAwareCodeEditorDocumentComponent extends HCodeEditorDocumentComponent {

    /**
     * Builds the view through the superclass, which may throw HCodeEditorException, and only then
     * registers the event handler, so no event reaches a half-built component.
     */
    public LanguageAwareCodeEditorDocumentComponent(HInternalFrame hframe, String viewName, String docTitle, Icon icon) throws HCodeEditor.HCodeEditorException {

        super(hframe, viewName, docTitle, icon);

        addListener();
    }

    public LanguageAwareCodeEditorDocumentComponent(HCodeView view, HCodeEditor editor, String viewName, String docTitle, Icon icon) {

        super(view, editor, viewName, docTitle, icon);

        addListener();
    }

    /**
     * Your CodeEditorDocumentComponent implementation
     * should override this method to ignore all file
     * events if it is hidden.
     * @return true - ignore file events, false otherwise.
     */
    protected boolean ignoreEvents() {
        // The base never ignores events; subclasses may return true to skip open, close, save and
        // preference handling while hidden.
        return false;
    }

    /**
     * Copy constructor used by cloneImpl; it registers a handler of its own, so the clone opens
     * and closes the file independently of its source.
     */
    protected LanguageAwareCodeEditorDocumentComponent(HCodeView view, HCodeEditorDocumentComponent from) {

        super(view, from);

        addListener();
    }

    @Override
    protected HCodeEditorDocumentComponent cloneImpl(HCodeView view) {
        // The anonymous subclass forwards ignoreEvents to the source component, so a clone ignores
        // events exactly when the component it came from does.
        return new LanguageAwareCodeEditorDocumentComponent(view, this) {
            @Override
            protected boolean ignoreEvents() {
                return LanguageAwareCodeEditorDocumentComponent.this.ignoreEvents();
            }
        };
    }

    /**
     * Returns implementation of Code Editor Marker Eye Painter.
     * Included is support for Intelli-Sense marker eye tool tip.
     * @return Code Editor Marker Eye Painter instance.
     */
    @Override
    protected CodeEditorMarkerEyePainter createMarkerEyePainter() {
        return new MarkerEyePainter();
    }

    private class MarkerEyePainter extends CodeEditorMarkerEyePainter {
        @Override
        public String getToolTipText(MarkerArea markerArea) {
            // Any editor that is not a LanguageAwareCodeEditor yields null here and falls back to
            // the default tooltip; an empty or invalid editor tooltip does too.
            LanguageAwareCodeEditor codeEditor = getCodeEditor() instanceof LanguageAwareCodeEditor ? (LanguageAwareCodeEditor) getCodeEditor() : null;
            return codeEditor != null && Strings.isValid(codeEditor.getMarkerEyeToolTip()) ? codeEditor.getMarkerEyeToolTip() : super.getToolTipText(markerArea);
        }
    }

    private void addListener() {
        m_eventHandler = new EventHandler();
        this.addDocumentComponentListener(m_eventHandler);
        // The preference registration is undone only through removeListener, which
        // documentComponentClosed calls.
        UserPreferences.sharedInstance().addEventListener(m_eventHandler);
    }

    private void removeListener() {
        this.removeDocumentComponentListener(m_eventHandler);
        UserPreferences.sharedInstance().removeEventListener(m_eventHandler);
    }

    /**
     * One handler per component, created in addListener; the same instance must reach both remove
     * calls or the preference registration would outlive the component.
     */
    private EventHandler m_eventHandler;

    private class EventHandler extends DocumentComponentAdapter implements HEventListener, Runnable {

        @Override
        public void documentComponentOpened(DocumentComponentEvent e) {
            if (!ignoreEvents()) {
                HCodeEditor codeEditor = getCodeEditor(e);
                // A null editor passes through openFile without effect, because getLanguageServer
                // returns empty for it; the assert only guards the save-listener call below.
                openFile(codeEditor);
                assert codeEditor != null;
                codeEditor.addSaveListener(this);
            }
        }

        @Override
        public void documentComponentClosed(DocumentComponentEvent e) {
            if (!ignoreEvents()) {
                HCodeEditor codeEditor = getCodeEditor(e);
                assert codeEditor != null;
                // The save listener is removed before the file is closed on the server.
                codeEditor.removeSaveListener(this);
                closeFile(codeEditor);
            }
            // This sits outside the ignoreEvents check, so even a component that ignores events
            // drops both registrations when closed.
            removeListener();
        }

        @Override
        public void handleEvent(HEvent aEvent) {
            if (!ignoreEvents()) {
                // reacts to the LSP enable preference being toggled
                if (aEvent.getType() == 245 && aEvent.getObject() == "CODE_EDITOR_LSP_ENABLE_2022_2__") {
                    HCodeEditor codeEditor = getCodeEditor();
                    // Both branches are deferred to the Swing event thread rather than run inside
                    // the preference callback.
                    if (HSystem.isLSPEnabled()) {
                        SwingUtilities.invokeLater(() -> openFile(codeEditor));
                    } else {
                        SwingUtilities.invokeLater(() -> closeFile(codeEditor));
                    }
                }
            }
        }

        private HCodeEditor getCodeEditor(DocumentComponentEvent e) {
            CodeEditorDocumentComponent documentComponent = (CodeEditorDocumentComponent) e.getDocumentComponent();
            CodeEditor codeEditor = documentComponent.getCodeEditor();
            return codeEditor instanceof HCodeEditor ? (HCodeEditor) codeEditor : null;
        }

        private HCodeEditor getCodeEditor() {
            CodeEditor codeEditor = LanguageAwareCodeEditorDocumentComponent.this.getCodeEditor();
            return codeEditor instanceof HCodeEditor ? (HCodeEditor) codeEditor : null;
        }

        /**
         * Returns empty for null or a plain HCodeEditor; otherwise the editor may create its
         * server, and the future completes once that server is ready.
         */
        private Optional<CompletableFuture<? extends LanguageServer>> getLanguageServer(HCodeEditor codeEditor) {
            if (codeEditor instanceof LanguageAwareCodeEditor) {
                LanguageAwareCodeEditor editor = (LanguageAwareCodeEditor) codeEditor;
                return editor.getOrCreateLanguageServer();
            }
            return Optional.empty();
        }

        private void openFile(HCodeEditor codeEditor) {
            getLanguageServer(codeEditor).ifPresent(future -> {
                assert codeEditor != null;
                // The callback runs when the server future completes, on the completing thread, or
                // at once if the future has already completed.
                future.thenAccept(languageServer -> {
                    File file = codeEditor.getFile();
                    URI uri = LspUtils.findURI(file);
                    // There are three outcomes: a valid file clears the big-file message and is
                    // opened with the editor's current text; a file failing the size check shows
                    // the message; any other invalid file only clears the marker-eye tooltip.
                    if (languageServer.isFileValid(uri)) {
                        showBigFileMessage(codeEditor, false);
                        languageServer.openFile(file, codeEditor.getText());
                    } else if (!languageServer.isFileSizeValid(uri)) {
                        showBigFileMessage(codeEditor, true);
                    } else {
                        setMarkerEyeToolTip(codeEditor, null);
                    }
                });
            });
        }

        private void showBigFileMessage(HCodeEditor codeEditor, boolean show) {
            if (codeEditor instanceof LanguageAwareCodeEditor) {
                ((LanguageAwareCodeEditor) codeEditor).showBigFileMessage(codeEditor, show);
            }
        }

        private void setMarkerEyeToolTip(HCodeEditor codeEditor, String tip) {
            if (codeEditor instanceof LanguageAwareCodeEditor) {
                ((LanguageAwareCodeEditor) codeEditor).setMarkerEyeToolTip(tip);
            }
        }

        private void closeFile(HCodeEditor codeEditor) {
            getLanguageServer(codeEditor).ifPresent(future -> {
                assert codeEditor != null;
                future.thenAccept(languageServer -> languageServer.closeFile(codeEditor.getFile()));
            });
        }

        /**
         * Runs only while LSP is enabled; it re-checks the file against the server and opens,
         * saves or closes it to match.
         */
        @Override
        public void run() {
            if (HSystem.isLSPEnabled()) {
                HCodeEditor codeEditor = getCodeEditor();
                assert codeEditor != null;
                getLanguageServer(codeEditor).ifPresent(future -> {
                    future.thenAccept(server -> {
                        File file = codeEditor.getFile();
                        URI uri = LspUtils.findURI(file);
                        // The file is invalidated before its validity is asked again, so after a
                        // save it can move between the valid and too-large branches.
                        server.invalidateFile(uri);
                        if (server.isFileValid(uri)) {
                            server.updateFiles();
                            // A document closed while the future was pending is neither saved nor
                            // reopened, though its big-file message is still cleared.
                            if (getDocumentPane().isDocumentOpened(getName())) {
                                // Holding the server's open/close lock makes the opened check and
                                // the save or open one step with respect to other code using that
                                // lock.
                                synchronized (server.getFileOpenCloseLock()) {
                                    if (server.isFileOpened(file)) {
                                        server.saveFile(file);
                                    } else {
                                        codeEditor.setFile(file);
                                        server.openFile(file, codeEditor.getText());
                                    }
                                }
                            }
                            showBigFileMessage(codeEditor, false);
                        } else {
                            // A file that is no longer valid is closed on the server before the
                            // file list is refreshed.
                            server.closeFile(file);
                            server.updateFiles();
                            if (!server.isFileSizeValid(uri)) {
                                showBigFileMessage(codeEditor, true);
                            } else {
                                setMarkerEyeToolTip(codeEditor, null);
                            }
                        }
                    });
                });
            }
        }
    }
}
