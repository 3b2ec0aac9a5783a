/*
 * Abstract facet table that shows every subspace map of the memory map a subclass supplies, one
 * flat row per map, with columns taken from a fixed facet list. It reacts only to packager add,
 * change and delete events for the current component whose parent is a memory map with this map's
 * name. It then runs the base handling and resizes. Its popup reuses the memory map context menu,
 * pointed at the parent table the subclass returns.
 */
package ui.views.packager.tables;

import java.util.Arrays;
import java.util.List;

import javax.swing.JPopupMenu;

import ui.data.coregen.MemoryMap;
import ui.data.coregen.SubspaceMap;
import ui.data.coregen.SubspaceMapFacet;
import ui.data.coregen.SubspaceMapFacets;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.dlg.packager.utils.engine.PackagerObjectEnum;
import ui.dlg.packager.utils.engine.PackagerTclEvent;
import ui.frmwork.event.HTclEvent;
import ui.frmwork.event.RDITclEventType;
import ui.resource.PAResourceQtoS;
import ui.views.ProjectTab;
import ui.views.packager.IpPackagerView;
import ui.views.packager.tables.datamodels.FacetTreeRow;

public abstract class SubspaceMapFacetTable extends FacetSelectableTablePanel {

   /**
    * These five facets become the columns, in this order.
    */
   private static final List<SubspaceMapFacet> FACET_LIST = Arrays.asList(
         SubspaceMapFacets.getCLASS(),
         SubspaceMapFacets.getBASE_ADDRESS_BIT_STRING_LENGTH(),
         SubspaceMapFacets.getBASE_ADDRESS_DEPENDENCY(),
         SubspaceMapFacets.getBASE_ADDRESS_FORMAT(),
         SubspaceMapFacets.getBASE_ADDRESS_RESOLVE_TYPE()
   );

   public SubspaceMapFacetTable(ProjectTab projTab, IpPackagerView parent) {
      super(projTab, parent, Arrays.asList(new SubspaceMap()), FACET_LIST, PAResourceQtoS.SubspaceMapFacetTable_SUBSPACE_MAP_FACET_TABLE);

      String tip = "Subspace Map Facet Table";
   }

   protected abstract MemoryMap getMemoryMap();

   protected abstract MemoryMapFacetTable getParentTable();

   @Override
   protected String getTablePreferenceKey() {
      // Keyed by memory map name, so each map keeps its own layout. A map named "m0" gives
      // "m0_SubspaceMapTable".
      return String.format("%s_SubspaceMapTable", getMemoryMap().getName());
   }

   @Override
   protected void initTree() {
      super.initTree();

      // Rows are all added at top level with no children, so root handles would serve no purpose.
      m_treeTable.setShowsRootHandles(false);
   }

   @Override
   public void addRows() {
      // Clearing first makes repeated calls rebuild the rows rather than duplicate them.
      clearTable();
      for (SubspaceMap subspaceMap : getMemoryMap().getAllSubspaceMap()) {
         FacetTreeRow treeRow = new FacetTreeRow(m_treeTableModel, subspaceMap);
         addRow(null, treeRow);
      }
   }

   @Override
   protected void initPopup(JPopupMenu menu) {
      // Menu actions use the parent memory map table as their target and this table as the inner
      // table.
      MemoryMapFacetTable.MemoryMapContextMenu contextMenu = new MemoryMapFacetTable.MemoryMapContextMenu(m_projTab, m_selection.getAllSelectedObjects()) {
         @Override
         protected MemoryMapFacetTable getTable() {
            return SubspaceMapFacetTable.this.getParentTable();
         }

         @Override
         AbstractSelectableTablePanel getInnerTable() {
            return  SubspaceMapFacetTable.this;
         }
      };

      addToMenu(menu, contextMenu.getAddSubspaceMapItem());
      addToMenu(menu, contextMenu.getRemoveSubspaceMapItem());
      menu.addSeparator();
      addToMenu(menu, contextMenu.getAddMemoryMapItem());
      addToMenu(menu, contextMenu.getRemoveMemoryMapItem());
      menu.addSeparator();
      // The order is subspace map items, a separator, memory map items, a separator, then the base
      // class items.
      super.initPopup(menu);
   }

   @Override
   public void handleTclEvent(HTclEvent event) {
      switch ((RDITclEventType) event.getType()) {
         case PACKAGER_OBJECT_ADD:
         case PACKAGER_OBJECT_CHANGE:
         case PACKAGER_OBJECT_DELETE: {
            PackagerTclEvent packagerTclEvent = new PackagerTclEvent(event);
            // Events for another component, a non-memory-map parent, or a memory map with a
            // different name are ignored.
            if (packagerTclEvent.matchesComponent(getCurrentComponent())
                  && packagerTclEvent.getParentEnum() == PackagerObjectEnum.MEMORY_MAP
                  && packagerTclEvent.getParentObject().getName().equals(getMemoryMap().getName())) {
               super.handleTclEvent(event);
               // Resizing follows the base handling because that handling can change the row
               // count.
               resizeToTableContent();
            }
            break;
         }
         default:
            break;
      }
   }

}
