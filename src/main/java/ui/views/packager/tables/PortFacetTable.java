/*
 * Lists every port of the packager view's current component in a tree table, one top-level row per
 * port, restricted to the port facets in FACET_FILTER. Construction hands a fresh IPPort and the
 * filter to FacetSelectableTablePanel, then attaches a vertical tool bar with a search button on
 * the west side. addRows rebuilds all rows from the component's ports. The right-click menu puts
 * import and remove-port items above the inherited entries; removal deletes each selected port by
 * name through PackagerTasks and drops it from the selection.
 */
package ui.views.packager.tables;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.RDISelectableType;
import ui.data.Selectable;
import ui.data.coregen.IPPort;
import ui.data.coregen.PortFacet;
import ui.data.coregen.PortFacets;
import ui.dlg.packager.generated.PackagerTasks;
import ui.frmwork.PACommandNames;
import ui.menu.HMenuItem;
import ui.menu.SelectMenu;
import ui.resource.PAResourceOtoP;
import ui.utils.swing.toolbar.HToolBar;
import ui.views.PAViews;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.content.utils.PackagerAction;
import ui.views.packager.tables.datamodels.PortTreeRow;

public class PortFacetTable extends FacetSelectableTablePanel {

	/**
	 * Built once in the constructor by buildToolBar and docked on the west side.
	 */
	private HToolBar m_toolBar;
	/**
	 * Define sub set of all available facets
	 */
	private static final List<PortFacet> FACET_FILTER = Arrays.asList (
			PortFacets.getBUFFER_TYPE(),
			PortFacets.getDISPLAY_NAME(),
			PortFacets.getSAMPLE_RATE(),
			PortFacets.getLATENCY(),
			PortFacets.getSIZE_DESCRIPTION(),
			PortFacets.getTYPE_DEFINITION(),
			PortFacets.getDESCRIPTION(),
			PortFacets.getENABLEMENT_DEPENDENCY(),
			PortFacets.getENABLEMENT_PRESENCE(),
			PortFacets.getENABLEMENT_RESOLVE_TYPE(),
			PortFacets.getENABLEMENT_VALUE(),
            PortFacets.getENDIANNESS(),
            PortFacets.getDRIVER_VALUE_FORMAT(),
            PortFacets.getDRIVER_VALUE_RESOLVE_TYPE(),
            PortFacets.getDRIVER_VALUE_DEPENDENCY(),
            PortFacets.getDRIVER_VALUE_BIT_STRING_LENGTH(),
			PortFacets.getIS_VECTOR(),
			PortFacets.getCLASS(),
			PortFacets.getVIEW_NAME_REFS(),

			PortFacets.getSIZE_LEFT_FORMAT_TYPE(),
			PortFacets.getSIZE_LEFT_BIT_STRING_LENGTH(),
			PortFacets.getSIZE_LEFT_RESOLVE_TYPE(),
			PortFacets.getSIZE_RIGHT_FORMAT_TYPE(),
			PortFacets.getSIZE_RIGHT_BIT_STRING_LENGTH(),
			PortFacets.getSIZE_RIGHT_RESOLVE_TYPE()
			);

	/**
	 * Passed to createSearchButton together with this table.
	 */
	private static final String SHORTCUT_SUFFIX = "_portFacetTable";

	/**
	 * @param projTab	Containing project tab
	 * @param parent
	 */
	public PortFacetTable(ProjectTab projTab, IpPackagerView parent) {
		// Passes a single-element list holding one new IPPort, together with the facet subset, to
		// the base class.
		super(projTab, parent, Arrays.asList(new IPPort()), FACET_FILTER, PAResourceOtoP.PortFacetTable_PORT_FACET_TABLE);
		// Runs after super, so m_projTab used by buildToolBar is already set.
		buildToolBar();
		add(m_toolBar, BorderLayout.WEST);
	}

	private void buildToolBar() {
		m_toolBar = new HToolBar(PAViews.IP_PACKAGER_VIEW, m_projTab);
		// vertical orientation
		m_toolBar.setOrientation(1);
		createSearchButton(this, m_toolBar, this, SHORTCUT_SUFFIX);
		// Refreshes the tool bar after the search button is added.
		m_toolBar.updateToolbar();
	}

	/**
	 * Remove handles from tree.
	 */
	@Override
	protected void initTree() {
		super.initTree();
		// Rows are all top-level ports, so the root expand handles are hidden.
		m_treeTable.setShowsRootHandles(false);
	}

	@Override
	public void addRows() {

		// Clearing first makes repeated calls rebuild rather than duplicate the port rows.
		clearTable();

		for(IPPort port : m_parent.getCurrentComponent().getAllPort()) {
			PortTreeRow row = new PortTreeRow(m_treeTableModel, port);
			// A null parent adds the port as a top-level row.
			addRow(null, row);
		}

		// Columns are sized once after all ports are in.
		sizeAllColumns();
	}

	@Override
	protected String getTablePreferenceKey() {
		// Key under which this table's preferences are saved.
		return "PortSelectableTable";
	}

	@Override
	public void cleanup() {
		// Rows are cleared before the base class cleanup runs.
		clearTable();
		super.cleanup();
	}

	@Override
	protected void initPopup(JPopupMenu menu) {
		// A new menu is built on each popup from the current selection, so item enablement always
		// matches it.
		PortMenu portMenu = new PortMenu(m_projTab, m_selection.getAllSelectedObjects());

		addToMenu(menu, portMenu.getImportItem());
		addToMenu(menu, portMenu.getRemovePortItem());
		// Separates the port items from the entries added by the base class.
		menu.addSeparator();
		super.initPopup(menu);
	}

	private class PortMenu extends SelectMenu {

		private HMenuItem m_importItem;
		private HMenuItem m_removePortItem;

		/**
		 * Constructor
		 *
		 * @param projTab
		 *            The project tab owning the menu
		 * @param objects
		 *            The selected objects
		 */
		private PortMenu(ProjectTab projTab, Collection<? extends Selectable> objects) {
			super(projTab, objects);
		}

		/** Create the actions for this menu */
		@Override
		protected void createSelectMenus() {
			m_importItem = createCommandMenuItem(PACommandNames.PACKAGER_PORT_IMPORT);
			m_removePortItem = new HMenuItem(new RemovePortAction(m_projTab),
					PAResourceOtoP.PortFacetTable_REMOVE_PORT);

			// Must follow the item's creation, since updateEnablement reads m_removePortItem.
			updateEnablement();

		}

		private void updateEnablement() {
			// Enabled only when at least one IP port is selected and the parent view is not in
			// edit-IP mode.
			m_removePortItem.setEnabled(m_selection.findObjects(RDISelectableType.IP_PORT).size() > 0 && !PortFacetTable.this.m_parent.isEditIPMode());

		}

		/**
		 * @return The import menu item
		 */
		public HMenuItem getImportItem() { return m_importItem; }

		/** @return	The removePort menu item */
		public HMenuItem getRemovePortItem() { return m_removePortItem; }

		/**
		 * This class is used for one of the menu item in the menu
		 * which takes care of the removed port of the IP.
		 */
		private class RemovePortAction extends PackagerAction {

			/**
			 * @param projectTab The packager tab
			 */
			private RemovePortAction(ProjectTab projectTab) {
				super("Remove Port", projectTab, PAResourceOtoP.PortFacetTable_REMOVE_PORT);
			}


			/**
			 * performs the remove action on the selected port
			 */
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				// Only selected objects of type IP_PORT are handled; each is removed in turn.
				for (Selectable selectable : getFilteredSelection(RDISelectableType.IP_PORT)) {
					IPPort ipPort = (IPPort) selectable;
					// Ports are removed from the current component by name.
					PackagerTasks.removePort(getCurrentComponent(), ipPort.getName());
					// Drops the removed port from the menu's selection, passing this table as the
					// second argument.
					PortMenu.this.m_selection.remove(selectable, PortFacetTable.this);
				}
			}
		}
	}
}
