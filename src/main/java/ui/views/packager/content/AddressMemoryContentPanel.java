/*
 * Builds the Addressing and Memory step of the packager: a tabbed pane with one tab for the
 * component's memory maps and one for its address spaces, each holding a facet table under its
 * toolbar. When the component has neither, an overlay links to the wizard instead.
 * initContentPanel rebuilds the panel from the current component and may run many times; tables
 * made in one pass are kept in m_tablesToCleanup and cleaned up at the start of the next. A
 * rebuild runs when a table becomes empty, or when the engine reports an address space or memory
 * map added or changed that has no table yet.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import ui.data.coregen.AddressSpaceVector;
import ui.data.coregen.IPComponentDefinition;
import ui.data.coregen.MemoryMapVector;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceAtoD;
import ui.utils.collection.HCollectionUtils;
import ui.utils.jide.HDefaultOverlayable;
import ui.utils.swing.panel.HPanel;
import ui.utils.swing.tabbedpane.HTabbedPane;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.tables.AddressSpaceFacetTable;
import ui.views.packager.tables.MemoryMapFacetTable;

public class AddressMemoryContentPanel extends PackagerStepContentPanel {
    private JPanel m_msgLinkPanel;

    AddressMemoryContentPanel(IpPackagerView packagerView) {
        super(packagerView, WizardView.ADDRESS_MEMORY);
    }

    @Override
    public void initContentPanel() {
        // Removes the previous pass's components so repeated calls do not stack tabbed panes.
        m_topPanel.removeAll();
        // The first call creates the list; later calls release the tables from the last pass with
        // cleanupTables before new ones are added.
        if (m_tablesToCleanup == null) {
            m_tablesToCleanup = new ArrayList<>();
        } else {
            cleanupTables();
        }

        String tip = "Addressing and Memory Content Panel Tabbed Pane";
        HTabbedPane contentArea = new HTabbedPane(JTabbedPane.BOTTOM,
                PAResourceAtoD.AddressMemoryContentPanel_ADDRESSING_AND_MEMORY_CONTENT_PANEL);
        m_topPanel.add(contentArea, BorderLayout.CENTER);

        IPComponentDefinition component = getCurrentComponent();
        final MemoryMapVector memoryMaps = component.getAllMemoryMap();
        // The memory map tab is added only when the component has at least one memory map.
        if (memoryMaps.size() != 0) {
            final MemoryMapFacetTable memoryMapFacetTable = new MemoryMapFacetTable(m_parent.getProjectTab(),
                    m_parent);

            // After any model change, a table with no rows triggers a rebuild, which drops this
            // tab and may show the overlay.
            memoryMapFacetTable.getTreeTable().getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(final TableModelEvent e) {
                    // Deferred with invokeLater so the rebuild, which replaces this table, runs
                    // after the model has finished notifying its listeners.
                    SwingUtilities.invokeLater(() -> {
                        if (memoryMapFacetTable.isEmpty()) {
                            initContentPanel();
                        }
                    });
                }
            });
            memoryMapFacetTable.expandAll();
            memoryMapFacetTable.resizeToTableContent();
            HPanel gridPanel = new HPanel(new BorderLayout());
            gridPanel.add(memoryMapFacetTable.getToolBar(), BorderLayout.NORTH);
            gridPanel.add(memoryMapFacetTable, BorderLayout.CENTER);
            contentArea.addTab("Memory Maps (for slaves)", gridPanel, (PAResourceAtoD.AddressMemoryContentPanel_MEMORY_MAPS));
            // Registered so the next rebuild cleans it up; its class also tells handleTclEvent
            // that a memory map table already exists.
            m_tablesToCleanup.add(memoryMapFacetTable);
        }
        final AddressSpaceVector addressSpaces = component.getAllAddressSpace();
        // Address spaces get the same treatment as memory maps: a deferred rebuild when the table
        // empties, a tab, and an entry in the cleanup list.
        if (addressSpaces.size() != 0) {
            final AddressSpaceFacetTable addressSpaceFacetTable = new AddressSpaceFacetTable(m_parent.getProjectTab(),
                    m_parent);

            addressSpaceFacetTable.getTreeTable().getModel().addTableModelListener(new TableModelListener() {
                @Override
                public void tableChanged(final TableModelEvent e) {
                    SwingUtilities.invokeLater(() -> {
                        if (addressSpaceFacetTable.isEmpty()) {
                            initContentPanel();
                        }
                    });
                }
            });
            addressSpaceFacetTable.expandAll();
            addressSpaceFacetTable.resizeToTableContent();
            HPanel gridPanel = new HPanel(new BorderLayout());
            gridPanel.add(addressSpaceFacetTable.getToolBar(), BorderLayout.NORTH);
            gridPanel.add(addressSpaceFacetTable, BorderLayout.CENTER);
            contentArea.addTab("Address Spaces (for masters)", gridPanel, (PAResourceAtoD.AddressMemoryContentPanel_ADDRESS_SPACES));
            m_tablesToCleanup.add(addressSpaceFacetTable);
        }

        // With neither kind present, the overlay text links to the Addressing and Memory wizard;
        // the link's listener is built from the step's enum name.
        if (memoryMaps.size() == 0 && addressSpaces.size() == 0) {
            JPanel overlayContainer = HDefaultOverlayable.createContainer();
            overlayContainer.add(HDefaultOverlayable.createLabel("Run the "));
            tip = "Run the 'Addressing and Memory Map Wizard' to add a Memory Map or Address Space to your IP.";
            overlayContainer.add(HDefaultOverlayable.createLink("Addressing and Memory Map Wizard",
                    (PAResourceAtoD.AddressMemoryContentPanel_RUN_ADDRESSING_AND_MEMORY_MAP_WIZARD),
                    createActionListener(WizardView.ADDRESS_MEMORY.name())));
            overlayContainer.add(HDefaultOverlayable.createLabel(" to add a Memory Map or Address Space to your IP."));
            m_overlay.setOverlayComponent(overlayContainer);
        }
        // The overlay shows exactly when no tab was added; a component with one address space and
        // no memory maps gets one tab and no overlay.
        m_overlay.setOverlayVisible(contentArea.isEmpty());
        // Revalidation runs only when the panel sits in a floated dockable frame; a null frame
        // skips it.
        if (m_parent.getDockableFrame() != null) {
            if (m_parent.getDockableFrame().isFloated()) {
                revalidate();
            }
        }
    }

    @Override
    public void handleEvent(HEvent event) {

    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_ADD:
        case PACKAGER_OBJECT_CHANGE:
            // Only after-phase events for the component shown here are considered.
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                // Because && binds tighter than ||, a rebuild happens when an address space
                // arrives and no AddressSpaceFacetTable exists, or when a memory map arrives and
                // no MemoryMapFacetTable exists; objects that already have a table cause no
                // rebuild here.
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.ADDRESS_SPACE
                        && !HCollectionUtils.contains(m_tablesToCleanup, AddressSpaceFacetTable.class)
                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.MEMORY_MAP
                        && !HCollectionUtils.contains(m_tablesToCleanup, MemoryMapFacetTable.class)) {
                    initContentPanel();
                }
            }
            break;
        default:
            break;
        }
        // The superclass handles every event type, after any rebuild done above.
        super.handleTclEvent(event);
    }
}
