package ui.views.workspace.texteditor;

import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.Searchable;
import com.jidesoft.swing.SearchableBar;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.UndoManager;
import ui.frmwork.TextObject;
import ui.frmwork.UserPreferences;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.iSTRComponent;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.swing.ComponentFinder;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HJideButton;
import ui.utils.swing.combobox.HComboBox;
import ui.utils.swing.text.HTextField;
import ui.views.HDockableFrame;
import ui.views.texteditor.HCodeView;

public class HCodeEditor extends CodeEditor implements iSTRComponent, iResourceComponent, TextObject {
	// Editor
	private _HCodeEditorSearchBar m_searchableBar;
	// Resourcing
	private HResource m_resource;
	
	// STR
	public Runnable m_strRunnable;
	private MouseEvent m_lastStrMouseEvent;
	private StringBuilder m_lastStrText = new StringBuilder();
	
	// Find
	private HFindHistory m_searchHistory;
	
	@Override
	public HResource getResource() {
		return m_resource;
	}
	public void setResource(HResource resource) {
		m_resource = resource;
		// An existing name is never replaced; the resource name is used only when none is set.
		if(resource != null && !Strings.isValid(getName())) {
			setName(resource.getEnumName());
		}
	}
	
	class AdjustmentHandler implements AdjustmentListener {
		@Override
		public void adjustmentValueChanged(AdjustmentEvent evt) {
			// Runs on every scroll of either scroll bar, so matching-word and search highlights
			// follow the newly visible text.
			highlightMatchingWords();
			// NOTE: need to highlight all occurrences of searched word
			//     : e.g., avc avc<cursor>
			if(m_searchableBar instanceof _HCodeEditorSearchBar &&
					m_searchableBar != null &&
					m_searchableBar.isHighlightAll()) {
				Searchable searchable = m_searchableBar.getSearchable();
				SearchableBar.Installer installer = m_searchableBar.getInstaller();
				// Highlights are refreshed only while the search bar installer is open; a closed
				// bar leaves highlights as they are.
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
			// Without a document component the editor lives outside the document pane; only
			// editable editors get a title, with a trailing "*" while modified.
			if(isEditable()) {
				// CASE: Not a regular editor: set the title of the enclosing
				// HDockableFrame and return
				String title = cv.createWorkspaceTitle();
				title += isModified()?"*":"";
				Component parent = cv.getParent();
				// Walks up the parents until an HDockableFrame is found; reaching the root or a
				// Frame first returns without touching the top frame title.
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
				// The top frame is retitled only when it has no top-level window of its own.
				if(topFrame != null && HSystem.getTopLevelWindow(topFrame) == null) {
					topFrame.setTitle(title);
				}
			}
			return;
		}
		
		CodeEditorDocumentPane documentPane = (CodeEditorDocumentPane)getBaseTab().getWorkspace().getDocumentPane();
		
		JComponent panelContainer = docComp.getComponent();
		// The panel location picks the document group it sits in, so only that group is repainted.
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
		
		// Removing the previous listener before adding the new one keeps a second call from
		// registering the handler twice.
		_document.removeUndoableEditListener(_undoableEditListener);
		_document.addUndoableEditListener(_undoableEditListener = new UndoableEditListener() {
			@Override
			public void undoableEditHappened(UndoableEditEvent e) {
				if(!isEditable()) {
					return;
				}
				// Undo/redo state is refreshed on a later event-dispatch pass so the edit is
				// recorded in the undo manager first; edits made while the editor is read-only
				// never refresh the actions.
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
			// Undo is always enabled once an edit arrives, whereas redo and save follow the undo
			// manager and the modified flag.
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
		
		// Repainting the tab lets a change in the modified flag show in the tab or frame title.
		_revalidateActiveTab();
	}
	
	private void _initializeFindAndReplace() {
		// Resets the search origin to 0 only when it differs, avoiding a needless property change.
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
			// Runs after the base customization has finished, so every button and combo box it
			// adds is already in the dialog.
			List<Component> comps = ComponentFinder.getAllDescendants(dialog);
			String dialogClassName = SwingUtils.getSimpleClassName(dialog, true);
			for(Component comp : comps) {
				if(comp instanceof AbstractButton) {
					AbstractButton ab = (AbstractButton)comp;
					// An existing name is kept; a generated one is the dialog class name, an
					// underscore and the button text.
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
					// Combo boxes are found only through a label that names them, and take the
					// label text in their generated name.
					if(labelForComp instanceof JComboBox) {
						JComboBox cb = (JComboBox)labelForComp;
						if(!Strings.isValid(cb.getName())) {
							cb.setName(dialogClassName+'_'+label.getText());
						}
						cb.addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent e) {
								String cmd = HRobotUtils.generateSelectComboBoxCommand(cb);
								// The combo box command is logged even when the generated command
								// is not valid, unlike the button case.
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
		// Focus tracking is only added in recording or GUI-architect mode; elsewhere typed text is
		// never collected here.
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
					// Losing focus drops the pending mouse event and flushes any typed text as one
					// command before clearing it.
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
		// Returns null when neither a click nor typed text is pending; typed text wins over a
		// click when both exist.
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
		// The pending text and click are cleared after each call, so the same command is never
		// produced twice.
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
		/**
		 * Listeners are added after the base constructor, which has already created the buttons
		 * and the combo box they attach to.
		 */
		private _HCodeEditorSearchBar(Searchable searchable) {
			super(searchable);

			addListeners();
		}
		@Override
		protected AbstractButton createFindNextButton(AbstractAction findNextAction) {
			// Keeps the base action so getFindNextAction still works when a subclass builds a
			// button without an action.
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
					// Up, Down and Enter change or confirm the searched text, so the shared
					// history is updated on release.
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
						// The shared history is loaded just before the drop-down opens so it lists
						// searches from other editors.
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
		
		/**
		 * Removes the listeners added in addListeners; call before discarding the bar so the combo
		 * box does not keep it alive.
		 */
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
				// The split-view scrolling preference is forced on for the duration of the base
				// selection, so a match selected in one view also scrolls the other; it is set
				// back to false afterwards only when it was off on entry.
				getUserPreferences().setPreference("CODE_EDITOR_SYNCHRONIZE_SPLIT_VIEW_SCROLLING", true);	
			}
			super.select(index, searchingText, incremental);
			if(!prefValue) {
				// Restores the value read on entry, which is always false here, so a preference
				// that was already on is never touched.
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
			// The base call is kept only to record the default action; the returned button is
			// discarded.
			super.createFindNextButton(findNextAction);
			AbstractButton button = new JButton("Next");
			button.setToolTipText(getResourceString("SearchableBar.findNext.tooltip"));
			button.setMnemonic('n');
			button.setRequestFocusEnabled(false);
			button.setFocusable(false);
			button.addActionListener(findNextAction);
			// Starts disabled until there is text to search for.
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

			// A maximum history length of 0 shows the plain text field, any other value the
			// history combo box; the two are never shown together.
			if(getMaxHistoryLength() == 0) {
				_textField.setVisible(true);
				_comboBox.setVisible(false);
			}
			else {
				_comboBox.setVisible(true);
				_textField.setVisible(false);
			}

			// The order of the previous and next buttons depends on the mode.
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
		// Searching wraps around at the end of the document.
		getSearchable().setRepeats(true);
		m_searchableBar = new HSyntheticaCodeEditorSearchBar(getSearchable());
		
		int maxHistoryLength = UserPreferences.getFindMaxHistoryLength();
		m_searchableBar.setMaxHistoryLength(maxHistoryLength);
		// History is loaded after the length limit is set so the limit applies to it.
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
			 // Find counts as on only while the installer's scroll pane is showing.
			 return ((HSearchableBarInstaller)m_searchableBar.getInstaller()).scrollPane.isShowing();
		}
		return false;
	}
	
}
