package ui.views.packager.tables.datamodels;

import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.UserParameter;
import ui.utils.jide.table.HTreeTableModel;

public class ParameterTreeRow extends FacetTreeRow
{
    public ParameterTreeRow(HTreeTableModel model, Selectable object)
    {
        super(model, object);
    }

    @Override
    public Object getRowValueAt(int col)
    {
        // Null when the row belongs to a model other than ParameterFacetTableModel.
        if (getModel() == null)
        {
            return null;
        }

        boolean isUserParameter = getSelectable() instanceof UserParameter;
        Facet facet = getModel().getFacetForColumn(col, isUserParameter);
        if (facet == null)
        {
            return null;
        }

        // Returning the row itself for the name column lets the tree cell render the row.
        if (facet.getName().equals("name"))
        {
            return this;
        }
        return FacetTableUtils.getFacetValue(facet, (BaseObject)getSelectable());
    }

    @Override
    ParameterFacetTableModel getModel()
    {
        return m_model instanceof ParameterFacetTableModel ? (ParameterFacetTableModel)m_model : null;
    }

    @Override
    public void setValueAt(Object value, int columnIndex)
    {
        if (getModel() == null)
        {
            return;
        }

        boolean isUserParameter = getSelectable() instanceof UserParameter;
        // retrieve the facet for the parameter that was selected in the table.
        Facet facet = getModel().getFacetForColumn(columnIndex, isUserParameter);
        if (facet == null)
        {
            return;
        }

        // then set the facet value for the parameter selected.
        Object currentValueAt = getValueAt(columnIndex);
        FacetTableUtils.setFacetValue(value, currentValueAt, (BaseObject)getSelectable(), facet);

        // get the facet for the "other" parameter type.
        facet = getModel().getFacetForColumn(columnIndex, !isUserParameter);
        if (facet == null)
        {
            return;
        }

        // get the parameter for the "other" parameter type.
        BaseObject parameter = getModel().getParameter(getSelectable(), !isUserParameter);
        if (parameter == null)
        {
            return;
        }

        // then set the value for the "other" parameter.
        FacetTableUtils.setFacetValue(value, currentValueAt, parameter, facet);
    }
}
