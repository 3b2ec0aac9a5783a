// Stand-in for the outside graph library: a view of a master graph in which group nodes can be
// collapsed (their content hidden, their edges folded onto them).
package com.yworks.yfiles.graph;

/** Stand-in IFoldingView. */
public interface IFoldingView {
    /** The graph as shown. */
    IGraph getGraph();

    FoldingManager getManager();

    /** The master item behind a view item (the first master edge of a folding edge). */
    <T extends IModelItem> T getMasterItem(T viewItem);

    /** The view item for a master item, or null when it is hidden. */
    <T extends IModelItem> T getViewItem(T masterItem);

    boolean isExpanded(INode node);

    void collapse(INode node);

    void expand(INode node);

    /** Whether the (master) node is collapsed now. */
    boolean isInFoldingState(INode node);
}
