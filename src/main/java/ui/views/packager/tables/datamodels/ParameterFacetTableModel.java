package ui.views.packager.tables.datamodels;

import java.util.ArrayList;
import java.util.List;

import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.HdlParameter;
import ui.data.coregen.UserParameter;
import ui.dlg.packager.utils.engine.TransformUtils;
import ui.utils.jide.table.HTreeTableRow;
import ui.views.packager.tables.ParameterFacetTable;

/**
 * Columns are only the facets present in both the user and HDL facet lists, so one cell can edit
 * both parameter kinds.
 */
public class ParameterFacetTableModel extends FacetTreeTableModel
{
    /**
     * HDL facet list.
     */
    private final List<Facet> m_hdlFacetList;

    /**
     * User parameter facet list.
     */
    private final List<Facet> m_userFacetList;

    /**
     * Column names for the table.
     */
    private final ArrayList<String> m_columnNames;

    /**
     * Facet names for the columns.
     */
    private final ArrayList<String> m_facetNames;

    /**
     * Table this model is representing
     */
    private final ParameterFacetTable m_table;

    /**
     * Creates a model whose columns are the facets shared by user and HDL parameters.
     *
     * @param parentTable the table this model represents
     * @param rows the rows for this model
     * @param userFacetList the facets of user parameters
     * @param hdlFacetList the facets of HDL parameters
     */
    public ParameterFacetTableModel(ParameterFacetTable parentTable, List<? extends HTreeTableRow> rows, List<Facet> userFacetList,
        List<Facet> hdlFacetList)
    {
        // Columns are built here from the two lists rather than from a single facet list passed to
        // the parent.
        super(rows, null);
        this.m_hdlFacetList = hdlFacetList;
        this.m_userFacetList = userFacetList;
        m_table = parentTable;
        m_columnNames = new ArrayList<>();
        m_facetNames = new ArrayList<>();

        // HDL order comes first; the second loop adds nothing new because both loops keep only
        // shared names, but it repeats the dedup check.
        for (Facet facet : m_hdlFacetList)
        {
            String facetName = facet.getName();
            if (FacetTableUtils.containsFacetName(m_userFacetList, facetName) && !m_facetNames.contains(facetName))
            {
                m_facetNames.add(facetName);
                m_columnNames.add(TransformUtils.transformName(facetName));
            }
        }
        for (Facet facet : m_userFacetList)
        {
            String facetName = facet.getName();
            if (FacetTableUtils.containsFacetName(m_hdlFacetList, facetName) && !m_facetNames.contains(facetName))
            {
                m_facetNames.add(facetName);
                m_columnNames.add(TransformUtils.transformName(facetName));
            }
        }
    }

    public int getColumnCount()
    {
        return m_columnNames.size();
    }

    public String getColumnName(int column)
    {
        return m_columnNames.get(column);
    }

    /**
     * Returns -1 when the facet is not a shared column.
     */
    public int getColumnNumber(Facet facetSearch)
    {
        return m_facetNames.indexOf(facetSearch.getName());
    }

    /**
     * Returns the name of the facet representing this column
     *
     * @param column The column the facet name needs to be returned
     *
     * @return the name of the facet
     *
     */
    private String getColumnFacetName(int column)
    {
        return m_facetNames.get(column);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex)
    {
        // use the facet's class only when the user and HDL facets agree on it
        Facet userFacet = FacetTableUtils.getFacetByName(m_userFacetList, getColumnFacetName(columnIndex));
        Facet hdlFacet = FacetTableUtils.getFacetByName(m_hdlFacetList, getColumnFacetName(columnIndex));
        // Falls back to String when the two facets map to different column classes, so the editor
        // can show either value.
        if (FacetTableUtils.getColumnClassForFacet(userFacet) == FacetTableUtils.getColumnClassForFacet(hdlFacet))
        {
            return FacetTableUtils.getColumnClassForFacet(userFacet);
        }
        return String.class;
    }

    // we are setting values for two different parameter objects
    // this function only returns the user facet.
    public Facet getFacetForColumn(int column)
    {
        return getFacetForColumn(column, true);
    }

    public Facet getFacetForColumn(int column, boolean forUserParameter)
    {
        return forUserParameter ? FacetTableUtils.getFacetByName(m_userFacetList, getColumnFacetName(column)) :
                FacetTableUtils.getFacetByName(m_hdlFacetList, getColumnFacetName(column));
    }

    /**
     * Looks up the same-named parameter of the requested kind in the current component; returns
     * null for null input, other selectable types, or when no such parameter exists.
     */
    public BaseObject getParameter(Selectable parameter, boolean getUserParameter)
    {
        if (parameter == null)
        {
            return null;
        }
        if (parameter instanceof UserParameter || parameter instanceof HdlParameter)
        {
            String parameterName = parameter.getName();
            return getUserParameter ? m_table.getCurrentComponent().getUserParameter(parameterName) :
                    m_table.getCurrentComponent().getHdlParameter(parameterName);
        }
        return null;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        // Always false, so cells cannot be edited through this model even though rows implement
        // setValueAt.
        return false;
    }
}
