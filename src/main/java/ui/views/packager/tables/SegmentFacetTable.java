/*
 * Lists the segments of one address space as flat top-level rows in a facet tree table. addRows
 * rebuilds the rows from getAddressSpace(). Packager add, change and delete events reach the
 * superclass only when their parent is an address space with the same name as this one, and each
 * forwarded event is followed by a resize. The popup adds segment and address-space actions
 * through the context menu of the parent AddressSpaceFacetTable.
 */
package ui.views.packager.tables;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.coregen.AddressSpace;
import ui.data.coregen.Segment;
import ui.data.coregen.SegmentFacet;
import ui.data.coregen.SegmentFacets;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTreeRow;

public abstract class SegmentFacetTable extends FacetSelectableTablePanel {

    /** Filter for segment facets */
    private static final List<SegmentFacet> FACET_LIST = Arrays.asList(new SegmentFacet[] {
            SegmentFacets.getCLASS(),
            SegmentFacets.getADDRESS_OFFSET_BIT_STRING_LENGTH(),
            SegmentFacets.getADDRESS_OFFSET_DEPENDENCY(),
            SegmentFacets.getADDRESS_OFFSET_FORMAT(),
            SegmentFacets.getADDRESS_OFFSET_RESOLVE_TYPE(),
            SegmentFacets.getRANGE_BIT_STRING_LENGTH(),
            SegmentFacets.getRANGE_DEPENDENCY(),
            SegmentFacets.getRANGE_FORMAT(),
            SegmentFacets.getRANGE_RESOLVE_TYPE()
    });

    /**
     * Constructor
     *
     * @param parent
     *            the parent frame
     */
    protected SegmentFacetTable(ProjectTab projTab, IpPackagerView parent) {
        // The single blank Segment tells the superclass what kind of object the rows hold, because
        // no address space is available during construction.
        super(projTab, parent, Arrays.asList(new Segment[] { new Segment() }), FACET_LIST, PAResourceQtoS.SegmentFacetTable_SEGMENT_FACET_TABLE);
        String tip = "Segment Facet Table";
    }

    /**
     * Get the parent address space
     *
     * @return the parent address space
     */
    protected abstract AddressSpace getAddressSpace();
    
    /**
     * @return the parent table
     */
    protected abstract AddressSpaceFacetTable getParentTable();

    /** {@inheritDoc} */
    @Override
    protected String getTablePreferenceKey() {
        // Preferences are keyed by the address space name. For example, a space named "mem" gives
        // "mem_SegmentTable".
        return String.format("%s_SegmentTable", getAddressSpace().getName());
    }

    /** {@inheritDoc} */
    @Override
    protected void initTree() {
        super.initTree();
        // Hides the root expand handles, since segments are added only as top-level rows.
        m_treeTable.setShowsRootHandles(false);
    }

    /** {@inheritDoc} */
    @Override
    public void addRows() {

        // Reset the table
        clearTable();

        // Add each segment
        for (Segment segment : getAddressSpace().getAllSegment()) {
            // Each segment becomes a top-level row (null parent), in the order getAllSegment
            // returns them. An empty address space leaves the table empty.
            FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, segment);
            addRow(null, treeRow);
        }

    }

    @Override
    protected void initPopup(JPopupMenu menu) {
        // The context menu's actions act on the parent address-space table, with this table given
        // as the inner table for selection-based actions.
        AddressSpaceFacetTable.AddressSpaceContextMenu contextMenu = new AddressSpaceFacetTable.AddressSpaceContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
            @Override
            protected AddressSpaceFacetTable getTable() {
                return SegmentFacetTable.this.getParentTable();
            }
            
            @Override
            FacetSelectableTablePanel getInnerTable() {
                return SegmentFacetTable.this;
            }
        };
        
        addToMenu(menu, contextMenu.getAddSegmentItem());
        addToMenu(menu, contextMenu.getRemoveSegmentItem());
        menu.addSeparator();

        addToMenu(menu, contextMenu.getAddAddressSpaceItem());
        addToMenu(menu, contextMenu.getRemoveAddressSpaceItem());
        menu.addSeparator();
        
        super.initPopup(menu);
    }
    
    /**
     * Handles a TCL event
     *
     * @param event
     *            the TCL event
     */
    @Override
    public void handleTclEvent(HTclEvent event) {

        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_ADD:
        case PACKAGER_OBJECT_CHANGE:
        case PACKAGER_OBJECT_DELETE:
            PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
            if (packagerTclEvent.matchesComponent(getCurrentComponent())) {
                if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.ADDRESS_SPACE) {
                    // Matching is done by name. For example, an event under space "asA" is ignored
                    // by the table for "asB". getParentObject() is dereferenced here, so it must
                    // be non-null whenever the parent type is ADDRESS_SPACE.
                    if (packagerTclEvent.getParentObject().getName().equals(getAddressSpace().getName())) {
                        super.handleTclEvent(event);
                        resizeToTableContent();
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
