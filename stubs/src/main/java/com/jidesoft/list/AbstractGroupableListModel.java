// Stand-in for the outside grid library: base of the list models whose items are grouped.
package com.jidesoft.list;

import javax.swing.AbstractListModel;

/** Base of the list models whose items are grouped. */
public abstract class AbstractGroupableListModel extends AbstractListModel implements GroupableListModel {
}
