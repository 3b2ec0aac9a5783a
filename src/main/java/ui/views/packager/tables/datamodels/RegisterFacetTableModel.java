/*
 * Supplies register rows to a hierarchical facet table and builds the nested register-parameter
 * table shown when a row expands. hasChild is true only when the row exists, its selectable is a
 * non-null Register, and that register has at least one register parameter. isHierarchical and
 * isExpandable reuse hasChild. getChildValueAt returns a map with at most one titled entry: a new
 * anonymous table that captures the row's register and the parent table.
 */
package ui.views.packager.tables.datamodels;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.data.Selectable;
import ui.data.coregen.Facet;
import ui.data.coregen.Register;
import ui.views.packager.tables.FacetSelectableTablePanel;
import ui.views.packager.tables.RegisterFacetTable;
import ui.views.packager.tables.RegisterParameterFacetTable;

/**
 * Model to allow register descriptions to be shown in tables.
 *
 */
public class RegisterFacetTableModel extends FacetHierarchicalTableModel
{
    private final RegisterFacetTable m_table;

    /**
     * @param rows the rows in the table.
     * @param facetList list of facets for the columns.
     * @param parent table this model represents.
     */
    public RegisterFacetTableModel(List<? extends FacetTableRow> rows, List<Facet> facetList, RegisterFacetTable parent)
    {
        super(rows, facetList);
        m_table = parent;
    }

    public boolean hasChild(int row)
    {
        FacetTableRow tableRow = getRowAt(row);
        if (tableRow == null)
        {
            return false;
        }
        Selectable selectable = tableRow.getSelectable();
        // The cast assumes rows hold Register objects; a missing row or a null selectable gives
        // false rather than an exception.
        Register register = (Register)selectable;
        return register != null && register.getAllRegisterParameter().size() > 0;
    }

    public boolean isHierarchical(int row)
    {
        return hasChild(row);
    }

    public Object getChildValueAt(int row)
    {
        // The map is built new on each call and stays empty when the register has no parameters.
        // Unlike hasChild, nothing here checks for a missing row, so this relies on being called
        // only for rows that hasChild accepts.
        Map<String, FacetSelectableTablePanel> retVal = new HashMap<>();
        FacetTableRow tableRow = getRowAt(row);
        Selectable selectable = tableRow.getSelectable();
        final Register register = (Register)selectable;
        if (register.getAllRegisterParameter().size() > 0)
        {
            String title = "Register Parameters";
            RegisterParameterFacetTable table;
            // The parent table goes to the constructor and is also what the override of
            // getParentTable returns.
            table = new RegisterParameterFacetTable(m_table.getProjectTab(), m_table.getIpPackagerView(), m_table)
            {
                protected Register getRegisterBlock()
                {
                    return register;
                }

                @Override
                protected RegisterFacetTable getParentTable()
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
