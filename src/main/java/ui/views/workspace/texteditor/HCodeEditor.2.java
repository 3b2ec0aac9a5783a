package ui.views.workspace.texteditor;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.folding.FoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.editor.highlight.Highlighter;
import com.jidesoft.editor.margin.BraceMatchingMarginPainter;
import com.jidesoft.editor.margin.CodeFoldingMargin;
import com.jidesoft.marker.Marker;
import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import ui.data.design.FileSet;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.utils.FoldInfoData;
import ui.texteditor.utils.FoldInfoListener;
import ui.texteditor.utils.ParseInfoData;
import ui.texteditor.utils.ParseInfoListener;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.views.TclConsoleView;
import ui.views.experiment.LogView;
import ui.views.texteditor.HCodeView;

public class HCodeEditor extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject
{
    private File m_file;

    //
    // Rectangular text selection.
    //
    protected boolean           m_columnSelectionState;
    protected boolean           m_allowChangeColumnSelection;

    // Margins
    protected CodeFoldingMargin m_codeFoldingMargin;
    protected HIconMargin       m_iconMargin;
    protected HGutterMargin     m_gutterMargin;

    // Editor assist temporary file
    private File             m_tmpEditorAssistFile = null;

    /**
     * File parser handler.
     *
     */
    protected class DefaultParserHandler implements ParseInfoListener
    {
        @Override
        public void receiveParseInfoData(ParseInfoData event)
        {
            //
            // Null check.
            //
            if (event == null) {
                return;
            }

            //
            // Get the current file set ID from the editor assist event.
            //
            if (getEditorAssist() == null) {
                return;
            }
            String editorAssistFileSet = getEditorAssist().getFileSet();
            if (editorAssistFileSet == null) {
                return;
            }

            //
            // Get the file set of the edited file.
            //
            FileSet localFileSet = getFileSet(getFile());
            if (localFileSet == null) {
                return;
            }

            //
            // Check for match in file set.
            //
            if (!editorAssistFileSet.equals(localFileSet.toString())) {
                return;
            }

            //
            // Handle the action.
            //
            switch (event.getAction()) {
                case ADD:
                    add(event);
                    break;
                case START:
                    start(event);
                    break;
                case END:
                    end(event);
                    break;
                default:
                    break;
            }
        }

       protected void add(ParseInfoData event)
       {
           //
           // Check line number bounds.
           //
           int startLineNumber = event.getStartLineNumber();
           // Line numbers equal to getLineCount are let through, one past the last zero-based
           // line; the document call decides what that yields.
           if (startLineNumber < 0 || startLineNumber > getLineCount()) {
               return;
           }
           int endLineNumber = event.getEndLineNumber();
           if (endLineNumber < 0 || endLineNumber > getLineCount()) {
               return;
           }

           //
           // Get the offset for the start and end of the marker.
           //
           int startOffset = getDocument().getLineStartOffset(startLineNumber);
           // A column of -1 means the marker starts at the line start.
           if (event.getStartColumnNumber() != -1) {
               startOffset += event.getStartColumnNumber();
           }
           int endOffset = getDocument().getLineEndOffset(endLineNumber);
           // With a column given, the end is measured from the line start, not the line end: line
           // start 120, column 7 gives offset 127.
           if (event.getEndColumnNumber() != -1) {
               endOffset = getDocument().getLineStartOffset(endLineNumber);
               endOffset += event.getEndColumnNumber();
           }

           //
           // Determine which type of marker to add (0 error, 1 warning, 3 note).
           //
           int markerType = -1;
           String msg = "";
           int type = event.getInfoType();
           if (getEditorAssist() != null) {
               if (type == getEditorAssist().getErrorType()) {
                   markerType = 0;
                   msg += "Error: ";
               } else if (type == getEditorAssist().getWarningType() &&
                   UserPreferences.getDisplayCodeEditorSyntaxWarnings()) {
                   markerType = 1;
                   msg += "Warning: ";
               } else if (type == getEditorAssist().getInfoType() &&
                   UserPreferences.getDisplayCodeEditorSyntaxNotes()) {
                   markerType = 3;
                   msg += "Note: ";
               }
           }

           //
           // Add the message to the marker model.
           //
           if (markerType != -1) {
               msg += event.getMessage();
               getMarkerModel().addMarker(startOffset, endOffset, markerType, msg);
           }
       }


       protected void start(ParseInfoData event)
       {
           // START clears all markers and opens a batch; END closes it on the EDT, so every ADD in
           // between belongs to one parse pass.
           getMarkerModel().clearMarkers();
           getMarkerModel().setAdjusting(true);
       }

       protected void end(ParseInfoData event)
       {
           //
           // Updates must run on Event Dispatch Thread (EDT).
           //
           Runnable runnable = new Runnable()
           {
               @Override
               public void run()
               {
                   if (getMarkerArea() == null) {
                       return;
                   }
                   //
                   // Update marker bar with severest marker.
                   //
                   getMarkerModel().setAdjusting(false);
                   int errors = 0;
                   int warnings = 0;
                   int notes = 0;
                   for (Marker marker : getMarkerModel().getMarkers()) {
                       switch (marker.getType()) {
                           case 0:
                               errors++;
                               break;
                           case 1:
                               warnings++;
                               break;
                           case 3:
                               notes++;
                               break;
                       }
                   }
                   // The marker bar shows the severest kind present: any error gives mode 200,
                   // else any warning gives 100, else 0; notes alone do not raise the mode.
                   if (errors > 0) {
                       getMarkerArea().setMode(200);
                   } else if (warnings > 0) {
                       getMarkerArea().setMode(100);
                   } else {
                       getMarkerArea().setMode(0);
                   }
               }
           };
           SwingUtilities.invokeLater(runnable);
       }
    }

    //
    // Fold information listener.
    //
    private FoldInfoListener m_foldInfoListener;
    protected FoldInfoListener createFoldInfoListener()
    {
        // The new listener is returned but never stored in m_foldInfoListener, so each call while
        // the field is null builds a fresh listener with its own span list.
        if (m_foldInfoListener == null) {
            //
            // Create the anonymous class.
            //
            FoldInfoListener foldInfoListener = new FoldInfoListener() {

                ArrayList<FoldingSpan> m_foldingSpans = new ArrayList<FoldingSpan>();

                @Override
                public void receiveFoldInfoData(FoldInfoData event)
                {
                    //
                    // Get the fileset of the currently doc, if there is one.
                    //
                    if (getEditorAssist() == null) {
                        return;
                    }
                    String editorAssistFileSet = getEditorAssist().getFileSet();
                    FileSet localFileSet = getFileSet(getFile());
                    if ((editorAssistFileSet == null) ||
                        (localFileSet == null)) {
                        return;
                    }
                    //
                    // If they match, process the fold info data.
                    //
                    if (!editorAssistFileSet.equals(localFileSet.toString())) {
                        return;
                    }
                    //
                    // Handle action.
                    //
                    switch (event.getAction()) {
                        case START:
                            start(event);
                            break;
                        case ADD:
                            add(event);
                            break;
                        case END:
                            end(event);
                            break;
                    }
                }

                protected boolean find(int startOffset, int endOffset)
                {
                    boolean found = false;
                    for (FoldingSpan foldingSpan : m_foldingSpans) {
                        if ((foldingSpan.getStartOffset() == startOffset) &&
                            (foldingSpan.getEndOffset() == endOffset)) {
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator is not advanced after the change.
                            m_foldingSpans.remove(foldingSpan); // Less work to
                                                                // find fold
                                                                // info data.
                            found = true;
                            break;
                        }
                    }
                    return found;
                }

                protected void add(FoldInfoData event)
                {
                    FoldingModel foldingModel = getFoldingModel();
                    if (!(foldingModel instanceof HCodeFoldingModel)) {
                        return; // Not our folding model.
                    }
                    //
                    // Get the start and end offsets of the fold.
                    //
                    int startOffset = getDocument().getLineStartOffset(event.getStartLineNumber()) - 1;
                    int endOffset = getDocument().getLineStartOffset(event.getEndLineNumber()) - 1;
                    int startColumnNumber = event.getStartColumnNumber();
                    int endColumnNumber = event.getEndColumnNumber();
                    // The clamp applies before the end column is added, so the final end offset
                    // can still pass the document length.
                    if (endOffset >= getDocumentLength()) {
                        endOffset = getDocumentLength() - 1;
                    }
                    startOffset += startColumnNumber;
                    endOffset += endColumnNumber;
                    //
                    // Check to see if this fold is already in the model.
                    //
                    boolean found = find(startOffset, endOffset);
                    if (!found) {
                        FoldInfoData.Type foldingType = event.getType();
                        ((HCodeFoldingModel) foldingModel).addFoldingSpan(startOffset, endOffset, "...",
                            foldingType);
                    }
                }

                protected void start(FoldInfoData event)
                {
                    FoldingModel foldingModel = getFoldingModel();
                    //
                    // Step 1: Get all the folding spans currently in the model.
                    //
                    FoldingSpan[] foldingSpans = foldingModel.getFoldingSpans();
                    //
                    // Step 2: Keep them; those not added again are removed
                    // at the end.
                    //
                    m_foldingSpans.clear();
                    m_foldingSpans.addAll(Arrays.asList(foldingSpans));
                    //
                    // Step 3: Adjust the folding model.
                    //
                    foldingModel.setAdjusting(true);
                }

                protected void end(FoldInfoData event)
                {
                    //
                    // Updates must run on Event Dispatch Thread (EDT).
                    //
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run()
                        {
                            FoldingModel foldingModel = getFoldingModel();
                            // Adjusting is turned off before the stale spans are removed, so the
                            // removals take effect in a model no longer in batch mode.
                            foldingModel.setAdjusting(false);
                            //
                            // Step 1: Remove what's left in list.
                            //
                            for (FoldingSpan foldingSpan : m_foldingSpans) {
                                foldingModel.removeFoldingSpan(foldingSpan);
                            }
                        }
                    };
                    SwingUtilities.invokeLater(runnable);
                }
            };
            return foldInfoListener;
        }
        return m_foldInfoListener;
    }

    protected EditorAssist getEditorAssist()
    {
        return null;
    }

    public File getEditorAssistTemporaryFile()
    {
        return m_tmpEditorAssistFile;
    }

    protected boolean createEditorAssistTempFile(File file)
    {
        //
        // Make sure that the parse flag is set to true.
        //
        EditorAssist editorAssist = getEditorAssist();
        if (editorAssist == null || !canParse()) {
            return false;
        }

        //
        // Do we need a tmp file for this file?
        //
        String srcFile = getCanonicalPath(file);
        // A non-null temp path means editor assist already maps this source file to a temp file,
        // which is reused rather than created again.
        String tmpEditorAssistFile = editorAssist.getTempFile(srcFile);
        if (tmpEditorAssistFile != null) { // Already in the map. Tmp file
            // exists.
            m_tmpEditorAssistFile = new File(tmpEditorAssistFile);
            return true;
        }

        //
        // Generate the tmp file.
        //
        try {
            m_tmpEditorAssistFile = HFileUtils.createTempFile("VivadoEditorAssist", ".tmp", true);
        } catch (IOException e) {
            HSystem.log("Unable to create temporary editor assist file for " + HFileUtils.getAbsolutePath(file) +
                ".", false, true);
            e.printStackTrace();
            return false;
        }

        //
        // Copy the contents from the real file so that the language processor
        // is primed with the right data.
        //
        try {
            HFileUtils.copyFile(file, m_tmpEditorAssistFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //
        // Set flags.
        //
        m_tmpFileJustCreated = true;

        //
        // Set the temp file in editor assist.
        //

        String tmpFile = getCanonicalPath(m_tmpEditorAssistFile);
        // Registers the mapping keyed by canonical source path, which is what the getTempFile
        // lookup above checks on later calls.
        editorAssist.setTempFile(srcFile, tmpFile);
        return true;
    }

    private boolean m_tmpFileJustCreated = false;

    /**
     * Writes the editor's current text to the editor assist temporary file.
     */
    public void writeToEditorAssistTempFile()
    {
        //
        // If we just created the temp file, leave it as is.
        //
        if (m_tmpFileJustCreated) {
            // The flag is one-shot: only the first write after creation is skipped; every later
            // call writes the editor text.
            m_tmpFileJustCreated = false;
            return;
        }

        //
        // Verify that we can/want to parse this file.
        //
        if (!canParse()) {
            return;
        }

        //
        // Create the file.
        //
        if (m_tmpEditorAssistFile == null) {
            if (!createEditorAssistTempFile(m_file)) {
                return;
            }
        }

        //
        // Write the contents to the tmp file.
        //
        OutputStream stream = null;
        try {
            stream = HFileUtils.getFileOutputStream(m_tmpEditorAssistFile);
            // Content is hidden while the text is taken out; it is shown again before the write,
            // so a write failure does not leave it hidden.
            setContentVisible(false);
            // getBytes uses the platform default charset, so the temp file encoding follows the
            // platform rather than the source file.
            byte[] bytes = getText().getBytes();
            setContentVisible(true);
            stream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    // Flush and close are nested so close still runs when flush throws; each
                    // failure is only printed.
                    stream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public void createIconMargin()
    {
        if (canBookmark()) {
            setIconMargin(new HIconMargin(this));
        }
    }

    public void setIconMargin(HIconMargin iconMargin)
    {
        m_iconMargin = iconMargin;
        getMarginArea().addMarginComponent(m_iconMargin);
    }

    public HIconMargin getIconMargin()
    {
        return m_iconMargin;
    }

    public void createGutterMargin()
    {
        if (getGutterMargin() == null) {
            setGutterMargin(new HGutterMargin(this));
        }
    }

    public void setGutterMargin(HGutterMargin gutterMargin)
    {
        m_gutterMargin = gutterMargin;
        getMarginArea().addMarginComponent(m_gutterMargin);
    }

    public HGutterMargin getGutterMargin()
    {
        return m_gutterMargin;
    }

    public void createFoldingMargin()
    {
        if (m_codeFoldingMargin == null) {
            setFoldingMargin(new HCodeFoldingMargin(this));
        }
    }

    public void setFoldingMargin(CodeFoldingMargin foldingMargin)
    {
        m_codeFoldingMargin = foldingMargin;
        m_codeFoldingMargin.addMarginPainter(new BraceMatchingMarginPainter());
        getMarginArea().addMarginComponent(m_codeFoldingMargin);
    }

    public CodeFoldingMargin getFoldingMargin()
    {
        return m_codeFoldingMargin;
    }

    /**
     * Initialize colors and settings.
     */
    private void _initColors()
    {
        UserPreferences userPreferences = getUserPreferences();
        getPainter().setForeground(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_FOREGROUND));
        getPainter().setBackground(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_BACKGROUND));
        setHighlightColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
        setSelectionColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_SELECTION_BACKGROUND));
        setLineHighlightColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_LINE_HIGHLIGHT));
        m_matchingWordBackground = userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_MATCHING_WORD_HIGHLIGHT_BACKGROUND);
        setCaretColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_CURSOR_COLOR));
    }

    /**
     * This method is used to acquire the code editor instance when it is not
     * passed in. The event source may be the editor itself, a view holding
     * the editor, or a popup menu invoked from one of these.
     * 
     * @param e
     * @return CodeEditor
     */
    public static CodeEditor getCodeEditor(EventObject e)
    {
        if (e != null) {
            Object o = e.getSource();
            if (o instanceof Component) {
                Component c = (Component) o;
                // Walks up from the event source: through popup invokers and parents until an
                // editor or a view that owns one is met; a null parent ends the walk with null.
                while (!(c instanceof CodeEditor)) {
                    if (c instanceof HCodeView) {
                        return ((HCodeView) c).getEditor();
                    } else if (c instanceof TclConsoleView) {
                        return ((TclConsoleView) c).getEditor();
                    } else if (c instanceof LogView) {
                        return ((LogView) c).getEditor();
                    }

                    if (c == null) {
                        return null;
                    } else if (c instanceof JPopupMenu) {
                        // A popup menu is not inside the editor's hierarchy, so the walk goes on
                        // from the component that opened it.
                        c = (Component) ((JPopupMenu) c).getInvoker();
                    } else {
                        c = c.getParent();
                    }
                }
                return (CodeEditor) c;
            }
        }
        return null;
    }

    /**
     * Reads the whole input stream into a buffer and closes it.
     * 
     * @param in
     * @return StringBuilder
     * @throws IOException
     */
    public static StringBuilder readInputStream(InputStream in) throws IOException
    {
        //
        // Setup the input stream for reading.
        //
        Reader reader = new InputStreamReader(in);

        //
        // Put the content of the stream into the buffer.
        //
        char[] buf = new char[1024];
        StringBuilder buffer = new StringBuilder();
        int read;
        // Reads in 1024-char chunks using the platform default charset; the reader and the stream
        // it wraps are closed only if no read throws.
        while ((read = reader.read(buf)) != -1) {
            buffer.append(buf, 0, read);
        }
        reader.close();

        //
        // Return the buffer.
        //
        return buffer;
    }

    /**
     * @return 'True' if block (rectangular) mode selection is turned on; false
     *         otherwise.
     */
    public boolean getColumnSelectionState()
    {
        return m_columnSelectionState;
    }

    /**
     * Set/reset in block mode.
     */
    public void setColumnSelectionState(boolean value)
    {
        // Marks the change as explicit before the state is applied to the selection mode.
        m_allowChangeColumnSelection = true;
        m_columnSelectionState = value;
        setSelectionRectangular(m_columnSelectionState);
    }

    /**
     * Shows or hides the highlights of words matching the selection.
     * 
     * @param show
     *            whether the matching words are highlighted
     */
    public void setMatchingWordsVisible(boolean show)
    {
        removeAllMatchingWordHighlights();
        if (show) {
            highlightMatchingWords();
        }
    }

    //
    // Special highlighter class just for this.
    //
    private class _HighlightLinePainter extends DefaultHighlighter.DefaultHighlightPainter
    {
        private _HighlightLinePainter(Color color)
        {
            super(color);
        }
    }

    // Special rendering.
    private Color            m_matchingWordBackground;
    private ArrayList<Object>   m_matchingWordsHighlights = new ArrayList<Object>();

    /**
     * Highlights the visible occurrences of the selected whole word.
     */
    public void highlightMatchingWords()
    {
        //
        // Remove any old highlights.
        //
        removeAllMatchingWordHighlights();

        //
        // Bail if not visible.
        //
        getUserPreferences();
        if (!UserPreferences.getDisplayMatchingWords()) {
            return;
        }

        //
        // Bail if multiple lines selected.
        //
        if (getSelectionStartLine() != getSelectionEndLine()) {
            return;
        }

        //
        // Bail if nothing at all is selected.
        //
        String text = null;
        try {
            text = getSelectedText();
        } catch (Exception e) {
        }
        if ((text == null) || Strings.isEmpty(text)) {
            return;
        }

        //
        // Get out if the selection is too large (>100).
        //
        if (text.length() > 100) {
            return;
        }

        //
        // Bail if the user has not selected the whole word.
        //
        if (!isWholeWordSelectedToHighlight()) {
            return;
        }

        //
        // Find the word that we want to match against. This
        // will be used to highlight matching words.
        //
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();

        //
        // Only search between the first and last visible lines.
        //
        int startLine = viewToModelLine(getFirstLine());
        // The search covers the visible lines only; the last visible line's start offset bounds
        // the scan, so a match beginning on later lines ends the loop.
        int lineCount = getVisibleLines();
        int startOffset = getLineStartOffset(startLine);
        int endOffset = getLineStartOffset(startLine + lineCount);
        int index = startOffset;
        while ((index != -1) && (index >= startOffset) && (index < endOffset)) {
            // Each search starts one past the previous index, so a match right at the first
            // visible offset is never found.
            index = getDocument().findNext(new String[]{text}, index + 1, getDocumentLength(), false, true);
            if (index != -1) {
                try {
                    //
                    // Skip the selected word.
                    //
                    if ((index == selectionStart) && (index + text.length() == selectionEnd)) {
                        // The selection itself is not highlighted, only other occurrences of the
                        // same text.
                        continue;
                    }
                    m_matchingWordsHighlights.add(getHighlighter().addHighlight(index, index + text.length(),
                        new _HighlightLinePainter(m_matchingWordBackground)));
                } catch (BadLocationException e) {
                }
            }
        }
    }

    /**
     * Checks whether the selection is exactly one whole word.
     * 
     * @return boolean
     */
    protected boolean isWholeWordSelectedToHighlight()
    {
        int selectionStart = getSelectionStart();
        int selectionEnd = getSelectionEnd();
        int startLine = getLineNumber(selectionStart);
        int endLine = getLineNumber(selectionEnd);
        if (startLine != endLine) {
            return false;
        }

        //
        // Not a whole word if the whole document is selected.
        //
        if ((selectionStart == 0) && (selectionEnd == getDocumentLength())) {
            return false;
        }

        //
        // Condition #1: This is the start of a word if the char to the
        // left of the selected word is not a letter or digit.
        //
        boolean isStartOfWord = false;
        String text = "";
        // Offset 0 has no left neighbour, so it counts as a word start; likewise the document end
        // counts as a word end.
        if (selectionStart == 0) {
            isStartOfWord = true;
        } else {
            text = getText(selectionStart - 1, 1);
            if (!text.isEmpty()) {
                isStartOfWord = !Character.isLetterOrDigit(text.charAt(0));
            }
        }

        //
        // Condition #2: This is the end of a word if the char to the
        // right of the selected word is not a letter or digit.
        //
        boolean isEndOfWord = false;
        if (selectionEnd >= getDocumentLength()) {
            isEndOfWord = true;
        } else {
            text = getText(selectionEnd, 1);
            if (!text.isEmpty()) {
                isEndOfWord = !Character.isLetterOrDigit(text.charAt(0));
            }
        }

        //
        // Condition #3: Every character in the selection must be a letter
        // or digit.
        //
        if (getDocument().getLength() > 0) {
            text = getText(selectionStart, (selectionEnd - selectionStart));
        }
        for (int index = 0; index < text.length(); index++) {
            if (!Character.isLetterOrDigit(text.charAt(index))) {
                return false;
            }
        }

        return (isStartOfWord && isEndOfWord);
    }

    /**
     * Removes all matching word highlights.
     */
    public void removeAllMatchingWordHighlights()
    {
        Highlighter highlighter = getHighlighter();
        if (highlighter != null) {
            if (!m_matchingWordsHighlights.isEmpty()) {
                for (Object object : m_matchingWordsHighlights) {
                    highlighter.removeHighlight(object);
                }
                m_matchingWordsHighlights.clear();
            }
        }
    }

    // Highlights added for breakpoint lines.
    private ArrayList<Object> m_breakpointHighlights = new ArrayList<Object>();

    /**
     * Highlight the specified line with the specified color.
     * 
     * @param line
     * @param color
     * @param isRemoveAllHighlights
     *            if true, all highlights are removed first
     */
    public void highlightBreakpointLine(int line, Color color, boolean isRemoveAllHighlights)
    {
        Highlighter h = getHighlighter();
        // Removing all highlights also removes matching-word highlights, while their handles stay
        // in their list.
        if (isRemoveAllHighlights) {
            h.removeAllHighlights();
        }
        int start = getLineStartOffset(line);
        // One is added to take in the line break, clamped so the last line does not reach past the
        // document end.
        int end = getLineEndOffset(line) + 1;
        if (end > getDocumentLength()) {
            end = getDocumentLength();
        }
        try {
            m_breakpointHighlights.add(h.addHighlight(start, end, new _HighlightLinePainter(color)));
        } catch (Exception e) {
        }
    }
}
