// Stand-in for the outside graph library: an item of a graph (node, edge, port, label, bend).
package com.yworks.yfiles.graph;

/** Stand-in IModelItem: carries a user tag. */
public interface IModelItem extends ILookup {
    Object getTag();

    void setTag(Object tag);
}
