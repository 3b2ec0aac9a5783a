/*
 * Lists the parameters of one address space as a flat facet table whose columns come from
 * FACET_LIST. Subclasses supply the address space and the outer AddressSpaceFacetTable it sits in.
 * addRows clears the table and adds one top-level row per parameter. The popup reuses the outer
 * table's address-space context menu. Packager add, change and delete events refresh the table
 * only when they concern this address space, and the table is then resized to its content.
 */
package ui.views.packager.tables;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.coregen.AddressSpace;
import ui.data.coregen.AddressSpaceParameter;
import ui.data.coregen.AddressSpaceParameterFacet;
import ui.data.coregen.AddressSpaceParameterFacets;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceAtoD;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTreeRow;

/**
 * Flat table of the parameters of one address space, nested under an AddressSpaceFacetTable.
 */
public abstract class AddressSpaceParameterFacetTable extends FacetSelectableTablePanel {

    /** Filter for address space parameter facets */
    private static final List<AddressSpaceParameterFacet> FACET_LIST = Arrays.asList(
            AddressSpaceParameterFacets.getENABLEMENT_DEPENDENCY(),
            AddressSpaceParameterFacets.getENABLEMENT_PRESENCE(),
            AddressSpaceParameterFacets.getENABLEMENT_RESOLVE_TYPE(),
            AddressSpaceParameterFacets.getENABLEMENT_VALUE(),
            AddressSpaceParameterFacets.getVALUE_DEPENDENCY(),
            AddressSpaceParameterFacets.getVALUE_RESOLVE_TYPE(),
            AddressSpaceParameterFacets.getENABLEMENT_TCL_EXPR(),
            AddressSpaceParameterFacets.getVALUE_TCL_EXPR(),
            AddressSpaceParameterFacets.getENABLEMENT_TCL_EXPR_ARGUMENTS(),
            AddressSpaceParameterFacets.getVALUE_TCL_EXPR_ARGUMENTS(),
            AddressSpaceParameterFacets.getIPXACT_ID(),
            AddressSpaceParameterFacets.getCONFIG_GROUPS(),
            AddressSpaceParameterFacets.getVALUE_BIT_STRING_LENGTH(),
            AddressSpaceParameterFacets.getVALUE_FORMAT(),
            AddressSpaceParameterFacets.getVALUE_VALIDATION_LIST(),
            AddressSpaceParameterFacets.getVALUE_VALIDATION_PAIRS(),
            AddressSpaceParameterFacets.getVALUE_VALIDATION_RANGE_MAXIMUM(),
            AddressSpaceParameterFacets.getVALUE_VALIDATION_RANGE_MINIMUM(),
            AddressSpaceParameterFacets.getVALUE_VALIDATION_TYPE(),
            AddressSpaceParameterFacets.getCLASS());

    /**
     * The base class receives FACET_LIST as the filter that selects the facet columns.
     */
    protected AddressSpaceParameterFacetTable(ProjectTab projTab, IpPackagerView parent) {
        // The blank parameter is used only as a prototype for the facet columns.
        super(projTab, parent, Arrays.asList(new AddressSpaceParameter[] { new AddressSpaceParameter() }), FACET_LIST,
                PAResourceAtoD.AddressSpaceParameterFacetTable_ADDRESS_SPACE_PARAMETER_FACET_TABLE);
    }

    /** The address space whose parameters are shown. */
    protected abstract AddressSpace getAddressSpace();

    /** The address space table this table is nested in. */
    protected abstract AddressSpaceFacetTable getParentTable();

    @Override
    protected String getTablePreferenceKey() {
        // The address space name is part of the key, so each address space keeps its own column
        // preferences; a space named "M_AXI" uses "M_AXI_AddressSpaceParameterTable".
        return String.format("%s_AddressSpaceParameterTable", getAddressSpace().getName());
    }

    @Override
    protected void initTree() {
        super.initTree();
        // Every row is top-level and has no children, so root handles would only add an empty
        // indent.
        m_treeTable.setShowsRootHandles(false);
    }

    @Override
    public void addRows() {
        // Clearing first keeps repeated calls from adding the same parameters twice.
        clearTable();
        for (AddressSpaceParameter parameter : getAddressSpace().getAllAddressSpaceParameter()) {
            // A null parent adds the row at the top level of the tree.
            addRow(null, new FacetTreeRow(m_treeTableModel, parameter));
        }
    }

    @Override
    protected void initPopup(JPopupMenu menu) {
        // The anonymous subclass points the menu at the outer address-space table and at this
        // nested table, so the items it builds work on the selection shown here.
        AddressSpaceFacetTable.AddressSpaceContextMenu contextMenu = new AddressSpaceFacetTable.AddressSpaceContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
            @Override
            protected AddressSpaceFacetTable getTable() {
                return AddressSpaceParameterFacetTable.this.getParentTable();
            }

            @Override
            FacetSelectableTablePanel getInnerTable() {
                return AddressSpaceParameterFacetTable.this;
            }
        };
        // The parameter add and remove items come first, above a separator, followed by the base
        // class items.
        addToMenu(menu, contextMenu.getAddAddressSpaceParameterItem());
        addToMenu(menu, contextMenu.getRemoveAddressSpaceParameterItem());
        menu.addSeparator();
        super.initPopup(menu);
    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        // Only add, change and delete of packager objects are handled; any other event type is
        // ignored.
        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_ADD:
        case PACKAGER_OBJECT_CHANGE:
        case PACKAGER_OBJECT_DELETE:
            PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
            // Only events on this table's own address space, matched by name, are handled.
            if (packagerTclEvent.matchesComponent(getCurrentComponent())
                    && packagerTclEvent.getParentEnum() == PackagerObjectEnum.ADDRESS_SPACE
                    && packagerTclEvent.getParentObject().getName().equals(getAddressSpace().getName())) {
                super.handleTclEvent(event);
                // An add or delete changes the row count, so the table is resized to fit its rows.
                resizeToTableContent();
            }
            break;
        default:
            break;
        }
    }
}
