/*
 * Lists the source files picked in a source-adding dialog as a JIDE table, one row per file, and
 * keeps each row's name, location, type, library and purpose choices. The outer table takes view
 * row indexes, unwraps them through TableModelWrapperUtils to indexes in the private Model, and
 * forwards the call there. Model holds the rows as a list of FileProxy objects whose order is the
 * row order. Model rebuilds its column set on each query from the wizard type, the project, the
 * parent dialog and standalone mode. Adding files fires a structure change, so the table carries
 * renderers, editors and widths over to the rebuilt columns.
 */
package ui.dlg.design.source;

import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableUtils;

import java.awt.Dialog;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.design.FileMgr;
import ui.data.design.FileSet;
import ui.data.design.FileSetIter;
import ui.data.design.FileSetType;
import ui.data.design.SrcFile;
import ui.data.design.SrcFileType;
import ui.dlg.project.newproject.NewProjectWizard;
import ui.icon.HIcon;
import ui.project.Project;
import ui.resource.PAResourceQtoS;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HCollectionUtils;
import ui.utils.collection.HIntArrayList;
import ui.utils.debug.HDebugUtils;
import ui.utils.file.HFileUtils;
import ui.utils.file.HFileView;
import ui.utils.jide.table.HTable;
import ui.utils.jide.table.HTableUtils;

/**
 * Public row methods take view indexes and convert them with convertRowToInnerModel, so callers
 * can pass the selected or visible row even when the model is wrapped or sorted; file-based
 * methods search the model directly.
 */
public class SrcChooserTable extends HTable {
	/**
	 * Each constant supplies the header text and the class that Model reports through
	 * getColumnName and getColumnClass. Model shows only a subset chosen in getColumns, so an
	 * ordinal is not a column index; use Model.getColumnIndex instead.
	 */
	public enum Column {
		Icon ("",             Icon.class),
		Index("Index",        String.class),
		Name("Name",          String.class),
		File("File",          String.class),
		Location("Location",  Object.class),
		Library("Library",    String.class),
		/**
		 * Declared Boolean so JTable's default Boolean renderer draws the top-module flag as a
		 * check box.
		 */
		TopModule("Top",      Boolean.class),
		Purpose("HDL Source For", String.class);

		private String  m_name;
		private Class   m_type;

		public String getName() {return m_name;}
		public Class  getType() {return m_type;}

		Column(final String name,final Class type) {
			m_name = name;
			m_type = type;
		}
	};

	/**
	 * These two strings and N_A are the purpose choices FileProxy rows offer; N_A also fills the
	 * Library cell, with a leading space, for files that cannot take a library.
	 */
	public static final String SYNTHESIS_SIMULATION = "Synthesis & Simulation";
	public static final String SIMULATION_ONLY = "Simulation only";
	private static final String N_A = "N/A";

    /**
     * Kept in step with Model's own flag by canEditbraryColumnEditing; Model.isCellEditable reads
     * only the model copy.
     */
    private boolean m_canEditLibraryColumn = true; 

    public SrcChooserTable(final Project project, final AddSrcType wizardType, final Dialog parentDialog) {
		super(new Model(project, wizardType, parentDialog), PAResourceQtoS.SrcChooserTable_SRC_CHOOSER_TABLE);

        String tip = "Src Chooser Table";
		putClientProperty("skip_tip_scrub", true);
	}

    public void canEditbraryColumnEditing(final boolean canEditLibraryColumn) {
        m_canEditLibraryColumn = canEditLibraryColumn;
        getInnerModel().canEditbraryColumnEditing(canEditLibraryColumn);
    }

	public void setProject(final Project project) {
		getInnerModel().setProject(project);
	}

	public void setWizardType(final AddSrcType wizardType) {
		getInnerModel().setWizardType(wizardType);
	}

	public void setParentDialog(final Dialog parentDialog) {
		getInnerModel().setParentDialog(parentDialog);
	}

	public void moveSelectedFilesUp() {
		moveSelectedFiles(true);
	}

	public void moveSelectedFilesDown() {
		moveSelectedFiles(false);
	}

	/**
	 * Any open editor is stopped first so a pending edit is committed before rows change position.
	 * Each selected row moves one step and wraps at the ends: up sends row 0 to the last row, and
	 * down sends the last row to row 0. newViewOrder[target] records which old view row lands in
	 * each slot, and the unselected rows fill the remaining slots in their existing order. For
	 * example, with 4 rows and row 2 selected, moving up gives newViewOrder [0,2,1,3]. Moving up,
	 * targets i-1 are distinct for distinct rows, so two selected rows never claim one slot.
	 */
	private void moveSelectedFiles(final boolean moveUp) {
		if (null != getCellEditor()) {
			getCellEditor().stopCellEditing();
		}

		final int[] rowIndexes = getSelectedRows();
		if (rowIndexes.length > 0) {
			final int rowCount = getRowCount();
			final HIntArrayList selectedRows = new HIntArrayList(rowIndexes);
			final List<Integer> unselectedRows = new ArrayList<>();
			final List<Integer> selectedFiles = new ArrayList<>();
			final int[] newViewOrder = new int[rowCount];
			final int[] modelRows = new int[rowCount];
			Arrays.fill(newViewOrder, -1);

			for (int i=0,viewCount=rowCount; i<viewCount; ++i) {
				if (selectedRows.contains(i)) {
					final int index = moveUp ? (((i==0) ? rowCount : i) - 1) : (((i==rowCount-1) ? -1 : i) + 1);
					// The inner index of the target slot is recorded before the reorder; after
					// arrangeFiles, that slot holds the moved file, so this index is used to
					// reselect it.
					selectedFiles.add(convertRowToInnerModel(index));
					newViewOrder[index] = i;
				} else {
					unselectedRows.add(i);
				}
			}
			for (int i=0,fillCount=rowCount; i<fillCount; ++i) {
				if (newViewOrder[i] == -1) {
					newViewOrder[i] = unselectedRows.remove(0);
				}
			}
			// Translates the view permutation into inner indexes: slot k of the model receives the
			// file that was at the inner index of view row newViewOrder[k]. arrangeFiles reads
			// this array in that sense.
			for (int i=0,modelCount=rowCount; i<modelCount; ++i) {
				modelRows[convertRowToInnerModel(i)] = convertRowToInnerModel(newViewOrder[i]);
			}

			// The selection is cleared and then rebuilt after the reorder, so the moved files stay
			// selected at their new view positions.
			removeRowSelectionInterval(0, rowCount - 1);
			getInnerModel().arrangeFiles(modelRows);
			for (final int rowIndex : selectedFiles) {
				final int innerModelRow = convertInnerModelRowToView(rowIndex);
				addRowSelectionInterval(innerModelRow, innerModelRow);
			}
		}
	}

	/**
	 * The view indexes are converted to inner indexes in place; Model.removeFiles then sorts them
	 * and removes from the highest down.
	 */
	public void removeSelectedFiles() {
		if (null != getCellEditor()) {
			getCellEditor().stopCellEditing();
		}

		if (null != getInnerModel()) {
			final int[] rowIndexes = getSelectedRows();
			if (rowIndexes.length > 0) {
				for (int i=0,sz=rowIndexes.length; i<sz; ++i) {
					rowIndexes[i] = convertRowToInnerModel(rowIndexes[i]);
				}
				getInnerModel().removeFiles(rowIndexes);
			}
		}
	}

	/** @return collection of files in a table */
	public Collection<File> getFiles() {
		// The model builds a HashSet, so the result has no row order and duplicate files appear
		// once.
		return null != getInnerModel() ? getInnerModel().getFiles() : Collections.emptyList();
	}

	public File getFile(final int rowIndex) {
		return null != getInnerModel() ? getInnerModel().getFile(convertRowToInnerModel(rowIndex)) : null;
	}

	/**
	 * Adds list of files to a table
	 * @param files file list
	 * @param fileTypes file to determine file type map
	 * @param defaultLibrary default library
	 */
	public void addFiles(final List<File> files, final Map<File, SrcFileType> fileTypes, final String defaultLibrary) {
		// Preferences are read by table name before the model call, because Model.addFiles fires a
		// structure change that recreates the columns.
		if (null != getInnerModel()) {
			final String tablePrefs = TableUtils.getTablePreferenceByName(this);
			getInnerModel().addFiles(files, fileTypes, defaultLibrary);
			// restore the table preferences saved before the model structure changed
			TableUtils.setTablePreferenceByName(this, tablePrefs);
			HTableUtils.fitColumnWidthsToData(this);
		}
	}

	public void replaceFile(final File oldFile, final File newFile) {
		if (null != getInnerModel()) {
			getInnerModel().replaceFile(oldFile, newFile);
		}
	}

	public void removeFiles(final Collection<File> files) {
		if (null != getInnerModel()) {
			getInnerModel().removeFiles(files);
		}
	}

	public void removeFiles() {
		if (null != getInnerModel()) {
			getInnerModel().removeFiles();
		}
	}

	/**
	 * Falls back to the unknown type when there is no model; otherwise the model reports files
	 * that are not in the table through HDebugUtils.
	 */
	public SrcFileType getType(final File file) {
		return null != getInnerModel() ? getInnerModel().getType(file) : SrcFileType.getUnknown();
	}

	public void setSelectedLibrary(final int rowIndex, final String library) {
		if (null != getInnerModel()) {
			getInnerModel().setSelectedLibrary(convertRowToInnerModel(rowIndex), library);
		}
	}

	public String getSelectedLibrary(final int rowIndex) {
		return null != getInnerModel() ? getInnerModel().getSelectedLibrary(convertRowToInnerModel(rowIndex)) : null;
	}

	public String getSelectedLibrary(final File file) {
		return null != getInnerModel() ? getInnerModel().getSelectedLibrary(file) : null;
	}

	/**
	 * Returns a new list in the row's insertion order. The list is empty when the Library column
	 * is not part of the current column set.
	 */
	public List<String> getLibraries(final int rowIndex) {
		final LinkedHashSet<String> libs = getInnerModel().getLibraries(convertRowToInnerModel(rowIndex));
		return libs!=null && !libs.isEmpty() ? new ArrayList<>(libs) : new ArrayList<String>();
	}

	public void setSelectedLibrary(final String library) {
		if (null != getInnerModel()) {
			getInnerModel().setSelectedLibrary(library);
		}
	}

	public void addLibrary(final int rowIndex, final String library) {
		if (null != getInnerModel()) {
			getInnerModel().addLibrary(convertRowToInnerModel(rowIndex), library);
		}
	}

	public void setLibraries(final List<String> libs) {
		if (null != getInnerModel()) {
			getInnerModel().setLibraries(libs);
		}
	}

	public Set<String> getLibraries() {
		return null != getInnerModel() ? getInnerModel().getLibraries() : Collections.emptySet();
	}

	public void setSelectedPurpose(final int rowIndex, final String purpose) {
		if (null != getInnerModel()) {
			getInnerModel().setSelectedPurpose(convertRowToInnerModel(rowIndex), purpose);
		}
	}

	public LinkedHashSet<String> getPurposes(final int rowIndex) {
		return null != getInnerModel() ? getInnerModel().getPurposes(convertRowToInnerModel(rowIndex)) : new LinkedHashSet<String>();
	}

	public String getSelectedPurpose(final File file) {
		return null != getInnerModel() ? getInnerModel().getSelectedPurpose(file) : null;
	}

	public void setName(final int rowIndex, final String name) {
		if (null != getInnerModel()) {
			// Like the other row-based setters, this converts the view row index through
			// convertRowToInnerModel.
			getInnerModel().setName(convertRowToInnerModel(rowIndex), name);
		}
	}

	public Collection<String> getNames() {
		return null != getInnerModel() ? getInnerModel().getNames() : Collections.<String>emptyList();
	}

	public String getName(final int rowIndex) {
		return null != getInnerModel() ? getInnerModel().getName(convertRowToInnerModel(rowIndex)) : null;
	}

	public String getName(final File file) {
		return null != getInnerModel() ? getInnerModel().getName(file) : null;
	}

	public void setPreferredTopFile() {
		if (null != getInnerModel()) {
			getInnerModel().setPreferredTopFile();
		}
	}

	/**
	 * The selection is saved before the model fires a data change and is restored afterwards, so
	 * marking a top file keeps the user's selection.
	 */
	public void setTopFile(final File file) {
		final int[] selectedRows = getSelectedRows();
		if (null != getInnerModel()) {
			getInnerModel().setTopFile(file);
		}
		setSelectedRows(selectedRows);
	}

	public File getTopFile() {
		return null != getInnerModel() ? getInnerModel().getTopFile() : null;
	}

	/**
	 * JTable.getColumn throws IllegalArgumentException for an unknown identifier. The column set
	 * varies with the wizard type, so this returns null for an absent column instead.
	 */
	@Override public TableColumn getColumn(final Object identifier) {
		TableColumn tc;

		try {
			tc = super.getColumn(identifier);
		} catch (IllegalArgumentException e) {
			tc = null;
		}

		return tc;
	}

	/**
	 * Renderers, editors and widths are saved by column identifier, which by default is the header
	 * text, before super rebuilds the columns. They are then put back on any new column with the
	 * same identifier. Columns that did not exist before keep the defaults, and saved widths come
	 * back as preferred widths.
	 */
	@SuppressWarnings("unchecked")
	@Override public void createDefaultColumnsFromModel() {
		final Map<Object, TableCellRenderer> currentRenderers = new HashMap<>();
		final Map<Object, TableCellEditor> currentEditors = new HashMap<>();
		final Map<Object, Integer> currentWidths = new HashMap<>();
		final int oldCount = getColumnModel().getColumnCount();

		for (int i=0; i<oldCount; ++i) {
			final TableColumn tc = getColumnModel().getColumn(i);

			if (null != tc) {
				if (null != tc.getCellRenderer()) {
					currentRenderers.put(tc.getIdentifier(), tc.getCellRenderer());
				}
				if (null != tc.getCellEditor()) {
					currentEditors.put(tc.getIdentifier(), tc.getCellEditor());
				}
				currentWidths.put(tc.getIdentifier(), tc.getWidth());
			}
		}

		super.createDefaultColumnsFromModel();

		final int newCount = getColumnModel().getColumnCount();
		for (int i=0; i<newCount; ++i) {
			final TableColumn tc = getColumnModel().getColumn(i);

			if (null != tc) {
				final TableCellRenderer renderer = currentRenderers.get(tc.getIdentifier());
				if (null != renderer) {
					tc.setCellRenderer(renderer);
				}
				final TableCellEditor editor = currentEditors.get(tc.getIdentifier());
				if (null != editor) {
					tc.setCellEditor(editor);
				}
				final Integer width = currentWidths.get(tc.getIdentifier());
				if (null != width) {
					tc.setPreferredWidth(width);
				}
			}
		}
	}

	@Override public int[] getDefaultHiddenColumns() {
		return super.getDefaultHiddenColumns();
	}

	/**
	 * Converts a view row to the outer model through the row sorter, then unwraps any JIDE model
	 * wrappers to get the index into Model's row list.
	 */
	private int convertRowToInnerModel(final int rowIndex) {
		final int modelRow = convertRowIndexToModel(rowIndex);
		return TableModelWrapperUtils.getActualRowAt(getModel(), modelRow);
	}

	@SuppressWarnings("unused")
	private int convertColumnToInnerModel(final int columnIndex) {
		final int modelColumn = convertColumnIndexToModel(columnIndex);
		return TableModelWrapperUtils.getActualColumnAt(getModel(), modelColumn);
	}

	@SuppressWarnings("unused")
	private boolean setTableColumnPreferredWidth(final Column column, final int width) {
		final int colIndex = convertColumnEnumToViewIndex(column);
		final TableColumn tc = colIndex>=0 ? getColumnModel().getColumn(colIndex) : null;

		if (null != tc) {
			tc.setPreferredWidth(width);
			return true;
		}

		return false;
	}

	/**
	 * Goes from an enum constant to a Model column index, maps that outward through the wrappers,
	 * and then maps it to the view. Returns -1 when there is no Model.
	 */
	private int convertColumnEnumToViewIndex(final Column column) {
		if (null == getInnerModel()) {
			return -1;
		}

		final int innerColIndex = getInnerModel().getColumnIndex(column);
		final int outerColIndex = TableModelWrapperUtils.getColumnAt(getModel(), getInnerModel(), innerColIndex);
		return convertColumnIndexToView(outerColIndex);
	}

	/**
	 * Inverse of convertRowToInnerModel: maps a Model row outward through the wrappers and then to
	 * a view row. Returns -1 when there is no Model.
	 */
	private int convertInnerModelRowToView(final int rowIndex) {
		if (null == getInnerModel()) {
			return -1;
		}

		final int outerRowIndex = TableModelWrapperUtils.getRowAt(getModel(), getInnerModel(), rowIndex);
		return convertRowIndexToView(outerRowIndex);
	}

	/**
	 * Unwraps the table's model chain down to the Model instance; callers check the result for
	 * null before using it.
	 */
	private Model getInnerModel() {
		return (Model)TableModelWrapperUtils.getActualTableModel(getModel(), Model.class);
	}

	/**
	 * Row state lives in m_files, and list position is the row index. The Index column shows
	 * position plus one, so any reorder renumbers the rows.
	 */
	private static class Model extends AbstractTableModel {
        private List<FileProxy> m_files = new ArrayList<FileProxy>();
		private AddSrcType m_wizardType;
		private Project    m_project;
		private Dialog     m_parentDialog;
		private File       m_topFile;
        private boolean    m_canEditLibraryColumn = true;

		/**
		 * Each setter fires a full table-changed event, so listeners requery the model after
		 * construction.
		 */
		public Model(final Project project, final AddSrcType wizardType, final Dialog parentDialog) {
			setProject(project);
			setWizardType(wizardType);
			setParentDialog(parentDialog);
		}

        public void canEditbraryColumnEditing(final boolean canEditLibraryColumn) {
            m_canEditLibraryColumn = canEditLibraryColumn;
        }

		public AddSrcType getWizardType() {return m_wizardType;}
		public void setWizardType(final AddSrcType wizardType) {
			m_wizardType = wizardType;
			fireTableChanged(new TableModelEvent(this));
		}

		/**
		 * Only SIMULATION_SOURCES selects the simulation set type; every other wizard type gets
		 * the design set type.
		 */
		public FileSetType getFileSetType() {
			return getWizardType() == AddSrcType.SIMULATION_SOURCES ? FileSetType.getSimulationSetType() : FileSetType.getDesignSetType();
		}

		public Project getProject() {return m_project;}
		public void setProject(final Project project) {
			m_project = project;
			fireTableChanged(new TableModelEvent(this));
		}

		/**
		 * getColumns calls this for every wizard type except gate-level when not in standalone
		 * mode, so those tables need a parent dialog before the model is asked for its columns.
		 */
		public boolean isForNewProjectWizard() {
            if (m_parentDialog == null) {
                throw new NullPointerException("no parent dialog found");
            }
			return m_parentDialog instanceof NewProjectWizard;
		}

		public Dialog getParentDialog() {return m_parentDialog;}
		public void setParentDialog(final Dialog parentDialog) {
			m_parentDialog = parentDialog;
			fireTableChanged(new TableModelEvent(this));
		}

		/**
		 * rowIndexes[k] is the old index of the file placed at position k. A permutation of
		 * 0..size-1 keeps each file exactly once, and a repeated index would put the same proxy in
		 * two rows.
		 */
		public void arrangeFiles(final int[] rowIndexes) {
			final List<FileProxy> files = new ArrayList<>();

			for (final Integer rowIndex : rowIndexes) {
				files.add(m_files.get(rowIndex));
			}
			m_files = files;
			fireTableDataChanged();
		}

		/**
		 * Fires no event; a batch of swaps has to end with swappingFinished so listeners see the
		 * new order.
		 */
		public void swap(final int rowIndex1, final int rowIndex2) {
			Collections.swap(m_files, rowIndex1, rowIndex2);
		}

		public void swappingFinished() {
			fireTableDataChanged();
		}

		/**
		 * Sorts the caller's array in place and swaps each row with the one above it in ascending
		 * order, so a block of adjacent rows moves up together. Row 0 swaps with the last row. For
		 * example, rows {1,2} out of 4 return [0,1], and row {0} out of 3 returns [2].
		 */
		public int[] moveFilesUp(final int[] rowIndexes) {
			final int[] newIndexes = new int[rowIndexes.length];
			int newIndex = 0;

			Arrays.sort(rowIndexes);
			for (final int rowIndex : rowIndexes) {
				final int swapIndex = ((rowIndex == 0) ? m_files.size() : rowIndex) - 1;
				newIndexes[newIndex++] = swapIndex;
				Collections.swap(m_files, rowIndex, swapIndex);
			}
			fireTableDataChanged();
			Arrays.sort(newIndexes);
			return newIndexes;
		}

		/**
		 * Swaps in descending order so a block of adjacent rows moves down together. The last row
		 * swaps with row 0, so row {2} out of 3 returns [0].
		 */
		public int[] moveFilesDown(final int[] rowIndexes) {
			final int[] newIndexes = new int[rowIndexes.length];
			int newIndex = 0;

			Arrays.sort(rowIndexes);
			for (int i=rowIndexes.length-1; i>=0; --i) {
				final int rowIndex = rowIndexes[i];
				final int swapIndex = ((rowIndex == m_files.size()-1) ? -1 : rowIndex) + 1;
				newIndexes[newIndex++] = swapIndex;
				Collections.swap(m_files, rowIndex, swapIndex);
			}
			fireTableDataChanged();
			Arrays.sort(newIndexes);
			return newIndexes;
		}

		/**
		 * Rows whose proxy has no file are skipped. The set drops both order and duplicates, so it
		 * suits membership tests rather than row lookups.
		 */
		public Collection<File> getFiles() {
			final Collection<File> files = new HashSet<>();
			for (final FileProxy proxyFile : m_files) {
				final File file = proxyFile.getFile();
				if (null != file) files.add(file);
			}
			return files;
		}

		public File getFile(final int rowIndex) {
			return m_files.get(rowIndex).getFile();
		}

		/**
		 * Linear search by File.equals that returns the first matching row, or -1 when the file is
		 * not in the table.
		 */
		private int getRowIndex(final File file) {
			for (int i=0,sz=m_files.size(); i<sz; ++i) {
				if (m_files.get(i).getFile().equals(file)) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * A null or empty list is reported through HDebugUtils, and the method returns with no
		 * change if that call comes back. Files already in the table are not added again; when
		 * defaultLibrary passes Strings.isValid, those rows get it as their selected library. A
		 * new row takes the library recorded in the project if there is one, otherwise
		 * defaultLibrary.
		 */
		public void addFiles(final List<File> files, final Map<File, SrcFileType> fileTypes, final String defaultLibrary) {
			if (null == files || files.isEmpty()) {
				HDebugUtils.throwIllegalArgumentException("no files to add", true);
				return;
			}

			final List<File> filesToAdd = new ArrayList<>(files);
			final Collection<File> currentFiles = getFiles();

			if (!currentFiles.isEmpty()) {
				filesToAdd.removeAll(currentFiles);
			}

			final boolean setLibrary = Strings.isValid(defaultLibrary);
			for (final File file : files) {
				if (filesToAdd.contains(file)) {
					final FileProxy fileProxy = new FileProxy();
					fileProxy.setFile(file);
					setDefaultName(fileProxy);
					setDefaultLocation(fileProxy);
					final SrcFileType type;
					if (null != fileTypes && null != (type = fileTypes.get(file))) {
						fileProxy.setType(type);
					}
					setDefaultPurposes(fileProxy);
					final String library = getFileLibrary(file);
					if (setLibrary && null == library) {
						fileProxy.setSelectedLibrary(defaultLibrary);
					} else if (null != library) {
						fileProxy.setSelectedLibrary(library);
					}

					m_files.add(fileProxy);
				} else if (setLibrary) {
					final int rowIndex = getRowIndex(file);
					if (rowIndex >= 0) {
						m_files.get(rowIndex).setSelectedLibrary(defaultLibrary);
					}
				}
			}

			// Must run after the new proxies are in m_files, because it finds each file's row with
			// getRowIndex.
			setDefaultLibraries(filesToAdd);

			// defaultLibrary is added to the options of every row, old and new, so it stays
			// selectable everywhere; LinkedHashSet ignores it where already present.
			if (setLibrary) {
				for (int row=0,sz=getRowCount(); row<sz; ++row) {
					m_files.get(row).getLibraries().add(defaultLibrary);
				}
			}

			fireTableStructureChanged();
		}

		/**
		 * Checks the project's FileMgr first, then each partition file set in iteration order, and
		 * returns the first library it finds. Returns null when there is no project or the file is
		 * in neither place.
		 */
		private String getFileLibrary(final File file) {
			if (null == m_project) {
				return null;
			}

			final FileSet fs = m_project.getFileMgr().getFileSet(file);
			if (null != fs) {
				final SrcFile sf = fs.getSrcFile(file);
				if (null != sf) {
					return sf.getLibrary();
				}
			}

			if (null != m_project.getPartitionMgr()) {
				for (final FileSetIter iter=m_project.getPartitionMgr().getFileSetIter(); iter.hasNext(); ) {
					final FileSet fileSet = iter.next();
					final SrcFile sf = fileSet.getSrcFile(file);
					if (null != sf) {
						return sf.getLibrary();
					}
				}
			}

			return null;
		}

		/**
		 * Only the first matching row is changed, and the row keeps the name and location derived
		 * from the old file.
		 */
		public void replaceFile(final File oldFile, final File newFile) {
			for (final FileProxy fileProxy : m_files) {
				if (fileProxy.getFile().equals(oldFile)) {
					fileProxy.setFile(newFile);
					fireTableDataChanged();
					return;
				}
			}
			HDebugUtils.throwIllegalArgumentException(oldFile.getName() + " is not in the table", true);
		}

		/**
		 * Sorts the caller's array, then removes from the highest index down so earlier removals
		 * do not shift the indexes still to be removed; [1,3] removes row 3 and then row 1.
		 */
		public void removeFiles(final int[] rowIndexes) {
			Arrays.sort(rowIndexes);
			for (int i=rowIndexes.length-1; i>=0; --i) {
				m_files.remove(rowIndexes[i]);
			}
			if (rowIndexes.length > 0) {
				fireTableDataChanged();
			}
		}

		/**
		 * Each removal shifts later rows, so the whole table is reported changed. A file not
		 * present gives -1, and remove(-1) throws.
		 */
		public void removeFiles(final Collection<File> files) {
			for (final File file : files) {
				final int rowIndex = getRowIndex(file);
				m_files.remove(rowIndex);
			}
			if (!files.isEmpty()) {
				fireTableDataChanged();
			}
		}

		/**
		 * Fires a structure change, as addFiles does, rather than a data change.
		 */
		public void removeFiles() {
			m_files.clear();
			fireTableStructureChanged();
		}

		/**
		 * Names that fail Strings.isValid are skipped, and because the result is a set, two rows
		 * with the same name give one entry.
		 */
		public Collection<String> getNames() {
			final Collection<String> names = new HashSet<>();
			for (final FileProxy file : m_files) {
				final String name = file.getName();
				if (Strings.isValid(name)) {
					names.add(name);
				}
			}
			return names;
		}

		public String getName(final int rowIndex) {
			return m_files.get(rowIndex).getName();
		}

		public String getName(final File file) {
			for (final FileProxy fileProxy : m_files) {
				if (fileProxy.getFile().equals(file)) {
					return fileProxy.getName();
				}
			}
			HDebugUtils.throwIllegalArgumentException(file.getName() + " is not in the table", true);
			return null;
		}

		public SrcFileType getType(final File file) {
			for (final FileProxy fileProxy : m_files) {
				if (fileProxy.getFile().equals(file)) {
					return fileProxy.getType();
				}
			}
			HDebugUtils.throwIllegalArgumentException(file.getName() + " is not in the table", true);
			return null;
		}

		/**
		 * Out-of-range rows are ignored silently. The library is also added to every row's
		 * options, so getSelectedLibrary(row) finds it among that row's options and does not
		 * return null.
		 */
		public void setSelectedLibrary(final int rowIndex, final String lib) {
			if (rowIndex < 0 || rowIndex >= m_files.size()) {
				return;
			}
			m_files.get(rowIndex).setSelectedLibrary(lib);
			for (int row=0,sz=getRowCount(); row<sz; ++row) {
				FileProxy file = m_files.get(row);
				file.getLibraries().add(lib);
			}
			fireTableDataChanged();
		}

		/**
		 * Selects the library on every row and adds it to every row's options, then fires one
		 * data-changed event.
		 */
		public void setSelectedLibrary(final String lib) {
			for (final FileProxy file : m_files) {
				file.setSelectedLibrary(lib);
				file.getLibraries().add(lib);
			}
			fireTableDataChanged();
		}

		/**
		 * Changes only the option set and fires no event, so the table does not repaint until some
		 * later change.
		 */
		public void addLibrary(final int rowIndex, final String library) {
			m_files.get(rowIndex).getLibraries().add(library);
		}

		/**
		 * Null or empty input leaves every row with no options. Selected libraries stay on the
		 * proxies, but getSelectedLibrary(row) then returns null because the choice is no longer
		 * among the options.
		 */
		public void setLibraries(final List<String> libs) {
			boolean clear = null == libs || libs.isEmpty();

			for (final FileProxy file : m_files) {
				file.getLibraries().clear();
				if (!clear) {
					file.getLibraries().addAll(libs);
				}
			}
			fireTableDataChanged();
		}

		/**
		 * A selection counts only if it passes Strings.isValid and is still one of the row's
		 * options; otherwise this returns null.
		 */
		public String getSelectedLibrary(final int rowIndex) {
			final FileProxy file = m_files.get(rowIndex);
			final String lib = file.getSelectedLibrary();

			return (Strings.isValid(lib) && file.getLibraries().contains(lib)) ? lib : null;
		}

		public String getSelectedLibrary(final File file) {
			for (final FileProxy fileProxy : m_files) {
				if (fileProxy.getFile().equals(file)) {
					return fileProxy.getSelectedLibrary();
				}
			}
			HDebugUtils.throwIllegalArgumentException(file.getName() + " is not in the table", true);
			return null;
		}

		/**
		 * Returns the row's own set rather than a copy, so changes made through it alter that
		 * row's options. Returns a fresh empty set when the Library column is not shown.
		 */
		public LinkedHashSet<String> getLibraries(final int rowIndex) {
			if (Arrays.asList(getColumns()).contains(Column.Library)) {
				return m_files.get(rowIndex).getLibraries();
			} else {
				return new LinkedHashSet<>();
			}
		}

		/**
		 * Union of all rows' options; empty when the Library column is not part of the current
		 * column set.
		 */
		public Set<String> getLibraries() {
			final Set<String> libs = new HashSet<>();

			if (Arrays.asList(getColumns()).contains(Column.Library)) {
				for (final FileProxy file : m_files) {
					final LinkedHashSet<String> fileLibs = file.getLibraries();
					if (!fileLibs.isEmpty()) {
						libs.addAll(fileLibs);
					}
				}
			}

			return libs;
		}

		public void setSelectedPurpose(final int rowIndex, final String purpose) {
			m_files.get(rowIndex).setSelectedPurpose(purpose);
			fireTableDataChanged();
		}

		public String getSelectedPurpose(final File file) {
			for (final FileProxy fileProxy : m_files) {
				if (fileProxy.getFile().equals(file)) {
					return fileProxy.getSelectedPurpose();
				}
			}
			HDebugUtils.throwIllegalArgumentException(file.getName() + " is not in the table", true);
			return null;
		}

		public LinkedHashSet<String> getPurposes(final int rowIndex) {
			return m_files.get(rowIndex).getPurposes();
		}

		/**
		 * Fires an update for the Name cell only, located through getColumnIndex.
		 */
		public void setName(final int rowIndex, final String name) {
			m_files.get(rowIndex).setName(name);
			fireTableCellUpdated(rowIndex, getColumnIndex(Column.Name));
		}

		/**
		 * Acts only for gate-level sources with no project and no top file yet. It picks the first
		 * regular file from getFiles, a HashSet, so the choice follows hash order rather than row
		 * order.
		 */
		public void setPreferredTopFile() {
			if (getWizardType() == AddSrcType.GATELEVEL_SOURCES &&
				getProject() == null && getTopFile() == null) {
				for (final File file : getFiles()) {
					if (file.isFile()) {
						setTopFile(file);
						break;
					}
				}
			}
		}

		/**
		 * The file must already be a row; otherwise the problem goes to HDebugUtils and m_topFile
		 * is left as it was.
		 */
		public void setTopFile(final File file) {
			if (!getFiles().contains(file)) {
				HDebugUtils.throwIllegalArgumentException("add this file to the table before setting it to top", true);
			} else {
				m_topFile = file;
				fireTableDataChanged();
			}
		}

		/**
		 * A stored top file counts only while it is still in the table. Otherwise a table with
		 * exactly one entry reports that entry when it is a regular file, and a lone directory
		 * gives null.
		 */
		public File getTopFile() {
			final Collection<File> files = getFiles();
			if (files.contains(m_topFile)) {
				return m_topFile;
			} else if (files.size() == 1 && files.iterator().next().isFile()) {
				return files.iterator().next();
			} else {
				return null;
			}
		}

		/**
		 * Gives -1 when the column is not in the current column set.
		 */
		public int getColumnIndex(final Column column) {
			return Arrays.asList(getColumns()).indexOf(column);
		}

		/**
		 * Rebuilt on every call, so getColumnCount, getColumnClass, getColumnName and getValueAt
		 * follow the current wizard type, project and dialog. Standalone mode gives Index, Name,
		 * Location. Gate-level sources give Icon, Index, Name, then Top and Location without a
		 * project, or just Location with one. The new-project wizard adds Library, Purpose and
		 * Location, and every other case adds Library and Location.
		 */
		public Column[] getColumns() {
			final Column[] columns = new Column[]{Column.Icon, Column.Index, Column.Name};
			if (HSystem.isLabtoolsStandaloneMode()) {
				return new Column[] {Column.Index, Column.Name, Column.Location};
			} else if (getWizardType() == AddSrcType.GATELEVEL_SOURCES) {
				if (null == getProject()) {
					return HCollectionUtils.addAll(columns, Column.TopModule, Column.Location);
				} else {
					return HCollectionUtils.addAll(columns, Column.Location);
				}
			} else if (isForNewProjectWizard()) {
				return HCollectionUtils.addAll(columns, Column.Library, Column.Purpose, Column.Location);
			} else {
				return HCollectionUtils.addAll(columns, Column.Library, Column.Location);
			}
		}

		@Override
		public int getRowCount() {
			return m_files.size();
		}

		@Override
		public int getColumnCount() {
			return getColumns().length;
		}

		@Override
		public Class getColumnClass(final int columnIndex) {
			return getColumns()[columnIndex].getType();
		}

		@Override
		public String getColumnName(final int columnIndex) {
			return getColumns()[columnIndex].getName();
		}

		/**
		 * columnIndex is translated through getColumns, so the same index means different columns
		 * under different wizard types. Index is one-based, and TopModule is true only for the row
		 * that getTopFile reports.
		 */
		@Override
		public Object getValueAt(final int rowIndex, final int columnIndex) {
			switch (getColumns()[columnIndex]) {
			case Icon:     return getFileIcon(m_files.get(rowIndex).getFile());
			case Index:    return rowIndex + 1;
			case Name:     return getName(rowIndex);
			case File:     return getFile(rowIndex);
			case Location: return m_files.get(rowIndex).getLocation();
			case Library:  return canHaveLibrary(m_files.get(rowIndex).getFile()) ? getSelectedLibrary(rowIndex) : " " + N_A;
			case TopModule: return m_files.get(rowIndex).getFile().equals(getTopFile());
			case Purpose: return m_files.get(rowIndex).getSelectedPurpose();
			default: return null;
			}
		}

		/**
		 * Does nothing, so committed cell edits change no row state here; row values change only
		 * through the named setters such as setSelectedLibrary and setSelectedPurpose.
		 */
		@Override
		public void setValueAt(final Object aValue, final int rowIndex, final int columnIndex) {
		}

		/**
		 * Library cells can be edited only while the edit flag is on and the row's file can take a
		 * library. Purpose and Top cells can always be edited, and no other column can.
		 */
		@Override
		public boolean isCellEditable(final int rowIndex, final int columnIndex) {
            final Column column = getColumns()[columnIndex];
            if (column == Column.Library) {
                return m_canEditLibraryColumn && canHaveLibrary(m_files.get(rowIndex).getFile());
            }
            return column == Column.Purpose || column == Column.TopModule;
		}

		/**
		 * True for VHDL, Verilog and SystemVerilog files as judged by HFileView, and for any
		 * directory.
		 */
		private boolean canHaveLibrary(final File f) {
			return HFileView.isVhdlFile(f) || HFileView.isVerilogFile(f) || HFileView.isSystemVerilogFile(f) || f.isDirectory();
		}

		/**
		 * Uses the icon of the type inferred from the filename, then the customized-IP icon for IP
		 * files, and otherwise the source-root icon.
		 */
		private Icon getFileIcon(final File file) {
			final SrcFileType type = SrcFileType.inferSrcFileTypeFromFilename(file);
			if (type != SrcFileType.getUnknown()) {
				return type.getHIcon().getSmallIcon();
			} else if (HFileView.isIPFile(file)) {
				return HIcon.IP_CUSTOMIZED.getSmallIcon();
			} else {
				return HIcon.SOURCE_ROOT.getSmallIcon();
			}
		}

		/**
		 * The options start with the project's default library, or SrcFile's default when there is
		 * no project, followed by every valid library of the project's design source file sets.
		 * The list is sorted only when there is a project. Repeated names are collapsed by each
		 * row's LinkedHashSet.
		 */
		private void setDefaultLibraries(final Collection<File> files) {
			final List<String> defaultLibs = new ArrayList<>();
			final String defaultLib = null != m_project ? m_project.getDefaultLibrary() : SrcFile.getDefaultLibrary();
			defaultLibs.add(defaultLib);
			if (getProject() != null) {
				final FileMgr mgr = getProject().getFileMgr();
				for (final FileSet fs: mgr.getDesignSourceFileSets()) {
					for (SrcFile srcFile: mgr.getSrcFileIter(fs)) {
						final String lib = srcFile.getLibrary();
						if (Strings.isValid(lib)) {
							defaultLibs.add(lib);
						}
					}
				}
				Collections.sort(defaultLibs);
			}
			for (final File file : files) {
				m_files.get(getRowIndex(file)).getLibraries().addAll(defaultLibs);
			}
		}

		/**
		 * IP wizards drop everything from the last dot, so "core.xci" becomes "core" and "a.b.c"
		 * becomes "a.b"; other wizards keep the full file name. getWizardType must not be null
		 * here.
		 */
		private void setDefaultName(final FileProxy fileProxy) {
			String name = fileProxy.getFile().getName();

			if (getWizardType().isIP()) {
				final int index = name.lastIndexOf('.');
				if (index >= 0) {
					name = name.substring(0, index);
				}
			}
			fileProxy.setName(name);
		}

		/**
		 * IP rows show the file's own path. Other rows show the parent directory, and a file with
		 * no parent falls back to its own path.
		 */
		private void setDefaultLocation(final FileProxy fileProxy) {
			final File file = fileProxy.getFile();
			final String loc;

			if (getWizardType().isIP()) {
				loc = HFileUtils.getOSIndependentPath(file);
			} else {
				if (file.getParent() != null) {
					loc = HFileUtils.getOSIndependentPath(file.getParent());
				} else {
					loc = HFileUtils.getOSIndependentPath(file);
				}
			}
			fileProxy.setLocation(loc);
		}

		/**
		 * The first option added becomes the selection: Synthesis & Simulation for files
		 * SrcChooserPanel accepts as HDL sources, and N/A for all other files.
		 */
		private void setDefaultPurposes(final FileProxy fileProxy) {
            if (SrcChooserPanel.isHDLSourceFor(fileProxy.getFile())) {
                fileProxy.getPurposes().add(SYNTHESIS_SIMULATION);
				fileProxy.getPurposes().add(SIMULATION_ONLY);
			} else {
                fileProxy.getPurposes().add(N_A);
				fileProxy.getPurposes().add(SYNTHESIS_SIMULATION);
				fileProxy.getPurposes().add(SIMULATION_ONLY);
			}

			if (!fileProxy.getPurposes().isEmpty()) {
				fileProxy.setSelectedPurpose(fileProxy.getPurposes().iterator().next());
			}
		}

		/** Source proxy object */
		private static class FileProxy {
			private File       m_file;
			private String     m_name;
			private String     m_location;
			private SrcFileType       m_type;
			private String             m_lib;
			private LinkedHashSet<String> m_libraries;
			private String                m_purpose;
			private LinkedHashSet<String> m_purposes;

			public FileProxy() {
				m_libraries = new LinkedHashSet<>();
				m_purposes  = new LinkedHashSet<>();
			}

			public File getFile() {return m_file;}
			public void setFile(final File file) {m_file = file;}

			public String getName() {return m_name;}
			public void setName(final String name) {m_name = name;}

			public String getLocation() {return m_location;}
			public void setLocation(final String location) {m_location = location;}

			public SrcFileType getType() {return m_type;}
			public void setType(final SrcFileType type) {m_type = type;}

			public String getSelectedLibrary() {return m_lib;}
			public void setSelectedLibrary(final String lib) {m_lib = lib;}

			public LinkedHashSet<String> getLibraries() {return m_libraries;}

			public String getSelectedPurpose() {return m_purpose;}
			public void setSelectedPurpose(final String purpose) {m_purpose = purpose;}

			public LinkedHashSet<String> getPurposes() {return m_purposes;}
		}
	}
}
