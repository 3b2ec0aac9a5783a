/*
 * Builds a headerless, one-column tree of the NoC traffic instances in the project tab's traffic
 * specification, grouped under folder rows. loadAll clears the model and then rebuilds it. It
 * reads instances from the placement constraints in the implementation flow, and from the
 * specification itself in the RSB flow or at project level. disableTable and enableTable save the
 * expansion state before clearing, so a later reload can restore it. The right-click menu adds
 * instance commands only in the implementation flow, and only when the active selection is an
 * Instance tied to a traffic instance.
 */
package ui.views.noc;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellRenderer;

import ui.data.Instance;
import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.common.ParamMgr;
import ui.data.noc.NocComponentTypeDef;
import ui.data.noc.NocTrafficInst;
import ui.data.noc.NocTrafficNet;
import ui.data.noc.NocTrafficSpec;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.event.HEvent;
import ui.menu.HMenu;
import ui.menu.InstanceMenu;
import ui.project.Project;
import ui.resource.PAResourceItoN;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * NoC view's Design Objects panel, showing the objects in the NoC Traffic
 * Specification
 * 
 */
public class NocDesignObjectsPanel extends PASelectableTreeTablePanel {

	private ProjectTab m_projTab;
	@SuppressWarnings("unused")
	private Project m_project;

	/**
	 * 
	 * @param projTab
	 *            the project tab
	 */
	public NocDesignObjectsPanel(ProjectTab projTab) {
		super(projTab, true, PAResourceItoN.NocDesignObjectsPanel_NOC_DESIGN_OBJECTS);
		String tip = "NoC Design Objects";
		m_projTab = projTab;
		m_project = projTab.getProject();
		setModel(new NocDesignObjectsModel());
		// Registers the panel as a listener on the project tab's selection, so selection events
		// reach handleEvent.
		projTab.getSelection().addEventListener(this);
		// Hiding the header and giving it zero preferred size lets the single Name column show
		// with no header strip.
		m_treeTable.getTableHeader().setVisible(false);
		m_treeTable.getTableHeader().setPreferredSize(new Dimension(0, 0));
		// The stripe provider gets only one colour, the table's own background, so every row
		// paints alike and no striping shows.
		m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[] { m_treeTable.getBackground() }));
		setDragEnabled(true);
	}

	@Override
	public void handleEvent(HEvent event) {
		super.handleEvent(event);
	}

	/**
	 * load all the NoC traffic instances under corresponding folders
	 */
	public void loadAll() {

		// The model is cleared before any early return, so a non-NoC design or an empty
		// specification leaves an empty tree rather than stale rows.
		if (m_treeTableModel != null) {
			m_treeTableModel.clear();
		}

		if (m_projTab == null || m_projTab.getDesign() == null || !m_projTab.getDesign().isNocFlow())
			return;

		NocTrafficSpec spec = m_projTab.getNocTrafficSpec();
		if (spec == null)
			return;
		// A specification with zero logical instances returns before any folder is added, so not
		// even the fixed folders appear.
		int count = spec.getNumLogicalInst();
		if (count == 0)
			return;

		//master, slave and all instances
		FolderRow masterFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "Master"));
		// Master, Slave and DDR are always added at the top level in this order once instances
		// exist, even if they stay empty. High Bandwidth Memory and Others are added only when
		// their first instance arrives, so they follow in the order first met.
		addRow(null, masterFolder);

		FolderRow slaveFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "Slave"));
		addRow(null, slaveFolder);

		FolderRow hbmFolder = null;
		FolderRow meFolder = null;
		FolderRow allInst = null;

		// load ddrc and hbmmc
		FolderRow ddrcFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "DDR"));
		addRow(null, ddrcFolder);

		// When none of the three flow conditions below holds, this list stays empty and only the
		// three empty fixed folders remain.
		ArrayList<NocTrafficInst> arr = new ArrayList<NocTrafficInst>();

		// utilize placement_constraint to project_objects if impl flow
		if (m_projTab.getDesign().isImplementationFlow()) {
			arr.addAll(m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr().getAllTrafficInsts(m_projTab));
		} else if (m_projTab.getDesign().isRSB()) {
			arr.addAll(spec.getAllTrafficInst());
		} else if (ParamMgr.isEnableNocProjectLevel() && m_projTab.isProjectLevel()) {
			arr.addAll(spec.getAllTrafficInst());
		}

		for (NocTrafficInst inst : arr) {
			// The tests run in a fixed order: error type, DDR, HBM, master, slave, then the rest.
			// A type that is both DDR and master therefore lands only in DDR.
			NocComponentTypeDef typ = inst.getType();

			// The row is built before the type check, and for the error type it is never added to
			// the tree.
			NocTrafficInstRow instRow = new NocTrafficInstRow(inst);

			// skip instances of the error type
			if (typ == NocComponentTypeDef.COMPERR) {

			}
			// load ddrmc to ddrc folder
			else if (typ.isDDR()) {
				addRow(ddrcFolder, instRow);

			}
			// load HBMMC to HBM folder
			else if (typ.isHBM()) {

				if (hbmFolder == null) {
					hbmFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "High Bandwidth Memory"));
					addRow(null, hbmFolder);
				}

				addRow(hbmFolder, instRow);

			}
			// load masters to master folder
			else if (typ.isMaster()) {
				addRow(masterFolder, instRow);
			}
			// load slaves to slave folder
			else if (typ.isSlave()) {
				addRow(slaveFolder, instRow);
			} else {
				if (allInst == null) {
					allInst = new FolderRow(new HFolder(RDISelectableType.NONE, "Others"));
					addRow(null, allInst);
				}
				addRow(allInst, instRow);
			}
		}

		// Every folder is expanded before the column is sized to fit the loaded names.
		expandAll();
		sizeAllColumns();
	}

	@Override
	protected SortableTable createTable() {
		// The table stores its column layout under the key below, and every column draws its cells
		// through a NameColumnRenderer bound to this panel.
		m_treeTable = new HTreeTable(getResource()) {
			@Override
			public String getTableColumnPreferenceKey() {
				return "NOC_DESIGN_OBJECTS_COLS";
			}

			@Override
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				return new NameColumnRenderer(NocDesignObjectsPanel.this);
			}

		};
		return m_treeTable;
	}

	/**
	 * disable the table
	 */
	public void disableTable() {
		// Saving and clearing happen only when the table has rows; an already empty table is left
		// untouched.
		if (getTreeTable().getModel().getRowCount() > 0) {
			saveExpandedState();
			getTreeTable().getTreeTableModel().clear();
		}
	}

	/**
	 * enable the table
	 */
	public void enableTable() {
		// Order matters: the current expansion is saved, the rows are rebuilt (loadAll expands
		// all), and then the saved expansion is applied over the rebuilt rows.
		if (getTreeTable().getTreeTableModel().getRowCount() > 0)
			saveExpandedState();
		loadAll();
		restoreExpandedState();
	}

	/**
	 * Create a right click popup menu for NocDesignObjectsPanel
	 * 
	 * @param popup
	 */
	@Override
	protected void initPopup(JPopupMenu popup) {

		// only for implementation
		if (!m_projTab.getDesign().isImplementationFlow())
			return;
		// Only the active selected object decides whether the menu is filled, but the commands act
		// on every selected instance.
		Selectable sel = m_selection.getActiveSelectedObject();

		// only an instance that belongs to a NoC traffic instance
		if (sel instanceof Instance
				&& m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr().getTrafficInst(m_projTab, (Instance) sel) != null) {
			// Gathers every selected object of the INSTANCE type; the InstanceMenu actions operate
			// on this whole collection.
			Collection<Selectable> objs = m_selection.findObjects(RDISelectableType.INSTANCE);
			InstanceMenu instMenu = new InstanceMenu(m_projTab, m_projTab.getNetlist(), objs);

			// define Instance context menu group
			popup.add(instMenu.getUnplace());
			popup.add(instMenu.getSwapLocations());
			popup.add(instMenu.getDeleteCells());
			instMenu.addInstanceCmds(popup);
			popup.addSeparator();
			// The pblock assign, draw, size and new actions are grouped under one Floorplanning
			// submenu.
			popup.add(new HMenu("Floorplanning", PAResourceItoN.NocDesignObjectsPanel_FLOORPLANNING, instMenu.getAssignToPblock(), instMenu.getDrawAndCreatePblock(),
					instMenu.getSetPblockSize(), instMenu.getNewPblock()));
			popup.addSeparator();
			popup.add(instMenu.getSchematic());
			popup.add(instMenu.getShowConnectivity());
			popup.add(instMenu.getShowHierarchy());
			instMenu.addGoToMenus(popup);
		}
	}

	/**
	 * One "Name" column reported as String. Each row returns itself as its value, and the
	 * NameColumnRenderer draws it.
	 */
	private class NocDesignObjectsModel extends HTreeTableModel<NocDesignObjectRow> {
		@Override
		public int getColumnCount() {
			return 1;
		}

		@Override
		public String getColumnName(int column) {
			return "Name";
		}

		@Override
		public Class<?> getColumnClass(int columnIndex) {
			return String.class;
		}

	}

	private abstract class NocDesignObjectRow extends HTreeTableRow {

	}

	private class FolderRow extends NocDesignObjectRow {
		private HFolder m_folder;

		public FolderRow(HFolder sel) {
			super();
			m_folder = sel;
		}

		@Override
		public String getName(boolean showCount) {
			// The count is appended only when showCount is true and the count is not negative. For
			// example, "Master" with count 3 gives "Master (3)", while a count of -1 leaves the
			// name bare.
			int count = m_folder.getCount();
			String name = m_folder.getName();

			if (showCount && count >= 0) {
				name += " (" + count + ")";
			}
			return name;
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}

		@Override
		public Selectable getSelectable() {
			return m_folder;
		}
	}

	/**
	 * Wraps a traffic net; selecting the row selects the net itself.
	 */
	private class NocTrafficNetRow extends NocDesignObjectRow {
		private NocTrafficNet m_net;

		public NocTrafficNetRow(NocTrafficNet comp) {
			super();
			m_net = comp;
		}

		@Override
		public String getName(boolean showCount) {
			return m_net.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public Selectable getSelectable() {
			return m_net;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}
	}

	private class NocTrafficInstRow extends NocDesignObjectRow {
		private NocTrafficInst m_trafficInst;
		/**
		 * Set only in the implementation flow, from the placement constraints manager; it stays
		 * null in every other flow.
		 */
		private Instance m_inst;

		public NocTrafficInstRow(NocTrafficInst inst) {
			super();
			this.m_trafficInst = inst;
			if (m_projTab.getDesign().isImplementationFlow()) {
				this.m_inst = m_projTab.getFloorplan().getConstraintsHandler().getNocHIPConstrMgr().getInstance(m_projTab, m_trafficInst);
			}
		}

		@Override
		public String getName(boolean showCount) {
			return m_trafficInst.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public Selectable getSelectable() {
			// Prefers the netlist Instance when one was found, so that selecting the row selects
			// that instance, as initPopup requires. Otherwise the traffic instance itself is
			// selected.
			return m_inst != null ? m_inst : m_trafficInst;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}
	}
}
