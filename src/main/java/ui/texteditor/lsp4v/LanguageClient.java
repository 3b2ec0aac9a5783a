/*
 * Receives a language server's callbacks and turns published diagnostics into parse markers. Each
 * diagnostics notification is queued and handled on the Swing thread, where a ParseUtils subclass
 * turns every diagnostic into an ADD ParseInfoData whose marker type depends on severity. The data
 * is fired to the listeners registered for the file's URI. Folding display does nothing here,
 * subclasses supply updateFolding, and plain and log messages are ignored.
 */
package ui.texteditor.lsp4v;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentLinkedDeque;

import javax.swing.SwingUtilities;

import org.eclipse.lsp4j.Diagnostic;
import org.eclipse.lsp4j.DiagnosticSeverity;
import org.eclipse.lsp4j.FoldingRangeRequestParams;
import org.eclipse.lsp4j.MessageActionItem;
import org.eclipse.lsp4j.MessageParams;
import org.eclipse.lsp4j.PublishDiagnosticsParams;
import org.eclipse.lsp4j.ShowMessageRequestParams;

import ui.texteditor.utils.FoldingUtils;
import ui.texteditor.utils.ParseInfoData;
import ui.texteditor.utils.ParseInfoListener;
import ui.texteditor.utils.ParseUtils;
import ui.utils.HSystem;

public abstract class LanguageClient implements org.eclipse.lsp4j.services.LanguageClient {

    public LanguageClient() {
        m_parseUtils = createParseUtils();
        m_foldingUtils = createFoldingUtils();
    }

    @Override
    public void telemetryEvent(Object object) {
        if (HSystem.smartEditorDeveloper()) {
            System.out.println("*** telemetry event sent by language server ***");
        }
    }

    @Override
    public void publishDiagnostics(final PublishDiagnosticsParams diagnostics) {
        // add appends at the tail and pop removes from the head, and each notification queues
        // exactly one pop, so notifications are handled one at a time in arrival order.
        m_diagnosticsStack.add(diagnostics);
        SwingUtilities.invokeLater(() -> {
            m_diagnostics = m_diagnosticsStack.pop();
            URI uri = getDiagnosticsURI();
            // Results are bracketed by start and end calls for the same URI.
            m_parseUtils.startParseDisplay(uri);
            m_parseUtils.displayParsingResults();
            m_parseUtils.endParseDisplay(uri);
        });
    }

    private ParseUtils createParseUtils() {

        return new ParseUtils() {

            @Override
            public void displayParsingResults() {

                // The URI comes from the params taken by the latest pop, so this method relies on
                // publishDiagnostics having set m_diagnostics first.
                URI uri = getDiagnosticsURI();
                List<ParseInfoListener> parseInfoListeners = m_parseUtils.getParseInfoListeners(uri);
                // A file with no registered listeners gets no markers.
                if (parseInfoListeners == null) {
                    return;
                }
                List<Diagnostic> parseInfo = m_diagnostics.getDiagnostics();

                for (Diagnostic diagnostic : parseInfo) {
                    int sln = diagnostic.getRange().getStart().getLine();
                    int scn = diagnostic.getRange().getStart().getCharacter();
                    int eln = diagnostic.getRange().getEnd().getLine();
                    int ecn = diagnostic.getRange().getEnd().getCharacter();
                    // Stays -1 when the severity is missing or matches none of the four kinds.
                    int markerType = -1;
                    final DiagnosticSeverity diagnosticSeverity = diagnostic.getSeverity();
                    // A diagnostic without a severity matches none of the kinds below.
                    if (diagnosticSeverity == DiagnosticSeverity.Error) {
                        markerType = getErrorType();
                    } else if (diagnosticSeverity == DiagnosticSeverity.Warning) {
                        markerType = getWarningType();
                    } else if (diagnosticSeverity == DiagnosticSeverity.Information) {
                        markerType = getInfoType();
                    } else if (diagnosticSeverity == DiagnosticSeverity.Hint) {
                        // Hints get the same marker type as information, so the two cannot be told
                        // apart in the editor.
                        markerType = getInfoType();
                    }
                    String message = diagnostic.getMessage();

                    // Every diagnostic is added as a marker; nothing here removes markers from an
                    // earlier notification.
                    fireParseInfoData(parseInfoListeners, new ParseInfoData(ParseInfoData.Action.ADD, sln, scn, eln, ecn, markerType, message));
                }
            }
        };
    }

    private FoldingUtils createFoldingUtils() {

        return new FoldingUtils() {

            @Override
            public void displayFoldingResults(URI uri) {
            }
        };
    }

    public URI getDiagnosticsURI() {
        return LspUtils.findURI(m_diagnostics.getUri());
    }

    public abstract void updateFolding(FoldingRangeRequestParams requestParams) throws URISyntaxException;

    @Override
    public void showMessage(MessageParams messageParams) {
    }

    @Override
    public CompletableFuture<MessageActionItem> showMessageRequest(ShowMessageRequestParams requestParams) {
        return null;
    }

    @Override
    public void logMessage(MessageParams message) {
    }

    public FoldingUtils getFoldingUtils() {
        return m_foldingUtils;
    }

    public ParseUtils getParseUtils() {
        return m_parseUtils;
    }
    @Override
        public CompletableFuture<Void> refreshSemanticTokens() {
            return CompletableFuture.completedFuture(null);   
        }

    protected ParseUtils m_parseUtils;
    protected FoldingUtils m_foldingUtils;

    private PublishDiagnosticsParams m_diagnostics = null;
    /**
     * A thread-safe deque, because the server may publish diagnostics from a thread other than the
     * Swing thread that drains it.
     */
    private ConcurrentLinkedDeque<PublishDiagnosticsParams> m_diagnosticsStack = new ConcurrentLinkedDeque<>();
}
