package ui.texteditor.lsp4v.tokenmarker;

import java.io.File;
import java.util.Optional;
import java.util.function.Supplier;

import ui.texteditor.lsp4v.LanguageServer;
import ui.views.workspace.texteditor.HVerilogTokenMarker;

/**
 * Special token marker that can query an LSP server.  Essentially this token marker
 * take a few holes left in the design of VerilogTokenMarker and fills them in with
 * the LSP scanner's/compiler's information.
 */
public class LanguageAwareVerilogTokenMarker extends HVerilogTokenMarker
{
	
    /**
     * Stored but never read in this class.
     */
    private Supplier<Optional<? extends LanguageServer>> m_languageServer;
    
    /**
     * Constructor.
     *
     * @param languageServer Function that returns the current language server, if any
     */
    public LanguageAwareVerilogTokenMarker(
    	Supplier<Optional<? extends LanguageServer>> languageServer, File file)
    {
    	super(file);
    	
        m_languageServer = languageServer;
    }
}
