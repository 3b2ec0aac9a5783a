/*
 * Two-way mapping between a column index and its Facet.
 */
package ui.views.packager.tables.datamodels;

import ui.data.coregen.Facet;

public interface FacetTableModelSupport {

   Facet getFacetForColumn(int column);

   int getColumnNumber(Facet facetName);

}
