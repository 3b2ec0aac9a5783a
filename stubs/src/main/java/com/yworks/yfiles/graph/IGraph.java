// Stand-in for the outside graph library: a graph of nodes, edges, ports, labels and bends
// with grouping. Implemented by DefaultGraph; FilteredGraphWrapper shows part of one.
package com.yworks.yfiles.graph;

import com.yworks.yfiles.geometry.PointD;
import com.yworks.yfiles.geometry.RectD;
import com.yworks.yfiles.geometry.SizeD;
import com.yworks.yfiles.graph.labelmodels.ILabelModelParameter;
import com.yworks.yfiles.graph.portlocationmodels.IPortLocationModelParameter;
import com.yworks.yfiles.graph.styles.IEdgeStyle;
import com.yworks.yfiles.graph.styles.ILabelStyle;
import com.yworks.yfiles.graph.styles.INodeStyle;
import com.yworks.yfiles.graph.styles.IPortStyle;
import com.yworks.yfiles.layout.ILayoutAlgorithm;
import com.yworks.yfiles.layout.LayoutData;
import com.yworks.yfiles.utils.IListEnumerable;
import com.yworks.yfiles.utils.ListEnumerable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in IGraph. */
public interface IGraph extends ILookup {
    INode createNode(RectD layout, INodeStyle style, Object tag);

    INode createGroupNode(INode parent, RectD layout, INodeStyle style, Object tag);

    IEdge createEdge(IPort source, IPort target, IEdgeStyle style, Object tag);

    IPort addPort(IPortOwner owner, IPortLocationModelParameter parameter, IPortStyle style, Object tag);

    ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style, SizeD preferredSize, Object tag);

    IBend addBend(IEdge edge, PointD location, int index);

    void remove(IModelItem item);

    void clearBends(IEdge edge);

    void setStyle(INode node, INodeStyle style);

    void setStyle(IEdge edge, IEdgeStyle style);

    void setStyle(ILabel label, ILabelStyle style);

    void setStyle(IPort port, IPortStyle style);

    void setNodeLayout(INode node, RectD layout);

    void setLabelText(ILabel label, String text);

    void setLabelLayoutParameter(ILabel label, ILabelModelParameter parameter);

    void setLabelPreferredSize(ILabel label, SizeD size);

    void setPortLocationParameter(IPort port, IPortLocationModelParameter parameter);

    void setBendLocation(IBend bend, PointD location);

    IListEnumerable<INode> getNodes();

    IListEnumerable<IEdge> getEdges();

    IListEnumerable<ILabel> getLabels();

    IListEnumerable<IPort> getPorts();

    /** The edges at a node (at any of its ports) or at a port. */
    IListEnumerable<IEdge> edgesAt(IPortOwner owner);

    IListEnumerable<IEdge> edgesAt(IPort port);

    boolean contains(IModelItem item);

    INode getParent(INode node);

    IListEnumerable<INode> getChildren(INode node);

    void setParent(INode node, INode parent);

    boolean isGroupNode(INode node);

    void setIsGroupNode(INode node, boolean group);

    NodeDefaults getNodeDefaults();

    NodeDefaults getGroupNodeDefaults();

    EdgeDefaults getEdgeDefaults();

    GraphDecorator getDecorator();

    void clear();

    // ---- conveniences built on the members above

    default INode createNode() {
        SizeD s = getNodeDefaults().getSize();
        return createNode(new RectD(0, 0, s.width, s.height), getNodeDefaults().getStyle(), null);
    }

    default INode createNode(PointD center) {
        return createNode(RectD.fromCenter(center, getNodeDefaults().getSize()), getNodeDefaults().getStyle(), null);
    }

    default INode createNode(RectD layout) {
        return createNode(layout, getNodeDefaults().getStyle(), null);
    }

    default INode createNode(RectD layout, INodeStyle style) {
        return createNode(layout, style, null);
    }

    default INode createGroupNode() {
        return createGroupNode(null, new RectD(0, 0, 0, 0), getGroupNodeDefaults().getStyle(), null);
    }

    default IEdge createEdge(IPort source, IPort target) {
        return createEdge(source, target, getEdgeDefaults().getStyle(), null);
    }

    default IEdge createEdge(INode source, INode target) {
        return createEdge(source, target, getEdgeDefaults().getStyle(), null);
    }

    default IEdge createEdge(INode source, INode target, IEdgeStyle style, Object tag) {
        return createEdge(addPort(source), addPort(target), style, tag);
    }

    default IPort addPort(IPortOwner owner) {
        PortDefaults d = getPortDefaults(owner);
        return addPort(owner, d.getLocationParameter(), d.getStyle(), null);
    }

    default IPort addPort(IPortOwner owner, IPortLocationModelParameter parameter) {
        return addPort(owner, parameter, getPortDefaults(owner).getStyle(), null);
    }

    default IPort addPort(IPortOwner owner, IPortLocationModelParameter parameter, IPortStyle style) {
        return addPort(owner, parameter, style, null);
    }

    /** The port defaults that apply to ports of owner. */
    default PortDefaults getPortDefaults(IPortOwner owner) {
        if (owner instanceof INode)
            return (isGroupNode((INode) owner) ? getGroupNodeDefaults() : getNodeDefaults()).getPortDefaults();
        return getEdgeDefaults().getPortDefaults();
    }

    /** The label defaults that apply to labels of owner. */
    default ILabelDefaults getLabelDefaults(ILabelOwner owner) {
        if (owner instanceof INode)
            return (isGroupNode((INode) owner) ? getGroupNodeDefaults() : getNodeDefaults()).getLabelDefaults();
        if (owner instanceof IEdge)
            return getEdgeDefaults().getLabelDefaults();
        return getNodeDefaults().getPortDefaults().getLabelDefaults();
    }

    default ILabel addLabel(ILabelOwner owner, String text) {
        ILabelDefaults d = getLabelDefaults(owner);
        return addLabel(owner, text, d.getLayoutParameterInstance(owner), d.getStyle(), null, null);
    }

    default ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter) {
        return addLabel(owner, text, parameter, getLabelDefaults(owner).getStyle(), null, null);
    }

    default ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style) {
        return addLabel(owner, text, parameter, style, null, null);
    }

    default ILabel addLabel(ILabelOwner owner, String text, ILabelModelParameter parameter, ILabelStyle style, SizeD preferredSize) {
        return addLabel(owner, text, parameter, style, preferredSize, null);
    }

    default IBend addBend(IEdge edge, PointD location) {
        return addBend(edge, location, -1);
    }

    default void setNodeCenter(INode node, PointD center) {
        setNodeLayout(node, RectD.fromCenter(center, node.getLayout()));
    }

    /** Sizes the label to what its style needs for its text. */
    default void adjustLabelPreferredSize(ILabel label) {
        setLabelPreferredSize(label, label.getStyle() != null ? label.getStyle().getRenderer().getPreferredSize(label, label.getStyle()) : new SizeD(0, 0));
    }

    default IListEnumerable<ILabel> getNodeLabels() {
        List<ILabel> list = new ArrayList<>();
        for (INode n : getNodes())
            n.getLabels().forEach(list::add);
        return new ListEnumerable<>(list);
    }

    /** The first edge from source to target (nodes or ports), or null. */
    default IEdge getEdge(IPortOwner source, IPortOwner target) {
        for (IEdge e : outEdgesAt(source))
            if (e.getTargetPort() != null && e.getTargetPort().getOwner() == target)
                return e;
        return null;
    }

    default IEdge getEdge(IPort source, IPort target) {
        for (IEdge e : edgesAt(source))
            if (e.getSourcePort() == source && e.getTargetPort() == target)
                return e;
        return null;
    }

    default IListEnumerable<IEdge> inEdgesAt(IPortOwner owner) {
        List<IEdge> list = new ArrayList<>();
        for (IEdge e : edgesAt(owner))
            if (e.getTargetPort() != null && e.getTargetPort().getOwner() == owner)
                list.add(e);
        return new ListEnumerable<>(list);
    }

    default IListEnumerable<IEdge> outEdgesAt(IPortOwner owner) {
        List<IEdge> list = new ArrayList<>();
        for (IEdge e : edgesAt(owner))
            if (e.getSourcePort() != null && e.getSourcePort().getOwner() == owner)
                list.add(e);
        return new ListEnumerable<>(list);
    }

    /** Makes a new group node holding the given nodes, sized around them. */
    default INode groupNodes(INode... children) {
        return groupNodes(Arrays.asList(children));
    }

    default INode groupNodes(Iterable<? extends INode> children) {
        INode common = null;
        boolean first = true;
        for (INode n : children) {
            INode p = getParent(n);
            common = first ? p : (common == p ? common : null);
            first = false;
        }
        INode group = createGroupNode(common, new RectD(0, 0, 0, 0), getGroupNodeDefaults().getStyle(), null);
        for (INode n : children)
            setParent(n, group);
        GroupingSupport.adjustGroupNodeLayout(this, group);
        return group;
    }

    default GroupingSupport getGroupingSupport() {
        return new GroupingSupport(this);
    }

    default IFoldingView getFoldingView() {
        return lookup(IFoldingView.class);
    }

    default void applyLayout(ILayoutAlgorithm layout) {
        applyLayout(layout, null);
    }

    default void applyLayout(ILayoutAlgorithm layout, LayoutData data) {
        layout.applyLayout(this, data);
    }
}
