package ui.views.packager;

import com.jidesoft.grid.QuickTableFilterField;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collection;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.SelectionMgr;
import ui.data.common.collection.StringVector;
import ui.data.coregen.BusDefinition;
import ui.data.coregen.IPData;
import ui.data.coregen.IPDataWrapper;
import ui.data.coregen.IPFolder;
import ui.data.coregen.IPMgr;
import ui.data.coregen.IPPart;
import ui.data.coregen.IPRepository;
import ui.data.coregen.IPRepositoryConfiguration;
import ui.data.coregen.IPRepositoryUtils;
import ui.data.coregen.IPRepositoryVector;
import ui.data.coregen.RepoBusDef;
import ui.data.coregen.RepoBusDefIter;
import ui.data.coregen.RepoBusDefVector;
import ui.dlg.common.ProgressDialog;
import ui.dlg.common.filechooser.HFileChooser;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.PackagerEnums;
import ui.frmwork.PACommandNames;
import ui.frmwork.UserPreferences;
import ui.frmwork.cmd.CommandFailedException;
import ui.frmwork.cmd.CommandHandler;
import ui.frmwork.cmd.CommandName;
import ui.frmwork.cmd.RDICommands;
import ui.icon.HIcon;
import ui.menu.HMenuItem;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.jide.table.HTableColumnPreferenceKeeper;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.swing.HOptionPane;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.color.HColorUtils;
import ui.views.ProjectTab;
import ui.views.common.CoreAndInterfacesBaseTreeTablePanel;
import ui.views.core.InterfaceTreeModel;
import ui.views.core.InterfaceTreeRow;
import ui.views.message.cmd.MsgLongTask;
import ui.views.task.ip.AddIntefaceTask;

/**
 * Creates the table for the Interfaces View. 
 */
public class InterfacesTreeTablePanel extends CoreAndInterfacesBaseTreeTablePanel {

	/** The current Display View for the list - 0=Category, 1=Repo. */
	protected BitSet m_displayView = new BitSet(0);
	/**
	 * Both maps are keyed by repository path. Rows use them to decide whether a repository is
	 * user-owned (its repository menu items are shown) or a backbone one (drawn under the
	 * application name).
	 */
	private transient HashMap<String, IPRepository> m_backboneRepositoryHashMap;
	private transient HashMap<String, IPRepository> m_userRepositoryHashMap;
	protected final transient MouseListener m_defaultMouseListener;
	protected static final int GROUP_INTERFACE_BY_CATEGORY = 0;
	protected static final int GROUP_INTERFACE_BY_REPOSITORY = 1;
	/**
	 * Maps a bus definition VLNV key to its BusDefinition file object. addData looks each
	 * repository entry up here. The map is emptied after every catalog build and refilled on the
	 * next one.
	 */
	private HashMap<String, BusDefinition> m_repoBusDefHashMap = new HashMap<String, BusDefinition>();

	/** Convenience ctor. */
	public InterfacesTreeTablePanel(ProjectTab tab, boolean isPopup) {
		// A popup panel skips selection handling and always starts in the flat view; otherwise
		// selection is on and the grouping preferences apply.
		this(tab, !isPopup, isPopup, isPopup);
	}

	/**
	 * Creates a tree table for the Interfaces view.
	 * 
	 * @param tab
	 *            parent tab.
	 * @param implementSelection
	 *            selection related to table.
	 * @param isParentPopup
	 *            true if the parent is a popup.
	 * @param isPopup
	 *            true if shown in a popup; forces the flat view.
	 */
	public InterfacesTreeTablePanel(ProjectTab tab, boolean implementSelection,
			boolean isParentPopup, boolean isPopup) {
		super(tab, implementSelection, isParentPopup, PAResourceItoN.InterfacesTreeTablePanel_INTERFACE_TREE_TABLE);
		String tip = "Interface Tree Table"; 
		
		m_userRepositoryHashMap = IPRepositoryUtils.getAllRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration()); 
		m_backboneRepositoryHashMap = IPRepositoryUtils.getAllBackBoneRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());
		
		// The bit set encodes the layout: empty means flat, bit GROUP_INTERFACE_BY_CATEGORY groups
		// by display category, and bit GROUP_INTERFACE_BY_REPOSITORY groups by repository. Both
		// bits together give repository nodes with category folders under them. A popup is always
		// flat, whatever the stored preference.
		if (UserPreferences.sharedInstance().getPreference(
				"SHOW_FLAT_IP_LIST", false) || isPopup) {
			m_displayView.clear();
		} else {
			m_displayView.clear();
			if (UserPreferences.sharedInstance().getPreference(
					"GROUP_INTERFACE_BY_REPOSITORY", true)) {
				m_displayView.set(GROUP_INTERFACE_BY_REPOSITORY);
			}
			if (UserPreferences.sharedInstance().getPreference(
					"GROUP_INTERFACE_BY_CATEGORY", true)) {
				m_displayView.set(GROUP_INTERFACE_BY_CATEGORY);
			}
		}

		m_treeTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION); 
		// Root handles are shown only when there is a grouping level to expand.
		m_treeTable.setShowsRootHandles(!m_displayView.isEmpty());
		
		// enable dragging
		m_treeTable.setDragEnabled(true);

		// add the dblClick listener
		m_defaultMouseListener = new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtils.isDoubleClick(e)) {
					SelectionMgr sel = m_projTab.getSelection();
					Selectable onRow = getDropTarget(e.getPoint());
					if ((onRow != null) && sel.isSelected(onRow)) {
						CommandHandler handler = m_projTab
								.findCommand(PACommandNames.IP_PACKAGER);
						// If the packager command exists and a background task is still running,
						// the double-click does nothing, so the editor never opens on data that is
						// being rebuilt.
						if (handler != null && m_projTab.checkBackgroundProgressBar()) {
							return;
						}
						Selectable obj = sel.getActiveSelectedObject();
						if (obj instanceof BusDefinition) {
							BusDefinition busDefinition = (BusDefinition) obj;
							// The selection holds the BusDefinition file object, but the editor
							// needs the matching RepoBusDef from the IP manager. Both are found by
							// the VLNV key.
							RepoBusDef selectedObject = m_projTab.getProject().getIPMgr().findBusDef(busDefinition.getVLNV().getKey());
							if (selectedObject == null) {
								HOptionPane.showMessageDialog(InterfacesTreeTablePanel.this,
										"Bus Definition not found for " + busDefinition.getVLNV().getKey(),
										"Bus Definition not found",
										JOptionPane.ERROR_MESSAGE); 
								return;
							}
							InterfacesView.openInterfaceForEditing(m_projTab, busDefinition, selectedObject);
						}
					}
				}

			}

		};
		m_treeTable.addMouseListener(m_defaultMouseListener);

		// Build the table once the bus definitions have been collected
		final Runnable runAfter = new Runnable() {
			@Override
			public void run() {
				createModel(); // creates the tree table data model
				// add Columns.
				int[] nameCol = { 0 };
				setFixedColumns(nameCol);
				initTreeTable();
				sizeAllColumns(); // this does a autoresize on the columns too
				expandAll();
				
				HTableUtils.getTableColumn(m_treeTable, InterfaceTreeModel.Column.NAME.columnIndex()).setCellRenderer(new InterfaceCellRenderer(InterfacesTreeTablePanel.this));
			}
		};

		// Find all the bus definitions in the repositories and set them in the HashMap
		final Runnable findBusDef = new Runnable() {
			@Override
			public void run() {
				IPMgr ipMgr = m_projTab.getProject().getIPMgr();
				ArrayList<RepoBusDef> repoBusList = ipMgr.getAllBusDef();
				for (RepoBusDef busDef : repoBusList) {
					m_repoBusDefHashMap.put(busDef.getVLNV().getKey(), busDef.getFileObj());
				}
			}
		};

		// Initialize data in bus Definition
		final MsgLongTask longTask = new MsgLongTask() {
			@Override
			public String getTaskTitle() {
				return "Open IP Catalog";
			}

			@Override
			public String getTaskInitialMessage() {
				return "Finding interfaces from IP repository";
			}

			@Override
			public void runTask() throws CommandFailedException {
				// runTask does the slow lookup under the progress dialog. endTask then builds the
				// table, so the table is populated even though the lookup ran as a long task.
				super.runTask();
				findBusDef.run();
			}

			@Override
			public void endTask(int state) {
				super.endTask(state);
				runAfter.run();
			}
		};

		// If this table is launched within a long running task (such as create
		// IP) then we do not want to launch a long task again
		if (HSystem.isLongTaskRunning()) {
			findBusDef.run();
			runAfter.run();
		} else {
			final ProgressDialog dlg = new ProgressDialog(this, longTask);
			dlg.startLongTask();
		}
	}

	private void createModel() {

		// create the tree model
		ArrayList<InterfaceTreeRow> rows = new ArrayList<InterfaceTreeRow>();
		m_treeTableModel = new InterfaceTreeModel(rows);

		setModel(m_treeTableModel);
	}
	
	/**
	 * Show all RepoBusDefs of the Selected IP Repositories under respective Display Categories
	 * @param repository
	 * @param folderMap
	 */
	protected void addData(IPRepository repository,HashMap<String, InterfaceTreeRow> folderMap) {
		// Get the Buses
		RepoBusDefVector busDefVector = new RepoBusDefVector();
		repository.getAllBusDef(busDefVector);
		RepoBusDefIter iter = busDefVector.createIter();
		String repoPath = repository.getRepositoryPath();
		while (iter.hasNext()) {
			RepoBusDef data = new RepoBusDef(iter.next());
			
			BusDefinition busDef = m_repoBusDefHashMap.get(data.getVLNV().getKey());
			// A missing definition shows an error and is skipped. The remaining bus definitions
			// of this repository are still added.
			if (busDef == null) {
				HOptionPane.showMessageDialog(this,
						"Bus Definition not found for " + data.getVLNV().getKey(),
						"Bus Definition not found",JOptionPane.ERROR_MESSAGE); 
				continue;
			}
			// Skip hidden interfaces and those from "display_" libraries
			if (busDef.getDisplayCategory().equals("hidden") || busDef.getLibrary().startsWith("display_")) {
				continue;
			}

			if (m_displayView.isEmpty()) {
				addRow(null, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
			} else if (m_displayView.get(GROUP_INTERFACE_BY_CATEGORY) && m_displayView.get(GROUP_INTERFACE_BY_REPOSITORY)){
				PackagerEnums.InterfaceDisplayTypeEnum interfaceDisplayTypeEnum = PackagerEnums.InterfaceDisplayTypeEnum.getEnum(busDef.getDisplayCategory());
				// Each definition falls under exactly one category folder: the display name of its
				// display-category enum.
				StringVector tax = new StringVector(Arrays.asList(interfaceDisplayTypeEnum.getDisplayName()));
				
				InterfaceTreeRow repoNode = null;
				if(folderMap.containsKey(repoPath)) {
					repoNode = folderMap.get(repoPath);
				}
				assert(repoNode != null);
				
				if (!Strings.isValid(tax)) {
					addRow(repoNode, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
				} else {
					for (String folder : tax) {
						InterfaceTreeRow fnode;
						// Underscores become spaces in folder names. Because createFolders treats
						// "/" as a separator, a display name that contains "/" produces nested
						// folders.
						folder = folder.replace("_", " ");
						if (folderMap.containsKey(repoPath + folder)) {
							fnode = (InterfaceTreeRow) folderMap.get(repoPath + folder);
						} else {
							// Passing repoPath as parentPath prefixes the folder keys with the
							// repository path. The same category under two repositories therefore
							// gets two separate folder nodes.
							fnode = createFolders(folder, repoNode, repoPath, folderMap);
						}
						if (fnode != null) {							
							addRow(fnode, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
						}
					}
				}
			} else if(m_displayView.get(GROUP_INTERFACE_BY_CATEGORY)) {
				PackagerEnums.InterfaceDisplayTypeEnum interfaceDisplayTypeEnum = PackagerEnums.InterfaceDisplayTypeEnum.getEnum(busDef.getDisplayCategory());
				StringVector tax = new StringVector(Arrays.asList(interfaceDisplayTypeEnum.getDisplayName()));
				if (!Strings.isValid(tax)) {
					addRow(null, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
				} else {
					for (String folder : tax) {
						InterfaceTreeRow fnode;
						folder = folder.replace("_", " ");
						if (folderMap.containsKey(folder)) {
							fnode = (InterfaceTreeRow) folderMap.get(folder);
						} else {
							// With no repository level, folders hang from the root and their keys
							// carry no repository prefix. A category is then shared across all
							// repositories.
							fnode = createFolders(folder, null, folderMap);
						}
						if (fnode != null) {
							addRow(fnode, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
						}
					}
				}
			} else {
				InterfaceTreeRow repoNode = null;
				if(folderMap.containsKey(repoPath)) {
					repoNode = folderMap.get(repoPath);
				}
				assert(repoNode != null);
				// In a build without assertions the check above does nothing, so a missing
				// repository node only causes the row to be skipped.
				if (repoNode != null) {
					addRow(repoNode, new InterfaceTreeRow(data, m_treeTableModel, m_projTab));
				}
			}
		}
	}

	@Override
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {
			public String getTableColumnPreferenceKey() {
				return getTableColumnPrefKey();
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				// Only indexes inside the interface column list get the interface renderer; any
				// other column falls back to the generic CellRenderer.
				boolean inRange = (column >= 0 && column < InterfaceTreeModel.Column
						.getColumns().size());
				if (inRange) {
					return new InterfaceCellRenderer(InterfacesTreeTablePanel.this);
				} else {
					return new CellRenderer(InterfacesTreeTablePanel.this);
				}
			}

			/*
			 * over the name of an invalid repository, show why it is invalid,
			 * else bring up the normal tip
			 */
			@Override
			public String getToolTipText(MouseEvent e) {

				int column = columnAtPoint(e.getPoint());
				int row = rowAtPoint(e.getPoint());
				final Row treeRow = getRowAt(row);
				if (treeRow instanceof InterfaceTreeRow) {
					final InterfaceTreeRow obj = (InterfaceTreeRow) treeRow;
					Selectable sel = obj.getSelectable();
					// The reason a repository is invalid is shown as a tooltip only over the name
					// cell. Output repositories are left out, because their invalid state is drawn
					// gray rather than as an error.
					if(sel instanceof IPRepository) {
						if (InterfaceTreeModel.Column.getColumns().get(column) == InterfaceTreeModel.Column.NAME) {
							IPRepository repository = (IPRepository) sel;
							IPRepositoryUtils.RepositoryScope repoScope = IPRepositoryUtils.RepositoryScope.getEnum(repository.getScope());
							if(!repository.isValid() && repoScope != IPRepositoryUtils.RepositoryScope.OUTPUTREPO) {
								return repository.getNotValidReason();
							} 
						}
					}
				}

				return super.getToolTipText(e);
			}

			@Override
			public void searchTextChanged(PropertyChangeEvent evt) {
				super.searchTextChanged(evt);
				QuickTableFilterField filterField = getFilterField();
				// A non-empty filter expands everything so that matches inside collapsed folders
				// become visible. Clearing the filter in repository view goes back to showing only
				// the repository level.
				if(filterField != null && Strings.isValid(filterField.getTextField().getText())) {
					m_treeTableModel.expandAll();
				}
				if (filterField != null && !Strings.isValid(filterField.getTextField().getText())
						&& isGroupedByRepoView()) {
					m_treeTableModel.expandFirstLevel();
				}
			}

			@Override
			public void autoResized() {
				// Autoresize works on fully expanded rows. Afterwards the tree is collapsed again,
				// and in repository view the repository nodes are re-expanded.
				m_treeTable.collapseAll();
				if (isGroupedByRepoView()) {
					m_treeTableModel.expandFirstLevel();
				}
			}

		};
		return m_treeTable;
	}

	/**
	 * Used to determine which set of columns to use for the table. Subclasses
	 * can modify this if they want to use different columns.
	 */
	protected String getTableColumnPrefKey() {
		// This key names the stored column preferences. Changing it loses the saved column layout
		// for existing users.
		return "INTERFACE_TREE_COLUMNS_NEW";		
	}

	/**
	 * create and hook up pulldown menu item
	 */
	private HMenuItem createMenuItem(CommandName cmd) {
		HMenuItem mi = new HMenuItem(cmd);
		mi.addActionListener(new PopUpActionListener(cmd));
		return mi;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		// This must be read before the menu is built, because the edit item is added only when a
		// bus definition is selected.
		boolean definitionSelected = m_selection.isTypeSelected(RDISelectableType.IP_BUS_DEFINITION);
		
		HMenuItem mi = createMenuItem(RDICommands.PROPERTIES);
		mi.setMnemonic('P');
		p.add(mi);
		
		p.addSeparator();
		
		mi = createMenuItem(PACommandNames.IP_SETTINGS);
		mi.setMnemonic('S');
		mi.setIcon(null);
		p.add(mi);

		mi = getAddRepositoryMenuItem(m_projTab);
		mi.setMnemonic('A');
		mi.setIcon(null);
		p.add(mi);

		mi = getRefreshRepositoriesMenuItem(m_projTab);
		mi.setMnemonic('R');
		mi.setIcon(null);
		p.add(mi);
		p.addSeparator();
		
		if (definitionSelected) {
			// While a background task runs, the menu is cut off after the common items: no edit
			// item and no repository items are added.
			if (m_projTab.checkBackgroundProgressBar()) {
				return;
			}
			final Selectable selectable = m_selection.findFirstObject(RDISelectableType.IP_BUS_DEFINITION);
			final BusDefinition busDefinition = (BusDefinition) selectable;
			final RepoBusDef selectedObject = m_projTab.getProject().getIPMgr().findBusDef(busDefinition.getVLNV().getKey());
			if(selectedObject == null) {
				HOptionPane.showMessageDialog(this,
						"Bus definition not found for " + busDefinition.getVLNV().getKey(),
						"Bus Definition not found",JOptionPane.ERROR_MESSAGE);
				return;
			}
			mi = new HMenuItem(new AbstractAction("Edit Interface...") { 
				@Override
				public void actionPerformed(ActionEvent e) {
					InterfacesView.openInterfaceForEditing(m_projTab, (BusDefinition)selectable, selectedObject);
				}
			}, PAResourceItoN.InterfacesTreeTablePanel_EDIT_INTERFACE);
			mi.setMnemonic('E');
			// Backbone definitions, and definitions that do not support editing, open read-only.
			// The same action is therefore relabeled as a view action with its own mnemonic.
			if(selectedObject.isRepositoryBackbone() || !selectedObject.supportsEditing()) {
				String tip = "View Interface...";
				mi.setText(tip, PAResourceItoN.InterfacesTreeTablePanel_VIEW_INTERFACE);
				mi.setMnemonic('V');
			}
			p.add(mi);
			
		}
		p.addSeparator();
		
		Selectable selectable = m_selection.findFirstObject(RDISelectableType.CORE_IP_REPOSITORY);
		// Adding interfaces, deleting and refreshing a single repository are offered only for
		// repositories found in the user repository map, never for backbone ones.
		if(selectable instanceof IPRepository && m_userRepositoryHashMap.containsKey(((IPRepository)selectable).getRepositoryPath())) {
			final IPRepository repository = (IPRepository) selectable;
			//Show menu and perform actions only for user repos
			p.addSeparator();
			mi = new HMenuItem(new AbstractAction("Add Interface to Repository...") { 
				@Override
				public void actionPerformed(ActionEvent e) {			
					String fileName = HFileChooser
							.selectFile(
									m_projTab.getTopLevelFrame(),
									"Select Interface to Add to Repository", 
									new String[]{"xml", 
												 "zip"},
									"IP Packages", 
									false);
					if (Strings.isValid(fileName)) {
						if(repository != null) {
							if (!m_projTab.checkBackgroundProgressBar()) {
								final AddIntefaceTask longTask = new AddIntefaceTask(
										m_projTab, repository
												.getRepositoryPath(), fileName,
										m_projTab.getProject());
								final ProgressDialog dialog = new ProgressDialog(
										m_projTab.getTopLevelFrame(),
										longTask);
								dialog.startLongTask();
							}
						}
					}
				}
			}
		    , PAResourceItoN.InterfacesTreeTablePanel_ADD_INTERFACE_TO_REPOSITORY);
		    mi.setMnemonic('I');
		    p.add(mi);
			
		    mi = getDeleteRepositoryMenuItem(m_projTab);
			p.add(mi);
			
			mi = getRefreshRepositoryMenuItem(m_projTab, repository);
			mi.setMnemonic('f');
			p.add(mi);
		}

	}

	/**
	 * Returns true if Flat View is set, false otherwise.
	 * 
	 * @return True for Flat View, false otherwise.
	 */
	public boolean isShowFlatView() {
		// An empty bit set means neither grouping is active, which is the flat view.
		return m_displayView.isEmpty();
	}

	/**
	 * Sets the Flat View for the list.
	 * 
	 * @param enable
	 *            True to enable Flat View, false otherwise.
	 */
	public void setShowFlatView(boolean enable) {
		if (enable) {
			m_displayView.clear();
		} else {
			// Leaving the flat view restores both grouping bits from their stored preferences,
			// which default to on, so the previous grouping comes back.
			m_displayView.clear();
			if (UserPreferences.sharedInstance().getPreference(
					"GROUP_INTERFACE_BY_REPOSITORY", true)) {
				m_displayView.set(GROUP_INTERFACE_BY_REPOSITORY);
			}
			if (UserPreferences.sharedInstance().getPreference(
					"GROUP_INTERFACE_BY_CATEGORY", true)) {
				m_displayView.set(GROUP_INTERFACE_BY_CATEGORY);
			}
		}
		UserPreferences.sharedInstance().setPreference(
				"SHOW_FLAT_IP_LIST", enable);
	}

	/**
	 * Returns true if display grouped by repository is set, false otherwise.
	 * 
	 * @return True if display grouped by repository, false otherwise.
	 */
	public boolean isGroupedByRepoView() {
		return m_displayView.get(GROUP_INTERFACE_BY_REPOSITORY);
	}

	/**
	 * Sets the display grouped by category for the list.
	 * 
	 * @param enable
	 *            True to display grouped by category, false otherwise.
	 */
	public void setGroupByCategoryView(boolean enable) {
		// Changing one grouping also stores that the list is no longer flat. Turning off both
		// groupings still leaves the bit set empty, which is shown as flat.
		m_displayView.set(GROUP_INTERFACE_BY_CATEGORY, enable);
		UserPreferences.sharedInstance().setPreference(
				"GROUP_INTERFACE_BY_CATEGORY", enable);
		UserPreferences.sharedInstance().setPreference(
				"SHOW_FLAT_IP_LIST", false);
	}
	
	/**
	 * Sets the display grouped by repository for the list.
	 * 
	 * @param enable
	 *            True to display grouped by repository, false otherwise.
	 */
	public void setGroupByRepoView(boolean enable) {
		m_displayView.set(GROUP_INTERFACE_BY_REPOSITORY, enable);
		UserPreferences.sharedInstance().setPreference(
				"GROUP_INTERFACE_BY_REPOSITORY", enable);
		UserPreferences.sharedInstance().setPreference(
				"SHOW_FLAT_IP_LIST", false);
	}

	protected void initTreeTable() {
		HTableColumnPreferenceKeeper keeper = m_treeTable
				.getTableColumnPreferenceKeeper();
		if (keeper != null) {
			// Rows are rebuilt and sorted while the keeper ignores column changes. This keeps the
			// rebuild from overwriting the user's saved column layout, which is loaded only
			// afterwards.
			keeper.ignoreColumnChanges(true);
		}
		createRows();
		sort();
		if (keeper != null) {
			keeper.ignoreColumnChanges(false);

		}
		if (m_treeTable.hasTableColumnPreference()) {
			m_treeTable.loadTableColumnPreference();
		}

		m_treeTable.applySortingPreference();
	}

	// sort by the first column, then by the second one
	private void sort() {

		// The primary sort is on the first column. The extra flags on the second sort are meant to
		// make it a secondary key rather than replacing the first.
		m_treeTable.sortColumn(0);
		m_treeTable.sortColumn(1,
				false, false);
	}

	/** Update the view using the current Display View setting. */
	public void updateView() {
		// Match the visibility of the Tree Handles with the Display View.
		m_treeTable.setShowsRootHandles(!m_displayView.isEmpty());

		// Purge the table's existing rows.
		clearTable();

		// Set the table's rows using the new Display View.
		initTreeTable();

		// Expand all nodes.
		expandAll();

		// Autoresize the table's columns.
		TableUtils.autoResizeAllColumns(m_treeTable);


		// Collapse all nodes.
		collapseAll();

		// Expanding, resizing and then collapsing sizes the columns to fit every row, including
		// hidden ones. Only the first level stays open afterwards.
		expandFirstLevel();
		
		QuickTableFilterField filterField = (QuickTableFilterField) getFilterField();
		if(filterField != null && Strings.isValid(filterField.getTextField().getText())) {
			m_treeTableModel.expandAll();
		}
		
		// Scroll the table's view to the first selected object.
		scrollToFirstSelected();
	}
	
	/**
	 * Update the Interface Catalog for changing the repositories
	 */
	public void updateCatalog() {
		// The repository maps are rebuilt from the current configuration, so rows and renderers
		// pick up added or removed repositories.
		clearTable();
		m_userRepositoryHashMap.clear();
		m_userRepositoryHashMap = IPRepositoryUtils.getAllRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());
		m_backboneRepositoryHashMap.clear();
		m_backboneRepositoryHashMap = IPRepositoryUtils.getAllBackBoneRepositoriesMap(m_projTab.getProject().getRepositoryConfiguration());
		
		initTreeTable();

		// Expand all nodes.
		expandAll();

		// Autoresize the table's columns.
		TableUtils.autoResizeAllColumns(m_treeTable);


		// Collapse all nodes.
		collapseAll();

		// Restore the nodes that have been expanded from their saved states.
		restoreExpandedState();
		
		QuickTableFilterField filterField = (QuickTableFilterField) getFilterField();
		if(filterField != null && Strings.isValid(filterField.getTextField().getText())) {
			m_treeTableModel.expandAll();
		}
		
		// Scroll the table's view to the first selected object.
		scrollToFirstSelected();
	}

	/**
	 * Scroll the table's view to the first row corresponding to a selected
	 * object. If the table's auto-scroll state is inactive, then do nothing.
	 */
	void scrollToFirstSelected() {
		if (!isAutoExpand())
			return;

		// Integer.MAX_VALUE stands for no visible selected row. Rows are indexed from 0 and -1
		// means not found, so for example selections at rows 7 and 3 scroll to 3.
		int row = Integer.MAX_VALUE;			
		for (Selectable obj : getSelectedModelObjects()) {
			if (obj != null && obj instanceof IPDataWrapper) {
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
	
	@Override
	public ArrayList<Selectable> getSelectedModelObjects() {
		ArrayList<Selectable> selectedItems = new ArrayList<Selectable>();
		
		// IP data that no longer has a row in the table (e.g. a repository that
		// became invalid) is removed from the selection.
		Collection<Selectable> currentlySelected = new ArrayList<Selectable>(getSelection().getAllSelectedObjects());
		for (Selectable selectable : currentlySelected) {
			if (getRow(selectable) != null) {
				selectedItems.add(selectable);
			} else if (selectable instanceof IPData) {
				getSelection().remove(selectable, this);
			}
		}
		
		return selectedItems;
	}

	boolean scrollToVisible(Selectable obj) {
		if (!isAutoExpand())
			return false;

		if (obj != null
				&& (obj instanceof IPDataWrapper || obj instanceof IPFolder)) {
			makeVisible(obj);
			int firstrow = getRowIndex(obj);
			if (firstrow > -1) {
				scrollToRow(firstrow);
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * User repositories take precedence over backbone ones for the same path. Null is returned
	 * when the path is in neither map.
	 */
	private IPRepository getIPRepository(String repoPath) {		
		if(m_userRepositoryHashMap.size() != 0 && m_userRepositoryHashMap.containsKey(repoPath))
			return m_userRepositoryHashMap.get(repoPath);		
		if(m_backboneRepositoryHashMap.size() != 0 && m_backboneRepositoryHashMap.containsKey(repoPath))
				return m_backboneRepositoryHashMap.get(repoPath);
		return null;	
	}

	private void createRows() {
		createIPCatalogData();
	}
	
	/**Create User Repository and Backbone Repository nodes to hold respective RepoBusDefs*/
	private void addRepoNode(HashMap<String, InterfaceTreeRow> folderMap, String repoPath) {		
		//If the user Repository/Backbone Repository node is not available, need to construct.
		if(!folderMap.containsKey(repoPath)) {
			// Each repository node is created only once per build; folderMap keeps it for addData
			// and for later repositories with the same path.
			InterfaceTreeRow repoNode = new InterfaceTreeRow(getIPRepository(repoPath), m_treeTableModel, m_projTab);			
			addRow(null, repoNode);
			folderMap.put(repoPath, repoNode);
		}
	}

	private void createIPCatalogData() {
		HashMap<String, InterfaceTreeRow> folderMap = new HashMap<String,InterfaceTreeRow>();
		IPRepositoryConfiguration repositoryConfiguration =  m_projTab.getProject().getRepositoryConfiguration();
		IPRepositoryVector ipRepositoryVector = new IPRepositoryVector();
		
		//Find the repositories that are set up in the current Settings
	    repositoryConfiguration.getRepositories(ipRepositoryVector);
	    
	    //Fill the HashMap of RepoBusDef Files
		if (m_repoBusDefHashMap.size() == 0) {
			IPMgr ipMgr = m_projTab.getProject().getIPMgr();
			ArrayList<RepoBusDef> repoBusList = ipMgr.getAllBusDef();
			for (RepoBusDef busDef : repoBusList) {
				m_repoBusDefHashMap.put(busDef.getVLNV().getKey(), busDef.getFileObj());
			}
		}
		 
		//Show all RepoBusDefs of the Selected Project Repositories under respective Display Categories
		for(IPRepository repository : ipRepositoryVector) {
			// User repositories are processed before backbone ones, so user repository nodes are
			// added to the tree first.
			if (repository == null)
				continue;
			
			if(m_displayView.get(GROUP_INTERFACE_BY_REPOSITORY))
				addRepoNode(folderMap, repository.getRepositoryPath());
			
			addData(repository, folderMap);
		}		
		ipRepositoryVector.clear();
		
		//Find the Backbone Repositories that are set up in the current Settings
		repositoryConfiguration.getBackboneRepositories(ipRepositoryVector);
		
		//Show all RepoBusDefs of the Selected Backbone Repositories under respective Display Categories
		for(IPRepository repository : ipRepositoryVector) {
			if(m_displayView.get(GROUP_INTERFACE_BY_REPOSITORY))
				addRepoNode(folderMap, repository.getRepositoryPath());
			
			addData(repository, folderMap);
		}	
		// Clearing the map makes the next build fetch the bus definitions fresh.
		m_repoBusDefHashMap.clear();
	}

	/**
	 * Create the needed folder nodes for the given path
	 */
	protected InterfaceTreeRow createFolders(String folderPath, InterfaceTreeRow parent, HashMap<String,InterfaceTreeRow> folderMap) {
		return createFolders(folderPath, parent, "", folderMap);
	}
	
	
	/**
	 * Create the needed folder nodes for the given path
	 */
	protected InterfaceTreeRow createFolders(String folderPath, InterfaceTreeRow parent, String parentPath, HashMap<String,InterfaceTreeRow> folderMap) {
		// Each "/"-separated segment is a folder whose key is the full path so far. For example
		// "a/b" with parentPath "" gives the keys "/a" and "/a/b". Existing keys are reused, and
		// an empty path returns the parent unchanged.
		InterfaceTreeRow fnode;
		InterfaceTreeRow pNode = parent;
		String sep = "/";
		StringTokenizer st = new StringTokenizer(folderPath, sep);
		
		StringBuilder path = new StringBuilder();
		String pathStr = parentPath;
		
		while (st.hasMoreTokens()) {
			String folder = st.nextToken();
			path.append(pathStr).append(sep).append(folder);
			pathStr = path.toString();
			if (folderMap.containsKey(pathStr)) {
				fnode = folderMap.get(pathStr);
				pNode = fnode;
			} else {
				fnode = new InterfaceTreeRow(new IPFolder(folder), m_treeTableModel, m_projTab);
				addRow(pNode, fnode);
				folderMap.put(pathStr,fnode);
				pNode = fnode;
			}
		}
		return pNode;
	}		

	protected IPPart getPart() {
		return new IPPart(m_projTab.getProject().getPart());
	}

	@Override
	public void clearTable() {
		// The expanded rows are saved before the rows are dropped so that restoreExpandedState can
		// reopen them after a rebuild. An empty table is left untouched.
		if (m_treeTableModel.getRowCount() > 0) {
			m_treeTableModel.saveExpandedRows();
			m_treeTableModel.clear();
			clearObjectMap();
		}
	}

	/** listens for menu item action events */
	private class PopUpActionListener implements ActionListener {

		private CommandName m_name;

		PopUpActionListener(CommandName name) {
			m_name = name;
		}

		public void actionPerformed(ActionEvent e) {
			// A command that is not registered in this tab is silently ignored.
			CommandHandler handler = m_projTab.findCommand(m_name);
			if (handler != null)
				handler.runCommand();
		}
	}
	
	/*
	 * Cell renderer for the Interfaces table
	 * 
	 */
	private class InterfaceCellRenderer extends CellRenderer {
		
		public InterfaceCellRenderer(AbstractSelectableTablePanel parent) {
			super(parent);
		}

		@Override
		protected void customizeStyledLabel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
			super.customizeStyledLabel(table, value, isSelected, hasFocus, row, column);
			if (value instanceof InterfaceTreeRow) {
				InterfaceTreeRow obj = (InterfaceTreeRow) value;
				Selectable sel = obj.getSelectable();
				if(sel instanceof IPFolder) {
					if (InterfaceTreeModel.Column.getColumns().get(column) == InterfaceTreeModel.Column.NAME) {
						// Folder names always use the normal label color, overriding whatever
						// color the base renderer chose.
						setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));					
					}					
				} else if(sel instanceof IPRepository) {
					if (InterfaceTreeModel.Column.getColumns().get(column) == InterfaceTreeModel.Column.NAME) {
						IPRepository repository = (IPRepository) sel;	
						IPRepositoryUtils.RepositoryScope repoScope = IPRepositoryUtils.RepositoryScope.getEnum(repository.getScope());
						// Valid repositories use the normal color, and invalid output repositories
						// are gray. Any other invalid repository is red and carries its reason as
						// a tooltip.
						if(repository.isValid()) {
							setForeground(HColorUtils.getLabelForegroundColor(Color.BLACK));
						} else if(repoScope == IPRepositoryUtils.RepositoryScope.OUTPUTREPO){
							setForeground(Color.GRAY);
						} else {
							setForeground(Color.RED);
							setToolTipText(repository.getNotValidReason());
						}
						//Update the names of the Repositories in the view
						if(m_backboneRepositoryHashMap.containsKey(repository.getRepositoryPath())) {
							setText(HSystem.getAppName()+" Repository");													
						} else {
							setText("User Repository ("+repository.getRepositoryPath()+")");
						}
						SwingUtils.setTextInParensGray(this);
					}			
				}
			}
		}
		
		/**
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable,
		 *      Object, boolean, boolean, int, int)
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			super.getTableCellRendererComponent(table, value, isSelected,
					hasFocus, row, column);

			if (value instanceof InterfaceTreeRow) {

				// Only the name column keeps an icon, and only bus definitions get the interface
				// icon. Icons in all other columns are cleared.
				if (InterfaceTreeModel.Column.getColumns().get(column) == InterfaceTreeModel.Column.NAME) {
					InterfaceTreeRow obj = (InterfaceTreeRow) value;
					Selectable sel = obj.getSelectable();
					if(sel instanceof BusDefinition) {
						HIcon icon = m_projTab.getHIconForObject(sel);	
						if(icon != null) {
							setIcon(HIcon.RSB_BLOCK_INTERFACE_OBJECT.getSmallIcon());
						}
					}
					
					
				} else {
					setIcon(null);
				}
			}
			return this;
		}
	}
}
