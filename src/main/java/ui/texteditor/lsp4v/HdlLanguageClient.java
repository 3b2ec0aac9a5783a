/*
 * Language client that turns folding ranges from the HdlLanguageServer into editor fold data and
 * keeps semantic highlighting tokens per file and line. updateFolding asks the server passed to
 * setLanguageServer for ranges, converts them to one-based FoldInfoData off the calling thread,
 * and then hands every fold to each registered fold listener on the EDT. Token lookups walk nested
 * maps keyed by the normalized file URI, then the line, then the offset, and return Token(0, 0)
 * where an entry is missing. getId maps a token's scope names to one of the editor's VHDL or
 * Verilog highlight ids. The folding store classes keep plain URI strings and lists of LSP
 * FoldingRange values per file.
 */
package ui.texteditor.lsp4v;

import com.jidesoft.editor.tokenmarker.Token;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.lsp4j.FoldingRange;
import org.eclipse.lsp4j.FoldingRangeRequestParams;

import ui.texteditor.utils.FoldInfoData;
import ui.texteditor.utils.FoldInfoListener;
import ui.utils.HUtils;
import ui.views.workspace.texteditor.HCodeEditorDefaultSettings;

public class HdlLanguageClient extends LanguageClient
{    
    /**
     * Must be set through setLanguageServer before updateFolding, which calls it without a null
     * check.
     */
    private HdlLanguageServer   m_languageServer;

    /**
     * Per-file token store read by getToken; it starts empty for every client instance.
     */
    private SemanticHighlightingInformation m_semanticHighlightingInformation = new SemanticHighlightingInformation();

    @Override
    public void updateFolding(FoldingRangeRequestParams params) throws URISyntaxException
    {
        // Converting the document URI can throw URISyntaxException, which reaches the caller
        // before any request is sent.
        URI uri = new URI(params.getTextDocument().getUri());
        List<FoldInfoListener> listeners = m_foldingUtils.getFoldInfoListeners(uri);
        // The server is queried only when some editor listens for folds on this file.
        if (!listeners.isEmpty())
        {
            // getFoldingRanges returns a future; conversion and delivery run as async stages on
            // the default async executor, so updateFolding returns before any fold arrives.
            m_languageServer.getFoldingRanges(params)
                .thenApplyAsync(ranges ->
                {
                    List<FoldInfoData> infoData = new ArrayList<FoldInfoData>();
                    // A null reply from the server yields an empty list, and then nothing is
                    // posted to the EDT.
                    if (ranges != null)
                    {
                        for (FoldingRange range : ranges)
                        {
                            // Server lines are shifted up by one, so a server range 4..9 becomes
                            // the fold 5..10.
                            int startLine = range.getStartLine() + 1;
                            int endLine = range.getEndLine() + 1;

                            FoldInfoData infoDatum = new FoldInfoData(FoldInfoData.Action.ADD, startLine, endLine);

                            infoData.add(infoDatum);
                        }
                    }
                    return infoData;
                })
                .thenAcceptAsync(infoData ->
                {
                    if (!infoData.isEmpty())
                    {
                        // Listener updates happen on the EDT, bracketed by startFoldingDisplay and
                        // endFoldingDisplay; comment folding runs after all server folds have been
                        // delivered.
                        HUtils.runOnEDT(() ->
                        {
                            m_foldingUtils.startFoldingDisplay(uri);
                            // Every listener receives every fold, in the order the server returned
                            // them.
                            for (FoldInfoListener listener : listeners)
                            {
                                for (FoldInfoData fold : infoData)
                                {
                                    listener.receiveFoldInfoData(fold);
                                }
                            }
                            m_foldingUtils.foldComments(uri);
                            m_foldingUtils.endFoldingDisplay(uri);
                        });
                    }
                });
        }
    }

    /**
     * Delegates to the per-file store with the file's URI string, line and offset.
     */
    public Token getToken(String file, int line, int offset)
    {
        return m_semanticHighlightingInformation.getToken(file, line, offset);
    }

    /**
     * Checks the names in a fixed order and returns the first match, so the order decides ties:
     * ["Port", "signal"] yields LSP_VHDL_SIGNALS because "signal" is tested earlier. Matching is
     * exact and case-sensitive, so "port" and "Port" pick different ids, and a list holding both
     * "Macro" and "Macro.disabled" gives the plain macro id. No match returns 0.
     */
    public static byte getId(List<String> scopeNamesForIndex)
    {
        byte id;
        if (scopeNamesForIndex.contains("label"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_LABELS;
		else if (scopeNamesForIndex.contains("type"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_TYPES;
		else if (scopeNamesForIndex.contains("constant"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_CONSTANTS;
		else if (scopeNamesForIndex.contains("attribute"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_ATTRIBUTES;
		else if (scopeNamesForIndex.contains("signal"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_SIGNALS;
		else if (scopeNamesForIndex.contains("variable"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_VARIABLES;
		else if (scopeNamesForIndex.contains("port"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_PORTS;
		else if (scopeNamesForIndex.contains("Subprogram"))
			id = HCodeEditorDefaultSettings.LSP_VHDL_SUBPROGRAMS;
		else if (scopeNamesForIndex.contains("Port"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_PORTS;
		else if (scopeNamesForIndex.contains("Net"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_NETS;
		else if (scopeNamesForIndex.contains("Macro"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_MACROS;
		else if (scopeNamesForIndex.contains("Macro.disabled"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_DISABLED_MACROS;
		else if (scopeNamesForIndex.contains("Parameter"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_PARAMETERS;
		else if (scopeNamesForIndex.contains("Localparam"))
			id = HCodeEditorDefaultSettings.LSP_VERILOG_LOCAL_PARAMETERS;
        else
			id = 0;

		return id;
    }

    /**
     * Length and scope of one token; its offset is the key it is stored under.
     */
    private class SemanticHighlightingTokenInformation
    {
        int m_length;
        int m_scope;

        SemanticHighlightingTokenInformation(int length, int scope)
        {
            m_length    = length;
            m_scope     = scope;
        }

        public int getLength()
        {
            return m_length;
        }

        public int getScope()
        {
            return m_scope;
        }
    }

    private class LineSemanticHighlightingInformation
    {
        /**
         * Keyed by the token's start offset within the line; adding a token at an offset that is
         * already present replaces the earlier one.
         */
        private Map<Integer, SemanticHighlightingTokenInformation> m_lineSemanticHighlightingInformation;

        LineSemanticHighlightingInformation()
        {
            m_lineSemanticHighlightingInformation = new HashMap<>();
        }

        public LineSemanticHighlightingInformation(int offset, int length, int scope)
        {
            SemanticHighlightingTokenInformation semanticHighlightingTokenInformation = new SemanticHighlightingTokenInformation(length, scope);
            m_lineSemanticHighlightingInformation.put(offset, semanticHighlightingTokenInformation);
        }

        void addSemanticHighlightingInformation(int offset, int length, int scope)
        {
            SemanticHighlightingTokenInformation semanticHighlightingTokenInformation = new SemanticHighlightingTokenInformation(length, scope);

            m_lineSemanticHighlightingInformation.put(offset, semanticHighlightingTokenInformation);
        }

        SemanticHighlightingTokenInformation getSemanticHighlightingInformation(int offset)
        {
            // Returns null for an offset that has no token.
            if (m_lineSemanticHighlightingInformation.containsKey(offset))
                return m_lineSemanticHighlightingInformation.get(offset);
            else
                return null;
        }

        public void clear()
        {
            m_lineSemanticHighlightingInformation.clear();
        }

        public Token getToken(int offset)
        {
            return new Token(0, (byte)0);
        }
    }

    private class FileSemanticHighlightingInformation
    {
        /**
         * Line entries are created on first use by addSemanticHighlightingInformation.
         */
        private Map<Integer, LineSemanticHighlightingInformation> m_lineSemanticHighlightingInformationMap = new HashMap<>();

        FileSemanticHighlightingInformation()
        {

        }

        void addSemanticHighlightingInformation(int line, int offset, int length, int scope)
        {
            LineSemanticHighlightingInformation lineSemanticHighlightingInformation = m_lineSemanticHighlightingInformationMap.get(line);

            if (lineSemanticHighlightingInformation == null)
            {
                lineSemanticHighlightingInformation = new LineSemanticHighlightingInformation();
                m_lineSemanticHighlightingInformationMap.put(line, lineSemanticHighlightingInformation);
            }
            lineSemanticHighlightingInformation.addSemanticHighlightingInformation(offset, length, scope);
        }

        LineSemanticHighlightingInformation getLineSemanticHighlightingInformation(int line)
        {
           return m_lineSemanticHighlightingInformationMap.get(line);
        }

        /**
         * Returns Token(0, 0) when the line has no entry; otherwise the line's own getToken
         * decides.
         */
        public Token getToken(int line, int offset)
        {
            if (getLineSemanticHighlightingInformation(line) == null)
            {
                return new Token(0, (byte)0);
            }
            LineSemanticHighlightingInformation lineInfo = getLineSemanticHighlightingInformation(line);
            return lineInfo != null ? lineInfo.getToken(offset) : new Token(0, (byte)0);
        }

        public void clear()
        {
            m_lineSemanticHighlightingInformationMap.clear();
        }
    }

    private class SemanticHighlightingInformation
    {
        /**
         * Keys pass through LspUtils.normalizeURI in addFile and in every lookup.
         */
        private Map<String, FileSemanticHighlightingInformation> m_filesSemanticHighlightingInfoMap;

        public SemanticHighlightingInformation()
        {
            m_filesSemanticHighlightingInfoMap = new HashMap<>();
        }

        public SemanticHighlightingInformation(String fileUri)
        {
            if (!m_filesSemanticHighlightingInfoMap.containsKey(fileUri))
            {
                m_filesSemanticHighlightingInfoMap.put(LspUtils.normalizeURI(fileUri), new FileSemanticHighlightingInformation());
            }
        }

        /**
         * Re-adding a known file clears its data in place rather than replacing the object.
         */
        public void addFile(String fileUri)
        {
            if (getFileSemanticHighlightingInformation(fileUri) == null)
            {
                m_filesSemanticHighlightingInfoMap.put(LspUtils.normalizeURI(fileUri), new FileSemanticHighlightingInformation());
            }
            else
            {
                getFileSemanticHighlightingInformation(fileUri).clear();
            }
        }

    public FileSemanticHighlightingInformation getFileSemanticHighlightingInformation(String fileUri)
    {
        return m_filesSemanticHighlightingInfoMap.get(LspUtils.normalizeURI(fileUri));
    }

    /**
     * Returns Token(0, 0) for a file that has no entry.
     */
    public Token getToken(String fileUri, int line, int offset)
    {
        if (getFileSemanticHighlightingInformation(fileUri) == null)
        {
            return new Token(0, (byte)0);
        }
        return getFileSemanticHighlightingInformation(fileUri).getToken(line, offset);
    }

    /**
     * Overwrites any existing entry under that key.
     */
    public void addFileSemanticHighlightingInformation(String fileUri, FileSemanticHighlightingInformation fileSemanticHighlightingInformation)
    {
        m_filesSemanticHighlightingInfoMap.put(LspUtils.findURI(fileUri).toString(), fileSemanticHighlightingInformation);
    }
}

    private class FileFoldingInformation
    {
        /**
         * getFoldingRegions hands out this list itself, so callers see later additions and clear()
         * calls.
         */
        private List<FoldingRange> m_fileFoldingRegions = new ArrayList<>();

        public FileFoldingInformation()
        {

        }

        public void addFoldingInformation(FoldingRange foldingRegion)
        {
            m_fileFoldingRegions.add(foldingRegion);
        }

        public List<FoldingRange> getFoldingRegions()
        {
            return m_fileFoldingRegions;
        }

        public void clear()
        {
            m_fileFoldingRegions.clear();
        }
    }

    private class FoldingInformation
    {
        /**
         * Keys are used exactly as given, without URI normalization.
         */
        private Map<String, FileFoldingInformation> m_filesFoldingInfoMap;

        public FoldingInformation()
        {
            m_filesFoldingInfoMap = new HashMap<>();
        }

        public FoldingInformation(String fileUri)
        {
            if (!m_filesFoldingInfoMap.containsKey(fileUri))
            {
                m_filesFoldingInfoMap.put(fileUri, new FileFoldingInformation());
            }
        }

        /**
         * Same reset rule as for highlighting: an existing entry is cleared and a missing one is
         * created.
         */
        public void addFile(String fileUri)
        {
            if (getFileFoldingInformation(fileUri) == null)
            {
                m_filesFoldingInfoMap.put(fileUri, new FileFoldingInformation());
            }
            else
            {
                getFileFoldingInformation(fileUri).clear();
            }
        }

        /**
         * Returns null, not an empty list, for a file that was never added.
         */
        public List<FoldingRange> getFoldingRegions(String fileUri)
        {
            if (getFileFoldingInformation(fileUri) != null)
            {
                return getFileFoldingInformation(fileUri).getFoldingRegions();
            }
            return null;
        }

        public FileFoldingInformation getFileFoldingInformation(String fileUri)
        {
            return m_filesFoldingInfoMap.get(fileUri);
        }

        public void addFileFoldingInformation(String fileUri, FileFoldingInformation fileFoldingInformation)
        {
            // Replaces any entry the file already has.
            m_filesFoldingInfoMap.put(fileUri, fileFoldingInformation);
        }
    }

    void setLanguageServer(HdlLanguageServer languageServer)
    {
        m_languageServer = languageServer;
    }
}
