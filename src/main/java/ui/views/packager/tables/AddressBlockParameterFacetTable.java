/*
 * Shows the parameters of one address block, supplied by a subclass, as flat rows in a tree table
 * nested under an AddressBlockFacetTable. addRows adds each parameter as a row with no parent.
 * Resizing is deferred to the event queue and then passed up to the parent address block table.
 * Tcl add, change and delete events reach the superclass only when their parent is this table's
 * address block, matched by name, and the table is resized after each one. The context menu reuses
 * the memory map menu, with the top memory map table given at construction.
 */
package ui.views.packager.tables;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.coregen.AddressBlock;
import ui.data.coregen.AddressBlockParameter;
import ui.data.coregen.AddressBlockParameterFacet;
import ui.data.coregen.AddressBlockParameterFacets;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceAtoD;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTreeRow;

public abstract class AddressBlockParameterFacetTable extends FacetSelectableTablePanel
{
	/**
	 * Facets handed to the superclass, with a list holding one blank AddressBlockParameter as the
	 * prototype objects.
	 */
	private static final List<AddressBlockParameterFacet> FACET_LIST =
		Arrays.asList(AddressBlockParameterFacets.getENABLEMENT_DEPENDENCY(),
					AddressBlockParameterFacets.getENABLEMENT_PRESENCE(),
					AddressBlockParameterFacets.getENABLEMENT_RESOLVE_TYPE(),
					AddressBlockParameterFacets.getENABLEMENT_VALUE(),
					AddressBlockParameterFacets.getVALUE_DEPENDENCY(),
					AddressBlockParameterFacets.getVALUE_RESOLVE_TYPE(),
					AddressBlockParameterFacets.getENABLEMENT_TCL_EXPR(),
					AddressBlockParameterFacets.getVALUE_TCL_EXPR(),
					AddressBlockParameterFacets.getENABLEMENT_TCL_EXPR_ARGUMENTS(),
					AddressBlockParameterFacets.getVALUE_TCL_EXPR_ARGUMENTS(),
					AddressBlockParameterFacets.getIPXACT_ID(),
					AddressBlockParameterFacets.getCONFIG_GROUPS(),
					AddressBlockParameterFacets.getVALUE_BIT_STRING_LENGTH(),
					AddressBlockParameterFacets.getVALUE_FORMAT(),
					AddressBlockParameterFacets.getVALUE_VALIDATION_LIST(),
					AddressBlockParameterFacets.getVALUE_VALIDATION_PAIRS(),
					AddressBlockParameterFacets.getVALUE_VALIDATION_RANGE_MAXIMUM(),
					AddressBlockParameterFacets.getVALUE_VALIDATION_RANGE_MINIMUM(),
					AddressBlockParameterFacets.getVALUE_VALIDATION_TYPE(),
					AddressBlockParameterFacets.getCLASS(),
					AddressBlockParameterFacets.getORDER());
	/**
	 * The memory map table at the top of the nesting, used as the context menu's outer table;
	 * getParentTable returns the immediate address block table instead.
	 */
	private final MemoryMapFacetTable m_topParentTable;

	public AddressBlockParameterFacetTable(ProjectTab projTab,
			IpPackagerView parent,
			MemoryMapFacetTable parentTable)
	{
		super(projTab, parent, Arrays.asList(new AddressBlockParameter[] { new AddressBlockParameter() }), FACET_LIST,
				PAResourceAtoD.AddressBlockParameterFacetTable_ADDRESS_BLOCK_PARAMETER_FACET_TABLE);
		m_topParentTable = parentTable;
		String tip = "Address Block Parameter Facet Table";
	}

	protected abstract AddressBlock getAddressBlock();

	protected abstract AddressBlockFacetTable getParentTable();

	@Override
	protected void initTree()
	{
		super.initTree();
		// Root handles are hidden because every row is added with a null parent in addRows.
		m_treeTable.setShowsRootHandles(false);
	}

	@Override
	protected String getTablePreferenceKey()
	{
		// The key includes the address block name, so each block keeps its own table preferences;
		// two blocks with the same name share one key.
		return String.format("%s_AddressBlockParameterTable", getAddressBlock().getName());
	}

	@Override
	public void addRows()
	{
		// Rows are rebuilt in the order that getAllAddressBlockParameter returns them; no
		// expansion state is saved here.
		clearTable();
		for (AddressBlockParameter addressBlockParameter : getAddressBlock().getAllAddressBlockParameter())
		{
			FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, addressBlockParameter);
			addRow(null, treeRow);
		}
	}

	@Override
	public void resizeToTableContent()
	{
		// Deferred so sizing sees pending row changes; the parent address block table is then
		// resized, and it in turn defers to its own parent memory map table.
		SwingUtilities.invokeLater(() -> {
			super.resizeToTableContent();
			getParentTable().resizeToTableContent();
		});
	}

	@Override
	protected void initPopup(JPopupMenu menu)
	{
		MemoryMapFacetTable.MemoryMapContextMenu contextMenu =
				new MemoryMapFacetTable.MemoryMapContextMenu(m_projTab,
						m_selection.getAllSelectedObjects())
		{
			@Override
			protected MemoryMapFacetTable getTable()
			{
				// The outer table is the stored top memory map table rather than the immediate
				// parent, since the menu works at memory map level.
				return AddressBlockParameterFacetTable.this.m_topParentTable;
			}
			@Override
			AbstractSelectableTablePanel getInnerTable()
			{
				return AddressBlockParameterFacetTable.this;
			}
		};
		addToMenu(menu, contextMenu.getAddAddressBlockParameterItem());
		addToMenu(menu, contextMenu.getRemoveAddressBlockParameterItem());
		menu.addSeparator();
		super.initPopup(menu);
	}

	@Override
	public void handleTclEvent(HTclEvent event)
	{
		switch ((RDITclEventType)(event.getType()))
		{
		case PACKAGER_OBJECT_ADD:
		case PACKAGER_OBJECT_CHANGE:
		case PACKAGER_OBJECT_DELETE:
		{
			PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
			// The event's parent must be an address block whose name equals this table's block, so
			// events for parameters of sibling blocks are ignored. getParentObject is dereferenced
			// only after the parent-type check passes, because the conditions short-circuit. Any
			// other event type is ignored.
			if (packagerTclEvent.matchesComponent(getCurrentComponent())
					&& packagerTclEvent.getParentEnum() == PackagerObjectEnum.ADDRESS_BLOCK
					&& packagerTclEvent.getParentObject().getName().equals(getAddressBlock().getName()))
			{
				super.handleTclEvent(event);
				resizeToTableContent();
			}
		}
		default:
			break;
		}
	}
}
