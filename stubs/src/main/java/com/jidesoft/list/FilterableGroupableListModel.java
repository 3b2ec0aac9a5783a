// Stand-in for the outside grid library: filters a groupable list model, keeping the groups of the items.
package com.jidesoft.list;

/** Filters a groupable list model; each shown item keeps its group. */
public class FilterableGroupableListModel extends FilterableListModel implements GroupableListModel {
    public FilterableGroupableListModel(GroupableListModel model) {
        super(model);
    }

    public Object getGroupAt(int index) {
        int i = getActualIndexAt(index);
        return i < 0 ? null : ((GroupableListModel) getActualModel()).getGroupAt(i);
    }

    public Object[] getGroups() {
        return ((GroupableListModel) getActualModel()).getGroups();
    }
}
