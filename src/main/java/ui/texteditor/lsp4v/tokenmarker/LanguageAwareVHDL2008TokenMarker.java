package ui.texteditor.lsp4v.tokenmarker;

import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.text.Segment;

import ui.texteditor.lsp4v.LanguageServer;
import ui.views.workspace.texteditor.HVHDL2008TokenMarker;

/**
 * VHDL-2008 token marker whose keyword handling and token lookup are driven by the language server
 * when one is available.
 */
public class LanguageAwareVHDL2008TokenMarker extends HVHDL2008TokenMarker{
	
	/**
	 * Read anew on each call, so every override reflects whether a server is present right now.
	 */
	private Supplier<Optional<? extends LanguageServer>> m_languageServer;
    
    /**
     * Constructor.
     *
     * @param languageServer Function that returns the current language server, if any
     */
	public LanguageAwareVHDL2008TokenMarker(
		Supplier<Optional<? extends LanguageServer>> languageServer, File file)
	{
		super(file);
		
	    m_languageServer = languageServer;
	}
	
	/**
	 * Returns true exactly when a server is present, the same condition that enables keyword
	 * handling below.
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
            // The result of doKeyword is ignored; the case counts as consumed even when doKeyword
            // returns false for a '-' line.
            doKeyword(line, lineNumber, offset, i);
            return true;
        }
        else
        {
            // Without a server the superclass default handling applies.
            return false;
        }
    }

    @Override
    protected boolean doKeyword(Segment line, int lineNumber, int offset, int i)
    {
        // Only handled when a server is present; lines starting with '-' are skipped
        if (m_languageServer.get().isPresent())
        {
            // Lines whose text starts with '-' never reach the superclass keyword handling.
            if (!line.toString().startsWith("-"))
            	return super.doKeyword(line, lineNumber, offset, i);
        }
        // Reached with no server, or for a '-' line.
        return false;
    }

    @Override
    protected Token getToken(File file, int lineNumber, int column)
    {
        // Null when no server is present; otherwise whatever the server returns, which may itself
        // be null.
        return (Token) m_languageServer
            .get()
            .map(languageServer -> languageServer.getToken(file, lineNumber, column))
            .orElse(null);
    }
}
