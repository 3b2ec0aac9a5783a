package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeInspector;
import com.jidesoft.editor.LazyLoadDocument;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.TextUtils;
import com.jidesoft.editor.folding.FoldingModel;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.margin.CodeFoldingMargin;
import com.jidesoft.swing.DelayUndoManager;
import com.jidesoft.swing.SearchableBar;
import com.jidesoft.utils.PortingUtils;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.text.BadLocationException;
import javax.swing.undo.UndoableEdit;
import ui.frmwork.HSwingWorker;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.iSTRComponent;
import ui.resource.RDIResource;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.utils.FoldInfoListener;
import ui.texteditor.utils.ParseInfoListener;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.time.HSwingTimer;
import ui.views.BaseTab;
import ui.views.HInternalFrame;

public class HCodeEditor extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject {

	protected BaseTab m_baseTab;
	private File m_file;
	private File m_tmpFile;
	private _HCodeEditorSearchBar m_searchableBar;

	protected CodeFoldingMargin m_codeFoldingMargin;
	private StringBuilder m_lastStrText = new StringBuilder();
	protected boolean m_tooltipsInitialized = false;
	protected static boolean m_isInspecting = false;
	private static HashMap<HCodeEditor, File> ms_fileCodeEditors = new HashMap<>();
	private File m_tmpEditorAssistFile = null;
	private FoldInfoListener m_foldInfoListener;
	protected HSwingWorker m_codeInspectorWorker;

	private void _installSearchableBarShortcuts() {
		JTextField textField = _getTextFieldDescendant(m_searchableBar);
		if (textField != null) {
			String actionMapKey = "Find Next Occurrence";
			// The new shortcut actions reuse whatever actions the field binds to the Down and Up
			// keys.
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
					// A child match already has the right text, so this check always passes when
					// button is non-null.
					if (button != null && text.equals(button.getText())) {
						return button;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Undo manager that remembers the edit current at the last save, so it can tell
	 * whether the document was modified since then.
	 */
	private static class HDelayUndoManager extends DelayUndoManager {

		private UndoableEdit m_saveState;

		public HDelayUndoManager() {
			// Passes a delay of 2000 to DelayUndoManager.
			super(2000);
			resetSaveState();
		}

		public void resetSaveState() {
			// With no edits yet this stores whatever editToBeUndone reports for an empty history,
			// so a fresh manager counts as unmodified.
			m_saveState = editToBeUndone();
		}

		public boolean isModifiedSinceSave() {
			// Compared by identity: any new edit, or an undo or redo past the saved edit, makes
			// the document count as modified.
			return m_saveState != editToBeUndone();
		}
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
			// SDC files use the same XDC language as XDC files.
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
		// Returns null for file types with no matching language.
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
		// Typed text is recorded only in robot recording or GUI architect mode, and never after
		// cleanup has set the buffer to null.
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
			// Folds around the target line are expanded first so the caret does not land inside a
			// collapsed region.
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
		// Positions are captured before the action runs because the replacement shifts offsets and
		// clears the selection.
		final int firstLine = getFirstLine();
		int selectionStart = getSelectionStart();
		int selectionEnd = getSelectionEnd();

		runnable.run();

		// Selection is restored only when there was a real selection and the old first visible
		// line still exists; a start past the new end is clamped to the document length.
		if (firstLine < getLineCount() && selectionStart != selectionEnd) {
			if (selectionStart > getDocumentLength()) {
				selectionStart = getDocumentLength();
			}
			// The restored selection ends one character before the caret, which the action has
			// left after the replaced text.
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
			// The names are swapped: startLine holds the last selected line and endLine the first,
			// so the loop runs from endLine up to startLine.
			startLine = getSelectionEndLine();
			endLine = getSelectionStartLine();
			// When the selection ends at the very start of an empty last line, that line is not
			// part of the selection and is left unindented.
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
			// The end offset of the last line can reach the document length; clamping to length -
			// 1 keeps the inclusive range inside the document.
			if (end >= _document.getLength()) {
				end = _document.getLength() - 1;
			}

			// Inclusive range: end was clamped to the last character, so the length counts both
			// ends; for start 10 and end 19 it replaces 10 characters.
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
			// Unindenting never goes below column 0; a line indented by less than one tab width
			// ends up flush left.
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
		// tmp[0] is filled by getCurrentIndentForLine with the index where the existing leading
		// whitespace ends, so that whitespace is replaced by the new indent.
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
			// When the model is not an HCodeFoldingModel, collapsing falls back to expanding all
			// folds, the same as expandAllComments.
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
		// Line 0 and negative numbers return an empty string without reading the document.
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

		// Strips any trailing run of CR and LF characters, so both "\n" and "\r\n" endings are
		// excluded.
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
	 * Invokes Code Inspectors on current text. Results are added to current Marker
	 * Model.
	 * 
	 * @param event "Update text" document event if any.
	 */
	public void inspectCode(final DocumentEvent event) {
		if (!canParse()) {
			return;
		}

		// With LSP enabled, these inspectors are not run here.
		if (HSystem.isLSPEnabled()) {
			return;
		}

		if ((_inspectionTimer == null) && !m_baseTab.isDead()) {
			// Edits within 500 ms of each other restart the timer, so inspection runs once after
			// typing pauses; the timer does not repeat.
			_inspectionTimer = new HSwingTimer(500, "Code Inspector Timer") {
				long start;

				@Override
				public void timerActionPerformed() {
					m_codeInspectorWorker = new HSwingWorker("Code Inspector") {

						@Override
						public void finished() {
							if (getMarkerArea() != null) {
								displayInspectionResults();
								// The marker area's mode is saved and set again after leaving
								// inspecting state so clearing that state does not change the
								// mode.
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
							// m_isInspecting is static, so an inspection in any editor delays
							// inspections in all the others.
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

					// If an inspection is still running, the timer is restarted instead of
					// starting a second worker.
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

	/**
	 * Tears down timers, workers, listeners, models and temp files; afterwards m_baseTab and
	 * m_lastStrText are null, so the editor must not be used again.
	 */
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
			// The running worker is interrupted only when the project is closing or the GUI is
			// stopping; otherwise it is just dropped and left to finish.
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

		// The temp file is deleted only when it is not the edited file itself; a lazily loaded
		// document first has its file name cleared.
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
		// Shortcut targets are unregistered by text field, so the search bar's field must still be
		// reachable here.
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
			// Strict bounds: a position exactly on a fold's start or end offset does not expand
			// that fold, only positions inside it.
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
		// Empty bounds mean the caret is not inside a word, so the start is searched again in the
		// line text, allowing the document's extra delimiter characters.
		if (bounds[0] == bounds[1]) {
			int lineNumber = getLineNumber(bounds[0]);
			int lineStartOffset = getLineStartOffset(lineNumber);
			// Steps back one character so that a caret just after a word finds that word; the
			// result is relative to the line start and never below 0.
			int index = Math.max(0, bounds[0] - (bounds[0] > lineStartOffset ? 1 : 0) - lineStartOffset);
			String line = getLineText(lineNumber);
			String nonWordCharsToInclude = (String) getDocument().getProperty("nonwordDelimiters");
			try {
				// If the word search throws, the original start is kept.
				startIndex = TextUtils.findWordStart(line, index, nonWordCharsToInclude) + lineStartOffset;
			} catch (Exception ignore) {
			}
		}

		return new int[] { startIndex, bounds[1] };
	}

}
