package ui.views.workspace.texteditor.find;

import com.jidesoft.editor.CodeEditor;
import com.jidesoft.editor.LazyLoadDocument;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;

import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileIter;
import ui.data.experiment.ExpReport;
import ui.data.experiment.ExpReportIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpRunStepIter;
import ui.frmwork.UserPreferences;
import ui.project.Project;
import ui.resource.PAResourceEtoH;
import ui.utils.HUtils;
import ui.utils.Strings;
import ui.utils.file.HFileUtils;
import ui.utils.swing.label.HLabel;
import ui.views.HInternalFrame;
import ui.views.ProjectTab;
import ui.views.texteditor.ICodeViewWithUI;
import ui.views.workspace.ProjectWorkspace;
import ui.views.workspace.texteditor.HCodeEditor;
import ui.views.workspace.texteditor.PACodeEditor;

/** To find text (in all source files) for a Code Editor
 */
public class FindInAllFilesTarget extends HFindAndReplaceTarget {
   
   /** To return code editor to be used in this find and replace
    */
	@Override
	public HCodeEditor getIntepreter() {
		// An editor that already shows the file is preferred, so matches and edits land in the
		// document the user sees. Otherwise getCodeEditor may build a hidden editor for the file.
		HCodeEditor editor = HCodeEditor.getCodeEditor(getFile());
		if(editor != null)
			return editor;
		editor = getCodeEditor();
		return editor;
	}
   
	/** To open the file in a Code Editor.
	 */
   private void open(HCodeEditor editor){
		File f = getFile();
		try {
			// A failed open is ignored, leaving the editor empty, so the file is searched as
			// having no text.
			editor.openNoGC(f, true);
		} catch (HCodeEditor.HCodeEditorException e) {
		}
   }
   
   /** To return a code editor to be used in this find and replace
    * A code editor is created if the file to be searched is not opened in a code editor currently.
    */
	private HCodeEditor getCodeEditor() {
		File f = getFile();
		if(f == null)
			return null;
		HCodeEditor editor = HCodeEditor.getCodeEditor(f);
		// A hidden editor is built once per file and kept in m_editorMap, so stepping back to a
		// file reuses its loaded document instead of reading the file again.
		if(editor == null){
			editor = m_editorMap.get(f);
			if(editor == null){
				String tip = "Code Editor";
				// The fixed 100 by 100 content size gives the off-screen editor a layout size even
				// though it is never shown in a frame.
				editor = new PACodeEditor(m_workspace.getBaseTab(), false, PAResourceEtoH.FindInAllFilesTarget_CODE_EDITOR) {
					public Dimension getContentSize() {
						return new Dimension(100, 100);
					}
				};
				m_editorMap.put(f, editor);
				open(editor);
				// A newly loaded document counts as a change of target, so callers re-read the
				// text; getCurrentText clears the flag again.
				setTargetChanged(true);
			}
		}
		return editor;
	}

	/** To return the configuration panel of this target.
    */
   public JComponent getConfigurationPanel() {
      return new HLabel("All files in project");
   }
   

	/** To return true if there are more files to search.
	*/
	public boolean hasNext() {
		if (isCancelled()){
			return false;
		}
		// The cursor sits on the last file when m_idx equals size minus one, so no further file
		// remains; an empty list gives -1 and returns false. Cancellation stops the walk even when
		// files remain.
		return m_idx < m_files.size()-1;
	}
	
	/** To search next file (done on the EDT)
	*/
	public void next() {
		HUtils.runOnEDT(new Runnable() {
			@Override
			public void run() {
				_next();
			}
		});
	}
	
	/** To search next file 
	*/
	private void _next(){
		// A replace-all holds one compound edit per document, so the edit on the current file's
		// document is closed before moving on and a new one is opened on the next file's document.
		// Without this, one document's edit would be left open and the next file's changes would
		// not be grouped.
		if (getCodeEditor() != null && _replaceAllInProgress){
			getCodeEditor().getDocument().endCompoundEdit();
		}
		// Each call to getCodeEditor after the increment looks up or creates the editor for the
		// new file, because getFile reads m_idx.
		m_idx++;
		if (getCodeEditor() != null && _replaceAllInProgress){
			getCodeEditor().getDocument().beginCompoundEdit();
		}
	}
	
	/** To check if there are previous files to search.
	*/
	 public boolean hasPrevious(){
		 return m_idx > 0;
	 }
	 
 	/** To search previous file 
 	*/
	 public void previous(){
		 m_idx--;
	 }


 	/** To return current position.
 	 * If there is no text selection,
 	 * the caret position is returned.
 	*/
 	public int getCurrentPosition(boolean forward) {
	   if (getIntepreter().getSelectionModel().hasSelection()){
		    return forward ? 
			getIntepreter().getSelectionModel().getSelectionEnd():
			getIntepreter().getSelectionModel().getSelectionStart();
	   }
		return getIntepreter().getCaretModel().getOffset();
	}

	/** To adjust current position.
	*/
	public void adjustCurrentPosition(String searchingText, boolean forward) {
		int caret;
		if (getCodeEditor().getSelectionModel().hasSelection()){
			
			if (forward) {

				caret = getCodeEditor().getSelectionStart();
				
			} else {
				caret = getCodeEditor().getSelectionEnd();
			}
			getCodeEditor().select(caret, caret, true);

		}
	}

	/** To highlight found text (based on start and end offsets).
	* First the file is opened in a code editor if it is not opened already.
	 *
	*/
	public void highlight(int start, int end) {		
		String currentName = getCurrentName();
		// The file is reopened by path in a visible code view, or an existing view is brought to
		// the front, so that the match is selected where the user can see it.
		File currentFile = new File(currentName);
		ICodeViewWithUI currentCodeView = m_workspace.getCodeView(currentFile);
		if (currentCodeView == null) {
			currentCodeView = m_workspace.addUICodeView(currentFile, false, true, false, null, null, 0, true);
		} else {
			HInternalFrame activeView = m_workspace.getActiveView();
			if (currentCodeView.getInternalFrame() != null && !currentCodeView.getInternalFrame().equals(activeView)) {
				m_workspace.getDocumentPane().setActiveDocument(currentCodeView.getInternalFrame().getWorkspaceName(), true);
			}
		}

		if (currentCodeView != null) {
			   m_workspace.activateView(currentCodeView.getInternalFrame(), false);
			   currentCodeView.getCodeEditor().select(start, end, true);
		}     
	}

	 /** To replace a text (based on start and end offsets) with another text.
	*/
	public void replace(int offset, int len, String str) throws BadLocationException {
		if (getIntepreter() != null) {
			// The remove and insert are wrapped in one compound edit so that a single undo
			// restores the original text. Document listeners are detached meanwhile, so they see
			// neither step on its own.
			beginCompoundEdit();
			try {
				getCodeEditor().getDocument().remove(offset, len);
				getCodeEditor().getDocument().insertString(offset, str, null);
				// The caret is placed at the end of the inserted text. For
				// example, replacing at offset 10 with "abc" puts it at 13.
				getCodeEditor().getCaretModel().setOffset(offset + str.length());
			} finally {
				endCompoundEdit();
			}
		}
	}
	 
	/** To get a window parent for the prompt dialog.
	 */
	 public Window getPromptDialogParent() {
			 return getCodeEditor().getWorkspace().getTopLevelFrame();
		}
 
	 public Point getPromptDialogLocation(Rectangle dialogBounds) {
        if (!getCodeEditor().isChangePromptDialogPosition()) {
            return null;
        }
        Point p = getCodeEditor().getCaretLocation();
        // The x position is a third of the painter width, capped at 100 pixels. The y position is
        // 50 pixels below the caret, held at least 50 pixels plus the dialog height above the
        // bottom edge.
        Point location = new Point(Math.min(100, getCodeEditor().getPainter().getWidth() / 3),
                Math.min(p.y + 50, getCodeEditor().getPainter().getHeight() - dialogBounds.height - 50));
        // If the dialog would cover the caret line, it is moved above the caret, but never above
        // the top of the painter.
        if (location.y <= p.y && location.y + dialogBounds.height >= p.y) {
            // the cursor will be under the dialog, so put it above
            location.y = Math.max(0, p.y - 50 - dialogBounds.height);
        }
        SwingUtilities.convertPointToScreen(location, getCodeEditor().getPainter());
        return location;
    }
	 
	/** To get the location of the window.
	 * The location of the prompt dialog is based on the location of the window opening the dialog.
	 */
	public Point getPromptDialogLocation() {
       Rectangle bounds = getPromptDialogParent().getBounds();
       Point location = new Point(bounds.x, bounds.y);
       return location;
	}
 

	public void scrollToShowCaret(Rectangle dialogBounds) {
		// see if location is under the dialog
		Point caretLocation = getCodeEditor().getCaretLocation();
		SwingUtilities.convertPointToScreen(caretLocation, getCodeEditor().getPainter());
		if (dialogBounds.y <= caretLocation.y && caretLocation.y <= dialogBounds.y + dialogBounds.height) {
			// the cursor will be under the dialog, so scroll up if necessary
			Point upperLocation = new Point(Math.min(100, getCodeEditor().getPainter().getWidth() / 3), getCodeEditor().lineToY(getCodeEditor().getFirstLine() + 5));
			SwingUtilities.convertPointToScreen(upperLocation, getCodeEditor().getPainter());
			int line = getCodeEditor().getCaretModel().getViewPosition().line;
			if (dialogBounds.y <= upperLocation.y && upperLocation.y <= dialogBounds.y + dialogBounds.height) {
				// the top will be under the dialog, so scroll down if necessary
				Point lowerLocation = new Point(Math.min(100, getCodeEditor().getPainter().getWidth() / 3), getCodeEditor().lineToY(getCodeEditor().getFirstLine() + getCodeEditor().getVisibleLines() - 5));
				SwingUtilities.convertPointToScreen(lowerLocation, getCodeEditor().getPainter());
				// The view scrolls so the caret is about five lines above the bottom, only when
				// the caret line is far enough down for the new first line to be zero or more.
				if ((dialogBounds.y > lowerLocation.y || lowerLocation.y > dialogBounds.y + dialogBounds.height) && line >= (getCodeEditor().getVisibleLines() - 5)) {
					getCodeEditor().setFirstLine(line - getCodeEditor().getVisibleLines() + 5);
				}
			} else if (line >= 5) {
				getCodeEditor().setFirstLine(line - 5);
			}
		}
	}
	
	
	/** To return name of the file
	*/
	public String getCurrentName() {
		return (getFile() != null) ? HFileUtils.getAbsolutePath(getFile()) : null;
	}
	
	/** To return current text in the document 
	 * An empty string is returned if the size of the candiate file is bigger than the max limit.
	*/
	public CharSequence getCurrentText(){
	   CharSequence s = "";
	   // Files larger than the preference limit, and files with no editor, give empty text, so
	   // nothing in them is matched. A lazily loaded document supplies its full text without
	   // loading it into the view.
	   if (getFile() != null && !isTooBig() && getIntepreter() != null){
			Object doc = getIntepreter().getDocument();
			if(doc instanceof LazyLoadDocument){
				s = ((LazyLoadDocument)doc).getLazyLoadText();
			} else {
				s = getIntepreter().getRawText();
			}
	   }
		 setTargetChanged(false);
	   return s;
	}
	

	private long getFindInFilesMaxSize() {
		UserPreferences.sharedInstance();
		// The preference is given in megabytes. For example, a limit of 5 gives 5 * 1,048,576 =
		// 5,242,880 bytes.
		return UserPreferences.getFindInFilesMaxSizeInMB() * MB;
	}
	
	public boolean isTooBig(){
		return getFile().length() > getFindInFilesMaxSize();
	}
		
	/** To prompt a message with a dialog
	* The implementation of this method is based on the target.
	* Currently showing dialogs are disabled for Find In All Files
	*/
	public void showMessage(String message) {
	}

 	/** To begin the compound edit
	*/
	protected void beginCompoundEdit(){
		if (getIntepreter() != null){
			getIntepreter().getDocument().beginCompoundEdit();
			// The current listeners are saved before being removed, and endCompoundEdit adds the
			// same ones back. Within a replace-all they are already removed, so a replace's own
			// begin and end leave them to replaceAllStarts and replaceAllEnds.
			if (!_replaceAllInProgress){
				_listeners = getCodeEditor().getDocument().getDocumentListeners();
				for (DocumentListener listener : _listeners){
					getCodeEditor().getDocument().removeDocumentListener(listener);
				}
			}
		}
	}

 	/** To end the compound edit
	*/
	protected void endCompoundEdit(){
		if (getIntepreter() != null){
			getIntepreter().getDocument().endCompoundEdit();
			if (_listeners != null && !_replaceAllInProgress){
				for (DocumentListener listener : _listeners){
					getCodeEditor().getDocument().addDocumentListener(listener);
				}
			}
		}
	}

	/** to replace all matched text in this target while incremental matching
	*/
	public void replaceAllStarts() {
		if (getIntepreter() != null){
			beginCompoundEdit();
			_replaceAllInProgress = true;
		}
	}
	
	/** to replace all matched text in this target while incremental matching
	*/
	public void replaceAllEnds() {
		if (getIntepreter() != null){
			_replaceAllInProgress = false;
			endCompoundEdit();
		}
	}

	protected void setTargetChanged(boolean targetChanged) {
		m_targetChanged = targetChanged;
	}


	public boolean isTargetChanged() {
		return m_targetChanged;
	}
	 
	/** To return resource string.
	*/
	public String getResourceString(String key){
		CodeEditor editor = getCodeEditor();
		if (editor == null) {
			editor = new CodeEditor();
		}
		return editor.getResourceString(key);
	}

	
	/** To return Locale
	*/
	public Locale getLocale() {
		return getCodeEditor().getLocale();
	}

	// Constructor
	public FindInAllFilesTarget(ProjectWorkspace ws){
		this(null, ws);
	}
	
	/**
	 * With an editor whose file name is valid, that file becomes the only candidate. Otherwise
	 * m_files stays null until updateTarget fills it, and getNumFiles would throw until then.
	 */
	public FindInAllFilesTarget(CodeEditor editor, ProjectWorkspace ws) {
		m_workspace = ws;
		String defaultFileName = editor != null ? editor.getFileName() : null;
		if (Strings.isValid(defaultFileName)){
			if (m_files == null){
				m_files = new ArrayList<File>();
			}
			m_files.add(new File(editor.getFileName()));
		}
	}

	public String getCaption(){
		String caption = Integer.toString(getNumFiles());
		if (getNumFiles() == 1){
		   caption += " project file";
		} else {
			caption += " project files";
		}
		return caption;
	}
	
	/** To clean up resources.
	 */
	@Override
	public void cleanup() {
		if (m_files != null){
			m_files.clear();
		}
		// The cached hidden editors are released before the map is cleared; editors opened in the
		// workspace are not in this map.
		Set<File> keys = m_editorMap.keySet();
		for (File sf : keys){
			HCodeEditor editor = m_editorMap.get(sf);
			editor.cleanup();
		}
		m_editorMap.clear();
		super.cleanup();
	}
	
	/** To clean up editors that are not in the given used set.
	*/
	@Override
	public void cleanupUnused(HashSet<HCodeEditor> used) {
		// Keys are collected first and removed afterwards, because removing from the map during
		// iteration over keySet would throw a ConcurrentModificationException.
		Set<File> keys = m_editorMap.keySet();
		ArrayList<File> unusedKeys = new ArrayList<File>();
		for (File f : keys){
			HCodeEditor editor = m_editorMap.get(f);
			if (!used.contains(editor)){
				unusedKeys.add(f);
				editor.cleanup();
			}
		}
		for (File sf : unusedKeys){
			m_editorMap.remove(sf);
		}
	}	

	/** To return number of files to be searched.
	*/
	public int getNumFiles() {
		return m_files.size();
	}
	
	
	/** To add a document listener to be notified with documennt changes
	*/
	public void addDocumentListener(DocumentListener listener) {
			if (getIntepreter() != null){
				getIntepreter().getDocument().addDocumentListener(listener);
			}
	}
	
	/** To remove a document listener from being notified with documennt changes
	*/
	public void removeDocumentListener(DocumentListener listener) {
			if (getIntepreter() != null){
				getIntepreter().getDocument().removeDocumentListener(listener);
			}
	}

	/** To update list of files and other attributes based on Find In Files view settings.
	*/
	public void updateTarget(boolean searchDisabledSources,
											 boolean searchEnabledSources,
					 boolean searchDisabledConstraints,
											 boolean searchConstraints,
					 boolean searchDisabledSimulation,  
											 boolean searchSimulation,
											 boolean searchReports) {
		// The previous editors and file list are discarded first, and the index is reset before
		// any new list exists, so getFile never reads a stale position.
		cleanup();
		
		m_idx = 0;

	    setSearchDisabledFiles(searchDisabledSources);
	    setSearchSourceFiles(searchEnabledSources);
	    setSearchDisabledSourceConstraintFiles(searchDisabledConstraints);
	    setSearchSourceConstraintFiles(searchConstraints);
	    setSearchDisabledConstraintFiles(searchDisabledConstraints);
	    setSearchSourceSimulationFiles(searchSimulation);
	    setSearchDisabledSimulationtFiles(searchDisabledSimulation);
	    setSearchConstraintFiles(searchConstraints);
	    setSearchReportFiles(searchReports);
	    
		m_files = new ArrayList<File>();
		m_sourceFileCount = 0;
		m_disabledSourceFileCount = 0;
		m_sourceConstraintFileCount = 0;
		m_disabledSourceConstraintFileCount = 0;
		m_reportFileCount = 0;
		m_constraintFileCount = 0;
		m_disabledConstraintFileCount = 0;
		m_simulationFileCount = 0;
		m_disabledSimulationFileCount = 0;
	    
		// Files are added in a fixed order: sources, constraints inside composite sources,
		// constraint sets, simulation sets, then reports. The counters include files that are not
		// searched, while m_files holds only those selected. A file reached by two paths is added
		// twice.
		updateSourceFiles(searchEnabledSources, searchDisabledSources);
		updateSourceConstraintFiles(searchConstraints, searchDisabledConstraints);
		updateConstraintFiles(searchConstraints, searchDisabledConstraints);
		updateSimulationFiles(searchSimulation, searchDisabledSimulation);
		updateReports(searchReports);
	}
	
	protected void updateSourceFiles(boolean searchEnabledSources, boolean searchDisabledFiles) {
		Project proj = ((ProjectTab)m_workspace.getBaseTab()).getProject();
		for(SrcFile sourceFile : proj.getFileMgr().getCurrSrcSet().getSrcFiles()){
			File file = sourceFile.getFile();
			if(sourceFile.isAvailable()){
				boolean isEnabled = sourceFile.isEnabled();
				if(sourceFile.isViewableType()){
					 m_sourceFileCount++;
					 if (isEnabled){
						 if (searchEnabledSources){
							 m_files.add(file);
						 }
					 } else {
			      m_disabledSourceFileCount++;
			      if (searchDisabledFiles){
			        m_files.add(file);
			      }
					 }
				}

				if (sourceFile.isCompositeFile()){
					addCompositeFiles(searchEnabledSources, searchDisabledFiles, sourceFile);
				}
			}
		}
	}

	private void addCompositeFiles(boolean searchEnabledSources, boolean searchDisabledFiles, SrcFile sourceFile) {
		SrcFileIter iter1 = sourceFile.getCompositeFile().createSrcFileIter();
		for(SrcFile srcFile : iter1){
			if (srcFile.isCompositeFile()){
				addCompositeFiles(searchEnabledSources, searchDisabledFiles, srcFile);
			}
			// Constraint files inside composites are skipped here because
			// updateSourceConstraintFiles collects them. Nested composites are added first,
			// recursively.
			if(srcFile.isViewableType() && !srcFile.getType().isConstraintsType()){
				 m_sourceFileCount++;
				 if (srcFile.isEnabled()){
					 if (searchEnabledSources){
				       m_files.add(srcFile.getFile());
					 }
				 } else {
			      m_disabledSourceFileCount++;
			      if (searchDisabledFiles){
			        m_files.add(srcFile.getFile());
			      }
				 }
			}
		}
	}
	
	protected void updateConstraintFiles(boolean searchConstraintFiles, boolean searchDisabledFiles) {
		Project proj = ((ProjectTab)m_workspace.getBaseTab()).getProject();
		for(FileSet constraintFileSet : proj.getFileMgr().getConstraintFileSets()){
			for(SrcFile constraintFile : constraintFileSet.getSrcFiles()){
				if(!constraintFile.isViewableType()){
					continue;
				}
				m_constraintFileCount++;
				boolean isEnabled = constraintFile.isEnabled();
				if (!isEnabled) {
					m_disabledConstraintFileCount++;
					if (searchDisabledFiles) {
						m_files.add(constraintFile.getFile());
					}
					continue;
				}
				if (searchConstraintFiles) {
					m_files.add(constraintFile.getFile());
				}
			}
		}
	}

	  
	protected void updateSimulationFiles(boolean searchSimulationFiles, boolean searchDisabledFiles) {
		Project proj = ((ProjectTab)m_workspace.getBaseTab()).getProject();
		for(FileSet simulationFileSet : proj.getFileMgr().getSimulationFileSets()){
			for(SrcFile simulationtFile : simulationFileSet.getSrcFiles()){
				if(!simulationtFile.isViewableType()){
					continue;
				}
				m_simulationFileCount++;
				boolean isEnabled = simulationtFile.isEnabled();
				if (!isEnabled) {
					m_disabledSimulationFileCount++;
					if (searchDisabledFiles) {
						m_files.add(simulationtFile.getFile());
					}
					continue;
				}
				if (searchSimulationFiles) {
					m_files.add(simulationtFile.getFile());
				}
			}
		}
	}
	
	
	protected void updateSourceConstraintFiles(boolean searchEnabledSources, boolean searchDisabledFiles) {
		Project proj = ((ProjectTab)m_workspace.getBaseTab()).getProject();
		for(SrcFile sourceFile : proj.getFileMgr().getCurrSrcSet().getSrcFiles()){
			sourceFile.getFile();
			if(sourceFile.isAvailable() && sourceFile.isCompositeFile()){
				SrcFileIter iter1 = sourceFile.getCompositeFile().createSrcFileIter();
				for(SrcFile srcFile : iter1){
					srcFile.getType();
					if(!srcFile.getType().isConstraintsType()){
						continue;
					}
					m_sourceConstraintFileCount++;
					if (srcFile.isEnabled()){
						if (searchEnabledSources){
							m_files.add(srcFile.getFile());
						}
					} else {
						m_disabledSourceConstraintFileCount++;
						if (searchDisabledFiles){
							m_files.add(srcFile.getFile());
						}
					}
				}
			}
		}
	}
	

	protected void updateReports(boolean searchReports) {
		Project proj = ((ProjectTab)m_workspace.getBaseTab()).getProject();
		for(ExpRun expRun : proj.getRunMgr().getExpRuns()){
			ExpRunStepIter runStepItr = expRun.createRunStepIter();
			while(runStepItr.hasNext()){
				ExpReportIter reportItr = runStepItr.next().createReportIter();
				// A run step may have no report iterator; such steps are skipped.
				if(reportItr == null){
					continue;
				}
				while(reportItr.hasNext()){
					ExpReport report = reportItr.next();
					if(report.isAvailable()){
						m_reportFileCount++;
						if (searchReports){
							m_files.add(report.getFile());
						}
					}
				}
			}
		}
	}
	
	/** To return current file to be searched
	*/
	public File getFile(){
		 // A null or empty list gives null, and callers are expected to handle it.
		 return (m_files != null && !m_files.isEmpty()) ? m_files.get(m_idx) : null;
	 }
	 
	/** To go to a the first text.
	*/
	public void first() {
		m_idx = 0;
	}

	/** To go to a specific file.
	 * 
	 * @param fileToFind The file to find and go to
	 * @return  Returns true if the file is already a candidate file, false if not found.
	 */
	public boolean goTo(File fileToFind) {
		boolean found = false;
		// When a file occurs more than once, the first position is used.
		if (m_files.contains(fileToFind)){
			m_idx = m_files.indexOf(fileToFind);
			found = true;
		}
		return found;
	}

	private ArrayList<File> m_files;
	
	private ProjectWorkspace m_workspace;

	/** To keep track of the current file to search in.
	*/
	private int m_idx = 0;

	/** To map between a file and a codeEditor
	 * Code editors could be accumulated during Find and Replace operation.
	 * To avoid creating a code editor for the same file the same code editor will be used.
	*/
	private HashMap<File, HCodeEditor> m_editorMap =  new HashMap<File,HCodeEditor>();
	
	private boolean m_targetChanged = false;

	/** True while a replace-all operation is in progress.
	*/
	private boolean _replaceAllInProgress = false;

	/** To save the document listeners when the document is undergoing 
	 * a compoundable edit operation.
	*/
	private DocumentListener[] _listeners;
	
	private static int MB = 1024*1024;

	
}
