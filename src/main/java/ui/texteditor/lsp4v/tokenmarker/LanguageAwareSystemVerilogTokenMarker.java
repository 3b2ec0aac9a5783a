package ui.texteditor.lsp4v.tokenmarker;

import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.text.Segment;

import ui.texteditor.lsp4v.LanguageServer;
import ui.views.workspace.texteditor.SystemVerilogTokenMarker;

/**
 * Token marker for SystemVerilog that asks the current language server for token ids and falls
 * back to the superclass lookup when the server cannot answer.
 */
public class LanguageAwareSystemVerilogTokenMarker extends SystemVerilogTokenMarker
{
    /**
     * Queried on every lookup, so a server that appears or goes away later takes effect without
     * rebuilding the marker.
     */
    private Supplier<Optional<? extends LanguageServer>> m_languageServer;

    /**
     * Constructor.
     *
     * @param languageServer Function that returns the current language server, if any
     */
    public LanguageAwareSystemVerilogTokenMarker(
    	Supplier<Optional<? extends LanguageServer>> languageServer, File file)
    {
    	super(file);
    	
        m_languageServer = languageServer;
    }

    /**
     * Look up the token id at the given position using the language server.
     *
     * @param text The line being tokenized
     * @param off The offset of the candidate keyword in {@code text}
     * @return the id of the server's token at that position; the superclass result if there is no server,
     *         no document, the line starts with '-', or the server has no non-empty token there
     */
    @Override
    protected byte lookupLanguageAwareKeyword(Segment text, int off, int lineIndex)
    {
        // The server result replaces the superclass id only when every filter passes and the
        // server returns a token of non-zero length; otherwise orElse yields the superclass
        // lookup.
        return ((Optional<Token>) m_languageServer
                .get()
                .filter(languageServer -> this.getDocument() != null)
                .filter(languageServer -> !text.toString().startsWith("-"))
                .map(server ->
                {
                    // Token metadata offset is measured relative to line start
                    int offsetFromLineStart = off - text.offset;
                    // lineIndex is passed through unchanged while the column is made relative to
                    // the line start, e.g. off 120 with text.offset 100 gives column 20.
                    Token token = server.getToken(m_file, lineIndex, offsetFromLineStart);
                    // Mapping to null empties the Optional, so a missing or zero-length token
                    // falls through to the superclass result.
                    return ((token == null) || (token.length == 0)) ? null : token;
                }))
                .map(token -> token.id)
                .orElse(super.lookupLanguageAwareKeyword(text, off, lineIndex));
    }
}
