package ui.views.workspace.texteditor;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorSearchable;
import com.jidesoft.editor.CodeInspector;
import com.jidesoft.editor.ListDataCodeEditorIntelliHints;
import com.jidesoft.editor.highlight.DefaultHighlighter;
import com.jidesoft.editor.language.LanguageSpec;
import com.jidesoft.editor.language.LanguageSpecManager;
import com.jidesoft.marker.MarkerModel;
import com.jidesoft.popup.JidePopup;
import com.jidesoft.search.FindAndReplaceTarget;
import com.jidesoft.search.FindResults;
import com.jidesoft.shortcut.ShortcutEvent;
import com.jidesoft.swing.DelegateAction;
import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.SearchableBar;
import com.jidesoft.swing.event.SearchableEvent;
import com.jidesoft.swing.event.SearchableListener;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import ui.data.design.FileSet;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.iSTRComponent;
import ui.texteditor.EditorAssistServer.EditorAssist;
import ui.toplevel.MainDockableBarHolder;
import ui.utils.Strings;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToggleButton;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.BaseTab;
import ui.views.workspace.BaseWorkspace;
import ui.views.workspace.texteditor.find.PAFindAndReplace;

public class HCodeEditor extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject {
	
	protected BaseTab m_baseTab;
	private _HCodeEditorSearchBar m_searchableBar;
	
	/**
	 * Returns the text within the extended bounds of the word under the caret.
	 */
	public String getCurrentWordExt() {
		int[] wordBounds = getCurrentWordBoundsExt();
		return getText(wordBounds[0], wordBounds[1] - wordBounds[0]);
	}
	
	static int findWordStart(String line, int pos, String noWordDelimiters, boolean joinNonWordChars,
	        boolean eatWhitespace, boolean ignoreCurrentWhitespace) {
		// Clamps pos to the last character so a caret at end of line still reads a character; an
		// empty line still fails at charAt, so callers pass only non-empty lines.
		if (pos > line.length() - 1)
			pos = line.length() - 1;
		char ch = line.charAt(pos);
		// Characters listed in noWordDelimiters count as word characters, not as delimiters.
		if (noWordDelimiters == null)
			noWordDelimiters = "";
		int type;
		if (Character.isWhitespace(ch))
			type = 0;
		else if (Character.isLetterOrDigit(ch) || noWordDelimiters.indexOf(ch) != -1)
			type = 1;
		else
			type = 2;
		// Scans leftwards from pos, keeping the class of the starting character (0 whitespace, 1
		// word, 2 other) and returning the index just after the first character that ends that
		// run; 0 means the run reaches the line start. Example: "foo.bar" with pos 6 gives 4.
		for (int i = pos; i >= 0; i--) {
			ch = line.charAt(i);
			switch (type) {
			case 0:
				if (!Character.isWhitespace(ch)) {
					// Starting on whitespace: without ignoreCurrentWhitespace the run of spaces is
					// itself the word; with it, the scan jumps over the spaces and takes on the
					// class of the first non-space to the left.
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
					// With eatWhitespace, whitespace in front of the word is absorbed, and from
					// then on the next non-space character ends the scan.
					if (Character.isWhitespace(ch) && eatWhitespace) {
						type = 0;
						ignoreCurrentWhitespace = false;
						break;
					}
					return i + 1;
				}
				break;
			case 2:
				// Without joinNonWordChars a symbol stands alone as a one-character word, so any
				// step left of pos ends it.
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
					// A run of symbols stops at a word character, so "a+=" taken from its end
					// yields "+=".
					if (Character.isLetterOrDigit(ch) || noWordDelimiters.indexOf(ch) != -1)
						return i + 1;
					break;
				}
			}
		}
		return 0;
	}
	
	public String getLeftWordPart(boolean ignoreCurrentWhitespace) {
		// The base call's result is ignored; only its side effects are kept.
		getLeftWordPart();
		String nonwordDelimiters = (String) getDocument().getProperty("nonwordDelimiters");
		int caret = getCaretModel().getOffset();
		int line = getCaretModel().getModelPosition().line;
		int lineStart = getLineStartOffset(line);
		// Turns the caret into a column within the line so it can index lineText.
		caret -= lineStart;
		int selectionStart = 0;
		String lineText = getLineText(getCaretModel().getModelPosition().line);
		// With the caret at column 0 the prefix is empty, and findWordStart is never handed
		// position -1.
		if (caret > 0) {
			// Passes the caret column, which may equal the line length; findWordStart clamps it.
			// Symbols are joined and whitespace is not eaten.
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
			// Matches are counted by the searchable itself only when the editor has no file path;
			// otherwise the count comes from getMatchCount, which searches all files.
			boolean countMatchesWhenSearching = file == null || file.isEmpty();
			setCountMatch(countMatchesWhenSearching);
			if (!countMatchesWhenSearching) {
				// _matchCount must be set before super.findFromCursor, which reports it on the
				// bar.
				_matchCount = getMatchCount();
			}
			
			return super.findFromCursor(s);
		}
		
		public int findNext(String s) {
			// Stepping to the next or previous match clears highlight-all, but only while the bar
			// has it turned on.
			cancelHighlighting();
			return super.findNext(s);
		}
		
		public int findPrevious(String s) {
			cancelHighlighting();
			return super.findPrevious(s);
		}
		
		public int getMatchCount() {
			int numberOfFindResults = 0;

			// Each missing link in tab, main window, active tab or workspace returns 0 matches
			// instead of throwing.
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
				// Sets the path as file name for the search and sets it again after searching if
				// none was set before; both checks use the name read at entry.
				if (fileName == null)
					HCodeEditor.this.setFileName(file);

				if (HCodeEditor.this.getFileName() != null) {
					// Assumes m_searchableBar is non-null here; the whole-word and case options of
					// the bar carry over to the search.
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
			// The listener is created once and then reused, so a later uninstallListeners removes
			// the same instance that was added.
			if (m_searchableListener == null) {
				m_searchableListener = new SearchableListener() {
					public void searchableEventFired(SearchableEvent e) {
						switch (e.getID()) {
						// On event 3002 the line holding the selected match is expanded so a
						// folded region does not hide it.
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
	
	
	private class _HighlightLinePainter extends DefaultHighlighter.DefaultHighlightPainter {
		private _HighlightLinePainter(Color color) {
			super(color);
		}
	}

	private static class SourceCodeInspector implements CodeInspector {
		@Override
		public void inspect(CodeEditor codeEditor, DocumentEvent evt, MarkerModel model) {
			// Only HCodeEditor instances are inspected; on each document change the assist takes
			// in the file set for the current file and refreshes.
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

	class HCodeEditorIntelliHints extends ListDataCodeEditorIntelliHints<String> {
		private final DelegateAction acceptSpaceAction = new DelegateAction() {
			public boolean delegateActionPerformed(ActionEvent e) {
				JComponent tf = (JComponent) e.getSource();
				// Space accepts the selected hint only when the preference is "SpaceBar";
				// returning false lets the normal space action run.
				if (UserPreferences.getCodeEditorAutoIntelliHintsKeyOption().equals("SpaceBar") &&
						HCodeEditor.this.intelliHints() != null) {
					((HCodeEditorIntelliHints) HCodeEditor.this.intelliHints()).hideHintsPopup();
					if (HCodeEditor.this.intelliHints().getSelectedHint() != null) {
						// Hints are turned off while the hint is inserted so the inserted text
						// does not open the popup again, then turned back on.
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
			// These symbols end a hint context, so typing one starts a new word for completion.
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
				
				// An empty context offers no hints rather than the whole keyword list.
				if (context.toString().isEmpty()) {
					return false;
				}
				
				setCompletionList(HCodeEditor.this.getSortedKeywords());
		
				// The TreeSet drops duplicate keywords and sorts the result, so index 0 is the
				// lowest matching entry.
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
			// Prefix test; a context longer than the entry never matches, which also keeps
			// substring in range.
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
							// Space is rebound only while the popup shows hints, and
							// popupMenuWillBecomeInvisible puts the original binding back.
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
				
				// The view column is used as an index into the model line text; the column <=
				// lineLength guards keep substring in range.
				int column = getCaretModel().getViewPosition().column;
				int lineLength = lineText.length();
				if ((commentDelimiter != null) && (column <= lineLength)) {
					// A line comment or block opener before the caret, or a block closer after it,
					// on the same line counts as being inside a comment, and then no hints are
					// shown.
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
				// Only when both block delimiters exist, since isInBlockComment searches for both.
				if (!isComment && languageSpec.getBlockCommentStart() != null && languageSpec.getBlockCommentEnd() != null) {
					isComment = isInBlockComment();
				}
			}
			
	        if (!isComment) {
	            String delimiters = getDelimiters();
				// "." is added as a delimiter before showing, so completion restarts after a
				// member access.
				if (!delimiters.contains(".")) {
	                setDelimiters(delimiters + ".");
	            }	
	
	            // An automatic popup needs a valid context; an explicit request is shown anyway,
	            // then hidden again if the context is invalid.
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
			// The first line checked is the caret line, whole, so a closer anywhere on it ends the
			// search, even one after the caret.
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
			// The same scroll pane is reused for each open; isClosed reads its visibility.
			scrollPane.setVisible(true);
			scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			String layout =  BorderLayout.PAGE_START;
	
			// hide words highlighting in overview pane
			setMatchingWordsVisible(false);
	
			if (HCodeEditor.this.getParent() != null) {
				// Adding with PAGE_START requires the parent to use a BorderLayout.
				HCodeEditor.this.getParent().add(scrollPane, layout);
				HCodeEditor.this.getParent().revalidate();
			}
			
			updateFindButton(true);
			
			// add find shortcuts
			String findNextName = "find_next_occurrence_searchbar";
			String findNextActionMapKey = "Find Next Occurrence";
			// Each action is put into the bar's action map before its shortcut target is
			// registered, so the key binding added in shortcutChanged resolves to an action.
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
				// The toolbar button may be named in either case.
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
			
			// Removes both shortcut targets registered in openSearchBar, keyed by the bar.
			HShortcutManager.sharedInstance().unregisterShortcutTargets(m_searchableBar);
			// Removes searchableBar itself from the parent, not the scroll pane, and the pane is
			// then hidden; this assumes the parent is non-null.
			HCodeEditor.this.getParent().remove(searchableBar);
			HCodeEditor.this.getParent().revalidate();
			HCodeEditor.this.requestFocusInWindow();
			scrollPane.setVisible(false);
		} 
	}

	class AdjustmentHandler implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent evt) {
			// if vertically scrolling, reposition words highlighters in overview panel
			highlightMatchingWords();
			
			// if vertically scrolling & search highlighting is enabled, rehighlight positions in editor
			if (m_searchableBar instanceof _HCodeEditorSearchBar &&
					m_searchableBar != null && ((_HCodeEditorSearchBar) m_searchableBar).isHighlightAll()) {
				Searchable searchable = m_searchableBar.getSearchable();
				SearchableBar.Installer installer = m_searchableBar.getInstaller();
				// Rehighlights on scrolling only while the bar is open and highlight-all is on.
				if (installer instanceof HSearchableBarInstaller &&
						!((HSearchableBarInstaller) installer).isClosed() &&
						searchable instanceof _HCodeEditorSearchable) {
					((_HCodeEditorSearchable) searchable).rehighlightAll();
				}
			}
		}
	}
}
