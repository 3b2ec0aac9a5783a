package ui.views.workspace.texteditor.find;

import com.jidesoft.search.FindAndReplaceTarget;

import java.util.HashSet;

import ui.dlg.common.ProgressDialog;
import ui.utils.helper.ICancelCallback;
import ui.views.workspace.texteditor.HCodeEditor;

/**
 * Extends the {@link com.jidesoft.search.FindAndReplaceTarget} by providing
 * additional information about the target.  
 */
public abstract class HFindAndReplaceTarget implements FindAndReplaceTarget, ICancelCallback {

	/** Value that indicates the thread should stop running. */
	private boolean m_cancelled;

	/** The flags indicating if a particular type of files should be searched */
	private boolean m_searchDisabledSourceFiles;
	private boolean m_searchSourceFiles;

	private boolean m_searchDisabledSourceConstraintFiles;
	private boolean m_searchSourceConstraintFiles;
	private boolean m_searchSourceSimulationFiles;

	private boolean m_searchDisabledConstraintFiles;
	private boolean m_searchSimulationConstraintFiles;
	private boolean m_searchConstraintFiles;
	private boolean m_searchReportFiles;	

	/** The number of disabled files. */
	protected int m_disabledSourceFileCount;
	/**
	 * Counts are protected so subclasses can fill them in from updateTarget; this class only reads
	 * them.
	 */
	protected int m_disabledSimulationFileCount;

	/** The number of source and simulation files. */
	protected int m_sourceFileCount;
	protected int m_simulationFileCount;

	/** The number of disabled source constraint files. */
	protected int m_disabledSourceConstraintFileCount;
	protected int m_disabledSourceSimulationFileCount;

	/** The number of source constraint files. */
	protected int m_sourceConstraintFileCount;
	protected int m_constraintFileCount;

	/** The number of disabled constraint files. */
	protected int m_disabledConstraintFileCount;

	/** The number of report files. */
	protected int m_reportFileCount;

	/**
	 * Subclasses recompute the file counts for the chosen categories here. Report files are not
	 * among the parameters, so their flag changes only through setSearchReportFiles.
	 */
	public abstract void updateTarget(boolean searchDisabledSourceFiles,
	boolean searchSourceFiles, boolean searchDisabledSourceConstraintFiles,
	boolean searchSourceConstraintFiles, boolean searchSourceSimulationFiles,
	boolean searchDisabledConstraintFiles, boolean searchConstraintFiles);

	/**
	 * Text naming this target, shown to the user.
	 */
	public abstract String getCaption();

	/**
	 * Total number of files this target will search.
	 */
	public abstract int getNumFiles();

	/**
	 * Called when the user cancels. The cancel flag is raised first so a running search sees it,
	 * then the progress dialog and status bar progress are closed.
	 */
	@Override
	public void cancelPerformed() {
		cancel();
		ProgressDialog.killProgressDialog(false);
		ProgressDialog.getSharedInstance().hideStatusBarProgress();
	}

	/**
	 * Returns the flag indicating if disabled source files should be searched
	 * 
	 * @return the flag indicating if disabled source files should be searched
	 */
	public boolean searchDisabledFiles() {
		return m_searchDisabledSourceFiles;
	}

	/**
	 * Sets the flag indicating if disabled source files should be searched
	 */
	public void setSearchDisabledFiles(boolean searchDisabledFiles) {
		m_searchDisabledSourceFiles = searchDisabledFiles;
	}

	/**
	 * Returns the number of disabled source files
	 * 
	 * @return the number of disabled source files
	 */
	public int getDisabledSourceFileCount() {
		return m_disabledSourceFileCount;
	}

	public int getDisabledSimulationFileCount() {
		return m_disabledSimulationFileCount;
	}
	
	

	/**
	 * Returns the flag indicating if source files should be searched
	 * 
	 * @return the flag indicating if source files should be searched
	 */
	public boolean searchSourceFiles() {
		return m_searchSourceFiles;
	}

	/**
	 * Sets the flag indicating if source files should be searched
	 */
	public void setSearchSourceFiles(boolean searchSourceFiles) {
		m_searchSourceFiles = searchSourceFiles;
	}

	/**
	 * Returns the number of source files
	 * 
	 * @return the number of source files
	 */
	public int getSourceFileCount() {
		return m_sourceFileCount;
	}


	public int getSimulationFileCount() {
		return m_simulationFileCount;
	}
	
	
	/**
	 * Returns the flag indicating if constraint files should be searched
	 * 
	 * @return the flag indicating if constraint files should be searched
	 */
	public boolean searchConstraintFiles() {
		return m_searchConstraintFiles;
	}

	/**
	 * Sets the flag indicating if constraint files should be searched
	 */
	public void setSearchConstraintFiles(boolean searchConstraintFiles) {
		m_searchConstraintFiles = searchConstraintFiles;
	}

	/**
	 * Returns the number of constraint files
	 * 
	 * @return the number of constraint files
	 */
	public int getConstraintFileCount() {
		return m_constraintFileCount;
	}

	/**
	 * Returns the flag indicating if disabled constraint files should be searched
	 * 
	 * @return the flag indicating if disabled constraint files should be searched
	 */
	public boolean searchDisabledConstraintFiles() {
		return m_searchDisabledConstraintFiles;
	}

	/**
	 * Sets the flag indicating if disabled constraint files should be searched
	 */
	public void setSearchDisabledConstraintFiles(boolean searchDisabledConstraintFiles) {
		m_searchDisabledConstraintFiles = searchDisabledConstraintFiles;
	}

	
	public void setSearchDisabledSimulationtFiles(boolean searchDisabledSimulationFiles) {
		m_searchSimulationConstraintFiles= searchDisabledSimulationFiles;
	}
	
	

	/**
	 * Returns the number of disabled constraint files
	 * 
	 * @return the number of disabled constraint files
	 */
	public int getDisabledConstraintFileCount() {
		return m_disabledConstraintFileCount;
	}

	public void setSearchSourceConstraintFiles(boolean searchSourceConstraintFiles) {
		m_searchSourceConstraintFiles = searchSourceConstraintFiles;
	}
	
	
	public void setSearchSourceSimulationFiles(boolean searchSourceSimulationFiles) {
		m_searchSourceSimulationFiles = searchSourceSimulationFiles;
	}	

	public int getSourceConstraintFileCount() {
		return m_sourceConstraintFileCount;
	}


	/**
	 * Returns true if disabled source constraint files should be searched; false otherwise.
	 * 
	 * @return true if disabled source constraint files should be searched; false otherwise.
	 */
	public boolean searchDisabledSourceConstraintFiles() {
		return m_searchDisabledSourceConstraintFiles;
	}

	/**
	 * Sets the flag indicating if disabled source constraint files should be searched
	 */
	public void setSearchDisabledSourceConstraintFiles(boolean searchDisabledSourceConstraintFiles) {
		m_searchDisabledSourceConstraintFiles = searchDisabledSourceConstraintFiles;
	}


	/**
	 * Returns the number of disabled source constraint files
	 * 
	 * @return the number of disabled source constraint files
	 */
	public int getDisabledSourceConstraintFileCount() {
		return m_disabledSourceConstraintFileCount;
	}

	public int getDisabledSourceSimulationFileCount() {
		return m_disabledSourceSimulationFileCount;
	}

	/**
	 * Returns true if the flag indicating if reports files should be searched; false otherwise.
	 * 
	 * @return the flag indicating if reports should be searched
	 */
	public boolean searchReportFiles() {
		return m_searchReportFiles;
	}

	/**
	 * Sets the flag indicating if reports files should be searched
	 */
	public void setSearchReportFiles(boolean searchReportFiles) {
		m_searchReportFiles = searchReportFiles;
	}

	/**
	 * Return the number of report files.
	 */
	public int getReportFileCount() {
		return m_reportFileCount;
	}

	/**
	 * Synchronized together with isCancelled and cleanup so that a flag raised on one thread is
	 * seen by the search thread. PAFindAndReplace checks it after every match.
	 */
	public synchronized void cancel() {
		m_cancelled = true;
	}

	/**
	 * Polled between matches; once true, PAFindAndReplace.findNext returns an empty result.
	 */
	public synchronized boolean isCancelled() {
		return m_cancelled;
	}

	/**
	 * Clears the cancel flag so the target can be searched again. Without this, every later search
	 * would stop at its first match.
	 */
	public synchronized void cleanup() {
		m_cancelled = false;
	}

	/**
	 * Hook for releasing an interpreter whose results are no longer needed; it does nothing here.
	 */
	public void cleanup(HFindResultsInterpreter interp) {
	}

	/**
	 * By default the target never reports a change; subclasses that track their file set override
	 * this.
	 */
	public boolean isTargetChanged() {
		return false;
	}

	/**
	 * Hook for subclasses to drop editors that are not in the given set; it does nothing here.
	 */
	public void cleanupUnused(HashSet<HCodeEditor> used) {

	}


}
