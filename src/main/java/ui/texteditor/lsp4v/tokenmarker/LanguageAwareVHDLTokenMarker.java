package ui.texteditor.lsp4v.tokenmarker;

import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.text.Segment;

import ui.texteditor.lsp4v.LanguageServer;
import ui.views.workspace.texteditor.HVHDLTokenMarker;

/**
 * Special token marker that can query an LSP server.  Essentially this token marker
 * take a few holes left in the design of VHDLTokenMarker and fills them in with
 * the LSP scanner's/compiler's information.
 */
public class LanguageAwareVHDLTokenMarker extends HVHDLTokenMarker
{
    /**
     * Read anew on each call, so availability can change while the marker is in use.
     */
    private Supplier<Optional<? extends LanguageServer>> m_languageServer;
    
    /**
     * Constructor.
     *
     * @param languageServer Function that returns the current language server, if any
     */
    public LanguageAwareVHDLTokenMarker(
    	Supplier<Optional<? extends LanguageServer>> languageServer, File file)
    {
    	super(file);
    	
        m_languageServer = languageServer;
    }

    /**
     * True exactly when a server is present, matching the condition used by the keyword overrides.
     */
    @Override
    protected boolean skipColonProcessingForNullToken()
    {
        // Skip colon processing whenever a language server is available
        return m_languageServer.get().isPresent();
    }

    @Override
    protected boolean foundNullTokenDefaultCase(Segment line, int lineNumber, int offset, int i)
    {
        // Process keyword and consume
        if (m_languageServer.get().isPresent())
        {
            // The case is consumed whenever a server exists, even if doKeyword returns false.
            doKeyword(line, lineNumber, offset, i);
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected boolean doKeyword(Segment line, int lineNumber, int offset, int i)
    {
        // Only handled when a server is present; lines starting with '-' are skipped
        if (m_languageServer.get().isPresent())
        {
            // A line starting with '-' is not handed to the superclass.
            if (!line.toString().startsWith("-"))
            	return super.doKeyword(line, lineNumber, offset, i);
        }
        return false;
    }

    @Override
    protected Token getToken(File file, int lineNumber, int column)
    {
        // Null without a server; otherwise the server's answer, which may be null.
        return (Token) m_languageServer
            .get()
            .map(languageServer -> languageServer.getToken(file, lineNumber, column))
            .orElse(null);
    }
}
