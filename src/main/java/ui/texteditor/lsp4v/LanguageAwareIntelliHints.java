/*
 * Fetches completion labels from the editor's language server and shows them in the hints popup.
 * showHintsPopup hands the work to a background task, which builds a request at the caret, waits
 * for the server's answer and posts either the list or a hide back to the Swing thread. At most
 * one request is tracked in m_completion; starting a new run or changing the auto-complete setting
 * cancels it, and LOCK keeps background runs from overlapping.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.editor.ListDataCodeEditorIntelliHints;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import javax.swing.SwingUtilities;

import org.eclipse.lsp4j.CompletionContext;
import org.eclipse.lsp4j.CompletionItem;
import org.eclipse.lsp4j.CompletionList;
import org.eclipse.lsp4j.CompletionParams;
import org.eclipse.lsp4j.CompletionTriggerKind;
import org.eclipse.lsp4j.Position;
import org.eclipse.lsp4j.TextDocumentIdentifier;
import org.eclipse.lsp4j.jsonrpc.messages.Either;

import ui.utils.Strings;

public class LanguageAwareIntelliHints extends ListDataCodeEditorIntelliHints<String> {

    public LanguageAwareIntelliHints(LanguageAwareCodeEditor codeEditor) {
        // Starts with an empty list; real entries arrive later through setListData in startTask.
        super(codeEditor, List.of());

        // Adding punctuation to the delimiters makes each of these characters end the word that is
        // completed.
        setDelimiters(getDelimiters() + ".~!@#$%^&*()-+=:;\"',?/");
        initializeHintComponents();
    }

    /**
     * Turning the setting off or on also cancels any request still in flight.
     */
    public void setAutoCompleteEnabled(boolean autoCompleteEnabled) {
        m_autoCompleteEnabled = autoCompleteEnabled;
        stopTask();
    }

    /**
     * The editor's own setting takes precedence; the local flag is used only when there is no
     * editor.
     */
    public boolean isAutoCompleteEnabled() {
        LanguageAwareCodeEditor codeEditor = getCodeEditor();
        if (codeEditor != null) {
            return codeEditor.isAutoCompleteEnabled();
        } else {
            return m_autoCompleteEnabled;
        }
    }

    @Override
    public LanguageAwareCodeEditor getCodeEditor() {
        return (LanguageAwareCodeEditor) super.getCodeEditor();
    }

    @Override
    public void showHintsPopup(boolean autoPopup) {
        if (isAutoCompleteEnabled()) {
            // The server round trip runs on the common fork-join pool, so the Swing thread is not
            // blocked while the server answers.
            CompletableFuture.runAsync(() -> startTask(autoPopup));
        } else {
            hideHintsPopup();
        }
    }

    /**
     * Always reports success without doing anything, because the list is filled by startTask
     * instead.
     */
    public boolean updateHints(Object context, boolean autoPopup) {
        return true;
    }

    private void startTask(boolean autoPopup) {
        if (isTaskRunning()) stopTask();
        synchronized (LOCK) {
            // Automatic popups need a valid context word, while an explicit request still asks the
            // server with none.
            if (autoPopup && !Strings.isValid(getContext())) {
                SwingUtilities.invokeLater(this::hideHintsPopup);
                return;
            }
            // Clearing the previous future keeps its cancelled state from marking this new run as
            // cancelled.
            resetTaskStatus();
            List<String> listData = updateHintsImpl();
            // An empty answer, a failure or a cancellation all hide the popup instead of showing
            // an empty list.
            if (listData.isEmpty() || isTaskCancelled()) {
                SwingUtilities.invokeLater(this::hideHintsPopup);
            } else {
                SwingUtilities.invokeLater(() -> {
                    setListData(listData.toArray());
                    // The first label is preselected so accepting the popup needs no arrow key.
                    getList().setSelectedIndex(0);
                    super.showHintsPopup(autoPopup);
                });
            }
        }
    }

    private void stopTask() {
        if (m_completion != null) {
            m_completion.cancel(true);
        }
    }

    private boolean isTaskRunning() {
        return (m_completion != null) && !m_completion.isDone();
    }

    private boolean isTaskCancelled() {
        // A future that completed exceptionally counts as cancelled here, as well as one cancelled
        // through stopTask.
        return (m_completion != null) && (m_completion.isCancelled() || m_completion.isCompletedExceptionally());
    }

    private void resetTaskStatus() {
        m_completion = null;
    }

    private List<String> updateHintsImpl() {
        // Without a server, or after a cancellation, this returns an empty list without sending a
        // request.
        LanguageServer languageServer = getCodeEditor().getLanguageServer().orElse(null);
        if ((languageServer != null) && !isTaskCancelled()) {
            String uri = LspUtils.findURI(getCodeEditor().getFile()).toString();
            TextDocumentIdentifier doc = new TextDocumentIdentifier(uri);
            int line = getCodeEditor().getCaretModel().getModelPosition().line;
            int column = getCodeEditor().getCaretModel().getModelPosition().column;
            Position position = new Position(line, column);
            CompletionTriggerKind triggerKind = CompletionTriggerKind.Invoked;
            CompletionContext completionContext = new CompletionContext(triggerKind);
            CompletionParams params = new CompletionParams(doc, position, completionContext);
            LspUtils.log(position);
            try {
                m_completion = languageServer.completion(params);
                // Blocks this background thread for up to two minutes; on interruption, execution
                // failure or timeout the catch falls through to the empty list.
                Either<List<CompletionItem>, CompletionList> completion = m_completion.get(2, TimeUnit.MINUTES);
                List<String> strings = List.of();
                if (completion != null) {
                    // The server may answer with a plain item list (left) or a CompletionList
                    // (right); either way only each item's label is kept.
                    strings = (completion.isLeft() ? completion.getLeft() : completion.getRight().getItems()).stream().map(CompletionItem::getLabel).collect(Collectors.toList());
                }
                return strings;
            } catch (InterruptedException | ExecutionException | TimeoutException ex) {
                // ignore
            }
        }
        return List.of();
    }

    private void initializeHintComponents() {
        // Remembering the enabled state lets it be restored right after the hidden popup call.
        boolean enabled = getCodeEditor().isEnabled();
        // editor is disabled so the popup components get created without showing the popup
        getCodeEditor().setEnabled(false);
        super.showHintsPopup(false);
        getCodeEditor().setEnabled(enabled);
    }

    @Override
    public void hideHintsPopup() {
        super.hideHintsPopup();
    }

    private final Object LOCK = new Object();
    private CompletableFuture<Either<List<CompletionItem>, CompletionList>> m_completion;
    private boolean m_autoCompleteEnabled = true;
}
