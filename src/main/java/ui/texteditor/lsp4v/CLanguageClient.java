package ui.texteditor.lsp4v;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.eclipse.lsp4j.FoldingRangeRequestParams;

import ui.texteditor.utils.FoldInfoListener;
import ui.utils.HUtils;

/**
 * Client of the C language server. Diagnostics go to the parse markers as for every client; the C
 * server sends no folding ranges, so folding only folds the comment blocks of the file.
 */
public class CLanguageClient extends LanguageClient {
    @Override
    public void updateFolding(FoldingRangeRequestParams params) throws URISyntaxException {
        URI uri = new URI(params.getTextDocument().getUri());
        List<FoldInfoListener> listeners = m_foldingUtils.getFoldInfoListeners(uri);
        // No editor shows this file, so there is nothing to fold.
        if (listeners.isEmpty()) {
            return;
        }
        // Folding changes the editor display, so it runs on the event thread. The start and end
        // calls bracket the fold updates.
        HUtils.runOnEDT(() -> {
            m_foldingUtils.startFoldingDisplay(uri);
            m_foldingUtils.foldComments(uri);
            m_foldingUtils.endFoldingDisplay(uri);
        });
    }
}
