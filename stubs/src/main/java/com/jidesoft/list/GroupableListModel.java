// Stand-in for the outside grid library: a list model whose items belong to groups.
package com.jidesoft.list;

import javax.swing.ListModel;

/** A list model that gives the group of each item (items of a group are next to each other). */
public interface GroupableListModel extends ListModel {
    Object getGroupAt(int index);

    Object[] getGroups();
}
