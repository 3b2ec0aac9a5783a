// Stand-in for the outside graph library: the selected items of a graph.
package com.yworks.yfiles.view;

import com.yworks.yfiles.graph.IBend;
import com.yworks.yfiles.graph.IEdge;
import com.yworks.yfiles.graph.ILabel;
import com.yworks.yfiles.graph.IModelItem;
import com.yworks.yfiles.graph.INode;
import com.yworks.yfiles.graph.IPort;
import com.yworks.yfiles.utils.IEventListener;
import com.yworks.yfiles.utils.IListEnumerable;

/** Stand-in IGraphSelection. */
public interface IGraphSelection extends IListEnumerable<IModelItem> {
    boolean isSelected(IModelItem item);

    void setSelected(IModelItem item, boolean selected);

    void clear();

    DefaultSelectionModel<INode> getSelectedNodes();

    DefaultSelectionModel<IEdge> getSelectedEdges();

    DefaultSelectionModel<ILabel> getSelectedLabels();

    DefaultSelectionModel<IPort> getSelectedPorts();

    DefaultSelectionModel<IBend> getSelectedBends();

    void addItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<IModelItem>> listener);

    void removeItemSelectionChangedListener(IEventListener<ItemSelectionChangedEventArgs<IModelItem>> listener);
}
