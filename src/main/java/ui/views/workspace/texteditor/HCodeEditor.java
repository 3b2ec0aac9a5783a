/*
 * Extends the JIDE CodeEditor into a file editor with per-language token markers, syntax markers,
 * code folding, completion hints, a search bar and undo-based dirty tracking. The private
 * constructor sets up the folding model, colours and actions, and for displayed editors also the
 * search bar and listeners. open or openNoGC load the text or share another editor's document, and
 * setFile picks the token marker, margins, inspector and editor-assist listeners. inspectCode
 * debounces through a timer whose worker runs the inspectors, and parse and fold listeners apply
 * START, ADD and END batches to the marker and folding models. A static map records which editor
 * holds which file until cleanup.
 */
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
import com.jidesoft.editor.folding.FoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.editor.highlight.Highlighter;
import com.jidesoft.editor.margin.BraceMatchingMarginPainter;
import com.jidesoft.marker.Marker;
import java.awt.Component;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.Arrays;
import java.util.EventObject;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import ui.frmwork.UserPreferences;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.utils.FoldInfoData;
import ui.texteditor.utils.ParseInfoData;
import ui.views.TclConsoleView;
import ui.views.experiment.LogView;
import ui.views.texteditor.HCodeView;
import com.jidesoft.editor.CodeEditorPainter;
import com.jidesoft.editor.CodeEditorSearchable;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.SyntaxUtils;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.swing.DelayUndoManager;
import com.jidesoft.swing.JideSwingUtilities;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import ui.texteditor.EditorAssistServer.XRefDeclaration;
import ui.texteditor.EditorAssistServer.XRefMatch;
import ui.utils.collection.HCollectionUtils;
import ui.views.simulation.SimulationTab;
import com.jidesoft.editor.CodeInspector;
import com.jidesoft.editor.LazyLoadDocument;
import com.jidesoft.editor.selection.SelectionEvent;
import com.jidesoft.editor.selection.SelectionListener;
import com.jidesoft.marker.MarkerModel;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashSet;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.DocumentFilter;
import ui.data.common.TaskStatus;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.utils.file.HFileView;
import com.jidesoft.editor.tokenmarker.CCTokenMarker;
import com.jidesoft.editor.tokenmarker.CTokenMarker;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import ui.data.design.SrcFileType;
import ui.dlg.diffmerge.HEditorDiffDialog;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.RDICommands;
import ui.menu.HCheckBoxMenuItem;
import ui.menu.HJideMenu;
import ui.menu.HMenuItem;
import ui.menu.HPopupMenu;
import ui.resource.RDIResource;
import ui.views.task.PlanAheadTab;
import ui.views.texteditor.ICodeView;
import ui.views.workspace.BaseWorkspace;
import com.jidesoft.editor.CodeEditorFindAndReplaceTarget;
import com.jidesoft.editor.CodeEditorSelectionFindAndReplaceTarget;
import com.jidesoft.search.FindAndReplaceEvent;
import com.jidesoft.search.FindAndReplaceListener;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.Searchable;
import com.jidesoft.utils.SystemInfo;
import java.awt.AWTEvent;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.views.HDockableFrame;
import ui.views.workspace.texteditor.find.PAFindAndReplace;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.SearchableBar;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyListener;
import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.UndoableEditEvent;
import ui.icon.HIcon;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import javax.swing.JOptionPane;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.time.HSwingTimer;
import ui.views.HInternalFrame;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.swing.DelegateAction;
import com.jidesoft.swing.event.SearchableEvent;
import com.jidesoft.swing.event.SearchableListener;
import java.util.TreeSet;
import javax.swing.JScrollPane;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;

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
    /**
     * Exposed only through setStatusChangingEnabled and isStatusChangingEnabled; no code in this
     * class reads it for its own behaviour.
     */
    private boolean m_statusChangingEnabled = true;
    /**
     * Run in insertion order at the end of every save, after resetIsModified, so each callback
     * already sees isModified() return false; _updateUndoRedoActions runs again after them in case
     * a callback changed the document.
     */
    private List<Runnable> m_saveListenerList = new ArrayList<Runnable>();
    // Editor
    private _HCodeEditorSearchBar m_searchableBar;
    /**
     * Fixed by the constructor. When false the search bar and the scroll and undo listeners are
     * not installed, getComponentPopupMenu returns null, and openNoGC skips the editor-assist temp
     * file, the code inspector and the hints, and makes no temporary backing copy.
     */
    protected boolean m_isDisplayed;
    //
    // Rectangular text selection.
    //
    protected boolean m_columnSelectionState;
    protected boolean m_ctrlModifier;
    protected boolean m_allowChangeColumnSelection;
    // Margins
    protected CodeFoldingMargin m_codeFoldingMargin;
    /**
     * Set only through setIconMargin; createIconMargin calls it only when canBookmark returns
     * true, which it does not in this class.
     */
    protected HIconMargin m_iconMargin;
    /**
     * updateLineNumberMargin makes this margin visible exactly when the code-folding margin is
     * absent or hidden, so that method never shows the two together.
     */
    protected HGutterMargin m_gutterMargin;
    // STR
    public Runnable m_strRunnable;
    /**
     * Last mouse press seen by the STR listener; getRobotCommand turns it into a select command
     * when no typed text is pending and then clears it. focusLost also clears it.
     */
    private MouseEvent m_lastStrMouseEvent;
    /**
     * Text typed through insertChar while recording or in architect mode; flushed on focus loss or
     * consumed by getRobotCommand. cleanup sets it to null, which is why each user checks for null
     * first.
     */
    private StringBuilder m_lastStrText = new StringBuilder();
    // Resourcing
    private HResource m_resource;
    /**
     * Becomes true when the first inspection worker finishes with a marker area present; until
     * then the cross-reference tooltip falls back to "loading tooltips..." whenever no declaration
     * type replaces it.
     */
    protected boolean m_tooltipsInitialized = false;
    /**
     * Static, so it is shared by every editor: while one editor's worker runs between construct
     * and finished, the timers of all editors restart instead of starting another worker.
     */
    protected static boolean m_isInspecting = false; // is auto code-inspect in progress
    // maps open code editors to their files
    private static HashMap<HCodeEditor, File> ms_fileCodeEditors = new HashMap<HCodeEditor, File>();
    // Find
    private HFindHistory m_searchHistory;
    private static final String SHORTCUT_SUFFIX = "_editor"; //NOI18N
    // A shared, dummy JTextField used to simplify the installation of Actions
    private static final JTextField SELECTION_HELPER = new JTextField();

    protected static final String SEARCH_BAR = "search_bar";

    static {
        // Runs once when the class is loaded, before any constructor reaches
        // HCodeEditorDefaultSettings.getDefaults().
        HInputHandler.init();
        HCodeEditorDefaultSettings.init();
    }

    /**
     * Filled in later on the event thread by the runnable that createIntelliHints queues, so
     * intelliHints() can return null right after it is first asked for.
     */
    private ListDataCodeEditorIntelliHints<String> m_intelliHints;
    // Editor assist temporary file
    private File m_tmpEditorAssistFile = null;
    /**
     * Created once by getParserHandler and kept, so the same instance that was registered can
     * later be removed in cleanupLSPServer and cleanupEditorAssist.
     */
    private ParseInfoListener m_parserHandler;
    //
    // Fold information listener.
    //
    private FoldInfoListener m_foldInfoListener;
    /**
     * Stored as requested && canParse(), so it can only be true for a file the parser accepts at
     * the moment it is set.
     */
    private boolean m_enableSyntaxChecking;
    /**
     * Stored as display && canParse(); a change triggers a re-inspection. The parse handler itself
     * filters warnings through UserPreferences rather than through this field.
     */
    private boolean m_displaySyntaxWarnings;
    /**
     * Same rule as the warnings flag, applied to notes.
     */
    private boolean m_displaySyntaxNotes;
    /**
     * Set without a canParse check; displayInspectionResults reads it, while the folding margin's
     * visibility additionally requires canFold.
     */
    private boolean m_enableCodeFolding;
    /**
     * Worker of the most recent inspection; replaced on every timer firing and, in cleanup,
     * interrupted only when the project is closing or the GUI is stopping.
     */
    protected HSwingWorker m_codeInspectorWorker;
    // Special rendering.
    private Color m_matchingWordBackground;
    /**
     * Tags returned by the highlighter for matching-word highlights, kept so
     * removeAllMatchingWordHighlights removes these and no other highlights.
     */
    private ArrayList<Object> m_matchingWordsHighlights = new ArrayList<Object>();
    // Highlights added for breakpoint lines.
    private ArrayList<Object> m_breakpointHighlights    = new ArrayList<Object>();
    /// The find and replace helper object corresponding to this code editor.
    private FindAndReplace m_findAndReplace = null;
    /**
     * Keyword list last handed to the hints completion list by setTokenMarkerForFile.
     */
    private List<String> m_sortedTokenKeywords;
    private List<String> m_editorAssistKeywords = new ArrayList<String>();
    private int m_offset = -1;
    private CaretPosition m_caretPosition = null;
    private boolean m_useSystemFont = false;
    /**
     * Set right after createEditorAssistTempFile copies the file, so the next
     * writeToEditorAssistTempFile call leaves that fresh copy as it is and clears the flag.
     */
    private boolean m_tmpFileJustCreated = false;
    private Hover m_hover = null;
    private Point m_hoverPoint;
    // character classes
    private static final int WHITESPACE = 0;
    /**
     * These values equal the literal type codes 0, 1 and 2 that findWordStart uses for whitespace,
     * word characters and symbols.
     */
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
        // A null file matches nothing rather than failing in equals.
        if (file == null)
            return null;

        // The map is keyed by editor, so finding the editor for a file needs a scan over all
        // entries; when several editors hold the same file, the first one in HashMap iteration
        // order is returned.
        for (HCodeEditor editor : ms_fileCodeEditors.keySet()) {
            if (ms_fileCodeEditors.get(editor).equals(file)) {
                return editor;
            }
        }

        return null;
    }

    public static synchronized boolean hasCodeEditor(File file) {
        // Same scan as getCodeEditor(File), reporting only whether a match exists.
        if (file == null)
            return false;

        for (HCodeEditor editor : ms_fileCodeEditors.keySet()) {
            if (ms_fileCodeEditors.get(editor).equals(file)) {
                return true;
            }
        }

        return false;
    }

    // exception class for HCodeEditor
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
        // The chained constructor has already built a displayed editor with no tab, resource or
        // find-history group; user preferences are then applied on top of the default settings.
        HCodeEditorDefaultSettings.updateCodeEditorSettings(this, getUserPreferences());

        m_baseTab = null;
        // Rebuilds the current font through user preferences while keeping its name, style and
        // size.
        Font font = getUserPreferences().makeFont(getFont().getName(), getFont().getStyle(), getFont().getSize());
        setFont(font);
        // Replaces the empty border set by the private constructor with a scroll-pane border, so
        // this constructor ends with a different border from the others.
        setBorder(HBorderUtils.createScrollPaneBorder());
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        // Line numbers are drawn in gray when the editor has a line-number margin.
        if (lineNumberMargin != null)
            lineNumberMargin.setForeground(Color.gray);
    }

    public HCodeEditor(File file) throws IOException {
        // The whole file is read into a string before construction continues; an IOException from
        // the read propagates to the caller.
        this(HFileUtils.readFileToString(file));
    }

    /**
     * Has no this(...) call, so only the superclass no-argument constructor runs: none of the
     * folding model, colours, action map, search bar or listeners from the private constructor are
     * set up.
     */
    public HCodeEditor(String text) {
        // Null or empty text leaves the initial document untouched.
        if (Strings.isValid(text)) {
            setText(text);
        }
    }

    public HCodeEditor(DefaultSettings defaultSettings) {
        // A displayed editor with no base tab, find-history group or resource.
        this(defaultSettings, null, true, null, null);
    }

    /** Creates an HCodeEditor with the given base-tab and displayed flag.
     * @param isDisplayed True if this code editor will be displayed.
     */
    public HCodeEditor(BaseTab tab, boolean isDisplayed, HResource resource) {
        // Uses the code-editor find-history group, so searches share their history with other
        // editors in that group.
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
        // JIDE builds the editor from the given settings; everything below runs on the constructed
        // superclass.
        super(defaultSettings);
        // The margin area takes the editor font so line numbers and other margins match the text.
        getMarginArea().setFont(getFont());
        // An HCodeFoldingModel is needed later: the fold listener's add ignores fold events unless
        // this model type is installed, and the comment folding commands test for it.
        DefaultFoldingModel foldingModel = new HCodeFoldingModel(this);
        foldingModel.setEnabled(true);
        setFoldingModel(foldingModel);
        _initColors();
        // May be null; syncSearchBarFromHistory and syncHistoryFromSearchBar then do nothing.
        m_searchHistory = findHistoryGroup;
        m_baseTab = tab;
        m_isDisplayed = isDisplayed;
        // Names the component after the resource's enum name when it has no name yet.
        setResource(resource);
        // Installs the delegate-wrapped actions before anything looks them up through
        // getActionMap.
        loadActionMap();

        if (isDisplayed) {
            // Calling getFindAndReplace here builds the find/replace object and its targets
            // eagerly and makes its origin 0.
            _initializeFindAndReplace();
            _installSearchBar();
            _installListeners();

            setVirtualSpaceAllowed(false);
            // Listens on the painter, whose size decides how many lines are visible.
            _painter.addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    // scroll up so that no empty space is left below the last line
                    int count = getVisualLineCount();
                    int lastLine = yToLine(getHeight()-10);
                    // Only a bottom line past the text matters: with 50 visual lines and a bottom
                    // line of 60, the view shows 10 lines of blank space below the text.
                    if (lastLine > count) {
                        int firstLine = getFirstLine() - (lastLine - count);
                        if (firstLine < 0)
                            firstLine = 0;
                        setFirstLine(firstLine);
                    }
                }
            });
        }
        // The font is rebuilt again after the superclass settings, so user preferences win over
        // the defaults.
        Font font = getUserPreferences().makeFont(getFont().getName(), getFont().getStyle(), getFont().getSize());
        setFont(font);
        setBorder(SwingUtils.createEmptyBorder());
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        if (lineNumberMargin != null)
            lineNumberMargin.setForeground(Color.gray);

        // Runs on every construction, so the OpenCL language spec is registered again and the C++
        // line comment set again for each new editor.
        updateLanguageSpec();
    }


    public void setLanguageDelegate(LanguageDelegate languageDelegate) {
        // The previous delegate is disposed with this editor before being replaced, so it can
        // detach from it.
        if (m_languageDelegate != null)
            m_languageDelegate.dispose(this);

        m_languageDelegate = languageDelegate;

        // A null delegate only detaches the old one.
        if (m_languageDelegate != null)
            m_languageDelegate.initialize(this);
    }

    @Override
    public List<String> getTextAsList() {
        String txt = getRawText();

        // Null or empty text gives a new empty list rather than null.
        if (!Strings.isValid(txt))
            return new ArrayList<String>();

        // The text is trimmed as a whole first, so leading and trailing blank lines are not in the
        // result.
        return Strings.getAllLinesAsList(txt.trim(), false, true);
    }

    public LanguageDelegate getLanguageDelegate() {
        return m_languageDelegate;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        super.propertyChange(evt);

        // A property change named "languageDelegate" swaps the delegate through
        // setLanguageDelegate, disposing the old one; the new value must be a LanguageDelegate or
        // null.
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

        LanguageSpec openCL = new LanguageSpec("OpenCL", "cl", new OpenClTokenMarker(), "_", "//", "/*", "*/");
        mgr.registerLanguageSpec(openCL);

        // Requires a registered "C++" spec, since the lookup result is used directly; that spec
        // gets "//" as its line comment.
        mgr.getLanguageSpec("C++").setLineComment("//");
    }

    /**
     * Helper method to update the border of the line number margin.
     */
    private void updateLineNumberMargin() {
        // Called whenever folding visibility changes, so the line-number border and the gutter
        // follow the folding margin's current state.
        RowNumberMargin lineNumberMargin = getLineNumberMargin();

        if (lineNumberMargin != null) {
           // With a visible folding margin the numbers get 7 pixels of padding on the left and 3
           // on the right; otherwise a 1-pixel dashed line on the right edge, framed by empty
           // space and 9 and 8 pixels of padding, separates the numbers from the text.
           if (m_codeFoldingMargin != null && m_codeFoldingMargin.isVisible())
               lineNumberMargin.setBorder(SwingUtils.createEmptyBorder(0, 7, 0, 3));
           else
               lineNumberMargin.setBorder(BorderFactory.createCompoundBorder(SwingUtils.createEmptyBorder(0, 0, 0, 1),
                                                                             BorderFactory.createCompoundBorder(new HDashedBorder(0, 0, 0, 1),
                                                                                                                SwingUtils.createEmptyBorder(0, 9, 0, 8))));
        }

        // The gutter margin is shown only when the folding margin is absent or hidden.
        if (getGutterMargin() != null) {
            boolean codeFoldingVisible = m_codeFoldingMargin != null && m_codeFoldingMargin.isVisible();
            getGutterMargin().setVisible(!codeFoldingVisible);
        }
    }

    public void addMargins() {
        // Called from each setFile; createGutterMargin and createFoldingMargin do nothing when
        // their margin already exists.
        createIconMargin();
        createGutterMargin();
        createFoldingMargin();
    }

    public void moveToPreviousWord(boolean select, boolean toWordEnd) {
        // Any open hints popup is closed first so it does not linger at the old caret.
        hideHintPopup();
        int caret = getCaretModel().getOffset();
        int newCaret = caret;

        // Repeats the within-line search; when it stops at the start of a line other than the
        // first and that line begins with whitespace, it steps back one offset into the previous
        // line and searches again, so indentation does not stop the move.
        while (true) {
            // Only the first pass ignores whitespace at the caret, since only then is newCaret
            // still equal to caret.
            newCaret = findPreviousWordWithinLine(newCaret, toWordEnd, newCaret == caret);
        	int line = offsetToModelPosition(newCaret).line;
            int lineStartOffset = getLineStartOffset(line);

            if (newCaret == lineStartOffset && newCaret < getDocumentLength() && newCaret > 0 && line != 0 && Character.isWhitespace(getText(newCaret, 1).charAt(0)))
                newCaret--;
            else
                break;
        }

        // A negative result means the caret is already at the document start; the user is notified
        // and nothing moves.
        if (newCaret < 0)
            PortingUtils.notifyUser();
        else {
            // With select, the selection runs from the mark to the new offset; otherwise the caret
            // just moves.
            if (select)
                select(getMarkPosition(), newCaret);
            else
                select(newCaret);

            // Records the pixel column as the magic caret position so later vertical moves keep
            // this column.
            if (!isVirtualSpaceAllowed()) {
                setMagicCaretPosition(columnToX(getCaretModel().getViewPosition().line, getCaretModel().getViewPosition().column));
            }
        }

        // Lets the superclass adjust a column selection after the move.
        adjustColumnSelectionModelOnCaretMoving(select);
    }

    private int findPreviousWordWithinLine(int caret, boolean eatWhitespace, boolean ignoreCurrentWhitespace) {
        int caretLine = offsetToModelPosition(caret).line;
        int lineStart = getLineStartOffset(caretLine);
        String lineText = getLineText(caretLine);
        // Column of the caret within its line.
        int newCaret = caret - lineStart;

        // At column 0 the move goes to the end of the previous line instead of searching within
        // this one.
        if (newCaret == 0) {
            // At offset 0 there is nothing before the caret; -1 tells the caller to notify the
            // user.
            if (lineStart == 0) {
                newCaret = -1;
            } else {
                int prevLine = caretLine - 1;
                if (prevLine == -1) {
                    newCaret = -1;
                } else {
                    // End of the previous line without its line break: if that line starts at 10
                    // and reads "abc\n", the result is 10 + 3 = 13.
                    newCaret = getLineStartOffset(prevLine) +
                        getJustLineEndOffsetExcludeLineBreak(prevLine);
                }
            }
        } else {
            // The "nonwordDelimiters" document property holds extra characters counted as word
            // characters; "_" is stored there when this class creates a document.
            String noWordDelimiters = (String) getDocument().getProperty("nonwordDelimiters");
            if (ignoreCurrentWhitespace) {
                // On the first pass the search begins at the character just left of the caret, so
                // whitespace directly before the caret is looked past.
                newCaret = TextUtils.findWordStart(lineText, newCaret - 1, noWordDelimiters, true, eatWhitespace, ignoreCurrentWhitespace);
            } else {
                newCaret = TextUtils.findWordStart(lineText, newCaret, noWordDelimiters, true, eatWhitespace, ignoreCurrentWhitespace);
            }
            // TextUtils returns a column; adding the line start turns it back into a document
            // offset.
            newCaret += lineStart;
        }


        return newCaret;
    }

    private void hideHintPopup() {
        Object property = getClientProperty("INTELLI_HINTS");
        // Only the editor's own hints type is hidden; any other value stored under "INTELLI_HINTS"
        // is left alone.
        if (property instanceof HCodeEditorIntelliHints)
            ((HCodeEditorIntelliHints)property).hideHintsPopup();
    }

    int getJustLineEndOffsetExcludeLineBreak(int line) {
        // Returns a length within the line, not an offset: for "abc\r\n" the loop strips '\n' then
        // '\r' and gives 3. getLineEndOffsetExcludeLineBreak adds the line start to the same
        // count.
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
        // Null stays null, so callers can pass getFile() before a file is set.
        if (file == null)
            return null;

        // Canonical paths serve as the keys for editor-assist temp files and listeners, so one
        // file reached through different paths maps to one entry.
        return HFileUtils.getCanonicalPath(file.getAbsolutePath());
    }

    public void displayInspectionResults() {
        // Results are shown only with an editor assist, a parsable file, and folding or syntax
        // checking turned on.
        if (getEditorAssist() != null && canParse() && (isCodeFoldingEnabled() || isSyntaxCheckingEnabled())) {
           String filePath = getCanonicalPath(getFile());

           // Both display methods return at once when LSP is enabled.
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
        // The painter's font metrics give the line height used for the division.
        int height = fm.getHeight();
        try {
             // A zero height falls back to the font size so the division below cannot divide by
             // zero.
             if (height == 0)
                 height = getFont().getSize();

             return Math.max(0, y / height + _firstLine);
        } catch (Exception e) {
            // On any failure the first visible line is used.
            return Math.max(0, _firstLine);
        }
    }

    protected ParseUtils getParseUtils() {
        // getEditorAssist returns null in this class, so this and getFoldingUtils return null
        // unless getEditorAssist is overridden.
        return getEditorAssist() != null ? getEditorAssist().getParseUtils() : null;
    }

    protected FoldingUtils getFoldingUtils() {
        return getEditorAssist() != null ? getEditorAssist().getFoldingUtils() : null;
    }

    public void addEditorAssistListeners() {
        // Listeners are keyed by the file's URI, so nothing is registered before a file is set.
        if (getFile() == null)
            return;

        URI uri = HFileUtils.uri(getFile());

        // Parse and fold listeners are both gated by canParse, since canFold returns the same
        // value.
        if (canParse())
            addParseInfoListener(uri);

        if (canFold())
            addFoldingInfoListener(uri);
    }

    public void addFoldingInfoListener(URI uri) {
        // createFoldInfoListener returns the existing listener when one is set, so repeated calls
        // register the same object.
        m_foldInfoListener = createFoldInfoListener();

        // With LSP the FoldingUtils registry is used; otherwise the editor assist's, both keyed by
        // URI.
        if (HSystem.isLSPEnabled() && getFoldingUtils() != null)
            getFoldingUtils().addFoldInfoListener(uri, m_foldInfoListener);
        else if (getEditorAssist() != null)
            getEditorAssist().addFoldInfoListener(uri, m_foldInfoListener);
    }

    public void addParseInfoListener(URI uri) {
        // Without LSP the editor assist is keyed by the file-system path string of the URI rather
        // than by the URI itself.
        if (HSystem.isLSPEnabled() && getParseUtils() != null)
            getParseUtils().addParseInfoListener(uri, getParserHandler());
        else if (getEditorAssist() != null)
            getEditorAssist().addParseInfoListener(Paths.get(uri).toString(), getParserHandler());
    }

    public void setSyntaxCheckingEnabled(boolean enable) {
        // A request to enable is turned into false for files canParse rejects.
        enable = enable && canParse();
        boolean enableChanged = m_enableSyntaxChecking != enable;
        m_enableSyntaxChecking = enable;
        // Shows or hides the marker eye and stripe in step with the flag.
        setParsingVisible(enable);

        if (enable) {
            // A change from off to on runs a new inspection; if checking was already on, only the
            // margin area is repainted.
            if (enableChanged && canParse())
                inspectCode();
            else
                getMarginArea().repaint();
        } else {
            // Turning checking off drops every marker at once.
            getMarkerModel().clearMarkers();
        }
    }

    public void setDisplaySyntaxWarnings(boolean display) {
        display = display && canParse();
        boolean displayChanged = m_displaySyntaxWarnings != display;
        m_displaySyntaxWarnings = display;

        // A re-inspection runs only when the effective value actually changed.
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
        // Stored even when the file cannot be folded; setFoldingVisible still keeps the margin
        // hidden unless canFold holds.
        m_enableCodeFolding = enable;
        setFoldingVisible(enable);
    }

    public boolean isCodeFoldingEnabled() {
        return m_enableCodeFolding;
    }

    protected void displayEditorAssistParsingResults() {
        // The start, display and end calls bracket one display pass; under LSP the results come
        // through the ParseUtils listener registered in addParseInfoListener instead.
        if (isSyntaxCheckingEnabled() && !HSystem.isLSPEnabled()) {
            getEditorAssist().startParseDisplay();
            getEditorAssist().displayParsingResults();
            getEditorAssist().endParseDisplay();
        } else {
            return;
        }
    }

    protected void displayEditorAssistFoldingResults(String filePath) {
        // Same bracket for fold results, keyed by the file path passed in.
        if (canFold() && !HSystem.isLSPEnabled()) {
            getEditorAssist().startFoldingDisplay(filePath);
            getEditorAssist().displayFoldingResults(filePath);
            getEditorAssist().endFoldingDisplay(filePath);
        } else {
            return;
        }
    }

    protected FileSet getFileSet(File f) {
        // Returns null here, and both the parse and fold handlers drop every event while the file
        // set is null.
        return null;
    }

    protected FindAndReplaceTarget getFindInAllFilesTarget() {
        // Requires the workspace to be a ProjectWorkspace; the cast fails for other workspace
        // types.
        return new FindInAllFilesTarget(this, (ProjectWorkspace)getWorkspace());
    }

    protected SrcFile findSrcFile(File f) {
        // Returns null here, so getSrcFile, getSrcFileType and canParse see no SrcFile for any
        // file.
        return null;
    }

    private ParseInfoListener getParserHandler() {
        if (m_parserHandler == null)
            m_parserHandler = createParserHandler();

        return m_parserHandler;
    }

    protected ParseInfoListener createParserHandler() {
        return new DefaultParserHandler();
    }

    /**
     * File parser handler.
     *
     */
    protected class DefaultParserHandler implements ParseInfoListener
    {
        /**
         * Events pass only when an editor assist exists, it reports a file set, this editor's file
         * has a file set, and the two are equal in string form; all other events are dropped.
         */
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
                // The actions are expected as START, then any number of ADDs, then END; other
                // actions are ignored.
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
           // Lines outside 0 to getLineCount() are dropped without a marker; a value equal to
           // getLineCount() still passes this check.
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
           if (event.getStartColumnNumber() != -1) {
               startOffset += event.getStartColumnNumber();
           }
           int endOffset = getDocument().getLineEndOffset(endLineNumber);
           if (event.getEndColumnNumber() != -1) {
               endOffset = getDocument().getLineStartOffset(endLineNumber);
               endOffset += event.getEndColumnNumber();
           }

           //
           // Determine which type of marker to add (0 error, 1 warning, 3 note).
           //
           int markerType = -1;
           // msg gets a severity prefix before the event's own message.
           String msg = "";
           int type = event.getInfoType();
           if (getEditorAssist() != null) {
               // Errors are always kept; warnings and notes are kept only when the user
               // preferences for showing them are on at the moment the event arrives.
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
               // Any other info type, or a warning or note whose display is off, leaves markerType
               // at -1 and adds nothing.
               msg += event.getMessage();
               getMarkerModel().addMarker(startOffset, endOffset, markerType, msg);
           }
       }


       protected void start(ParseInfoData event)
       {
           // START clears all markers and puts the model into adjusting mode, so the following
           // ADDs are batched until END.
           getMarkerModel().clearMarkers();
           getMarkerModel().setAdjusting(true);
       }

       /**
        * END is finished on the event thread because it changes the marker area; the clearing done
        * by START runs on the caller's thread.
        */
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
                   // The marker area can be gone by the time this runs, for instance after
                   // cleanup.
                   if (getMarkerArea() == null) {
                       return;
                   }
                   //
                   // Update marker bar with severest marker.
                   //
                   getMarkerModel().setAdjusting(false);
                   // Adjusting ends before counting, so the batched markers become visible.
                   int errors = 0;
                   int warnings = 0;
                   int notes = 0;
                   // Each marker is counted by its type; other types are not counted.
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
                   // The worst severity present picks the marker area's mode: any error gives 200,
                   // otherwise any warning gives 100, otherwise 0.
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
    protected FoldInfoListener createFoldInfoListener()
    {
        // Returns the existing listener when there is one, so all registrations share the same
        // span bookkeeping.
        if (m_foldInfoListener == null) {
            //
            // Create the anonymous class.
            //
            FoldInfoListener foldInfoListener = new FoldInfoListener() {

                // Spans that were in the model at START and have not been reported again; whatever
                // is still here at END is removed from the model, so stale folds disappear while
                // re-reported ones keep their expanded state.
                ArrayList<FoldingSpan> m_foldingSpans = new ArrayList<FoldingSpan>();

                @Override
                public void receiveFoldInfoData(FoldInfoData event)
                {
                    //
                    // Get the fileset of the currently doc, if there is one.
                    //
                    if (getEditorAssist() == null) {
                        // Same file-set filter as the parse handler: no editor assist, no file set
                        // on either side, or differing file sets drop the event.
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
                        // Expected order is START, ADDs, END; other actions fall through the
                        // switch.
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

                // Reports whether a span with exactly these offsets existed at START, and takes it
                // out of the list so END will not delete it.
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
                    // Other folding models are left untouched by fold events.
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
                    // An end past the document is clamped before the column is added: document
                    // length 500 and end 520 give 499.
                    if (endOffset >= getDocumentLength()) {
                        endOffset = getDocumentLength() - 1;
                    }
                    startOffset += startColumnNumber;
                    endOffset += endColumnNumber;
                    //
                    // Check to see if this fold is already in the model.
                    //
                    boolean found = find(startOffset, endOffset);
                    // A span already in the model stays as it is, with its current expanded state;
                    // new spans are added with "..." as their folded text and the event's fold
                    // type.
                    if (!found) {
                        FoldInfoData.Type foldingType = event.getType();
                        ((HCodeFoldingModel) foldingModel).addFoldingSpan(startOffset, endOffset, "...",
                            foldingType);
                    }
                }

                protected void start(FoldInfoData event)
                {
                    // START snapshots the model and puts it into adjusting mode so the ADDs that
                    // follow are batched.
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
                    // Snapshot of every span now in the model; spans re-reported by ADD are taken
                    // out of it again.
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
                            // Runs on the event thread; adjusting ends first, then each span not
                            // re-reported since START is removed.
                            FoldingModel foldingModel = getFoldingModel();
                            foldingModel.setAdjusting(false);
                            //
                            // Step 1: Remove what's left in list.
                            //
                            for (FoldingSpan foldingSpan : m_foldingSpans) {
                                // Example: the model holds spans A, B and C at START and the ADDs
                                // report A and C again; only B is left in the list and removed
                                // here.
                                foldingModel.removeFoldingSpan(foldingSpan);
                            }
                        }
                    };
                    SwingUtilities.invokeLater(runnable);
                }
            };
            // The new listener is returned, not stored; addFoldingInfoListener stores it in
            // m_foldInfoListener.
            return foldInfoListener;
        }
        return m_foldInfoListener;
    }

    protected EditorAssist getEditorAssist()
    {
        // Returns null here, which in this class disables editor-assist temp files, parse and fold
        // display, editor-assist listeners and cross-reference tooltips.
        return null;
    }

    public File getEditorAssistTemporaryFile()
    {
        // Null until createEditorAssistTempFile succeeds, and again after cleanupEditorAssist
        // deletes the copy.
        return m_tmpEditorAssistFile;
    }

    protected boolean createEditorAssistTempFile(File file)
    {
        //
        // Make sure that the parse flag is set to true.
        //
        EditorAssist editorAssist = getEditorAssist();
        // Without an editor assist or a parsable file nothing is created and false is returned.
        if (editorAssist == null || !canParse()) {
            return false;
        }

        //
        // Do we need a tmp file for this file?
        //
        String srcFile = getCanonicalPath(file);
        // The editor assist maps canonical source paths to temp files; an existing entry is
        // reused, so editors of the same file share one temp copy.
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
            // A failure to create the temp file is logged and reported as false, leaving
            // m_tmpEditorAssistFile null.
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
            // A copy failure is only printed; the temp file is still registered below, possibly
            // without the file's contents.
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
        // Maps the canonical source path to the canonical temp path, so later lookups from any
        // editor of this file find it.
        editorAssist.setTempFile(srcFile, tmpFile);
        return true;
    }

    /**
     * Writes the editor's current text to the editor assist temporary file.
     */
    public void writeToEditorAssistTempFile()
    {
        //
        // If we just created the temp file, leave it as is.
        //
        if (m_tmpFileJustCreated) {
            // The copy just made from disk is left in place once; this call only clears the flag.
            m_tmpFileJustCreated = false;
            return;
        }

        //
        // Verify that we can/want to parse this file.
        //
        if (!canParse()) {
            // Files the parser rejects never get a temp copy written.
            return;
        }

        //
        // Create the file.
        //
        if (m_tmpEditorAssistFile == null) {
            // The temp file is created lazily from m_file; if that fails nothing is written.
            if (!createEditorAssistTempFile(m_file)) {
                return;
            }
        }

        //
        // Write the contents to the tmp file.
        //
        OutputStream stream = null;
        try {
            // Opens the temp file for writing; the buffer below becomes its content.
            stream = HFileUtils.getFileOutputStream(m_tmpEditorAssistFile);
            // Content painting is switched off around the getText call and back on before the
            // write.
            setContentVisible(false);
            // getBytes encodes with the platform default charset.
            byte[] bytes = getText().getBytes();
            setContentVisible(true);
            stream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // flush and close are nested so close still runs when flush fails; every IOException
            // is printed, not rethrown.
            if (stream != null) {
                try {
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
        // canBookmark returns false in this class, so no icon margin is made here.
        if (canBookmark()) {
            setIconMargin(new HIconMargin(this));
        }
    }

    public void setIconMargin(HIconMargin iconMargin)
    {
        m_iconMargin = iconMargin;
        // Each call adds the margin to the margin area; this setter does not remove a previous
        // one.
        getMarginArea().addMarginComponent(m_iconMargin);
    }

    public HIconMargin getIconMargin()
    {
        return m_iconMargin;
    }

    public void createGutterMargin()
    {
        // Guard so repeated setFile calls keep a single gutter margin.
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
        // Guard so repeated setFile calls keep a single folding margin.
        if (m_codeFoldingMargin == null) {
            setFoldingMargin(new HCodeFoldingMargin(this));
        }
    }

    public void setFoldingMargin(CodeFoldingMargin foldingMargin)
    {
        m_codeFoldingMargin = foldingMargin;
        // Brace matching marks are painted in the folding margin.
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
        // The colours come from the shared UserPreferences at construction time.
        getPainter().setForeground(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_FOREGROUND));
        getPainter().setBackground(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_BACKGROUND));
        // Goes through the override below, which applies the colour only when the "Searchable"
        // client property holds a CodeEditorSearchable.
        setHighlightColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND));
        setSelectionColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_SELECTION_BACKGROUND));
        setLineHighlightColor(userPreferences.getGeneralColor(UserPreferences.Type.CODE_EDITOR_LINE_HIGHLIGHT));
        // Kept in a field because matching-word highlights are created later with this colour.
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
            // Finds the editor behind an event that may come from a menu item, a popup or a view.
            Object o = e.getSource();
            if (o instanceof Component) {
                Component c = (Component) o;
                // Walks up until a CodeEditor is reached, returning early when an HCodeView,
                // TclConsoleView or LogView is found on the way.
                while (!(c instanceof CodeEditor)) {
                    if (c instanceof HCodeView) {
                        return ((HCodeView) c).getEditor();
                    } else if (c instanceof TclConsoleView) {
                        return ((TclConsoleView) c).getEditor();
                    } else if (c instanceof LogView) {
                        return ((LogView) c).getEditor();
                    }

                    // Running off the top of the hierarchy without a match gives null.
                    if (c == null) {
                        return null;
                    } else if (c instanceof JPopupMenu) {
                        // A popup is not inside the editor's hierarchy, so the walk continues from
                        // the component that invoked it: a menu item reaches its JPopupMenu, then
                        // the invoker, then the invoker's parents.
                        c = (Component) ((JPopupMenu) c).getInvoker();
                    } else {
                        c = c.getParent();
                    }
                }
                return (CodeEditor) c;
            }
        }
        // Null events and non-component sources give null.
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
        // The reader decodes with the platform default charset.
        StringBuilder buffer = new StringBuilder();
        int read;
        // Reads up to 1024 characters at a time until end of stream.
        while ((read = reader.read(buf)) != -1) {
            buffer.append(buf, 0, read);
        }
        // Closing the reader also closes the underlying stream, so callers need not close it after
        // a successful read.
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
        // While this state is true, isColumnSelectionMode returns true for every mouse event, so
        // plain drags select rectangles.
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
        // Old highlights go first, so turning the feature off leaves none behind.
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
        /**
         * Matching-word and breakpoint highlights use this painter; clearSearchHighlighters
         * removes only SearchAllHighlightPainter highlights, so these survive it.
         */
        private _HighlightLinePainter(Color color)
        {
            super(color);
        }
    }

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
        // With the preference off there are no highlights at all; the old ones were already
        // removed above.
        if (!UserPreferences.getDisplayMatchingWords()) {
            return;
        }

        //
        // Bail if multiple lines selected.
        //
        if (getSelectionStartLine() != getSelectionEndLine()) {
            // A selection spanning lines is not treated as a word.
            return;
        }

        //
        // Bail if nothing at all is selected.
        //
        String text = null;
        // An exception while reading the selection counts as no selection.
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
            // Selections longer than 100 characters are not searched for.
            return;
        }

        //
        // Bail if the user has not selected the whole word.
        //
        if (!isWholeWordSelectedToHighlight()) {
            // Partial words, such as "cl" inside "clk", are not highlighted.
            return;
        }

        //
        // Find the word that we want to match against. This
        // will be used to highlight matching words.
        //
        int selectionStart = getSelectionStart();
        // Saved so the selected occurrence itself can be skipped.
        int selectionEnd = getSelectionEnd();

        //
        // Only search between the first and last visible lines.
        //
        int startLine = viewToModelLine(getFirstLine());
        // Only the lines on screen are scanned: from the model line of the first visible line up
        // to the start of the line that many lines further on.
        int lineCount = getVisibleLines();
        int startOffset = getLineStartOffset(startLine);
        int endOffset = getLineStartOffset(startLine + lineCount);
        int index = startOffset;
        // Each search starts one past the last match, so the scan walks forward match by match
        // until findNext returns -1 or the offset leaves the visible range.
        while ((index != -1) && (index >= startOffset) && (index < endOffset)) {
            index = getDocument().findNext(new String[]{text}, index + 1, getDocumentLength(), false, true);
            if (index != -1) {
                try {
                    //
                    // Skip the selected word.
                    //
                    if ((index == selectionStart) && (index + text.length() == selectionEnd)) {
                        // The occurrence that is the selection itself gets no extra highlight;
                        // continue re-tests the loop and searches on from it.
                        continue;
                    }
                    // Each tag is kept so removeAllMatchingWordHighlights can remove exactly
                    // these; invalid offsets are ignored.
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
        // Offsets of the selection; both must fall on one line.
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
            // Selecting everything does not count as a word, even when the document is a single
            // word.
            return false;
        }

        //
        // Condition #1: This is the start of a word if the char to the
        // left of the selected word is not a letter or digit.
        //
        boolean isStartOfWord = false;
        String text = "";
        // A selection at offset 0 starts a word; otherwise the character before it must not be a
        // letter or digit.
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
        // A selection reaching the document end ends a word; otherwise the character after it must
        // not be a letter or digit. In "a clk_en", selecting "clk" passes, since '_' is neither.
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
            // For an empty document the text read by the previous check is left in place.
            text = getText(selectionStart, (selectionEnd - selectionStart));
        }
        // Every selected character must be a letter or digit, so selecting "clk_en" whole fails on
        // '_'.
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
        // The list is cleared after removing so the same tags are not removed twice.
        if (highlighter != null) {
            if (!m_matchingWordsHighlights.isEmpty()) {
                for (Object object : m_matchingWordsHighlights) {
                    highlighter.removeHighlight(object);
                }
                m_matchingWordsHighlights.clear();
            }
        }
    }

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
        // With the flag set, every highlight on the highlighter is removed first, including
        // matching-word and search highlights.
        if (isRemoveAllHighlights) {
            h.removeAllHighlights();
        }
        int start = getLineStartOffset(line);
        // The end is one past the line end offset, capped at the document length: a line end of
        // 240 gives 241, or 240 when the document is 240 long.
        int end = getLineEndOffset(line) + 1;
        if (end > getDocumentLength()) {
            end = getDocumentLength();
        }
        try {
            // The tag is kept for removeAllBreakpointHighlights; a failure to add is ignored.
            m_breakpointHighlights.add(h.addHighlight(start, end, new _HighlightLinePainter(color)));
        } catch (Exception e) {
        }
    }
 	
	public void setHighlightColor(Color c) {
		Object searchableObject =
			getClientProperty("Searchable");
		// Without a CodeEditorSearchable under "Searchable" the call changes nothing.
		if (searchableObject instanceof CodeEditorSearchable) {
			CodeEditorSearchable searchable =
				(CodeEditorSearchable) searchableObject;
			searchable.setHighlightColor(c);
		}
	}
	
	public void setMatchingWordHighlightColor(Color m_matchingWordBackground) {
		// Compared by reference, so a new Color object with the same value still rebuilds the
		// highlights.
		if (this.m_matchingWordBackground != m_matchingWordBackground) {
			this.m_matchingWordBackground = m_matchingWordBackground;
			removeAllMatchingWordHighlights();
			highlightMatchingWords();
		}
	}
	
	public List<String> getAllLinesAsList() {
		// Unlike getTextAsList, this uses getText and does not trim.
		return Strings.getAllLinesAsList(getText(), false, true);
	}
	
	/**
	 * Moves to the first line that contains the given text, case sensitive.
	 * @param txt Text to search for
	 * @return Whether a line containing the text was found.
	 */
	public boolean selectText(String txt) {
		// false here means a case-sensitive search.
		List<Integer> lineNumbers = getAllMatchingLines(txt, false);
		if (!HCollectionUtils.isValid(lineNumbers)) {
			return false;
		}
		// The first matching line wins; gotoLine moves the caret and gotoLineAtView brings the
		// line into view.
		int lineNum = lineNumbers.get(0);
		gotoLine(lineNum);
		gotoLineAtView(lineNum);
		return true;
	}
	
	public List<Integer> getAllMatchingLines(String match, boolean isCaseInsensitive) {
		List<String> linesList = getAllLinesAsList();
		List<Integer> lineNumbersList = new ArrayList<>();	
		int ii = 0;
		for (String line : linesList) {
			if (isCaseInsensitive) {
				if (Strings.containsIgnoreCase(line, match)) {
					lineNumbersList.add(ii);
				}
			}
			else {
				if (Strings.contains(line, match)) {
					lineNumbersList.add(ii);
				}
			}
			ii++;
		}
		return lineNumbersList;
	}

	int getLineEndOffsetExcludeLineBreak1(int line) {
		String text = getLineText(line);

		int lineEndOffset;

		for (lineEndOffset = text.length(); lineEndOffset > 0;
			 lineEndOffset--) {
			char ch;
			ch = text.charAt(lineEndOffset - 1);

			if (ch == '\r' || ch == '\n') {
				continue;
			}
			break;
		}
		return lineEndOffset;
	}
	
	
protected String getHoverText(MouseEvent evt) {
	return null;
}

protected CodeEditorPainter createCodeEditorPainter(CodeEditor editor) {
	CodeEditorPainter m_codeEditorPainter = new CodeEditorPainter(editor) {
		protected void getBlockCommentDelimiters(List<String> blockCommentDelimiters) {
			TokenMarker editorTokenMarker = editor.getTokenMarker();
			LanguageSpec[] languageSpecs = LanguageSpecManager.getInstance().getLanguageSpecs();
			for (LanguageSpec languageSpec : languageSpecs) {
				TokenMarker tokenMarker = languageSpec.getTokenMarker();
				if (tokenMarker.equals(editorTokenMarker)) {
					blockCommentDelimiters.add(0, languageSpec.getBlockCommentStart());
					blockCommentDelimiters.add(1, languageSpec.getBlockCommentEnd());
					break;
				}
			}
		}
		
		protected int getFirstInvalidLine(Graphics g) {
			Graphics2D g2d = (Graphics2D) g.create();
			JideSwingUtilities.setupAntialiasing(this, g2d);
			Rectangle clipRect = g2d.getClipBounds();
			int height = getLineHeight();
			int firstLine = editor.getFirstLine();
			return firstLine + clipRect.y / height;
		}
		
		protected boolean hasClippedBlockComment(Graphics g) {
			List<String> blockCommentDelimiters = new ArrayList<>(2);
			getBlockCommentDelimiters(blockCommentDelimiters);
			if (blockCommentDelimiters.size() != 2) {
				return false;
			}
			String startBlockComment = blockCommentDelimiters.get(0);
			String endBlockComment = blockCommentDelimiters.get(1);
			int startComment = 0;
			int endComment = 0;	
			if (startBlockComment == null || endBlockComment == null) {
				return false;
			}
			Graphics2D g2d = (Graphics2D) g.create();
			JideSwingUtilities.setupAntialiasing(this, g2d);
			Rectangle clipRect = g2d.getClipBounds();
			int height = getLineHeight();
			int firstLine = editor.getFirstLine();
			int firstInvalid = firstLine + clipRect.y / height;
			int lastInvalid = firstLine + (clipRect.y + clipRect.height - 1) / height;
			for (int viewLine = firstInvalid; viewLine <= lastInvalid; viewLine++) {
				int line = editor.viewToModelLine(viewLine);
				HCodeEditor.this.getLineText(line, currentLine);
				if (currentLine.toString().contains(startBlockComment)) {
					startComment++;
				}
				if (currentLine.toString().contains(endBlockComment)) {
					endComment++;
				}
			}
			return endComment > startComment;
		}

		protected int findPrecedingStartBlockComment(Graphics g, int firstInvalid) {
			List<String> blockCommentDelimiters = new ArrayList<>(2);
			getBlockCommentDelimiters(blockCommentDelimiters);
			String startBlockComment = blockCommentDelimiters.get(0);
			if (startBlockComment != null) {
				for (int viewLine = firstInvalid; viewLine >= 0; viewLine--) {
					int line = editor.viewToModelLine(viewLine);
					HCodeEditor.this.getLineText(line, currentLine);
					if (currentLine.toString().contains(startBlockComment)) {
						return viewLine;
					}
				}
			}
			return -1;
		}
		
		protected void tokenizePriorLinesIfNeeded(Graphics g) {
			if (hasClippedBlockComment(g)) {
				int firstInvalid = getFirstInvalidLine(g);
				int startCommentLine = findPrecedingStartBlockComment(g, firstInvalid);
				if (startCommentLine == -1) {
					return;
				}
				for (int preLines = startCommentLine; preLines <= firstInvalid; preLines++) {
					int line = editor.viewToModelLine(preLines);
					HCodeEditor.this.getLineText(line, currentLine);
					HCodeEditor.this.getTokenMarker().markTokens(currentLine, line);
				}			
			}
		}
		
		private void paintMarker(Graphics g, int line, int y) {
			if (HCodeEditor.this.getMarkerArea() != null && HCodeEditor.this.getMarkerArea().isInspecting()) {
				return;	
			}
			int lineStartOffset = _editor.getLineStartOffset(line);
			List<Marker> markers = _editor.getMarkerModel().getMarkersAt(
					lineStartOffset, _editor.getLineEndOffset(line));
			if (markers != null && markers.size() > 0) {
				for (Marker marker : markers) {
					if (!marker.isEnabled()) {
						continue;
					}
					boolean paintedError = false;
					boolean paintedWarning = false;
					int x1 = _editor.offsetToX(marker.getStartOffset());
					if (_editor.getLineNumber(marker.getStartOffset()) < line) {
						x1 = _editor.offsetToX(_editor.getLineStartOffset(line));
					}
					int x2 = _editor.offsetToX(
							Math.min(_editor.getDocumentLength(), marker.getEndOffset() + 1));
					if (_editor.getLineNumber(
							Math.min(_editor.getDocumentLength(), marker.getEndOffset() + 1)) > line) {
						x2 = _editor.offsetToX(
								_editor.getLineStartOffset(line) + HCodeEditor.this.getLineEndOffsetExcludeLineBreak1(line));
					}
					// marker types: 0 = error, 1 = warning, 3 = note
					if (marker.getType() == 0) {
						paintedError = true;
						_editor.getStyles().getStyle(11).paintMarker(g, x1, x2, y, _fm);
					}
					else if (marker.getType() == 1) {
						if (UserPreferences.getDisplayCodeEditorSyntaxWarnings()) {
							if (!paintedError) {
								paintedWarning = true;
								_editor.getStyles().getStyle(12).paintMarker(g, x1, x2, y, _fm);
							}
						}
					}
					else if (marker.getType() == 3) {
						if (UserPreferences.getDisplayCodeEditorSyntaxNotes()) {
							if (!paintedWarning) {
								SyntaxStyleSchema schema = _editor.getStyles();
								SyntaxStyle noteStyle = schema.getStyle(HCodeEditorDefaultSettings.NOTE_ID);
								if (noteStyle != null) {
									noteStyle.paintMarker(g, x1, x2, y, _fm);
								}
							}
						}
					}
				}
			}
		}
		
		protected int paintSyntaxLine(Graphics g, TokenMarker tokenMarker, int line, int viewLine, int start, int end,
				CaretPosition selectionStartVp, CaretPosition selectionEndVp, Font defaultFont, Color defaultColor,
				int x, int y, boolean paintHighlight) {
			if (!_editor.getLineText(currentLineIndex, currentLine)) {
				return x;
			}
			int initialLineIndex = currentLineIndex;
			if (paintHighlight) {
				paintHighlight(g, line, viewLine, selectionStartVp, selectionEndVp, y);
			}
			paintMarker(g, line, y);
			currentLineTokens = tokenMarker.markTokens(currentLine, initialLineIndex);
			g.setFont(defaultFont);
			g.setColor(defaultColor);
			y += getLineHeight();
			if (currentLine.count != 0) {
				x = SyntaxUtils.paintSyntaxLine(_editor, currentLine, start, end, currentLineTokens, _editor.getStyles(),
						this, g, x, y, _editor.getLineStartOffset(line) - currentLine.offset);
			}
			return x;
		}		

		@Override
		public String getToolTipText(MouseEvent event) {
			try {
				String tooltip = super.getToolTipText(event);
				if (tooltip == null) {
					int caretOffset = _editor.xyToOffset(event.getX(), event.getY());
					FoldingSpan[] foldingSpans = _editor.getFoldingModel().getFoldingSpans();
					for (FoldingSpan foldingSpan : foldingSpans) {
						if (foldingSpan.isExpanded()) {
							continue;
						}
						
						int startOffset = foldingSpan.getStartOffset();
						int endOffset = foldingSpan.getEndOffset();
						if (caretOffset >= startOffset && caretOffset <= endOffset) {
							int startLine = _editor.getDocument().getLineNumber(startOffset);
							int endLine = _editor.getDocument().getLineNumber(endOffset);
							int span = endLine - startLine;
							tooltip = span + (span == 1 ? " line" : " lines") + " folded";
						}
					}
				}
				if (tooltip != null) {
					return tooltip;
				}
				if (HCodeEditor.this.getBaseTab() instanceof SimulationTab) {
					return null;
				}
				
				if (_editor instanceof HCodeEditor) {
					if (HSystem.isLSPEnabled()) {
						tooltip = HCodeEditor.this.getHoverText(event);
						return tooltip;
					}
					
					EditorAssist editorAssist = ((HCodeEditor) _editor).getEditorAssist();
				
					if (editorAssist == null || HCodeEditor.this.getEditorAssistTemporaryFile() == null)
						return tooltip;
					
					int caretOffset = _editor.xyToOffset(event.getX(), event.getY());
					int line = _editor.getDocument().getLineNumber(caretOffset);
					int startOfLineOffset = _editor.getDocument().getLineStartOffset(line);
					int column = caretOffset - startOfLineOffset;
					XRefMatch xRefMatch = editorAssist.lookup(
							((HCodeEditor) _editor).getCanonicalPath(HCodeEditor.this.getEditorAssistTemporaryFile()), line, column,
							false);
					int xRefType = xRefMatch.getType();
 					if (!HCodeEditor.this.m_tooltipsInitialized)
 						tooltip = "loading tooltips...";
					if (xRefType != editorAssist.getNothingLookupMatchType()) {
						XRefDeclaration xRefDeclaration = xRefMatch.getDeclaration();
						String type = xRefDeclaration.getType();
						String file = xRefDeclaration.getFileName();
						if (file.endsWith("tmp")) {
							file = editorAssist.getOriginalFileName(file);
						}
						if (!type.isEmpty()) {
							tooltip = type;
							if (!file.isEmpty() && !file.equals(HCodeEditor.this.getFile().getAbsolutePath())) {
								File aFile = new File(file);
								tooltip += " (File: " + aFile.getName();
								String library = HCodeEditor.this.findSrcFile(aFile).getLibrary();
								if (!library.isEmpty()) {
									tooltip += ", Library: " + library;
								}
								tooltip += ")";
							}
						}
					}
				}
				return tooltip;
			}
			catch(Exception e) {
				return "";	
			}			
		}
	};

	m_codeEditorPainter.addMouseListener(new MouseAdapter() {
		@Override
		public void mousePressed(MouseEvent e) {
			if (!isEnabled()) {
				return;
			}
			if (SwingUtilities.isLeftMouseButton(e) || SwingUtilities.isMiddleMouseButton(e)) {
				if (getBracketLine() != -1) {
					int line = modelToViewPosition(new CaretPosition(getBracketLine(), getBracketPosition())).line;
					bracketLine = -1;
					bracketPosition = -1;
					getPainter().invalidateLine(line);
				}
			}
			if (SwingUtilities.isLeftMouseButton(e)) {
				switch (e.getClickCount()) {
					case 2:
					case 3:
						if (SwingUtilities.isLeftMouseButton(e) || SwingUtilities.isMiddleMouseButton(e)) {
							setElectricScroll(0);
						}
						break;
				}
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (!isEnabled()) {
				return;
			}
			if (SwingUtilities.isLeftMouseButton(e) || SwingUtilities.isMiddleMouseButton(e)) {
				int caretOffset = xyToOffset(e.getX(), e.getY());
				updateBracketHighlight(caretOffset);
			}
			setElectricScroll(-1);
		}
	});
	
	return m_codeEditorPainter;
}	

	public boolean scrollToCaretPosition(CaretPosition vp) {
		return super.scrollToViewPosition(vp, null);
	}

	@Override
	protected boolean scrollToViewPosition(CaretPosition vp, CaretPosition anotherVp) {
		if (!hasFocus() && !isSplitViewScrollingSynchronized()) {
			if (m_baseTab == null || m_baseTab.getWorkspace() == null ||
					m_baseTab.getWorkspace().isFileInMultipleCodeViews(getFile())) {
				return false;
			}
		}
		return super.scrollToViewPosition(vp, anotherVp);
	}
	
	@Override
	protected boolean isColumnSelectionMode(MouseEvent evt) {
		if (getColumnSelectionState()) {
			return true;
		}
		else if (UserPreferences.getUseAltKeyForColumnSelection()) {
			return super.isColumnSelectionMode(evt);
		}
		else {
			return (evt.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
		}
	}
	
	protected boolean isSplitViewScrollingSynchronized() {
		return UserPreferences.getSynchronizeSplitViewScrolling();
	}

	@Override
	public int getTabSize() {
		int tabSize = UserPreferences.getTabSize();
		if (super.getTabSize() != tabSize) {
			super.setTabSize(tabSize);
		}
	
		return tabSize;
	}

	@Override
	public boolean isReplaceTabWithSpace() {
		boolean replaceTabWithSpace = UserPreferences.isReplaceTabWithSpace();
		if (super.isReplaceTabWithSpace() != replaceTabWithSpace) {
			super.setReplaceTabWithSpace(replaceTabWithSpace);
		}
	
		return replaceTabWithSpace;
	}

	public void setBaseTab(BaseTab tab) {
		m_baseTab = tab;
	}
	
	@Override
	public void undo() {
		try {
			super.undo();
		}
		catch(Exception e) {
			
		}
		_updateUndoRedoActions();
		getCodeView().updateToolbar();
	}
	
	@Override
	public void redo() {
		super.redo();
		_updateUndoRedoActions();
		getCodeView().updateToolbar();
	}
	
	///////////////////////////////////////////////// Find and Replace //////////////////////////////////////////////

	public void find() {
		// Showing searchBar programmatically
		if (m_searchableBar != null) {
			int startIndex = getSelectionStart();
			int endIndex = getSelectionEnd();
			String selectedText = getSelectedText();
			
			if (Strings.isValid(selectedText)) {
				m_searchableBar.setSearchingText(selectedText);
			}
			else {	
				m_searchableBar.setSearchingText("");
			}
			m_searchableBar.getInstaller().openSearchBar(m_searchableBar);
			m_searchableBar.getSearchable().setSearchingDelay(1000);
			m_searchableBar.setVisibleButtons(-17);
			select(startIndex, endIndex, true);
			m_searchableBar.focusSearchField();
		}
	}

	public void findNext() {
		m_searchableBar.getFindNextAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Find Next"));
	}

	public void findPrevious() {
		m_searchableBar.getFindPrevAction().actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Find Previous"));
	}

	public void closeFind() {
		m_searchableBar.getInstaller().closeSearchBar(m_searchableBar);	
	}

	@Override 
	public void replace() {
		getFindAndReplace().setOrigin(getSelectionModel().hasSelection() && getSelectionStartLine() > 0 ? 1 : 0);
		super.replace();
	}

	public void scrollToEnd() {
		int lastLine = getLineCount() - 1;
		int pos = getLineStartOffset(lastLine);
		gotoLine(lastLine);
		setCaretPosition(pos);
	}

	public void scrollToBeginning() {
		gotoLine(0);
		setCaretPosition(0);
	}

	@Override
	public void setDocument(SyntaxDocument doc) {
		super.setDocument(doc);
		UndoManager undoManager = doc.getUndoManager();
		if(!(undoManager instanceof HDelayUndoManager)) {
				doc.setUndoManager(new HDelayUndoManager());
				if (!isEditable()) {
					doc.getUndoManager().setLimit(0);
				}
		}
	}
	
    private static class HDelayUndoManager extends DelayUndoManager {

        public HDelayUndoManager() {
            super(2000);
            resetSaveState();
        }

        // for dirty detection
        private UndoableEdit m_saveState;

        // reset "dirty" state.
        public void resetSaveState() {
            m_saveState = editToBeUndone();
        }

        // true if doc was modified since last reset
        public boolean isModifiedSinceSave() {
            return m_saveState != editToBeUndone();
        }
    }


	public void initializeDefaultSettings(DefaultSettings defaults) {
		this.setFont(defaults.getFont());
		this.setDocument(new HSyntaxDocument());
		this.getDocument().putProperty(
				"nonwordDelimiters", "_");
		_settings = defaults;
		_editable = true;
		if (defaults instanceof HCodeEditorDefaultSettings) {
			this.setLanguageDelegate(((HCodeEditorDefaultSettings)defaults).getLanguageDelegate());
		}
	}
	
	public void removeAllBreakpointHighlights() {
		Highlighter hl = getHighlighter();
		if(hl != null) {
			for(Object object : m_breakpointHighlights) {
				hl.removeHighlight(object);
			}
			m_breakpointHighlights.clear();
		}
	}

    private static class SourceCodeInspector implements CodeInspector {

        @Override
		public void inspect(CodeEditor codeEditor, DocumentEvent evt, MarkerModel model) {
			if (codeEditor != null && codeEditor instanceof HCodeEditor hCodeEditor) {
				EditorAssist assist = hCodeEditor.getEditorAssist();
				
				
				if (assist != null) {
					FileSet fileSet = hCodeEditor.getFileSet(hCodeEditor.getFile());
					assist.addFilesFrom(fileSet);
					assist.refresh();
				}
			}
		}

    }

    // sets the text on a fresh document, carrying over marker, listeners, filter and properties
    public void setRawText(String text) {
        try {

            // clear previous foldings
            getFoldingModel().removeAllFoldingSpans();
            TokenMarker tokenMarker = (getDocument() == null) ? null : getDocument().getTokenMarker();
            DocumentListener[] listeners = (getDocument() == null) ? null
                    : getDocument().getDocumentListeners();
            DocumentFilter documentFilter = (getDocument() == null) ? null
                    : getDocument().getDocumentFilter();
            Dictionary<Object, Object> documentProperties = (getDocument() == null) ? null
                    : getDocument().getDocumentProperties();
            // cache undoable listeners
            UndoableEditListener[] undoableEditListeners = (getDocument() == null) ? null
                    : getDocument().getUndoableEditListeners();
            setDocument(new HSyntaxDocument());
            getDocument().putProperty("nonwordDelimiters", "_");
            if (tokenMarker != null) {
                getDocument().setTokenMarker(tokenMarker);
            }
            if (listeners != null) {
                // re-add all listeners on the new document
                for (DocumentListener element : listeners) {
                    getDocument().removeDocumentListener(element);
                    getDocument().addDocumentListener(element);
                }
            }
            if (documentFilter != null) {
                getDocument().setDocumentFilter(documentFilter);
            }
            if (documentProperties != null) {
                getDocument().setDocumentProperties(documentProperties);
            }
            // add raw text
            getDocument().insertString(0, text, null);

            // install undoable listeners on new doc, except the document's own one
            if (undoableEditListeners != null) {
                for (UndoableEditListener element : undoableEditListeners) {
                    if (!(element instanceof HSyntaxDocument.MyUndoableEditListener)) {
                        getDocument().removeUndoableEditListener(element);
                        getDocument().addUndoableEditListener(element);
                    }
                }
            }

            // cleanup doc and set caret to (0,0)
            select(0);
            discardAllEdits();
            getCaretModel().setOffset(0);

            getMarginArea().invalidate();
            resetContentSize();
            doLayout();
            getMarginArea().doLayout();
            updateScrollBars();

        } catch (BadLocationException e) {
            HSystem.out(e.getLocalizedMessage());
        }
    }

    public void setSelectedText(String selectedText) {
        if (!_editable) {
            return;
        }
        getDocument().beginCompoundEdit();
        super.setSelectedText(selectedText);
        getDocument().endCompoundEdit();
    }

    public void addSaveListener(Runnable runnable) {
        m_saveListenerList.add(runnable);
    }

    public void removeSaveListener(Runnable runnable) {
        m_saveListenerList.remove(runnable);
    }

    // public interfaces: for save purposes editable editor content
    public void save() throws IOException {
        if (m_file != null && isEditable()) {
            save(new FileOutputStream(m_file.getAbsolutePath()));
            // repaint tab title after save
            Container container = SwingUtilities.getAncestorOfClass(
                    JTabbedPane.class, this);
            if (container != null) {
                container.repaint();
            }
        }
    }

    // for save purposes an open (non-read only) stream is given (usually a
    // file)
    public void save(OutputStream out) throws IOException {
        save(out, null);
    }

    public synchronized void save(OutputStream out, String charsetName)
            throws IOException {
        saveCopy(out, charsetName);
    }

    public void saveCopy(OutputStream out) throws IOException {
        saveCopy(out, null);
    }

    public void saveCopy(OutputStream out, String charsetName)
            throws IOException {
        // close the stream and call notifications
        final OutputStream finalOutputSteam = out;
        Window mainWindow = null;
        if (m_baseTab != null) {
            mainWindow = m_baseTab.getTopLevelFrame();
        }
        final boolean isEditable = isEditable();
        LongTask task = new LongTask() {

            public String getTaskTitle() {
                return "Save File";
            }

            public String getTaskInitialMessage() {
                return "Saving file";
            }

            public void endTask(int state) {
                try {
                    finalOutputSteam.close();
                } catch (IOException e1) {
                    // nop
                }
                setContentVisible(true); // enable content drawing
                setEditable(isEditable); // allow user editing
                _updateUndoRedoActions(); // sync Undo Manager
                resetIsModified();
                for (Runnable runnable : m_saveListenerList) {
                    runnable.run();
                }
                _updateUndoRedoActions(); // do again to account for callback
            }

            public void runTask() throws CommandFailedException {
                try {
                    exportToOutputStream(finalOutputSteam);
                } catch (Exception e) {
                    // nop
                }
            }

            public boolean canCancelTask() {
                return false;
            }

            public boolean isIndeterminate() {
                return true;
            } // for initial only

            public boolean showProgressBarImmediately() {
                return true;
            }
        };

        // decide whether to run as modal LongTask
        if (!HSystem.isLongTaskRunning() && getDocument() instanceof LazyLoadDocument) {
            // setup task
            setEditable(false); // do not allow user editing
            setContentVisible(false); // disable content drawing
            // run task
            new ProgressDialog(mainWindow, task, false, false, true, 500, true);

        } else {
            // run without progress bar...(take as immediate action)
            try {
                task.runTask();
            } catch (CommandFailedException e2) {
                // should not happen
            }
            task.endTask(TaskStatus.DONE);
        }
    }

    public void resetIsModified() {
        UndoManager mgr = getDocument().getUndoManager();
        if (mgr instanceof HDelayUndoManager) {
            ((HDelayUndoManager) mgr).resetSaveState();
        }
    }

    public boolean isModified() {
        UndoManager mgr = getDocument().getUndoManager();
        if (mgr instanceof HDelayUndoManager) {
            return ((HDelayUndoManager) mgr).isModifiedSinceSave();
        }
        return false; // clean
    }

    public boolean canUndo() {
        return getDocument().getUndoManager().canUndo();
    }

    public boolean canRedo() {
        return getDocument().getUndoManager().canRedo();
    }

    public boolean canCopy() {
        Action action = getActionMap().get(
                HInputHandler.COPY.getValue(Action.ACTION_COMMAND_KEY));
        return ((action != null) && action.isEnabled());
    }

    public boolean canPaste() {
        Action action = getActionMap().get(
                HInputHandler.PASTE.getValue(Action.ACTION_COMMAND_KEY));
        return ((action != null) && action.isEnabled() && m_file != null && isEditable());
    }

    public boolean canCut() {
        Action action = getActionMap().get(
                HInputHandler.CUT.getValue(Action.ACTION_COMMAND_KEY));
        return ((action != null) && action.isEnabled() && m_file != null && isEditable());
    }

    public void setFirstLine(int firstLine) {
        super.setFirstLine(firstLine);
    }

    public void selectionChanged(SelectionEvent e) {
        super.selectionChanged(e);
        highlightMatchingWords();
    }

    public void addSelectionListener(SelectionListener l) {
        getSelectionModel().addSelectionListener(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        getSelectionModel().removeSelectionListener(l);
    }

    public void reload(File file) {
        if (_document.getUndoManager() instanceof DelayUndoManager) {
            ((DelayUndoManager) _document.getUndoManager())
                    .commitCache();
        }
        _document.beginCompoundEdit();
        try {
            StringBuilder buf = new StringBuilder();
            FileInputStream fileInputStream = null;
            buf = getStringBuilderFromFileInputStream(file, buf,
                    fileInputStream);
            getDocument().remove(0, getDocumentLength());
            getDocument().insertString(0, buf.toString(), null);
        } catch (BadLocationException e) {
            HSystem.debug(e);
        } finally {
            _document.endCompoundEdit();
            if (_document.getUndoManager() instanceof DelayUndoManager) {
                ((DelayUndoManager) _document.getUndoManager())
                        .commitCache();
            }
            resetIsModified();
            inspectCode();
        }
    }

    public void open(File f) throws HCodeEditorException {
        open(f, true);
    }

    public void open(File f, boolean isLazyLoadEnabled)
            throws HCodeEditorException {
        Cursor cursor = null;
        Window mainWindow = null;
        if (m_baseTab != null) {
            mainWindow = m_baseTab.getTopLevelFrame();
            cursor = mainWindow.getCursor();
            mainWindow.setCursor(SwingUtils.WAIT_CURSOR);
        }
        openNoGC(f, isLazyLoadEnabled);
        if (mainWindow != null && cursor != null) {
            mainWindow.setCursor(cursor);
        }

    }

    public synchronized void openNoGC(File f, boolean isLazyLoadEnabled)
            throws HCodeEditorException {

        // handle file not found
        if (!f.exists()) {
            setText("");
        } else {

            // reset CodeInspection
            if (m_isDisplayed) {
                if (canParse()) {
                    createEditorAssistTempFile(f);
                    addCodeInspector(new SourceCodeInspector());
                }
                createIntelliHints();
            }

            boolean isHuge = isLazyLoadEnabled && HFileUtils.isHuge(f);

            // check for parallel editing of the same file
            if (!isHuge) {
                Object[] fileCodeKeys = ms_fileCodeEditors.keySet().toArray();
                for (Object element : fileCodeKeys) {
                    HCodeEditor editor = (HCodeEditor) element;
                    if (editor != this
                            && (ms_fileCodeEditors.get(editor).equals(f))) {
                        // share doc instance for file edit...
                        setDocument(editor.getDocument());
                        m_file = f;
                        return;
                    }
                }
            }

            // create temp file backing if editor is visible
            if (m_isDisplayed && isHuge && HFileUtils.isWritable(f.getParentFile())
                    && HFileUtils.isWritable(f)) {
                if (m_tmpFile != null) {
                    boolean deleted = m_tmpFile.delete();
                    if (!deleted) {
                        HSystem.log("Unable to delete temporary editor file: "
                                + HFileUtils.getAbsolutePath(m_tmpFile) + ".", false, true);
                    }
                }
                try {
                    m_tmpFile = HFileUtils.createTempFile("xil_", ".tmp", f.getParentFile());
                } catch (IOException e) {
                    HSystem.log("Unable to create temporary editor file for " + HFileUtils.getAbsolutePath(f) + ".", false, true);
                }
                if (m_tmpFile != null) {
                    m_tmpFile.deleteOnExit();
                    try {
                        long startTime = System.currentTimeMillis();
                        HFileUtils.copyFile(f, m_tmpFile);
                        HSystem.yak("copied file to tmp in " + (System.currentTimeMillis() - startTime));
                    } catch (IOException e) {
                        HSystem.log("Unable to copy " + HFileUtils.getAbsolutePath(f)
                                + " to temporary file.", false, true);
                    }
                }
            } else { // remove temp file
                if (m_tmpFile != null) {
                    boolean deleted = m_tmpFile.delete();
                    if (!deleted) {
                        HSystem.log("Unable to delete temporary editor file: "
                                + HFileUtils.getAbsolutePath(m_tmpFile) + ".", false, true);
                    }
                }
                m_tmpFile = null;
            }

            SyntaxDocument doc = getDocument();
            if (isHuge || (doc instanceof LazyLoadDocument)) {
                String absolutePath = (m_tmpFile != null) ? m_tmpFile.getAbsolutePath() : f.getAbsolutePath();
                setFileName(absolutePath); // only serves LazyLoad document

            } else {
                String absolutePath = (m_tmpFile != null) ? m_tmpFile.getAbsolutePath()
                        : f.getAbsolutePath();
                m_fileName = absolutePath;
                StringBuilder buf = new StringBuilder();
                FileInputStream fileInputStream = null;
                buf = getStringBuilderFromFileInputStream(f, buf, fileInputStream);
                setText(buf.toString());
            }

            // take over filename
            m_file = f;

            _clearEdits();
        }
    }

    public String getFileName() {
        return m_fileName;
    }

    public void setFileName(String fileName) {
        super.setFileName(fileName);
        m_fileName = fileName;
    }

    protected StringBuilder getStringBuilderFromFileInputStream(File f,
            StringBuilder buf, FileInputStream fileInputStream) {
        try {
            fileInputStream = new FileInputStream(f.getAbsolutePath());
            buf = readInputStream(fileInputStream);
        } catch (IOException e) {
            String msg = e.getMessage();
            if (msg == null) {
                msg = "Unknown read error for " + HFileUtils.getAbsolutePath(f) + ".";
            }
            HSystem.log(msg, false, true);
        } finally {
            try {
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buf;
    }

    public void setText(String text) {
        super.setText(text);
        // enable UNDO support (limited)
        if (isEditable()) {
            getDocument().getUndoManager().setLimit(
                    UserPreferences.getUndoLimit());
        }
    }

    public boolean canParse() {
        SrcFile srcFile = getSrcFile(getFile());
        if (srcFile != null && srcFile.isEnabled() && srcFile.getType() != null) {
            // parser only supports VHDL and Verilog
            if ((isSystemVerilog() || isVerilog() || isVHDL() || isVHDL2008() || isVHDL2019()) && EditorAssist.canRun()) {
                return true;
            }
        }
        // Always allow folding for C files
        if (isCFile(getFile())) {
            return true;
        }

        return false;
    }

    
    private boolean isCFile(File file) {
        return HFileView.isExtension(file, HFileView.getAllCExtensions());
    }

    public boolean canFold() {
        return canParse();
    }

    public void expandFolding() {
        CaretPosition caretPosition = getCaretModel().getModelPosition();
        int caretOffset = getCaretPosition(); // caretOffset
        int offset = getLineEndOffset(caretPosition.line);
        if (offset == caretOffset) {
            offset -= 2; // step back over the line break
        }
        FoldingSpan[] spans = DefaultFoldingModel.getFoldingSpanAtOffset(
                this, offset);

        if (spans.length == 0) {
            // try two positions after (continues on next line)
            spans = DefaultFoldingModel.getFoldingSpanAtOffset(this, offset + 2);
        }

        if (spans.length > 0) {
            FoldingSpan span = spans[0];
            setCaretPositionNoExpand(span.getStartOffset() + 1); // don't put caret on a
                                                                // fold position
        }

        super.expandFolding();

        // brings up viewport to caret position if needed
        setCaretPositionNoExpand(caretOffset); // restore caret
        scrollToViewPosition(getCaretModel().getViewPosition());

        repaint();
    }

    public void collapseFolding() {
        CaretPosition caretPosition = getCaretModel().getModelPosition();
        int caretOffset = getCaretPosition(); // caretoffset
        int offset = getLineEndOffsetExcludeLineBreak(caretPosition.line);
        FoldingSpan[] spans = DefaultFoldingModel.getFoldingSpanAtOffset(
                this, offset);

        if (spans.length == 0) {
            // try two positions before
            spans = DefaultFoldingModel.getFoldingSpanAtOffset(this, offset - 2);
        }

        if (spans.length > 0) {
            setCaretPositionNoExpand(offset - 2);
        }

        super.collapseFolding();

        // brings up viewport to caret position if needed
        setCaretPositionNoExpand(caretOffset); // restore caret
        scrollToViewPosition(getCaretModel().getViewPosition());

        repaint();

    }

    public boolean canBookmark() {
        return false;
    }

    public void updateStyles(UserPreferences userPreferences) {
        setStyles(userPreferences.getCachedSyntaxStyleSchema(getStyleTokenType()));
    }

    protected StyleUtils.StyleTokenType getStyleTokenType() {
        return StyleUtils.getStyleTokenType(getTokenMarker());
    }

    public void updateIntellihints() {
        if (intelliHints() != null) {
            boolean autoCompleteEnabled = isAutoCompleteEnabled();
            intelliHints().setHintsEnabled(autoCompleteEnabled);
            if (autoCompleteEnabled) {
                boolean asYouType = UserPreferences
                        .getEditorAutoCompletionPreference().equals("AsYouType");
                intelliHints().setAutoPopup(asYouType);
            }
        }
    }

    protected void createIntelliHints() {
        SwingUtilities.invokeLater(new Runnable(){

            public void run(){
                if(intelliHints() != null)
                    return;
                m_intelliHints = createIntelliHintsImpl();
                m_intelliHints.setCaseSensitive(false);
                updateIntellihints();
            }
        });

    }

    protected ListDataCodeEditorIntelliHints<String> createIntelliHintsImpl() {
        ListDataCodeEditorIntelliHints<String> hints = null;

        List<String> keywords = getSortedKeywords();
        if (keywords != null) {
            hints = new HCodeEditorIntelliHints(this, keywords);
        }
        return hints;
    }

    protected ListDataCodeEditorIntelliHints<String> intelliHints() {
        if (m_intelliHints == null) {
            createIntelliHints();
        }
        return m_intelliHints;
    }

    public void addCodeInspector(CodeInspector inspector) {
        if ((getCodeInspectorCount() == 0) && canParse()) {
            super.addCodeInspector(inspector);
            setAutoInspecting(UserPreferences
                    .getEnableCodeEditorSyntaxChecking());
        }
    }

    // Used by IntelliHints
    protected List<String> getSortedKeywords() {
        ArrayList<String> sortedKeywords = new ArrayList<String>();
        Set<String> kwdsHS = new HashSet<String>();
        List<String> keywords = getKeywords();

        if (!HCollectionUtils.isValid(keywords)) {
            return sortedKeywords;
        }
       
        kwdsHS.addAll(keywords);
        sortedKeywords.addAll(kwdsHS);
        Collections.sort(sortedKeywords);

        return sortedKeywords;
    }

  protected List<String> getKeywords() {
    Set<String> keywords = null;

    if (isSystemVerilog()) {
      keywords = SystemVerilogTokenMarker.getKeywords().keyWordSet();
    } else if (isVerilog()) {
      keywords = HVerilogTokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL2019()) {
      keywords = HVHDL2019TokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL2008()) {
      keywords = HVHDL2008TokenMarker.getKeywords().keyWordSet();
    } else if (isVHDL()) {
      keywords = HVHDLTokenMarker.getKeywords().keyWordSet();
    } else if (isTCL()) {
      keywords = TclTokenMarker.getKeywords().keyWordSet();
    } else if (isXDC()) {
      keywords = XDCTokenMarker.getKeywords().keyWordSet();
    } else if (isTSM()) {
      keywords = TsmTokenMarker.getKeywords().keyWordSet();
    }

    if (keywords != null) return new ArrayList<String>(keywords);
    return null;
  }

  public boolean isVHDL() {
    return getTokenMarker() instanceof HVHDLTokenMarker;
  }

  public boolean isVHDL2019() {
    return getTokenMarker() instanceof HVHDL2019TokenMarker;
  }

  public boolean isVHDL2008() {
    return getTokenMarker() instanceof HVHDL2008TokenMarker;
  }

  public boolean isVerilog() {
    return getTokenMarker() instanceof HVerilogTokenMarker;
  }

  public boolean isSystemVerilog() {
    return getTokenMarker() instanceof SystemVerilogTokenMarker;
  }

  public boolean isUCF() {
    return getTokenMarker() instanceof UCFTokenMarker;
  }

  public boolean isTCL() {
    return getTokenMarker() instanceof TclTokenMarker;
  }

  public boolean isSDC() {
    return isXDC();
  }

  public boolean isXDC() {
    return getTokenMarker() instanceof XDCTokenMarker;
  }

  public boolean isTSM() {
    return getTokenMarker() instanceof TsmTokenMarker;
  }


  /*
   * Line comments are enabled for the languages whose token markers
   * are listed here.
   */
  public boolean areLineCommentsEnabled() {
    final List<Class<?>> classes = List.of
      ( new Class<?>[] { HVHDLTokenMarker.class     , HVHDL2008TokenMarker.class
                       , HVerilogTokenMarker.class  , SystemVerilogTokenMarker.class
                       , UCFTokenMarker.class       , TclTokenMarker.class
                       , XDCTokenMarker.class       , TsmTokenMarker.class
                       , CTokenMarker.class         , CCTokenMarker.class
                       , OpenClTokenMarker.class
                       }
      );

    TokenMarker tm = getTokenMarker();
    return tm != null ? classes.stream().anyMatch( c -> c.isAssignableFrom( tm.getClass() ) ) : false;
  }

  /*
   * Block comments are enabled for the languages whose token markers
   * are listed here.
   */
  public boolean areBlockCommentsEnabled() {
    final List<Class<?>> classes = List.of
      ( HVHDLTokenMarker.class     , HVHDL2008TokenMarker.class
      , HVerilogTokenMarker.class  , SystemVerilogTokenMarker.class
      , CTokenMarker.class         , CCTokenMarker.class
      , OpenClTokenMarker.class
      );

    TokenMarker tm = getTokenMarker();
    return tm != null ? classes.stream().anyMatch( c -> c.isAssignableFrom( tm.getClass() ) ) : false;
  }

  /**
  * Loads the action map with the editor's actions, each wrapped in its
  * delegate dispatcher {@link HCodeEditorActionDelegate}.
  */
  public void loadActionMap()
  {
    final ActionMap actionMap = getActionMap();
    actionMap.put(HInputHandler.UNDO.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.UNDO));
    actionMap.put(HInputHandler.REDO.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.REDO));
    actionMap.put(HInputHandler.SAVE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SAVE));
    actionMap.put(HInputHandler.SAVE_AS.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SAVE_AS));
    actionMap.put(HInputHandler.CUT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.CUT));
    actionMap.put(HInputHandler.COPY.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.COPY));
    actionMap.put(HInputHandler.PASTE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.PASTE));
    actionMap.put(HInputHandler.DUPLICATE_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DUPLICATE_SELECTION));
    actionMap.put(HInputHandler.FIND.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.FIND));
    actionMap.put(HInputHandler.REPLACE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.REPLACE));
    actionMap.put(HInputHandler.FIND_NEXT.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.FIND_NEXT));
    actionMap.put(HInputHandler.FIND_PREVIOUS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.FIND_PREVIOUS));
    actionMap.put(HInputHandler.REFORMAT_CODE.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.REFORMAT_CODE));
    actionMap.put(HInputHandler.INDENT_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.INDENT_SELECTION));
    actionMap.put(HInputHandler.UNINDENT_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.UNINDENT_SELECTION));
    actionMap.put(HInputHandler.LINE_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.LINE_COMMENTS));
    actionMap.put(HInputHandler.BLOCK_COMMENTS.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.BLOCK_COMMENTS));
    actionMap.put(HInputHandler.DELETE.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.DELETE));
    actionMap.put(HInputHandler.DOCUMENT_HOME.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DOCUMENT_HOME));
    actionMap.put(HInputHandler.DOCUMENT_END.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.DOCUMENT_END));
    actionMap.put(HInputHandler.SELECT_ALL.getValue("ActionCommandKey"), HCodeEditorActionDelegate.newInstance(HInputHandler.SELECT_ALL));
    actionMap.put(HInputHandler.COLUMN_SELECTION.getValue("ActionCommandKey"), HCodeEditorActionDelegate
        .newInstance(HInputHandler.COLUMN_SELECTION));
  }

  /**
   * This method is used to create the popup menu for the HCodeEditor.
   * Returns null while the editor is not displayed; the menu items are
   * added when the popup becomes visible.
   */
  @Override
  public JPopupMenu getComponentPopupMenu()
  {
    if (!m_isDisplayed) return null;

    HPopupMenu popup = new HPopupMenu();

    popup.addPopupMenuListener(new PopupMenuListener()
    {
      @Override
      public void popupMenuWillBecomeVisible(PopupMenuEvent e)
      {
        Object object = e.getSource();

        if (object instanceof HPopupMenu)
        {
          getLnFPopupMenu((HPopupMenu) object);
        }
      }


      @Override
      public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
      {
      }


      @Override
      public void popupMenuCanceled(PopupMenuEvent e)
      {
      }
    });

    return popup;
  }


  protected void getLnFPopupMenu(HPopupMenu popup)
  {
    // Save
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SAVE), RDICommands.SAVE_FILE.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SAVE_AS), RDICommands.SAVE_FILE_AS.getResource()));
    if (!HSystem.isFrankMode()) {
      if (m_baseTab != null) {
        popup.add(new HMenuItem(RDICommands.SAVE_ALL_FILES, m_baseTab));
      }
    }

    // Cross reference
    popup.addSeparator();

    if (getSrcFile( m_file )!=null || HSystem.isLSPEnabled()) {
      insertCrossReferenceMenuItems(popup);
    }

    // Editing
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.UNDO), RDICommands.UNDO.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REDO), RDICommands.REDO.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.CUT), RDICommands.CUT.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.COPY), RDICommands.COPY.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.PASTE), RDICommands.PASTE.getResource()));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.DUPLICATE_SELECTION), RDIResource.HInputHandler_DUPLICATE_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.SELECT_ALL), RDIResource.HInputHandler_SELECT_ALL));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.COLUMN_SELECTION), RDIResource.HCodeView_TOGGLE_COLUMN_SELECTION_MODE));

    // Search options
    popup.addSeparator();
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.FIND), RDIResource.HInputHandler_FIND_TEXT_IN_CURRENT_FILE));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REPLACE), RDIResource.HInputHandler_REPLACE_TEXT));

    insertFindAndReplaceMenuItems(popup);

    // Shifting
    popup.addSeparator();

    if (HSystem.isLSPEnabled() && !HSystem.isFrankMode()) {
      popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.REFORMAT_CODE), RDIResource.HInputHandler_REFORMAT_CODE));
    }

    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.INDENT_SELECTION), RDIResource.HInputHandler_INDENT_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.UNINDENT_SELECTION), RDIResource.HInputHandler_UNINDENT_SELECTION));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.LINE_COMMENTS), RDIResource.HInputHandler_TOGGLE_LINE_COMMENTS));
    popup.add(new HMenuItem(getPopupMenuAction(HInputHandler.BLOCK_COMMENTS), RDIResource.HInputHandler_TOGGLE_BLOCK_COMMENTS));
    createBlankOperationsMenu(popup);


    if (m_baseTab != null) {
    	if (!(m_baseTab instanceof PlanAheadTab))
    		if (!HSystem.isFrankMode()) createDiffMenu(popup);
    }

    if (!HSystem.isFrankMode())
      if (EditorAssist.canRun() && canFold()) {
      createCodeFoldingMenu(popup);
    }
  }

  /**
   * This method can be used to insert menu items into the popup pertaining to
   * cross-referencing of items.
   */
  protected void insertCrossReferenceMenuItems(JPopupMenu popup) {}

  protected void insertFindAndReplaceMenuItems(JPopupMenu popup) {}

  protected void createBlankOperationsMenu(JPopupMenu popup)
  {
    HJideMenu blankOperationsMenu = new HJideMenu("Blank Operations", RDIResource.HCodeEditor_BLANK_OPERATIONS);
    popup.add(blankOperationsMenu);

    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_LEADING), RDICommands.TRIM_LEADING_WHITESPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_TRAILING), RDICommands.TRIM_TRAILING_WHITESPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TRIM_LEADING_AND_TRAILING), RDICommands.TRIM_LEADING_AND_TRAILING_WHITESPACE.getResource()));
    blankOperationsMenu.addSeparator();
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.TAB_TO_SPACE), RDICommands.TAB_TO_SPACE.getResource()));
    blankOperationsMenu.add(new HMenuItem(getPopupMenuAction(HInputHandler.SPACE_TO_TAB), RDICommands.SPACE_TO_TAB.getResource()));
    blankOperationsMenu.addSeparator();
    HCheckBoxMenuItem specialCharactersCheckBox =
        new HCheckBoxMenuItem( getPopupMenuAction(HInputHandler.SHOW_SPECIAL_CHARACTERS),
            RDIResource.HInputHandler_SHOW_SPECIAL_CHARACTERS_DENOTING_WHITESPACES);
    specialCharactersCheckBox.setSelected(isSpecialCharactersVisible());
    blankOperationsMenu.add(specialCharactersCheckBox);
  }

  protected void createCodeFoldingMenu(JPopupMenu popup)
  {
    String tip = "commands to fold text";

    HJideMenu foldingMenu = new HJideMenu("Folding", RDIResource.HCodeEditor_COMMANDS_TO_FOLD_TEXT);
    popup.add(foldingMenu);

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_CURRENT_FOLDED_TEXT),
                                  PACommandNames.EXPAND_CURRENT_FOLDED_TEXT.getResource()
                                )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_CURRENT_FOLDED_TEXT),
                                  PACommandNames.COLLAPSE_CURRENT_FOLDED_TEXT.getResource()
                                )
                   );
    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_ALL_FOLDED_TEXT),
                                  PACommandNames.EXPAND_ALL_FOLDED_TEXT.getResource()
                                 )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_ALL_FOLDED_TEXT),
                                  PACommandNames.COLLAPSE_ALL_FOLDED_TEXT.getResource()
                                  )
                   );
    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.EXPAND_ALL_FOLDED_COMMENTS),
                                  PACommandNames.EXPAND_ALL_FOLDED_COMMENTS.getResource()
                                )
                   );

    foldingMenu.add(new HMenuItem( getPopupMenuAction(PAInputHandler.COLLAPSE_ALL_FOLDED_COMMENTS),
                                  PACommandNames.COLLAPSE_ALL_FOLDED_COMMENTS.getResource()
                                )
                   );
  }

  /**
   * Create a menu that shows the other open files that can be diff'ed
   * against.
   */

  protected void createDiffMenu(JPopupMenu popup) {
    if (m_baseTab == null || m_baseTab.getWorkspace() == null) return;

    HJideMenu diffMenu = new HJideMenu( "Diff against"
                                      , RDIResource.HCodeEditor_DIFF_AGAINST
                                      );
    popup.add(diffMenu);

    Collection<File> openFiles = new ArrayList<>();
    for ( ICodeView codeView : m_baseTab.getWorkspace().getAllCodeViews() ) {

      /* This editor's own file is listed only when it has modifications,
       * so that it can be compared against disk.
       */

      final File file = codeView.getFile();
      if ( file.equals( getFile() ) && !isModified() || openFiles.contains(file) ) continue;

      openFiles.add(file);
    }

    for ( File file : openFiles ) {

      final String fileName = file.equals(getFile()) && isModified() ? file.getName() + " (disk)"
                                                                     : file.getName()
                                                                     ;

      final SrcFileType srcFileType = SrcFileType.inferSrcFileTypeFromFilename(file);

      HMenuItem fileMenuItem = new HMenuItem( new AbstractAction( fileName
                                                                , srcFileType.getHIcon().getSmallIcon()
                                                                )
                                              {
                                                @Override
                                                public void actionPerformed(ActionEvent e) {
                                                  if ( file.equals(getFile()) && isModified() ) {

                                                    /* Same file so pick up buffer and compare against disk.
                                                     */

                                                    final File diskFile = new File(getFile().getAbsolutePath() + " (disk)");
                                                    diskFile.deleteOnExit();

                                                    try {
                                                      copyFiles( getFile().toPath(), diskFile.toPath() );
                                                    } catch (IOException e1) {
                                                      e1.printStackTrace();
                                                    }

                                                    HEditorDiffDialog diffDialog =
                                                        new HEditorDiffDialog( m_baseTab
                                                                             , file, diskFile
                                                                             );
                                                    diffDialog.showDialog();

                                                  } else {

                                                    /* Diff this editor's file against the other open file.
                                                     */

                                                    HEditorDiffDialog diffDialog =
                                                        new HEditorDiffDialog( m_baseTab
                                                                             , getFile(), file
                                                                             );
                                                    diffDialog.showDialog();
                                                  }
                                                }

                                                private void copyFiles( Path source, Path target ) throws IOException {
                                                  Files.copy( source, target, StandardCopyOption.REPLACE_EXISTING);
                                                }
                                              }
                                            , (HResource)null
                                            );
      diffMenu.add(fileMenuItem);
    }

    /* Enable if it was created with stuff or if there are modifications that can be compared against disk.
     */
    diffMenu.setEnabled( diffMenu.getItemCount()!=0 || isModified() );
  }

  public BaseWorkspace getWorkspace() {
    return m_baseTab.getWorkspace();
  }

  public BaseTab getBaseTab() {
    return m_baseTab;
  }

    public FindAndReplace getFindAndReplace() {
        boolean justInitialized = false;
        if (m_findAndReplace == null) {
            m_findAndReplace = new PAFindAndReplace();
            CodeEditorFindAndReplaceTarget defaultTarget = new CodeEditorFindAndReplaceTarget(this);
            m_findAndReplace.addTarget(defaultTarget);
            m_findAndReplace.setTarget(defaultTarget);
            justInitialized = true;

            CodeEditorSelectionFindAndReplaceTarget target = new CodeEditorSelectionFindAndReplaceTarget(this) {
                @Override
                public void replace(int offset, int len, String str) throws BadLocationException {
                    if (getCodeEditor().getSelectionModel().hasSelection() &&
                        !getCodeEditor().getSelectionModel().isColumnSelectionMode() &&
                        (getCodeEditor().getSelectedText().equals(HCodeEditor.this.getFindAndReplace().getFindText()) ||
                         HCodeEditor.this.getFindAndReplace().getOrigin() == 0)) {
                        offset = 0;
                    }
                    super.replace(offset, len, str);
                }
            };
            m_findAndReplace.addTarget(target);

            //*** Only position cursor to first find here. Highlight will be done via the highlighter
            m_findAndReplace.addFindAndReplaceListener(new FindAndReplaceListener() {
                private boolean _searchingAll;
                private int _findStart;
                private int _findEnd;

                public void statusChanged(FindAndReplaceEvent e) {
                    int offset = 0;
                    if (e.getSource() instanceof FindAndReplace &&
                        ((FindAndReplace) e.getSource()).getTarget() instanceof CodeEditorSelectionFindAndReplaceTarget &&
                        HCodeEditor.this.getSelectionModel().hasSelection()) {
                        offset = HCodeEditor.this.getSelectionStart();
                    }
                    if (e.getStatus() == 0) {
                        if (e.getSource() instanceof FindAndReplace &&
                            ((FindAndReplace) e.getSource()).isTargetChanged() &&
                            ((FindAndReplace) e.getSource()).getTarget() instanceof CodeEditorFindAndReplaceTarget &&
                            target.hasHighlight()) {
                            HCodeEditor.this.select(HCodeEditor.this.getSelectionStart()
                                                    + target.getCurrentPosition(false) + 1);
                        }
                        HCodeEditor.this.clearSearchHighlighters();
                    }
                    if (e.getStatus() == 1) {  // begin searching
                        _searchingAll = true;
                        if (HCodeEditor.this.getSelectionModel().hasSelection() &&
                            _findStart != _findEnd && _findStart >= 0 && _findEnd >= 0 &&
                            HCodeEditor.this.getSelectionStart() == _findStart &&
                            HCodeEditor.this.getSelectionEnd() == _findEnd) {
                            HCodeEditor.this.getSelectionModel().clearSelection();
                        }
                        _findStart = -1;
                        _findEnd = -1;
                    } else if (e.getStatus() == 2) {
                        _searchingAll = false;
                        FindResults findResults = e.getFindResults();
                        if (findResults != null) {
                            FindResult firstFindResult = findResults.getFirstFindResult(HCodeEditor.this);
                            if (firstFindResult != null) {
                                HCodeEditor.this.select(firstFindResult.getStart(), firstFindResult.getEnd());
                            }
                        }
                    } else if (!_searchingAll && e.getStatus() == 4) {
                        FindResult findResult = e.getFindResult();
                        if (findResult != null) {
                            _findStart = findResult.getStart() + offset;
                            _findEnd = findResult.getEnd() + offset;
                        }
                    } else if (e.getStatus() == 4 && _searchingAll) {
                        FindResult findResult = e.getFindResult();
                        if (findResult != null) {
                            try {
                                Object property = HCodeEditor.this.getClientProperty("Searchable");
                                Color highlightColor = HCodeEditor.this.getUserPreferences().
                                    getGeneralColor(UserPreferences.Type.CODE_EDITOR_FIND_HIGHLIGHT_BACKGROUND);
                                if (property instanceof CodeEditorSearchable) {
                                    highlightColor = ((CodeEditorSearchable) property).getHighlightColor();
                                }
                                HCodeEditor.this.getHighlighter().addHighlight(findResult.getStart() + offset,
                                                                               findResult.getEnd() + offset,
                                                                               new SearchAllHighlightPainter(highlightColor));
                            } catch (BadLocationException e1) {
                                //ignore
                            }
                        }
                    }
                }
            });
        }
        FindAndReplaceTarget[] targets = m_findAndReplace.getTargets();
        if (getSelectionModel().hasSelection()) {
            if (getSelectionStartLine() != getSelectionEndLine() && justInitialized) {
                // automatically switch to selection find mode in case it select multiple lines.
                for (FindAndReplaceTarget target : targets) {
                    if (target instanceof CodeEditorSelectionFindAndReplaceTarget) {
                        m_findAndReplace.setTarget(target);
                        break;
                    }
                }
            }
        } else {
            // before search, check if there is still a selection.
            if (m_findAndReplace.getTarget() instanceof CodeEditorSelectionFindAndReplaceTarget) {
                for (FindAndReplaceTarget target : targets) {
                    if (target != m_findAndReplace.getTarget() && !(target instanceof CodeEditorSelectionFindAndReplaceTarget)
                        && target instanceof CodeEditorFindAndReplaceTarget) {
                        m_findAndReplace.setTarget(target);
                        break;
                    }
                }
            }
        }

        return m_findAndReplace;
    }

    private class SearchAllHighlightPainter extends DefaultHighlighter.DefaultHighlightPainter {
        public SearchAllHighlightPainter(Color c) {
            super(c);
        }
    }

    /**
     * Cleanup search all search highlighters.
     */
    void clearSearchHighlighters() {
        Highlighter highlighter =
            getHighlighter();
        if (highlighter instanceof DefaultHighlighter) {
            Highlighter.Highlight[] hls = highlighter.getHighlights();
            for (int i = hls.length - 1; i >= 0; i--) {
                Highlighter.Highlight hl = hls[i];
                if (hl.getPainter() instanceof SearchAllHighlightPainter) {
                    highlighter.removeHighlight(((DefaultHighlighter) highlighter).getHighlightInfo(i));
                }
            }
        }
    }

    /**
     * {@inheritDoc} Find/Next shortcut keys may have been changed by the user so set
     * these accordingly in the status text.
     */
    @Override
    public void showMessage(String message) {
        if (message.contains("F3")) {
            if (message.contains("Shift+F3")) {
                //Find Previous Occurrence
                KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator("Find Previous Occurrence");
                String acceleratorText = HShortcutManager.getAcceleratorText(ks);
                message = message.replace("Shift+F3", acceleratorText);

            } else {
                // Find Next Occurrence
                KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator("Find Next Occurrence");
                String acceleratorText = HShortcutManager.getAcceleratorText(ks);
                message = message.replace("F3", acceleratorText);
            }
        }
        super.showMessage(message);
    }

    protected boolean isSystemVerilogHeader(File file) {
        return false;
    }

    /**
     * Set syntax highlighting and syntax checking scheme according to source file type
     *
     * @param file source file
     */
    public void setTokenMarkerForFile(File file) {
        LanguageSpecManager mgr = LanguageSpecManager.getInstance();
        SrcFileType srcFileType = getSrcFileType(file);
        if (srcFileType == null) {
            if (HFileView.isVhdlFile(file)) {
                setTokenMarker(isVHDL2019(file) ? new HVHDL2019TokenMarker(file) :
                               isVHDL2008(file) ? new HVHDL2008TokenMarker(file) : new HVHDLTokenMarker(file));
            } else if (HFileView.isVerilogFile(file) || HFileView.isVHeaderFile(file)) {
                setTokenMarker(new HVerilogTokenMarker(file));
            } else if (HFileView.isSystemVerilogFile(file)) {
                setTokenMarker(new SystemVerilogTokenMarker());
            } else if (HFileView.isXdcFile(file)) {
                setTokenMarker(new XDCTokenMarker());
            } else if (HFileView.isTclFile(file) || HFileView.isJournalFile(file)) {
                setTokenMarker(new TclTokenMarker());
            } else if (HFileView.isTriggerStateMachineFile(file)) {
                setTokenMarker(new TsmTokenMarker());
            } else if (HFileView.isCxxFile(file)) {
                setTokenMarker(new CCTokenMarker());
            } else if (HFileView.isCFile(file)) {
                setTokenMarker(new CTokenMarker());
            } else if (HFileView.isHxxFile(file)) {
                setTokenMarker(new CCTokenMarker());
            } else if (HFileView.isHFile(file)) {
                setTokenMarker(new CTokenMarker());
            } else if (HFileView.isOpenCLFile(file)) {
                setTokenMarker(mgr.getLanguageSpec("OpenCL").getTokenMarker());
            }
        } else {
            if (srcFileType.equals(SrcFileType.getVHDL())) {
                setTokenMarker(new HVHDLTokenMarker(file));
            } else if (srcFileType.equals(SrcFileType.getVHDL2019())) {
                setTokenMarker(new HVHDL2019TokenMarker(file));
            } else if (srcFileType.equals(SrcFileType.getVHDL2008())) {
                setTokenMarker(new HVHDL2008TokenMarker(file));
            } else if (srcFileType.equals(SrcFileType.getVHeader())) {
                setTokenMarker(isSystemVerilogHeader(file) ? new SystemVerilogTokenMarker(file) : new HVerilogTokenMarker(file));
            } else if (srcFileType.equals(SrcFileType.getVerilog())) {
                setTokenMarker(new HVerilogTokenMarker(file));
            } else if (srcFileType.equals(SrcFileType.getSystemVerilog())) {
                setTokenMarker(new SystemVerilogTokenMarker());
            } else if (srcFileType.equals(SrcFileType.getXDC())) {
                setTokenMarker(new XDCTokenMarker());
            } else if (srcFileType.equals(SrcFileType.getTCL())) {
                setTokenMarker(new TclTokenMarker());
            }
        }
        setCodeFoldingEnabled(canParse());
        setSyntaxCheckingEnabled(canParse());
        if (intelliHints() != null) {
            m_sortedTokenKeywords = this.getSortedKeywords();
            intelliHints().setCompletionList(m_sortedTokenKeywords);
        }
    }

    protected void setParsingVisible(boolean showMarkers) {
        if (getMarkerArea() != null) {
            getMarkerArea().getMarkerEye().setVisible(showMarkers && canParse());
            getMarkerArea().getMarkerStripe().setVisible(showMarkers && canParse());
        }
    }

    protected void setFoldingVisible(boolean showFolding) {
        if (!showFolding) {
            expandAll();
        }
        if (m_codeFoldingMargin != null) {
            m_codeFoldingMargin.setVisible(showFolding && canFold());
        }
        updateLineNumberMargin();
    }

    /**
     * Return associated file of current source file.
     *
     * @return the associated file of the source file
     */
    public File getFile() {
        return m_file;
    }

    public synchronized File getTmpFile() {
        return m_tmpFile;
    }

    public synchronized void resetFile(File file) {
        resetEditorAssist(file);
        setFile(file);
    }

    public void resetEditorAssist(File newFile) {
        cleanupEditorAssist();

        if (getFile() != null) {
            // install a new one if the file changed
            String filePath = getCanonicalPath(getFile());
            String newFilePath = getCanonicalPath(newFile);
            if (!newFilePath.equals(filePath)) {
                createEditorAssistTempFile(newFile);
            }
        }
    }

    /**
     * Set associated file to a source file.
     *
     * @param file - new associated file
     */
    public synchronized void setFile(File file) {
        if (m_file != null && m_file.equals(m_tmpFile)) {
            m_tmpFile = file;
        }
        m_file = file;
        this.setTokenMarkerForFile(file);
        this.updateStyles(getUserPreferences());

        addMargins();

        this.setCodeFoldingEnabled(UserPreferences.getEnableCodeEditorCodeFolding());
        setLineNumberVisible(UserPreferences.getDisplayLineNumbers());
        updateLineNumberMargin();

        addEditorAssistListeners();
        addCodeInspector(new SourceCodeInspector());
        setShowToolTipOverMarkedText(true);
        if (file != null && file.exists()) {
            ms_fileCodeEditors.put(this, file);
        }

        if (!Strings.isValid(getName()) &&
            file != null && Strings.isValid(file.getAbsolutePath())) {
            setName("HCodeEditor: " + file.getAbsolutePath());
        }
        createIntelliHints();
    }

    public synchronized void setTextFile(File txtFile) {
        if (m_file != null && m_file.equals(m_tmpFile)) {
            m_tmpFile = txtFile;
        }
        m_file = txtFile;
        if (txtFile.exists()) {
            ms_fileCodeEditors.put(this, txtFile);
        }
        if (!Strings.isValid(getName()) &&
            Strings.isValid(txtFile.getAbsolutePath())) {
            setName("HCodeEditor: " + txtFile.getAbsolutePath());
        }
    }

    protected boolean isVHDL2019(File file) {
        boolean isVhdl2019 = false;
        SrcFileType srcFileType = getSrcFileType(file);
        if (srcFileType != null) {
            isVhdl2019 = srcFileType.equals(SrcFileType.getVHDL2019());
        }
        return isVhdl2019;
    }

    protected boolean isVHDL2008(File file) {
        boolean isVhdl2008 = false;

        SrcFileType srcFileType = getSrcFileType(file);
        if (srcFileType != null) {
            isVhdl2008 = srcFileType.equals(SrcFileType.getVHDL2008());
        }
        return isVhdl2008;
    }

    protected SrcFileType getSrcFileType(File file) {
        SrcFileType srcFileType = null;
        SrcFile srcFile = getSrcFile(file);
        if (srcFile != null) {
            srcFileType = srcFile.getType();
        }
        return srcFileType;
    }

    protected SrcFile getSrcFile(File file) {
        return findSrcFile(file);
    }

    public void setStatusChangingEnabled(boolean b) {
        m_statusChangingEnabled = b;
    }

    public boolean isStatusChangingEnabled() {
        return m_statusChangingEnabled;
    }

    /**
     * Return the language of the source file represented by this code editor,
     * or "Text" if no language is found.
     */
    public String getFileType() {
        String lang = getLanguage();
        if (lang != null) {
            return lang;
        }
        return "Text";
    }

    public void clearSelection() {
        getSelectionModel().clearSelection();
    }

    protected Searchable createSearchable(final CodeEditor editor) {
        return new _HCodeEditorSearchable(editor);
    }

    private boolean commitAutoComplete() {
        if (intelliHints() != null && intelliHints().isHintsPopupVisible()) {
            if (intelliHints() instanceof HCodeEditorIntelliHints) {
                ((HCodeEditorIntelliHints) intelliHints()).hideHintsPopup();
            } else {
                hideHintsPopupIfRequired(intelliHints());
            }
            if (intelliHints().getSelectedHint() != null) {
                intelliHints().setHintsEnabled(false);
                String selectedHint = (String) intelliHints().getSelectedHint();
                intelliHints().acceptHint(selectedHint + " ");
                intelliHints().setHintsEnabled(true);
            }
            return true;
        } else {
            return false;
        }
    }
    
    protected  void hideHintsPopupIfRequired(ListDataCodeEditorIntelliHints<String> intelliHints) {
        
    }

    private boolean dismissSearchBar() {
        if (m_searchableBar != null && m_searchableBar.isVisible()) {
            m_searchableBar.getInstaller().closeSearchBar(m_searchableBar);
            return true;
        }
        return false;
    }

    private boolean handleEscapeKey() {
        // If an autocomplete popup window is shown, do not dismiss search bar
        if (intelliHints() != null && intelliHints().isHintsPopupVisible()) {
            return false;
        }
        return dismissSearchBar();
    }

    private boolean handleTabKey(KeyEvent e) {
        boolean useTabKey = UserPreferences.
            getCodeEditorAutoIntelliHintsKeyOption().equals("TabKey");
        if (useTabKey && isAutoCompleteEnabled()) {
            return commitAutoComplete();
        } else {
            return false;
        }
    }

    public boolean isAutoCompleteEnabled() {
        return !(UserPreferences.
            getEditorAutoCompletionPreference().equals("Off"));
    }

    // handle tab and escape keys
    @Override
    public void processKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getKeyCode() == KeyEvent.VK_TAB) {
                if (handleTabKey(e)) {
                    return;
                }
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                if (handleEscapeKey()) {
                    return;
                }
            }
        }
        
        super.processKeyEvent(e);          
    }

    @Override
    protected void processEvent(AWTEvent e) {
        boolean isModified = isModified();
        super.processEvent(e);
        if (isModified != isModified()) {
            _revalidateActiveTab();
        }
        // handle clipboard copying
        if (e.getID() == MouseEvent.MOUSE_RELEASED && SystemInfo.isUnix()) {
            String s = getSelectedText();
            if (Strings.isValid(s)) {
                SELECTION_HELPER.setText(s);
                SELECTION_HELPER.selectAll();
            }
        } else if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            if (ke.getID() == KeyEvent.KEY_PRESSED && SwingUtils.isControlDown(ke) &&
                (ke.getKeyCode() == KeyEvent.VK_V || ke.getKeyCode() == KeyEvent.VK_C)) {
                HSTRUtils.processFocusOwner();
                String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char) ke.getKeyCode()));
                if (Strings.isValid(cmd)) {
                    HSTRUtils.log(HRobotUtils.construct(cmd, null));
                }
            }
        }
    }

    /**
     * Get popup menu user action
     *
     * @param action - user action
     * @return - popup menu action
     */
    public HCodeEditorActionDelegate getPopupMenuAction(Action action) {
        assert (action instanceof HCodeEditorActionDelegate);
        assert (action.getValue(Action.NAME) == null);
     
        HCodeEditorActionDelegate actionDelegate = HCodeEditorActionDelegate.newInstance(action);
        actionDelegate.configureFromEditor(this);
        Object name = actionDelegate.getValue(Action.SHORT_DESCRIPTION);
        assert (name instanceof String);
        actionDelegate.putValue(Action.NAME, name.toString());
        return actionDelegate;
    }


    public HCodeView getCodeView() {
        Container parent = getParent();
        while (parent != null && !(parent instanceof HCodeView)) {
            parent = parent.getParent();
        }
        if (parent != null) {
            return (HCodeView) parent;
        } else {
            return null;
        }
    }

    public HDockableFrame getDockableFrame() {
        if (getBaseTab() == null ||
            getBaseTab().getWorkspace() == null) {
            return null;
        }
        HCodeView cv = getCodeView();
        if (cv == null) {
            return null;
        }
        Component parent = cv.getParent();
        while (parent != null &&
               parent.getParent() != null &&
               !(parent instanceof Frame)) {
            parent = parent.getParent();
            if (parent != null && parent instanceof HDockableFrame) {
                return (HDockableFrame) parent;
            }
        }
        return null;
    }
	
	@Override
	public HResource getResource() {
		return m_resource;
	}
	public void setResource(HResource resource) {
		m_resource = resource;
		if(resource != null && !Strings.isValid(getName())) {
			setName(resource.getEnumName());
		}
	}
	
	class AdjustmentHandler implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent evt) {
			highlightMatchingWords();
			// NOTE: need to highlight all occurrences of searched word
			//     : e.g., avc avc<cursor>
			if(m_searchableBar instanceof _HCodeEditorSearchBar &&
					m_searchableBar != null &&
					m_searchableBar.isHighlightAll()) {
				Searchable searchable = m_searchableBar.getSearchable();
				SearchableBar.Installer installer = m_searchableBar.getInstaller();
				if(installer instanceof HSearchableBarInstaller &&
						!((HSearchableBarInstaller)installer).isClosed() &&
						searchable instanceof _HCodeEditorSearchable) {
					((_HCodeEditorSearchable)searchable).rehighlightAll();
				}
			}
		}
	}
	
	// Repaints the tab group holding this editor, or retitles its frame when it is not in the document pane
	private void _revalidateActiveTab() {
		if(getBaseTab() == null) {
			return;
		}
		if(getBaseTab().getWorkspace() == null) {
			return;
		}
		HCodeView cv = (HCodeView)getCodeView();
		if(cv == null) {
			return;
		}
		DocumentComponent docComp = getBaseTab().getWorkspace().getDocumentComponent(cv);
		if(docComp == null) {
			if(isEditable()) {
				// CASE: Not a regular editor: set the title of the enclosing
				// HDockableFrame and return
				String title = cv.createWorkspaceTitle();
				title += isModified()?"*":"";
				Component parent = cv.getParent();
				while(true) {
					if(parent == null || parent.getParent() == null || parent instanceof Frame) {
						return;
					}
					parent = parent.getParent();
					if(parent instanceof HDockableFrame) {
						((HDockableFrame) parent).setTitle(title);
						break;
					}
				}
				Frame topFrame = getWorkspace().getTopFrame(cv);
				if(topFrame != null && HSystem.getTopLevelWindow(topFrame) == null) {
					topFrame.setTitle(title);
				}
			}
			return;
		}
		
		CodeEditorDocumentPane documentPane = (CodeEditorDocumentPane)getBaseTab().getWorkspace().getDocumentPane();
		
		JComponent panelContainer = docComp.getComponent();
		Point location = panelContainer!=null?panelContainer.getLocation():null;
		if(location != null) {
			int activeGroupIndex = documentPane.getDocumentGroupIndexAt(location);
			IDocumentGroup documentGroup = documentPane.getDocumentGroupAt(activeGroupIndex);
			if(documentGroup instanceof JTabbedPane) {
				JTabbedPane tabbedPane = (JTabbedPane)documentGroup;
				tabbedPane.invalidate();
				tabbedPane.repaint();
			}
		}
	}
	
	private void _clearEdits() {
		UndoManager undoManager = getDocument().getUndoManager();
		undoManager.discardAllEdits();
	}
	
	private void _installListeners() {
		_verticalScrollBar.addAdjustmentListener(new AdjustmentHandler());
		_horizontalScrollBar.addAdjustmentListener(new AdjustmentHandler());
		
		_document.removeUndoableEditListener(_undoableEditListener);
		_document.addUndoableEditListener(_undoableEditListener = new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				if(!isEditable()) {
					return;
				}
				SwingUtilities.invokeLater(()->{
					// CASE: The tab may have closed while this editor is still around
					if(getBaseTab() == null) {
						return;
					}
					_updateUndoRedoActions();
				});
			}
		});
		
		HSTRUtils.registerComponent(this);
	}

	
	private void _updateUndoRedoActions() {
		UndoManager undoManager = getDocument().getUndoManager();
		ActionMap actionMap = getActionMap();
		Action action = actionMap.get(HInputHandler.UNDO.getValue(Action.ACTION_COMMAND_KEY));
		if(action != null) {
			action.setEnabled(true);
		}
		action = actionMap.get(HInputHandler.REDO.getValue(Action.ACTION_COMMAND_KEY));
		if(action != null) {
			action.setEnabled(undoManager.canRedo());
		}
		action = actionMap.get(HInputHandler.SAVE.getValue(Action.ACTION_COMMAND_KEY));
		if(action != null) {
			action.setEnabled(isModified());
		}
		
		_revalidateActiveTab();
	}
	
	private void _initializeFindAndReplace() {
		if(getFindAndReplace().getOrigin() != 0) {
			getFindAndReplace().setOrigin(0);
		}
	}

	@Override
	protected void customizeDialogData(StandardDialog dialog) {
		super.customizeDialogData(dialog);
		
		// Names and records the dialog's buttons and labeled combo boxes
		// once the current customization has finished
		SwingUtilities.invokeLater(()->{
			List<Component> comps = ComponentFinder.getAllDescendants(dialog);
			String dialogClassName = SwingUtils.getSimpleClassName(dialog, true);
			for(Component comp : comps) {
				if(comp instanceof AbstractButton) {
					AbstractButton ab = (AbstractButton)comp;
					if(!Strings.isValid(ab.getName())) {
						// NOTE: name is not updated if the text changes later
						ab.setName(dialogClassName+'_'+ab.getText());
					}
					ab.addActionListener(new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent e) {
							String cmd = HRobotUtils.generateSelectAbstractButtonCommand(ab);
							if(Strings.isValid(cmd)) {
								HSTRUtils.log(HRobotUtils.construct(cmd, null));
							}
						}
					});
				}
				else if(comp instanceof JLabel) {
					JLabel label = (JLabel)comp;
					Component labelForComp = label.getLabelFor();
					if(labelForComp instanceof JComboBox) {
						JComboBox cb = (JComboBox)labelForComp;
						if(!Strings.isValid(cb.getName())) {
							cb.setName(dialogClassName+'_'+label.getText());
						}
						cb.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								String cmd = HRobotUtils.generateSelectComboBoxCommand(cb);
								HSTRUtils.log(HRobotUtils.construct(cmd, true));
							}
						});
					}
				}
			}
		});
	}
	
	
	// STR:
	@Override
	public void initSTRComponentListener(Runnable r) {
		m_strRunnable = r;
		getPainter().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				m_lastStrMouseEvent = e;
				HSTRUtils.processSTREvent(m_strRunnable, false);
			}
		});
		if(HSystem.isRobotRecordingMode() || HSystem.isGuiArchitectMode()) {
			addFocusListener(new FocusListener() {
				@Override
				public void focusGained(FocusEvent e) {
					if(m_lastStrText != null) {
						m_lastStrText.setLength(0);
					}
				}
				@Override
				public void focusLost(FocusEvent e) {
					m_lastStrMouseEvent = null;
					if(Strings.isValid(m_lastStrText)) {
						if(m_lastStrText.length() > 0) {
							m_strRunnable.run();
						}
						m_lastStrText.setLength(0);
					}
					
				}
			});
		}
		
	}

	public void processSTRModified() {
		if(m_strRunnable != null) {
			m_strRunnable.run();
		}
	}
	@Override
	public String getRobotCommand() {
		if(m_lastStrMouseEvent == null && !Strings.isValid(m_lastStrText)) {
			return null;
		}
		String cmd;
		if(Strings.isValid(m_lastStrText)) {
			cmd = HRobotUtils.generateTypeCommand(this, m_lastStrText.toString());
		}
		else {
			cmd = HRobotUtils.generateSelectCodeEditorCommand(this, m_lastStrMouseEvent, null);
		}
		if(m_lastStrText != null) {
			m_lastStrText.setLength(0);
		}
		m_lastStrMouseEvent = null;
		return cmd;
	}
	
	
	// Find:
	private class _HCodeEditorSearchBar extends SearchableBar {
		private KeyListener m_keyListener;
		private PopupMenuListener m_popupMenuListener;
		private Action m_defaultFindNextAction;
		private Action m_defaultFindPrevAction;
		private _HCodeEditorSearchBar(Searchable searchable) {
			super(searchable);

			addListeners();
		}
		@Override
		protected AbstractButton createFindNextButton(AbstractAction findNextAction) {
			m_defaultFindNextAction = findNextAction;
			return super.createFindNextButton(findNextAction);
		}
		
		@Override
		protected AbstractButton createFindPrevButton(AbstractAction findPrevAction) {
			m_defaultFindPrevAction = findPrevAction;
			return super.createFindPrevButton(findPrevAction);
		}
		
		protected void addListeners() {
			ActionListener getSearchHistoryActionListener = new ActionListener() {	
				@Override
				public void actionPerformed(ActionEvent e) {
					syncHistoryFromSearchBar();
				}
			};
			_findNextButton.addActionListener(getSearchHistoryActionListener);
			_findPrevButton.addActionListener(getSearchHistoryActionListener);
			_highlightsButton.addActionListener(getSearchHistoryActionListener);
			_matchCaseCheckBox.addActionListener(getSearchHistoryActionListener);
			_wholeWordsCheckBox.addActionListener(getSearchHistoryActionListener);
			m_keyListener = new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					int keyCode = e.getKeyCode();
					int modifiers = e.getModifiersEx();
					
					// Consume F and CTRL+F when no other modifier is held
					if(keyCode != KeyEvent.VK_CONTROL &&
							(modifiers & ~KeyEvent.CTRL_DOWN_MASK) == 0 &&
							keyCode == KeyEvent.VK_F) {
						e.consume();
					}
				}
				@Override
				public void keyReleased(KeyEvent e) {
					int keyCode = e.getKeyCode();
					if(keyCode == KeyEvent.VK_DOWN ||
							keyCode == KeyEvent.VK_UP ||
							keyCode == KeyEvent.VK_ENTER) {
						syncHistoryFromSearchBar();
					}
				}
			};
			if(_comboBox != null) {
				_comboBox.getEditor().getEditorComponent().addKeyListener(m_keyListener);
				_comboBox.addPopupMenuListener(m_popupMenuListener = new PopupMenuListener() {
					@Override
					public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
						syncSearchBarFromHistory();
					}
					@Override
					public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
						// Do nothing
					}
					@Override
					public void popupMenuCanceled(PopupMenuEvent e) {
						// Do nothing
					}	
				});
			}
		}
		protected JTextField createTextField() {
			// Uses an HTextField without a tooltip
			String tip="Search Text Field";
			return new HTextField(RDIResource.HCodeEditor_SEARCH_TEXT_FIELD) {
				@Override
				public String getToolTipText() {
					return null;
				}
			};
		}
		public JTextField getTextField() {
			return _textField;
		}
		protected JComboBox createComboBox() {
			// Uses an editable HComboBox without a tooltip
			String tip="Search Text Combo Box";
			HComboBox comboBox = new HComboBox(RDIResource.HCodeEditor_SEARCH_TEXT_COMBO_BOX) {
				@Override
				public String getToolTipText() {
					return null;
				}	
			};
			comboBox.setTextFieldClearable(false);
			int height = comboBox.getPreferredSize().height;
			comboBox.setMinimumSize(new Dimension(50, height));
			comboBox.setEditable(true);
			return comboBox;
		}
		public JComboBox getComboBox() {
			return _comboBox;
		}
		public AbstractButton getCloseButton() {
			return _closeButton;
		}
		@Override
		public void setSearchHistory(String[] searchHistory) {
			super.setSearchHistory(searchHistory);
		}
		public Action getFindNextAction() {
			Action action = _findNextButton.getAction();
			return action != null?action:m_defaultFindNextAction;
		}
		public Action getFindPrevAction() {
			Action action = _findPrevButton.getAction();
			return action != null?action:m_defaultFindPrevAction;
		}
		public boolean isWholeWordsChecked() {
			return _wholeWordsCheckBox.isSelected();
		}
		public boolean isMatchCaseChecked() {
			return _matchCaseCheckBox.isSelected();
		}
		
		public void cleanup() {
			if(_comboBox != null) {
				if(m_keyListener != null && _comboBox.getEditor() != null) {
					_comboBox.getEditor().getEditorComponent().removeKeyListener(m_keyListener);
				}
				if(m_popupMenuListener != null) {
					_comboBox.removePopupMenuListener(m_popupMenuListener);
				}
			}
		}
		/**
		 * Sets the searching text and selects it in the search field.
		 * 
		 * @param searchingText the searching text.
		 */
		@Override
		public void setSearchingText(String searchingText) {
			super.setSearchingText(searchingText);
			selectSearchText();
		}

		/**
		 * Focuses to the search field and selects its text.
		 */
		@Override
		public void focusSearchField() {
			super.focusSearchField();
			selectSearchText();
		}
		@Override
		protected void select(int index, String searchingText, boolean incremental) {
			boolean prefValue = isSplitViewScrollingSynchronized();
			if(!prefValue) {
				getUserPreferences().setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", true);	
			}
			super.select(index, searchingText, incremental);
			if(!prefValue) {
				getUserPreferences().setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", prefValue);	
			}
		}
		private void selectSearchText() {
			if (_textField != null) {
				_textField.selectAll();
			}
			if (_comboBox != null && _comboBox.getEditor() != null) {
				_comboBox.getEditor().selectAll();
			}
		}
		
	}
	private class HSyntheticaCodeEditorSearchBar extends _HCodeEditorSearchBar {
		private HSyntheticaCodeEditorSearchBar(Searchable searchable) {
			super(searchable);
		}
		@Override
		protected AbstractButton createFindNextButton(AbstractAction findNextAction) {
			super.createFindNextButton(findNextAction);
			AbstractButton button = new JButton("Next");
			button.setToolTipText(getResourceString("SearchableBar.findNext.tooltip"));
			button.setMnemonic('n');
			button.setRequestFocusEnabled(false);
			button.setFocusable(false);
			button.addActionListener(findNextAction);
			button.setEnabled(false);
			return button;
		}
		@Override
		protected AbstractButton createFindPrevButton(AbstractAction findPrevAction) {
			super.createFindPrevButton(findPrevAction);
			AbstractButton button = new JButton("Previous");
			button.setToolTipText(getResourceString("SearchableBar.findPrevious.tooltip"));
			button.setMnemonic('p');
			button.setRequestFocusEnabled(false);
			button.setFocusable(false);
			button.addActionListener(findPrevAction);
			button.setEnabled(false);
			return button;
		}
		@Override
		protected AbstractButton createHighlightButton() {
			AbstractButton button = super.createHighlightButton();
			button.setIcon(null);
			button.setSelectedIcon(null);
			button.setDisabledIcon(null);
			button.setRolloverIcon(null);
			button.setRolloverSelectedIcon(null);
			return button;
		}
		protected AbstractButton createCloseButton(AbstractAction closeAction) {
			AbstractButton button = new HJideButton(HIcon.CLOSE_WORKSPACE.getSmallIcon(), "Close", RDIResource.HCodeEditor_CLOSE);
			button.addActionListener(closeAction);
			button.setRequestFocusEnabled(false);
			button.setFocusable(false);
			return button;
		}
		protected void installComponents() {
			setBorder(SwingUtils.createEmptyBorder());

			setOpaque(true);
			Color bg = new Color(237, 237, 237);
			if(!HSystem.upgradeLookAndFeel()) {
				setBackground(bg);
			}

			setLayout(new BorderLayout());

			_leadingLabel = new JLabel(getResourceString("SearchableBar.find"));

			JPanel panel = new JPanel();
			if(!HSystem.upgradeLookAndFeel()) {
				panel.setBackground(bg);
			}
			panel.setLayout(new JideBoxLayout(panel, JideBoxLayout.X_AXIS));
			panel.add(Box.createHorizontalStrut(8), JideBoxLayout.FIX);
			panel.add(JideSwingUtilities.createCenterPanel(_textField), JideBoxLayout.FIX);
			panel.add(JideSwingUtilities.createCenterPanel(_comboBox), JideBoxLayout.FIX);

			if(getMaxHistoryLength() == 0) {
				_textField.setVisible(true);
				_comboBox.setVisible(false);
			}
			else {
				_comboBox.setVisible(true);
				_textField.setVisible(false);
			}

			if (HSystem.isFrankMode()) {
				panel.add(_findPrevButton);
				panel.add(_findNextButton);
			} else {
				panel.add(_findNextButton);
				panel.add(_findPrevButton);
			}
			panel.add(Box.createHorizontalStrut(21), JideBoxLayout.FIX);
			panel.add(_highlightsButton);
			panel.add(Box.createHorizontalStrut(17), JideBoxLayout.FIX);
			panel.add(_matchCaseCheckBox);
			panel.add(Box.createHorizontalStrut(8));
			panel.add(_wholeWordsCheckBox);
			panel.add(Box.createHorizontalStrut(8));
			panel.add(Box.createHorizontalStrut(24));
			panel.add(_statusLabel, JideBoxLayout.VARY);
			panel.add(Box.createHorizontalStrut(6), JideBoxLayout.FIX);
			panel.add(_closeButton);
			panel.add(Box.createHorizontalStrut(3));
			add(panel, BorderLayout.CENTER);
		}
	}

	protected void syncSearchBarFromHistory() {
		if(m_searchableBar != null && m_searchHistory != null) {
			m_searchableBar.setSearchHistory(m_searchHistory.get());	
		}
	}
	protected void syncHistoryFromSearchBar() {
		if(m_searchableBar != null && m_searchHistory != null) {
			m_searchHistory.set(m_searchableBar.getSearchHistory());	
		}
	}
	
	
	private void _installSearchBar() {
		getSearchable().setRepeats(true);
		m_searchableBar = new HSyntheticaCodeEditorSearchBar(getSearchable());
		
		int maxHistoryLength = UserPreferences.getFindMaxHistoryLength();
		m_searchableBar.setMaxHistoryLength(maxHistoryLength);
		syncSearchBarFromHistory();
		m_searchableBar.setInstaller(new HSearchableBarInstaller());
		_installSearchableBarShortcuts();
		
		String tip = "Find the next occurrence of the phrase";
		tip = "Find the previous occurrence of the phrase";
		tip = "Highlight all occurrences of the phrase";
		tip = "Match case";
		
		processSearchableBarTooltips(m_searchableBar);
	}
	
	
	public boolean isFindOn() {
		if (m_searchableBar != null && m_searchableBar.getInstaller() != null) {
			 return ((HSearchableBarInstaller)m_searchableBar.getInstaller()).scrollPane.isShowing();
		}
		return false;
	}

	private void _installSearchableBarShortcuts() {
		JTextField textField = _getTextFieldDescendant(m_searchableBar);
		if (textField != null) {
			String actionMapKey = "Find Next Occurrence";
			Object origActionKey = textField.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0));
			textField.getActionMap().put(actionMapKey, textField.getActionMap().get(origActionKey));
			HShortcutManager.sharedInstance()
					.registerShortcutTarget(new ShortcutTargetAdapter(actionMapKey + "_editor", actionMapKey, textField));

			actionMapKey = "Find Previous Occurrence";
			origActionKey = textField.getInputMap().get(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0));
			textField.getActionMap().put(actionMapKey, textField.getActionMap().get(origActionKey));
			HShortcutManager.sharedInstance()
					.registerShortcutTarget(new ShortcutTargetAdapter(actionMapKey + "_editor", actionMapKey, textField));
		}
	}

	private void _uninstallSearchableBarShortcuts() {
		JTextField textField = _getTextFieldDescendant(m_searchableBar);
		if (textField != null) {
			HShortcutManager.sharedInstance().unregisterShortcutTargets(textField);
		}
	}

	private JTextField _getTextFieldDescendant(Component c) {
		if (c instanceof JTextField) {
			return (JTextField) c;
		} else {
			if (c instanceof Container) {
				for (Component childComponent : ((Container) c).getComponents()) {
					JTextField textField = _getTextFieldDescendant(childComponent);
					if (textField != null) {
						return textField;
					}
				}
			}
		}
		return null;
	}

	private AbstractButton getSearchBarButton(Component c, String text) {
		if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
			return (AbstractButton) c;
		} else {
			if (c instanceof Container) {
				for (Component childComponent : ((Container) c).getComponents()) {
					AbstractButton button = getSearchBarButton(childComponent, text);
					if (button != null && text.equals(button.getText())) {
						return button;
					}
				}
			}
		}
		return null;
	}

	public String getLanguage() {
		return getLanguage(getFile());
	}

	public static String getLanguage(File file) {
		if (HFileView.isVhdlFile(file)) {
			return "VHDL";
		} else if (HFileView.isVerilogFile(file) || HFileView.isVHeaderFile(file)) {
			return "Verilog";
		} else if (HFileView.isSystemVerilogFile(file)) {
			return "SystemVerilog";
		} else if (HFileView.isUcfFile(file)) {
			return "UCF";
		} else if (HFileView.isTclFile(file)) {
			return "TCL";
		} else if (HFileView.isXdcFile(file)) {
			return "XDC";
		} else if (HFileView.isSdcFile(file)) {
			return "XDC";
		} else if (HFileView.isJournalFile(file)) {
			return "TCL";
		} else if (HFileView.isTriggerStateMachineFile(file)) {
			return "TSM";
		} else if (HFileView.isOpenCLFile(file)) {
			return "CL";
		} else if (HFileView.isCFile(file) || HFileView.isHFile(file) || HFileView.isCxxFile(file)
				|| HFileView.isHxxFile(file)) {
			return "C";
		}
		return null;
	}

	public static void processSearchableBarTooltips(SearchableBar sb) {
		ArrayList<Component> ret_buttons = new ArrayList<Component>(5);
		ComponentFinder.getAllDescendantsOfType(sb, AbstractButton.class, ret_buttons);
		for (Component comp : ret_buttons) {
			AbstractButton ab = (AbstractButton) comp;
			if (ab.getText().equals("Find Next")) {
				HToolTipUtils.setToolTipText(ab, RDIResource.HCodeEditor_FIND_NEXT_OCCURRENCE_OF_PHRASE);
			} else if (ab.getText().equals("Find Previous")) {
				HToolTipUtils.setToolTipText(ab, RDIResource.HCodeEditor_FIND_PREVIOUS_OCCURRENCE_OF_PHRASE);
			} else if (ab.getText().equals("Highlight")) {
				HToolTipUtils.setToolTipText(ab, RDIResource.HCodeEditor_HIGHLIGHT_ALL_OCCURRENCES_OF_PHRASE);
			} else if (ab.getText().equals("Match Case")) {
				HToolTipUtils.setToolTipText(ab, RDIResource.HCodeEditor_MATCH_CASE);
			}
		}
	}

	@Override
	protected void adjustColumnSelectionModelOnCaretMoving(boolean select) {
		super.adjustColumnSelectionModelOnCaretMoving(select);
	}

	@Override
	public void insertChar(String str) {
		super.insertChar(str);
		if ((m_lastStrText != null) && (HSystem.isRobotRecordingMode() || HSystem.isGuiArchitectMode())) {
			m_lastStrText.append(str);
		}
	}

	@Override
	public void setCaretPosition(int pos) {
		try {
			expandIfNeeded(pos);
			super.setCaretPosition(pos);
		} catch (IllegalStateException ise) {
		}
	}

	/**
	 * Set caret position without expanding the folds if necessary.
	 */
	public void setCaretPositionNoExpand(int pos) {
		try {
			super.setCaretPosition(pos);
		} catch (IllegalStateException ise) {
		}
	}

	@Override
	public void gotoLine(int line) {
		try {
			int pos = getDocument().getLineStartOffset(line);
			expandIfNeeded(pos);
			super.gotoLine(line);
			if (getVisibleLines() == 0) {
				// "scroll" the view so "line" comes into view
				boolean prefValue = isSplitViewScrollingSynchronized();
				if (prefValue == false) {
					getUserPreferences().setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", true);
				}
				scrollTo(getCaretModel().getViewPosition());
				if (prefValue == false) {
					getUserPreferences().setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", prefValue);
				}
			}
		} catch (StringIndexOutOfBoundsException e) {

		}

	}

	@Override
	public void addNotify() {
		try {
			super.addNotify();
		} catch (Exception e) {
		}
	}

	@Override
	public int columnToX(int line, int column) {
		int X = 0;
		try {
			X = super.columnToX(line, column);
		} catch (Exception e) {
			// Files of 1 GB or more exceed the editor capacity, so their view is closed.
			if (this.getFile().length() < (long) ((long) 1024 * (long) 1024 * (long) 1024))
				return 0;
			else {
				HInternalFrame frame = this.getWorkspace().findViewByTitle(this.getFile().getName());
				if (frame != null) {
					HOptionPane.showMessageDialog(this, "The \"" + this.getFile().getName() + "\" file size exceeds "
							+ "the editor capacity and must be closed.", "Code Editor - File too Large.",
							JOptionPane.ERROR_MESSAGE);
					this.getWorkspace().closeView(frame);
				}
			}
		}
		return X;

	}

	/**
	 * Runs the given action and then restores the selection start, ending the
	 * selection before the caret.
	 */
	protected void applyWithoutPositionSelectionChange(Runnable runnable) {
		final int firstLine = getFirstLine();
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();

		runnable.run();

		if (firstLine < getLineCount() && selectionStart != selectionEnd) {
			if (selectionStart > getDocumentLength()) {
				selectionStart = getDocumentLength();
			}
			selectionEnd = getCaretPosition() - 1;
			select(selectionStart, selectionEnd, false);
		}
	}

	@Override
	public void clipboardPaste() {
		setIndentOnPasting(UserPreferences.getIndentOnPasting());
		super.clipboardPaste();
	}

	public void batchIndentSelection() {
		if (!isEditable() || !isEnabled()) {
			PortingUtils.notifyUser();
			return;
		}

		if (getSelectionModel().hasSelection() && !getSelectionModel().isColumnSelectionMode()) {
			int startLine, endLine;
			startLine = getSelectionEndLine();
			endLine = getSelectionStartLine();
			if (startLine == getLineCount() - 1 && _document.getLineStartOffset(startLine) == _document.getLength()) {
				startLine--;
			}

			StringBuilder builder = new StringBuilder();
			for (int i = endLine; i <= startLine; i++) {
				String currentLine = createIndentedLine(i, false);
				builder.append(currentLine);
			}

			int start = getLineStartOffset(endLine);
			int end = getLineEndOffset(startLine);
			if (end >= _document.getLength()) {
				end = _document.getLength() - 1;
			}

			final int len = end - start + 1;
			final String str = builder.toString();
			final int offset = start;

			applyWithoutPositionSelectionChange(() -> {
				try {
					_document.replace(offset, len, str, null);
				} catch (BadLocationException e) {
					HSystem.debug(e);
				}
			});
		} else {
			insertChar("\t");
		}

	}

	public void batchUnindentSelection() {
		if (!isEditable() || !isEnabled()) {
			PortingUtils.notifyUser();
			return;
		}

		if (getSelectionModel().isColumnSelectionMode()) {
			PortingUtils.notifyUser();
			return;
		}

		int startLine, endLine;
		startLine = getSelectionEndLine();
		endLine = getSelectionStartLine();
		if (startLine == getLineCount() - 1 && _document.getLineStartOffset(startLine) == _document.getLength()) {
			startLine--;
		}

		StringBuilder builder = new StringBuilder();
		for (int i = endLine; i <= startLine; i++) {
			String currentLine = createIndentedLine(i, true);
			builder.append(currentLine);
		}

		int start = getLineStartOffset(endLine);
		int end = getLineEndOffset(startLine);
		if (end >= _document.getLength()) {
			end = _document.getLength() - 1;
		}

		final int len = end - start + 1;
		final String strText = builder.toString();
		final int offset = start;
		applyWithoutPositionSelectionChange(() -> {
			try {
				_document.replace(offset, len, strText, null);
			} catch (BadLocationException e) {
				HSystem.debug(e);
			}
		});
	}

	private String createIndentedLine(int i, boolean unindent) {
		int[] tmp = new int[1];
		int indent = getCurrentIndentForLine(i, tmp);
		if (unindent) {
			indent -= getTabSize();
			if (indent < 0) {
				indent = 0;
			}
		} else {
			indent += getTabSize();
		}

		int start = getLineStartOffset(i);
		int length = getLineLength(i);
		String line = getText(start, length);
		String preText = TextUtils.createWhiteSpace(indent, getTabSize(), isReplaceTabWithSpace());
		line = preText + line.substring(tmp[0]);
		return line;
	}

	public void expandAllComments() {
		FoldingModel foldingModel = getFoldingModel();
		if (foldingModel instanceof HCodeFoldingModel) {
			((HCodeFoldingModel) foldingModel).expandAllComments();
			if (getAutoscrolls()) {
				scrollToCaret();
			}
		} else {
			super.expandAll();
		}
	}

	public void collapseAllComments() {
		FoldingModel foldingModel = getFoldingModel();
		if (foldingModel instanceof HCodeFoldingModel) {
			((HCodeFoldingModel) foldingModel).collapseAllComments();
			if (getAutoscrolls()) {
				scrollToCaret();
			}
		} else {
			super.expandAll();
		}
	}

	/**
	 * Returns the text of the given line without its line break, or an empty string
	 * for the first line.
	 * 
	 * @param lineNr the 0-based line number
	 * @return the line text excluding the line break.
	 */
	protected final String getPreviousLineTextExcludeLineBreak(int lineNr) {
		if (lineNr < 1) {
			return "";
		}

		int start = getLineStartOffset(lineNr);
		if (start != -1) {
			int endOffset = getLineEndOffsetExcludeLineBreak(lineNr);
			if (endOffset >= start) {
				return getText(start, endOffset - start);
			}
		}
		return "";
	}

	/**
	 * Returns the end offset of the specified line without line break.
	 * 
	 * @param line the 0 based line number
	 * 
	 * @return the offset just past the last character in the line, excluding the
	 *         line termination characters.
	 */
	public int getLineEndOffsetExcludeLineBreak(int line) {
		String text = getLineText(line);
		int start = getLineStartOffset(line);
		int i = text.length();

		while (i > 0) {
			char c = text.charAt(i - 1);
			if (c == '\r' || c == '\n')
				i--;
			else
				break;
		}

		return start + i;
	}

	@Override
	protected void updateBracketHighlight(int newCaretPosition) {
		// Do not highlight the matching open and close bracket if the user is selecting
		// text.
		if (!getSelectionModel().hasSelection()) {
			super.updateBracketHighlight(newCaretPosition);
		}
	}

	/**
	 * Formatting does nothing yet; the user is only notified when the editor cannot
	 * be changed.
	 */
	public void format() {
		if (!isEditable() || !isEnabled()) {
			PortingUtils.notifyUser();
			return;
		}
	}

	/**
	 * Invokes Code Inspectors on the whole current text, with no document event.
	 */
	public void inspectCode() {
		inspectCode(null);
	}

	/**
	 * Invokes Code Inspectors on current text. Results are added to current Marker
	 * Model.
	 * 
	 * @param event "Update text" document event if any.
	 */
	public void inspectCode(final DocumentEvent event) {
		if (!canParse()) {
			return;
		}

		if (HSystem.isLSPEnabled()) {
			return;
		}

		if ((_inspectionTimer == null) && !m_baseTab.isDead()) {
			_inspectionTimer = new HSwingTimer(500, "Code Inspector Timer") {
				long start;

				@Override
				public void timerActionPerformed() {
					m_codeInspectorWorker = new HSwingWorker("Code Inspector") {

						@Override
						public void finished() {
							if (getMarkerArea() != null) {
								displayInspectionResults();
								int modeStore = getMarkerArea().getMode();
								getMarkerArea().setInspecting(false);
								getMarkerArea().setMode(modeStore);
								m_isInspecting = false;
								m_tooltipsInitialized = true;
							}
						}

						@Override
						public Object construct() throws InterruptedException {
							start = System.nanoTime();
							m_isInspecting = true;
							if (getMarkerArea() != null) {
								getMarkerArea().setInspecting(true);
							}
							if (UserPreferences.getEnableCodeEditorSyntaxChecking()) {
								writeToEditorAssistTempFile();
								for (CodeInspector inspector : getCodeInspectors()) {
									inspector.inspect(HCodeEditor.this, event, getMarkerModel());
								}
							}
							return null;
						}
					};

					if (m_isInspecting) {
						_inspectionTimer.restart();
					} else {
						m_codeInspectorWorker.start(1);
					}
				}
			};
			_inspectionTimer.setRepeats(false);
		}
		if (_inspectionTimer.isRunning()) {
			_inspectionTimer.restart();
		} else {
			_inspectionTimer.start();
		}
	}

	protected void cleanupLSPServer() {
		if (getFile() != null) {
			URI uri = HFileUtils.uri(getFile());
			if (getParserHandler() != null && getParseUtils() != null) {
				getParseUtils().removeParseInfoListener(uri, getParserHandler());
			}
			if (getFoldingUtils() != null && m_foldInfoListener != null) {
				getFoldingUtils().removeFoldInfoListener(uri, m_foldInfoListener);
			}
		}
	}

	private void cleanupEditorAssist() {
		EditorAssist editorAssist = getEditorAssist();
		if (editorAssist != null && getFile() != null) {
			String filePath = getCanonicalPath(getFile());

			if (getParserHandler() != null && getParseUtils() != null) {
				editorAssist.removeParseInfoListener(filePath, getParserHandler());
			}

			if (m_foldInfoListener != null) {
				editorAssist.removeFoldInfoListener(filePath, m_foldInfoListener);
			}

			List<ParseInfoListener> parseInfoListeners = editorAssist.getParseInfoListeners(filePath);
			if (m_file != null && parseInfoListeners == null || parseInfoListeners.isEmpty()) {
				editorAssist.clearTempFile(filePath);
				if (m_tmpEditorAssistFile != null) {
					HFileUtils.recursiveDelete(m_tmpEditorAssistFile);
					m_tmpEditorAssistFile = null;
				}
			}
		}
	}

	/**
	 * @return true if the owning project is being closed; false by default.
	 */
	protected boolean isProjectClosing() {
		return false;
	}

	public synchronized void cleanup() {
		if (getLanguageDelegate() != null)
			getLanguageDelegate().dispose(this);

		if (_inspectionTimer != null) {
			_inspectionTimer.setRepeats(false);
			_inspectionTimer.stop();
			_inspectionTimer = null;
		}
		if (m_codeInspectorWorker != null) {
			boolean isCloseProj = isProjectClosing();
			if (isCloseProj || HSystem.isStopGui()) {
				m_codeInspectorWorker.interrupt();
			}
			m_codeInspectorWorker = null;
		}

		cleanupLSPServer();
		cleanupEditorAssist();

		ms_fileCodeEditors.remove(this);
		if (m_codeFoldingMargin != null) {
			m_codeFoldingMargin.setMarginSupport(null);
			m_codeFoldingMargin = null;
		}

		getMarginArea().removeAll();
		setFoldingModel(null);
		setMarkerModel(null);

		if (m_tmpFile != null && !m_tmpFile.equals(m_file)) {
			SyntaxDocument doc = getDocument();
			if (doc instanceof LazyLoadDocument) {
				setFileName("");
			}
			m_tmpFile.delete();
			m_tmpFile = null;
		}

		if (m_searchableBar != null) {
			m_searchableBar.cleanup();
		}
		_uninstallSearchableBarShortcuts();
		setRawText("");
		setTokenMarker(null);
		m_baseTab = null;
		m_tmpFile = null;
		m_lastStrText = null;
	}

	protected void expandIfNeeded(int index) {
		FoldingSpan[] foldingSpans = getFoldingModel().getFoldingSpans();
		for (FoldingSpan foldingSpan : foldingSpans) {
			int startOffset = foldingSpan.getStartOffset();
			int endOffset = foldingSpan.getEndOffset();
			if ((index > startOffset) && (index < endOffset)) {
				foldingSpan.setExpanded(true);
			}
		}
	}

	protected UserPreferences getUserPreferences() {

		return UserPreferences.sharedInstance();
	}

	public int[] getCurrentWordBoundsExt() {
		int[] bounds = getCurrentWordBounds();
		int startIndex = bounds[0];
		if (bounds[0] == bounds[1]) {
			int lineNumber = getLineNumber(bounds[0]);
			int lineStartOffset = getLineStartOffset(lineNumber);
			int index = Math.max(0, bounds[0] - (bounds[0] > lineStartOffset ? 1 : 0) - lineStartOffset);
			String line = getLineText(lineNumber);
			String nonWordCharsToInclude = (String) getDocument().getProperty("nonwordDelimiters");
			try {
				startIndex = TextUtils.findWordStart(line, index, nonWordCharsToInclude) + lineStartOffset;
			} catch (Exception ignore) {
			}
		}

		return new int[] { startIndex, bounds[1] };
	}
	
	/**
	 * Returns the text within the extended bounds of the word under the caret.
	 */
	public String getCurrentWordExt() {
		int[] wordBounds = getCurrentWordBoundsExt();
		return getText(wordBounds[0], wordBounds[1] - wordBounds[0]);
	}
	
	static int findWordStart(String line, int pos, String noWordDelimiters, boolean joinNonWordChars,
	        boolean eatWhitespace, boolean ignoreCurrentWhitespace) {
		if (pos > line.length() - 1)
			pos = line.length() - 1;
		char ch = line.charAt(pos);
		if (noWordDelimiters == null)
			noWordDelimiters = "";
		int type;
		if (Character.isWhitespace(ch))
			type = 0;
		else if (Character.isLetterOrDigit(ch) || noWordDelimiters.indexOf(ch) != -1)
			type = 1;
		else
			type = 2;
		for (int i = pos; i >= 0; i--) {
			ch = line.charAt(i);
			switch (type) {
			case 0:
				if (!Character.isWhitespace(ch)) {
					if (!ignoreCurrentWhitespace)
						return i + 1;
					if (Character.isLetterOrDigit(ch) || noWordDelimiters.indexOf(ch) != -1)
						type = 1;
					else
						type = 2;
				}
				break;
			case 1:
				if (!Character.isLetterOrDigit(ch) && noWordDelimiters.indexOf(ch) == -1) {
					if (Character.isWhitespace(ch) && eatWhitespace) {
						type = 0;
						ignoreCurrentWhitespace = false;
						break;
					}
					return i + 1;
				}
				break;
			case 2:
				if (!joinNonWordChars && pos != i)
					return i + 1;
				if (Character.isWhitespace(ch)) {
					if (eatWhitespace) {
						type = 0;
						ignoreCurrentWhitespace = false;
						break;
					} else
						return i + 1;
				} else {
					if (Character.isLetterOrDigit(ch) || noWordDelimiters.indexOf(ch) != -1)
						return i + 1;
					break;
				}
			}
		}
		return 0;
	}
	
	public String getLeftWordPart(boolean ignoreCurrentWhitespace) {
		getLeftWordPart();
		String nonwordDelimiters = (String) getDocument().getProperty("nonwordDelimiters");
		int caret = getCaretModel().getOffset();
		int line = getCaretModel().getModelPosition().line;
		int lineStart = getLineStartOffset(line);
		caret -= lineStart;
		int selectionStart = 0;
		String lineText = getLineText(getCaretModel().getModelPosition().line);
		if (caret > 0) {
			selectionStart = findWordStart(lineText, caret, nonwordDelimiters, true, false, ignoreCurrentWhitespace);
		}
		return lineText.substring(selectionStart, caret);
	}
	
	
	private class _HCodeEditorSearchable extends CodeEditorSearchable {
		private SearchableListener m_searchableListener;

		public _HCodeEditorSearchable(CodeEditor editor) {
			super(editor);
		}
		
		public void cancelHighlighting() {
			if (m_searchableBar != null && m_searchableBar.isHighlightAll()) {
				cancelHighlightAll();
			}
		}
		
		public void rehighlightAll() {
			if (!getSearchingText().isEmpty()) {
				highlightAll();
			}
		}
		
		public int findFromCursor(String s) {
			if (m_searchableBar != null)
				m_searchableBar.setShowMatchCount(true);

			String file = HCodeEditor.this.getCanonicalPath(HCodeEditor.this.getFile());
			boolean countMatchesWhenSearching = file == null || file.isEmpty();
			setCountMatch(countMatchesWhenSearching);
			if (!countMatchesWhenSearching) {
				_matchCount = getMatchCount();
			}
			
			return super.findFromCursor(s);
		}
		
		public int findNext(String s) {
			cancelHighlighting();
			return super.findNext(s);
		}
		
		public int findPrevious(String s) {
			cancelHighlighting();
			return super.findPrevious(s);
		}
		
		public int getMatchCount() {
			int numberOfFindResults = 0;

			if (m_baseTab == null)
				return numberOfFindResults;
			
			MainDockableBarHolder mainWindow = m_baseTab.getMainWindow();
			if (mainWindow == null)
				return numberOfFindResults;
			
			BaseTab projectTab = mainWindow.getActiveBaseTab();
			if (projectTab == null) {
				return numberOfFindResults;
			}
			
	        BaseWorkspace projectWorkspace = projectTab.getWorkspace();
	        if (projectWorkspace == null)
	        	return numberOfFindResults;
	        
			String fileName = HCodeEditor.this.getFileName();
			
			// the file's canonical path is used as file name when none is set
			String file = getCanonicalPath(HCodeEditor.this.getFile());
			if (file != null && !file.isEmpty()) {
				if (fileName == null)
					HCodeEditor.this.setFileName(file);

				if (HCodeEditor.this.getFileName() != null) {
					boolean matchWholeWords = HCodeEditor.this.m_searchableBar.isWholeWordsChecked();
					boolean matchCase = HCodeEditor.this.m_searchableBar.isMatchCaseChecked();

					PAFindAndReplace findAndReplace = new PAFindAndReplace();
					findAndReplace.setMatchWholeWord(matchWholeWords);
					findAndReplace.setMatchCase(matchCase);
					findAndReplace.setReplace(false);
					findAndReplace.setFindText(getSearchingText());
					
					FindAndReplaceTarget target = getFindInAllFilesTarget();
					findAndReplace.addTarget(target);
					findAndReplace.setTarget(target);
					
					FindResults findResults = findAndReplace.searchAll();
					numberOfFindResults = findResults == null ? 0 : findResults.getNumberOfFindResults();
					if (fileName == null) {
						HCodeEditor.this.setFileName(file);
					}
				}				
			}
			
			return numberOfFindResults;
		}

		@Override
		public void installListeners() {
			super.installListeners();
			if (m_searchableListener == null) {
				m_searchableListener = new SearchableListener() {
					public void searchableEventFired(SearchableEvent e) {
						switch (e.getID()) {
						case 3002:
							int index = getSelectedIndex();
							expandIfNeeded(index);
							break;
						default: {
						}
						}
					}
				};
			}
			addSearchableListener(m_searchableListener);
		}

		@Override
		public void uninstallListeners() {
			if (m_searchableListener != null)
				removeSearchableListener(m_searchableListener);
			super.uninstallListeners();
		}
	}

	class HCodeEditorIntelliHints extends ListDataCodeEditorIntelliHints<String> {
		private final DelegateAction acceptSpaceAction = new DelegateAction() {
			public boolean delegateActionPerformed(ActionEvent e) {
				JComponent tf = (JComponent) e.getSource();
				if (UserPreferences.getCodeEditorAutoIntelliHintsKeyOption().equals("SpaceBar") &&
						HCodeEditor.this.intelliHints() != null) {
					((HCodeEditorIntelliHints) HCodeEditor.this.intelliHints()).hideHintsPopup();
					if (HCodeEditor.this.intelliHints().getSelectedHint() != null) {
						HCodeEditor.this.intelliHints().setHintsEnabled(false);
						HCodeEditor.this.intelliHints().acceptHint(HCodeEditor.this.intelliHints().getSelectedHint());
						HCodeEditor.this.intelliHints().setHintsEnabled(true);
						return true;
					}
				}
				return false;		
			}
		};
		
		JidePopup m_popup = null;
		
		public HCodeEditorIntelliHints(HCodeEditor codeEditor, List<String> keywords) {
			super(codeEditor, keywords);
			setDelimiters(getDelimiters() + "~`!@#$%^&*()-+=:;\"',?/");
			setPopupDelay(500);
		}
		
		@Override
	    protected void hideHintsPopup() {
			super.hideHintsPopup();
		}

		// fills the list with the keywords starting with the context and selects the first one
		public boolean updateHints(Object context) {
			if (getList() == null || getList().getSelectionModel() == null) {
				return false;
			}
			if (getList() != null && getList().getSelectionModel() != null) {
				
				if (context.toString().isEmpty()) {
					return false;
				}
				
				setCompletionList(HCodeEditor.this.getSortedKeywords());
		
				Set<String> possibleHints = new TreeSet<>();
				for (String o : getCompletionList()) {
					if (compare(context, o)) {
						possibleHints.add(o);					    					    
				    }
				}
		
				Object[] objects = possibleHints.toArray();
				setListData(objects);
				if (objects.length > 0) {
					getList().setSelectedIndex(0);
					getList().invalidate();
				}
				
				return objects.length > 0;
			}
			else {
				return false;
			}
		}
		
		protected boolean compare(Object context, String o) {
			boolean match = false;
			String listEntry = o;
			String s = context.toString();
			int substringLen = s.length();
			if (substringLen <= listEntry.length()) {
				if (!isCaseSensitive()) {
					if (s.equalsIgnoreCase(listEntry.substring(0, substringLen))) {
						match = true;
					}
				}
				else {
					if (listEntry.startsWith(s)) {
						match = true;									
					}
				}
			}
			return match;
		}

		@Override
		protected JidePopup createPopup() {
			m_popup = super.createPopup();
			addSpaceAction(m_popup);			
			return m_popup;
		}
		
		protected void addSpaceAction(JidePopup popup) {
			popup.addPopupMenuListener(new PopupMenuListener() {
				@Override
				public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
					if (getCodeEditor().isEnabled() && getCodeEditor().hasFocus()) {
						if (updateHints(getContext())) {
							DelegateAction.replaceAction(getCodeEditor(), JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), acceptSpaceAction);
						}
					}
				}
	
				@Override
				public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
					DelegateAction.restoreAction(getCodeEditor(), JComponent.WHEN_FOCUSED, KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), acceptSpaceAction);
				}
	
				@Override
				public void popupMenuCanceled(PopupMenuEvent e) {
				}
			});		
		}
	
	    @Override
	    protected void showHintsPopup(boolean autoPopup) {
			if (!HCodeEditor.this.isAutoCompleteEnabled()) {
				return;
			}

	    	boolean isComment = false;
	    	
		    LanguageSpec languageSpec = LanguageSpecManager.getInstance().getLanguageSpec(HCodeEditor.this.getLanguage());
		    if (languageSpec != null) {
				
				String lineText = HCodeEditor.this.getLineText(getCaretModel().getModelPosition().line);
				
				String commentDelimiter = languageSpec.getLineComment();
				
				int column = getCaretModel().getViewPosition().column;
				int lineLength = lineText.length();
				if ((commentDelimiter != null) && (column <= lineLength)) {
					isComment = lineText.substring(0, column).contains(commentDelimiter);
				}
				if (!isComment) {
					commentDelimiter = languageSpec.getBlockCommentStart();
					if ((commentDelimiter != null) && (column <= lineLength)) {
						isComment = lineText.substring(0, column).contains(commentDelimiter);
					}
				}
				if (!isComment) {
					commentDelimiter = languageSpec.getBlockCommentEnd();
					if ((commentDelimiter != null) && (column <= lineLength)) {
						isComment = lineText.substring(column, lineLength).contains(commentDelimiter);
					}
				}
				if (!isComment && languageSpec.getBlockCommentStart() != null && languageSpec.getBlockCommentEnd() != null) {
					isComment = isInBlockComment();
				}
			}
			
	        if (!isComment) {
	            String delimiters = getDelimiters();
				if (!delimiters.contains(".")) {
	                setDelimiters(delimiters + ".");
	            }	
	
	            if (!autoPopup || Strings.isValid((Object)getContext())) {
	                showHintsPopupImpl(autoPopup);
	            }
	            if (!Strings.isValid((Object)getContext())) {
					hideHintsPopup();
				}
	        }
	    }
	    
	    // shows the popup through the base implementation
	    protected void showHintsPopupImpl(boolean autoPopup) {		
			super.showHintsPopup(autoPopup);
		}

		private boolean isInBlockComment() {
			boolean isComment = false;
			LanguageSpec languageSpec = LanguageSpecManager.getInstance().getLanguageSpec(HCodeEditor.this.getLanguage());
			String commentStartDelimiter = languageSpec.getBlockCommentStart();
			String commentEndDelimiter = languageSpec.getBlockCommentEnd();
			int startLine = getCaretModel().getModelPosition().line;
			for (int line = startLine; line >= 0; line--) {
				String lineText = HCodeEditor.this.getLineText(line);
				// searching upwards, a closing delimiter found before an opening one
				// means we're not in the comment
				if (lineText.contains(commentEndDelimiter)) {
					break;
				} else if (lineText.contains(commentStartDelimiter)) {
					isComment = true;
					break;
				}
			}
			return isComment;
		}
		
	
	}

	private class HSearchableBarInstaller implements SearchableBar.Installer {
		JScrollPane scrollPane = new JScrollPane();
		 
		 public boolean isClosed() {
			 return !scrollPane.isVisible();
		 }
	
		 /**
		  * Opens the SearchableBar in a scroll pane at the top of the editor's parent and registers
		  * the find next/previous shortcuts.
		  *
		  * @param searchableBar the SearchableBar
		  */
		@Override
		public void openSearchBar(SearchableBar searchableBar) {
			scrollPane.setViewportView(searchableBar);
			scrollPane.setBorder(null);
			scrollPane.setVisible(true);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			String layout =  BorderLayout.PAGE_START;
	
			// hide words highlighting in overview pane
			setMatchingWordsVisible(false);
	
			if (HCodeEditor.this.getParent() != null) {
				HCodeEditor.this.getParent().add(scrollPane, layout);
				HCodeEditor.this.getParent().revalidate();
			}
			
			updateFindButton(true);
			
			// add find shortcuts
			String findNextName = "find_next_occurrence_searchbar";
			String findNextActionMapKey = "Find Next Occurrence";
			m_searchableBar.getActionMap().put(findNextActionMapKey, m_searchableBar.getFindNextAction());
			ShortcutTargetAdapter findNextTarget = new ShortcutTargetAdapter(findNextName, findNextActionMapKey, m_searchableBar) {
				@Override
				public void shortcutChanged(ShortcutEvent event) {
					super.shortcutChanged(event);
					KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator(findNextActionMapKey);
					m_searchableBar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, findNextActionMapKey);
				}
			};
			HShortcutManager.sharedInstance().registerShortcutTarget(findNextTarget);

			String findPrevName = "find_previous_occurrence_searchbar";
			String findPrevActionMapKey = "Find Previous Occurrence";
			m_searchableBar.getActionMap().put(findPrevActionMapKey, m_searchableBar.getFindPrevAction());
			ShortcutTargetAdapter findPrevTarget = new ShortcutTargetAdapter(findPrevName, findPrevActionMapKey, m_searchableBar) {
				@Override
				public void shortcutChanged(ShortcutEvent event) {
					super.shortcutChanged(event);
					KeyStroke ks = HShortcutManager.sharedInstance().getAccelerator(findPrevActionMapKey);
					m_searchableBar.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ks, findPrevActionMapKey);
				}
			};
			HShortcutManager.sharedInstance().registerShortcutTarget(findPrevTarget);
		} 
		 
		 protected void updateFindButton(boolean b) {
			if (HCodeEditor.this.getParent() == null)
				return;
			
			HToolBar toolbar = SwingUtils.getComponentToolbar(HCodeEditor.this.getParent());
			if (toolbar != null) {
				AbstractButton button = toolbar.getButton("find");
				if (button == null) {
					button = toolbar.getButton("Find");
				}
				
				if (button instanceof HToggleButton) {
					button.setSelected(b);
				}
			}			
		}

		 /**
		  * Closes the SearchableBar, removing its highlights and the shortcuts registered in openSearchBar.
		  */
		@Override
		public void closeSearchBar(SearchableBar searchableBar) {
			HCodeEditor.this.getHighlighter().removeAllHighlights();
			// cancel the search highlighting through the searchable so its highlight state is reset too
			Searchable searchable = HCodeEditor.this.getSearchable();
			if (searchable instanceof _HCodeEditorSearchable) {
				((_HCodeEditorSearchable) searchable).cancelHighlighting();
			}
			
			updateFindButton(false);
			
			HShortcutManager.sharedInstance().unregisterShortcutTargets(m_searchableBar);
			HCodeEditor.this.getParent().remove(searchableBar);
			HCodeEditor.this.getParent().revalidate();
			HCodeEditor.this.requestFocusInWindow();
			scrollPane.setVisible(false);
		} 
	}
}
