// Stand-in for the outside graph library: the item under the mouse changed.
package com.yworks.yfiles.view.input;

import com.yworks.yfiles.graph.IModelItem;

/** Stand-in HoveredItemChangedEventArgs. */
public class HoveredItemChangedEventArgs {
    private final IModelItem m_item;
    private final IModelItem m_oldItem;

    public HoveredItemChangedEventArgs(IModelItem item, IModelItem oldItem) {
        m_item = item;
        m_oldItem = oldItem;
    }

    public IModelItem getItem() {
        return m_item;
    }

    public IModelItem getOldItem() {
        return m_oldItem;
    }
}
