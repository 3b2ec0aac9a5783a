/*
 * Shows the current IP component's file groups, their files and sub-core references in a tree
 * table. The rows are either grouped under "Standard" and "Advanced" folders, according to each
 * group's type, or listed flat. A toolbar toggles the grouping, expands or collapses rows, adds a
 * file group and refreshes. A right-click records the clicked row and builds a context menu whose
 * actions call PackagerTasks to add or remove files, URLs, sub-cores and groups, or to copy them
 * into other groups. Drag-and-drop and paste go through FileGroupTransferHandler, which either
 * reorders files within one group or copies files, groups and sub-core references into a target
 * group. Packager Tcl events trigger a refresh, remove single rows or cause a deferred rebuild.
 */
package ui.views.packager.tables;

import com.jidesoft.grid.ContextSensitiveCellRenderer;
import com.jidesoft.grid.TableColumnChooser;
import com.jidesoft.grid.TreeTableUtils;
import com.jidesoft.icons.CheckBoxIcon;
import com.jidesoft.swing.StyleRange;

import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DropMode;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.HFolder;
import ui.data.common.collection.StringVector;
import ui.data.coregen.Facet;
import ui.data.coregen.FileFacets;
import ui.data.coregen.FileGroup;
import ui.data.coregen.FileGroupFacets;
import ui.data.coregen.FileGroupType;
import ui.data.coregen.FileGroupTypes;
import ui.data.coregen.FileGroupVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFile;
import ui.data.coregen.IPFileVector;
import ui.data.coregen.MiscCommands;
import ui.data.coregen.Subcore;
import ui.data.util.DataTransferUtils;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.dialog.AddSourcesDialog;
import ui.dlg.packager.dialog.SubCoreChooserDialog;
import ui.dlg.packager.generated.FileGroupProperties;
import ui.dlg.packager.generated.IPFileProperties;
import ui.dlg.packager.generated.PackagerTasks;
import ui.dlg.packager.generated.PointerUtils;
import ui.dlg.packager.utils.FileEncryptor;
import ui.dlg.packager.utils.engine.FileGroupTypeContainer;
import ui.dlg.packager.utils.engine.FileGroupUtils;
import ui.dlg.packager.utils.engine.GetterUtils;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.frmwork.LongTask;
import ui.frmwork.PACommandNames;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.HMenu;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceEtoH;
import ui.resource.utils.HResourceUtils;
import ui.utils.HSystem;
import ui.utils.file.HFileUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.button.HToolBarButton;
import ui.utils.swing.checkbox.HCheckBox;
import ui.utils.swing.color.HColorUtils;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.fileset.OpenFileAction;
import ui.views.fileset.SourceAction;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.content.utils.RefreshPackagerTableAction;
import ui.views.packager.tables.datamodels.FacetTableModelSupport;
import ui.views.packager.tables.datamodels.FacetTreeRow;
import ui.views.packager.tables.datamodels.FacetTreeTableModel;
import ui.views.packager.tables.datamodels.FileGroupTreeRow;

public class FileGroupFacetTable extends FacetSelectableTablePanel {

	/**
	 * Appended to every toolbar shortcut key of this table, and also returned as the table
	 * preference key, so both share one name.
	 */
	private static final String SHORTCUT_SUFFIX = "_fileGroupFacetTable";
	/**
	 * Handed to the superclass as its facet filter. It mixes per-file facets with file-group
	 * facets because file rows and group rows share one set of columns.
	 */
	private static final List<Facet> FACET_FILTER = Arrays.asList(
			FileFacets.getEXPORTED_NAMES(),
			FileFacets.getDEPENDENCY(),
			FileFacets.getPROCESSING_ORDER(),
			FileFacets.getCLASS(),
			FileFacets.getXGUI_VERSION(),
			FileFacets.getUSED_IN(),
			FileFacets.getUSED_IN_CONSTANT(),
			FileFacets.getDESCRIPTION(),
			FileFacets.getSCOPED_TO_CELLS(),
			FileFacets.getSCOPED_TO_REF(),
			FileFacets.getNETLIST_SIMULATION(),
			// file group facets
			FileGroupFacets.getDISPLAY_NAME(),
			FileGroupFacets.getCOMPONENT_SUBCORES(),
			FileGroupFacets.getDEPENDENCY(),
			FileGroupFacets.getDESCRIPTION(),
			FileGroupFacets.getENV_IDS(),
			FileGroupFacets.getLANGUAGE(),
			FileGroupFacets.getCLASS(),
			FileGroupFacets.getTYPE());
	/**
	 * Static, so every table instance shares these sets. initViewEnumSets fills them lazily and
	 * getBlankRecommendedRows reads them, treating all the types in one set as interchangeable.
	 */
	private static FileGroupTypeContainer m_simulationViewEnums = null;
	private static FileGroupTypeContainer m_implementationViewEnums = null;
	private HToolBar m_toolBar;
	/**
	 * View row index under the last right-click, or -1 from rowAtPoint when the click misses every
	 * row. The menu actions read it, and paste reads it and then resets it to -1.
	 */
	private int m_rightClickedRow;
	/**
	 * False by default, so the table starts grouped. GroupAction toggles it, and addRows,
	 * updateView and the expand/collapse button states all read it.
	 */
	private boolean m_showFlatView;
	private HToolBarButton m_expandAllButton;
	private HToolBarButton m_collapseAllButton;


	/**
	 * Constructor
	 * @param projTab : parent project tab
	 * @param parent : parent IP packager view
	 */
	public FileGroupFacetTable(ProjectTab projTab, IpPackagerView parent) {
		// Passes one blank IPFile, FileGroup and Subcore instance, one for each kind of object the
		// table lists.
		super(projTab, parent, Arrays.asList(new IPFile(), new FileGroup(), new Subcore()), FACET_FILTER, PAResourceEtoH.FileGroupFacetTable_FILE_GROUP_FACET_TABLE);
		String tip = "File Group Facet Table";

		// The toolbar is built after super() returns, and the columns are sized last, once the
		// model from buildTableModel is in place.
		buildToolBar();
		sizeAllColumns();
	}

	/**
	 * Decides between a reorder and a copy in importData. It returns true only when every item is
	 * an IPFile whose parent group has the same name as dropGroup. A single non-file item makes it
	 * false, and an empty collection gives true. Groups are compared by name, not by identity.
	 */
	private static boolean areAllFilesInFileGroup(Collection<Selectable> selectables, FileGroup dropGroup) {
		for (Selectable selectable : selectables) {
			if (!(selectable instanceof IPFile)) {
				return false;
			}
			if (!((IPFile)selectable).getParentObj().getName().equals(dropGroup.getName())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * IP file names may be absolute or relative to the component root. For example, "src/top.v"
	 * with root "/ip/core" resolves to "/ip/core/src/top.v", while "/work/a.v" is used as is. A
	 * URL name becomes a relative path that normally does not exist, which is why callers test
	 * existence before trying isValidURL.
	 */
	public static File getFileToOpen(IPFile ipFile, String ipRootDir) {
		File fileToOpen;
		if (HFileUtils.isAbsolutePath(ipFile.getName())) {
			fileToOpen = new File(ipFile.getName());
		} else {
			fileToOpen = new File(ipRootDir, ipFile.getName());
		}
		return fileToOpen;
	}

	/**
	 * Build top level buttons
	 */
	private void buildToolBar() {
		m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
		m_toolBar.setOrientation(SwingConstants.HORIZONTAL);

		createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);

		FacetSelectableTablePanel.ExpandCollapseAction expandCollapse = new FacetSelectableTablePanel.ExpandCollapseAction();
		m_collapseAllButton = m_toolBar.createShortcutButton("collapse_all", "Collapse All",
		        PAResourceEtoH.FileGroupFacetTable_COLLAPSE_ALL, this, expandCollapse, SHORTCUT_SUFFIX);
		m_expandAllButton = m_toolBar.createShortcutButton("expand_all", "Expand All",
		        PAResourceEtoH.FileGroupFacetTable_EXPAND_ALL, this, expandCollapse, SHORTCUT_SUFFIX);

		m_toolBar.addSeparator();

		GroupAction action = new GroupAction();
		// The toggle is shown pressed while the view is grouped, that is while m_showFlatView is
		// false.
		m_toolBar.createShortcutBooleanButton(action, this, SHORTCUT_SUFFIX).setSelected(!m_showFlatView);

		m_toolBar.addSeparator();
		m_toolBar.createCommandButton(PACommandNames.PACKAGER_ADD_FILE_GROUP, this, SHORTCUT_SUFFIX);
		m_toolBar.addSeparator();
		
		String tip = "Refresh";
        m_toolBar.createButton(RefreshPackagerTableAction.createAction(m_projTab, this), PAResourceEtoH.FileGroupFacetTable_REFRESH);
		// Runs once, after every button has been added.
		m_toolBar.updateToolbar();
	}


	/**
	 * @return toolbar with ip packager buttons
	 */
	public HToolBar getToolBar() {
		return m_toolBar;
	}

	@Override
	public void buildTableModel() {
		// Starts with no rows. addRows fills the model later, and this subclass swaps in the
		// renderers for the name and include columns.
		m_treeTableModel = new FileGroupFacetTableModel(new ArrayList<HTreeTableRow>(), m_facetList);
		setModel(m_treeTableModel);
	}


	protected String getTablePreferenceKey() {
		return SHORTCUT_SUFFIX;
	}


	@Override
	public void collapseAll() {
		// After a full collapse the first level is expanded again, so the Standard and Advanced
		// folders still show their file groups.
		super.collapseAll();
		expandFirstLevel();
	}


	protected void initTree() {

		// Runs first so the static view-type sets exist before anything can call
		// getBlankRecommendedRows.
		initViewEnumSets();
	    super.initTree();
		m_treeTable.setDragEnabled(true);
		// ON_OR_INSERT lets a drop land on a row, such as a group, or between rows.
		// FileGroupTransferHandler then works out the target group and position.
		m_treeTable.setDropMode(DropMode.ON_OR_INSERT);
		m_treeTable.setTransferHandler(new FileGroupTransferHandler());

		// Registers the shared cut, copy and paste actions in the tree table's action map under
		// their own names, which is how Swing key bindings look actions up.
		ActionMap map = m_treeTable.getActionMap();

		Action cutAction = DataTransferUtils.getTransferCutAction();
		map.put(cutAction.getValue(Action.NAME), cutAction);

		Action copyAction = DataTransferUtils.getTransferCopyAction();
		map.put(copyAction.getValue(Action.NAME), copyAction);

		Action pasteAction = DataTransferUtils.getTransferPasteAction();
		map.put(pasteAction.getValue(Action.NAME), pasteAction);

	}

	@Override
	public void addRows() {

        clearTable();
		IPComponentDefinition component =  m_parent.getCurrentComponent();
		FacetFolderRow standardTreeRow = new FacetFolderRow(this.m_treeTableModel, "Standard");
		FacetFolderRow advancedTreeRow = new FacetFolderRow(this.m_treeTableModel, "Advanced");

		for (FileGroup fileGroup : GetterUtils.getAllFileGroups(component)) {

			FileGroupTreeRow fileGroupTreeRow = new FileGroupTreeRow(m_treeTableModel, fileGroup);

			// The folder row is attached to the group row before its children are added, so that
			// it can be removed again if it ends up empty.
			StringVector subCores = new StringVector();
			fileGroup.getComponentSubcores(subCores);
			if (subCores.size() > 0) {
				FileGroupTreeRow subCoreRefTreeRow = new FileGroupTreeRow(this, m_treeTableModel,"Sub-Core References");
				addRow(fileGroupTreeRow, subCoreRefTreeRow);

				boolean removeSubCoreFolder = true;

				for (String subCore : subCores) {
					FileGroupTreeRow subCoreTreeRow = new FileGroupTreeRow(this, m_treeTableModel, subCore);

					// Sub-cores whose getCreateMode() is true get no row.
					if (!fileGroup.getSubcore(subCore).getCreateMode()) {
						addRow(m_showFlatView ? null: subCoreRefTreeRow, subCoreTreeRow);
						removeSubCoreFolder = false;
					}
				}

				// Every sub-core was in create mode, so the empty folder is dropped.
				if (removeSubCoreFolder) {
					removeRow(subCoreRefTreeRow);
				}

			}

			// In flat view the group row is skipped entirely.
			if (!m_showFlatView) {
				addRow(fileGroup.getFileGroupType().isGuiBasic() ? standardTreeRow : advancedTreeRow, fileGroupTreeRow);
			}

			for (IPFile ipFile : fileGroup.getAllFile()) {
				FacetTreeRow fileTreeRow = new FacetTreeRow(m_treeTableModel, ipFile);

				addRow(m_showFlatView ? null: fileGroupTreeRow, fileTreeRow);
			}
		}

		// The folder rows are attached only after all their children exist. expandFirstLevel then
		// opens them to show the group rows.
		if (!m_showFlatView) {
			addRow(null, standardTreeRow);
			addRow(null, advancedTreeRow);
			expandFirstLevel();
		}

	}

	/**
	 * Lists the recommended file group types the component could still gain; the Copy To menu
	 * offers them. With addStandard true it lists basic types, and with false it lists advanced
	 * ones. Types in the implementation set or the simulation set are offered only while the
	 * component has no group of any type in that set. For example, once a synthesis group exists,
	 * no implementation-set type is listed. Any other type is offered while no group of that exact
	 * type exists. Results follow FileGroupTypes order. initViewEnumSets must have run first.
	 */
	ArrayList<FileGroupType> getBlankRecommendedRows(boolean addStandard) {
		IPComponentDefinition component = m_parent.getCurrentComponent();
		assert(component != null);
		ArrayList<FileGroupType> returnList = new ArrayList<>();
		long size = FileGroupTypes.size();
		for (int i = 0; i < size; ++i) {
			FileGroupType fileGroupType = FileGroupTypes.get(i);
			// Together, the two clauses reduce to isGuiBasic() == addStandard.
			if (fileGroupType.isGuiRecommended() &&
					(fileGroupType.isGuiBasic() || !addStandard) &&
					(!fileGroupType.isGuiBasic() || addStandard)) {
				if (m_implementationViewEnums.contains(fileGroupType)) {
					boolean contains = false;
					for (FileGroupType groupType : m_implementationViewEnums) {
						if (component.getFileGroup(groupType) != null) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						returnList.add(fileGroupType);
					}
				} else if (m_simulationViewEnums.contains(fileGroupType)) {
					boolean contains = false;
					for (FileGroupType groupType : m_simulationViewEnums) {
						if (component.getFileGroup(groupType) != null) {
							contains = true;
							break;
						}
					}
					if (!contains) {
						returnList.add(fileGroupType);
					}
				} else if (component.getFileGroup(fileGroupType) == null) {
					returnList.add(fileGroupType);
				}
			}
		}
		return returnList;
	}

	/**
	 * Builds each static set only when it is null or empty, so later calls reuse the sets already
	 * built. The implementation set holds the primary synthesis and source views plus
	 * SYNTHNETLIST. The simulation set holds the primary simulation views plus ALLSIM, VHDLSIM and
	 * VERILOGSIM.
	 */
	private void initViewEnumSets() {
		if (m_implementationViewEnums == null || m_implementationViewEnums.isEmpty()) {
			m_implementationViewEnums = new FileGroupTypeContainer(FileGroupUtils.getPrimarySynthesisViews());
			m_implementationViewEnums.addAll(FileGroupUtils.getPrimarySourceViews());
			m_implementationViewEnums.add(FileGroupTypes.SYNTHNETLIST());
		}
		if (m_simulationViewEnums == null || m_simulationViewEnums.isEmpty()) {
			m_simulationViewEnums = new FileGroupTypeContainer(FileGroupUtils.getPrimarySimulationViews());
			m_simulationViewEnums.addAll(FileGroupTypes.ALLSIM(), FileGroupTypes.VHDLSIM(), FileGroupTypes.VERILOGSIM());
		}
	}

	/**
	 * Finds a file's row in two steps. It looks up the parent group's row by display name, then
	 * scans only that row's direct children for a name equal to the file's name. It returns null
	 * for a null file, a missing group row or no matching child.
	 */
	FacetTreeRow getChildFileRow(IPFile ipFile) {
		if (ipFile == null) {
			return null;
		}

		FileGroup fileGroup = ipFile.getParentObj();
		FacetTreeRow tableRow = getRowFromSelectableName(FileGroupUtils.getDisplayName(fileGroup));
		if (tableRow == null) {
			return null;
		}
		for (Object child : TreeTableUtils.getChildren(this.m_treeTableModel, tableRow)) {
			if (child instanceof FacetTreeRow && ((FacetTreeRow)child).getName().equals(ipFile.getName())) {
				return (FacetTreeRow)child;
			}
		}
		return null;
	}

	public void handleTclEvent(HTclEvent event) {
		PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

		// Events tied to a different component than the one shown are ignored.
		if (packagerTclEvent.isIPComponentBased() && !packagerTclEvent.matchesComponent(getCurrentComponent())) {
			return;
		}
		switch((RDITclEventType)event.getType()) {
		// A file group that was added or changed can move between Standard and Advanced, so the
		// whole table is refreshed. Other object kinds go to the superclass. Only the after-event
		// is handled.
		case PACKAGER_OBJECT_ADD:
			if (event.isAfter()) {
				if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE_GROUP) {
				    refreshTable();
				} else {
					super.handleTclEvent(event);
				}
			}
			break;
		case PACKAGER_OBJECT_CHANGE:
			if (event.isAfter()) {
				if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE_GROUP) {
				    refreshTable();
				} else {
					super.handleTclEvent(event);
				}
			}
			break;
		// Handled in the before-event, while the object can still be read to find its row.
		case PACKAGER_OBJECT_DELETE:
			if (event.isBefore() && hasObjectType(packagerTclEvent.getObjectEnum())) {
				FacetTreeRow tableRow = null;
				long pointer = PointerUtils.getPointer(packagerTclEvent.getObject());
				// A zero pointer leaves tableRow null, which leads to the full rebuild below.
				if (pointer != 0) {
					if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE_GROUP) {
						FileGroup fileGroupToDelete = (FileGroup)packagerTclEvent.getSelectableObject();
						 tableRow = getRowFromSelectableName(FileGroupUtils.getDisplayName(fileGroupToDelete));
					} else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE) {
						IPFile fileToDelete = (IPFile)packagerTclEvent.getSelectableObject();

						tableRow = getChildFileRow(fileToDelete);

					} else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.SUBCORE) {
						// Sub-core rows are found by the sub-core's own name, not through the
						// group.
						Subcore subCoreToDelete = (Subcore) packagerTclEvent.getObject();

						tableRow =  getRowFromSelectableName(subCoreToDelete.getName());

					}
				}

				// When a row is found only that row is removed. Otherwise the expansion state is
				// saved, the table is emptied, and rebuilding plus restoring is deferred with
				// invokeLater until the current event handling has returned.
				if (tableRow != null) {
					removeRow(tableRow);
				} else {
					// Save expansion state and fully refresh table
				    saveExpandedState();
				    clearTable();
				    SwingUtilities.invokeLater(() -> {
						FileGroupFacetTable.this.addRows();
						FileGroupFacetTable.this.restoreExpandedState();
				    });
				}
			}
			break;

		default:
			break;
		}
	}

    /**
     * switchedFlat is true only when GroupAction calls this. Expansion is saved when grouped mode
     * is being left (switchedFlat is true and the view is now flat) or on a plain grouped refresh.
     * Switching back from flat saves nothing, so restoreExpandedState brings back the state saved
     * when grouped mode was left.
     */
    void updateView(boolean switchedFlat) {

    	if ((switchedFlat && m_showFlatView) ||
    			(!switchedFlat && !m_showFlatView)) {
    		saveExpandedState();
    	}
    	// Root handles only make sense in grouped mode.
    	m_treeTable.setShowsRootHandles(!m_showFlatView);
    	addRows();
		// In flat view the FILE_GROUP_NAME column is shown, because no parent row tells which
		// group a file belongs to. In grouped view it is hidden.
		int columnNumber = ((FacetTreeTableModel)m_treeTableModel).getColumnNumber(FileFacets.getFILE_GROUP_NAME());

    	if (m_showFlatView) {
    		TableColumnChooser.showColumn(m_treeTable,columnNumber, -1);
		} else {
			TableColumnChooser.hideColumn(m_treeTable,columnNumber);
		}

    	if (!m_showFlatView) {
    		restoreExpandedState();
    	}

		scrollToFirstSelected();
    }

    /**
     * Does nothing unless auto-expand is on. Each selected file or group is made visible, and the
     * smallest valid row index is kept, with MAX_VALUE meaning that none was found. For example,
     * selections at rows 12 and 5 scroll to row 5.
     */
    void scrollToFirstSelected() {

		if (!isAutoExpand()) {
			return;
		}

    	int row = Integer.MAX_VALUE;
    	for (Selectable obj : getSelectedModelObjects()) {

			if (obj != null && (obj instanceof IPFile
					|| obj instanceof FileGroup )) {
				makeVisible(obj);
    			int tr = getRowIndex(obj);
    			if (tr < row && tr > -1) {
    				row = tr;
    			}
    		}
		}
    	if (row < Integer.MAX_VALUE) {
		 scrollToRow(row);
    	}
    }

    public void initPopup(JPopupMenu menu) {

		// A new menu is built for every popup, so the item visibility reflects the current
		// selection and right-clicked row. The anonymous subclass supplies the table the menu
		// works on.
		FileGroupMenu fileGroupMenu = new FileGroupMenu(m_parent, m_selection.getAllSelectedObjects()){

			@Override
			protected FileGroupFacetTable getTable() {
				return FileGroupFacetTable.this;

			}

		};

		// Item order is open, then the add items, then the remove items, then Copy To. The
		// superclass appends its own entries afterwards.
		addToMenu(menu, fileGroupMenu.getOpenSourceItem());

		menu.addSeparator(); /* Add Remove Source Files Separator */
		addToMenu(menu, fileGroupMenu.getAddSourcesItem());
	    addToMenu(menu, fileGroupMenu.getAddUrlItem());
		addToMenu(menu, fileGroupMenu.getAddSubCoreItem());
		addToMenu(menu, fileGroupMenu.getAddFileGroupItem());

		menu.addSeparator(); /* Add Remove Source Files Separator */
		addToMenu(menu, fileGroupMenu.getRemoveFileItem());
		addToMenu(menu, fileGroupMenu.getRemoveSubCoreItem());
		addToMenu(menu, fileGroupMenu.getRemoveFileGroupItem());

		menu.addSeparator();
		addToMenu(menu, fileGroupMenu.getCopyToMenu());

        super.initPopup(menu);
	}



	protected void processRightMouseEvent(MouseEvent e) {
		super.processRightMouseEvent(e);
		if (SwingUtilities.isRightMouseButton(e)) {
			// Records the row only for right-clicks. The context menu and paste use it later to
			// find the target group.
			m_rightClickedRow = m_treeTable.rowAtPoint(e.getPoint());
		}
	}

	@Override
	protected void doubleClick() {
		Selectable selectable = m_selection.getActiveSelectedObject();
		if (selectable instanceof IPFile) {
			IPFile ipFile = (IPFile)selectable;
			IPComponentDefinition component = m_parent.getCurrentComponent();
			assert(component != null);

			String ipRootDir = component.getRootDirectory();

			File fileToOpen = getFileToOpen(ipFile, ipRootDir);

			if (fileToOpen.exists() && fileToOpen.isFile() && fileToOpen.canRead()) {
				new OpenFileAction(m_projTab).openFile(fileToOpen.getAbsolutePath());
			} else if (isValidURL(ipFile.getName())) {
				browseURL(ipFile.getName());
			}else {
				OpenFileAction.displayCannotOpenMessage(m_projTab.getTopLevelFrame(),
						fileToOpen.getName(), fileToOpen.exists(),
						HFileUtils.pathExists(fileToOpen),
						FileEncryptor.isEncryptedXilinxFile(fileToOpen),
						true,
						fileToOpen.canRead(), fileToOpen);
			}
		}
	}

	/**
	 * Any failure is swallowed without a message, whether bad URI syntax, no desktop support or a
	 * browse error.
	 */
	private void browseURL(String urlString) {
		try {
			Desktop.getDesktop().browse(new URI(urlString));
		} catch (Exception e) {
			return;
		}
	}

	/**
	 * Decorates the name cell after the base renderer has set its text. A group row gets an open
	 * or closed folder icon that follows its expansion, plus its file count, for example "sim_1
	 * (3)". The "Sub-Core References" folder gets a closed folder icon and each sub-core row gets
	 * the IP icon. A file whose path is not an existing regular file and whose name is not a valid
	 * URL is marked with a style range in red. Otherwise its style ranges are cleared, because the
	 * renderer is reused across rows.
	 */
	public static class FileGroupColumnRenderer extends AbstractSelectableTablePanel.CellRenderer {
		public FileGroupColumnRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			if (value instanceof HTreeTableRow) {
				Selectable selectable = ((FacetTreeRow)value).getSelectable();
				if (selectable != null && selectable instanceof FileGroup) {

					if (((FacetTreeRow)value).isExpanded()) {
						setIcon(HIcon.OPENED_FOLDER.getSmallIcon());
					} else {
						setIcon(HIcon.CLOSED_FOLDER.getSmallIcon());
					}
					String text = getText();
					int numFiles = ((FileGroup)selectable).getAllFile().size();
					setText(String.format("%s (%s)", text, numFiles));
				} else if (selectable != null && selectable instanceof HFolder &&
						value instanceof FileGroupTreeRow) {
					if (selectable.getName().equals("Sub-Core References")) {
						setIcon(HIcon.CLOSED_FOLDER.getSmallIcon());
					} else {
						setIcon(HIcon.IP.getSmallIcon());
					}
				} else if (selectable != null && selectable.getObjectType() == RDISelectableType.IP_FILE) {
					IPFile ipFile = (IPFile)selectable;
					IPComponentDefinition component = ipFile.getTopComponentDefinition();
					assert(component != null);

					String ipRootDir = component.getRootDirectory();

					File fileToOpen = getFileToOpen(ipFile, ipRootDir);
					if (!(fileToOpen.exists() && fileToOpen.isFile()) && !isValidURL(ipFile.getName())) {
						addStyleRange(new StyleRange(0, HColorUtils.getLabelForegroundColor(Color.BLACK),	4, Color.RED));
					} else {
						clearStyleRanges();
					}
				}
				 // Grays the parenthesised part of the text, such as the group's file count.
				 SwingUtils.setTextInParensGray(this);
			}
			return this;
		}
	}

	/**
	 * Renders the include column as a centered checkbox, enabled only when the cell is editable. A
	 * null value or Integer 2 shows the indeterminate icon, matching the 2 that FacetFolderRow
	 * returns for mixed children. Otherwise the box is checked only for Boolean.TRUE, and the
	 * custom icon is cleared so the renderer's reuse for the next row stays correct.
	 */
	public static class FileGroupIncludeColumnRenderer extends  HCheckBox implements TableCellRenderer {
		public FileGroupIncludeColumnRenderer(FacetSelectableTablePanel panel) {
			super("", PAResourceEtoH.FileGroupFacetTable_FILE_GROUP_INCLUDE);
			String tip = "File Group include";

			setHorizontalAlignment(CENTER);

			setFocusable(false);
			this.setBorder(ContextSensitiveCellRenderer.getNoFocusBorder());
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			ContextSensitiveCellRenderer.installColorFontAndBorder(table, this, isSelected, hasFocus, row, column);
			setEnabled(table.isCellEditable(row,column));
			// null or the value 2 means a mixed (indeterminate) state
			if (value == null || ((value instanceof Integer) && (Integer)value == 2)) {
				CheckBoxIcon icon = new CheckBoxIcon();
				icon.setState(2);
				setIcon(icon);
			} else {
				setSelected(Boolean.TRUE.equals(value));
				setIcon(null);
			}
			setBorderPainted(true);
			setOpaque(true);

			return this;
		}


	}

	private static class FileGroupFacetTableModel extends  FacetTreeTableModel {

		private FileGroupFacetTableModel(List<? extends HTreeTableRow> rows, List<Facet> facetList) {
			super(rows, facetList);
		}

		/**
		 * Only the name and include facets get custom renderers. Every other facet keeps the
		 * superclass renderer.
		 */
		public TableCellRenderer getCellRenderer(Facet facet, FacetSelectableTablePanel parent) {
			if (facet.equals(FileFacets.getNAME())) {
				return new FileGroupColumnRenderer(parent);
			} else if (facet.equals(FileFacets.getIS_INCLUDE())) {
				return new FileGroupIncludeColumnRenderer(parent);
			} else {
				return super.getCellRenderer(facet, parent);
			}
		}
	}

	private class GroupAction extends AbstractAction {
		private GroupAction() {
			String tip = "Group files by File Group";

			putValue(Action.ACTION_COMMAND_KEY,"Group");
			putValue(Action.SMALL_ICON, HIcon.GROUP_BY_TYPE.getIcon());
			putValue(Action.SHORT_DESCRIPTION, "Group");
			putValue(Action.LONG_DESCRIPTION, HResourceUtils.getDescription(PAResourceEtoH.FileGroupFacetTable_GROUP_FILES_BY_FILE_GROUP));
		}

		/**
		 * Toggles between flat and grouped mode and rebuilds through updateView(true). Expand and
		 * collapse are disabled in flat view because it has no hierarchy.
		 */
		public void actionPerformed(ActionEvent e) {
			m_showFlatView = !m_showFlatView;
			updateView(true);
			m_expandAllButton.setEnabled(!m_showFlatView);
			m_collapseAllButton.setEnabled(!m_showFlatView);

		}
	}

	/**
	 * Abstract so that the creator supplies the table, through which the menu reaches the
	 * right-clicked row, the parent view and the blank recommended types.
	 */
	abstract class FileGroupMenu extends SelectMenu {

		private HMenuItem m_openSourceItem;
		private HMenuItem m_addSourcesItem;
		private HMenuItem m_addUrlItem;
		private HMenuItem m_addSubCoreItem;
		private HMenuItem m_removeSubCoreItem;
		private HMenuItem m_removeFileItem;
		private HMenuItem m_addFileGroupItem;
		private HMenuItem m_removeFileGroupItem;
		private HMenuItem m_clipboardCut;
		private HMenuItem m_clipboardCopy;
		private HMenuItem m_clipboardPaste;
		private HMenu m_copyToMenu;

		public FileGroupMenu(IpPackagerView packagerView, Collection<? extends Selectable> objects) {
			super(packagerView.getProjectTab(), objects);
		}

		protected abstract FileGroupFacetTable getTable();

		/**
		 * Maps the row index saved by processRightMouseEvent back to its tree row through the
		 * model.
		 */
		private FacetTreeRow getRowUnderMouse() {
			return (FacetTreeRow)TreeTableUtils.getRow(getTable().m_treeTable.getModel(), getTable().m_rightClickedRow );
		}

		@Override
		protected void createSelectMenus() {

			// Every item is created here, and updateEnablement then sets visibility and enablement
			// from the right-clicked row and the selection.
			HResource resource = PAResourceEtoH.FileGroupFacetTable_OPEN_SELECTED_SOURCE_FILES;
			m_openSourceItem = createMenuItem(new OpenPackagerFileAction(m_projTab, getTable().m_parent), resource);
			resource = PAResourceEtoH.FileGroupFacetTable_ADD_FILES;
			m_addSourcesItem = createMenuItem(new AddFilesAction(m_projTab), resource);

			resource = PAResourceEtoH.FileGroupFacetTable_ADD_URL;
			m_addUrlItem = createMenuItem(new AddUrlAction(m_projTab), PAResourceEtoH.FileGroupFacetTable_ADD_URL);

			resource = PAResourceEtoH.FileGroupFacetTable_ADD_SUB_CORE_REFERENCE;
			m_addSubCoreItem = createMenuItem(new AddSubCoreAction(m_projTab), resource);

			resource = PAResourceEtoH.FileGroupFacetTable_REMOVE_FILE;
			m_removeFileItem = createMenuItem(new RemoveFileAction(m_projTab), resource);

			resource = PAResourceEtoH.FileGroupFacetTable_REMOVE_SUB_CORE_REFERENCE;
			m_removeSubCoreItem = createMenuItem(new RemoveSubCoreAction(m_projTab), resource);

			m_addFileGroupItem = createCommandMenuItem(m_projTab, PACommandNames.PACKAGER_ADD_FILE_GROUP);


			resource = PAResourceEtoH.FileGroupFacetTable_REMOVE_FILE_GROUP;
			m_removeFileGroupItem = createMenuItem(new RemoveFileGroupAction(m_projTab), resource);

			m_copyToMenu = createCopyToMenu();

			resource = PAResourceEtoH.FileGroupFacetTable_CUT;
			m_clipboardCut  = new HMenuItem(DataTransferUtils.getTransferCutAction(), resource);

			resource = PAResourceEtoH.FileGroupFacetTable_COPY;
			m_clipboardCopy = new HMenuItem(DataTransferUtils.getTransferCopyAction(), resource);

			resource = PAResourceEtoH.FileGroupFacetTable_PASTE;
			m_clipboardPaste = new HMenuItem(DataTransferUtils.getTransferPasteAction(), resource);

			updateEnablement();

		}


		/**
		 * folderSelected is true for a plain folder row such as Standard or Advanced.
		 * FileGroupTreeRow rows, such as the sub-core folder and sub-core rows, can also hold an
		 * HFolder but are excluded. The add items show only when a non-folder row was
		 * right-clicked.
		 */
		private void updateEnablement() {

			FacetTreeRow tableRow = getRowUnderMouse();

			boolean folderSelected = tableRow != null && tableRow.getSelectable() instanceof HFolder &&
					!(tableRow instanceof FileGroupTreeRow);

			ArrayList<Selectable> selectedFileGroups = m_selection.findObjects(RDISelectableType.IP_FILE_GROUP);
			int numSelectedFileGroups = selectedFileGroups.size();

			m_addSourcesItem.setVisible(tableRow != null && !folderSelected);
			m_addSubCoreItem.setVisible(tableRow != null && !folderSelected);
			m_removeFileGroupItem.setVisible(numSelectedFileGroups > 0);

			boolean packagerFilesSelected = m_selection.findObjects(RDISelectableType.IP_FILE).size() > 0;

			m_openSourceItem.setVisible(packagerFilesSelected);
			m_removeFileItem.setVisible(packagerFilesSelected);
			m_copyToMenu.setVisible(numSelectedFileGroups > 0 || packagerFilesSelected);

			boolean somethingSelected = numSelectedFileGroups > 0 || packagerFilesSelected;

			m_clipboardCopy.setEnabled(somethingSelected);
			m_clipboardCut.setEnabled(somethingSelected);

			// Sub-core rows appear in the selection as CORE or IP_COMPONENT objects.
			boolean subCoreSelected = m_selection.findObjects(RDISelectableType.IP_COMPONENT, RDISelectableType.CORE).size() > 0;
			m_removeSubCoreItem.setVisible(subCoreSelected);

			// Add URL is enabled only for documentation-type groups. The type comes from the
			// single selected group, or, failing that, from the parent group of the first selected
			// file. Two selected groups and no files leave it disabled.
			boolean enableUrlItem = false;
			if (numSelectedFileGroups == 1) {
				FileGroup fileGroup = (FileGroup)selectedFileGroups.get(0);
				FileGroupType fileGroupType = fileGroup.getFileGroupType();
				enableUrlItem = FileGroupUtils.isDocType(fileGroupType);
			} else if (packagerFilesSelected) {
				Selectable selectable = m_selection.findObjects(RDISelectableType.IP_FILE).get(0);
				FileGroup parentObj = ((IPFile)selectable).getParentObj();
				enableUrlItem = FileGroupUtils.isDocType(parentObj.getFileGroupType());
			}
			m_addUrlItem.setEnabled(enableUrlItem);
			m_addUrlItem.setVisible(tableRow != null && !folderSelected);
		}

		/**
		 * Existing groups come first, then the blank recommended basic types, then the advanced
		 * ones. A type entry creates its group only when chosen.
		 */
		private HMenu createCopyToMenu() {
			HMenu menu = new HMenu("Copy To", PAResourceEtoH.FileGroupFacetTable_COPY_TO);
			for (FileGroup fileGroup : GetterUtils.getAllFileGroups(getTable().m_parent.getCurrentComponent())) {
				menu.add(createMenuItem(
						new CopyToGroupAction(m_projTab, fileGroup), 
						null));
			}


			for (FileGroupType fileGroupType : getTable().getBlankRecommendedRows(true)) {
				menu.add(createMenuItem(
						new CopyToGroupAction(m_projTab, fileGroupType), 
						null));
			}

			for (FileGroupType fileGroupType : getTable().getBlankRecommendedRows(false)) {
				menu.add(createMenuItem(
						new CopyToGroupAction(m_projTab, fileGroupType), 
						null));
			}
			return menu;
		}

		private HMenuItem createMenuItem(AbstractAction action, HResource resource) {
			return new HMenuItem(action, resource);
		}

		public HMenuItem getAddSourcesItem() {
			return m_addSourcesItem;
		}

		public HMenuItem getRemoveFileItem() {
			return m_removeFileItem;
		}

		public HMenuItem getAddFileGroupItem() {
			return m_addFileGroupItem;
		}

		public HMenuItem getRemoveFileGroupItem() {
			return m_removeFileGroupItem;
		}

		public HMenuItem getOpenSourceItem() {
			return m_openSourceItem;
		}

		public HMenu getCopyToMenu() {
			return m_copyToMenu;
		}

		public HMenuItem getClipboardCut() {
			return m_clipboardCut;
		}

		public HMenuItem getClipboardCopy() {
			return m_clipboardCopy;
		}

		public HMenuItem getClipboardPaste() {
			return m_clipboardPaste;
		}

		public HMenuItem getAddUrlItem() {
			return m_addUrlItem;
		}
		public HMenuItem getAddSubCoreItem() {
			return m_addSubCoreItem;
		}

		public HMenuItem getRemoveSubCoreItem() {
			return m_removeSubCoreItem;
		}

		private class AddFilesAction extends PackagerAction {
			private AddFilesAction(ProjectTab projectTab) {
				super("Add Files...", projectTab, PAResourceEtoH.FileGroupFacetTable_ADD_FILES);
				String tip = "Add Files";
			}

			public void actionPerformed(ActionEvent e) {
				// The target group is the first selected group. Without one, it is the parent
				// group of the right-clicked file. If neither exists, no dialog opens.
				FacetTreeRow tableRow = getRowUnderMouse();
				ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_FILE_GROUP);
				FileGroup selectedGroup = null;
				if (filteredSelection.size() > 0) {
					selectedGroup = (FileGroup)filteredSelection.get(0);
				} else if ((tableRow != null && tableRow.getSelectable() != null)
						&& tableRow.getSelectable() instanceof IPFile) {
					IPFile ipFile = (IPFile)tableRow.getSelectable();
					selectedGroup = ipFile.getParentObj();
				}

				if (selectedGroup != null) {
					AddSourcesDialog dialog = new AddSourcesDialog(m_mainWindow, getProjectTab(), selectedGroup);
					dialog.showDialog();
				}
			}
		}

		private class AddSubCoreAction extends PackagerAction {
			private AddSubCoreAction(ProjectTab projectTab) {
				super("Add Sub-Core Reference...", projectTab, PAResourceEtoH.FileGroupFacetTable_ADD_SUB_CORE_REFERENCE);
				String tip = "Add Sub-Core Reference";
			}

			public void actionPerformed(ActionEvent e) {
				FacetTreeRow tableRow = getRowUnderMouse();
				ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_FILE_GROUP);
				FileGroup selectedGroup = null;
				// Uses the same lookup as AddFilesAction, with one more fallback. For a
				// right-clicked row under a FileGroupTreeRow, it climbs the parents until a row
				// holding a FileGroup is reached. For example, a sub-core row climbs through
				// "Sub-Core References" to its group.
				if (filteredSelection.size() > 0) {
					selectedGroup = (FileGroup)filteredSelection.get(0);
				} else if ((tableRow.getSelectable() != null )
						&& tableRow.getSelectable() instanceof IPFile) {
					IPFile ipFile = (IPFile)tableRow.getSelectable();
					selectedGroup = ipFile.getParentObj();

				} else
					if ((tableRow.getSelectable() != null )
						&& tableRow.getParent() instanceof FileGroupTreeRow) {
					FileGroupTreeRow treeRow = (FileGroupTreeRow)tableRow.getParent();
					while (!(treeRow.getSelectable() instanceof FileGroup)) {
						treeRow = (FileGroupTreeRow)treeRow.getParent();
					}
					selectedGroup = (FileGroup)treeRow.getSelectable();

				}

				if (selectedGroup != null) {
					SubCoreChooserDialog dialog = new SubCoreChooserDialog(FileGroupMenu.this.m_projTab, selectedGroup);
					dialog.showDialog();
				}
			}
		}

		private class AddUrlAction extends PackagerAction {
			private AddUrlAction(ProjectTab projectTab) {
				super("Add URL", projectTab, PAResourceEtoH.FileGroupFacetTable_ADD_URL);
				String tip = "Add URL";
			}

			public void actionPerformed(ActionEvent e) {

				Object url = HOptionPane.showInputDialog(
						getTable().m_parent,
						"Enter a URL for a document to be added:" ,
						PAResourceEtoH.FileGroupFacetTable_ENTER_URL_FOR_DOCUMENT_TOBE_ADDED,
						"Add Documentation URL", JOptionPane.PLAIN_MESSAGE, HIcon.WORLD_VIEW.getIcon(),  null, null);
				// A result that is not a String, such as a cancelled dialog, ends the action
				// without changes.
				if (url instanceof String) {
					FacetTreeRow tableRow = getRowUnderMouse();
					FileGroup selectedGroup = null;
					ArrayList<Selectable> filteredSelection = getFilteredSelection(RDISelectableType.IP_FILE_GROUP);
					if (filteredSelection.size() > 0) {
						selectedGroup = (FileGroup)filteredSelection.get(0);
					} else if ((tableRow.getSelectable() != null )
							&& tableRow.getSelectable() instanceof IPFile) {
						IPFile ipFile = (IPFile)tableRow.getSelectable();
						selectedGroup = ipFile.getParentObj();
					}

					// The target group is chosen as in AddFilesAction. Without one, the entered
					// URL is dropped.
					if (selectedGroup == null) {
						return;
					}
					String urlString = String.valueOf(url);
					if (urlString != null && !urlString.isEmpty()) {
						try {
							// java.net.URL parsing is the validity check, so text without a
							// protocol prefix is rejected with the message below. The stored form
							// is the URL's external form.
							URL newUrl = new URL(urlString);
							PackagerTasks.addFile(selectedGroup, newUrl.toExternalForm());

						} catch ( MalformedURLException e1) {
							HOptionPane.showMessageDialog(getTable().m_parent, "You have entered an invalid URL.\nURL must be complete (e.g. start with http://).",
									"Invalid Document URL Entry", JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			}
		}

		private class RemoveFileGroupAction extends PackagerAction {
			private RemoveFileGroupAction(ProjectTab projectTab) {
				super("Remove File Group", projectTab, PAResourceEtoH.FileGroupFacetTable_REMOVE_FILE_GROUP);
				String tip = "Remove File Group";
			}

			public void actionPerformed(ActionEvent actionEvent) {
				// The selected groups are read before the table is cleared. The table is then
				// emptied, each group is removed by name from its top component, and everything is
				// rebuilt once with refreshTable.
				ArrayList<Selectable> selectables = getFilteredSelection(RDISelectableType.IP_FILE_GROUP);
				getTable().clearTable();
				for (Selectable selectable : selectables) {
					FileGroup fileGroup = (FileGroup)selectable;

					PackagerTasks.removeFileGroup(fileGroup.getTopComponentDefinition(), fileGroup.getName());
				}
				getTable().refreshTable();

			}
		}

		private class RemoveFileAction extends PackagerAction {
			private RemoveFileAction(ProjectTab projectTab) {
				super("Remove File", projectTab, PAResourceEtoH.FileGroupFacetTable_REMOVE_FILE);
				String tip = "Remove File";
			}

			public void actionPerformed(ActionEvent actionEvent) {
				// Each file is removed by name from its own parent group. Afterwards this table's
				// selection is cleared, so no removed file stays selected.
				Collection<Selectable> selectables = getFilteredSelection(RDISelectableType.IP_FILE);
				for (Selectable selectable : selectables) {
					IPFile ipFile = (IPFile)selectable;
					PackagerTasks.removeFile(ipFile.getParentObj(), ipFile.getName());
				}
				FileGroupMenu.this.m_selection.clearSelections(getTable());

			}
		}

		private class RemoveSubCoreAction extends PackagerAction {
			private RemoveSubCoreAction(ProjectTab projectTab) {
				super("Remove Sub-Core Reference", projectTab, PAResourceEtoH.FileGroupFacetTable_REMOVE_SUB_CORE_REFERENCE);
			}

			public void actionPerformed(ActionEvent e) {
				// Collects VLNV keys to remove. A CORE item gives its own key. The "Sub-Core
				// References" folder gives the keys of all the children of the right-clicked row.
				// Any other IP_COMPONENT item gives its name.
				ArrayList<String> listToRemove = new ArrayList<>();
				for (Selectable selectable : getSelection().findObjects(RDISelectableType.CORE, RDISelectableType.IP_COMPONENT)) {

					if (selectable.getObjectType() == RDISelectableType.CORE) {
						IPDataWrapper ipData =  (IPDataWrapper)selectable;
						listToRemove.add(ipData.getVLNV().getKey());

					}
					else if (selectable.getObjectType() == RDISelectableType.IP_COMPONENT) {
						if (selectable.getName().equals("Sub-Core References")) {
						    FacetTreeRow tableRow = getRowUnderMouse();

							List childList = tableRow.getChildren();

							for (Object childElem : childList) {
								Selectable childSelectable = ((FacetTreeRow)childElem).getSelectable();
								IPDataWrapper ipData =  (IPDataWrapper)childSelectable;
								listToRemove.add(ipData.getVLNV().getKey());
							}
						} else {
							listToRemove.add(selectable.getName());
						}
					}
				}

                FacetTreeRow rowUnderMouse = getRowUnderMouse();
                FacetTreeRow subCoreFolderTreeRow = rowUnderMouse;
                // When the right-clicked row sits under a FileGroupTreeRow, only one group
                // changes. For a sub-core row the parent is the folder, so the group is the
                // grandparent and the folder becomes the cleanup candidate. For the folder itself
                // the parent row holds the group.
                if (rowUnderMouse.getParent() != null &&
						rowUnderMouse.getParent() instanceof FileGroupTreeRow) {
					FileGroupTreeRow rowUnderMouseParent = (FileGroupTreeRow)rowUnderMouse.getParent();
					FileGroup parentFileGroup;
					if (rowUnderMouseParent.getSelectable() instanceof HFolder) {
						subCoreFolderTreeRow = rowUnderMouseParent;
						parentFileGroup = (FileGroup)((FileGroupTreeRow)rowUnderMouseParent.getParent()).getSelectable();
					} else {
						parentFileGroup = (FileGroup)rowUnderMouseParent.getSelectable();
					}


					StringVector oldSubCoreList = new StringVector();
					parentFileGroup.getComponentSubcores(oldSubCoreList);
					StringVector newSubCoreList = new StringVector();
					StringVector toBeRemoved = new StringVector();

					// Splits the group's current sub-cores into kept and removed. Only the removed
					// ones are passed to PackagerTasks.removeSubcore, one call each.
					for (String oldSubCore : oldSubCoreList) {
						if (!listToRemove.contains(oldSubCore)) {
							newSubCoreList.pushBack(oldSubCore);
						} else {
							toBeRemoved.pushBack(oldSubCore);
						}
					}

					for (String subCore : toBeRemoved) {
						PackagerTasks.removeSubcore(parentFileGroup, subCore);
					}
				} else {

					// Without a group context, every file group of the component is scanned for
					// the keys that were collected.
					FileGroupVector fileGroupVector = getCurrentComponent().getAllFileGroup();
					 Iterator<FileGroup> iterator = fileGroupVector.iterator();
					 while (iterator.hasNext()) {
						FileGroup parentFileGroup = (FileGroup)iterator.next();
						StringVector oldSubCoreList = new StringVector();
						parentFileGroup.getComponentSubcores(oldSubCoreList);
						StringVector newSubCoreList = new StringVector();
						StringVector toBeRemoved = new StringVector();

						for (String oldSubCore : oldSubCoreList) {
							if (!listToRemove.contains(oldSubCore)) {
								newSubCoreList.pushBack(oldSubCore);
							} else {
								toBeRemoved.pushBack(oldSubCore);
							}
						}

						for (String subCore : toBeRemoved) {
							PackagerTasks.removeSubcore(parentFileGroup, subCore);
						}
					}
				 }

				// A folder left without children is removed from the tree.
				if (subCoreFolderTreeRow != null && subCoreFolderTreeRow.getChildren().size() == 0) {
					 removeRow(subCoreFolderTreeRow);
				}
			}
		}

		private class OpenPackagerFileAction extends SourceAction {
			private final IpPackagerView m_parent;

			private OpenPackagerFileAction(ProjectTab projectTab, IpPackagerView parent) {
				super(projectTab, PACommandNames.OPEN_SRCS.getKey());
				putValue(SMALL_ICON, PACommandNames.OPEN_SRCS.getSmallIcon());
				putValue(SHORT_DESCRIPTION, PACommandNames.OPEN_SRCS.getCaption());
				putValue(LONG_DESCRIPTION, PACommandNames.OPEN_SRCS.getDescription());
				m_parent = parent;
			}

			/**
			 * Opens every selected IP file using the same rules as a double-click: an editor for
			 * readable local files, the browser for valid URLs, and a cannot-open message
			 * otherwise.
			 */
			public void actionPerformed(ActionEvent e) {
				ProjectTab tab = getProjectTab();
				assert(tab != null && tab.getWorkspace() != null);
				SelectionMgr selection = getSelection();
				if (selection != null) {
					Collection<Selectable> files = getFilteredSelectables(selection);
					openFiles(files);
				}
			}

			private void openFiles(Collection<Selectable> selectables) {

				ProjectTab tab = getProjectTab();
				assert(tab != null && tab.getWorkspace() != null);
				for (Selectable selectable : selectables) {
					openFile(tab, selectable);
				}
			}

			private void openFile(ProjectTab projectTab, Selectable selectable) {
				if (selectable instanceof IPFile) {
					IPComponentDefinition component = m_parent.getCurrentComponent();
					assert(component != null);

					String ipRootDir = component.getRootDirectory();

					IPFile ipFile = (IPFile)selectable;
					File fileToOpen = getFileToOpen(ipFile, ipRootDir);
					if (fileToOpen.exists() && fileToOpen.isFile() && fileToOpen.canRead()) {
					    new OpenFileAction(FileGroupMenu.this.m_projTab).openFile(fileToOpen.getAbsolutePath());
					} else if (isValidURL(ipFile.getName())) {
						browseURL(ipFile.getName());
					} else {
						OpenFileAction.displayCannotOpenMessage(projectTab.getTopLevelFrame(),
							    fileToOpen.getName(), fileToOpen.exists(),
							    HFileUtils.pathExists(fileToOpen),
							    FileEncryptor.isEncryptedXilinxFile(fileToOpen),
							    true,
							    fileToOpen.canRead(), fileToOpen);
					}
				}
			}

			private Collection<Selectable> getFilteredSelectables(SelectionMgr selection) {
				 return selection.findObjects(RDISelectableType.IP_FILE);
			}
			@Override
			public Object getValue(String key) {
				// The label is chosen each time it is read, so it says "Open File" for a single
				// selection and "Open Files" otherwise.
				if (key != null && key.equals(NAME)) {
					return (getSelectionSize() == 1) ? "Open File" : "Open Files";
				} else {
					return super.getValue(key);
				}
			}
		}

		/**
		 * Targets either an existing group or a group type. With a type, a new group of that type
		 * is created on each invocation and then used as the target.
		 */
		private class CopyToGroupAction extends PackagerAction {
			private final FileGroupType m_fileGroupType;
			private FileGroup m_fileGroup;
			
			private CopyToGroupAction(ProjectTab projectTab, FileGroup fileGroup) {
				super(FileGroupUtils.getDisplayName(fileGroup), projectTab, null);
				m_fileGroup = fileGroup;
				m_fileGroupType = null;
			}

			private CopyToGroupAction(ProjectTab projectTab, FileGroupType fileGroupType) {
				super(FileGroupUtils.getDisplayName(fileGroupType), projectTab, null);
				m_fileGroupType = fileGroupType;
			}

			public void actionPerformed(ActionEvent e) {
				// The selection is copied into a new list before anything is added to the
				// component.
				Collection<Selectable> selectedObjects = new ArrayList<>(FileGroupMenu.this.m_selection.getAllSelectedObjects());
				if (m_fileGroupType != null) {
					m_fileGroup  = FileGroupUtils.addFileGroup(getTable().m_parent.getCurrentComponent(), m_fileGroupType);
				}

				if (m_fileGroup != null) {
					for (Selectable selectable : selectedObjects) {
						// A selected group has all of its contents copied. A selected file is
						// added by name only when the target has no file of that name. Other
						// selected kinds are ignored.
						if (selectable.getObjectType().equals(RDISelectableType.IP_FILE_GROUP)) {
							FileGroup sourceFileGroup = (FileGroup)selectable;
							PackagerTasks.copyContentsFrom(m_fileGroup, sourceFileGroup);

						} else if (selectable.getObjectType().equals(RDISelectableType.IP_FILE)) {
							IPFile ipFile = (IPFile)selectable;
							if (m_fileGroup.getFile(ipFile.getName()) == null)
								PackagerTasks.addFile(m_fileGroup, ipFile.getName());
						}
					}
				}
			}

		}
	}

	/**
	 * The fields carry the target group, anchor file and before/after flag from importData into
	 * the reorder task, which reads them when it runs.
	 */
	private class FileGroupTransferHandler extends DataTransferUtils.SelectableTransferHandler {
		FileGroup m_dropGroup;
		Collection<Selectable> m_selectables;
		private IPFile m_targetFile;
		private boolean m_isBefore;

		public FileGroupTransferHandler() {

		}

		@Override
		protected Transferable createTransferable(JComponent c) {

			// The transferable holds the table's current selected objects.
			return new DataTransferUtils.SelectableCollectionTransferable(getSelectedObjects());
		}

		@Override
		public boolean canImport(TransferHandler.TransferSupport support) {
			return support.isDataFlavorSupported(DataTransferUtils.SELECTABLES_FLAVOR);
		}

		@SuppressWarnings("unchecked")
		@Override
		public boolean importData(TransferHandler.TransferSupport support) {
			// Accepts only the SELECTABLES_FLAVOR produced by createTransferable.
			if (!canImport(support)) return false;

			Collection<Selectable> selectables = null;
			Transferable t = support.getTransferable();
			try {
				Object transferData = t.getTransferData(DataTransferUtils.SELECTABLES_FLAVOR);
				if (transferData instanceof Collection<?>) {
					selectables = (Collection<Selectable>) transferData;
				}
			} catch (UnsupportedFlavorException e) {
				return false;
			} catch (IOException e) {
				// An IOException is logged and leaves selectables null, so the import returns
				// false.
				HSystem.debug(e,true);
			}

			if (selectables != null) {
				m_dropGroup = null;

				if (support.isDrop()) {
					JTable.DropLocation dropLocation = (JTable.DropLocation)support.getDropLocation();
					// The drop row is taken from the drop point.
					int dropRow = m_treeTable.rowAtPoint(dropLocation.getDropPoint());
					Selectable selectableAt = getSelectableAt(dropRow);
					// A drop on a group row targets that group, anchored before its first file. A
					// drop on a file row targets the file's group, anchored on that file, with
					// isBefore deciding which side.
					if (selectableAt instanceof FileGroup) {
						m_dropGroup = (FileGroup)selectableAt;
					}
					if (m_dropGroup != null) {
						if (m_dropGroup.getAllFile() != null) {
								IPFileVector ipFiles = m_dropGroup.getAllFile();
								Iterator<IPFile> iter = ipFiles.createIter();
								if (iter.hasNext()) {
									m_targetFile = iter.next();
								}
								m_isBefore = true;
						}
					} else if (selectableAt instanceof IPFile) {
						m_targetFile = (IPFile)selectableAt;
						m_isBefore = isBefore(support);
						m_dropGroup = m_targetFile.getParentObj();
					}
				} else {

						// For a paste, the target is the selected group, then the selected file's
						// parent group, then the right-clicked row, with the same first-file
						// anchoring as a drop on a group.
						Selectable selectedObject = getSelectedObject();
						if (selectedObject != null && selectedObject instanceof FileGroup) {
							m_dropGroup =(FileGroup)selectedObject;
						} else if (selectedObject != null && selectedObject instanceof IPFile) {
							m_dropGroup = ((IPFile)selectedObject).getParentObj();
						} else if (m_rightClickedRow > 0 &&
								m_rightClickedRow < getTableSize()) {
							m_dropGroup =(FileGroup) getSelectableAt(m_rightClickedRow);
							m_rightClickedRow = -1;
						}

						if (m_dropGroup != null) {
							if (m_dropGroup.getAllFile() != null) {
								IPFileVector ipFiles = m_dropGroup.getAllFile();
								Iterator<IPFile> iter = ipFiles.createIter();
								if (iter.hasNext()) {
									m_targetFile = iter.next();
								}
								m_isBefore = true;
							}
						}
				}

				if (m_dropGroup == null) {
					return false;
				}

				for (Selectable selectable : selectables) {
					// This checks the whole collection, so it gives the same answer on every pass.
					// When it is true, the first pass starts the reorder and returns.
					if (areAllFilesInFileGroup(selectables, m_dropGroup)) {
						m_selectables = selectables;
						// we Are just moving the contents of the table
						LongTask moveTask = new LongTask() {
							@Override
							public String getTaskTitle() {
								return "Move IP Files";
							}

							@Override
							public String getTaskInitialMessage() {
								return "Moving IP files ...";
							}

							@Override
							public boolean canCancelTask() {
								return false;
							}

							@Override
							public void runTask() throws CommandFailedException {
								// Runs inside the progress dialog's task and reorders by file name
								// relative to the anchor file.
								ArrayList<String> fileNames = new ArrayList<>(m_selectables.size());
								// Get the string names of the selectables
								for (Selectable selectable : m_selectables) {
									fileNames.add(selectable.getName());
								}

								MiscCommands.reorderFiles(m_dropGroup, TransformUtils.listToVector(fileNames), m_targetFile, m_isBefore);

							}

							@Override
							public void endTask(int state) {
							}

							@Override
							public boolean isIndeterminate() {
								return true;
							}

							@Override
							public boolean showProgressBarImmediately() {
								return false;
							}
						};

						// If checkBackgroundProgressBar reports true, the move is not started and
						// the import reports failure.
						if (m_projTab.checkBackgroundProgressBar()) {
							return false;
						}
						ProgressDialog dialog = new ProgressDialog(m_projTab.getTopLevelFrame(), moveTask);
						// Run the move as a task
						dialog.startLongTask();
						return true;
					} else {

						if (selectable instanceof IPFile) {
							// Copies a file only when the target lacks that name. On the new copy,
							// the library name, include flag and description are set only where
							// they differ from the source file's.
							if (m_dropGroup.getFile(selectable.getName()) == null ) {
								IPFile ipFile = (IPFile)selectable;
								IPFile copiedFile = PackagerTasks.addFile(m_dropGroup, ipFile.getName());

								if (!ipFile.getLibraryName().equals(copiedFile.getLibraryName())) {
									IPFileProperties.setLibraryName(copiedFile, ipFile.getLibraryName());
								}
								if (ipFile.getIsInclude() != copiedFile.getIsInclude()) {
									IPFileProperties.setIsInclude(copiedFile, ipFile.getIsInclude());
								}

								if (!ipFile.getDescription().equals(copiedFile.getDescription())) {
									IPFileProperties.setDescription(copiedFile, ipFile.getDescription());
								}
							}
						} else if (selectable instanceof FileGroup) {
							// Dropping a group onto itself is skipped. Any other group returns the
							// result of copying its contents, which ends the loop.
							if (!m_dropGroup.equals(selectable)) {
								FileGroup sourceFileGroup = (FileGroup)selectable;
								return PackagerTasks.copyContentsFrom(m_dropGroup, sourceFileGroup);
							}
						} else if (selectable instanceof IPDataWrapper) {
							IPDataWrapper ipData = (IPDataWrapper)selectable;
							// A sub-core reference is added by its VLNV key. The set check keeps
							// duplicates out, and the whole list is written back.
							StringVector vec = new StringVector();
							m_dropGroup.getComponentSubcores(vec);
							HashSet<String> hsh = new HashSet<>();
							vec.fillHashSet(hsh);
							String vlnv = ipData.getVLNV().getKey();
							if (!hsh.contains(vlnv)) {
								vec.pushBack(vlnv);
								FileGroupProperties.setComponentSubcores(m_dropGroup, vec);
							}
						}
					}
				}
				return true;
			}

			return false;
		}

		/**
		 * True when the drop point is in the upper half of the row's first cell. For a row at y=40
		 * with height 20, y=45 gives before and y=55 gives after.
		 */
		private boolean isBefore(TransferSupport support) {

			HTreeTable tree = getTreeTable();
			Point pt = support.getDropLocation().getDropPoint();
			int row = tree.rowAtPoint(pt);
			Rectangle overRect = tree.getCellRect(row, 0, false);

			if (overRect != null && pt.y < overRect.y + overRect.height / 2) {
				return true;
			}

			return false;
		}
	}

	/**
	 * The Standard and Advanced folder rows, whose include cell sums up the group rows beneath
	 * them.
	 */
	private class FacetFolderRow extends FacetTreeRow {

		private FacetFolderRow(HTreeTableModel model, String name) {
			super(model, name);
		}

		public boolean isCellEditable(int columnIndex) {
			boolean cellEditable = super.isCellEditable(columnIndex);
			// For the include column, the folder becomes editable when any child group row has
			// children of its own, even if the base row says it is not.
			if (((FacetTreeTableModel)FileGroupFacetTable.this.m_treeTableModel).getFacetForColumn(columnIndex).equals(FileFacets.getIS_INCLUDE())) {

				boolean hasFiles = false;

				ArrayList<FacetTreeRow> children = (ArrayList<FacetTreeRow>)getChildren();
				for (int i = 0;i < children.size(); i ++) {
					FacetTreeRow child = children.get(i);
					if (child.hasChildren()) {
						hasFiles = true;
						break;
					}
				}
				if (hasFiles) {
					cellEditable = true;
				}

				return cellEditable;
			}

			return cellEditable;

		}

		/**
		 * Returns null unless the row's model is a FacetTreeTableModel. Both setValueAt and
		 * getRowValueAt then do nothing or return null.
		 */
		FacetTableModelSupport getModel() {
			if (m_model instanceof FacetTreeTableModel) {
				return (FacetTreeTableModel)m_model;
			} else {
				return null;
			}
		}

		public void setValueAt(Object value, int columnIndex) {
			if (getModel() == null) {
				return;
			}
			Facet facet = getModel().getFacetForColumn(columnIndex);
			if (facet == null ) {
				return;
			}
			// Setting the include value on a folder passes it to each child row. A null value is
			// ignored.
			if (facet.equals(FileFacets.getIS_INCLUDE()) &&
					getSelectable() instanceof HFolder) {

				ArrayList<FacetTreeRow> children = (ArrayList<FacetTreeRow>)getChildren();
				if (value != null) {
					for (int i = 0;i < children.size(); i ++) {
						FacetTreeRow child = children.get(i);
						child.setValueAt(value, columnIndex);
					}
				}
			} else {
				super.setValueAt(value, columnIndex);
			}
		}

		public Object getRowValueAt(int col) {
			if (getModel() == null) {
				return null;
			}
			Facet facet = getModel().getFacetForColumn(col);
			if (facet == null ) {
				return null;
			}

			// Sums up the children's include values. A child that reports an Integer is mixed, and
			// that makes the whole folder mixed. Booleans, and Strings parsed with
			// Boolean.valueOf, are counted only for children that have children, so empty groups
			// are ignored.
			HashSet<Boolean> isInclude = new HashSet<>();
			boolean isMixed = false;

			if (facet.equals(FileFacets.getIS_INCLUDE())) {
				ArrayList<FacetTreeRow> children = (ArrayList<FacetTreeRow>)getChildren();
				for (int i = 0;i < children.size(); i ++) {
					FacetTreeRow child = children.get(i);
					Object value = child.getRowValueAt(col);
					if (value instanceof Integer) {
						isMixed = true;
					} else if (value instanceof String ||
							(value instanceof Boolean)) {
						boolean childInculde;
						if (value instanceof String) {
							childInculde = Boolean.valueOf((String)value).booleanValue();
						} else {
							childInculde = ((Boolean)value).booleanValue();
						}
						if (child.hasChildren()) {
							isInclude.add(childInculde);
						}
					}
				}

				// 2 marks a mixed (indeterminate) state
				if (isMixed) {
					return 2;
				}

				// A folder with no children, or with no counted values, shows unchecked. One
				// distinct value is returned as is, and both values give 2. For example, true and
				// true give true, while true and false give 2.
				if (children.size() == 0) {
					return false;
				}

				if (isInclude.size() == 0) {
					return false;
				} else if (isInclude.size() == 1){
					return isInclude.iterator().next();
				} else {
					return Integer.valueOf(2);
				}
			} else {
				return super.getRowValueAt(col);
			}
		}
	}
}
