package ui.texteditor.lsp4v.tokenmarker;

import com.jidesoft.editor.tokenmarker.Token;

import java.io.File;
import java.util.Optional;
import java.util.function.Supplier;

import javax.swing.text.Segment;

import ui.texteditor.lsp4v.LanguageServer;
import ui.views.workspace.texteditor.HVHDL2019TokenMarker;

/**
 * VHDL-2019 token marker with the same server-driven keyword handling as the VHDL-2008 variant.
 */
public class LanguageAwareVHDL2019TokenMarker  extends HVHDL2019TokenMarker{
	
	private Supplier<Optional<? extends LanguageServer>> m_languageServer;
    
    /**
     * Constructor.
     *
     * @param languageServer Function that returns the current language server, if any
     */
	public LanguageAwareVHDL2019TokenMarker(
		Supplier<Optional<? extends LanguageServer>> languageServer, File file)
	{
		super(file);
		
	    m_languageServer = languageServer;
	}
	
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
            // The return value is ignored, so the case counts as consumed even when doKeyword
            // declines a '-' line.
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
            // Lines starting with '-' skip the superclass keyword handling.
            if (!line.toString().startsWith("-"))
            	return super.doKeyword(line, lineNumber, offset, i);
        }
        return false;
    }

    @Override
    protected Token getToken(File file, int lineNumber, int column)
    {
        // Null when no server is present.
        return (Token) m_languageServer
            .get()
            .map(languageServer -> languageServer.getToken(file, lineNumber, column))
            .orElse(null);
    }
}
