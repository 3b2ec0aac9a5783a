/*
 * Row type for address space rows; it adds nothing beyond FacetTableRow.
 */
package ui.views.packager.tables.datamodels;

import ui.data.Selectable;
import ui.utils.jide.table.HHierarchicalTableModel;

public class AddressSpaceTableRow extends FacetTableRow {

   public AddressSpaceTableRow(HHierarchicalTableModel m_model, Selectable object) {
      super(m_model, object);
   }

}
