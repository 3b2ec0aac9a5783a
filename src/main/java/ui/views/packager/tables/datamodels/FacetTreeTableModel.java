/*
 * A tree-table model whose columns are the facets in the given list, with column i mapped to list
 * element i. Column names, classes, editors, renderers and tooltips all come from that column's
 * facet, mostly by delegating to FacetTableUtils. Rows reach their facets through
 * getFacetForColumn. Header text wraps to two lines, and column 0 cannot be dragged.
 */
package ui.views.packager.tables.datamodels;

import com.jidesoft.grid.ColumnDraggableSupport;
import com.jidesoft.grid.HeaderLineWrapModel;
import com.jidesoft.grid.ToolTipSupport;

import java.util.List;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import ui.data.coregen.Facet;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.utils.jide.table.HTreeTableModel;
import ui.utils.jide.table.HTreeTableRow;
import ui.utils.swing.HToolTipUtils;
import ui.views.packager.tables.FacetSelectableTablePanel;

public class FacetTreeTableModel extends HTreeTableModel<HTreeTableRow> implements FacetTableModelSupport,ToolTipSupport, ColumnDraggableSupport, HeaderLineWrapModel {
  /**
   * Stored by reference, so any later change to the caller's list changes the columns.
   */
  private final List<? extends Facet> m_facetList;

  public FacetTreeTableModel(List<? extends HTreeTableRow> treeTableRows, List<? extends Facet> facetList) {
    super(treeTableRows);
    m_facetList = facetList;
  }

  public Facet getFacetForColumn(int columnIndex) {
    // An index out of range returns null, for example column 5 when there are five facets.
    return columnIndex < 0 || columnIndex >= getColumnCount() ? null : m_facetList.get(columnIndex);
  }

  public int getColumnCount() {
    return m_facetList.size();
  }

  public String getColumnName(int column) {
    Facet columnFacet = getFacetForColumn(column);
    // The header is the facet's display name passed through TransformUtils.transformName, or ""
    // when no facet maps to the column.
    return columnFacet != null ? TransformUtils.transformName(columnFacet.getDisplayName()) : "";
  }

  public boolean isColumnDraggable(int column) {
    // The first column stays in place while the others can be reordered.
    return column != 0;
  }

  public TableCellRenderer getCellRenderer(Facet facet, FacetSelectableTablePanel tablePanel) {
    return FacetTableUtils.getCellRenderer(facet, tablePanel);
  }

  public TableCellEditor getCellEditor(Facet facet, FacetSelectableTablePanel tablePanel) {
    return FacetTableUtils.getCellEditor(facet);
  }

  public Class<?> getColumnClass(int columnIndex) {
    return FacetTableUtils.getColumnClassForFacet(getFacetForColumn(columnIndex));
  }

  /**
   * Compares with equals and returns the first matching index, or -1 when the facet is not a
   * column.
   */
  public int getColumnNumber(Facet searchFacet) {
    for (int i = 0; i < getColumnCount(); i++) {
      Facet facet = getFacetForColumn(i);
      if (facet != null && facet.equals( searchFacet)){
        return i;
      }
    }
    return -1;
  }

  public String getToolTipText(int column) {
    Facet facet = getFacetForColumn(column);
    // The facet's description, processed by HToolTipUtils, becomes the header tooltip.
    return facet == null ? null : HToolTipUtils.processToolTipText(facet.getDescription());
  }

  /**
   * Headers prefer, and are capped at, two text lines.
   */
  public int getPreferredRows(int column) {
    return 2;
  }

  public int getMaximumRows(int column) {
    return 2;
  }

  public int getMinimumRows(int column) {
    return -1;
  }

  public int getPreferredWidth(int column) {
    return -1;
  }
}
