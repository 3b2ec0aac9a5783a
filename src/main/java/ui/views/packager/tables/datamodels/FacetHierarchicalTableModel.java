/*
 * Base hierarchical model in which each column stands for one facet from a fixed list. Column
 * count, names, classes, tooltips, renderers and editors are all derived from the facet at that
 * index. FacetTableRow calls getFacetForColumn to read and write cell values, and subclasses add
 * the child-row behavior.
 */
package ui.views.packager.tables.datamodels;

import com.jidesoft.grid.ToolTipSupport;

import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.Facet;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.utils.jide.table.HHierarchicalTableModel;
import ui.views.packager.tables.FacetHierarchicalTablePanel;

public abstract class FacetHierarchicalTableModel extends HHierarchicalTableModel<FacetTableRow> implements FacetTableModelSupport, ToolTipSupport {

   private final List<Facet> m_facetList;

   FacetHierarchicalTableModel(List<? extends FacetTableRow> rows, List<Facet> facetList) {
      super(rows);
      m_facetList = facetList;
   }

   @Override
   public Facet getFacetForColumn(int column) {
      // Any index outside the list gives null. getColumnName then returns "" and getToolTipText
      // returns null.
      if (column >= 0 && column < getColumnCount()) {
         return m_facetList.get(column);
      }
      return null;
   }

   @Override
   public int getColumnCount() {
      return m_facetList.size();
   }

   @Override
   public String getColumnName(int column) {
      Facet columnFacet = getFacetForColumn(column);
      // The column title is the facet's display name passed through TransformUtils.transformName.
      return columnFacet != null ? TransformUtils.transformName(columnFacet.getDisplayName()) : "";
   }

   @Override
   public Class<?> getColumnClass(int columnIndex) {
      return FacetTableUtils.getColumnClassForFacet(getFacetForColumn(columnIndex));
   }

   public TableCellRenderer getCellRenderer(Facet facet, FacetHierarchicalTablePanel parent) {
      return FacetTableUtils.getCellRenderer(facet, parent);
   }

   public TableCellEditor getCellEditor(Facet facet, FacetHierarchicalTablePanel parent) {
      // The editor is chosen from the facet alone.
      return FacetTableUtils.getCellEditor(facet);
   }

   /**
    * Get the column number that corresponds to the given Facet.
    *
    * @param facetName - The Facet identifying the column.
    * @return The column number or -1 if column not found.
    */
   @Override
   public int getColumnNumber(Facet facetName) {
      // Linear scan that returns the first column whose facet equals the argument.
      for (int i = 0; i < getColumnCount(); i++) {
         Facet facet = getFacetForColumn(i);
         if (facet.equals(facetName)) {
            return i;
         }
      }
      return -1;
   }

   @Override
   public String getToolTipText(int columnIndex) {
      Facet facet = getFacetForColumn(columnIndex);
      return facet == null ? null : facet.getDescription();
   }
}
