// Stand-in for the outside grid library: a tree node that holds children and can expand.
package com.jidesoft.grid;

import java.util.List;

/** A node with children that is shown expanded or collapsed. */
public interface Expandable extends Node {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    boolean isExpandable();

    boolean hasChildren();

    List getChildren();

    void setChildren(List<?> children);

    int getChildrenCount();

    Object getChildAt(int index);

    int getChildIndex(Object child);

    Object addChild(Object child);

    Object addChild(int index, Object child);

    boolean removeChild(Object child);

    void removeAllChildren();

    void removeChildren(List<?> children);
}
