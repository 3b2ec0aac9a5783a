package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeInspector;
import com.jidesoft.editor.LazyLoadDocument;
import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.folding.DefaultFoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.selection.SelectionEvent;
import com.jidesoft.editor.selection.SelectionListener;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.swing.DelayUndoManager;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.Action;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;

import ui.data.common.TaskStatus;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.dlg.common.ProgressDialog;
import ui.frmwork.LongTask;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.utils.HSystem;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.SwingUtils;
import ui.views.BaseTab;

public class HCodeEditor extends CodeEditor implements
        iSTRComponent, iResourceComponent,
        TextObject {

    protected BaseTab m_baseTab;

    private File m_file;

    private String m_fileName;

    private File m_tmpFile;

    private List<Runnable> m_saveListenerList = new ArrayList<Runnable>();

    protected boolean m_isDisplayed;

    // static map of HCodeEditor to handed in file (for equality check)
    private static HashMap<HCodeEditor, File> ms_fileCodeEditors = new HashMap<HCodeEditor, File>();

    private ListDataCodeEditorIntelliHints<String> m_intelliHints;

    // exception class for HCodeEditor
    public static class HCodeEditorException extends Exception {

        public HCodeEditorException() {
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

    // undo manager that tracks whether the document changed since the last save
    private static class HDelayUndoManager extends DelayUndoManager {

        public HDelayUndoManager() {
            // Edits are grouped with a 2000 ms delay, so rapid typing collapses into fewer undo
            // steps before it reaches the stack.
            super(2000);
            resetSaveState();
        }

        // for dirty detection
        private UndoableEdit m_saveState;

        // reset "dirty" state.
        public void resetSaveState() {
            // Snapshots the edit that undo would revert next; later comparisons are by identity,
            // so the document counts as unmodified exactly when the same edit is again on top of
            // the undo stack.
            m_saveState = editToBeUndone();
        }

        // true if doc was modified since last reset
        public boolean isModifiedSinceSave() {
            // Undoing back to the saved edit makes this false again, while any new edit or undo
            // past it makes it true; a redo after an undo returns to the snapshot and also reads
            // as unmodified.
            return m_saveState != editToBeUndone();
        }
    }

    private static class SourceCodeInspector implements CodeInspector {

        public void inspect(CodeEditor codeEditor, DocumentEvent evt,
                MarkerModel model) {
            if (codeEditor != null && codeEditor instanceof HCodeEditor) {
                HCodeEditor hCodeEditor = (HCodeEditor) codeEditor;
                EditorAssist assist = hCodeEditor.getEditorAssist();
                if (assist != null) {
                    // updates code assistant tree structure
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
            // Every piece of state to carry over is read before setDocument, because after the
            // swap getDocument returns the new, empty document.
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
                    // Removing before adding keeps a listener from being registered twice if the
                    // new document already holds it.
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
                    // The document's own undo listener is skipped; the new HSyntaxDocument comes
                    // with its own instance, and a copy would record every edit twice.
                    if (!(element instanceof HSyntaxDocument.MyUndoableEditListener)) {
                        getDocument().removeUndoableEditListener(element);
                        getDocument().addUndoableEditListener(element);
                    }
                }
            }

            // cleanup doc and set caret to (0,0)
            select(0);
            // Drops any edits recorded during the insert so the freshly set text cannot be undone
            // back to empty.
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
        // Silently ignores the call on a read-only editor instead of delegating to the superclass.
        if (!_editable) {
            return;
        }
        // Wraps the replace (remove plus insert) in one compound edit so a single undo restores
        // the old selection text.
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
        // Does nothing without a backing file or on a read-only editor; the stream opened here is
        // closed by saveCopy's endTask.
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
        // Captured before the modal path below turns editing off, so endTask restores the original
        // editable state.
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
                    // Close failures are ignored; the save is still reported to listeners and the
                    // dirty flag is reset.
                    finalOutputSteam.close();
                } catch (IOException e1) {
                    // nop
                }
                setContentVisible(true); // enable content drawing
                setEditable(isEditable); // allow user editing
                // Refreshed both before and after the save listeners, since a listener may change
                // the document or its undo state.
                _updateUndoRedoActions(); // sync Undo Manager
                // Marks the current top undo edit as the saved state even when the export failed,
                // because runTask swallows every exception.
                resetIsModified();
                for (Runnable runnable : m_saveListenerList) {
                    runnable.run();
                }
                _updateUndoRedoActions(); // do again to account for callback
            }

            public void runTask() throws CommandFailedException {
                try {
                    // Any export error is swallowed here, so a failed write still looks like a
                    // successful save to callers.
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
                // Runs synchronously on the calling thread, followed by the same endTask cleanup
                // as the dialog path.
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
        // Any other undo manager has no save snapshot, so its document always reports as
        // unmodified.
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
        // Paste and cut also need a backing file and an editable editor; copy depends only on the
        // action being enabled.
        return ((action != null) && m_file != null && isEditable());
    }

    public boolean canCut() {
        Action action = getActionMap().get(
                HInputHandler.CUT.getValue(Action.ACTION_COMMAND_KEY));
        return ((action != null) && m_file != null && isEditable());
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
        // Pending delayed edits are committed first so they are not merged into the reload's
        // compound edit.
        if (_document.getUndoManager() instanceof DelayUndoManager) {
            ((DelayUndoManager) _document.getUndoManager())
                    .commitCache();
        }
        // The remove and insert form one compound edit, so a single undo brings back the text from
        // before the reload.
        _document.beginCompoundEdit();
        try {
            StringBuilder buf = new StringBuilder();
            FileInputStream fileInputStream = null;
            // A read failure is only logged and returns an empty buffer, which clears the
            // document.
            buf = getStringBuilderFromFileInputStream(file, buf,
                    fileInputStream);
            getDocument().remove(0, getDocumentLength());
            getDocument().insertString(0, buf.toString(), null);
        } catch (BadLocationException e) {
            HSystem.debug(e);
        } finally {
            _document.endCompoundEdit();
            // Committed again so the reload counts as a finished undo step before the saved state
            // is taken from it.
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
            // Assumes getTopLevelFrame is not null whenever m_baseTab is set.
            cursor = mainWindow.getCursor();
            mainWindow.setCursor(SwingUtils.WAIT_CURSOR);
        }
        // The cursor is not restored if openNoGC throws.
        openNoGC(f, isLazyLoadEnabled);
        if (mainWindow != null && cursor != null) {
            mainWindow.setCursor(cursor);
        }

    }

    public synchronized void openNoGC(File f, boolean isLazyLoadEnabled)
            throws HCodeEditorException {

        // handle file not found
        if (!f.exists()) {
            // A missing file gives an empty editor, and m_file is left unchanged.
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

            // Lazy loading applies only to files that HFileUtils considers huge; this flag decides
            // the sharing, temp-file and loading paths below.
            boolean isHuge = isLazyLoadEnabled && HFileUtils.isHuge(f);

            // check for parallel editing of the same file
            if (!isHuge) {
                // Iterates over a copy of the keys so the static map can change during the loop.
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
                // Any temp file left from an earlier open is deleted before a new one is made, so
                // each editor holds at most one.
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
                // If creation failed, m_tmpFile may still point at the old, already deleted file,
                // which is then used below.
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
            // An existing lazy document keeps being fed by file name even when the new file is not
            // huge.
            if (isHuge || (doc instanceof LazyLoadDocument)) {
                String absolutePath = (m_tmpFile != null) ? m_tmpFile.getAbsolutePath() : f.getAbsolutePath();
                setFileName(absolutePath); // only serves LazyLoad document

            } else {
                String absolutePath = (m_tmpFile != null) ? m_tmpFile.getAbsolutePath()
                        : f.getAbsolutePath();
                m_fileName = absolutePath;
                StringBuilder buf = new StringBuilder();
                FileInputStream fileInputStream = null;
                // Normal files are read from f itself, and m_tmpFile is always null on this path.
                buf = getStringBuilderFromFileInputStream(f, buf, fileInputStream);
                setText(buf.toString());
            }

            // take over filename
            m_file = f;

            // Clears undo history so the loaded content is the starting point and cannot be
            // undone.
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
            // The undo limit comes from preferences only for editable editors; read-only ones keep
            // the document's default.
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
            // At a line end the caret sits after the line break; stepping back two offsets puts
            // the lookup inside the line, assuming a two-character break.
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
            // The superclass acts at the caret, so the caret is first moved just inside the span's
            // start.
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
        // Deferred to the event thread; the null check inside stops a second instance when several
        // calls are queued.
        SwingUtilities.invokeLater(new Runnable(){

            public void run(){
                if(intelliHints() != null)
                    return;
                m_intelliHints = createIntelliHintsImpl();
                // createIntelliHintsImpl returns null when there are no keywords, and
                // setCaseSensitive would then throw.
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
            // Creation is asynchronous, so the first call still returns null.
            createIntelliHints();
        }
        return m_intelliHints;
    }

    public void addCodeInspector(CodeInspector inspector) {
        // Only the first inspector is installed, and only for parsable files; later calls are
        // ignored.
        if ((getCodeInspectorCount() == 0) && canParse()) {
            super.addCodeInspector(inspector);
            setAutoInspecting(UserPreferences
                    .getEnableCodeEditorSyntaxChecking());
        }
    }

    // Used by IntelliHints
    protected List<String> getSortedKeywords() {
        ArrayList<String> sortedKeywords = new ArrayList<String>();
        // The HashSet removes duplicate keywords before sorting; null or invalid keyword lists
        // give an empty list.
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

}
