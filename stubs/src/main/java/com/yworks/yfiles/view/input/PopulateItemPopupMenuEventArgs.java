// Stand-in for the outside graph library: asks listeners to fill the context menu of an item.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

import javax.swing.JPopupMenu;

/** Stand-in PopulateItemPopupMenuEventArgs. */
public class PopulateItemPopupMenuEventArgs<T> extends PopulateMenuEventArgs {
    private final T m_item;

    public PopulateItemPopupMenuEventArgs(JPopupMenu menu, PointD location, T item) {
        super(menu, location);
        m_item = item;
    }

    public T getItem() {
        return m_item;
    }
}
