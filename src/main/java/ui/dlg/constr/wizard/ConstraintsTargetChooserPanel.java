package ui.dlg.constr.wizard;

import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.cmd.DesignCommands;
import ui.data.design.FileSet;
import ui.data.design.SrcFile;
import ui.data.design.SrcImporter;
import ui.dlg.common.gridpanel.GridPanel;
import ui.dlg.design.constraints.ConstraintsChooserPanel;
import ui.frmwork.LongTask;
import ui.frmwork.cmd.CommandFailedException;
import ui.project.Project;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTable;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.HRadioButtonTableCellRenderer;
import ui.utils.swing.table.editor.HRadioButtonTableCellEditor;
import ui.views.ProjectTab;
import ui.views.propeditor.IDataProvider;
import ui.views.properties.tcl.TclDataProvider;

/**
 * Wizard panel listing constraint files, where a radio button column picks the single target file
 * for the default constraints set.
 */
public class ConstraintsTargetChooserPanel extends ConstraintsChooserPanel implements TableModelListener {

	/** Listener to notify when a target constraint file is set */
	private TargetSetListener m_targetSetListener;

	/**
	 * Files whose processing order is EARLY; they never appear as table rows and are prepended in
	 * getFiles.
	 */
	private List<File> m_earlyFiles = new ArrayList<File>();

	/**
	 * Files whose processing order is LATE; they never appear as table rows and are appended in
	 * getFiles.
	 */
	private List<File> m_lateFiles = new ArrayList<File>();

	/** The label of the constraints set */
	private HLabel m_xdcLabel;

	private IDataProvider m_data;

	/**
	 * Constructor
	 * @param projTab
	 * @param parent
	 */
	public ConstraintsTargetChooserPanel ( ProjectTab projTab, Dialog parent )
	{
		super (projTab, parent);

		// Reads source file properties such as the processing order for the current design.
		m_data = new TclDataProvider(m_projTab.getDesign());
	}

	/**
	 * Protected init method
	 */
	@Override
	protected void addRenderersAndEditor() {

		addFileRendererAndEditor(m_table.getColumn("Constraint File").getModelIndex());
		addLocationRendererAndEditor(m_table.getColumn("Location").getModelIndex());
		m_table.setRowSelectionAllowed(true);
		m_table.getSelectionModel().setSelectionMode(
				ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		m_table.setLineWrapEnabled(m_table.getColumn("Location").getModelIndex(), true);
		m_table.sizeAllColumns();

	}

	/**
	 * Notify all the listeners that a target constraint file was set
	 */
	private void fireTargetSetEvent ( boolean targetIsSet )
	{
		// Only one listener is kept, so this throws if no listener was ever added.
		m_targetSetListener.targetSet(targetIsSet);
	}

	/**
	 * Add a table listener to notify the dialog that the target process value has changed for the table.
	 * @param l
	 */
	public void addTargetSetListener ( TargetSetListener l )
	{
		// Replaces any earlier listener rather than adding to a list.
		m_targetSetListener = l;
	}

	/**
	 * Create the top panel to show which constraints set we are adding the file(s) to
	 */
	@Override
	protected JPanel createNorthPanel() {

		// Forces creation of the default Constraint Set if it does not exist.
		createConstraintSetPanel();

		/// Create the panel
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT, 3, 0));

		GridPanel panel1 = new GridPanel(false, new Insets(0, 3, 3, 3));

		// Fails if the project or its default constraints set is null, since getDefaultCnsSet can
		// return null.
		m_xdcLabel = new HLabel("Constraints Set: " + getDefaultCnsSet().getName());

		panel1.addComponent(0, 0, m_xdcLabel, false);

		top.add(panel1);

		return top;

	}

	/**
	 * Return the current default constraint set being used for finding files
	 * @return
	 */
	@Override
	protected FileSet getDefaultCnsSet() {
		// Returns null when there is no project; callers that read the name fail in that case.
		return m_project != null ? m_project.getCurrentDesign().getConstrSet() : null;
	}

	/**
	 * Sorts the files by processing order: EARLY and LATE go to their own lists, and only NORMAL
	 * files become table rows. Files with no order or any other value are dropped.
	 */
	public void addSrcFiles(Collection<SrcFile> srcFiles) {

		Collection<String> fileNames = new ArrayList<String>();

		for ( SrcFile srcFile : srcFiles )
		{
			final String absolutePath = srcFile.getFile().getAbsolutePath();
			final String processingOrder = getProcessingOrder(srcFile);

			if ( processingOrder == null ) continue;
			
			// Determine where to put the file within the table
			switch ( processingOrder )
			{
				case "EARLY" :
					m_earlyFiles.add(new File(absolutePath));
					break;
					
				case "LATE" :
					m_lateFiles.add(new File(absolutePath));
					break;
					
				case "NORMAL" :
					fileNames.add(absolutePath);
					break;
					
				default :
					break;
			}
			
		}

		// Adds all NORMAL files at once after the loop.
		addFiles(fileNames);

	}
	
	public String getProcessingOrder(SrcFile srcFile) {
		return (String) m_data.getValue(srcFile, "PROCESSING_ORDER");
	}
	
	@Override
	public List<File> getFiles(boolean isProcessCreate) {
		
		List<File> files = super.getFiles(isProcessCreate);
		
		int earlyIndex = 0;
		for ( File f : m_earlyFiles )
		{
			// Files deleted or replaced by a directory since they were added are skipped silently.
			if ( !f.isFile() || !f.exists() ) continue;
			
			// Early files keep their order before the table files. For early files A then B, the
			// result starts A, B.
			files.add(earlyIndex++, f);
		}
		for ( File f : m_lateFiles )
		{
			if ( !f.isFile() || !f.exists() ) continue;
			
			// Late files keep their order after the table files.
			files.add(f);
		}
		
		return files;
	}
	
	@Override
	public String getSelectedConstraintSetName() {
		return getDefaultCnsSet().getName();

	}

	/**
	 * Does nothing for this panel.
	 */
	@Override
	protected void updateConstraintChooser(FileSet.ConstrSetType cnsType) {
	}

	/**
	 * Overriding to use new table that uses the radio button code for showing which file is
	 * the target file.
	 */
	@Override
	protected HTable createTable() {

		// Only the Target column gets radio button rendering and editing; every other column uses
		// the base table's behavior.
		m_table = new TargetFileTable() {

			@Override
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The lookup is by the "Target" header, which must match TargetColumns.Target;
				// getColumnIndex throws if no such column exists.
				int targetColumnIndex = getColumnModel().getColumnIndex("Target");
				if ( column == targetColumnIndex )
				{
					String tip = "Target Column Name";
						return new HRadioButtonTableCellRenderer(PAResourceAtoD.ConstraintsTargetChooserPanel_TARGET_COLUMN_NAME);
				}
				else
					return super.getCellRenderer(row, column);

			}


			@Override
			public TableCellEditor getCellEditor(int row, int column) {
				int targetColumnIndex = getColumnModel().getColumnIndex("Target");
				if ( column == targetColumnIndex )
					return new HRadioButtonTableCellEditor(new JCheckBox());
				else
					return super.getCellEditor(row, column);
			}



		};
		m_table.setModel(createTableModel());

		return m_table;
	}

	@Override
	protected FileTableModel createTableModel() {
		return new TargetFileTableModel();
	}

	@Override
	protected LongTask createAddSourcesTask(Project project, SrcImporter importer,boolean okToDeleteFiles) {
		return new AddSourcesAndTargetTask( project, importer, okToDeleteFiles);
	}

	/**
	 * The declaration order sets the model column index; isCellEditable assumes Target is column
	 * 0.
	 */
	protected enum TargetColumns {
		Target("Target"),
		Name("Constraint File"),
		Location("Location");

		private String m_displayName;

		private TargetColumns(String displayName) {
			m_displayName = displayName;
		}

		public String getDisplayName() {
			return m_displayName;
		}
	}

	protected static class TargetFileTable extends FileTable {

		/**
		 * Return the file table model. If the tablemodel is wrapped get the actual file model.
		 * @return
		 */
		@Override
		public ConstraintsChooserPanel.FileTableModel getActualModel() {
			// Unwraps sorting or filtering wrappers to reach the underlying file model.
			return (FileTableModel) TableModelWrapperUtils.getActualTableModel(getModel(), TargetFileTableModel.class);
		}

		/**
		 * Get the row index of the target constraints file.  Return -1 if there is no target file set
		 * @return
		 */
		public int getTargetRow() {

			FileTableModel model = getActualModel();
			if ( model != null ) {
				// Walks view rows and converts each to a model row, so the result is a view index.
				for ( int rowIndex = 0; rowIndex < getRowCount(); rowIndex ++ ) {
					if ( model instanceof TargetFileTableModel && ( (TargetFileTableModel) model).isTargetRow(getActualRowIndex(rowIndex)) )
						return rowIndex;
				}
			}

			return -1;
		}

	}

	/**
	 * The radio buttons share one ButtonGroup, so at most one file can be the target. Buttons are
	 * keyed by absolute path.
	 */
	private class TargetFileTableModel extends FileTableModel {

		private HashMap<String, FileTarget> m_fileTargets =  new HashMap<String, FileTarget>();

		private ButtonGroup m_radioButtonGroup = new ButtonGroup();

		/**
		 * Return the radio button of the given row, or null if the row's file has none.
		 * @return
		 */
		public JRadioButton getRadioButton(int row) {

			File file = getFile(row);
			// The map lookup uses the absolute path; a file added without going through add has no
			// button.
			FileTarget fileTarget = m_fileTargets.get(file.getAbsolutePath());
			if ( fileTarget != null )
				return fileTarget.getRadioButton();
			else
				return null;
		}

		/**
		 * Return true if the current row index is the target column index
		 * @param rowIndex
		 * @return
		 */
		public boolean isTargetRow(int rowIndex) {
			// The button is fetched before the bounds check, so getFile sees an out-of-range row
			// first.
			JRadioButton button = getRadioButton(rowIndex);
			return ( rowIndex >= 0 && rowIndex < getRowCount() && button != null && button.isSelected() );
		}

		/**
		 * Add a file to the table's model.
		 */
		@Override
		public void add(File file) {

			// Checks for an existing entry first, so only a new row gets a button and duplicates
			// are ignored.
			boolean newFile = ( m_files.indexOf(file) == -1 );

			super.add(file);

			int index = m_files.indexOf(file);
			// The base add may reject the file; a button is created only if the file actually
			// ended up in the list.
			boolean fileAdded = newFile && ( index != -1 );

			if ( fileAdded && !m_fileTargets.containsKey(file.getAbsolutePath()) )
			{
				FileTarget fileTarget = new FileTarget(new JRadioButton());
				m_fileTargets.put(file.getAbsolutePath(), fileTarget);
				m_radioButtonGroup.add(fileTarget.getRadioButton());
			}
		}

		/**
		 * Remove a File from the model.
		 */
		@Override
		public void remove(File file) {

			super.remove(file);

			if ( m_fileTargets.containsKey(file.getAbsolutePath()) )
			{
				// Taking the button out of the group keeps a removed file from holding the target
				// selection.
				m_radioButtonGroup.remove(m_fileTargets.get(file.getAbsolutePath()).getRadioButton() );
				m_fileTargets.remove(file.getAbsolutePath());
			}
		}

		/**
		 * Replace a File object in the model.
		 */
		@Override
		public void replace(File oldFile, File newFile) {
			super.replace(oldFile, newFile);

			// Moves the button to the new path so the target choice survives the replace. If the
			// new path already has a button, the old entry is left as it is.
			if ( m_fileTargets.containsKey(oldFile.getAbsolutePath()) && !m_fileTargets.containsKey(newFile.getAbsolutePath()) )
			{
				m_fileTargets.put(newFile.getAbsolutePath(), m_fileTargets.get(oldFile.getAbsolutePath()));
				m_fileTargets.remove(oldFile.getAbsolutePath());
			}
		}

		@Override
		public int getColumnCount() {
			return TargetColumns.values().length;
		}

		@Override
		public String getColumnName(int columnIndex) {
			return ( columnIndex >= 0 && columnIndex < getColumnCount() ) ? TargetColumns.values()[columnIndex].getDisplayName() : null;
		}

		@Override
		public Class getColumnClass(int col) {

			// Throws if col is outside the enum range; there is no bounds check here.
			switch ( TargetColumns.values()[col] ) {
				case Target :
					return Boolean.class;
				case Name :
					return String.class;
				case Location :
					return String.class;
				default :
					return String.class;
			}
		}

		/**
		 * Updated to handle Target column changes and notify all UI elements that have a table listener
		 */
		@Override
		public void setValueAt( Object aValue, int rowIndex, int columnIndex )
		{
			// Calls the base class first, then applies the Target change.
			super.setValueAt( aValue, rowIndex, columnIndex );

			if ( rowIndex >= 0 && rowIndex < getRowCount()
					&& columnIndex >= 0 && columnIndex < getColumnCount() ) {

				File file = m_files.get(rowIndex);

				switch ( TargetColumns.values()[columnIndex])
				{
					case Target :

						// Set the new target file button
						FileTarget fileTarget = m_fileTargets.get(getFile(rowIndex).getAbsolutePath());
						// Selecting a button in the group clears the others. Setting false may
						// have no effect, because a ButtonGroup does not let its selected button
						// be cleared that way.
						fileTarget.getRadioButton().setSelected((Boolean) aValue);

						// Tells the dialog whether this row is now the target.
						fireTargetSetEvent( fileTarget.isTarget() );

						break;

					default :
						break;
				}
			}
		}

		@Override
		public Object getValueAt( int rowIndex, int columnIndex )
		{
			if ( rowIndex >= 0 && rowIndex < getRowCount()
					&& columnIndex >= 0 && columnIndex < getColumnCount() ) {

				File file = m_files.get( rowIndex );

				switch ( TargetColumns.values()[columnIndex] )
				{
					case Target :
						FileTarget fileTarget = m_fileTargets.get(getFile(rowIndex).getAbsolutePath());
						return ( fileTarget != null && fileTarget.isTarget() );
					case Name :
						return file.getName();
					case Location :
						return file.getParent();
					default :
						break;
				}
			}

			return null;
		}

		@Override
		public boolean isCellEditable( int rowIndex, int columnIndex )
		{
			// Only the Target radio column can be edited.
			return columnIndex == 0; // Target column processing control
		}

	}

	public class AddSourcesAndTargetTask extends AddSourcesTask {

		/**
		 * Constructor
		 * @param project
		 * @param importer
		 * @param okToDeleteSources
		 */
		public AddSourcesAndTargetTask( Project project, SrcImporter importer, boolean okToDeleteSources ) {
			super(project, importer, okToDeleteSources);
		}

		/**
		 * Add or update existing files.
		 */
		@Override
		public void runTask() throws CommandFailedException
		{
			// Give super class a chance to import any files into project's m_fileMgr
			super.runTask();

			if ( m_table instanceof ConstraintsTargetChooserPanel.TargetFileTable ) {
				TargetFileTable targetFileTable = (TargetFileTable) m_table;
				// If no target row exists, the view index is -1 and is passed to get as it is.
				SrcFile srcFile = m_project.getFileMgr().findSrcFile(m_table.get( targetFileTable.getTargetRow() ));

				if ( srcFile != null )
					DesignCommands.setTargetConstrsFile( m_project, getDefaultCnsSet(), srcFile );
			}
		}

	}

	/**
	 * Store the status and button for each file.
	 *
	 */
	private static class FileTarget {

		/** Button marking the file as the target */
		private JRadioButton m_radioButton;

		/**
		 * Constructor
		 * @param radioButton
		 */
		public FileTarget( JRadioButton radioButton ) {
			m_radioButton = radioButton;
		}

		public boolean isTarget() {
			return m_radioButton.isSelected();
		}

		public JRadioButton getRadioButton() {
			return m_radioButton;
		}

	}

	/**
	 * Listener for the panel when a target is being set within the table
	 */
	public static interface TargetSetListener extends EventListener {

		public void targetSet(boolean targetIsSet);

	}

}
