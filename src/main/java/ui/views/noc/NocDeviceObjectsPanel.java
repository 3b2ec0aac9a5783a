/*
 * Builds a headerless, one-column tree of the static NoC components in the project tab's NocModel,
 * grouped under Master, Slave, Switch and DDR site folders, plus an HBM folder when needed.
 * loadAll clears the model and sorts each component into exactly one folder. Masters and slaves
 * are collected first and then inserted in name order; DDR, HBM and the remaining switch
 * components keep the model's order. disableTable and enableTable save the expansion state before
 * clearing, so a reload can restore it. No popup menu items are added.
 */
package ui.views.noc;

import com.jidesoft.grid.RowStripeTableStyleProvider;
import com.jidesoft.grid.SortableTable;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.common.HFolder;
import ui.data.noc.NocChannel;
import ui.data.noc.NocComponent;
import ui.data.noc.NocModel;
import ui.data.noc.NocPort;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.event.HEvent;
import ui.frmwork.resource.HResource;
import ui.project.Project;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.renderer.namecolumn.NameColumnRenderer;
import ui.views.ProjectTab;

/**
 * NoC Device Objects panel, showing the static NoC architecture objects in the current device
 *
 */
public class NocDeviceObjectsPanel extends PASelectableTreeTablePanel {

	private ProjectTab m_projTab;
	@SuppressWarnings("unused")
	private Project m_project;
	
	/**
	 * 
	 * @param projTab the project tab
	 */
	public NocDeviceObjectsPanel(ProjectTab projTab) {
		super(projTab, true, (HResource)null);
		String tip = "NoC Device Objects";
		m_projTab = projTab;
		m_project = projTab.getProject();
		setModel(new NocDeviceObjectsModel());
		// Registers the panel on the project tab's selection so that selection events reach
		// handleEvent.
		projTab.getSelection().addEventListener(this);
		// The header is hidden and given zero size because the one Name column needs no heading.
		m_treeTable.getTableHeader().setVisible(false);
		m_treeTable.getTableHeader().setPreferredSize(new Dimension(0,0));
		// A single stripe colour equal to the background means every row paints the same.
		m_treeTable.setTableStyleProvider(new RowStripeTableStyleProvider(new Color[]{m_treeTable.getBackground()}));
	}
	
	@Override
	public void handleEvent(HEvent event) {
		super.handleEvent(event);
	}

	/**
	 * load all the static NoC architecture objects from the current device
	 */
	public void loadAll() {
		// Clearing first means an early return below leaves an empty tree instead of stale rows.
		m_treeTableModel.clear();

		if (m_projTab == null || m_projTab.getDesign() == null || !m_projTab.getDesign().isNocFlow())
			return;

		NocModel model = m_projTab.getNocModel();
		if (model == null)
			return;
		
		// These four folders are added whenever a NoC model exists, even when no component falls
		// into them.
		FolderRow masterFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "Master Sites"));
		addRow(null,masterFolder);
		FolderRow slaveFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "Slave Sites"));
		addRow(null,slaveFolder);
		FolderRow switchFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "Switch Sites"));
		addRow(null,switchFolder);
		FolderRow ddrcFolder = new FolderRow(new HFolder(RDISelectableType.NONE,"DDR Sites"));
		addRow(null, ddrcFolder);		
		// Created only when the first HBM component is met, so the folder appears after DDR Sites.
		FolderRow hbmFolder = null;
		
		ArrayList<NocComponentRow> maslist=new ArrayList<NocComponentRow>();
		ArrayList<NocComponentRow> slvlist=new ArrayList<NocComponentRow>();
		
		// Each component is tested as DDR, then HBM, then master, then slave, and otherwise goes
		// to Switch Sites. The continue statements make sure it enters exactly one folder.
		for (NocComponent comp : model.getComponents()) {
			NocComponentRow compRow = new NocComponentRow(comp);
			
			if (comp.getType().isDDR()) {
				addRow(ddrcFolder,compRow);
				continue;
			}
			
			if (comp.getType().isHBM()) {
				if (hbmFolder == null) {
					hbmFolder = new FolderRow(new HFolder(RDISelectableType.NONE, "HBM Sites"));
					addRow(null,hbmFolder);
				}
				addRow(hbmFolder, compRow);
				continue;
			}
			
			//other master and slave components
			if (comp.isMaster()) {
				maslist.add(compRow);				
				continue;
			}
			
			if (comp.isSlave()) {
				slvlist.add(compRow);				
				continue;
			}

			addRow(switchFolder, compRow);
		}
		
		//adding sorting to Master and Slave Sites.
		Comparator<NocComponentRow> nocCompSort = new Comparator<NocComponentRow>() {
			public int compare(NocComponentRow o1, NocComponentRow o2)  {      
				return Strings.getAlphanumComparator().compare(o1.getComponent().getName(), o2.getComponent().getName());
			}
		};
		
		Collections.sort(maslist, nocCompSort);
		Collections.sort(slvlist, nocCompSort);
		
		// The sorted master and slave rows are inserted only after the loop, so they appear in
		// sorted order. The other folders were filled in model order during the loop.
		for(NocComponentRow compRow : maslist)
			addRow(masterFolder,compRow);

		for(NocComponentRow compRow : slvlist)
			addRow(slaveFolder,compRow);

		sizeAllColumns();
		// The column is sized first; then only the last column, here the one Name column, takes
		// the spare width when the table resizes.
		m_treeTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	}

	/**
	 * disable NocDeviceObjectsPanel
	 */
	public void disableTable() {
		// Only a table that has rows has its expansion state saved and its rows cleared.
		if (getTreeTable().getModel().getRowCount() > 0) {
			saveExpandedState();
			getTreeTable().getTreeTableModel().clear();
		}
	}

	/**
	 * enable NocDeviceObjectsPanel
	 */
	public void enableTable() {
		// Saves the expansion when rows exist, rebuilds them, and then reapplies the saved
		// expansion.
		if (getTreeTable().getTreeTableModel().getRowCount() > 0)
			saveExpandedState();
		loadAll();
		restoreExpandedState();
	}

	@Override
	protected SortableTable createTable() {
		m_treeTable = new HTreeTable(getResource()) {
			// The column layout is stored under this preference key, and every column draws
			// through a NameColumnRenderer bound to this panel.
			public String getTableColumnPreferenceKey() { return "RSB_ADDRESS_TREE_EDITOR_COLUMNS"; }
			public TableCellRenderer createTableColumnCellRenderer(int column) {
				return new NameColumnRenderer(NocDeviceObjectsPanel.this);
			}
		};
		return m_treeTable;
	}

	/**
	 * NocDeviceObjectsPanel adds no right click popup menu items
	 * @param p
	 */
	@Override
	protected void initPopup(JPopupMenu p) {
	}


	/**
	 * One "Name" column reported as String; each row returns itself as its value for the renderer
	 * to draw.
	 */
	private class NocDeviceObjectsModel extends HTreeTableModel<NocDeviceObjectRow> {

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

	private abstract class NocDeviceObjectRow extends HTreeTableRow {
	
	}

	private class FolderRow extends NocDeviceObjectRow {
		private HFolder m_folder;

		public FolderRow(HFolder sel) {
			super();
			m_folder = sel;
		}

		@Override
		public String getName(boolean showCount) {
			// The count is appended only when showCount is true and the count is at least 0. For
			// example, "DDR Sites" with count 2 becomes "DDR Sites (2)".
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

	private class NocComponentRow extends NocDeviceObjectRow {
		private NocComponent m_comp;

		public NocComponentRow(NocComponent comp) {
			super();
			m_comp = comp;
		}

		@Override
		public String getName(boolean showCount) {
			return m_comp.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public Selectable getSelectable() {
			return m_comp;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}
		
		/**
		 * Lets the sort comparator in loadAll read each row's component name.
		 */
		public NocComponent getComponent() {
			return m_comp;
		}
	}

	/**
	 * Wraps a NoC port; selecting the row selects the port.
	 */
	private class NocPortRow extends NocDeviceObjectRow {
		private NocPort m_port;

		public NocPortRow(NocPort port) {
			super();
			m_port = port;
		}

		@Override
		public String getName(boolean showCount) {
			return m_port.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public Selectable getSelectable() {
			return m_port;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}
	}

	/**
	 * Wraps a NoC channel; selecting the row selects the channel.
	 */
	private class NocChannelRow extends NocDeviceObjectRow {
		private NocChannel m_chan;

		public NocChannelRow(NocChannel chan) {
			super();
			m_chan = chan;
		}

		@Override
		public String getName(boolean showCount) {
			return m_chan.getName();
		}

		@Override
		public Object getRowValueAt(int col) {
			return this;
		}

		@Override
		public Selectable getSelectable() {
			return m_chan;
		}

		@Override
		public boolean isHeaderOnly() {
			return true;
		}
	}

}
