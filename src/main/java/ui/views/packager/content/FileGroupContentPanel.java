/*
 * Shows the files step of the packager wizard as a file-group facet table with its toolbar. Each
 * rebuild releases the tables registered by the previous build before creating and registering a
 * new one. On Tcl packager events for the current component it stops the parent's directory file
 * watcher when files are added or changed, or when files or file groups are about to be deleted,
 * then passes the event on to the superclass.
 */
package ui.views.packager.content;

import java.awt.BorderLayout;
import java.util.ArrayList;

import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.views.packager.IpPackagerView;
import ui.views.packager.WizardView;
import ui.views.packager.tables.FileGroupFacetTable;

public class FileGroupContentPanel extends PackagerStepContentPanel {

    public FileGroupContentPanel(IpPackagerView parent) {
        super(parent, WizardView.FILES);
    }

    public void initContentPanel() {

        // Rebuilds from scratch, so the old table and toolbar must leave the panel first.
        m_topPanel.removeAll();

        // On first build there is nothing to release; later builds call cleanupTables to free the
        // previous table before replacing it.
        if (m_tablesToCleanup == null) {
            m_tablesToCleanup = new ArrayList<>(3);
        } else {
            cleanupTables();
        }

        FileGroupFacetTable fileGroupFacetTable =
                new FileGroupFacetTable(m_parent.getProjectTab(), m_parent);

        // Registered so the next rebuild's cleanupTables can reach this table.
        m_tablesToCleanup.add(fileGroupFacetTable);

        m_topPanel.add(fileGroupFacetTable, BorderLayout.CENTER);
        m_topPanel.add(fileGroupFacetTable.getToolBar(), BorderLayout.NORTH);

        // Layout is refreshed only while the dockable frame is floated.
        if (m_parent.getDockableFrame() != null && m_parent.getDockableFrame().isFloated()) {
            revalidate();
        }

    }

    @Override
    public void handleTclEvent(HTclEvent event) {
        PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);

        switch ((RDITclEventType) event.getType()) {
        case PACKAGER_OBJECT_ADD:
        case PACKAGER_OBJECT_CHANGE:
            // Add and change are handled after the fact, and only file objects stop the watcher.
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isAfter()) {
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE) {
                } else if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE_GROUP) {
                }

                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE) {
                    m_parent.stopDirectoryFileWatcherAndDisplay();
                }
            }
            break;
        case PACKAGER_OBJECT_DELETE:
            // Delete is handled before the object goes, and both files and file groups stop the
            // watcher.
            if (packagerTclEvent.matchesComponent(getCurrentComponent()) && event.isBefore()) {
                if (packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE
                        || packagerTclEvent.getObjectEnum() == PackagerObjectEnum.FILE_GROUP) {
                    m_parent.stopDirectoryFileWatcherAndDisplay();
                }
            }
            break;
        }
        // Runs for every event type, after the handling above.
        super.handleTclEvent(event);
    }

    @Override
    public void handleEvent(HEvent event) {
        // No event type is handled here, and nothing is forwarded to the superclass.
        switch (event.getType()) {
        }
    }

}
