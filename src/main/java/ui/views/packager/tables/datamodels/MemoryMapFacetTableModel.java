/*
 * Supplies memory-map rows to a hierarchical facet table and builds the nested tables shown when a
 * row expands. hasChild casts the row's selectable to MemoryMap and is true when the map has at
 * least one address block or subspace map. isHierarchical and isExpandable both defer to hasChild,
 * so a row expands exactly when getChildValueAt has a nested table to return. getChildValueAt
 * returns a map from a section title to a new anonymous table subclass that captures the row's
 * memory map and the parent table given to the constructor.
 */
package ui.views.packager.tables.datamodels;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.Selectable;
import ui.data.coregen.Facet;
import ui.data.coregen.MemoryMap;
import ui.dlg.common.selectablepanel.AbstractSelectableTablePanel;
import ui.views.packager.tables.AddressBlockFacetTable;
import ui.views.packager.tables.MemoryMapFacetTable;
import ui.views.packager.tables.SubspaceMapFacetTable;

public class MemoryMapFacetTableModel extends FacetHierarchicalTableModel
{
    /**
     * Parent table whose project tab and packager view are handed to each nested table; the nested
     * tables also return it as their parent.
     */
    private final MemoryMapFacetTable m_table;

    /**
	 * Creates a FacetHierarchicalTableModel from the specified rows, columns, and parent.
	 */
    public MemoryMapFacetTableModel(List<? extends FacetTableRow> rows, List<Facet> facetList, MemoryMapFacetTable parent)
    {
        super(rows, facetList);
        m_table = parent;
    }

    public boolean hasChild(int row)
    {
        FacetTableRow tableRow = getRowAt(row);
        Selectable selectable = tableRow.getSelectable();
        // The cast assumes every row holds a MemoryMap, and a row of another type throws
        // ClassCastException; a null selectable yields false.
        MemoryMap memoryMap = (MemoryMap)selectable;
        return memoryMap != null && (memoryMap.getAllAddressBlock().size() > 0 || memoryMap.getAllSubspaceMap().size() > 0);
    }

    public boolean isHierarchical(int row)
    {
        return hasChild(row);
    }

    public Object getChildValueAt(int row)
    {
        // A new map and new nested tables are built on every call, and a row with neither address
        // blocks nor subspace maps gets an empty map.
        Map<String, AbstractSelectableTablePanel> retVal = new HashMap<>();
        FacetTableRow tableRow = getRowAt(row);
        Selectable selectable = tableRow.getSelectable();
        // Unlike hasChild, nothing here checks for null, so this relies on being called only for
        // rows that hasChild accepts.
        final MemoryMap memoryMap = (MemoryMap)selectable;
        if (memoryMap.getAllAddressBlock().size() > 0)
        {
            String title = "Address Blocks";
            AbstractSelectableTablePanel table;
            table = new AddressBlockFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView())
            {
                protected MemoryMap getMemoryMap()
                {
                    return memoryMap;
                }

                @Override
                public MemoryMapFacetTable getParentTable()
                {
                    return m_table;
                }

                @Override
                protected String getTablePreferenceKey()
                {
                    // The key comes from the map name: a map named M0 gives
                    // "M0_addressBlockFacetTable", so nested tables of different maps use
                    // different keys.
                    return String.format("%s_addressBlockFacetTable", getMemoryMap().getName());
                }
            };
            retVal.put(title, table);
        }
        if (memoryMap.getAllSubspaceMap().size() > 0)
        {
            String title = "Subspace Maps";
            AbstractSelectableTablePanel table;
            table = new SubspaceMapFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView())
            {
                protected MemoryMap getMemoryMap()
                {
                    return memoryMap;
                }

                @Override
                protected MemoryMapFacetTable getParentTable()
                {
                    return m_table;
                }
            };
            retVal.put(title, table);
        }
        return retVal;
    }

    public boolean isExpandable(int row)
    {
        return hasChild(row);
    }
}
