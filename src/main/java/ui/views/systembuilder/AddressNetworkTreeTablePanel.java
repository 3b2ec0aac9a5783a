/*
 * Loads the address networks from the design's system network manager and builds a two-level tree,
 * with each network row holding its shown path rows. reloadRowPreferences is where rows are added
 * and the counts recomputed. disableTable and enableTable bracket a system change, and the saved
 * expansion and search text let a caller carry the view across a rebuild. refreshToolbar is called
 * after each change so that a subclass can update its controls.
 */
package ui.views.systembuilder;

import com.jidesoft.grid.SortableTable;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

import ui.data.Selectable;
import ui.data.systembuilder.RSBAddrNetwork;
import ui.data.systembuilder.RSBAddrNetworkMgr;
import ui.data.systembuilder.RSBAddrPath;
import ui.dlg.common.PASelectableTreeTablePanel;
import ui.frmwork.UserPreferences;
import ui.resource.PAResourceAtoD;
import ui.utils.jide.table.HTreeTable;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.ProjectTab;

/**
 * The address networks of the system with their paths (master segment to slave segment). Which
 * paths are shown follows the RSB_ADDRESS_EDITOR_SHOW_* preferences (assigned, unassigned,
 * excluded, advanced/internal, incomplete); the counts of each kind are kept for the filters.
 */
public class AddressNetworkTreeTablePanel extends PASelectableTreeTablePanel {

	/** The number of paths of each kind, over all networks (whether shown or not). */
	public static class NetworkPathCount {
		/**
		 * Set only by reloadRowPreferences, and one path may add to several of these counters.
		 */
		private int m_assigned, m_unassigned, m_excluded, m_internal, m_unconnected;

		public int getAssignedPaths() { return m_assigned; }
		public int getUnassignedPaths() { return m_unassigned; }
		public int getExcludedPaths() { return m_excluded; }
		public int getInternalPaths() { return m_internal; }
		public int getUnconnectedPaths() { return m_unconnected; }
	}

	/**
	 * The column order matches PathRow.getRowValueAt, while network rows fill only column 0.
	 */
	private static final String[] COLUMNS = { "Name", "Status", "Slave Segment", "Master Interface" };

	private List<RSBAddrNetwork> m_networks = new ArrayList<>();
	private NetworkPathCount m_pathCount = new NetworkPathCount();
	private Collection<String> m_savedExpansion;
	private String m_savedSearchText;
	private boolean m_isEnabled = true;

	/**
	 * Networks are read with a forced load before the first rebuild, because the rebuild needs
	 * them in m_networks.
	 */
	public AddressNetworkTreeTablePanel(ProjectTab projTab) {
		super(projTab, true, PAResourceAtoD.AddressEditor_NETWORKS);
		_loadNetworks(true);
		reloadRowPreferences();
	}

	@Override
	protected SortableTable createTable() {
		m_treeTableModel = new HTreeTableModel<HTreeTableRow>(new ArrayList<HTreeTableRow>()) {
			@Override
			public int getColumnCount() {
				return COLUMNS.length;
			}

			@Override
			public String getColumnName(int column) {
				return COLUMNS[column];
			}
		};
		m_treeTable = new HTreeTable(m_treeTableModel, getResource());
		return m_treeTable;
	}

	@Override
	protected void initPopup(JPopupMenu p) {
		// Only a SystemTab gets the properties item; on any other tab this method adds nothing.
		if (m_projTab instanceof SystemTab) {
			p.add(new SystemBuilderMenu((SystemTab) m_projTab, getSelectedModelObjects()).getProperties());
		}
	}

	/** Called whenever the rows or their enabled state change; the editor keeps its filters in step. */
	protected void refreshToolbar(boolean isEnable) {
	}

	/**
	 * Each rebuild replaces this object rather than changing it, so a reference held by a caller
	 * keeps the counts of the rebuild it came from.
	 */
	public NetworkPathCount getNetworkPathCount() {
		return m_pathCount;
	}

	/** Whether some path has no address assigned and is not excluded. */
	public boolean hasUnmappedSlaves() {
		return getUnmappedSlavesCount() > 0;
	}

	/**
	 * Counts the unassigned paths of visible networks, including paths that the show preferences
	 * hide.
	 */
	public int getUnmappedSlavesCount() {
		return m_pathCount.getUnassignedPaths();
	}

	/** Rebuilds the rows with the paths that the show preferences allow. */
	public void reloadRowPreferences() {
		final UserPreferences prefs = UserPreferences.sharedInstance();
		final boolean isAssigned = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_ASSIGNED_PATHS", true);
		final boolean isUnassigned = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNASSIGNED_PATHS", true);
		final boolean isExcluded = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_EXCLUDED_PATHS", true);
		// Internal paths are hidden unless the user asked for them, while every other kind is
		// shown by default.
		final boolean isInternal = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_INTERNAL_PATHS", false);
		final boolean isUnconnected = prefs.getPreference("RSB_ADDRESS_EDITOR_SHOW_UNCONNECTED_PATHS", true);

		m_treeTableModel.clear();
		// Counts start from zero on each rebuild, so they never add up across calls.
		final NetworkPathCount count = new NetworkPathCount();
		for (RSBAddrNetwork network : m_networks) {
			// A hidden network gets no row, and its paths are not counted.
			if (network.isHidden()) {
				continue;
			}
			final NetworkRow networkRow = new NetworkRow(network);
			boolean isAny = false;
			for (RSBAddrPath path : network.getNetworkPaths()) {
				final boolean isIncomplete = !path.isValid();
				// Counting happens before filtering. An excluded path that is also assigned adds
				// to both m_assigned and m_excluded but not to m_unassigned, so the counters can
				// sum to more than the number of paths.
				count.m_assigned += path.isAssigned() ? 1 : 0;
				count.m_excluded += path.isExcluded() ? 1 : 0;
				count.m_unassigned += (!path.isAssigned() && !path.isExcluded()) ? 1 : 0;
				count.m_internal += path.isInternal() ? 1 : 0;
				count.m_unconnected += isIncomplete ? 1 : 0;
				// The status selects one preference, checking excluded first, then assigned, then
				// unassigned; internal and incomplete paths must also be allowed by their own
				// preferences. With the defaults, an excluded internal path is hidden because
				// isInternal is false.
				final boolean isShown = (path.isExcluded() ? isExcluded : path.isAssigned() ? isAssigned : isUnassigned)
					&& (isInternal || !path.isInternal()) && (isUnconnected || !isIncomplete);
				if (isShown) {
					// The network row is added only with its first shown path, so a network whose
					// paths are all hidden has no row.
					if (!isAny) {
						addRow(null, networkRow);
						isAny = true;
					}
					addRow(networkRow, new PathRow(path));
				}
			}
		}
		m_pathCount = count;
		if (m_savedExpansion != null) {
			m_treeTableModel.setExpandedRows(m_savedExpansion);
		}
		refreshToolbar(m_isEnabled);
	}

	/** Keeps the expanded rows, to be expanded again when the rows are rebuilt. */
	@Override
	public void saveExpandedState() {
		m_savedExpansion = m_treeTableModel.saveExpandedRows();
	}

	public void clearSavedExpansion() {
		m_savedExpansion = null;
	}

	/** Empties the table while the system changes (its networks are then invalid). */
	public void disableTable() {
		m_isEnabled = false;
		// With the list emptied, any rebuild before enableTable shows no rows.
		m_networks = new ArrayList<>();
		m_treeTableModel.clear();
		m_treeTable.setEnabled(false);
		refreshToolbar(false);
	}

	/** Fills the table again; the networks and address assignments are read anew when asked. */
	public void enableTable(boolean isReloadNetworks, boolean isReloadAssigns) {
		final RSBAddrNetworkMgr mgr = _getNetworkMgr();
		// Address assignments are repopulated before the networks are read, and the rows are
		// rebuilt last, after the table is enabled again.
		if (mgr != null && isReloadAssigns) {
			mgr.populateAddrAssigns();
		}
		_loadNetworks(isReloadNetworks);
		m_isEnabled = true;
		m_treeTable.setEnabled(true);
		reloadRowPreferences();
	}

	public void saveSearchText() {
		final JTextComponent field = _findTextField(getSearchPanel());
		// Null is stored when the search panel has no text field.
		m_savedSearchText = field != null ? field.getText() : null;
	}

	public void clearSearch() {
		final JTextComponent field = _findTextField(getSearchPanel());
		if (field != null) {
			field.setText("");
		}
	}

	public void restoreSearch() {
		final JTextComponent field = _findTextField(getSearchPanel());
		// Nothing is restored until saveSearchText has stored some text.
		if (field != null && m_savedSearchText != null) {
			field.setText(m_savedSearchText);
		}
	}

	private RSBAddrNetworkMgr _getNetworkMgr() {
		// Null when there is no design or no system, in which case _loadNetworks uses an empty
		// list.
		return (m_projTab.getDesign() != null && m_projTab.getDesign().getSystem() != null)
			? m_projTab.getDesign().getSystem().getAddrNetworkMgr() : null;
	}

	private void _loadNetworks(boolean isForce) {
		final RSBAddrNetworkMgr mgr = _getNetworkMgr();
		m_networks = mgr != null ? mgr.getAddrNetworks(isForce) : new ArrayList<>();
	}

	/**
	 * Searches depth-first and returns the first text component in component order.
	 */
	private static JTextComponent _findTextField(Component c) {
		if (c instanceof JTextComponent) {
			return (JTextComponent) c;
		}
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				final JTextComponent f = _findTextField(child);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private class NetworkRow extends HTreeTableRow {
		private final RSBAddrNetwork m_network;

		NetworkRow(RSBAddrNetwork network) {
			super(m_treeTableModel);
			m_network = network;
		}

		@Override
		public String getName(boolean hierName) {
			return m_network.getName();
		}

		@Override
		public Object getRowValueAt(int column) {
			// Column 0 holds the row itself, whose toString gives the network name.
			return column == 0 ? this : null;
		}

		@Override
		public Selectable getSelectable() {
			return m_network;
		}

		@Override
		public String toString() {
			return getName(false);
		}
	}

	private class PathRow extends HTreeTableRow {
		private final RSBAddrPath m_path;

		PathRow(RSBAddrPath path) {
			super(m_treeTableModel);
			m_path = path;
		}

		@Override
		public String getName(boolean hierName) {
			return hierName ? m_path.getFullName() : m_path.getDisplayName();
		}

		@Override
		public Object getRowValueAt(int column) {
			switch (column) {
			case 0:
				return this;
			case 1:
				// Excluded takes precedence over assigned, in the same order as the show filter.
				return m_path.isExcluded() ? "Excluded" : m_path.isAssigned() ? "Assigned" : "Unassigned";
			case 2:
				return m_path.getSlaveSegment();
			case 3:
				return m_path.getMasterInterface();
			default:
				return null;
			}
		}

		@Override
		public Selectable getSelectable() {
			return m_path;
		}

		@Override
		public String toString() {
			return getName(false);
		}
	}
}
