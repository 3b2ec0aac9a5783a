package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.DefaultSettings;
import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.TextUtils;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.folding.DefaultFoldingModel;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.margin.CodeFoldingMargin;
import com.jidesoft.margin.RowNumberMargin;
import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.utils.PortingUtils;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JTextField;

import org.eclipse.lsp4j.Hover;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.editor.EditorContext;
import ui.editor.LanguageDelegate;
import ui.frmwork.HSwingWorker;
import ui.frmwork.TextObject;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.texteditor.utils.FoldInfoListener;
import ui.texteditor.utils.FoldingUtils;
import ui.texteditor.utils.ParseInfoListener;
import ui.texteditor.utils.ParseUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HBorderUtils;
import ui.utils.swing.border.HDashedBorder;
import ui.views.BaseTab;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.texteditor.find.FindInAllFilesTarget;

/**
 * A code editor built on JIDE's CodeEditor, with syntax checking, code folding
 * and find/replace support.
 */
public class HCodeEditor extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject {
    /***********************************************************************/
    /* Instance Fields                                                     */
    /***********************************************************************/
    /// The language delegate associated with this code editor.
    private LanguageDelegate m_languageDelegate;
    /// The editor context(s) associated with this code editor.
    private EditorContext m_editorContext;
    /// The base tab associated with this code editor.
    protected BaseTab m_baseTab;
    /// The file associated with this code editor (may be null).
    private File m_file;
    /// The file name associated with this code editor (may be null).
    private String m_fileName;
    /// Temporary file associated with this code editor.
    private File m_tmpFile;
    private boolean m_statusChangingEnabled = true;
    private List<Runnable> m_saveListenerList = new ArrayList<Runnable>();
    private _HCodeEditorSearchBar m_searchableBar;
    protected boolean m_isDisplayed;
    protected boolean m_columnSelectionState;
    protected boolean m_ctrlModifier;
    protected boolean m_allowChangeColumnSelection;
    protected CodeFoldingMargin m_codeFoldingMargin;
    protected HIconMargin m_iconMargin;
    protected HGutterMargin m_gutterMargin;
    public Runnable m_strRunnable;
    private MouseEvent m_lastStrMouseEvent;
    private StringBuilder m_lastStrText = new StringBuilder();
    private HResource m_resource;
    protected boolean m_tooltipsInitialized = false;
    protected static boolean m_isInspecting = false; // is auto code-inspect in progress
    // maps open code editors to their files
    private static HashMap<HCodeEditor, File> ms_fileCodeEditors = new HashMap<HCodeEditor, File>();
    private HFindHistory m_searchHistory;
    private static final String SHORTCUT_SUFFIX = "_editor"; //NOI18N
    // A shared, dummy JTextField used to simplify the installation of Actions
    private static final JTextField SELECTION_HELPER = new JTextField();

    /**
     * This is a key string used to refer to the search bar.
     */
    protected static final String SEARCH_BAR = "search_bar";

    static {
        HInputHandler.init();
        HCodeEditorDefaultSettings.init();
    }

    private ListDataCodeEditorIntelliHints<String> m_intelliHints;
    private File m_tmpEditorAssistFile = null;
    private ParseInfoListener m_parserHandler;
    private FoldInfoListener m_foldInfoListener;
    private boolean m_enableSyntaxChecking;
    private boolean m_displaySyntaxWarnings;
    private boolean m_displaySyntaxNotes;
    private boolean m_enableCodeFolding;
    protected HSwingWorker m_codeInspectorWorker;
    private Color m_matchingWordBackground;
    private ArrayList<Object> m_matchingWordsHighlights = new ArrayList<Object>();
    private ArrayList<Object> m_breakpointHighlights    = new ArrayList<Object>();
    /// The find and replace helper object corresponding to this code editor.
    private FindAndReplace m_findAndReplace = null;
    private List<String> m_sortedTokenKeywords;
    private List<String> m_editorAssistKeywords = new ArrayList<String>();
    private int m_offset = -1;
    private CaretPosition m_caretPosition = null;
    private boolean m_useSystemFont = false;
    private boolean m_tmpFileJustCreated = false;
    private Hover m_hover = null;
    private Point m_hoverPoint;
    // character classes
    private static final int WHITESPACE = 0;
    private static final int WORD_CHAR = 1;
    private static final int SYMBOL = 2;

    /***********************************************************************/
    /* Getters and Setters                                                 */
    /***********************************************************************/

    /**
     * Returns the code editor instance associated with the given file
     * (null if not opened in Editor).
     *
     * @return a code editor or null if not open
     */
    public static synchronized HCodeEditor getCodeEditor(File file) {
        // A null file never matches, so the result is null rather than a scan.
        if (file == null)
            return null;

        // The lookup compares files by equals, so the same file given under another path form does
        // not match. When several editors map to one file, whichever the HashMap iterates first
        // wins.
        for (HCodeEditor editor : ms_fileCodeEditors.keySet()) {
            if (ms_fileCodeEditors.get(editor).equals(file)) {
                return editor;
            }
        }

        return null;
    }

    public static synchronized boolean hasCodeEditor(File file) {
        if (file == null)
            return false;

        for (HCodeEditor editor : ms_fileCodeEditors.keySet()) {
            if (ms_fileCodeEditors.get(editor).equals(file)) {
                return true;
            }
        }

        return false;
    }

    public static class HCodeEditorException extends Exception {

        public HCodeEditorException() {
            super();
        }

        public HCodeEditorException(String message) {
            super(message);
        }

        public HCodeEditorException(String message, Throwable cause) {
            super(message, cause);
        }

        public HCodeEditorException(Throwable cause) {
            super(cause);
        }
    }

    /*****************************************************************/
    /* Constructors                                                  */
    /*****************************************************************/
    /** Constructs a code editor.
     */
    public HCodeEditor() {
        // call the main HCodeEditor constructor
        this(HCodeEditorDefaultSettings.getDefaults());
        // Settings from user preferences are applied after the delegated constructor has run,
        // overriding the defaults.
        HCodeEditorDefaultSettings.updateCodeEditorSettings(this, getUserPreferences());

        m_baseTab = null;
        Font font = getUserPreferences().makeFont(getFont().getName(), getFont().getStyle(), getFont().getSize());
        setFont(font);
        // This replaces the empty border that the delegated constructor set.
        setBorder(HBorderUtils.createScrollPaneBorder());
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        if (lineNumberMargin != null)
            lineNumberMargin.setForeground(Color.gray);
    }

    public HCodeEditor(File file) throws IOException {
        this(HFileUtils.readFileToString(file));
    }

    /**
     * This constructor does not go through the main constructor, so folding, colors and margins
     * set up there are not applied. Invalid text leaves the document as it is.
     */
    public HCodeEditor(String text) {
        if (Strings.isValid(text)) {
            setText(text);
        }
    }

    public HCodeEditor(DefaultSettings defaultSettings) {
        this(defaultSettings, null, true, null, null);
    }

    /** Creates an HCodeEditor with the given base-tab and displayed flag.
     * @param isDisplayed True if this code editor will be displayed.
     */
    public HCodeEditor(BaseTab tab, boolean isDisplayed, HResource resource) {
        this(tab, isDisplayed, HFindHistory.CODE_EDITOR_GROUP, resource);
    }

    /** Creates an HCodeEditor with the given base-tab, displayed flag and group.
     * @param isDisplayed True if this code editor will be displayed.
     */
    public HCodeEditor(BaseTab tab, boolean isDisplayed, HFindHistory findHistoryGroup, HResource resource) {
        this(HCodeEditorDefaultSettings.getDefaults(), tab, isDisplayed, findHistoryGroup, resource);
    }

    /**
     * Constructs an HCodeEditor with the specified DefaultSettings.
     *
     * @param defaultSettings the settings passed to the underlying code editor
     */
    private HCodeEditor(DefaultSettings defaultSettings, BaseTab tab, boolean isDisplayed, HFindHistory findHistoryGroup, HResource resource) {
        super(defaultSettings);
        getMarginArea().setFont(getFont());
        DefaultFoldingModel foldingModel = new HCodeFoldingModel(this);
        foldingModel.setEnabled(true);
        setFoldingModel(foldingModel);
        _initColors();
        m_searchHistory = findHistoryGroup;
        m_baseTab = tab;
        m_isDisplayed = isDisplayed;
        setResource(resource);

        // Find/replace, the search bar, listeners and the resize handler are installed only for
        // editors that will be displayed.
        if (isDisplayed) {
            _initializeFindAndReplace();
            _installSearchBar();
            _installListeners();

            setVirtualSpaceAllowed(false);
            _painter.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // scroll up so that no empty space is left below the last line
                    int count = getVisualLineCount();
                    // Subtracting 10 pixels from the height samples a y inside the last fully
                    // painted row instead of the bottom edge. Example: height 400, row height 16
                    // and first line 0 give yToLine(390) = 24.
                    int lastLine = yToLine(getHeight()-10);
                    // Scrolling happens only when the row under the bottom edge lies past the last
                    // visual line. The view then moves up by the overshoot, clamped at line 0, so
                    // no empty rows show below the text.
                    if (lastLine > count) {
                        int firstLine = getFirstLine() - (lastLine - count);
                        if (firstLine < 0)
                            firstLine = 0;
                        setFirstLine(firstLine);
                    }
                }
            });
        }
        Font font = getUserPreferences().makeFont(getFont().getName(), getFont().getStyle(), getFont().getSize());
        setFont(font);
        setBorder(SwingUtils.createEmptyBorder());
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        if (lineNumberMargin != null)
            lineNumberMargin.setForeground(Color.gray);

        updateLanguageSpec();
    }


    public void setLanguageDelegate(LanguageDelegate languageDelegate) {
        // The previous delegate is disposed before the new one is initialized, so at most one
        // delegate is ever attached. Passing null just detaches the current one.
        if (m_languageDelegate != null)
            m_languageDelegate.dispose(this);

        m_languageDelegate = languageDelegate;

        if (m_languageDelegate != null)
            m_languageDelegate.initialize(this);
    }

    @Override
    public List<String> getTextAsList() {
        String txt = getRawText();

        // Null or invalid text gives an empty list. Otherwise the text is trimmed first, so
        // leading and trailing blank lines are dropped.
        if (!Strings.isValid(txt))
            return new ArrayList<String>();

        return Strings.getAllLinesAsList(txt.trim(), false, true);
    }

    public LanguageDelegate getLanguageDelegate() {
        return m_languageDelegate;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);

        // The delegate can also be changed through the "languageDelegate" property, and that path
        // goes through the same dispose and initialize steps.
        if ("languageDelegate".equals(evt.getPropertyName()))
            setLanguageDelegate((LanguageDelegate)evt.getNewValue());
    }

    /*****************************************************************/
    /* Implementation Methods                                        */
    /*****************************************************************/
    /**
     * Helper method to update the language spec.
     */
    private void updateLanguageSpec() {
        LanguageSpecManager mgr = LanguageSpecManager.getInstance();

        // The OpenCL spec is registered again every time an editor is built, using "_" as an extra
        // word character and C-style comments.
        LanguageSpec openCL = new LanguageSpec("OpenCL", "cl", new OpenClTokenMarker(), "_", "//", "/*", "*/");
        mgr.registerLanguageSpec(openCL);

        // This assumes the manager already has a "C++" spec; if it did not, getLanguageSpec would
        // return null.
        mgr.getLanguageSpec("C++").setLineComment("//");
    }

    /**
     * Helper method to update the border of the line number margin.
     */
    private void updateLineNumberMargin() {
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        if (lineNumberMargin != null) {
           // When the folding margin shows, it draws the separator, so the line number margin only
           // gets padding. Otherwise the line number margin draws its own dashed right edge.
           if (m_codeFoldingMargin != null && m_codeFoldingMargin.isVisible())
               lineNumberMargin.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 3));
           else
               lineNumberMargin.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 0, 0, 1),
                                                                             BorderFactory.createCompoundBorder(new HDashedBorder(0, 0, 0, 1),
                                                                                                                SwingUtils.createEmptyBorder(0, 9, 0, 8))));
        }

        if (getGutterMargin() != null) {
            boolean codeFoldingVisible = m_codeFoldingMargin != null && m_codeFoldingMargin.isVisible();
            // The gutter margin and a visible folding margin are mutually exclusive.
            getGutterMargin().setVisible(!codeFoldingVisible);
        }
    }

    public void addMargins() {
        createIconMargin();
        createGutterMargin();
        createFoldingMargin();
    }

    public void moveToPreviousWord(boolean select, boolean toWordEnd) {
        hideHintPopup();
        int caret = getCaretModel().getOffset();
        int newCaret = caret;

        // The loop steps back a word at a time within a line. When it lands on the start of a line
        // that begins with whitespace, it steps one more character into the previous line and
        // searches again. Leading whitespace therefore never stops the caret, except on line 0 or
        // at the document boundaries.
        while (true) {
            // The current whitespace is ignored only on the first pass, while the caret is still
            // at its starting offset.
            newCaret = findPreviousWordWithinLine(newCaret, toWordEnd, newCaret == caret);
        	int line = offsetToModelPosition(newCaret).line;
            int lineStartOffset = getLineStartOffset(line);

            if (newCaret == lineStartOffset && newCaret < getDocumentLength() && newCaret > 0 && line != 0 && Character.isWhitespace(getText(newCaret, 1).charAt(0)))
                newCaret--;
            else
                break;
        }

        // A negative offset means there is no previous word before the document start, so the user
        // is notified and the caret stays where it is.
        if (newCaret < 0)
            PortingUtils.notifyUser();
        else {
            if (select)
                select(getMarkPosition(), newCaret);
            else
                select(newCaret);

            // Without virtual space the magic caret x is reset to the new column, so later
            // vertical moves keep this horizontal position.
            if (!isVirtualSpaceAllowed()) {
                setMagicCaretPosition(columnToX(getCaretModel().getViewPosition().line, getCaretModel().getViewPosition().column));
            }
        }

        adjustColumnSelectionModelOnCaretMoving(select);
    }

    private int findPreviousWordWithinLine(int caret, boolean eatWhitespace, boolean ignoreCurrentWhitespace) {
        int caretLine = offsetToModelPosition(caret).line;
        int lineStart = getLineStartOffset(caretLine);
        String lineText = getLineText(caretLine);
        int newCaret = caret - lineStart;

        // With the caret at column 0, the target is the end of the previous line with its line
        // break excluded, or -1 on the first line. The prevLine == -1 test can only be reached
        // when lineStart is nonzero.
        if (newCaret == 0) {
            if (lineStart == 0) {
                newCaret = -1;
            } else {
                int prevLine = caretLine - 1;
                if (prevLine == -1) {
                    newCaret = -1;
                } else {
                    newCaret = getLineStartOffset(prevLine) +
                        getJustLineEndOffsetExcludeLineBreak(prevLine);
                }
            }
        } else {
            String noWordDelimiters = (String) getDocument().getProperty("nonwordDelimiters");
            // On the first pass the search starts one character left of the caret, so a caret just
            // after a word end finds that word's start instead of staying put.
            if (ignoreCurrentWhitespace) {
                newCaret = TextUtils.findWordStart(lineText, newCaret - 1, noWordDelimiters, true, eatWhitespace, ignoreCurrentWhitespace);
            } else {
                newCaret = TextUtils.findWordStart(lineText, newCaret, noWordDelimiters, true, eatWhitespace, ignoreCurrentWhitespace);
            }
            // TextUtils works on line-relative columns, so the line start is added back to get a
            // document offset.
            newCaret += lineStart;
        }


        return newCaret;
    }

    private void hideHintPopup() {
        Object property = getClientProperty("INTELLI_HINTS");
        if (property instanceof HCodeEditorIntelliHints)
            ((HCodeEditorIntelliHints)property).hideHintsPopup();
    }

    /**
     * This returns the line length with all trailing CR and LF characters stripped. It is a column
     * count, not an absolute offset, and callers add the line start. Example: "ab\r\n" gives 2.
     */
    int getJustLineEndOffsetExcludeLineBreak(int line) {
        String text = getLineText(line);
        int lineEndOffset = text.length();
        while (lineEndOffset > 0) {
            char ch = text.charAt(lineEndOffset - 1);
            if (ch == '\r' || ch == '\n') {
                lineEndOffset--;
            } else {
                break;
            }
        }
        return lineEndOffset;
    }

    protected String getCanonicalPath(File file) {
        if (file == null)
            return null;

        return HFileUtils.getCanonicalPath(file.getAbsolutePath());
    }

    public void displayInspectionResults() {
        if (getEditorAssist() != null && canParse() && (isCodeFoldingEnabled() || isSyntaxCheckingEnabled())) {
           String filePath = getCanonicalPath(getFile());

           displayEditorAssistParsingResults();
           displayEditorAssistFoldingResults(filePath);
        }
   }

    /**
     * Converts a y coordinate to a line index.
     *
     * @param y The y coordinate
     */
    public int yToLine(int y) {
        FontMetrics fm = _painter.getFontMetrics();
        int height = fm.getHeight();
        try {
             // A zero font-metrics height would divide by zero, so the font's point size is used
             // as the row height instead.
             if (height == 0)
                 height = getFont().getSize();

             // Integer division maps every pixel of a row to that row, offset by the first visible
             // line. Example: y = 35, row height 16 and first line 10 give 35 / 16 + 10 = 12. The
             // result is never negative.
             return Math.max(0, y / height + _firstLine);
        } catch (Exception e) {
            return Math.max(0, _firstLine);
        }
    }

    protected ParseUtils getParseUtils() {
        return getEditorAssist() != null ? getEditorAssist().getParseUtils() : null;
    }

    protected FoldingUtils getFoldingUtils() {
        return getEditorAssist() != null ? getEditorAssist().getFoldingUtils() : null;
    }

    public void addEditorAssistListeners() {
        // Without a file there is no URI to listen on, so no listeners are added.
        if (getFile() == null)
            return;

        URI uri = HFileUtils.uri(getFile());

        if (canParse())
            addParseInfoListener(uri);

        if (canFold())
            addFoldingInfoListener(uri);
    }

    public void addFoldingInfoListener(URI uri) {
        m_foldInfoListener = createFoldInfoListener();

        // The LSP folding utilities are preferred, and the editor assist is the fallback. A new
        // listener is created on every call, even when neither path registers it.
        if (HSystem.isLSPEnabled() && getFoldingUtils() != null)
            getFoldingUtils().addFoldInfoListener(uri, m_foldInfoListener);
        else if (getEditorAssist() != null)
            getEditorAssist().addFoldInfoListener(uri, m_foldInfoListener);
    }

    public void addParseInfoListener(URI uri) {
        if (HSystem.isLSPEnabled() && getParseUtils() != null)
            getParseUtils().addParseInfoListener(uri, getParserHandler());
        else if (getEditorAssist() != null)
            getEditorAssist().addParseInfoListener(Paths.get(uri).toString(), getParserHandler());
    }

    public void setSyntaxCheckingEnabled(boolean enable) {
        // Syntax checking can only be turned on when the text can be parsed.
        enable = enable && canParse();
        boolean enableChanged = m_enableSyntaxChecking != enable;
        m_enableSyntaxChecking = enable;
        setParsingVisible(enable);

        if (enable) {
            // Code is reinspected only when the state actually changes; an enable that changes
            // nothing just repaints the margins. Disabling clears every marker.
            if (enableChanged && canParse())
                inspectCode();
            else
                getMarginArea().repaint();
        } else {
            getMarkerModel().clearMarkers();
        }
    }

    public void setDisplaySyntaxWarnings(boolean display) {
        // Both the warnings and notes flags are forced off when parsing is not possible, and a
        // change in either reruns the inspection.
        display = display && canParse();
        boolean displayChanged = m_displaySyntaxWarnings != display;
        m_displaySyntaxWarnings = display;

        if (displayChanged && canParse())
            inspectCode();
    }

    public void setDisplaySyntaxNotes(boolean display) {
        display = display && canParse();
        boolean displayChanged = m_displaySyntaxNotes != display;
        m_displaySyntaxNotes = display;

        if (displayChanged && canParse())
            inspectCode();
    }

    public boolean isSyntaxCheckingEnabled() {
        return m_enableSyntaxChecking;
    }

    public void setCodeFoldingEnabled(boolean enable) {
        m_enableCodeFolding = enable;
        setFoldingVisible(enable);
    }

    public boolean isCodeFoldingEnabled() {
        return m_enableCodeFolding;
    }

    protected void displayEditorAssistParsingResults() {
        // With LSP enabled these results arrive through listeners, so the editor-assist display is
        // skipped. The start, display and end calls must stay in this order.
        if (isSyntaxCheckingEnabled() && !HSystem.isLSPEnabled()) {
            getEditorAssist().startParseDisplay();
            getEditorAssist().displayParsingResults();
            getEditorAssist().endParseDisplay();
        } else {
            return;
        }
    }

    protected void displayEditorAssistFoldingResults(String filePath) {
        if (canFold() && !HSystem.isLSPEnabled()) {
            getEditorAssist().startFoldingDisplay(filePath);
            getEditorAssist().displayFoldingResults(filePath);
            getEditorAssist().endFoldingDisplay(filePath);
        } else {
            return;
        }
    }

    protected FileSet getFileSet(File f) {
        return null;
    }

    protected FindAndReplaceTarget getFindInAllFilesTarget() {
        return new FindInAllFilesTarget(this, (ProjectWorkspace)getWorkspace());
    }

    protected SrcFile findSrcFile(File f) {
        return null;
    }

    private ParseInfoListener getParserHandler() {
        // The handler is created lazily and reused, so every registration shares one instance.
        if (m_parserHandler == null)
            m_parserHandler = createParserHandler();

        return m_parserHandler;
    }

    protected ParseInfoListener createParserHandler() {
        return new DefaultParserHandler();
    }
}
