/*
 * Hosts HInternalFrame views as tabbed documents inside a JIDE CodeEditorDocumentPane, and lets
 * them be opened, found, activated, floated into their own dockable frames, docked back and
 * closed. Every view enters through addView, which gives it a unique workspace name and a title,
 * wraps it in a DocumentComponent (a code-editor component for HCodeView) and opens it in the
 * pane. One shared DocumentCompListener then turns pane events into the viewActivated,
 * viewClosing, viewClosed and viewOpened calls. Floating views leave the pane and are tracked in
 * m_floatingFrames, so lookups such as getAllViews merge pane documents with that list. Maximize
 * and restore save and replay the docking manager's raw layout, and fit, pan and zoom commands
 * reach the active view only when it implements the matching support interface.
 */
package ui.views.workspace;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;
import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentAdapter;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.document.IDocumentGroup;
import com.jidesoft.document.IDocumentPane;
import com.jidesoft.document.PopupMenuCustomizer;
import com.jidesoft.document.TdiGroup;
import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.CodeEditorDocumentComponent;
import com.jidesoft.editor.CodeEditorDocumentPane;
import com.jidesoft.swing.JideSplitPaneDivider;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.StringConverter;
import com.jidesoft.swing.TabEditingEvent;
import com.jidesoft.swing.TabEditingListener;
import com.jidesoft.swing.TabEditingValidator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;

import ui.dlg.common.BaseDialog;
import ui.dlg.common.MessageWithOptionDialog;
import ui.dlg.project.ConfirmSaveTextEditsDialog;
import ui.frank.report.helper.FrankReport;
import ui.frank.report.helper.util.FrankReportDifferUtils;
import ui.frank.report.helper.view.FrankCodeView;
import ui.frank.report.helper.view.FrankReportView;
import ui.frank.report.run.aie.aietrace.AieTraceReportView;
import ui.frank.util.FrankUtils;
import ui.frank.view.workspace.FrankWorkspace;
import ui.frmwork.FitHighlightSupport;
import ui.frmwork.FitMarkersSupport;
import ui.frmwork.FitSelectionSupport;
import ui.frmwork.HTclEventBroker;
import ui.frmwork.PanSelectionSupport;
import ui.frmwork.PanSupport;
import ui.frmwork.SelectAreaSupport;
import ui.frmwork.UserPreferences;
import ui.frmwork.ZoomSupport;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HEventListener;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.HTclEventListener;
import ui.frmwork.resource.HResource;
import ui.frmwork.resource.iResourceComponent;
import ui.frmwork.shortcut.HShortcutManager;
import ui.frmwork.shortcut.ShortcutTarget;
import ui.frmwork.shortcut.ShortcutTargetAdapter;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.texteditor.lsp4v.LanguageAwareCodeEditorDocumentComponent;
import ui.toplevel.HTopLevelWindow;
import ui.utils.HSystem;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.couples.Pair;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.help.QuickHelp;
import ui.utils.lnf.HLookAndFeel;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.HToolTipUtils;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.html.swing.HtmlView;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.utils.swing.table.generic.HGenericTreeTableView;
import ui.utils.swing.tree.xml.HXmlTreeView;
import ui.utils.system.memory.HMemoryUtils;
import ui.utils.time.HTimeUtils;
import ui.views.BaseTab;
import ui.views.FrameControlsPanel;
import ui.views.HDockableFrame;
import ui.views.HInternalFrame;
import ui.views.RDIViews;
import ui.views.View;
import ui.views.cmdhandler.file.ViewJournalFile;
import ui.views.cmdhandler.file.ViewLogFile;
import ui.views.propeditor.PropertyEditor;
import ui.views.systembuilder.RSBAddrPathGraphView;
import ui.views.texteditor.HCodeView;
import ui.views.texteditor.ICodeView;
import ui.views.texteditor.ICodeViewAwareDocumentComponent;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.waveform.WaveformView;
import ui.views.waveform.util.WaveformUtils;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.HCodeEditorDocumentComponent;

/**
 * Subclasses supply real code views by overriding createCodeView and createMonacoCodeView, which
 * return null here, and can widen isCodeView and the tab-title editing hooks. The class is also
 * its pane's title converter, and it implements the HEvent and Tcl event listener interfaces with
 * empty handlers.
 */
public class BaseWorkspace extends HInternalFrame implements HEventListener, StringConverter, HTclEventListener {
	/**
	 * Requested split for a newly added view. addView maps HORIZONTAL to a JIDE VERTICAL group
	 * orientation and VERTICAL to HORIZONTAL, and splits only when the pane holds exactly one
	 * group. NONE keeps the view in the group it opens in.
	 */
	public enum TabGroup {
		HORIZONTAL,
		NONE,
		VERTICAL;
	}

	/**
	 * Set once in the constructor and read by the tab customizer, the popup menu setup and
	 * _createDocumentComponent to decide close buttons, the extra popup entries and closability.
	 */
	protected boolean												m_allowTabsToClose;		
	/**
	 * Raised only while maximize or unmaximize swaps the docking manager's layout, and lowered as
	 * soon as that swap call returns.
	 */
	protected boolean												m_autoLayoutInProgress;	
	/**
	 * Replaced wholesale by createDocumentPane. Every lookup of a docked view goes through this
	 * pane by document name.
	 */
	protected CodeEditorDocumentPane								m_documentPane;			
	/**
	 * Views undocked by floatFrame, each paired with the document name it had in the pane.
	 * unfloatView uses that name to remove the dockable frame from the docking manager. Once
	 * floatFrame returns, the view is in this list and no longer in the pane.
	 */
	protected ArrayList<Pair<HInternalFrame, String>>				m_floatingFrames = new ArrayList<Pair<HInternalFrame, String>>();
	/**
	 * Tracks whether maximize has run without a later unmaximize or resetMaximized. The popup menu
	 * label and the maximize button icon follow it.
	 */
	protected boolean												m_isMaximized;			
	/**
	 * Views paired with the rectangle to float them at. restoreFloatingFrames floats each one and
	 * then empties the list, and cleanup clears it too.
	 */
	protected ArrayList<Pair<HInternalFrame, Rectangle>>			m_wasFloatingFrames = new ArrayList<Pair<HInternalFrame, Rectangle>>();
	/**
	 * Panels whose maximize and help buttons toggleMaximizeWorkspace and updateHelpButtons keep in
	 * step. cleanup empties the list.
	 */
	protected ArrayList<WorkspaceControlsPanel>						m_workspaceControlsPanels = new ArrayList<WorkspaceControlsPanel>();
	/**
	 * Holds one listener instance for all document components, so removeDocumentComponentListener
	 * can detach it by the same reference.
	 */
	private DocumentComponentListener								m_documentListener;
	/**
	 * While true, the listener skips okToClose, viewClosing, viewClosed and the save prompt, and
	 * code-editor components report ignoreEvents. floatFrame and the dock action raise it around
	 * closing and re-adding a document, so moving a view does not close or clean it up.
	 */
	private boolean													m_ignoreDocumentComponentClosing = false;
	/**
	 * Set by the tile methods, and cleared by untile and every time the tab popup menu is built.
	 */
	private boolean													m_isUntileVisible = false;
	/**
	 * Raw docking layout captured by maximize. unmaximize replays it only when it is non-null, so
	 * a restore before any maximize leaves the layout untouched.
	 */
	private byte[]													m_unmaximizedLayout;	


	/**
	 * Lets tabs close by default.
	 */
	public BaseWorkspace(View viewType, BaseTab base) {
		this(viewType, base, true);
	}

	public BaseWorkspace(View viewType, BaseTab base, boolean allowTabsToClose) {
		super(viewType, base);

		
		String tip = "Maximize";

		tip = "Restore";
		tip = "Float Window";
		tip = "Close";

		
		// Must be assigned before createDocumentPane, which reads it to set close buttons and to
		// decide whether to install the popup menu customizer.
		m_allowTabsToClose = allowTabsToClose;
		createDocumentPane(null);
		// Created after the pane exists and before any view is added, because addView and
		// createDocumentComponent attach this listener to every new component.
		m_documentListener = createDocumentListener();
		// Ctrl+F4 closes the active docked document by name and does nothing when no document is
		// active. It is bound for ancestors of the focused component, so it fires from anywhere
		// inside the workspace.
		Action closeWorkspace = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (m_documentPane.getActiveDocument() != null) {
					m_documentPane.closeDocument(m_documentPane.getActiveDocument().getName());
				}
			}
		};
		this.getActionMap().put("closeWorkspace", closeWorkspace);
		KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK);
		this.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, "closeWorkspace");
		
		
		
		
		
		
		updateBackground();
		// Registers the maximize and restore shortcut targets. viewClosed unregisters them again
		// through _uninstallShortcuts.
		_installShortcuts();
	}




	/**
	 * Opens or focuses the view without moving focus or the caret, and lets an external editor
	 * take the file.
	 */
	public ICodeViewWithUI activateCodeView(File f, boolean editable) {
		return activateCodeView(f, editable, false, 0, true);
	}

	public ICodeViewWithUI activateCodeView(File f, boolean editable, boolean requestFocus, int lineNumber) {
		return activateCodeView(f, editable, requestFocus, lineNumber, true);
	}

	/**
	 * Returns null after an error dialog when f is missing or unreadable, when the external editor
	 * takes the file, or when no view could be created. An existing view of the same file is
	 * reused. lineNumber is 1-based: 12 calls the editor's gotoLine with 11, and 0 or less leaves
	 * the caret alone.
	 */
	public ICodeViewWithUI activateCodeView(File f, boolean editable, boolean requestFocus, int lineNumber, boolean isHonorExternalEditor) {
		if (!HFileUtils.existsAndReadable(f)) {
			String msg;

			// The dialog text depends on whether the file is absent or present but unreadable.
			if (!f.exists()) {
				msg = "Could not find file: '" + Strings.truncatePathFromFront(f, this, 80, true) + "'";
				HOptionPane.showMessageDialog(this, msg, "File Not Found", JOptionPane.ERROR_MESSAGE);
			} else {
				msg = "Could not open file: '" + Strings.truncatePathFromFront(f, this, 80, true) + "'. \nPlease check permissions.";
				HOptionPane.showMessageDialog(this, msg, "File Not Readable", JOptionPane.ERROR_MESSAGE);
			}
			return null;
		}

		if (f == null || HFileUtils.existsAndReadable(f)) {
			// When processExternalEditor reports it handled the file, nothing opens in the
			// workspace and null is returned.
			if (isHonorExternalEditor && HUtils.processExternalEditor(getTopLevelFrame(), f, lineNumber)) {
				return null;
			}
		}

		
		// getCodeView matches open code views by file, so a second request for the same file
		// activates the existing tab instead of adding a duplicate.
		ICodeViewWithUI view = getCodeView(f);

		if (view == null) {
			view = addUICodeView(f, requestFocus, editable, false, null, null, 0, isHonorExternalEditor);
		}

		
		if (view != null) {
			// Activates without focus. If focus is wanted, setUICodeViewFocus requests it
			// afterwards, once the caret has moved.
			activateView(view.getInternalFrame(), false);

			if (lineNumber > 0) {
				if (view.getCodeEditor() != null) {
					// The old selection is cleared first so the jump leaves only a caret on the
					// target line.
					view.getCodeEditor().clearSelection();
					view.getCodeEditor().gotoLine(lineNumber - 1);
					setUICodeViewFocus(view, requestFocus);
				}
			}
		}
		return view;
	}

	public ICodeViewWithUI activateCodeView(File f, boolean editable, int lineNumber) {
		return activateCodeView(f, editable, false, lineNumber, true);
	}

	/**
	 * Takes the first entry in getAllViews order, which lists docked documents before floating
	 * views, and returns null for an empty workspace.
	 */
	public HInternalFrame activateFirstView() {
		List<HInternalFrame> views;

		views = getAllViews();
		if (HCollectionUtils.isValid(views)) {
			return activateView(views.iterator().next());
		}
		return null;
	}

	/**
	 * Activates the first group whose selected document has the given view type. It stops without
	 * change as soon as a group's selected document is not an HInternalFrame, or when a matching
	 * selected document is already the active one.
	 */
	protected void activateGroup(View type) {
		IDocumentGroup toActivate = null;

		for (int idx = 0; idx < m_documentPane.getDocumentGroupCount(); idx++) {
			IDocumentGroup group = m_documentPane.getDocumentGroupAt(idx);
			Component active = group.getSelectedDocument();

			if (!(active instanceof HInternalFrame)) {
				return;
			}
			
			HInternalFrame hframe = (HInternalFrame) active;
			if (hframe.getViewType() == type) {
				if (m_documentPane.getActiveDocument().getComponent().equals(active)) {
					return;
				}
				if (toActivate == null) {
					toActivate = group;
				}
			}
		}
		if (toActivate != null) {
			m_documentPane.activateGroup(toActivate);
		}
	}

	/**
	 * Activates the view and requests focus.
	 */
	public HInternalFrame activateView(HInternalFrame hframe) {
		return activateView(hframe, true);
	}

	/**
	 * A null frame is returned unchanged. A floating view only gets requestFocus, since it is no
	 * longer in the pane. A docked view is selected by its workspace name if the pane still has
	 * that document. viewActivated runs in both cases to refresh the toolbar.
	 */
	public HInternalFrame activateView(HInternalFrame hframe, boolean requestFocus) {
		if (hframe == null) {
			return hframe;
		}
		if (requestFocus) {
			// The docking manager's frame is restored only when focus is requested.
			if (m_baseTab != null && m_baseTab.getDockingManager() != null) {
				m_baseTab.getDockingManager().restoreFrame();
			}
		}

		if (_isFloatingFrame(hframe)) {
			hframe.requestFocus();
		} else {
			if (requestFocus) {
				if (hframe.getMainWindow() != null) {
					hframe.getTopLevelFrame().toFront();
				}
			}

			String name = hframe.getWorkspaceName();

			if (m_documentPane.isDocumentOpened(name)) {
				m_documentPane.setActiveDocument(name, requestFocus);
			}
		}
		viewActivated(hframe);
		return hframe;
	}

	/**
	 * Shared tail for a newly built HCodeView: it applies the optional PA log name and icon, adds
	 * the view as a fresh component and then schedules focus and the line jump.
	 */
	private HCodeView addCodeView(HCodeView view, String paLogName, HIcon hicon, int lineNumber, boolean requestFocus, TabGroup tabGroup) {
		
		if (paLogName != null) {
			view.setPALog(paLogName);
		}
		if (hicon != null) {
			view.setHIcon(hicon);
		}
		addView(view, tabGroup, false, requestFocus);

		setCodeViewFocus(view, requestFocus);

		
		
		// Posted with invokeLater so the jump runs after the add. lineNumber goes to the view's
		// gotoLine as is, while activateCodeView subtracts one before calling the editor's
		// gotoLine.
		if (lineNumber > 0) {
			SwingUtilities.invokeLater(() -> view.gotoLine(lineNumber));
		}
		return view;
	}

	/**
	 * Same steps as the HCodeView tail, applied through the ICodeViewWithUI wrapper: PA log and
	 * icon go to the code view, and the add and focus use the internal frame.
	 */
	public ICodeViewWithUI addUICodeView(ICodeViewWithUI view, String paLogName, HIcon hicon, int lineNumber, boolean requestFocus, TabGroup tabGroup) {
		
		if (paLogName != null) {
			view.getCodeView().setPALog(paLogName);
		}
		if (hicon != null) {
			view.getCodeView().setHIcon(hicon);
		}
		addView(view.getInternalFrame(), tabGroup, false, requestFocus);

		setUICodeViewFocus(view, requestFocus);

		
		
		if (lineNumber > 0) {
			// Deferred for the same reason as in the HCodeView tail, so the add completes first.
			SwingUtilities.invokeLater(() -> view.getCodeView().gotoLine(lineNumber));
		}
		return view;
	}

	/**
	 * HDL files, judged by extension, go to the Monaco-based view when the user preference asks
	 * for it. Every other file gets an HCodeView, wrapped so both wrapper roles point at the same
	 * object. Views from here are always added with TabGroup.NONE.
	 */
	public ICodeViewWithUI addUICodeView(File f, boolean requestFocus, boolean editable, boolean canRefresh, String paLogName, HIcon hicon, int lineNumber, boolean isHonorExternalTextEditor) {
		if (UserPreferences.useMonacoEditor() && HFileView.isExtension(f, HFileView.getAllHdlExtensions()))
			return addMonacoCodeView(f, requestFocus, editable, canRefresh, paLogName, hicon, lineNumber, isHonorExternalTextEditor, TabGroup.NONE);
		else {
			HCodeView cv = addCodeView(f, requestFocus, editable, canRefresh, paLogName, hicon, lineNumber, isHonorExternalTextEditor, TabGroup.NONE);
			return new ICodeViewWithUI(cv,cv);
		}
	}

	/**
	 * Returns null when the external editor takes the file or when the file exceeds the size
	 * limit. An already open view of the same file is returned with its focus and line jump
	 * deferred, instead of a second copy being opened. Otherwise the createCodeView hook builds
	 * the view from the absolute path.
	 */
	protected HCodeView addCodeView(File f, boolean requestFocus, boolean editable, boolean canRefresh, String paLogName, HIcon hicon, int lineNumber, boolean isHonorExternalTextEditor, TabGroup tabGroup) {
		HCodeView view;

		
		if (isHonorExternalTextEditor && HUtils.processExternalEditor(getTopLevelFrame(), f, lineNumber)) {
			return null;
		}

		
		// The limit passed to isHuge is 1500000000. A larger file gets an information dialog with
		// its checkbox hidden, and nothing opens.
		if (HFileUtils.isHuge(f, 1500000000)) {
			String message = "The file\n" + f.getAbsolutePath() + "\n" + "is too large to open in the " + HSystem.getAppName() + " text editor.";
			String tip = "The selected file is too large to open in the Vivado text editor.";

			tip = "The selected file is too large to open in the Vivado text editor.";

			MessageWithOptionDialog dialog = new MessageWithOptionDialog(getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE, message, "Text Editor", true, BaseDialog.OptionType.OK_OPTION, RDIResource.BaseWorkspace_SELECTED_FILE_TOO_LARGE_TO_OPEN) {
				
			};
			dialog.hideCheckBox();
			dialog.showDialog(false);
			return null;
		}

		
		HCodeView existing = getHCodeView(f);
		if (existing != null) {
			// Deferred so activation and the caret move run after the current event. Without
			// requestFocus only the line jump happens.
			SwingUtilities.invokeLater(() -> {
				if (requestFocus) {
					activateView(existing, requestFocus);
					existing.getEditor().requestFocusInWindow();
				}

				if (lineNumber > 0) {
					existing.gotoLine(lineNumber);
				}
			});
			return existing;
		}
		// The absolute path is used so the same file reached through different relative paths
		// builds from one form.
		view = createCodeView(HFileUtils.getAbsolutePath(f), editable, canRefresh);
		return addCodeView(view, paLogName, hicon, lineNumber, requestFocus, tabGroup);
	}

	/**
	 * Mirrors the HCodeView path with the same external editor, size and reuse checks. Lookup and
	 * focus go through ICodeViewWithUI, focusing the internal frame instead of an editor
	 * component, and creation is delegated to createMonacoCodeView.
	 */
	private ICodeViewWithUI addMonacoCodeView(File f, boolean requestFocus, boolean editable, boolean canRefresh,
			String paLogName, HIcon hicon, int lineNumber, boolean isHonorExternalTextEditor, TabGroup tabGroup) {

		
		if (isHonorExternalTextEditor && HUtils.processExternalEditor(getTopLevelFrame(), f, lineNumber)) {
			return null;
		}

		
		if (HFileUtils.isHuge(f, 1500000000)) {

			String message = "The file\n" + f.getAbsolutePath() + "\n" + "is too large to open in the " + HSystem.getAppName() + " text editor.";
			String tip = "The selected file is too large to open in the Vivado text editor.";
			
			tip = "The selected file is too large to open in the Vivado text editor.";
			
			MessageWithOptionDialog dialog = new MessageWithOptionDialog(getTopLevelFrame(), JOptionPane.INFORMATION_MESSAGE, message, "Text Editor", true, BaseDialog.OptionType.OK_OPTION, RDIResource.BaseWorkspace_SELECTED_FILE_TOO_LARGE_TO_OPEN) {
			};
			dialog.hideCheckBox();
			dialog.showDialog(false);


			return null;
		}

		
		ICodeViewWithUI existing = getCodeView(f);
		if (existing != null) {
			SwingUtilities.invokeLater(() -> {
				if (requestFocus) {
					activateView(existing.getInternalFrame(), requestFocus);
					existing.getInternalFrame().requestFocusInWindow();
				}

				if (lineNumber > 0) {
					existing.getCodeView().gotoLine(lineNumber);
				}
			});
			return existing;
		}

		// Built from the absolute path, like the HCodeView route.
		ICodeViewWithUI view = createMonacoCodeView(HFileUtils.getAbsolutePath(f), editable, canRefresh);

		return addUICodeView(view, paLogName, hicon, lineNumber, requestFocus, tabGroup);
	}

	/**
	 * Opens the file read-only with refresh allowed and focus requested, honours the external
	 * editor and uses name as the PA log name.
	 */
	public ICodeViewWithUI addCodeView(File f, String name) {
		return addUICodeView(f, true, false, true, name, null, 0, true);
	}

	/**
	 * Same as the two-argument form, and also jumps to the 1-based lineNumber once the view is
	 * added.
	 */
	public ICodeViewWithUI addCodeView(File f, String name, int lineNumber) {
		return addUICodeView(f, true, false, true, name, null, lineNumber, true);
	}

	/**
	 * Attaches the shared listener, which addView and createDocumentComponent rely on for
	 * lifecycle calls.
	 */
	public void addDocumentComponentListener(DocumentComponent dc) {
		dc.addDocumentComponentListener(m_documentListener);
	}

	/**
	 * The canonical path is the key getGenericTableView later compares against.
	 */
	public HGenericTreeTableView addGenericTableView(File protobufFile) {
		return addGenericTableView(HFileUtils.getCanonicalPath(protobufFile));
	}	

	public HGenericTreeTableView addGenericTableView(HGenericTreeTableView tableView) {
		addView(tableView);
		return tableView;
	}
	
	public HGenericTreeTableView addGenericTableView(HGenericTreeTableView tableView, TabGroup tabGroup) {
		addView(tableView, tabGroup);
		return tableView;
	}

	/**
	 * Always builds a new table view; it does not look for an existing one for the same path
	 * first.
	 */
	public HGenericTreeTableView addGenericTableView(String protobufFilePath) {
		HGenericTreeTableView tableView = new HGenericTreeTableView(getBaseTab(), protobufFilePath);
		addView(tableView);
		return tableView;
	}

	public HtmlView addHtmlView(File htmlFile) {
		HtmlView view = new HtmlView(getBaseTab(), htmlFile);
		addView(view);
		return view;
	}

	public HtmlView addHtmlView(String url, String title) {
		HtmlView view = new HtmlView(getBaseTab(), url, title);
		addView(view);
		return view;
	}

	/**
	 * Times construction and insertion separately and reports both durations through HSystem.yak.
	 */
	public PropertyEditor addPropertyEditor() {
		long start1 = HTimeUtils.now();
		PropertyEditor editor = new PropertyEditor(getBaseTab());
		long start2 = HTimeUtils.now();

		addView(editor);

		long endTime = HTimeUtils.now();

		HSystem.yak("* time to create editor: " + (start2 - start1));
		HSystem.yak("* time to add it to tab group: " + (endTime - start2));

		return editor;
	}

	/**
	 * The shorter addView overloads all end in the five-argument form. Their defaults are no
	 * split, not a re-add, make active, and request focus unless told otherwise.
	 */
	public void addView(HInternalFrame hframe) {
		addView(hframe, BaseWorkspace.TabGroup.NONE, false, true);
	}

	public void addView(HInternalFrame hframe, boolean requestFocus) {
		addView(hframe, BaseWorkspace.TabGroup.NONE, false, requestFocus);
	}

	public void addView(HInternalFrame hframe, TabGroup newGroup) {
		addView(hframe, newGroup, false, true);
	}

	public void addView(HInternalFrame hframe, TabGroup newGroup, boolean readd, boolean requestFocus) {
		addView(hframe, newGroup, readd, true, requestFocus);
	}

	/**
	 * Ignores null. The workspace name must be unique in the pane, so an empty name or one already
	 * in use is replaced by createDocumentName. If wrapping throws HCodeEditorException the view
	 * is dropped without being opened. After opening, a split happens only when a TabGroup is
	 * asked for and exactly one group exists, so a split request in an already split pane leaves
	 * the view where it opened.
	 */
	public void addView(HInternalFrame hframe, TabGroup newGroup, boolean readd, boolean isActive, boolean requestFocus) {
		String viewName, docTitle;

		if (hframe == null) {
			return;
		}
		if (requestFocus) {
			m_baseTab.getDockingManager().restoreFrame();
		}

		viewName = hframe.getWorkspaceName();
		// Example: a view titled "Device" whose view type name is also "Device" and has no unique
		// document name, added while "Device" is taken, is renamed "Device (2)".
		if (!Strings.isValid(viewName) || m_documentPane.getDocument(viewName) != null) {
			viewName = createDocumentName(hframe);
		}
		docTitle = createDocumentTitle(hframe);
		hframe.setWorkspaceName(viewName);
		hframe.setWorkspaceTitle(docTitle);
		hframe.setBorder(SwingUtils.createEmptyBorder());

		DocumentComponent dc = null;

		try {
			dc = _createDocumentComponent(hframe, viewName, docTitle, readd);
		} catch (HCodeEditor.HCodeEditorException e) {
			return;
		}

		addDocumentComponentListener(dc);
		m_documentPane.openDocument(dc);

		// The TDI group now holding the component is made opaque so it paints its own background.
		Container documentComponentParent = dc.getComponent().getParent();
		if (documentComponentParent instanceof TdiGroup) {
			((TdiGroup) documentComponentParent).setOpaque(true);
		}
		if (newGroup != TabGroup.NONE) {
			int groupCount = m_documentPane.getDocumentGroupCount();

			if (groupCount == 1) {
				// For example TabGroup.HORIZONTAL creates a group with JideTabbedPane.VERTICAL
				// orientation, holding this document, at group index 0.
				int orientation = (newGroup == TabGroup.HORIZONTAL) ? JideTabbedPane.VERTICAL : JideTabbedPane.HORIZONTAL;
				m_documentPane.newDocumentGroup(viewName, 0, orientation);
			}
		}
		if (isActive) {
			// The view is made active only if the pane really opened it under this name.
			if (m_documentPane.isDocumentOpened(viewName)) {
				m_documentPane.setActiveDocument(viewName, requestFocus);
			}
		}
		updateBackground();
		// The top-level window is raised only when focus is wanted and no long task is running.
		if (requestFocus && !HSystem.isLongTaskRunning()) {
			getTopLevelFrame().toFront();
		}
		// Memory is checked after every add, since each view can hold large data.
		HMemoryUtils.checkMemory(true);
	}

	


	/**
	 * Builds a waveform view from the two native handles and adds it with the default focus and
	 * grouping.
	 */
	public WaveformView addWaveformView(long wcfgCptr, long parentCptr) {
		WaveformView view = new WaveformView(m_baseTab, wcfgCptr, parentCptr, false);
		addView(view);
		return view;
	}

	public WaveformView addWaveformView(WaveformView view) {
		addView(view);
		return view;
	}

	public HXmlTreeView addXMLTreeView(String title, File xmlFile) {
		HXmlTreeView view = new HXmlTreeView(getBaseTab(), title, xmlFile);
		addView(view);
		return view;
	}

	/**
	 * Hook for subclasses. The default accepts every title without an alert.
	 */
	protected boolean alertIfInvalidTabTitle(HInternalFrame frame, String newTitle) {
		return true;
	}

	/**
	 * Each no-argument query asks about getActiveView, which includes a floating view the base tab
	 * reports as active.
	 */
	public boolean canFitHighlight() {
		return canFitHighlight(getActiveView());
	}

	/**
	 * A null frame, or one without FitHighlightSupport, gives false.
	 */
	public boolean canFitHighlight(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof FitHighlightSupport) {
			FitHighlightSupport view = (FitHighlightSupport) hframe;
			return view.canFitHighlight();
		}
		return false;
	}

	public boolean canFitMarkers() {
		return canFitMarkers(getActiveView());
	}

	public boolean canFitMarkers(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof FitMarkersSupport) {
			FitMarkersSupport view = (FitMarkersSupport) hframe;
			return view.canFitMarkers();
		}
		return false;
	}

	public boolean canFitSelection() {
		return canFitSelection(getActiveView());
	}

	/**
	 * True only when the frame supports fitting a selection and currently reports it can.
	 */
	public boolean canFitSelection(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof FitSelectionSupport) {
			FitSelectionSupport view = (FitSelectionSupport) hframe;
			boolean canFitSelection = view.canFitSelection();

			if (canFitSelection) {
				return true;
			}
		}
		return false;
	}

	public boolean canPanSelection() {
		return canPanSelection(getActiveView());
	}

	public boolean canPanSelection(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof PanSelectionSupport) {
			PanSelectionSupport view = (PanSelectionSupport) hframe;
			boolean canPanSelection = view.canPanSelection();

			if (canPanSelection) {
				return true;
			}
		}
		return false;
	}


	public boolean canPanLeft() {
		return canPanLeft(getActiveView());
	}

	/**
	 * instanceof is false for null, so a missing view answers false.
	 */
	public boolean canPanLeft(HInternalFrame hframe) {
		return (hframe instanceof PanSupport) ? ((PanSupport) hframe).canPanLeft() : false;
	}


	public boolean canPanRight() {
		return canPanRight(getActiveView());
	}

	public boolean canPanRight(HInternalFrame hframe) {
		return (hframe instanceof PanSupport) ? ((PanSupport) hframe).canPanRight() : false;
	}

	public boolean canSelectArea() {
		return canSelectArea(getActiveView());
	}

	/**
	 * Only checks the interface; unlike the other queries there is no view-side condition.
	 */
	public boolean canSelectArea(HInternalFrame hframe) {
		return hframe != null && hframe instanceof SelectAreaSupport;
	}


	/**
	 * canZoom and canZoomArea both report whether the view implements ZoomSupport and its canZoom
	 * answers true.
	 */
	public boolean canZoom() {
		return hasZoomable();
	}

	public boolean canZoom(HInternalFrame hframe) {
		return hasZoomable(hframe);
	}

	public boolean canZoomArea() {
		return hasZoomable();
	}

	public boolean canZoomArea(HInternalFrame hframe) {
		return hasZoomable(hframe);
	}


	public boolean canZoomIn() {
		return canZoomIn(getActiveView());
	}

	public boolean canZoomIn(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			return view.canZoomIn();
		}
		return false;
	}


	public boolean canZoomOut() {
		return canZoomOut(getActiveView());
	}

	public boolean canZoomOut(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			return view.canZoomOut();
		}
		return false;
	}

	/**
	 * Tears the workspace down. Marking it dead first makes the tab listeners return early during
	 * teardown.
	 */
	public void cleanup() {
		
		
		m_isDead = true;

		HTclEventBroker.sharedInstance().removeAllListeners(this);

		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			HInternalFrame hframe = floatingFrame.getObj1();
			// Each floating view's dockable frame is removed by its workspace name before the view
			// is cleaned up.
			m_baseTab.getDockingManager().removeFrame(hframe.getWorkspaceName());
			hframe.cleanup();
		}
		m_wasFloatingFrames.clear();
		m_workspaceControlsPanels.clear();

		String[] docNames = m_documentPane.getDocumentNames();

		for (String docName : docNames) {
			DocumentComponent dc = m_documentPane.getDocument(docName);

			// The listener is detached before closeAll, so viewClosed does not run a second
			// cleanup on frames already cleaned here.
			removeDocumentComponentListener(dc);

			HInternalFrame hframe = (HInternalFrame) dc.getComponent();

			hframe.cleanup();
		}
		m_documentPane.closeAll();
		m_documentPane.dispose();
		// The parent cleanup runs last, after every view and the pane are gone.
		super.cleanup();
	}

	/**
	 * Iterates a fresh list from getAllViews, so closing documents inside the loop does not
	 * disturb it.
	 */
	public void closeAllViews() {
		for (HInternalFrame hframe : getAllViews()) {
			closeView(hframe);
		}
	}

	/**
	 * Floating code views are prompted here because they sit outside the pane, while docked views
	 * get their prompt from the listener's closing handler. Only Yes saves, and any other answer
	 * still closes. An existing but non-writable file makes the method return without closing.
	 */
	public void closeView(HInternalFrame hframe) {
		if (hframe == null) {
			return;
		}
		if (hframe instanceof ICodeView && isFloatView(hframe)) {
			ICodeView view = (ICodeView) hframe;
			if (sourceFileHasModifications(view) && !isFileInMultipleCodeViews(view.getFile())) {
				File file = view.getFile();
				ConfirmSaveTextEditsDialog dialog;

				if (file != null && file.isFile()) {
					if (!HFileUtils.isWritable(file)) {
						return;
					}
					dialog = new ConfirmSaveTextEditsDialog(getTopLevelFrame(), "", file.getName(), (HResource) null);
				} else {
					dialog = new ConfirmSaveTextEditsDialog(getTopLevelFrame());
				}
				dialog.showDialog();

				if (dialog.isYes()) {
					saveSourceFile(view);
				}
			}
		}

		// For a floating view the pane holds no such document, so after its dockable frame is
		// removed viewClosed is called directly. Docked views reach viewClosed through the
		// listener.
		String name = m_documentPane.getNameOf(hframe);

		m_documentPane.closeDocument(name);

		if (isFloatView(hframe)) {
			unfloatView(hframe);
			viewClosed(hframe);
		}
		updateBackground();
	}

	/**
	 * Off the event thread it blocks until the close has run on it. Exceptions from invokeAndWait
	 * are swallowed and the call simply returns.
	 */
	public void closeView(HInternalFrame hframe, boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> closeView(hframe));
			} catch (Exception e) {
				;
			}
			return;
		}
		closeView(hframe);
	}

    /**
     * Shows titles unchanged. createFloatingFrame also passes the floating tab title through here.
     */
    public String convert(String title) {
		return title;
	}

	/**
	 * Hook that builds an HCodeView for the absolute path; returns null in this class.
	 */
	protected HCodeView createCodeView(String file, boolean editable, boolean canRefresh) {
		return null;
	}

	/**
	 * Hook for the Monaco-based view; returns null in this class.
	 */
	protected ICodeViewWithUI createMonacoCodeView(String file, boolean editable, boolean canRefresh) {
		return null;
	}

	/**
	 * Wraps a view for callers that open it themselves: the given name is used, the title comes
	 * from createDocumentTitle and the shared listener is attached. Returns null for a null view
	 * or when the editor cannot be built. Unlike addView it neither checks name uniqueness nor
	 * opens the document.
	 */
	protected DocumentComponent createDocumentComponent(HInternalFrame view, String documentName) {
		String title;

		if (view == null) {
			return null;
		}
		title = createDocumentTitle(view);
		view.setWorkspaceName(documentName);
		view.setWorkspaceTitle(title);
		view.setBorder(SwingUtils.createEmptyBorder());

		try {
			DocumentComponent dc = _createDocumentComponent(view, documentName, title, false);
			addDocumentComponentListener(dc);
			return dc;
		} catch (HCodeEditor.HCodeEditorException e) {
			return null;
		}
	}

	/**
	 * Subclasses can override this to supply a different listener. It is called once, in the
	 * constructor.
	 */
	protected DocumentComponentListener createDocumentListener() {
		return new DocumentCompListener();
	}

	/**
	 * A non-empty unique document name from the frame wins. Otherwise the title is uniquified when
	 * it differs from the view type name, and the view type name when they match.
	 */
	protected String createDocumentName(HInternalFrame hframe) {
		if (Strings.isValid(hframe.getUniqueDocumentName())) {
			return hframe.getUniqueDocumentName();
		} else {
			String docName = hframe.getViewType().getName();

			if (!docName.equals(hframe.getTitle())) {
				return uniquifyDocumentName(hframe.getTitle());
			} else {
				return uniquifyDocumentName(hframe.getViewType().getName());
			}
		}
	}

	/**
	 * Rebuilds the pane from scratch after removing all child components, optionally seeded with
	 * documents. The tabbed pane customizer is called for each tabbed pane the pane creates, so
	 * every group gets its own controls panel and listeners.
	 */
	public void createDocumentPane(ArrayList<DocumentComponent> documents) {
		removeAll();

		m_documentPane = new BaseWorkspaceClosure4(this);
		if (documents != null) {
			m_documentPane.setOpenedDocuments(documents);
		}

		// The pane's own floating is switched off; floatFrame moves views into docking-manager
		// frames instead.
		m_documentPane.setFloatingAllowed(false);
		m_documentPane.setBorder(SwingUtils.createEmptyBorder());
		m_documentPane.setTabbedPaneCustomizer(new DocumentPane.TabbedPaneCustomizer() {
			public void customize(final JideTabbedPane tabbedPane) {
				final WorkspaceControlsPanel wcp;
				
				// Each tabbed pane gets a fresh controls panel as its trailing component, and the
				// listeners below close over that panel.
				wcp = createWorkspaceControls();
				tabbedPane.setTabTrailingComponent(wcp);
				tabbedPane.addChangeListener(new ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						// The isDead checks stop the listeners from working on a workspace that
						// cleanup has begun tearing down.
						if (isDead()) {
							return;
						}
						updateCloseButton(wcp, tabbedPane);
						// Deferred so the buttons are refreshed after the current tab change has
						// finished.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								wcp.updateButtons(tabbedPane);
							}
						});
						if (HSystem.isFrankMode()) {
							
							// Frank mode reassigns tab groups and title components on every
							// selection change.
							FrankUtils.setTabGroups(m_documentPane);

							
							updateTitleComponents(tabbedPane);
						}
					}
				});
				tabbedPane.addContainerListener(new ContainerListener() {
					public void componentAdded(ContainerEvent e) {
						if (isDead()) {
							return;
						}
						updateCloseButton(wcp, tabbedPane);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								wcp.updateButtons(tabbedPane);
							}
						});
						updateTitleComponents(tabbedPane);
					}

					// On removal the buttons refresh without the tabbed pane argument, and the
					// title components are not touched.
					public void componentRemoved(ContainerEvent e) {
						if (isDead()) {
							return;
						}
						updateCloseButton(wcp, tabbedPane);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								wcp.updateButtons();
							}
						});
					}
				});
				customizeDocumentPaneTabs(tabbedPane);
				QuickHelp.sharedInstance().enableHelpKey(tabbedPane);
			}

			// Shows the panel's close button only outside Frank mode and only when the group holds
			// exactly one tab; two or more tabs hide it.
			private void updateCloseButton(WorkspaceControlsPanel wcp, JideTabbedPane tabbedPane) {
				FrameControlsPanel.FrameControlsButton closeButton;

				closeButton = wcp.getCloseButton();
				if (closeButton != null) {
					boolean enable = !HSystem.isFrankMode() && tabbedPane.getTabCount() == 1;

					closeButton.setVisible(enable);
				}
			}
		});
		if (m_allowTabsToClose) {
			// Extends the pane's tab menu each time it opens with Maximize or Restore (except in a
			// FrankWorkspace), Float for the document named dragComponentName, diff entries in
			// Frank mode, and robot logging for plain items.
			m_documentPane.setPopupMenuCustomizer(new PopupMenuCustomizer() {
				public void customizePopupMenu(final JPopupMenu menu, IDocumentPane pane, String dragComponentName, IDocumentGroup dropGroup, boolean onTab) {
					DocumentComponent dc = pane.getDocument(dragComponentName);
					HInternalFrame hframe = (dc != null ? (HInternalFrame) dc.getComponent() : null);

					// Opening the menu resets the untile flag.
					m_isUntileVisible = false;

					if (!(BaseWorkspace.this instanceof FrankWorkspace)) {
						JMenuItem item;

						menu.addSeparator();
						// The label follows the current state, so the entry switches between
						// Restore and Maximize.
						if (m_isMaximized) {
							item = new HMenuItem("Restore", RDIResource.BaseWorkspace_RESTORE);
							item.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									BaseWorkspace.this.restore();
								}
							});
							Icon icon = HLookAndFeel.RESTORE_ICON;
							item.setIcon(icon);
						} else {
							item = new HMenuItem("Maximize", RDIResource.BaseWorkspace_MAXIMIZE);
							item.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									BaseWorkspace.this.maximize();
								}
							});
							Icon icon = HLookAndFeel.MAXIMIZE_ICON;
							item.setIcon(icon);
						}
						menu.add(item);
					}
					if (HSystem.isFrankMode()) {
						// Split items are matched by visible text and collected first, then
						// removed, so the component array is not changed while it is being
						// scanned.
						ArrayList<Component> toRemove = new ArrayList<Component>();

						for (Component component : menu.getComponents()) {
							if (component instanceof JMenuItem) {
								if ("Split Horizontally".equals(((JMenuItem) component).getText()) || "Split Vertically".equals(((JMenuItem) component).getText())) {
									toRemove.add(component);
								}
							}
						}
						for (Component component : toRemove) {
							menu.remove(component);
						}
					}
					JMenuItem item = new HMenuItem("Float", RDIResource.BaseWorkspace_FLOAT);
					item.setName(item.getText());
					item.setMnemonic('f');
					item.setIcon(HLookAndFeel.FLOAT_ICON);
					menu.add(item);

					// Float needs a document, so without one the item is shown disabled. The saved
					// rectangle places the window where the view last floated.
					if (dc != null) {
						item.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								BaseWorkspace.this.floatFrame(hframe, hframe.getSavedFloatingWindowRect());
							}
						});
					} else {
						item.setEnabled(false);
					}

					if (HSystem.isFrankMode()) {
						createDiffMenu(dc, menu);
					}
					Component[] comps = menu.getComponents();

					// Every plain menu item that is not an iResourceComponent also logs a robot
					// select-menu command when chosen.
					for (final Component comp : comps) {
						if (comp instanceof JMenuItem && !(comp instanceof iResourceComponent)) {
							final JMenuItem mi = (JMenuItem) comp;

							mi.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									HSTRUtils.processFocusOwner();

									String cmd = HRobotUtils.generateSelectMenuItemCommand(mi);

									if (Strings.isValid(cmd)) {
										HSTRUtils.log(HRobotUtils.construct(cmd, true));
									}
								}
							});
						}
					}
				}
			});
		}
		// The workspace itself converts tab titles; convert returns them unchanged.
		m_documentPane.setTitleConverter(this);
		add(m_documentPane);
		updateBackground();
	}

	protected void updateTitleComponents(final JideTabbedPane tabbedPane) {
		if (HSystem.isFrankMode()) {
			FrankUtils.updateTitleComponents(tabbedPane);
		}
	}
	
	/**
	 * Returns the group holding the active document, or null when there is no pane, no active
	 * document, or the group is not a TdiGroup.
	 */
	protected TdiGroup getTdiGroup() {
		TdiGroup activeGroup = null;
		
		{
			DocumentPane documentPane = this.getDocumentPane();

			String activeDocumentName = (documentPane != null && Strings.isValid(documentPane.getActiveDocumentName())) ? documentPane.getActiveDocumentName() : null;

			IDocumentGroup documentGroup = (documentPane != null && Strings.isValid(activeDocumentName)) ? documentPane.getDocumentGroup(activeDocumentName) : null;

			activeGroup = (documentGroup instanceof TdiGroup) ? (TdiGroup) documentGroup : null;
		}
		return activeGroup;
	}

	/**
	 * Only FrankReportView and FrankCodeView components add diff entries, built from their report.
	 */
	private void createDiffMenu(DocumentComponent documentComponent, JPopupMenu popupMenu) {
		JComponent component = documentComponent.getComponent();

		if (component instanceof FrankReportView) {
			FrankReportView view = (FrankReportView) component;
			FrankReport report = view.getReport();

			FrankReportDifferUtils.createDiffMenu(report, popupMenu, true, true);
		} else if (component instanceof FrankCodeView) {
			FrankCodeView codeView = (FrankCodeView) component;
			FrankReport report = codeView.getReport();

			FrankReportDifferUtils.createDiffMenu(report, popupMenu, true, true);
		}
	}

	/**
	 * Names each tabbed pane after the workspace, puts tabs on top without scroll buttons and
	 * shows close buttons only when tabs may close. Title editing is switched on, with permission,
	 * validation and outcome delegated to isTabTitleEditable, isTabTitleValid,
	 * alertIfInvalidTabTitle and the tabEditing hooks. Because isTabTitleEditable returns false
	 * here, editing starts only if a subclass overrides it.
	 */
	protected void customizeDocumentPaneTabs(JideTabbedPane tabbedPane) {
		tabbedPane.setName(generateWorkspaceName());
		tabbedPane.setTabPlacement(JideTabbedPane.TOP);
		tabbedPane.setShowTabButtons(false);
		tabbedPane.setShowTabArea(true);
		tabbedPane.setTabResizeMode(1);
		tabbedPane.setTabShape(0);
		tabbedPane.setTabListCellRenderer(new HTabbedPane.HSyntheticalTabListCellRenderer());
		tabbedPane.setShowIconsOnTab(false);
		tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
		tabbedPane.setShowCloseButton(m_allowTabsToClose);
		tabbedPane.setShowCloseButtonOnTab(m_allowTabsToClose);
		tabbedPane.setBoldActiveTab(HLookAndFeelUtils.isBoldActiveTab());
		tabbedPane.setTabEditingAllowed(true);
		tabbedPane.addTabEditingListener(new TabEditingListener() {
			public void editingCanceled(TabEditingEvent e) {
				HInternalFrame frame;

				// The tabbed pane is cast to TdiGroup to turn the tab index into its document
				// frame.
				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(e.getTabIndex());
				tabEditingCancelled(frame, e.getOldTitle(), e.getNewTitle());
			}

			public void editingStarted(TabEditingEvent e) {
				HInternalFrame frame;

				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(e.getTabIndex());
				tabEditingStarted(frame, e.getOldTitle(), e.getNewTitle());
			}

			public void editingStopped(TabEditingEvent e) {
				HInternalFrame frame;

				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(e.getTabIndex());
				tabEditingStopped(tabbedPane, e.getTabIndex(), frame, e.getOldTitle(), e.getNewTitle());
			}
		});
		tabbedPane.setTabEditingValidator(new TabEditingValidator() {
			public boolean alertIfInvalid(int tabIndex, String tabText) {
				HInternalFrame frame;

				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(tabIndex);
				return alertIfInvalidTabTitle(frame, tabText);
			}

			public boolean isValid(int tabIndex, String tabText) {
				HInternalFrame frame;

				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(tabIndex);
				return isTabTitleValid(frame, tabText);
			}

			public boolean shouldStartEdit(int tabIndex, MouseEvent event) {
				HInternalFrame frame;

				frame = (HInternalFrame) ((TdiGroup) tabbedPane).getDocumentAt(tabIndex);
				return isTabTitleEditable(frame);
			}
		});

		tabbedPane.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A double-click anywhere on the tab area toggles maximize.
				if (SwingUtils.isDoubleClick(e)) {
					toggleMaximizeWorkspace();
				}
			}

			@Override
			public void mouseExited(MouseEvent e) {
				if (!FrankUtils.isIgnoreWindowRolloverChange()) {
					// Leaving the tab area reports rollover index -1, meaning no tab.
					FrankUtils.windowRolloverChanged((TdiGroup) tabbedPane, -1);
				}
			}

			@Override
			public void mousePressed(MouseEvent e) {
				int tabIdx = tabbedPane.getTabAtLocation(e.getX(), e.getY());

				// Presses outside any tab are ignored. A press on a tab is recorded as a robot
				// select-tab command.
				if (tabIdx == -1) {
					return;
				}

				HSTRUtils.processFocusOwner();

				String cmd = HRobotUtils.generateSelectTabCommand(tabbedPane, e);

				HSTRUtils.log(HRobotUtils.construct(cmd, true));
			}
		});
		tabbedPane.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				if (!FrankUtils.isIgnoreWindowRolloverChange()) {
					// The rollover index comes from the tab under the pointer, and -1 is passed on
					// when the pointer is between tabs.
					int i = tabbedPane.indexAtLocation(e.getX(), e.getY());
					
					FrankUtils.windowRolloverChanged((TdiGroup) tabbedPane, i);
				}
			}
		});
	}


	/**
	 * Empty hook for subclasses to style split pane dividers.
	 */
	protected void customizeSplitPaneDivider(JideSplitPaneDivider divider) {
		
		
	}

	/**
	 * For a workspace named "ws" this gives "ws_JideTabbedPane". Every tabbed pane of the
	 * workspace gets that same name.
	 */
	protected String generateWorkspaceName() {
		
		
		return getName() + "_JideTabbedPane";
	}

	/**
	 * Views that isCodeView accepts (none here) take their own workspace title, made unique
	 * against open titles. Other views reuse createDocumentName, so their title follows the same
	 * rules as their name.
	 */
	protected String createDocumentTitle(HInternalFrame hframe) {
		String name;

		if (isCodeView(hframe)) {
			ICodeView cv = (ICodeView) hframe;

			name = cv.createWorkspaceTitle();
			name = uniquifyDocumentTitle(name);
		} else {
			name = createDocumentName(hframe);
		}
		return name;
	}

	/**
	 * Builds the dockable frame under the document's name and icon and the view's resource. It
	 * applies the given bounds to the frame's context, its undocked bounds and the frame itself,
	 * then places the view in the content pane.
	 */
	protected HDockableFrame createFloatingFrame(HInternalFrame hframe, DocumentComponent dc, HResource resource, Rectangle bounds) {
		HDockableFrame dockableFrame = new HDockableFrame(dc.getName(), dc.getIcon(), resource);
		dockableFrame.setTabTitle(convert(dc.getTitle()));
		dockableFrame.getContext().setUndockedBounds(bounds);
		dockableFrame.setUndockedBounds(bounds);
		dockableFrame.setBounds(bounds);
		dockableFrame.getContentPane().add(hframe);
		dockableFrame.setMaximizable(true);
		dockableFrame.setAvailableButtons(-5);
		return dockableFrame;
	}

	protected WorkspaceControlsPanel createWorkspaceControls() {
		return new WorkspaceControlsPanel(this);
	}

	/**
	 * Searches docked and floating views and compares view types with equals.
	 */
	public ArrayList<HInternalFrame> findAllViews(View view) {
		ArrayList<HInternalFrame> frames = new ArrayList<HInternalFrame>();

		for (HInternalFrame existing : getAllViews()) {
			if (existing.getViewType().equals(view)) {
				frames.add(existing);
			}
		}
		return frames;
	}

	/**
	 * Returns the matching instance from the workspace, or null when the frame is neither docked
	 * nor floating here.
	 */
	public HInternalFrame findView(HInternalFrame view) {
		for (HInternalFrame existing : getAllViews()) {
			if (existing.equals(view)) {
				return existing;
			}
		}
		return null;
	}

	/**
	 * Returns the first match in getAllViews order.
	 */
	public HInternalFrame findView(View view) {
		for (HInternalFrame existing : getAllViews()) {
			if (existing.getViewType().equals(view)) {
				return existing;
			}
		}
		return null;
	}

	/**
	 * Exact, case-sensitive title match. uniquifyDocumentTitle depends on it to find free titles.
	 */
	public HInternalFrame findViewByTitle(String title) {
		for (HInternalFrame hframe : getAllViews()) {
			if (hframe.getWorkspaceTitle().equals(title)) {
				return hframe;
			}
		}
		return null;
	}

	/**
	 * The key is compared with the C pointer of each waveform view's executive.
	 */
	public WaveformView findWaveformView(long key) {
		ArrayList<WaveformView> waveformViews;

		waveformViews = getAllWaveformViews();
		for (WaveformView waveformView : waveformViews) {
			if (waveformView.m_executive.getCPtr() == key) {
				return waveformView;
			}
		}
		return null;
	}

	public void fitHighlight() {
		fitHighlight(getActiveView());
	}

	public void fitHighlight(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof FitHighlightSupport) {
			FitHighlightSupport view = (FitHighlightSupport) hframe;
			view.fitHighlight();
		}
	}

	public void fitMarkers() {
		fitMarkers(getActiveView());
	}

	public void fitMarkers(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof FitMarkersSupport) {
			FitMarkersSupport view = (FitMarkersSupport) hframe;
			view.fitMarkers();
		}
	}

	public void fitSelection() {
		fitSelection(getActiveView());
	}

	/**
	 * instanceof already rules out null, so no separate check is needed.
	 */
	public void fitSelection(HInternalFrame hframe) {
		if (hframe instanceof FitSelectionSupport) {
			FitSelectionSupport view = (FitSelectionSupport) hframe;
			view.fitSelection();
		}
	}
	/**
	 * Moves a docked view into its own floating dockable frame and returns that frame, or null
	 * with no change when the view is not docked in the pane. The pair is recorded first, and the
	 * document is closed with closing handling suppressed so the view is not cleaned up. A
	 * dockable frame carrying the view is then added to the docking manager and floated.
	 */
	public HDockableFrame floatFrame(HInternalFrame hframe, Rectangle rect) {
		HDockableFrame dockableFrame = null;
		String[] docNames = m_documentPane.getDocumentNames();

		for (String docName : docNames) {
			DocumentComponent dc = m_documentPane.getDocument(docName);
			HInternalFrame fr = (HInternalFrame) dc.getComponent();

			if (!fr.equals(hframe)) {
				continue;
			}
			// Bounds are read while the view is still laid out in the pane, before closing its
			// document.
			Rectangle bounds = hframe.getBounds();

			m_floatingFrames.add(new Pair<HInternalFrame, String>(hframe, dc.getName()));
			setIgnoreDocumentComponentClosing(true);
			m_documentPane.closeDocument(docName);
			setIgnoreDocumentComponentClosing(false);
			dockableFrame = createFloatingFrame(hframe, dc, fr.getResource(), bounds);
			hframe.getBaseTab().getDockingManager().addFrame(dockableFrame);

			final HDockableFrame _dockableFrame = dockableFrame;
			// The frame's stock floating action is kept because it is replaced below, and both the
			// float here and the new dock action run it.
			Action floatingAction = dockableFrame.getFloatingAction();
			floatingAction.actionPerformed(null);

			// A given rect sets the floating window's position and size; null keeps the bounds
			// taken from the view.
			if (rect != null) {
				Frame topFrame = getTopFrame(dockableFrame);
				topFrame.setLocation(rect.x, rect.y);
				topFrame.setBounds(rect.x, rect.y, rect.width, rect.height);
			}

			String tip = "Dock Window";
			// Docking saves the window rectangle for the next float and runs the stock toggle. It
			// then drops the pair and dockable frame, restores a log or journal PA log name for
			// code views, and re-adds the view with readd set so the component reuses the existing
			// editor.
			dockableFrame.setFloatingAction(new AbstractAction("Dock Window") {
                { // initialisation block
                    putValue(Action.SHORT_DESCRIPTION, HToolTipUtils.generateDetailedToolTipText("Dock", RDIResource.BaseWorkspace_DOCK_WINDOW));
                    putValue(Action.LONG_DESCRIPTION, HToolTipUtils.generateDetailedToolTipText("Dock", RDIResource.BaseWorkspace_DOCK_WINDOW));
                }
				public void actionPerformed(ActionEvent e) {
					hframe.saveFloatingWindowRect();
					floatingAction.actionPerformed(e);
					unfloatView(hframe);
					if ( hframe instanceof  HCodeView ) {
						if ( HFileView.isLogReportFile(((HCodeView) hframe).getFile()) ) {
							((HCodeView)hframe).setPALog(ViewLogFile.getName());
						} else if ( HFileView.isJournalFile(((HCodeView)hframe).getFile()) ) {
							((HCodeView)hframe).setPALog(ViewJournalFile.getName());
						}
					}
					// The flag stays raised during the re-add, so the new code-editor component's
					// ignoreEvents returns true and the listener skips close handling while it
					// opens.
					setIgnoreDocumentComponentClosing(true);
					addView(hframe, BaseWorkspace.TabGroup.NONE, true, true);
					setIgnoreDocumentComponentClosing(false);
				}
			});

			tip = "Close";
			// Closing a floating window first runs the frame's current floating action, which is
			// the dock action above, so the view is back in the pane. It is then closed through
			// closeView. If the view survives, for instance because okToClose refused or the save
			// prompt was cancelled, it floats again at its saved rectangle.
			dockableFrame.setCloseAction(new AbstractAction("Close") {
                { // initialisation block
                    putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(RDIResource.BaseWorkspace_CLOSE));
                    putValue(Action.SHORT_DESCRIPTION, HResourceUtils.getDescription(RDIResource.BaseWorkspace_CLOSE));
                }
				public void actionPerformed(ActionEvent e) {
					HSTRUtils.processFocusOwner();

					String cmd = HRobotUtils.generateCloseFrameCommand(_dockableFrame);

					if (Strings.isValid(cmd)) {
						SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(cmd, true)));
					}
					_dockableFrame.getFloatingAction().actionPerformed(null);
					closeView(hframe);

					// If the frame was not closed, float it again
					if (!hframe.isDead()) {
						floatFrame(hframe, hframe.getSavedFloatingWindowRect());
					}
				}
			});

			// Focus is requested after the current event so the new window is showing first.
			SwingUtilities.invokeLater(() -> _dockableFrame.requestFocusInWindow());

			// Only one document can hold the view, so the search stops at the first match.
			break;
		}
		updateBackground();
		return dockableFrame;
	}

	/**
	 * A list holds the result because the lambda cannot assign a local. An exception leaves it
	 * empty, and null is returned.
	 */
	public HDockableFrame floatFrame(final HInternalFrame hframe, final Rectangle rect, boolean isInvokeAndWait) {
		if (!isInvokeAndWait) {
			return floatFrame(hframe, rect);
		}
		final ArrayList<HDockableFrame> dockableFramesA = new ArrayList<HDockableFrame>();

		try {
			SwingUtilities.invokeAndWait(() -> {
				HDockableFrame dockableFrame = floatFrame(hframe, rect);

				if (dockableFrame != null) {
					dockableFrame.requestFocusInWindow();
					dockableFramesA.add(dockableFrame);
				}
			});
		} catch (Exception e) {
		}
		return dockableFramesA.isEmpty() ? null : dockableFramesA.get(0);
	}

	public HInternalFrame getActiveView() {
		return getActiveView(true);
	}

	/**
	 * With includeFloating, a floating view counts as active when the base tab's active view is
	 * that same live frame. Otherwise the pane's active document decides, and a dead frame yields
	 * null.
	 */
	public HInternalFrame getActiveView(boolean includeFloating) {
		if (includeFloating) {
			for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
				HInternalFrame activeView = m_baseTab.getActiveView();
				if (activeView != null) {
					if ( !activeView.isDead() ) {
						if (activeView.equals(floatingFrame.getObj1())) {
							return floatingFrame.getObj1();
						}
					}
				}
			}
		}
		DocumentComponent dc = m_documentPane.getActiveDocument();

		if (dc == null) {
			return null;
		}
		HInternalFrame hframe = (HInternalFrame) dc.getComponent();

		if (hframe.isDead()) {
			return null;
		}
		return hframe;
	}

	public View getActiveViewType() {
		HInternalFrame hframe = getActiveView();

		if (hframe != null) {
			return hframe.getViewType();
		}
		return null;
	}

	public ArrayList<ICodeView> getAllCodeViews() {
		ArrayList<ICodeView> codeViews = new ArrayList<ICodeView>();

		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof ICodeView) {
				codeViews.add((ICodeView) hframe);
			}
		}
		return codeViews;
	}

	/**
	 * Matches by getFileName with equals, so two spellings of one path count as different files.
	 */
	public ArrayList<ICodeView> getAllCodeViews(String fileName) {
		ArrayList<ICodeView> codeViews = new ArrayList<ICodeView>();

		for (ICodeView codeView : getAllCodeViews()) {
			if (codeView.getFileName().equals(fileName)) {
				codeViews.add(codeView);
			}
		}
		return codeViews;
	}

	/**
	 * Returns a fresh list: docked views in the order getDocumentNames gives, then floating views
	 * in the order they were floated. Callers may change it without touching workspace state.
	 */
	public List<HInternalFrame> getAllViews() {
		ArrayList<HInternalFrame> views = new ArrayList<HInternalFrame>();

		if (m_documentPane != null) {
			String[] docNames = m_documentPane.getDocumentNames();

			for (String docName : docNames) {
				DocumentComponent dc = m_documentPane.getDocument(docName);

				HInternalFrame hframe = (HInternalFrame) dc.getComponent();

				views.add(hframe);
			}
		}
		if (m_floatingFrames != null) {
			for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
				views.add(floatingFrame.getObj1());
			}
		}
		return views;
	}

	/**
	 * View types are compared by identity here, unlike findView, which uses equals.
	 */
	public Collection<HInternalFrame> getAllViewsOfType(View viewType) {
		List<HInternalFrame> views = new ArrayList<HInternalFrame>();

		for (HInternalFrame frame : getAllViews()) {
			if (frame.getViewType() == viewType) {
				views.add(frame);
			}
		}
		return views;
	}

	public HInternalFrame getViewOfType(View viewType) {
		for (HInternalFrame frame : getAllViews()) {
			if (frame.getViewType() == viewType) {
				return frame;
			}
		}
		return null;
	}

	public ArrayList<WaveformView> getAllWaveformViews() {
		ArrayList<WaveformView> waveformViews = new ArrayList<WaveformView>();

		for (HInternalFrame hframe : getAllViews()) {
			if (isWaveformView(hframe)) {
				waveformViews.add((WaveformView) hframe);
			}
		}
		return waveformViews;
	}

	/**
	 * Matches by HFileUtils.compareFiles. A null file gives null.
	 */
	private HCodeView getHCodeView(File f) {
		if (f == null) {
			return null;
		}
		for (HCodeView view : getCodeViews()) {
			if (HFileUtils.compareFiles(view.getFile(), f, true)) {
				return view;
			}
		}
		return null;
	}

	public ICodeViewWithUI getCodeView(File f) {
		if (f == null) {
			return null;
		}
		for (ICodeViewWithUI view : getUICodeViews()) {
			if (HFileUtils.compareFiles(view.getCodeView().getFile(), f, true)) {
				return view;
			}
		}
		return null;
	}

	private ArrayList<HCodeView> getCodeViews() {
		ArrayList<HCodeView> views = new ArrayList<HCodeView>();

		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof HCodeView) {
				views.add((HCodeView) hframe);
			}
		}
		return views;
	}

	public ArrayList<ICodeView> getICodeViews() {
		ArrayList<ICodeView> views = new ArrayList<ICodeView>();

		for (HInternalFrame hiframe : getAllViews()) {
			if (hiframe instanceof ICodeView) {
				views.add( (ICodeView)hiframe );
			}
		}
		return views;
	}

	/**
	 * Each call creates new wrappers around the frames, so wrappers from separate calls are
	 * different objects even for the same view.
	 */
	public ArrayList<ICodeViewWithUI> getUICodeViews() {
		ArrayList<ICodeViewWithUI> views = new ArrayList<ICodeViewWithUI>();

		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof ICodeView) {
				views.add(new ICodeViewWithUI(hframe,(ICodeView) hframe));
			}
		}
		return views;
	}

	/**
	 * Prefers the active view's document when it has the type, otherwise the first match in
	 * document order. Floating views are not searched.
	 */
	public DocumentComponent getDocumentByType(View view) {
		HInternalFrame activeView = getActiveView();
		DocumentComponent foundDoc = null;
		Iterator<DocumentComponent> it = _createDocumentsIter();

		while (it.hasNext()) {
			DocumentComponent dc = (DocumentComponent) it.next();
			HInternalFrame frame = (HInternalFrame) dc.getComponent();

			if (frame.getViewType().equals(view)) {
				if (frame == activeView || foundDoc == null) {
					foundDoc = dc;
				}
			}
		}
		return foundDoc;
	}

	/**
	 * Matches by reference among docked documents, so a floating view gives null.
	 */
	public DocumentComponent getDocumentComponent(HInternalFrame frame) {
		Iterator<DocumentComponent> it = _createDocumentsIter();

		while (it.hasNext()) {
			DocumentComponent dc = (DocumentComponent) it.next();
			HInternalFrame f = (HInternalFrame) dc.getComponent();

			if (frame == f) {
				return dc;
			}
		}
		return null;
	}

	public CodeEditorDocumentPane getDocumentPane() {
		return m_documentPane;
	}

	public Dimension getDocumentSize() {
		return getDocumentSize(getActiveView());
	}

	/**
	 * Falls back to the pane's size when there is no view.
	 */
	public Dimension getDocumentSize(HInternalFrame hframe) {
		if (hframe != null) {
			return hframe.getSize();
		}
		return m_documentPane.getSize();
	}

	public WaveformView getFirstWaveformView() {
		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof WaveformView) {
				return (WaveformView) hframe;
			}
		}
		return null;
	}

	public HGenericTreeTableView getGenericTableView(File protobufFile) {
		return getGenericTableView(HFileUtils.getCanonicalPath(protobufFile));
	}

	public HGenericTreeTableView getGenericTableView(String protobufFilePath) {
		if (!Strings.isValid(protobufFilePath)) {
			return null;
		}
		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof HGenericTreeTableView) {
				HGenericTreeTableView view = (HGenericTreeTableView) hframe;

				if (HFileUtils.compareFiles(view.getProtoFilePath(), protobufFilePath)) {
					return view;
				}
			}
		}
		return null;
	}

	public Collection<ICodeView> getModifiedEditors() {
		ArrayList<ICodeView> files = new ArrayList<ICodeView>();

		for (ICodeView cv : getICodeViews()) {
			if (sourceFileHasModifications(cv)) {
				files.add(cv);
			}
		}
		return files;
	}

	/**
	 * Counts the same views as getViewsCount, docked and floating.
	 */
	public int getNumViews() {
		Collection<HInternalFrame> views = getAllViews();

		return !HCollectionUtils.isValid(views) ? 0 : views.size();
	}

	/**
	 * Climbs from comp's parent and stops at the first Frame or at the root. It returns that
	 * component only if it is a Frame, so comp itself is never returned and a non-Frame root gives
	 * null.
	 */
	public Frame getTopFrame(Component comp) {
		Component parent = null;

		for (parent = comp.getParent(); parent != null; parent = parent.getParent()) {
			if (parent.getParent() == null) {
				break;
			}
			if (parent instanceof java.awt.Frame) {
				break;
			}
		}
		if (parent != null) {
			if (parent instanceof java.awt.Frame) {
				return (Frame) parent;
			}
		}
		return null;
	}

	public int getViewsCount() {
		return getAllViews().size();
	}

	public int getViewsCount(View viewType) {
		return getAllViewsOfType(viewType).size();
	}

	public List<WorkspaceControlsPanel> getWorkspaceControlPanels() {
		return m_workspaceControlsPanels;
	}

	public HXmlTreeView getXMLTreeView(String xmlFileName) {
		if (!Strings.isValid(xmlFileName)) {
			return null;
		}
		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof HXmlTreeView) {
				HXmlTreeView view = (HXmlTreeView) hframe;

				if (HFileUtils.compareFiles(view.getFileName(), xmlFileName)) {
					return view;
				}
			}
		}
		return null;
	}

	public void handleEvent(HEvent event) {
	}

	public void handleTclEvent(HTclEvent event) {
	}

	public boolean hasCodeViews() {
		for (HInternalFrame hframe : getAllViews()) {
			if (hframe instanceof ICodeView) {
				return true;
			}
		}
		return false;
	}

	public boolean hasFloatingFrames() {
		return m_floatingFrames.size() > 0;
	}

	protected boolean hasZoomable() {
		return hasZoomable(getActiveView());
	}

	/**
	 * True only when the frame implements ZoomSupport and its canZoom answers true.
	 */
	protected boolean hasZoomable(HInternalFrame hframe) {
		if (hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			return view.canZoom();
		}
		return false;
	}

	protected boolean ignoreDocumentComponentClosing() {
		return m_ignoreDocumentComponentClosing;
	}

	/**
	 * Registers two workspace shortcut targets. The maximize key toggles, while the minimize key
	 * only un-maximizes and does nothing when the workspace is not maximized.
	 */
	private void _installShortcuts() {
		Action maxOrRestore;
		String maxKey;

		maxOrRestore = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				toggleMaximizeWorkspace();
			}
		};
		maxKey = "frame-maximize-restore";
		getActionMap().put(maxKey, maxOrRestore);

		HShortcutManager scm = HShortcutManager.sharedInstance();
		ShortcutTarget max = new ShortcutTargetAdapter(maxKey + "_workspace", maxKey, this);

		scm.registerShortcutTarget(max);


		Action minOrRestore;
		String minKey;

		minOrRestore = new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (isMaximized()) {
					toggleMaximizeWorkspace();
				}
			}
		};
		minKey = "frame-minimize-restore";
		getActionMap().put(minKey, minOrRestore);
		ShortcutTarget min = new ShortcutTargetAdapter(minKey + "_workspace", minKey, this);

		scm.registerShortcutTarget(min);
	}

	public boolean isBuffered() {
		return false;
	}

	protected boolean isCodeView(HInternalFrame hframe) {
		return false;
	}

	public boolean isDocumentFloating(HInternalFrame hframe) {
		return m_documentPane.isDocumentFloating(hframe.getWorkspaceName());
	}

	/**
	 * Counts code views whose file equals the given one and stops at two. True means another view
	 * of the file stays open, so closing one of them skips the save prompt.
	 */
	public boolean isFileInMultipleCodeViews(File file) {
		int fileCount = 0;

		for (ICodeView codeView : getICodeViews()) {
			if (codeView.getFile().equals(file)) {
				++fileCount;
			}
			if (fileCount > 1) {
				break;
			}
		}
		return (fileCount > 1);
	}

	/**
	 * Compares with equals against the floating pairs.
	 */
	protected boolean isFloatView(HInternalFrame hframe) {
		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			if (floatingFrame.getObj1().equals(hframe)) {
				return true;
			}
		}
		return false;
	}

	public boolean isMaximized() {
		return m_isMaximized;
	}

	public boolean isUntileVisible() {
		return m_isUntileVisible;
	}


	protected boolean isTabTitleEditable(HInternalFrame frame) {
		return false;
	}

	protected boolean isTabTitleValid(HInternalFrame frame, String newTitle) {
		return true;
	}

	public boolean isWaveformView(HInternalFrame hframe) {
		return hframe != null && hframe.getViewType() == RDIViews.WAVEFORM;
	}

	public boolean isWorkspaceEmpty() {
		return !HCollectionUtils.isValid(getAllViews());
	}

	/**
	 * Saves the docking manager's raw layout and then auto-hides every dockable frame. When a view
	 * is active, a robot maximize command is logged after the current event.
	 */
	public void maximize() {
		if (m_baseTab == null) {
			return;
		}
		m_autoLayoutInProgress = true;

		DockingManager mgr = m_baseTab.getDockingManager();

		m_unmaximizedLayout = mgr.getLayoutRawData();
		mgr.autohideAll();
		m_autoLayoutInProgress = false;
		m_isMaximized = true;

		HInternalFrame hframe = getActiveView();

		if (hframe != null) {
			HSTRUtils.processFocusOwner();

			String cmd = HRobotUtils.generateMaximizeViewCommand(this);

			if (Strings.isValid(cmd)) {
				SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(cmd, true)));
			}
		}
	}

	/**
	 * Walks documents from the last index down and moves each into group 0, which merges the tiled
	 * groups back into one.
	 */
	public void untile() {
		for (int ii = m_documentPane.getDocumentCount() - 1; ii >= 0; --ii) {
			DocumentComponent doc = m_documentPane.getDocumentAt(ii);

			m_documentPane.moveDocument(doc.getName(), 0);
			m_isUntileVisible = false;
		}
	}

	public void panSelection() {
		panSelection(getActiveView());
	}

	public void panSelection(HInternalFrame hframe) {
		if (hframe != null && hframe instanceof PanSelectionSupport) {
			PanSelectionSupport view = (PanSelectionSupport) hframe;
			view.panSelection();
		}
	}

	/**
	 * Swaps a docked view's component in place, keeping its document name and title. When oldView
	 * is not docked, HSystem.throwException reports it.
	 */
	public void refreshView(HInternalFrame oldView, HInternalFrame newView) {
		String[] docNames = m_documentPane.getDocumentNames();

		for (String docName : docNames) {
			DocumentComponent dc = m_documentPane.getDocument(docName);

			if (dc.getComponent().equals(oldView)) {
				newView.setWorkspaceName(oldView.getWorkspaceName());
				newView.setWorkspaceTitle(oldView.getWorkspaceTitle());
				dc.setComponent(newView);
				return;
			}
		}
		HSystem.throwException("Can't replace workspace view " + newView.getWorkspaceTitle(), true);
	}

	public void refreshViews() {
		repaint();
	}

	/**
	 * Only unmodified views are refreshed, so unsaved edits are never replaced by the file on
	 * disk.
	 */
	public void reloadStaleCodeViews() {
		for (HCodeView cv : getCodeViews()) {
			if (!sourceFileHasModifications(cv)) {
				cv.refreshIfStale();
			}
		}
	}

	public void removeDocumentComponentListener(DocumentComponent dc) {
		dc.removeDocumentComponentListener(m_documentListener);
	}

	public void resetMaximized() {
		m_isMaximized = false;
	}

	public void resetToolbar(HInternalFrame hframe) {
		DocumentComponent dc = getDocumentComponent(hframe);

		if (dc instanceof HCodeEditorDocumentComponent) {
			((HCodeEditorDocumentComponent) dc).resetToolbar();
		}
	}

	public void restore() {
		unmaximize();
	}

	/**
	 * Floats each remembered view at its saved rectangle and then empties the list.
	 */
	public void restoreFloatingFrames() {
		for (Pair<HInternalFrame, Rectangle> pair : m_wasFloatingFrames) {
			floatFrame(pair.getObj1(), pair.getObj2());
		}
		m_wasFloatingFrames.clear();
	}

	/**
	 * The frame's title is updated even when the frame has no docked document.
	 */
	public void retitleView(HInternalFrame hframe) {
		DocumentComponent dc = getDocumentComponent(hframe);
		String title;

		title = createDocumentTitle(hframe);
		if (dc != null) {
			dc.setTitle(title);
		}
		hframe.setWorkspaceTitle(title);
	}

	public void saveAllWaveforms() {
		for (WaveformView wv : getAllWaveformViews()) {
			wv.processSaveWaveform();
		}
	}


	/**
	 * Returns true at once when there are no waveform views. When modified views exist and
	 * processSaveAllWaveforms returns false, it returns false and closes nothing. Otherwise every
	 * waveform view is closed, last list index first, and it returns true.
	 */
	public boolean saveAndCloseAllWaveforms() {
		ArrayList<WaveformView> waveformViews = getAllWaveformViews();

		if (waveformViews.isEmpty()) {
			return true;
		}
		ArrayList<WaveformView> modified = new ArrayList<WaveformView>();

		for (int ii = waveformViews.size() - 1; ii >= 0; --ii) {
			WaveformView wv = waveformViews.get(ii);

			if (wv.isModified()) {
				modified.add(wv);
			}
		}
		if (modified.size() > 0) {
			if (!WaveformUtils.processSaveAllWaveforms(modified)) {
				return false;
			}
		}
		// The flag keeps the listener from calling viewClosed, since each view is cleaned up
		// directly here; every waveform is closed.
		setIgnoreDocumentComponentClosing(true);
		for (int ii = waveformViews.size() - 1; ii >= 0; --ii) {
			WaveformView wv = waveformViews.get(ii);

			closeView(wv);
			wv.cleanup();
			if (HSystem.isRobotRunningMode()) {
				// Yielding in robot mode gives other threads a turn between closes.
				Thread.yield();	
			}
		}
		setIgnoreDocumentComponentClosing(false);
		return true;
	}

	/**
	 * Returns true only when the prompt is cancelled, telling the caller to stop. Yes saves every
	 * code view, No leaves them as they are, and both return false. With no modifications there is
	 * no prompt and the result is false.
	 */
	public boolean saveModifiedSourceFiles() {
		if (sourceFilesHaveModifications()) {
			ConfirmSaveTextEditsDialog dialog = new ConfirmSaveTextEditsDialog(getTopLevelFrame());

			dialog.showDialog();
			if (dialog.isYes()) {
				saveSourceFiles();
			} else if (dialog.isNo()) {
				
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * A save error is shown in a dialog and not rethrown. Unmodified views are not saved.
	 */
	public void saveSourceFile(ICodeView view) {
		if (view.isEditorContentModified()) {
			try {
				view.save();
			} catch (IOException e) {
				String msg = "Error encountered saving " + HFileUtils.getAbsolutePath(view.getFile());

				HOptionPane.showMessageDialog(this, msg, "Save Source File", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void saveSourceFiles() {
		for (ICodeView cv : getICodeViews()) {
			saveSourceFile(cv);
		}
	}

	/**
	 * Focus goes to the editor after the current event, once the view is in place.
	 */
	public void setCodeViewFocus(HCodeView view, boolean requestFocus) { 
		if(requestFocus) {        
			SwingUtilities.invokeLater(() -> view.getEditor().requestFocusInWindow());
		}
	}

	/**
	 * Focus goes to the internal frame, the Monaco-based counterpart of the editor focus.
	 */
	public void setUICodeViewFocus(ICodeViewWithUI view, boolean requestFocus) { 
		if(requestFocus) {        
			SwingUtilities.invokeLater(() -> view.getInternalFrame().requestFocusInWindow());
		}
	}

	public void setIgnoreDocumentComponentClosing(boolean b) {
		m_ignoreDocumentComponentClosing = b;
	}

	/**
	 * Hook told about each code file whose component is closing and whether it has unsaved edits;
	 * empty here.
	 */
	protected void sourceFileClosingEvent(File file, boolean hasModified) {
	}

	public boolean sourceFileHasModifications(ICodeView view) {
		return view.isEditorContentModified();
	}

	public boolean sourceFilesHaveModifications() {
		for (ICodeView cv : getICodeViews()) {
			if (sourceFileHasModifications(cv)) {
				return true;
			}
		}
		return false;
	}

	protected void tabEditingCancelled(HInternalFrame frame, String oldTitle, String newTitle) {
	}

	protected void tabEditingStarted(HInternalFrame frame, String oldTitle, String newTitle) {
	}

	protected void tabEditingStopped(JideTabbedPane tabbedPane, int index, HInternalFrame frame, String oldTitle, String newTitle) {
	}

	/**
	 * Walks documents from the last index down and moves each into a new horizontal group at index
	 * 0. A failure for one document is swallowed and does not stop the rest.
	 */
	public void tileHorizontally() {
		for (int ii = m_documentPane.getDocumentCount() - 1; ii >= 0; --ii) {
			DocumentComponent doc = m_documentPane.getDocumentAt(ii);

			if (doc != null && Strings.isValid(doc.getName())) {
				try {
					m_documentPane.newDocumentGroup(doc.getName(), 0, JideTabbedPane.HORIZONTAL);
				} catch (Exception e) {
				}
				m_isUntileVisible = true;
			}
		}
	}

	/**
	 * Same walk as tileHorizontally, but with vertical groups.
	 */
	public void tileVertically() {
		for (int ii = m_documentPane.getDocumentCount() - 1; ii >= 0; --ii) {
			DocumentComponent doc = m_documentPane.getDocumentAt(ii);

			if (doc != null && Strings.isValid(doc.getName())) {
				try {
					m_documentPane.newDocumentGroup(doc.getName(), 0, JideTabbedPane.VERTICAL);
				} catch (Exception e) {
				}
				m_isUntileVisible = true;
			}
		}
	}

	/**
	 * Uses the pane's own float and dock by workspace name, separate from floatFrame and
	 * m_floatingFrames.
	 */
	public void toggleFloating(HInternalFrame hframe) {
		String wsName = hframe.getWorkspaceName();

		if (isDocumentFloating(hframe)) {
			m_documentPane.dockDocument(wsName);
		} else {
			m_documentPane.floatDocument(wsName);
		}
	}

	/**
	 * The invokeAndWait form waits for the toggle, and any exception from it is swallowed.
	 */
	public void toggleFloating(final HInternalFrame hframe, boolean isInvokeAndWait) {
		if (!isInvokeAndWait) {
			toggleFloating(hframe);
			return;
		}
		try {
			SwingUtilities.invokeAndWait(() -> toggleFloating(hframe));
		} catch (Exception e) {
		}
	}

	/**
	 * Toggles and then updates the maximize button icon and tooltip of every controls panel after
	 * the current event, so they follow the new state.
	 */
	public void toggleMaximizeWorkspace() {
		if (m_isMaximized) {
			unmaximize();
		} else {
			maximize();
		}
		SwingUtilities.invokeLater(() -> {
			Icon icon;

			if (m_isMaximized) {
				icon = HLookAndFeel.RESTORE_ICON;
			} else {
				icon = HLookAndFeel.MAXIMIZE_ICON;
			}
			for (WorkspaceControlsPanel p : m_workspaceControlsPanels) {
				p.getMaximizeButton().setIcon(icon);
				p.getMaximizeButton().updateToolTip();
			}
			revalidate();
			repaint();
		});
	}

	/**
	 * Off the event thread it waits for the toggle there; exceptions from invokeAndWait are
	 * swallowed.
	 */
	public void toggleMaximizeWorkspace(boolean isInvokeAndWait) {
		if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
			try {
				SwingUtilities.invokeAndWait(() -> toggleMaximizeWorkspace());
			} catch (Exception e) {
				;
			}
			return;
		}
		toggleMaximizeWorkspace();
	}

	/**
	 * Removes the dockable frame by the document name recorded when floating, then drops the pair.
	 * It returns inside the loop so the list it just changed is not iterated further, and returns
	 * false when the view was not floating.
	 */
	protected boolean unfloatView(HInternalFrame hframe) {
		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			if (floatingFrame.getObj1().equals(hframe)) {
				m_baseTab.getDockingManager().removeFrame(floatingFrame.getObj2());
				_removeFloatingFrame(floatingFrame.getObj1());
				return true;
			}
		}
		return false;
	}

	/**
	 * Unregisters every shortcut target owned by this workspace and removes the maximize-restore
	 * action from the action map.
	 */
	private void _uninstallShortcuts() {
		HShortcutManager.sharedInstance().unregisterShortcutTargets(this);
		getActionMap().remove("frame-maximize-restore");
	}

	/**
	 * Tries the name itself, then "name (2)", "name (3)" and so on, against docked document names
	 * and floating views' workspace names. For example, with "Log" and "Log (2)" taken it returns
	 * "Log (3)".
	 */
	protected String uniquifyDocumentName(String name) {
		String docName = null;
		int idx = 1;

		while (docName == null) {
			String testName = name;

			if (idx > 1) {
				testName = testName + " (" + idx + ")";
			}
			if (findViewForDocName(testName) == null) {
				docName = testName;
			}
			++idx;
		}
		return docName;
	}

	/**
	 * Same numbering as uniquifyDocumentName, checked against workspace titles through
	 * findViewByTitle.
	 */
	protected String uniquifyDocumentTitle(String name) {
		String docName = null;
		final int idx[] = new int[]{1};

		while (docName == null) {
			String testName = name;

			if (idx[0] > 1) {
				testName = testName + " (" + idx[0] + ")";
			}
			if (findViewByTitle(testName) == null) {
				docName = testName;
			}
			++idx[0];
		}
		return docName;
	}

	/**
	 * Switches off the docking manager's use of frame bounds and frame state, then replays the
	 * layout saved by maximize. The saved layout is kept, so a later restore replays it again.
	 */
	public void unmaximize() {
		if (m_baseTab == null) {
			return;
		}
		m_autoLayoutInProgress = true;

		DockingManager mgr = m_baseTab.getDockingManager();

		mgr.setUseFrameBounds(false);
		mgr.setUseFrameState(false);
		if (m_unmaximizedLayout != null) {
			mgr.setLayoutRawData(m_unmaximizedLayout);
		}
		m_autoLayoutInProgress = false;
		m_isMaximized = false;

		HInternalFrame hframe = getActiveView();

		if (hframe != null) {
			HSTRUtils.processFocusOwner();

			String cmd = HRobotUtils.generateUnmaximizeViewCommand(this);

			if (Strings.isValid(cmd)) {
				SwingUtilities.invokeLater(() -> HSTRUtils.log(HRobotUtils.construct(cmd, true)));
			}
		}
	}

	public void updateAllToolbars() {
		for (HInternalFrame hframe : getAllViews()) {
			hframe.updateToolbar();
		}
	}

	/**
	 * Frank and Pdm modes make the workspace transparent; otherwise it takes the tab background
	 * colour.
	 */
	public void updateBackground() {
		if (HSystem.isFrankOrPdmMode()) {
			setOpaque(false);
		} else {
			setBackground(HColorUtils.getSyntheticaTabBackground());
		}
		repaint();
	}

	/**
	 * Each panel's help button is shown only when QuickHelp has window help for the frame's key,
	 * and a null frame uses "Workspace".
	 */
	protected void updateHelpButtons(HInternalFrame frame) {
		for (WorkspaceControlsPanel p : m_workspaceControlsPanels) {
			FrameControlsPanel.FrameControlsButton helpButton = p.getHelpButton();

			if (helpButton != null) {
				helpButton.setVisible(QuickHelp.hasHelp(helpButton, _getHelpKey(frame), QuickHelp.HelpType.WINDOW));
			}
		}
	}

	/**
	 * Refreshes the toolbar before telling the view it is active.
	 */
	public void viewActivated(HInternalFrame hframe) {
		hframe.updateToolbar();
		hframe.viewActivated();
	}

	/**
	 * Runs once a document has closed. It unregisters the workspace shortcuts, lets the view
	 * finish and clean up, and ends the command-handler adjusting state that viewClosing began.
	 * Views that ask for updates on tab change then refresh the top-level window's GUI, or the
	 * main window's when there is none.
	 */
	protected void viewClosed(HInternalFrame hframe) {
		_uninstallShortcuts();

		hframe.viewClosed();
		hframe.cleanup();
		updateBackground(); 
		CommandHandler.setAdjusting(false);

		HTopLevelWindow toplevelWindow = HSystem.getTopLevelWindow(m_baseTab.getTopLevelFrame());

		if (hframe.isUpdateGuiOnTabChange()) {
			if (toplevelWindow != null) {
				toplevelWindow.updateGUI();
			} else {
				getMainWindow().updateGUI();
			}
		}
	}

	/**
	 * Marks the command handler as adjusting until viewClosed resets it.
	 */
	protected void viewClosing(HInternalFrame hframe) {
		CommandHandler.setAdjusting(true);
		hframe.viewClosing();
	}

	protected void viewDeactivated(HInternalFrame hframe) {
		hframe.viewDeactivated();
	}

	protected void viewOpened(HInternalFrame hframe) {
		hframe.viewOpened();
	}

	public void zoomArea() {
		zoomArea(getActiveView());
	}

	public void zoomArea(HInternalFrame hframe) {
		if (hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			view.zoomArea();
		}
	}

	public void zoomFit() {
		zoomFit(getActiveView());
	}

	public void zoomFit(HInternalFrame hframe) {
		if (hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			view.zoomFit();
		}
	}

	public void zoomIn() {
		zoomIn(getActiveView());
	}

	public void zoomIn(HInternalFrame hframe) {
		if (hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			view.zoomIn();
		}
	}

	public void zoomOut() {
		zoomOut(getActiveView());
	}

	public void zoomOut(HInternalFrame hframe) {
		if (hframe instanceof ZoomSupport) {
			ZoomSupport view = (ZoomSupport) hframe;
			view.zoomOut();
		}
	}

	public void panLeft() {
		panLeft(getActiveView());
	}

	public void panLeft(HInternalFrame hframe) {
		if (hframe instanceof PanSupport) {
			((PanSupport) hframe).panLeft();
		}
	}

	public void panRight() {
		panRight(getActiveView());
	}

	public void panRight(HInternalFrame hframe) {
		if (hframe instanceof PanSupport) {
			((PanSupport) hframe).panRight();
		}
	}

	/**
	 * The single listener attached to each document component. It turns pane events into view
	 * lifecycle calls and runs the save prompt for code editors.
	 */
	public class DocumentCompListener extends DocumentComponentAdapter {
		public void documentComponentActivated(DocumentComponentEvent event) {
			// The active view is looked up again rather than taken from the event, so a floating
			// view the base tab reports as active is used.
			HInternalFrame hframe = getActiveView();

			if (hframe == null) {
				return;
			}
			updateHelpButtons(hframe);
			viewActivated(hframe);

			if (hframe.isUpdateGuiOnTabChange()) {
				m_baseTab.getMainWindow().updateGUI();
			}
		}

		public void documentComponentClosed(DocumentComponentEvent event) {
			DocumentComponent dc = event.getDocumentComponent();
			HInternalFrame hframe = (HInternalFrame) dc.getComponent();

			// Skipped while closing is suppressed, so floating or docking a view does not clean it
			// up.
			if (!ignoreDocumentComponentClosing()) {
				viewClosed(hframe);
			}
		}

		/**
		 * Vetoes the close with setAllowClosing(false) when the view refuses okToClose or the save
		 * prompt is cancelled. sourceFileClosingEvent is sent for every code-editor component even
		 * while closing is suppressed, but the prompt is not. The prompt is also skipped when
		 * another view shows the same file, and an existing non-writable file returns without a
		 * prompt or a veto.
		 */
		public void documentComponentClosing(DocumentComponentEvent e) {
			DocumentComponent dc = e.getDocumentComponent();
			HInternalFrame hframe;

			if (dc != null) {
				hframe = (HInternalFrame) dc.getComponent();
				if (!ignoreDocumentComponentClosing()) {
					if (!hframe.okToClose()) {
						dc.setAllowClosing(false);
						return;
					}
					viewClosing(hframe);
				}
			}
			
			// The event source is the document component itself, and its type decides how the code
			// view is reached.
			Object o = e.getSource();

			
			ICodeView view;
			if ( (o instanceof HCodeEditorDocumentComponent) ) {
				HCodeEditorDocumentComponent editorDc = (HCodeEditorDocumentComponent)o;
				view = editorDc.getCodeView();
			} else if ( (o instanceof ICodeViewAwareDocumentComponent) ) {
				ICodeViewAwareDocumentComponent awareDc = (ICodeViewAwareDocumentComponent)o;
				view = awareDc.getCodeView();
			} else
				view = null;
			if ( view != null ) {
				sourceFileClosingEvent(view.getFile(), sourceFileHasModifications(view));
			}

			if ( ( (o instanceof HCodeEditorDocumentComponent) 
					&& !ignoreDocumentComponentClosing() )
					|| ( (o instanceof ICodeViewAwareDocumentComponent)
					&& !ignoreDocumentComponentClosing() )
					) {
				ICodeView view1;
				if ( (o instanceof HCodeEditorDocumentComponent) ) {
					HCodeEditorDocumentComponent editorDc = (HCodeEditorDocumentComponent)o;
					view1 = editorDc.getCodeView();
				} else if ( (o instanceof ICodeViewAwareDocumentComponent) ) {
					ICodeViewAwareDocumentComponent awareDc = (ICodeViewAwareDocumentComponent)o;
					view1 = awareDc.getCodeView();
				} else
					view1 = null;

				if ( view1 != null ) {
					if (!isFileInMultipleCodeViews(view1.getFile())
							&& sourceFileHasModifications(view1)) {
						File file = view1.getFile();
						ConfirmSaveTextEditsDialog dialog;
						
						if (file != null && file.isFile()) {
							if (!HFileUtils.isWritable(file)) {
								return;
							}
							dialog = new ConfirmSaveTextEditsDialog(getTopLevelFrame(), "", file.getName(), (HResource) null);
						} else {
							dialog = new ConfirmSaveTextEditsDialog(getTopLevelFrame());
						}
						dialog.showDialog();

						if (dialog.isYes()) {
							saveSourceFile(view1);
						} else if (dialog.isNo()) {
						} else {
							if (dc != null) {
								dc.setAllowClosing(false);
							}
							return;
						}
					}
				}
			}
		}

		/**
		 * Refreshes the main window's GUI after deactivation only when the view asks for it and a
		 * main window exists.
		 */
		public void documentComponentDeactivated(DocumentComponentEvent event) {
			DocumentComponent dc = event.getDocumentComponent();
			HInternalFrame hframe = (HInternalFrame) dc.getComponent();

			viewDeactivated(hframe);
			if (hframe.isUpdateGuiOnTabChange()) {
				if (m_baseTab != null && m_baseTab.getMainWindow() != null) {
					m_baseTab.getMainWindow().updateGUI();
				}
			}
		}

		/**
		 * Without a base tab or main window it returns early, so neither the help buttons nor
		 * viewOpened run.
		 */
		public void documentComponentOpened(DocumentComponentEvent event) {
			if (m_baseTab == null || m_baseTab.getMainWindow() == null) {
				return;
			}
			m_baseTab.getMainWindow().updateGUI();
			
			DocumentComponent dc = event.getDocumentComponent();
			HInternalFrame hframe = (HInternalFrame) dc.getComponent();

			updateHelpButtons(hframe);
			viewOpened(hframe);
		}
	}

	/**
	 * Frames other than HCodeView get a plain component, or an ICodeViewAwareDocumentComponent for
	 * other code views, plus a focus listener for GUI and help refresh; only this branch applies
	 * setClosable. HCodeView frames get a LanguageAwareCodeEditorDocumentComponent whose
	 * ignoreEvents follows the suppression flag. With readd, that component receives the view's
	 * existing editor and skips initComponents, so a docked-back view keeps its editor.
	 */
	private DocumentComponent _createDocumentComponent(final HInternalFrame hframe, String viewName, String docTitle, boolean readd) throws HCodeEditor.HCodeEditorException {
		if (!(hframe instanceof HCodeView)) {
			DocumentComponent documentComponent;
			if (hframe instanceof ICodeView) {
				documentComponent = new ICodeViewAwareDocumentComponent(hframe, viewName, docTitle, hframe.getIcon(), (ICodeView)hframe);
			} else {
				documentComponent = new DocumentComponent(hframe, viewName, docTitle, hframe.getIcon()) {
					// Only address-path graph views and AIE trace views supply a tooltip; every
					// other view shows none.
					public String getTooltip() {
						if (hframe instanceof RSBAddrPathGraphView) {
							return ((RSBAddrPathGraphView) hframe).getToolTip();
						} else if (hframe instanceof AieTraceReportView) {
							return Strings.isValid(hframe.getToolTipText()) ? hframe.getToolTipText() : null;
						}
						return null;
					}
				};
			}
			hframe.addFocusListener(new FocusAdapter() {
				@Override
				public void focusGained(FocusEvent e) {
					if (m_baseTab != null && m_baseTab.getMainWindow() != null && hframe.isUpdateGuiOnTabChange()) {
						m_baseTab.getMainWindow().updateGUI();
					}
					updateHelpButtons(hframe);
				}
			});
			documentComponent.setClosable(m_allowTabsToClose);
			return documentComponent;
		} else {
			HCodeView codeView = (HCodeView) hframe;

			if (readd) {
				return new LanguageAwareCodeEditorDocumentComponent(codeView, codeView.getEditor(), viewName, docTitle, null) {
					@Override
					public String getTooltip() {
						
						return null;
					}
					@Override
					protected boolean ignoreEvents() {
						return ignoreDocumentComponentClosing();
					}
					@Override
					protected void initComponents() {
						
					}
				};
			} else {
				return new LanguageAwareCodeEditorDocumentComponent(hframe, viewName, docTitle, null) {
					@Override
					public String getTooltip() {
						
						return null;
					}
					@Override
					protected boolean ignoreEvents() {
						return ignoreDocumentComponentClosing();
					}
				};
			}
		}
	}

	/**
	 * Takes a snapshot of the docked components, so the pane can change while the iterator is in
	 * use.
	 */
	private Iterator<DocumentComponent> _createDocumentsIter() {
		ArrayList<DocumentComponent> documents = new ArrayList<DocumentComponent>();
		String[] docNames = m_documentPane.getDocumentNames();

		for (String docName : docNames) {
			DocumentComponent dc = m_documentPane.getDocument(docName);

			documents.add(dc);
		}
		return documents.iterator();
	}

	/**
	 * For a view that is not tileable, disables the pane's split, move and orientation items,
	 * matched by component name. Tileable or null views leave the menu untouched.
	 */
	private void _disableUntileableMenuItems(HInternalFrame hframe, JPopupMenu menu) {
		if (hframe == null || hframe.isTileable()) {
			return;
		}
		for (int ii = menu.getComponentCount() - 1; ii >= 0; --ii) {
			Component comp = menu.getComponent(ii);

			if (comp instanceof JMenuItem) {
				JMenuItem mi = (JMenuItem) comp;
				String name = mi.getName();

				if (name != null) {
					if (name.equals("DocumentPane.newHorizontalGroup")) {
						mi.setEnabled(false);
					} else if (name.equals("DocumentPane.newVerticalGroup")) {
						mi.setEnabled(false);
					} else if (name.equals("DocumentPane.moveToNext")) {
						mi.setEnabled(false);
					} else if (name.equals("DocumentPane.moveToPrevious")) {
						mi.setEnabled(false);
					} else if (name.equals("DocumentPane.changeOrientation")) {
						mi.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * Compares Swing Document objects by identity across code-editor components only.
	 */
	private boolean _documentPaneContains(Document document){

		String[] documentComponentNames = m_documentPane.getDocumentNames();
		for (String documentComponentName : documentComponentNames) {
			DocumentComponent dc = m_documentPane.getDocument(documentComponentName);
			if (dc instanceof CodeEditorDocumentComponent) {
				CodeEditor codeEditor = ((CodeEditorDocumentComponent) dc).getCodeEditor();
				if(codeEditor.getDocument() == document)
					return true;

			}
		}

		return false;
	}

	/**
	 * Checks docked documents by name first, then floating views by workspace name.
	 */
	protected HInternalFrame findViewForDocName(String name) {
		DocumentComponent dc = m_documentPane.getDocument(name);

		if (dc != null) {
			return (HInternalFrame) dc.getComponent();
		}
		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			if (name.equals(floatingFrame.getObj1().getWorkspaceName())) {
				return floatingFrame.getObj1();
			}
		}
		return null;
	}

	private Pair<HInternalFrame, String> _getFloatingFrame(HInternalFrame hframe) {
		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			if (floatingFrame.getObj1().equals(hframe)) {
				return floatingFrame;
			}
		}
		return null;
	}

	/**
	 * Falls back to the workspace-wide key when there is no frame.
	 */
	private String _getHelpKey(HInternalFrame hframe) {
		return hframe != null ? hframe.getHelpKey() : "Workspace";
	}

	private boolean _isFloatingFrame(HInternalFrame hframe) {
		return _getFloatingFrame(hframe) != null;
	}

	/**
	 * Drops the pair and refreshes the background, since that depends on what the workspace holds.
	 */
	private void _removeFloatingFrame(HInternalFrame hframe) {
		m_floatingFrames.remove(_getFloatingFrame(hframe));
		updateBackground(); 
	}

	/**
	 * Copies the floating views into a separate list before docking, so changes docking makes to
	 * m_floatingFrames, such as the dock action's unfloatView, cannot disturb the loop. Views
	 * whose dockable frame is not an HDockableFrame are returned but not docked.
	 */
	public ArrayList<HInternalFrame> dockAllFloatingFrames() {
		ArrayList<HInternalFrame> frames = new ArrayList<HInternalFrame>();

		for (Pair<HInternalFrame, String> floatingFrame : m_floatingFrames) {
			frames.add(floatingFrame.getObj1());
		}
		for (HInternalFrame f : frames) {
			DockableFrame df = f.getDockableFrame();

			if (df instanceof HDockableFrame) {
				((HDockableFrame) df).dockFrame();
			}
		}
		return frames;
	}
}
