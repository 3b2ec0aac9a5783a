package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorFindAndReplaceTarget;
import com.jidesoft.editor.CodeEditorSearchable;
import com.jidesoft.editor.CodeEditorSelectionFindAndReplaceTarget;
import com.jidesoft.editor.CodeInspector;
import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.editor.highlight.Highlighter;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.margin.CodeFoldingMargin;
import com.jidesoft.editor.tokenmarker.CCTokenMarker;
import com.jidesoft.editor.tokenmarker.CTokenMarker;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.search.FindAndReplace;
import com.jidesoft.search.FindAndReplaceEvent;
import com.jidesoft.search.FindAndReplaceListener;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.search.FindResult;
import com.jidesoft.search.FindResults;
import com.jidesoft.swing.Searchable;
import com.jidesoft.utils.SystemInfo;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.HashMap;
import java.util.List;
import javax.swing.Action;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.Strings;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.HDockableFrame;
import ui.views.texteditor.HCodeView;
import ui.views.workspace.texteditor.find.PAFindAndReplace;

public class HCodeEditor extends CodeEditor
    implements iSTRComponent, iResourceComponent, TextObject
{
    private File m_file;
    private File m_tmpFile;
    private boolean m_statusChangingEnabled = true;
    private _HCodeEditorSearchBar m_searchableBar;
    protected CodeFoldingMargin m_codeFoldingMargin;
    private static HashMap<HCodeEditor, File> ms_fileCodeEditors = new HashMap<>();
    private List<String> m_sortedTokenKeywords;


    private static class SourceCodeInspector implements CodeInspector {

        @Override
        public void inspect(CodeEditor codeEditor, DocumentEvent evt, MarkerModel model) {
            if (codeEditor != null && codeEditor instanceof HCodeEditor) {
                HCodeEditor hCodeEditor = (HCodeEditor) codeEditor;
                EditorAssist assist = hCodeEditor.getEditorAssist();
                if (assist != null) {
                    FileSet fileSet = hCodeEditor.getFileSet(hCodeEditor.getFile());
                    assist.addFilesFrom(fileSet);
                    assist.refresh();
                }
            }
        }
    }

    private FindAndReplace m_findAndReplace = null;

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
                    // A replacement over a live, non-column selection gets offset 0 when the
                    // selection is exactly the find text or the search origin is 0, so the base
                    // target applies the offset itself instead of it shifting again.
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
                    // Results from the selection target are relative to the selection start, so
                    // that start is added to every result offset below; for other targets it stays
                    // 0.
                    int offset = 0;
                    if (e.getSource() instanceof FindAndReplace &&
                        ((FindAndReplace) e.getSource()).getTarget() instanceof CodeEditorSelectionFindAndReplaceTarget &&
                        HCodeEditor.this.getSelectionModel().hasSelection()) {
                        offset = HCodeEditor.this.getSelectionStart();
                    }
                    // Status 0 ends a session: if the target was just switched back to the whole
                    // editor while a selection match was highlighted, the caret moves past that
                    // match, then all search-all highlights are removed.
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
                    // Status 1 opens a find-all run; a selection equal to the last single match is
                    // dropped so that leftover selection is not taken as the search scope.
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
                                // Highlights use the SearchAllHighlightPainter subtype so
                                // clearSearchHighlighters can remove just these and leave other
                                // highlights in place.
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
        // Runs on every call, not only the first: the target is re-chosen from the current
        // selection each time the find dialog is requested.
        FindAndReplaceTarget[] targets = m_findAndReplace.getTargets();
        if (getSelectionModel().hasSelection()) {
            // Only a fresh instance switches to selection mode for a multi-line selection, so a
            // target the user picked later is not overridden.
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
                // With no selection left, a selection target would search nothing, so the first
                // whole-editor target is restored.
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

    /**
     * Exists only as a marker type; painting is unchanged from the default painter.
     */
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
            // Walks backwards because each removal shrinks the highlight list, and forward indices
            // would then skip entries or point past the end.
            for (int i = hls.length - 1; i >= 0; i--) {
                Highlighter.Highlight hl = hls[i];
                if (hl.getPainter() instanceof SearchAllHighlightPainter) {
                    // Index i must still line up with getHighlights(), which the reverse walk
                    // keeps true for the entries not yet visited.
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
        // Shift+F3 is checked first because it also contains "F3"; replacing plain "F3" first
        // would leave "Shift+" in front of the new text.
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
        // With no project source file, the type is guessed from the file name; the order matters
        // when more than one check could match.
        if (srcFileType == null) {
            if (HFileView.isVhdlFile(file)) {
                // For VHDL, 2019 is checked before 2008 and falls back to the plain VHDL marker.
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
                // OpenCL uses the library language spec rather than a marker built here.
                setTokenMarker(mgr.getLanguageSpec("OpenCL").getTokenMarker());
            }
        } else {
            // A project source type wins over the file name; an unlisted type leaves the current
            // marker unchanged.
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
        // Folding and syntax checking depend on the marker just set, so these must follow
        // setTokenMarker.
        setCodeFoldingEnabled(canParse());
        setSyntaxCheckingEnabled(canParse());
        if (intelliHints() != null) {
            // Keywords are reloaded because they depend on the new marker's language.
            m_sortedTokenKeywords = this.getSortedKeywords();
            intelliHints().setCompletionList(m_sortedTokenKeywords);
        }
    }

    protected void setParsingVisible(boolean showMarkers) {
        if (getMarkerArea() != null) {
            // Markers are shown only when both the caller asks for them and the current language
            // can be parsed.
            getMarkerArea().getMarkerEye().setVisible(showMarkers && canParse());
            getMarkerArea().getMarkerStripe().setVisible(showMarkers && canParse());
        }
    }

    protected void setFoldingVisible(boolean showFolding) {
        if (!showFolding) {
            // Expanding everything before hiding the margin keeps no code stuck folded with no
            // control to open it.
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

    /**
     * The assist is reset while m_file still holds the old file, so the old and new paths can be
     * compared; calling setFile first would defeat that.
     */
    public synchronized void resetFile(File file) {
        resetEditorAssist(file);
        setFile(file);
    }

    public void resetEditorAssist(File newFile) {
        cleanupEditorAssist();

        // A temporary assist file is made only when an old file exists and the canonical path
        // really changes.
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
        // When the temporary file is the current file, it follows the new file so the two stay the
        // same.
        if (m_file != null && m_file.equals(m_tmpFile)) {
            m_tmpFile = file;
        }
        m_file = file;
        // The marker is set before styles, margins and folding, since they read the language it
        // selects.
        this.setTokenMarkerForFile(file);
        this.updateStyles(getUserPreferences());

        addMargins();

        this.setCodeFoldingEnabled(UserPreferences.getEnableCodeEditorCodeFolding());
        setLineNumberVisible(UserPreferences.getDisplayLineNumbers());
        updateLineNumberMargin();

        addEditorAssistListeners();
        addCodeInspector(new SourceCodeInspector());
        setShowToolTipOverMarkedText(true);
        // Only existing files go into the shared static map.
        if (file != null && file.exists()) {
            ms_fileCodeEditors.put(this, file);
        }

        // An editor name is set only if none exists, so an earlier name is kept.
        if (!ui.utils.Strings.isValid(getName()) &&
            file != null && ui.utils.Strings.isValid(file.getAbsolutePath())) {
            setName("HCodeEditor: " + file.getAbsolutePath());
        }
        createIntelliHints();
    }

    public synchronized void setTextFile(File txtFile) {
        if (m_file != null && m_file.equals(m_tmpFile)) {
            m_tmpFile = txtFile;
        }
        m_file = txtFile;
        // Unlike setFile, txtFile must not be null here, and marker, margins and hints are left as
        // they were.
        if (txtFile.exists()) {
            ms_fileCodeEditors.put(this, txtFile);
        }
        if (!ui.utils.Strings.isValid(getName()) &&
            ui.utils.Strings.isValid(txtFile.getAbsolutePath())) {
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
        // Returns true whenever the popup was shown, even with no hint picked, so the Tab is
        // consumed and not inserted.
        if (intelliHints() != null && intelliHints().isHintsPopupVisible()) {
            if (intelliHints() instanceof HCodeEditorIntelliHints) {
                ((HCodeEditorIntelliHints) intelliHints()).hideHintsPopup();
            } else {
                hideHintsPopupIfRequired(intelliHints());
            }
            if (intelliHints().getSelectedHint() != null) {
                // Hints are paused while accepting, so inserting the text does not reopen the
                // popup.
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
        // Tab commits a hint only when the preference is exactly "TabKey" and auto-completion is
        // not "Off".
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

    private static final JTextField SELECTION_HELPER = new JTextField();

    @Override
    protected void processEvent(AWTEvent e) {
        // The modified flag is read before and after, so the tab is revalidated only when this
        // event changed it.
        boolean isModified = isModified();
        super.processEvent(e);
        if (isModified != isModified()) {
            _revalidateActiveTab();
        }
        // handle clipboard copying
        if (e.getID() == MouseEvent.MOUSE_RELEASED && SystemInfo.isUnix()) {
            String s = getSelectedText();
            if (ui.utils.Strings.isValid(s)) {
                SELECTION_HELPER.setText(s);
                SELECTION_HELPER.selectAll();
            }
        } else if (e instanceof KeyEvent) {
            KeyEvent ke = (KeyEvent) e;
            // Copy and paste shortcuts are recorded as robot commands; the key code is lower-cased
            // to a character.
            if (SwingUtils.isControlDown(ke) &&
                (ke.getKeyCode() == KeyEvent.VK_V || ke.getKeyCode() == KeyEvent.VK_C)) {
                HSTRUtils.processFocusOwner();
                String cmd = HRobotUtils.generateTypeControlKeyCommand(this, Character.toLowerCase((char) ke.getKeyCode()));
                if (ui.utils.Strings.isValid(cmd)) {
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
        // Callers must pass a delegate with no NAME; the name is taken from its short description.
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
        // The search stops at a Frame or at the top container, so null is returned if no
        // HDockableFrame lies in between; cv's direct parent itself is never tested.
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
}
