/*
 * Lists the parameters of one register as flat top-level rows in a facet tree table that keeps a
 * RegisterFacetTable as its parent. addRows rebuilds the rows from getRegisterBlock(). Packager
 * add, change and delete events are passed to the superclass only when their parent object is a
 * register, and each forwarded event triggers a resize that also travels up to the parent tables.
 * The popup exposes register-block parameter map actions aimed at the memory map table three
 * levels up.
 */
package ui.views.packager.tables;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import ui.data.coregen.Register;
import ui.data.coregen.RegisterParameter;
import ui.data.coregen.RegisterParameterFacet;
import ui.data.coregen.RegisterParameterFacets;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTreeRow;

public abstract class RegisterParameterFacetTable extends FacetSelectableTablePanel {

    /** Filter for register parameter facets */
    private static final List<RegisterParameterFacet> FACET_LIST = Arrays.asList(new RegisterParameterFacet[] {
            RegisterParameterFacets.getENABLEMENT_DEPENDENCY(),
            RegisterParameterFacets.getENABLEMENT_PRESENCE(),
            RegisterParameterFacets.getENABLEMENT_RESOLVE_TYPE(), 
            RegisterParameterFacets.getENABLEMENT_VALUE(),
            RegisterParameterFacets.getVALUE_DEPENDENCY(),
            RegisterParameterFacets.getVALUE_RESOLVE_TYPE(),
            RegisterParameterFacets.getENABLEMENT_TCL_EXPR(),
            RegisterParameterFacets.getVALUE_TCL_EXPR(),
            RegisterParameterFacets.getENABLEMENT_TCL_EXPR_ARGUMENTS(), 
            RegisterParameterFacets.getVALUE_TCL_EXPR_ARGUMENTS(),
            RegisterParameterFacets.getIPXACT_ID(),
            RegisterParameterFacets.getCONFIG_GROUPS(),
            RegisterParameterFacets.getVALUE_VALIDATION_PAIRS(),
            RegisterParameterFacets.getVALUE_VALIDATION_TYPE(),
            RegisterParameterFacets.getCLASS(),
            RegisterParameterFacets.getORDER()
    });

    /** The parent table */
    private final RegisterFacetTable m_parentTable;

    /**
     * Constructor
     *
     * @param parent
     *            the parent frame
     */
    public RegisterParameterFacetTable(ProjectTab projTab, IpPackagerView parent, RegisterFacetTable parentTable) {
        // The single blank RegisterParameter tells the superclass what kind of object the rows
        // hold. It is supplied before any subclass field is set.
        super(projTab, parent, Arrays.asList(new RegisterParameter[] { new RegisterParameter() }), FACET_LIST, PAResourceQtoS.RegisterParameterFacetTable_REGISTER_PARAMETER_FACET_TABLE);
        // Kept so the popup can reach the memory map table through the parent chain.
        m_parentTable = parentTable;
        String tip = "Register Parameter Facet Table";
    }

    /** {@inheritDoc} */
    @Override
    protected void initTree() {
        super.initTree();
        // Hides the root expand handles, since rows are added only at the top level and have no
        // children of their own here.
        m_treeTable.setShowsRootHandles(false);
    }

    /** {@inheritDoc} */
    @Override
    protected String getTablePreferenceKey() {
        // Preferences are keyed by the register name. For example, a register named "ctrl" gives
        // "ctrl_RegisterParameterTable".
        return String.format("%s_RegisterParameterTable", getRegisterBlock().getName());
    }

    /** {@inheritDoc} */
    @Override
    public void addRows() {

        // Reset the table
        clearTable();

        // Add each register parameter
        for (RegisterParameter registerParameter : getRegisterBlock().getAllRegisterParameter()) {
            // Passing null as the parent makes each parameter a top-level row, in the order
            // getAllRegisterParameter returns them.
            FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, registerParameter);
            addRow(null, treeRow);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void resizeToTableContent() {
        // Deferred to the event queue. The parent register table's own resize defers again and
        // then resizes its address-block parent, so the size change travels up level by level.
        SwingUtilities.invokeLater(() -> {
            super.resizeToTableContent();
            getParentTable().resizeToTableContent();
        });
    }

    /** {@inheritDoc} */
    @Override
    protected void initPopup(JPopupMenu menu) {
        MemoryMapFacetTable.MemoryMapContextMenu contextMenu = new MemoryMapFacetTable.MemoryMapContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
            @Override
            protected MemoryMapFacetTable getTable() {
                // Two getParentTable calls walk from the register table up to the memory map table
                // that the menu actions operate on.
                return RegisterParameterFacetTable.this.m_parentTable.getParentTable().getParentTable();
            }
            
            @Override
            AbstractSelectableTablePanel getInnerTable() {
                return RegisterParameterFacetTable.this;
            }
        };
        
        addToMenu(menu, contextMenu.getAddRegisterBlockParameterMapItem());
        addToMenu(menu, contextMenu.getRemoveRegisterBlockParameterMapItem());
        menu.addSeparator();
        

        super.initPopup(menu);
    }

    /**
     * Get the parent register
     *
     * @return the parent register
     */
    protected abstract Register getRegisterBlock();

    /**
     * @return the parent table
     */
    protected abstract RegisterFacetTable getParentTable();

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
                // Only events whose parent object is a register reach the superclass. The table is
                // then resized because rows may have been added or removed.
                if (packagerTclEvent.getParentEnum() == PackagerObjectEnum.REGISTER) {
                    super.handleTclEvent(event);
                    resizeToTableContent();        
                }
            }
            break;
        default:
            break;
        }
    }
}
