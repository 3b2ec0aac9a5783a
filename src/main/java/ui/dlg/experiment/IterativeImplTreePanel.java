/*
 * Shows a project's experiment runs in a Swing tree table, in either an abbreviated
 * launch-selection mode or a full mode with stat, progress and date columns. loadGraph clears the
 * rows and walks the valid root nodes of the project's templatized graph. Block runs and non-run
 * nodes go under a lazily created "Out-of-Context Module Runs" folder; other run nodes go at top
 * level, and children are added depth-first through getOrCreateRunNode and loadNodeChildren.
 * loadRun and getOrCreateRun add single runs, nesting out-of-context runs under rows for their
 * parent source files. Two shared caches support this: m_src2Run maps source paths to runs, and
 * m_parentBDNodes maps source paths to folder rows; updateMaps rebuilds both. The renderers bold
 * the project's current synthesis or implementation run only when more than one run of that kind
 * is shown.
 */
package ui.dlg.experiment;

import com.jidesoft.grid.Expandable;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableModelWrapperUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.design.SrcFile;
import ui.data.experiment.ExpGraph;
import ui.data.experiment.ExpMgr;
import ui.data.experiment.ExpNode;
import ui.data.experiment.ExpNodeIter;
import ui.data.experiment.ExpRun;
import ui.data.experiment.ExpStat;
import ui.data.experiment.ExpStatSpec;
import ui.data.experiment.SynthNetlistSpec;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.frmwork.Annotations;
import ui.frmwork.UserPreferences;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.icon.HIcon;
import ui.menu.ExpRunMenu;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.HSystem;
import ui.utils.Strings;
import ui.utils.collection.HIntArrayList;
import ui.utils.jide.table.HTableCellImageObserver;
import ui.utils.jide.table.HTableColumnHeaderToolTipAdapter;
import ui.utils.jide.table.HTableUtils;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.jide.table.renderer.HBooleanCellRenderer;
import ui.utils.jide.table.renderer.HNapsterRenderer;
import ui.utils.swing.SwingUtils;
import ui.utils.swing.border.HEmptyBorder;
import ui.utils.swing.button.HButton;
import ui.utils.swing.label.HLabel;
import ui.utils.swing.renderer.DateRenderer;
import ui.utils.swing.renderer.TimeRenderer;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.experiment.IterativeImplementationFlowView;

/*
 *  Exp tree panel
 */
public class IterativeImplTreePanel extends PASelectableTreeTablePanel {

	/**
	 * Shared experiment manager; its stat specs supply the column header tooltips.
	 */
	protected ExpMgr m_mgr = ExpMgr.sharedInstance();
	/**
	 * Picks the model (launch or iterative) and the renderers, turns the popup off, and makes
	 * events and loads refresh the selection count.
	 */
	private boolean m_abbreviated;

	/**
	 * Built by createModel and set to null by cleanup, so the panel must not be used after
	 * cleanup.
	 */
	private ExpRunTreeModel m_runModel;
	private HLabel m_messageLabel;
	private JButton m_selectAllButton;
	private JButton m_selectNoneButton;
	private SelectionListener m_listener;
	private IterativeImplementationFlowView m_ImplementationFlowView;
	/**
	 * Top-level folder for out-of-context rows, created on first need; removeAllTreeRows and
	 * reload reset it to null so the next load builds a fresh one.
	 */
	private ExpRunRow m_outOfContextFolder;
	/**
	 * Read once, at construction; chooses between the animated and the static running icon in
	 * RunRowRenderer.
	 */
	private boolean m_showGif = ParamMgr.sharedInstance().getValueAsBool("gui.animateIcons");
	/**
	 * Maps a parent source file's full path to the folder row built for it in getOrCreateRun;
	 * removeParentBDNode drops entries when their row is removed.
	 */
	private HashMap<String, ExpRunRow> m_parentBDNodes = new HashMap<String, ExpRunRow>();
	/**
	 * Maps a block-run source file's full path to the runs that use it; getParentRun reads it to
	 * find a parent's synthesis run. Each stored list holds at least one run, because a run is
	 * always added before the list is stored.
	 */
	private HashMap<String, List<ExpRun>> m_src2Run = new HashMap<String, List<ExpRun>>();

	/*
	 * Ctor
	 */
	public IterativeImplTreePanel(IterativeImplementationFlowView view, boolean abbreviated) {
		super(view.getProjectTab(), !abbreviated, PAResourceItoN.IterativeImplTreePanel_EXP_RUN_TREE_TABLE);
		String tip = "Exp run tree table";
		m_ImplementationFlowView = view;
		m_abbreviated = abbreviated;
		// The model must exist before the tooltip pass below, which looks up columns in
		// m_runModel.
		createModel(false);

		m_treeTable.setShowsRootHandles(true);
		// Keeps the table's column set when the model changes, so showPercentage reapplies the
		// header tooltips itself after a structure change.
		m_treeTable.setAutoCreateColumnsFromModel(false);
		_processStatColumnHeaderToolTips();

		// Remove raised border
		JScrollPane scrollPane = getScrollPane();
		SwingUtils.setEmptyBorder(scrollPane);
	}

	/**
	 * For each stat spec that names a model column with a visible table column, sets the header to
	 * the spec name and the header tooltip to its description. Specs filtered out of the model,
	 * such as names on the iterative ignore list, give -1 and are skipped. An empty spec list
	 * returns before any listener is attached.
	 */
	private void _processStatColumnHeaderToolTips() {
		AbstractList<ExpStatSpec> specList = m_mgr.getStatSpecs();
		if (specList.isEmpty()) {
			return;
		}

		HTableColumnHeaderToolTipAdapter ch = new HTableColumnHeaderToolTipAdapter();
		m_treeTable.getTableHeader().addMouseMotionListener(ch);
		for (ExpStatSpec spec : specList) {
			String name = spec.getName();
			String description = spec.getDescription();

			int index = m_runModel.findColumn(name);
			if (index == -1)
				continue;

			TableColumn tableColumn = HTableUtils.getTableColumn(m_treeTable, index);
			if (tableColumn == null)
				continue;

			tableColumn.setHeaderValue(name);

			ch.setToolTipText(tableColumn, description);
		}
	}

	/**
	 * In full mode val is passed as the show-utilization-percentage flag and open runs are always
	 * shown; the abbreviated launch model ignores val. The constructor passes false.
	 */
	private void createModel(boolean val) {
		if (m_abbreviated) {
			m_runModel = new LaunchRunsTreeModel(new ArrayList<ExpRunRow>());
		} else {
			m_runModel = new IterativeRunsTreeModel(new ArrayList<ExpRunRow>(), true, val, m_projTab.getProject());
		}
		setModel(m_runModel);
	}

	/**
	 * Regroups block runs by the full path of their block-run file, replacing all earlier entries;
	 * runs with no file are skipped. For example, two block runs on the same file end up in one
	 * two-element list under that file's path.
	 */
	public void buildOOCSrcRunMap(Collection<ExpRun> runs) {
		m_src2Run.clear();
		for (ExpRun run : runs) {
			if (run.isBlockRun()) {
				SrcFile sf = run.getBlockRunFile();
				if (sf != null) {
					String key = sf.getFullPath();
					List<ExpRun> listRuns = m_src2Run.get(key);
					if (listRuns == null) {
						listRuns = new ArrayList<ExpRun>();
					}
					listRuns.add(run);
					m_src2Run.put(key, listRuns);
				}
			}
		}
	}

	// Children are added in the iteration order, so the tree order matches the data order.
	private void loadNodeChildren(ExpNode parent, ExpRunRow parentRow) {

		// Records each child's parent link before building its row; getOrCreateRunNode recurses
		// back here, so the whole subtree loads depth-first.
		ExpNodeIter iter = parent.createChildNodeIter();
		while (iter.hasNext()) {
			ExpNode child = (ExpNode) iter.next();
			child.setParent(parent);
			getOrCreateRunNode(child, parentRow);
		}
	}

	/**
	 * Group nodes are looked up by the node object and run nodes by their run. If a row already
	 * exists it is returned and its children are not loaded again, so an object reached twice in
	 * the graph appears only once. A null parent adds the row at top level.
	 */
	private ExpRunRow getOrCreateRunNode(ExpNode node, ExpRunRow parent) {
		ExpRunRow row;
		if (node.isGroupNode()) {
			ExpRunRow row1 = (ExpRunRow) getRow(node);
			if (row1 != null) {
				return row1;
			}
		} else {
			ExpRun run = node.getRun();
			row = (ExpRunRow) getRow(run);
			if (row != null) {
				return row;
			}
		}

		row = new ExpRunRow(node, m_runModel);
		addRow(parent, row, true);
		loadNodeChildren(node, row);
		return row;
	}

	/**
	 * Rebuilds every row, then sizes the columns to the new contents.
	 */
	public void loadAll() {
		loadGraph();
		HTableUtils.fitColumnWidthsToData(m_treeTable);
	}

	/**
	 * True only when showing out-of-context implementations is off and the run is an
	 * implementation whose synthesis run is an out-of-context run or a block run. getOrCreateRun
	 * gives such runs no row.
	 */
	private boolean isNeglectedChild(ExpRun run) {
		// Should this be displayed
		if (ParamMgr.showOOCImpl()) {
			return false;
		}
		if (!run.isImplementation()) {
			return false;
		}
		ExpRun synthRun = run.getSynthRun();
		if (synthRun == null) {
			return false;
		}
		return synthRun.isOOCRun() || synthRun.isBlockRun();
	}

	/**
	 * Creates the out-of-context folder once, then adds the node's subtree beneath it; a null node
	 * only makes sure the folder exists.
	 */
	private void createOOCRootRow(ExpNode node) {
		if (m_outOfContextFolder == null) {
			HFolder folder = new HFolder(RDISelectableType.NONE, "Out-of-Context Module Runs");
			m_outOfContextFolder = new ExpRunRow(folder, m_runModel);
			addRow(null, m_outOfContextFolder);
		}
		if (node != null) {
			getOrCreateRunNode(node, m_outOfContextFolder);
		}
		m_outOfContextFolder.setAdjusting(false);
	}

	public void removeAllTreeRows() {
		clearTable();
		clearObjectMap();
		m_outOfContextFolder = null;
	}

	/**
	 * Skips invalid root nodes. In IP-only projects, only block runs are kept among run nodes.
	 * Block runs and non-run nodes are placed under the out-of-context folder; all other runs
	 * become top-level trees. postLoad then sets the expansion.
	 */
	public void loadGraph() {
		removeAllTreeRows();
		ExpGraph graph = m_projTab.getProject().getRunMgr().getTemplatizedGraph(m_projTab.getPlanAheadTab(), true);
		ExpNodeIter iter = graph.createRootNodeIter();

		while (iter.hasNext()) {
			ExpNode node = (ExpNode) iter.next();

			// Don't show invalid nodes
			if (!node.isValid()) {
				continue;
			}

			if (node.isRunNode()) {
				ExpRun run = node.getRun();

				if (!run.isBlockRun() && m_projTab.getProject().isIPOnly()) {
					continue;
				}
				if (run.isBlockRun()) {
					createOOCRootRow(node);
				} else {
					getOrCreateRunNode(node, null);
				}
			} else {
				createOOCRootRow(node);
			}
		}
		postLoad();
	}

	/**
	 * Rebuilds everything from the graph and then applies the post-load expansion again.
	 */
	public void loadRuns(Collection<ExpRun> runs) {
		loadGraph();
		postLoad();
	}

	/**
	 * Acts only in IP-only projects that have a non-empty out-of-context folder; a negative index
	 * means the folder row has no view position, so nothing is expanded.
	 */
	public void expandFirstLevelOOC() {
		if (m_outOfContextFolder != null && m_outOfContextFolder.hasChildren() && m_projTab.getProject().isIPOnly()) {
			Integer rowIndex = getRowIndex(m_outOfContextFolder.getSelectable());
			if (rowIndex.intValue() >= 0) {
				m_treeTable.expandRow(rowIndex.intValue());
			}
		}
	}

	/**
	 * Goes two levels deep. For a folder child, the folder stays open and each of its run rows is
	 * collapsed; any other child is collapsed itself. Rows without a view index (negative) are
	 * skipped.
	 */
	public void collapseOOC() {
		if (m_outOfContextFolder != null) {
			for (Object obj : m_outOfContextFolder.getChildren()) {
				if (obj instanceof ExpRunRow) {
					ExpRunRow row = (ExpRunRow) obj;
					if (row.isFolder()) {
						for (Object child : row.getChildren()) {
							if (child instanceof ExpRunRow) {
								Integer rowIndex = getRowIndex(((ExpRunRow) child).getSelectable());
								if (rowIndex.intValue() >= 0) {
									m_treeTable.collapseRow(rowIndex.intValue());
								}
							}
						}
						continue;
					}
					// Is just a single level bottom up run
					// Collapse by default, showing a quick view of the root
					Integer rowIndex = getRowIndex(((ExpRunRow) obj).getSelectable());
					if (rowIndex.intValue() >= 0) {
						m_treeTable.collapseRow(rowIndex.intValue());
					}
				}
			}
		}
	}

	/**
	 * Expanding everything first and then collapsing keeps the top-level trees open while
	 * out-of-context runs show only their root rows. In abbreviated mode the listener, label and
	 * buttons are then refreshed.
	 */
	private void postLoad() {
		expandAll();
		collapseOOC();
		if (m_abbreviated) {
			selectionChanged();
		}
	}

	@Override
	public void sizeAllColumns() {
		super.sizeAllColumns();

		sizeNameColumn();
		if (!m_abbreviated) {
			sizeNapsterColumn();
			sizeDateColumns();
		}
	}

	private void sizeNameColumn() {
		int col = m_runModel.getColumn(ExpRunTreeModel.Column.NAME);
		TableColumn tc = HTableUtils.getTableColumn(m_treeTable, col);
		if (tc != null) {
			int width = tc.getPreferredWidth();
			// Only widens: a preferred width of 250 stays 250, while 150 becomes the scaled 200.
			width = Math.max(width, SwingUtils.scaleSize(200.0F));
			tc.setPreferredWidth(width);
		}
	}

	private void sizeNapsterColumn() {
		int col = m_runModel.getColumn(ExpRunTreeModel.Column.PROGRESS);
		TableColumn tc = HTableUtils.getTableColumn(m_treeTable, col);
		if (tc != null) {
			tc.setPreferredWidth(SwingUtils.scaleSize(130.0F));
		}
	}

	private void sizeDateColumns() {
		for (int i = 0; i < m_runModel.getColumnCount(); i++) {
			if (m_runModel.getColumnClass(i).equals(Date.class)) {
				TableColumn tc = HTableUtils.getTableColumn(m_treeTable, i);
				if (tc != null) {
					tc.setPreferredWidth(SwingUtils.scaleSize(120.0F));
				}
			}
		}
	}

	/**
	 * Keys are collected first and removed afterwards, because removing from the map while
	 * iterating its entry set would fail. Every key mapped to this exact row instance is dropped.
	 */
	private void removeParentBDNode(ExpRunRow row) {
		if (row != null) {
			List<String> toRemove = new ArrayList<String>();
			for (Map.Entry<String, ExpRunRow> entry : m_parentBDNodes.entrySet()) {
				ExpRunRow pNode = entry.getValue();
				if (pNode != null) {
					if (pNode == row) {
						toRemove.add(entry.getKey());
					}
				}
			}
			for (String s : toRemove) {
				m_parentBDNodes.remove(s);
			}
		}
	}

	@Override
	protected void removeChildRows(HTreeTableRow row) {
		if (row != null) {
			if (row.getChildrenCount() > 0) {
				for (Object o : row.getChildren()) {
					if (o instanceof HTreeTableRow) {
						HTreeTableRow kidRow = (HTreeTableRow) o;
						if (kidRow instanceof ExpRunRow) {
							ExpRunRow childRow = (ExpRunRow) kidRow;
							if (childRow.isFolder()) {
								removeParentBDNode(childRow);
							}
						}
						removeChildRows(kidRow);
					}
				}
			}
			super.removeChildRows(row);
		}
	}

	/**
	 * The parent is captured before removeRow detaches the row. Walks upward and removes each
	 * folder that is left with no children: if a run is the only child of folder B, and B is the
	 * only child of folder A, then the run, B and A are all removed. The walk stops at the first
	 * parent that still has children or is not a folder.
	 */
	private void removeEmptyParentFolders(ExpRunRow row) {
		Expandable parent = row.getParent();
		ExpRunRow parentRow = (parent != null ? ((parent instanceof ExpRunRow) ? (ExpRunRow) parent : null) : null);

		removeParentBDNode(row);
		removeRow(row);

		if (parentRow != null) {
			if (parentRow.isFolder() && parentRow.getChildrenCount() == 0) {
				removeEmptyParentFolders(parentRow);
			}
		}
	}

	/**
	 * Removes only that run's row and its subtree; does nothing if the run has no row.
	 */
	public void removeRun(ExpRun run) {
		ExpRunRow runRow = (ExpRunRow) getRow(run);
		if (runRow == null) {
			return;
		}
		removeRow(runRow);

	}

	/**
	 * Registers an out-of-context run under its block-run file without duplicates, so runs added
	 * later can find it as a parent through getParentRun. The row itself is then found or created.
	 */
	public void loadRun(ExpRun run) {
		if (run != null && run.isOOCRun()) {
			SrcFile sf = run.getBlockRunFile();
			if (sf != null) {
				String key = sf.getFullPath();
				List<ExpRun> listRuns = m_src2Run.get(key);
				if (listRuns == null) {
					listRuns = new ArrayList<ExpRun>();
				}
				if (!listRuns.contains(run)) {
					listRuns.add(run);
				}
				m_src2Run.put(key, listRuns);
			}
		}
		getOrCreateRun(run);
	}

	@Override
	protected void doubleClick() {
		super.doubleClick();
		ExpRunMenu rm = new ExpRunMenu(m_projTab, getSelectedRuns());
		JMenuItem item = rm.getImportResultsItem();
		if (item.isEnabled()) {
			rm.importRun();
		}
	}

	/**
	 * Returns the first synthesis run registered under keySF, or null if there is none; the run
	 * argument is only checked for null.
	 */
	private ExpRun getParentRun(String keySF, ExpRun run) {
		if (run != null) {
			ArrayList<ExpRun> listRuns = (ArrayList) m_src2Run.get(keySF);
			if (listRuns != null) {
				for (ExpRun pRun : listRuns) {
					if (pRun.isSynthesis()) {
						return pRun;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Chooses the parent row by run kind. Out-of-context runs nest under the chain of parent
	 * source files. Synthesis runs go at top level. An implementation goes under the row of the
	 * synthesis run that produced its netlist (created recursively if needed), or at top level
	 * otherwise. Neglected children get no row, and a run that already has a row reuses it.
	 */
	private ExpRunRow getOrCreateRun(ExpRun run) {
		if (isNeglectedChild(run)) {
			return null;
		}

		ExpRunRow runRow = (ExpRunRow) getRow(run);
		if (runRow != null) {
			return runRow;
		}

		ExpRunRow parentRow;

		if (run.isOOCRun()) {
			if (m_outOfContextFolder == null) {
				HFolder folder = new HFolder(RDISelectableType.NONE, "Out-of-Context Module Runs");
				m_outOfContextFolder = new ExpRunRow(folder, m_runModel);
				addRow(null, m_outOfContextFolder);
			}

			// Handle hierarchical OOC blocks
			// Get the hierarchical design source files for the run
			SrcFile parentSF = run.getBlockRunParent();
			if (parentSF != null) {
				// Walk up from the nearest parent and collect the parent rows
				int idxParent = 0;
				HashMap<Integer, ExpRunRow> parentNodes = new HashMap<Integer, ExpRunRow>();
				while (parentSF != null) {
					String keySF = parentSF.getFullPath();
					ExpRunRow parentNode = m_parentBDNodes.get(keySF);
					if (parentNode == null) {
						// See if there is already a synthesis run for this
						// parent.
						ExpRun parentRun = getParentRun(keySF, run);
						if (parentRun != null) {
							parentNode = getOrCreateRun(parentRun);
						} else {
							// Otherwise create a folder
							String folderName = parentSF.getNameNoExtension();

							parentNode = new ExpRunRow(new HFolder(RDISelectableType.NONE, folderName), m_runModel);
							m_parentBDNodes.put(keySF, parentNode);
						}
					}
					parentNodes.put(idxParent++, parentNode);
					parentSF = parentSF.getParentScrFile();
				}

				// Add to the tree from the top
				ExpRunRow parentERR = m_outOfContextFolder;
				// idxParent is one past the last stored entry, so it is decremented first. Rows
				// are attached from the outermost parent down. For the chain C→B→A (C nearest), A
				// goes under the out-of-context folder, B under A and C under B, and the run then
				// goes under C.
				for (int i = --idxParent; i >= 0; i--) {
					ExpRunRow rowP = parentNodes.get(i);
					// The contains check keeps a reused cached row from being attached to the same
					// parent twice.
					if (!parentERR.getChildren().contains(rowP)) {
						addRow(parentERR, rowP);
					}
					parentERR = rowP;
				}
				parentRow = parentNodes.get(0);
			} else {
				parentRow = m_outOfContextFolder;
			}
		} else if (run.isSynthesis()) {
			parentRow = null;
		} else if (run.isImplementation()) {
			SynthNetlistSpec spec = run.getInfo().getSynthNetlistSpec(m_projTab.getProject());
			if (spec != null && spec.isSynthRun()) {
				parentRow = getOrCreateRun(spec.getSynthRun());
			} else {
				parentRow = null;
			}
		} else {
			parentRow = null;
		}

		runRow = new ExpRunRow(run, m_runModel, m_projTab.getProject());

		// put row into tree model and object map
		addRow(parentRow, runRow);

		return runRow;
	}

	/**
	 * A run row is inserted at a position equal to the parent's current count of run children;
	 * with two runs and one folder under the parent, the position is 2. Folder rows and top-level
	 * rows pass null. A parent that has a view index is then expanded.
	 */
	private void addRow(ExpRunRow parentRow, ExpRunRow runRow) {
		Integer position = null;
		if (parentRow != null && runRow.isRun()) {
			position = parentRow.getRunChildren().size();
		}
		addRow(parentRow, runRow, position);

		if (parentRow != null) {
			Integer rowIndex = getRowIndex(parentRow.getSelectable());
			if (rowIndex != null) {
				m_treeTable.expandRow(rowIndex.intValue(), true);
			}
		}
	}

	/**
	 * Counts run rows only, so a tree holding only folders counts as empty.
	 */
	@Override
	public boolean isEmpty() {
		return m_runModel.getRunRows().size() == 0;
	}

	/**
	 * True only when no run rows are shown but the graph has at least one valid root node. The
	 * IP-only filter of loadGraph is not applied here.
	 */
	public boolean needReload() {
		if (isEmpty()) {
			ExpGraph graph = m_projTab.getProject().getRunMgr()
					.getTemplatizedGraph(m_projTab.getPlanAheadTab(), true);

			// Count valid nodes
			int count = 0;
			ExpNodeIter iter = graph.createRootNodeIter();
			while (iter.hasNext()) {
				ExpNode node = (ExpNode) iter.next();
				if (node.isValid()) {
					count++;
				}
			}

			return count > 0;
		}
		return false;
	}

	/**
	 * Builds the south bar, with the select buttons on the left and the run-count label on the
	 * right. Each button changes the selection and then calls selectionChanged, so the listener
	 * and label see the new state.
	 */
	private JPanel createButtonPanel() {
		JPanel panel = new JPanel();
		BorderLayout lm = new BorderLayout();
		panel.setLayout(lm);

		m_messageLabel = new HLabel();
		panel.add(m_messageLabel, BorderLayout.EAST);

		JPanel bp = new JPanel(new FlowLayout(FlowLayout.LEFT));
		m_selectAllButton = new HButton("Select All", PAResourceItoN.IterativeImplTreePanel_SELECT_ALL);
		m_selectAllButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectAll();
				selectionChanged();
			}
		});

		m_selectNoneButton = new HButton("Select None", PAResourceItoN.IterativeImplTreePanel_SELECT_NONE);
		m_selectNoneButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				clearAll();
				selectionChanged();
			}
		});
		bp.add(m_selectAllButton);
		bp.add(m_selectNoneButton);
		panel.add(bp, BorderLayout.WEST);

		panel.setBorder(new HEmptyBorder(6, 0, 0, 0));
		add(panel, BorderLayout.SOUTH);

		return panel;
	}

	@Override
	public void selectAll() {
		for (ExpRunRow row : m_runModel.getRunRows()) {
			m_selection.add(row.getRun(), null);
		}
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		// If any selected nodes are OOC roots, create a group menu
		ArrayList<ExpNode> groupNodes = getSelectedOOCRootNodes();
		int nodeCount = groupNodes.size();
		ArrayList<ExpRun> runs = getSelectedRuns();
		ExpRunMenu rm;
		if (nodeCount > 0) {
			rm = new ExpRunMenu(m_projTab, groupNodes, runs);
		} else {
			rm = new ExpRunMenu(m_projTab, runs);
		}
		if (runs.size() == 1 && runs.get(0).isI2FlowRun()) {
			p.add(rm.getProperties());
			if (!m_projTab.getProject().isIPOnly()) {
				p.add(rm.getDelete());
			}
			p.addSeparator();
			p.add(rm.getLaunchRunsItem());
			p.add(rm.getResetRunsItem());
			p.add(rm.getTerminateRunsItem());
			p.add(rm.getGenerateBitStreamForIDRItem());

			p.addSeparator();
			p.add(rm.getViewRunStatsItem());
			p.add(rm.getOpenRunDirItem());
			p.add(rm.getOpenDesignItem());
			p.add(rm.createMLStrategiesRunsItem());
			p.add(rm.getSetupSingleImplementationRun());

		} else if (runs.size() == 1 && runs.get(0).isImplementation()) {
			p.add(rm.getOpenRunDirItem());
			p.add(rm.getOpenDesignItem());
		}
	}

	@Override
	public void handleEvent(HEvent event) {
		super.handleEvent(event);
		if (m_abbreviated) {
			selectionChanged();
		}
	}

	@Override
	public boolean hasPopup() {
		return !m_abbreviated;
	}

	/**
	 * Applies only to DesignRunsTreeModel, which the full-mode model extends. The structure change
	 * can rebuild headers, so the tooltips are applied again and the header is repainted.
	 */
	public void showPercentage(boolean val) {

		if (m_runModel instanceof DesignRunsTreeModel) {
			((DesignRunsTreeModel) m_runModel).setShowPercentage(val);
			m_runModel.fireTableStructureChanged();
			_processStatColumnHeaderToolTips();
			m_treeTable.getTableHeader().resizeAndRepaint();

		}
	}

	protected HTreeTableModel getModel() {
		return m_runModel;
	}

	/**
	 * Get selected runs
	 */
	public ArrayList<ExpRun> getSelectedRuns() {
		ArrayList<ExpRun> runs = new ArrayList<ExpRun>();
		for (Selectable s : getSelectedModelObjects()) {
			if (s.getObjectType() == RDISelectableType.EXP_RUN) {
				runs.add((ExpRun) s);
			}
		}
		return runs;
	}

	/**
	 * Get selected OOC root nodes
	 */
	public ArrayList<ExpNode> getSelectedOOCRootNodes() {
		ArrayList<ExpNode> expNodes = new ArrayList<ExpNode>();
		for (Selectable s : getSelectedModelObjects()) {
			if (s.getObjectType() == RDISelectableType.EXP_NODE) {
				ExpNode node = (ExpNode) s;
				if (node.isOOCRoot()) {
					expNodes.add(node);
				}
			} else if (s.getObjectType() == RDISelectableType.EXP_RUN) {
				ExpRunRow row = (ExpRunRow) getRow(s);
				ExpNode node = row.getNode();
				if (node != null && node.isOOCRoot()) {
					expNodes.add(node);
				}
			}
		}
		return expNodes;
	}

	@Override
	public void cleanup() {
		super.cleanup();
		m_parentBDNodes.clear();
		m_runModel.cleanup();
		m_runModel = null;
		m_listener = null;
	}

	@Override
	public void clearTable() {
		m_runModel.clear();
	}

	/**
	 * Create component used to display exec info tree
	 */
	@Override
	protected SortableTable createTable() {
		// Create exec info tree
		m_treeTable = new HTreeTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "EXP_RUN_TREE_COL";
			}

			// In IP-only projects every STAT column is hidden. Otherwise progress and incremental
			// are hidden, WBSS is hidden when its index is positive, and so are the utilization
			// columns the model flags as hidden by default.
			@Override
			public int[] getDefaultHiddenColumns() {
				HIntArrayList hiddenColumns = new HIntArrayList();
				if (m_projTab.getProject().isIPOnly()) {
					// Hide the stat columns
					for (int colIndex = 0; colIndex < m_runModel.getColumnCount(); colIndex++) {
						ExpRunTreeModel.Column c = m_runModel.getColumn(colIndex);
						if (c == ExpRunTreeModel.Column.STAT) {
							hiddenColumns.add(colIndex);
						}
					}
				} else {
					// Hide progress and incremental columns
					hiddenColumns.add(m_runModel.getColumn(ExpRunTreeModel.Column.PROGRESS));
					hiddenColumns.add(m_runModel.getColumn(ExpRunTreeModel.Column.INCREMENTAL));

					// Adding WBSS column for hide/show
					int wbssIdx = m_runModel.getWBSScolIndex();
					if (wbssIdx > 0) {
						hiddenColumns.add(wbssIdx);
					}

					for (int colIndex = 0; colIndex < m_runModel.getColumnCount(); colIndex++) {
						if (m_runModel.isDefaultUtilHiddenColumn(colIndex)) {
							hiddenColumns.add(colIndex);
						}
					}
				}

				return hiddenColumns.toArray();
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				if (m_abbreviated) {
					if (column == m_runModel.getColumn(ExpRunTreeModel.Column.NAME)) {
						return new NameColumnRenderer(IterativeImplTreePanel.this);
					}
					if (column == m_runModel.getColumn(ExpRunTreeModel.Column.SELECT)) {
						return new SelectRenderer();
					}
					return super.createTableColumnCellRenderer(column);
				}

				if (column == m_runModel.getColumn(ExpRunTreeModel.Column.NAME)) {
					return new RunRowRenderer();
				}

				if (column == m_runModel.getColumn(ExpRunTreeModel.Column.PROGRESS)) {
					return new HNapsterRenderer() {

						protected boolean isBold(int row) {
							return isRowBold(row);
						}
					};
				}
				ExpStatSpec spec = ((DesignRunsTreeModel) m_runModel).getExpStatSpec(column);
				if (spec != null) {
					int statType = spec.getStatType();
					if (statType == ExpStatSpec.DATE) {
						return new DateRenderer(IterativeImplTreePanel.this) {

							protected boolean isBold(int row) {
								return isRowBold(row);
							}
						};
					}

					if (statType == ExpStatSpec.TIME) {
						return new TimeRenderer(IterativeImplTreePanel.this) {
							protected boolean isBold(int row) {
								return isRowBold(row);
							}
						};
					}
					if (((DesignRunsTreeModel) m_runModel).isUtilColumn(column)) {
						if (((DesignRunsTreeModel) m_runModel).isBramsCol(column)) {
							// BRAM columns use one significant digit
							return new GenericRenderer(1);
						}
						return new GenericRenderer(2);
					}
				}
				return new GenericRenderer();
			}

			@Override
			public TableCellRenderer createCellRenderer() {
				return new HTreeTableCellRenderer() {

					public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
							boolean hasFocus, int rowIndex, int columnIndex) {

						return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex,
								columnIndex);
					}
				};
			}

			/**
			 * Widens the status column to fit the rendered value.
			 */
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				// The extra width is the renderer border's left plus right insets, or a scaled 2
				// when there is no border. For example, a preferred width of 90 with insets 3+3 in
				// an 80-wide column sets the preferred width to 96. The column is only ever
				// widened, never narrowed.
				Component rendererComponent = super.prepareRenderer(renderer, row, column);
				int modelColumnIndex = m_treeTable.convertColumnIndexToModel(column);
				if (m_runModel.getColumn(modelColumnIndex) == ExpRunTreeModel.Column.STATUS) {
					TableColumn tableColumn = HTableUtils.getTableColumn(m_treeTable, modelColumnIndex);

					if (tableColumn != null) {
						int preferredWidth = rendererComponent.getPreferredSize().width;
						int offset = SwingUtils.scaleSize(2.0F);
						Border border = ((JComponent) rendererComponent).getBorder();
						if (border != null) {
							offset = border.getBorderInsets(rendererComponent).left
									+ border.getBorderInsets(rendererComponent).right;
						}
						if (preferredWidth + offset > tableColumn.getWidth()) {
							tableColumn.setPreferredWidth(preferredWidth + offset);
						}
					}
				}
				return rendererComponent;
			}

			/**
			 * Shows the stat tool tip of the hovered cell, if there is one.
			 */
			public String getToolTipText(MouseEvent e) {
				// The view column is mapped to its model index, because stat tooltips are looked
				// up by model column. Falls back to the default tooltip when the row has no valid
				// stat tip.
				int col = columnAtPoint(e.getPoint());
				int actualColumn = m_treeTable.getColumnModel().getColumn(col).getModelIndex();
				int row = rowAtPoint(e.getPoint());
				Row treeRow = m_treeTable.getRowAt(row);

				if (treeRow instanceof ExpRunRow) {
					String tip = ((ExpRunRow) treeRow).getStatToolTip(actualColumn);

					if (Strings.isValid(tip)) {
						return tip;
					}
				}

				return super.getToolTipText(e);
			}

		};

		return m_treeTable;
	}

	/**
	 * Holds only one listener; a later call replaces the earlier one.
	 */
	public void addSelectionListener(SelectionListener l) {
		m_listener = l;
	}

	public static interface SelectionListener {
		void selectionChanged();
	}

	/**
	 * Expansion is saved before the rows are cleared. loadAll expands everything through postLoad,
	 * so the tree is collapsed and the saved state is then reapplied. Both caches and the folder
	 * are reset so new rows do not attach to stale folders.
	 */
	public void reload(boolean preserveExpansion) {
		if (preserveExpansion) {
			m_runModel.saveExpandedRows();
		}
		m_runModel.clear();
		clearObjectMap();
		m_parentBDNodes.clear();
		m_outOfContextFolder = null;
		loadAll();
		if (preserveExpansion) {
			m_runModel.collapseAll();
			m_runModel.reExpand();
		}
	}

	/**
	 * Uses a view row index. Folder rows are never bold. A synthesis run is bold when it is the
	 * current synthesis run and more than one synthesis row is shown. If the project has no
	 * current synthesis run, the implementation comparison is used instead.
	 */
	private boolean isRowBold(int row) {
		ExpRunRow runRow = (ExpRunRow) m_treeTable.getRowAt(row);
		if (runRow.isRun()) {
			ExpRun run = runRow.getRun();
			if (run.isSynthesis() && m_projTab.getProject().getCurrSynthRun() != null) {
				return m_projTab.getProject().getCurrSynthRun().equals(run) && isMultiSynthRun();
			}
			return m_projTab.getProject().getCurrImplRun().equals(run) && isMultiImplRun();
		}
		return false;
	}

	/**
	 * Stops as soon as a second synthesis row is found.
	 */
	private boolean isMultiSynthRun() {
		int synthRunCount = 0;
		for (ExpRunRow row : m_runModel.getRunRows()) {
			if (row.isSynthesisRun()) {
				synthRunCount++;
			}
			if (synthRunCount > 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stops as soon as a second implementation row is found.
	 */
	private boolean isMultiImplRun() {
		int implRunCount = 0;
		for (ExpRunRow row : m_runModel.getRunRows()) {
			if (row.isImplementationRun()) {
				implRunCount++;
			}
			if (implRunCount > 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns one run per run row, in model order.
	 */
	public ArrayList<ExpRun> getAllRuns() {
		ArrayList<ExpRunRow> rows = m_runModel.getRunRows();
		ArrayList<ExpRun> vec = new ArrayList<ExpRun>();
		for (ExpRunRow row : rows) {
			vec.add(row.getRun());
		}
		return vec;
	}

	/**
	 * The listener is notified before the label and buttons are updated; both table and panel are
	 * repainted so the checkbox column redraws.
	 */
	private void selectionChanged() {
		if (m_listener != null) {
			m_listener.selectionChanged();
		}
		updateMessageLabel();
		updateButtons();
		repaint();
		m_treeTable.repaint();
	}

	private void updateMessageLabel() {
		String tip = "Total number of runs to launch: ";
		// With three selected runs the label reads "Total number of runs to launch: 3".
		m_messageLabel.setText("Total number of runs to launch: " + getSelectedRuns().size());
		m_messageLabel.repaint();
	}

	private void updateButtons() {
		// Select None is enabled when one or more runs are selected; Select All stays enabled
		// while fewer runs are selected than there are run rows (for example, 2 of 5).
		m_selectNoneButton.setEnabled(getSelectedRuns().size() > 0);
		m_selectAllButton.setEnabled(getSelectedRuns().size() < m_runModel.getRunRows().size());
	}

	/**
	 * Rebuilds both caches from current file paths. A run-list entry is re-keyed by its first
	 * run's block-run file, and only when that run is out-of-context and the path is valid; others
	 * are dropped. If the first run now reports path P2, the entry moves to P2.
	 */
	public void updateMaps() {
		HashMap<String, List<ExpRun>> src2Run = new HashMap<String, List<ExpRun>>();
		for (Map.Entry<String, List<ExpRun>> entry : m_src2Run.entrySet()) {
			List<ExpRun> listRuns = entry.getValue();
			ExpRun run = listRuns.get(0);
			if (run != null) {
				if (run.isOOCRun()) {
					SrcFile sf = run.getBlockRunFile();
					if (sf != null) {
						String path = sf.getFullPath();
						if (Strings.isValid(path)) {
							src2Run.put(sf.getFullPath(), listRuns);
						}
					}
				}
			}
		}
		m_src2Run = src2Run;

		HashMap<String, ExpRunRow> parentBDNodes = new HashMap<String, ExpRunRow>();
		// A row holding an out-of-context run is keyed by its block-run file. A folder row is
		// keyed by the block-run parent of its first out-of-context run child. Any other row is
		// dropped from the cache.
		for (Map.Entry<String, ExpRunRow> entry : m_parentBDNodes.entrySet()) {
			ExpRunRow runrow = entry.getValue();
			ExpRun run = runrow.getRun();
			if (run != null && run.isOOCRun()) {
				SrcFile sf = run.getBlockRunFile();
				if (sf != null) {
					// Data may have changed, so the keys are rebuilt
					String path = sf.getFullPath();
					if (Strings.isValid(path)) {
						parentBDNodes.put(sf.getFullPath(), runrow);
					}
				}
			} else {
				if (runrow.isFolder()) {
					Collection<ExpRunRow> childrenRow = runrow.getRunChildren();
					run = getChildOOCRun(childrenRow);
					if (run != null) {
						SrcFile sf = run.getBlockRunParent();
						if (sf != null) {
							String path = sf.getFullPath();
							if (Strings.isValid(path)) {
								parentBDNodes.put(sf.getFullPath(), runrow);
							}
						}
					}
				}
			}
		}
		m_parentBDNodes = parentBDNodes;
	}

	/**
	 * Returns the first out-of-context run among the rows; null for null or empty input or when
	 * there is none.
	 */
	private ExpRun getChildOOCRun(Collection<ExpRunRow> runRows) {
		if (runRows != null && runRows.size() > 0) {
			for (ExpRunRow row : runRows) {
				ExpRun run = row.getRun();
				if (run != null) {
					if (run.isOOCRun()) {
						return run;
					}
				}
			}
		}
		return null;
	}

	/**
	 * For run rows, the checkbox shows the row's selection state (isSelected is passed as the
	 * value). Other rows show an opaque plain label.
	 */
	private class SelectRenderer extends HBooleanCellRenderer {

		private JLabel m_label = new HLabel();

		public SelectRenderer() {
			// The window background color is applied only when the upgraded look and feel is not
			// active.
			if (!HSystem.upgradeLookAndFeel()) {
				m_label.setBackground(UserPreferences.sharedInstance()
						.getGeneralColor(UserPreferences.Type.WINDOW_BACKGROUND));
			}
			m_label.setOpaque(true);
		}

		/**
		 * Rows that are not runs show a plain label.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component renderer;

			if (((ExpRunRow) m_treeTableModel.getRowAt(row)).isRun()) {
				renderer = super.getTableCellRendererComponent(table, isSelected, isSelected, hasFocus, row, column);
			} else {
				renderer = m_label;
			}

			HTableUtils.formatRenderer(renderer, value);

			return renderer;
		}
	}

	/**
	 * Draws the name with the project's icon for the object, or an open or closed folder icon for
	 * folders. Running runs or nodes get the running icon. Bold rows get an " (active)" suffix,
	 * with the text in parentheses grayed when the row is not selected.
	 */
	private class RunRowRenderer extends NameColumnRenderer {

		// Animated icon for running

		private final ImageIcon m_runningIcon = HIcon.RUN_RUNNING_TABLE_2.getSmallIcon();

		private final HTableCellImageObserver m_observer = new HTableCellImageObserver(m_runningIcon);

		public RunRowRenderer() {
			super(IterativeImplTreePanel.this);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			// Keeps the focus border off the name cell.
			hasFocus = false;

			boolean bold = false;

			if (value instanceof ExpRunRow) {
				ExpRunRow runRow = (ExpRunRow) value;

				if (runRow.isRun()) {
					bold = isRowBold(row);
				}

				super.getTableCellRendererComponent(table, runRow.getName(), isSelected, hasFocus, row, column);
				HIcon hicon = m_projTab.getHIconForObject(runRow.getSelectable());

				if (runRow.isFolder()) {
					hicon = (runRow.isExpanded() ? HIcon.OPENED_FOLDER : HIcon.CLOSED_FOLDER);
				}

				ImageIcon icon = hicon.getSmallIcon();

				ExpRun run = runRow.getRun();
				ExpNode node = runRow.getNode();

				if ((run != null && run.isRunning()) || (node != null && node.isRunning())) {
					icon = (m_showGif ? m_runningIcon : HIcon.RUN_RUNNING_SIMPLE.getSmallIcon());

					// With animation on, the cell is registered with the observer, which repaints
					// that cell as the icon animates.
					if (m_showGif) {
						m_observer.set(icon, table, row, column);
					}
				} else if (run != null) {
					// For a run that is not running, its cell is removed from the observer, or the
					// whole observer is cleared when animation is off.
					if (m_showGif) {
						m_observer.remove(column, row);
					} else {
						m_observer.clear();
					}
				}

				if (bold) {
					setText(getText() + " (active)");
					setToolTipText(getText() + " (" + (HResource) null + ")");
				}

				setIcon(icon);

				Font f = getFont();
				if (bold) {
					f = f.deriveFont(Font.BOLD);
				} else {
					f = f.deriveFont(Font.PLAIN);
				}
				setFont(f);

				if (getText().contains("active")) {
					setFont(f);
					if (!isSelected) {
						SwingUtils.setTextInParensGray(this);
					}
				}
			} else {
				super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
			}

			// Rows are always drawn enabled.
			setEnabled(true);

			HTableUtils.formatRenderer(this, value);

			return this;
		}

	}

	@Annotations.IgnoreMethod
	private void _tooltips() {
		String tip = "(active)";
	}

	/**
	 * A design-runs model whose stat specs drop a fixed set of names. It uses its own column
	 * layout and sets the utilization column count and start after the superclass constructor
	 * returns.
	 */
	class IterativeRunsTreeModel extends DesignRunsTreeModel {
		ArrayList<ExpStatSpec> m_specs;
		HashSet<String> m_ignoreList = new HashSet<String>();

		public IterativeRunsTreeModel(List<ExpRunRow> rows, boolean showOpen, boolean showUtilResourcePercentage,
				Project proj) {
			super(rows, showOpen, showUtilResourcePercentage, proj);
			populateIgnoreList();
			NUM_OF_UTIL_COLUMNS = 12;
			NUM_UTIL_COLUMNS_START = 8;
		}

		/**
		 * Matching is by exact stat name, including case; stats named here are dropped from
		 * getSpecs.
		 */
		private void populateIgnoreList() {
			m_ignoreList.add("Total Power");
			m_ignoreList.add("IO");
			m_ignoreList.add("GT");
			m_ignoreList.add("BUFG");
			m_ignoreList.add("MMCM");
			m_ignoreList.add("PLL");
			m_ignoreList.add("PCIe");
			m_ignoreList.add("WBSS");
			m_ignoreList.add("TPWS");
			m_ignoreList.add("IO %");
			m_ignoreList.add("GT %");
			m_ignoreList.add("BUFG %");
			m_ignoreList.add("MMCM %");
			m_ignoreList.add("PLL %");
			m_ignoreList.add("PCIe %");
			m_ignoreList.add("Start");
		}

		@Override
		protected void setColumnsNum() {
			int incNum = (m_isPRFlow ? 1 : 0);
			CONFIG_COL = incNum;
			CONSTRAINTS_COL += incNum;
			STATUS_COL += incNum;
			PROGRESS_COL += incNum;
			INCREMENTAL_COL = -1;
			NUM_COLUMNS_BEFORE_STAT--;
			NUM_COLUMNS_BEFORE_STAT += incNum;
			m_statSize = getStatSpecsSize();

			// All columns after the last stat column gets shifted
			int fixIdx = NUM_COLUMNS_BEFORE_STAT + m_statSize;
			STRATETY_COL += fixIdx;
			if (REPORT_STRATETY_COL > 0) {
				REPORT_STRATETY_COL += fixIdx;
			}
			PART_COL += fixIdx;
			HOST_COL += fixIdx;
		}

		@Override
		protected AbstractList<ExpStatSpec> getSpecs() {

			AbstractList<ExpStatSpec> stats = super.getSpecs();
			AbstractList<ExpStatSpec> updatedStats = new ArrayList<ExpStatSpec>();
			for (ExpStatSpec stat : stats) {
				if (isIgnoreStat(stat)) {
					continue;
				}
				updatedStats.add(stat);
			}
			return updatedStats;
		}

		private boolean isIgnoreStat(ExpStatSpec statSpec) {
			if (m_ignoreList.contains(statSpec.getName())) {
				return true;
			}
			return false;
		}

		@Override
		protected String getStatColumnName(int c) {
			ExpStatSpec spec = getExpStatSpec(c);
			if (spec != null) {
				return spec.getName();
			}
			return "";
		}

	}

	/**
	 * A numeric cell renderer with a configurable number of significant digits (3 by default); a
	 * cell turns red when the run's stat for that column is an error.
	 */
	private class GenericRenderer extends AbstractSelectableTablePanel.CellRenderer {
		public GenericRenderer() {
			this(3);
		}

		public GenericRenderer(int digits) {
			super(IterativeImplTreePanel.this);
			super.setNumOfSignificantDigits(digits);
		}

		private boolean showRedColor(int modelRow, int modelCol) {

			// Uses model row and column indices; non-run rows and non-stat columns are never red.
			ExpRunRow expRunRow = (ExpRunRow) m_treeTableModel.getRowAt(modelRow);

			if (expRunRow != null) {
				ExpStatSpec spec = ((DesignRunsTreeModel) m_treeTableModel).getExpStatSpec(modelCol);
				ExpRun run = expRunRow.getRun();

				if (spec != null && run != null) {
					ExpStat stat = run.getStat(spec);
					return stat.isError();
				}
			}
			return false;
		}

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			// The view row is mapped to the model, then through the wrapper models to the actual
			// row, because m_treeTableModel is indexed by actual row.
			int modelRow = m_treeTable.convertRowIndexToModel(row);
			modelRow = TableModelWrapperUtils.getActualRowAt(table.getModel(), modelRow);
			int modelColumn = m_treeTable.convertColumnIndexToModel(column);

			if (showRedColor(modelRow, modelColumn)) {
				comp.setForeground(Color.red);
			} else {
				// The renderer component is reused, so the color is reset on every call; otherwise
				// red would carry over to later cells.
				comp.setForeground(isSelected ? m_treeTable.getSelectionForeground() : m_treeTable.getForeground());
			}

			return comp;
		}

		@Override
		protected boolean isBold(int row) {
			// Bold uses the same rule as the name column, so stat cells of the active run are bold
			// as well.
			return isRowBold(row);
		}
	}

}
