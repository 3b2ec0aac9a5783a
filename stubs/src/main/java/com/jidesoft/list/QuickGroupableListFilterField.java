// Stand-in for the outside grid library: a search field that filters a grouped list.
package com.jidesoft.list;

import javax.swing.ListModel;

/** Filters a groupable list model (the display model keeps the groups). */
public class QuickGroupableListFilterField extends QuickListFilterField {
    public QuickGroupableListFilterField() {
    }

    public QuickGroupableListFilterField(ListModel model) {
        super(model);
    }

    @Override
    protected FilterableListModel createDisplayListModel(ListModel model) {
        return model instanceof GroupableListModel ? new FilterableGroupableListModel((GroupableListModel) model)
                : super.createDisplayListModel(model);
    }
}
