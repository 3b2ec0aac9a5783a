/*
 * Declares a contract for components that filter a model of type MODEL through a quick filter
 * field, add, remove or clear filters, react to search text changes, report match counts and
 * filter the children of Selectable items.
 */
package ui.dlg.common;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.QuickFilterField;

import java.beans.PropertyChangeEvent;
import java.util.Collection;

import ui.data.Selectable;

public interface Filterable<FILTER_FIELD extends QuickFilterField, MODEL>
{
    FILTER_FIELD getFilterField();

    void setModel(MODEL model);

    void setFiltersApplied(boolean filtersApplied);

    void searchTextChanged(PropertyChangeEvent evt);

    int getMatchCount();

    Collection<Selectable> filterChildren(Selectable selectable);

    void addFilter(Filter filter);

    void removeFilter(Filter filter);

    void clearFilters();
}
