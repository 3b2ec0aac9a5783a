// Stand-in for the outside graph library: asks listeners for the tooltip of an item.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.geometry.PointD;

/** Stand-in QueryItemToolTipEventArgs. */
public class QueryItemToolTipEventArgs<T> extends ToolTipQueryEventArgs {
    private final T m_item;

    public QueryItemToolTipEventArgs(PointD location, T item) {
        super(location);
        m_item = item;
    }

    public T getItem() {
        return m_item;
    }
}
