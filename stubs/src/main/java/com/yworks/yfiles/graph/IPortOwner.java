// Stand-in for the outside graph library: an item that has ports.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;

/** Stand-in IPortOwner. */
public interface IPortOwner extends IModelItem {
    IListEnumerable<IPort> getPorts();
}
