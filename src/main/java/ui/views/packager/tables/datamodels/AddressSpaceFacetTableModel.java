/*
 * Hierarchical model for address space rows. A row has children, and is hierarchical and
 * expandable, only when its space holds at least one segment or address space parameter. Expanding
 * a row builds a map from title to new child panels. Each panel is an anonymous subclass that
 * returns the row's address space and points back to the owning table.
 */
package ui.views.packager.tables.datamodels;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.coregen.AddressSpace;
import ui.data.coregen.Facet;
import ui.views.packager.tables.AddressSpaceFacetTable;
import ui.views.packager.tables.AddressSpaceParameterFacetTable;
import ui.views.packager.tables.FacetSelectableTablePanel;
import ui.views.packager.tables.SegmentFacetTable;

/**
 * Table model for the address space facet table. A row expands into child tables
 * for its segments and address space parameters.
 */

public class AddressSpaceFacetTableModel extends FacetHierarchicalTableModel {

   /**
    * Owning table; it supplies the project tab and packager view to each child panel and is
    * returned as their parent table.
    */
   private final AddressSpaceFacetTable m_table;

   public AddressSpaceFacetTableModel(List<? extends FacetTableRow> rows, List<Facet> facetList, AddressSpaceFacetTable parent) {
      super(rows, facetList);
      m_table = parent;
   }

   @Override
   public boolean hasChild(int row) {
      // A missing row or a null selectable counts as having no children. The cast expects every
      // row to wrap an AddressSpace.
      FacetTableRow tableRow = getRowAt(row);
      if (tableRow == null) {
         return false;
      }
      AddressSpace addressSpace = (AddressSpace) tableRow.getSelectable();
      return (addressSpace != null
            && (addressSpace.getAllSegment().size() > 0 || addressSpace.getAllAddressSpaceParameter().size() > 0));
   }

   @Override
   public boolean isHierarchical(int row) {
      return hasChild(row);
   }

   @Override
   public Object getChildValueAt(int row) {
      // Keys are "Segments" and "Address Space Parameters", and each appears only when its list is
      // non-empty. Being a HashMap, it keeps no key order.
      Map<String, FacetSelectableTablePanel> retVal = new HashMap<>();

      FacetTableRow tableRow = getRowAt(row);

      // Declared final so both anonymous child panels can capture it.
      final AddressSpace addressSpace = (AddressSpace) tableRow.getSelectable();

      if (addressSpace.getAllSegment().size() > 0) {
         String title = "Segments";

         SegmentFacetTable segmentFacetTable = new SegmentFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView()) {

            @Override
            protected AddressSpace getAddressSpace() {
               return addressSpace;
            }

            @Override
            protected AddressSpaceFacetTable getParentTable() {
               return AddressSpaceFacetTableModel.this.m_table;
            }

         };
         retVal.put(title, segmentFacetTable);
      }

      if (addressSpace.getAllAddressSpaceParameter().size() > 0) {
         String title = "Address Space Parameters";
         AddressSpaceParameterFacetTable table = new AddressSpaceParameterFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView()) {
            @Override
            protected AddressSpace getAddressSpace() {
               return addressSpace;
            }

            @Override
            protected AddressSpaceFacetTable getParentTable() {
               return AddressSpaceFacetTableModel.this.m_table;
            }
         };
         retVal.put(title, table);
      }

      return retVal;
   }

   @Override
   public boolean isExpandable(int row) {
      return hasChild(row);
   }
}
