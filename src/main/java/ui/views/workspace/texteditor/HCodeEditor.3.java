package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorPainter;
import com.jidesoft.editor.CodeEditorSearchable;
import com.jidesoft.editor.DefaultSettings;
import com.jidesoft.editor.SyntaxDocument;
import com.jidesoft.editor.SyntaxStyle;
import com.jidesoft.editor.SyntaxStyleSchema;
import com.jidesoft.editor.SyntaxUtils;
import com.jidesoft.editor.caret.CaretPosition;
import com.jidesoft.editor.folding.FoldingSpan;
import com.jidesoft.editor.highlight.Highlighter;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.editor.tokenmarker.TokenMarker;
import com.jidesoft.marker.Marker;
import com.jidesoft.swing.DelayUndoManager;
import com.jidesoft.swing.JideSwingUtilities;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import javax.swing.SwingUtilities;
import javax.swing.undo.UndoManager;
import javax.swing.undo.UndoableEdit;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.iSTRComponent;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.texteditor.EditorAssistServer.XRefDeclaration;
import ui.texteditor.EditorAssistServer.XRefMatch;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.views.BaseTab;
import ui.views.simulation.SimulationTab;

public class HCodeEditor
	extends CodeEditor
	implements iSTRComponent, iResourceComponent, TextObject{
	protected BaseTab           m_baseTab;
	private _HCodeEditorSearchBar m_searchableBar;
 	protected boolean 		 m_tooltipsInitialized = false;
	private Color				m_matchingWordBackground;
 	
	public void setHighlightColor(Color c) {
		Object searchableObject =
			getClientProperty("Searchable");
		if (searchableObject instanceof CodeEditorSearchable) {
			CodeEditorSearchable searchable =
				(CodeEditorSearchable) searchableObject;
			searchable.setHighlightColor(c);
		}
	}
	
	public void setMatchingWordHighlightColor(Color m_matchingWordBackground) {
		// This is a reference comparison. Setting an equal but distinct Color still rebuilds the
		// matching-word highlights.
		if (this.m_matchingWordBackground != m_matchingWordBackground) {
			this.m_matchingWordBackground = m_matchingWordBackground;
			removeAllMatchingWordHighlights();
			highlightMatchingWords();
		}
	}
	
	public List<String> getAllLinesAsList() {
		return Strings.getAllLinesAsList(getText(), false, true);
	}
	
	/**
	 * Moves to the first line that contains the given text, case sensitive.
	 * @param txt Text to search for
	 * @return Whether a line containing the text was found.
	 */
	public boolean selectText(String txt) {
		List<Integer> lineNumbers = getAllMatchingLines(txt, false);
		if (!HCollectionUtils.isValid(lineNumbers)) {
			return false;
		}
		// Line numbers are zero-based indexes into getAllLinesAsList.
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

		// This trims trailing '\r' and '\n' from the line text. For example, "ab\r\n" gives 2, and
		// an all-break line gives 0.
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
		// This fills slot 0 with the start delimiter and slot 1 with the end delimiter of the
		// language spec whose token marker equals the editor's. If no spec matches, the list stays
		// empty.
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
			// This is the view line under the top of the clip rectangle. For example, with a line
			// height of 16, a clip y of 40 and a first line of 10, the result is 10 + 40/16 = 12.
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
			// The -1 keeps a clip edge that ends exactly on a line boundary from pulling in the
			// next line. For example, y=0, height=32 and line height 16 give lines first+0 through
			// first+1.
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
			// This is a count heuristic. A line holding both delimiters counts once for each. More
			// ends than starts means a comment opened above the clip area.
			return endComment > startComment;
		}

		protected int findPrecedingStartBlockComment(Graphics g, int firstInvalid) {
			List<String> blockCommentDelimiters = new ArrayList<>(2);
			getBlockCommentDelimiters(blockCommentDelimiters);
			// This assumes getBlockCommentDelimiters added two entries. An empty list here throws
			// IndexOutOfBoundsException.
			String startBlockComment = blockCommentDelimiters.get(0);
			if (startBlockComment != null) {
				// This walks upward from the first repainted view line to view line 0. It returns
				// -1 when no start delimiter is found, and the caller then skips re-tokenizing.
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
		
		// A block comment whose opening delimiter lies above the clip area would be tokenized as
		// plain code. When the visible lines hold more end delimiters than start delimiters, the
		// lines from the nearest preceding start delimiter down to the first repainted line are
		// re-tokenized first, so the token marker carries the comment state.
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
								// Warnings and notes are drawn only when the matching user
								// preference is on. The paintedError and paintedWarning flags are
								// reset for every marker, so these guards never skip anything
								// across markers. Each marker is judged alone.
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
			// Tokens are marked with the line index captured before painting the highlight and
			// markers, so both calls refer to the same line.
			currentLineTokens = tokenMarker.markTokens(currentLine, initialLineIndex);
			g.setFont(defaultFont);
			g.setColor(defaultColor);
			y += getLineHeight();
			// Empty lines skip token painting, and x is returned unchanged.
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
				// When the base tooltip is empty, hovering inside a collapsed fold reports how
				// many lines it spans. For example, a fold from line 4 to line 7 gives "3 lines
				// folded". The last matching fold wins.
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
				// Simulation tabs never show cross-reference tooltips.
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
 					// Until tooltips are initialized, this placeholder is shown. A successful
 					// lookup below overwrites it.
 					if (!HCodeEditor.this.m_tooltipsInitialized)
 						tooltip = "loading tooltips...";
					if (xRefType != editorAssist.getNothingLookupMatchType()) {
						XRefDeclaration xRefDeclaration = xRefMatch.getDeclaration();
						String type = xRefDeclaration.getType();
						String file = xRefDeclaration.getFileName();
						// Declarations found in temporary files are mapped back to their original
						// file name before display.
						if (file.endsWith("tmp")) {
							file = editorAssist.getOriginalFileName(file);
						}
						if (!type.isEmpty()) {
							tooltip = type;
							// A file and library suffix is added only when the declaration lives
							// in a file other than this editor's own.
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
				// Any pending bracket highlight is cleared on press and its line is repainted.
				// mouseReleased recomputes it at the new caret offset.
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
							// Double and triple clicks disable electric scroll during the
							// selection. mouseReleased restores it to -1.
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
		// This bypasses the focus and split-view check in the override below.
		return super.scrollToViewPosition(vp, null);
	}

	@Override
	protected boolean scrollToViewPosition(CaretPosition vp, CaretPosition anotherVp) {
		// An unfocused editor ignores programmatic scrolls when split-view scrolling is not
		// synchronized and its file is open in several code views. A missing tab or workspace also
		// blocks the scroll.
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
			// When Alt is not the preferred modifier, Ctrl+drag enters column selection.
			return (evt.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
		}
	}
	
	protected boolean isSplitViewScrollingSynchronized() {
		return UserPreferences.getSynchronizeSplitViewScrolling();
	}

	@Override
	public int getTabSize() {
		// User preferences are the source of truth. The superclass value is resynced lazily on
		// each read.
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
		// Undo failures are swallowed so that the toolbar and undo/redo actions still refresh.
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
			// The original selection is restored after opening the bar, because opening and
			// setting the search text may move it.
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
		// The search origin is 1 when a selection exists beyond the first line, otherwise 0.
		getFindAndReplace().setOrigin(getSelectionModel().hasSelection() && getSelectionStartLine() > 0 ? 1 : 0);
		super.replace();
	}

	public void scrollToEnd() {
		// This assumes at least one line, since lastLine would be -1 on an editor with no lines.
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
		// Each document is given an HDelayUndoManager once. Read-only editors get an undo limit of
		// 0, so no edits are retained.
		if(!(undoManager instanceof HDelayUndoManager)) {
				doc.setUndoManager(new HDelayUndoManager());
				if (!isEditable()) {
					doc.getUndoManager().setLimit(0);
				}
		}
	}
	
	/**
	 * This tracks the save point by remembering the edit that was next to undo at save time. The
	 * document counts as modified whenever the current edit-to-undo differs. The 2000 is passed to
	 * DelayUndoManager's constructor.
	 */
	private static class HDelayUndoManager extends DelayUndoManager {
		private UndoableEdit mUndoableEdit;

		public HDelayUndoManager() {
			super(2000);
			resetSaveState();
		}

		public void resetSaveState() {
			mUndoableEdit = editToBeUndone();
		}

		public boolean isModifiedSinceSave() {
			return mUndoableEdit != editToBeUndone();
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

	private ArrayList<Object>  m_breakpointHighlights = new ArrayList<>();
	
	public void removeAllBreakpointHighlights() {
		Highlighter hl = getHighlighter();
		if(hl != null) {
			// The stored highlight handles are cleared only when a highlighter exists. Otherwise
			// they are kept for a later call.
			for(Object object : m_breakpointHighlights) {
				hl.removeHighlight(object);
			}
			m_breakpointHighlights.clear();
		}
	}
}
