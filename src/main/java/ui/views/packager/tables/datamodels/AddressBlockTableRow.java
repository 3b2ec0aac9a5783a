/*
 * Row type for address block rows; it adds nothing beyond FacetTableRow.
 */
package ui.views.packager.tables.datamodels;

import ui.data.Selectable;
import ui.utils.jide.table.HHierarchicalTableModel;

public class AddressBlockTableRow extends FacetTableRow {

   public AddressBlockTableRow(HHierarchicalTableModel m_model, Selectable object) {
      super(m_model, object);
   }

}
