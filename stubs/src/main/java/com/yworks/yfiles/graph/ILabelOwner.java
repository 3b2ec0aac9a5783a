// Stand-in for the outside graph library: an item that has labels.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.utils.IListEnumerable;

/** Stand-in ILabelOwner. */
public interface ILabelOwner extends IModelItem {
    IListEnumerable<ILabel> getLabels();
}
