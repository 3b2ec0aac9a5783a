/*
 * Hierarchical model for address block rows. A row has children, and is hierarchical and
 * expandable, only when its block holds at least one address block parameter or register.
 * Expanding a row builds a map from title to newly created child table panels. Each panel is an
 * anonymous subclass that returns the row's block and points back to the owning table.
 */
package ui.views.packager.tables.datamodels;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.coregen.AddressBlock;
import ui.data.coregen.Facet;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.views.packager.tables.AddressBlockFacetTable;
import ui.views.packager.tables.AddressBlockParameterFacetTable;
import ui.views.packager.tables.RegisterFacetTable;

/**
 * Table model for the address block facet table. A row expands into child tables
 * for its address block parameters and registers.
 */

public class AddressBlockFacetTableModel extends FacetHierarchicalTableModel {
   /**
    * Owning table; it supplies the project tab, the packager view and the parent table to each
    * child panel.
    */
   private final AddressBlockFacetTable m_table;

   public AddressBlockFacetTableModel(List<? extends FacetTableRow> rows, List<Facet> facetList, AddressBlockFacetTable parent) {
      super(rows, facetList);
      m_table = parent;
   }

   @Override
   public boolean hasChild(int row) {
      // A missing row or a null selectable counts as having no children. The cast expects every
      // row to wrap an AddressBlock.
      FacetTableRow tableRow = getRowAt(row);
      if (tableRow == null) {
         return false;
      }
      AddressBlock addressBlock = (AddressBlock) tableRow.getSelectable();
      return addressBlock != null && (addressBlock.getAllAddressBlockParameter().size() > 0 || addressBlock.getAllRegister().size() > 0);
   }

   @Override
   public boolean isHierarchical(int row) {
      return hasChild(row);
   }

   @Override
   public Object getChildValueAt(int row) {
      // Keys are "Address Block Parameters" and "Registers". A block with only registers yields a
      // single entry. Being a HashMap, it keeps no key order.
      Map<String, AbstractSelectableTablePanel> retVal = new HashMap<>();

      FacetTableRow tableRow = getRowAt(row);

      // Declared final so the anonymous child panels below can capture it.
      final AddressBlock addressBlock = (AddressBlock) tableRow.getSelectable();

      if (addressBlock.getAllAddressBlockParameter().size() > 0) {
         String title = "Address Block Parameters";
         // Unlike the register table, this child also receives the owning table's parent table
         // through its constructor.
         AddressBlockParameterFacetTable table = new AddressBlockParameterFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView(), m_table.getParentTable()) {
            @Override
            protected AddressBlock getAddressBlock() {
               return addressBlock;
            }

            @Override
            protected AddressBlockFacetTable getParentTable() {
               return AddressBlockFacetTableModel.this.m_table;
            }
         };
         retVal.put(title, table);
      }

      if (addressBlock.getAllRegister().size() > 0) {
         String title = "Registers";
         RegisterFacetTable table = new RegisterFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView()) {

            @Override
            protected String getTablePreferenceKey() {
               return null;
            }

            @Override
            protected AddressBlock getAddressBlock() {
               return addressBlock;
            }

            @Override
            public AddressBlockFacetTable getParentTable() {
               return AddressBlockFacetTableModel.this.m_table;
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
