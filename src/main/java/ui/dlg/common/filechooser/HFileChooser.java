/*
 * Keeps one lazily built Swing file chooser and one JIDE folder chooser in static fields, and
 * offers blocking static calls that set one of them up, show it modally and return the chosen path
 * or paths. A typical call resolves the parent, creates or reuses the chooser, makes it the active
 * one, sets title, dialog type and filters, calls HFileChooserHelper.prepBeforeShow, shows the
 * dialog, and reads the approved names back from HFileChooserHelper. After the dialog it records
 * the choice in the recent list, clears the one-shot sanity checker and save flag, and logs a
 * robot command for the outcome. Because every setting lives in shared static fields, two
 * overlapping calls would overwrite each other's configuration.
 */
package ui.dlg.common.filechooser;

import com.jidesoft.comparator.AlphanumFileComparator;
import com.jidesoft.swing.FolderChooser;
import com.jidesoft.swing.JideSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;

import ui.dlg.common.filechooser.helper.HChooserRecentListHelper;
import ui.dlg.common.filechooser.helper.HFileChooserHelper;
import ui.dlg.common.filechooser.helper.HFileChooserListenerHelper;
import ui.dlg.common.filechooser.helper.HFolderChooserHelper;
import ui.dlg.common.filechooser.helper.HJFileChooserHelper;
import ui.dlg.common.filechooser.helper.HJFileChooserRecentListPreviewHelper;
import ui.dlg.common.filechooser.helper.ui.HMetalFileChooserUI;
import ui.frmwork.UserPreferences;
import ui.frmwork.str.HSTRUtils;
import ui.frmwork.str.robot.HRobotUtils;
import ui.icon.HIcon;
import ui.resource.RDIResource;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.file.HFileFilter;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.lnf.HLookAndFeelUtils;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;

/**
 * All members are static; the class only coordinates the shared chooser instances and the helper
 * classes that customise them.
 */
public class HFileChooser {
	
	/**
	 * Built once by _createFileChooser and reused by every later call; showFileSelector can
	 * replace it with the chooser passed to it.
	 */
	public static JFileChooser ms_fileChooser = null;
	public static FolderChooser ms_folderChooser = null;	
	/**
	 * Whichever chooser was initialised last; setCurrentDirectory acts on it and compares it with
	 * ms_folderChooser to pick which navigation text field to update.
	 */
	public static JFileChooser ms_activeChooser = null;
	/**
	 * Owner for dialogs from the latest call; showFileSelector uses it as the dialog parent
	 * because it receives no parent of its own.
	 */
	public static Component ms_msgDialogParent = null;
	/**
	 * Extra approval step run after the built-in checks in both approveSelection overrides; the
	 * select methods reset it to null after each dialog, so it applies to one showing only.
	 */
	private static HFileChooserHelper.SanityChecker ms_checker = null;
	/**
	 * Picks save versus open dialog type in the multi-file methods and selectDirectories; it is
	 * reset to false after each dialog, so setSaveFileDialog must be called again before every
	 * call that needs it.
	 */
	private static boolean ms_isSaveFileDialog = false;
	/**
	 * Holds the last file chooser view mode under FILE_CHOOSER_DEFAULT_VIEW, as "list" or
	 * "details".
	 */
	private static UserPreferences ms_prefs = UserPreferences.sharedInstance();
	public static HFileView ms_fileView = null;
	public static boolean ms_isForceOverwrite = false;
	/**
	 * Set to true by cleanup.
	 */
	public static boolean ms_isDead = false;
	/**
	 * Applied once when the file chooser is first built; the overridden setPreferredSize shrinks
	 * it to fit the screen.
	 */
	private static Dimension PREFERRED_SIZE = new Dimension(1350, 600);
	/**
	 * Accessory panel created together with the file chooser; when the chooser is reused,
	 * _createFileChooser only asks this panel to refresh its editor settings.
	 */
	private static HJFileChooserRecentListPreviewHelper.PreviewAndRecentPanel m_previewAndHistoryPanel;
	
	/**
	 * Same result as getCurrentDirectory(), the non-save-mode directory kept by the recent list
	 * helper.
	 */
	public static String getUserDir() {
		return getCurrentDirectory();
	}
	
	public static HFileChooserHelper.SanityChecker getSanityChecker() {
		return ms_checker;

	}
	
	public static void setSanityChecker(HFileChooserHelper.SanityChecker checker) {
		ms_checker = checker;
	}
	
	public static void setSaveFileDialog(boolean isSaveFileDialog) {
		ms_isSaveFileDialog = isSaveFileDialog;
	}
	
	public static void setForceOverwrite(boolean isForceOverwrite) {
		ms_isForceOverwrite = isForceOverwrite;
	}
	
	/**
	 * Removes every filter the chooser currently reports as choosable, including the accept-all
	 * filter when it is in that list.
	 */
	public static void removeFileFilters(JFileChooser fileChooser) {
		for (FileFilter fileFilter : fileChooser.getChoosableFileFilters()) {
			fileChooser.removeChoosableFileFilter(fileFilter);
		}
	}
	
	@SuppressWarnings("serial")
	private static void _createFileChooser() {
		
		if (ms_fileChooser != null) {
			m_previewAndHistoryPanel.updateCodeEditorSettings();
			return;
		}
		
		_processIconsAndTexts(false);
	
		// The anonymous subclass adds selection checks, a Metal UI swap, a backspace rule and
		// screen-fitting sizes; it starts in the recent list helper's non-save-mode directory.
		ms_activeChooser = ms_fileChooser = new JFileChooser(HChooserRecentListHelper.getCurrentDirectory(false)) {
		        @Override
				public void approveSelection() {
					// SANITY CHECK!! Will make sure files are readable, in the right format, etc.
			        boolean okToApprove = true;
			        // The selection is normalised to an array: the multi-selection list, or a
			        // one-element array around the single file; with nothing selected it stays
			        // null and the checks below are skipped, so approval goes ahead.
			        File[] files = null;
			        if (ms_fileChooser.isMultiSelectionEnabled()) {
			        	files = ms_fileChooser.getSelectedFiles();
			        }
			        else {
				        File file = ms_fileChooser.getSelectedFile();
			        	if (file != null) {
			        		files = new File[1];
			        		files[0] = file;
			        	}
			        }
			        if (files != null && files.length > 0) {
			        	ms_fileChooser.getFileSelectionMode();
			        	// Two or more files go through approveSelectionFiles, exactly one through
			        	// approveSelectionFile; the pluggable checker only runs if these pass.
			        	okToApprove = (files.length > 1) ? HFileChooserHelper.approveSelectionFiles(files) : HFileChooserHelper.approveSelectionFile(files[0]);
			        	if (okToApprove && ms_checker != null) { // Some users will plug in their own sanity check functionality
			        		okToApprove = ms_checker.approveSelection(files);
			        	}
			        }
			        
			        // super.approveSelection closes the dialog with APPROVE_OPTION, so returning
			        // without it keeps the dialog open for another choice.
			        if (okToApprove) {
			        	onOK();
			            super.approveSelection();
			        }
			    }
		        
				@Override
				protected void setUI(ComponentUI newUI) {
					// Only the Metal delegate is replaced, by HMetalFileChooserUI bound to this
					// chooser; any other look and feel keeps the delegate it supplies.
					if (newUI instanceof MetalFileChooserUI) {
						super.setUI(new HMetalFileChooserUI(this));
					} else {
						super.setUI(newUI);
					}
				}
				
				@Override
				protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
				  // On Linux, a backspace typed while an editable text field inside the chooser
				  // has focus returns false, so no chooser-level binding for that key runs and the
				  // character stays with the text field.
				  if ('\b' == e.getKeyChar() && HSystem.isLinux()){ // BACKSPACE
				    JTextField textField = findTextFieldWithFocus();
				    if (textField != null && textField.isEditable()) {
				      return false;
				    }
				  }
				  return super.processKeyBinding(ks, e, condition, pressed);
				}

				// Depth-first search with an explicit stack: each component is popped, returned if
				// it is a focused JTextField, and otherwise has its children pushed if it is a
				// Container; returns null when no text field has focus.
				private JTextField findTextFieldWithFocus(){ // Only for Linux
				  Deque<Component> stack = new ArrayDeque<>();

				  // Add components to stack
				  stack.addAll(Arrays.asList(getComponents()));

				  while (!stack.isEmpty()){
				    Component c = stack.pop();
				    if (c instanceof JTextField && c.hasFocus()){
				      return (JTextField) c;
				    }
				    if (c instanceof Container){
				      // Add containers children to the stack
				      stack.addAll(Arrays.asList(((Container) c).getComponents()));
				    }
				  }
				  return null; // Not found
				}
			    
				@Override
				public void setPreferredSize(Dimension preferredSize) {
					// Width and height pass through SwingUtils.fitOnScreen in all three size
					// overrides, so the chooser is not sized larger than the screen allows.
					super.setPreferredSize(SwingUtils.fitOnScreen(preferredSize));
				}
				
				@Override
				public Dimension getPreferredSize() {
					return SwingUtils.fitOnScreen(super.getPreferredSize());
				}
				
				@Override
				public void setSize(int width, int height) {
					Dimension dim = SwingUtils.fitOnScreen(width, height);
					super.setSize(dim.width, dim.height);
				}
			};
		
		// Toolbar work starts only after construction, since the helper methods search the built
		// component tree.
		HLookAndFeelUtils.adjustPanelBackground(ms_activeChooser);
		ms_fileChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
		HJFileChooserHelper.removeToolBarSpacers();
		
		JButton deleteBtn = HJFileChooserHelper.addDeleteToolBarButton();
		JButton refreshBtn = HJFileChooserHelper.addRefreshToolBarButton();
		JButton homeBtn = HJFileChooserHelper.findButtonInToolBar(UIManager.getIcon("FileChooser.homeFolderIcon"));
		// homeBtn ends up non-null only on Windows when no existing button carries the home icon
		// and a new one is added; in every other case it becomes null before being passed on.
		homeBtn = (HSystem.isWindows() && homeBtn == null) ? HJFileChooserHelper.addHomeToolBarButton() : null;
		JButton cwdBtn = HJFileChooserHelper.addCWDToolBarButton();
		JButton desktopBtn = HSystem.isLinux() ? HJFileChooserHelper.addDesktopToolBarButton() : null;
		// The desktop button exists only on Linux and is disabled when the desktop directory
		// reported by HSystem is missing on disk.
		if (desktopBtn != null && !new File(HSystem.getDesktopDir()).exists()) {
			desktopBtn.setEnabled(false);
		}
		// The downloads button is added only on Windows and only when a downloads directory is
		// reported.
		JButton downloadsBtn = (HSystem.isWindows() && HSystem.getWindowsDownloadsDir() != null) ? HJFileChooserHelper.addDownloadsToolBarButton() : null;
		JButton jumpToRecentBtn = HJFileChooserHelper.addJumpToRecentToolBarButton();
		
		HJFileChooserHelper.removeButtonBorders();
		
		// Caches the chooser's first descendant JTextField, used below for focus and by
		// setCurrentDirectory to show the path; it is set before the key/focus and toolbar event
		// wiring that follow.
		HJFileChooserHelper.ms_tf = (JTextField)JideSwingUtilities.getDescendantOfClass(JTextField.class, ms_fileChooser);
	
		HFileChooserListenerHelper.processKeyAndFocusEvents();
		
		
		// The buttons created above, some of which may be null, are handed over together for their
		// event handling.
		HJFileChooserHelper.processJFileChooserEvents(deleteBtn, refreshBtn, jumpToRecentBtn, homeBtn, downloadsBtn, cwdBtn, desktopBtn);
		
		m_previewAndHistoryPanel = new HJFileChooserRecentListPreviewHelper.PreviewAndRecentPanel();
		JPanel choicePanel = new JPanel(new BorderLayout());
		HLookAndFeelUtils.adjustPanelBackground(choicePanel);
		choicePanel.add(m_previewAndHistoryPanel, BorderLayout.CENTER);
		ms_fileChooser.setAccessory(choicePanel);
		// Goes through the overridden setPreferredSize, so the 1350 by 600 default is fitted to
		// the screen.
		ms_fileChooser.setPreferredSize(PREFERRED_SIZE);
		HJFileChooserHelper.evenlySpaceToolbarButtons();
		
		// Focus is requested three ways on the name field so that it ends up with focus whichever
		// request takes effect.
		HJFileChooserHelper.ms_tf.grabFocus();
		HJFileChooserHelper.ms_tf.requestFocus();
		HJFileChooserHelper.ms_tf.requestFocusInWindow();
		
		// The view is kept in ms_fileView as well as installed on the chooser.
		ms_fileChooser.setFileView(ms_fileView = new HFileView());
	}
	
/**
 * Expects ms_fileChooser to exist already; it is called from _initFileChooser right after
 * creation. Restores files-only mode, the open dialog type and the default filter list, and any
 * exception while resetting filters is ignored.
 */
public synchronized static void resetSettings() {
	
	ms_fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	ms_fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	
	// Queued with invokeLater, so it runs after the caller finishes its synchronous setup; in
	// selectFile the default-name selection is queued after this one and therefore wins.
	SwingUtilities.invokeLater(() -> ms_fileChooser.setSelectedFile(new File(""))); // A trick to deselect the selected file(s)
	
	try {
		ms_fileChooser.resetChoosableFileFilters();
	}
	catch (Exception e) {}
}

/**
 * Creates or reuses the file chooser, makes it active, optionally resets it, assigns tooltips, and
 * switches to the details view when the stored preference says "details" (the default is "list").
 */
private static void _initFileChooser(boolean isResetSettings) {

	_createFileChooser();
	ms_activeChooser = ms_fileChooser;
	
	if (isResetSettings) {
		resetSettings();
	}

	HJFileChooserHelper.assignToolTips();
	
	if (ms_prefs.getPreference("FILE_CHOOSER_DEFAULT_VIEW", "list").equals("details")) {
		HJFileChooserHelper.showDetailsView();
	}
}

/**
 * Uses defaultFileName only to seed the recent list's current directory: a name that is not a
 * readable existing directory is replaced by its parent. For example "/data/out/report.txt"
 * records "/data/out" if it exists; a bare "report.txt" has no parent, so nothing is recorded.
 */
private static void _initFileChooser(String defaultFileName) {
		
	_createFileChooser();
	ms_activeChooser = ms_fileChooser;
	
	File defDirFile = (defaultFileName == null) ? null : new File(defaultFileName);
	if (defDirFile == null) return;
	
	if (!defDirFile.exists() || !defDirFile.isDirectory() || !defDirFile.canRead()) {
		defDirFile = defDirFile.getParentFile();
	}
	
	if (defDirFile != null && defDirFile.exists() && defDirFile.isDirectory()) {
		HChooserRecentListHelper.updateRecentList(defDirFile, true);
	}
}

/**
 * Lazy like _createFileChooser, but a reused folder chooser gets no refresh here.
 */
private static void _createFolderChooser() {

	if (ms_folderChooser != null) return;

	_processIconsAndTexts(true);

	ms_activeChooser = ms_folderChooser = new FolderChooser(HChooserRecentListHelper.getCurrentDirectory(false)) {

		// Same flow as the file chooser's approveSelection, but one directory goes through
		// approveSelectionDirectory and several through approveSelectionDirectories before the
		// pluggable checker.
		@SuppressWarnings("deprecation")
		@Override
		public void approveSelection() {
			// SANITY CHECK!! Will make sure files are readable, in the right format, etc.
	        boolean okToApprove = true;
	        File[] files = null;
	        
	        if (ms_folderChooser.isMultiSelectionEnabled()) {
	        	files = ms_folderChooser.getSelectedFiles();
	        }
	        else {
		        File file = ms_folderChooser.getSelectedFile();
	        	if (file != null) {
	        		files = new File[1];
	        		files[0] = file;
	        	}
	        }
	        
	        if (files != null && files.length > 0) {
	        	ms_folderChooser.getFileSelectionMode();
	        	okToApprove = (files.length > 1) ? HFileChooserHelper.approveSelectionDirectories(files) : HFileChooserHelper.approveSelectionDirectory(files[0]);
	        	if (okToApprove && ms_checker != null) { // Some users will plug in their own sanity check functionality
	        		okToApprove = ms_checker.approveSelection(files);
	        	}
	        }
	        
	        if (okToApprove) {
	        	onOK();
	            super.approveSelection();
	        }
	    }
		
		// updateUI is also called during construction, before ms_folderChooser is assigned, so the
		// folder UI update is skipped at that point and run explicitly after construction.
		@Override
		public void updateUI() {
			
			super.updateUI();
			
			if (ms_folderChooser == null) return;
			
			HFolderChooserHelper.updateFolderChooserUI();
		}
		
		// Returns false instead of failing if the directory cannot be traversed (e.g. no access)
		@Override 
		public boolean isTraversable(File f) { 
			try { 
				return super.isTraversable(f); 
			} catch (Exception e) { 
				return false; 
			} 
		} 
	};

	// Customization starts!
	ms_folderChooser.setNavigationFieldVisible(true);
	ms_folderChooser.setRecentListVisible(true);
	ms_folderChooser.setFileComparator(new AlphanumFileComparator());
	ms_folderChooser.setFileHidingEnabled(false);
	
	HFolderChooserHelper.updateFolderChooserUI();
	
	// Unlike the file chooser, this size is not passed through fitOnScreen.
	ms_folderChooser.setPreferredSize(new Dimension(800, 700));
	ms_folderChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
	SwingUtils.assignMnemonics(ms_folderChooser);
}

/**
 * Creates or reuses the folder chooser and makes it the active chooser.
 */
private static void _initFolderChooser() {
	
	_createFolderChooser();
	ms_activeChooser = ms_folderChooser;
}

/**
 * A missing or unreadable defDir is first created with mkdirs, with any exception ignored; if it
 * still is not a readable directory its parent is used instead. For example a missing "/proj/new"
 * that mkdirs cannot create falls back to "/proj", which is recorded only if it is a readable
 * existing directory.
 */
private static void _initFolderChooser(String defDir) {
	
	_createFolderChooser();
	ms_activeChooser = ms_folderChooser;
	
	File defDirFile = (defDir == null) ? null : new File(defDir);
	
	if (defDirFile != null && (!defDirFile.exists() || !defDirFile.isDirectory() || !defDirFile.canRead())) {
		try {
			defDirFile.mkdirs();
		} catch (Exception e) {}
		if (!defDirFile.exists() || !defDirFile.isDirectory() || !defDirFile.canRead()) {
			defDirFile = defDirFile.getParentFile();
		}
	}
	
	if (defDirFile != null && defDirFile.exists() && defDirFile.canRead() && defDirFile.isDirectory()) {
		HChooserRecentListHelper.updateRecentList(defDirFile, true);
	}
}

/**
 * Writes icons and tooltips into the global UIManager defaults, which affect every chooser built
 * afterwards; the flag only switches the cancel, open and save tooltips between folder and file
 * wording.
 */
private static void _processIconsAndTexts(boolean isFolderChooser) {
	
	// Icons
	UIManager.put("FileChooser.newFolderIcon", HIcon.NEW_FOLDER.getIcon());
	UIManager.put("FileChooser.homeFolderIcon", HIcon.HOME_DIR.getIcon());
	UIManager.put("FileChooser.upFolderIcon", HIcon.UP_FOLDER.getIcon());
	UIManager.put("FileChooser.listViewIcon", HIcon.LIST_VIEW.getIcon());
	UIManager.put("FileChooser.detailsViewIcon", HIcon.DETAILED_VIEW.getIcon());
	
	// Texts
	UIManager.put("FileChooser.newFolderToolTipText", HResourceUtils.getDescription(RDIResource.HFileChooser_CREATE_NEW_FOLDER_UNDER_SELECTED));
	UIManager.put("FileChooser.homeFolderToolTipText", HResourceUtils.getDescription(RDIResource.HFileChooser_JUMP_TO_HOME_DIRECTORY));
	UIManager.put("FileChooser.upFolderToolTipText", HResourceUtils.getDescription(RDIResource.HFileChooser_UP_ONE_FOLDER_LEVEL));
	UIManager.put("FileChooser.listViewButtonToolTipText", HResourceUtils.getDescription(RDIResource.HFileChooser_LIST_VIEW));
	UIManager.put("FileChooser.detailsViewButtonToolTipText", HResourceUtils.getDescription(RDIResource.HFileChooser_DETAILS_VIEW));
	UIManager.put("FileChooser.cancelButtonToolTipText", isFolderChooser ? HResourceUtils.getDescription(RDIResource.HFileChooser_ABORT_FOLDER_CHOOSER_DIALOG) : HResourceUtils.getDescription(RDIResource.HFileChooser_ABORT_FILE_CHOOSER_DIALOG));
	UIManager.put("FileChooser.openButtonToolTipText", isFolderChooser ? HResourceUtils.getDescription(RDIResource.HFileChooser_OPEN_SELECTED_DIRECTORY) : HResourceUtils.getDescription(RDIResource.HFileChooser_OPEN_SELECTED_FILE));
	UIManager.put("FileChooser.saveButtonToolTipText", isFolderChooser ? HResourceUtils.getDescription(RDIResource.HFileChooser_SELECT_DIRECTORY) : HResourceUtils.getDescription(RDIResource.HFileChooser_SAVE_SELECTED_FILE));
	UIManager.put("FolderChooser.toolbar.desktop", HResourceUtils.getDescription(RDIResource.HFileChooser_JUMP_TO_DESKTOP));
	UIManager.put("FolderChooser.toolbar.home", HResourceUtils.getDescription(RDIResource.HFileChooser_JUMP_TO_HOME));
	UIManager.put("FolderChooser.toolbar.mydocuments", HResourceUtils.getDescription(RDIResource.HFileChooser_JUMP_TO_MY_DOCUMENTS));
	UIManager.put("FolderChooser.toolbar.delete", HResourceUtils.getDescription(RDIResource.HFileChooser_DELETE_SELECTED_FOLDER));
	UIManager.put("FolderChooser.toolbar.new", HResourceUtils.getDescription(RDIResource.HFileChooser_CREATE_NEW_FOLDER_UNDER_SELECTED));
	UIManager.put("FolderChooser.toolbar.refresh", HResourceUtils.getDescription(RDIResource.HFileChooser_REFRESH_FOLDER_VIEW_TO_REFLECT_EXTERNAL));
	UIManager.put("FolderChooser.toolbar.recent", HResourceUtils.getDescription(RDIResource.HFileChooser_RECENT));
	
	String tip = "Up One Folder Level";
	tip = "Jump to Home Directory";
	tip = "Jump to the Desktop";
	tip = "Jump to Home";
	tip = "Jump to My Documents";
	tip = "Delete the selected folder";
	tip = "Delete the selected file or folder";
	tip = "Create a new folder under the selected folder";
	tip = "Refresh the folder view to reflect external folder changes";
	tip = "Recent";
	tip = "Jump to Current Working Directory";
	tip = "Jump to Downloads Directory";
	tip = "Jump to Recent Summary Directory";
	tip = "Jump to Recent Project Directory";
	tip = "Collapse All";
	tip = "List View";
	tip = "Details View";
	tip = "Abort file chooser dialog";
	tip = "Abort folder chooser dialog";
	tip = "Open selected file";
	tip = "Open selected directory";
	tip = "Save selected file";
	tip = "Select directory";
}

/**
 * Save dialog with the given filters, the accept-all filter not preselected, and the default
 * approve button text.
 */
public static String saveFile(Component parent, String title, Collection<HFileFilter> filters, String defaultFileName) {
	return selectFile(parent, title, filters, false, defaultFileName, null, true);
}
	
public static String selectFile(Component parent, String title, String[] extensions, String fileTypeDescr, boolean saveMode) {
	return selectFile(parent, title, extensions, fileTypeDescr, null, saveMode);
}

public static String selectFile(Component parent, String title, List<String> extensions,
		String fileTypeDescr, String defaultFileName, boolean saveMode) {
	return selectFile(parent, title, HCollectionUtils.toStringArray(extensions), fileTypeDescr, defaultFileName, saveMode);
}

/**
 * With null extensions no filter is passed on, which in the full selectFile puts the filename
 * helper into folder-only mode.
 */
public static String selectFile(Component parent, String title, String[] extensions,
		String fileTypeDescr, String defaultFileName, boolean saveMode) {
	if (extensions != null) { // Could be opening for all files under the sun
		HFileFilter filter = new HFileFilter(extensions, fileTypeDescr);
		return selectFile(parent, title, Collections.singletonList(filter), defaultFileName, saveMode);
	}
	return selectFile(parent, title, (Collection<HFileFilter>)null, defaultFileName, saveMode);
}

public static String selectFile(Component parent, String title, Collection<HFileFilter> filters,
		String defaultFileName, boolean saveMode) {
	return selectFile(parent, title, filters, defaultFileName, null, saveMode);
}

public static String selectFile(Component parent, String title, Collection<HFileFilter> filters,
		boolean isAllFileFilter, String defaultFileName, boolean saveMode) {
	return selectFile(parent, title, filters, isAllFileFilter, defaultFileName, null, saveMode);	
}

public static String selectFile(Component parent, String title, Collection<HFileFilter> filters,
		String defaultFileName, String approveButtonText, boolean saveMode) {
	return selectFile(parent, title, filters, false, defaultFileName, approveButtonText, saveMode);
}

/**
 * Single-selection open or save dialog; returns the approved file name, or null on cancel, on an
 * exception while showing, or when the helper reports no name.
 */
public static String selectFile(Component parent, String title, Collection<HFileFilter> filters, boolean isAllFileFilter,
						 		String defaultFileName, String approveButtonText, boolean saveMode) {
	parent = HFileChooserHelper.getActiveParent(parent);
	// Directory updates from the helper are switched off during setup and switched back on by the
	// invokeLater queued before the dialog is shown.
	_initFileChooser(true);
	HJFileChooserHelper.setUpdateCurrentDirectory(false);
	// Only a valid title is reformatted: each word capitalised and ellipses stripped.
	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}
	ms_msgDialogParent = parent;
		
	// Save mode installs the overwrite checker unless a caller already set one; either way it is
	// cleared after the dialog.
	if (saveMode && getSanityChecker() == null) {
		HFileChooserHelper.SaveFileAsChecker checker = new HFileChooserHelper.SaveFileAsChecker(parent);
		setSanityChecker(checker);
	}
	
	FileFilter currentFileFilter = null;
	// Only without a default name is the chooser's currently selected filter kept, and only when
	// the requested filters match the chooser's current ones by description.
	if (defaultFileName == null || defaultFileName.trim().isEmpty()) {
		currentFileFilter = _processCurrentChoosableFileFiltersSameAs(filters);
	}
	
	// A default name seeds the current directory from that name; otherwise the chooser is reset
	// again.
	if (defaultFileName != null && !defaultFileName.trim().isEmpty()) {
		_initFileChooser(defaultFileName);
	} else {
		_initFileChooser(true);
	}
	ms_fileChooser.setMultiSelectionEnabled(false);
	ms_fileChooser.setDialogTitle(title);
	ms_fileChooser.setDialogType(saveMode ? JFileChooser.SAVE_DIALOG : JFileChooser.OPEN_DIALOG);
	
	// Every filter is added in order and the last one becomes the selected filter, while all their
	// extensions are gathered for the filename helper.
	ArrayList<String> extensionsA = new ArrayList<>(5);
	HFileFilter lastFilter = null;
	if (filters != null) {
		for (HFileFilter filter : filters) {
			ms_fileChooser.addChoosableFileFilter(filter);
			lastFilter = filter;
			Iterator<String> it = filter.getExtensions();
			while (it.hasNext()) {
				String ext = it.next();
				extensionsA.add(ext);
			}
		}	
	}
	
	if (lastFilter != null) {
		ms_fileChooser.setFileFilter(lastFilter);
	}
	// Extensions put the helper into file mode with a name filter over all of them, and
	// isAllFileFilter then selects accept-all over the last filter; with no extensions the helper
	// is set to folder-only.
	if (!extensionsA.isEmpty()) {
		HJFileChooserHelper.ms_fih.setFolderOnly(false);
		HJFileChooserHelper.ms_fih.setFilter(new HJFileChooserHelper.HFilenameFilter(extensionsA));
		if (isAllFileFilter) {
			ms_fileChooser.setFileFilter(ms_fileChooser.getAcceptAllFileFilter());
		}
	} else { // Folders under the sun only
		HJFileChooserHelper.ms_fih.setFolderOnly(true);
	} 
	
	// A null approve text restores the look-and-feel default; the mnemonic is cleared in both
	// branches so no key shortcut is attached to the button.
	if (approveButtonText != null) {
		ms_fileChooser.setApproveButtonText(approveButtonText);
		ms_fileChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
	} else {
		ms_fileChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
		ms_fileChooser.setApproveButtonText(null);
	}

	HFileChooserHelper.prepBeforeShow(null, saveMode);

	// A default name that is not a directory is selected later on the event thread so it appears
	// in the name field; a name with no parent gets the chooser's canonical current directory path
	// put in front of it.
	if (defaultFileName != null && !defaultFileName.trim().isEmpty() && !new File(defaultFileName).isDirectory()) {
		SwingUtilities.invokeLater(() -> {
				File f = new File(defaultFileName);
				if (f.getParentFile() == null) {
					f = new File(HFileUtils.getCanonicalPath(ms_fileChooser.getCurrentDirectory(), true) + defaultFileName); // Notice the defaultFileName here has no slash at the beginning!
				}
				ms_fileChooser.setSelectedFile(f); // This makes sure the default name shows up in the dialog.
		});
	}
		
	// Starts as cancel so that an exception while showing is treated as a cancelled dialog.
	int answer = JFileChooser.CANCEL_OPTION;
	HJFileChooserHelper.addEscapeEnterTabKeyListener();
	
	// Applied last, so a remembered filter overrides both the last added filter and the accept-all
	// choice.
	if (currentFileFilter != null) {
		ms_fileChooser.setFileFilter(currentFileFilter);
	}
	
	SwingUtilities.invokeLater(() -> HJFileChooserHelper.setUpdateCurrentDirectory(true));
	// Focusing and selecting the name field lets typed text replace the preset name at once.
	HJFileChooserHelper.ms_tf.grabFocus();
	HJFileChooserHelper.ms_tf.requestFocus();
	HJFileChooserHelper.ms_tf.requestFocusInWindow();
	HJFileChooserHelper.ms_tf.selectAll();
	
	try {
		// Blocks until the modal dialog closes; its return value decides whether a name is read
		// below.
		answer = saveMode ? ms_fileChooser.showSaveDialog(parent) : ms_fileChooser.showOpenDialog(parent);
	}
	catch (Exception e) {}
	String fileName = null;
	
	// The approved name comes from the helper, not from the chooser's selection, and is recorded
	// in the recent list.
	if (answer == JFileChooser.APPROVE_OPTION) {
		fileName = HFileChooserHelper.getApprovedFileName();
		if (fileName != null) {
			HChooserRecentListHelper.updateRecentList(new File(fileName), true);
		}
	}
	
	// The checker and the save flag are one-shot and are cleared whether the dialog was approved
	// or cancelled.
	HFileChooserHelper.syncFolderChooserWithJFileChooser();
	setSanityChecker(null);
	setSaveFileDialog(false);

	// The view mode at close is saved so the next _initFileChooser restores it; in details view
	// the table columns are set to resize together.
	if (HJFileChooserHelper.isDetailsView()) {
		ms_prefs.setPreference("FILE_CHOOSER_DEFAULT_VIEW", "details");
		JTable table = HJFileChooserHelper.findJTable(ms_fileChooser);
		if(table != null) {
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		}
	} else {
		ms_prefs.setPreference("FILE_CHOOSER_DEFAULT_VIEW", "list");
	}
	
	// A non-empty name logs a set-file robot command with that name; anything else logs a dismiss
	// command.
	if (Strings.isValid(fileName)) {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileName), null));
	} else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFileChooserCommand(), null));
	}
	
	// Pairs with addEscapeEnterTabKeyListener above, so the listener exists only while this dialog
	// is shown.
	HJFileChooserHelper.removeEscapeEnterTabKeyListener();
	
	return fileName;
}

/**
 * Does nothing for a null file or before the file chooser exists; the selection is applied later
 * on the event thread.
 */
public static void setSelectedFile(File file) {
	
	if (file == null || ms_fileChooser == null) return;
	
	SwingUtilities.invokeLater(() -> ms_fileChooser.setSelectedFile(file));
}

/**
 * Configures the shared chooser for multiple selection without showing it, then shows it.
 */
public static String[] selectFiles(Component parent, String title, Collection<HFileFilter> filters) {
	return showFileSelector(getFileSelector(parent, title, filters));
}

public static String[] selectFiles(Component parent, String title, String currentDir, Collection<HFileFilter> filters) {
	JFileChooser fileChooser = getFileSelector(parent, title, filters);
	// prepBeforeShow runs a second time with currentDir, after getFileSelector's own call with
	// null.
	HFileChooserHelper.prepBeforeShow(currentDir, false);
	return showFileSelector(fileChooser);
}

/**
 * Scans from the last filter to the first and removes only the first match found, i.e. the last
 * filter whose description contains the text; with "Text" and filters "Text (*.txt)" then "All
 * Text", only "All Text" is removed.
 */
public static void removeFilter(JFileChooser fileChooser, String filterDescription) {
	FileFilter [] currentFilters = fileChooser.getChoosableFileFilters();
	for (int ii = currentFilters.length - 1; ii >= 0; ii--) {
		if (currentFilters[ii].getDescription().contains(filterDescription)) {
			fileChooser.removeChoosableFileFilter(currentFilters[ii]);
			break;
		}
	}
}

/**
 * Returns the shared chooser set up for multiple selection without showing it. Null entries in
 * filters are skipped; the last non-null filter is selected only when no current filter was
 * remembered, and with null filters the filename helper is left as it was.
 */
public synchronized static JFileChooser getFileSelector(Component parent, String title, Collection<HFileFilter> filters) {
	parent = HFileChooserHelper.getActiveParent(parent);
	_initFileChooser(false);
	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}
	
	HJFileChooserHelper.setUpdateCurrentDirectory(false);
	
	ms_msgDialogParent = parent;
	
	FileFilter currentFileFilter = _processCurrentChoosableFileFiltersSameAs(filters);

	_initFileChooser(true);
	
	ms_fileChooser.setMultiSelectionEnabled(true);
	ms_fileChooser.setDialogTitle(title);
	
	// The dialog type follows ms_isSaveFileDialog, which the caller must set before this call.
	if (ms_isSaveFileDialog) {
		ms_fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}
	else {
		ms_fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	}
	
	if (filters != null) {
		ArrayList<String> extensionsA = new ArrayList<>(5);
		HFileFilter lastFileFilter = null;
		for (HFileFilter filter : filters) {
			if (filter == null) continue;
			lastFileFilter = filter;
			ms_fileChooser.addChoosableFileFilter(filter);
			Iterator<String> it = filter.getExtensions();
			while (it.hasNext()) {
				extensionsA.add(it.next());
			}
		}
		if (lastFileFilter != null && currentFileFilter == null)
			ms_fileChooser.setFileFilter(lastFileFilter);
		if (!extensionsA.isEmpty()) {
			HJFileChooserHelper.ms_fih.setFolderOnly(false);
			HJFileChooserHelper.ms_fih.setFilter(new HJFileChooserHelper.HFilenameFilter(extensionsA));
		}
		else { // Folders under the sun only
			HJFileChooserHelper.ms_fih.setFolderOnly(true);
		} 
	}
	
	HFileChooserHelper.prepBeforeShow(null, ms_isSaveFileDialog);
	
	HJFileChooserHelper.addEscapeEnterTabKeyListener();
	if (currentFileFilter != null) {
		ms_fileChooser.setFileFilter(currentFileFilter);
	}
	SwingUtilities.invokeLater(() -> HJFileChooserHelper.setUpdateCurrentDirectory(true));
		
	HJFileChooserHelper.removeEscapeEnterTabKeyListener();
	
	return ms_fileChooser;
}

/**
 * The given chooser replaces ms_fileChooser, so later calls use it, and ms_msgDialogParent is its
 * owner. Returns null on cancel; only the first approved name goes to the recent list, and one
 * name versus several picks which robot command is logged.
 */
public static String[] showFileSelector(JFileChooser fileChooser) {
	_initFileChooser(false);
	ms_fileChooser = fileChooser;
	int answer = JFileChooser.CANCEL_OPTION;
	try {
		if (ms_isSaveFileDialog) {
			answer = ms_fileChooser.showSaveDialog(ms_msgDialogParent);
		}
		else {
			answer = ms_fileChooser.showOpenDialog(ms_msgDialogParent);
		}
	}
	catch (Exception e) {}
	String[] fileNames = null;
	
	if (answer == JFileChooser.APPROVE_OPTION) {
		fileNames = HFileChooserHelper.getApprovedFileNames();
		if (fileNames != null) {
			HChooserRecentListHelper.updateRecentList(new File(fileNames[0]), true);
		}
	}
	
	HFileChooserHelper.syncFolderChooserWithJFileChooser();
	setSanityChecker(null);
	setSaveFileDialog(false);
	
	if (fileNames != null && fileNames.length > 0) {
		if (fileNames.length == 1) {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames[0]), null));
		}
		else {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames), null));
		}
	}
	else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFileChooserCommand(), null));
	}
	
	return fileNames;
}

/**
 * With isResetSettings false the chooser is shown with whatever title, dialog type and filters it
 * still has from earlier calls; with true only multi-selection, title and dialog type are set, and
 * filters are left as they are.
 */
public static String[] selectFiles(Component parent, String title, boolean isResetSettings) {

	_initFileChooser(false);

	parent = HFileChooserHelper.getActiveParent(parent);
	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}

	HJFileChooserHelper.setUpdateCurrentDirectory(false);

	ms_msgDialogParent = parent;
	
	if (ms_fileChooser == null) {
		_initFileChooser(true);
	}
	
	if (isResetSettings) {
		ms_fileChooser.setMultiSelectionEnabled(true);
		ms_fileChooser.setDialogTitle(title);
		if (ms_isSaveFileDialog) {
			ms_fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
		}
		else {
			ms_fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
		}	
		HFileChooserHelper.prepBeforeShow(null, ms_isSaveFileDialog);
	}
	
	int answer = JFileChooser.CANCEL_OPTION;
	HJFileChooserHelper.addEscapeEnterTabKeyListener();
	
	SwingUtilities.invokeLater(() -> HJFileChooserHelper.setUpdateCurrentDirectory(true));
	try {
		if (ms_isSaveFileDialog) {
			answer = ms_fileChooser.showSaveDialog(parent);
		}
		else {
			answer = ms_fileChooser.showOpenDialog(parent);
		}
	}
	catch (Exception e) {}
	String[] fileNames = null;
	if (answer == JFileChooser.APPROVE_OPTION) {
		fileNames = HFileChooserHelper.getApprovedFileNames();
		if (fileNames != null) {
			HChooserRecentListHelper.updateRecentList(new File(fileNames[0]), true);
		}
	}

	HFileChooserHelper.syncFolderChooserWithJFileChooser();
	setSanityChecker(null);
	setSaveFileDialog(false);
	
	if (fileNames != null && fileNames.length > 0) {
		if (fileNames.length == 1) {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames[0]), null));
		}
		else {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames), null));
		}
	}
	else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFileChooserCommand(), null));
	}
	
	HJFileChooserHelper.removeEscapeEnterTabKeyListener();
	
	return fileNames;
}
	
public static String[] selectFiles(Component parent, String title, String currentDir, List<String> extensions,
                                       String fileTypeDescr, String approveButtonText) {
	return selectFiles(parent, title, currentDir, HCollectionUtils.toStringArray(extensions), fileTypeDescr,
			          approveButtonText);
}

/**
 * Installs a single filter built from extensions as the selected filter, and null extensions put
 * the filename helper into folder-only mode. currentDir is passed to prepBeforeShow, and the
 * result follows the same rules as the other multi-file calls.
 */
public static String[] selectFiles(Component parent, String title, String currentDir, String[] extensions,
                                   String fileTypeDescr, String approveButtonText) {
	_initFileChooser(false);

	parent = HFileChooserHelper.getActiveParent(parent);
	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}
	
	HJFileChooserHelper.setUpdateCurrentDirectory(false);
	
	ms_msgDialogParent = parent;
	_initFileChooser(true);
	
	ms_fileChooser.setMultiSelectionEnabled(true);
	ms_fileChooser.setDialogTitle(title);
	
	if (ms_isSaveFileDialog) {
		ms_fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
	}
	else {
		ms_fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
	}
	
	HFileFilter filter = new HFileFilter(extensions, fileTypeDescr);
	ms_fileChooser.setFileFilter(filter);
	
	if (Strings.isValid(approveButtonText)) {
		ms_fileChooser.setApproveButtonText(approveButtonText);
		ms_fileChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
	}
	else {
		ms_fileChooser.setApproveButtonMnemonic(KeyEvent.VK_UNDEFINED);
		ms_fileChooser.setApproveButtonText(null);
	}
	

	
	if (extensions != null) {
		HJFileChooserHelper.ms_fih.setFolderOnly(false);
		HJFileChooserHelper.ms_fih.setFilter(new HJFileChooserHelper.HFilenameFilter(extensions));
	}
	else { // Folders under the sun only
		HJFileChooserHelper.ms_fih.setFolderOnly(true);
	} 
	
	HFileChooserHelper.prepBeforeShow(currentDir, ms_isSaveFileDialog);

	int answer = JFileChooser.CANCEL_OPTION;
	HJFileChooserHelper.addEscapeEnterTabKeyListener();
	
	SwingUtilities.invokeLater(() -> HJFileChooserHelper.setUpdateCurrentDirectory(true));
	
	try {
		if (ms_isSaveFileDialog) {
			answer = ms_fileChooser.showSaveDialog(parent);
		}
		else {
			answer = ms_fileChooser.showOpenDialog(parent);
		}
	}
	catch (Exception e) {}
	String[] fileNames = null;
	if (answer == JFileChooser.APPROVE_OPTION) {
		fileNames = HFileChooserHelper.getApprovedFileNames();
		if (fileNames != null) {
			HChooserRecentListHelper.updateRecentList(new File(fileNames[0]), true);
		}
	}
	
	setSanityChecker(null);
	setSaveFileDialog(false);

	if (fileNames != null && fileNames.length > 0) {
		if (fileNames.length == 1) {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames[0]), null));
		}
		else {
			HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFileChooserCommand(fileNames), null));
		}
	}
	else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFileChooserCommand(), null));
	}

	HJFileChooserHelper.removeEscapeEnterTabKeyListener();
	
	return fileNames;
}

/**
 * Shows the folder chooser as a custom dialog with a "Select" button. A non-null defName seeds the
 * current directory and may create that directory; an approved directory is recorded in the recent
 * list and made current without updating the navigation field.
 */
public static String selectDirectory(Component parent, String title, String defName, boolean saveMode) {

	_initFolderChooser();

	parent = HFileChooserHelper.getActiveParent(parent);
	ms_msgDialogParent = parent;
	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}
	
	if (defName != null) {
		_initFolderChooser(defName);
	}
	else {
		_initFolderChooser();
	}
	
	ms_folderChooser.setMultiSelectionEnabled(false);
	ms_folderChooser.setDialogTitle(title);

	// CUSTOM_DIALOG here, while saveMode is only passed on to prepBeforeShow.
	ms_folderChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);

	HFileChooserHelper.prepBeforeShow(null, saveMode);

	int answer = JFileChooser.CANCEL_OPTION;
	HFolderChooserHelper.addEscapeEnterTabKeyListener();
	try {
		answer = ms_folderChooser.showDialog(parent, "Select");
	}
	catch (Exception e) {}
	
	String dirName = null;
	if (answer == FolderChooser.APPROVE_OPTION) {
		dirName = HFileChooserHelper.getApprovedDirectoryName();
		if (dirName != null) {
			File f = new File(dirName);
			HChooserRecentListHelper.updateRecentList(f, true);
			setCurrentDirectory(f, false);
		}
	}
	
	HFileChooserHelper.syncFolderChooserWithJFileChooser();
	setSanityChecker(null);
	setSaveFileDialog(false);
	
	if (Strings.isValid(dirName)) {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFolderChooserCommand(dirName), null));
	}
	else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFolderChooserCommand(), null));
	}

	HFolderChooserHelper.removeEscapeEnterTabKeyListener();
	
	return dirName;
}

/**
 * Multi-selection folder dialog; extensions, when given, become a file filter on the folder
 * chooser. Only the first approved directory is recorded, made current and logged.
 */
public static String[] selectDirectories(Component parent, String title, String currentDir, String[] extensions) {

	parent = HFileChooserHelper.getActiveParent(parent);
	ms_msgDialogParent = parent;

	_initFolderChooser();

	if (Strings.isValid(title)) {
		title = Strings.stripEllipses(Strings.capitalizeEachWord(title));
	}
	
	ms_folderChooser.setMultiSelectionEnabled(true);
	ms_folderChooser.setDialogTitle(title);
	ms_folderChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
	if (extensions != null) {
		ms_folderChooser.setFileFilter(new HFileFilter(extensions));
	}
	
	HFileChooserHelper.prepBeforeShow(currentDir, ms_isSaveFileDialog);

	String[] dirNames = null;

	HFolderChooserHelper.addEscapeEnterTabKeyListener();
	int answer = JFileChooser.CANCEL_OPTION;
	try {
		answer = ms_folderChooser.showDialog(parent, "Select");
	}
	catch (Exception e) {}
	if (answer == JFileChooser.APPROVE_OPTION) {
		dirNames = HFileChooserHelper.getApprovedDirectoryNames();
		if (dirNames != null && dirNames.length > 0) {
			File f = new File(dirNames[0]);
			HChooserRecentListHelper.updateRecentList(f, true);
			setCurrentDirectory(f, false);
		}
	}
	
	HFileChooserHelper.syncFolderChooserWithJFileChooser();
	setSanityChecker(null);
	setSaveFileDialog(false);

	if (dirNames != null && dirNames.length > 0) {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateSetFolderChooserCommand(dirNames[0]), null));
	}
	else {
		HSTRUtils.log(HRobotUtils.construct(HRobotUtils.generateDismissFolderChooserCommand(), null));
	}

	HFolderChooserHelper.removeEscapeEnterTabKeyListener();
	
	return dirNames;
}

/**
 * Returns true only when dirName is non-empty, has no sibling file named dirName plus ".xcix" or
 * ".bdx", exists or was created, and passes the write check when one is asked for. Every failure
 * except a declined confirmation shows an error dialog.
 */
public static boolean checkAndCreateDirectory(String dirName, boolean writeAccessCheck, boolean issueCreationError, Component parent) {
	
	parent = HFileChooserHelper.getActiveParent(parent);
	boolean ok = true;
	if (dirName.length() == 0) {
		ok = false;
		String msg = "Please specify a valid directory name";
		HOptionPane.showMessageDialog(parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
	}
	else {
		// For "/out/run1" the names checked are "/out/run1.xcix" and "/out/run1.bdx"; either one
		// existing stops the method before anything is created.
		File ccFile = new File(dirName + ".xcix");
		File bdxFile = new File(dirName + ".bdx");
		if (ccFile.exists() || bdxFile.exists()) {
			ok = false;
			String msg = "The directory cannot be created beside a core container with the same name. Please specify a valid directory name";
			HOptionPane.showMessageDialog(parent, msg, "Invalid Directory Name", JOptionPane.ERROR_MESSAGE);
			return ok;
		}
		
		File directory = new File(dirName);
		if (!directory.exists()) {
			ok = false;
			boolean okToCreate = true;
			// Despite its name, issueCreationError controls a confirmation prompt; declining it
			// leaves ok false and shows no further message.
			if (issueCreationError) {
				String msg = "OK to create the directory '" + dirName + "'?";
				int reply = HOptionPane.showConfirmDialog(parent, msg, "Create Directory", JOptionPane.OK_CANCEL_OPTION);
				okToCreate = (reply == JOptionPane.OK_OPTION);
			}
			if (okToCreate) {
				ok = directory.mkdirs();
				if (!ok) {
					String errMsg = "Failed to create the directory '" + dirName + "'. Please check your folder access persmission settings.";
					HOptionPane.showMessageDialog(parent, errMsg, "Create Directory Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		
		// Now check if the directory is writable
		if (ok && writeAccessCheck) {
			if (directory.exists() && !directory.canWrite()) {
				String errMsg = "Directory '" + dirName + "' is not writable. Please choose another location.";
				HOptionPane.showMessageDialog(parent, errMsg, "Directory Not Writable", JOptionPane.ERROR_MESSAGE);
				ok = false;
			}
		}
	}
	
	return ok;
}

public static String getCurrentDirectory() {
	return HChooserRecentListHelper.getCurrentDirectory(false);
}

/**
 * The save-mode flag picks which of the recent list helper's remembered directories is returned.
 */
public static String getCurrentDirectory(boolean isSaveMode) {
	return HChooserRecentListHelper.getCurrentDirectory(isSaveMode);
}

/**
 * True also makes the folder chooser active and runs prepBeforeShow; false only creates it and
 * makes it active.
 */
public static FolderChooser getFolderChooser(boolean isResetSettings) {
	if (!isResetSettings) return getFolderChooser();
	_initFolderChooser();
	HFileChooserHelper.prepBeforeShow(null, false);
	return ms_folderChooser;
}

public static FolderChooser getFolderChooser() {
	_initFolderChooser();
	return ms_folderChooser;
}

/**
 * Unlike getFileChooser(), this also runs prepBeforeShow in open mode.
 */
public static JFileChooser getFileChooser(boolean isResetSettings) {
	_initFileChooser(isResetSettings);
	HFileChooserHelper.prepBeforeShow(null, false);
	return ms_fileChooser;
}

public static JFileChooser getFileChooser() {
	_initFileChooser(false);
	return ms_fileChooser;
}

public static boolean hasFileChooser() {
	return ms_fileChooser != null;
}

public static boolean hasFolderChooser() {
	return ms_folderChooser != null;
}

/**
 * When asked to wait and called off the event thread, the change runs on the event thread through
 * invokeAndWait and any exception from that call is ignored; otherwise it runs directly on the
 * calling thread.
 */
public static void setCurrentDirectory(final File dir, final boolean isUpdatedNavigationField, boolean isInvokeAndWait) {
	if (isInvokeAndWait && !SwingUtilities.isEventDispatchThread()) {
		try {
			SwingUtilities.invokeAndWait(() -> setCurrentDirectory(dir, isUpdatedNavigationField));
		} catch (Exception e) {}
		return;
	}
	setCurrentDirectory(dir, isUpdatedNavigationField);
}

/**
 * Does nothing without an active chooser or a directory. The directory change is queued only when
 * it differs from the current one, while the navigation field text is set immediately to the
 * canonical path, in the folder chooser's field or the file chooser's.
 */
public static void setCurrentDirectory(final File dir, final boolean isUpdatedNavigationField) {
	if (ms_activeChooser == null || dir == null) return;
	File currDirF = ms_activeChooser.getCurrentDirectory();
	if (!dir.equals(currDirF)) {
		SwingUtilities.invokeLater(() -> {
			try {
				ms_activeChooser.setCurrentDirectory(dir);
			} catch (Exception e) {}
		});
	}
	if (isUpdatedNavigationField) {
		String txt = HFileUtils.getCanonicalPath(dir, false, true);
		if (ms_activeChooser == ms_folderChooser) {
			if (HFolderChooserHelper.ms_tf != null) {
				HFileChooserHelper.setText(HFolderChooserHelper.ms_tf, txt);
			}
		}
		else {
			if (HJFileChooserHelper.ms_tf != null) {
				HFileChooserHelper.setText(HJFileChooserHelper.ms_tf, txt);
			}
		}
	}
}

/**
 * When the requested filters match the chooser's current set, returns the selected filter and
 * removes the entry with the same description from the caller's collection, so the caller does not
 * add it again. Otherwise returns null; a match needs at least two filters, so the collection must
 * then allow removal.
 */
private static FileFilter _processCurrentChoosableFileFiltersSameAs(Collection<HFileFilter> filters) {
	boolean isResetCurrentChoosableFileFilters = !_isCurrentChoosableFileFiltersSameAs(filters);
	FileFilter currentFileFilter  = null;
	if (!isResetCurrentChoosableFileFilters) {
		currentFileFilter = ms_fileChooser.getFileFilter();
		for (HFileFilter filter : filters) {
			if (filter.getDescription().equals(currentFileFilter.getDescription())) {
				filters.remove(filter);
				break;
			}
		}
	}
	return currentFileFilter;
}

/**
 * True only when there are at least two requested filters, the file chooser exists, it has exactly
 * one more choosable filter than requested, no description is null, and every requested
 * description is among the current ones. For example "CSV" and "TSV" against "All Files", "CSV"
 * and "TSV" gives 3 - 1 = 2 with both found, so true.
 */
private static boolean _isCurrentChoosableFileFiltersSameAs(Collection<HFileFilter> filters) {
    boolean isResetCurrentChoosableFileFilters = false;
    
    if (filters == null || filters.size() < 2 || ms_fileChooser == null) {
    	return false;
    }
    
    FileFilter[] currentFilters = ms_fileChooser.getChoosableFileFilters();
    
    if (currentFilters == null || currentFilters.length <= 1 || currentFilters.length - 1 != filters.size()) {
    	return false;
    }
    
    // Descriptions are compared as a set, so a repeated requested description such as "CSV" twice
    // still matches a chooser holding "All Files", "CSV" and "TSV".
    HashSet<String> currentFiltersHS = new HashSet<>(currentFilters.length);
    for (FileFilter ff : currentFilters) {
    	if (ff.getDescription() == null) {
    		return false;
    	}
    	currentFiltersHS.add(ff.getDescription());
    }
    
    for (HFileFilter ff : filters) {
    	if (ff.getDescription() == null) {
    		return false;
    	}
    	if (!currentFiltersHS.contains(ff.getDescription())) {
    		isResetCurrentChoosableFileFilters = true;
    		break;
    	}
    }
    return !isResetCurrentChoosableFileFilters;
}

/**
 * Has no effect before the file chooser exists; the size is fitted to the screen and the chooser
 * is revalidated so the layout takes it up.
 */
public static void setPreferredSize(Dimension preferredSize) {
	if (ms_fileChooser != null) {
		ms_fileChooser.setPreferredSize(SwingUtils.fitOnScreen(preferredSize)); // Keep the dialog within the screen bounds
		ms_fileChooser.revalidate();
	}
}

/**
 * Helper state is cleaned first, then every static reference, including the preferences, is
 * dropped.
 */
public static void cleanup() {

	ms_isDead = true;
	
	HJFileChooserHelper.cleanup();
	HFolderChooserHelper.cleanup();
	
	ms_fileChooser = null;
	ms_folderChooser = null;	
	ms_activeChooser = null;
	ms_msgDialogParent = null;
	ms_checker = null;
	ms_prefs = null;
	ms_fileView = null;
}

/**
 * Empty hook called by both approveSelection overrides once a selection is approved, just before
 * the dialog closes.
 */
public static void onOK() {}
}
