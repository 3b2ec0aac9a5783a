/*
 * Narrows which cells of a port row can be edited, starting from the editability inherited from
 * the facet tree row. While the active project is editing an IP, no cell is editable. Otherwise
 * the driver value facets are locked for output ports, and the enablement value is locked once an
 * enablement dependency is set. Every other facet keeps the inherited answer.
 */
package ui.views.packager.tables.datamodels;

import java.util.Arrays;
import java.util.List;

import ui.PlanAhead;
import ui.data.Selectable;
import ui.data.coregen.BaseObject;
import ui.data.coregen.Facet;
import ui.data.coregen.PortFacets;
import ui.utils.Strings;
import ui.utils.jide.table.HTreeTableModel;

public class PortTreeRow extends FacetTreeRow
{
    // names of the driver value facets.
    private static final List<String> DRIVER_FACETS = Arrays.asList(
            PortFacets.getDRIVER_VALUE().getName(),
            PortFacets.getDRIVER_VALUE_BIT_STRING_LENGTH().getName(),
            PortFacets.getDRIVER_VALUE_DEPENDENCY().getName(),
            PortFacets.getDRIVER_VALUE_FORMAT().getName(),
            PortFacets.getDRIVER_VALUE_RESOLVE_TYPE().getName());

    public PortTreeRow(HTreeTableModel model, Selectable object)
    {
        super(model, object);
    }

    @Override
    public boolean isCellEditable(int columnIndex)
    {
        boolean currentValue = super.isCellEditable(columnIndex);
        // if we're editing the ip, don't allow anything to change.
        if (PlanAhead.sharedInstance().getFirstActiveProjectTab() != null &&
                PlanAhead.sharedInstance().getFirstActiveProjectTab().getProject().isEditIP())
        {
            // This check comes before any facet lookup, so it overrides every rule below.
            return false;
        }
        Facet facet = getModel().getFacetForColumn(columnIndex);
        if (facet == null)
        {
            return currentValue;
        }

        if (DRIVER_FACETS.contains(facet.getName()))
        {
            Object value = FacetTableUtils.getFacetValue(PortFacets.getDIRECTION(), (BaseObject)getSelectable());
            // String.valueOf turns a missing direction into "null", which does not match "out", so
            // a port with no direction keeps its driver cells editable.
            String direction = String.valueOf(value);
            // The match ignores case, so "OUT" and "Out" lock the driver cells too.
            if (direction.equalsIgnoreCase("out"))
            {
                return false;
            }
        }

        if (facet.equals(PortFacets.getENABLEMENT_VALUE()))
        {
            // The cell is editable only while the dependency value fails Strings.isValid; once a
            // dependency is present, the enablement value cannot be edited.
            return !Strings.isValid(FacetTableUtils.getFacetValue(PortFacets.getENABLEMENT_DEPENDENCY(), (BaseObject)getSelectable()));
        }

        return currentValue;
    }
}
